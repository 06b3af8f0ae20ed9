/*
 * Handles a deep-link click by trying, in order, to start an installed app described in the link's
 * query string, then to open a browser URL, and then records which outcome happened before
 * reporting. onExecute calls openDeepLink only when withLogging is set. openDeepLink runs
 * tryLaunchApps, which builds intents through parseAppSites, createAppIntent and
 * createComponentIntent, and falls back to tryOpenFallbackUri. Query parameter names, JSON keys
 * and intent strings come from decodeString slices of one static byte table, which the static
 * initializer fills before any method runs.
 */
package com.facebook.ads.redexgen.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppDeepLinkAction extends TrackedRequest {

  public static byte[] encodedStrings;

  static {
    initEncodedStrings();
  }

  public static final String TAG = AppDeepLinkAction.class.getSimpleName();

  /**
   * Caller-supplied map that openDeepLink and onExecute write the outcome flag into before passing
   * it to report, so it must accept put calls.
   */
  public final Map<String, String> extraData;
  public final Uri uri;

  public AppDeepLinkAction(
      AdContext adContext,
      AdConfig3 adConfig,
      String placementId,
      Uri uri,
      Map<String, String> extraData,
      ActivityLifecycleTimer activityLifecycleTimer,
      boolean shouldCache) {
    super(adContext, adConfig, placementId, activityLifecycleTimer, shouldCache);
    this.uri = uri;
    this.extraData = extraData;
  }

  private final Uri getRedirectUri() {
    // Uses this parameter as a complete URI when it is present. Only when it is missing or empty
    // is a second parameter put into a decoded format template, and if that one is absent too,
    // String.format inserts the text null.
    String redirectUri = uri.getQueryParameter(decodeString(173, 9, 103));

    if (!TextUtils.isEmpty(redirectUri)) {
      return Uri.parse(redirectUri);
    } else {
      String storeUrl = uri.getQueryParameter(decodeString(219, 8, 113));
      return Uri.parse(String.format(Locale.US, decodeString(197, 22, 52), storeUrl));
    }
  }

  private List<AppSiteData> parseAppSites() {
    String appsitesString = uri.getQueryParameter(decodeString(65, 12, 117));

    // Returns null when the parameter is absent, empty or equal to a decoded two-character value,
    // which buildAppIntents treats as no sites. Otherwise the result is a list, possibly empty.
    if (TextUtils.isEmpty(appsitesString) || decodeString(171, 2, 77).equals(appsitesString)) {
      return null;
    }

    List<AppSiteData> appSites = new ArrayList<>();
    try {
      // Only the JSONObject constructor here throws JSONException, because the opt calls return
      // null instead, so malformed input gives an empty list after the warning.
      JSONObject appsites = new JSONObject(appsitesString);
      JSONArray jsonAppSites = appsites.optJSONArray(decodeString(164, 7, 23));

      if (jsonAppSites != null) {
        for (int i = 0; i < jsonAppSites.length(); i++) {
          // optJSONObject gives null for a non-object element, and fromJson returns null for it,
          // so such entries are skipped and the rest keep array order.
          AppSiteData appSiteData = AppSiteData
              .fromJson(jsonAppSites.optJSONObject(i));

          if (appSiteData != null) {
            appSites.add(appSiteData);
          }
        }
      }

    } catch (JSONException exception) {
      Log.w(TAG, decodeString(138, 26, 38), exception);
    }

    return appSites;
  }

  private final List<Intent> buildAppIntents() {
    List<AppSiteData> appSites = parseAppSites();
    List<Intent> intents = new ArrayList<>();

    if (appSites != null) {
      for (AppSiteData appSite : appSites) {
        // The array order is kept, which is the order tryLaunchApps tries them in. Sites that
        // yield no usable intent are dropped.
        Intent intent = createAppIntent(appSite);
        if (intent != null) {
          intents.add(intent);
        }
      }
    }

    return intents;
  }

  private Intent createAppIntent(AppSiteData appSite) {
    Intent candidate = null;

    // With an empty package name or a package that is not installed, candidate stays null and null
    // is returned.
    if (!TextUtils.isEmpty(appSite.getPackageName()) && AppLinkUtil
        .isPackageInstalled(adContext, appSite.getPackageName())) {
      // A fallback URL that begins with either decoded prefix returns a plain action-plus-data
      // intent at once, with no resolve check.
      if (!TextUtils.isEmpty(appSite.getFallbackUrl())
          && (appSite.getFallbackUrl()
          .startsWith(decodeString(253, 4, 127))
          || appSite.getFallbackUrl().startsWith(decodeString(103, 10, 91)))) {
        return new Intent(decodeString(77, 26, 62), Uri.parse(appSite.getFallbackUrl()));
      }

      PackageManager pm = adContext.getPackageManager();
      // This becomes true when either a class name or a fallback URL is present. Only when both
      // are empty is the package's launch intent used, which PackageManager returns as null if the
      // package has no launch activity.
      boolean classExists = !TextUtils.isEmpty(appSite.getClassName());
      if (!classExists) {
        classExists = !TextUtils.isEmpty(appSite.getFallbackUrl());
      }

      if (!classExists) {
        candidate = pm.getLaunchIntentForPackage(appSite.getPackageName());
      } else {
        candidate = createComponentIntent(appSite);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(candidate,
            PackageManager.MATCH_DEFAULT_ONLY);

        // No class name was given, so the first resolved activity from the requested package is
        // pinned as the component. Matching activities from other packages are ignored.
        if (candidate.getComponent() == null) {
          Iterator iterator = resolveInfos.iterator();

          while (iterator.hasNext()) {
            ResolveInfo ref = (ResolveInfo) iterator.next();
            if (ref.activityInfo.packageName.equals(appSite.getPackageName())) {
              candidate
                  .setComponent(new ComponentName(ref.activityInfo.packageName, ref.activityInfo.name));
              break;
            }
          }
        }

        // An explicit component from a class name is kept only if the query also resolved at least
        // one activity.
        if (resolveInfos.isEmpty() || candidate.getComponent() == null) {
          return null;
        }
      }
    }

    return candidate;
  }

  private Intent createComponentIntent(AppSiteData appSite) {
    Intent intent = new Intent(decodeString(227, 26, 18));
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the activity starts in its own task.
    intent.addFlags(268435456);
    if (!TextUtils.isEmpty(appSite.getPackageName()) && !TextUtils
        .isEmpty(appSite.getClassName())) {
      intent.setComponent(new ComponentName(appSite.getPackageName(), appSite.getClassName()));
    }

    if (!TextUtils.isEmpty(appSite.getFallbackUrl())) {
      intent.setData(Uri.parse(appSite.getFallbackUrl()));
    }

    return intent;
  }

  private boolean tryLaunchApps() {
    List<Intent> appIntents = buildAppIntents();
    boolean result = false;

    if (appIntents == null) {
      return result;
    } else {
      // Stops at the first startActivity call that does not throw. An exception such as
      // ActivityNotFoundException only moves on to the next intent, and an empty list gives false.
      Iterator iterator = appIntents.iterator();

      while (iterator.hasNext()) {
        Intent intent = (Intent) iterator.next();

        try {
          adContext.startActivity(intent);
          result = true;
          break;
        } catch (Exception exception) {
          // Try the next app intent.
        }
      }

      return result;
    }
  }

  private boolean tryOpenFallbackUri() {
    BrowserLauncher launcher = new BrowserLauncher();

    boolean result;
    try {
      // getRedirectUri runs inside the try, so a bad URI and a failed open take the same path.
      BrowserLauncher.openUrl(launcher, adContext, getRedirectUri(), clientToken);
      result = true;
    } catch (Exception exception) {
      String message = decodeString(16, 27, 110) + uri.toString();

      // On failure, this third parameter is opened instead when it is non-empty, yet the method
      // still returns false. An exception from this second open is not caught here and reaches
      // openDeepLink.
      String fallbackUrl = uri.getQueryParameter(decodeString(43, 22, 24));
      if (fallbackUrl != null) {
        if (fallbackUrl.length() > 0) {
          BrowserLauncher.openUrl(launcher, adContext, Uri.parse(fallbackUrl), clientToken);
        }
      }

      result = false;
    }

    return result;
  }

  @Override
  @Nullable
  public final ActionResult openDeepLink() {
    ActionResult actionResult = null;
    // The outcome is recorded in the extra data under one of three keys.
    String outcomeKey = decodeString(182, 15, 10);
    // The default key stays both when an app was started and when tryOpenFallbackUri throws. Only
    // the throwing case also sets FAILURE, so null is returned unless that happens.
    boolean appLinks = tryLaunchApps();
    if (!appLinks) {
      try {
        if (tryOpenFallbackUri()) {
          outcomeKey = decodeString(0, 16, 117);
        } else {
          outcomeKey = decodeString(113, 25, 44);
        }
      } catch (Exception exception) {
        actionResult = ActionResult.FAILURE;
      }
    }
    // Only the key varies; the stored value is the string true in every case.
    extraData.put(outcomeKey, String.valueOf(true));
    return actionResult;
  }

  @Override
  public final void onExecute() {
    ActionResult actionResult = null;
    if (withLogging) {
      actionResult = openDeepLink();
    } else {
      // Nothing is opened here, yet the key recorded is the one openDeepLink uses when the browser
      // open succeeds.
      extraData.put(decodeString(0, 16, 117), String.valueOf(true));
    }
    report(extraData, actionResult);
  }

  // Decodes a slice of the encoded string table.
  public static String decodeString(int offset, int length, int key) {
    // Each byte drops by key + 124 and wraps into the byte range. With key 103 a stored byte b
    // becomes (byte)(b - 227), which equals b + 29 modulo 256. Bytes past the table's end are
    // zero-filled by copyOfRange before the shift, and the text uses the platform default charset.
    byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) (bytes[i] - key - 124);
    }
    return new String(bytes);
  }

  public static void initEncodedStrings() {
    encodedStrings = new byte[] {96, 97, 86, 95, 86, 85, 80, 100, 101, 96, 99, 86, 80, 102, 99, 93, 48, 75, 83, 86, 79, 78, 10,
        94, 89, 10, 89, 90, 79, 88, 10, 87, 75, 92, 85, 79, 94, 10, 95, 92, 86, 36, 10, 7, 8, 3, 6, -7, -13, 9,
        6, 0, -13, 11, -7, -10, -13, -6, -11, 0, 0, -10, -11, -9, -1, 82, 97, 97, 100, 90, 101, 86, 80, 85, 82,
        101, 82, 27, 40, 30, 44, 41, 35, 30, -24, 35, 40, 46, 31, 40, 46, -24, 27, 29, 46, 35, 41, 40, -24, -3,
        -5, 6, 6, 75, 60, 67, 71, 73, 70, 68, 71, 75, 17, 23, 24, 13, 22, 13, 12, 7, 27, 28, 23, 26, 13, 7, 14,
        9, 20, 20, 10, 9, 11, 19, 7, 29, 26, 20, -25, 20, 20, 17, 20, -62, 18, 3, 20, 21, 11, 16, 9, -62, 3, 18,
        18, 21, 11, 22, 7, 1, 6, 3, 22, 3, -12, 1, -9, 5, 2, -4, -9, 36, 38, 86, 87, 82, 85, 72, 66, 88, 85, 79,
        -11, -10, -21, -12, -21, -22, -27, -22, -21, -21, -10, -14, -17, -12, -15, 29, 17, 34, 27, 21, 36, -22,
        -33, -33, 20, 21, 36, 17, 25, 28, 35, -17, 25, 20, -19, -43, 35, 96, 97, 92, 95, 82, 76, 86, 81, -17,
        -4, -14, 0, -3, -9, -14, -68, -9, -4, 2, -13, -4, 2, -68, -17, -15, 2, -9, -3, -4, -68, -28, -41, -45,
        -27, 111, 96, 103, 53};
  }
}
