/*
 * Runs signal collection for one client: the constructor makes a hit recorder and, once the mode
 * is on, A02 builds the session, the mode dispatcher and the touch buffer, at most once. A06 reads
 * an ad response, switches the mode through A03 and records each named hit through A04. A05 passes
 * touch events to the buffer. A non-null buffer reference A04 marks setup as done. The current
 * mode is the static A06, so every instance shares it. Setup and response handling are
 * synchronized, and touch forwarding is not.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.concurrent.ThreadSafe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"StaticFieldLeak"})
@ThreadSafe
public final class SignalClient
{
    public static byte[] A07;
    public static final AtomicReference<SignalClient> A08;
    // Shared by all instances. It is null until the first setup or mode change, and A03 compares
    // each incoming mode against it.
    public static SignalClientMode A06;
    public final Context A02;
    // Set as the final step of A02, so a non-null value means the session, dispatcher and static
    // mode are already in place.
    public final AtomicReference<TouchSignalBuffer> A04;
    public final AtomicReference<SignalSession> A05;
    public final SignalClientConfig A03;
    public SignalHitRecorder A01;
    public SignalModeDispatcher A00;
    
    public SignalClient(Context context, SignalClientConfig config, SignalClientMode state)
    {
        this.A04 = new AtomicReference<TouchSignalBuffer>();
        this.A05 = new AtomicReference<SignalSession>();
        this.A02 = context;
        this.A03 = config;
        // Made before any setup, because A02 hands it to the session and A04 uses it to record
        // hits.
        this.A01 = new SignalHitRecorder(this.A02, this.A03);
        // Setup waits when the state fails SignalClientHelper.A0E; A03 tries it again later.
        if ((this.A04.get() == null) && (SignalClientHelper.A0E(state))) {
            this.A02(state);
        }
    }
    
    // Synchronized, and it checks A04 again inside, so the constructor and A06 calling in together
    // still build only one session.
    private synchronized void A02(SignalClientMode state)
    {
        if (this.A04.get() == null)
        {
            // Registers the config's error handler with SignalErrorRouter before the session is
            // built.
            SignalErrorRouter.A02(this.A03.A0Z());
            
            SignalSession session = new SignalSession(this.A03, this.A01);
            
            this.A05.set(session);
            
            this.A00 = new SignalModeDispatcher();
            this.A00.A00(session);
            // The session hears the mode only when the recorder's A06 check passes, while the
            // dispatcher on the next lines always gets it.
            if ((this.A01.A06()) && (SignalClientHelper.A0E(state))) {
                session.A05(state);
            }
            // After this, an A03 call with the same code returns false and does not notify the
            // dispatcher again.
            A06 = state;
            this.A00.A01(state);
            
            this.A04.set(TouchSignalBuffer.A00(this.A02, this.A03));
        }
    }
    
    // Returns true when the given state differs from the current one.
    private boolean A03(SignalClientMode state)
    {
        // An on mode runs setup first; after the first time, A02 does nothing. For example,
        // current code 1 with incoming 1 returns false, and incoming 0 stores 0, notifies the
        // dispatcher if it exists and returns true.
        if(SignalClientHelper.A0E(state))
            this.A02(state);
        
        if(state.equals(A06))
            return false;
        
        A06 = state;
        
        // The dispatcher exists only after setup, so a mode change before setup only updates the
        // static field.
        if(this.A00 != null)
            this.A00.A01(state);
        
        return true;
    }
    
    private boolean A04(String eventName, SignalHitType eventType)
    {
        // A hit is recorded only after setup and while the current state passes SignalClientHelper.A0E.
        if(SignalClientHelper.A0E(A06) &&
         this.A04.get() != null)
        {
            if(this.A01 != null)
                this.A01.A05(SignalHitSource.A02, A06, eventName, eventType);
            // Returns true once the gate passes, even when there is no recorder to write to.
            return true;
        }
        
        return false;
    }
    
    @SuppressLint({"CatchGeneralException"})
    public final void A05(MotionEvent event)
    {
        try
        {
            if (this.A04.get() != null)
            {
                 this.A04.get().A05(event);
            }
        }
        catch (Throwable error)
        {
            SignalErrorRouter.A03(error);
        }
    }
    
    @SuppressLint({"CatchGeneralException"})
    public final synchronized boolean A06(String response)
    {
        // Ends true when the mode changed or at least one hit passed A04's gate.
        boolean handled = false;
        if((response != null) && (!response.isEmpty()))
        {
            try
            {
                // A response that is not a JSON object, or that has no section key, throws
                // JSONException here, which is swallowed below, so false comes back.
                JSONObject sessionObject = new JSONObject(response)
                 .getJSONObject(A00(5, 2, 73));
                
                if (sessionObject == null)
                    return handled;
                
                // The mode is applied before the hits are read, so a response that turns the
                // client on runs setup first and its own hits can then pass A04's gate.
                if (sessionObject.has(A00(9, 2, 49)))
                {
                    handled |= A03(SignalClientMode
                     .A00(sessionObject.getInt(A00(9, 2, 49))));
                }
                
                // The hit array is required. If it is missing, the exception comes after a mode
                // change, and the true from A03 is still returned.
                JSONArray hitsArray = sessionObject
                 .getJSONArray(A00(7, 2, 50));
                
                // A04 is the hit type unless the section carries a type code.
                SignalHitType eventType = SignalHitType.A04;
                
                if (sessionObject.has(A00(0, 3, 15)))
                    eventType = SignalHitType.A00(sessionObject.getInt(A00(0, 3, 15)));
                
                for (int i = 0; i < hitsArray.length(); i++)
                {
                    // An element that is not an object throws here and ends the loop, and hits
                    // already recorded stay recorded.
                    JSONObject eventHit = hitsArray.getJSONObject(i);
                    
                    if(eventHit.has(A00(3, 2, 19)))
                    {
                        String eventName = eventHit.getString(A00(3, 2, 19));
                        
                        if ((eventName != null) && (!eventName.isEmpty()))
                        {
                            // Logs each named hit to the debug log before it is recorded.
                            SignalClientHelper.A0B(this.A03, SignalEventName.A04.A02(), eventName);
                            
                            handled |= A04(eventName, eventType);
                        }
                    }
                }
            }
            catch (JSONException e) {}
            catch (Throwable error)
            {
                // Failures other than JSON parsing go to SignalErrorRouter; in both cases the
                // method returns the flag as it stood when the failure came.
                SignalErrorRouter.A03(error);
            }
        }
        
        return handled;
    }
    
    // Decodes a string from a slice of the obfuscated byte table.
    public static String A00(int index, int size, int key) {
        int i = 2;
        int j = 0;
        // Copies the slice so that A07 stays unchanged. Each byte is then XORed with the key and
        // with 95.
        byte[] encodedString = Arrays.copyOfRange(A07, index, index + size);
        while (true) {
            switch (i) {
                case 2 /*2*/:
                    i = j < encodedString.length ? 3 : 4;
                    break;
                case 3 /*3*/:
                    encodedString[j] = (byte) ((encodedString[j] ^ key) ^ 95);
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
        A07 = new byte[] {35, 60, 32, 37, 40, 116, 114, 14
                , 5, 28, 26};
    }
    
    // Fills the table before any other static use of the class, so A00 can decode keys from the
    // first call on.
    static
    {
        A01();
        A08 = new AtomicReference<>();
    }
}
