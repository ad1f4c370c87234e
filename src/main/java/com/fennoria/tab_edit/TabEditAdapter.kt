/*
 * Shows each pane of the activity's deck as a row with an icon, a coloured title, an optional
 * account badge and a startup marker, and passes row clicks and long clicks on to abstract
 * handlers that take a position. The deck is read from mActivity.mDeck on every call, so the item
 * count and each bound row follow its current value. mRecyclerView is kept only between attach and
 * detach and is used to turn a clicked view into a position. Touching a row's drag handle starts a
 * drag through the ItemTouchHelper given to setItemTouchHelper, so that must be set before the
 * user can touch a handle.
 */
package com.fennoria.tab_edit

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.core.ui.adapter.CoreRendererDelegate
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.shared_core.util.SharedColorUtil
import com.fennoria.shared_core.util.SharedResourceUtil
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.shared_core.util.isNotMainAccountId
import com.fennoria.shared_core.util.setForegroundColorSpan
import com.fennoria.tab_edit.databinding.TabEditListRowBinding

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

@SuppressLint("ClickableViewAccessibility")
abstract class TabEditAdapter(private val mActivity: TabEditActivity) : RecyclerView.Adapter<TabEditAdapter.ViewHolder>(),
    View.OnClickListener, View.OnLongClickListener {

    /**
     * Set only by setItemTouchHelper and dereferenced with !! in the drag-handle listener, so
     * touching a handle before it is set throws.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Null before attach and after detach; getItemPosition passes it on to the delegate as it
     * stands.
     */
    private var mRecyclerView: RecyclerView? = null

    class ViewHolder(val binding: TabEditListRowBinding) : RecyclerView.ViewHolder(binding.root)

    private fun getItemPosition(view: View): Int {
        /**
         * A null deck gives -1, which both click handlers treat as "no row" and ignore.
         */
        val deck = mActivity.mDeck.value ?: return -1
        val logger = MyLogger("")
        /**
         * The deck size is passed as the upper bound for the resolved position.
         */
        return CoreRendererDelegate.getItemPosition(view, mRecyclerView, deck.size, logger)
    }

    @SuppressLint("SetTextI18n")
    private fun render(holder: ViewHolder, position: Int) {
        // A bind for a position past the end of the deck, or with no deck at all, leaves the row
        // as it was.
        val deck = mActivity.mDeck.value
        if (deck == null || position < 0 || position >= deck.size) return

        val paneInfo = deck.value[position]

        paneInfo.apply {
            // DEFAULT_TAB_ICON_COLOR is handed to getColorOrDefaultIconColor as its default; the
            // icon is drawn at size 48.
            val drawable = IconWithColor(iconId, getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR))
                .toDrawableWithBounds(mActivity, IconSize(48))
            holder.binding.icon.setImageDrawable(drawable)

            // A startupPaneIndex of -1 means no startup tab is chosen, so the default account's
            // home tab is marked instead; in that edition the tab must also be of type
            // TW_SEARCH_EDITION_HOME. Otherwise the pane's own flag decides.
            val isStartupPane = if (deck.startupPaneIndex == -1) {
                // スタートアップタブを指定していない場合、「ついぺんリサーチ」ならそのホームをスタートアップタブとする
                if (mActivity.editionDetector.editionType.isついぺんリサーチ) {
                    isDefaultAccountHomeTab() && type == PaneType.TW_SEARCH_EDITION_HOME
                } else {
                    isDefaultAccountHomeTab()
                }
            } else {
                paneInfo.isStartupPane
            }

            // pageName
            val sb = SpannableStringBuilder()
            val ctx = holder.binding.label.context
            sb.append(getDefaultPageTitle(mActivity.applicationContext))

            // priority things are
            //   1. start up tab
            //   2. current theme color

            // make text color
            val textColor = when {
                isStartupPane -> {
                    // スタートアップタブ
                    if (Theme.currentTheme.isLightTheme()) {
                        TPColor.COLOR_GREEN.value
                    } else {
                        TPColor.COLOR_YELLOW.value
                    }
                }
                else -> Theme.currentTheme.getSystemTextColor().value
            }

            // Set only when a non-main account with a colour is found; it then decides the row
            // background.
            var accountColor: Int? = null
            if (isMastodonVirtualAccount) {
                // 仮想アカウントを表示
                sb.append("*")
                val name = tabAccountInstanceName
                val appendText = name?.toString() ?: ""
                SharedResourceUtil.appendWithRoundedBorder(ctx, sb, null, appendText, TPColor(textColor))
                sb.setForegroundColorSpan(TPColor(textColor), 0)
            } else {
                // 非メインアカウントの場合はアカウント情報を表示
                val account = if (accountIdWIN.isNotMainAccountId()) {
                    mActivity.accountRepository.getAccountByAccountId(accountIdWIN)
                } else {
                    null
                }
                if (account != null) {
                    val accountName = account.accountAliasOrScreenName
                    accountColor = account.accountColor
                    // With an account colour, the badge text takes a colour that contrasts with
                    // it. Without one, it uses the row's textColor.
                    val accountTextColor =
                        if (accountColor != null)
                            SharedResourceUtil.getTextColorOfBackgroundColor(accountColor)
                        else
                            textColor
                    SharedResourceUtil.appendWithRoundedBorder(ctx, sb,
                        accountTextColor, accountName)
                    sb.setForegroundColorSpan(TPColor(accountTextColor), 0)
                } else {
                    sb.setForegroundColorSpan(TPColor(textColor), 0)
                }
            }

            // 背景色を変更
            if (accountColor != null) {
                // The gradient runs left to right, from the account colour darkened by 0.7f to the
                // account colour itself.
                holder.binding.backgroundColorView.background = SharedResourceUtil.makeSelectableItemBackgroundWithDrawable(
                    ctx,
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(SharedColorUtil.darkenColor(accountColor, 0.7f), accountColor)
                    )
                )
            } else {
                // 色無しの場合は透明色を指定しないと直前の選択時の色が残る
                holder.binding.backgroundColorView.setBackgroundColor(TPColor.COLOR_TRANSPARENT.value)
            }
            if (isStartupPane) {
                // Appended last, so the marker always follows any badge text.
                sb.append("[S]")
            }
            holder.binding.label.let { view ->
                view.text = sb
                // Colours any part of the label that no span covers.
                view.setTextColor(textColor)
            }
        }
    }

    /**
     * List表示項目数を返す。
     */
    override fun getItemCount(): Int {
        val deck = mActivity.mDeck.value
        // A null deck counts as zero rows, which matches the guard in render.
        return deck?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onClick(view: View) {
        val position = getItemPosition(view)
        // A view that can't be mapped to a row is dropped without calling the subclass handler.
        if (position < 0) return
        MyLog.dd("[$position]")
        onClick(position, view)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    override fun onLongClick(view: View): Boolean {
        val position = getItemPosition(view)
        // Returning false leaves an unmapped long click unconsumed.
        if (position < 0) return false
        MyLog.dd("[$position]")
        return onLongClick(position, view)
    }

    abstract fun onClick(position: Int, view: View)

    abstract fun onLongClick(position: Int, view: View): Boolean

    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        mItemTouchHelper = itemTouchHelper
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        render(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TabEditListRowBinding.inflate(inflater, parent, false)
        val itemView = binding.root
        val viewHolder = ViewHolder(binding)

        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
        // Only ACTION_DOWN starts the drag. The listener always returns false, so the touch event
        // also goes on to the view's normal handling.
        viewHolder.binding.dragHandle.setOnTouchListener { _, event ->
            MyLog.dd("dragHandle, event[$event]")
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                MyLog.dd("masked dragHandle, event[$event]")
                mItemTouchHelper!!.startDrag(viewHolder)
            }
            false
        }
        return viewHolder
    }

}
