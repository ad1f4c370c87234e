/*
 * Pretty-prints a JSON text, writes it to a file through IOUtil, and then either sends a debug log
 * or opens the written file in a viewer app. A null body and any exception are each reported with
 * a log entry and a long toast rather than reaching the caller.
 */
package com.fennoria.android_core.util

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

    private val mainUseCaseProvider: MainUseCaseProvider by inject()

    fun doDump(
        jsonBody: String?,
        context: Context,
        logger: MyLogger,
        jsonNotFoundMessage: String,
        sendToServer: Boolean,
        debugMessage: String,
        logfileName: String
    ) {
        if (jsonBody == null) {
            val errorMessage = "json data not found[$jsonNotFoundMessage]"
            logger.w(errorMessage)
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            return
        }
        try {
            // The first non-whitespace character picks the parser: anything not starting with '{'
            // goes to JSONArray, so an empty or invalid body throws and is reported below.
            val jsonStr = if (jsonBody.trimStart().firstOrNull() == '{') {
                // Uses a two-space indent, so the file holds formatted JSON and not the raw body.
                JSONObject(jsonBody).toString(2)
            } else {
                JSONArray(jsonBody).toString(2)
            }

            // out file
            val outFile = IOUtil.dumpFileToInternalStorageAppFilesDirectory(logfileName, jsonStr, context)

            // debug use
            if (sendToServer) {
                // Only the fixed label and debugMessage go out here; neither jsonStr nor outFile
                // is passed.
                mainUseCaseProvider.sendDebugLog(context, "json dump", debugMessage)
            } else {
                // display file
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // A null outFile makes !! throw into the catch below; the content URI with the
                // read grant lets the viewer read the file without a path permission of its own.
                val uriForFile = SharedUtil.getUriForFileProvider(context, outFile!!)
                logger.dd { "url[$uriForFile]" }
                intent.setDataAndType(uriForFile, "text/plain")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            logger.e(e)
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }
}
