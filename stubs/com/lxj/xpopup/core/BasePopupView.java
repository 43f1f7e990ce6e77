/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), which no registry here serves: a popup
 * laid over the activity's content (added to its decor view) with a shadow behind its content.
 * show() creates it once (getImplLayoutId() inflated into the popup's frame, then onCreate()), runs
 * the animator and calls doAfterShow(); dismiss() runs the dismiss animation, calls
 * doAfterDismiss(), and after the animation removes the popup and calls onDismiss().
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    /** Options the builder (XPopup.Builder) sets before show(). */
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public int shadowBgColor = 0x7F000000;

    /** The inflated getImplLayoutId() layout, once created. */
    protected View contentView;

    private final FrameLayout frame;
    private PopupAnimator animator;
    private boolean created;
    private boolean showing;
    private boolean dismissing;

    /** The popup's frame is laid out with the given width and gravity. */
    BasePopupView(Context context, int frameWidth, int frameGravity) {
        super(context);
        frame = new LimitedFrame(this);
        addView(frame, new LayoutParams(frameWidth, LayoutParams.WRAP_CONTENT, frameGravity));
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss();
            return true;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** 0 = no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0 = no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected int getAnimationDuration() {
        return 300;
    }

    /** The frame that holds the popup's own layout; the animators move it. */
    public View getPopupContentView() {
        return frame;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected void onCreate() {
    }

    protected void doAfterShow() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
    }

    public Window getHostWindow() {
        Activity activity = activity();
        return activity == null ? null : activity.getWindow();
    }

    public BasePopupView show() {
        Activity activity = activity();
        if (showing || activity == null) return this;
        showing = true;
        dismissing = false;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), frame, false);
                frame.addView(contentView);
            }
            onCreate();
        }
        setBackgroundColor(shadowBgColor);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        animator = getPopupAnimator();
        if (animator != null) {
            animator.initAnimator();
            animator.animateShow();
        }
        postDelayed(() -> {
            if (showing && !dismissing) doAfterShow();
        }, getAnimationDuration());
        return this;
    }

    public void dismiss() {
        if (!showing || dismissing) return;
        dismissing = true;
        if (animator != null) animator.animateDismiss();
        doAfterDismiss();
        postDelayed(() -> {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            showing = false;
            dismissing = false;
            onDismiss();
        }, getAnimationDuration());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the shadow never reach the page below; a tap outside the content may dismiss.
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            View content = frame;
            boolean inside = event.getX() >= content.getLeft() && event.getX() <= content.getRight()
                    && event.getY() >= content.getTop() && event.getY() <= content.getBottom();
            if (!inside) dismiss();
        }
        return true;
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A frame no larger than the popup's max width and height. */
    static final class LimitedFrame extends FrameLayout {
        private final BasePopupView popup;

        LimitedFrame(BasePopupView popup) {
            super(popup.getContext());
            this.popup = popup;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(limit(widthSpec, popup.getMaxWidth()), limit(heightSpec, popup.getMaxHeight()));
        }

        private static int limit(int spec, int max) {
            if (max <= 0) return spec;
            int mode = MeasureSpec.getMode(spec);
            int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(MeasureSpec.getSize(spec), max);
            return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
        }
    }
}
