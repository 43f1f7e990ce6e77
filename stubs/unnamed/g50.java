/*
 * Stand-in for XPopup's ScaleAlphaAnimator (here under its obfuscated name g50), which no registry
 * here serves: a = animating, b = the target view, f = observerAnimator; animateDismiss() runs a(),
 * which subclasses override to play their own exit.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

public class g50 extends PopupAnimator {
    private static final float START_SCALE = 0.95f;

    protected boolean a;
    protected View b;
    protected final int c;
    protected final PopupAnimation d;

    public g50(View target, int duration, PopupAnimation popupAnimation) {
        this.b = target;
        this.c = duration;
        this.d = popupAnimation;
    }

    @Override
    public void initAnimator() {
        b.setScaleX(START_SCALE);
        b.setScaleY(START_SCALE);
        b.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        f(b.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(c)
                .setInterpolator(new DecelerateInterpolator())).start();
    }

    @Override
    public void animateDismiss() {
        a();
    }

    /** The scale-alpha exit; does nothing while an animation runs. */
    public void a() {
        if (a) return;
        f(b.animate().scaleX(START_SCALE).scaleY(START_SCALE).alpha(0f).setDuration(c)
                .setInterpolator(new DecelerateInterpolator())).start();
    }

    /** Keeps a (animating) true from the start to the end of the animation. */
    protected ViewPropertyAnimator f(ViewPropertyAnimator animator) {
        return animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                a = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                a = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                a = false;
            }
        });
    }
}
