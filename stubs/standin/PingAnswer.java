// Part of the ad-server stand-in (AdServerStandIn): answers the tracking pings the library sends
// for an ad (a GET of a tracker URL the stand-in put into the ad, under PATH) with 200 and no
// body; the stand-in records them like every request.
package standin;

public final class PingAnswer implements AdServerStandIn.Answer {
    /**
     * The path prefix of the tracker URLs the stand-in gives out (AdAnswer).
     */
    public static final String PATH = "/track/";

    @Override
    public AdServerStandIn.Reply answer(AdServerStandIn.Recorded request) {
        if (!"GET".equals(request.method) || !request.path.startsWith(PATH)) {
            return null;
        }
        return new AdServerStandIn.Reply(200, "text/plain", new byte[0]);
    }
}
