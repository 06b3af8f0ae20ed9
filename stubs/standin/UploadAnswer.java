// Part of the ad-server stand-in (AdServerStandIn): answers an event-log upload with one
// "accepted" result (code 1) per uploaded event, keyed by the event's id. Its JSON keys come from
// the library's own string calls (EventBatchSender.A03, EventUploader.decode), as the library reads them.
package standin;

import com.facebook.ads.redexgen.X.EventBatchSender;
import com.facebook.ads.redexgen.core.EventUploader;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadAnswer implements AdServerStandIn.Answer {

    @Override
    public AdServerStandIn.Reply answer(AdServerStandIn.Recorded request) throws Exception {
        String batch = request.form().get(EventBatchSender.A03(10, 7, 101));
        if (!"POST".equals(request.method) || batch == null) {
            return null;
        }
        String idKey = EventUploader.decode(243, 2, 11);
        JSONArray events = new JSONObject(batch).optJSONArray(EventUploader.decode(59, 6, 12));
        JSONArray results = new JSONArray();
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event != null && event.has(idKey)) {
                JSONObject result = new JSONObject();
                result.put(idKey, event.getString(idKey));
                result.put(EventUploader.decode(245, 4, 38), 1);
                results.put(result);
            }
        }
        return AdServerStandIn.Reply.json(200, results.toString());
    }
}
