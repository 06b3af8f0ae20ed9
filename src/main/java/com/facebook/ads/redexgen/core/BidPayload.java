/*
 * Parses an auction response JSON string into an immutable record of payload type, request id,
 * timestamp, optional auction id and, for type A02 only, an embedded JSON payload. While parsing,
 * the constructor checks the response against the version name from BuildConfigApi, the caller's
 * request id and the caller's ad format, and throws BidPayloadException on any mismatch. A null or
 * empty response gives the A04 placeholder, which isValid reports as not valid. Every JSON key and
 * message comes from decodeString, which reads a static byte table that the class initializer
 * fills before any constructor or helper runs.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class BidPayload {
    /**
     * A04 marks a payload built without a response; it is the only type whose other fields are all
     * null.
     */
    public final BidPayloadType type;
    public final @Nullable String requestId;
    public final @Nullable Long timestamp;
    public final @Nullable String payloadJson;
    public final @Nullable String auctionId;

    /**
     * Builds the same empty A04 placeholder that the main constructor builds for an empty
     * response.
     */
    public BidPayload() {
        this.type = BidPayloadType.A04;
        this.requestId = null;
        this.timestamp = null;
        this.payloadJson = null;
        this.auctionId = null;
    }

    /**
     * Sets the fields first and runs the three match checks afterwards, so the mismatch messages
     * can include the parsed timestamp.
     */
    public BidPayload(AdContext adContext, @Nullable String auctionPayload, String requestId, AdConfig4 adConfig) throws BidPayloadException {
        boolean isEmpty = TextUtils.isEmpty(auctionPayload);

        if (!isEmpty) {
            try {
                JSONObject auctionResponse = new JSONObject(auctionPayload);
                // The type text is upper-cased before valueOf, so any letter case matches the enum
                // name; a name with no enum constant makes valueOf throw IllegalArgumentException,
                // which the JSONException handler does not catch, so it leaves the constructor as
                // is.
                String auctionResponseType = auctionResponse.getString(decodeString(61, 4, 68)).toUpperCase();
                switch (BidPayloadType.valueOf(auctionResponseType)) {
                    case A02:
                        this.type = BidPayloadType.A02;
                        // The timestamp is read as a string and then converted; text that is not a
                        // number raises NumberFormatException, which is not wrapped either.
                        this.timestamp = Long.valueOf(auctionResponse.getString(decodeString(355, 6, 71)));
                        // optString with a null fallback leaves auctionId null when the key is
                        // absent, instead of failing the parse.
                        this.auctionId = auctionResponse.optString(decodeString(40, 14, 100), null);
                        this.requestId = auctionResponse.getString(decodeString(328, 9, 122));
                        // The nested payload arrives as a string, so it must itself be valid JSON
                        // object text; parsing and serialising it again stores it in compact form.
                        this.payloadJson = new JSONObject(auctionResponse.getString(decodeString(54, 7, 80))).toString();
                        break;
                    case A03:
                        this.type = BidPayloadType.A03;
                        this.timestamp = Long.valueOf(auctionResponse.getString(decodeString(355, 6, 71)));
                        this.auctionId = auctionResponse.optString(decodeString(40, 14, 100), null);
                        this.requestId = auctionResponse.getString(decodeString(328, 9, 122));
                        this.payloadJson = null;
                        break;
                    default:
                        // Any other parsed type, including A04, is rejected as a payload error.
                        throw new BidPayloadException(AdErrorType.BID_PAYLOAD_ERROR, decodeString(156, 28, 103) + auctionResponse.getString(decodeString(61, 4, 68)));
                }
                // The response must carry exactly the version name of the running build; any other
                // value is reported as an impression mismatch.
                if (!auctionResponse.getString(decodeString(309, 11, 109)).equals(BuildConfigApi.getVersionName(adContext)))
                    throw new BidPayloadException(AdErrorType.BID_IMPRESSION_MISMATCH, String.format(Locale.US, decodeString(234, 54, 99), this.timestamp, auctionResponse.getString(decodeString(309, 11, 109)), BuildConfigApi.getVersionName(adContext)));
                // This compares a separate response field, not the one stored in requestId,
                // against the id the caller passed in.
                if (!auctionResponse.getString(decodeString(288, 21, 94)).equals(requestId))
                    throw new BidPayloadException(AdErrorType.BID_IMPRESSION_MISMATCH, String.format(Locale.US, decodeString(184, 50, 25), this.timestamp, auctionResponse.getString(decodeString(288, 21, 94)), requestId));
                // Formats that may stand in for one another between response and request
                Set<Integer> allowedFormats = new HashSet(Arrays.asList(
                        AdConfig4.BANNER_LEGACY.getValue(),
                        AdConfig4.BANNER_SMALL.getValue(),
                        AdConfig4.BANNER_MEDIUM.getValue(),
                        AdConfig4.BANNER_LARGE.getValue()
                ));
                // Formats pass when they are equal or when both are banner sizes; for example,
                // BANNER_SMALL in the response with BANNER_LARGE requested passes, but
                // INTERSTITIAL in the response with NATIVE requested throws.
                if (!((auctionResponse.getInt(decodeString(320, 8, 49)) == adConfig.getValue()) || (allowedFormats.contains(auctionResponse.getInt(decodeString(320, 8, 49))) && allowedFormats.contains(adConfig.getValue()))))
                    throw new BidPayloadException(AdErrorType.BID_IMPRESSION_MISMATCH, String.format(Locale.US, decodeString(105, 48, 61), this.timestamp, auctionResponse.getInt(decodeString(320, 8, 49)), adConfig));
            } catch (JSONException e) {
                // The JSON failure is logged before it is wrapped, so the cause is recorded even
                // if the caller drops the exception.
                adContext.getErrorLogger().logError(decodeString(153, 3, 84), LogLevel.ERROR, new ErrorInfo2(e));
                throw new BidPayloadException(AdErrorType.BID_PAYLOAD_ERROR, decodeString(337, 18, 127), e);
            }
        } else {
            this.type = BidPayloadType.A04;
            this.requestId = null;
            this.auctionId = null;
            this.timestamp = null;
            this.payloadJson = null;
        }
    }

    /**
     * Reads only the format number, without the version or request id checks; the result is
     * whatever fromValue returns for that number and is marked nullable.
     */
    public static @Nullable AdConfig4 parseFormat(String auctionResponseString) throws BidPayloadException {
        try {
            JSONObject auctionResponse = new JSONObject(auctionResponseString);
            return AdConfig4.fromValue(auctionResponse.getInt(decodeString(320, 8, 49)));
        } catch (JSONException e) {
            throw new BidPayloadException(AdErrorType.BID_PAYLOAD_ERROR, decodeString(337, 18, 127), e);
        }
    }

    public final @Nullable String getTimestampText() {
        return timestamp == null ? null : timestamp.toString();
    }

    /**
     * Only interstitial, rewarded video, native and native banner pass, so every banner size
     * throws; a null argument fails every equals test and then throws NullPointerException when
     * the message is built.
     */
    public static void validateType(AdConfig4 adConfig) throws BidPayloadException {
        if (!AdConfig4.INTERSTITIAL.equals(adConfig)
                && !AdConfig4.REWARDED_VIDEO.equals(adConfig)
                && !AdConfig4.NATIVE.equals(adConfig)
                && !AdConfig4.NATIVE_BANNER.equals(adConfig)) {
            throw new BidPayloadException(AdErrorType.BID_IMPRESSION_MISMATCH, String.format(Locale.US, decodeString(0, 40, 30), adConfig.getValue()));
        }
    }

    public final @Nullable String getAuctionId() {
        return auctionId;
    }

    public final @Nullable String getPayloadJson() {
        return payloadJson;
    }

    /**
     * On an A04 payload requestId is null, so this call throws NullPointerException instead of
     * BidPayloadException.
     */
    public final void verifyRequestId(String expectedId) throws BidPayloadException {
        if (!requestId.equals(expectedId)) {
            throw new BidPayloadException(AdErrorType.BID_IMPRESSION_MISMATCH, String.format(Locale.US, decodeString(65, 40, 102), this.timestamp, this.requestId, expectedId));
        }
    }

    public final boolean isValid() {
        return !(type == BidPayloadType.A04);
    }

    public final boolean isDirectPayload() {
        return type == BidPayloadType.A02;
    }

    // Decodes a string from the encoded byte table
    public static String decodeString(int offset, int length, int key) {
        // Copies the slice so the shared table stays unchanged, then subtracts the key and 88 from
        // each byte, wrapping within the byte range, and decodes the result with the platform
        // default charset.
        byte[] decodedBytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int j = 0; j < decodedBytes.length; j++) {
            decodedBytes[j] = (byte) (decodedBytes[j] - key - 88);
        }
        return new String(decodedBytes);
    }

    public static void initData() {
            encodedStrings = new byte[]{-54, -37, -29, -26, -30, -41, -22, -37, -106, -101, -23, -106, -33, -23, -106, -28, -27, -22,
                -106, -20, -41, -30, -33, -38, -106, -40, -41, -28, -28, -37, -24, -106, -22, -37, -29, -26, -30, -41,
                -22, -37, 30, 37, 32, 27, 48, 37, 41, 33, 27, 48, 43, 39, 33, 42, 24, 9, 33, 20, 23, 9, 12, 16, 21, 12,
                1, 0, 39, 34, -34, -29, 34, -34, 36, 45, 48, -34, 7, 2, 4, -1, -34, -29, 49, -34, 32, 35, 39, 44, 37,
                -34, 51, 49, 35, 34, -34, 45, 44, -34, 7, 2, 4, -1, -34, -29, 49, -41, -2, -7, -75, -70, -7, -75, -5, 4,
                7, -75, 9, -6, 2, 5, 1, -10, 9, -6, -75, -70, 8, -75, -9, -6, -2, 3, -4, -75, 10, 8, -6, -7, -75, 4, 3,
                -75, 9, -6, 2, 5, 1, -10, 9, -6, -75, -70, 8, 13, 28, 21, 20, 45, 50, 52, 47, 47, 46, 49, 51, 36, 35,
                -33, 1, 40, 35, 15, 32, 56, 43, 46, 32, 35, -33, 51, 56, 47, 36, -33, -77, -38, -43, -111, -106, -43,
                -111, -41, -32, -29, -111, -31, -35, -46, -44, -42, -34, -42, -33, -27, -111, -106, -28, -111, -45, -42,
                -38, -33, -40, -111, -26, -28, -42, -43, -111, -32, -33, -111, -31, -35, -46, -44, -42, -34, -42, -33,
                -27, -111, -106, -28, -3, 36, 31, -37, -32, 31, -37, 33, 42, 45, -37, 14, -1, 6, -37, 49, 32, 45, 46,
                36, 42, 41, -37, -32, 46, -37, 29, 32, 36, 41, 34, -37, 48, 46, 32, 31, -37, 42, 41, -37, 14, -1, 6,
                -37, 49, 32, 45, 46, 36, 42, 41, -37, -32, 46, 40, 27, 41, 37, 34, 44, 27, 26, 21, 38, 34, 23, 25, 27,
                35, 27, 36, 42, 21, 31, 26, 56, 41, 48, 36, 59, 42, 55, 56, 46, 52, 51, -3, -18, -10, -7, -11, -22, -3,
                -18, 54, 55, 72, 59, 53, 55, 49, 59, 54, 32, 69, 77, 56, 67, 64, 59, -9, 25, 64, 59, 39, 56, 80, 67, 70,
                56, 59, 1, 8, 3, -2, 8, 3};
    }

    public static byte[] encodedStrings;
    static {
        // Runs when the class loads, so the table is filled before any constructor or static
        // helper calls decodeString.
        BidPayload.initData();
    }
}
