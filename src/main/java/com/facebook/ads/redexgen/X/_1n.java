/*
 * Loads an interstitial ad through a _2v helper and later shows it by starting an ad activity with
 * an intent that carries the ad's settings. A0B must run first: it stores the listener, context
 * and payload fields and starts loading. _2v calls back into A8P or A8O. A8P sets the loaded flag
 * that A0C checks before it builds and sends the intent. The random id A0A ties the intent, the
 * reward ping and the _28 helper to this one instance.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.LogLevel;
import com.facebook.ads.redexgen.core.AdContext;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.RewardData;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.util.activity.AdActivityIntent;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;

public final class _1n implements _1G, _1m {
  /**
   * This per-instance id is sent with the intent and shared with RewardServerPing and _28 so they refer to this
   * ad.
   */
  public final String A0A = UUID.randomUUID().toString();
  public AdContext A05;
  /**
   * Starts false and is set only through A8P, so A0C refuses to show until loading has succeeded.
   */
  public boolean A09;
  public _27 A02;
  public _28 A03;
  /**
   * Created in A07; the delegating getters below assume A0B has already run.
   */
  public _2v A04;
  public String A06;
  /**
   * Only put on the intent when non-null.
   */
  @Nullable
  public String A07;
  /**
   * Raw payload value; A06 holds the text before its first separator.
   */
  public String A08;
  public long A00;
  public RewardData A01;
  /**
   * Filled by the static initializer, so it is ready before any A03 call.
   */
  public static byte[] A0B;

  private void A04() {
    this.A09 = true;
  }

  /**
   * Attaches the reward data and a ping built from that data, this instance's id and the placement
   * id.
   */
  private void A06(Intent intent) {
    this.A04.A0F(intent, this.A01, RewardServerPing
        .A03(this.A01,
            this.A0A,
            this.A06));
  }

  /**
   * Passes this object as the callback, so load results come back through A8P or A8O.
   */
  private final void A07(AdContext context,
                         _27 interstitialListener,
                         Map<String, Object> payload,
                         EnumSet<CacheFlag> cacheFlags,
                         @Nullable String inlineAdResponse) {
    this.A04 = new _2v(
        context,
        payload,
        this,
        inlineAdResponse);
    this.A04.A0G(context, cacheFlags);
  }

  // Picks the screen orientation requested for the ad activity from the
  // ad's orientation setting and the current display rotation.
  private int A00() {
    int rotation;

    WindowManager windowManager =
        (WindowManager) this.A05.getSystemService(
            A03(49, 6, 104));
    int rotationVal = windowManager.getDefaultDisplay().getRotation();
    SU inOre = A02();

    // Display rotations 2 and 3 are 180 and 270 degrees. For example, SU.A03 with rotation 3 gives
    // 8 and with rotation 1 gives 0, while the other branch gives 9 for rotation 2 and 1 for any
    // other.
    if (inOre == SU.A05) {
      rotation = -1;
    } else if (inOre == SU.A03) {
      switch (rotationVal) {
        case 2:
        case 3:
          rotation = 8;
          break;
        default:
          rotation = 0;
          break;
      }
    } else {
      switch (rotationVal) {
        case 2:
          rotation = 9;
          break;
        default:
          rotation = 1;
          break;
      }
    }

    return rotation;
  }

  /**
   * Reports one event per known state; a state that matches no branch reports nothing.
   */
  private void A08(Z9 newState) {
    if (newState.equals(Z9.A06)) {
      this.A05.A0A().
          ACa(_0y.A03);
    } else if (newState.equals(Z9.A07)) {
      this.A05.A0A().
          ACa(_0y.A06);
    } else if (newState.equals(Z9.A09)) {
      this.A05.A0A().
          ACa(_0y.A08);
    } else if (newState.equals(Z9.A08)) {
      this.A05.A0A().
          ACa(_0y.A07);
    } else if (newState.equals(Z9.A03)) {
      // For this state the event depends on a flag kept by _2v.
      if (this.A04.A0H()) {
        this.A05.A0A().
            ACa(_0y.A05);
      } else {
        this.A05.A0A().
            ACa(_0y.A04);
      }
    }
  }

  private final Z9 A01() {
    return this.A04.A0A();
  }

  private SU A02() {
    return this.A04.A0B();
  }

  public final double A09() {
    return this.A04.A09();
  }

  public final String A0A() {
    return this.A04.A0C();
  }

  /**
   * Stores everything A0C later puts on the intent, then starts loading; call it before any getter
   * or A0C.
   */
  public final void A0B(AdContext context,
                        _27 interstitialListener,
                        Map<String, Object> payload,
                        EnumSet<CacheFlag> cacheFlags,
                        @Nullable String inlineAdResponse,
                        @Nullable String extraData,
                        @Nullable RewardData rewardData) {
    this.A05 = context;
    this.A02 = interstitialListener;
    this.A08 = (String) payload.get(A03(25, 11, 28));

    // When the payload has no value, a fixed fallback is used instead of splitting.
    String placementId = this.A08 != null ?
        this.A08.split(A03(55, 1, 77))[0] :
        A03(157, 0, 78);

    this.A06 = placementId;
    // The payload must contain this key, because a missing value cannot be unboxed to long.
    this.A00 = (Long) payload.get(A03(189, 11, 77));
    this.A07 = extraData;
    this.A01 = rewardData;

    A07(
        context,
        interstitialListener,
        payload,
        cacheFlags,
        inlineAdResponse);
  }

  /**
   * Returns false and, if a listener exists, reports SHOW_CALLED_BEFORE_LOAD_ERROR when loading
   * has not finished. Otherwise it returns whether the activity start succeeded.
   */
  public final boolean A0C() {
    if (!this.A09) {
      if (this.A02 != null) {
        this.A02.A9T(
            this, AdError.SHOW_CALLED_BEFORE_LOAD_ERROR);
      }

      return false;
    }

    AdActivityIntent intent = Zb.A04(this.A05);
    intent.putExtra(
        A03(165, 24, 46),
        A00());
    intent.putExtra(A03(157, 8, 27), this.A0A);
    intent.putExtra(A03(25, 11, 28), this.A08);
    intent.putExtra(A03(189, 11, 77), this.A00);
    // Reading the state once keeps the reported event and the intent extra in agreement.
    Z9 state = A01();
    A08(state);

    intent.putExtra(
        A03(0, 8, 127),
        state);

    if (this.A07 != null) {
      intent.putExtra(
          A03(36, 13, 121),
          this.A07);
    }

    A06(intent);
    // Lets the start succeed when the context is not an Activity.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(
        A03(146, 11, 3),
        this.A04.A0D());

    try {
      Zb.A09(this.A05, intent);
    } catch (ActivityNotFoundException e) {
      this.A05.getErrorLogger().logError(
          A03(200, 11, 89),
          LogLevel.A05,
          new ErrorInfo2(e));
      Log.e(
          A03(8, 17, 7),
          A03(56, 90, 18), e);
      return false;
    }

    return true;
  }

  @Override
  @Nullable
  public final String A5U() {
    return this.A04.A0D();
  }

  @Override
  public final AdPlacementType A6O() {
    return AdPlacementType.INTERSTITIAL;
  }

  @Override
  public final void A8O(AdError adError) {
    if (this.A02 != null) {
      this.A02.A9T(this, adError);
    }
  }

  @Override
  public final void A8P() {
    // The flag is set before the listener is told, so a show requested from that callback passes
    // the check.
    A04();
    this.A02.A9S(this);
  }

  @Override
  public final void ABg() {
    // Shares the same id and listener with the new helper, then starts it.
    this.A03 = new _28(
        this.A05,
        this.A0A,
        this,
        this.A02);
    this.A03.A02();
  }

  @Override
  public final void ACz() {
    // Does nothing unless ABg created the helper first.
    if (this.A03 != null) {
      this.A03.A03();
    }
  }

  @Override
  public final void onDestroy() {
    // The guard covers a destroy before A0B created the helper.
    if (this.A04 != null) {
      this.A04.A0E();
    }
  }

  // Decodes a slice of the obfuscated string table.
  public static String A03(int i, int j, int k) {
    // Copies j bytes from offset i, subtracts k and then 82 from each, and builds the string with
    // the platform default charset.
    byte[] bytes = Arrays.copyOfRange(A0B, i, i + j);
    for (int index = 0; index < bytes.length; index++) {
      bytes[index] = (byte) ((bytes[index] - k) - 82);
    }
    return new String(bytes);
  }

  public static void A05() {
    A0B = new byte[]{71, 58, 54, 72, 37, 74, 65, 54, -97, -101, -102, -50, -67, -62, -66, -57, -68, -66, -89, -66, -51, -48, -56, -53, -60, -34, -38, -49, -47, -45, -37, -45, -36, -30, -73, -46, 56, 48, 47, 52, 44, 63, 52, 58, 57, 15, 44, 63, 44, 49, 35, 40, 30, 41, 49, -2, -89, -59, -46, -117, -40, -124, -41, -40, -59, -42, -40, -124, -91, -39, -56, -51, -55, -46, -57, -55, -78, -55, -40, -37, -45, -42, -49, -91, -57, -40, -51, -38, -51, -40, -35, -110, -124, -79, -59, -49, -55, -124, -41, -39, -42, -55, -124, -40, -52, -59, -40, -124, -51, -40, -117, -41, -124, -51, -46, -124, -35, -45, -39, -42, -124, -91, -46, -56, -42, -45, -51, -56, -79, -59, -46, -51, -54, -55, -41, -40, -110, -36, -47, -48, -124, -54, -51, -48, -55, -110, -72, -63, -66, -70, -61, -55, -87, -60, -64, -70, -61, -30, -37, -42, -34, -30, -46, -74, -47, -16, -14, -27, -28, -27, -26, -23, -18, -27, -28, -49, -14, -23, -27, -18, -12, -31, -12, -23, -17, -18, -53, -27, -7, 17, 4, 16, 20, 4, 18, 19, -13, 8, 12, 4, 12, 25, 10, 12, 14, 31, 20, 33, 20, 31, 36};
  }

  static {
    A05();
  }
}
