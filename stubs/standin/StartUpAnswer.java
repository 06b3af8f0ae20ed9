// Part of the ad-server stand-in (AdServerStandIn): answers the library's start-up request
// (AdRequest: the parameters of an ad request, posted to the beacon endpoint) with a settings
// section holding a server token computed from the request. Its keys come from the library's own
// names and string calls (AdRequest2, StartUpSectionKey, X ProcessSettingsLoader.A00, UrlBuilder), as the library reads them.
package standin;

import com.facebook.ads.redexgen.X.ProcessSettingsLoader;
import com.facebook.ads.redexgen.X.StartUpSectionKey;
import com.facebook.ads.redexgen.core.AdRequest2;
import com.facebook.ads.redexgen.core.UrlBuilder;

import java.net.URI;

import org.json.JSONObject;

public final class StartUpAnswer implements AdServerStandIn.Answer {

    @Override
    public AdServerStandIn.Reply answer(AdServerStandIn.Recorded request) throws Exception {
        String beaconPath = new URI(UrlBuilder.resolveEndpoint(null) + UrlBuilder.decodeString(88, 10, 126)).getPath();
        if (!"POST".equals(request.method) || !request.path.equals(beaconPath)
                || !request.form().containsKey(AdRequest2.PLACEMENT_ID_KEY)) {
            return null;
        }
        JSONObject settings = new JSONObject();
        settings.put(ProcessSettingsLoader.A00(0, 9, 89), settingsToken(request));
        JSONObject reply = new JSONObject();
        reply.put(StartUpSectionKey.A05.getKey(), settings);
        return AdServerStandIn.Reply.json(200, reply.toString());
    }

    /**
     * The token the stand-in hands out for a start-up request: a hash of what was posted.
     */
    public static String settingsToken(AdServerStandIn.Recorded request) {
        return "standin-" + Integer.toHexString(request.body.hashCode());
    }
}
