/*
 * Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core), which no registry here serves: a
 * full-width sheet at the bottom of the screen; its layout sits in bottomPopupContainer.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {
    protected ViewGroup bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context, LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        bottomPopupContainer = (ViewGroup) getPopupContentView();
    }
}
