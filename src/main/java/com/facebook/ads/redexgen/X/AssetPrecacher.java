/*
 * Queues remote assets for precaching and then starts one batch load. The constructor registers a
 * PrecacheListChangeHandler on the source, creates the AdAssetLoader, and runs A01 once. A01 takes
 * the current items from the source and sends each one to a helper chosen by its type. Each helper
 * builds a request with the same two batch strings and places it on the loader. A final A0P call
 * starts the batch and reports to a PrecacheBatchLogger. A03 lets another class run the whole pass
 * again later.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdRequestParams;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.ImageRequest;

import java.util.Arrays;
import java.util.Locale;

public final class AssetPrecacher implements _9S {
    public static byte[] A02;
    public static final String A03;

    /**
     * Supplies the item set and takes the change handler; it is kept so that each pass re-reads
     * the current items.
     */
    public final PrecacheAssetSource A00;
    /**
     * Collects every queued request; it must exist before A01 runs, because each helper queues
     * onto it.
     */
    public final AdAssetLoader A01;

    public AssetPrecacher(PrecacheAssetSource source, AppContext2 context) {
        this.A00 = source;
        this.A00.A38(new PrecacheListChangeHandler(this));
        this.A01 = new AdAssetLoader(context);
        A01();
    }

    // Queues every configured item according to its type, then starts the batch.
    private void A01() {
        String.format(Locale.US, A00(56, 20, 125), new Object[]{Integer.valueOf(this.A00.A5B().size())});
        // A5B is called again for the loop; when the source is ConfigPrecacheAssetSource this
        // returns a fresh copy, so a concurrent list refresh cannot change the set during
        // iteration.
        for (PrecacheAsset item : this.A00.A5B()) {
            switch (item.A6r()) {
                case A05:
                    A06(item.getUrl());
                    break;
                case A03:
                    A04(item.getUrl());
                    break;
                case A04:
                    A05(item.getUrl());
                    break;
                // Item types other than these three are skipped and nothing is queued for them.
                default:
                    break;
            }
        }
        // The batch starts only after every item has been queued, and its key repeats the two
        // strings that each request carries, which ties those requests to this batch.
        this.A01.A0P(new PrecacheBatchLogger(this), new PrefetchBatchKey(A00(20, 36, 14), A00(76, 7, 22)));
    }

    /**
     * Static hook that runs a full pass again on the given precacher, so every current item is
     * queued anew and a new batch is started.
     */
    public static void A03(AssetPrecacher manager) {
        manager.A01();
    }

    private void A04(String src) {
        String.format(Locale.US, A00(83, 20, 18), new Object[]{src});
        // Both size arguments are -1, so no target dimensions are given for the image.
        ImageRequest request = new ImageRequest(src, -1, -1, A00(20, 36, 14), A00(76, 7, 22));
        request.placement = A00(124, 8, 107);
        this.A01.A0Q(request);
    }

    private void A05(String src) {
        String.format(Locale.US, A00(103, 21, 25), new Object[]{src});
        AdRequestParams request = new AdRequestParams(src, A00(20, 36, 14), A00(76, 7, 22));
        // This helper and A06 build the same request and differ only in this flag and in the
        // loader method called.
        request.prefetch = true;
        request.contentUrl = A00(124, 8, 107);
        this.A01.A0S(request);
    }

    private void A06(String src) {
        String.format(Locale.US, A00(0, 20, 95), new Object[]{src});
        AdRequestParams request = new AdRequestParams(src, A00(20, 36, 14), A00(76, 7, 22));
        request.prefetch = false;
        request.contentUrl = A00(124, 8, 107);
        this.A01.A0V(request);
    }

    // Decodes a string from the obfuscated byte table.
    public static String A00(int start, int byteCount, int key) {
        byte[] table = A02;
        byte[] bytes = Arrays.copyOfRange(table, start, byteCount + start);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte has the key and then 52 subtracted, wrapping within the byte range.
            bytes[index] = (byte) ((bytes[index] - key) - 52);
        }
        return new String(bytes);
    }

    static {
        A02();
        // Set after the table is filled, so it holds the plain class name of this precacher.
        A03 = AssetPrecacher.class.getSimpleName();
    }

    public static void A02() {
        A02 = new byte[]{-29, 5, -8, -1, 2, -12, -9, -4, 1, -6, -77, 9, -4, -9, -8, 2, -51, -77, -72, 6, -90, 117, -88, -88, 120, 121, 118, 118, 111, -92, 122, 117, 116, 111, 115, 115, -89, 123, 111, -93, 116, -93, 117, 111, 116, -93, 116, -93, -89, 116, -90, -92, -91, -91, -89, 118, 1, 35, 22, 29, 32, 18, 21, 26, 31, 24, -47, -42, 21, -47, 18, 36, 36, 22, 37, 36, -65, -72, -75, -72, -71, -63, -72, -106, -72, -85, -78, -75, -89, -86, -81, -76, -83, 102, -81, -77, -89, -83, -85, -128, 102, 107, -71, -99, -65, -78, -71, -68, -82, -79, -74, -69, -76, 109, -70, -82, -65, -72, -62, -67, -121, 109, 114, -64, 15, 17, 4, 5, 4, 19, 2, 7};
    }
}
