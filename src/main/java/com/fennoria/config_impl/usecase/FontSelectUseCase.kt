/*
 * Lets the user pick a font file through a system document picker, keeps a private copy of it, and
 * records where it is in TPFontPathConfig. showFontSelectDialog is the entry point. It shows the
 * saved font name, offers Clear when a font is set, and previews the font on the dialog's message
 * text. Choosing a file passes through a confirmation dialog in showFileSelectViaSAF before the
 * caller's launcher opens the picker. onFilePicked takes the chosen Uri, copies the file into app
 * storage under a fixed name and saves the path and display name. Each method does nothing when
 * the fragment has no activity.
 */
package com.fennoria.config_impl.usecase

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.net.Uri
import android.widget.TextView
import android.widget.Toast
import com.fennoria.android_core.util.GalleryUtil
import com.fennoria.config_impl.ui.AdvancedSettingsFragment
import com.fennoria.shared_core.TPFontPathConfig
import com.fennoria.public_resource.R
import androidx.activity.result.ActivityResultLauncher
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLog

class FontSelectUseCase(private val fragment: AdvancedSettingsFragment) {
    private fun showFileSelectViaSAF(
        launcher: ActivityResultLauncher<String>,
    ) {
        val context = fragment.activity ?: return

        // SAFでフォントファイルを選択する前の案内ダイアログを表示
        val dlg = MyAlertDialog.Builder(context)
        dlg.setAppTitleWithIcon()
        dlg.setMessage(R.string.config_select_font_choose_font_file)
        dlg.setPositiveButton(R.string.common_ok) { _, _ ->
            launcher.launch("*/*")
        }
        dlg.setNegativeButton(R.string.common_cancel)
        dlg.show()
    }

    fun onFilePicked(uri: Uri?) {
        val context = fragment.activity ?: return

        // This logs before the null check, so a null Uri is logged as "null" and then ignored.
        MyLog.dd(uri.toString())
        if (uri == null) return

        val contentResolver = context.contentResolver
        val contentInfo = GalleryUtil.queryContentInfo(contentResolver, uri)
        MyLog.dd(contentInfo.toString())
        val inputStream = contentResolver.openInputStream(uri)
        val defaultFilename = "saved_fontfile.ttf"
        // The name is fixed, so every new pick overwrites the previous copy and only one saved
        // font file exists, always named .ttf whatever its real format.
        val outputStream = context.openFileOutput(defaultFilename, Context.MODE_PRIVATE)
        val success = IOUtil.copyFile(inputStream, outputStream)
        // On a failed copy the config is left unchanged, so the earlier path and name stay
        // recorded.
        if (!success) {
            Toast.makeText(context, "failed to save font", Toast.LENGTH_SHORT).show()
            return
        }
        // This rebuilds the absolute path of the file written by openFileOutput above, inside the
        // app's files directory under the data directory.
        val savedFontPath = "${context.applicationInfo.dataDir}/files/$defaultFilename"
        // When the provider gives no display name, the fixed filename is stored instead.
        TPFontPathConfig.save(savedFontPath, contentInfo.displayName ?: defaultFilename)
        Toast.makeText(context, "font selected [" + contentInfo.displayName + "]", Toast.LENGTH_SHORT).show()
    }

    fun showFontSelectDialog(launcher: ActivityResultLauncher<String>) {
        val context = fragment.activity ?: return

        // ダイアログを表示し、フォントを選択させる
        val dlg = MyAlertDialog.Builder(context)
        dlg.setAppIcon()
        dlg.setTitle(R.string.config_change_font)
        val fontFilename = TPFontPathConfig.fontFilename
        dlg.setMessage("Current font: " + (fontFilename ?: "Not selected"))
        dlg.setPositiveButton(R.string.config_select_font_file) { _, _ ->
            showFileSelectViaSAF(launcher)
        }
        // Clear is only offered when a font filename is recorded.
        if (fontFilename != null) {
            dlg.setNeutralButton(R.string.common_clear) { _, _ ->
                TPFontPathConfig.clear()
            }
        }
        dlg.setNegativeButton(R.string.common_cancel, null as DialogInterface.OnClickListener?)
        // The dialog is shown before the preview because the message TextView is looked up on the
        // live dialog below.
        val alertDialog = dlg.create()
        alertDialog.show()

        // show font preview
        TPFontPathConfig.fontPath?.let { fontPath ->
            try {
                // createFromFile throws for a missing or unreadable file; the catch logs it and
                // the dialog keeps its default font.
                val fontTypeface = Typeface.createFromFile(fontPath)
                if (fontTypeface != null) {
                    val tvMessage = alertDialog.findViewById<TextView>(android.R.id.message)!!
                    tvMessage.typeface = fontTypeface
                    MyLog.dd("change message font")
                }
            } catch (e: Throwable) {
                MyLog.e(e)
            }
        }
    }
}
