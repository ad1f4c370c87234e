/*
 * Supplies the Misskey-specific part of cross-posting: two composable rows that show and edit a
 * draft's visibility and local-only setting, plus background helpers for the character limit, a
 * preview post and a draft's initial settings. The UI side reads a MisskeyPostMetadata restored
 * from the Draft. Each menu choice writes that metadata back with saveToDraft and then calls
 * onDraftUpdated. The preview path loads the user's wrap and the instance's emoji map on
 * Dispatchers.Default and builds a UniversalPost from them. initializeDraftForAccount seeds the
 * same metadata from the stored per-account initial visibility, falling back to Public and not
 * local-only.
 */
package com.fennoria.publish_mky.presenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import com.fennoria.domain.TPIcons
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.CrossPostDelegate
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.util.AccountLoader
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MkyServerCompatChecker
import com.fennoria.core_fediverse.MstUtil
import com.fennoria.core_fediverse.loadMkyServerInfoFromFileOrNull
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.MkyVisibilityUtil
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Draft
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.public_resource.R
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import com.fennoria.publish_mky.model.restoreFromDraft
import com.fennoria.publish_mky.model.saveToDraft
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Misskey 用のクロス投稿 UI 拡張デリゲート
 *
 * Visibility / LocalOnly 設定を表示し、Draft の metadata を操作する。
 */
class MisskeyCrossPostDelegate(
    private val logger: MyLogger,
) : CrossPostDelegate {
    /**
     * Both rows receive the same metadata instance, so a change made in either row mutates that
     * one object before it is saved into the draft.
     */
    @Composable
    override fun DraftOptionDetails(
        draft: Draft,
        onDraftUpdated: () -> Unit,
    ) {
        // The metadata is rebuilt from the draft on every recomposition and is not remembered, so
        // the rows' own remembered state is what keeps the shown selection stable between
        // recompositions.
        val metadata = MisskeyPostMetadata()
        metadata.restoreFromDraft(draft)

        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            VisibilitySettingRow(
                postMetadata = metadata,
                draft = draft,
                onDraftUpdated = onDraftUpdated,
            )
            Spacer(modifier = Modifier.width(12.dp))
            LocalOnlySettingRow(
                postMetadata = metadata,
                draft = draft,
                onDraftUpdated = onDraftUpdated,
            )
        }
    }

    /**
     * Shows the local-only flag as an icon plus label, and tapping the row opens a two-item menu
     * that sets the flag.
     */
    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun LocalOnlySettingRow(
        postMetadata: MisskeyPostMetadata,
        draft: Draft,
        onDraftUpdated: () -> Unit,
    ) {
        // remember has no key, so the initial value is taken from postMetadata only on first
        // composition; a draft changed elsewhere does not reset it while this row stays in
        // composition.
        var localOnly by remember { mutableStateOf(postMetadata.localOnly) }
        var expanded by remember { mutableStateOf(false) }
        val context = LocalContext.current
        // The drawables are converted to ImageBitmap once per composition lifetime rather than on
        // each recomposition.
        val localOnlyOnIcon = remember { TPIcons.localOnlyOnIcon(context).toBitmap().asImageBitmap() }
        val localOnlyOffIcon = remember { TPIcons.localOnlyOffIcon(context).toBitmap().asImageBitmap() }

        // 表示行
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .clickable { expanded = true }
                    .padding(8.dp),
        ) {
            Image(
                bitmap = if (localOnly) localOnlyOnIcon else localOnlyOffIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp).padding(top = 1.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text =
                    if (localOnly) {
                        stringResource(R.string.local_only)
                    } else {
                        stringResource(R.string.not_local_only_federated)
                    },
                style = TextStyle(fontSize = 14.sp),
            )
        }

        // ドロップダウン
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Each onClick runs in this order: update the local state so the row re-renders, copy
            // it into the metadata, persist it to the draft, notify the caller, and then close the
            // menu; saving before notifying means the listener already sees the updated draft.
            DropdownMenuItem(
                onClick = {
                    localOnly = false
                    postMetadata.localOnly = localOnly
                    postMetadata.saveToDraft(draft)
                    onDraftUpdated()
                    expanded = false
                },
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        bitmap = localOnlyOffIcon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.not_local_only_federated),
                        color = TPColor.TEXT_COLOR_LIGHT.toColor,
                        style = TextStyle(fontSize = 14.sp),
                    )
                }
            }
            // Same sequence as the federated item, but it sets the flag to true.
            DropdownMenuItem(
                onClick = {
                    localOnly = true
                    postMetadata.localOnly = localOnly
                    postMetadata.saveToDraft(draft)
                    onDraftUpdated()
                    expanded = false
                },
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        bitmap = localOnlyOnIcon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.local_only),
                        color = TPColor.TEXT_COLOR_LIGHT.toColor,
                        style = TextStyle(fontSize = 14.sp),
                    )
                }
            }
        }
    }

    /**
     * Shows the current visibility as an icon and a short label, and opens a menu with one item
     * per entry of MkyVisibilityUtil.visibilityResources.
     */
    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun VisibilitySettingRow(
        postMetadata: MisskeyPostMetadata,
        draft: Draft,
        onDraftUpdated: () -> Unit,
    ) {
        // As in the local-only row, the remembered value is seeded from postMetadata only when
        // first composed.
        var visibility by remember { mutableStateOf(postMetadata.visibility) }
        var expanded by remember { mutableStateOf(false) }

        // 表示行
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .clickable { expanded = true }
                    .padding(8.dp),
        ) {
            // The label below passes the whole string as substringBefore's fallback, so a label
            // without the full-width colon is shown unchanged; for example, "Home：followers"
            // becomes "Home".
            TPComposeUtil.ImageByIconWithColor(
                iconWithColor = MkyVisibilityUtil.getVisibilityIcon(visibility).withColor(),
                modifier = Modifier.size(20.dp).padding(top = 1.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // 「：」より前の部分だけを表示する
            Text(
                text =
                    stringResource(
                        MkyVisibilityUtil.getVisibilityStringRes(visibility),
                    ).let { it.substringBefore("：", it) },
                style = TextStyle(fontSize = 14.sp),
            )
        }

        // ドロップダウン
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // The loop variable holds one entry per iteration, carrying its visibility value, icon
            // id and text id.
            for (visibilityResources in MkyVisibilityUtil.visibilityResources) {
                DropdownMenuItem(
                    onClick = {
                        visibility = visibilityResources.visibility
                        postMetadata.visibility = visibilityResources.visibility
                        postMetadata.saveToDraft(draft)
                        onDraftUpdated()
                        expanded = false
                    },
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon is tinted blue only for the entry whose visibility matches the
                        // local state, which marks the current choice inside the menu.
                        TPComposeUtil.ImageByIconWithColor(
                            iconWithColor =
                                visibilityResources.iconId.withColor(
                                    color =
                                        if (visibility == visibilityResources.visibility) {
                                            TPColor.COLOR_BLUE
                                        } else {
                                            TPColor.ICON_DEFAULT_COLOR
                                        },
                                ),
                            modifier = Modifier.size(20.dp),
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(id = visibilityResources.textId),
                            color = TPColor.TEXT_COLOR_LIGHT.toColor,
                            style = TextStyle(fontSize = 14.sp),
                        )
                    }
                }
            }
        }
    }

    // ===== バックグラウンド処理 =====

    override suspend fun getMaxCharacterLimit(instanceName: InstanceName): Int =
        @Suppress("TooGenericExceptionCaught")
        try {
            // The server info may come back null and is passed to the checker as is; any exception
            // from loading or checking is logged as a warning and replaced by 3000.
            val serverInfo = loadMkyServerInfoFromFileOrNull(instanceName, logger)
            MkyServerCompatChecker(logger, serverInfo).getMaxNoteTextLength()
        } catch (e: Exception) {
            logger.ww(e)
            3000
        }

    /**
     * Builds the post shown as a preview and returns null when the Misskey user for the account
     * cannot be loaded.
     */
    @OptIn(ExperimentalTime::class)
    override suspend fun createPreviewPost(
        text: String?,
        quoteTweetId: String?,
        attachedMediaList: List<AttachedMediaInterface>,
        myAccount: TPAccount,
        onDraftUpdated: () -> Unit,
    ): MisskeyPreviewPost? {
        val myAccountIdWIN = myAccount.accountIdWIN
        val myWrap =
            withContext(kotlinx.coroutines.Dispatchers.Default) {
                // The account loader is created without an activity and runs on the Default
                // dispatcher, keeping the lookup off the caller's thread.
                val accountLoader = AccountLoader(logger, activity = null)
                accountLoader.loadUserWrapOrNull(
                    accountIdWIN = myAccountIdWIN,
                    screenNameWIN = myAccount.screenNameWIN,
                    serviceTypeOrNull = ServiceType.Misskey,
                )
            }
        // Without a user wrap there is no name or avatar to render, so the preview is abandoned
        // instead of drawn with a placeholder.
        if (myWrap == null) {
            logger.ee("user not found. myAccountIdWIN=$myAccountIdWIN")
            return null
        }
        // Display name, quote id and body are joined with spaces so that emoji shortcodes from any
        // of them are extracted in one pass; for example, name "Ann :cat:" and text "hi :wave:"
        // give "Ann :cat: hi :wave:".
        val textForEmoji =
            buildString {
                append(myWrap.name)
                append(" ")
                if (quoteTweetId != null) {
                    append(quoteTweetId)
                    append(" ")
                }
                append(text)
            }
        val codeList = MstUtil.extractEmojiShortCodeList(textForEmoji, ServiceType.Misskey)

        val instanceName = myAccount.instanceName
        val emojiMap =
            withContext(kotlinx.coroutines.Dispatchers.Default) {
                @Suppress("TooGenericExceptionCaught")
                try {
                    // A failing repository and a null map both end as an empty map, so the preview
                    // is still built, only without custom emojis.
                    val emojisRepository = MkyEmojisRepository(logger, instanceName)
                    emojisRepository.loadEmojisAsMap() ?: emptyMap()
                } catch (e: Exception) {
                    logger.ee(e)
                    emptyMap()
                }
            }

        // Shortcodes that the instance does not know are dropped rather than failing the preview.
        val emojiList =
            codeList.mapNotNull { shortcode ->
                emojiMap[shortcode]?.toTPEmoji
            }
        logger.dd {
            "allEmojis=${emojiMap.size}, shortCodeList(${codeList.size})=${codeList.joinToString(",")}, user[${myWrap.name}]"
        }

        val hasEmojis = emojiList.isNotEmpty()
        // The user color is derived from the instance name and the raw account id.
        val user =
            UniversalUser(
                myWrap.name,
                myWrap.screenName,
                myWrap.avatarUrl?.let { IconResOrUrl.IconUrl(it) },
                ColorLabel.getUserColor(instanceName, myAccountIdWIN.accountId.rawValue),
                emojiList,
            )

        // The post id is the fixed value "preview" and its time is the current instant.
        val post =
            UniversalPost(
                "preview",
                user,
                null,
                quoteTweetId,
                text,
                Clock.System.now(),
                if (attachedMediaList.isEmpty()) {
                    emptyList()
                } else {
                    // Every attached item must be an AttachedMedia; the cast throws
                    // ClassCastException for any other implementation.
                    attachedMediaList.map {
                        val fullPathUri = (it as AttachedMedia).fullPathUri()
                        val mediaUrl = "$fullPathUri?${it.mediaUpdatedTime}"
                        RenderMediaEntity(mediaUrl)
                    }
                },
                null,
                null,
                true,
                false,
                false,
                ServiceType.Misskey,
                null,
                0,
                emojiList,
                true,
            )
        return MisskeyPreviewPost(post, hasEmojis)
    }

    /**
     * Finds the stored initial visibility whose accountIdWIN equals the account's and writes it
     * into the draft's metadata.
     */
    override fun initializeDraftForAccount(
        draft: Draft,
        account: TPAccount,
    ) {
        val metadata = MisskeyPostMetadata()
        val initialVisibilityData =
            InitialVisibilityRepository
                .getInstance()
                .load()
                ?.firstOrNull { it.accountIdWIN == account.accountIdWIN }
        // The fallback has two steps: with no stored entry the raw value of Public is used, and a
        // stored value that fromValueOrNull does not recognise also ends as Public.
        metadata.visibility =
            MkyVisibilityType.fromValueOrNull(
                initialVisibilityData?.initialVisibility ?: MkyVisibilityType.Public.rawValue,
            ) ?: MkyVisibilityType.Public
        // With no stored entry, local-only defaults to false, so the note federates.
        metadata.localOnly = initialVisibilityData?.initialVisibilityLocalOnly ?: false
        metadata.saveToDraft(draft)
    }
}
