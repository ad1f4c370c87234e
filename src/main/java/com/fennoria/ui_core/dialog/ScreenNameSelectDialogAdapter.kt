/*
 * Shows the user list of a screen-name choice dialog, one row per TPUserInfo, with the display
 * name, "@" plus the account, and an optional thumbnail and right-side icon. getView inflates a
 * row only when no recycled view is given and caches its child views in a ViewHolder stored in the
 * row's tag. render then restyles every child on each call, since a recycled row still holds the
 * previous item's state. The icon's click handler is set once per inflated row and finds its user
 * through the position that getView stores in the icon's tag.
 */
package com.fennoria.ui_core.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.FontUtil
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.emoji_api_fediverse.EmojiHelperFediverse
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.R
import com.fennoria.ui_core.util.CoreEmojiUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.LinkedList

/**
 * ユーザIDと名前を選択するダイアログのアダプタ
 */
class ScreenNameSelectDialogAdapter(
    private val mContext: Context,

    resource: Int,

    private val items: LinkedList<TPUserInfo>,
    private val imageGetter: EmojiImageGetter? = null,
    private val rightSubMenuIconOption: RightSubMenuIconOption? = null,
) : ArrayAdapter<TPUserInfo>(mContext, resource, items), KoinComponent {

    /**
     * Resolved lazily through Koin and used only when an imageGetter was passed, to turn emoji in
     * names into images.
     */
    private val emojiHelper: EmojiHelper by inject()
    private val emojiHelperFediverse: EmojiHelperFediverse by inject()

    /**
     * When given, every inflated row shows this icon, and a tap on it passes that row's current
     * user to onClicked.
     */
    data class RightSubMenuIconOption(
        val icon: IconWithColor,
        val onClicked: (user: TPUserInfo) -> Unit,
    )

    private val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    /**
     * A null view does nothing; a null url hides the image but keeps its space, so names stay
     * aligned with rows that have a thumbnail.
     */
    private fun prepareThumbnail(imageView: ImageView?, url: String?) {
        imageView ?: return

        // Read from config on each call, so a changed setting applies to rows bound afterwards.
        val sizeInDip = TPConfig2.thumbnailSizeDip.value
        if (url != null) {
            MyLog.dd("load [$url]")
            imageView.visibility = View.VISIBLE

            val imageLoader = Coil.imageLoader(imageView.context)
            val requestBuilder = ImageRequest.Builder(imageView.context)
            requestBuilder.data(url)
            requestBuilder.target(imageView)
            // A circle crop is added only when the setting is on; otherwise Coil shows the image
            // with no transformation.
            if (TPConfig2.useRoundedThumbnail.value) {
                requestBuilder.transformations(
                    listOf(
                        CircleCropTransformation()
                    )
                )
            }
            imageLoader.enqueue(requestBuilder.build())

            // サイズ調整
            val params = imageView.layoutParams as ViewGroup.LayoutParams
            // Width and height get the same pixel value, so the thumbnail slot is always square
            // whatever the image's own shape.
            val size = TkUtil.dipToPixel(mContext, sizeInDip)
            params.width = size
            params.height = size
            imageView.layoutParams = params
        } else {
            imageView.tag = null
            imageView.visibility = View.INVISIBLE
        }
    }

    /**
     * Filled once per inflated row in getView and kept in the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        lateinit var thumbImage: ImageView
        lateinit var nameText: TextView
        lateinit var screenNameText: TextView
        lateinit var rightSubMenuIcon: ImageView
    }

    /**
     * Sets every visible property of the row each time, because the row may have been recycled
     * from another item.
     */
    @SuppressLint("SetTextI18n")
    private fun render(holder: ViewHolder, item: TPUserInfo, convertView: View) {
        // 名前
        run {
            holder.nameText.apply {
                textSize = FontSize.getListTitleSize()
                setTextColor(Theme.currentTheme.titleTextColor.value)
                setLines(1)
                gravity = Gravity.FILL
                // If dipToPixel returns 30, padding is 10: the name gets 10 px above and 5 below,
                // and the screen name below gets 5 above and 10 below, so the two lines sit close
                // together.
                val padding = TkUtil.dipToPixel(mContext, FontSize.getListTitleSize().toInt()) / 3
                setPadding(padding, padding, padding, padding / 2)
                run {
                    val text = SpannableStringBuilder().apply {
                        append(item.name)
                    }
                    // Without an imageGetter the name is shown as plain text, and item.emojis is
                    // not used.
                    if (imageGetter != null) {
                        CoreEmojiUtil.replaceTPEmojiToImageSpan(
                            text,
                            emojiHelper,
                            emojiHelperFediverse,
                            imageGetter,
                            item.emojis,
                            EmojiSizeType.Name
                        )
                    }
                    this.text = text
                }
            }.also {
                FontUtil.setAppTypeface(it)
            }
        }

        // A user with an empty userId gets only the name; the return also skips the thumbnail load
        // and the row padding below.
        if (item.userId == "") {
            holder.screenNameText.visibility = View.INVISIBLE
            holder.thumbImage.visibility = View.INVISIBLE
            return
        }

        // スクリーン名
        holder.screenNameText.apply {
            // Set back to visible because a recycled row may have been hidden by the empty-userId
            // branch.
            visibility = View.VISIBLE
            textSize = FontSize.getListTitleSize()
            setTextColor(Theme.currentTheme.dateTextColor.value)
            setLines(1)
            gravity = Gravity.FILL
            val padding = TkUtil.dipToPixel(mContext, FontSize.getListTitleSize().toInt()) / 3
            setPadding(padding, padding / 2, padding, padding)
            text = "@" + item.fullAcct
        }.also {
            FontUtil.setAppTypeface(it)
        }


        // 縮小版表示
        prepareThumbnail(holder.thumbImage, item.profileUrl)

        // 上下に2ピクセルずつ補正
        convertView.setPadding(0, 2, 0, 2)
    }

    /**
     * Uses items[position] directly, not getItem, so the list passed to the constructor is what
     * rows show.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var myConvertView = convertView

        val holder: ViewHolder
        val item = items[position]

        if (myConvertView == null) {
            // ビューホルダの準備
            myConvertView = inflater.inflate(R.layout.list_row_screen_name_select, null)
            // Icon setup happens only here, at inflation, so a recycled row keeps the listener and
            // drawable it got when it was made.
            holder = ViewHolder().apply {
                thumbImage = myConvertView.findViewById<View>(R.id.thumb_image) as ImageView
                nameText = myConvertView.findViewById<View>(R.id.name_text) as TextView
                screenNameText = myConvertView.findViewById<View>(R.id.screen_name_text) as TextView
                rightSubMenuIcon = myConvertView.findViewById<View>(R.id.rightSubMenuIcon) as ImageView
                // let returns the listener call's Unit, so the elvis lambda runs only when no
                // option was given and hides the icon.
                rightSubMenuIconOption?.let { option ->
                    rightSubMenuIcon.visibility = View.VISIBLE
                    rightSubMenuIcon.setImageDrawable(option.icon.toDrawable(mContext))
                    rightSubMenuIcon.setOnClickListener {
                        // Reads the position from the tag at click time rather than capturing it,
                        // since the row may have been reused for another position.
                        val tposition = rightSubMenuIcon.tag as Int
                        val targetItem = items[tposition]
                        option.onClicked(targetItem)
                    }
                } ?: {
                    rightSubMenuIcon.visibility = View.GONE
                }()
            }
            myConvertView.tag = holder
        } else {
            holder = myConvertView.tag as ViewHolder
        }
        // Refreshed on every call so the click listener always sees the position this row now
        // shows.
        holder.rightSubMenuIcon.setTag(position)
        render(holder, item, myConvertView)
        return myConvertView
    }
}
