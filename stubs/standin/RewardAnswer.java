// Part of the ad-server stand-in (AdServerStandIn): answers the server-side reward request (a GET
// of the reward URL the library builds, RewardServerPing.A03) from its query: 200 when it names the user and
// the currency of the reward, 403 for a user the stand-in was told to refuse, 400 otherwise.
package standin;

import com.facebook.ads.RewardData;
import com.facebook.ads.redexgen.X.RewardServerPing;

import java.net.URI;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RewardAnswer implements AdServerStandIn.Answer {
    private final Set<String> refused = new HashSet<>();

    /**
     * Tells the stand-in to refuse the rewards of this user.
     */
    public RewardAnswer refuse(String userId) {
        this.refused.add(userId);
        return this;
    }

    @Override
    public AdServerStandIn.Reply answer(AdServerStandIn.Recorded request) throws Exception {
        String rewardPath = new URI(RewardServerPing.A03(new RewardData("", "", 0), "", "")).getPath();
        if (!"GET".equals(request.method) || !request.path.equals(rewardPath)) {
            return null;
        }
        Map<String, String> query = request.queryParams();
        String user = query.get(RewardServerPing.A02(72, 4, 6));
        String currency = query.get(RewardServerPing.A02(136, 2, 20));
        if (user == null || user.isEmpty() || currency == null || currency.isEmpty()) {
            return AdServerStandIn.Reply.text(400, "");
        }
        return AdServerStandIn.Reply.text(this.refused.contains(user) ? 403 : 200, "");
    }
}
