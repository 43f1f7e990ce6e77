// Thin piece handing on to the served FileDownloader library under its obfuscated name.
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * The obfuscated name of a FileDownloader task: L = setPath, Z = setForceReDownload(true),
 * G = setListener, start.
 */
public final class r10 {
    final BaseDownloadTask task;

    r10(BaseDownloadTask task) {
        this.task = task;
    }

    public r10 L(String path) {
        task.setPath(path);
        return this;
    }

    public r10 Z() {
        task.setForceReDownload(true);
        return this;
    }

    public r10 G(c20 listener) {
        task.setListener(listener.listener(this));
        return this;
    }

    public int start() {
        return task.start();
    }
}
