/*
 * Turns a raw response string into a ParseResult. parse reads a status field and uses its value to
 * pick a branch: parseAdResponse builds a waterfall with tracking entries, parseSuccessOrError
 * builds an error that may carry a waterfall, and otherwise a nested error object is looked for.
 * Empty input, and an unmatched status with no error object, give UNKNOWN. One instance is created
 * in the static block and shared by all callers.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponseParser {
    /**
     * Encoded table read only through decodeString.
     */
    public static byte[] stringBytes;
    public static AdResponseParser instance;
    static {
        initStringBytes();
        instance=new AdResponseParser();
    }

    public static synchronized AdResponseParser getInstance() {
        // The instance is fixed at class load, so the lock only orders the read.
        return instance;
    }

    public final ParseResult parse(AdContext context, String response, long requestTime, @Nullable String challenge) throws JSONException {
        ParseResult parseResult=null;
        // Null or empty input gives UNKNOWN without any JSON parsing, but malformed JSON throws to
        // the caller.
        if(!TextUtils.isEmpty(response)){
            JSONObject json=new JSONObject(response);
            String status=json.optString(decodeString(10,4,47));

            // 65535 is a sentinel that no case matches, so it leads to the default branch.
            char c=65535;
            switch(status.hashCode()){
                case 96432:
                    // The hash picks a case and equals confirms it, so a hash collision cannot
                    // select the wrong branch.
                    if(status.equals(decodeString(115,3,75))){
                        c=0;

                    }
                    break;
                case 96784904:
                    if(status.equals(decodeString(56,5,118))){
                        c=1;



                    }
                    break;


            }

            switch (c){
                case 0:
                    parseResult=parseAdResponse(context,json,requestTime,challenge);

                    break;
                case 1:
                    parseResult= parseSuccessOrError(json);
                    break;
                default:
                    // Same slice and seed as the second status value, so the nested object's key
                    // is that same text.
                    JSONObject error=json.optJSONObject(decodeString(56,5,118));
                    if (error != null) {
                        parseResult= parseError(error);
                    }else{
                        parseResult=new ParseResult(ParseStatus.UNKNOWN);
                    }
                    break;
            }
        }else{
            parseResult=new ParseResult(ParseStatus.UNKNOWN);
        }
        return parseResult;

    }

    private AdLoader2 parseAdResponse(AdContext context, JSONObject json, long requestTime, @Nullable String challenge) throws JSONException {
        // getJSONArray and getJSONObject throw when the array or object is missing, so the whole
        // parse fails. The optString fields come back empty instead.
        JSONObject placement= json.getJSONArray(decodeString(118, 10, 38)).getJSONObject(0);
        AdConfig2 config= AdConfig2.fromJson(placement.getJSONObject(decodeString(0, 10, 20)));
        AdWaterfall waterfall= new AdWaterfall(config, placement.optString(decodeString(61, 14, 114)), placement.optString(decodeString(33, 19, 77)));
        // Same slice and seed as the first status value; the entry array is optional.
        if(placement.has(decodeString(115,3,75))){
            JSONArray sequence=placement.getJSONArray(decodeString(115,3,75));
            for(int index=0;index<sequence.length();index++){
                JSONObject obj=sequence.getJSONObject(index);
                // Tracking is processed for each entry before it is added to the waterfall, in
                // array order.
                AdTrackingHelper.processTracking(context,obj,requestTime,challenge);
                waterfall.add(new TrackingConfig(obj.optString(decodeString(26,7,30)),obj.optString(decodeString(82,15,94)),obj.optJSONObject(decodeString(22,4,69)),obj.optJSONArray(decodeString(14,8,58))));
            }
        }
        String error=json.optString(decodeString(97,18,46));
        return new AdLoader2(waterfall,error);
    }

    private ErrorResult parseSuccessOrError(JSONObject json) {
        ErrorResult error=null;

        try{
            // If the placement or its config is missing, the JSONException is caught and the
            // top-level object is parsed as a plain error.
            JSONObject placement= json.getJSONArray(decodeString(118, 10, 38)).getJSONObject(0);
            AdConfig2 config= AdConfig2.fromJson(placement.getJSONObject(decodeString(0, 10, 20)));
            error= new ErrorResult(json.optString(decodeString(75,7,65), decodeString(75,0,68)),json.optInt(decodeString(52,4,21),0), new AdWaterfall(config, placement.optString(decodeString(61,14,114)), placement.optString(decodeString(33,19,77))));
        } catch (JSONException e) {
            error=parseError(json);
        }
        return error;

    }

    private ErrorResult parseError(JSONObject json) {

        // The code defaults to 0, and no waterfall is attached.
        return new ErrorResult(json.optString(decodeString(75,7,65),decodeString(75,0,68)),json.optInt(decodeString(52,4,21),0),null);
    }

    // Decodes a slice of the encoded string table.
    public static String decodeString(int i, int len, int seed) {
        byte[] subArray = Arrays.copyOfRange(stringBytes,i,i+len);
        int len2=subArray.length;

        int index=0;
        while (index<len2){
            // Each byte has seed+37 subtracted, wrapping through the byte cast.
            subArray[index]=(byte)(subArray[index]-seed-37);
            index++;
        }

        return new String(subArray);
    }


    public static void initStringBytes() {
        stringBytes = new byte[]{-99, -98, -97, -94, -89, -94, -83, -94, -88, -89, -56, -51, -60, -71, -45, -47, -64, -62, -54,
                -60, -47, -46, -50, -53, -34, -53, -92, -89, -92, -77, -73, -88, -75, -45, -42, -47, -28, -41, -30, -31,
                -28, -26, -37, -32, -39, -47, -43, -31, -32, -40, -37, -39, -99, -87, -98, -97, 0, 13, 13, 10, 13, -3,
                -4, -8, 11, 12, 9, -4, -10, -6, 6, 5, -3, 0, -2, -45, -53, -39, -39, -57, -51, -53, -25, -28, -9, -28,
                -30, -16, -14, -25, -24, -17, -30, -9, -4, -13, -24, -76, -63, -78, -55, -76, -65, -68, -73, -76, -57,
                -68, -62, -63, -78, -56, -56, -68, -73, -47, -44, -29, -69, -73, -84, -82, -80, -72, -80, -71, -65, -66};
    }


}
