package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdCardView;
import com.facebook.ads.redexgen.core.AdConfig3;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdDataCallToAction;
import com.facebook.ads.redexgen.core.AdImage;
import com.facebook.ads.redexgen.core.AdVideoView;
import com.facebook.ads.redexgen.core.AdViewCore;
import com.facebook.ads.redexgen.core.BaseAction;
import com.facebook.ads.redexgen.core.CardStyle;
import com.facebook.ads.redexgen.core.ImageLoadListener;
import com.facebook.ads.redexgen.core.PreviewImageView;
import com.facebook.ads.redexgen.core.UriRouter;
import com.facebook.ads.redexgen.core.VideoCommand;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * One card of a full-screen ad's carousel, bound by NativeAdRenderer: a carousel card (AdCardView)
 * that shows the entry's image or, for a video entry, plays its video with the placeholder image
 * over it until it starts; its title and description, and its call to action, whose click, like a
 * click anywhere on the card (A0q), opens the call to action's link the way the end card's call to
 * action does. The assets-loaded listener (CardAssetsLoadedListener) hears when the image or placeholder is loaded.
 */
public final class CarouselCardView extends AdCardView {
    public final AdContext A00;
    public final AdConfig3 A01;
    public final String A02;
    public final AdVideoView A03;
    public final PreviewImageView A04;
    public final ImageLoadListener A05 = new ImageLoadListener() {
        @Override
        public void onImageLoaded(@Nullable Drawable drawable) {
            if (drawable != null && A07 != null) {
                A07.A00();
            }
        }
    };
    public boolean A06;
    @Nullable
    public CardAssetsLoadedListener A07;
    @Nullable
    public AdDataCallToAction A08;

    public CarouselCardView(AdContext adContext, AdConfig3 adConfig, String clientToken) {
        super(adContext, new CardStyle());
        this.A00 = adContext;
        this.A01 = adConfig;
        this.A02 = clientToken;
        this.A03 = new AdVideoView(adContext);
        this.A04 = new PreviewImageView(adContext);
        this.A03.addPlugin(this.A04);
    }

    /**
     * Opens the call to action's link through the library's action for it, logged under the
     * card's token with the given params.
     */
    private void A00(Map<String, String> params) {
        BaseAction action = UriRouter.resolve(this.A00, this.A01, this.A02, Uri.parse(this.A08.getLink()),
                new HashMap<String, String>(params));
        if (action != null) {
            action.execute();
        }
    }

    /**
     * A video card plays its video in the place of the card's image.
     */
    public final void setIsVideo(boolean isVideo) {
        this.A06 = isVideo;
        this.A03.stop();
        ViewStyleUtils.removeFromParent(this.A03);
        getImageCardView().setVisibility(isVideo ? View.GONE : View.VISIBLE);
        if (isVideo) {
            addView(this.A03, 0, new LayoutParams(-1, -2));
        }
    }

    public final boolean A0s() {
        return this.A06;
    }

    public final void setVideoPlaceholderUrl(String url) {
        this.A04.setImage(url, this.A05);
    }

    public final void setVideoUrl(String url) {
        this.A03.setVideoURI(url);
        this.A03.start(VideoCommand.AUTO_START);
    }

    public final void setImageUrl(String url) {
        AdViewCore.A0e(new AdImage(url, -1, -1), getImageCardView(), this.A00, this.A05);
    }

    public final void setAdTitleAndDescription(String title, String description) {
        setTitle(title);
        setSubtitle(description);
    }

    public final void setCTAInfo(AdDataCallToAction callToAction, final Map<String, String> params) {
        this.A08 = callToAction;
        setButtonText(callToAction.getText());
        getButtonView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                A00(params);
            }
        });
    }

    public final void A0q(final Map<String, String> params) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                A00(params);
            }
        });
    }

    public final void setOnAssetsLoadedListener(CardAssetsLoadedListener listener) {
        this.A07 = listener;
    }
}
