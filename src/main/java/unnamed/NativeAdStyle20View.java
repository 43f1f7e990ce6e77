/*
 * Binds the native-ad template layout yg_sdk_native_ad_style_20 to the lookups BaseNativeAdView
 * asks for. The banner container, close button and ad icon are found in rootView by id. The title,
 * image, description, ad image and button lookups return null, so this template has none of those
 * slots.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * @Description: 信息流模版20
 */
public class NativeAdStyle20View extends BaseNativeAdView {
    public NativeAdStyle20View(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @NonNull
    @Override
    public View getAdView(){
        return rootView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_20;
    }


    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getAdIcon() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getAdImageView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @Override
    public void bindBannerCorner() {
        // Clips the banner container's corners with a radius read from the
        // yg_sdk_ad_style_15_corner dimension and converted to whole pixels.
        applyCornerClip(new RoundCornerClip(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }
}
