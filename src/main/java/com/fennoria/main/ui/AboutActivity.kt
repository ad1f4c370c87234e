/*
 * Shows the app's about screen, picking a bundled HTML page by edition and letting that page call
 * back into the app through a JavaScript bridge. onCreate fills the version text, loads the page,
 * wires the back button and adds a long-press on the icon that toggles debug mode or offers debug
 * actions. The bridge's user link reuses the activity's single result launcher for both launcher
 * arguments of the timeline presenter.
 */
package com.fennoria.main.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.EditionType
import com.fennoria.domain.ScreenName
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main.presenter.ShowKeyboardShortCutHelpPresenter
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import org.koin.android.ext.android.inject

class AboutActivity : AppCompatActivity() {
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    private val editionDetector: EditionDetector by inject()
    private val logger = MyLogger("")

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started; results are ignored.
     */
    private val timelineLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Do nothing.
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.fennoria.main.R.layout.activity_about)

        // FennoRia のバージョン文字列を表示する
        findViewById<TextView>(com.fennoria.main.R.id.app_name_text).text = TkUtil.getAppVersionString(applicationContext, com.fennoria.shared_core.R.string.main_message)

        // WebView
        val webView = findViewById<WebView>(com.fennoria.main.R.id.web_view)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Each named edition maps to its own asset page, for example EditionType.Light loads
        // fennoria_light.html; every other edition falls through to fennoria.html.
        val url = when (editionDetector.editionType) {
            EditionType.Light -> "file:///android_asset/about_html/fennoria_light.html"
            EditionType.ついぺんリサーチ -> "file:///android_asset/about_html/fennoria_research.html"
            EditionType.たいぺん -> "file:///android_asset/about_html/taipane.html"
            EditionType.ぞーぺん -> "file:///android_asset/about_html/tortafen.html"
            else -> "file:///android_asset/about_html/fennoria.html"
        }
        webView.loadUrl(url)
        webView.settings.javaScriptEnabled = true
        // The page calls these methods through the name "FennoRiaIF", so a rename breaks the HTML
        // links.
        webView.addJavascriptInterface(MyJavaScriptInterface(), "FennoRiaIF")

        // 戻るボタン
        findViewById<Button>(com.fennoria.main.R.id.back_button).setOnClickListener {
            // The result is set before finish() so the caller receives RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }

        // アイコン画像
        findViewById<ImageView>(com.fennoria.main.R.id.ImageView01).also { imageView ->
            imageView.isLongClickable = true
            imageView.setOnLongClickListener {
                // デバッグモード打ち込み

                val builder = createIconAlertDialogBuilderFromIconProvider(this)
                builder.setAppIcon()

                // With debug mode on, the dialog is a menu (turn off, send log, cancel); with it
                // off, it is a yes/no confirmation to turn it on.
                if (TkConfig.debugMode) {
                    // デバッグモードメニュー
                    builder.setTitle(R.string.debug_mode_menu)

                    // デバッグモード解除
                    builder.addMenu(R.string.debug_mode_cancel) {
                        // 解除
                        TkConfig.debugMode = false
                        // Follows the in-memory flag change with a TPConfig save, the same pair
                        // the enabling branch uses below.
                        TPConfig(logger).save()

                        // Toastで終了表示
                        Toast.makeText(
                            applicationContext,
                            R.string.debug_mode_canceled,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    builder.addMenu(R.string.debug_mode_send_debug_log) {
                        // Sends the debug log tagged "about" with an empty extra string.
                        mainUseCaseProvider.sendDebugLog(this, "about", "")
                    }
                    // An item with an empty action, offered alongside the two real entries.
                    builder.addMenu(com.fennoria.common.R.string.common_cancel) {
                    }

                } else {
                    // デバッグモード有効化確認

                    // デバッグモード切り替え確認
                    builder.setTitle(R.string.debug_mode_confirm_title)
                    builder.setMessage(R.string.debug_mode_confirm_message)

                    builder.setPositiveButton(com.fennoria.common.R.string.common_yes) {
                        // 設定保存
                        TkConfig.debugMode = true
                        TPConfig(logger).save()

                        // Toastで終了表示
                        Toast.makeText(applicationContext, R.string.debug_mode_entered, Toast.LENGTH_SHORT).show()
                    }
                    // No listener is passed, so choosing No changes nothing.
                    builder.setNegativeButton(com.fennoria.common.R.string.common_no)
                }

                builder.show()

                // Returning false leaves the long press unconsumed by this listener.
                false
            }
        }
    }

    /**
     * JavaScript からコールバックされるインターフェース
     */
    @Suppress("unused")
    inner class MyJavaScriptInterface {

        /**
         * HTMLからコールバックされる：キーボードショートカット一覧表示
         */
        @JavascriptInterface
        fun showKeyboardShortcuts() {
            // Methods annotated with JavascriptInterface are invoked by WebView on a background
            // thread, not the UI thread.
            ShowKeyboardShortCutHelpPresenter(this@AboutActivity).show()
        }

        @JavascriptInterface
        fun showUser(screenName: String) {
            // The screen name comes straight from the page and is opened for AccountId.DEFAULT.
            LaunchTwMainActivityPresenter(this@AboutActivity, AccountId.DEFAULT, logger, timelineLauncher, timelineLauncher).showUserTimelineIn(ScreenName(screenName), true)
        }
    }
}
