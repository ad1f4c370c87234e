/*
 * Clears the app's caches behind a horizontal progress dialog, then shows a toast and runs a
 * callback. start() launches in lifecycleScope and runs doInBackground() on Dispatchers.Default.
 * doInBackground() reports steps through publishProgress(), which relaunches in lifecycleScope to
 * update the shared dialog.
 */
package com.fennoria.config_impl.task

import android.content.Context
import android.widget.Toast
import coil.imageLoader
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.main_usecase_api.MainUseCaseProvider
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CacheDeleteUseCase(
    private val context: Context,
    private val lifecycleScope: CoroutineScope,
) : KoinComponent {
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    /**
     * inject is lazy, so parametersOf(logger) only runs on first use, after the later-declared
     * logger field has been initialized.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    private val progressDialogSupport by lazy { ProgressDialogSupport() }

    fun start(afterLogic: () -> Unit) {
        logger.dd { "start" }
        lifecycleScope.launch {
            progressDialogSupport.apply {
                // The maximum of 8 matches the last publishProgress(8) call.
                showHorizontal(context, "Cleaning...", 8)

                val msg = try {
                    withContext(Dispatchers.Default) {
                        doInBackground()
                    }
                } finally {
                    // Runs even if doInBackground() throws; the exception then propagates, so the
                    // toast and afterLogic are skipped.
                    progressDialogSupport.close()
                }

                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                logger.dd { "done" }

                afterLogic()
            }
        }
    }

    private fun doInBackground(): String {
        // 経過時間計測の開始時刻
        val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        logger.dd { "start" }

        // 画像キャッシュを削除
        val cacheFileDeleteDelegate = mainUseCaseProvider.getCacheFileDeleteDelegate(
            context, 0, false
        )
        // Adds the counts returned by the three delegate calls; the service, Coil and Mastodon
        // clears add nothing.
        var totalFiles = 0
        totalFiles += cacheFileDeleteDelegate.deleteInternalStorageAppImageCacheFiles()
        publishProgress(1)
        totalFiles += cacheFileDeleteDelegate.deleteInternalStorageAppCacheFiles()
        publishProgress(2)

        totalFiles += cacheFileDeleteDelegate.deleteInternalCacheFiles()
        publishProgress(3)

        // サービス側のキャッシュをクリア
        serviceFunctionProvider.clearServiceCache(context)
        // Progress jumps from 3 to 6 here; values 4 and 5 are never reported.
        publishProgress(6)

        // Coil のメモリキャッシュ・ディスクキャッシュを削除
        context.imageLoader.run {
            memoryCache?.clear()
            diskCache?.clear()
        }
        logger.dWithElapsedTime({ "[{elapsed}ms] CacheDeleteUseCase: clear image cache: done" }, startTime)
        publishProgress(7)

        // OkHttpClient の取得のみ行う
        context.asMainOkHttpClientProvider().provideOkHttpClient
        logger.dWithElapsedTime({ "[{elapsed}ms] CacheDeleteUseCase: clear OkHttp3 and Coil cache: done" }, startTime)
        publishProgress(8)

        // Mastodon クライアントのキャッシュをクリア
        TPConfig2.clearMastodonClientsCache()

        // For example, a total of 0 gives "Cleared" and a total of 12 gives "12 files deleted.".
        return if (totalFiles == 0) {
            "Cleared"
        } else {
            "$totalFiles files deleted."
        }
    }

    /**
     * Called from the Default-dispatcher thread, so each update is launched as a new coroutine in
     * lifecycleScope instead of touching the dialog directly.
     */
    private fun publishProgress(progress: Int) {
        lifecycleScope.launch {
            progressDialogSupport.setProgress(progress)
        }
    }

    private val logger = MyLogger("")
}
