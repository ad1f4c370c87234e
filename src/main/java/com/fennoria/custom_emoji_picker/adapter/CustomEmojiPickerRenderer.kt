/*
 * Draws one picker row per RowRenderItem into a reused view holder. render picks the parts to show
 * from the item's mode: the category label, the collapse toggle, the deck edit button or the emoji
 * line. For emoji rows it calls renderEmojis, which fills up to ten image views. Each view is
 * sized from the emoji size setting and its box size, then tagged with its item index and
 * shortcode. Both methods read deck edit mode and pinned state from the activity's view model, and
 * image loading goes through CustomEmojiPickerRendererUtil.
 */
package com.fennoria.custom_emoji_picker.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import org.koin.core.component.KoinComponent
import com.fennoria.domain.TPIcons
import com.fennoria.core.config.TPConfig2
import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity
import com.fennoria.custom_emoji_picker.R
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.util.SharedResourceUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

/**
 * mActivity must be a CustomEmojiPickerActivity, because render and renderEmojis cast it to reach
 * the view model and the cast throws for any other activity.
 */
internal class CustomEmojiPickerRenderer(
    private val mActivity: ComponentActivity,
    val items: List<RowRenderItem>,
    val config: CustomEmojiPickerAdapterConfig,
    val logger: MyLogger,
) : KoinComponent {
    /**
     * The theme's selectable background is looked up once here and reused as the deck edit
     * button's background whenever edit mode is off.
     */
    private val selectableItemBackgroundId = SharedResourceUtil.getSelectableItemBackgroundResourceId(mActivity)

    private fun renderDeckEditModeButton(button: ImageButton) {
        button.visibility = View.VISIBLE
        button.setImageDrawable(TPIcons.reorderButton.toDrawable(mActivity, IconSize(32)))
        // Comparing with true makes a null listener set, or a null isDeckEditMode callback, count
        // as edit mode off.
        if (config.onRowClickListeners?.isDeckEditMode?.invoke() == true) {
            button.setBackgroundColor(0x80808080.toInt())
        } else {
            button.setBackgroundResource(selectableItemBackgroundId)
        }
    }

    /**
     * Draws only when the view model holds a list for the row's category, but the emojis it draws
     * come from item.emojiWithSizes; the looked-up list serves only as a presence check.
     */
    private fun renderEmojis(holder: CustomEmojiPickerAdapterViewHolder, position: Int, item: RowRenderItem) {
        val viewModel = (mActivity as CustomEmojiPickerActivity).viewModel
        val linearLayout = holder.binding.emojiLine

        // 表示範囲の絵文字を設定する
        val categoryToEmojis = viewModel.filteredCategoryToEmojis[item.category]
        if (categoryToEmojis == null) {
            linearLayout.visibility = View.GONE
            logger.ee("データ不正: $position ${item.category}")
            return
        }
        linearLayout.visibility = View.VISIBLE

        // k: ImageView の位置, index: 絵文字の位置 (どちらも1行あたり最大10個)
        val imageViews = holder.imageViews
        // index advances by one emoji, while k advances by the number of views that emoji spans.
        // With box sizes [3, 1], emoji 0 takes view 0 and hides views 1 and 2, and emoji 1 takes
        // view 3. The loop ends when either counter reaches 10, so a row of boxed emojis can stop
        // before all its items are read.
        var k = 0
        var index = 0
        while (index < 10 && k < 10) {
            val imageView = imageViews[k]
            if (index < item.emojiWithSizes.size) {
                val v = item.emojiWithSizes[index]

                // 絵文字を設定
                val emoji = v.emoji
                CustomEmojiPickerRendererUtil.load(imageView, emoji, mActivity)

                // 設定の絵文字サイズ(%)に合わせて高さを決める
                val size48 = TkUtil.dipToPixel(mActivity, 48)
                imageView.layoutParams.height =
                    (TPConfig2.customEmojiSizeOnCustomEmojiPicker.value * size48 / 100f).toInt()

                // ボックス化対応: ボックスの数だけ絵文字のサイズも拡大する
                imageView.layoutParams.width = v.boxSize.coerceIn(1, 10) * imageView.layoutParams.height

                imageView.visibility = View.VISIBLE

                // 背景色の設定
                val bgColor = when {
                    !viewModel.isDeckEditMode.value -> TPColor.COLOR_TRANSPARENT.value
                    item.category == EmojiCategory.deck -> TPColor.COLOR_TRANSPARENT.value
                    viewModel.isPinned(emoji) -> 0x50808080
                    else -> TPColor.COLOR_TRANSPARENT.value
                }
                imageView.setBackgroundColor(bgColor)

                // The views after a boxed emoji are hidden but tagged with that emoji's index and
                // shortcode, so looking up any of them finds the boxed emoji.
                when (v.boxSize) {
                    1 -> {
                        // normal
                        val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.weight = 1f
                        imageView.layoutParams = layoutParams

                        imageView.setTag(R.id.TAG_INDEX_IN_ITEM, index)
                        imageView.setTag(R.id.TAG_EMOJI_SHORTCODE, emoji.shortcode)
                        k++
                    }
                    else -> {
                        // box mode!
                        val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.weight = v.boxSize.toFloat()
                        imageView.layoutParams = layoutParams

                        imageView.setTag(R.id.TAG_INDEX_IN_ITEM, index)
                        imageView.setTag(R.id.TAG_EMOJI_SHORTCODE, emoji.shortcode)
                        k++
                        for (boxedIndex in 1 until v.boxSize) {
                            // This guard keeps a box that runs past the row's end from indexing
                            // beyond the ten views. k still advances, which ends the outer loop.
                            if (k < 10) {
                                imageViews[k].visibility = View.GONE
                                imageViews[k].setTag(R.id.TAG_INDEX_IN_ITEM, index)
                                imageViews[k].setTag(R.id.TAG_EMOJI_SHORTCODE, emoji.shortcode)
                            }
                            k++
                        }
                    }
                }
            } else {
                // emoji count < 10
                // fill empty ImageView
                if (k >= TPConfig2.emojiCountPerLineOnCustomEmojiPicker.value) {
                    // 強制的に10個表示が設定されている場合のみ spacer を表示する
                    imageView.visibility = View.GONE
                } else {
                    // A slot below the configured per-line count gets weight 1 and the same square
                    // size as a single emoji, and stays INVISIBLE so it holds its space. An index
                    // tag of -1 marks it as holding no emoji. With a count of 8 and 5 emojis,
                    // slots 5–7 are placeholders and slots 8–9 are GONE.
                    val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.weight = 1f
                    imageView.layoutParams = layoutParams
                    val size48 = TkUtil.dipToPixel(mActivity, 48)
                    imageView.layoutParams.height =
                        (TPConfig2.customEmojiSizeOnCustomEmojiPicker.value * size48 / 100f).toInt()
                    imageView.layoutParams.width = imageView.layoutParams.height
                    imageView.setTag(R.id.TAG_INDEX_IN_ITEM, -1)
                    imageView.setTag(R.id.TAG_EMOJI_SHORTCODE, "")
                    imageView.visibility = View.INVISIBLE
                }
                k++
            }
            index++
        }
    }

    /**
     * Every mode branch sets the visibility of each part it owns, so nothing from a previously
     * bound row survives when the holder is recycled.
     */
    @SuppressLint("SetTextI18n")
    fun render(holder: CustomEmojiPickerAdapterViewHolder, position: Int, item: RowRenderItem) {
        when (item.mode) {
            RowRenderItem.Mode.CategoryName -> {
                holder.binding.categoryNameText.visibility = View.VISIBLE
                holder.binding.categoryNameText.text = item.category.rawValue
                holder.binding.emojiLine.visibility = View.GONE

                if (item.category == EmojiCategory.deckRenderItem) {
                    renderDeckEditModeButton(holder.binding.deckEditModeButton)
                } else {
                    holder.binding.deckEditModeButton.visibility = View.GONE
                }

                // When closed is null the category cannot be collapsed, so the toggle is hidden.
                // Otherwise true shows the expand icon and false shows the collapse icon.
                val closed = item.closed
                when (closed) {
                    true -> {
                        holder.binding.toggleCategoryButton.visibility = View.VISIBLE
                        holder.binding.toggleCategoryButton.setImageDrawable(
                            TPIcons.maximizeButton.toDrawable(mActivity, IconSize(20))
                        )
                    }
                    false -> {
                        holder.binding.toggleCategoryButton.visibility = View.VISIBLE
                        holder.binding.toggleCategoryButton.setImageDrawable(
                            TPIcons.minimizeButton.toDrawable(mActivity, IconSize(20))
                        )
                    }
                    null -> {
                        holder.binding.toggleCategoryButton.visibility = View.GONE
                    }
                }
            }

            RowRenderItem.Mode.EmojiRendering -> {
                holder.binding.categoryNameText.visibility = View.GONE
                holder.binding.toggleCategoryButton.visibility = View.GONE
                holder.binding.deckEditModeButton.visibility = View.GONE
                // A null or false closed value counts as expanded, and renderEmojis then decides
                // the emoji line's visibility.
                if (item.closed == true) {
                    holder.binding.emojiLine.visibility = View.GONE
                } else {
                    renderEmojis(holder, position, item)
                }
            }
            RowRenderItem.Mode.DummySpacer -> {
                // INVISIBLE, unlike GONE, keeps the label's layout space, so the spacer row takes
                // up height without showing text.
                holder.binding.categoryNameText.visibility = View.INVISIBLE
                holder.binding.toggleCategoryButton.visibility = View.GONE
                holder.binding.deckEditModeButton.visibility = View.GONE
                holder.binding.emojiLine.visibility = View.GONE
            }
            RowRenderItem.Mode.Guide -> {
                holder.binding.categoryNameText.visibility = View.VISIBLE
                holder.binding.categoryNameText.text = item.category.rawValue
                holder.binding.toggleCategoryButton.visibility = View.GONE
                holder.binding.deckEditModeButton.visibility = View.GONE
                holder.binding.emojiLine.visibility = View.GONE
            }
        }

        // The whole row is tinted for both deck categories while edit mode is on, and reset to
        // transparent otherwise, which overwrites any tint left from recycling.
        val viewModel = (mActivity as CustomEmojiPickerActivity).viewModel
        holder.binding.virtualRow.setBackgroundColor(
            if ((item.category == EmojiCategory.deck || item.category == EmojiCategory.deckRenderItem) &&
                viewModel.isDeckEditMode.value) {
                0x40808080
            } else {
                TPColor.COLOR_TRANSPARENT.value
            }
        )

        // The divider is hidden for every mode.
        holder.binding.myListDivider.visibility = View.GONE
    }
}
