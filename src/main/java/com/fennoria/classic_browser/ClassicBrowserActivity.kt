package com.fennoria.classic_browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.MediaDownloadDelegate
import com.fennoria.android_core.util.MemoryUsageUtil
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.domain.IconSize
import com.fennoria.domain.Theme
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R
import java.lang.ref.WeakReference
import java.util.Date
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import jp.quasatro.util.TkWebViewUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import com.fennoria.classic_browser.R as ClassicR

@OptIn(ExperimentalTime::class)
class ClassicBrowserActivity : AppCompatActivity() {
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val logger = MyLogger("CB")
    /**
     * Receives the requestFocusNodeHref replies sent from the long-click listener and passes them
     * on to handleHandlerMessage. onDestroy also posts the delayed WebView teardown to it.
     */
    private val mHandler: Handler = MyHandler(this)

    // URL
    private var mLocation: String? = ""

    // URL(ブラウザ用)
    private var mBrowserUrl: String? = null
    /**
     * Set by the three-argument openFileChooser and answered, then cleared, by getContentLauncher.
     * Null means no request is pending, and a result that arrives while it is null is logged and
     * dropped.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    private var loadingWebView = false
    /**
     * A one-shot flag. reserveRestoreScrollPosAtNextLoaded sets it, and onPageFinished clears it
     * after scheduling the scroll, so only the first page finished after a restore is scrolled.
     */
    private var mRestoreScrollPosAtNextLoaded = false
    private var mRestoreScrollPosX = 0
    private var mRestoreScrollPosY = 0
    /**
     * Defaults to 300 ms, but onRestoreInstanceState overwrites it with 500 ms through
     * reserveRestoreScrollPosAtNextLoaded.
     */
    var mRestoreScrollPosDelayTime = 300
    /**
     * The window title changes with every page through onReceivedTitle, so the TITLE extra is kept
     * here to be saved instead of the title currently shown.
     */
    private var mOriginalTitle: String? = null // onSavedInstanceState()用に別途持つ
    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    private val getContentLauncher = registerForActivityResult(GetContent()) { uri: Uri? ->
        logger.d({ "ClassicBrowserActivity, FileChooser" })
        if (mUploadMessage == null) {
            logger.e("no message")
            return@registerForActivityResult
        }
        logger.d({ "[$uri]" })
        mUploadMessage?.onReceiveValue(uri)
        mUploadMessage = null
    }
    /**
     * Assigned in initWebView, which runs from onCreate. onShowFileChooser launches it, so it must
     * not be reached before onCreate has run.
     */
    private lateinit var fileChooserLauncher: ActivityResultLauncher<Intent>

    // ファイル選択コールバック
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * True from the first back ACTION_DOWN until the matching onKeyUp, or until the history dialog
     * resets it. Repeated down events that arrive while it is true are used to measure how long
     * the key has been held.
     */
    private var _lastBackKeyDown = false

    // 前回、戻るキーを押した時刻 (ミリ秒)
    private var _lastBackKeyDownAt: Long = 0

    // 戻るメニューを表示中か
    private var _showingHistoryMenu = false

    /**
     * ライフサイクル: onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Configuration and theme are applied before super.onCreate and setContentView so that the
        // inflated views pick them up.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)

        // ダイアログテーマ設定後にタイトルバーを利用可能にする
        requestWindowFeature(Window.FEATURE_PROGRESS)
        // Window features must be requested before setContentView. They provide the title-bar
        // progress that the chrome and page clients drive through setProgress and
        // setProgressBarVisibility.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        super.onCreate(savedInstanceState)
        logger.i("ClassicBrowserActivity#onCreate[" + android.os.Process.myPid() + "]")

        // API追加メモリ情報
        MemoryUsageUtil.dumpMemoryUsageLog(logger)
        // The layout must be in place before initWebView and the findViewById calls below, since
        // all of them look up views from it.
        setContentView(ClassicR.layout.activity_browser)

        // Edge-to-Edge 対応
        EdgeToEdgeUtil.optimizeEdgeToEdge(
            this,
            findViewById<View>(ClassicR.id.root),
            Theme.currentTheme.isLightTheme()
        )

        // Shared static flag: set true here and set false again at the end of onDestroy.
        isAlive = true

        // WebView
        initWebView()

        // 戻るボタン
        val backImageButton: ImageButton = findViewById(ClassicR.id.back_image_button)
        // A tap goes back one page. A long press opens the history list with isCancelable=false,
        // and returning true consumes the long press so that no tap follows it.
        backImageButton.setOnClickListener { myGoBack() }
        backImageButton.isLongClickable = true
        backImageButton.setOnLongClickListener {
            myShowBrowserHistory(false)
            true
        }
        backImageButton.contentDescription = getString(R.string.browser_back_button)
        backImageButton.setImageResource(TPIcons.backDrawableRes)

        // ページトップへボタン
        val scrollToTopImageButton: ImageButton = findViewById(ClassicR.id.scroll_to_top_button)
        scrollToTopImageButton.setOnClickListener { moveToTopOfWebView() }
        scrollToTopImageButton.contentDescription = getString(R.string.browser_scroll_to_top_button)
        scrollToTopImageButton.setImageDrawable(
            TPIcons.scrollToTop.toDrawable(this)
        )

        // ページボトムへボタン
        val scrollToBottomImageButton: ImageButton = findViewById(ClassicR.id.scroll_to_bottom_button)
        scrollToBottomImageButton.setOnClickListener { moveToBottomOfWebView() }
        scrollToBottomImageButton.contentDescription = getString(R.string.browser_scroll_to_bottom_button)
        scrollToBottomImageButton.setImageDrawable(
            TPIcons.scrollToBottom.toDrawable(this)
        )

        // リロードボタン
        val reloadImageButton: ImageButton = findViewById(ClassicR.id.reload_button)
        reloadImageButton.setOnClickListener { doReload() }
        reloadImageButton.contentDescription = getString(R.string.browser_reload_button)
        reloadImageButton.setImageDrawable(
            TPIcons.reload.toDrawable(this)
        )

        // ツイートをブラウザで開く
        val openBrowserImageButton: ImageButton = findViewById(ClassicR.id.open_browser_button)
        openBrowserImageButton.setOnClickListener { doShareByBrowserForToolbar() }
        openBrowserImageButton.contentDescription = getString(R.string.browser_open_browser_button)
        openBrowserImageButton.setImageDrawable(
            TPIcons.shareWithBrowser.toDrawable(this)
        )
        // Clears the label until the TITLE extra or a loaded page supplies a title.
        setTitle("")

        val b = intent.extras
        // This default is used only when there are no extras. If extras exist without a LOCATION
        // entry, getString leaves mLocation null.
        mLocation = "http://www.twitter.com"
        if (b != null) {
            mLocation = b.getString("LOCATION")
            // Refusing here finishes the activity before any page is loaded or any title is set.
            if (isInvalidFileSchemeUrl(mLocation)) {
                logger.e("refuse invalid url[$mLocation]")
                finish()
                return
            }
            logger.d({ "url[$mLocation]" })
            mBrowserUrl = b.getString("BROWSER_URL")
            logger.d({ "browserUrl[$mBrowserUrl]" })
            val title = b.getString("TITLE")
            mOriginalTitle = title
            logger.d({ "original title: $title" })
            setTitle(title)
            // Only a fresh start schedules a load. On recreation the pages come back through
            // WebView.restoreState in onRestoreInstanceState. The load runs 100 ms later on
            // lifecycleScope, which is cancelled if the activity is destroyed before then.
            if (savedInstanceState == null) {
                lifecycleScope.launch {
                    delay(100)
                    loadInitialPageFromResponseTextOrUrl()
                }
            }
        }
        // Intent data replaces mLocation from the extras. When both are present, both delayed
        // loads read mLocation only when they run, so both load the data URI.
        if (savedInstanceState == null) {
            // Intent のデータから取得
            val uri = intent.data
            if (uri != null) {
                mLocation = uri.toString()
                if (isInvalidFileSchemeUrl(mLocation)) {
                    logger.e("refuse invalid url[$mLocation]")
                    finish()
                    return
                }
                logger.d({ "url[$mLocation]" })
                lifecycleScope.launch {
                    delay(100)
                    loadInitialDataFromIntent()
                }
            }
        }
    }

    private fun doReload() {
        val webView: WebView = findViewById(ClassicR.id.web_view)
        webView.reload()
    }

    /**
     * Asks for confirmation before leaving the app. Yes calls doShareByExternalBrowser, and No
     * only closes the dialog.
     */
    private fun doShareByBrowserForToolbar() {
        val dialog = MyAlertDialog.Builder(this)
        dialog.setAppIcon()
        dialog.setTitle(R.string.browser_share_by_browser_confirm_dialog_title)
        dialog.setMessage(R.string.browser_share_by_browser_confirm_dialog_message)
        dialog.setPositiveButton(R.string.browser_dialog_yes) { _: DialogInterface, _: Int ->
            doShareByExternalBrowser()
        }
        dialog.setNegativeButton(
            R.string.browser_dialog_no,
            null
        )
        dialog.create()
        dialog.show()
    }

    /**
     * The catch covers the case where no installed app handles ACTION_VIEW for the URL, which
     * startActivity reports by throwing.
     */
    private fun doShareByExternalBrowser() {
        try {
            // ブラウザ用URLがなければ表示中のURLを開く
            val url = mBrowserUrl ?: getCurrentWebViewUrl()
            if (url != null) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } catch (e: Exception) {
            logger.e(e)
        }
    }

    /**
     * Returns null when nothing has loaded yet or the lookup throws. In that case
     * doShareByExternalBrowser starts nothing.
     */
    private fun getCurrentWebViewUrl(): String? {
        return try {
            val webView: WebView = findViewById(ClassicR.id.web_view)
            webView.url
        } catch (e: Exception) {
            logger.e(e)
            null
        }
    }

    /**
     * pageUp(true) jumps straight to the top of the page instead of scrolling up one page.
     */
    private fun moveToTopOfWebView() {
        val webView: WebView = findViewById(ClassicR.id.web_view)
        webView.pageUp(true)
    }

    /**
     * pageDown(true) jumps straight to the bottom of the page.
     */
    private fun moveToBottomOfWebView() {
        val webView: WebView = findViewById(ClassicR.id.web_view)
        webView.pageDown(true)
    }

    /**
     * WebViewでの長押しメニュー
     */
    private fun showWebViewLongClickMenu(url: String?, title: String?) {
        // handleHandlerMessage passes null when the href reply has no url entry; in that case no
        // menu is shown.
        val urlTmp = url ?: return

        // 長押しメニューをダイアログで表示
        val dialog = createIconAlertDialogBuilderFromIconProvider(this)
        // Adds four entries in order: load in this WebView, open in another app, share as text,
        // and cancel, whose empty action only closes the dialog.
        dialog.setTitle(R.string.browser_long_click_menu_title)
        // 開く
        dialog.addMenu(
            MenuIcon(TPIcons.shareWithBrowser),
            R.string.browser_long_click_menu_open
        ) { (this@ClassicBrowserActivity.findViewById<View>(ClassicR.id.web_view) as WebView).loadUrl(urlTmp) }
        // ブラウザで開く
        dialog.addMenu(
            MenuIcon(TPIcons.shareWithBrowser),
            R.string.browser_long_click_menu_open_browser
        ) {
            try {
                // ブラウザで開く
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlTmp)))
            } catch (e: Exception) {
                logger.e(e)
            }
        }
        // 共有
        dialog.addMenu(
            MenuIcon(TPIcons.shareWithOtherApps),
            R.string.browser_long_click_menu_share
        ) {
            // タイトルが空またはURLと同じ場合はタイトルを付けない
            var titleTmpTmp = title
            if (titleTmpTmp == null || titleTmpTmp.isEmpty() || titleTmpTmp == urlTmp) {
                titleTmpTmp = ""
            }
            TkUtil.doShareAsText(this@ClassicBrowserActivity, urlTmp, titleTmpTmp)
        }
        // キャンセル
        dialog.addMenu(
            MenuIcon(TPIcons.backDrawableRes, IconSize(22), resources),
            R.string.browser_long_click_menu_cancel
        ) { }
        // Any stray dialogs from earlier long presses are not tracked; each long press builds and
        // shows a new one.
        dialog.create().show()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Called once from onCreate, before any page loads. It sets up caching, settings, both
        // clients, downloads, the array file chooser and long-press handling on the layout's
        // WebView.
        val webView: WebView = findViewById(ClassicR.id.web_view)
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        // Reading this property also writes the stored timestamp, so it is read only once here.
        // clearCache(true) also removes the cache files on disk.
        if (isElapsedWebViewCacheDaysLimit) {
            // 一定期間に一度だけキャッシュを削除
            webView.clearCache(true)
        }
        val settings = webView.settings
        // JavaScriptの有効化
        settings.javaScriptEnabled = true

        // 位置情報取得許可
        settings.setGeolocationEnabled(true)

        // PCブラウザのUserAgent文字列に設定
        settings.userAgentString =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/140.0.0.0 Safari/537.36"
        // MyWebViewClient controls navigation and page-finished work. The chrome client supplies
        // progress, titles, geolocation prompts and file choosers.
        webView.webViewClient = MyWebViewClient()
        webView.webChromeClient = MyWebChromeClientWithGeolocationSupport()
        // The WebView does not download anything itself. The URL and MIME type are handed to
        // whatever app handles ACTION_VIEW, and a failure to find one is only logged.
        webView.setDownloadListener { url, _, _, mimetype, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), mimetype)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                logger.e(e)
            }
        }
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)

        // Registered during onCreate, before STARTED, as registerForActivityResult requires.
        // RESULT_OK is parsed into a Uri array, and any other result replies null so the page's
        // pending input is released.
        fileChooserLauncher = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 選択されたファイルを返す
                filePathCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        result.resultCode,
                        result.data
                    )
                )
            } else {
                // キャンセルされた場合はnullを渡す
                filePathCallback?.onReceiveValue(null)
            }
            filePathCallback = null
        }

        // 長押し操作
        webView.isLongClickable = true
        // Returns false in every branch, so the long press is not consumed and the WebView's own
        // long-press handling still runs.
        webView.setOnLongClickListener {
            val hitResult = webView.hitTestResult
            when (hitResult.type) {
                // For link types the href is not in hitTestResult. requestFocusNodeHref fills the
                // message's data with url and title entries and sends it to mHandler, so the menu
                // opens asynchronously.
                WebView.HitTestResult.ANCHOR_TYPE,
                WebView.HitTestResult.IMAGE_ANCHOR_TYPE,
                WebView.HitTestResult.SRC_ANCHOR_TYPE,
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    // リンクの長押し
                    val message = mHandler.obtainMessage(LONG_CLICK_FOCUS_NODE_HREF)
                    webView.requestFocusNodeHref(message)
                }
                WebView.HitTestResult.IMAGE_TYPE -> {
                    // リンクの指定されていない画像の長押し
                    val imageUrlTmp = hitResult.extra
                    // A plain image with no URL in extra cannot be saved, so only a toast is
                    // shown.
                    if (imageUrlTmp == null) {
                        Toast.makeText(
                            this@ClassicBrowserActivity,
                            R.string.browser_cannot_specify_the_tapped_image,
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnLongClickListener false
                    }
                    logger.i("long tap url : $imageUrlTmp")
                    saveImage(imageUrlTmp)
                }
                // Text fields are only logged; nothing else happens for them.
                WebView.HitTestResult.EDIT_TEXT_TYPE -> {
                    // テキストが選択されている状態で更に長押し
                    val textTmp = hitResult.extra
                    logger.i("long tap text : $textTmp")
                }
                else -> logger.i("long tap [" + hitResult.type + "] : " + hitResult.extra)
            }
            false
        }
    }

    /* 一定期間に一度だけキャッシュを削除 */
    private val isElapsedWebViewCacheDaysLimit: Boolean
        get() {
            // Returns true at most once per period and records the time whenever it does, so
            // initWebView clears the cache about once a week.
            val pref = PrefUtil2.getCurrent()
            // One week in seconds: 60 × 60 × 24 × 7 = 604800.
            val WEBVIEW_CACHE_CLEAR_DAYS_LIMIT = 60 * 60 * 24 * 7
            val lastCacheCleared = pref.getInt("WebviewLastCacheCleared", 0)
            // Stored in seconds so the value fits the Int preference.
            val now = (Clock.System.now().toEpochMilliseconds() / 1000).toInt()
            logger.d({ "isElapsedWebViewCacheDaysLimit: now[$now], last[$lastCacheCleared]" })
            // 0 is the preference default, meaning nothing has been stored yet. The first run only
            // records the time, so it clears nothing.
            if (lastCacheCleared == 0) {
                // 初回は保存だけ
                val editor = pref.edit()
                editor.putInt("WebviewLastCacheCleared", now)
                editor.apply()
                logger.i("isElapsedWebViewCacheDaysLimit: first, saved.")
                return false
            }
            // Strictly greater: with last = 1000000, now = 1604801 gives 604801 > 604800 and
            // clears the cache, while now = 1604800 does not.
            if (now - lastCacheCleared > WEBVIEW_CACHE_CLEAR_DAYS_LIMIT) {
                val editor = pref.edit()
                editor.putInt("WebviewLastCacheCleared", now)
                editor.apply()
                logger.i("isElapsedWebViewCacheDaysLimit: elapsed, saved.")
                return true
            }
            logger.i("isElapsedWebViewCacheDaysLimit: not elapsed.")
            return false
        }

    /**
     * Null returns false, so a null URL is not refused here. Both onCreate and
     * shouldOverrideUrlLoading use this check.
     */
    private fun isInvalidFileSchemeUrl(url: String?): Boolean {
        // 無効: file:// のファイル読み込みURLは許可しない
        return url != null && url.startsWith("file://")
    }

    /**
     * Used only by the intent-data path in onCreate; it logs and then loads through the same
     * loader as the extras path.
     */
    private fun loadInitialDataFromIntent() {
        logger.i("load from intent(in):$mLocation")
        loadInitialPageFromResponseTextOrUrl()
    }

    // url指定の場合はそれを読み込んで表示する
    @SuppressLint("NewApi")
    private fun loadInitialPageFromResponseTextOrUrl() {
        logger.i("loadInitialPageFromResponseTextOrUrl : $mLocation")
        val webView = findViewById<WebView>(ClassicR.id.web_view)
        // Reads mLocation when it runs, not when the load was scheduled, so a later assignment in
        // onCreate wins.
        webView.loadUrl(mLocation!!)
    }

    /**
     * ライフサイクル: onDestory
     *
     * WebView のネイティブ破棄処理
     */
    override fun onDestroy() {
        // The WebView is hidden and stopped right away, while its actual teardown is posted to run
        // later.
        logger.i("ClassicBrowserActivity#onDestroy[" + android.os.Process.myPid() + "]")
        val webView: WebView = findViewById(ClassicR.id.web_view)

        // 画面を非表示にする
        webView.visibility = View.GONE

        // 現在の読み込みを停止する
        webView.stopLoading()

        // ズームコントロールを表示しないようにする
        webView.settings.builtInZoomControls = false
        // ズームコントロールが非表示になってから破棄する
        mHandler.postDelayed({
            // This Runnable travels as a message callback, so it runs without going through
            // MyHandler.handleMessage and its weak reference. It holds webView until it runs,
            // which is the zoom-controls timeout plus 1000 ms later; for example, 4000 ms with a
            // 3000 ms timeout.
            try {
                // 履歴を消去
                webView.clearHistory()

                // ChromeClientの参照を破棄
                webView.webChromeClient = null

                // ViewCoreの破棄よりも前にヤるべきなAPI
                webView.destroyDrawingCache()

                // ViewCoreを破棄
                webView.destroy()
                logger.i("WebView.destroy called")
            } catch (e: Throwable) {
                logger.e(e)
            }
        }, ViewConfiguration.getZoomControlsTimeout() + 1000L)
        // super.onDestroy() runs right away. It does not wait for the delayed WebView teardown
        // posted above.
        super.onDestroy()
        // Cleared after super.onDestroy. The flag is static, so any other instance sees the change
        // too.
        isAlive = false
    }

    /**
     * 画像保存
     *
     * 確認後、同名ファイルがあれば再ダウンロード確認ダイアログを表示してダウンロードする
     */
    private fun saveImage(url: String?) {
        // A null URL does nothing. Yes builds a display name from the current date and hands the
        // URL to sharedUtilProvider, which shows the re-download confirmation.
        if (url == null) return
        val dialog = MyAlertDialog.Builder(this)
        dialog.setAppIcon()
        dialog.setTitle(R.string.browser_save_image_confirm_title)
        dialog.setMessage(R.string.browser_save_image_confirm_message)
        dialog.setPositiveButton(R.string.browser_dialog_yes) { _: DialogInterface, _: Int ->
            val displayName = MediaDownloadDelegate.createDisplayNameByDate(Date())
            sharedUtilProvider.startImageDownloadWithRedownloadConfirmDialog(
                this,
                logger,
                url,
                displayName
            )
        }
        dialog.setNegativeButton(
            R.string.browser_dialog_no,
            null
        )
        dialog.create()
        dialog.show()
    }

    /**
     * The first back ACTION_DOWN only records the flag and time. Repeated ACTION_DOWN events while
     * the key is held measure the hold, and going back is left to onKeyUp.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Epoch milliseconds, compared against the long-press timeout, which is also in
                // milliseconds.
                val now = Clock.System.now().toEpochMilliseconds()
                if (_lastBackKeyDown) {
                    val duration = now - _lastBackKeyDownAt
                    val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
                    logger.d({ "elapsed time: ${duration}ms, timeout:${longPressTimeout}ms" })
                    // For example, with a 400 ms timeout a repeat at 450 ms opens the history
                    // list, while one at 200 ms does nothing yet.
                    if (duration >= longPressTimeout) {
                        // 長押し:履歴メニュー表示
                        myShowBrowserHistory(true)
                        _showingHistoryMenu = true
                    }
                    // Back downs are always consumed, so the default back handling never finishes
                    // the activity from here.
                    return true
                }
                logger.d({ "back key down" })
                _lastBackKeyDown = true
                _lastBackKeyDownAt = now
                return true
            }

            else -> {}
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Back ups are always consumed. The release goes back only if a down was recorded and no
     * history list opened during the hold.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (_lastBackKeyDown && !_showingHistoryMenu) {
                    myGoBack()
                }
                // Reset on every back release. _showingHistoryMenu stays set until the history
                // dialog resets it.
                _lastBackKeyDown = false
                return true
            }

            else -> {}
        }
        return super.onKeyUp(keyCode, event)
    }

    // ライフサイクル: Focus状態の切替
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        logger.d({ "ClassicBrowserActivity#onWindowFocusChanged(hasFocus=${hasFocus})" })
        logger.d({ " skip for ics or newer" })
        // Only gaining focus is passed to TkWebViewUtil; losing focus calls only super.
        if (hasFocus) {
            val webView: WebView = findViewById(ClassicR.id.web_view)
            TkWebViewUtil.updateWebViewResumeState(webView, hasFocus)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * A null cursor is never passed to super; it throws IllegalStateException instead.
     */
    @Deprecated("Deprecated in Java")
    override fun startManagingCursor(cursor: Cursor?) {
        if (cursor != null) {
            super.startManagingCursor(cursor)
            return
        }
        throw IllegalStateException("cannot manage cursor: cursor == null")
    }

    /**
     * Goes back within the WebView while it has history. On the first page it returns RESULT_OK
     * and finishes the activity.
     */
    private fun myGoBack() {
        logger.d({ "myGoBack start" })
        val webView: WebView = findViewById(ClassicR.id.web_view)
        val canBack = webView.canGoBack()
        if (canBack) {
            logger.d({ "=> WebView.goBack" })
            webView.stopLoading() // 中断
            val list = webView.copyBackForwardList()
            val currentIndex = list.currentIndex
            logger.d({ " currentIndex [$currentIndex]" })
            webView.goBack()
            val url = webView.url
            logger.d({ " url backed [$url]" })
        } else {
            logger.d({ "=> finish" })
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * isCancelable is true only on the held-back-key path. That path also resets the back-key
     * fields and uses the custom key listener below.
     */
    private fun myShowBrowserHistory(isCancelable: Boolean) {
        // 履歴メニューの表示
        val webView: WebView = findViewById(ClassicR.id.web_view)
        // Loading is stopped before copying the list, so the snapshot and the index used below
        // refer to the same state.
        webView.stopLoading() // 中断

        val webBackForwardList = webView.copyBackForwardList()

        val dialog = MyAlertDialog.Builder(this)
        dialog.setAppIcon()
        dialog.setTitle(R.string.browser_history)
        val historyTitleList = ArrayList<CharSequence>()
        val historyUrlList = ArrayList<String>()
        val currentIndex = webBackForwardList.currentIndex
        val size = webBackForwardList.size
        // Builds titles and URLs in parallel lists, so a tapped position maps directly to the same
        // history index.
        for (i in 0 until size) {
            val item = webBackForwardList.getItemAtIndex(i)
            val url = item.url
            logger.d({ " $i : url[$url], title[${item.title}]" })
            var title = item.title
            // The ">" prefix marks the entry the WebView is currently on.
            if (currentIndex == i) {
                title = ">$title"
            }
            historyTitleList.add(title)
            historyUrlList.add(url)
        }
        // 表示
        logger.i("array size: " + historyTitleList.size)
        // The tapped position is an absolute index, so it is turned into a relative step from
        // currentIndex.
        dialog.setItems(historyTitleList.toTypedArray()) { _: DialogInterface, itemIndex: Int ->
            if (isCancelable) {
                // Resets the back-key state that was left set while the key was held, so the next
                // press starts fresh.
                _lastBackKeyDown = false
                _lastBackKeyDownAt = Clock.System.now().toEpochMilliseconds()
                _showingHistoryMenu = false
            }
            // For example, currentIndex 3 and a tap on item 1 give -2, which goes back two pages.
            // Item 4 would give +1, which goes forward one.
            val stepDiff = itemIndex - currentIndex
            if (stepDiff == 0) {
                // インデクスが変わらなければ何もしない
                return@setItems
            }
            // N歩戻る
            webView.goBackOrForward(stepDiff)
        }

        // Outside taps and back presses do not close this dialog; closing by key is handled only
        // by the listener below.
        if (isCancelable) {
            dialog.setCancelable(false)
            // The release of the held back key reaches the dialog as ACTION_UP, which only arms
            // cancelable. A later fresh back press then dismisses, so the release that opened the
            // list does not close it.
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                var cancelable = false
                override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    if (event.action == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_BACK
                    ) {
                        logger.d({ "set cancelable" })
                        cancelable = true
                        return true
                    }
                    // Dismissing here clears the same back-key fields as choosing an item, so
                    // onKeyDown and onKeyUp behave normally afterwards.
                    if (event.action == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_BACK &&
                        cancelable
                    ) {
                        logger.d({ "dismiss me" })
                        di.dismiss()
                        _lastBackKeyDown = false
                        _lastBackKeyDownAt = Clock.System.now().toEpochMilliseconds()
                        _showingHistoryMenu = false
                        return true
                    }
                    return false
                }
            })
        }
        dialog.create().show()
    }

    /**
     * WebView のページ保存/復元時のライフサイクル
     *
     * 1. Activtyの onPause() で呼び出される onSaveInstanceState() と WebViewの saveState()
     * 2. Activtyの onResume() で呼び出される onRestoreInstanceState() と WebViewの restoreState()
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // LOCATION and TITLE replace the fields only if they were saved. BROWSER_URL is always
        // read, so it becomes null when onSaveInstanceState skipped it.
        super.onRestoreInstanceState(savedInstanceState)
        val startedAt = Clock.System.now().toEpochMilliseconds()
        logger.i("ClassicBrowserActivity: onRestoreInstanceState")
        val location = savedInstanceState.getString("LOCATION")
        if (location != null) {
            mLocation = location
        }
        mBrowserUrl = savedInstanceState.getString("BROWSER_URL")
        val title = savedInstanceState.getString("TITLE")
        if (title != null) {
            mOriginalTitle = title
        }
        // WebView
        val webView: WebView = findViewById(ClassicR.id.web_view)
        // Restores the back-forward list and pages, then reserves the saved scroll, with a 500 ms
        // delay, for the next onPageFinished.
        webView.restoreState(savedInstanceState)

        // 現在スクロール位置の復元
        reserveRestoreScrollPosAtNextLoaded(
            savedInstanceState.getInt("SCROLL_X", 0),
            savedInstanceState.getInt("SCROLL_Y", 0),
            500
        )
        logger.dWithElapsedTime({ "onRestoreInstanceState done [{elapsed}ms]" }, startedAt)
    }

    /**
     * ライフサイクル: onResume()
     *
     * @see .onSaveInstanceState
     */
    override fun onResume() {
        super.onResume()
        logger.i("ClassicBrowserActivity#onResume() start[" + android.os.Process.myPid() + "]")
    }

    /**
     * ライフサイクル: onSaveInstanceState()
     *
     * @see .onRestoreInstanceState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the fields that onRestoreInstanceState reads back. BROWSER_URL is omitted when
        // null.
        super.onSaveInstanceState(outState)
        logger.i("ClassicBrowserActivity: onSaveInstanceState")
        outState.putString("LOCATION", mLocation)
        val browserUrl = mBrowserUrl
        if (browserUrl != null) {
            outState.putString("BROWSER_URL", browserUrl)
        }
        outState.putString("TITLE", mOriginalTitle)
        val webView: WebView = findViewById(ClassicR.id.web_view)
        // The WebView state and the scroll position are saved together, and onRestoreInstanceState
        // restores both of them.
        webView.saveState(outState)

        // 現在スクロール位置の保存
        val x = webView.scrollX
        val y = webView.scrollY
        outState.putInt("SCROLL_X", x)
        outState.putInt("SCROLL_Y", y)
    }

    /**
     * Only stores the values. MyWebViewClient.onPageFinished applies them once and then clears the
     * flag.
     */
    private fun reserveRestoreScrollPosAtNextLoaded(x: Int, y: Int, delayTime: Int) {
        mRestoreScrollPosAtNextLoaded = true
        mRestoreScrollPosX = x
        mRestoreScrollPosY = y
        mRestoreScrollPosDelayTime = delayTime
        logger.d({ "位置復帰予約 : [$x,$y][${delayTime}ms]" })
    }

    /**
     * Called only through MyHandler. Messages without data, or with another what code, are
     * ignored.
     */
    fun handleHandlerMessage(msg: Message) {
        val data = msg.data
        if (data == null) {
            return
        }
        when (msg.what) {
            LONG_CLICK_FOCUS_NODE_HREF -> {
                // A missing entry gives null. The casts throw only if an entry is not a String.
                val url = data["url"] as String?
                val title = data["title"] as String?
                logger.i("long tap url : $url")
                showWebViewLongClickMenu(url, title)
            }
            else -> {}
        }
    }

    /**
     * Holds the activity through a WeakReference, so pending messages do not keep a destroyed
     * activity alive. Messages that arrive after it is collected are dropped.
     */
    class MyHandler(activity: ClassicBrowserActivity) : Handler() {
        val mRefContext: WeakReference<ClassicBrowserActivity>

        init {
            mRefContext = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = mRefContext.get()
            activity?.handleHandlerMessage(msg)
        }
    }

    inner class MyWebViewClient : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            logger.i("shouldOverrideUrlLoading : [$url]")
            if (url == null) {
                return false
            }

            // 無効な場合trueを返して読み込み停止
            if (isInvalidFileSchemeUrl(url)) {
                logger.e("refuse invalid url[$url]")
                return true
            }
            return false
        }

        /**
         * Shows indeterminate progress until onProgressChanged switches it to a determinate value.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            logger.i("onPageStarted : [$url]")
            setProgressBarVisibility(true)
            setProgressBarIndeterminate(true)
            loadingWebView = true
        }

        override fun onPageFinished(view: WebView, url: String) {
            logger.i("onPageFinished : [$url]")
            loadingWebView = false

            // 非表示にする
            setProgressBarVisibility(false)

            // 現在スクロール位置の復元(onRestoreInstanceState()->onPageFinished())
            if (mRestoreScrollPosAtNextLoaded) {
                // The values are copied before the delay, so the coroutine scrolls to the
                // positions that were reserved at this moment.
                val x = mRestoreScrollPosX
                val y = mRestoreScrollPosY
                logger.i("WebView スクロール位置の復元[$x, $y], waiting...")
                // ページの復元完了タイミングでスクロール処理を呼び出すと失敗するので、遅延させてからヤル
                lifecycleScope.launch {
                    // Runs on lifecycleScope, so the scroll is skipped if the activity is
                    // destroyed during the wait.
                    delay(mRestoreScrollPosDelayTime.toLong())
                    logger.i("WebView スクロール位置の復元[$x, $y]")
                    val webView: WebView = findViewById(ClassicR.id.web_view)
                    try {
                        webView.scrollTo(x, y)
                    } catch (t: Throwable) {
                        logger.w(t)
                    }
                }
                // Cleared right away, so later page loads do not scroll back to the saved position
                // again.
                mRestoreScrollPosAtNextLoaded = false
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            logger.e("onReceivedError:[$errorCode][$description][" + failingUrl + "]")
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedLoginRequest(
            view: WebView,
            realm: String,
            account: String?,
            args: String
        ) {
            logger.e("onReceivedLoginRequest:[$realm]")
            super.onReceivedLoginRequest(view, realm, account, args)
        }

        /**
         * Cancelling stops the page load with no prompt, so pages with certificate errors are
         * never shown.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            logger.e("onReceivedSslError:$error")
            handler.cancel() // 読み込み中断
        }

        override fun onLoadResource(view: WebView, url: String) {
            logger.d({ "onLoadResource:[" + url + "]" })
            super.onLoadResource(view, url)
        }
    }

    /**
     * Shared base client; MyWebChromeClientWithGeolocationSupport adds geolocation prompts and the
     * array file chooser.
     */
    @SuppressLint("NewApi")
    open inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            setProgressBarIndeterminate(false)
            // 進捗バーを更新する
            val progress = newProgress * 100
            // Window progress runs from 0 to 10000, so 45 percent becomes 4500.
            setProgress(progress)
        }

        override fun onReceivedTitle(view: WebView?, title: String) {
            super.onReceivedTitle(view, title)

            // view が null の場合はタイトルを更新しない
            if (view != null) {
                // A page title that is exactly the literal "title" leaves the current window title
                // unchanged.
                if ("title" != title) {
                    setTitle(title)
                }
            }
        }

        // file chooser for 1-arg
        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            // The one- and two-argument forms fill in empty strings and end in the three-argument
            // form, so all of them store the callback the same way.
            logger.d({ "MyWebChromeClient.openFileChooser(1)" })
            openFileChooser(uploadMsg, "")
        }

        // file chooser for 2-arg
        @Suppress("UNUSED_PARAMETER")
        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
            logger.d({ "MyWebChromeClient.openFileChooser(2)" })
            openFileChooser(uploadMsg, "", "")
        }

        // file chooser for 3-arg
        @Suppress("UNUSED_PARAMETER")
        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String
        ) {
            // Each call replaces any stored callback and opens an image picker. getContentLauncher
            // answers with a single Uri, or null on cancel.
            logger.d({ "MyWebChromeClient.openFileChooser(3)" })

            // store result callback
            mUploadMessage = uploadMsg

            // invoke image content chooser
            getContentLauncher.launch("image/*")
        }

        @Suppress("UNUSED_PARAMETER")
        fun onSelectionStart(view: WebView) {
        }
    }

    /**
     * The installed chrome client. It adds location permission prompts and the multi-file chooser
     * on top of MyWebChromeClient.
     */
    inner class MyWebChromeClientWithGeolocationSupport : MyWebChromeClient() {
        @SuppressLint("NewApi")
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // Passes false as the third argument of invoke, so the permission is not retained for
            // later requests and the prompt shows again next time.
            AlertDialog.Builder(this@ClassicBrowserActivity)
                .setTitle(origin)
                .setMessage("Allow this site to access your location?")
                .setPositiveButton(R.string.browser_dialog_yes) { _: DialogInterface, _: Int ->
                    callback.invoke(origin, true, false)
                }
                .setNegativeButton(R.string.browser_dialog_no) { _: DialogInterface, _: Int ->
                    callback.invoke(origin, false, false)
                }
                .setOnCancelListener {
                    // Backing out of the prompt counts as a refusal, so the WebView is always
                    // answered.
                    callback.invoke(origin, false, false)
                }
                .show()
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Replaces any earlier pending callback. The fileChooserLauncher result answers this
            // one and then clears it.
            this@ClassicBrowserActivity.filePathCallback = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*" // すべてのファイルタイプを許可

            // MIMEタイプで "image/" または "video/" から始まるものを許可
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*")
            )

            // ファイル選択の開始
            fileChooserLauncher.launch(intent)
            // Returning true tells the WebView that this client owns the callback and will answer
            // it.
            return true
        }
    }

    companion object {
        /**
         * The what code that the long-click listener gives the href message and that
         * handleHandlerMessage matches.
         */
        private const val LONG_CLICK_FOCUS_NODE_HREF = 101
        var isAlive = false

        /**
         * Fills LOCATION and BROWSER_URL, which onCreate reads. No TITLE is added, so the title
         * starts empty.
         */
        fun createIntent(context: Context, url: String, browserUrl: String): Intent {
            val intent = Intent(context, ClassicBrowserActivity::class.java)
            intent.putExtra("LOCATION", url)
            intent.putExtra("BROWSER_URL", browserUrl)
            return intent
        }
    }
}
