/*
 * Writes a JSON string as an indented file in the app's internal files directory. It then either
 * sends it through the activity's debug-log mail flow or opens it with an ACTION_VIEW intent on a
 * FileProvider URI. A null input or any exception ends in a long toast instead of a thrown error.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.util.IOUtil
import org.json.JSONObject

object JsonDumpUtil {
    fun doDump(
        json: String?,
        context: Context,
        f: PagerFragmentImpl,
        targetId: Long,
        useMail: Boolean,
        mMailMessage: String,
        filename: String
    ) {
        // Null means no JSON was found for targetId, so the user is told and nothing is written.
        if (json == null) {
            val message = "json data not found[$targetId]"
            f.logger.w(message)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            return
        }
        // JSONObject accepts only an object, so an array or malformed text throws here before any
        // file is written, and the catch below reports it.
        try {
            // JSON文字列を JSON 化
            val jsonObject = JSONObject(json)

            // JSON文字列を生成して保存
            val jsonString = jsonObject.toString(2)
            val fullPath = IOUtil.dumpFileToInternalStorageAppFilesDirectory(filename, jsonString, context)

            if (useMail) {
                // メールで送る
                f.fennoRiaActivity?.mainUseCaseProvider?.sendDebugLog(context, "json dump", mMailMessage)
            } else {
                // Intentで送る
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW

                // 保存した JSON を FileProvider で開く
                val url = SharedUtil.getUriForFileProvider(context, fullPath!!)
                f.logger.dd("url[$url]")
                intent.setDataAndType(url, "text/plain")
                // Without this read grant, the receiving viewer could not open the FileProvider
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                f.startActivity(intent)
            }
        } catch (e: Exception) {
            f.logger.e(e)
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }
}
