/*
 * Shows a user's stored drafts and post history in a list dialog, with filtering, restoring,
 * pinning and multi-select deletion. showDraftsMenu loads the drafts, builds a newest-first view
 * list with createItemsFromDrafts, and waits for account data before it builds the adapter. From
 * that dialog a long press or the delete button leads to showMultiChoiceAndDeleteMenu, then to
 * confirmRemoveDraft. Most exits from those dialogs reopen the main menu through
 * restartDraftsMenu. Each list row keeps its index in the repository list, so clicks, pins and
 * deletions act on the stored drafts and not on the filtered view.
 */
package com.fennoria.publish_common.draft

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.AndroidAccountLoader
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.DraftFilter
import com.fennoria.domain.DraftType
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowDraftListPresenter(
    val mActivity: PublishActivityBase,
    val presenter: DraftPresenter,
    val repository: DraftRepository,
) {
    /**
     * Set only inside showDraftsMenu's coroutine. If showMultiChoiceAndDeleteMenu runs before that
     * load completes, reading this lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var mLoadedAccounts: AccountLoader.AccountUserMap
    /**
     * This default is replaced by the saved filter each time showDraftsMenu runs.
     */
    private var mDraftFilter = DraftFilter.DraftAndPostHistory
    private val logger = mActivity.logger
    private val draftsDelegate = DraftsDelegate(logger, repository)

    /**
     * Marks the current filter with a check icon and the others with a list icon. The chosen
     * filter goes to the callback, and the caller decides whether to save it.
     */
    private fun chooseFilterDialog(onSelected: (DraftFilter) -> Unit) {
        mActivity.createIconAlertDialogBuilderFromIconProvider().run {
            addMenu(
                MenuIcon(if (mDraftFilter == DraftFilter.DraftAndPostHistory) TPIcons.checkIcon else TPIcons.listIcon),
                R.string.drafts_and_post_history
            ) { onSelected(DraftFilter.DraftAndPostHistory) }
            addMenu(
                MenuIcon(if (mDraftFilter == DraftFilter.DraftOnly) TPIcons.checkIcon else TPIcons.listIcon),
                R.string.drafts_only
            ) { onSelected(DraftFilter.DraftOnly) }
            addMenu(
                MenuIcon(if (mDraftFilter == DraftFilter.PostHistoryOnly) TPIcons.checkIcon else TPIcons.listIcon),
                R.string.post_history_only
            ) { onSelected(DraftFilter.PostHistoryOnly) }
            setPositiveButton(R.string.common_cancel)
            show()
        }
    }

    /**
     * indices are positions in list, the repository's order, and not positions in the filtered
     * view. Confirming passes the list returned by the delegate to onDeleted. Cancelling reopens
     * the drafts menu.
     */
    private fun confirmRemoveDraft(list: DraftList, vararg indices: Int, onDeleted: (DraftList) -> Unit) {
        val dialog2 = MyAlertDialog.Builder(mActivity)
        dialog2.setTitle(R.string.draft_remove_confirm_title)
        dialog2.setMessage(SpannableStringBuilder().apply {
            append(mActivity.getString(R.string.draft_remove_confirm_message))
            append("\n\n")
            // Zero or one selected index both use the singular label "(1 item)" or "(0 item)".
            if (indices.size <= 1) {
                append("(" + indices.size + " item)")
            } else {
                append("(" + indices.size + " items)")
            }
        })
        dialog2.setPositiveButton(R.string.common_delete) { _, _ ->
            val newList = draftsDelegate.deleteDraftsAtPositions(list, indices)
            onDeleted(newList)
        }
        dialog2.setNegativeButton(R.string.common_cancel) { _, _ -> restartDraftsMenu() }
        dialog2.show()
    }

    /**
     * Rebuilds list in place so an adapter that already holds it can pick up the change through
     * notifyDataSetChanged. Walking backwards puts the newest draft first and stores each draft's
     * repository index. Example: for drafts [A,B,C] with no filter, list becomes [C@2,B@1,A@0].
     */
    private fun createItemsFromDrafts(list: ArrayList<DraftWithOriginalIndex>, drafts: DraftList) {
        list.clear()
        for (index in drafts.indices.reversed()) {
            val draft2 = drafts[index]
            when (mDraftFilter) {
                DraftFilter.DraftAndPostHistory -> {
                    list.add(DraftWithOriginalIndex(draft2, index))
                }
                DraftFilter.DraftOnly -> {
                    when (draft2.type) {
                        // Pinned drafts pass both the DraftOnly and the PostHistoryOnly filters.
                        DraftType.Pinned -> {
                            list.add(DraftWithOriginalIndex(draft2, index))
                        }
                        DraftType.AutoSave -> {
                            // 表示しない
                        }
                        DraftType.Draft -> {
                            list.add(DraftWithOriginalIndex(draft2, index))
                        }
                    }
                }
                DraftFilter.PostHistoryOnly -> {
                    when (draft2.type) {
                        DraftType.Pinned -> {
                            list.add(DraftWithOriginalIndex(draft2, index))
                        }
                        DraftType.AutoSave -> {
                            list.add(DraftWithOriginalIndex(draft2, index))
                        }
                        DraftType.Draft -> {
                            // 表示しない
                        }
                    }
                }
            }
        }
    }

    private fun getTitleByFilter(): String {
        return mActivity.getString(
            when (mDraftFilter) {
                DraftFilter.DraftAndPostHistory -> R.string.drafts_and_post_history
                DraftFilter.DraftOnly -> R.string.drafts_only
                DraftFilter.PostHistoryOnly -> R.string.post_history_only
            }
        )
    }

    /**
     * Posting to the main looper runs showDraftsMenu after the current dialog callback has
     * returned, not inside it.
     */
    private fun restartDraftsMenu() {
        Handler(Looper.getMainLooper()).post {
            showDraftsMenu()
        }
    }

    /**
     * integer is a position in the displayed list, such as a long-pressed row, and it starts out
     * checked.
     */
    fun showMultiChoiceAndDeleteMenu(integer: Int? = null) {
        val activity = mActivity
        val dialog = MyAlertDialog.Builder(activity)
        dialog.setTitle(R.string.select_items_to_delete)

        val drafts = repository.load()
        if (drafts.size == 0) {
            Toast.makeText(activity, R.string.no_drafts, Toast.LENGTH_SHORT).show()
            return
        }

        val list = ArrayList<DraftWithOriginalIndex>()
        createItemsFromDrafts(list, drafts)

        // mChecked は list 中のインデックス
        val mChecked = hashSetOf<Int>()
        if (integer != null) {
            mChecked.add(integer)
        }

        // Passing mChecked to the adapter lets it show check state from the same set that the
        // click listener changes.
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemAdapter = DraftAdapter(mActivity, list, inflater, mLoadedAccounts, presenter, mChecked)
        dialog.setAdapter(itemAdapter, null)
        var myDialog: MyAlertDialog? = null
        // Pressing Delete with nothing selected just returns to the drafts menu.
        dialog.setPositiveButton(R.string.common_delete) { _, _ ->
            if (mChecked.isEmpty()) {
                restartDraftsMenu()
                return@setPositiveButton
            }

            // mChecked(list中のインデックス)からdraftsのインデックスに変換して削除する
            // draftsに対するインデックスリストを作成
            val targetItems = ArrayList<DraftWithOriginalIndex>()
            for (itemIndex in list.indices) {
                if (mChecked.contains(itemIndex)) {
                    targetItems.add(list[itemIndex])
                }
            }

            // 削除対象インデックス配列を作成
            val indices = targetItems.map { it.originalIndex }
            logger.dd { "削除対象アイテム(raw index): ${mChecked.joinToString { it.toString() }}" }
            logger.dd { "削除対象アイテム(original index): ${targetItems.joinToString { "" + it.originalIndex }}" }

            val confirmTargetIndices = indices.toIntArray()
            // drafts is the snapshot loaded when this dialog opened. After deletion the
            // multi-choice dialog is closed, and the menu reopens only if any drafts remain.
            confirmRemoveDraft(drafts, *confirmTargetIndices) { newDrafts ->
                myDialog?.dismiss()

                // drafts が空でなければメニューを再表示する
                if (newDrafts.size >= 1) {
                    restartDraftsMenu()
                }
            }
        }
        dialog.setNegativeButton(R.string.common_cancel) { _, _ -> restartDraftsMenu() }

        // The dialog must be created before its listView can be reached to attach the toggle
        // listener.
        myDialog = dialog.create()
        myDialog.listView?.setOnItemClickListener { _, _, position: Int, _ ->
            if (position < 0 || position >= drafts.size) return@setOnItemClickListener
            if (mChecked.contains(position)) {
                mChecked.remove(position)
            } else {
                mChecked.add(position)
            }
            itemAdapter.notifyDataSetChanged()
        }
        myDialog.show()
    }

    /**
     * Reads the saved filter before it builds anything, so a new instance shows the filter chosen
     * last.
     */
    fun showDraftsMenu() {
        val mActivity = mActivity
        mDraftFilter = TPConfig2.getDraftFilter()

        // リスト選択型のAlertDialogを生成(カスタマイズあり)してみせる
        val dialog = MyAlertDialog.Builder(mActivity)
        dialog.setTitle(getTitleByFilter())

        // ドラフトリスト読み込み
        val drafts  = repository.load()
        // With no stored drafts, a toast replaces the dialog and no accounts are loaded.
        if (drafts.size == 0) {
            Toast.makeText(mActivity, R.string.no_drafts, Toast.LENGTH_SHORT).show()
            return
        }

        val list = ArrayList<DraftWithOriginalIndex>()
        createItemsFromDrafts(list, drafts)

        // ログインアカウント等の読み込みのため非同期で実行
        mActivity.lifecycleScope.launch(Dispatchers.Main) {
            // アカウント情報読み込み
            val loader = AndroidAccountLoader(logger, mActivity)
            // Only accounts of the presenter's service type are loaded.
            mLoadedAccounts = loader.loadAsync(searchTargetServiceTypes = listOf(presenter.serviceType))
            logger.dd { "mLoadedAccounts.sizes[${mLoadedAccounts.sizes}]" }

            val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemAdapter = DraftAdapter(mActivity, list, inflater, mLoadedAccounts, presenter, null)
            dialog.setAdapter(itemAdapter, DialogInterface.OnClickListener { _, which ->
                val index = which
                if (index < 0 || index >= drafts.size) return@OnClickListener
                val itemIndex = list[index].originalIndex
                val newDrafts = presenter.addFormToDrafts(drafts)
                presenter.restoreDraft(newDrafts, itemIndex)
            })
            // The positive button acts as Cancel with no listener, and the negative button opens
            // the multi-select delete dialog.
            dialog.setPositiveButton(R.string.common_cancel, null)
            dialog.setNegativeButton(R.string.draft_remove) { _, _ ->
                showMultiChoiceAndDeleteMenu()
            }

            val myDialog = dialog.create()
            // A long press opens the delete dialog with that row pre-checked and closes this one.
            // Returning true consumes the event, so no normal click fires.
            myDialog.listView?.setOnItemLongClickListener { _, _, position: Int, _ ->
                if (position < 0 || position >= drafts.size) return@setOnItemLongClickListener true
                showMultiChoiceAndDeleteMenu(position)
                myDialog.dismiss()
                true
            }

            // Each showDraftsMenu call overwrites this callback on the shared presenter, so it
            // refers to the dialog and drafts of the latest menu. After pinning, a new presenter
            // instance reloads and shows the menu.
            presenter.onPinButtonClicked = { item2 ->
                logger.dd { "index[${item2.originalIndex}]" }

                // ピン留めする
                draftsDelegate.pinOrUnpinDraft(drafts, item2.originalIndex)

                myDialog.dismiss()

                // 再表示
                val newDialog = ShowDraftListPresenter(
                    this@ShowDraftListPresenter.mActivity,
                    presenter,
                    repository
                )
                newDialog.showDraftsMenu()
            }

            // getButton returns the neutral button only after show, so the filter button is set up
            // below this call.
            myDialog.show()

            // フィルタボタン用フォーマット
            myDialog.getButton(DialogInterface.BUTTON_NEUTRAL).run {
                // Made visible here because no neutral button text or listener was set on the
                // builder.
                visibility = View.VISIBLE

                val spannable = SpannableStringBuilder()
                spannable.appendWith(" ")
                    .drawable(
                        TPImageUtil.createDrawable(
                            mActivity,
                            TPIcons.filter.icon, TPColor.ICON_DEFAULT_COLOR, 0.7f, null
                        ),
                        0f
                    )
                spannable.append(mActivity.getString(R.string.filter))
                text = spannable

                // Choosing a filter saves it, retitles the open dialog and refills the same list
                // object. The dialog is not recreated, so itemAdapter only needs
                // notifyDataSetChanged.
                setOnClickListener {
                    chooseFilterDialog { filter ->
                        mDraftFilter = filter
                        TPConfig2.saveDraftFilter(mDraftFilter)

                        // タイトル更新
                        val title =  myDialog.titleView
                        if (title is TextView) {
                            title.text = getTitleByFilter()
                        }

                        createItemsFromDrafts(list, drafts)
                        itemAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
