/*
 * Stand-in for XPopup's PopupAnimator (com.lxj.xpopup.animator), which no registry here serves:
 * the animation a popup runs on its content when it is shown and dismissed.
 */
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {

    /** Puts the content in its start state, before animateShow. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
