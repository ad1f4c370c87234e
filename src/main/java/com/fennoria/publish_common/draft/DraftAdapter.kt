/*
 * Renders each draft row in a list. The first text line holds an edit marker, a channel badge, the
 * spoiler in bold and the body flattened to one line. The second line holds the saved time, photo
 * and movie counts and type tags, and the row also shows a pin image and the account icon.
 * selectedItemIndexSet being null means normal mode, in which the pin image calls the presenter. A
 * non-null set means selection mode: rows show check marks and no pin listener is set. Icons load
 * asynchronously through Coil, and the view tag records which URL a row is waiting for.
 */
package com.fennoria.publish_common.draft

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.RoundedCornersTransformation
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.DraftType
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.publish_common.R
import com.fennoria.shared_core.util.appendWith
import com.fennoria.ui_core.util.SharedResourceUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater
import java.util.ArrayList
import java.util.Date
import java.util.HashSet

class DraftAdapter(
        private val mActivity: Activity,
        private val mItems: ArrayList<DraftWithOriginalIndex>,
        private val mInflater: LayoutInflater,
        private val loadedAccounts: AccountLoader.AccountUserMap,
        private val presenter: DraftPresenter,
        private val selectedItemIndexSet: HashSet<Int>?
) :
        ArrayAdapter<DraftWithOriginalIndex>(mActivity, R.layout.layout_draft_list_item, mItems) {
    /**
     * Sizes the request to a 36-unit icon converted to pixels, and stores the URL in the tag
     * before enqueueing so that onSuccess can detect reuse.
     */
    private fun prepareIcon(iconImageView: ImageView, iconUrl: String) {
        val popupIconSize = IconSize(36)
        val iconSizePx = popupIconSize.toPixel(mActivity)

        iconImageView.tag = iconUrl

        val builder = ImageRequest.Builder(mActivity)
            .data(iconUrl)
            .size(iconSizePx)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onError(error: Drawable?) {
                }

                override fun onSuccess(result: Drawable) {
                    // A recycled row now has another item's URL, or null after the default icon
                    // was set, so a late result must not overwrite it.
                    if (iconImageView.tag != iconUrl) {
                        // すでに再利用されてしまったViewなので処理しない
                        return
                    }
                    MyLog.dd("loaded: " + result.intrinsicWidth + "x" + result.intrinsicHeight)
                    iconImageView.setImageDrawable(result)
                }
            })
        // Rounded corners are applied only when the config flag is on.
        if (TPConfig2.useRoundedThumbnail.value) {
            builder.transformations(
                RoundedCornersTransformation()
            )
        }
        val request = builder
            .build()
        Coil.imageLoader(mActivity).enqueue(request)
    }

    private fun setDefaultIcon(iconImageView: ImageView) {
        iconImageView.setImageDrawable(TPIcons.user.toDrawable(mActivity))
        iconImageView.visibility = View.VISIBLE
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemIndex = position

        // 再利用可能なViewがあれば再利用する
        val view = convertView ?: mInflater.inflate(R.layout.layout_draft_list_item, null)
        val wrapped = mItems[itemIndex]
        val item = wrapped.draft

        // checkbox
        val selectMarkImageView = view.findViewById<View>(R.id.tweet_select_mark) as ImageView
        // The mark has three states: GONE outside selection mode, a visible check when the
        // position is selected, and INVISIBLE otherwise, which still reserves its space in the
        // row.
        if (selectedItemIndexSet == null) {
            selectMarkImageView.visibility = View.GONE
        } else {
            if (selectedItemIndexSet.contains(position)) {
                // 選択中
                selectMarkImageView.visibility = View.VISIBLE
                selectMarkImageView.setImageDrawable((IconWithColor(
                    TPIcons.checkIcon
                )).toDrawable(context))
            } else {
                selectMarkImageView.visibility = View.INVISIBLE
            }
        }

        val builder = SpannableStringBuilder()
        // The stored default of -1 means no edit id, and any other value marks the draft as an
        // edit.
        if (item.getLong("editStatusId", -1) != -1L) {
            builder.append("[edit] ")
        }
        val channelName = item.getString("CHANNEL_NAME")

        if (!channelName.isNullOrEmpty()) {
            // The channel name is shown at 0.65 size on a green rounded background and ends with a
            // newline, so the text follows on its own line.
            builder.appendWith(item.getString("CHANNEL_NAME") + "\n")
                    .relativeSize(0.65f)
                    .roundedBackground(mActivity.resources,
                            TPColor.COLOR_GREEN.value,
                            TPColor.COLOR_WHITE_FF.value,
                            0.9f, 0.1f)
        }
        // spoiler text があれば太字で表示
        val spoilerText = item.spoilerText
        if (!spoilerText.isNullOrEmpty()) {
            builder
                    .appendWith(spoilerText)
                    .bold()
            builder.append("\n")
        }

        // Removes every CR and LF so the body reads as a single line.
        builder.append(StringUtil.replaceAllIncludeLn(item.body, "[\r\n]", ""))

        val attachmentUrl = item.attachmentUrl
        if (attachmentUrl != null) {
            builder.append(" ").append(attachmentUrl)
        }

        val holder = view.findViewById<TextView>(R.id.text1)
        holder.text = builder
        holder.fixTextViewFallbackLineSpacingOnAndroid9OrLater()

        val type = item.type
        when (type) {
            DraftType.Pinned, DraftType.Draft -> {
                holder.setTextColor(Theme.currentTheme.bodyTextColor.value)
            }
            DraftType.AutoSave -> {
                holder.setTextColor(TPColor.COLOR_GREEN.value)
            }
        }

        // savedAt is taken as epoch milliseconds by Date(long).
        val date = Date(item.savedAt)

        // The same builder is reused to compose the second line.
        builder.clear()
        builder.append(TPDateTimeUtil.formatDateTextOrElapsedTime(mActivity, date).toString())

        // 添付ファイル数を追記
        // 動画(mp4)と画像は別々に数える
        var photoCount = 0
        var movieCount = 0
        // Checks the numbered keys 1 through 4. A filename containing mp4 counts as a movie and
        // anything else as a photo. For example, key 1 holding a jpg, key 2 holding an mp4 and the
        // unnumbered key present give photo 2 and movie 1, shown as " [photo2][movie]".
        for (i in 1 until 5) {
            if (item.has("attached_filename$i")) {
                val filename = item.getString("attached_filename$i")
                if (filename?.contains("mp4") == true) {
                    movieCount += 1
                } else {
                    photoCount += 1
                }
            }
        }
        // 番号なしのキーも画像としてチェック
        if (item.has("attached_filename")) photoCount += 1

        // When there are no attachments, neither the leading space nor any tag is added.
        if (photoCount + movieCount >= 1) {
            builder.append(" ")
            builder.append(
                    when {
                        photoCount == 0 -> ""
                        photoCount == 1 -> "[photo]"
                        else -> "[photo$photoCount]"
                    }
            )
            builder.append(
                    when {
                        movieCount == 0 -> ""
                        movieCount == 1 -> "[movie]"
                        else -> "[movie$movieCount]"
                    }
            )
        }
        when (item.type) {
            DraftType.Pinned -> builder.append(" [pinned]")
            DraftType.AutoSave -> builder.append(" [auto save]")
            DraftType.Draft -> { }
        }

        val dateHolder = view.findViewById<View>(R.id.text2) as TextView
        dateHolder.text = builder
        dateHolder.setTextColor(Theme.currentTheme.dateTextColor.value)

        val pinImageView = view.findViewById<ImageView>(R.id.pin_image_view)
        val pinned = (item.type == DraftType.Pinned)
        // The drawable reflects whether the draft is pinned, and the click only asks the presenter
        // to act on the wrapped item.
        pinImageView.setImageDrawable(SharedResourceUtil.getPinnedDrawableDrawable(mActivity, pinned))
        // select items mode?
        if (selectedItemIndexSet != null) {
            // in select items mode, the pin button is not clickable
        } else {
            pinImageView.setOnClickListener { presenter.onPinButtonClicked?.invoke(wrapped) }
        }

        // Icon
        val userIconImageView = view.findViewById<ImageView>(R.id.accountIcon)

        val accountId = item.accountId

        val uiAccountInstanceName = item.accountInstanceName
        // The presenter picks the icon URL from the account id and instance name using the loaded
        // accounts, and null means no icon is known.
        val imageUrl = presenter.resolveImageUrl(accountId, uiAccountInstanceName, loadedAccounts)
        if (imageUrl != null) {
            MyLog.dd("[$position] image: $imageUrl")
            prepareIcon(userIconImageView, imageUrl)
            userIconImageView.visibility = View.VISIBLE
        } else {
            MyLog.dd("[$position] no image [$accountId]")
            // Clearing the tag makes any pending load for this reused view drop its result, so the
            // default icon stays.
            userIconImageView.tag = null
            setDefaultIcon(userIconImageView)
        }
        return view
    }
}
