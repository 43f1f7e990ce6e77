/*
 * Stand-in for the obfuscated Glide options (lr) that GameMoreDialog applies to the game icon:
 * rounded corners.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class lr extends RequestOptions {
    public lr() {
        transform(new RoundedCorners(24));
    }
}
