/*
 * Stand-in for the obfuscated Glide entry (pl_2) that GameMoreDialog calls: E = with, J0 = apply,
 * m1 = into; each hands on to Glide.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class pl_2 {
    private final RequestManager manager;
    private RequestBuilder<Drawable> request;

    private pl_2(RequestManager manager) {
        this.manager = manager;
    }

    public static pl_2 E(Context context) {
        return new pl_2(Glide.with(context));
    }

    public pl_2 load(String url) {
        request = manager.load(url);
        return this;
    }

    public pl_2 J0(RequestOptions options) {
        request = request.apply(options);
        return this;
    }

    public void m1(ImageView view) {
        request.into(view);
    }
}
