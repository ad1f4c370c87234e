/*
 * Base class for a fragment that fills one pager tab. It wires injected services, a view model
 * scoped to the fragment and a view model shared across the activity, activity-result launchers,
 * and a SupervisorJob coroutine scope on the main dispatcher. onCreate passes the arguments stored
 * by setPaneInfo to the view model, and onViewCreated rebuilds the job if it was cancelled, then
 * starts flow collection tied to the view lifecycle. onStop marks the view model as not alive, and
 * onDestroyView and onDestroy cancel the job. The inner touch listener drives pinch-zoom resizing,
 * using a lock shared with the fragment's flag fields.
 */
package com.fennoria.pf_core

import android.Manifest
import android.content.Intent
import android.os.Build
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.core.C
import com.fennoria.core.EventBus2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.AccountCacheFileDataStoreWrapper2
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.PaneInfo
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.pf_api.BlueskyFragmentViewModelInterface
import com.fennoria.pf_api.BottomToolbarListener
import com.fennoria.pf_api.MastodonFragmentViewModelInterface
import com.fennoria.pf_api.MisskeyFragmentViewModelInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.pf_api.TaittsuuFragmentViewModelInterface
import com.fennoria.pf_api.TwitterFragmentViewModelInterface
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.ui.MyResizableTouchListener
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.update
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest
import kotlin.coroutines.CoroutineContext
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers

/**
 * Subclasses must supply doReload, onRefresh and setSwipeRefreshLayoutRefreshing. The fragment is
 * also its own CoroutineScope, so a plain launch inside it uses the job and dispatcher defined
 * below.
 */
abstract class PagerFragmentImpl : PagerFragment(), BottomToolbarListener, SwipeRefreshLayout.OnRefreshListener, CoroutineScope {
    /**
     * Scoped to this fragment. The factory uses the fragment as the saved-state owner, so the view
     * model can receive a SavedStateHandle. The factory calls requireActivity, so first access
     * must wait until the fragment is attached.
     */
    override val pagerFragmentViewModel: AndroidPagerFragmentViewModel by viewModels(
        factoryProducer = { SavedStateViewModelFactory(requireActivity().application, this, null) })

    /**
     * Koin's inject is lazy, so parametersOf(logger) is only evaluated on first access. That
     * access creates pagerFragmentViewModel, which gives the logger.
     */
    val mediaUrlDispatcher by inject<MediaUrlDispatcher> { parametersOf(logger) }
    val mediaUrlPresenter by lazy { MediaUrlPresenterImpl(mediaUrlDispatcher) }

    val eventBus by inject<EventBus>()
    val eventBus2 by inject<EventBus2>()
    val sharedUtilProvider by inject<SharedUtilProvider>()
    val activityProvider by inject<ActivityProvider>()
    val accountRepository by inject<AccountRepository>()
    val accountProvider by inject<AccountProvider>()
    /**
     * Receives the same lazily resolved logger as the media dispatcher.
     */
    val rawDataRepository by inject<RawDataRepository> { parametersOf(logger) }
    val mainUseCaseProvider by inject<MainUseCaseProvider>()
    val mainUseCaseProvider2 by inject<MainUseCaseProvider2>()
    /**
     * Activity-scoped, so every tab sees the same instance. currentTabIndex and unread-count
     * updates go through it.
     */
    val mainActivityViewModel: MainActivityViewModelImpl by activityViewModels(
        factoryProducer = { SavedStateViewModelFactory(requireActivity().application, requireActivity(), null) })

    /**
     * Set to true in onStop and back to false in onStart.
     */
    var mStopped = false // onStop されたかどうかのフラグ
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Cleared and checked under mMultiTouchZoomingLock by the touch listener's finish and
     * size-update paths.
     */
    var mMultiTouchZoomingFlag = false
    /**
     * Monitor object for the synchronized blocks in the inner touch listener.
     */
    var mMultiTouchZoomingLock: Any = Any()
    /**
     * Written on each ACTION_DOWN by
     * MyResizableTouchListenerWithSaveTouchPos.onInterceptTouchEvent.
     */
    var mLastRecyclerViewTouchX: Float = 0.toFloat()         // RecyclerView をタッチした時の X 座標

    private val progressSupport by lazy { ProgressDialogSupport() }

    /**
     * Lazy, so its first use also creates pagerFragmentViewModel.
     */
    val logger: MyLogger by lazy { pagerFragmentViewModel.logger }
    /**
     * Builds a new wrapper on every read, using whatever tabAccountId holds at that moment.
     */
    val accountCacheFileDataStore
        get() = AccountCacheFileDataStoreWrapper2(tabAccountId)

    /**
     * Launchers are registered in property initializers, during construction and so before
     * onCreate, which registerForActivityResult requires. If the result has no INSTANCE_NAME
     * extra, for example when the user cancels, nothing happens.
     */
    val selectInstanceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val instanceName = result.data?.getStringExtra("INSTANCE_NAME")
            if (instanceName != null) {
                // Opens the main activity on the local timeline of the chosen instance. The launch
                // goes through the host activity's timelineLauncher.
                val mainActivityIntent = activityProvider.createMainActivityIntentForMstLocalTimeline(
                    requireContext(),
                    instanceName
                )
                // If the fragment is not attached to a FennoRiaInterface activity, nothing is
                // launched.
                fennoRiaActivity?.timelineLauncher?.launch(mainActivityIntent)
            }
        }

    /**
     * The result is ignored. The launcher only exists so a translation screen can be started.
     */
    val googleTranslateLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Open so that screens which support emoji picking can replace it. This base version answers
     * any result with a "not supported" message.
     */
    open val emojiReactionPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            pagerFragmentViewModel.showSnackbarOrToast("この画面は絵文字選択をサポートしていません")
        }

    /**
     * The result is ignored here. Subclasses can override it to handle replies.
     */
    open val tweetReplyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Defaults are empty implementations of each interface. Subclasses for a specific service
     * override the one they need.
     */
    open val twitterFragmentViewModel: TwitterFragmentViewModelInterface = object : TwitterFragmentViewModelInterface {}
    open val mastodonFragmentViewModel: MastodonFragmentViewModelInterface = object : MastodonFragmentViewModelInterface {}
    open val taittsuuFragmentViewModel: TaittsuuFragmentViewModelInterface = object : TaittsuuFragmentViewModelInterface {}
    open val misskeyFragmentViewModel: MisskeyFragmentViewModelInterface = object : MisskeyFragmentViewModelInterface {}
    open val blueskyFragmentViewModel: BlueskyFragmentViewModelInterface = object : BlueskyFragmentViewModelInterface {}

    // CoroutineScope 実装
    private var job = SupervisorJob()
    /**
     * Reads job on every access, so coroutines launched after onViewCreated replaces the job
     * attach to the new one. SupervisorJob keeps one failing child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    /**
     * A new CoroutineTarget is built on each read, pairing this scope with the current context.
     */
    val coroutineTarget: CoroutineTarget
        get() = CoroutineTarget(this, coroutineContext)

    /**
     * Used only in log output to show the job's state.
     */
    val jobStatus: String
        get() = "active[${job.isActive}], completed[${job.isCompleted}], cancelled[${job.isCancelled}]"

    /**
     * The view model compares its own position with the activity-wide current tab index.
     */
    fun isCurrentFragment(): Boolean {
        return pagerFragmentViewModel.isCurrentFragment(mainActivityViewModel.currentTabIndex)
    }

    /**
     * mFragmentAlive is set before super.onCreate. requireArguments throws if no arguments were
     * set, so setPaneInfo or an equivalent must run before the fragment is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        MyLog.dd("■", "start")
        pagerFragmentViewModel.mFragmentAlive = true
        super.onCreate(savedInstanceState)
        pagerFragmentViewModel.onCreate(requireArguments())

        logger.dd("■") { "done" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.ddWithElapsedTime("■", { "[{elapsed}ms]" }, C.sStartedAt)

        logger.dd { "job: $jobStatus" }

        // job をキャンセルした場合はここで生成し直す
        if (!job.isActive) {
            // A cancelled job cannot start children, so any launch on it would be cancelled at
            // once. This happens when the view is recreated after onDestroyView cancelled the old
            // job.
            job = SupervisorJob()
            logger.dd { "job re-created: $jobStatus" }
        }

        // 各フローの収集を開始する
        collectPagerFragmentFlows()
    }

    /**
     * The first block restarts the main collectors each time the view lifecycle reaches CREATED,
     * and they run until the view is destroyed. Error collectors run only while RESUMED: they are
     * cancelled on pause and launched again on resume. Each restart gets a new launcher object.
     */
    private fun collectPagerFragmentFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                CollectPagerFragmentFlowsLauncher(this@PagerFragmentImpl).launchCollectors(this)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                CollectPagerFragmentFlowsLauncher(this@PagerFragmentImpl).launchErrorCollectors(this)
            }
        }
    }

    /**
     * Undoes the flags that onStop set.
     */
    override fun onStart() {
        super.onStart()
        logger.ddWithElapsedTime("■", { "[{elapsed}ms]" }, C.sStartedAt)
        mStopped = false
        pagerFragmentViewModel.mFragmentAlive = true
    }

    /**
     * Intentionally does nothing in the base class.
     */
    override fun onActivatedOnViewPagerCompat() {
    }

    override fun onActivatedOnViewPager() {
        logger.dd { "activated" }
    }

    override fun onDeactivatedOnViewPager() {
        logger.dd { "deactivated" }
    }

    /**
     * Besides the flags, the view model's record of its current job is cleared, so a stopped
     * fragment does not keep reporting it.
     */
    override fun onStop() {
        super.onStop()
        logger.ddWithElapsedTime("■", {
            "[{elapsed}ms], isRemoving[$isRemoving], isDetached[$isDetached], isFinishing[${activity?.isFinishing}]"
        }, C.sStartedAt)
        mStopped = true
        pagerFragmentViewModel.mFragmentAlive = false
        pagerFragmentViewModel.clearCurrentJobInfo()
    }

    /**
     * The job is cancelled only when it has children. For example, with 0 children the job stays
     * active and is reused after the view is recreated. With 2 children it is cancelled, and
     * onViewCreated makes a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logger.ddWithElapsedTime("■", { "[{elapsed}ms]" }, C.sStartedAt)

        // 子 Job 数を出力
        val jobChildrenCount = job.children.count()
        logger.dd { "job: children[$jobChildrenCount]" }

        // 子 Job をキャンセルする
        if (jobChildrenCount >= 1) {
            job.cancel()
        }
    }

    /**
     * Cancels the job whatever its children count, ending every coroutine launched on this scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    abstract fun doReload()

    abstract override fun onRefresh()

    open fun doResetAdapter() {
    }

    /**
     * Returning false means the key event is not consumed here.
     */
    override fun onKeyUpCompat(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * The fragment itself is passed along, so the view model can call back into it.
     */
    override fun onLongClickBottomToolbarButton(function: BottomToolbarFunction): Boolean {
        return pagerFragmentViewModel.onLongClickBottomToolbarButton(function, this)
    }

    open fun setCurrentDialog(dialog: IconAlertDialog) {
    }

    /**
     * Screens that support emoji picking override this. The base only reports that the feature is
     * unavailable.
     */
    open fun onEmojiPickerSelected(selectType: String, skipCustomSelection: Boolean, hostType: String, emojiJson: String) {
        pagerFragmentViewModel.showSnackbarOrToast("この画面は絵文字選択をサポートしていません")
    }

    /**
     * Replaces the whole arguments bundle with the pane JSON and position, which onCreate later
     * hands to pagerFragmentViewModel.onCreate. Call it before the fragment is added. It returns
     * this so it can be chained after construction.
     */
    fun setPaneInfo(info: PaneInfo, position: Int): Fragment {
        arguments = bundleOf(
            "paneInfoJson" to info.toJsonText(),
            "position" to position
        )
        return this
    }

    /**
     * This is null before attach and after detach, or when the host activity is not a
     * FennoRiaInterface.
     */
    val fennoRiaActivity: FennoRiaInterface? get() = activity as? FennoRiaInterface

    abstract fun setSwipeRefreshLayoutRefreshing(b: Boolean)

    /**
     * Only logs the denial, so the guarded block does not run.
     */
    internal fun showDeniedForExternalStorage() {
        logger.ww("External storage permission denied")
    }

    /**
     * The dialog cannot be dismissed with back. OK opens this app's details screen in system
     * settings, where the permission can be granted by hand.
     */
    internal fun showNeverAskForExternalStorage() {
        logger.ww("External storage permission denied (never ask)")

        MyAlertDialog.Builder(activity)
            .setMessage(com.fennoria.public_resource.R.string.request_to_grant_storage_permission_on_settings)
            .setCancelable(false)
            .setPositiveButton(com.fennoria.public_resource.R.string.common_ok) { _, _ ->
                val intent = SharedUtil.createApplicationDetailsSettingsOpenIntent(requireActivity())
                startActivity(intent)
            }
            .show()
    }

    /**
     * proceed and cancel continue or abandon the pending PermissionsDispatcher request.
     */
    internal fun showRationaleForExternalStorage(request: PermissionRequest) {
        logger.ii("rationale storage permission")
        MyAlertDialog.Builder(activity)
                .setMessage(com.fennoria.public_resource.R.string.require_storage_permission)
                .setPositiveButton(com.fennoria.public_resource.R.string.common_ok) { _, _ -> request.proceed() }
                .setNegativeButton(com.fennoria.public_resource.R.string.common_cancel) { _, _ -> request.cancel() }
                .show()
    }

    /**
     * Only API 28 and below need WRITE_EXTERNAL_STORAGE. On API 29 or higher the block runs at
     * once, with no prompt.
     */
    fun executeWithExternalStoragePermissionCheck(block: () -> Unit) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            logger.dd { "Android 9 (28) 以下では権限が必要" }
            executeWithExternalStoragePermissionCheckIn(block)
            return
        }

        logger.dd { "Android 10 (29) 以上では権限不要" }
        block()
    }

    /**
     * The block runs only when the permission is granted. The rationale, denied and never-ask
     * paths go to the handlers above.
     */
    private fun executeWithExternalStoragePermissionCheckIn(block: () -> Unit) {
        constructPermissionsRequest(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                onShowRationale = ::showRationaleForExternalStorage,
                onPermissionDenied = ::showDeniedForExternalStorage,
                onNeverAskAgain = ::showNeverAskForExternalStorage
        ) {
            block()
        }.launch()
    }

    /**
     * An inner class, so it can write the fragment's zoom flag and touch X. Each listener instance
     * has its own MultiTouchZoomingHelper.
     */
    inner class MyResizableTouchListenerWithSaveTouchPos : MyResizableTouchListener() {
        private val helper = MultiTouchZoomingHelper(logger)

        /**
         * Sets the flag without taking the lock, picks which size to change from the touch
         * position, and shows the toolbar.
         */
        override fun onStartMultiTouch(event: MotionEvent) {
            logger.dd { "start" }

            mMultiTouchZoomingFlag = true

            // タッチ対象の判定
            helper.zoomingTarget = MultiTouchZoomingTargetDetector(this@PagerFragmentImpl).detectMultiTouchTarget(event)
            logger.dd { "target[${helper.zoomingTarget}]" }

            // showAppBarLayoutToolbar
            fennoRiaActivity?.showAppBarLayoutToolbar(true)
        }

        /**
         * Under the lock, clears the flag, refreshes every tab, tells the adapter to reset, saves
         * the helper's state and refreshes unread counts.
         */
        override fun onFinishMultiTouch() {
            logger.dd { "finish" }
            synchronized(mMultiTouchZoomingLock) {
                mMultiTouchZoomingFlag = false
                with(pagerFragmentViewModel) {
                    updateAllTabs()        // ViewPager の全タブをアップデートする
                }
                doResetAdapter() // ズーム終わったらアダプタに通知
                helper.save()

                // 未読件数を更新する
                mainActivityViewModel.unreadCountUpdated()
            }
        }

        /**
         * Only records the X position. Whether to intercept is still decided by the base class.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // RecyclerView のタッチイベントを取得する
            // タッチ X 座標を記録
            if (e.action == MotionEvent.ACTION_DOWN) {
                mLastRecyclerViewTouchX = e.x
            }
            return super.onInterceptTouchEvent(rv, e)
        }

        /**
         * Ignores the child's request, so this listener keeps receiving events.
         */
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }

        /**
         * The config is checked on every event, so turning pinch zoom off takes effect
         * mid-gesture.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            if (!TPConfig2.enablePinchZoom.value) return
            super.onTouchEvent(rv, e)
        }

        /**
         * The helper turns the start and current pinch values into a new size.
         */
        override fun calcFontSize(start: Int, current: Int): Int {
            return helper.calcFontSize(start, current)
        }

        /**
         * Returns the saved setting for the current target. The when must cover every
         * MultiTouchZoomingTarget value.
         */
        override fun getCurrentFontSize(): Int
            {
                return when (helper.zoomingTarget) {
                    MultiTouchZoomingTarget.Font ->
                        TPConfig2.fontSize.value
                    MultiTouchZoomingTarget.SingleThumbnailImage ->
                        TPConfig2.singlePhotoSizePercent.value
                    MultiTouchZoomingTarget.MultiThumbnailImage ->
                        TPConfig2.multiPhotoSizePercent.value
                    MultiTouchZoomingTarget.LinkThumbnailImage ->
                        TPConfig2.linkThumbnailSizePercent.value
                }

            }

        // 表示サイズを更新する
        override fun onFontSizeUpdated(currentFontSize: Int) {
            // Shares the lock with onFinishMultiTouch, so an update cannot interleave with the
            // finish reset.
            logger.dd { "updated" }
            synchronized(mMultiTouchZoomingLock) { // Lock: mMultiTouchZoomingFlag
                val startedAt = System.currentTimeMillis()

                // Activity
                val activity = fennoRiaActivity

                // サイズの更新処理
                val updatedFontSize = helper.updateSize(currentFontSize)

                // 保存
                if (updatedFontSize != null) {
                    // A non-null result means the size changed. In that case the helper's state is
                    // saved and only the current tab is redrawn. A null result only logs "no
                    // change".
                    helper.save()

                    activity?.updateCurrentTabOnly()
                    logger.dWithElapsedTime({ "FontSizeUpdateLogic: [{elapsed}ms] 再描画通知" }, startedAt)

                    // タイトルにサイズを表示する
                    activity?.viewModel?.appTitleToolbarUIState?.update {
                        // The toolbar title temporarily shows the app name and the new size, for
                        // example 120 becomes "<app name>: 120%".
                        it.copy(
                                temporaryFontSizeText = getString(com.fennoria.android_core.R.string.app_name) + ": " + updatedFontSize + "%"
                        )
                    }
                    logger.dWithElapsedTime({ "FontSizeUpdateLogic: [{elapsed}ms] タイトル更新" }, startedAt)
                    // Returning early skips the "no change" log, and the lock is released on
                    // return.
                    return
                }
                logger.dd { "no change" }
            }
        }
    }
}
