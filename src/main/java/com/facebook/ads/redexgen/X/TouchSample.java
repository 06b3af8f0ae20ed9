/*
 * Holds one touch as a float vector and turns it into JSON or compares it with another sample. A04
 * names each float with a key from A02, a table the static block builds from single bytes of A01,
 * and nests the result in the caller's object. A05 decides whether two samples are close enough to
 * count as the same touch.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class TouchSample
{
    public static byte[] A01;
    public static final String[] A02;
    public final float[] A00;
    
    public TouchSample(float[] values)
    {
        this.A00 = values;
    }
    
    public final int A03()
    {
        // Size of the values in bytes, at four per float: four values give 16.
        return this.A00.length * 4;
    }
    
    public final JSONObject A04(JSONObject activity)
     throws JSONException
    {
        JSONObject json = new JSONObject();
        
        for (int i = 0; i < this.A00.length; i++)
        {
            // Floats past the four keys are dropped, and fewer floats simply leave keys out.
            if (i < A02.length)
            {
                json.put(A02[i], this.A00[i]);
            }
        }
        
        // The caller's object is filled in and returned, not copied. Table byte 2 gives the key
        // here.
        activity.put(A00(2, 1, 121), json);
        return activity;
    }
    
    public final boolean A05(TouchSample activity)
    {
        float[] values = activity.A02();
        
        // Samples of different lengths never match.
        if (values.length != this.A00.length)
            return false;
        
        for(int i = 0; i < values.length; i++)
        {
            // A difference exactly equal to SignalClientConfig.A01() still counts as a match, since only a greater
            // one fails.
            if (Math.abs(A02()[i] - values[i]) > SignalClientConfig.A01())
                return false;
        }
        
        // Matches only when every value lies within the tolerance. With tolerance 1.0, x values
        // 10.0 and 11.0 match, but 10.0 and 11.5 don't.
        return true;
    }
    
    private final float[] A02()
    {
        return this.A00;
    }
    
    // Decodes a string from a slice of the obfuscated byte table.
    public static String A00(int index, int size, int key) {
        int i = 2;
        int j = 0;
        byte[] encodedString = Arrays.copyOfRange(A01, index, index + size);
        while (true) {
            switch (i) {
                case 2 /*2*/:
                    i = j < encodedString.length ? 3 : 4;
                    break;
                case 3 /*3*/:
                    // Each byte loses key plus 65 and wraps as a byte.
                    encodedString[j] = (byte) ((encodedString[j] - key) - 65);
                    j += 1;
                    i = 2;
                    break;
                case 4 /*4*/:
                    return new String(encodedString);
                default:
                    break;
            }
        }
    }

    public static void A01() {
        A01 = new byte[] {38, -39, 48, 54, -58};
    }
    
    static {
        // A01 must be filled before A02 is built, since A00 reads it. The keys use table bytes 3,
        // 0, 1 and 4 in that order, so A02[i] names the i-th float.
        A01();
        A02 = new String[] { A00(3, 1, 125),
                                  A00(0, 1, 108),
                                  A00(1, 1, 30),
                                  A00(4, 1, 14)
                                };
    }
}
