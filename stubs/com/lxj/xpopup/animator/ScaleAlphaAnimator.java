/*
 * Stand-in for XPopup's ScaleAlphaAnimator (com.lxj.xpopup.animator), which no registry here
 * serves: the content scales and fades in on show and out on dismiss.
 */
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScaleAlphaAnimator extends PopupAnimator {
    private static final float START_SCALE = 0.95f;

    public ScaleAlphaAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        targetView.setScaleX(START_SCALE);
        targetView.setScaleY(START_SCALE);
        targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        observerAnimator(targetView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(animationDuration)
                .setInterpolator(new DecelerateInterpolator())).start();
    }

    /** The scale-alpha exit; does nothing while an animation runs. */
    @Override
    public void animateDismiss() {
        if (animating) return;
        observerAnimator(targetView.animate().scaleX(START_SCALE).scaleY(START_SCALE).alpha(0f)
                .setDuration(animationDuration).setInterpolator(new DecelerateInterpolator())).start();
    }
}
