/*
 * Reads six asset lists from an ad's extras JSON, queues their entries on a shared AdAssetLoader
 * and registers one completion for the batch. The constructor decides eligibility with A08, which
 * needs three specific keys in the extras, and parses the lists through PrecacheListParser; a
 * parse failure goes to the listener as onCacheFailure. Callers then run A07, which queues the
 * first three lists through A02 and the next three through A03. It then registers a
 * PrecacheTaskCompletion keyed by the ad's A0T value and the cache key.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.AdRequestParams;
import com.facebook.ads.redexgen.core.CacheListener;
import com.facebook.ads.redexgen.core.ImageRequest;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ExtrasPrecacheTask {

    public static byte[] A0C;
    public AdContent A01;
    public List<PrecacheFile> A05;
    public List<PrecacheImage> A06;
    public CacheListener A00;
    /**
     * Set once in the constructor; when true, A08 reports the task as eligible even if the extras
     * no longer hold the keys.
     */
    public boolean A0B;
    public List<PrecacheImage> A09;
    public List<PrecacheUrl> A07, A0A;
    public List<PrecacheFile> A08;
    public String A04, A03;
    public AdAssetLoader A02;

    public ExtrasPrecacheTask(CacheListener listener, AdContent adContent, String cacheKey, AdAssetLoader downloader) {
        this.A01 = adContent;
        // A0B still has its default false here, so this call depends only on the three extras
        // keys.
        if (!A08()) {
            this.A0B = false;
            return;
        }
        this.A0B = true;
        JSONObject extrasJson = this.A01.getExtrasJson();
        this.A00 = listener;
        try {
            // The first three parsers reject a whole list on any bad entry, and the last three
            // skip bad entries. A throw leaves this list and every later one null.
            this.A06 = PrecacheListParser.A05(extrasJson);
            this.A07 = PrecacheListParser.A06(extrasJson);
            this.A05 = PrecacheListParser.A04(extrasJson);
            this.A09 = PrecacheListParser.A08(extrasJson);
            this.A0A = PrecacheListParser.A09(extrasJson);
            this.A08 = PrecacheListParser.A07(extrasJson);
        } catch (IllegalStateException e) {
            this.A00.onCacheFailure();
        }
        // These assignments run even after a parse failure, so the task keeps its key and loader
        // either way.
        this.A04 = adContent.A0T();
        this.A03 = cacheKey;
        this.A02 = downloader;
    }

    /**
     * Static accessor that returns the listener held by the given task.
     */
    public static CacheListener A00(ExtrasPrecacheTask task) {
        return task.A00;
    }

    private void A02() {
        for (PrecacheImage entry : A06) {
            this.A02.A0Q(new ImageRequest(entry.A02(), entry.A00(), entry.A01(), A04, A03));
        }
        Iterator it = this.A07.iterator();
        while (it.hasNext()) {
            this.A02.A0V(new AdRequestParams(((PrecacheUrl) it.next()).A00(), this.A04, this.A03));
        }
        Iterator it2 = this.A05.iterator();
        while (it2.hasNext()) {
            PrecacheFile fileCacheData = (PrecacheFile) it2.next();
            AdRequestParams adRequestParams = new AdRequestParams(fileCacheData.A01(), this.A04, this.A03);
            // Caching is turned off only when the file's type equals the fixed string read from
            // the table; the same type is also passed on as the creative type.
            adRequestParams.allowCache = !fileCacheData.A00().equals(A01(65, 0, 24));
            adRequestParams.creativeType = fileCacheData.A00();
            this.A02.A0S(adRequestParams);
        }
    }

    private void A03() {
        for (PrecacheImage entry : A09) {
            this.A02.A0R(new ImageRequest(entry.A02(), entry.A00(), entry.A01(), A04, A03));
        }
        Iterator it = this.A0A.iterator();
        while (it.hasNext()) {
            this.A02.A0U(new AdRequestParams(((PrecacheUrl) it.next()).A00(), this.A04, this.A03));
        }
        Iterator it2 = this.A08.iterator();
        while (it2.hasNext()) {
            PrecacheFile fileCacheData = (PrecacheFile) it2.next();
            AdRequestParams adRequestParams = new AdRequestParams(fileCacheData.A01(), this.A04, this.A03);
            adRequestParams.allowCache = !fileCacheData.A00().equals(A01(65, 0, 24));
            adRequestParams.creativeType = fileCacheData.A00();
            this.A02.A0T(adRequestParams);
        }
    }

    private void A04() {
        // This is called only after A02 and A03 have queued every request, so the completion
        // covers the whole batch under this key.
        this.A02.A0P(new PrecacheTaskCompletion(this),
                new PrefetchBatchKey(this.A04, this.A03));
    }

    private boolean A06(String key) {
        if (this.A01 != null) {
            // Only presence is tested, so a key mapped to JSON null still counts.
            return this.A01.getExtrasJson().has(key);
        } else {
            return false;
        }
    }

    public final void A07() {
        if(!A08()) {
            // Running a task that A08 rejects is treated as a caller error.
            throw new IllegalStateException(A01(65, 45, 7));
        }
        // A list that failed to parse was already told to the listener as onCacheFailure.
        if (this.A08 == null) {
            // A08 is the last list assigned in the constructor, so it is null whenever any parser
            // threw, and in that case nothing is queued.
            return;
        }
        A02();
        A03();
        A04();
    }

    public final boolean A08() {
        // Without content there are no extras to read, so only the stored flag counts.
        if (this.A01 == null) {
            return this.A0B;
        }
        JSONObject object = this.A01.getExtrasJson();
        // A06 reads the extras again for each key. All three keys must be present, and their
        // values are not inspected.
        return this.A0B || (object != null && A06(A01(22, 22, 61))
                && A06(A01(0, 22, 53))
                && A06(A01(44, 21, 1)));
    }

    // Decodes an obfuscated string from the byte table.
    public static String A01(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A0C, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with the key and then with 43; applying the same pair twice
            // restores the byte.
            bytes[i] = (byte) (bytes[i] ^ key ^ 43);
        }
        return new String(bytes);
    }

    public static void A05() {
        A0C = new byte[]{125, 127, 125, 118, 123, 65, 115, 127, 112, 122, 127, 106, 113, 108, 103, 65, 104, 119, 122, 123, 113, 109, 117, 119, 117, 126, 115, 73, 123, 119, 120, 114, 119, 98, 121, 100, 111, 73, 127, 123, 119, 113, 115, 101, 73, 75, 73, 66, 79, 117, 71, 75, 68, 78, 75, 94, 69, 88, 83, 117, 76, 67, 70, 79, 89, 101, 66, 90, 77, 64, 69, 72, 12, 111, 77, 79, 68, 73, 100, 73, 64, 92, 73, 94, 12, 69, 95, 12, 88, 94, 85, 69, 66, 75, 12, 88, 67, 12, 79, 77, 79, 68, 73, 12, 77, 95, 95, 73, 88, 95};
    }

    static {
        // Fills the table at class load, before any constructor calls A08 or the decoder.
        A05();
    }
}
