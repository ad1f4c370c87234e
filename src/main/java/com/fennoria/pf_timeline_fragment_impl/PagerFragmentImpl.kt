/*
 * Base class for the pages of a ViewPager; it gives each page a coroutine scope built from a
 * replaceable Job on the main dispatcher, and mirrors the page's toolbar-loading state into the
 * shared activity view model. Lifecycle callbacks keep alive and stopped flags in step, cancel the
 * Job when the view or fragment goes away, and make a new Job when a view is created again. The
 * inner touch listener turns pinch gestures into changes of the font size or of one of three
 * thumbnail size percentages. During a gesture, onFontSizeUpdated writes each new value into
 * TPConfig and redraws the current tab; onFinishMultiTouch then refreshes every tab and saves the
 * value to preferences.
 */
package com.fennoria.pf_timeline_fragment_impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.common.util.PrefUtil
import com.fennoria.core.C
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.FontSize
import com.fennoria.domain.PaneInfo
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.pf_timeline_fragment_api.PagerFragment
import com.fennoria.pf_timeline_fragment_impl.presenter.RecyclerViewPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ListMemberPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.MediaUrlPresenterImpl
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.repository.AccountCacheFileDataStore
import jp.quasatro.ui.MyResizableTouchListener
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.saveIntValueAsString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

/*
    ViewPager内のFragment
 */
abstract class PagerFragmentImpl : PagerFragment(), SwipeRefreshLayout.OnRefreshListener, CoroutineScope {

    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    //region Properties

    private var job: Job = Job()

    /**
     * X coordinate of the latest ACTION_DOWN seen by the touch listener's onInterceptTouchEvent;
     * stays 0 until the first touch.
     */
    var mLastRecyclerViewTouchX: Float = 0.0f

    /**
     * Fragment-scoped view model; the factory calls requireActivity, so the first access must come
     * after the fragment is attached.
     */
    override val pagerFragmentViewModel: PagerFragmentViewModelImpl by viewModels {
        SavedStateViewModelFactory(requireActivity().application, this)
    }

    /**
     * Koin passes the logger as a parameter, and the logger comes from pagerFragmentViewModel, so
     * resolving this also creates the view model.
     */
    val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger) }

    /**
     * Built on first use and shares the injected dispatcher.
     */
    val mediaUrlPresenter: MediaUrlPresenterImpl by lazy { MediaUrlPresenterImpl(mediaUrlDispatcher) }
    /**
     * True between onStop and the next onStart.
     */
    var mStopped: Boolean = false

    val eventBus: EventBus by inject()
    val sharedUtilProvider: SharedUtilProvider by inject()

    val activityProvider: ActivityProvider by inject()

    val accountRepository: AccountRepository by inject()

    val accountProvider: AccountProvider by inject()

    // ツイート(RawData)の管理
    val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    //endregion
    //region Override from base
    val logger: MyLogger by lazy { pagerFragmentViewModel.logger }

    /**
     * Activity-scoped, so every pager fragment in the same activity shares this instance and its
     * currentPage and listInfo.
     */
    val mainActivityViewModel: MainActivityViewModelImpl by activityViewModels {
        SavedStateViewModelFactory(requireActivity().application, requireActivity())
    }

    // マルチタッチズーム処理用
    var mMultiTouchZoomingFlag = false
    /**
     * onFontSizeUpdated and onFinishMultiTouch both synchronize on this object, so a size update
     * and the final save never overlap.
     */
    var mMultiTouchZoomingLock = Object()

    /**
     * Cancelling the Job cancels every coroutine launched through this scope or through
     * coroutineTarget.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it is registered again for each new view and
     * removed when that view is destroyed. Each change either marks the current job running or
     * clears it, then tells the bottom toolbar to refresh.
     */
    private fun setViewModelEvents() {
        pagerFragmentViewModel.toolbarLoading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                pagerFragmentViewModel.setCurrentJobRunning()
                logger.dd("updateMainToolbar(running)")
            } else {
                pagerFragmentViewModel.clearCurrentJobInfo()
                logger.dd("updateMainToolbar(clear)")
            }
            mainActivityViewModel.bottomToolbarLoadingStateUpdated.call()
        }
    }

    /**
     * onDestroyView may have cancelled the Job, and a cancelled Job would cancel every new launch
     * at once, so a fresh Job is made before observers are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.ddWithElapsedTime("■", "[{elapsed}ms]", C.sStartedAt)

        logger.dd("job: ${getJobStatus()}")
        if (!job.isActive) {
            job = Job()
            logger.dd("job re-created: ${getJobStatus()}")
        }

        setViewModelEvents()

    }

    /**
     * Hook run by onFinishMultiTouch after all tabs are updated; does nothing unless a subclass
     * overrides it.
     */
    open fun doResetAdapter() {
    }

    /**
     * Builds a new store on every access, keyed by the current tabAccountId.
     */
    val accountCacheFileDataStore: AccountCacheFileDataStore
        get() = AccountCacheFileDataStore(tabAccountId)

    /**
     * The alive flag is set before super.onCreate. requireArguments throws if no arguments exist,
     * so setPaneInfo must have run before this point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        MyLog.dd("■", "start")
        pagerFragmentViewModel.mFragmentAlive = true
        super.onCreate(savedInstanceState)

        pagerFragmentViewModel.onCreate(requireArguments())
        logger.dd("■", "done")
    }

    override fun onActivatedOnViewPager() {
        logger.dd("activated")
    }

    override fun onDeactivatedOnViewPager() {
        logger.dd("deactivated")
    }

    override fun onActivatedOnViewPagerCompat() {
    }

    /**
     * Replaces the whole arguments bundle with the pane JSON and the position that onCreate hands
     * to the view model, and returns this so creation and setup can be chained.
     */
    fun setPaneInfo(paneInfo: PaneInfo, position: Int): Fragment {
        arguments = bundleOf("paneInfoJson" to paneInfo.toJsonText(), "position" to position)
        return this
    }

    /**
     * Undoes what onStop set, so the view model sees the page as alive again.
     */
    override fun onStart() {
        super.onStart()
        logger.ddWithElapsedTime("■", "[{elapsed}ms]", C.sStartedAt)
        mStopped = false
        pagerFragmentViewModel.mFragmentAlive = true
    }

    /**
     * Clearing the current job info keeps a stopped page from still showing as running.
     */
    override fun onStop() {
        super.onStop()
        logger.ddWithElapsedTime("■", "[{elapsed}ms]", C.sStartedAt)
        mStopped = true
        pagerFragmentViewModel.mFragmentAlive = false

        pagerFragmentViewModel.clearCurrentJobInfo()
    }

    /**
     * The Job is cancelled only when it has children; for example, with two running coroutines the
     * count is 2 and both are cancelled. onViewCreated makes a new Job if the view returns.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logger.ddWithElapsedTime("■", "[{elapsed}ms]", C.sStartedAt)
        val count = job.children.count()
        logger.dd("job: children[$count]")
        if (count >= 1) {
            job.cancel()
        }
    }

    abstract override fun onRefresh()

    /**
     * Returning false leaves the key event unconsumed for other handlers.
     */
    override fun onKeyUpCompat(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    //endregion
    /*
        SwipeToRefresh時の動作
     */
    abstract fun setSwipeRefreshLayoutRefreshing(flag: Boolean)
    // ツイート返信の Activityを起動するための準備
    open val tweetReplyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires. On
     * RESULT_OK it clears the list cache and adds the stored user to the returned list, then
     * resets the stored user id to -1. A missing LIST_ID extra gives -1. Any other result leaves
     * userIdForAddList untouched.
     */
    val listCreateForAddUserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                coroutineTarget.launch {
                    mainActivityViewModel.listInfo.clearListCache()
                    val listId = result.data?.getLongExtra("LIST_ID", -1L) ?: -1L
                    val userId = mainActivityViewModel.listInfo.userIdForAddList
                    ListMemberPresenter(this).addListMemberAsync(listId, userId)
                    mainActivityViewModel.listInfo.userIdForAddList = -1
                }
            }
        }

    /**
     * Supplied by each subclass; null when the page has no list presenter.
     */
    abstract val mRecyclerViewPresenter: RecyclerViewPresenter?

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Used only in log lines to show the Job's state.
     */
    fun getJobStatus(): String {
        return "active[${job.isActive}], completed[${job.isCompleted}], cancelled[${job.isCancelled}]"
    }

    /**
     * A new target is built on each access, so launches always use the current Job even after
     * onViewCreated has replaced it.
     */
    val coroutineTarget: CoroutineTarget
        get() = CoroutineTarget(this, coroutineContext)

    /**
     * The `!!` throws if the activity view model has no current page yet.
     */
    fun isCurrentFragment(): Boolean {
        return pagerFragmentViewModel.isCurrentFragment(mainActivityViewModel.currentPage.value!!)
    }

    /**
     * Null when the fragment is detached or its activity does not implement FennoRiaInterface.
     */
    val fennoRiaActivity: FennoRiaInterface?
        get() = activity as? FennoRiaInterface

    /**
     * タッチイベントリスナクラス
     *
     * マルチタッチ、拡大縮小（ジェスチャ検出用）
     */
    inner class MyResizableTouchListenerWithSaveTouchPos : MyResizableTouchListener() {
        /**
         * マルチタッチ種別
         */
        private var mMultiTouchZoomingTarget: MultiTouchZoomingTarget

        /**
         * Font is the target until the first multi-touch picks one from the touch event.
         */
        init {
            mMultiTouchZoomingTarget = MultiTouchZoomingTarget.Font
        }

        /**
         * フォントサイズを返す
         *
         * @return フォントサイズ(dp)
         */
        override val currentFontSize: Int
            get() {
                // Reads the TPConfig value that belongs to the current target: a dp size for Font,
                // a percentage for the thumbnail targets.
                val size = when (mMultiTouchZoomingTarget) {
                    MultiTouchZoomingTarget.Font -> TPConfig.fontSizeList
                    MultiTouchZoomingTarget.SingleThumbnailImage -> TPConfig.singlePhotoSizePercent
                    MultiTouchZoomingTarget.MultiThumbnailImage -> TPConfig.multiPhotoSizePercent
                    MultiTouchZoomingTarget.LinkThumbnailImage -> TPConfig.linkThumbnailSizePercent
                }
                return size.value
            }

        //region Public Interface

        override fun onStartMultiTouch(event: MotionEvent) {
            // The flag is set without taking the lock, unlike onFinishMultiTouch, which clears it
            // while holding the lock.
            logger.dd("start")
            mMultiTouchZoomingFlag = true

            // マルチタッチ操作対象を決める (文字 or 単一写真 or 複数写真 or リンクサムネイル)
            val detector = MultiTouchZoomingTargetDetector(this@PagerFragmentImpl)
            // The target is fixed here for the whole gesture, so calcFontSize, onFontSizeUpdated
            // and onFinishMultiTouch all act on the same setting.
            mMultiTouchZoomingTarget = detector.detectMultiTouchTarget(event)
            logger.dd("target[$mMultiTouchZoomingTarget]")

            // toolbarを常に表示する..
            val fennoRiaActivity = this@PagerFragmentImpl.fennoRiaActivity
            if (fennoRiaActivity != null) {
                fennoRiaActivity.showAppBarLayoutToolbar(true)
            }
        }

        /**
         * Runs once when the gesture ends. When no FennoRiaInterface activity is present, it only
         * clears the flag and saves nothing.
         */
        override fun onFinishMultiTouch() {
            logger.dd("finish")

            synchronized(mMultiTouchZoomingLock) {

                mMultiTouchZoomingFlag = false

                val fennoRiaActivity = this@PagerFragmentImpl.fennoRiaActivity
                if (fennoRiaActivity != null) {

                    // 全タブのアダプタをリセットする
                    fennoRiaActivity.updateAllTabs()
                    // Runs after updateAllTabs so a subclass can rebuild its own adapter with the
                    // new sizes.
                    this@PagerFragmentImpl.doResetAdapter()

                    // 設定値保存
                    when (mMultiTouchZoomingTarget) {
                        // Each branch saves only the setting picked at gesture start.
                        MultiTouchZoomingTarget.Font -> {
                            // 文字サイズの場合は設定保存＆変更反映
                            TPConfig.saveFontSize()
                        }

                        MultiTouchZoomingTarget.SingleThumbnailImage -> {
                            // --> 画像サイズは onFontSizeUpdated でConfigValue保存済み、ここでは再保存だけ行う
                            val pref = PrefUtil.sharedPreferences
                            val pe = pref.edit()
                            saveIntValueAsString(TPConfig.singlePhotoSizePercent, pe)
                            pe.apply()
                        }

                        MultiTouchZoomingTarget.MultiThumbnailImage -> {
                            val pref = PrefUtil.sharedPreferences
                            val pe = pref.edit()
                            saveIntValueAsString(TPConfig.multiPhotoSizePercent, pe)
                            pe.apply()
                        }

                        MultiTouchZoomingTarget.LinkThumbnailImage -> {
                            val pref = PrefUtil.sharedPreferences
                            val pe = pref.edit()
                            saveIntValueAsString(TPConfig.linkThumbnailSizePercent, pe)
                            pe.apply()
                        }
                    }

                    // Called once the save and the tab refresh have finished.
                    mainActivityViewModel.unreadCountUpdated()
                }
            }
        }

        /**
         * フォントサイズ計算
         *
         * @param fontSize  現在のフォントサイズ(dp)
         * @param scale     拡大縮小基準値
         * @return  新しいフォントサイズ
         */
        override fun calcFontSize(fontSize: Int, scale: Int): Int {
            // With scale 0 the size is returned unchanged, whatever the target.
            if (scale == 0) {
                return fontSize
            }

            // For Font this is a dp value that should appear in FontSize.fontSizeList; for the
            // other targets it is a percentage.
            val newSizePixel = fontSize

            when (mMultiTouchZoomingTarget) {
                // The index search falls back to 10 when the size is not in the list. A positive
                // scale moves toward smaller indices; for example, index 5 with scale 2 gives
                // index 3. The result is clamped to the list bounds, so index 10 on a shorter list
                // becomes the last entry.
                MultiTouchZoomingTarget.Font -> {
                    // 指定された新文字サイズ(dp)にもっとも近い文字サイズ(dp)を求める
                    var currentIndex = 10
                    val sizeList = FontSize.fontSizeList
                    for (i in sizeList.indices) {
                        if (sizeList[i] == newSizePixel) {
                            currentIndex = i
                            break
                        }
                    }
                    var newIndex = currentIndex - scale
                    newIndex = max(0, newIndex)
                    newIndex = min(sizeList.size - 1, newIndex)

                    return sizeList[newIndex]
                }
                // Five percent per scale step, kept within 40..100; for example, 60 with scale 3
                // gives 75.
                MultiTouchZoomingTarget.SingleThumbnailImage -> {
                    // for Thumbnail images
                    val newParcent = (newSizePixel + scale * 5).coerceIn(40, 100)
                    return newParcent
                }

                // Two percent per step within 10..50; for example, 30 with scale -15 gives 0,
                // which is clamped to 10.
                MultiTouchZoomingTarget.MultiThumbnailImage -> {
                    // for Thumbnail images
                    val newParcent = (newSizePixel + scale * 2).coerceIn(10, 50)
                    return newParcent
                }

                // Same step and range as a single thumbnail: 5 percent within 40..100.
                MultiTouchZoomingTarget.LinkThumbnailImage -> {
                    // for Link Thumbnail images
                    val newParcent = (newSizePixel + scale * 5).coerceIn(40, 100)
                    return newParcent
                }
            }
        }

        /**
         * Called with the value from calcFontSize while the gesture is still going. It updates
         * only the in-memory TPConfig value and redraws the current tab; onFinishMultiTouch later
         * refreshes all tabs and saves to preferences.
         */
        override fun onFontSizeUpdated(newFontSizePixel: Int) {
            logger.dd("updated")

            synchronized(mMultiTouchZoomingLock) {
                // 文字サイズ周りの更新処理の経過時間計測
                val startTime = System.currentTimeMillis()
                val fennoRia: FennoRiaInterface? = this@PagerFragmentImpl.fennoRiaActivity

                // 新サイズをファイルに保存し文字サイズ一覧を更新する
                when (mMultiTouchZoomingTarget) {
                    // FontSize is reloaded from the new value so that its size list matches
                    // TPConfig before the redraw.
                    MultiTouchZoomingTarget.Font -> {
                        TPConfig.fontSizeList.value = newFontSizePixel
                        FontSize.load(TPConfig.fontSizeList.value)
                        logger.dWithElapsedTime(
                            "FontSizeUpdateLogic: [{elapsed}ms] 文字サイズ反映",
                            startTime
                        )
                    }

                    MultiTouchZoomingTarget.SingleThumbnailImage -> {
                        TPConfig.singlePhotoSizePercent.value = newFontSizePixel
                    }

                    MultiTouchZoomingTarget.MultiThumbnailImage -> {
                        TPConfig.multiPhotoSizePercent.value = newFontSizePixel
                    }

                    MultiTouchZoomingTarget.LinkThumbnailImage -> {
                        TPConfig.linkThumbnailSizePercent.value = newFontSizePixel
                    }
                }

                // 該当リストだけ再描画通知(ここで画面上に文字サイズが反映される)
                fennoRia?.updateCurrentTabOnly()
                logger.dWithElapsedTime("FontSizeUpdateLogic: [{elapsed}ms] 再描画通知", startTime)

                // タイトルバーに文字サイズ表示
                fennoRia?.mySetTitleRaw("FennoRia: $newFontSizePixel%", null)
                logger.dWithElapsedTime("FontSizeUpdateLogic: [{elapsed}ms] タイトル更新", startTime)
            }
        } //endregion

        //region RecyclerView.OnItemTouchListener

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // Do nothing
        }

        /**
         * When pinch zoom is turned off in TPConfig, touch events are not passed on, so no gesture
         * callbacks run.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            if (TPConfig.enablePinchZoom.value) {
                super.onTouchEvent(rv, e)
            }
        }

        /**
         * The X coordinate is recorded before delegating, so the base class's intercept decision
         * does not affect it.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_DOWN) {
                mLastRecyclerViewTouchX = e.x
            }
            return super.onInterceptTouchEvent(rv, e)
        }
        //endregion
    }

    /**
     * Returns silently when there is no status, the activity is not a FennoRiaInterface, or it has
     * no use-case provider. The open action looks up the activity again when the user taps it,
     * because the fragment may have been detached by then.
     */
    fun showTwitLongerStatus(twitlongerStatus: String?) {
        twitlongerStatus ?: return
        val fennoRiaActivity = fennoRiaActivity ?: return
        val mainUseCaseProvider = fennoRiaActivity.mainUseCaseProvider ?: return
        mainUseCaseProvider.showTwitLongerUrlDialog(
                requireContext(),
                lifecycleScope,
                twitlongerStatus,
                { this@PagerFragmentImpl.fennoRiaActivity?.openExternalBrowser(twitlongerStatus) },
                {
                    // do nothing
                }
        )
    }

}
