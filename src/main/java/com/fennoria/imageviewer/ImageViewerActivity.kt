/*
 * Shows a swipeable pager of images described by a JSON parameter in the launching intent, with a
 * footer toolbar for rotating, saving, opening in a browser, editing and an options menu.
 * createIntent enables the activity component and serializes the parameter into the intent.
 * onCreate then loads that parameter into the view model, checks the start index, wires the pager
 * adapter and indicator, sets up the toolbar and starts collecting download events, in that order.
 * The view model holds the url lists and entity metadata that the toolbar, menu and current-url
 * helpers all read. Toolbar and menu actions go to the fragment under the pager's current item.
 */
package com.fennoria.imageviewer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.transition.Explode
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.SnackbarOrToastSupport
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.MediaPropertyPresenter
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_core.util.SnackBarUtil
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.common.ui.view.MyViewPager
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.imageviewer.databinding.ActivityImageViewerBinding
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.util.SnackBarWrapper
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkBrowserUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Objects

/**
 * Hosts the pager and is the snackbar target for download messages; the pager and adapter fields
 * stay null until onCreate passes both of its checks.
 */
class ImageViewerActivity :
    AppCompatActivity(),
    SnackbarOrToastSupport {
    companion object {
        /**
         * Enables the component before building the intent, so the intent can resolve even after
         * setImageViewerActivityEnabledState(false); the parameter travels as a JSON string in the
         * PARAM_JSON extra.
         */
        fun createIntent(context: Context, param: ImageViewerMediaParam): Intent {
            enableImageViewerActivity(context)
            MyLog.dd("param: $param")
            val intent = Intent(context, ImageViewerActivity::class.java)
            val json = param.toJson()
            MyLog.dd("param json: $json")
            intent.putExtra("PARAM_JSON", json.toString())
            return intent
        }

        fun setImageViewerActivityEnabledState(context: Context, enabled: Boolean) {
            MyLog.dd("[$enabled]")
            // Addresses the component by its fully qualified class name; enabling restores the
            // manifest default state rather than forcing it on, and DONT_KILL_APP keeps the
            // running process alive across the change.
            context.packageManager.setComponentEnabledSetting(
                ComponentName(context.packageName, "com.fennoria.imageviewer.ImageViewerActivity"),
                if (enabled) PackageManager.COMPONENT_ENABLED_STATE_DEFAULT else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        private fun enableImageViewerActivity(context: Context) {
            setImageViewerActivityEnabledState(context, true)
        }
    }

    /**
     * Assigned in onCreate before any view access; the toolbar, snackbar and button helpers all
     * read it.
     */
    private lateinit var binding: ActivityImageViewerBinding

    private val sharedUtilProvider by inject<SharedUtilProvider>()
    /**
     * Gets the logger as a Koin parameter, so resolving this dispatcher also creates the view
     * model through the lazy logger.
     */
    private val mediaUrlDispatcher by inject<MediaUrlDispatcher> { parametersOf(logger) }

    private val eventBus by inject<EventBus>()
    /**
     * Taken from the view model, so the first log call creates the view model; the first such call
     * in onCreate comes after super.onCreate.
     */
    private val logger: MyLogger by lazy {
        viewModel.logger
    }

    /**
     * The saved-state factory with null default args gives the view model a SavedStateHandle and
     * keeps it across configuration changes.
     */
    private val viewModel: ImageViewerActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }

    private fun collectFlows() {
        lifecycleScope.launch {
            // The collector is cancelled when the activity leaves RESUMED and restarted on each
            // resume, so messages are shown only while the viewer is in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                logger.dd { "mediaDownloadEvent.collect start" }
                eventBus.mediaDownloadEvent.collect { message ->
                    logger.dd { "ダウンロード完了: $message" }
                    // No icon is passed; the text overload at the end of the class forwards
                    // straight to showSnackbar.
                    showSnackbarOrToastWithDrawable(null, message)
                }
            }
        }
    }

    private val currentFragment: ImageViewerFragment?
        get() {
            // Returns null before onCreate has set up the pager, so click handlers that use ?. do
            // nothing then.
            if (mViewPager == null || mSectionsPagerAdapter == null) {
                return null
            }
            val selectedIndex = mViewPager!!.currentItem
            return mSectionsPagerAdapter!!.getFragment(selectedIndex)
        }

    /**
     * Uses the resolved media url rather than the registered one, URL-encoded as the image_url
     * query value.
     */
    private fun doGoogleImageSearch() {
        val url = this.currentActualUrl
        val googleImageSearchUrl =
            "https://www.google.com/searchbyimage?safe=off&site=search&image_url=" +
                StringUtil.urlEncode(url)
        TkBrowserUtil.openExternalBrowser(this, googleImageSearchUrl)
    }

    /**
     * Valid only after onCreate has assigned mViewPager.
     */
    val currentFragmentIndex: Int
        get() = mViewPager!!.currentItem

    /**
     * Hands the selected index back to the caller with an EDIT flag and finishes; an index outside
     * urls leaves the activity open and sets no result.
     */
    private fun finishWithEditIndex() {
        val index = currentFragmentIndex
        if (index in viewModel.urls.indices) {
            val intent = Intent()
            intent.putExtra("EDIT", true)
            intent.putExtra("SELECTED_INDEX", index)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Resolves the url of the visible page: urls the dispatcher recognises as media urls are
     * mapped to their actual media url, others pass through unchanged, and an index outside urls
     * gives null. With three urls and page 1 shown, urls[1] comes back unchanged unless isMediaUrl
     * matches it.
     */
    private val currentActualUrl: String?
        get() {
            val index = currentFragmentIndex
            if (index in viewModel.urls.indices) {
                val url = viewModel.urls[index]
                return if (mediaUrlDispatcher.isMediaUrl(url)) {
                    mediaUrlDispatcher.getActualMediaUrl(url, true, this)?.actualUrl
                } else {
                    url
                }
            }
            return null
        }

    // 現在のフラグメントのメディア種類を取得する
    private val currentFragmentMediaEntityType: RenderMediaEntity.Type
        get() {
            // A missing fragment, image url, entity list, matching entity or type each falls back
            // to Unknown, which the options menu treats like a photo; only the first entity whose
            // url matches counts.
            val fragment = currentFragment ?: return RenderMediaEntity.Type.Unknown
            val url = fragment.imageUrl ?: return RenderMediaEntity.Type.Unknown
            val entities = viewModel.param.mediaEntities ?: return RenderMediaEntity.Type.Unknown
            val entity = entities.firstOrNull { it.url == url } ?: return RenderMediaEntity.Type.Unknown
            return entity.type ?: RenderMediaEntity.Type.Unknown
        }

    /**
     * Must run after the view model is loaded, because the browser and edit buttons take their
     * visibility from viewModel.param; rotate and save act on whichever fragment is current at
     * click time, not at setup.
     */
    private fun setToolbarButtonEvents(imageViewerActivity: Context) {
        val iconProvider = TPIcons
        // 左に回転
        binding.turnLeftButton.run {
            setImageDrawable(iconProvider.turnCCW.toDrawable(imageViewerActivity))
            setOnClickListener {
                currentFragment?.doRotateLeft()
            }
        }

        // 右に回転
        binding.turnRightButton.run {
            setImageDrawable(iconProvider.turnCW.toDrawable(imageViewerActivity))
            setOnClickListener {
                currentFragment?.doRotateRight()
            }
        }

        // ダウンロード
        binding.saveButton.run {
            setImageDrawable(iconProvider.download.defaultColor().toDrawable(imageViewerActivity))
            setOnClickListener {
                currentFragment?.showImageDumpConfirmDialog()
            }
        }

        // ブラウザで開く
        binding.openBrowserButton.run {
            val allImageUrls = viewModel.urls
            // If browseUrl equals any entry of urls the button is GONE; otherwise it is shown with
            // the isInstagramUrl-specific icon when that check matches and the generic browser
            // icon in all other cases.
            if (viewModel.param.browseUrl !in allImageUrls) {
                if (mediaUrlDispatcher.isInstagramUrl(viewModel.param.browseUrl)) {
                    setImageResource(com.fennoria.common.R.drawable.instagram_96)
                } else {
                    setImageDrawable(iconProvider.shareWithBrowser.defaultColor().toDrawable(imageViewerActivity))
                }
                setOnClickListener {
                    showExternalBrowser()
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // 編集
        binding.editButton.run {
            // Editing is switched on by the parameter; when on, a click ends the viewer through
            // finishWithEditIndex.
            if (viewModel.param.enableEditMenu) {
                visibility = View.VISIBLE
                setImageDrawable(iconProvider.editPictureOrVideo.toDrawable(imageViewerActivity))
                setOnClickListener {
                    finishWithEditIndex()
                }
            } else {
                visibility = View.GONE
            }
        }

        // メニュー呼び出し
        binding.menuButton.setOnClickListener {
            showMyOptionsMenu()
        }
    }

    private fun showExternalBrowser() {
        val browseUrl = viewModel.param.browseUrl
        logger.dd { "browseUrl[$browseUrl]" }
        TkBrowserUtil.openExternalBrowser(this, browseUrl)
    }

    private fun showMyOptionsMenu() {
        // Built anew on each tap, so the title, alt-text entry and property entry reflect the page
        // shown at that moment.
        val builder = createIconAlertDialogBuilderFromIconProvider()

        // 現在のアイテムの解像度をタイトルに表示する
        currentFragment?.let { fragment ->
            if (fragment.mOriginalWidth >= 1 && fragment.mOriginalHeight >= 1) {
                // The title appears only when both original dimensions are at least 1; the name is
                // the url's last path segment, so a url ending in /pic/abc.jpg at 1200x800 gives
                // "abc.jpg (1200x800)", and no segment leaves just the size.
                val registered_url = fragment.imageUrl
                var fileName: String? = ""
                Uri.parse(registered_url).also { fileName = it.lastPathSegment }
                builder.setTitle(
                    "${fileName ?: ""} (${fragment.mOriginalWidth}x${fragment.mOriginalHeight})",
                )
            }
        }

        // 現在のフラグメントでALTテキストが設定されていれば表示する
        currentFragment?.let { fragment ->
            val url = fragment.imageUrl ?: ""
            // Alt text becomes a menu entry with a no-op action, so choosing it runs nothing;
            // empty alt text adds no entry.
            viewModel.mediaEntityOf(url)?.extAltText?.let { extAltText ->
                if (extAltText.isNotEmpty()) {
                    builder.addMenu(MenuIcon(TPIcons.mediaAltText), extAltText) {}
                }
            }
        }

        // Unknown sits with the image types, so the property entry appears whenever the type
        // cannot be found; Video is the one type without it.
        when (this.currentFragmentMediaEntityType) {
            RenderMediaEntity.Type.Photo,
            RenderMediaEntity.Type.Web,
            RenderMediaEntity.Type.AnimatedGif,
            RenderMediaEntity.Type.APNG,
            RenderMediaEntity.Type.Unknown,
            -> {
                builder.addMenu(MenuIcon(TPIcons.property), com.fennoria.public_resource.R.string.movie_player_show_property) {
                    // The url is read at click time, before the coroutine starts, and the property
                    // display runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed.
                    val imageUrl = currentActualUrl
                    lifecycleScope.launch {
                        MediaPropertyPresenter.showImageProperty(this@ImageViewerActivity, imageUrl)
                    }
                }
            }
            RenderMediaEntity.Type.Video -> {
                // 動画の場合は何も出さない
            }
        }

        // ブラウザで開く
        builder.addMenuByAction(MenuActionType.OpenBrowser) {
            showExternalBrowser()
        }

        // Googleイメージ検索する
        builder.addMenu(MenuIcon(TPIcons.search), "Google Image Search") {
            doGoogleImageSearch()
        }

        // 表示
        builder.create().show()
    }

    /**
     * Null until onCreate passes its checks; the private setters mean only this class assigns
     * them.
     */
    var mViewPager: MyViewPager? = null
        private set
    var mSectionsPagerAdapter: ImageViewerFragmentPagerAdapter? = null
        private set

    /**
     * Checks the toolbar first, so a toolbar that is not visible skips the indicator too;
     * showButton is the counterpart that sets both back to VISIBLE.
     */
    fun hideButton() {
        binding.footerToolbar.let { toolbar ->
            if (toolbar.visibility == View.VISIBLE) {
                toolbar.startAnimation(ImageViewerFragment.makeFadeOutAnimation(toolbar))
                binding.indicator.let { indicator ->
                    if (indicator.visibility == View.VISIBLE) {
                        indicator.startAnimation(ImageViewerFragment.makeFadeOutAnimation(indicator))
                    }
                }
            }
        }
    }

    /**
     * False before the pager exists.
     */
    val isSwipeEnabled: Boolean
        get() = mViewPager?.isSwipeEnabled ?: false

    /**
     * Window background, content-transition feature and theme are set before super.onCreate and
     * setContentView, since a window feature must be requested before content is added; any
     * failing check below finishes the activity and returns before the pager fields are assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.NoToolbar)
        super.onCreate(savedInstanceState)
        window.setAllowEnterTransitionOverlap(true)

        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // Starts a delayed Explode on the content view, so the next layout change there, adding
        // the binding root, is animated over 300 ms.
        TransitionManager.beginDelayedTransition(
            contentView,
            Explode().setDuration(300)
        )
        window.returnTransition = Fade().setDuration(300)

        logger.ii("[" + Process.myPid() + "]")

        sharedUtilProvider.setupApplicationConfig(this, logger)
        SharedUtil.setRequestedOrientation(this)

        // 画面構築
        binding = ActivityImageViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // エッジtoエッジに対応する
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, false)

        // パラメータをViewModelに読み込み(URL、表示位置など)
        val loadResult = viewModel.loadFromIntent(intent)
        // A false result means no urls were loaded, per the log message; the activity finishes
        // before any pager state exists.
        if (!loadResult) {
            logger.ee("Invalid images: no urls")
            Toast.makeText(this, "Invalid images", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // 表示urlリスト、プレビューurlリスト、表示インデックスを取得
        val firstVisibleIndex = if (savedInstanceState != null) {
            logger.dd { "データ復元" }
            // A saved index from onSaveInstanceState takes precedence over the parameter's
            // selectedIndex, so recreation keeps the page the user swiped to.
            savedInstanceState.getInt("VISIBLE_IMAGE_INDEX")
        } else {
            logger.dd { "データ取得" }
            viewModel.param.selectedIndex
        }
        logger.dd { "firstVisibleIndex[$firstVisibleIndex]" }
        val urlList = viewModel.urls
        val previewUrlList = viewModel.previewUrls

        // 表示リクエスト数と表示位置のチェック
        if (firstVisibleIndex >= urlList.size) {
            // 表示位置が範囲外なら終了する
            logger.ee("Invalid image index: index[$firstVisibleIndex], length[" + urlList.size + "]")
            Toast.makeText(this, "Invalid image index", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // Create the adapter that will return a fragment for each image.
        mSectionsPagerAdapter = ImageViewerFragmentPagerAdapter(
            Objects.requireNonNull(supportFragmentManager),
            urlList,
            previewUrlList
        )

        // Set up the ViewPager with the sections adapter.
        mViewPager = binding.pager
        mViewPager!!.adapter = mSectionsPagerAdapter
        // Keeps up to five pages on each side of the current one alive.
        mViewPager!!.offscreenPageLimit = 5
        // A 1 dp gap between pages, converted to pixels.
        mViewPager!!.pageMargin = TkUtil.dipToPixel(this, 1)

        // Find the indicator from the layout
        val indicator = binding.indicator
        indicator.setViewPager(mViewPager!!)

        // ページ切り替えをindicator経由で監視する
        indicator.setOnPageChangeListener(object : OnPageChangeListener {
            // Holds the page from the last onPageSelected, starting at -1 before any selection.
            private var mLastCurrentPage = -1

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                mLastCurrentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                val currentItem = mViewPager!!.currentItem
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                    }
                    // Work happens only at SETTLING; IDLE and DRAGGING are ignored.
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        logger.dd {
                            "scroll end ["
                                .plus(currentItem)
                                .plus("], [")
                                .plus(mLastCurrentPage)
                                .plus("], swipe[")
                                .plus(isSwipeEnabled)
                                .plus("]")
                        }

                        // 縦スクロール位置を復元する
                        // (前回のタブ位置のフラグメントが対象)
                        var fragmentIndex = mLastCurrentPage
                        // -1 means no page has been selected yet, so page 0 is restored instead.
                        if (fragmentIndex < 0) {
                            fragmentIndex = 0
                        }
                        mSectionsPagerAdapter?.getFragment(fragmentIndex)?.restoreVerticalPosition()

                        // At SETTLING, mLastCurrentPage can still hold the page being left while
                        // currentItem is the target; swiping from page 2 to 3 restores page 2's
                        // vertical position, then treats page 3 as newly shown.
                        if (currentItem != mLastCurrentPage) {
                            mLastCurrentPage = currentItem
                            logger.dd { "tab changed[$currentItem], swipe[$isSwipeEnabled]" }
                            val fragment = currentFragment
                            if (fragment != null) {
                                // A zoomed-in page gets swipe turned off so drags scroll the
                                // image; a page that fits the screen leaves swipe as it was,
                                // without turning it back on.
                                if (fragment.isSmallInScreen()) {
                                    // 縮小表示なのでスワイプ有効のままとする
                                } else {
                                    // 拡大表示なのでスワイプを無効にして、スワイプでの画像送りを禁止する(縦スクロール優先)
                                    logger.dd { " swipe disabled" }
                                    setSwipeEnabled(false)
                                }
                            }
                            // タイトルを表示して一定時間後に非表示にする
                            fragment?.showTitleAndHideDelayed()
                        }
                    }
                }
            }
        })

        // 画像が1枚だけの場合はページ送りindicatorを表示させない
        if (urlList.size <= 1) {
            binding.indicator.visibility = View.GONE
        }

        // 表示位置の指定
        mViewPager!!.currentItem = firstVisibleIndex

        // ツールボタンのイベント設定
        setToolbarButtonEvents(this)

        // Started last, after the pager exists, because the snackbar anchors to binding.pager and
        // the footer toolbar's height.
        collectFlows()
    }

    override fun onDestroy() {
        logger.ii("[" + Process.myPid() + "]")
        super.onDestroy()
    }

    override fun onLowMemory() {
        logger.dd { "" }
        super.onLowMemory()
    }

    override fun onResume() {
        super.onResume()
        logger.ii("[" + Process.myPid() + "]")
    }

    /**
     * Stores the current page under the same key onCreate restores it from.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        logger.dd { "データ保存" }

        // 必要な状態を保存する
        savedInstanceState.putInt("VISIBLE_IMAGE_INDEX", mViewPager!!.currentItem)
    }

    /**
     * Does nothing before the pager exists; the page-change listener calls this with false for
     * zoomed pages.
     */
    fun setSwipeEnabled(enabled: Boolean) {
        mViewPager?.isSwipeEnabled = enabled
    }

    fun showButton() {
        binding.footerToolbar.visibility = View.VISIBLE
        // The indicator comes back only for multi-image sets, matching onCreate hiding it when
        // there is one url or fewer.
        if (viewModel.urls.size != 1) {
            binding.indicator.visibility = View.VISIBLE
        }
    }

    override fun showSnackbar(
        topIconDrawable: Drawable?,
        message: CharSequence,
        actionName: String?,
        action: (() -> Unit)?,
    ) {
        // The snackbar is anchored to the pager and lifted by the footer toolbar's current height,
        // so it sits above the buttons.
        val wrapper = SnackBarWrapper(this)
        wrapper.targetView(binding.pager)
        wrapper.bottomMarginPx(binding.footerToolbar.height)
        wrapper.show(topIconDrawable, message)
    }

    override fun showSnackbarOrToast(accountId: AccountIdWIN, message: CharSequence) {
        // accountId plays no part here; the overloads in this class all end in showSnackbar.
        showSnackbarOrToastWithDrawable(null, message)
    }

    override fun showSnackbarOrToastWithDrawable(topIconDrawable: Drawable?, messageId: Int) {
        // Resolves the string resource first, then uses the text overload.
        showSnackbarOrToastWithDrawable(topIconDrawable, getString(messageId))
    }

    override fun showSnackbarWithLauncherIcon(
        message: CharSequence,
        actionName: String?,
        action: (() -> Unit)?,
    ) {
        // Uses the launcher icon from SnackBarUtil as the top icon.
        showSnackbar(SnackBarUtil.createSnackbarLauncherIcon(resources), message, actionName, action)
    }

    override fun showSnackbarOrToast(accountId: AccountIdWIN, messageId: Int) {
        showSnackbarOrToastWithDrawable(null, messageId)
    }

    override fun showSnackbarOrToastWithDrawable(
        topIconDrawable: Drawable?,
        message: CharSequence,
        actionName: String?,
        action: (() -> Unit)?,
    ) {
        showSnackbar(topIconDrawable, message, actionName, action)
    }
}
