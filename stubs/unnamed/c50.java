/*
 * Stand-in for XPopup's builder (XPopup.Builder, here under its obfuscated name c50.b), which no
 * registry here serves: M = dismissOnBackPressed, N = dismissOnTouchOutside, t0 = shadow colour,
 * t = asCustom (hands the options to the popup, which is then shown with show()).
 */
package unnamed;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public final class c50 {
    private c50() {
    }

    public static final class b {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private Integer shadowBgColor;

        public b(Context context) {
        }

        public b M(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public b N(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public b t0(int color) {
            this.shadowBgColor = color;
            return this;
        }

        public BasePopupView t(BasePopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            if (shadowBgColor != null) popup.shadowBgColor = shadowBgColor;
            return popup;
        }
    }
}
