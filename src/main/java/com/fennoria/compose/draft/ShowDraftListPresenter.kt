/*
 * Shows the saved drafts and post history in a filterable list dialog, lets the user restore one,
 * and runs a multi-select delete flow with confirmation. showDraftsMenu loads the drafts, resolves
 * account names in a coroutine and then builds the dialog, whose buttons and long clicks lead into
 * showMultiChoiceAndDeleteMenu and confirmRemoveDraft. Dialog rows hold DraftWithOriginalIndex
 * entries, so a row position is mapped back to the draft's index in the loaded Drafts before
 * restoring or deleting. The chosen filter is kept in mDraftFilter, persisted through TPConfig,
 * and read each time the item list is rebuilt.
 */
package com.fennoria.compose.draft

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.compose.ComposeActivityBase
import com.fennoria.compose.R
import com.fennoria.domain.DraftFilter
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.TPImageUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowDraftListPresenter(
    private val mActivity: ComposeActivityBase,
    private val presenter: DraftPresenter,
    private val repository: DraftRepository
) {
    private val logger: MyLogger = mActivity.logger
    /**
     * Set only inside the coroutine in showDraftsMenu; the delete menu reads it and is reached
     * only from that dialog, so it is assigned by then.
     */
    private lateinit var mUserWrapMap: HashMap<String, UserWrap>
    private var mDraftFilter = DraftFilter.DraftAndPostHistory

    fun showDraftsMenu() {
        // The stored filter is re-read on each call, so a filter saved from an earlier dialog
        // applies when the menu is reopened.
        mDraftFilter = TPConfig.draftFilter
        val ab = MyAlertDialog.Builder(mActivity)
        ab.setTitle(getTitleByFilter())
        val drafts = repository.load()
        if (drafts.size() == 0) {
            Toast.makeText(mActivity, R.string.no_drafts, Toast.LENGTH_SHORT).show()
        } else {
            val items = ArrayList<DraftWithOriginalIndex>()
            createItemsFromDrafts(items, drafts)

            // Everything from account loading to dialog.show() runs in this coroutine, so the
            // dialog appears only after loadAsync returns.
            mActivity.lifecycleScope.launch(Dispatchers.Main) {
                // アカウント名解決
                val loader = AccountLoader(logger, null)
                // Account names are loaded before the adapter is built because DraftAdapter takes
                // the user map when it is created.
                val accounts = loader.loadAsync(serviceTypes = listOf(ServiceType.Twitter, ServiceType.Mastodon))
                mUserWrapMap = accounts.userWrapMap

                val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val adapter = DraftAdapter(mActivity, items, inflater, mUserWrapMap, null)
                // which is a row position in the filtered list; originalIndex converts it to the
                // index that restoreDraft expects in drafts.
                val listener = DialogInterface.OnClickListener { _, which ->
                    if (which >= 0 && which < drafts.size()) {
                        val draftWithOriginalIndex = items[which]
                        // The current form is added to drafts before the chosen draft is restored.
                        presenter.addFormToDrafts(drafts)
                        presenter.restoreDraft(drafts, draftWithOriginalIndex.originalIndex)
                    }
                }
                ab.setAdapter(adapter, listener)
                ab.setPositiveButton(R.string.common_cancel, null)
                ab.setNegativeButton(R.string.draft_remove) { _, _ ->
                    showMultiChoiceAndDeleteMenu()
                }

                val dialog = ab.create()
                val listView = dialog.listView
                // A long press opens the delete menu with the pressed row already checked and
                // closes this dialog.
                listView?.onItemLongClickListener =
                    AdapterView.OnItemLongClickListener { _, _, position, _ ->
                        if (position in 0 until drafts.size()) {
                            showMultiChoiceAndDeleteMenu(position)
                            dialog.dismiss()
                        }
                        true
                    }
                dialog.show()

                // The neutral button is made visible and labelled with a filter icon plus text
                // rather than being set through the builder.
                val button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                button.visibility = View.VISIBLE
                val buf = SpannableStringBuilder()
                buf
                    .appendWith(" ")
                    .drawable(
                        TPImageUtil.createDrawable(
                            mActivity, TPIcons.filter.icon,
                            TPColor.ICON_DEFAULT_COLOR, 0.7f, null
                        ), 0f
                    )
                buf.append(mActivity.getString(R.string.filter))
                button.text = buf
                button.setOnClickListener {
                    chooseFilterDialog { newFilter ->
                        mDraftFilter = newFilter
                        TPConfig.saveDraftFilter(mDraftFilter)
                        // The title view is looked up by the platform id alertTitle; if it is not
                        // found or is not a TextView, the title is left unchanged.
                        val dialogTitle = dialog.findViewById<View?>(
                            mActivity.resources.getIdentifier("alertTitle", "id", "android")
                        )
                        (dialogTitle as? TextView)?.setText(getTitleByFilter())
                        // items is refilled in place, the same list the adapter holds, so
                        // notifyDataSetChanged shows the newly filtered rows without building a
                        // new adapter.
                        createItemsFromDrafts(items, drafts)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun getTitleByFilter(): Int {
        return when (mDraftFilter) {
            DraftFilter.DraftAndPostHistory -> R.string.drafts_and_tweet_history
            DraftFilter.DraftOnly -> R.string.drafts_only
            DraftFilter.PostHistoryOnly -> R.string.tweet_history_only
        }
    }

    /**
     * Clears itemList and refills it in reverse stored order, keeping each draft's position in
     * drafts. Example: three drafts with autoSave false, true, false under DraftOnly give [(draft
     * 2, 2), (draft 0, 0)], so row 0 maps back to index 2.
     */
    private fun createItemsFromDrafts(itemList: ArrayList<DraftWithOriginalIndex>, drafts: Drafts) {
        itemList.clear()
        for (i in drafts.size() - 1 downTo 0) {
            val draft = drafts.get(i)
            when (mDraftFilter) {
                DraftFilter.DraftAndPostHistory -> {
                    // 両方表示
                    itemList.add(DraftWithOriginalIndex(draft, i))
                }
                DraftFilter.DraftOnly -> {
                    // 下書きだけ
                    if (draft.autoSave.not()) {
                        itemList.add(DraftWithOriginalIndex(draft, i))
                    }
                }
                DraftFilter.PostHistoryOnly -> {
                    // 履歴だけ
                    if (draft.autoSave) {
                        itemList.add(DraftWithOriginalIndex(draft, i))
                    }
                }
            }
        }
    }

    private fun chooseFilterDialog(onSelected: (DraftFilter) -> Unit) {
        val builder = createIconAlertDialogBuilderFromIconProvider(mActivity)
        // The entry matching the current filter gets the check icon; the other two get the list
        // icon.
        builder.addMenu(MenuIcon(if (mDraftFilter == DraftFilter.DraftAndPostHistory) TPIcons.checkIcon else TPIcons.listIcon),
            R.string.drafts_and_tweet_history) {
            onSelected(DraftFilter.DraftAndPostHistory)
        }
        builder.addMenu(MenuIcon(if (mDraftFilter == DraftFilter.DraftOnly) TPIcons.checkIcon else TPIcons.listIcon),
            R.string.drafts_only) {
            onSelected(DraftFilter.DraftOnly)
        }
        builder.addMenu(MenuIcon(if (mDraftFilter == DraftFilter.PostHistoryOnly) TPIcons.checkIcon else TPIcons.listIcon),
            R.string.tweet_history_only) {
            onSelected(DraftFilter.PostHistoryOnly)
        }

        builder.setPositiveButton(R.string.common_cancel)
        builder.show()
    }

    private fun restartDraftsMenu() {
        // Posting to the main looper runs showDraftsMenu after the current click callback returns,
        // not inside it.
        Handler(Looper.getMainLooper()).post { showDraftsMenu() }
    }

    /**
     * position is a row in the filtered list, used to pre-check that row when entered by a long
     * press.
     */
    private fun showMultiChoiceAndDeleteMenu(position: Int? = null) {
        val builder = MyAlertDialog.Builder(mActivity)
        builder.setTitle(R.string.select_items_to_delete)

        // Drafts are reloaded here instead of reusing the caller's copy, and the rows are rebuilt
        // with the current filter, so the positions line up with the list the user just saw.
        val drafts = repository.load()
        if (drafts.size() == 0) {
            Toast.makeText(mActivity, R.string.no_drafts, Toast.LENGTH_SHORT).show()
            return
        }

        val items = ArrayList<DraftWithOriginalIndex>()
        createItemsFromDrafts(items, drafts)
        // Holds row positions, not draft indexes; the adapter shares this set to draw check marks,
        // and the click listener below changes it.
        val selectedItemIndexSet = HashSet<Int>().apply {
            if (position != null) {
                add(position)
            }
        }

        val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val adapter = DraftAdapter(mActivity, items, inflater, mUserWrapMap, selectedItemIndexSet)
        builder.setAdapter(adapter, null)

        // Declared before the button handlers so the delete callback can dismiss this dialog; it
        // is assigned once create() returns.
        var dialog: MyAlertDialog? = null

        builder.setPositiveButton(R.string.common_delete) { _, _ ->
            if (selectedItemIndexSet.size == 0) {
                // 対象なし→何も消さないで戻る
                restartDraftsMenu()
                return@setPositiveButton
            }

            // 削除対象アイテムのDraftIndexリストを作る
            val targetItemList = mutableListOf<DraftWithOriginalIndex>()
            // Selected row positions are turned into draft indexes through items. Example: rows
            // {0, 1} over [(d4, 4), (d2, 2)] become [4, 2].
            for ((index, item) in items.withIndex()) {
                if (selectedItemIndexSet.contains(index)) {
                    targetItemList.add(item)
                }
            }
            // originalIndexのリストにする
            val targetIndexes = targetItemList.map { it.originalIndex }
            logger.dd("削除対象アイテム(raw index): " + selectedItemIndexSet.joinToString { position -> position.toString() })
            logger.dd("削除対象アイテム(original index): " + targetItemList.joinToString { it.originalIndex.toString() })
            // After deleting, the main list is reopened only when at least one draft remains;
            // otherwise the flow ends with the dialog closed.
            confirmRemoveDraft(drafts, targetIndexes.toIntArray()) { updatedDrafts ->
                dialog?.dismiss()
                // 協調選択→ぜんぶ選択→削除 のときの対応
                if (updatedDrafts.size() >= 1) {
                    restartDraftsMenu()
                }
            }
        }
        builder.setNegativeButton(R.string.common_cancel) { _, _ ->
            restartDraftsMenu()
        }
        dialog = builder.create()

        val listView = dialog.listView
        // Each tap toggles the row's membership in the selection set and redraws the rows to
        // update the checks.
        listView?.onItemClickListener = AdapterView.OnItemClickListener { _, _, index, _ ->
            if (index in 0 until drafts.size()) {
                // 削除対象のチェック状態を保存
                if (selectedItemIndexSet.contains(index)) {
                    selectedItemIndexSet.remove(index)
                } else {
                    selectedItemIndexSet.add(index)
                }

                adapter.notifyDataSetChanged()
            }
        }
        dialog.show()
    }

    // 単体も複数もここの指定削除を使う
    fun confirmRemoveDraft(drafts: Drafts, positions: IntArray, afterLogic: (Drafts) -> Unit) {
        val builder = MyAlertDialog.Builder(mActivity)
        builder.setTitle(R.string.draft_remove_confirm_title)
        val buf = SpannableStringBuilder()
        buf.append(mActivity.getString(R.string.draft_remove_confirm_message))
            .append("\n\n")
            .append(if (positions.size <= 1) "(${positions.size} item)" else "(${positions.size} items)")
        builder.setMessage(buf)
        builder.setPositiveButton(R.string.common_delete) { _, _ ->
            positions.forEach { drafts.get(it).deleteAttachedMediaFiles(mActivity) }

            // 下書きから削除する
            val updatedDrafts = drafts.cloneWithoutAt(*positions)
            repository.save(updatedDrafts)

            afterLogic(updatedDrafts)
        }
        builder.setNegativeButton(R.string.common_cancel) { _, _ ->
            // キャンセルの場合もメインに戻らないとおかしい
            restartDraftsMenu()
        }
        builder.show()
    }
}
