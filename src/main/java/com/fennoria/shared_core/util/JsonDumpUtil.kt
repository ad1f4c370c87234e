/*
 * Pretty-prints a JSON string with two-space indentation and writes it to a file in app-internal
 * storage. It then either sends a debug log through the injected MainUseCaseProvider or opens the
 * file in a viewer. Missing data, and any failure while parsing, writing or launching, is shown to
 * the user as a long toast.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.fennoria.main_usecase_api.MainUseCaseProvider
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLogger
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object JsonDumpUtil : KoinComponent {
    /**
     * Resolved lazily through Koin on first access, so Koin must be started before the debug
     * branch runs.
     */
    private val mainUseCaseProvider: MainUseCaseProvider by inject()

    fun doDump(
        jsonData: String?, context: Context, logger: MyLogger, targetId: String, isDebug: Boolean,
        mMailMessage: String, filename: String
    ) {
        if (jsonData == null) {
            val message = "json data not found[$targetId]"
            logger.w(message)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            return
        }

        try {
            // A leading '{' after any whitespace selects object parsing; anything else is parsed as
            // an array. An empty string throws here and is caught below as a general exception.
            val text = if (jsonData.trimStart().firstOrNull() == '{') {
                JSONObject(jsonData).toString(2)
            } else {
                JSONArray(jsonData).toString(2)
            }

            val dumpPath = IOUtil.dumpFileToInternalStorageAppFilesDirectory(filename, text, context)

            if (isDebug) {
                // メール送信
                mainUseCaseProvider.sendDebugLog(context, "json dump", mMailMessage)
            } else {
                // The file is exposed through a FileProvider Uri with a read grant so the viewing
                // app can open it. A null dumpPath fails at !! and is handled by the catch below.
                val it = Intent()
                it.action = Intent.ACTION_VIEW
                val url = SharedUtil.getUriForFileProvider(context, dumpPath!!)
                logger.dd { "url[$url]" }
                it.setDataAndType(url, "text/plain")
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(it)
            }
        } catch (ex: Exception) {
            logger.e(ex)
            Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
        }
    }
}
