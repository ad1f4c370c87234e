/*
 * Adapts a list of emoji picker rows for a RecyclerView, taking the row items, their rendering and
 * the click callbacks from the renderer it is given. Each row's view is built and wired in
 * onCreateViewHolder: the adapter is the one click and long-click listener for the row's views,
 * and each emoji image also gets a drag touch listener. Every handler looks up the row's adapter
 * position through the RecyclerView held between attach and detach, then sends the item and slot
 * to renderer.config.onRowClickListeners. Dragging goes through onDragStart, onDragging and
 * onMoveTo, and ends with endDragAction; diffLines turns the vertical drag offset into a row
 * count.
 */
package com.fennoria.custom_emoji_picker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fennoria.custom_emoji_picker.R
import com.fennoria.custom_emoji_picker.databinding.ListRowCustomEmojiPickerBinding
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.ui_core.ui.adapter.CoreRendererDelegate

import jp.quasatro.util.MyLogger

internal class CustomEmojiPickerAdapter(private val renderer: CustomEmojiPickerRenderer) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnClickListener, View.OnLongClickListener {

    private var mRecyclerView: RecyclerView? = null
    private val logger: MyLogger = renderer.logger

    override fun getItemCount(): Int {
        return renderer.items.size
    }

    fun getItems(): List<RowRenderItem> {
        return renderer.items
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is skipped for any holder that is not of the type onCreateViewHolder creates.
        if (holder !is CustomEmojiPickerAdapterViewHolder) return

        val item = renderer.items[position]
        renderer.render(holder, position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomEmojiPickerAdapterViewHolder {

        val itemBinding = ListRowCustomEmojiPickerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val view = itemBinding.root

        val holder = CustomEmojiPickerAdapterViewHolder(itemBinding)
        itemBinding.virtualRow.setOnClickListener(this)
        itemBinding.virtualRow.setOnLongClickListener(this)

        // The lambdas capture this row's root view, image view and holder, so each drag callback
        // can find its row and slot; coordinates from the listener are cut to Int.
        for (iv in holder.imageViews) {
            iv.setOnClickListener(this)
            iv.setOnLongClickListener(this)
            iv.setOnTouchListener(
                EmojiDragViewListener(
                    iv,
                    logger,
                    { isDeckRowEditable(view) },
                    { org_x, org_y -> onMoveTo(view, iv, org_x.toInt(), org_y.toInt(), holder) },
                    { onDragStart(view, iv, holder) },
                    { x, y -> onDragging(view, iv, x.toInt(), y.toInt()) },
                    { endDragAction() },
                ),
            )
        }

        itemBinding.categoryNameText.setOnClickListener(this)
        itemBinding.toggleCategoryButton.setOnClickListener(this)
        itemBinding.deckEditModeButton.setOnClickListener(this)

        // The row's root view carries its holder as its tag.
        view.tag = holder

        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    private fun getItemPosition(v: View): Int {
        // Positions come from the attached RecyclerView and the current item count. A negative
        // result means the view has no valid row, and every handler below returns early on it.
        return CoreRendererDelegate.getItemPosition(v, mRecyclerView, renderer.items.size, logger)
    }

    override fun onClick(v: View) {
        val position = getItemPosition(v)
        if (position < 0) return
        logger.dd { "onClick[${position}]" }

        val item = renderer.items[position]
        // With no listeners configured the click is dropped; otherwise the view id picks the
        // callback: category header, one of ten emoji slots, or deck edit mode.
        val onRowClickListeners = renderer.config.onRowClickListeners ?: return
        when (v.id) {
            R.id.toggle_category_button, R.id.category_name_text -> {
                onRowClickListeners.onToggleCategory?.invoke(item, position)
            }
            R.id.emoji1 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(0, v))
            R.id.emoji2 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(1, v))
            R.id.emoji3 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(2, v))
            R.id.emoji4 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(3, v))
            R.id.emoji5 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(4, v))
            R.id.emoji6 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(5, v))
            R.id.emoji7 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(6, v))
            R.id.emoji8 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(7, v))
            R.id.emoji9 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(8, v))
            R.id.emoji10 -> onRowClickListeners.onClick?.invoke(item, position, resolveIndex(9, v))
            R.id.deck_edit_mode_button -> onRowClickListeners.toggleDeckEditMode.invoke()
        }
    }

    /**
     * The slot index is read from the view's TAG_INDEX_IN_ITEM tag and is 0 when that tag is
     * missing or not an Int; the first argument shows up only in the debug log.
     */
    private fun resolveIndex(default: Int, v: View) = (v.getTag(R.id.TAG_INDEX_IN_ITEM) as? Int)
        .also { logger.dd { "resolveIndex[$default=>$it]" } } ?: 0

    override fun onLongClick(v: View): Boolean {
        val position = getItemPosition(v)
        if (position < 0) return false
        logger.dd { "onLongClick[${position}]" }

        val item = renderer.items[position]
        // The long click is consumed only when a callback exists and returns true; a missing
        // listener, a missing onLongClick or a view id that is not an emoji slot gives false.
        val onRowClickListeners = renderer.config.onRowClickListeners ?: return false
        return when (v.id) {
            R.id.emoji1 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(0, v))
            R.id.emoji2 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(1, v))
            R.id.emoji3 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(2, v))
            R.id.emoji4 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(3, v))
            R.id.emoji5 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(4, v))
            R.id.emoji6 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(5, v))
            R.id.emoji7 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(6, v))
            R.id.emoji8 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(7, v))
            R.id.emoji9 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(8, v))
            R.id.emoji10 -> onRowClickListeners.onLongClick?.invoke(item, position, resolveIndex(9, v))
            else -> false
        } ?: false
    }

    private fun onDragStart(v: FrameLayout, iv: ImageView, holder: CustomEmojiPickerAdapterViewHolder) {
        val position = getItemPosition(v)
        if (position < 0) return

        val item = renderer.items[position]

        // Maps the image view id to its place in the holder, then to the emoji's index in the
        // row's emojiWithSizes. An image view the holder does not know ends the call without a
        // callback.
        val imageViewIndex = holder.resolveImageViewIndex(iv.id) ?: return
        val idx = holder.resolveIndexInRowFromImageViewIndex(imageViewIndex)
        val emoji = item.emojiWithSizes[idx]

        renderer.config.onRowClickListeners?.onDragStart?.invoke(emoji)
    }

    // Number of rows the drag has moved beyond 70% of a row's height, negative when upwards
    private fun diffLines(height: Int, addMarginY: Int): Int {
        val topLimit = -height * 0.7f
        val bottomLimit = height * 0.7f
        if (addMarginY < topLimit) {
            // With height 100 and addMarginY -250: the top limit is -70, (250 - 70) / 100 + 1 =
            // 2.8, which truncates to 2, so the result is -2. An offset of -50 stays inside the
            // limits and gives 0.
            val dropDifferenceLineCount = (((-addMarginY) - bottomLimit) / height + 1).toInt()
            return -dropDifferenceLineCount
        } else if (addMarginY > bottomLimit) {
            // With height 100 and addMarginY 250: (250 - 70) / 100 + 1 = 2.8, truncated to 2 rows
            // down. An offset of 170 gives 2.0, which is 2 rows down.
            val dropDifferenceLineCount = ((addMarginY - bottomLimit) / height + 1).toInt()
            return dropDifferenceLineCount
        }
        return 0
    }

    private fun onDragging(v: FrameLayout, iv: ImageView, org_x: Int, org_y: Int) {
        // The emoji image's height is used as the row height in the row count.
        val dropDifferenceLineCount = diffLines(iv.height, org_y)

        val position = getItemPosition(v)
        if (position < 0) return

        // The callback receives the row under the finger, which is this row's position moved by
        // the row count, and it may be outside the list's bounds.
        renderer.config.onRowClickListeners?.onDragging?.invoke(org_x, org_y, position + dropDifferenceLineCount)
    }

    private fun endDragAction() {
        renderer.config.onRowClickListeners?.onDragEnd?.invoke()
    }

    private fun isDeckRowEditable(v: FrameLayout): Boolean {
        val onRowClickListeners = renderer.config.onRowClickListeners
        // When no listener or no isDeckEditMode is set, deck edit mode counts as off.
        val isDeckEdit = onRowClickListeners?.isDeckEditMode?.invoke() ?: false
        if (!isDeckEdit) {
            return false
        }
        val position = getItemPosition(v)
        if (position < 0) {
            return false
        }
        val item = renderer.items[position]
        val categoryType = item.category
        // True only in deck edit mode and only for rows in the deck category.
        return categoryType == EmojiCategory.deck
    }

    private fun onMoveTo(v: FrameLayout, iv: ImageView, org_x: Int, org_y: Int, holder: CustomEmojiPickerAdapterViewHolder) {
        val dropDifferenceLineCount = diffLines(iv.height, org_y)

        val position = getItemPosition(v)
        if (position < 0) return

        // Unlike onDragging, the drop passes the start row and the row offset as separate values.
        renderer.config.onRowClickListeners?.onDeckEmojiDropTo?.invoke(org_x, org_y, position, dropDifferenceLineCount)
    }
}
