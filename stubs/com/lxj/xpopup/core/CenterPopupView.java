/*
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core), which no registry here serves: a
 * popup whose content sits in the middle of the screen and scales in and out with alpha.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new ScaleAlphaAnimator(getPopupContentView(), getAnimationDuration(), PopupAnimation.ScaleAlphaFromCenter);
    }
}
