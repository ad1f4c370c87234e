/*
 * Exports the app's default shared preferences XML file. export launches a create-document picker
 * with a suggested dated file name, and onActivityResult copies the file into the chosen URI and
 * reports the outcome with a toast. The companion functions find the file from the data directory
 * and package name. They copy it either into any OutputStream or into export.xml in the app cache
 * directory.
 */
package com.fennoria.config_impl.usecase

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.public_resource.R
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import java.util.Locale

class ExportPreferencesUseCase(
    private val context: Context,
    private val logger: MyLogger,
    private val createDocumentLauncher: ActivityResultLauncher<Intent>
) : KoinComponent {

    private val flavorConstants: FlavorConstants by inject()

    private fun makeFilename(): String {
        val date = Date()
        // Date.year counts from 1900 and Date.month from 0, hence the +1900 and +1 when building a
        // zero-padded yyyyMMdd string.
        @Suppress("SpellCheckingInspection")
        val sdfDate = String.format(
            Locale.US,
            "%4d%02d%02d",
            date.year + 1900,
            date.month + 1,
            date.date
        )
        // The suggested name has the form export_<app name>_<yyyyMMdd>_<device model>.xml.
        return "export_${flavorConstants.appNameForExportFile}_${sdfDate}_${Build.MODEL}.xml"
    }

    fun export() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.type = "text/xml"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        val filename = makeFilename()
        logger.dd { "filename[$filename]" }
        intent.putExtra(Intent.EXTRA_TITLE, filename)

        // Nothing is written here; writing happens in onActivityResult once a URI is passed to it.
        createDocumentLauncher.launch(intent)
    }

    fun onActivityResult(uri: Uri?, onFinished: (() -> Unit)? = null) {

        logger.ii("start[$uri]")
        // A null URI skips both the write and the onFinished callback.
        if (uri != null) {
            try {
                // When openOutputStream returns null, the block is skipped with no toast, although
                // onFinished still runs.
                context.contentResolver.openOutputStream(uri)?.use { fos ->

                    try {
                        if (exportPreferencesToStream(context, fos)) {
                            logger.ii("exported[$uri]")
                            Toast.makeText(context, R.string.exported, Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(context, "Failed to export...", Toast.LENGTH_LONG).show()
                        }
                    } catch (e: IOException) {
                        // This catches the IOException that exportPreferencesToStream logs and
                        // rethrows, so it goes no further than this toast.
                        Toast.makeText(context, "Failed to export...(${e.message})", Toast.LENGTH_LONG).show()
                    }

                }
            } catch (e: FileNotFoundException) {
                logger.e(e)
                Toast.makeText(context, "Failed to export...", Toast.LENGTH_LONG).show()
            }
            onFinished?.invoke()
        }
    }

    companion object {

        @Throws(FileNotFoundException::class)
        fun exportPreferencesToStream(context: Context, fos: OutputStream): Boolean {
            // /data/data/packagename/shared_prefs/packagename_preferences.xml

            val packageName = context.applicationInfo.packageName
            val xmlPath = context.applicationInfo.dataDir + "/shared_prefs/" + packageName + "_preferences.xml"

            try {
                val fis = FileInputStream(File(xmlPath))
                // The Boolean comes directly from IOUtil.copyFile.
                return IOUtil.copyFile(fis, fos)
            } catch (e: IOException) {
                MyLog.e(e)
                // The exception is logged and then rethrown, so the caller chooses how to report
                // it. FileNotFoundException is a subclass of IOException and also takes this path.
                throw e
            }

        }

        /**
         * /data/data/.../shared_prefs/packagename_preferences.xml を内部ストレージにコピーし，指定されたフルパスを返す。
         * @return キャッシュファイルのフルパス（エラー時は null）
         */
        fun exportPreferencesXmlFileToDefaultPath(context: Context): String? {
            // /data/data/packagename/shared_prefs/packagename_preferences.xml

            val packageName = context.applicationInfo.packageName
            val srcPath = context.applicationInfo.dataDir + "/shared_prefs/" + packageName + "_preferences.xml"

            // Returns null when no cache directory is available. Every call targets the same
            // export.xml file in that directory.
            val dstDir = StorageUtil.getInternalStorageAppCacheDirectoryAsFile(context) ?: return null
            val dstFile = File(dstDir, "export.xml")

            MyLog.ii("export to [" + dstFile.absolutePath + "]")
            // The result of the copy decides between the absolute path and null.
            return if (IOUtil.copyFile(File(srcPath), dstFile)) {
                dstFile.absolutePath
            } else {
                null
            }
        }
    }
}
