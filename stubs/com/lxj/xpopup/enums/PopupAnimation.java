/*
 * Stand-in for XPopup's PopupAnimation (com.lxj.xpopup.enums), which no registry here serves:
 * the kinds of popup animation the app asks for.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
