// Part of the ad-server stand-in (AdServerStandIn): answers an ad request (the form AdLoader posts
// to UrlBuilder.getApiUrl()) with the number of ads asked for, of the format it was told for the placement,
// and a placement it was not told about with the server's error answer. Its JSON keys come from
// the library's own string calls (AdResponseParser, AdConfig2), as the library reads them.
package standin;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.core.AdCardAdapter;
import com.facebook.ads.redexgen.core.AdConfig2;
import com.facebook.ads.redexgen.core.AdData;
import com.facebook.ads.redexgen.core.AdImage;
import com.facebook.ads.redexgen.core.AdRequest2;
import com.facebook.ads.redexgen.core.AdResponseParser;
import com.facebook.ads.redexgen.core.NativeAdData;
import com.facebook.ads.redexgen.core.AdSession2;
import com.facebook.ads.redexgen.core.EventType;
import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.JsonAdContent;
import com.facebook.ads.redexgen.core.TrackingConfig;
import com.facebook.ads.redexgen.core.UrlBuilder;
import com.facebook.ads.redexgen.X.AdChoicesBadgeInfo;
import com.facebook.ads.redexgen.X.FullScreenAdMedia;
import com.facebook.ads.redexgen.core.AdDataMedia;
import com.facebook.ads.redexgen.core.AdJsonParser;
import com.facebook.ads.redexgen.core.ProgressEventHandler;
import com.facebook.ads.redexgen.core.ToolbarConfig;

import java.net.URI;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdAnswer implements AdServerStandIn.Answer {
    private final Map<String, AdPlacementType> formats = new ConcurrentHashMap<>();
    private final AtomicInteger answered = new AtomicInteger();
    private final Set<String> carousels = ConcurrentHashMap.newKeySet();
    private final Set<String> withoutBadge = ConcurrentHashMap.newKeySet();

    /**
     * Tells the stand-in a placement and the format of the ads it serves.
     */
    public AdAnswer placement(String placementId, AdPlacementType format) {
        this.formats.put(placementId, format);
        return this;
    }

    /**
     * Tells the stand-in to serve three carousel cards with each native ad of the placement.
     */
    public AdAnswer carousel(String placementId) {
        this.carousels.add(placementId);
        return this;
    }

    /**
     * Tells the stand-in a native placement whose ads ask for no AdChoices badge.
     */
    public AdAnswer withoutBadge(String placementId) {
        this.withoutBadge.add(placementId);
        return this;
    }

    @Override
    public AdServerStandIn.Reply answer(AdServerStandIn.Recorded request) throws Exception {
        if (!"POST".equals(request.method) || !request.path.equals(new URI(UrlBuilder.getApiUrl()).getPath())) {
            return null;
        }
        String placementId = request.form().get(AdRequest2.PLACEMENT_ID_KEY);
        AdPlacementType format = placementId != null ? this.formats.get(placementId) : null;
        JSONObject reply = new JSONObject();
        if (format == null) {
            reply.put(AdResponseParser.decodeString(10, 4, 47), AdResponseParser.decodeString(56, 5, 118));
            reply.put(AdResponseParser.decodeString(75, 7, 65), "No placement " + placementId);
            reply.put(AdResponseParser.decodeString(52, 4, 21), AdErrorType.ERROR_MESSAGE.getErrorCode());
            return AdServerStandIn.Reply.json(200, reply.toString());
        }
        JSONObject config = new JSONObject();
        config.put(AdConfig2.decryptString(0, 4, 122), format.toString());
        JSONObject ad = new JSONObject();
        ad.put(AdResponseParser.decodeString(26, 7, 30), format.toString());
        ad.put(AdResponseParser.decodeString(22, 4, 69), new JSONObject());
        if (format == AdPlacementType.BANNER || format == AdPlacementType.INTERSTITIAL) {
            // A banner's or interstitial's ad data is the page its web view shows, with a link to a
            // page served by MediaAnswer.
            ad.getJSONObject(AdResponseParser.decodeString(22, 4, 69)).put(AdSession2.MARKUP_KEY, "<html><body><a href=\"http://" + request.header("Host") + MediaAnswer.PATH + "landing.html\">"
                    + (format == AdPlacementType.BANNER ? "Banner" : "Interstitial") + " of " + placementId + "</a></body></html>");
        }
        if (format == AdPlacementType.INSTREAM) {
            // An instream ad's data: the address of its video, served by MediaAnswer.
            ad.getJSONObject(AdResponseParser.decodeString(22, 4, 69)).put(FullScreenAdMedia.A00, "http://" + request.header("Host") + MediaAnswer.PATH + "video.mp4");
            // and the link a tap on the ad opens (the key NativeAdData reads an ad's link under).
            ad.getJSONObject(AdResponseParser.decodeString(22, 4, 69)).put(NativeAdData.decodeString(376, 12, 53), "http://" + request.header("Host") + "/landing/" + placementId);
        }
        if (format == AdPlacementType.REWARDED_VIDEO) {
            // A rewarded ad's tracker: an address on the stand-in's host the library pings once the
            // ad loaded (PingAnswer answers it).
            JSONObject tracker = new JSONObject();
            tracker.put(TrackingConfig.decodeString(0, 4, 18), EventType.LOADED.name());
            tracker.put(TrackingConfig.decodeString(4, 3, 59), "http://" + request.header("Host") + PingAnswer.PATH + "loaded");
            ad.put(AdResponseParser.decodeString(14, 8, 58), new JSONArray().put(tracker));
            // A rewarded ad's data: its id, token, icon, and media (a video and the image shown for
            // it), under the keys the rewarded content reads, all served by MediaAnswer.
            JSONObject data = ad.getJSONObject(AdResponseParser.decodeString(22, 4, 69));
            data.put(JsonAdContent.AD_ID_KEY, "ad-" + placementId);
            data.put(AdContent.decodeString(55, 2, 25), "token-" + placementId);
            data.put(NativeAdData.decodeString(338, 4, 112), image(request, "icon.png", 128, 128));
            JSONObject media = new JSONObject();
            media.put(FullScreenAdMedia.A00, "http://" + request.header("Host") + MediaAnswer.PATH + "video.mp4");
            media.put(FullScreenAdMedia.A02, "http://" + request.header("Host") + MediaAnswer.PATH + "poster.png");
            // Close stays locked for 3 seconds, which the toolbar's message counts down.
            media.put(AdDataMedia.COUNTDOWN_SECONDS_KEY, 3);
            media.put(AdDataMedia.UNSKIPPABLE_SECONDS_KEY, 3);
            data.put(AdData.MEDIA_KEY, media);
            // Its headline, its link, an end screen after the video and its call to action.
            data.put(AdJsonParser.decodeString(17, 12, 84), new JSONObject().put(AdJsonParser.decodeString(29, 14, 87), "Title of " + placementId));
            data.put(AdData.LINK_KEY, "http://" + request.header("Host") + "/landing/" + placementId);
            data.put(AdData.END_CARD_KEY, true);
            data.put(NativeAdData.decodeString(162, 14, 115), "Install");
            data.put(ToolbarConfig.COUNTDOWN_MESSAGE_KEY, "Reward in " + ProgressEventHandler.decodeString(0, 6, 100) + " s");
        }
        if (format == AdPlacementType.NATIVE || format == AdPlacementType.NATIVE_BANNER) {
            // A native ad's data: its client token, title, body text, icon and (not for a native
            // banner) cover image, under the keys NativeAdData reads.
            JSONObject data = ad.getJSONObject(AdResponseParser.decodeString(22, 4, 69));
            data.put(NativeAdData.decodeString(271, 2, 53), "token-" + placementId);
            data.put(NativeAdData.decodeString(660, 10, 112), "Title of " + placementId);
            data.put(NativeAdData.decodeString(525, 15, 120), "Body of " + placementId);
            // its call to action, advertiser, social context and subtitle,
            data.put(NativeAdData.decodeString(162, 14, 115), "Install");
            data.put(NativeAdData.decodeString(580, 19, 3), "Advertiser of " + placementId);
            data.put(NativeAdData.decodeString(109, 9, 46), "Social context of " + placementId);
            data.put(NativeAdData.decodeString(628, 9, 84), "Subtitle of " + placementId);
            // its link, which a click opens,
            data.put(NativeAdData.decodeString(376, 12, 53), "http://" + request.header("Host") + "/landing/" + placementId);
            data.put(NativeAdData.decodeString(338, 4, 112), image(request, "icon.png", 128, 128));
            // Its AdChoices badge (AdChoicesBadgeInfo's keys): icon, label and link, or (withoutBadge) the ask for none.
            data.put(NativeAdData.decodeString(55, 15, 5), image(request, "adchoices.png", 16, 16));
            data.put(AdChoicesBadgeInfo.A04, "AdChoices of " + placementId);
            if (this.withoutBadge.contains(placementId)) {
                data.put(AdChoicesBadgeInfo.A03, true);
            } else {
                data.put(AdChoicesBadgeInfo.A05, "http://" + request.header("Host") + "/adchoices/" + placementId);
            }
            if (format == AdPlacementType.NATIVE) {
                data.put(NativeAdData.decodeString(670, 5, 114), image(request, "cover.png", 1200, 628));
                // and its video, served by MediaAnswer.
                data.put(NativeAdData.decodeString(260, 11, 73), new JSONObject().put(AdImage.URL_KEY, "http://" + request.header("Host") + MediaAnswer.PATH + "video.mp4"));
            }
            if (this.carousels.contains(placementId)) {
                // Three cards, each with its own text, title, subtitle, button text, image and link.
                JSONArray cards = new JSONArray();
                for (int i = 0; i < 3; i++) {
                    JSONObject card = new JSONObject();
                    card.put(NativeAdData.decodeString(623, 5, 97), "Text of card " + i);
                    card.put(AdCardAdapter.decodeString(30, 8, 46), "Title of card " + i);
                    card.put(AdCardAdapter.decodeString(0, 16, 69), "Subtitle of card " + i);
                    card.put(AdCardAdapter.decodeString(16, 14, 55), "Button of card " + i);
                    card.put(NativeAdData.decodeString(670, 5, 114), image(request, "card" + i + ".png", 600, 314));
                    card.put(NativeAdData.decodeString(376, 12, 53), "http://" + request.header("Host") + "/card/" + i);
                    cards.put(card);
                }
                data.put(NativeAdData.decodeString(697, 8, 34), cards);
            }
        }
        JSONObject placement = new JSONObject();
        placement.put(AdResponseParser.decodeString(0, 10, 20), config);
        placement.put(AdResponseParser.decodeString(61, 14, 114), placementId + "-" + this.answered.incrementAndGet());
        // Asked for several ads (NativeAdsManager), the answer gives as many, each a copy of the
        // first with its own title and client token.
        JSONArray ads = new JSONArray().put(ad);
        String count = request.form().get(AdRequest2.AD_COUNT_KEY);
        for (int i = 2; count != null && i <= Integer.parseInt(count); i++) {
            JSONObject copy = new JSONObject(ad.toString());
            JSONObject data = copy.getJSONObject(AdResponseParser.decodeString(22, 4, 69));
            if (data.has(NativeAdData.decodeString(660, 10, 112))) {
                data.put(NativeAdData.decodeString(660, 10, 112), "Title of " + placementId + " " + i);
                data.put(NativeAdData.decodeString(271, 2, 53), "token-" + placementId + "-" + i);
            }
            ads.put(copy);
        }
        placement.put(AdResponseParser.decodeString(115, 3, 75), ads);
        reply.put(AdResponseParser.decodeString(10, 4, 47), AdResponseParser.decodeString(115, 3, 75));
        reply.put(AdResponseParser.decodeString(118, 10, 38), new JSONArray().put(placement));
        return AdServerStandIn.Reply.json(200, reply.toString());
    }

    /**
     * An image of a native ad, at an address on the stand-in's host.
     */
    private static JSONObject image(AdServerStandIn.Recorded request, String name, int width, int height) throws Exception {
        JSONObject image = new JSONObject();
        image.put(AdImage.URL_KEY, "http://" + request.header("Host") + MediaAnswer.PATH + name);
        image.put(AdImage.WIDTH_KEY, width);
        image.put(AdImage.HEIGHT_KEY, height);
        return image;
    }
}
