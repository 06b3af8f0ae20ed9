// Part of the ad-server stand-in (AdServerStandIn): serves the media files the ads it gives out
// name (GET under PATH): any name ending in ".png" is a plain one-pixel white PNG image, any other
// name a short placeholder media file (bytes the library stores but does not play here).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class MediaAnswer implements AdServerStandIn.Answer {
    /**
     * The path prefix of the media URLs the stand-in gives out (AdAnswer).
     */
    public static final String PATH = "/media/";

    @Override
    public AdServerStandIn.Reply answer(AdServerStandIn.Recorded request) throws IOException {
        if (!"GET".equals(request.method) || !request.path.startsWith(PATH)) {
            return null;
        }
        if (request.path.endsWith(".png")) {
            return new AdServerStandIn.Reply(200, "image/png", whitePixelPng());
        }
        return new AdServerStandIn.Reply(200, "video/mp4", "placeholder media".getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * A 1x1 8-bit RGB PNG: signature, IHDR, one deflated scanline (filter 0, white), IEND.
     */
    private static byte[] whitePixelPng() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(1);
        headerData.writeInt(1);
        headerData.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(new byte[]{0, (byte) 0xff, (byte) 0xff, (byte) 0xff});
        }
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        stream.writeInt(data.length);
        stream.write(typeBytes);
        stream.write(data);
        stream.writeInt((int) crc.getValue());
    }
}
