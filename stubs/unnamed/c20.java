// Thin piece handing on to the served FileDownloader library under its obfuscated name.
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * The obfuscated name of FileDownloadListener: b = completed, d = error, f = paused,
 * g = pending, h = progress, k = warn.
 */
public abstract class c20 {
    protected abstract void b(r10 task);

    protected abstract void d(r10 task, Throwable e);

    protected abstract void f(r10 task, int soFarBytes, int totalBytes);

    protected abstract void g(r10 task, int soFarBytes, int totalBytes);

    protected abstract void h(r10 task, int soFarBytes, int totalBytes);

    protected abstract void k(r10 task);

    FileDownloadListener listener(r10 task) {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                g(task, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                h(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask t) {
                b(task);
            }

            @Override
            protected void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                f(task, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask t, Throwable e) {
                d(task, e);
            }

            @Override
            protected void warn(BaseDownloadTask t) {
                k(task);
            }
        };
    }
}
