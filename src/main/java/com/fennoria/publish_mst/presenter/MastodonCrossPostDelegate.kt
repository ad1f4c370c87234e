/*
 * Connects Mastodon to the cross-posting interface: it lets the user pick a post visibility stored
 * in a draft, builds a local preview post with matching custom emojis, reports the instance's
 * character limit, seeds a new draft with an account's initial visibility, and publishes a draft.
 * Visibility moves through a fresh MastodonPostMetadata in each entry point, copied in from the
 * Draft with restoreFromDraft and out with saveToDraft, so the draft is the only state shared
 * between calls. Instance info loaded from a file decides which special visibilities are offered
 * and what the character limit is. The suspending functions move user, emoji and network work onto
 * the Default or IO dispatchers with withContext.
 */
package com.fennoria.publish_mst.presenter

import com.fennoria.core_compose.ImageByTPIcon2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.api.CrossPostDelegate
import com.fennoria.core.api.crosspost.CrossPostRequest
import com.fennoria.core.api.crosspost.CrossPostResult
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.util.AccountLoader
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.MstUtil2
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.util.MstVisibilityUtil2
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Draft
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toRenderMediaEntity
import com.fennoria.publish_fediverse.preview.MastodonPreviewPost
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate
import com.fennoria.publish_mst.model.MastodonPostMetadata
import com.fennoria.publish_mst.model.MastodonPostRequest
import com.fennoria.publish_mst.model.restoreFromDraft
import com.fennoria.publish_mst.model.saveToDraft
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Instance
import torvanix.api.entity.Status
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Holds only a logger; every other collaborator is created inside each call, so one delegate can
 * serve any number of drafts and accounts.
 */
class MastodonCrossPostDelegate(private val logger: MyLogger) : CrossPostDelegate {

    /**
     * Compose オプション詳細表示UI
     *
     * @param draft 下書き
     */
    @Composable
    override fun DraftOptionDetails(draft: Draft, onSaved: () -> Unit) {
        // A new metadata object is built and restored on every recomposition, so the click handler
        // below always writes to the copy from the latest composition of this draft.
        val metadata = MastodonPostMetadata()
        metadata.restoreFromDraft(draft)

        // remember takes the draft's visibility only on first composition; after that the user's
        // choice lives in this state and is not re-read from the draft.
        var visibility by remember { mutableStateOf(metadata.visibility) }
        // Despite its name, this flag only drives whether the dropdown menu below is expanded.
        var showInstanceInfo by remember { mutableStateOf(false) }
        var instanceInfo: Instance? by remember { mutableStateOf<Instance?>(null) }
        val visibilityUtil = MstVisibilityUtil2
        val visibilities = visibilityUtil.getAvailableVisibilities()

        // 選択されたアカウントの Instance を取得する
        LaunchedEffect(Unit) {
            // Runs once when the composable enters composition; until the file load finishes,
            // instanceInfo stays null.
            instanceInfo = loadMstInstanceInfoFromFileOrNull(
                InstanceName(draft.accountInstanceName),
                logger
            )
        }

        // Keyed on instanceInfo, so the checker is first built with null and rebuilt once the load
        // above assigns a value, which can change the menu's options.
        val checker = remember(instanceInfo) { MstInstanceCompatChecker(logger, instanceInfo) }

        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showInstanceInfo = true }
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When no icon exists for the visibility, the row shows only the spacer and the
                // display name.
                visibilityUtil.getVisibilityIcon(visibility)?.let { TPComposeUtil2.ImageByTPIcon2(it, null, Modifier.size(20.dp).padding(top = 1.dp), ColorFilter.tint(TPColor.ICON_DEFAULT_COLOR.toColor)) }
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = visibilityUtil.getVisibilityDisplayName(visibility),
                    style = TextStyle(fontSize = 14.sp),
                )
            }
            // 公開範囲の選択メニュー
            DropdownMenu(expanded = showInstanceInfo, onDismissRequest = { showInstanceInfo = false }) {
                // Inside forEach, return@forEach works as continue: PublicUnlisted and Personal
                // are left out unless the checker reports the instance supports them.
                visibilities.forEach { visibility2 ->
                    if (visibility2 == Status.Visibility.PublicUnlisted && !checker.isVisibilityKmybluePublicUnlistedAvailable()) {
                        // kmy.blue のみ
                        return@forEach
                    } else if (visibility2 == Status.Visibility.Personal && !checker.isVisibilityPersonalAvailable()) {
                        // fedibird のみ
                        return@forEach
                    }
                    // Order matters: the state is updated first, then copied into metadata and
                    // saved to the draft before onSaved runs, so the caller sees the new
                    // visibility; the menu closes last.
                    DropdownMenuItem(onClick = {
                        visibility = visibility2
                        metadata.visibility = visibility
                        metadata.saveToDraft(draft)
                        onSaved()
                        showInstanceInfo = false
                    }) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The entry matching the current selection is tinted blue, all others
                            // get the default icon color.
                            visibilityUtil.getVisibilityIcon(visibility2)?.let { TPComposeUtil2.ImageByTPIcon2(it, null, Modifier.size(20.dp), ColorFilter.tint((if (visibility == visibility2) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR).toColor)) }
                            Spacer(modifier = Modifier.width(8.dp))
                            // The two instance-specific visibilities get a small gray instance
                            // label before their name; all others show the name alone.
                            when (visibility2) {
                                Status.Visibility.Personal -> {
                                    SpecialInstanceNameText("fedibird")
                                    Spacer(modifier = Modifier.width(4.dp))
                                }
                                Status.Visibility.PublicUnlisted -> {
                                    SpecialInstanceNameText("kmy.blue")
                                    Spacer(modifier = Modifier.width(4.dp))
                                }
                                else -> {}
                            }
                            Text(
                                text = visibilityUtil.getVisibilityDisplayName(visibility2),
                                color = TPColor.TEXT_COLOR_LIGHT.toColor,
                                style = TextStyle(fontSize = 14.sp),
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun SpecialInstanceNameText(name: String) {
        // The top padding of 2dp lowers the smaller 12sp label so it lines up with the 14sp
        // visibility name beside it.
        Text(modifier = Modifier.padding(top = 2.dp), text = name, color = Color.Gray, style = TextStyle(fontSize = 12.sp))
    }

    @OptIn(ExperimentalTime::class)
    override suspend fun createPreviewPost(
        text: String,
        spoilerText: String,
        attachedFiles: List<AttachedMediaInterface>,
        account: TPAccount,
        callback: () -> Unit
    ): MastodonPreviewPost {
        // The account id is used both to load the user and to pick the user's label color below.
        val myAccountIdWIN = account.accountIdWIN
        // The user may be null, in which case the preview falls back to a fixed placeholder name
        // and the account's own screen name and has no avatar.
        val user = withContext(Dispatchers.Default) {
            AccountLoader(logger, null).loadUserWrapOrNull(myAccountIdWIN, account.screenNameWIN, ServiceType.Mastodon)
        }
        // ストリングビルダに user name を追加（emoji ショートコード抽出に利用）
        val sb = StringBuilder()
        val userNameString = user?.name ?: "your user name"
        // The scan text is the name, then the spoiler if it is not empty, then the body, each
        // separated by one space; for name "A :cat:", spoiler "" and body "hi :dog:" it becomes "A
        // :cat: hi :dog:".
        sb.append(userNameString)
        sb.append(" ")
        if (spoilerText.isNotEmpty()) {
            sb.append(spoilerText)
            sb.append(" ")
        }
        sb.append(text)
        val shortCodeList = MstUtil2.extractEmojiShortCodeList(sb.toString(), ServiceType.Mastodon)
        val instanceName = account.instanceName
        // カスタム絵文字一覧を取得
        val allEmojis = withContext(Dispatchers.Default) {
            // A failed emoji load is logged and replaced by an empty list, so the preview still
            // builds, just without custom emojis.
            try {
                MstEmojisRepository(logger, instanceName).loadAsyncAsTPEmoji(false)
            } catch (e: Exception) {
                logger.ee(e)
                emptyList()
            }
        }
        logger.dd { "allEmojis=${allEmojis.size}, shortCodeList(${shortCodeList.size})=${shortCodeList.joinToString(",")}, user[${user?.name}]" }
        // 本文に含まれるショートコードの Emoji を選択
        val mathedTPEmojiList = allEmojis.filter { emoji -> shortCodeList.contains(emoji.shortcode) }
        // True whenever any shortcode in the combined name, spoiler and body matched an instance
        // emoji.
        val hasCustomEmojiInName = mathedTPEmojiList.isNotEmpty()
        // The post gets the fixed id "preview" and the current time; an empty spoiler becomes
        // null, and every attached item must be an AttachedMedia or the cast throws.
        val previewPost = UniversalPost(
            id = "preview",
            user = UniversalUser(
                user?.name ?: "your user name",
                user?.screenName ?: account.screenName.rawValue,
                user?.avatarUrl?.let { IconResOrUrl.IconUrl(it) },
                ColorLabel.getUserColor(instanceName, myAccountIdWIN.accountId.rawValue),
                mathedTPEmojiList,
            ),
            text = text,
            spoilerText = spoilerText.ifEmpty { null },
            date = Clock.System.now(),
            mediaEntities = if (attachedFiles.isEmpty()) emptyList() else attachedFiles.map { (it as AttachedMedia).toRenderMediaEntity() },
            isMyPost = true,
            isReplyToMe = false,
            isMentionToMe = false,
            serviceType = ServiceType.Mastodon,
            emojis = mathedTPEmojiList,
        )
        return MastodonPreviewPost(previewPost, hasCustomEmojiInName)
    }

    /**
     * The limit comes from the instance info file via the compat checker; any exception is logged
     * as a warning and the limit falls back to 500.
     */
    override suspend fun getMaxCharacterLimit(name: InstanceName): Int {
        return try {
            val instance = loadMstInstanceInfoFromFileOrNull(name, logger)
            MstInstanceCompatChecker(logger, instance).getStatusMaxCharacters()
        } catch (e: Exception) {
            logger.ww(e)
            500
        }
    }

    /**
     * The account may be null; the first saved entry whose account id equals the account's id
     * supplies the initial visibility.
     */
    override fun initializeDraftForAccount(draft: Draft, account: TPAccount?) {
        val metadata = MastodonPostMetadata()
        // アカウントごとの初期公開範囲を取得する
        val initialVisibility = InitialVisibilityRepository.instance.load()
            ?.firstOrNull { it.accountIdWIN == account?.accountIdWIN }
            ?.initialVisibility
        // With no saved list, no matching entry or a null value, the string of Public is parsed,
        // so a new draft defaults to public.
        metadata.visibility = Status.Visibility.fromString(initialVisibility ?: Status.Visibility.Public.value)
        metadata.saveToDraft(draft)
    }

    override suspend fun publish(
        request: CrossPostRequest,
        progressListener: PostProgressListener
    ): CrossPostResult {
        val draft = request.draft
        val account = request.account

        // ユーザ指定のデータ取得
        val metadata = MastodonPostMetadata()
        // The visibility chosen in the options UI reaches the request through this restored
        // metadata; the last request argument is the draft key followed by "tp_".
        metadata.restoreFromDraft(draft)

        // リクエストデータの準備
        val postRequest = MastodonPostRequest(
            draft.body,
            account,
            draft.restoreAttachedFiles(logger),
            metadata,
            draft.spoilerText,
            "${draft.draftKey}tp_"
        )
        // 投稿用クラスを呼び出し
        val publishDelegate = MastodonPublishDelegate(logger)
        // The actual post runs on the IO dispatcher; its success flag and post URI are passed on
        // as they are, and the error message is reduced to its text or null.
        val result = withContext(Dispatchers.IO) {
            publishDelegate.post(postRequest, progressListener)
        }
        // 結果に応じた処理を行う
        return CrossPostResult(
            result.success,
            result.postUri,
            result.errorMessage?.text
        )
    }
}
