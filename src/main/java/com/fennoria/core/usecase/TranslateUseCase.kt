/*
 * Sends text to the translator app through a launcher the caller supplies. When that app is
 * missing, a dialog offers its store page or a direct attempt anyway. Failures are logged, and
 * only a missing activity shows a toast.
 */
package com.fennoria.core.usecase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.AppUtil
import jp.quasatro.util.MyLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The caller must register the launcher and receives its result. The context is used for the
 * dialog, the install check and the toast.
 */
class TranslateUseCase(
    private val context: Context,
    private val googleTranslateLauncher: ActivityResultLauncher<Intent>
) : KoinComponent {

    private val flavorConstants: FlavorConstants by inject()

    /**
     * Checks the given context, not the stored one.
     */
    fun isGoogleTranslateAppInstalled(context: Context): Boolean {
        return AppUtil.isApplicationInstalled(context, "com.google.android.apps.translate")
    }

    fun translateWithConfirm(text: String) {
        // May be null. In that case the view intent has no data, and any exception from starting
        // it is only logged.
        val googleTranslatePackageUrl = flavorConstants.googleTranslateAppStoreUrl

        if (!isGoogleTranslateAppInstalled(context)) {
            context.let { ctx ->
                MyAlertDialog.Builder(ctx)
                    .setAppIcon()
                    .setTitle(R.string.translate_app_guide_dialog_title)
                    .setMessage(ctx.getString(R.string.translate_app_guide_dialog_message, flavorConstants.storeName))
                    .setPositiveButton(R.string.emojipicker_guide_dialog_download) { _: DialogInterface, _: Int ->
                        try {
                            MyLog.dd("Opening Google Translate app in Play Store: $googleTranslatePackageUrl")
                            val intent = Intent(Intent.ACTION_VIEW, googleTranslatePackageUrl?.let { Uri.parse(it) })
                            ctx.startActivity(intent)

                        } catch (e: Exception) {
                            MyLog.e(e)
                        }
                    }
                    .setNeutralButton(R.string.common_no) { _: DialogInterface, _: Int ->
                        openGoogleTranslateApp(text)
                    }
                    .show()
            }
            // Returning here stops the direct launch, so the app is opened only later from the
            // dialog.
            return
        }
        openGoogleTranslateApp(text)
    }

    private fun openGoogleTranslateApp(text: String) {
        try {
            @Suppress("SpellCheckingInspection")
            val intent = Intent().apply {
                action = Intent.ACTION_PROCESS_TEXT
                setPackage("com.google.android.apps.translate")
                putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                type = "text/plain"
                putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false)
            }
            googleTranslateLauncher.launch(intent)

        } catch (e: ActivityNotFoundException) {
            MyLog.e(e)
            Toast.makeText(context, "Google Translate app is not installed...", Toast.LENGTH_SHORT).show()

        } catch (e: NullPointerException) {
            MyLog.e(e)
        }
    }
}
