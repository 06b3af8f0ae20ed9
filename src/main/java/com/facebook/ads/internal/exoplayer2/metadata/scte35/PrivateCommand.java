package com.facebook.ads.internal.exoplayer2.metadata.scte35;

import com.facebook.ads.redexgen.core.ByteReader;

/**
 * The private command: an identifier and the command's own bytes.
 */
public final class PrivateCommand extends SpliceCommand {
    public final long ptsAdjustment;
    public final long identifier;
    public final byte[] commandBytes;

    public PrivateCommand(long identifier, byte[] commandBytes, long ptsAdjustment) {
        this.ptsAdjustment = ptsAdjustment;
        this.identifier = identifier;
        this.commandBytes = commandBytes;
    }

    /**
     * The command body is a 4-byte identifier followed by commandLength - 4 private bytes.
     */
    public static PrivateCommand A01(ByteReader sectionData, int commandLength, long ptsAdjustment) {
        long identifier = sectionData.readUnsignedInt();
        byte[] privateBytes = new byte[commandLength - 4];
        sectionData.readBytes(privateBytes, 0, privateBytes.length);
        return new PrivateCommand(identifier, privateBytes, ptsAdjustment);
    }
}
