/*
 * Checks that building NativeAdStyle20View inflates its template as the only child of the ad
 * container, and that its getters return views from it. The view also rounds the banner's corners
 * with an outline whose radius comes from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.widget.FrameLayout;

import com.yao.guang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NativeAdStyle20ViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout adContainer = new FrameLayout(context);
    /**
     * The container field has to be initialised before this one, because the constructor inflates
     * into it.
     */
    private final NativeAdStyle20View adView = new NativeAdStyle20View(context, adContainer);

    @Test
    public void inflatesTheTemplateIntoTheAdContainer() {
        assertEquals(1, adContainer.getChildCount());
        View root = adView.getAdView();
        assertSame(root, adContainer.getChildAt(0));
        assertSame(root.findViewById(R.id.news_single_img), adView.getBannerContainer());
        assertEquals(R.id.close_btn, adView.getCloseButton().getId());
        assertEquals(R.id.iv_ad_icon, adView.getAdIcon().getId());
    }

    @Test
    public void bindBannerCornerClipsTheBannerToRoundedCorners() {
        // Measuring and laying out at 600 by 400 gives the banner real bounds before the outline
        // is bound and queried.
        adContainer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        adContainer.layout(0, 0, 600, 400);

        adView.bindBannerCorner();

        View banner = adView.getBannerContainer();
        assertTrue(banner.getClipToOutline());
        Outline outline = new Outline();
        banner.getOutlineProvider().getOutline(banner, outline);
        int radius = context.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        // A delta of 0 means the radius must equal the pixel size of the dimen exactly.
        assertEquals(radius, outline.getRadius(), 0f);
    }
}
