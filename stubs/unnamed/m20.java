// Thin piece handing on to the served FileDownloader library under its obfuscated name.
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The obfuscated name of FileDownloader: i() = getImpl(), f(url) = create(url).
 */
public final class m20 {
    private static m20 instance;

    public static synchronized m20 i() {
        if (instance == null) {
            FileDownloader.setup(Utils.getApp());
            instance = new m20();
        }
        return instance;
    }

    public r10 f(String url) {
        return new r10(FileDownloader.getImpl().create(url));
    }
}
