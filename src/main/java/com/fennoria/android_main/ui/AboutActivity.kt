/*
 * Shows the app's about screen: a version line, an edition-specific local HTML page in a WebView,
 * a back button and a hidden debug-mode toggle. onCreate wires all of it. Both the system back
 * press and the on-screen back button step back through the WebView's history first, and leave the
 * screen only when there is no page left to return to. Page scripts call into the activity through
 * MyJavaScriptInterface. A long press on the image turns TkConfig.debugMode on or off and calls
 * TPConfig2.save().
 */
package com.fennoria.android_main.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fennoria.android_main.presenter.ShowKeyboardShortCutHelpPresenter
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.domain.Edition
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.public_resource.R
import jp.quasatro.util.TkBrowserUtil
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import org.koin.android.ext.android.inject

class AboutActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onBackPressed and the back button read it, so it must be set before
     * either can run.
     */
    private lateinit var webView: WebView

    /**
     * Resolved by Koin on first access, not at construction.
     */
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    private val editionDetector: EditionDetector by inject()

    /**
     * For example, after following one link inside the page, the first back press returns to the
     * about page and the second closes the screen.
     */
    override fun onBackPressed() {
        // WebView内の戻る
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }

        super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.fennoria.android_main.R.layout.activity_about)

        val root: View = findViewById<View>(com.fennoria.android_main.R.id.root)!!
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, root, true)

        val appNameTextView = findViewById<View>(com.fennoria.android_main.R.id.app_name_text) as TextView
        val mainMessage = applicationContext.getString(com.fennoria.core.R.string.main_message)
        // TkUtil builds the version line from the main_message resource text.
        appNameTextView.text = TkUtil.getAppVersionString(mainMessage)

        webView = findViewById<View>(com.fennoria.android_main.R.id.web_view) as WebView
        // LOAD_NO_CACHE keeps the page from being served out of the WebView cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // A plain WebViewClient makes links load inside this WebView rather than being handed to
        // another app.
        webView.webViewClient = WebViewClient()

        // エディションごとの about ページ
        val url = when (editionDetector.edition) {
            // Any edition not matched by the four branches falls to the else branch and gets the
            // default page.
            Edition.たいぺん -> "file:///android_asset/about_html/taipane.html"
            Edition.ぞーぺんAndroid -> "file:///android_asset/about_html/tortafen.html"
            Edition.ついぺんリサーチ -> "file:///android_asset/about_html/fennoria_research.html"
            Edition.BluePane -> "file:///android_asset/about_html/bluepane.html"
            else -> "file:///android_asset/about_html/fennoria.html"
        }

        // The page loads from local assets only; JavaScript is enabled after loadUrl, and the page
        // calls into the app through the FennoRiaIF bridge.
        webView.loadUrl(url)
        webView.settings.javaScriptEnabled = true
        // The bridge object is exposed under the name FennoRiaIF, so page scripts must call that
        // exact name.
        webView.addJavascriptInterface(MyJavaScriptInterface(), "FennoRiaIF")

        // Uses the same history-first rule as onBackPressed, but on exit it also sets RESULT_OK
        // for the caller.
        val backButton = findViewById<View>(com.fennoria.android_main.R.id.back_button) as Button
        backButton.setOnClickListener {
            // IMPROVE: 起動した画面から戻る場合と、webview内のリンクから戻るのを切り分け可能にするとか
            if (webView.canGoBack()) {
                // WebView内の戻る
                webView.goBack()
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }

        //---------------------------------
        // ロングタップでデバッグモードへ移行
        val imageView = findViewById<View>(com.fennoria.android_main.R.id.ImageView01) as ImageView
        imageView.isLongClickable = true
        // The dialog depends on the current flag. When debug mode is on, it offers to turn it off,
        // to send the debug log, or to cancel. When it is off, it asks a yes/no question before
        // turning it on.
        imageView.setOnLongClickListener {
            val builder = createIconAlertDialogBuilderFromIconProvider(this)
            builder.setAppIcon()
            if (TkConfig.debugMode) {
                builder.setTitle(R.string.debug_mode_menu)
                builder.addMenu(R.string.debug_mode_cancel) { disableDebugMode(this) }
                builder.addMenu(R.string.debug_mode_send_debug_log) { sendDebugLogFromAbout(this) }
                builder.addMenu(R.string.common_cancel) { doNothing() }
            } else {
                builder.setTitle(R.string.debug_mode_confirm_title)
                builder.setMessage(R.string.debug_mode_confirm_message)
                builder.setPositiveButton(R.string.common_yes) { enableDebugMode(this) }
                builder.setNegativeButton(R.string.common_no)
            }
            builder.show()
            // Returning false means the long click is not reported as consumed.
            false
        }
    }

    private fun sendDebugLogFromAbout(activity: AboutActivity) {
        // Hands the activity and two fixed string arguments to the injected provider's
        // sendDebugLog.
        activity.mainUseCaseProvider.sendDebugLog(activity, "about", "")
    }

    private fun enableDebugMode(activity: AboutActivity) {
        // Sets the flag, calls TPConfig2.save() and then shows a short toast; disableDebugMode
        // does the same with false.
        TkConfig.debugMode = true
        TPConfig2.save()
        Toast.makeText(activity.applicationContext, R.string.debug_mode_entered, Toast.LENGTH_SHORT).show()
    }

    private fun disableDebugMode(activity: AboutActivity) {
        TkConfig.debugMode = false
        TPConfig2.save()
        Toast.makeText(activity.applicationContext, R.string.debug_mode_canceled, Toast.LENGTH_SHORT).show()
    }

    private fun doNothing() {
    }

    inner class MyJavaScriptInterface {
        @JavascriptInterface
        fun showKeyboardShortcuts() {
            ShowKeyboardShortCutHelpPresenter(this@AboutActivity).show()
        }

        @JavascriptInterface
        fun showUser(screenName: String) {
            // Builds a profile address from screenName and opens it outside the app through
            // TkBrowserUtil.
            val url = "https://twitter.com/$screenName"
            TkBrowserUtil.openExternalBrowser(this@AboutActivity, url)
        }
    }
}
