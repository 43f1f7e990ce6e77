package unnamed

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The games launched on this device and the local copies of their resources. A game's resources
 * are kept only once it has launched (loaded) at least once.
 */
object GameCacheManager {
    private const val STORE = "game_cache"

    fun markLaunched(appId: String) {
        KvStore.of(STORE).encode(appId, true)
    }

    fun isLaunched(appId: String): Boolean = KvStore.of(STORE).decodeBool(appId, false)

    fun cacheFile(appId: String, url: String): File =
        File(Utils.getApp().cacheDir, "game_cache/$appId/" + EncryptUtils.encryptMD5ToString(url))

    /** Fetches url into file (whole or not at all); false when the fetch fails. */
    fun download(url: String, file: File): Boolean {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
            file.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
            part.renameTo(file)
        } catch (e: Exception) {
            X5Logger.error("游戏资源缓存失败：$url，$e")
            false
        } finally {
            connection.disconnect()
        }
    }
}
