/*
 * Renders one Mastodon direct-message conversation row into a timeline view holder, borrowing the
 * activity, config, theme, logger and helpers from the parent TimelineRenderer. render is the
 * entry point. It takes the Conversation from FediverseDBCache.sMstConversationCache, or loads it
 * along with neighbouring rows through the raw data repository, and then either shows an error
 * line or hands off to renderConversation. renderConversation picks the partner account, hides
 * each row part that conversations do not use, fills the name and date lines, and shows the last
 * status in a Compose quote area. Parts are hidden explicitly so that a reused holder does not
 * keep content from an earlier row.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.fennoria.core_compose.getColors
import com.fennoria.core_fediverse.listdata.loadMstConversations
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_impl.compose.LegacyMstQuoteArea
import com.fennoria.timeline_renderer_impl.util.MstRendererDelegate

import jp.quasatro.util.MyLogger

import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import torvanix.api.entity.Status

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstConversationRenderer(private val parentRenderer: TimelineRenderer) : KoinComponent {
    /**
     * Koin's inject resolves lazily, so the parametersOf(logger) lambda runs on first use, after
     * logger below has been assigned during construction.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    private val mActivity = parentRenderer.mActivity
    private val config: TimelineAdapterConfig = parentRenderer.config
    private val logger: MyLogger = parentRenderer.logger
    private val theme: Theme = parentRenderer.theme
    private val rendererDelegate: RendererDelegate = parentRenderer.rendererDelegate
    /**
     * Created on first use, which happens only when a conversation that has a last status is
     * rendered.
     */
    private val mstRendererDelegate: MstRendererDelegate by lazy { MstRendererDelegate(mActivity) }
    private val muteChecker = MstMuteChecker(logger)

    private fun _prepareNameLineText(accounts: List<Account>, holder: TimelineAdapterViewHolder) {
        val text = SpannableStringBuilder()
        for (account in accounts) {
            if (text.isNotEmpty()) text.append("\n")
            val nameColor =
                ColorLabel.getUserColor(parentRenderer.mAccountIdWIN.instanceName, account.id).or(theme.titleTextColor)
            text.appendWith(getDisplayNameOrUserName(account) + " ").absoluteSize(mActivity, FontSize.listTitleSize)
                .foregroundColor(nameColor)
            text.appendWith("@${account.acct}").absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.dateTextColor).superscript(0.14)
            parentRenderer.prepareEmojiForMastodon(text, config.mImageGetter, account.emojis, EmojiSizeType.Name)
        }

        val nameLineText = holder.binding.nameLineText
        nameLineText.visibility = View.VISIBLE
        // A raised line limit and no ellipsis keep every participant's line visible instead of
        // cutting the text after the first.
        nameLineText.maxLines = 100
        nameLineText.ellipsize = null
        nameLineText.textSize = FontSize.listDateSize
        nameLineText.text = text

        // The followers bar and the remote instance bar are not used for conversation rows.
        holder.binding.followersBar.visibility = View.GONE
        holder.binding.remoteInstanceBarText.visibility = View.GONE
    }

    private fun _renderStatusOnQuoteArea(status: Status, holder: TimelineAdapterViewHolder) {
        val account = status.account
        // The mute result is computed outside setContent, against the signed-in user and instance,
        // and passed into the composable as a value.
        val muteCheckResult = muteChecker.isMuteToot(
            status, config.myUserId, parentRenderer.mAccountIdWIN.instanceName,
        )
        // True only when the status has an account and the block repository exists and reports
        // that account id as blocked; a null repository counts as not blocking.
        val suspend = (account != null && parentRenderer.blocksUserIdsRepository?.isBlocking(account.idAsLong) == true)
        holder.binding.quoteAreaComposeView.run {
            visibility = View.VISIBLE
            // The composition is disposed when the view leaves the window or the holder is
            // released from the recycler pool, so reused rows do not keep stale compositions.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                MaterialTheme(colors = Theme.currentTheme.getColors()) {
                    val emojiHelper = parentRenderer.emojiHelper
                    val instanceName = parentRenderer.instanceName
                    val mstMediaEntities = MstRenderDelegate.convertToRenderMediaEntities(status, parentRenderer.instanceName)
                    // The click handler reads holder.currentPosition at tap time, not at bind
                    // time. It casts that item to ListData and invokes onClickQuoteArea only when
                    // that listener is set.
                    LegacyMstQuoteArea(
                        postStatus = status,
                        simpleMode = true,
                        emojiHelper = emojiHelper,
                        mstMediaEntities = mstMediaEntities,
                        muteCheckResult = muteCheckResult,
                        onClick = {
                            val listData = parentRenderer.items[holder.currentPosition] as ListData
                            parentRenderer.config.onRowClickListeners?.onClickQuoteArea?.invoke(listData, holder.currentPosition)
                        },
                        blocking = suspend,
                        instanceName = instanceName,
                    )
                }
            }
            // getChildAt(0) is null until the ComposeView has a child, in which case no layout
            // request is made.
            getChildAt(0)?.requestLayout()
        }
    }

    /**
     * Returns null when getAroundIds yields null. Otherwise it loads this row's conversation
     * together with the neighbouring ids and passes the cache along; the lambda marks the ids
     * whose conversation is already cached.
     */
    private fun loadRawRecordWithAroundRecords(currentPosition: Int): Conversation? {
        val aroundIds = parentRenderer.getAroundIds(currentPosition) {
            FediverseDBCache.sMstConversationCache.get(it) != null
        } ?: return null
        val listData = parentRenderer.items[currentPosition] as ListData
        return rawDataRepository.loadMstConversations(
            logger,
            listData.id, aroundIds,
            FediverseDBCache.sMstConversationCache
        )
    }

    @SuppressLint("SetTextI18n")
    private fun renderConversation(holder: TimelineAdapterViewHolder, record: Conversation, accounts: List<Account>) {
        val lastStatus = record.lastStatus
        // Without a last status there is nothing to put in the quote area, so the row is muted
        // with no error text.
        if (lastStatus == null) {
            mute(holder)
            return
        }
        // A single account equal to the signed-in user is a conversation with oneself, so that
        // account becomes the partner. Otherwise the first account that is not the user is taken;
        // with accounts [me, A, B] the partner is A.
        val partnerAccount = if (accounts.size == 1 && accounts[0].id == config.myUserId.rawValue) {
            accounts[0] // 自分とのself conversation
        } else {
            // 自分以外の最初のアカウント
            accounts.firstOrNull { it.id != config.myUserId.rawValue }
        }
        // Null only when every account is the signed-in user and there is more than one; two such
        // entries give "Accountを取得できません : 2".
        if (partnerAccount == null) {
            showError(holder, record, "Accountを取得できません")
            return
        }

        // ピン(ピン留めツイートの表示)
        holder.binding.pinnedTweetLineText.visibility = View.GONE

        // カラーラベル(ユーザー別識別色)
        rendererDelegate.renderLeftColorLabelIndicator(
            parentRenderer.mAccountIdWIN.instanceName,
            partnerAccount.id, holder.binding.leftColorLabelIndicator,
        )

        // 左側アイコン画像(会話相手のアカウント)
        val thumbnailSize = TPConfig.thumbnailSizeDip.value - 3
        // The icon is drawn 3 smaller than the configured thumbnail size, so 48 gives 45.
        parentRenderer.___prepareIconImageViewForMastodon(
            holder.binding.thumbImage, partnerAccount, thumbnailSize
        )

        // 左上の返信(返信相手のアイコン画像)表示
        holder.binding.replyUserThumbIcon.tag = null
        holder.binding.replyUserThumbIcon.visibility = View.GONE

        // 1行目: スクリーン名
        _prepareNameLineText(accounts, holder)

        // '日時'行の表示
        val dateText = holder.binding.dateText
        dateText.visibility = View.VISIBLE
        dateText.textSize = FontSize.listDateSize
        dateText.setTextColor(theme.dateTextColor.value)
        val spannableStringBuilder = SpannableStringBuilder()
        // The date and visibility icon come from the last status, so the row shows when the latest
        // message was posted.
        mstRendererDelegate.appendMastodonVisibilityIconAndDate(spannableStringBuilder, lastStatus)
        dateText.text = spannableStringBuilder

        // 投票
        holder.binding.voteAreaBorder.visibility = View.GONE
        holder.binding.voteText.visibility = View.GONE

        // "xxxさんがふぁぼ"表示
        holder.binding.favoriteSourceLineText.visibility = View.GONE

        // コンテンツ警告
        holder.binding.spoilerFlexbox.visibility = View.GONE

        // 画像エリア、リンク先テキストエリア のクリア
        setDummyUrlTagsToPhotoImagesIfNull(holder)
        hidePhotoArea(holder)
        showLinkImageTextArea(holder, false)

        // RT情報表示エリア
        holder.binding.topRTAreaComposeView.visibility = View.GONE
        holder.binding.bottomRTAreaComposeView.visibility = View.GONE

        // 本文と
        holder.binding.bodyText.visibility = View.GONE
        holder.binding.showMoreBodyButton.visibility = View.GONE

        // The last status appears only here, with the body text hidden above, so its content is
        // shown once.
        _renderStatusOnQuoteArea(lastStatus, holder)
    }

    @SuppressLint("SetTextI18n")
    private fun showError(holder: TimelineAdapterViewHolder, record: Conversation?, message: String) {
        // The row is cleared with mute first, and the pinned-tweet line is then reused as the
        // error display. With a record, the account count is appended as "message : N".
        mute(holder)
        holder.binding.pinnedTweetLineText.run {
            visibility = View.VISIBLE
            text = if (record != null) {
                "$message : ${record.accounts.size}"
            } else {
                message
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun render(currentPosition: Int, holder: TimelineAdapterViewHolder, listData: ListData) {
        // The cache is tried first; only on a miss is the repository queried together with the
        // neighbouring rows.
        val record = (FediverseDBCache.sMstConversationCache.get(listData.id))
            ?: loadRawRecordWithAroundRecords(currentPosition)
        if (record == null) {
            showError(holder, null, "cannot get conversation")
            return
        }
        val accounts = record.accounts
        // An empty accounts list is reported with its count, giving "Accountを取得できません : 0".
        if (accounts.isEmpty()) {
            showError(holder, record, "Accountを取得できません")
            return
        }
        renderConversation(holder, record, accounts)
    }

}
