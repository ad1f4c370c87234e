/*
 * Shows MstList entries in a RecyclerView pane. When the view is created, rows come from a cache
 * file; on refresh they come from MstListsLoadUseCase. Load results enter through
 * reflectNewListDataToList, which merges them into the shared mStatusList and mLoadedIdSet and
 * then rebinds the adapter. The adapter is rebuilt by doResumeLogic, which onStart schedules, and
 * is dropped in onStop, so every path that needs the adapter first checks mAdapter for null.
 * Scroll position goes into the Bundle on save, comes back in onCreate, and is applied again on
 * each resume. Toolbar buttons reload, force-reload, cancel a running job or scroll, and each
 * row's checkbox adds or removes that list as a home deck tab.
 */
package com.fennoria.pf_mst_lists_fragment_impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.C
import com.fennoria.ui_core.DeckFactory
import com.fennoria.core.ui.MyImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MstListListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_lists_fragment_impl.adapter.MstListsAdapterConfig
import com.fennoria.pf_mst_lists_fragment_impl.adapter.MstListsAdapterImpl
import com.fennoria.pf_mst_lists_fragment_impl.adapter.MstListsRenderer
import com.fennoria.pf_mst_lists_fragment_impl.presenter.ShowMstUserListClickMenuPresenter
import com.fennoria.pf_mst_lists_fragment_impl.usecase.MstListsCacheFileLoadUseCase
import com.fennoria.pf_mst_lists_fragment_impl.usecase.MstListsLoadUseCase
import com.fennoria.pf_timeline_fragment_api.BottomToolbarListener
import com.fennoria.pf_timeline_fragment_api.ListsFragmentInterface
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.presenter.RecyclerViewPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ShowTweetDebugMenuPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ForceReloadUseCase
import com.fennoria.pf_timeline_fragment_impl.usecase.StatusListOperationDelegate
import com.fennoria.shared_core.util.ChatteringChecker
import com.fennoria.shared_core.util.SharedUtil
import java.util.LinkedList
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.MstList

/**
 * Serves at once as a pager page, the lists pane contract and the bottom-toolbar receiver; both
 * toolbar callbacks return false for any button function they do not handle.
 */
class MstListsFragment :
    PagerFragmentImpl(),
    ListsFragmentInterface,
    BottomToolbarListener {

    /**
     * The renderer and StatusListOperationDelegate get this same instance, so whatever is inserted
     * or cleared here is what the adapter draws after notifyListDataChanged.
     */
    private val mStatusList = LinkedList<ListData>()
    /**
     * Holds the id of every MstList already inserted, so addNewUserListDataToList can skip results
     * whose id is present instead of adding a second row.
     */
    private val mLoadedIdSet = HashSet<Long>()
    /**
     * Built on first access from the two collections above plus the base class's logger and
     * coroutine scope, so its operations act on the same instances this fragment reads.
     */
    val statusListOperator by lazy {
        StatusListOperationDelegate(mStatusList, mLoadedIdSet, logger, coroutineTarget.coroutineScope)
    }
    override val mRecyclerViewPresenter: RecyclerViewPresenter by lazy { RecyclerViewPresenter(logger) }

    // スクロール情報
    private var scrollInfo = RecyclerViewScrollInfoHelper.ScrollInfo()

    private var mCurrentIconDialog: IconAlertDialog? = null

    private val mClickChatteringChecker = ChatteringChecker(1000)

    private var imageGetter: MyImageGetterForRowAdapter? = null

    /**
     * Set by createAdapter and cleared in onStop; while it is null, the click handlers,
     * notifyListDataChanged and reflectNewListDataToList return early, and doResumeLogic rebuilds
     * the adapter.
     */
    private var mAdapter: MstListsAdapterImpl? = null

    /**
     * Builds a fresh renderer and adapter over mStatusList, wires the row listeners, rebinds the
     * image getter and attaches the result to the RecyclerView; the listeners read mAdapter when
     * they fire rather than capturing this adapter.
     */
    private fun createAdapter(activity: ComponentActivity) {
        logger.dd("start")
        val config = MstListsAdapterConfig()
        // Ignores its ListData argument and reads the row again from adapter.items by position; a
        // tap that the checker (constructed with 1000) reports as chattering is only logged.
        val onClick = { _: ListData, position: Int, view: View ->
            mAdapter?.let { adapter ->
                if (mClickChatteringChecker.isChattering()) {
                    logger.ii("連続タップ抑止")
                } else {
                    val data = adapter.items[position]
                    onRecyclerViewItemClickLogic(data, view, position)
                }
            } ?: run {
                logger.e("adapter is null")
            }
        }
        val onLongClick = { _: ListData, position: Int, _: View ->
            mAdapter?.let { adapter ->
                if (position >= adapter.items.size) {
                    // A stale position at or past the end, e.g. 5 when items holds 5 rows, is
                    // logged and returns false, so the long press is not consumed.
                    logger.e("out of index[$position]")
                    false
                } else {
                    val data = adapter.items[position]
                    onRecyclerViewItemLongClickLogic(data, position)
                }
            } ?: run {
                logger.e("adapter is null")
                false
            }
        }
        // Thumbnail taps and long presses only log; the long-press handler returns true, so the
        // event counts as consumed.
        val onRowClick = { rowData: ListData, position: Int ->
            logger.ii("▼サムネイルクリック [$position][${rowData.type}]")
        }
        val onRowLongClick = { rowData: ListData, position: Int ->
            logger.ii("▼サムネイル長押し [$position][${rowData.type}]")
            true
        }
        // The fifth listener sends each row's checkbox change to onCheckedChanging.
        config.setOnRowClickListeners(
                MstListsAdapterConfig.OnRowClickListeners(
                        onClick,
                        onLongClick,
                        onRowClick,
                        onRowLongClick,
                        this::onCheckedChanging
                )
        )
        // mStatusList is passed by reference, so the renderer reads the same list that the load
        // path mutates.
        val renderer = MstListsRenderer(
                activity,
                this,
                mStatusList,
                config,
                logger,
                Theme.currentTheme,
        )
        val adapter = MstListsAdapterImpl(renderer)
        mAdapter = adapter

        // MyImageGetter のアダプタを更新
        val getter = imageGetter
        // The getter outlives adapter rebuilds: it is created once, later only re-pointed at the
        // new adapter, and handed to config in both cases.
        if (getter == null) {
            imageGetter = MyImageGetterForRowAdapter(requireActivity(), adapter)
        } else {
            getter.setAdapter(adapter)
        }
        config.setMImageGetter(imageGetter)

        // RecyclerView のセットアップ
        RecyclerViewUtil.setupRecyclerView(mRecyclerViewPresenter.mRecyclerView, activity)

        // アダプタを紐付ける
        mRecyclerViewPresenter.mRecyclerView!!.adapter = mAdapter

        // タッチイベントのインターセプタを追加
        mRecyclerViewPresenter.addViewPagerContentRecyclerViewTouchEventInterceptor()
    }

    /**
     * Deletes the account cache file on the IO dispatcher and calls doReload only after that
     * deletion finishes; the method itself returns true at once, before the coroutine completes.
     */
    private fun doForceReload(): Boolean {
        viewLifecycleOwner.lifecycleScope.launch {

            // ファイルキャッシュを削除
            withContext(Dispatchers.IO) {
                ForceReloadUseCase.deleteAccountCacheFile(paneInfo, this@MstListsFragment)
                logger.dd("cache file deleted")
            }

            doReload()
        }
        return true
    }

    /**
     * Calls onRefresh only when the swipe layout exists and is not already refreshing, so a second
     * request while the spinner shows is skipped; the spinner is switched on in both cases.
     */
    private fun doReload() {
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout!!.isRefreshing) {
            logger.dd("start")
            onRefresh()
        } else {
            logger.dd("cancel")
        }

        setSwipeRefreshLayoutRefreshing(true)
    }

    /**
     * readCurrentStatus is the stopped flag taken in onStart, or true from doResetAdapter; the
     * adapter is kept only if it exists and either the flag is false or the RecyclerView still
     * holds it.
     */
    private fun doResumeLogic(readCurrentStatus: Boolean) {
        val startedAt = System.currentTimeMillis()

        // The delayed coroutine from onStart can run after the fragment has detached, so it stops
        // here.
        val activity = activity
        if (activity == null) {
            logger.ww("activity is null")
            return
        }

        logger.dd("!!", "------------------------------$logDumpText resume[$readCurrentStatus]")

        if (mAdapter != null && (!readCurrentStatus || mRecyclerViewPresenter.mRecyclerView!!.adapter == mAdapter)) {
            logger.dd("no need to create adapter sameAdapter[" + (mRecyclerViewPresenter.mRecyclerView!!.adapter == mAdapter) + "]")
        } else {
            // mAdapter is always null after onStop, so every resume that follows a stop takes this
            // branch.
            createAdapter(activity)
        }

        // Applies the scrollInfo restored in onCreate or captured on the last save.
        restoreScrollPos()

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
        logger.iiWithElapsedTime("done[{elapsed}ms]", startedAt)
    }

    /**
     * Diagnostic text holding the milliseconds since C.sStartedAt, the row count and the saved
     * scroll position.
     */
    private val logDumpText: String
        get() = "[" + (System.currentTimeMillis() - C.sStartedAt) +
            "ms] mStatusList[" + statusListSize + "], si.pos[" + scrollInfo.pos + "]"

    private val statusListSize: Int
        get() = mStatusList.size

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created; only RESULT_OK reloads, and any other result is ignored.
     */
    override val listsCreateActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                logger.dd("リスト作成完了後のリロード開始")
                doReload()
            }
        }

    /**
     * Acts only on MST_LIST rows. A true isChecked asks for confirmation and removes the tab;
     * otherwise the list is added to the home deck at once. executeFunc runs only after the action
     * completes, so cancelling the dialog never calls it.
     */
    fun onCheckedChanging(listData: ListData, position: Int, isChecked: Boolean, executeFunc: () -> Unit) {
        if (listData.type != ListData.Type.MST_LIST) return
        val list = (listData as MstListListData).list

        if (isChecked) {
            val builder: IconAlertDialogBuilder = requireContext().createIconAlertDialogBuilderFromIconProvider()
            builder.setMessage(getString(R.string.remove_tab_confirm, list.title))
            builder.setPositiveButton(R.string.ok) {
                removeTab(list)
                executeFunc()
            }
            builder.setNeutralButton(R.string.common_cancel)
            builder.show()
        } else {
            // Without the host activity nothing is added and executeFunc is never called.
            val fennoRiaActivity = fennoRiaActivity ?: return
            val useCase = fennoRiaActivity.mainUseCaseProvider.addHomeTabUseCase
            useCase.target(fennoRiaActivity).addMstListToHome(list, AccountIdWIN.DEFAULT, mainActivityViewModel.currentPaneAccountIdWIN)
            executeFunc()
        }
    }

    /**
     * Rebinds every row because callers change mStatusList in bulk (clear in onRefresh, runs of
     * inserts in addNewUserListDataToList) without tracking ranges.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun notifyListDataChanged() {
        logger.dd("do notify from " + MyLog.getCallerMethodName())
        if (mAdapter == null) {
            logger.ww("adapter is null")
            return
        }
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Hides the floating command button view and sets the shared FAB flag to enabled whenever this
     * page becomes active.
     */
    override fun onActivatedOnViewPager() {
        super.onActivatedOnViewPager()
        logger.dd("start")
        // FABの切り替え
        view?.findViewById<View>(R.id.floating_command_button)?.let {
            it.visibility = View.GONE
        }

        // FAB を有効にする
        mainActivityViewModel.fabEnabled.value = true
    }

    /**
     * RELOAD goes through onClickToolbarUpdateButton, and the scroll buttons jump to the first or
     * last row with zero offset.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        var result = true
        when (buttonFunction) {
            BottomToolbarFunction.RELOAD -> {
                // 更新ボタン
                result = onClickToolbarUpdateButton()
            }

            BottomToolbarFunction.SCROLL_TO_TOP -> {
                // 上へスクロールボタン
                mRecyclerViewPresenter.scrollToPositionWithOffset(0, 0)
            }

            BottomToolbarFunction.SCROLL_TO_BOTTOM -> {
                // 下へスクロールボタン
                mRecyclerViewPresenter.scrollToPositionWithOffset(mStatusList.size - 1, 0)
            }

            else -> result = false
        }
        return result
    }

    /**
     * Restores scrollInfo only on recreation; the delayed resume later applies it through
     * restoreScrollPos.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd("start")

        // スクロール情報の復帰
        if (savedInstanceState != null) {
            logger.dd("再生成なのでデータを取得する")

            logger.dd("取得前 si[${scrollInfo.pos}, ${scrollInfo.y}]")
            scrollInfo.restoreFromBundle(savedInstanceState)
            logger.dd("取得後 si[${scrollInfo.pos}, ${scrollInfo.y}]")
        }
    }


    /**
     * Inflates the shared timeline layout and gives the presenter the RecyclerView before the
     * swipe layout setup that uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logger.dd("!!", logDumpText)

        val fragmentView = inflater.inflate(R.layout.fragment_timeline, container, false)

        mSwipeRefreshLayout = fragmentView.findViewById(R.id.refresh)
        mRecyclerViewPresenter.mRecyclerView = fragmentView.findViewById(R.id.list)
        // Asserts that the layout contains the refresh view; onViewCreated depends on the same
        // assertion.
        mRecyclerViewPresenter.setupSwipeRefreshLayoutRecyclerView(mSwipeRefreshLayout!!, activity)

        // 検索エリアは使わないので非表示にしておく
        fragmentView.findViewById<View>(R.id.search_area_opened).visibility = View.GONE
        fragmentView.findViewById<View>(R.id.search_area_closed).visibility = View.GONE

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)

        return fragmentView
    }

    override fun onDeactivatedOnViewPager() {
        logger.dd("deactivated")
        super.onDeactivatedOnViewPager()
    }

    override fun onDestroy() {
        logger.dd("!!", logDumpText)
        // Scroll listeners are removed before super.onDestroy.
        mRecyclerViewPresenter.clearOnScrollListeners()
        super.onDestroy()
    }

    /**
     * A long press on RELOAD cancels a running job; otherwise it starts the cache-deleting force
     * reload and returns that method's result.
     */
    override fun onLongClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        var result = true
        when (buttonFunction) {
            BottomToolbarFunction.RELOAD -> {
                // 更新ボタンの長クリック
                if (pagerFragmentViewModel.isCurrentJobRunning) {
                    doCancelTask()
                } else {
                    logger.d("▼onLongClickToolbarUpdateButton: リロードボタン長押しによる完全リロード開始")
                    result = doForceReload()
                }
            }

            else -> result = false
        }
        return result
    }

    /**
     * Clears both collections through the delegate and notifies the adapter so the emptied list
     * shows, then loads again for MST_LISTS; any other pane type only logs an error.
     */
    override fun onRefresh() {
        logger.dd("")

        if (activity == null) {
            return
        }

        statusListOperator.clear()
        notifyListDataChanged()

        when (paneType) {
            PaneType.MST_LISTS -> {
                // マストドンユーザーリスト
                // リスト一覧を読み込む
                MstListsLoadUseCase(this).load()
            }

            else -> {
                logger.ee("illegal type[$paneType]")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Captures scroll state only once the presenter's RecyclerView is set up; otherwise
        // nothing goes into the bundle, and onCreate keeps the default ScrollInfo.
        if (mRecyclerViewPresenter.initialized) {
            scrollInfo = RecyclerViewScrollInfoHelper(logger).getScrollInfo(mRecyclerViewPresenter.mRecyclerView)
            logger.dd("!!", logDumpText)

            scrollInfo.saveToBundle(outState)
        }
    }

    override fun onStart() {
        logger.dd("!!", "------------------------------ $logDumpText, stopped[$mStopped] ")
        // The stopped flag is read now, before the 10 ms delay, so doResumeLogic sees the state as
        // it was when onStart was called.
        val readCurrentStatus = mStopped
        launch {
            delay(10)   // 0.01sec wait
            doResumeLogic(readCurrentStatus)
        }
        super.onStart()
    }

    override fun onStop() {
        // Clearing mAdapter forces the next onStart to rebuild it; the spinner is switched off
        // because the page is leaving the screen.
        super.onStop()
        logger.dd("!!", logDumpText)

        // アダプタの解除
        mAdapter = null

        // ローディング表示を消す
        logger.dd("バックグラウンドになるのでローディング表示を戻す")
        setSwipeRefreshLayoutRefreshing(false)
        logger.dd("!!", "============================== done")
    }

    /**
     * The refresh listener is set at once, while the pinch and view model setup waits 100 ms on
     * the view lifecycle scope and is cancelled if the view is destroyed first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.dd("!!", logDumpText)

        // リフレッシュ処理の設定
        mSwipeRefreshLayout!!.setOnRefreshListener(this)

        viewLifecycleOwner.lifecycleScope.launch {
            delay(100)
            setupDelayed()
        }

        // ログイン済みでリストが空ならここで読み込み開始
        if (accountProvider.isAlreadyLogin) {
            if (statusListSize == 0) {
                // When logged in with an empty list, the cache load starts after 10 ms if this
                // page is current and after 300 ms otherwise.
                val delayMillis = if (isCurrentFragment) 10L else 300L
                when (paneType) {
                    PaneType.MST_LISTS -> {
                        // キャッシュファイルからの復帰
                        launch(coroutineContext) {
                            delay(delayMillis)
                            MstListsCacheFileLoadUseCase(this@MstListsFragment, paneInfo).startAsync()
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    // ステータスリストの変更内容を画面に反映する
    @Synchronized
    fun reflectNewListDataToList(mstListsResultList: List<MstList>?) {
        // Synchronized so two deliveries cannot interleave their inserts; a result that arrives
        // after onStop, when mAdapter is null, is dropped and the list is left unchanged.
        if (mAdapter == null) {
            return
        }
        if (mstListsResultList == null) {
            return
        }

        // スクロール位置を記憶
        val scrollInfo = mRecyclerViewPresenter.getScrollInfo()

        // 画面に描画
        addNewUserListDataToList(mstListsResultList, statusListSize)
        notifyListDataChanged()

        // スクロール位置を復帰
        val startedAt2 = System.currentTimeMillis()
        // The scroll state was captured before the insert, so the user's view stays put while rows
        // are added.
        mRecyclerViewPresenter.restoreScrollPos(activity, scrollInfo)
        logger.ddWithElapsedTime("restored scroll pos elapsed[{elapsed}ms]", startedAt2)
    }

    fun setCurrentDialog(dialog: IconAlertDialog) {
        mCurrentIconDialog = dialog
    }

    /**
     * Sorts by descending id, then inserts the rows whose ids are new one after another, starting
     * at the smaller of startIndex and the current size, and re-adds a trailing spacer. Example:
     * with 3 lists plus a spacer, startIndex is 4; if removing the spacer leaves 3 rows, minOf(4,
     * 3) picks 3 and the new rows go at the end. An empty result changes nothing.
     */
    fun addNewUserListDataToList(result: List<MstList>, startIndex: Int) {
        val startedAt = System.currentTimeMillis()
        logger.ii("result[" + result.size + "]")

        val addStartPos = startIndex
        var dupCount = 0
        if (result.isNotEmpty()) {
            // ID の降順に並び替え
            val sorted = result.sortedWith(compareBy { -it.id })

            // dummyスペーサを削除
            statusListOperator.removeLastDummySpacer()

            // 追加登録
            var currentPos = minOf(addStartPos, statusListSize)
            for (status in sorted) {
                logger.dd("sorted userlist: [${status.id}][${status.title}]")
                // Rows already seen are counted in dupCount for the log and never advance
                // currentPos.
                if (mLoadedIdSet.contains(status.id)) {
                    // skip. already registered.
                    logger.dd(" 重複:${status.title}")
                    dupCount++
                    continue
                }
                mStatusList.add(currentPos, MstListListData(status))
                mLoadedIdSet.add(status.id)
                currentPos++
            }

            // dummyスペーサを追加
            statusListOperator.addDummySpacer(2.0)
        }
        logger.ddWithElapsedTime("loaded: new[" + result.size + "] size[" + statusListSize + "][" + dupCount + "] elapsed[{elapsed}ms]", startedAt)
    }

    /**
     * Does nothing unless a job is running; otherwise it clears the job info, stops the spinner,
     * redraws the rows and tells the toolbar that the loading state changed.
     */
    override fun doCancelTask() {
        if (!pagerFragmentViewModel.isCurrentJobRunning) return

        pagerFragmentViewModel.clearCurrentJobInfo()
        setSwipeRefreshLayoutRefreshing(false)
        notifyListDataChanged()
        mainActivityViewModel.bottomToolbarLoadingStateUpdated.call()
    }

    /**
     * Passes true, so the adapter is rebuilt unless the RecyclerView already holds mAdapter.
     */
    override fun doResetAdapter() {
        doResumeLogic(true)
    }

    fun restoreScrollPos() {
        mRecyclerViewPresenter.restoreScrollPos(activity, scrollInfo)
    }

    override fun safeCloseCurrentDialog() {
        mCurrentIconDialog?.dismiss()
        mCurrentIconDialog = null
    }

    override fun setSwipeRefreshLayoutRefreshing(refreshing: Boolean) {
        mSwipeRefreshLayout?.isRefreshing = refreshing
    }

    /**
     * Cancels a running job, or else scrolls to the top and reloads; it returns true in both
     * cases, so the tap is always handled here.
     */
    private fun onClickToolbarUpdateButton(): Boolean {
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            doCancelTask()
        } else {
            logger.d("▼onClickToolbarUpdateButton: リロードボタンによるリロード開始")
            mRecyclerViewPresenter.scrollToTop()
            doReload()
        }

        return true
    }

    /**
     * Only MST_LIST rows open the list click menu; other row types, such as spacers, do nothing.
     */
    private fun onRecyclerViewItemClickLogic(data: ListData, view: View, position: Int) {
        when (data.type) {
            ListData.Type.MST_LIST -> {
                // リスト
                val presenter = ShowMstUserListClickMenuPresenter(this)
                val list = (data as MstListListData).list
                presenter.onUserListClickLogic(list, view, position)
            }

            else -> {}
        }
    }

    /**
     * Returns false while a multi-touch zoom is active. Outside debug mode it also returns false,
     * so the press is not consumed; in debug mode it shows the debug menu and consumes the press.
     */
    private fun onRecyclerViewItemLongClickLogic(data: ListData, position: Int): Boolean {
        if (mMultiTouchZoomingFlag) return false

        logger.ii("▼リスト長押し [" + data.type + "], [" + position + "], [" + data.id + "][" + data.recordId + "]")

        if (TkConfig.debugModeValue.value) {
            val presenter = ShowTweetDebugMenuPresenter(this)
            presenter.showNonStatusDebugMenu(data)
            return true
        }

        return false
    }

    /**
     * Loads the deck for the main account and finds the first MST_LIST pane whose listId matches
     * and whose account equals the current pane's account. It removes that pane, saves the deck
     * and restarts the activity at the first MST_LISTS pane, or at null if none is left; when
     * nothing matches, the deck is neither saved nor restarted.
     */
    private fun removeTab(list: MstList) {
        val fennoRiaActivity = fennoRiaActivity ?: return
        val viewModel = fennoRiaActivity.viewModel

        val mainAccountIdWIN = viewModel.accountProvider.mainAccountIdWIN   // デッキの保存・読み込みが Main アカウントになっているので、Main アカウントで取得
        val mainAccountServiceType = viewModel.accountProvider.mainAccountServiceType   // デッキの保存・読み込みが Main アカウントになっているので、Main アカウントで取得
        val deck = DeckFactory(logger).loadOrDefaultDeck(mainAccountIdWIN, mainAccountServiceType)

        val index = deck.value.indexOfFirst {
            if (it.type == PaneType.MST_LIST) {
                if (it.param.listId == list.id && it.accountIdWIN == viewModel.currentPaneAccountIdWIN) {
                    return@indexOfFirst true
                }
            }
            false
        }
        if (index >= 0) {
            logger.dd("remove target[$index]")
            deck.value.removeAt(index)
            deck.save(mainAccountIdWIN)
            val newCurrentIndex =
                    deck.value.indexOfFirst { it.type == PaneType.MST_LISTS }
                            .takeIf { it != -1 }
            SharedUtil.doRestartFennoRiaActivity(fennoRiaActivity, newCurrentIndex)
        }
    }

    private fun setViewModelEvents() {
        // The observer is bound to viewLifecycleOwner, so it stops with the view, and only the
        // current page reacts to a FAB click.
        mainActivityViewModel.fabClicked.observe(viewLifecycleOwner, "MstLists") {
            if (!isCurrentFragment) {
                logger.dd("not current fragment")
                return@observe
            }

            logger.dd("▼FAB clicked")
            Toast.makeText(requireContext(), "まだできないよ", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs from the delayed coroutine started in onViewCreated, so the view and its lifecycle
     * owner exist when the pinch listener and the observers are attached.
     */
    private fun setupDelayed() {
        val startedAt = System.currentTimeMillis()
        logger.d("setupDelayed: start ----------------------------------------")

        // ピンチイン・アウト設定
        logger.ddWithElapsedTime("startupseq[{elapsed}ms] start", C.sStartedAt)
        mRecyclerViewPresenter.setupTouchListenerForPinchInOutAndSaveTouchPosition(this)
        logger.dWithElapsedTime("startupseq[{elapsed}ms] pinch in/out setup", C.sStartedAt)

        setViewModelEvents()
        logger.dWithElapsedTime("startupseq[{elapsed}ms] set view model events", C.sStartedAt)
        logger.dWithElapsedTime("setupDelayed: end ---------------------------------------- [{elapsed}ms]", startedAt)
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] end", C.sStartedAt)
    }
}
