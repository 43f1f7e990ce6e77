package unnamed

import android.webkit.MimeTypeMap
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.FileInputStream

/**
 * Serves a launched game's resources (GET requests under the game page's folder, the page itself
 * excepted) from the local cache, fetching each into the cache on first use. A game that has never
 * launched loads from the network as usual. Runs on the WebView's IO thread.
 */
class GameWebRequestInterceptor(private val appId: String, private val baseUrl: String) {

    fun intercept(request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        if (request.isForMainFrame || request.method != "GET" || !url.startsWith(baseUrl)) return null
        val file = GameCacheManager.cacheFile(appId, url)
        if (!file.exists()) {
            if (!GameCacheManager.isLaunched(appId) || !GameCacheManager.download(url, file)) return null
        }
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)) ?: "application/octet-stream"
        return WebResourceResponse(mimeType, "utf-8", FileInputStream(file))
    }
}
