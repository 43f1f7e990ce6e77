/*
 * Stand-in for the ad SDK's native ad template base (not served by any registry): inflates the
 * template's layout into the ad container and names the views an ad is bound to.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseNativeAdView {
    private final Context context;
    protected final View rootView;

    public BaseNativeAdView(Context context, ViewGroup adContainer) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), adContainer, false);
        adContainer.addView(rootView);
    }

    public Context getContext() {
        return context;
    }

    protected void applyCornerClip(RoundCornerClip clip) {
        clip.apply();
    }

    public abstract View getAdView();

    public abstract int getLayoutId();

    public abstract ViewGroup getBannerContainer();

    public abstract TextView getTitleView();

    public abstract ImageView getImageView();

    public abstract TextView getDescriptionView();

    public abstract View getCloseButton();

    public abstract ImageView getAdIcon();

    public abstract ImageView getAdImageView();

    public abstract TextView getButtonView();

    public abstract void bindBannerCorner();
}
