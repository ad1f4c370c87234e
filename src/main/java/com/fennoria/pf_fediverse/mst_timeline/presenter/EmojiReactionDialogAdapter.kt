/*
 * Fills each row of the reaction-picker list from one EmojiReactionItem. The row shows the emoji,
 * its count, a check mark for the user's own reaction, and a sub-menu button. getView reuses
 * recycled rows through a ViewHolder kept in the row tag, and render rewrites every view it
 * touches. A custom emoji with a URL is loaded as an image, using an animated or static source
 * chosen by config. A Unicode emoji is drawn as enlarged text instead. Clicks on the row and on
 * the sub-menu button are passed back to the item's callbacks.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fennoria.domain.TPIcons
import com.fennoria.android_shared_api.AppBaseInterface
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.R
import com.fennoria.ui_core.SpannableRange
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.ui.EmojiImageGetterBase
import com.fennoria.ui_core.util.CoreEmojiUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import torvanix.api.entity.EmojiReaction
import mb.h_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * リアクション選択ダイアログ　アダプター
 */
internal class EmojiReactionDialogAdapter(
    private val mContext: Context,
    resource: Int,
    private val items: List<EmojiReactionItem>,
    private val logger: MyLogger,
    private val mImageGetter: Html.ImageGetter,
) : ArrayAdapter<EmojiReactionItem>(mContext, resource, items), KoinComponent {

    /**
     * Injected lazily through Koin and used only when converting Unicode emoji.
     */
    private val emojiHelper by inject<EmojiHelper>()
    private val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Each branch resets the image visibility and text margin that the other branch may have left
     * on a recycled row. The emoji, its count and the centering all go into one builder, which is
     * set as the text once at the end.
     */
    @SuppressLint("SetTextI18n")
    private fun render(position: Int, holder: ViewHolder, item: EmojiReactionItem, row: View?) {
        val emojiReaction = item.emojiReaction
        logger.dd {
            "$position: ${emojiReaction.name}(${emojiReaction.domain}) [${emojiReaction.url}] (${emojiReaction.width}x${emojiReaction.height})"
        }

        val builder = SpannableStringBuilder()

        if (emojiReaction.url != null) {
            // カスタム絵文字

            // 絵文字の表示
            holder.emojiImage.visibility = View.VISIBLE

            // emojiText の左側を詰める
            val emojiText = holder.emojiText
            (emojiText.layoutParams as LinearLayout.LayoutParams).apply {
                // The text is shifted 32dp to the left, converted to pixels and negated, so the
                // count moves toward the custom emoji image.
                leftMargin = TkUtil.dipToPixel(mContext, 32).times(-1)
                emojiText.layoutParams = this
            }

            // アスペクト比を考慮した幅を算出
            val width = emojiReaction.width
            val height = emojiReaction.height
            // The image width is scaled from its layout height to keep the emoji's aspect ratio.
            // For example, a height of 48px with a 100x50 emoji gives 48*100/50 = 96px. When
            // either dimension is missing, the width is not changed.
            if (width != null && height != null) {
                holder.emojiImage.apply {
                    this.layoutParams = this.layoutParams.apply {
                        this.width = layoutParams.height.toFloat().times(width).div(height).toInt()
                    }
                }
            }

            // 絵文字の読み込み
            if (TPConfig2.enableAnimationEmoji.value) {
                // アニメーション絵文字を読み込み
                val imageLoader = (context.applicationContext as AppBaseInterface).imageLoaderForAnimation
                // This loader comes from the application context and loads the animated url.
                holder.emojiImage.run {
                    val request = h_2.a_2(holder.emojiImage.context)
                    request.c = emojiReaction.url
                    request.e(this)
                    imageLoader.c(request.a())
                }
            } else {
                // 非アニメーション絵文字を読み込み
                val imageLoader = db.a_2.a(holder.emojiImage.context)
                // This loader is built from the image's context and loads staticUrl. Apart from
                // that, the request is built the same way as in the animated branch.
                holder.emojiImage.run {
                    val request = h_2.a_2(holder.emojiImage.context)
                    request.c = emojiReaction.staticUrl
                    request.e(this)
                    imageLoader.c(request.a())
                }
            }
        } else {
            // Unicode絵文字

            // 絵文字の非表示
            holder.emojiImage.visibility = View.GONE

            // Unicode絵文字の表示
            builder.appendWith(emojiReaction.name)
                .relativeSize(1.5f)

            // Twitter絵文字への変換
            mImageGetter.let { it as? EmojiImageGetterBase }
                ?.let {
                    // The zoom is set only when the image getter is an EmojiImageGetterBase;
                    // otherwise the conversion below runs without it.
                    it.setEmojiCustomZoomRate(2.0f) // ズーム調整
                }
            CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(
                builder,
                emojiHelper,
                mImageGetter,
            )

            // emojiText の左マージンを戻す
            val emojiText = holder.emojiText
            (emojiText.layoutParams as LinearLayout.LayoutParams).apply {
                // The margin is set back to 0 so that a recycled row from the custom branch does
                // not keep the negative offset.
                leftMargin = 0
                emojiText.layoutParams = this
            }
        }

        // リアクション数の表示
        builder.appendWith("${emojiReaction.count} ")
            .relativeSize(0.8f)

        // センタリング
        SpannableRange(builder, 0, builder.length)
            .apply(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER))

        // The count, with a trailing space, is appended after the emoji at 0.8 size. In the custom
        // branch it is the only text. The center alignment span covers the whole builder.
        holder.emojiText.text = builder

        // 項目クリック時
        holder.emojiLinearLayout.setOnClickListener {
            // The row click passes the reaction to the item's clickAction.
            item.clickAction.invoke(emojiReaction)
        }

        // 左チェックマーク
        holder.leftCheckMark.setImageDrawable(TPIcons.checkIconWithDefaultColor.toDrawable(context))

        // 左チェックマーク非表示の場合でも隙間をあけておく
        if (emojiReaction.me == true) {
            // The check mark shows only when me is exactly true; false or null hides it.
            holder.leftCheckMark.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the check mark's width, so rows stay aligned.
            holder.leftCheckMark.visibility = View.INVISIBLE
        }

        // サブメニュー
        holder.subMenuImageButton.setImageDrawable(
            IconWithColor(
                TPIcons.listIcon,
                Theme.currentTheme.mySelectDialogItemRightIconColor,
            ).toDrawable(context),
        )
        holder.subMenuImageButton.setOnClickListener {
            // The sub-menu click passes the same reaction to subMenuClickAction. After this,
            // vertical padding of 2px is applied to the row.
            item.subMenuClickAction.invoke(emojiReaction)
        }

        // 上下の隙間を追加
        row!!.setPadding(0, 2, 0, 2)
    }

    /**
     * This is the usual holder pattern: inflate and look up views once, then reuse the holder
     * stored in the tag. render runs for every position, so recycled rows get fresh data.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var row: View? = convertView
        val holder: ViewHolder
        if (row == null) {
            // The row is inflated with a null parent, so no parent layout params are applied.
            row = inflater.inflate(
                R.layout.list_row_emoji_reactions,
                null,
            )
            holder = ViewHolder()
            holder.leftCheckMark = row.findViewById(R.id.left_check_mark)
            holder.emojiImage = row.findViewById(R.id.emoji_image)
            holder.emojiText = row.findViewById(R.id.emoji_text)
            holder.emojiLinearLayout = row.findViewById(R.id.emoji_linear_layout)
            // The sub-menu button uses the platform id android.R.id.icon1.
            holder.subMenuImageButton = row.findViewById(android.R.id.icon1)
            holder.leftDummySpacer = row.findViewById(R.id.leftDummySpacer)
            holder.rightDummySpacer = row.findViewById(R.id.rightDummySpacer)
            row.tag = holder
        } else {
            holder = row.tag as ViewHolder
        }

        val item = items[position]
        render(position, holder, item, row)

        // row is never null here, because it was either passed in or inflated above.
        return row!!
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        /**
         * These lateinit fields are assigned only in getView's inflate branch. Reading one before
         * that throws.
         */
        lateinit var emojiImage: ImageView
        lateinit var emojiText: TextView
        lateinit var emojiLinearLayout: LinearLayout
        lateinit var subMenuImageButton: ImageButton
        lateinit var leftCheckMark: ImageView
        lateinit var leftDummySpacer: View
        lateinit var rightDummySpacer: View
    }
}
