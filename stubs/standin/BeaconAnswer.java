// Part of the ad-server stand-in (AdServerStandIn): answers the bidder-token beacon post with the
// server type of each posted placement id it was told about. Its JSON keys come from the
// library's own string calls (BidderTokenHelper.decodeString), as the library reads them.
package standin;

import com.facebook.ads.redexgen.core.BidderTokenHelper;
import com.facebook.ads.redexgen.core.UrlBuilder;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BeaconAnswer implements AdServerStandIn.Answer {
    private final Map<String, Integer> serverTypes = new LinkedHashMap<>();

    /**
     * Tells the stand-in a placement and its server type (the values BidderTokenHelper.typeCodes
     * maps, e.g. 19); posted ids it was not told about are left out of the answer.
     */
    public BeaconAnswer placement(String placementId, int serverType) {
        this.serverTypes.put(placementId, serverType);
        return this;
    }

    @Override
    public AdServerStandIn.Reply answer(AdServerStandIn.Recorded request) throws Exception {
        // The usage-counter upload uses the same form key, at another path.
        String beaconPath = new URI(UrlBuilder.resolveEndpoint(null) + UrlBuilder.decodeString(88, 10, 126)).getPath();
        String tokenData = request.form().get(BidderTokenHelper.decodeString(36, 7, 68));
        if (!"POST".equals(request.method) || !request.path.equals(beaconPath) || tokenData == null) {
            return null;
        }
        JSONObject token = new JSONObject(tokenData).optJSONObject(BidderTokenHelper.decodeString(0, 7, 34));
        JSONArray placements = token != null ? token.optJSONArray(BidderTokenHelper.decodeString(118, 13, 17)) : null;
        JSONObject types = new JSONObject();
        for (int i = 0; placements != null && i < placements.length(); i++) {
            Integer type = this.serverTypes.get(placements.getString(i));
            if (type != null) {
                types.put(placements.getString(i), String.valueOf(type));
            }
        }
        JSONObject result = new JSONObject();
        result.put(BidderTokenHelper.decodeString(131, 17, 90), types);
        JSONObject reply = new JSONObject();
        reply.put(BidderTokenHelper.decodeString(152, 7, 62), result);
        return AdServerStandIn.Reply.json(200, reply.toString());
    }
}
