/*
 * Binds one timeline row (a TimelineAdapterViewHolder) to one ListData item across Twitter,
 * Mastodon and Misskey data. render is the entry point: it stores the row's picture-area width,
 * sets the selection or indent mark and the divider, switches the holder into a display mode and
 * then either draws the row itself or hands it to a lazily built per-type renderer that receives
 * this object. Those renderers call back into the shared helpers here for name lines, icons, photo
 * areas, polls, content warnings and MFM or HTML bodies, so render must run first for each row
 * because it writes pictureAreaWidth, which later helpers read. Follow-relation caches, mute
 * checkers and injected services are held once per instance and reused across rows.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.FollowerWidthRateCalculator
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.core_fediverse.presenter.MkyRenderDelegate
import com.fennoria.core_fediverse.toARGBInt
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.core_tw.listdata.TwRetweetUserListData
import com.fennoria.core_tw.listdata.TwUserListData
import com.fennoria.core_tw.mediaurldispatcher.getRenderMediaEntities
import com.fennoria.core_tw.usecase.TwMuteChecker
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.DummySpacerListData
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.displayName
import com.fennoria.domain_fediverse.displayNameOrUserName
import com.fennoria.domain_fediverse.screenNameWithHost
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiImageSpan
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.icon_api.toDrawable
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.timeline_renderer_api.MfmToSpannedConverter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_impl.util.StatusFormatter
import com.fennoria.core.ContentWarningSupportFragmentInterface
import com.fennoria.ui_core.appendWith
import com.fennoria.core.ui.adapter.BackgroundDrawableHelper
import com.fennoria.shared_core.ui.FollowersBarDrawable
import com.fennoria.ui_core.ui.adapter.CoreRendererDelegate
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.ui_core.util.iconicFontDrawableIcon

import java.util.LinkedList
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.StringUtil2
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

import torvanix.api.entity.Account
import torvanix.api.entity.Emoji
import torvanix.api.entity.Instance
import com.atermenji.android.iconicdroid.IconicFontDrawable
import misskey4j.entity.Color as MkyColor
import misskey4j.entity.Emoji as MkyEmoji
import misskey4j.entity.User as MisskeyUser

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import twitter4j.EntitySupport
import twitter4j.Poll2
import twitter4j.Status
import twitter4j.StatusGraphqlImpl
import twitter4j.User
import twitter4j.followedBy
import twitter4j.following

/**
 * Shared state and helpers for drawing list rows; the fragment may be null, and then fragment-only
 * features such as content-warning toggles, poll result state and cached Misskey emoji are skipped
 * or fall back.
 */
class TimelineRenderer(
    val mActivity: ComponentActivity,
    private val mPlainFragment: Fragment?,
    mAccountIdWINOrDefault: AccountIdWIN,
    val items: LinkedList<ListData>,
    val config: TimelineAdapterConfig,
    val logger: MyLogger,
    private val fediverseRelationAsyncFetcher: FediverseRelationAsyncFetcher2?,
    internal val theme: Theme
) : KoinComponent {

    /**
     * Non-null only when the plain fragment is a PagerFragment; many branches below test this to
     * choose between fragment and activity behaviour.
     */
    internal val mFragment = mPlainFragment as? PagerFragment

    val fragment: PagerFragment?
        get() = mFragment

    /**
     * Width in pixels available for pictures, polls and server bars in the current row; render
     * overwrites it for every row through calcPictureAreaWidth, and it stays 0 until the first
     * render call.
     */
    internal var pictureAreaWidth = 0

    /**
     * Left padding derived from the thumbnail size: a 48dp thumbnail gives (48 + 10) - 20 = 38dp.
     */
    val rtLeftPadding: Dp
        get() = (TPConfig2.thumbnailSizeDip.value + 10).dp - 20.dp

    val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger) }
    internal val emojiHelper: EmojiHelper by inject()
    private val accountProvider: AccountProvider by inject()
    private val mfmToSpannedConverter: MfmToSpannedConverter by inject { parametersOf(logger) }
    /**
     * Resolved on first use; orMainAccountIdWIN substitutes the main account when the constructor
     * argument is the default value.
     */
    internal val mAccountIdWIN: AccountIdWIN by lazy {
        mAccountIdWINOrDefault.orMainAccountIdWIN()
    }
    val statusFormatter by lazy { StatusFormatter(logger, emojiHelper, theme) }
    val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    /**
     * May be null, which is why the Twitter name line calls isBlocking with a safe call and treats
     * null as not blocking.
     */
    val blocksUserIdsRepository by lazy {
        AppCacheTwitter.getTwBlocksUserIdsRepository(config.myUserId)
    }
    /**
     * Glide-style image loads and coroutines bind to the fragment's view lifecycle when a
     * PagerFragment is present, otherwise to the activity.
     */
    val lifecycleOwner: LifecycleOwner by lazy {
        mFragment?.viewLifecycleOwner ?: mActivity
    }
    private val twMuteChecker = TwMuteChecker(logger)
    private val mstMuteChecker = MstMuteChecker(logger)
    private val mkyMuteChecker = MkyMuteChecker(logger)
    /**
     * The per-type renderers below are built on first use and receive this instance, so they share
     * its width, theme, account and caches; the Misskey notification renderer also reuses the note
     * renderer.
     */
    internal val rendererDelegate: RendererDelegate by lazy { RendererDelegate(mActivity, logger, theme) }
    private val twTweetRenderer by lazy { TwTweetRenderer(this) }
    private val tw2TweetRenderer by lazy { Tw2TweetRenderer(this) }
    private val twUserRenderer by lazy { TwUserRenderer(this) }
    private val mkyNoteRenderer by lazy { MkyNoteRenderer(this) }
    private val mkyNotificationRenderer by lazy { MkyNotificationRenderer(this, mkyNoteRenderer) }
    private val mkyUserRenderer by lazy { MkyUserRenderer(this) }
    private val mkyAnnouncementRenderer by lazy { MkyAnnouncementRenderer(this) }
    private val mstAnnouncementRenderer by lazy { MstAnnouncementRenderer(this) }
    /**
     * With a PagerFragment the tab's account instance wins; without one the main account's
     * instance is used, and Twitter when that is null.
     */
    internal val instanceName: InstanceName by lazy {
        if (mFragment != null) {
            mFragment.pagerFragmentViewModel.tabAccountInstanceName
        } else {
            accountProvider.mainAccountInstanceName ?: InstanceName.twitter
        }
    }
    /**
     * The first access blocks the calling thread until loadInstanceInfo finishes on the IO
     * dispatcher; lazy then keeps the result, including null, for every later access.
     */
    internal val mInstanceInfo: Instance? by lazy {
        runBlocking {
            withContext(Dispatchers.IO) {
                loadInstanceInfo()
            }
        }
    }

    /**
     * Read by applyColor and by the background step at the end of render; this class never sets
     * it, so it keeps its initial false unless other code writes it.
     */
    internal var mTweetForMe = false //自分への@だったらtrue

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Twitter
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 画像表示部分の表示/非表示＆サイズ調整
     */
    internal fun __preparePhotoAreaForTwitter(
            tweetId: Long,
            entity: EntitySupport,
            holder: TimelineAdapterViewHolder,
            screenName: String
    ) {
        // Placeholder URL tags are set first so every photo slot has a tag even when the area is
        // hidden right after.
        holder.setDummyUrlTagsToPhotoImagesIfNull()

        // An empty media list hides the whole area and ends here.
        val renderMediaEntities = mediaUrlDispatcher.getRenderMediaEntities(entity)

        if (renderMediaEntities.isEmpty()) {
            //非表示
            holder.hidePhotoArea()
            return
        }

        // Config values act as size percentages; a single photo uses half its setting with integer
        // division, so singlePhotoSizePercent 100 gives 50 and 1 gives 0.
        val maxLines: Int
        if (renderMediaEntities.size >= 2) {
            // 複数画像の場合
            maxLines = TPConfig2.multiPhotoSizePercent.value
        } else {
            // 単一画像の場合
            maxLines = TPConfig2.singlePhotoSizePercent.value / 2
        }
        // A zero or negative result, from either setting, hides the photo area the same way as
        // having no media.
        if (maxLines <= 0) {
            //非表示
            holder.hidePhotoArea()
            return
        }

        // Local copy of the width that render stored for this row; the layout adjustor sizes each
        // image slot from it.
        val pictureAreaWidth = pictureAreaWidth

        val layout = PictureAreaLayoutAdjustor.adjust(
            renderMediaEntities,
            TPConfig2.thumbnailLayoutTypeValue,
            pictureAreaWidth
        )

        // Computed once and passed to every slot so all images of one tweet share the same blur
        // decision.
        val isSensitiveMedia = _isSensitiveMediaOfTwitter(entity)

        // Slots with no spec in the layout, for example the third and fourth slots when there are
        // two images, have both the image and the video mark hidden.
        holder.photoImages.forEachIndexed { index, viewHolder ->
            val imageViewSpec = layout.imageViewSpecs[index]
            if (imageViewSpec == null) {
                viewHolder.photoImage.visibility = View.GONE
                viewHolder.videoMark.visibility = View.GONE
            } else {
                // Each visible slot gets its own PictureAreaRenderer with the slot index, so the
                // slot draws the matching media entity at the width and height chosen by the
                // layout.
                viewHolder.photoImage.setRoundImage(TPConfig2.isThumbnailLayoutTypeRounded)
                PictureAreaRenderer(
                    this,
                    tweetId.toString(),
                    viewHolder.photoImage,
                    viewHolder.videoMark,
                    holder,
                    renderMediaEntities,
                    index,
                    screenName,
                    maxLines,
                    isSensitiveMedia
                ).render(imageViewSpec.width, imageViewSpec.height)
            }
        }
    }

    internal fun __prepareThumbArea(user: User?, holder: TimelineAdapterViewHolder) {
        ___prepareIconImageView(holder.binding.thumbImage, user, TPConfig2.thumbnailSizeDip.value)
    }

    /**
     * Twitterの画像表示時にセンシティブ画像であればtrue
     */
    private fun _isSensitiveMediaOfTwitter(mediaEntitySupportHolder: EntitySupport): Boolean {
        // The checks run in priority order: blur-all wins even for non-sensitive media, and with
        // sensitive blurring off nothing else is checked.
        if (TPConfig2.displayAllImagesAsBlur.value) {
            return true
        }
        if (!TPConfig2.displaySensitiveImagesAsBlur.value) {
            return false
        }
        // The REST status flag is checked first; only a GraphQL status is then judged by its
        // adult-media flag, and any other EntitySupport counts as not sensitive.
        if ((mediaEntitySupportHolder as? Status)?.isPossiblySensitive == true) {
            return true
        }

        if (mediaEntitySupportHolder is StatusGraphqlImpl) {
            return mediaEntitySupportHolder.hasAdultMedia
        }

        return false
    }

    /**
     * FunctionButtonListData view
     */
    private fun _prepareViewForFunctionButton(
            holder: TimelineAdapterViewHolder,
            listData: FunctionButtonListData
    ) {
        with(holder) {
            // Uses the list title size and the theme body color so the button reads like a row
            // title.
            binding.bodyText.textSize = FontSize.getListTitleSize()
            @Suppress("DEPRECATION")
            binding.bodyText.setTextColor(theme.bodyTextColor.value)

            // The text starts with a newline and ends with a newline plus a space, giving the
            // centred button one blank line above and a trailing line below.
            val tempSSB = SpannableStringBuilder("\n")
            // Both when expressions have no else branch, so a new FunctionButtonType must be added
            // to each of them before this compiles.
            val icon = when (listData.functionButtonType) {
                FunctionButtonListData.FunctionButtonType.OPEN_OFFICIAL_APP -> TPIcons.twitter
                FunctionButtonListData.FunctionButtonType.SEARCH_AROUND_TWEETS -> TPIcons.searchAroundTweets
                FunctionButtonListData.FunctionButtonType.UNMUTE_THIS_USER -> TPIcons.mute
                FunctionButtonListData.FunctionButtonType.MKY_ANNOUNCEMENT_READ -> TPIcons.checkIconWithDefaultColor
                FunctionButtonListData.FunctionButtonType.BS_SEARCH_MORE -> TPIcons.search
            }
            // The space is the character that the icon drawable replaces, drawn at 1.7 times the
            // title size.
            tempSSB.appendWith(" ").iconicFontDrawableIcon(
                mActivity, icon.icon, icon.color, FontSize.getListTitleSize() * 1.7f, emojiHelper
            )
            val label = when (listData.functionButtonType) {
                FunctionButtonListData.FunctionButtonType.OPEN_OFFICIAL_APP -> mActivity.getString(
                    R.string.menu_search_with_official_app
                )
                // chooseForX picks between the two string resources; SEARCH_AROUND_TWEETS_PAGER
                // rows also end up here through render.
                FunctionButtonListData.FunctionButtonType.SEARCH_AROUND_TWEETS -> mActivity.getString(
                    SSUtil.chooseForX(
                        R.string.menu_search_around_posts_tw,
                        R.string.menu_search_around_posts_bluesky
                    )
                )
                FunctionButtonListData.FunctionButtonType.UNMUTE_THIS_USER -> mActivity.getString(
                    R.string.this_user_is_muted
                )
                FunctionButtonListData.FunctionButtonType.MKY_ANNOUNCEMENT_READ -> mActivity.getString(
                    R.string.misskey_announcement_read
                )
                FunctionButtonListData.FunctionButtonType.BS_SEARCH_MORE -> mActivity.getString(R.string.search_button)
            }
            tempSSB.append(" $label\n ")
            // One alignment span over the whole builder, from 0 to its length, centres both the
            // icon line and the label line.
            tempSSB.setSpan(
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                0,
                tempSSB.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.bodyText.text = tempSSB
            // more is unused
            binding.showMoreBodyButton.visibility = View.GONE
        }
    }

    /**
     * SimpleLabelListData view
     */
    private fun _prepareViewForSimpleLabel(
            holder: TimelineAdapterViewHolder,
            listData: SimpleLabelListData
    ) {
        // Label rows use 1.1 times the title size, for example 14 becomes 15.4.
        val nameLineText = holder.binding.nameLineText
        nameLineText.text = listData.label
        nameLineText.textSize = FontSize.getListTitleSize() * 1.1f

        // Mastodon search category headers get a gradient bottom color derived from the tab color
        // at level 8, painted on both the left indicator and a divider forced to 4dp tall; other
        // labels take the user's Twitter color label from their userId.
        if (listData.mastodonSearchCategory) {
            val tabColor = theme.tabColor
            val bottomLineColor = BackgroundDrawableHelper.makeBottomGradColor(tabColor, 8)
            holder.binding.leftColorLabelIndicator.setBackgroundColor(bottomLineColor)
            holder.binding.myListDivider.run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = TkUtil.dipToPixel(mActivity, 4)
                }
                setBackgroundColor(bottomLineColor)
            }
        } else {
            rendererDelegate.renderLeftColorLabelIndicator(
                InstanceName.twitter,
                listData.userId.toString(),
                holder.binding.leftColorLabelIndicator
            )
        }
    }

    /**
     * Starts from the application area width minus the thumbnail plus 40dp; for example a 48dp
     * thumbnail removes 88dp.
     */
    private fun calcPictureAreaWidth(data: ListData): Int {
        // 横幅調整 (サムネイル幅と余白分を差し引く)
        val applicationAreaSize = DisplayUtil.getApplicationAreaSize(mActivity)
        val pictureAreaWidth = applicationAreaSize.x - TkUtil.dipToPixel(
            mActivity,
            TPConfig2.thumbnailSizeDip.value + 40
        )

        // In selection mode a further 56dp is removed for the check mark; otherwise only indented
        // rows lose 16dp and unindented rows keep the full width.
        val accountMarkSize = if (config.showSelection) {
            TkUtil.dipToPixel(mActivity, 56)
        } else {
            if (data.indentLevel == 0) {
                return pictureAreaWidth
            } else {
                TkUtil.dipToPixel(mActivity, 16)
            }
        }
        return pictureAreaWidth - accountMarkSize
    }

    /**
     * 相互フォロー表示に必要な情報を取得する
     *
     * @param user
     * @return アイコンと表示文字列のペア。not-nullの場合は、表示に必要な情報を提供する
     */
    private fun getMutualFollowMarkIconAndDescriptionPair(user: User?): Pair<IconicFontDrawable, String>? {
        // Returns null when there is no user, the mark is disabled, either follow flag is unknown,
        // or neither flag is true; the both-true case is checked first so it wins over the
        // single-direction icons.
        user ?: return null

        if (config.showMutualFollowMark) {

            val following: Boolean = user.following ?: return null
            val followedBy: Boolean = user.followedBy ?: return null

            if (following && followedBy) {
                return Pair(TPIcons.mutualFollow.toDrawable(mActivity), "Mutual Follow")
            } else if (following) {
                return Pair(TPIcons.following.toDrawable(mActivity), "Following")
            } else if (followedBy) {
                return Pair(TPIcons.followed.toDrawable(mActivity), "Followed")
            }
        }

        // 相互フォロー表示しない or データ不足の場合
        return null
    }

    @SuppressLint("SetTextI18n")
    private fun prepareErrorMessageArea(holder: TimelineAdapterViewHolder, statusId: String) {
        // エラー表示
        val errorMessage = holder.errorMessageByStatusIdCache[statusId]
        if (errorMessage != null) {
            holder.showErrorMessageArea(true)
            holder.binding.errorMessageText.text = "$errorMessage\n"
        } else {
            holder.showErrorMessageArea(false)
        }
    }

    /**
     * content-warning のボタンを設定する
     *
     * @param holder 表示対象のholder
     * @param statusId 操作対象のステータスID
     *
     * @return trueの場合はContent-Warningの下に本文を表示する
     */
    private fun renderContentWarningIn(
            holder: TimelineAdapterViewHolder,
            statusId: String
    ): Boolean {
        // Without a fragment the spoiler button is hidden and true is returned, so the body is
        // always shown under the warning.
        if (mPlainFragment != null) {
            val tlFrag = (mPlainFragment as? ContentWarningSupportFragmentInterface)
            // A status counts as expanded only if its id is in the fragment's opened-spoiler set;
            // a fragment that does not implement the interface behaves as collapsed.
            val showMore = tlFrag?.mSpoilerTextOpenedStatusIds?.contains(statusId) ?: false
            val spoilerButton = holder.binding.spoilerButton
            spoilerButton.visibility = View.VISIBLE
            if (showMore) {
                spoilerButton.setText(R.string.spoiler_less)
            } else {
                spoilerButton.setText(R.string.spoiler_more)
            }
            rendererDelegate.setShowMoreButtonBackgroundAndTextColor(
                spoilerButton,
                theme.cwButtonBgColor.value
            )
            // The button text is set before its colors and size so the size fix works on the final
            // label.
            rendererDelegate.fixMoreButtonSize(spoilerButton)
            return showMore
        } else {
            holder.binding.spoilerButton.visibility = View.GONE
            return true
        }
    }

    /**
     * The three icon helpers differ only in the user type; each passes this renderer's lifecycle
     * owner and the PagerFragment, which may be null, to the delegate.
     */
    internal fun ___prepareIconImageView(imageView: ImageView, user: User?, imageSize: Int) {
        rendererDelegate.prepareIconImageViewForTwitter(
            imageView,
            user,
            imageSize,
            lifecycleOwner,
            mFragment
        )
    }

    internal fun ___prepareIconImageViewForMastodon(
            imageView: ImageView,
            account: Account?,
            imageSize: Int
    ) {
        rendererDelegate.prepareIconImageViewForMastodon(
            imageView,
            account,
            imageSize,
            lifecycleOwner,
            mFragment
        )
    }

    internal fun ___prepareIconImageViewForMisskey(
            imageView: ImageView,
            user: MisskeyUser?,
            imageSize: Int
    ) {
        rendererDelegate.prepareIconImageViewForMisskey(
            imageView,
            user,
            imageSize,
            lifecycleOwner,
            mFragment
        )
    }

    internal fun ___prepareNameLineTextForMastodon(
            isUnread: Boolean,
            user: Account,
            holder: TimelineAdapterViewHolder,
            hideFollowersBar: Boolean
    ) {
        val ssb = SpannableStringBuilder()
        // The screen name is qualified with the account's instance so the mute list and follow
        // cache are looked up by the full acct.
        val screenNameWIN = user.toScreenNameWIN(mAccountIdWIN.instanceName)

        if (mstMuteChecker.isMuteUser(screenNameWIN)) {
            rendererDelegate.addIcon(ssb, TPIcons.mute, "mute", FontSize.getListDateSize() + 1)
        }

        if (config.showMutualFollowMark) {
            val pair = getFediverseMutualFollowMarkIconAndDescriptionPair(screenNameWIN.toAcct, user.id)
            if (pair != null) {
                val (icon, description) = pair
                // The icon gets a 2sp padding before it is inserted at date size.
                icon.setIconPadding(TkUtil.spToPixel(mActivity, 2f).toInt())
                rendererDelegate.addIcon(ssb, icon, description, FontSize.getListDateSize())
            }
        }

        val userColor = ColorLabel.getUserColor(mAccountIdWIN.instanceName, user.id)
        // The user's color label takes priority; the theme's title or read color, chosen by unread
        // state, is passed to or as the alternative.
        val color = userColor.or(if (isUnread) theme.titleTextColor else theme.readTextColor)
        ssb.appendWith(user.displayNameOrUserName + " ")
            .absoluteSize(mActivity, FontSize.getListTitleSize())
            .foregroundColor(color)
        // @acct is drawn at date size in the date color and raised by 0.14 as superscript so it
        // sits beside the larger name.
        ssb.appendWith("@" + user.acct)
            .absoluteSize(mActivity, FontSize.getListDateSize())
            .foregroundColor(theme.dateTextColor)
            .superscript(0.14)

        val nameLineText = holder.binding.nameLineText
        nameLineText.visibility = View.VISIBLE
        rendererDelegate.setupNameLine(nameLineText)
        prepareEmojiForMastodon(ssb, config.mImageGetter, user.emojis, EmojiSizeType.Name)
        nameLineText.textSize = FontSize.getListDateSize()
        nameLineText.text = ssb

        val followersBar = holder.binding.followersBar
        // The bar is shown only when the setting is on and the caller does not ask to hide it; its
        // width rate comes from the follower count and it is drawn 3dp high in the user's color or
        // the date color.
        if (TPConfig2.showFollowersCountBar.value && !hideFollowersBar) {
            followersBar.visibility = View.VISIBLE
            val rate = FollowerWidthRateCalculator.calcFollowerWidthRateFromUserFollowerCount(user.followersCount.toLong())
            followersBar.background = FollowersBarDrawable(
                userColor.or(theme.dateTextColor).value,
                TkUtil.dipToPixel(mActivity, 3),
                rate
            )
        } else {
            followersBar.visibility = View.GONE
        }

        // Mastodon rows never show the remote server bar, so a recycled row that had one has it
        // hidden here.
        holder.binding.remoteInstanceBarText.visibility = View.GONE
    }

    /**
     * Same layout as the Mastodon name line, plus role badges after the screen name and an
     * optional remote-server bar below the name.
     */
    internal fun ___prepareNameLineTextForMisskey(
            isUnread: Boolean,
            user: MisskeyUser,
            holder: TimelineAdapterViewHolder,
            hideFollowersBar: Boolean
    ) {
        val ssb = SpannableStringBuilder()
        val screenNameWIN = user.toScreenNameWIN(mAccountIdWIN.instanceName)

        if (mkyMuteChecker.isMuteUser(screenNameWIN)) {
            rendererDelegate.addIcon(ssb, TPIcons.mute, "mute", FontSize.getListDateSize() + 1)
        }

        if (config.showMutualFollowMark) {
            val pair = getFediverseMutualFollowMarkIconAndDescriptionPair(screenNameWIN.toAcct, user.id)
            if (pair != null) {
                val (icon, description) = pair
                icon.setIconPadding(TkUtil.spToPixel(mActivity, 2f).toInt())
                rendererDelegate.addIcon(ssb, icon, description, FontSize.getListDateSize())
            }
        }

        val userColor = ColorLabel.getUserColor(mAccountIdWIN.instanceName, user.id)
        val color = userColor.or(if (isUnread) theme.titleTextColor else theme.readTextColor)
        ssb.appendWith(user.displayName + " ")
            .absoluteSize(mActivity, FontSize.getListTitleSize())
            .foregroundColor(color)
        ssb.appendWith("@" + user.screenNameWithHost)
            .absoluteSize(mActivity, FontSize.getListDateSize())
            .foregroundColor(theme.dateTextColor)
            .superscript(0.14)

        // バッジのアイコン
        val mImageGetter = config.mImageGetter
        // Badges are drawn only when an image getter is configured, in descending displayOrder;
        // each is preceded by a space at 0.7 size.
        if (mImageGetter != null) {
            val badges = user.badgeRoles
            if (badges != null) {
                for (badge in badges.sortedByDescending { it.displayOrder }) {
                    ssb.appendWith(" ").relativeSize(0.7f)
                    val iconUrl = badge.iconUrl
                    // A badge whose icon drawable loads has its name text covered by an image
                    // span; a missing drawable is logged and adds no name, and a badge with no
                    // icon URL adds only the space.
                    if (iconUrl != null) {
                        val drawable = mImageGetter.getDrawable(iconUrl, EmojiSizeType.Name, 1.0f, 1.0f)
                        if (drawable != null) {
                            ssb.appendWith(badge.name).apply(EmojiImageSpan(drawable, iconUrl))
                            continue
                        }
                        logger.ee("badge icon is null. $iconUrl")
                    }
                }
            }
        }

        val nameLineText = holder.binding.nameLineText
        nameLineText.visibility = View.VISIBLE
        rendererDelegate.setupNameLine(nameLineText)
        val emojis = user.emojis
        // Emoji are replaced after the badges are added, over the whole builder text.
        prepareEmojiForMisskey(ssb, config.mImageGetter, emojis, EmojiSizeType.Name)
        nameLineText.textSize = FontSize.getListDateSize()
        nameLineText.text = ssb

        val followersBar = holder.binding.followersBar
        if (TPConfig2.showFollowersCountBar.value && !hideFollowersBar) {
            followersBar.visibility = View.VISIBLE
            // A missing follower count is treated as 0.
            val rate = FollowerWidthRateCalculator.calcFollowerWidthRateFromUserFollowerCount(
                user.followersCount ?: 0L
            )
            followersBar.background = FollowersBarDrawable(
                userColor.or(theme.dateTextColor).value,
                TkUtil.dipToPixel(mActivity, 3),
                rate
            )
        } else {
            followersBar.visibility = View.GONE
        }

        // リモートサーバー情報
        val remoteInstanceBarText = holder.binding.remoteInstanceBarText
        // The server bar needs both a known instance and the showServerInfo setting; otherwise it
        // is hidden at the end.
        val instance = user.instance
        if (instance != null) {
            val serverName = instance.name
            if (TPConfig2.showServerInfo.value) {
                // The builder is cleared and reused to hold only the server bar text.
                ssb.clear()
                val barWidth = pictureAreaWidth - TkUtil.dipToPixel(mActivity, 0f)
                val iconUrl = instance.iconUrl
                val iconDrawable = if (iconUrl != null) {
                    config.mImageGetter?.getDrawable(iconUrl, EmojiSizeType.Name, 1.0f, 1.0f)
                } else {
                    null
                }
                // The text "(server)" is covered by a bar image span carrying the server icon,
                // name, the row's picture width and the instance theme color, or gray when that
                // color cannot be parsed.
                val range = ssb.appendWith("($serverName)").relativeSize(1.0f)
                val barColor = MkyColor.parseRgb(instance.themeColor) ?: TPColor.COLOR_GRAY.value
                range.apply(
                    RemoteInstanceBarImageSpan(
                        mActivity.resources,
                        iconDrawable,
                        serverName ?: "",
                        barWidth,
                        barColor,
                        theme.bgColor.value
                    )
                )
                ssb.append(" ")
                remoteInstanceBarText.textSize = FontSize.getListDateSize()
                remoteInstanceBarText.text = ssb
                remoteInstanceBarText.visibility = View.VISIBLE
                // Returns early so the hide step below does not undo the visible bar.
                return
            }
        }
        remoteInstanceBarText.visibility = View.GONE
    }

    internal fun ___prepareNameLineTextForTwitter(
            holder: TimelineAdapterViewHolder,
            user: User,
            isUnread: Boolean,
            hideFollowersBar: Boolean
    ) {
        val ssb = SpannableStringBuilder()

        // Twitter mute is checked with the User object itself rather than an instance-qualified
        // screen name.
        if (twMuteChecker.isMuteUser(user)) {
            rendererDelegate.addIcon(ssb, TPIcons.mute, "mute", FontSize.getListDateSize() + 1)
        }

        if (config.showMutualFollowMark) {
            val pair = getMutualFollowMarkIconAndDescriptionPair(user)
            if (pair != null) {
                val (icon, description) = pair
                icon.setIconPadding(TkUtil.spToPixel(mActivity, 2f).toInt())
                rendererDelegate.addIcon(ssb, icon, description, FontSize.getListDateSize())
            }
        }

        // Twitter color labels are keyed by the numeric user id as a string under the Twitter
        // instance.
        val userColor = ColorLabel.getUserColor(InstanceName.twitter, user.id.toString())
        val color = userColor.or(if (isUnread) theme.titleTextColor else theme.readTextColor)
        ssb.appendWith(user.name + " ")
            .absoluteSize(mActivity, FontSize.getListTitleSize())
            .foregroundColor(color)

        // Status marks follow the name in a fixed order: protected, verified, then blocking; a
        // verified mark whose drawable cannot be loaded is skipped.
        if (user.isProtected) {
            rendererDelegate.addProtectedIcon(ssb)
        }

        if (user.isVerified) {
            val drawable = ResourcesCompat.getDrawable(
                mActivity.resources,
                com.fennoria.ui_core.R.drawable.twitter_verified_mark,
                null
            )
            if (drawable != null) {
                rendererDelegate.addIcon(ssb, drawable, "verified", FontSize.getListDateSize())
            }
        }

        if (blocksUserIdsRepository?.isBlocking(user.id) == true) {
            rendererDelegate.addIcon(ssb, TPIcons.block, "blocking", FontSize.getListDateSize())
        }

        ssb.appendWith("@" + user.screenName)
            .absoluteSize(mActivity, FontSize.getListDateSize())
            .foregroundColor(theme.dateTextColor)
            .superscript(0.14)

        val nameLineText = holder.binding.nameLineText
        nameLineText.visibility = View.VISIBLE
        rendererDelegate.setupNameLine(nameLineText)
        // Emoji in the finished line become Twitter emoji image spans only when that option is
        // enabled in the helper.
        CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(ssb, emojiHelper, config.mImageGetter)
        nameLineText.textSize = FontSize.getListDateSize()
        nameLineText.text = ssb

        val followersBar = holder.binding.followersBar
        if (TPConfig2.showFollowersCountBar.value && !hideFollowersBar) {
            followersBar.visibility = View.VISIBLE
            val rate = FollowerWidthRateCalculator.calcFollowerWidthRateFromUserFollowerCount(user.followersCount.toLong())
            followersBar.background = FollowersBarDrawable(
                userColor.or(theme.dateTextColor).value,
                TkUtil.dipToPixel(mActivity, 3),
                rate
            )
        } else {
            followersBar.visibility = View.GONE
        }

        holder.binding.remoteInstanceBarText.visibility = View.GONE
    }

    /**
     * Color priority is own post, then a post mentioning me (mTweetForMe), then unread, then read;
     * the first match returns.
     */
    fun applyColor(isMine: Boolean, textView: TextView, isUnread: Boolean) {
        if (isMine) {
            textView.setTextColor(theme.mytweetTextColor.value)
            return
        }
        if (mTweetForMe) {
            textView.setTextColor(theme.mentionTextColor.value)
            return
        }
        if (isUnread) {
            textView.setTextColor(theme.bodyTextColor.value)
            return
        }
        textView.setTextColor(theme.readTextColor.value)
    }

    /**
     * 前後のIDのうちキャッシュにないものを返す
     */
    fun getAroundIds(position: Int, hasCache: (String) -> Boolean): ArrayList<String>? {
        // Works only for a PagerFragment whose pane can be stored in the database and for a
        // position inside the list; otherwise it returns null rather than an empty list.
        val mFragment = mFragment
        if (mFragment != null && mFragment.paneInfo.isDBStorableType) {
            val size = items.size
            if (position in 0 until size) {
                val preloadCount = 3
                val ids = ArrayList<String>(9)
                // Scans from 3 before up to 2 after the position, stopping at the end of the list
                // and skipping negative indexes; for position 1 in a 10-item list it checks
                // indexes 0 to 3 and returns the ids of those not in the cache.
                for (i in (position - preloadCount) until (position + preloadCount)) {
                    if (i >= size) {
                        break
                    }
                    if (i >= 0) {
                        val id = items[i].id
                        if (!hasCache(id)) {
                            ids.add(id)
                        }
                    }
                }
                logger.dd {
                    "position[$position], itemsSize[$size], preloadCount[$preloadCount], -> idsArray[${ids.size}]"
                }
                return ids
            }
        }
        return null
    }

    /**
     * Fediverse の相互フォロー表示用のアイコンと表示文字列のペアを返す
     */
    fun getFediverseMutualFollowMarkIconAndDescriptionPair(
            acct: String?,
            targetAccountId: String?
    ): Pair<IconicFontDrawable, String>? {
        // Returns null without an acct, when the mark is disabled, when the relation is not cached
        // yet, or when neither direction is set.
        acct ?: return null

        if (config.showMutualFollowMark) {
            // 起動時に未ロードの場合は、ここで同期取得する
            val followRelationRepository =
                AppCacheFediverse.getFediverseFollowRelationRepository(mAccountIdWIN)
            if (!followRelationRepository.isLoaded()) {
                logger.ii("サブアカウントの場合など、起動時に未ロードのパターンっぽいのでここで同期取得する($mAccountIdWIN)")
                followRelationRepository.loadSync()
            }
            // 取得日時
            val followRelation = followRelationRepository.getByFullAcct(acct)
            // updatedAt and the current time are epoch milliseconds, so the difference divided by
            // 1000 is the age in seconds; a missing relation gives 0.
            val lastUpdateTimeSeconds = followRelation?.run {
                val currentTime = Clock.System.now().toEpochMilliseconds()
                (currentTime - updatedAt) / 1000
            } ?: 0L
            // 8 days and 2 hours is 698400 seconds, which gives lastUpdateDays 8, lastUpdateHours
            // 2 and lastUpdateMinutes 0.
            val lastUpdateDays = lastUpdateTimeSeconds / 86400
            val lastUpdateHours = (lastUpdateTimeSeconds % 86400) / 3600
            val lastUpdateMinutes = (lastUpdateTimeSeconds % 3600) / 60

            // An uncached relation queues an async fetch, only when the target id is known, and
            // shows no mark for now.
            if (followRelation == null) {
                // 未取得
                if (targetAccountId != null) {
                    fediverseRelationAsyncFetcher?.reserve(
                        mActivity.lifecycleScope,
                        listOf(
                            FediverseRelationAsyncFetcher2.ReserveInfo(
                                mAccountIdWIN,
                                acct,
                                targetAccountId
                            )
                        )
                    )
                }
            } else {
                // 1週間以上の場合は、キャッシュの表示しつつもAPIアクセスするようにする
                if (lastUpdateDays >= 7 && targetAccountId != null) {
                    fediverseRelationAsyncFetcher?.reserve(
                        mActivity.lifecycleScope,
                        listOf(
                            FediverseRelationAsyncFetcher2.ReserveInfo(
                                mAccountIdWIN,
                                acct,
                                targetAccountId
                            )
                        )
                    )
                }

                // Mutual is checked first, so when both flags are true the single-direction icons
                // are never chosen.
                if (followRelation.following && followRelation.followed) {
                    return Pair(TPIcons.mutualFollow.toDrawable(mActivity), "Mutual Follow")
                } else if (followRelation.following) {
                    return Pair(TPIcons.following.toDrawable(mActivity), "Following")
                } else if (followRelation.followed) {
                    return Pair(TPIcons.followed.toDrawable(mActivity), "Followed")
                }
            }
        }

        // 相互フォロー表示しない or データ不足の場合
        return null
    }

    fun prepareEmojiForMastodon(
        ssb: SpannableStringBuilder,
        mImageGetter: EmojiImageGetter?,
            emojis: List<Emoji>,
            emojiSizeType: EmojiSizeType
    ) {
        // Mastodon emoji objects are mapped to the shared emoji type, and every matching shortcode
        // in the builder is replaced with an image span of the given size.
        CoreEmojiUtil.replaceTPEmojiToImageSpan(
            ssb = ssb,
            emojiHelper = emojiHelper,
            getter = mImageGetter,
            emojis = emojis.map { it.toTPEmoji },
            emojiSizeType = emojiSizeType
        )
    }

    fun prepareEmojiForMisskey(
        ssb: SpannableStringBuilder,
        mImageGetter: EmojiImageGetter?,
            emojis: List<MkyEmoji>?,
            emojiSizeType: EmojiSizeType
    ) {
        // 絵文字のCache情報を取得
        val misskeyCachedEmojiMap =
            (mFragment as? LegacyTimelineFragmentInterface)?.viewModel?.misskeyCachedEmojiMap
        // The emoji set is resolved from the builder's current plain text, so callers must finish
        // appending text before calling this.
        val tpEmojis =
            MkyUtil.convertToTPEmojis(ssb.toString(), emojis, misskeyCachedEmojiMap)
        CoreEmojiUtil.replaceTPEmojiToImageSpan(
            ssb = ssb,
            emojiHelper = emojiHelper,
            getter = mImageGetter,
            emojis = tpEmojis,
            emojiSizeType = emojiSizeType
        )
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // ListData用共通描画
    //////////////////////////////////////////////////////////////////////////////////////////////////

    fun render(holder: TimelineAdapterViewHolder, position: Int, data: ListData) {
        // The width is recomputed first so that the sub-renderers called below see the value for
        // this row's indent and selection mode.
        pictureAreaWidth = calcPictureAreaWidth(data)

        // 選択マーク or インデント
        if (config.showSelection) {
            // In selection mode only a selected TW_STATUS row shows the check; other rows use
            // INVISIBLE so the mark keeps its space and text stays aligned.
            if (data.type == ListData.Type.TW_STATUS && data.selected) {
                holder.binding.tweetSelectMark.visibility = View.VISIBLE
                holder.binding.tweetSelectMark.setImageDrawable(
                    IconWithColor(TPIcons.checkIcon).toDrawable(mActivity)
                )
            } else {
                holder.binding.tweetSelectMark.visibility = View.INVISIBLE
            }
        } else if (data.indentLevel == 0) {
            holder.binding.tweetSelectMark.visibility = View.GONE
        } else {
            holder.binding.tweetSelectMark.visibility = View.INVISIBLE
            holder.binding.tweetSelectMark.updateLayoutParams {
                width = TkUtil.dipToPixel(mActivity, INDENT_WIDTH_DP)
            }
        }

        // The divider is chosen with the whole item list and this position, so it can depend on
        // neighbouring rows.
        rendererDelegate.prepareDivider(
            holder.binding.myListDivider,
            holder.backgroundHolder,
            position,
            data,
            items
        )

        // 表示モードの切り替え
        when (data.type) {
            ListData.Type.MST_STATUS,
            ListData.Type.MST_NOTIFICATION,
            ListData.Type.MST_CONVERSATION,
            ListData.Type.MST_ANNOUNCEMENT,
            ListData.Type.MKY_ANNOUNCEMENT,
            ListData.Type.MST_USER,
            ListData.Type.MKY_USER,
            ListData.Type.MKY_NOTE,
            ListData.Type.MKY_FAVORITE,
            ListData.Type.MKY_USER_REACTION,
            ListData.Type.MKY_NOTIFICATION,
            ListData.Type.TW_STATUS,
            ListData.Type.TW_USER,
            ListData.Type.TW_RT_USER,
            ListData.Type.TW_TWEET -> {
                // Status-like rows always start with the quote area hidden; a sub-renderer can
                // show it again.
                holder.showAsStatusMode()
                holder.showQuoteArea(false)
            }

            ListData.Type.DUMMY_SPACER -> holder.showAsDummySpacerMode()

            ListData.Type.FUNCTION_BUTTON,
            ListData.Type.SEARCH_AROUND_TWEETS_PAGER -> holder.showAsFunctionButtonMode()

            ListData.Type.SIMPLE_LABEL -> holder.showAsSimpleLabelMode()

            ListData.Type.ONE_STATUS_LOADER,
            ListData.Type.TW_PAGER,
            ListData.Type.MKY_PAGER,
            ListData.Type.TW_TOKEN_PAGER,
            ListData.Type.TW_MODERN_PAGER,
            ListData.Type.TW_SEARCH_NEXT_QUERY,
            ListData.Type.TW_CURSOR,
            ListData.Type.TW_PAGE,
            ListData.Type.MST_PAGER -> holder.showAsPagerMode()

            // These Bluesky, TAI and hashtag types get no mode change here and no drawing in the
            // second pass, so the holder keeps whatever mode it already had.
            ListData.Type.MST_HASHTAG,
            ListData.Type.BS_STATUS,
            ListData.Type.BS_NOTIFICATION,
            ListData.Type.BS_FEED,
            ListData.Type.BS_PAGER,
            ListData.Type.BS_USER,
            ListData.Type.TAI_PAGER,
            ListData.Type.TAI_NOTIFICATION,
            ListData.Type.TAI_NEWS,
            ListData.Type.TAI_USER,
            ListData.Type.TAI_STATUS -> {
            }
        }

        // Runs for every type before drawing, so an error message can appear on any row.
        prepareErrorMessageArea(holder, data.id)

        // 種別ごとの描画
        when (data.type) {
            ListData.Type.MST_STATUS,
            ListData.Type.MST_NOTIFICATION,
            ListData.Type.MST_CONVERSATION,
            ListData.Type.MST_USER,
            ListData.Type.MST_HASHTAG,
            ListData.Type.BS_STATUS,
            ListData.Type.BS_NOTIFICATION,
            ListData.Type.BS_FEED,
            ListData.Type.BS_PAGER,
            ListData.Type.BS_USER,
            ListData.Type.TAI_PAGER,
            ListData.Type.TAI_NOTIFICATION,
            ListData.Type.TAI_NEWS,
            ListData.Type.TAI_USER,
            ListData.Type.TAI_STATUS -> {
            }

            ListData.Type.MST_ANNOUNCEMENT -> mstAnnouncementRenderer.render(position, holder, data)

            ListData.Type.MKY_ANNOUNCEMENT -> mkyAnnouncementRenderer.render(position, holder, data)

            ListData.Type.MKY_USER -> mkyUserRenderer.render((data as MkyUserListData).user, holder)

            // Note, favorite, reaction and both tweet renderers return false to stop render at
            // once, which also skips the custom background step at the end.
            ListData.Type.MKY_NOTE -> {
                if (!mkyNoteRenderer.renderNote(position, holder, data)) {
                    return
                }
            }

            ListData.Type.MKY_FAVORITE -> {
                if (!mkyNoteRenderer.renderFavorite(position, holder, data)) {
                    return
                }
            }

            ListData.Type.MKY_USER_REACTION -> {
                if (!mkyNoteRenderer.renderUserReaction(position, holder, data)) {
                    return
                }
            }

            ListData.Type.MKY_NOTIFICATION -> mkyNotificationRenderer.render(position, holder, data)

            ListData.Type.TW_STATUS -> {
                if (!twTweetRenderer.render(position, holder, data)) {
                    return
                }
            }

            ListData.Type.TW_USER -> twUserRenderer.render((data as TwUserListData).user, holder)

            ListData.Type.TW_RT_USER -> twUserRenderer.render((data as TwRetweetUserListData).user, holder)

            ListData.Type.TW_TWEET -> {
                if (!tw2TweetRenderer.render(position, holder, data)) {
                    return
                }
            }

            ListData.Type.DUMMY_SPACER -> rendererDelegate.renderDummySpacer(
                holder.binding.dummySpacer,
                data as DummySpacerListData
            )

            ListData.Type.FUNCTION_BUTTON -> _prepareViewForFunctionButton(holder, data as FunctionButtonListData)

            // The pager type is drawn as a SEARCH_AROUND_TWEETS function button built on the spot.
            ListData.Type.SEARCH_AROUND_TWEETS_PAGER -> _prepareViewForFunctionButton(
                holder,
                FunctionButtonListData(FunctionButtonListData.FunctionButtonType.SEARCH_AROUND_TWEETS)
            )

            ListData.Type.SIMPLE_LABEL -> _prepareViewForSimpleLabel(holder, data as SimpleLabelListData)

            ListData.Type.ONE_STATUS_LOADER,
            ListData.Type.TW_PAGER,
            ListData.Type.MKY_PAGER,
            ListData.Type.TW_TOKEN_PAGER,
            ListData.Type.TW_MODERN_PAGER,
            ListData.Type.TW_SEARCH_NEXT_QUERY,
            ListData.Type.TW_CURSOR,
            ListData.Type.TW_PAGE,
            ListData.Type.MST_PAGER -> {
                // Pager rows show the spinner while loading and hide the dots icon with INVISIBLE
                // so the row height does not change; otherwise the spinner is removed and the dots
                // icon shown.
                if (data.pagerLoading) {
                    holder.binding.pagerRefreshProgress.visibility = View.VISIBLE
                    holder.binding.pagerMoreIcon.visibility = View.INVISIBLE
                } else {
                    holder.binding.pagerRefreshProgress.visibility = View.GONE
                    holder.binding.pagerMoreIcon.visibility = View.VISIBLE
                    holder.binding.pagerMoreIcon.setImageResource(TPIcons.mainToolbarDotsIconResId)
                }
            }
        }

        // Runs last, after any sub-renderer, so the background can use the final mTweetForMe
        // state.
        rendererDelegate.prepareBackgroundForCustomBG(
            holder.itemView,
            holder.backgroundHolder,
            data,
            mTweetForMe,
            theme.bgGradDiffLevel
        )
    }

    /**
     * Shows the poll area when a poll exists and hides both the border and the text otherwise.
     */
    fun renderPolls(poll: Poll2?, holder: TimelineAdapterViewHolder, cardId: Long)
    {
        if (poll != null) {
            holder.binding.voteAreaBorder.visibility = View.VISIBLE
            holder.binding.voteText.visibility = View.VISIBLE
            val view = holder.binding.voteText
            val ssb = SpannableStringBuilder()

            // 投票結果をすでに表示しているか
            val showResult = (mFragment as? LegacyTimelineFragmentInterface)
                ?.isShowPollsProgressResult(cardId) ?: false

            // Poll text is laid out against this row's pictureAreaWidth, so this must be called
            // after render has set it.
            TwPollsRenderer.appendPollsAsText(
                mActivity,
                ssb,
                poll,
                theme,
                emojiHelper,
                pictureAreaWidth,
                FontSize.getListTitleSize() - 1, // 本文より一回り小さくする
                showResult
            )
            // Errors while applying the text are logged and do not break the rest of the row.
            try {
                @Suppress("DEPRECATION")
                view.setLinkTextColor(theme.urlColor.value)
                view.textSize = FontSize.getListTitleSize() - 1 // 本文より一回り小さくする
                view.text = ssb
            } catch (t: Throwable) {
                logger.w(t)
            }
        } else {
            holder.binding.voteAreaBorder.visibility = View.GONE
            holder.binding.voteText.visibility = View.GONE
        }
    }

    // 戻り値 true : 次のセクションを処理する false : リターンする
    fun renderContentWarning(
        hasSpoilerText: Boolean,
        holder: TimelineAdapterViewHolder,
        rowId: String,
        function: () -> Unit
    ): Boolean {
        // Returns false only when the row has spoiler text and it is collapsed; the caller then
        // stops before drawing the body. Rows without spoiler text hide all three warning views
        // and return true.
        if (hasSpoilerText) {
            // CW本文あり
            holder.binding.spoilerFlexbox.visibility = View.VISIBLE
            val spoilerText = holder.binding.spoilerText
            spoilerText.visibility = View.VISIBLE
            spoilerText.textSize = FontSize.getListTitleSize() // 本文フォントサイズ
            CoreRendererDelegate.setBodyTextLineSpacing(spoilerText)

            // The caller's lambda fills the warning text after the view is made visible and sized,
            // and before the toggle button is set up.
            function() // cw text

            // CW本文の下に本文
            val showMore = renderContentWarningIn(holder, rowId)
            if (!showMore) {
                return false
            }
        } else {
            // CW本文なし
            holder.binding.spoilerFlexbox.visibility = View.GONE
            holder.binding.spoilerText.visibility = View.GONE
            holder.binding.spoilerButton.visibility = View.GONE
        }
        return true
    }

    fun setMisskeyTextWithSpans(
            view: TextView?,
            rawText: String?,
            rawTextRanges: List<String>?,
            hostName: String?,
            emojis: List<MkyEmoji>?,
            splitTimeLogger: SplitTimeLogger?,
            filteredMisskeyUserIds: List<String>?,
            additionalWork: ((SpannableStringBuilder) -> Unit)? = null
    ) {
        // A null view does nothing; a null text clears the view, so a recycled row never shows an
        // old body.
        if (view == null) {
            return
        }

        if (rawText == null) {
            view.text = ""
            return
        }

        try {
            // MFM is converted with the screen density, then trailing spaces and newlines are
            // removed before the builder is assembled.
            val spanned = mfmToSpannedConverter.convertMfmToSpanned(rawText, view.resources.displayMetrics.density)

            //末尾の空白と改行文字を削除しておく
            val trimmedSpanned = StringUtil2.trimTrailingWhitespace(spanned)

            val ssb = SpannableStringBuilder()
            // 先頭にゼロ幅スペースを付ける
            ssb.append("\u200b")
            ssb.append(trimmedSpanned)
            // 末尾に空白1文字追加する
            ssb.append(" ")

            // Links, then mentions filtered by the given user ids, then hashtags get URL spans,
            // all resolved against the account's instance; emoji are replaced after that.
            val delegate = MkyRenderDelegate
            delegate.applyUrlSpanToLinks(ssb)
            delegate.applyUrlSpanToUserMentions(
                ssb,
                filteredMisskeyUserIds,
                mAccountIdWIN.instanceName
            )
            delegate.applyUrlSpanToTags(ssb, rawTextRanges, hostName, mAccountIdWIN.instanceName)
            prepareEmojiForMisskey(ssb, config.mImageGetter, emojis, EmojiSizeType.Body)
            splitTimeLogger?.add("  body: replace emoji")
            // Caller-specific changes run last, on the fully spanned builder and before it is set
            // on the view.
            additionalWork?.invoke(ssb)
            @Suppress("DEPRECATION")
            view.setLinkTextColor(theme.urlColor.value)
            view.text = ssb
            splitTimeLogger?.add("  body: set text")

        } catch (t: Throwable) {
            MyLog.w(t)
        }
    }

    fun setHtmlTextWithSpansForMastodon(
            view: TextView?,
            htmlText: String?,
            emojis: List<Emoji>,
            splitTimeLogger: SplitTimeLogger?,
            addBottomMargin: Boolean,
            additionalWork: ((SpannableStringBuilder) -> Unit)? = null
    ) {
        // A null view or null HTML returns without touching the view, so its current text is left
        // as it is.
        if (view == null) {
            return
        }
        if (htmlText == null) {
            return
        }

        try {
            // HTMLタグ処理をMastodon4jに任せる
            val spanned = TorvanixUtil.convertTootHtmlToSpanned(
                originalHtml = htmlText,
                deleteQuote = false,
                density = view.resources.displayMetrics.density
            )

            val ssb = SpannableStringBuilder()
            ssb.append(spanned)
            ssb.append(" ")

            prepareEmojiForMastodon(
                ssb = ssb,
                mImageGetter = config.mImageGetter,
                emojis = emojis,
                emojiSizeType = EmojiSizeType.Body
            )

            // Timing marks are recorded after emoji replacement and after setting the text, so the
            // two body steps can be measured separately.
            splitTimeLogger?.add("  body: replace emoji")

            additionalWork?.invoke(ssb)

            @Suppress("DEPRECATION")
            view.setLinkTextColor(theme.urlColor.value)
            view.text = ssb
            splitTimeLogger?.add("  body: set text")
        } catch (ignore: Throwable) {
            MyLog.w(ignore)
        }
    }

    companion object {
        /**
         * Width of the indent mark for indented rows; calcPictureAreaWidth separately removes 16dp
         * for the same rows.
         */
        private const val INDENT_WIDTH_DP = 12
    }
}
