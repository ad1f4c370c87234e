/*
 * Shows a pull-to-refresh list of trending tags inside a pager tab, where tapping a tag opens a
 * hashtag search and long-pressing it opens a tag menu. onCreateView wires the RecyclerView, swipe
 * layout and adapter, then activating the tab either schedules an auto reload or, when the list is
 * empty, starts the cache-file loader. Reloads go doReload → onRefresh → MstTrendLoader, while
 * reflectTrendsToList rebuilds mTrendList from a tag list and redraws. The scroll position in si
 * is written in onSaveInstanceState and read back in onCreate. mAdapter must exist before
 * reflectTrendsToList or notifyListDataChanged do anything.
 */
package com.fennoria.pf_mst_trend_fragment_impl

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.fennoria.core.C
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.listdata.DummySpacerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MstTagListData
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.Theme
import com.fennoria.pf_mst_trend_fragment_impl.databinding.FragmentMstTrendBinding
import com.fennoria.pf_mst_trend_fragment_impl.usecase.MstTrendCacheFileLoader
import com.fennoria.pf_mst_trend_fragment_impl.usecase.MstTrendLoader
import com.fennoria.pf_mst_trend_fragment_impl.util.MstTrendUtil
import com.fennoria.pf_timeline_fragment_api.BottomToolbarListener
import com.fennoria.pf_timeline_fragment_api.TrendFragmentInterface
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.presenter.RecyclerViewPresenter
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstTagLongClickMenuPresenter
import com.fennoria.shared_core.TPConfig
import java.util.LinkedList
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.entity.Tag

class MstTrendFragment :
    PagerFragmentImpl(),
    TrendFragmentInterface,
    BottomToolbarListener {

    private lateinit var binding: FragmentMstTrendBinding
    private var mAdapter: MstTrendAdapter? = null

    /**
     * The adapter is constructed with this list object. The fragment only mutates it in place with
     * clear and add and never reassigns it, so every change must be followed by
     * notifyListDataChanged.
     */
    private val mTrendList = LinkedList<ListData>()
    override val mRecyclerViewPresenter: RecyclerViewPresenter by lazy {
        RecyclerViewPresenter(logger)
    }

    /**
     * Replaced with the live scroll info in onSaveInstanceState, filled from the Bundle in
     * onCreate, and applied by restoreScrollPos.
     */
    private var si = RecyclerViewScrollInfoHelper.ScrollInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.dd("!!", getLogDumpText())

        if (savedInstanceState != null) {
            logger.dd("再生成なのでデータを取得する")

            // スクロール位置を復帰する
            logger.dd("取得前 si[" + si.pos + ", " + si.y + "]")
            // Only the scroll info is restored. The trend rows are not saved, so after recreation
            // mTrendList is empty, which is what lets the reload branch in onCreateView fire.
            si.restoreFromBundle(savedInstanceState)
            logger.dd("取得後 si[" + si.pos + ", " + si.y + "]")
        }

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.dd("!!", getLogDumpText())
        val activity = requireActivity()

        // レイアウト準備
        binding = FragmentMstTrendBinding.inflate(inflater, container, false)

        // 変数紐付け
        mSwipeRefreshLayout = binding.refresh
        mRecyclerViewPresenter.mRecyclerView = binding.list
        RecyclerViewUtil.setupRecyclerView(mRecyclerViewPresenter.mRecyclerView, activity)
        // Pull-to-refresh follows the config flag, and the trigger distance is converted from dip
        // to pixels for this device.
        mSwipeRefreshLayout!!.isEnabled = TPConfig.enablePullToRefresh.value
        mSwipeRefreshLayout!!.setDistanceToTriggerSync(
            TkUtil.dipToPixel(
                activity,
                TPConfig.swipeRefreshTriggerDistanceDip.value,
            ),
        )

        // ログ
        val listSize = mTrendList.size
        logger.dd("mTrendList[" + listSize + "], savedInstanceState[" + (if (savedInstanceState == null) "null" else "active") + "]")

        // リフレッシュの設定
        mSwipeRefreshLayout!!.setOnRefreshListener(this)

        // リスト部分の初期化
        mAdapter = MstTrendAdapter(
            requireActivity(),
            mTrendList,
            logger,
            Theme.currentTheme,
            { _, view, position, _ ->
                if (mAdapter == null) {
                    // 通常は発生しないミスなのでログのみで対処
                    logger.e("mAdapter is null")
                } else if (position < 0 || position >= mAdapter!!.items.size) {
                    logger.ee("index out of bounds[" + position + "][" + mAdapter!!.items.size + "]")
                } else {
                    val data = mAdapter!!.items[position] as ListData
                    // Only tag rows react to a tap, so the trailing spacer row is ignored.
                    if (data.type == ListData.Type.MST_TAG) {
                        val tagListData = data as MstTagListData
                        onRecyclerViewItemClickLogic(tagListData, view, position)
                    }
                }
            },
            { _, view, position, _ ->
                if (mAdapter == null) {
                    // 通常は発生しないミスなのでログのみで対処
                    logger.e("mAdapter is null")
                    // False reports the long press as not consumed.
                    return@MstTrendAdapter false
                }
                if (position < 0 || position >= mAdapter!!.items.size) {
                    logger.ee("index out of bounds[" + position + "][" + mAdapter!!.items.size + "]")
                    return@MstTrendAdapter false
                }
                val listData = mAdapter!!.items[position]
                // A long press acts only on MST_TAG rows, as a tap does; the position is checked
                // here the same way it is for taps.
                if (listData.type == ListData.Type.MST_TAG) {
                    val tag = listData as MstTagListData
                    onRecyclerViewItemLongClickLogic(tag, view, position)
                } else {
                    false
                }
            }
        )

        // リスト部分のタッチリスナー設定
        mRecyclerViewPresenter.addViewPagerContentRecyclerViewTouchEventInterceptor()

        // Adapterのセット
        mRecyclerViewPresenter.mRecyclerView.adapter = mAdapter

        // タッチリスナーをセットして、ピンチイン/アウトと長押しを検出するようにする
        mRecyclerViewPresenter.setupTouchListenerForPinchInOutAndSaveTouchPosition(this)
        // setupWidgets currently has an empty body.
        setupWidgets()

        // 初期ロード
        if (isCurrentFragment) {
            logger.dd("起動タブなので初期ロード処理を行う")
            // The visible tab loads at once, via auto reload or cache.
            onActivatedOnViewPagerCompat()
        } else if (mTrendList.size == 0 && savedInstanceState != null) {
            // 再表示はリロードする
            logger.dd("再表示のためにリロードする")
            // A tab that is not current but was recreated with an empty list also loads, because
            // its rows were not kept in the Bundle.
            onActivatedOnViewPagerCompat()
        }
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
        return binding.root
    }

    private fun setupWidgets() {
    }

    private fun getLogDumpText(): String {
        val item = si
        val elapsedFromStartTime = System.currentTimeMillis() - C.sStartedAt
        return "[" + elapsedFromStartTime + "ms] trends[" + mTrendList.size + "], si.pos[" + item.pos + "]"
    }

    private fun onRecyclerViewItemClickLogic(data: MstTagListData, view: View, position: Int) {
        val tag = data.tag
        ShowMstHashtagSearchActivityPresenter(this).showHashtagSearchActivity(tag)
    }

    private fun onRecyclerViewItemLongClickLogic(tag: MstTagListData, view: View, position: Int): Boolean {
        // Returning false leaves a two-finger pinch unconsumed, so no menu appears mid-zoom.
        if (mMultiTouchZoomingFlag) return false // ピンチイン/アウトの2指タッチの場合は無視する

        // トレンドの長押しメニュー表示
        ShowMstTagLongClickMenuPresenter(this).showMstTagLongClickMenu(tag)
        return true
    }

    override fun doCancelTask() {
        // Clearing the job info first makes isCurrentJobRunning false before the spinner stops,
        // the list redraws and the toolbar is told its loading state changed.
        pagerFragmentViewModel.clearCurrentJobInfo()
        setSwipeRefreshLayoutRefreshing(false)
        notifyListDataChanged()
        mainActivityViewModel.bottomToolbarLoadingStateUpdated.call()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // mRecyclerView is only set in onCreateView. If state is saved before a view exists, si
        // keeps its previous value and nothing is written to outState.
        if (mRecyclerViewPresenter.initialized) {
            // スクロール位置を復帰させるために保存しておく
            val helper = RecyclerViewScrollInfoHelper(logger)
            si = helper.getScrollInfo(mRecyclerViewPresenter.mRecyclerView)
            logger.dd("!!", getLogDumpText())
            si.saveToBundle(outState)
        }
    }

    override fun onDestroy() {
        logger.dd("!!", getLogDumpText())

        // Scroll listeners are removed so the RecyclerView stops calling back into this fragment.
        mRecyclerViewPresenter.clearOnScrollListeners()

        super.onDestroy()
    }

    fun restoreScrollPos() {
        mRecyclerViewPresenter.restoreScrollPos(activity, si)
    }

    override fun onActivatedOnViewPagerCompat() {
        logger.dd("!", getLogDumpText())

        // 自動リロード
        if (doAutoReload()) {
            logger.dd("オートリロード")
        } else {
            if (mTrendList.size == 0) {
                logger.dd("トレンドキャッシュ取得開始")
                MstTrendCacheFileLoader(this@MstTrendFragment).startAsync()
            }
        }
    }

    private fun doAutoReload(): Boolean {
        // A running job blocks auto reload, so two loads never overlap here.
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            logger.dd("通信中なのでオートリロードキャンセル")
            return false
        }
        // A non-positive last-loaded time means nothing has been fetched yet, so there is no
        // elapsed time to compare.
        if (pagerFragmentViewModel.mLastLoadedTime <= 0L) {
            // 未取得
            logger.dd("前回の取得時刻が不明なのでオートリロードキャンセル")
            return false
        }
        val elapsedSec = pagerFragmentViewModel.elapsedSecSinceLastLoaded
        logger.dd("経過時間[" + elapsedSec + "sec] 制限時間[" + TPConfig.tabAutoReloadIntervalSec + "sec]")
        if (TPConfig.tabAutoReloadIntervalSec.value != 0) {
            // オートリロード有効
            if (TPConfig.tabAutoReloadIntervalSec.value in 1..elapsedSec) {
                // 自動リロード処理を開始
                launch(coroutineContext) {
                    // Waits 300 ms and rechecks, so a reload started meanwhile, such as a manual
                    // one, is not run twice.
                    delay(300)
                    if (pagerFragmentViewModel.isCurrentJobRunning) {
                        // もう既にリロード開始してた
                        return@launch
                    }

                    doReload()
                }
                // True is returned at once, although the reload itself runs after the delay.
                return true
            }
            return false
        }
        logger.dd("オートリロード無効")
        return false
    }

    /**
     * Acts only when the swipe layout exists and is not already spinning. It starts the load
     * through onRefresh and then shows the spinner.
     */
    fun doReload() {
        logger.dd("start")
        if (mSwipeRefreshLayout != null) {
            // 既に更新中は何もしない
            if (!mSwipeRefreshLayout!!.isRefreshing) {
                onRefresh()
                setSwipeRefreshLayoutRefreshing(true)
                return
            }
        }
        logger.dd("実行中なので処理なし")
    }

    override fun onRefresh() {
        logger.dd("start")

        // タスク実行中チェック
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            // リロード処理中
            Toast.makeText(activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        // リロードタスク起動
        MstTrendLoader(this).load()

        // 取得済みのトレンドデータは削除する
        mTrendList.clear()
        notifyListDataChanged()
    }

    /**
     * Constant name of the cache file for trend data.
     */
    val trendCacheFilename: String
        get() = "mst_trend.json"

    /**
     * Synchronized on the fragment instance, so concurrent calls cannot interleave their clear and
     * add steps on mTrendList.
     */
    @Synchronized
    fun reflectTrendsToList(trends: List<Tag>?) {
        if (mAdapter == null) {
            logger.w("reflectTrendsToList: mAdapter is null")
            return
        }
        // A null list is treated as a failed fetch. The list is emptied without adding the footer
        // spacer.
        if (trends == null) {
            // トレンド取得失敗
            mTrendList.clear()
            notifyListDataChanged()
            return
        }

        // 重複を除去
        val newTrendsRemovedDuplicated: List<Tag> = MstTrendUtil.removeDuplicatedTags(trends)

        mTrendList.clear()

        // 新しいリストからリストデータを作成する
        for (trend in newTrendsRemovedDuplicated) {
            mTrendList.add(MstTagListData(trend))
        }

        // フッタのスペーサーを更新する
        mTrendList.add(DummySpacerListData(mainActivityViewModel.dummySpacerRatio))

        // The logged count is the input size before deduplication, so it can exceed the number of
        // tag rows.
        logger.dd("loaded: new[" + trends.size + "]")
        notifyListDataChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun notifyListDataChanged() {
        if (mAdapter == null) {
            // 未初期化もあり得るのでチェックしておく
            return
        }
        // Redraws the whole list, since rows are rebuilt wholesale and no positions are tracked.
        mAdapter?.notifyDataSetChanged()
    }

    // region 遅延ロード関連

    override fun onActivatedOnViewPager() {
        super.onActivatedOnViewPager()

        // The floating action button is disabled while this tab is active.
        mainActivityViewModel.fabEnabled.value = false
    }

    // endregion

    override fun setSwipeRefreshLayoutRefreshing(refreshing: Boolean) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout!!.isRefreshing = refreshing
        }
    }

    /**
     * Only RELOAD is handled. Any other function returns false, meaning not handled.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return when (buttonFunction) {
            BottomToolbarFunction.RELOAD -> onClickToolbarUpdateButton()
            else -> false
        }
    }

    /**
     * A long press on RELOAD behaves exactly like a tap.
     */
    override fun onLongClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return when (buttonFunction) {
            BottomToolbarFunction.RELOAD -> onClickToolbarUpdateButton()
            else -> false
        }
    }

    /**
     * Acts as a toggle: it cancels a running job or else starts a reload, and it always reports
     * the press as handled.
     */
    private fun onClickToolbarUpdateButton(): Boolean {
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            doCancelTask()
        } else {
            doReload()
        }
        return true
    }

    /**
     * There is no dialog to close, so this override does nothing.
     */
    override fun safeCloseCurrentDialog() {
    }
}
