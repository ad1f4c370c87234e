/*
 * Shows one tab (history, main or new) of a custom emoji picker as a recycler list, with all of
 * its state held in a view model shared with the host activity. onAttach reads the tab type and
 * emoji key from the arguments, and onCreateView inflates the list and the swipe-refresh layout.
 * onViewCreated starts the view-model collectors. About 10 ms after each onStart the adapter is
 * built if none exists, and onStop discards it so the next start builds a fresh one. Taps select
 * an emoji or add it to the deck, long presses open property dialogs, and header taps fold
 * categories and save the fold state per instance. The scroll position travels through the
 * saved-instance bundle.
 */
package com.fennoria.custom_emoji_picker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fennoria.core.C
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.util.SharedEmojiUtil
import com.fennoria.custom_emoji_picker.adapter.CustomEmojiPickerAdapter
import com.fennoria.custom_emoji_picker.adapter.CustomEmojiPickerAdapterConfig
import com.fennoria.custom_emoji_picker.adapter.CustomEmojiPickerRenderer
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem
import com.fennoria.custom_emoji_picker.databinding.FragmentCustomEmojiPickerBinding
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.custom_emoji_picker.presenter.ShowDeckEmojiMenuDialogPresenter
import com.fennoria.custom_emoji_picker.presenter.ShowEmojiPropertyDialogPresenter
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.ui_core.ui.RecyclerViewScrollInfoHelper
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class CustomEmojiPickerFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * The string value is what goes into the arguments bundle; onAttach maps it back with a linear
     * search over the entries and falls back to Main for an unknown or missing value.
     */
    enum class FragmentType(val value: String) { History("history"), Main("main"), New("new") }

    internal val logger = MyLogger("EmojiPickerFragment")
    private var mFragmentType = FragmentType.Main
    /**
     * Set true in onStop and false at the start of onStart; doResumeLogic receives it only after
     * the 10 ms delay, so it reflects the flag at that moment, not at launch.
     */
    private var mStopped = false

    // UI definitions
    private var _binding: FragmentCustomEmojiPickerBinding? = null

    /**
     * Throws before onCreateView and after onDestroyView, because _binding is null then;
     * notifyDataSetChanged checks _binding directly for that reason.
     */
    val binding: FragmentCustomEmojiPickerBinding get() = _binding!!
    // OVERRIDE
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logger.dd("!!") { logDumpText }
        _binding = FragmentCustomEmojiPickerBinding.inflate(inflater, container, false)

        mRecyclerView = binding.list
        mSwipeRefreshLayout = binding.refresh
        // Only the New tab can be pulled to refresh; onRefresh then forces a reload from the view
        // model.
        mSwipeRefreshLayout.isEnabled = (mFragmentType == FragmentType.New)
        mSwipeRefreshLayout.setColorSchemeResources(
            com.fennoria.android_core.R.color.material_green,
            com.fennoria.android_core.R.color.material_red,
            com.fennoria.android_core.R.color.material_blue,
            com.fennoria.android_core.R.color.material_yellow
        )

        // The configured trigger distance is in dip and is converted to pixels for the current
        // activity before it is applied.
        mSwipeRefreshLayout.setDistanceToTriggerSync(
            TkUtil.dipToPixel(activity, TPConfig2.swipeRefreshTriggerDistanceDip.value.toInt())
        )
        mSwipeRefreshLayout.setOnRefreshListener(this)
        return binding.root
    }
    /**
     * Every collector runs in the view lifecycle scope under repeatOnLifecycle(STARTED), so
     * collection stops while the view is stopped and restarts on the next start. Each tab listens
     * to its own render-items flow and to the deck edit mode. Only History also listens to deck
     * updates, and only New listens to the loading state. Every event redraws the whole list.
     */
    private fun setViewModelEvents() {
        // view lifecycle
        logger.dd { "start: type[$mFragmentType]" }

        // render items of this tab
        when (mFragmentType) {
            FragmentType.History -> viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    activityViewModel.historyRenderItemsUpdated.collect {
                        notifyDataSetChanged()
                    }
                }
            }
            FragmentType.Main -> viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    activityViewModel.mainRenderItemsUpdated.collect {
                        notifyDataSetChanged()
                    }
                }
            }
            FragmentType.New -> viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    activityViewModel.newRenderItemsUpdated.collect {
                        notifyDataSetChanged()
                    }
                }
            }
        }

        // only the "new" tab can be refreshed by swiping
        if (mFragmentType == FragmentType.New) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Mirrors the view model's loading flag onto the refresh spinner, so the
                    // spinner also stops when a reload finishes that swiping did not start.
                    activityViewModel.loading.collect {
                        mSwipeRefreshLayout.isRefreshing = it
                    }
                }
            }
        }

        // deck edit mode
        when (mFragmentType) {
            FragmentType.History -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        activityViewModel.isDeckEditMode.collect {
                            notifyDataSetChanged()
                        }
                    }
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Only the History tab redraws when the deck changes; Main and New pick up
                        // deck changes only through other events.
                        activityViewModel.deckUpdated.collect {
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            FragmentType.Main -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        activityViewModel.isDeckEditMode.collect {
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            FragmentType.New -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        activityViewModel.isDeckEditMode.collect {
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the adapter config with every row callback, then wraps this tab's render items in a
     * renderer and adapter on a vertical CustomLayoutManager. It is called from doResumeLogic
     * after each stop, so listeners and layout are rebuilt each time.
     */
    private fun createAdapter(activity: FragmentActivity) {
        logger.dd { "start" }

        val config = CustomEmojiPickerAdapterConfig()

        // set item-click listeners
        config.setOnRowClickListeners(CustomEmojiPickerAdapterConfig.OnRowClickListeners(
            { _, itemIndex, itemPosition ->
                // row click
                val adapter = mAdapter
                if (adapter == null) {
                    logger.e("adapter is null")
                    return@OnRowClickListeners
                }
                // The arguments follow the click handler's order of renderItem, column, row; the
                // long-click handler below takes row before column.
                onRecyclerViewItemClickLogic(
                    adapter.items[itemIndex],
                    itemPosition, // カラム
                    itemIndex // 行
                )
            },
            { _, itemIndex, itemPosition ->
                val adapter = mAdapter
                if (adapter == null) {
                    logger.e("adapter is null")
                    return@OnRowClickListeners false
                }

                // Returning false leaves the long press unconsumed when the row index is past the
                // adapter's list.
                if (itemIndex >= adapter.items.size) {
                    logger.e("out of index[$itemIndex]")
                    return@OnRowClickListeners false
                }
                onRecyclerViewItemLongClickLogic(
                    adapter.items[itemIndex],
                    itemIndex, // 行
                    itemPosition // カラム
                )
            },
            { renderItem, position ->  // カテゴリ行展開/折り畳み
                val targetCategory = renderItem.category
                // closed is tri-state: null marks a category that cannot be folded, and true or
                // false is the current fold state.
                val isClosed = renderItem.closed
                logger.dd { "target category: $targetCategory, closed=$isClosed"}
                if (isClosed == null) {
                    // always open category, return
                    return@OnRowClickListeners
                }
                val adapter = mAdapter
                if (adapter == null) {
                    logger.e("adapter is null")
                } else {

                    // リスト上のカテゴリアイテムの属性を更新
                    renderItem.closed = !isClosed
                    // Every adapter row tagged with the category gets the same flag, so all rows
                    // of a multi-row category fold or unfold together.
                    for (adapterItem in adapter.items) {
                        if (adapterItem.category == targetCategory) {
                            adapterItem.closed = renderItem.closed
                        }
                    }

                    // 閉じたカテゴリリストを更新
                    val currentClosedCategoriesStrings =
                        activityViewModel.mClosedCategoryRepository.load(activityViewModel.mInstanceName)
                    // The closed set is loaded for the current instance name, changed and saved
                    // back as comma-joined raw values; for example, loaded {a} and closing b saves
                    // "a,b", while loaded {a} and opening a saves "".
                    val currentClosedCategories = currentClosedCategoriesStrings.toMutableSet()
                    // isClosed is the state before the toggle, so false means the category was
                    // open and is now being folded.
                    if (!isClosed) {
                        // close category
                        currentClosedCategories.add(targetCategory.rawValue)
                    } else {
                        // open category
                        currentClosedCategories.remove(targetCategory.rawValue)
                    }
                    logger.dd {
                        "closedCategories: [" + currentClosedCategoriesStrings.joinToString(",") + "] -> [" + currentClosedCategories.joinToString(
                            ","
                        ) + "]"
                    }
                    activityViewModel.mClosedCategoryRepository.save(
                        activityViewModel.mInstanceName,
                        currentClosedCategories.joinToString(",")
                    )

                    // 表示上はリアルタイムで折りたたみを反映する
                    notifyToCategory(targetCategory)
                }
            },
            { activityViewModel.isDeckEditMode.value!! }, // デッキ編集モードかどうか
            { activityViewModel.toggleDeckEditMode()}, // デッキ編集モード切替
            { textSize -> // 絵文字ドラッグ開始
                logger.dd { "onDragStart: " + activityViewModel.isDeckEditMode.value}
                // Drag start records the dragged emoji's text size first, then switches on edit
                // mode and dragging together.
                activityViewModel.setDraggingEmojiWithSize(textSize)
                activityViewModel.setDeckEditModeAndDragging(true)
            },
            { x, y, editing -> // ドラッグ移動
                EmojiDragPresenter(this, activityViewModel, binding).moveFloatingEmojiImageView(x, y, editing)
            },
            { deckShortcode, x, y, editing -> // ドロップ完了
                EmojiDragPresenter(this, activityViewModel, binding).onDeckEmojiDropTo(deckShortcode, x, y, editing)
            },
            { // ドラッグ終了
                logger.dd { "onDragEnd: " + activityViewModel.isDeckEditMode.value}
                activityViewModel.setDeckEditModeAndDragging(false)
            }
        ))

        // The renderer is given the view model's list for this tab; the updates from
        // setViewModelEvents then trigger a full redraw.
        val renderItems = when (mFragmentType) {
            FragmentType.History -> activityViewModel.historyRenderItems
            FragmentType.New -> activityViewModel.newRenderItems
            FragmentType.Main -> activityViewModel.mainRenderItems
        }

        // アダプタ初期化
        val renderer = CustomEmojiPickerRenderer(activity, renderItems, config, logger)
        mAdapter = CustomEmojiPickerAdapter(renderer)

        // CustomLayoutManager lets vertical scrolling be switched off through canScrollVertically;
        // it starts enabled.
        val layoutManager: LinearLayoutManager = CustomLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL

        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(false)
        mRecyclerView.adapter = mAdapter
    }
    /**
     * Milliseconds since C.sStartedAt plus the tab type; it is evaluated only inside the lazy
     * logger lambdas.
     */
    private val logDumpText: String
        get() = "[" + (Clock.System.now().toEpochMilliseconds() - C.sStartedAt) + "ms], type[" + mFragmentType + "]"
//------------------------------------------
// LIFECYCLE
//------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // arguments!! throws if the fragment was made without arguments; newInstance always sets
        // them.
        arguments!!.apply {
            val fragmentTypeValue = getString("FragmentType", FragmentType.Main.value)
            mFragmentType = FragmentType.entries.firstOrNull { it.value == fragmentTypeValue } ?: FragmentType.Main
            mEmojiKey = getString("EMOJI_KEY")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start: history[$mFragmentType]" }
        // Scroll info is restored only when the fragment is recreated; otherwise the default
        // ScrollInfo stays in place until onSaveInstanceState replaces it.
        if (savedInstanceState != null) {
            logger.dd { "再生成なのでデータを取得する" }
            logger.dd { "取得前 si[" + scrollInfo.pos + ", " + scrollInfo.y + "]" }
            scrollInfo.restoreFromBundle(savedInstanceState)
            logger.dd { "取得後 si[" + scrollInfo.pos + ", " + scrollInfo.y + "]" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModelEvents()
    }

    override fun onStart() {
        logger.dd("!!") { "------------------------------ " + logDumpText + ", stopped[" + mStopped + "] "
        }
        mStopped = false
        // The launch is tied to the view lifecycle, so if the view is destroyed within the 10 ms,
        // doResumeLogic never runs.
        viewLifecycleOwner.lifecycleScope.launch {
            // 少し遅らせてから描画する
            delay(10)
            doResumeLogic(mStopped)
        }
        super.onStart()
    }

    /**
     * Returns early when detached from an activity. A new adapter is made when none exists (always
     * the case after onStop), or when stopped is true and the recycler holds a different adapter.
     * The scroll position is then restored and start-up and call timings are logged.
     */
    private fun doResumeLogic(stopped: Boolean) {
        val t1 = Clock.System.now().toEpochMilliseconds()
        val activity = activity
        if (activity == null) {
            logger.ww("activity is null")
            return
        }
        logger.dd("!!") { "------------------------------$logDumpText resume[$stopped]" }
        if (mAdapter != null) {
            if (stopped && mRecyclerView.adapter !== mAdapter) {
                // (非アクティブになっていて) 描画更新するかつアダプタの再生成を行う場合だけ、アダプタ再作成
                createAdapter(activity)
            } else {
                logger.dd { "no need to create adapter sameAdapter[" + (mRecyclerView.adapter === mAdapter) + "]" }
            }
        } else {
            createAdapter(activity)
        }
        val helper = RecyclerViewScrollInfoHelper(logger)
        // Runs on every start with the latest scrollInfo, which is the default, restored or last
        // saved value.
        helper.scrollToPositionWithOffset(mRecyclerView, scrollInfo)
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
        logger.iiWithElapsedTime("done[{elapsed}ms]", t1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // スクロール位置を保存する
        val helper = RecyclerViewScrollInfoHelper(logger)
        // The captured position replaces the field, so a later start in the same instance scrolls
        // back to it as well as the bundle after recreation.
        scrollInfo = helper.getScrollInfo(mRecyclerView)
        logger.dd("!!") { logDumpText }
        scrollInfo.saveToBundle(outState)
    }
    private var scrollInfo = RecyclerViewScrollInfoHelper.ScrollInfo()
    /**
     * The nulled adapter stays attached to the recycler until createAdapter replaces it; in the
     * meantime the row callbacks log "adapter is null", and notifyToCategory and notifyItemChanged
     * do nothing.
     */
    override fun onStop() {
        super.onStop()
        logger.dd("!!") { logDumpText }

        // アダプタを破棄し、次回の開始時に再作成させる
        mStopped = true
        mAdapter = null
        logger.dd("!!") { "============================== done" }
    }
    override fun onDestroy() {
        logger.dd("!!") { logDumpText }
        // Uses the lateinit recycler field, which still references the last inflated view after
        // onDestroyView.
        mRecyclerView.clearOnScrollListeners()
        super.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        logger.dd("!!") { logDumpText }
        // After this, the binding getter throws, and any later access must go through _binding.
        _binding = null
    }
//------------------------------------------
// OTHER
//------------------------------------------
    private fun dumpJsonOfEmojiForDebug(emoji: TPEmoji) {
        // Dumping JSON is supported only for Mastodon and Misskey; the other service types throw
        // IllegalStateException.
        when (val serviceType = activityViewModel.mServiceType) {
            ServiceType.Mastodon,
            ServiceType.Misskey -> {
                val context: Context = requireContext()
                SharedEmojiUtil.dumpEmojiJson(context, emoji.shortcode, serviceType, activityViewModel.mInstanceName, logger)
            }
            ServiceType.Bluesky,
            ServiceType.Taittsuu,
            ServiceType.Twitter ->
                throw IllegalStateException("invalid service type($serviceType)")
        }
    }

    /**
     * In deck edit mode the emoji is added to the deck and only its row is redrawn; otherwise it
     * is passed to the host activity, and nothing happens if the host is not a
     * CustomEmojiPickerActivity.
     */
    private fun onRecyclerViewItemClickLogic(renderItem: RowRenderItem, itemPosition: Int, itemIndex: Int) {
        logger.ii("▼clicked: $itemIndex, $itemPosition: $renderItem")

        // A row with no emojis returns here without selecting anything.
        val targetEmoji = getTargetEmoji(renderItem, itemPosition) ?: return
        logger.ii("selected: $targetEmoji")

        if (activityViewModel.isDeckEditMode.value!!) {
            // デッキに追加
            activityViewModel.addEmojiToDeck(targetEmoji)
            mAdapter?.notifyItemChanged(itemIndex)
        } else {
            (activity as? CustomEmojiPickerActivity)?.onEmojiSelected(targetEmoji)
        }
    }

    /**
     * Always returns true, so the long press counts as consumed even when no category list or
     * emoji is found.
     */
    private fun onRecyclerViewItemLongClickLogic(renderItem: RowRenderItem, itemIndex: Int, itemPosition: Int): Boolean {
        logger.ii("▼longClicked: $itemIndex, $itemPosition: $renderItem")

        val categorizedEmojis = activityViewModel.filteredCategoryToEmojis

        logger.dd { "category[" + renderItem.category + "]" }
        val categoryEmojis = categorizedEmojis[renderItem.category]
        if (categoryEmojis == null) {
            logger.ee("emoji not found. category[" + renderItem.category + "]")
            return true
        }

        if (itemPosition >= renderItem.emojiWithSizes.size) {
            logger.e("out of index[$itemPosition]")
            return true
        }

        val emoji = renderItem.emojiWithSizes[itemPosition].emoji
        // Index of the pressed emoji in the full category list; if the emoji is absent, -1 becomes
        // 0 and the dialog opens at the first emoji.
        var itemIndexInCategory = categoryEmojis.indexOf(emoji)
        if (itemIndexInCategory < 0) itemIndexInCategory = 0
        val deckCategory = EmojiCategory.deck
        // For the deck category the deck menu is shown first, and the property dialog opens only
        // through that menu's callback.
        if (renderItem.category == deckCategory) {
            ShowDeckEmojiMenuDialogPresenter(this@CustomEmojiPickerFragment, activityViewModel).showDeckEmojiMenu(emoji) {
                showEmojiPropertyDialog(itemIndexInCategory, categoryEmojis, renderItem.category)
            }
        } else {
            showEmojiPropertyDialog(itemIndexInCategory, categoryEmojis, renderItem.category)
        }
        return true
    }

    /**
     * The remove action is offered only in the History tab for the history category, and it
     * deletes emojis[index]. Pinned state is read from the deck repository's shortcodes and
     * toggled through the view model. The final lambda dumps the chosen emoji's JSON for
     * debugging.
     */
    fun showEmojiPropertyDialog(
        itemIndexInCategory: Int,
        emojis: ArrayList<TPEmoji>,
        category: EmojiCategory
    ) {
        val onRemove: ((Int) -> Unit)? = if (mFragmentType == FragmentType.History && category == EmojiCategory.history) {
            // history ==> 履歴削除リスナー
            { index ->
                doDeleteEmojiInHistory(emojis[index], index)
            }
        } else {
            // 履歴以外
            null
        }
        val pinnedStateProvider = object : ShowEmojiPropertyDialogPresenter.PinnedStateProvider {
            override fun isPinned(shortcode: String): Boolean {
                return activityViewModel.mDeckRepository.shortcodes.contains(shortcode)
            }
            override fun togglePinned(shortcode: String) {
                activityViewModel.togglePinned(shortcode)
            }
        }
        ShowEmojiPropertyDialogPresenter(requireActivity(), logger).showEmojiProperty(
            itemIndexInCategory,
            emojis,
            onRemove,
            pinnedStateProvider
        ) { targetEmoji ->
            dumpJsonOfEmojiForDebug(targetEmoji)
        }
    }

    /**
     * Returns null for an empty row; a column past the end falls back to the last emoji, so with
     * three emojis, column 5 yields the third.
     */
    private fun getTargetEmoji(renderItem: RowRenderItem, itemPosition: Int): TPEmoji? {
        if (renderItem.emojiWithSizes.isEmpty()) {
            return null
        }
        if (itemPosition >= renderItem.emojiWithSizes.size) {
            logger.e("out of index[$itemPosition]")
            return renderItem.emojiWithSizes.last().emoji
        }
        return renderItem.emojiWithSizes[itemPosition].emoji
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        // Checks _binding rather than binding, whose getter would throw once the view is gone.
        if (_binding != null) {
            logger.dd { "do notify [" + mFragmentType + "] [" + mAdapter?.itemCount + "]" }
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sends one notifyItemChanged per matching row; it does nothing while mAdapter is null between
     * onStop and the next start.
     */
    fun notifyToCategory(category: EmojiCategory) {
        mAdapter?.let { adapter ->
            adapter.items.forEachIndexed { index, item ->
                if (item.category == category) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Forces a reload without a toast; the loading collector in setViewModelEvents turns the
     * spinner off when the reload finishes.
     */
    override fun onRefresh() {
        activityViewModel.loadCustomEmojis(forceLoad = true, showToast = false)
    }

    /**
     * Scoped to the activity, so every tab fragment and the host activity share one instance.
     */
    val activityViewModel: CustomEmojiPickerViewModel by activityViewModels()

    class CustomLayoutManager(context: Context) : LinearLayoutManager(context) {
        var canScrollVertically = true

        override fun canScrollVertically(): Boolean {
            return canScrollVertically
        }
    }

    internal lateinit var mRecyclerView: RecyclerView
    internal lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private var mAdapter: CustomEmojiPickerAdapter? = null
    /**
     * Replaced in onAttach with the argument value, which is null when the key is missing.
     */
    private var mEmojiKey: String? = ""

    /**
     * Runs in the view lifecycle scope and passes this fragment and the row position to the view
     * model.
     */
    private fun doDeleteEmojiInHistory(emoji: TPEmoji, positionWithAnimation: Int) {
        val activityViewModel = activityViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.doDeleteEmojiInHistory(emoji, this@CustomEmojiPickerFragment, positionWithAnimation)
        }
    }

    companion object {
        /**
         * Stores the type and key under the same keys that onAttach reads.
         */
        fun newInstance(type: FragmentType, emojiKey: String): CustomEmojiPickerFragment {
            val fragment = CustomEmojiPickerFragment()
            val args = Bundle()
            args.putString("FragmentType", type.value)
            args.putString("EMOJI_KEY", emojiKey)
            fragment.arguments = args
            return fragment
        }

    }
}
