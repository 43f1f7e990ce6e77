/*
 * Stand-in for the ad SDK's corner helper (not served by any registry): clips a view to rounded
 * corners through its outline.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

public class RoundCornerClip extends ViewOutlineProvider {
    private final ViewGroup view;
    private final int radiusPx;

    public RoundCornerClip(ViewGroup view, int radiusPx) {
        this.view = view;
        this.radiusPx = radiusPx;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
    }

    /** Sets this outline on the view and clips the view's drawing to it. */
    public void apply() {
        view.setOutlineProvider(this);
        view.setClipToOutline(true);
    }
}
