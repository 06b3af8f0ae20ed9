/*
 * Holds one native ad parsed from a JSON payload and reports its lifecycle events. loadAd stores
 * the context, listeners and session, then parseAdData fills the fields, the adFields text map and
 * the images, and builds a child NativeAdData wrapped in an AdViewCore for each carousel card.
 * Most content getters return null, or DEFAULT, until both dataLoaded and validBanner are true,
 * and several of them call reportAdLoaded, which notifies the event listener only once.
 * fireImpressionBeacon and fireTrackingRequest send impression and click data through
 * eventListener, adding index and total count for carousel cards. All JSON keys, map keys and log
 * texts come from decodeString over the static byte table.
 */
package com.facebook.ads.redexgen.core;

import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.JsonMapUtils;
import com.facebook.ads.redexgen.X.AdChoicesBadgeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdData implements PackageRequirement, AdAdapter {
  /**
   * Filled by the static initializer before any decodeString call; every offset passed to
   * decodeString indexes into this table.
   */
  public static byte[] stringBytes;

  public static void initStringTable() {
    stringBytes = new byte[] {
        -61, -60, -59, -56, -51, -56, -45, -56, -50, -51, 26, 21, 8, 23, 26, 15,
        22, 27, 6, 19, 22, 14, 6, 11, 12, 19, 8, 32, 6, 26, 12, 10, 22, 21, 11,
        -58, -56, -59, -61, -59, -54, -69, -70, -75, -54, -56, -73, -60,
        -55, -62, -73, -54, -65, -59, -60, -84, -81, -86, -82, -77, -70, -76,
        -82, -80, -66, -86, -76, -82, -70, -71, -25, -27, -41, -42, -47, -28,
        -41, -30, -31, -28, -26, -47, -25, -28, -34, -35, -33, -52, -34, -45,
        -34, -42, -49, -26, -29, -24, -27, -39, -34, -33, -19, -35, -20,
        -29, -22, -18, -29, -23, -24, -22, -35, -40, -39, -29, -45, -31, -28,
        -40, 45, 41, 29, 35, 27, 38, 25, 29, 41, 40, 46, 31, 50, 46, 23, 48,
        35, 36, 46, 39, -30, 54, 49, -30, 50, 35, 52, 53, 39, -30,
        37, 35, 52, 49, 55, 53, 39, 46, -30, 38, 35, 54, 35, -16, 28, 26,
        37, 37, 24, 45, 40, 24, 26, 28, 45, 34, 40, 39, -77, -32, -32, -35,
        -32, -114, -45, -26, -45, -47, -29, -30, -41, -36, -43, -114, -49,
        -47, -30, -41, -35, -36, 11, 16, 24, 3, 14, 11, 6, 3, 22, 11, 17,
        16, 1, 4, 7, 10, 3, 24, 11, 17, 20, -69, -34, -67, -30, -23,
        -29, -35, -33, -19, -47, -50, -31, -50, -72, -59, -70, -49, -3, -5,
        12, -2, 3, 8, -2, -18, -17, -2, -17, -19, -2, -13, -7, -8, -23,
        -3, -2, -4, -13, -8, -15, -3, 2, 3, -16, 1, -18, 1, -16, 3, -8,
        -3, -10, -34, -17, 3, -12, 8, 6, -8, -14, 7, 5, -12, 1, 6, -1,
        -12, 7, -4, 2, 1, -15, -18, -19, -20, -15, -19, -16, -29, -30,
        -35, -14, -16, -33, -20, -15, -22, -33, -14, -25, -19, -20, -70, -35,
        -38, -23, -19, -34, -21, -103, -38, -27, -21, -34, -38, -35, -14,
        -103, -27, -24, -38, -35, -34, -35, -103, -35, -38, -19, -38, 31, 25,
        37, 36, -64, -69, -82, -67, -64, -75, -68, -63, 15, 2, -2, 16, -6,
        -5, 2, 5, 2, 13, 18, -8, -4, 1, -2, -4, 4, -8, 2, 7, 13, -2, 11,
        15, -6, 5, -31, -35, -36, -33, -38, -34, -22, -24, -24, -36, -23,
        -33, -31, 2, -77, -39, -4, -1, -1, -47, -34, -49, -36, -33, -41,
        -33, -49, -28, -23, -32, -43, 43, 30, 26, 44, 22, 23, 30, 33, 30, 41,
        46, 20, 24, 29, 26, 24, 32, 20, 30, 35, 30, 41, 30, 22, 33,
        20, 25, 26, 33, 22, 46, -40, -37, -42, -21, -23, -40, -27, -22,
        -29, -40, -21, -32, -26, -27, -66, -25, -28, -34, -26, -101, -29,
        -36, -21, -21, -32, -23, -32, -33, -101, -22, -23, -101, -25, -22,
        -34, -26, -18, -34, -19, -32, -32, -23, -101, -36, -33, -53, -57,
        -68, -44, -70, -49, -51, -68, -55, -50, -57, -68, -49, -60, -54, -55,
        -34, -25, -38, -37, -27, -34, -40, -20, -25, -38, -23,
        -20, -31, -24, -19, -40, -27, -24, -32, -59, -61, -44, -58, -59,
        -48, -42, 31, 34, 52, 35, 48, 50, 39, 49, 35, 48, 29, 44, 31, 43,
        35, -20, -11, -24, -23, -13, -20, -26, -3, -16, -20, -2, -26, -13,
        -10, -18, -51, -56, -69, -54, -51, -62, -55, -50, -71, -67, -55, -57,
        -54, -52, -65, -51, -51, -71, -53, -49, -69, -58, -61, -50, -45, -86,
        -83, -88, -84, -79, -72, -78, -84, -82, -68, -88, -75, -78, -73, -76,
        -88, -66, -69, -75, -69, -72, -76, -73, -65, -68, -63, -72, 4, -9,
        -13, 5, -15, 26, 23, 17, 25, -50, 26, 29, 21, 21, 19, 18, 27, 16, 27,
        19, 12, 16, 3, -2, -1, 9, -7, 15, 12, 6, -101, -49, -66, -61, -65,
        -56, -67, -65, 122, -88, -65, -50, -47, -55, -52, -59, 122, -90, -55,
        -69, -66, -65, -66, 40, 27, 39, 43, 27, 41, 42, 21, 31, 26, 33,
        37, 25, 31, 29, 12, -1, -6, -5, 5, -11, -9, 11, 10, 5, 6, 2, -9, 15,
        -11, -5, 4, -9, -8, 2, -5, -6, -53, -55, -38, -41, -35, -37, -51, -44,
    };
  }

  static {
    // Runs when the class loads, so the table exists before any instance parses JSON or logs.
    initStringTable();
  }

  // Each byte is shifted back by the key plus 70.
  public static String decodeString(int offset, int limit, int decodeKey) {
    // copyOfRange returns a fresh array, so decoding in place never alters the shared table, and
    // repeated calls with the same arguments give the same text.
    byte[] output = Arrays.copyOfRange(stringBytes, offset, offset + limit);
    byte[] bytes = output;
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) (bytes[i] - decodeKey - 70);
    }
    // The shifted bytes become text through the platform default charset.
    return new String(bytes);
  }

  public static final String logTag = NativeAdData.class.getSimpleName();
  /**
   * Text fields keyed by JSON key name; parseAdData stores every key from its fixed list, and the
   * call-to-action key only when it has a value.
   */
  public HashMap<String, String> adFields = new HashMap<>();
  public AdContext adContext;
  public AdImage adChoicesIcon;
  public AdChoicesBadgeInfo adChoices;
  @Nullable
  public AdConfig3 eventListener;
  public String adUnitId;
  public String adTitle;
  public int priority;
  public int totalCount;
  /**
   * Stays -1 for a top-level ad; initAsCarouselItem sets the card's position, starting at 0.
   */
  public int index = -1;
  public Collection<String> requiredPackages;
  public List<AdViewCore> carouselCards;
  public ResultType adCategory;
  public String advertiserName;
  public String headline;
  public String subtitle;
  public String socialContext;
  public int viewabilityPercent;
  public int delaySeconds;
  /**
   * Replaced in loadAd by the loader config's buffer size, or set again to 200 when no config is
   * given.
   */
  public int imageSize = 200;
  public int minViewTime;
  public int impressionDelay;
  public AdImage iconImage;
  public AdImage coverImage;
  public Uri landingUri;
  public VideoInfo videoInfo;
  public AdSession adSession;
  public PlaybackState adVisibility;
  /**
   * True only for carousel cards; it changes which text field validation needs and adds index and
   * count to tracking data.
   */
  public boolean hasIndex;
  /**
   * Set at the end of a successful parse; parseAdData refuses to run a second time once it is
   * true.
   */
  public boolean dataLoaded;
  /**
   * Makes fireImpressionBeacon a one-shot per instance.
   */
  public boolean beaconFired;
  public boolean validBanner;
  /**
   * Makes reportAdLoaded notify the listener at most once, even when no listener was set at the
   * time.
   */
  public boolean loadWarned;
  public RewardedEventListener adListener;
  public boolean allowsVideoDownload;
  public boolean showsCta;

  /**
   * Static accessors that read the listener and ad unit id from a given instance.
   */
  public static AdConfig3 getEventListener(NativeAdData adData) {
    return adData.eventListener;
  }

  public static String getAdUnitId(NativeAdData adData) {
    return adData.adUnitId;
  }

  /**
   * Sets up a child built for one carousel card; hasIndex must be set before parseAdData so that
   * its validation uses the card rules.
   */
  private void initAsCarouselItem(AdContext context,
                                 JSONObject data,
                                 AdConfig3 eventListener,
                                 String adUnitId,
                                 int index,
                                 int totalCount) {
    this.hasIndex = true;
    this.adContext = context;
    this.eventListener = eventListener;
    this.index = index;
    this.totalCount = totalCount;
    parseAdData(data, adUnitId);
  }

  /**
   * Fills every content field from the ad JSON in one pass. A null object returns early and leaves
   * dataLoaded false, so every gated getter keeps returning null.
   */
  private void parseAdData(@Nullable JSONObject data, String adUnitId) {
    if (this.dataLoaded) {
      throw new IllegalStateException(decodeString(311, 27, 51));
    }
    if (data == null) {
      return;
    }
    TestModeLogger.logTestWarning(this.adContext, decodeString(637, 23, 20));
    this.adUnitId = adUnitId;
    // optString and optInt fall back to an empty string or the given default when a key is
    // missing, so absent fields never throw here.
    this.adTitle = data.optString(decodeString(660, 10, 112));
    this.priority = data.optInt(decodeString(395, 12, 42), 0);
    String str = JsonMapUtils.A02(data, decodeString(376, 12, 53));
    // An empty or missing link leaves landingUri null, which makes hasLandingUri false.
    this.landingUri = TextUtils.isEmpty(str) ? null : Uri.parse(str);
    for (String key :
        new String[] {
            decodeString(525, 15, 120),
            decodeString(623, 5, 97),
            decodeString(85, 8, 36),
            decodeString(599, 8, 13),
            decodeString(232, 4, 16),
            decodeString(118, 14, 116),
            decodeString(93, 16, 52),
            decodeString(290, 21, 56),
            decodeString(438, 14, 49),
            decodeString(35, 20, 16),
            decodeString(483, 16, 21),
            decodeString(273, 17, 77)}) {
      this.adFields.put(key, JsonMapUtils.A02(data, key));
    }
    // Stored only when non-empty, so a missing call to action leaves no entry under that key
    // rather than an empty one.
    String callToAction =
        JsonMapUtils.A02(data, decodeString(162, 14, 115));
    if (!TextUtils.isEmpty(callToAction)) {
      this.adFields.put(decodeString(162, 14, 115), callToAction);
    }
    this.iconImage = AdImage.fromJson(data.optJSONObject(decodeString(338, 4, 112)));
    this.coverImage = AdImage.fromJson(data.optJSONObject(decodeString(670, 5, 114)));
    this.videoInfo = VideoInfo.fromJson(data.optJSONObject(decodeString(260, 11, 73)));
    this.headline = JsonMapUtils.A02(data, decodeString(70, 15, 44));
    this.allowsVideoDownload =
        data.optBoolean(decodeString(540, 15, 65));
    this.showsCta = data.optBoolean(decodeString(499, 19, 51));
    // Defaults to 4 seconds; scheduleDelayedImpression turns this into 4 * 1000 = 4000 ms.
    this.delaySeconds = data.optInt(decodeString(10, 25, 97), 4);
    this.viewabilityPercent = data.optInt(decodeString(555, 25, 20), 0);
    this.minViewTime = data.optInt(decodeString(407, 31, 111), 0);
    // Defaults to 1000 when the key is absent.
    this.impressionDelay = data.optInt(decodeString(350, 26, 83), 1000);
    JSONObject adChoicesIconObject = data.optJSONObject(decodeString(55, 15, 5));
    if (adChoicesIconObject != null) {
      this.adChoicesIcon = AdImage.fromJson(adChoicesIconObject);
    }
    this.adChoices = AdChoicesBadgeInfo.A06(data);
    this.advertiserName = JsonMapUtils.A02(data, decodeString(580, 19, 3));
    this.adCategory = ResultType.fromString(data.optString(decodeString(198, 21, 92)));
    // A missing key yields an empty string, which JSONArray rejects; the exception is printed and
    // a null array is handed to AppLinkUtil.toStringSet.
    JSONArray packageArray = null;
    try {
      packageArray = new JSONArray(data.optString(decodeString(243, 17, 68)));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    this.requiredPackages = AppLinkUtil.toStringSet(packageArray);
    this.subtitle = JsonMapUtils.A02(data, decodeString(628, 9, 84));
    this.socialContext =
        JsonMapUtils.A02(data, decodeString(109, 9, 46));
    // Three outcomes: key absent gives DEFAULT, true gives ENABLED, false gives DISABLED.
    if (!data.has(decodeString(675, 22, 80))) {
      this.adVisibility = PlaybackState.DEFAULT;
    } else {
      this.adVisibility =
          data.optBoolean(decodeString(675, 22, 80))
              ? PlaybackState.ENABLED
              : PlaybackState.DISABLED;
    }
    try {
      JSONArray cardsArray = data.optJSONArray(decodeString(697, 8, 34));
      // An empty or missing cards array leaves carouselCards null rather than an empty list.
      if (cardsArray != null && cardsArray.length() > 0) {
        final int totalCount = cardsArray.length();
        final List<AdViewCore> list = new ArrayList<>(totalCount);
        for (int i = 0; i < totalCount; i++) {
          // Each child shares this ad's context, listener and ad unit id; with 3 cards the
          // children get indexes 0, 1 and 2, each with a total count of 3.
          NativeAdData nativeAdData = new NativeAdData();
          nativeAdData.initAsCarouselItem(
              this.adContext,
              cardsArray.getJSONObject(i),
              this.eventListener,
              adUnitId,
              i,
              totalCount);
          list.add(new AdViewCore(this.adContext, nativeAdData, null, this.adSession));
        }
        // Assigned only after the loop finishes, so a JSONException on any card leaves
        // carouselCards null instead of a partial list.
        this.carouselCards = list;
      }
    } catch (JSONException e) {
        Log.e(logTag, decodeString(132, 30, 124), e);
    }
    // dataLoaded is set before validation, so an ad that fails isNativeBannerType is marked loaded
    // but still reports isDataLoaded false.
    this.dataLoaded = true;
    this.validBanner = isNativeBannerType();
  }

  /**
   * Posts DelayedImpressionRunnable after delaySeconds, with only the two keys kept by
   * copyTrackingParams from the raw params. new Handler() binds to the calling thread's Looper;
   * any exception while scheduling is swallowed, so the caller still marks the beacon fired.
   */
  private void scheduleDelayedImpression(Map<String, String> requestParams,
                                         Map<String, String> trackingInfo) {
    try {
      final Map<String, String> copiedParams = this.copyTrackingParams(requestParams);
      new Handler()
          .postDelayed(
              new DelayedImpressionRunnable(
                  this,
                  trackingInfo,
                  copiedParams),  this.delaySeconds * 1000);
    } catch (Exception e) {
    }
  }

  public final int getPriority() {
    return this.priority;
  }

  public final int getTotalCount() {
    return this.totalCount;
  }

  public final int getIndex() {
    return this.index;
  }

  public final int getViewabilityPercent() {
    // Values outside 0 to 100 read as 0, so 150 gives 0 while 50 gives 50.
    if (this.viewabilityPercent < 0 || this.viewabilityPercent > 100) {
      return 0;
    }
    return this.viewabilityPercent;
  }

  public final int getImageSize() {
    return this.imageSize;
  }

  public final int getMinViewTime() {
    return minViewTime;
  }

  public final int getImpressionDelay() {
    return impressionDelay;
  }

  public final AdImage getAdChoicesIcon() {
    return isDataLoaded() ? this.adChoicesIcon : null;
  }

  public final AdImage getCoverImage() {
    return isDataLoaded() ? this.coverImage : null;
  }

  public final AdImage getIconImage() {
    return isDataLoaded() ? this.iconImage : null;
  }

  /**
   * Counts as an access to the ad content, so it triggers the one-time reportAdLoaded.
   */
  public final VideoInfo getVideoInfo() {
    if (!isDataLoaded()) {
      return null;
    }
    reportAdLoaded();
    return this.videoInfo;
  }

  /**
   * The address of the ad's video, null when it has none. Unlike getVideoInfo, reading it (to
   * cache the video) is no access to the ad's content.
   */
  @Nullable
  public final String getVideoUrl() {
    if (!isDataLoaded() || this.videoInfo == null) {
      return null;
    }
    // optString with a null fallback returns null when the video object has no URL entry.
    return this.videoInfo.data.optString(AdImage.URL_KEY, null);
  }

  public final PlaybackState getAdVisibility() {
    return isDataLoaded() ? this.adVisibility : PlaybackState.DEFAULT;
  }

  public final String getHeadline() {
    if (!isDataLoaded()) {
      return null;
    }
    reportAdLoaded();
    // Reads the same field the parse loop stored under this key, not the headline field, and
    // passes it through MessageTruncator.truncateMessage.
    return MessageTruncator.truncateMessage(this.adFields.get(decodeString(232, 4, 16)));
  }

  /**
   * Sends the headline field, not the adFields entry, to onContentAccessed on the first content
   * read; loadWarned is set even without a listener, so one attached later never gets this call.
   */
  private void reportAdLoaded() {
    if (this.loadWarned) {
      return;
    }
    if (eventListener != null) {
      eventListener.onContentAccessed(this.headline);
    }
    this.loadWarned = true;
  }

  public final String getAdvertiserName() {
    return isDataLoaded() ? this.advertiserName : null;
  }

  public final String getConstantText() {
    // Returns a fixed text from the string table rather than anything parsed from the ad.
    return isDataLoaded() ? decodeString(219, 9, 52) : null;
  }

  /**
   * Not gated by isDataLoaded, so it returns the parsed title even when validation failed.
   */
  public final String getAdTitle() {
    return this.adTitle;
  }

  public final String getSocialContext() {
    return isDataLoaded() ? this.socialContext : null;
  }

  public final String getSubtitle() {
    return isDataLoaded() ? this.subtitle : null;
  }

  @Nullable
  public final String getAdField(String field) {
    if (!isDataLoaded()) {
      return null;
    }
    // Any field read counts as a content access, even for a key that has no entry.
    reportAdLoaded();
    return this.adFields.get(field);
  }

  public final List<AdViewCore> getCarouselCards() {
    return isDataLoaded() ? this.carouselCards : null;
  }

  /**
   * Iterates the cards whether or not validation passed; with no carousel it does nothing.
   */
  public final void unregisterViews() {
    if (this.carouselCards == null || this.carouselCards.isEmpty()) {
        return;
    }
    for (AdViewCore carouselCard : this.carouselCards) {
      carouselCard.unregisterView();
    }
  }

  @Override
  public final void onDestroy() {
  }

  public final void setAdListener(RewardedEventListener listener) {
    this.adListener = listener;
  }

  /**
   * Entry point for a load: the listeners and session must be stored before parseAdData, since
   * carousel children copy the context, listener and session from this instance while parsing.
   */
  public final void loadAd(AdContext context,
                           RewardedEventListener adListener,
                           AdConfig3 eventListener,
                           Map<String, Object> dataModel,
                           AdSession adSession) {
    final int bufferSize;
    this.adContext = context;
    this.adListener = adListener;
    this.eventListener = eventListener;
    this.adSession = adSession;
    // The ad JSON and optional loader config are both looked up in dataModel under keys from the
    // string table; the ad unit id is then read from the JSON itself.
    JSONObject obj = (JSONObject) dataModel.get(decodeString(228, 4, 39));
    AdConfig2 loaderConfig = (AdConfig2) dataModel.get(decodeString(0, 10, 25));
    if (loaderConfig != null) {
      bufferSize = loaderConfig.getBufferSize();
    } else {
      bufferSize = 200;
    }
    this.imageSize = bufferSize;
    parseAdData(obj, JsonMapUtils.A02(obj, decodeString(271, 2, 53)));
    // When AppLinkUtil.checkRequirement returns true, the failure is logged, the load ends as a
    // NO_FILL error, and onAdLoaded is not called.
    if (AppLinkUtil.checkRequirement(context, this, eventListener)) {
      context.getEventLogger().onPackageRequirementFailed();
      adListener.onAdError(
          this,
          new AdError2(
              AdErrorType.NO_FILL, decodeString(388, 7, 77)));
      return;
    }
    if (adListener != null) {
      adListener.onAdLoaded(this);
    }
  }

  /**
   * Keeps only two entries, copied whenever the key is present, even if its value is null; every
   * other parameter is dropped.
   */
  private Map<String, String> copyTrackingParams(Map<String, String> params) {
    Map<String, String> copied = new HashMap<>();
    if (params.containsKey(decodeString(607, 4, 72))) {
      copied.put(decodeString(607, 4, 72), params.get(decodeString(607, 4, 72)));
    }
    if (params.containsKey(decodeString(342, 8, 7))) {
      copied.put(decodeString(342, 8, 7), params.get(decodeString(342, 8, 7)));
    }
    return copied;
  }

  /**
   * Click path: does nothing until the data is valid, copies the caller's map so it is not
   * modified, tags carousel clicks with index and count, then resolves and runs the landing
   * action.
   */
  public final void fireTrackingRequest(Map<String, String> trackingParams) {
    if (!isDataLoaded()) {
      return;
    }
    // When the invalid-click check is enabled and KeyguardUtils flags the parameters, the click is
    // logged and dropped before onAdClick fires.
    if (ViewUtils.isInvalidClickCheckEnabled(this.adContext)
        && KeyguardUtils.isFlaggedMatch(trackingParams)) {
      Log.e(logTag, decodeString(452, 31, 53));
      return;
    }
    Map<String, String> trackingParams2 = new HashMap<>();
    if (trackingParams != null) {
      trackingParams2.putAll(trackingParams);
    }
    TestModeLogger.logTestWarning(this.adContext, decodeString(611, 12, 104));
    if (adListener != null) {
      adListener.onAdClick(this);
    }
    if (this.hasIndex) {
      trackingParams2.put(decodeString(236, 7, 84), String.valueOf(this.index));
      trackingParams2.put(decodeString(518, 7, 28), String.valueOf(this.totalCount));
    }
    BaseAction action =
        UriRouter.resolve(
            this.adContext,
            this.eventListener,
            this.adUnitId,
            this.landingUri,
            trackingParams2);
    // A null action means nothing is opened; an exception while executing is logged, not rethrown.
    if (action != null) {
      try {
        action.execute();
      } catch (Exception e) {
        Log.e(logTag, decodeString(176, 22, 40), e);
      }
    }
  }

  @Override
  public AdPlacementType getAdType() {
    return AdPlacementType.NATIVE;
  }

  public final boolean canLoadAd() {
    return true;
  }

  public final boolean hasLandingUri() {
    return isDataLoaded() && this.landingUri != null;
  }

  /**
   * Both flags are needed: dataLoaded alone means parsing ran, validBanner means the required text
   * and images were found.
   */
  public final boolean isDataLoaded() {
    return this.dataLoaded && this.validBanner;
  }

  public final boolean hasIndexValue() {
    return this.hasIndex;
  }

  /**
   * Both of these need ViewUtils.isDelayedImpressionEnabled, valid data and the matching flag
   * parsed from the ad JSON.
   */
  public final boolean shouldShowVideo() {
    return ViewUtils.isDelayedImpressionEnabled(this.adContext)
        && isDataLoaded() && this.allowsVideoDownload;
  }

  public final boolean shouldShowCta() {
    return ViewUtils.isDelayedImpressionEnabled(this.adContext)
        && isDataLoaded() && this.showsCta;
  }

  @Override
  public final String getAdUnitIdValue() {
    return this.adUnitId;
  }

  @Override
  public final Collection<String> getPackageNames() {
    return this.requiredPackages;
  }

  @Override
  public final ResultType getResultType() {
    return this.adCategory;
  }

  // Needs the text field for its kind of item, an icon unless it is a carousel card,
  // and a cover image unless the placement is a native banner.
  private boolean isNativeBannerType() {
    // With hasIndex true, a card with text and a cover image passes even without an icon.
    boolean hasText = this.hasIndex
        ? !TextUtils.isEmpty(this.adFields.get(decodeString(623, 5, 97)))
        : !TextUtils.isEmpty(this.adFields.get(decodeString(525, 15, 120)));
    return hasText
        && (this.iconImage != null || this.hasIndex)
        && (this.coverImage != null || getAdType() == AdPlacementType.NATIVE_BANNER);
  }

  /**
   * Impression path: runs at most once and only after validation. The listener hears
   * onLoggingImpression before the beacon is sent; carousel cards add index and count to the data.
   */
  public final void fireImpressionBeacon(Map<String, String> extraData) {
    if (!isDataLoaded()) {
      return;
    }
    if (this.beaconFired) {
      return;
    }
    if (this.adListener != null) {
      this.adListener.onLoggingImpression(this);
    }
    Map<String, String> combinedData = new HashMap<>();
    if (extraData != null) {
      combinedData.putAll(extraData);
    }
    if (this.hasIndex) {
      combinedData.put(decodeString(236, 7, 84), String.valueOf(this.index));
      combinedData.put(decodeString(518, 7, 28), String.valueOf(this.totalCount));
    }
    // Skipped when the ad unit id is empty or there is no event listener; logAdShown fires only
    // for the top-level ad, not for each carousel card.
    if (!TextUtils.isEmpty(getAdUnitIdValue()) && this.eventListener != null) {
      if (!this.hasIndex) {
        this.adContext.getEventLogger().logAdShown();
      }
      this.eventListener.logImpression(getAdUnitIdValue(), combinedData);
    }
    // With neither video nor call-to-action shown, the beacon is marked fired without scheduling
    // the delayed impression.
    if (!shouldShowVideo() && !shouldShowCta()) {
      this.beaconFired = true;
      return;
    }
    // Receives the caller's raw extras, from which the two kept keys are copied, and the combined
    // data with index and count.
    scheduleDelayedImpression(extraData, combinedData);
    this.beaconFired = true;
  }

  /**
   * These three reporting methods skip the validation check and do nothing without an event
   * listener.
   */
  public final void reportAdShown(Map<String, String> data) {
    if (this.eventListener != null) {
      this.eventListener.logAdShown(this.adUnitId, data);
    }
  }

  public final void reportAdEvent(Map<String, String> data) {
      if (this.eventListener != null) {
          this.eventListener.logAdEvent(this.adUnitId, data);
      }
  }

  public final void onAdClicked(Map<String, String> requestParams) {
    if (this.eventListener != null) {
      this.eventListener.logUserAction(this.adUnitId, requestParams);
    }
  }
}
