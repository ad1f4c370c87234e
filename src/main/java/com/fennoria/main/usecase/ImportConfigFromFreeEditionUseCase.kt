/*
 * Moves settings from the free edition into this app. The confirm dialog checks the free edition's
 * version code. Below 289 it offers a store update; otherwise it launches the free edition's
 * export activity through the host's exportConfigFromFreeEditionLauncher. The returned file URL
 * reaches onActivityResultFromFreeEdition, which opens it with the content resolver and passes the
 * stream to the config provider. On success a dialog is shown whose OK restarts the app. Every
 * dialog here is non-cancelable, so the user must press a button.
 */
package com.fennoria.main.usecase

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.fennoria.FennoRia
import com.fennoria.config_api.ConfigProvider
import com.fennoria.main.R
import com.fennoria.main.util.TPUtil
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import org.koin.android.ext.android.inject
import java.io.IOException

class ImportConfigFromFreeEditionUseCase(private val tp: FennoRia) {

    private val configProvider: ConfigProvider by tp.inject()

    private fun doImportConfigFromFreeEdition(urlStr: String) {
        MyLog.ii("[$urlStr]")
        try {
            // use closes the stream even if the import throws; an IOException from opening or
            // reading is caught below and reported with a toast.
            tp.contentResolver.openInputStream(Uri.parse(urlStr)).use { `is` ->
                if (`is` == null) {
                    MyLog.ee("invalid url[$urlStr]")
                    Toast.makeText(tp, "invalid url...", Toast.LENGTH_LONG).show()
                } else {
                    val result = configProvider.importPreferencesFrom(tp, `is`)
                    // A false result shows nothing, so the user gets no message in that case.
                    if (result) {
                        showImportedMessage()
                    }
                }
            }
        } catch (e: IOException) {
            MyLog.e(e)
            Toast.makeText(tp, "Import failed...", Toast.LENGTH_LONG).show()
        }
    }

    private fun importConfigFromFreeEdition() {
        MyLog.i("importConfigFromFreeEdition")

        // 無料版から、設定ファイルのURLを取得
        val intent = Intent()
        // An explicit class name is set, so only that package's ExportActivity can receive the
        // request.
        intent.setClassName(
            "com.fennoria", "com.fennoria.ExportActivity"
        )
        tp.exportConfigFromFreeEditionLauncher.launch(intent)
    }

    private fun showFreeEditionUpdateDialog() {
        // 無料版のアップデートが必要
        val dialogBuilder = MyAlertDialog.Builder(tp)
        dialogBuilder.setTitle(R.string.free_edition_update_confirm_title).setIcon(R.drawable.ic_launcher).setMessage(R.string.free_edition_update_confirm_message)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                MyLog.i("無料版のバージョンアップ開始")
                try {
                    // If no app handles the market scheme, ActivityNotFoundException falls back to
                    // the web store page.
                    tp.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fennoria")))
                } catch (e: ActivityNotFoundException) {
                    tp.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fennoria")))
                }
                // The host activity finishes on both buttons, so migration stops here until the
                // free edition is updated.
                tp.finish()
            }.setNegativeButton(R.string.common_cancel) { _, _ ->
                tp.finish()
            }.setCancelable(false).show()
    }


    fun onActivityResultFromFreeEdition(resultCode: Int, data: Intent?) {
        MyLog.ii("resultCode[$resultCode]")

        if (resultCode == RESULT_OK) {
            // The exported file location arrives in the EXPORT_FILE_URL extra. A missing extra is
            // reported as needing a free edition update. Result codes other than RESULT_OK are
            // ignored.
            val resultUri = data!!.getStringExtra("EXPORT_FILE_URL")
            if (resultUri != null) {
                doImportConfigFromFreeEdition(resultUri)
            } else {
                Toast.makeText(tp, "failed to import... (You need update free edition)", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showImportedMessage() {
        val dialogBuilder = MyAlertDialog.Builder(tp)
        dialogBuilder.setTitle(R.string.title_activity_twit_pane).setIcon(R.drawable.ic_launcher)
            .setMessage(R.string.config_import_done_message)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                // アプリを再起動する
                SharedUtil.doRestartAfter1Second(tp)
            }.setCancelable(false).show()
    }


    fun showMigrationFromFreeEditionConfirmDialog() {
        val dialogBuilder = MyAlertDialog.Builder(tp)
        dialogBuilder.setTitle(R.string.migration_from_free_edition_title).setIcon(R.drawable.ic_launcher)
            .setMessage(tp.getString(R.string.migration_from_free_edition_message, tp.getString(R.string.app_name)))
            .setPositiveButton(R.string.common_yes) { _, _ ->
                // 無料版からの移行

                // バージョンが低いとImportできない
                val versionCode = TPUtil.getFreeEditionVersionCode(tp)
                val LATEST_COMPATIBLE_VERSION = 289
                MyLog.i("showMigrationFromFreeEditionConfirmDialog: [$versionCode]")
                // For example, version code 288 shows the update dialog and 289 starts the export.
                if (versionCode < LATEST_COMPATIBLE_VERSION) {
                    showFreeEditionUpdateDialog()
                } else {
                    importConfigFromFreeEdition()
                }
            }.setNegativeButton(R.string.common_no) { _, _ ->
                // いいえは、今の処理を継続する
                tp.viewModel.startOAuthWithExternalBrowser.value = false
            }.setCancelable(false).show()
    }
}
