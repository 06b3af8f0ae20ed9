package example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;

import java.util.Collections;

/**
 * The app's part of the example: an Activity that starts the library with its placement and a
 * listener, and prints the result it is told.
 */
public class ExampleActivity extends Activity implements AudienceNetworkAds.InitListener {
    public static final String PLACEMENT_ID = "example-placement";

    private volatile AudienceNetworkAds.InitResult initResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("app: starting the library");
        AudienceNetworkAds.buildInitSettings(this)
                .withPlacementIds(Collections.singletonList(PLACEMENT_ID))
                .withInitListener(this)
                .initialize();
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        this.initResult = result;
        System.out.println("app: onInitialized success=" + result.isSuccess()
                + " message=\"" + result.getMessage() + "\""
                + " mainThread=" + (Looper.myLooper() == Looper.getMainLooper()));
    }

    public AudienceNetworkAds.InitResult getInitResult() {
        return this.initResult;
    }
}
