/*
 * Bundles diagnostic files into a zip in the app files directory and, from a confirmation dialog,
 * either shares it or opens the app's store page. sendDebugLog is the only public entry point. The
 * neutral button builds the zip via collectDebugFilesToZipFile and attaches its path to a send
 * intent, and the positive button opens the store listing. Both actions catch and log their
 * exceptions instead of rethrowing them.
 */
package com.fennoria.main_usecase_impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.public_resource.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkUtil

object DebugUtil {

    /**
     * すべてのログファイルを1つのファイルにまとめる
     *
     * @return まとめファイル (サポート用デバッグログファイル)
     */
    private fun collectDebugFilesToZipFile(context: Context): String? {
        // 出力先ファイル
        val directory = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context)
        if (directory == null) {
            MyLog.ee("directory is null")
            return null
        }

        // The leading slash is needed because the name is joined to the directory path by string
        // concatenation.
        val fileName = "/attach.zip"
        val attachFilePath = directory.absolutePath + fileName

        // 入れるファイルを列挙する
        val targets = listOf("output_v1.json", "output_v2.json") + MyLog.getKeepLogFiles()

        try {
            // Passing false overwrites any earlier attach.zip, so each send starts from an empty
            // archive.
            FileOutputStream(attachFilePath, false).use { fileOutputStream ->
                ZipOutputStream(fileOutputStream).use { zipStream ->
                    for (sourceFileName in targets) {
                        // Target names are relative to the files directory, and missing ones are
                        // skipped, so the zip can hold fewer entries or none.
                        val sourceFile = File(directory, sourceFileName)
                        if (!sourceFile.exists()) {
                            continue
                        }
                        val zipEntry = ZipEntry(sourceFileName)
                        zipStream.putNextEntry(zipEntry)
                        // A copy failure is logged and the entry is still closed, leaving a
                        // possibly truncated entry; only the input stream is closed here because
                        // zipStream is reused for the next entry.
                        try {
                            FileInputStream(sourceFile).use { inputStream ->
                                IOUtil.copyFileWithoutClose(inputStream, zipStream)
                            }
                        } catch (e: Exception) {
                            MyLog.e(e)
                        }
                        zipStream.closeEntry()
                    }
                }
            }
        } catch (e: IOException) {
            MyLog.e(e)
            return null
        }

        // The path is returned only when the zip was written without an IOException.
        return attachFilePath
    }

    /**
     * メールを送信する
     */
    private fun doSendDebugLogMail(context: Context, body: String, subject: String) {
        try {
            val string = context.getString(com.fennoria.core.R.string.main_message)
            // The text carries the app version, device model, OS release and build fingerprint
            // ahead of the body; if the zip cannot be built, the method returns before any intent
            // is created.
            val msg = TkUtil.getAppVersionString(string) + "\n"+
                    "MODEL: " + Build.MODEL + "\n"+
                    "OS: " + Build.VERSION.RELEASE + "\n" +
                    "FINGERPRINT: " + Build.FINGERPRINT + "\n" +
                    "\n" + body + "\n"

            // ファイルをまとめる
            val attachFilePath = collectDebugFilesToZipFile(context)
                ?: return

            // Gmailメール送信intent
            val cIntent = Intent(Intent.ACTION_SEND)
            cIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("debug-log@mail.example"))
            cIntent.putExtra(Intent.EXTRA_SUBJECT, "[FennoRia] Debug Logs : $subject")
            cIntent.putExtra(Intent.EXTRA_TEXT, "FennoRia, debug log files.\n" + msg)

            // The zip is shared as a content URI from SharedUtil's FileProvider helper, and the
            // read-permission flag lets the receiving app open it.
            val uri = SharedUtil.getUriForFileProvider(context, attachFilePath)
            MyLog.dd("uri[$uri]")
            cIntent.putExtra(Intent.EXTRA_STREAM, uri)
            cIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            cIntent.type = "text/plain"
            // NEW_TASK is added alongside the read-permission flag added above.
            cIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(cIntent, "Choose Gmail"))
        } catch (e: Exception) {
            MyLog.e(e)
        }
    }

    private fun startStoreActivity(context: Context) {
        try {
            // The store URL is the flavor's prefix followed by the package name, and a missing
            // handler for the VIEW intent surfaces as a logged exception.
            val storeUrlHead = context.asAuthInstanceProvider().flavorConstants.storeUrlHead
            context.startActivity(
                    Intent(Intent.ACTION_VIEW,
                            Uri.parse(storeUrlHead + context.packageName)
                    )
            )
        } catch (e: Exception) {
            MyLog.e(e)
        }
    }

    fun sendDebugLog(context: Context, subject: String, body: String) {
        val builder = MyAlertDialog.Builder(context)
        builder.setAppIcon()
        builder.setTitle(R.string.debug_mode_send_debug_log_confirm_title)
        builder.setMessage(R.string.debug_mode_send_debug_log_confirm_message)
        builder.setPositiveButton(R.string.debug_mode_check_update) { _, _ ->
            // ストアを開く
            startStoreActivity(context)
        }
        // sendDebugLog takes subject then body, but doSendDebugLogMail takes body then subject, so
        // the arguments are deliberately swapped here.
        builder.setNeutralButton(R.string.debug_mode_send_debug_log_short) { _, _ ->
            doSendDebugLogMail(context, body, subject)
        }
        // No listener is passed, so Cancel runs no action of its own.
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

}
