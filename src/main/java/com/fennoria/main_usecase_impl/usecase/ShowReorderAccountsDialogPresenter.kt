/*
 * Loads every selectable account across all service types and shows them in a dialog list whose
 * rows can be dragged up or down by a handle to change their order. The presenter owns one
 * ItemTouchHelper callback: on each move it swaps the adapter's list, tells the account repository
 * to move the account, and notifies the adapter. The adapter keeps that same helper so its drag
 * handles can start drags. Pressing OK only calls onReordered, because each move has already
 * reached the repository. setItemTouchHelper must run before any row is touched, since the handle
 * listener dereferences the helper with !!.
 */
package com.fennoria.main_usecase_impl.usecase

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.toDrawable
import com.fennoria.main_usecase_impl.R
import com.fennoria.main_usecase_impl.databinding.ReorderAccountsDialogItemLayoutBinding
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.SharedResourceUtil
import java.util.Collections
import java.util.HashMap
import jp.quasatro.util.MyLog

class ShowReorderAccountsDialogPresenter(private val tp: FennoRiaInterface) {
    private val logger = tp.logger

    /**
     * アカウント並び順変更ダイアログを表示.
     */
    suspend fun show(onReordered: () -> Unit) {
        // 選択可能なアカウントリストの取得
        val activity = tp
        val accountLoader = AccountLoader(logger, activity)
        // The result splits into the account list and a map that render looks up by
        // account.accountId.rawValue to find each row's UserWrap.
        var (selectableAccounts, hashMap) = accountLoader.loadAsync(
            null,
            ServiceType.all
        )
        logger.dd { "start: selectableAccounts[${selectableAccounts.size}], ${hashMap.size}" }

        // With zero or one account there is nothing to reorder, so a toast is shown and the method
        // returns without a dialog; onReordered is then never called.
        if (selectableAccounts.size < 2) {
            Toast.makeText(activity, "アカウントが2つ以上必要です", Toast.LENGTH_SHORT).show()
            return
        }

        // 並び順指定ダイアログの項目ViewをInflate
        val inflater = LayoutInflater.from(activity)
        // No parent is passed because the AlertDialog supplies the container through setView
        // below.
        @SuppressLint("InflateParams")
        val dialogView = inflater.inflate(R.layout.reorder_accounts_dialog_layout, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The adapter shares the loaded list itself; onMove swaps its entries in place with
        // Collections.swap, so the list must be mutable.
        val itemAdapter = ItemAdapter(selectableAccounts, hashMap)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = itemAdapter

        // D&D 設定
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // The adapter needs the helper so a touch on a row's drag handle can call startDrag.
        itemAdapter.setItemTouchHelper(itemTouchHelper)

        // show selectable account list dialog
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(
            activity.getString(com.fennoria.public_resource.R.string.account_list) + "(" +
                    activity.getString(com.fennoria.public_resource.R.string.account_reorder) + ")"
        )

        // タイトルにアイコン表示する
        dialogBuilder.setIcon(TPIcons.accounts.toDrawable(activity))

        dialogBuilder.setView(dialogView)
        // There is no cancel path that undoes anything: moves are written to the repository during
        // the drag, so closing the dialog without OK still keeps the new order and only skips
        // onReordered.
        dialogBuilder.setPositiveButton("OK") { _, _ ->
            // 並び替え完了を通知
            logger.dd({ "reordered:" })
            onReordered()
        }

        // show
        dialogBuilder.show()
    }

    /**
     * Binds one row per account; items is public so the touch callback can swap entries in it.
     */
    class ItemAdapter(
        val items: List<TPAccount>,
        private val userWrapMap: HashMap<String, UserWrap>
    ) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {
        // ドラッグハンドルから参照するhelper
        private var mItemTouchHelper: ItemTouchHelper? = null

        fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
            mItemTouchHelper = itemTouchHelper
        }

        // リスト要素
        class ViewHolder(val binding: ReorderAccountsDialogItemLayoutBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            render(holder, position)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            @Suppress("UnnecessaryVariable")
            val holder = ViewHolder(
                ReorderAccountsDialogItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            // ドラッグ用のハンドルに対する OnTouchListener
            holder.binding.dragHandle.setOnTouchListener { _, event ->
                MyLog.dd("dragHandle, event[$event]")
                // Long-press dragging is disabled in the callback, so the drag starts as soon as
                // the handle is pressed; returning false leaves the event for other handling.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // D&Dを開始させる
                    MyLog.dd("masked dragHandle, event[$event]")
                    mItemTouchHelper!!.startDrag(holder)
                }
                false
            }
            return holder
        }

        private fun render(holder: ViewHolder, position: Int) {
            val account = items[position]

            // アイコン読み込み(Coil)
            val wrap = userWrapMap[account.accountId.rawValue]
            val iconUrl = wrap?.avatarUrl
            holder.binding.icon.load(iconUrl) {
                if (TPConfig.useRoundedThumbnail.value) {
                    transformations(CircleCropTransformation())
                }
            }

            // アカウントラベル
            val context = holder.binding.root.context
            val label = ShowAccountListDelegate().makeAccountNameSpannable(account, context)
            holder.binding.label.text = label

            // 背景色描画
            account.accountColor?.let {
                // An account color gives a drawn background; without one the background is set to
                // transparent, because recycled rows could otherwise keep the previous account's
                // color.
                holder.binding.backgroundColorView.background =
                    SharedResourceUtil.makeAccountBackgroundDrawable2(it)
            } ?: run {
                holder.binding.backgroundColorView.setBackgroundColor(TPColor.COLOR_TRANSPARENT.value)
            }
        }
    }

    /**
     * Allows only vertical drags and no swipe directions; swipe and long-press are also switched
     * off, so rows move only through the drag handle.
     */
    private val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        0
    ) {
        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onMove(
            recyclerView: RecyclerView,
            currentViewHolder: RecyclerView.ViewHolder,
            targetViewHolder: RecyclerView.ViewHolder
        ): Boolean {
            // D&Dで実行された時に呼ばれる
            val adapter = recyclerView.adapter
            when (adapter) {
                is ItemAdapter -> {
                    // Example: dragging row 0 over row 1 gives from 0 and to 1, so list entries 0
                    // and 1 are swapped, the repository gets moveAccount(0, 1), and the adapter
                    // gets notifyItemMoved(0, 1).
                    val from = currentViewHolder.absoluteAdapterPosition
                    val to = targetViewHolder.absoluteAdapterPosition
                    logger.dd { "from[$from] to[$to]" }
                    // 要素の入れ替え
                    Collections.swap(adapter.items, from, to)
                    // 実際に並び順を反映する
                    tp.accountRepository.moveAccount(from, to)
                    // 移動通知
                    adapter.notifyItemMoved(from, to)
                }
                else -> {
                    // Any other adapter, including none, is logged and answered with false, so the
                    // list, the repository and the adapter are all left unchanged.
                    logger.ee("adapter is null")
                    return false
                }
            }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Swipeは無し
        }
    }
}
