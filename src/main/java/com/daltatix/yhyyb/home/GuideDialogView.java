/*
 * A full-size dimmed overlay holding one tip bubble. setAnchorPosition places the tip through its
 * margins, and attachTo adds the overlay to a parent with MATCH_PARENT in both directions. A tap
 * anywhere on the overlay removes it from its parent.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltatix.yhyyb.R;

/** The first-visit guide: a dimmed layer with a tip at the anchor; a tap removes it. */
public class GuideDialogView extends FrameLayout {

    private final TextView tip;

    public GuideDialogView(Context context) {
        super(context);
        setBackgroundResource(R.color.home_guide_dim);
        tip = new TextView(context);
        tip.setText(R.string.home_guide_tip);
        tip.setTextColor(0xFF333333);
        tip.setBackgroundResource(R.drawable.home_guide_bubble);
        tip.setPadding(24, 16, 24, 16);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The click listener makes the overlay consume taps, so the screen beneath gets none until
        // the overlay is removed.
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    /** The tip's top-left corner, in the parent's pixels. */
    public GuideDialogView setAnchorPosition(Pair<Integer, Integer> anchor) {
        LayoutParams params = (LayoutParams) tip.getLayoutParams();
        // The margins set the tip's top-left corner inside the overlay; for example, an anchor of
        // (100, 300) places it 100 px from the left and 300 px from the top.
        params.leftMargin = anchor.first;
        params.topMargin = anchor.second;
        return this;
    }

    public void attachTo(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
