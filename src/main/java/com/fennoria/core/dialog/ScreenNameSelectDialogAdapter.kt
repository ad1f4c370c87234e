/*
 * Renders a list of TPUserInfo rows, each with a name, an "@" account line, a thumbnail and an
 * optional right-side icon button. getView inflates a row or reuses one, keeping its views in a
 * ViewHolder stored in the row's tag. On every bind it writes the position into the icon's tag and
 * then calls render. render styles the text from the current theme and font size, swaps emoji
 * codes in the name for images when an image getter was given, and either hides the account line
 * and thumbnail for a row with an empty userId or starts a Coil load for the thumbnail.
 */
package com.fennoria.core.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import coil.request.ImageRequest
import coil.imageLoader
import coil.transform.CircleCropTransformation
import com.fennoria.core.R
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.FontUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.LinkedList

class ScreenNameSelectDialogAdapter(
    private val mContext: Context,
    resource: Int,
    private val items: LinkedList<TPUserInfo>,
    private val mImageGetter: EmojiImageGetter? = null,
    private val rightSubMenuIconOption: RightSubMenuIconOption? = null,
) :
    ArrayAdapter<TPUserInfo>(mContext, resource, items),
    KoinComponent {

    /**
     * Injected through Koin and used only for emoji replacement in names.
     */
    private val emojiHelper: EmojiHelper by inject()

    /**
     * Has no initializer; the init block at the end of the class assigns it.
     */
    private val inflater: LayoutInflater
    private fun prepareThumbnail(imageView: ImageView?, url: String?) {
        imageView ?: return

        // The configured size is applied below as both width and height, so the thumbnail is
        // square.
        val thumbnailSizeInDp = TPConfig.thumbnailSizeDip.value

        if (url != null) {
            MyLog.dd("load [$url]")
            imageView.visibility = View.VISIBLE
            val loader = imageView.context.imageLoader
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)

            // The circle crop is added only when rounded thumbnails are enabled; otherwise Coil
            // shows the image uncropped.
            if (TPConfig.useRoundedThumbnail.value) {
                request.transformations(CircleCropTransformation())
            }

            loader.enqueue(request.build())
            // The size is set after enqueueing, and layoutParams is assigned again so the view
            // picks up the new width and height.
            imageView.layoutParams!!.run {
                width = TkUtil.dipToPixel(mContext, thumbnailSizeInDp)
                height = width
                imageView.layoutParams = this
            }
        } else {
            imageView.tag = null
            // INVISIBLE keeps the thumbnail's space, so rows with and without an image stay
            // aligned.
            imageView.visibility = View.INVISIBLE
        }
    }

    data class RightSubMenuIconOption(
        val icon: IconWithColor,
        val onClicked: (TPUserInfo) -> Unit,
        )

    @SuppressLint("SetTextI18n")
    private fun render(holder: ViewHolder, row: TPUserInfo, convertView: View) {
        // name
        run {
            val nameText = holder.nameText
            nameText.textSize = FontSize.listTitleSize
            nameText.setTextColor(Theme.currentTheme.titleTextColor.value)
            nameText.setLines(1)
            nameText.gravity = Gravity.FILL
            // Padding is a third of the title size in pixels: if dipToPixel returns 30, the name
            // gets 10 on the left, top and right and 5 at the bottom.
            val offset3 = TkUtil.dipToPixel(mContext, FontSize.listTitleSize.toInt()) / 3
            nameText.setPadding(offset3, offset3, offset3, offset3 / 2)

            // NAME
            val name = row.name
            val ssb = SpannableStringBuilder()
            ssb.append(name)

            // Without an image getter, emoji codes in the name stay as plain text.
            if (mImageGetter != null) {
                CoreEmojiUtil.replaceTPEmojiToImageSpan(
                    ssb,
                    emojiHelper,
                    mImageGetter,
                    row.emojis,
                    EmojiSizeType.Name
                )
            }
            nameText.text = ssb
            FontUtil.setAppTypeface(nameText)
        }

        // Screen Name
        if (row.userId == "") {
            // hide
            holder.screenNameText.visibility = View.INVISIBLE
            holder.thumbImage.visibility = View.INVISIBLE
            // The early return also skips the thumbnail load and the row padding set below.
            return
        } else {
            val text2 = holder.screenNameText
            text2.visibility = View.VISIBLE
            text2.textSize = FontSize.listTitleSize
            text2.setTextColor(Theme.currentTheme.dateTextColor.value)
            text2.setLines(1)
            text2.gravity = Gravity.FILL
            val offset3 = TkUtil.dipToPixel(mContext, FontSize.listTitleSize.toInt()) / 3
            // Half padding on top mirrors the name's half bottom padding, which pulls the two
            // lines closer together.
            text2.setPadding(offset3, offset3 / 2, offset3, offset3)
            text2.text = "@" + row.fullAcct
            FontUtil.setAppTypeface(text2)
        }

        // thumbnail icon
        prepareThumbnail(holder.thumbImage, row.profileUrl)

        /**
         * setPadding takes raw pixels, so this is 2 px and does not scale with density.
         */
        convertView.setPadding(0, 2, 0, 2)
    }

    /**
     * Its fields are set once, when the row is inflated, and are reused each time the row is
     * recycled.
     */
    class ViewHolder {
        lateinit var thumbImage: ImageView
        lateinit var nameText: TextView
        lateinit var screenNameText: TextView
        lateinit var rightSubMenuIcon: ImageView
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getView(position: Int, reuseConvertView: View?, parent: ViewGroup): View {
        val (viewHolder, convertView) =
            if (reuseConvertView == null) {
                // With a null parent, the layout_ attributes on the row's root are not applied.
                val convertView = inflater.inflate(R.layout.list_row_screen_name_select, null)

                ViewHolder().also { viewHolder ->
                    convertView.tag = viewHolder

                    // ViewHolder を初期化する
                    viewHolder.thumbImage = convertView.findViewById(R.id.thumb_image)!!
                    viewHolder.nameText = convertView.findViewById(R.id.name_text)!!
                    viewHolder.screenNameText = convertView.findViewById(R.id.screen_name_text)!!
                    viewHolder.rightSubMenuIcon = convertView.findViewById(R.id.rightSubMenuIcon)!!
                    // The option is fixed for the adapter's lifetime, so setting up the icon only
                    // at inflation also covers recycled rows.
                    if (rightSubMenuIconOption != null) {
                        // show
                        viewHolder.rightSubMenuIcon.visibility = View.VISIBLE
                        viewHolder.rightSubMenuIcon.setImageDrawable(
                            rightSubMenuIconOption.icon.toDrawable(mContext)
                        )
                        viewHolder.rightSubMenuIcon.setOnClickListener {
                            // The position is read at click time from the tag, which getView
                            // rewrites on each bind, so a recycled row reports the item it shows
                            // now.
                            val viewTagPosition = viewHolder.rightSubMenuIcon.tag as Int
                            rightSubMenuIconOption.onClicked(items[viewTagPosition])
                        }
                    } else {
                        // hide
                        viewHolder.rightSubMenuIcon.visibility = View.GONE
                    }
                } to convertView
            } else {
                (reuseConvertView.tag as ViewHolder) to reuseConvertView
            }

        // This runs for new and reused rows alike, keeping the click handler in step with the
        // row's current position.
        viewHolder.rightSubMenuIcon.tag = position

        // items is the same list handed to ArrayAdapter, so positions match the adapter's count.
        render(viewHolder, items[position], convertView)

        return convertView
    }

    init {
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
