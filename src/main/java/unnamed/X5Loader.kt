/*
 * Prepares the QbSdk web core on start-up and records how long each stage took. It has two entry
 * points, one that copies the core from assets and one that downloads it; these are used only on a
 * 64-bit runtime that reports no installed core. Otherwise they go straight to initialisation. A
 * prepared file is installed locally. The install listener then starts init, and the pre-init
 * listener sets the initialized flag and reports timings. Each failure on the way falls back to
 * init without a first install, so every path that gets past its checks ends in initX5.
 */
package unnamed

import android.app.Application
import android.os.Build
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.QbSdk.PreInitCallback
import com.tencent.smtt.sdk.TbsListener
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class X5Loader {
    /**
     * Set to true only in PreInitListener.onViewInitFinished, even when isSuccess is false, so it
     * marks that init finished, not that it succeeded.
     */
    private var initialized = AtomicBoolean(false)

    fun startCopyInit(application: Application) {
        tryCopyOrInit(application)
    }

    private fun tryCopyOrInit(application: Application) {
        val is64 = is64Bit()
        val tbsCoreVer = QbSdk.getTbsVersion(application)
        X5Logger.debug(TAG, "x5 is64Bit: $is64, tbsVersion: $tbsCoreVer")
        // A version of 0 or less means no core is installed. A 32-bit runtime, or one whose check
        // fails, skips the copy and inits directly.
        if (is64 && tbsCoreVer <= 0) {
            copyCoreFromAssets(application)
        } else {
            initX5(application, false, "copy", 0L, 0L)
        }
    }

    private fun copyCoreFromAssets(application: Application) {
        // The copy runs on an IO thread through ThreadUtils.executeByIo. Its result or its
        // exception is routed to onSuccess or onFail.
        object : ThreadUtils.Task<Pair<String, Long>>() {
            override fun doInBackground(): Pair<String, Long> {
                val st = System.currentTimeMillis()
                val tbsDir = PathUtils.join(PathUtils.getExternalAppFilesPath(), "wz_tbs")
                val tbsFile = PathUtils.join(
                    tbsDir,
                    "tbs_core_046141_20220915165042_nolog_fs_obfs_arm64-v8a_release.tbs.apk"
                )
                FileUtils.createOrExistsDir(tbsDir)
                // Deletes any file already at the target so a partial or stale copy from an
                // earlier run is not installed.
                if (FileUtils.isFileExists(tbsFile)) {
                    X5Logger.info(TAG, "x5内核拷贝，拷贝目标路径已存在，先删除")
                    FileUtils.delete(tbsFile)
                }
                val copied = ResourceUtils.copyFileFromAssets(
                    "tbs_core_046141_20220915165042_nolog_fs_obfs_arm64-v8a_release.tbs",
                    tbsFile
                )
                // A failed copy throws IllegalStateException, which ends up in onFail rather than
                // in installLocalCore.
                check(copied) { "x5内核拷贝失败" }
                val interval = System.currentTimeMillis() - st
                X5Logger.info(TAG, "x5内核拷贝，completed：$interval")
                // Carries the installed path and the copy duration; the duration is later reported
                // under the "copy" key.
                return tbsFile to interval
            }

            override fun onSuccess(pair: Pair<String, Long>) {
                installLocalCore(application, pair.first, "copy", pair.second)
            }

            override fun onFail(t: Throwable?) {
                t?.printStackTrace()
                X5Logger.error(TAG, "copyX5 failed ${t?.message ?: ""}")
                // Fallback after a failed copy: init with whatever core the SDK already has, with
                // zero timings.
                initX5(application, false, "copy", 0L, 0L)
            }

            override fun onCancel() {
            }
        }.apply {
            ThreadUtils.executeByIo(this)
        }
    }

    private fun tryDownloadOrInit(application: Application) {
        val is64 = is64Bit()
        val tbsCoreVer = QbSdk.getTbsVersion(application)
        X5Logger.debug(TAG, "x5 is64Bit: $is64, tbsVersion: $tbsCoreVer")
        if (is64 && tbsCoreVer <= 0) {
            downloadCore(application)
        } else {
            initX5(application, false, "download", 0L, 0L)
        }
    }

    private fun downloadCore(application: Application) {
        val tbsDir = PathUtils.join(PathUtils.getExternalAppFilesPath(), "wz_tbs")
        val tbsFile = PathUtils.join(
            tbsDir,
            "tbs_core_046141_20220915165042_nolog_fs_obfs_arm64-v8a_release.tbs.apk"
        )
        FileUtils.createOrExistsDir(tbsDir)
        val startTime = System.currentTimeMillis()
        FileDownloader.setup(application)
        // setForceReDownload(true) makes the request fetch again even if a file already exists at
        // tbsFile.
        FileDownloader.getImpl().create(TBS_DOWNLOAD_URL).setPath(tbsFile).setForceReDownload(true)
            .setListener(
                DownloadCallback(startTime, this, application, tbsFile)
            )
            .start()

    }

    private fun initX5(
        application: Application,
        firstInstall: Boolean,
        key: String,
        downloadTime: Long,
        installTime: Long
    ) {
        val initSt = System.currentTimeMillis()
        // Clears the install listener set by installLocalCore, so any later install callback will
        // not start initX5 again.
        QbSdk.setTbsListener(null)

        val map: MutableMap<String, Any> = HashMap(2)
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // Settings are applied before preInit so that they are in place for it.
        QbSdk.initTbsSettings(map)

        if (firstInstall) {

            X5Logger.info(
                TAG,
                "x5首次下载内核，需要反射修改QbSdk的标志位，isEnableX5WithoutRestart: ${QbSdk.isEnableX5WithoutRestart()}"
            )
            // Runs only after a successful local install. It writes true to QbSdk's static field E
            // by reflection, and the value is logged before and after.
            ReflectUtils.reflect(QbSdk::class.java).field("E", true)
            X5Logger.info(TAG, "x5更新后，isEnableX5WithoutRestart: ${QbSdk.isEnableX5WithoutRestart()}")
        }

        // preInit completes asynchronously; timing and reporting happen in PreInitListener, with
        // initSt as its start.
        QbSdk.preInit(
            application,
            true,
            PreInitListener(
                initSt,
                this,
                key,
                downloadTime,
                installTime
            )
        )

        X5Logger.info(
            TAG,
            "canLoadX5: ${QbSdk.canLoadX5(application)}" + "|TbsVersion:" +
                    QbSdk.getTbsVersion(application)
        )
    }


    /**
     * `key` names the path ("copy" or "download") and `downloadTime` is that stage's duration.
     * Both are carried through to the final report.
     */
    private fun installLocalCore(
        application: Application,
        path: String,
        key: String,
        downloadTime: Long
    ) {
        X5Logger.debug(TAG, "安装内核地址：${path}")
        var st: Long = System.currentTimeMillis()
        // The reset comes before the install. The listener is attached after installLocalTbsCore,
        // and its onInstallFinish continues to initX5.
        QbSdk.reset(application)
        QbSdk.installLocalTbsCore(application, TBS_CORE_VERSION, path)
        QbSdk.setTbsListener(TbsInstallListener(st, this, application, key, downloadTime))
    }

    /**
     * Asks the runtime through reflection on dalvik.system.VMRuntime. Before Lollipop, on any null
     * step or on any exception, the answer is false.
     */
    private fun is64Bit(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false
        }

        try {
            val vmRuntimeClass = Class.forName("dalvik.system.VMRuntime") ?: return false
            val getRuntimeMethod = vmRuntimeClass.getDeclaredMethod("getRuntime") ?: return false
            val runtime = getRuntimeMethod.invoke(null) ?: return false
            val is64BitMethod = vmRuntimeClass.getDeclaredMethod("is64Bit") ?: return false
            return is64BitMethod.invoke(runtime) as? Boolean ?: return false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    fun startDownloadInit(application: Application) {
        tryDownloadOrInit(application)
    }

    fun isInitialized(): Boolean = initialized.get()

    /**
     * Listener for the core download. An error falls back to plain init, and completion installs
     * the file with the download duration.
     */
    class DownloadCallback(
        private val startTime: Long,
        private val owner: X5Loader,
        private val application: Application,
        private val tbsFile: String
    ) : FileDownloadListener() {
        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            // the logged value is the result of printing the stack trace, or null without an error
            X5Logger.debug(TAG, "内核下载，error, ${e?.printStackTrace()}")
            owner.initX5(application, false, "download", 0L, 0L)
        }

        override fun completed(task: BaseDownloadTask?) {
            val interval = System.currentTimeMillis() - startTime
            X5Logger.info(TAG, "x5内核下载，completed：$interval")
            owner.installLocalCore(application, tbsFile, "download", interval)
        }

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            X5Logger.debug(TAG, "内核下载，pending")
        }

        override fun warn(task: BaseDownloadTask?) {
            X5Logger.debug(TAG, "内核下载，warn")
        }

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            // Percentage as a float. For example, 512 of 2048 bytes gives 25.
            X5Logger.debug(TAG, "内核下载，progress：${(soFarBytes * 100f / totalBytes).toInt()}")
        }

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }
    }

    class PreInitListener(
        private val startTime: Long,
        private val owner: X5Loader,
        private val key: String,
        private val downloadTime: Long,
        private val installTime: Long
    ) : PreInitCallback {
        override fun onCoreInitFinished() {
            X5Logger.debug(TAG , "onCoreInitFinished")
        }

        /**
         * The report holds the first stage's duration under the path key, the install and init
         * durations, and the success flag. For example, the download path gives
         * {"download":3000,"install":…,"init":…,"isSuccess":…}.
         */
        override fun onViewInitFinished(isSuccess: Boolean) {
            val intervalSt = System.currentTimeMillis() - startTime
            owner.initialized.set(true)
            X5Logger.info(TAG, "x5 onViewInitFinished:$isSuccess, $intervalSt")
            val extras = JSONObject()
            extras.put(key, downloadTime)
            extras.put("install", installTime)
            extras.put("init", intervalSt)
            extras.put("isSuccess", isSuccess)
            StatisticsReporter.report("x5Initial", extras)
            // External listeners are told after the flag is set and the report is sent.
            DebugConfig.x5InitListeners().forEach {
                it.onViewInitFinished(isSuccess)
            }
        }
    }

    class TbsInstallListener(
        private val startTime: Long,
        private val owner: X5Loader,
        private val application: Application,
        private val key: String,
        private val downloadTime: Long
    ) : TbsListener {
        override fun onDownloadFinish(arg0: Int) {
        }

        override fun onInstallFinish(stateCode: Int) {
            val intervalSt = System.currentTimeMillis() - startTime
            X5Logger.info(TAG, "x5 onInstallFinish: $stateCode, $intervalSt")
            // Only the two success codes count as a first install. Any other code still calls
            // initX5, but without the reflective change.
            val installed = stateCode == TbsListener.ErrorCode.DOWNLOAD_INSTALL_SUCCESS ||
                    stateCode == TbsListener.ErrorCode.COPY_INSTALL_SUCCESS
            // intervalSt becomes installTime, measured from just before QbSdk.reset in
            // installLocalCore.
            owner.initX5(application, installed, key, downloadTime, intervalSt)
        }

        override fun onDownloadProgress(arg0: Int) {

        }
    }

    companion object {
        private const val TAG = "x5"
        private const val TBS_CORE_VERSION = 46141
        private const val TBS_DOWNLOAD_URL =
            "https://cdn.example/core-res/arm64-v8a_release.tbs"
    }
}
