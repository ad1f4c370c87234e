/*
 * Reorders the emojis of the deck rows in the picker's RecyclerView by drag and drop, and unpins
 * an emoji that is dropped below the deck. startDragging shows a floating copy of the dragged
 * emoji over its original cell. moveFloatingEmojiImageView is then called with the drag offsets to
 * move that copy and tint the cell it points at. onDeckEmojiDropTo turns the drop into a signed
 * move count for activityViewModel, or into an unpin, and stopDragging hides the copy and clears
 * the tints. Every step reads activityViewModel.draggingEmojiWithSize and historyRenderItems, and
 * looks rows up by the same layout positions as the RecyclerView, so those calls return early when
 * no emoji is being dragged.
 */
package com.fennoria.custom_emoji_picker

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.custom_emoji_picker.adapter.CustomEmojiPickerAdapter
import com.fennoria.custom_emoji_picker.adapter.CustomEmojiPickerAdapterViewHolder
import com.fennoria.custom_emoji_picker.adapter.CustomEmojiPickerRendererUtil
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem
import com.fennoria.custom_emoji_picker.databinding.FragmentCustomEmojiPickerBinding
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps no drag state of its own: the dragged emoji lives in the view model, and the drop
 * highlight exists only as the background colour of the cell views.
 */
class EmojiDragPresenter(
    private val fragment: CustomEmojiPickerFragment,
    private val activityViewModel: CustomEmojiPickerViewModel,
    private val binding: FragmentCustomEmojiPickerBinding,
) {
    private val logger = fragment.logger
    /**
     * Rows are reached through findViewHolderForLayoutPosition, so only rows that are currently
     * laid out can be used as drag sources or drop targets.
     */
    private val mRecyclerView = binding.list

    /**
     * Moves fromEmoji so that it takes toEmoji's place, by turning both into positions in the deck
     * list and passing their distance to moveDeckEmoji. For example, from at 2 and to at 5 gives
     * diff 3, and from at 5 and to at 2 gives -3.
     */
    private fun _moveEmojiRelative(
        fromEmoji: TPEmoji,
        toEmoji: TPEmoji,
    ) {
        // ViewModel から今の並び順を取得
        val emojiListMap = activityViewModel.filteredCategoryToEmojis
        val emojiList = emojiListMap[EmojiCategory.deck]
        if (emojiList == null) {
            logger.ee("emoji not found. category[${EmojiCategory.deck}]")
            return
        }

        val indexInCategory1 = emojiList.indexOfFirst { it.shortcode == fromEmoji.shortcode }
        val indexInCategory2 = emojiList.indexOfFirst { it.shortcode == toEmoji.shortcode }
        // If both shortcodes are missing, both indexes are -1, so the zero-diff branch below
        // returns before the not-found checks run.
        val diff = indexInCategory2 - indexInCategory1
        logger.dd { "indexInCategory[${indexInCategory1}](${fromEmoji.shortcode}) -> [${indexInCategory2}](${toEmoji.shortcode}): diff=$diff" }

        // もし今居た場所と移動先が同じなら終了する
        if (diff == 0) {
            logger.dd { MessageSameRowStayed() }
            return
        }

        // どちらかが見つからなければ終了する
        if (indexInCategory1 < 0) {
            logger.ee("emoji not found. shortcode[${fromEmoji.shortcode}]")
            return
        }
        if (indexInCategory2 < 0) {
            logger.ee("emoji not found. shortcode[${toEmoji.shortcode}]")
            return
        }
        // 並び替え
        activityViewModel.moveDeckEmoji(fromEmoji, diff)
    }

    /**
     * Returns the emoji shown at a row and slot of the adapter's items, or null when either index
     * runs past the end. Callers reject negative indexes before they call it.
     */
    private fun _findEmojiAt(
        dropToRowIndex: Int,
        indexInRow: Int,
    ): TPEmoji? {
        // アダプターから移動先を取得
        val adapter = mRecyclerView.adapter as CustomEmojiPickerAdapter
        val items = adapter.items
        if (dropToRowIndex >= items.size) {
            logger.dd { "移動先が不明(3): items.size=${items.size}, dropToRowIndex=$dropToRowIndex" }
            return null
        }
        if (indexInRow >= items[dropToRowIndex].emojiWithSizes.size) {
            logger.dd { "移動先が不明(4): items[dropToRowIndex].emojiWithSizes.size=${items[dropToRowIndex].emojiWithSizes.size}, indexInRow=$indexInRow" }
            return null
        }
        val toEmoji = items[dropToRowIndex].emojiWithSizes[indexInRow].emoji
        return toEmoji // 移動先が見つかった
    }

    // デッキ絵文字を別の行に移動する
    private fun _onDeckEmojiMoveToAnotherRow(
        fromEmoji: TPEmoji,
        toDeckRowIndex: Int,
        targetX: Int,
    ) {
        // Handles a drop onto a different row. It turns targetX into a cell of that row, then into
        // an item index. It unpins the emoji if the row lies below the last deck row, and
        // otherwise moves the emoji next to whatever emoji sits in that slot.
        logger.dd { "${fromEmoji.shortcode} を $toDeckRowIndex 行の X=($targetX) の位置に移動する" }

        val activity = fragment.activity

        // view holder から移動先にあるImageViewのindexを取得する
        if (toDeckRowIndex < 0) {
            logger.dd { MessageMissingDestination() }
            Toast.makeText(activity, "移動先がわからないよう.", Toast.LENGTH_SHORT).show()
            return
        }
        val vh = mRecyclerView.findViewHolderForLayoutPosition(toDeckRowIndex) as CustomEmojiPickerAdapterViewHolder
        // The cell is found from X in the target row's own view holder, and the holder then maps
        // it to an index into that row's emojiWithSizes.
        val toImageViewIndexInRow = vh.resolveDropTargetImageViewIndex(targetX)
        val toIndexInItems = vh.resolveIndexInRowFromImageViewIndex(toImageViewIndexInRow)
        vh.dump()
        logger.dd { "ドロップ先のImageViewIndex=$toImageViewIndexInRow, アイテムIndex=$toIndexInItems" }
        if (toIndexInItems < 0) {
            logger.dd { MessageDestinationNotFound() }
            Toast.makeText(activity, "移動先がわからないよう..", Toast.LENGTH_SHORT).show()
            return
        }

        // デッキの最後の行を取得する
        val rowItems = activityViewModel.historyRenderItems
        // If there are no deck rows, this is -1, so any non-negative target row counts as below
        // the deck and leads to an unpin.
        val lastDeckRowIndex =
            rowItems
                .indexOfLast {
                    it.category == EmojiCategory.deck
                }
        if (toDeckRowIndex > lastDeckRowIndex) {
            // 移動先が最後のデッキ行より下ならピン留め解除する
            logger.dd { "移動先がデッキエリアの一番下を超えていたらピン留め解除する[$toDeckRowIndex, $lastDeckRowIndex]" }
            Toast.makeText(activity, "ピン留めを解除しました", Toast.LENGTH_SHORT).show()
            activityViewModel.unpinDeckEmoji(fromEmoji)
            // Unpinning changes what the history tab and the custom emoji tab show, so both are
            // asked to refresh.
            activityViewModel.triggerHistoryTabUpdate()
            activityViewModel.triggerCustomEmojiTabUpdate()
            return
        }

        // 移動先を特定
        val toDeckEmoji = _findEmojiAt(toDeckRowIndex, toIndexInItems)
        if (toDeckEmoji == null) {
            Toast.makeText(activity, "移動先がわからないよう...", Toast.LENGTH_SHORT).show()
            return
        }
        _moveEmojiRelative(fromEmoji, toDeckEmoji)
    }

    /**
     * Moves the floating copy to follow the finger and tints the deck cell it points at. The
     * offsets are measured from where the drag started.
     */
    fun moveFloatingEmojiImageView(
        diffInDragStartViewPoint: Int,
        diffInDragStartViewY: Int,
        dropToRowIndex: Int,
    ) {
        // ImageViewのX座標の移動
        val floatingView = binding.floatingEmojiImageView
        val activityDraggingEmojiWithSize = activityViewModel.draggingEmojiWithSize ?: return
        val draggingEmoji = activityDraggingEmojiWithSize.emoji

        val originalImageView = findOriginalImageViewFromDeck(draggingEmoji) ?: return

        val originalEmojiLoc = IntArray(2)
        originalImageView.getLocationOnScreen(originalEmojiLoc)

        val recyclerViewLoc = IntArray(2)
        mRecyclerView.getLocationOnScreen(recyclerViewLoc)

        // This turns the original cell's screen position into one relative to the list, then adds
        // the drag offset. For example, a cell at screen x 300, a list at x 20 and an offset of 50
        // give a left margin of 330.
        val newMarginLeft = originalEmojiLoc[0] - recyclerViewLoc[0] + diffInDragStartViewPoint
        val newMarginTop = originalEmojiLoc[1] - recyclerViewLoc[1] + diffInDragStartViewY

        // レイアウトパラメータ更新
        val lp =
            floatingView.layoutParams as ConstraintLayout.LayoutParams
        lp.leftMargin = newMarginLeft
        lp.topMargin = newMarginTop
        lp.width = originalImageView.width
        floatingView.layoutParams = lp

        // 背景変更はドロップ先触った時のみ
        clearBackgroundIndicator(dropToRowIndex, activityViewModel.historyRenderItems, mRecyclerView)
        if (dropToRowIndex < 0 || dropToRowIndex >= activityViewModel.historyRenderItems.size) {
            logger.ww("ドロップ先候補が不明: dropToRowIndex[$dropToRowIndex]")
            return
        }

        // ドロップ先のX座標を補正する
        val xVal =
            _fixMoveToX(
                originalImageView,
                diffInDragStartViewPoint,
                originalImageView.height,
            )
        if (activityViewModel.historyRenderItems[dropToRowIndex].category != EmojiCategory.deck) {
            logger.ww("ドロップ先がデッキ以外なので色変更しない[$dropToRowIndex]")
            return
        }
        val vh = mRecyclerView.findViewHolderForLayoutPosition(dropToRowIndex) as CustomEmojiPickerAdapterViewHolder
        val dropToImageViewIndex = vh.resolveDropTargetImageViewIndex(xVal)
        if (dropToImageViewIndex < 0 || dropToImageViewIndex >= vh.imageViews.size) {
            logger.ww("ドロップ先候補が不明: imageViewIndex[$dropToImageViewIndex]")
            return
        }
        val dropToImageView = vh.imageViews[dropToImageViewIndex]
        if (dropToImageView.visibility != View.VISIBLE) {
            logger.ww("ドロップ先候補が不明: dropToImageView.visibility[${dropToImageView.visibility}]")
            return
        }
        // Packs alpha 0x40, red 0xFF, green 0x80 and blue 0x80 into an ARGB int, which gives a
        // translucent red tint for the drop target.
        val bgColor = (0x40 shl 24) + (0xFF shl 16) + (0x80 shl 8) + (0x80 shl 0)
        dropToImageView.setBackgroundColor(bgColor)
    }

    /**
     * Applies a drop. diffLines is the number of rows moved, negative for up, and the target row
     * is dropToRowIndex + diffLines. A drop within the same row becomes a move count of the
     * destination slot minus the origin slot. numY is used only for logging.
     */
    fun onDeckEmojiDropTo(
        numX: Int,
        numY: Int,
        dropToRowIndex: Int,
        diffLines: Int,
    ) {
        val draggingEmoji = activityViewModel.draggingEmojiWithSize ?: return
        val fromEmoji = draggingEmoji.emoji

        // ドラッグ元のImageViewからデータを取得
        val originalImageView = findOriginalImageViewFromDeck(fromEmoji) ?: return
        // The cell's view id is the key the view holder uses in resolveImageViewIndex to find the
        // cell's position within its row.
        val draggedImageViewIndex = originalImageView.id
        val imageViewHeight = originalImageView.height
        logger.dd {
            "dropTo($numX, $numY) height=$imageViewHeight (${(numY.toFloat() / imageViewHeight * 100).toInt()}%) indexInItems[$dropToRowIndex], diffLines[$diffLines]"
        }

        // ドロップ先のX座標を補正する
        val xVal = _fixMoveToX(originalImageView, numX, imageViewHeight)

        // 行をまたいだ移動は別ルート
        if (diffLines < 0) {
            logger.dd { " 上の行に移動する: x=$xVal diffLineCount=${-diffLines}" }
            _onDeckEmojiMoveToAnotherRow(fromEmoji, dropToRowIndex + diffLines, xVal)
            return
        }
        if (diffLines > 0) {
            logger.dd { " 下の行に移動する: x=$xVal diffLineCount=$diffLines" }
            _onDeckEmojiMoveToAnotherRow(fromEmoji, dropToRowIndex + diffLines, xVal)
            return
        }

        logger.dd { MessageSameRowMove() }

        // view holder から移動後のImageViewのindex(position)を取得する
        val vh = mRecyclerView.findViewHolderForLayoutPosition(dropToRowIndex) as CustomEmojiPickerAdapterViewHolder
        vh.dump()

        // ドラッグ元のImageViewのインデックスを特定
        val originImageViewIndexInRow = vh.resolveImageViewIndex(draggedImageViewIndex) ?: return
        val originIndexInRow = vh.resolveIndexInRowFromImageViewIndex(originImageViewIndexInRow)
        val dropToImageViewIndexInRow = vh.resolveDropTargetImageViewIndex(xVal)
        // A negative numX means the left edge of the dragged emoji led the drag. The label is used
        // only in the log messages.
        val edge = if (numX < 0) "左端" else "右端"
        if (dropToImageViewIndexInRow < 0) {
            logger.ww(MessageNoTargetNear(edge, xVal))
            return
        }
        if (dropToImageViewIndexInRow == originImageViewIndexInRow) {
            logger.dd { MessageSameShortcode(edge) }
            return
        }
        // Deck絵文字の移動
        val destIndexInRow = vh.resolveIndexInRowFromImageViewIndex(dropToImageViewIndexInRow)
        logger.dd { "$edge" + "がかかってるところまで移動する: x[$xVal], targetImageViewIndex=$dropToImageViewIndexInRow targetImageViewIndexInRow=${destIndexInRow}" }
        // For example, an origin slot of 1 and a destination slot of 4 give +3, a move three
        // places to the right.
        _onDeckEmojiMoveTo(fromEmoji, destIndexInRow - originIndexInRow)
    }

    // 同じ行の中でデッキ絵文字を移動する
    private fun _onDeckEmojiMoveTo(
        emoji: TPEmoji, // 移動する絵文字
        diffCount: Int, // 移動量（＋は右に、−は左に）
    ) {
        logger.dd { MessageOnMoveTo(emoji, diffCount) }

        // Deck絵文字の移動
        activityViewModel.moveDeckEmoji(emoji, diffCount)
    }

    /**
     * Turns a horizontal drag offset into the X coordinate, in the row's coordinates, that picks
     * the drop cell. Offsets smaller than half the cell height pick the original centre. Larger
     * ones are measured from the edge on the side of the drag, less 20% of the height as slack.
     * For example, with height 100, numX 30 gives the centre, numX 70 gives right + 50, and numX
     * -80 gives left - 60.
     */
    fun _fixMoveToX(
        originalImageView: ImageView,
        numX: Int,
        imageViewHeight: Int,
    ): Int =
        when {
            -imageViewHeight * .5f < numX && numX < imageViewHeight * .5f -> {
                // 移動量が高さの半分未満なら元のImageViewの中心とする
                originalImageView.left + originalImageView.width / 2
            }
            else -> {
                // The min and max clamps keep the result from moving back inside the original
                // cell, even when the slack is larger than the part of the offset beyond it.
                val margin = (imageViewHeight * .2f).toInt()
                when {
                    numX < 0 -> originalImageView.left + min(numX + margin, 0)
                    else -> originalImageView.right + max(numX - margin, 0)
                }
            }
        }

    /**
     * Finds the cell view that shows the dragged emoji. It takes the first deck row whose items
     * contain the shortcode, then asks that row's view holder for the view with that shortcode. It
     * returns null if the emoji is not in any deck row or its view cannot be resolved.
     */
    private fun findOriginalImageViewFromDeck(draggingEmoji: TPEmoji): ImageView? {
        val rowItems = activityViewModel.historyRenderItems
        val draggedEmojiRowIndex =
            rowItems.indexOfFirst {
                it.category == EmojiCategory.deck &&
                    it.emojiWithSizes
                        .any { ewz -> ewz.emoji.shortcode == draggingEmoji.shortcode }
            }

        if (draggedEmojiRowIndex < 0) {
            logger.dd { MessageSameShortcodeImageViewNotFound(draggingEmoji) }
            return null
        }
        val originVH = mRecyclerView.findViewHolderForLayoutPosition(draggedEmojiRowIndex) as CustomEmojiPickerAdapterViewHolder
        val originalImageView = originVH.resolveImageViewOfShortcode(draggingEmoji.shortcode)
        if (originalImageView == null) {
            logger.dd { MessageSourceImageViewNotFound(draggingEmoji) }
            return null
        }
        return originalImageView
    }

    /**
     * Resets the tint of visible cells in deck rows. A non-negative dropToRowIndex limits this to
     * rows within two of it, for example rows 3 to 7 for row 5, and a negative value clears every
     * deck row.
     */
    private fun clearBackgroundIndicator(
        dropToRowIndex: Int,
        rowItems: ArrayList<RowRenderItem>,
        recyclerView: RecyclerView,
    ) {
        // ドロップ先の背景変更前にすべてクリアする
        rowItems.forEachIndexed { i, renderItem ->
            if (renderItem.category != EmojiCategory.deck) {
                return@forEachIndexed
            }
            // ドロップ先から2行より離れた行は何もしない
            if (dropToRowIndex >= 0 && abs(i - dropToRowIndex) > 2) return@forEachIndexed
            // A safe cast is used here, so rows without a bound view holder are simply skipped.
            val vh = recyclerView.findViewHolderForLayoutPosition(i) as? CustomEmojiPickerAdapterViewHolder
            if (vh != null) {
                for (imageView in vh.imageViews) {
                    if (imageView.visibility == View.VISIBLE) {
                        imageView.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
        }
    }

    /**
     * Begins a drag. It shows the floating view and loads the emoji into it, then gives it the
     * original cell's size. With zero offsets it lies exactly over the original cell.
     */
    fun startDragging(draggingEmoji: RowRenderItem.EmojiWithSize) {
        val floatingView = binding.floatingEmojiImageView
        floatingView.visibility = View.VISIBLE
        val context = fragment.requireActivity()
        CustomEmojiPickerRendererUtil.load(floatingView, draggingEmoji.emoji, context)
        // ドラッグ元のImageViewを取得
        val originalImageView = findOriginalImageViewFromDeck(draggingEmoji.emoji) ?: return

        // 元のImageViewと同じサイズにする
        floatingView.layoutParams.height = originalImageView.layoutParams.height
        floatingView.layoutParams.width = originalImageView.layoutParams.width

        // ドラッグ始め地点で0行とみなして、位置を移動する
        val numY = 0
        moveFloatingEmojiImageView(diffInDragStartViewPoint = 0, diffInDragStartViewY = numY, dropToRowIndex = -1) // 移動させる＆座標更新

        // ドラッグ中である色を設定する
        val bgColor = (0x40 shl 24) + (0x80 shl 16) + (0x80 shl 8) + (0xFF shl 0)
        floatingView.setBackgroundColor(bgColor)
    }

    /**
     * Ends the drag visually by hiding the floating copy and clearing the tints in all deck rows.
     * The dragged emoji in the view model is left as it is.
     */
    fun stopDragging() {
        binding.floatingEmojiImageView.visibility = View.GONE
        clearBackgroundIndicator(dropToRowIndex = -1, activityViewModel.historyRenderItems, mRecyclerView)
    }

    /**
     * Builds the log message texts. Two of them give the same text for the two different
     * unknown-destination cases.
     */
    companion object {
        private fun MessageSourceImageViewNotFound(draggingEmoji: TPEmoji) =
            "ドラッグ元のImageViewが見つかりません: ${draggingEmoji.shortcode}"

        private fun MessageSameShortcodeImageViewNotFound(draggingEmoji: TPEmoji) =
            "対象の絵文字が見つかりません: ${draggingEmoji.shortcode}"

        private fun MessageNoTargetNear(
            edge: String,
            xVal: Int,
        ) = "${edge}がかかってるところが見つからない($xVal)"

        private fun MessageSameShortcode(edge: String = "") = "${edge}がかかってるところが同一絵文字なので何もしない"

        private fun MessageMissingDestination() = "移動先が不明"

        private fun MessageDestinationNotFound() = "移動先が不明"

        private fun MessageSameRowMove() = " 行の中で移動する"

        private fun MessageSameRowStayed() = "移動量が0なので何もしない"

        private fun MessageOnMoveTo(
            emoji: TPEmoji,
            cnt: Int,
        ) = "onMoveTo: ${emoji.shortcode} を $cnt だけ移動する"
    }
}
