/*
 * Renders per-row details for timeline list items covering Twitter, Mastodon and Misskey data: the
 * row background, dividers, the "more" button for long body text, avatar images and small inline
 * icons. Row backgrounds follow the cached entry behind each ListData: retweets and boosts,
 * entries addressed to the user, or anything else, and the drawables are cached in the caller's
 * BackgroundHolder. The "more" button works in two phases. At bind time
 * prepareShowMoreButtonOfBodyText uses an answer cached in the fragment, or it queues the row in
 * lineHeightCheckingTargets; after drawing, onBodyTextDrawn measures truncation and stores the
 * answer for the next bind. Avatar loads go through Coil with the URL kept in the view tag, so a
 * recycled view ignores stale results, and each platform variant deletes a cached profile file
 * when the load fails.
 */
package com.fennoria.timeline_renderer_impl

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target
import coil.transform.CircleCropTransformation
import com.google.android.material.button.MaterialButton
import com.fennoria.domain.TPIcons
import com.fennoria.shared_core.TPIcons2
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_core.util.TextViewUtil
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.CoreProfileUtil2
import com.fennoria.core.util.FontUtil
import com.fennoria.core_fediverse.MkyNotificationType
import com.fennoria.core_fediverse.notificationType
import com.fennoria.core_fediverse.visibilityType
import com.fennoria.core_fediverse.presenter.DecorationRenderer
import com.fennoria.core_fediverse.util.MkyVisibilityUtil
import com.fennoria.core_fediverse.util.isCalckeyInstance
import com.fennoria.core_tw.getUrlByQualitySetting
import com.fennoria.core_tw.repository.TwGraphQLUserByScreenNameRepository
import com.fennoria.db_api.listdata.DummySpacerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_tw.TwitterDBCache
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_api.PagerFragment
import com.fennoria.pf_api.ShowMoreBodyTextSupportFragmentInterface
import com.fennoria.timeline_renderer_api.BackgroundHolder
import com.fennoria.ui_core.appendWith
import com.fennoria.core.ui.adapter.BackgroundDrawableHelper as BackgroundDrawableHelper2
import com.fennoria.ui_core.ui.adapter.BackgroundDrawableHelper
import com.fennoria.ui_core.ui.adapter.CoreRendererDelegate
import com.fennoria.ui_core.util.SharedResourceUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Instance
import torvanix.api.entity.Notification as MstNotification
import torvanix.api.entity.Status as MstStatus
import misskey4j.entity.Note
import misskey4j.entity.User as MisskeyUser
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.regex.Pattern
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import twitter4j.User

/**
 * The theme supplies every color used here (backgrounds, divider, more button, read text). The
 * context is used for dip and sp conversions, resources and Coil requests.
 */
class RendererDelegate(
    private val context: Context,
    internal val logger: MyLogger,
    private val theme: Theme
) {
    /**
     * Collects rows whose truncation was unknown at bind time. Each entry holds its views through
     * weak references, so a discarded or recycled view can still be collected. Entries are only
     * appended here; nothing in this class removes them.
     */
    val lineHeightCheckingTargets = mutableListOf<LineHeightCheckTarget>()

    enum class BackgroundType {
        RETWEET,
        FOR_ME,
        OTHER,
    }

    /**
     * When ignoreSimpleRT is true, any cached non-retweet status, note or boost counts as FOR_ME,
     * regardless of visibility. A cache miss, or a type not listed, falls through to OTHER at the
     * end.
     */
    private fun guessBackgroundType(data: ListData, ignoreSimpleRT: Boolean): BackgroundType {
        when (data.type) {
            ListData.Type.TW_STATUS -> {
                // Twitter statuses are looked up by idAsLong, while every other type uses the id.
                // If a status is cached but is neither a retweet nor forced by ignoreSimpleRT, the
                // let block ends without returning, so the result is OTHER.
                TwitterDBCache.sStatusCache.get(data.idAsLong)?.let { status ->
                    if (status.isRetweet) return BackgroundType.RETWEET
                    if (ignoreSimpleRT) return BackgroundType.FOR_ME
                }
            }
            ListData.Type.MST_STATUS -> {
                FediverseDBCache2.sMstStatusCache.get(data.id)?.let { status ->
                    if (status.isBoost) return BackgroundType.RETWEET
                    if (ignoreSimpleRT) return BackgroundType.FOR_ME

                    // Example: a non-boost Direct status with ignoreSimpleRT false gives FOR_ME,
                    // and a Public one gives OTHER.
                    when (status.visibilityEx) {
                        MstStatus.Visibility.Personal,
                        MstStatus.Visibility.Direct -> return BackgroundType.FOR_ME
                        else -> return BackgroundType.OTHER
                    }
                }
            }
            // Conversations are FOR_ME without any cache lookup, so they get the mention
            // background even when the entry is not cached.
            ListData.Type.MST_CONVERSATION -> return BackgroundType.FOR_ME
            ListData.Type.MST_NOTIFICATION -> {
                FediverseDBCache2.sMstNotificationCache.get(data.id)?.let { notification ->
                    when (notification.type) {
                        MstNotification.Type.Mention -> return BackgroundType.FOR_ME
                        else -> return BackgroundType.OTHER
                    }
                }
            }
            ListData.Type.MKY_NOTIFICATION -> {
                FediverseDBCache2.sMkyNotificationCache.get(data.id)?.let { notification ->
                    when (notification.notificationType) {
                        MkyNotificationType.Mention,
                        MkyNotificationType.Reply -> return BackgroundType.FOR_ME
                        else -> return BackgroundType.OTHER
                    }
                }
            }
            ListData.Type.MKY_NOTE -> {
                FediverseDBCache2.sMkyNoteCache.get(data.id)?.let { note ->
                    return guessBackgroundTypeOfNote(note, ignoreSimpleRT)
                }
            }
            ListData.Type.MKY_FAVORITE -> {
                // Favorites and user reactions are judged by the note they wrap. If the wrapper or
                // its note is missing, the result is OTHER.
                FediverseDBCache2.sMkyFavoriteCache.get(data.id)?.note?.let { note ->
                    return guessBackgroundTypeOfNote(note, ignoreSimpleRT)
                }
            }
            ListData.Type.MKY_USER_REACTION -> {
                FediverseDBCache2.sMkyUserReactionCache.get(data.id)?.let {
                    it.note?.let { note ->
                        return guessBackgroundTypeOfNote(note, ignoreSimpleRT)
                    }
                }
            }
            else -> {
            }
        }
        return BackgroundType.OTHER
    }

    /**
     * Checks run in the same order as for statuses: a renote wins over ignoreSimpleRT, and only
     * Specified visibility is treated as addressed to the user.
     */
    private fun guessBackgroundTypeOfNote(
        note: Note,
        ignoreSimpleRT: Boolean
    ): BackgroundType {
        if (note.isRenote()) return BackgroundType.RETWEET
        if (ignoreSimpleRT) return BackgroundType.FOR_ME
        when (note.visibilityType) {
            MkyVisibilityType.Specified -> return BackgroundType.FOR_ME
            else -> return BackgroundType.OTHER
        }
    }

    /**
     * Used both when text is known to fit and when it has been expanded. The body is left
     * unbounded, not at the configured line limit.
     */
    private fun hideMoreButton(btn: Button, bodyText: TextView) {
        // 最大行数を解除(最後まで表示)
        bodyText.maxLines = Int.MAX_VALUE
        // more ボタンは不要
        btn.visibility = View.GONE
        // The listener is cleared so that a recycled row cannot keep the expand action from a
        // previous bind.
        btn.setOnClickListener(null)
    }

    /**
     * Sizing and coloring are redone on every show because the button may be a recycled view. The
     * click handler expands the text in place and passes rowId to the fragment, the same key that
     * prepareShowMoreButtonOfBodyText checks later through isShowMoreBodyText.
     */
    private fun showMoreButton(
        rowId: String,
        bodyText: TextView,
        btnMore: Button,
        fragment: PagerFragment?
    ) {
        // more ボタンを表示
        btnMore.visibility = View.VISIBLE

        // 文字サイズに応じてボタン背景サイズを調整
        fixMoreButtonSize(btnMore)

        // more ボタンの背景およびテキスト色を設定
        setShowMoreButtonBackgroundAndTextColor(btnMore, theme.moreButtonBgColor.value)

        btnMore.setOnClickListener {
            // 最大行数を解除(最後まで表示)
            bodyText.maxLines = Int.MAX_VALUE
            // more ボタンは不要
            btnMore.visibility = View.GONE
            // 状態を保持
            (fragment as? ShowMoreBodyTextSupportFragmentInterface)?.onShowMoreBodyText(rowId)
        }
    }

    /**
     * The position records where the row was in the list when it was queued. The views are weak,
     * so either one may be null by the time the entry is read.
     */
    data class LineHeightCheckTarget(
        val bodyText: WeakReference<TextView>,
        val showMoreButton: WeakReference<Button>,
        val position: Int
    )

    /**
     * 本文の more ボタンを準備する
     *
     * 省略の有無が未確定の場合は、描画後の行高さチェック対象に追加する
     *
     * @param numberOfLinesLimit    表示を許容する行数
     * @param bodyText  本文用 TextView
     * @param showMoreButton   「もっとみる」ボタン
     * @param fragment  fragment (状態保持用のcallbackとして利用)
     * @param rowId  行ID (状態保持用IDとして利用)
     * @param isContentShown   本文表示済み(true-> more ボタンは不要)か否か
     * @param position         ListView 上の位置
     */
    fun prepareShowMoreButtonOfBodyText(
        numberOfLinesLimit: Int,
        bodyText: TextView,
        showMoreButton: Button,
        fragment: PagerFragment?,
        rowId: String,
        isContentShown: Boolean,
        position: Int
    ) {
        // すでに本文表示済みの場合は more ボタンは不要
        if (isContentShown) {
            // Each early return goes through hideMoreButton, which also resets maxLines to
            // unbounded. A recycled TextView that was limited before is therefore fully opened
            // again.
            hideMoreButton(showMoreButton, bodyText)
            return
        }

        /**
         * A fragment that does not implement the interface gets no persisted state. Every bind
         * then ends in the deferred null branch below.
         */
        val fragmentAsShowMore = fragment as? ShowMoreBodyTextSupportFragmentInterface

        // more ボタンが押されている場合は more ボタンは不要
        if (fragmentAsShowMore?.isShowMoreBodyText(rowId) == true) {
            hideMoreButton(showMoreButton, bodyText)
            return
        }

        // 行数指定なしの場合は more ボタンは不要
        if (numberOfLinesLimit == 99999) {
            // The value 99999 is handled exactly like the expanded case, so no ellipsizing is
            // applied.
            hideMoreButton(showMoreButton, bodyText)
            return
        }

        // 指定行数となるよう maxLines 設定
        bodyText.maxLines = numberOfLinesLimit
        /**
         * maxLines and ellipsize must be set before the deferred check, because
         * TextViewUtil.isTextTruncated in onBodyTextDrawn measures the text against this limit.
         */
        bodyText.ellipsize = TextUtils.TruncateAt.END
        var isTruncated: Boolean? = null
        if (fragmentAsShowMore?.rowIdToTruncatedMap != null) {
            // A missing map, or a rowId that has never been measured, leaves isTruncated null and
            // takes the deferred path.
            isTruncated = fragmentAsShowMore.rowIdToTruncatedMap!![rowId]
        }
        /**
         * Example: with a limit of 5 and a cached true, the body stays at 5 lines with an ellipsis
         * and the button is shown. With a cached false, the body becomes unbounded.
         */
        when (isTruncated) {
            true -> {
                // ellipsized された
                showMoreButton(rowId, bodyText, showMoreButton, fragment)
            }
            false -> {
                // ellipsized されていない
                hideMoreButton(showMoreButton, bodyText)
            }
            null -> {
                // The button stays hidden until the check runs after drawing, so a row that fits
                // never flashes the button.
                btnMoreHiddenUntilChecked(showMoreButton)
                // onBodyTextDrawn reads this tag. Without it, that method does nothing for the
                // view.
                bodyText.setTag(com.fennoria.ui_core.R.id.TAG_ROW_ID_OF_BODY_TEXT, rowId)
                lineHeightCheckingTargets.add(
                    LineHeightCheckTarget(
                        WeakReference(bodyText),
                        WeakReference(showMoreButton),
                        position
                    )
                )
            }
        }
    }

    private fun btnMoreHiddenUntilChecked(showMoreButton: Button) {
        showMoreButton.visibility = View.GONE
    }

    /**
     * Does nothing when the theme has no custom background, leaving the item view as it was. Dummy
     * spacers always get the normal drawable.
     */
    fun prepareBackgroundForCustomBG(
        itemView: View,
        bgHolder: BackgroundHolder,
        data: ListData,
        areYouJustForMe: Boolean,
        enabledAttributes: Int
    ) {
        if (!theme.customBg) return
        if (data.type == ListData.Type.DUMMY_SPACER) {
            itemView.background = bgHolder.backgroundDrawableNormal
            return
        }
        // The areYouJustForMe argument becomes ignoreSimpleRT, so any non-retweet entry gets the
        // mention background.
        val backgroundType = guessBackgroundType(data, areYouJustForMe)
        when (backgroundType) {
            BackgroundType.RETWEET -> {
                // Each drawable is created once per holder and then reused. Only the
                // enabledAttributes value from the first creation takes effect.
                if (bgHolder.backgroundDrawableRT == null) {
                    bgHolder.backgroundDrawableRT =
                        BackgroundDrawableHelper.createStateListDrawable(
                            theme.bgRtColor,
                            enabledAttributes
                        )
                }
                itemView.background = bgHolder.backgroundDrawableRT
            }
            BackgroundType.FOR_ME -> {
                if (bgHolder.backgroundDrawableMention == null) {
                    bgHolder.backgroundDrawableMention =
                        BackgroundDrawableHelper.createStateListDrawable(
                            theme.bgMentionColor,
                            enabledAttributes
                        )
                }
                itemView.background = bgHolder.backgroundDrawableMention
            }
            else -> {
                if (bgHolder.backgroundDrawableNormal == null) {
                    bgHolder.backgroundDrawableNormal =
                        BackgroundDrawableHelper.createStateListDrawable(
                            theme.bgColor,
                            enabledAttributes
                        )
                }
                itemView.background = bgHolder.backgroundDrawableNormal
            }
        }
    }

    fun prepareDivider(
        dividerView: View?, backgroundHolder: BackgroundHolder, i: Int,
        data: ListData, items: LinkedList<ListData>
    ) {
        // A row without a divider view is skipped entirely, so no divider drawable is created for
        // it.
        dividerView ?: return
        // カスタム背景の場合は StateListDrawable を用意する
        if (backgroundHolder.backgroundDrawableDivider == null) {
            if (theme.customBg) {
                backgroundHolder.backgroundDrawableDivider =
                    BackgroundDrawableHelper.createStateListDrawable(
                        theme.listDividerColor, 0x100
                    )
            } else {
                backgroundHolder.backgroundDrawableDivider =
                    ColorDrawable(theme.listDividerColor.value)
            }
        }

        // 区切り線
        run {
            // 区切り線の高さを1dipにする
            val dividerLayoutParams =
                dividerView.layoutParams as ConstraintLayout.LayoutParams
            // The height is reset to 1dip on every bind, whatever size the layout defined.
            dividerLayoutParams.height = TkUtil.dipToPixel(context, 1)
            dividerView.layoutParams = dividerLayoutParams
        }
        // The size check comes first, so items[i + 1] is read only when it is the last item.
        // Example: with 10 items, row 8 followed by a spacer at 9 hides its divider, and so does
        // row 9 if it is itself a spacer. INVISIBLE keeps the 1dip space in the layout.
        if (i == items.size - 2 && items[i + 1].type == ListData.Type.DUMMY_SPACER) {
            // 非表示ダミーアイテムの直前は区切り線無し
            dividerView.visibility = View.INVISIBLE
        } else if (i == items.size - 1 && data.type == ListData.Type.DUMMY_SPACER) {
            // 非表示ダミーアイテムは区切り線無し
            dividerView.visibility = View.INVISIBLE
        } else {
            dividerView.visibility = View.VISIBLE
            dividerView.background = backgroundHolder.backgroundDrawableDivider
        }
    }

    /**
     * Builds a pin icon followed by a label in the date font size and the read text color. The
     * label is one of two string resources chosen by SSUtil.chooseForX.
     */
    fun renderPinnedTweet(pinnedTweetLineText: TextView, showPin: Boolean) {
        if (showPin) {
            val builder = SpannableStringBuilder()
            val iconSizeDip = FontSize.listDateSize + 1 // アイコン
            addIcon(builder, TPIcons.pinnedTweet, "pin", iconSizeDip)
            val pinnedTweetText =
                context.getString(
                    SSUtil.chooseForX(
                        com.fennoria.public_resource.R.string.pinned_post_tw,
                        com.fennoria.public_resource.R.string.pinned_post_bluesky
                    )
                )
            builder.appendWith(pinnedTweetText)
                .absoluteSize(context, FontSize.listDateSize)
                .foregroundColor(theme.readTextColor)
            (pinnedTweetLineText.layoutParams as ViewGroup.MarginLayoutParams).let {
                // The left margin is shifted by the icon width, so the line is offset against the
                // thumbnail column (see calcThumbnailShiftLeftMargin).
                it.leftMargin =
                    calcThumbnailShiftLeftMargin(
                        TkUtil.dipToPixel(context, iconSizeDip).toInt()
                    )
                pinnedTweetLineText.layoutParams = it
            }
            pinnedTweetLineText.visibility = View.VISIBLE
            pinnedTweetLineText.textSize = FontSize.listDateSize
            pinnedTweetLineText.text = builder
        } else {
            pinnedTweetLineText.visibility = View.GONE
        }
    }

    /**
     * The background is cleared to color 0, which is fully transparent.
     */
    fun renderDummySpacer(dummySpacer: View, dummySpacerListData: DummySpacerListData) {
        dummySpacer.setBackgroundColor(0)
        val layoutParams = dummySpacer.layoutParams
        val height = TkUtil.dipToPixel(
            context.resources,
            (BottomToolbarConfig.height + 2).toFloat()
        )
        // The height is the bottom toolbar height plus 2dip, scaled by heightRatio. Example: a
        // toolbar height of 48 gives 50dip, which is 100px at density 2; a ratio of 0.5 then gives
        // 50px. The view must already have layout params.
        layoutParams!!.height = (height * dummySpacerListData.heightRatio).toInt()
        dummySpacer.layoutParams = layoutParams
    }

    /**
     * The caller supplies onFailed for cleanup. By default, onImageLoaded shows the view and sets
     * the drawable. With a null URL the view becomes GONE and the tag is cleared, so a pending
     * load for a previous URL will no longer match.
     */
    private fun prepareIconImageViewIn(
        imageView: ImageView,
        imageUrl: String?,
        dipSize: Int,
        lifecycleOwner: LifecycleOwner,
        onFailed: () -> Unit, // 読み込み失敗時のコールバック
        onImageLoaded: (Drawable) -> Unit = { drawable ->
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(drawable)
        }
    ) {
        logger.d { "url[$imageUrl]" }
        if (imageUrl != null) {
            // 画像を読み込む可能性があるため、準備でき次第VISIBLEにする

            // まず、非表示にしておく
            imageView.visibility = View.INVISIBLE

            // tag に URL を控えておき、非同期の読み込み完了時に URL が変化していないことを確認する
            imageView.tag = imageUrl

            // 画像サイズ(px)
            val pixelSize = TkUtil.dipToPixel(context, dipSize)

            val builder = ImageRequest.Builder(context).apply {
                data(imageUrl)
                lifecycle(lifecycleOwner)
                // Decoding at the displayed pixel size avoids loading a full-size avatar for a
                // small thumbnail.
                size(pixelSize, pixelSize)
                target(object : Target {
                    // Failures are handled in the request listener below, so the target's error
                    // callback is empty.
                    override fun onError(error: Drawable?) {
                    }

                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onSuccess(result: Drawable) {
                        // If the view was rebound to another URL while this request ran, the
                        // result is dropped.
                        if (imageView.tag != imageUrl) {
                            return
                        }
                        onImageLoaded.invoke(result)
                    }
                })
            }
            // Circle cropping follows the global rounded-thumbnail setting at the moment the
            // request is built.
            if (TPConfig2.useRoundedThumbnail.value) {
                builder.transformations(CircleCropTransformation())
            }
            builder.listener(object : ImageRequest.Listener {
                override fun onCancel(request: ImageRequest) {
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    logger.ee("load error [$imageUrl]", result.throwable)
                    val exception = result.throwable
                    logger.ee(exception)

                    // The view is hidden only if it still shows this URL. onFailed runs either
                    // way, so cache cleanup happens even for a recycled view.
                    if (imageView.tag == imageUrl) {
                        imageView.visibility = View.INVISIBLE
                    }
                    onFailed.invoke()
                }

                override fun onStart(request: ImageRequest) {
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                }

            })
            val request = builder.build()
            Coil.imageLoader(context).enqueue(request)

            // サイズを指定
            val layoutParams =
                imageView.layoutParams as ViewGroup.MarginLayoutParams
            // The explicit size set here is what the row layout reserves for the icon.
            layoutParams.width = pixelSize
            layoutParams.height = pixelSize
            imageView.layoutParams = layoutParams
            // 画像読み込み完了後に自動で表示するのでここでは表示しない
        } else {
            imageView.tag = null
            imageView.visibility = View.GONE
        }
    }

    fun renderLeftColorLabelIndicator(
        instanceName: InstanceName,
        userId: String,
        leftColorLabelIndicator: View
    ) {
        val userColor = ColorLabel.getUserColor(instanceName, userId)
        val leftColorLabelColor =
            BackgroundDrawableHelper2.resolveLeftColorLabelColor(userColor, theme)
        leftColorLabelIndicator.setBackgroundColor(leftColorLabelColor)
    }

    /**
     * The offset is the thumbnail size minus half of it (integer division), plus 4dip, applied to
     * both the top and left margins. Example: 48 gives 28dip and 49 gives 29dip.
     */
    fun setReplyUserIconMargin(replyUserIcon: ImageView) {
        val offsetPx = TkUtil.dipToPixel(
            context,
            TPConfig2.thumbnailSizeDip.value - TPConfig2.thumbnailSizeDip.value / 2 + 4
        )
        (replyUserIcon.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = offsetPx
            it.leftMargin = offsetPx
            replyUserIcon.layoutParams = it
        }
    }

    /**
     * Example: a title size of 14 gives 8.4sp text and a 33.6sp-high button. A title size of 10
     * gives 6sp, which is raised to the 7.2sp floor, so the height becomes 28.8sp. The button must
     * already have layout params.
     */
    fun fixMoreButtonSize(showMoreButton: Button) {
        var textSizeSp =
            0.6f * FontSize.listTitleSize // 本文サイズに合わせる(但し小さめ)

        // 最小サイズ
        val minSize = 12f * 0.6f
        if (textSizeSp < minSize) textSizeSp = minSize
        showMoreButton.textSize = textSizeSp

        val layoutParams = showMoreButton.layoutParams
        layoutParams!!.height = TkUtil.spToPixel(context, 4 * textSizeSp).toInt()
        showMoreButton.layoutParams = layoutParams
    }

    fun setShowMoreButtonBackgroundAndTextColor(
        showMoreButton: Button,
        backgroundColor: Int
    ) {
        (showMoreButton as MaterialButton).setBackgroundColor(backgroundColor)
        // The cast requires a MaterialButton; a plain Button throws here. The text color is
        // derived from the background color.
        showMoreButton.setTextColor(
            SharedResourceUtil2.getTextColorOfBackgroundColor(
                backgroundColor
            )
        )
    }

    fun setupNameLine(nameLineText: TextView) {
        // Both settings are applied in every branch so that a recycled name view does not keep the
        // previous row's style.
        if (TPConfig2.boldName.value) {
            FontUtil.setAppTypeface(nameLineText, Typeface.BOLD)
        } else {
            FontUtil.setAppTypeface(nameLineText, Typeface.NORMAL)
        }
        if (TPConfig2.wrapNameLine.value) {
            // When wrapping is on, 100 lines and no ellipsis effectively let long names wrap in
            // full.
            nameLineText.maxLines = 100
            nameLineText.ellipsize = null
        } else {
            nameLineText.maxLines = 1
            nameLineText.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Calckey の場合は末尾の段落を除去する
     */
    fun getMastodonContent(content: String, instance: Instance?): String {
        // Content is returned unchanged when the instance is null or not Calckey, and also when
        // there is only one paragraph, since the pattern needs a "</p><p>" boundary.
        var mastodonContent = content
        if (instance?.isCalckeyInstance() == true) {
            // Calckey のとき
            val regularExpression = "</p><p>(?:(?!</p><p>).)+</p>$"
            // The pattern is anchored at the end and cannot cross another paragraph break, so only
            // the last paragraph is cut.
            // Example: "<p>a</p><p>b</p>" becomes "<p>a</p>".
            val pattern = Pattern.compile(regularExpression)
            // The dot does not match line breaks by default, so a last paragraph containing a
            // newline is not matched and is kept.
            val matcher = pattern.matcher(mastodonContent)
            mastodonContent = matcher.replaceAll("</p>")
        }
        return mastodonContent
    }

    /**
     * This is the second phase of the more-button check. Views without the row-id tag were never
     * deferred and are ignored. The truncation result is written to the fragment's map, so the
     * next bind of the same row takes the cached true or false branch instead of queuing again.
     */
    fun onBodyTextDrawn(
        bodyText: TextView,
        showMoreButton: Button,
        fragment: PagerFragment?
    ) {
        val rowId = bodyText.getTag(com.fennoria.ui_core.R.id.TAG_ROW_ID_OF_BODY_TEXT) as? String
        if (rowId != null) {
            val fragmentAsShowMore = fragment as? ShowMoreBodyTextSupportFragmentInterface
            // The measurement depends on the maxLines and ellipsize values set during
            // prepareShowMoreButtonOfBodyText, so it is only meaningful after that setup.
            if (TextViewUtil.isTextTruncated(bodyText)) {
                // ellipsized された
                showMoreButton(rowId, bodyText, showMoreButton, fragment)
                fragmentAsShowMore?.rowIdToTruncatedMap?.let { rowIdToTruncatedMap ->
                    rowIdToTruncatedMap[rowId] = true
                }
            } else {
                // ellipsized されていない
                hideMoreButton(showMoreButton, bodyText)
                fragmentAsShowMore?.rowIdToTruncatedMap?.let { rowIdToTruncatedMap ->
                    rowIdToTruncatedMap[rowId] = false
                }
            }
        }
    }

    /**
     * The avatar URL follows the quality setting. A failed load deletes the GraphQL user cache
     * file for that screen name on the IO dispatcher. The cleanup is bound to the lifecycle
     * owner's scope.
     */
    fun prepareIconImageViewForTwitter(
        imageView: ImageView,
        user: User?,
        size: Int,
        lifecycleOwner: LifecycleOwner,
        fragment: PagerFragment?
    ) {
        prepareIconImageViewIn(
            imageView,
            ProfileImage.getUrlByQualitySetting(user),
            size,
            lifecycleOwner,
            {
                user?.let {
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val screenName = ScreenName(it.screenName)
                        // Without a fragment, the cache belongs to the default account id.
                        val accountId = fragment?.tabAccountId ?: AccountId.DEFAULT
                        val graphqlRepository = TwGraphQLUserByScreenNameRepository(
                            accountId, logger, screenName.rawValue
                        )
                        graphqlRepository.deleteCacheFile()
                    }
                }
            }
        )
    }

    /**
     * On failure, this deletes the cached Mastodon profile JSON for the username under the tab's
     * account, or under the default account. It logs whether a file was actually removed.
     */
    fun prepareIconImageViewForMastodon(
        imageView: ImageView, account: Account?,
        size: Int, lifecycleOwner: LifecycleOwner,
        fragment: PagerFragment?
    ) {
        prepareIconImageViewIn(
            imageView,
            account?.avatar,
            size,
            lifecycleOwner,
            {
                account?.let {
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val screenName = ScreenName(it.userName)
                        val accountId = fragment?.tabAccountId ?: AccountId.DEFAULT
                        val filename =
                            CoreProfileUtil2.makeMastodonProfileJsonFilename(screenName.rawValue)
                        val target = AccountCacheFileDataStore2(accountId, filename)
                        if (target.delete()) {
                            logger.ii("プロフィールキャッシュファイル削除[$filename]")
                        } else {
                            logger.ii("プロフィールキャッシュファイルなし[$filename]")
                        }
                    }
                }
            }
        )
    }

    /**
     * There are two paths. Users with avatar decorations are drawn by DecorationRenderer; everyone
     * else goes through the shared Coil loader, with the Misskey profile JSON cache deleted on
     * failure.
     */
    fun prepareIconImageViewForMisskey(
        imageView: ImageView, user: MisskeyUser?,
        size: Int, lifecycleOwner: LifecycleOwner, fragment: PagerFragment?
    ) {
        val imageUrl = user?.avatarUrl
        val emojis = user?.avatarDecorations
        // Users with avatar decorations are drawn by DecorationRenderer, which does not use the tag check or
        // the failure cache cleanup below.
        if (!emojis.isNullOrEmpty()) {
            // デコレーション付きの場合は DecorationRenderer で描画する

            if (imageUrl == null) {
                // プロフィール画像が存在しない場合は非表示(GONE)とする
                imageView.tag = null
                imageView.visibility = View.GONE
                return
            }

            // layout_width/height もここで設定する
            run {
                // The layout size is set here because this path skips prepareIconImageViewIn,
                // which would otherwise size the view.
                val pixelSize = TkUtil.dipToPixel(context, size)
                (imageView.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.width = pixelSize
                    it.height = pixelSize
                    imageView.layoutParams = it
                }
            }

            DecorationRenderer(
                logger,
                context, lifecycleOwner, imageUrl, emojis.toList(), imageView, size, 1.5f
            ).render()
            return
        }

        // 通常の読み込み
        prepareIconImageViewIn(
            imageView,
            imageUrl,
            size,
            lifecycleOwner,
            {
                // Failure cleanup mirrors the Mastodon variant but uses the Misskey profile
                // filename.
                user?.let {
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val screenName = ScreenName(it.username)
                        val accountId =
                            fragment?.tabAccountId ?: AccountId.DEFAULT
                        val filename =
                            CoreProfileUtil2.makeMisskeyProfileJsonFilename(screenName.rawValue)
                        val target =
                            AccountCacheFileDataStore2(accountId, filename)
                        if (target.delete()) {
                            logger.ii("プロフィールキャッシュファイル削除[$filename]")
                        } else {
                            logger.ii("プロフィールキャッシュファイルなし[$filename]")
                        }
                    }
                }
            },
            { drawable ->
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(drawable)
            }
        )
    }

    /**
     * Example: if padding_medium is 16px, half is 8. A 48dip thumbnail at density 2 is 96px. A
     * 26px badge then gives a margin of 8 + 96 - 26 = 78px.
     */
    fun calcThumbnailShiftLeftMargin(badgeViewWidth: Int): Int {
        val thumbnailSizePx = TkUtil.dipToPixel(context, TPConfig2.thumbnailSizeDip.value)
        val default =
            context.resources.getDimensionPixelSize(com.fennoria.android_core.R.dimen.padding_medium) / 2
        return default + thumbnailSizePx - badgeViewWidth
    }

    fun addIcon(
        ssb: SpannableStringBuilder,
        iconWithColor: IconWithColor,
        dummyCaption: String,
        textSize: Float
    ) {
        // The icon is padded by 2sp before sizing, then handed to the Drawable overload.
        val iconDrawable = iconWithColor.toDrawable(context)
        iconDrawable.setIconPadding(TkUtil.spToPixel(context, 2f).toInt())
        // アイコン情報
        addIcon(ssb, iconDrawable, dummyCaption, textSize)
    }

    fun addIcon(
        ssb: SpannableStringBuilder,
        d: Drawable,
        dummyCaption: String,
        textSize: Float,
        mode: Int = ImageSpan.ALIGN_BASELINE
    ) {
        // The drawable is sized to the text size first. The caption, wrapped in spaces and
        // parentheses, is then appended, and the drawable is attached to it with the given
        // ImageSpan alignment, which defaults to baseline.
        CoreRendererDelegate.setDrawableIconSize(context, d, textSize)
        ssb.appendWith(" ($dummyCaption) ")
            .drawable(d, mode)
    }

    fun addProtectedIcon(ssb: SpannableStringBuilder) {
        val iconSizeSp = FontSize.listDateSize
        addIcon(ssb, TPIcons.protected, "protected", iconSizeSp)
    }

    fun addRetweetIcon(ssb: SpannableStringBuilder) {
        // If the resource cannot be loaded, nothing is appended.
        val icon =
            context.resources.getDrawable(com.fennoria.ui_core.R.drawable.twitter_retweet_mark, null)
                ?: return
        // The retweet mark is 1.3 times the date size and bottom-aligned, unlike the baseline
        // default used for the other icons.
        val iconSizeSp = FontSize.listDateSize * 1.3f
        addIcon(ssb, icon, "retweet", iconSizeSp, ImageSpan.ALIGN_BOTTOM)
    }

    fun appendMisskeyVisibilityIcon(ssb: SpannableStringBuilder, note: Note) {
        val visibilityType = note.visibilityType
        // Public notes get no visibility icon. Every other type gets its icon, using rawValue as
        // the underlying text, followed by a half-size space.
        if (visibilityType != MkyVisibilityType.Public) {
            val drawableResId = MkyVisibilityUtil.getVisibilityIcon(visibilityType)
            ssb.appendWith(visibilityType.rawValue)
                .drawable(
                    context,
                    drawableResId,
                    TPColor.ICON_DEFAULT_COLOR,
                    radius = 0.7f
                )
            ssb.appendWith(" ").relativeSize(0.5f)
        }
        // localOnly is nullable, so only an explicit true adds the icon, and a missing value
        // counts as not local-only. When both icons apply, the local-only icon follows the
        // visibility icon.
        if (note.localOnly == true) {
            // ローカルオンリー投稿
            val icon = TPIcons2.localOnlyOnIcon(context)
            ssb.appendWith("LocalOnly")
                .drawable(icon)
            ssb.appendWith(" ").relativeSize(0.5f)
        }
    }

}
