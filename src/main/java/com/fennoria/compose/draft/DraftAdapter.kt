/*
 * Renders each draft as a list row with a selection mark, the body flattened to one line with any
 * attachment URL, a second line with saved time, attachment counts and an auto-save tag, and the
 * account's avatar. Rows may come back through convertView, so getView sets each view's state on
 * every call. Avatar loads run asynchronously through Coil and are matched to their row by the
 * ImageView tag. The avatar URL comes from userWrapMap, keyed by the draft's account id as text.
 */
package com.fennoria.compose.draft

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.LongSparseArray

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.fennoria.compose.R
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.core_tw.getUrlByQualitySetting
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPDateTimeUtil

import java.util.Date
import java.util.HashSet

import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater

import torvanix.api.entity.Account

import twitter4j.User

class DraftAdapter(
    mActivity: Activity,
    private val mItems: ArrayList<DraftWithOriginalIndex>,
    private val mInflater: LayoutInflater,
    private val userWrapMap: HashMap<String, UserWrap>,
    private val selectedItemIndexSet: HashSet<Int>?,
) : ArrayAdapter<DraftWithOriginalIndex>(mActivity, R.layout.layout_draft_list_item, mItems) {

    private val mActivity: Activity

    init {
        this.mActivity = mActivity
    }

    /**
     * Loads the avatar at 36 size units converted to pixels, circle-cropped when the
     * rounded-thumbnail setting is on. The URL is stored in the tag before the request is queued.
     * If the row is rebound before the load finishes, the tag no longer matches and the result is
     * dropped.
     */
    private fun prepareIcon(v: ImageView, imageUrl: String) {
        val iconSize = IconSize(36)
        val iconSizePixel = iconSize.toPixel(mActivity)

        v.tag = imageUrl

        val request = ImageRequest.Builder(mActivity)
            .data(imageUrl)
            .size(iconSizePixel)
            .target(
                onStart = { _ ->
                },
                onSuccess = { result ->
                    // 違うアイコンになっていないかタグを確認
                    if (v.tag == imageUrl) {
                        MyLog.dd("loaded: " + result.intrinsicWidth + "x" + result.intrinsicHeight)
                        v.setImageDrawable(result)
                    }
                },
                onError = { _ ->
                }
            )
            .apply {
                if (TPConfig.useRoundedThumbnail.value) {
                    transformations(CircleCropTransformation())
                }
            }
            .build()
        Coil.imageLoader(request.context).enqueue(request)
    }

    private fun setDefaultIcon(v: ImageView) {
        v.setImageDrawable(TPIcons.user.toDrawable(mActivity))
        v.visibility = View.VISIBLE
    }


    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = convertView ?: mInflater.inflate(R.layout.layout_draft_list_item, null)
        val item = mItems[position]
        val draft = item.draft

        // 選択マークの状態設定
        run {
            val selectImageView = view.findViewById<ImageView>(R.id.tweet_select_mark)

            // A null set means selection is off and the mark takes no space. Otherwise selected
            // positions show the check icon and the rest are INVISIBLE, which keeps their space so
            // text lines up across rows.
            if (selectedItemIndexSet == null) {
                selectImageView.visibility = View.GONE
            } else if (selectedItemIndexSet.contains(position)) {
                selectImageView.visibility = View.VISIBLE
                val color = IconWithColor(TPIcons.checkIcon)
                selectImageView.setImageDrawable(color.toDrawable(context))
            } else {
                selectImageView.visibility = View.INVISIBLE
            }
        }

        //
        // テキスト表示
        //
        // Spannable で表示する
        val builder = SpannableStringBuilder()
        // Line breaks are replaced with nothing so the body reads as one line; a non-null
        // attachment URL follows after a space.
        builder.append(StringUtil.replaceAllIncludeLn(draft.body, "[\r\n]", ""))
        val attachmentUrl = draft.attachmentUrl
        if (attachmentUrl != null) {
            builder.append(" ").append(attachmentUrl)
        }

        val textView1 = view.findViewById<TextView>(R.id.text1)
        textView1.text = builder
        textView1.fixTextViewFallbackLineSpacingOnAndroid9OrLater()

        // auto save 状態なら文字色を変える
        val textColor = if (draft.autoSave) TPColor.COLOR_GREEN.value else Theme.currentTheme.bodyTextColor.value
        textView1.setTextColor(textColor)

        // 保存日時
        val date = Date(draft.savedAt)
        // The same builder is cleared and reused for the second line. savedAt is taken as epoch
        // milliseconds, so a draft without it is formatted from time 0.
        builder.clear()
        builder.append(TPDateTimeUtil.formatDateTextOrElapsedTime(mActivity, date).toString())

        // 添付情報
        // photo[N], movie[N]
        var numOfPhotos = 0
        var numOfMovies = 0
        // Numbered keys 1 to 4 are counted by presence. A value containing "mp4" counts as a
        // movie, and anything else, including a null value, counts as a photo. The unnumbered key,
        // when present, adds one more photo.
        for (i in 1..4) {
            val afKey = "attached_filename$i"
            if (draft.has(afKey)) {
                val afValue = draft.getString(afKey)
                if (afValue != null && afValue.contains("mp4")) {
                    numOfMovies++
                } else {
                    numOfPhotos++
                }
            }
        }
        val afKeyOld = "attached_filename"
        if (draft.has(afKeyOld)) {
            numOfPhotos++
        }
        // For example, two photos and one movie append " [photo2][movie]", one photo alone appends
        // " [photo]", and no attachments append nothing.
        if (numOfPhotos + numOfMovies >= 1) {
            builder
                .append(" ")
                .append(
                    if (numOfPhotos == 0) ""
                    else
                        if (numOfPhotos == 1) "[photo]" else "[photo$numOfPhotos]"
                )
                .append(
                    if (numOfMovies == 0) ""
                    else
                        if (numOfMovies == 1) "[movie]" else "[movie$numOfMovies]"
                )
        }

        // auto save
        if (draft.autoSave) {
            builder.append(" [auto save]")
        }

        val textView2 = view.findViewById<TextView>(R.id.text2)
        textView2.text = builder
        textView2.setTextColor(Theme.currentTheme.dateTextColor.value)

        // アイコン
        val accountIconView = view.findViewById<ImageView>(R.id.accountIcon)

        val userId = draft.accountId

        // A draft with no account id looks up "-1". When no avatar URL is found, the row falls
        // through to the default icon.
        val imageUrl = userWrapMap[userId.toString()]?.avatarUrl
        if (imageUrl != null) {
            MyLog.dd("[$position] image: $imageUrl")
            prepareIcon(accountIconView, imageUrl)
            accountIconView.visibility = View.VISIBLE
            return view
        }

        MyLog.dd("[$position] no image [$userId]")
        // Clearing the tag makes any load still pending for this recycled view fail its tag check,
        // so it cannot replace the default icon.
        accountIconView.tag = null
        setDefaultIcon(accountIconView)
        return view
    }

}
