/*
 * Sends text to the Google Translate app. translateWithConfirm checks whether the app is
 * installed. If it is missing, a dialog offers the store page from the injected flavor constants,
 * or a neutral choice that still tries the app. Otherwise it goes straight to
 * openGoogleTranslateApp. That method aims an intent at the translate package, using the
 * process-text action on API 23 and above and a plain send otherwise, and launches it through the
 * fragment's launcher. Launch failures are logged, with a toast when no activity handles it.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TranslateUseCase(private val f: TimelineFragment) : KoinComponent {
    /**
     * Resolved lazily through Koin on first access, which happens when translateWithConfirm reads
     * the store URL.
     */
    private val flavorConstants: FlavorConstants by inject()

    private fun openGoogleTranslateApp(text: String) {
        try {
            val intent = Intent()
            // ACTION_PROCESS_TEXT and its extras exist from API 23, so older devices fall back to
            // ACTION_SEND carrying EXTRA_TEXT.
            if (Build.VERSION.SDK_INT >= 23) {
                // Android 6.0+
                intent.action = Intent.ACTION_PROCESS_TEXT
                intent.setPackage("com.google.android.apps.translate")
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                // False marks the text as editable, so the receiving app may offer to return
                // changed text instead of treating it as read-only.
                intent.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false)
            } else {
                // Android 6未満
                intent.action = Intent.ACTION_SEND
                intent.setPackage("com.google.android.apps.translate")
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, text)
            }
            // setPackage pins both branches to one app, so if that package cannot handle the
            // intent, launch throws ActivityNotFoundException and the toast below is shown.
            f.googleTranslateLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            MyLog.e(e)
            Toast.makeText(f.activity, "Google Translate app is not installed...", Toast.LENGTH_SHORT).show()
        } catch (e: NullPointerException) {
            MyLog.e(e)
        }
    }

    fun translateWithConfirm(text: String) {

        val googlePlayUrl = flavorConstants.googleTranslateAppStoreUrl
        // The neutral button still calls openGoogleTranslateApp, so if the app really is absent,
        // that method's catch produces the not-installed toast.
        if (!SharedUtil.isGoogleTranslateAppInstalled(f.requireContext())) {
            MyAlertDialog.Builder(f.activity)
                .setTitle(R.string.translate_app_guide_dialog_title)
                .setMessage(
                    f.getString(
                        R.string.translate_app_guide_dialog_message,
                        f.activity!!.asAuthInstanceProvider().flavorConstants.storeName
                    )
                )
                .setPositiveButton(
                    R.string.emojipicker_guide_dialog_download
                ) { _, _ ->
                    try {
                        // ストアのダウンロード画面を開く
                        @Suppress("DEPRECATION")
                        f.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl)))
                    } catch (e: Exception) {
                        // A failure to open the store page is only logged; the dialog has already
                        // closed and offers no further fallback.
                        MyLog.e(e)
                    }
                }
                .setNeutralButton(R.string.common_no) { _, _ -> openGoogleTranslateApp(text) }
                .show()
        } else {
            openGoogleTranslateApp(text)
        }
    }
}
