package com.fennoria.publish_mky.cmp

import com.fennoria.core_compose.ImageByTPIcon2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.fennoria.core_fediverse.MstUtil2
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.repository.MkyServerInfoRepository
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Draft
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons2
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toRenderMediaEntity
import com.fennoria.publish_fediverse.preview.MisskeyPreviewPost
import com.fennoria.publish_mky.delegate.MisskeyPublishDelegate
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import com.fennoria.publish_mky.model.MisskeyPostRequest
import com.fennoria.publish_mky.model.restoreFromDraft
import com.fennoria.publish_mky.model.saveToDraft
import com.fennoria.core_compose.getPainter
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.federated
import resources.local_only

class MisskeyCrossPostDelegate(
    private val logger: MyLogger
) : CrossPostDelegate {

    /**
     * Restore saved metadata from Draft and show the visibility and local-only settings
     */
    @Composable
    override fun DraftOptionDetails(
        draft: Draft,
        onDismiss: () -> Unit
    ) {
        // The metadata is rebuilt from the draft on every recomposition, but the two rows copy its
        // values into remembered state only once, so the rows keep showing their own last choice.
        val metadata = MisskeyPostMetadata()
        metadata.restoreFromDraft(draft)

        Row(modifier = Modifier.fillMaxWidth()) {
            VisibilitySettingRow(metadata, draft, onDismiss)
            Spacer(modifier = Modifier.width(12.dp))
            LocalOnlySettingRow(metadata, draft, onDismiss)
        }
    }

    /**
     * Local-only setting row for Misskey draft option details
     */
    @Composable
    private fun LocalOnlySettingRow(
        metadata: MisskeyPostMetadata,
        draft: Draft,
        onDismiss: () -> Unit
    ) {
        // Local state drives the icon, label and highlighted menu item; metadata is updated
        // alongside it so that saveToDraft writes the same value that is shown.
        val localOnly = remember { mutableStateOf(metadata.localOnly) }
        val menuExpanded = remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .clickable { menuExpanded.value = true }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource((if (localOnly.value) TPIcons2.RocketSlashed else TPIcons2.Rocket).icon.drawableResource),
                contentDescription = null,
                modifier = Modifier.size(20.dp).padding(top = 1.dp),
                tint = TPColor.ICON_DEFAULT_COLOR.toColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            val label = if (localOnly.value) {
                stringResource(Res.string.local_only)
            } else {
                stringResource(Res.string.federated)
            }
            Text(
                text = label,
                style = TextStyle(fontSize = 14.sp)
            )

            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false }
            ) {
                // Each choice updates the shown state and the metadata, persists it to the draft,
                // notifies the caller and then closes the menu. Selecting the option already in
                // effect still saves and calls onDismiss.
                DropdownMenuItem(
                    onClick = {
                        localOnly.value = false
                        metadata.localOnly = false
                        metadata.saveToDraft(draft)
                        onDismiss()
                        menuExpanded.value = false
                    }
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = TPIcons2.Rocket.getPainter(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = (if (!localOnly.value) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR).toColor
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(Res.string.federated),
                            color = TPColor.TEXT_COLOR_LIGHT.toColor,
                            style = TextStyle(fontSize = 14.sp)
                        )
                    }
                }
                DropdownMenuItem(
                    onClick = {
                        localOnly.value = true
                        metadata.localOnly = true
                        metadata.saveToDraft(draft)
                        onDismiss()
                        menuExpanded.value = false
                    }
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = TPIcons2.RocketSlashed.getPainter(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = (if (localOnly.value) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR).toColor
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(Res.string.local_only),
                            color = TPColor.TEXT_COLOR_LIGHT.toColor,
                            style = TextStyle(fontSize = 14.sp)
                        )
                    }
                }
            }
        }
    }

    /**
     * Visibility setting row for Misskey draft option details
     */
    @Composable
    private fun VisibilitySettingRow(
        metadata: MisskeyPostMetadata,
        draft: Draft,
        onDismiss: () -> Unit
    ) {
        // Same pattern as the local-only row: remembered state for display, with metadata kept in
        // step before each save.
        val visibility = remember { mutableStateOf(metadata.visibility) }
        val menuExpanded = remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .clickable { menuExpanded.value = true }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val visibilityIcon = MkyVisibilityUtil2.getVisibilityIcon(visibility.value)
            TPComposeUtil2.ImageByTPIcon2(
                visibilityIcon,
                null,
                Modifier.size(20.dp).padding(top = 1.dp),
                ColorFilter.tint(TPColor.ICON_DEFAULT_COLOR.toColor)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = MkyVisibilityUtil2.getVisibilityShortDisplayName(visibility.value),
                style = TextStyle(fontSize = 14.sp)
            )

            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false }
            ) {
                // Build visibility menu items dynamically from shared resources
                for (vr in MkyVisibilityUtil2.visibilityResources) {
                    // Selecting the current visibility again is not skipped; the draft is saved
                    // and onDismiss is called anyway.
                    DropdownMenuItem(
                        onClick = {
                            visibility.value = vr.visibility
                            metadata.visibility = vr.visibility
                            metadata.saveToDraft(draft)
                            onDismiss()
                            menuExpanded.value = false
                        }
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The selected visibility is highlighted
                            val tint = if (visibility.value == vr.visibility) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
                            TPComposeUtil2.ImageByTPIcon2(
                                vr.iconId,
                                null,
                                Modifier.size(20.dp),
                                ColorFilter.tint(tint.toColor)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = MkyVisibilityUtil2.getVisibilityDisplayName(vr.visibility),
                                color = TPColor.TEXT_COLOR_LIGHT.toColor,
                                style = TextStyle(fontSize = 14.sp)
                            )
                        }
                    }
                }
            }
        }
    }

    override suspend fun getMaxCharacterLimit(instanceName: InstanceName): Int {
        return try {
            val metaRepository = MkyServerInfoRepository(logger, instanceName)
            val serverInfo = metaRepository.loadFromFileOrNull()
            // The server's limit field is read from the cached file only; with no cached file or
            // no value, the limit falls back to 3000 characters.
            serverInfo?.maxNoteTextLength ?: 3000
        } catch (e: Exception) {
            logger.ww(e)
            3000
        }
    }

    override fun initializeDraftForAccount(draft: Draft, account: TPAccount?) {
        val metadata = MisskeyPostMetadata()
        // The saved initial-visibility list is matched by accountIdWIN; an account with no entry,
        // or no saved list at all, gets the defaults below.
        val initialVisibility = InitialVisibilityRepository.instance.load()
            ?.find { it.accountIdWIN == account?.accountIdWIN }
        // An unknown stored raw value maps to null in fromValueOrNull, so both a missing entry and
        // an unrecognised value end up as Public.
        metadata.visibility = MkyVisibilityType.fromValueOrNull(
            initialVisibility?.initialVisibility ?: MkyVisibilityType.Public.rawValue
        ) ?: MkyVisibilityType.Public
        // Compared with true so that a missing entry or a null flag both mean federated rather
        // than local-only.
        metadata.localOnly = initialVisibility?.initialVisibilityLocalOnly == true
        metadata.saveToDraft(draft)
    }

    override suspend fun publish(
        request: CrossPostRequest,
        listener: PostProgressListener
    ): CrossPostResult {
        val draft = request.draft
        val account = request.account
        // Visibility and local-only are read back from the draft here, so whatever the option rows
        // or initializeDraftForAccount saved is what gets posted.
        val metadata = MisskeyPostMetadata()
        metadata.restoreFromDraft(draft)
        val requestMisskey = MisskeyPostRequest(
            text = draft.body,
            account = account,
            attachedFiles = draft.restoreAttachedFiles(logger),
            metadata = metadata,
            spoilerText = draft.spoilerText
        )
        val delegate = MisskeyPublishDelegate(logger)
        // The post call is moved to the IO dispatcher, so callers may invoke publish from the main
        // thread.
        val result = withContext(Dispatchers.IO) {
            delegate.post(requestMisskey, listener)
        }
        // Only the error text is passed on; the rest of the error message object is dropped.
        return CrossPostResult(
            success = result.success,
            postUri = result.noteId,
            errorMessage = result.errorMessage?.text
        )
    }

    override suspend fun createPreviewPost(
        body: String,
        spoilerText: String,
        attachedMedia: List<AttachedMediaInterface>,
        account: TPAccount,
        onIntentMediaInsert: () -> Unit
    ): MisskeyPreviewPost {
        val myAccountIdWIN = account.accountIdWIN
        // The user lookup runs off the main thread. When it returns null, the preview falls back
        // to placeholder text for the name and to the account's own screen name, and shows no
        // avatar.
        val user = withContext(Dispatchers.Default) {
            AccountLoader(logger, null).loadUserWrapOrNull(
                myAccountIdWIN, account.screenNameWIN, ServiceType.Misskey
            )
        }
        // The name, spoiler text and body are joined with spaces only to collect emoji shortcodes
        // from all three at once. This text is never displayed.
        val sb = StringBuilder()
        sb.append(user?.name ?: "your user name").append(" ")
        if (spoilerText != null) {
            sb.append(spoilerText).append(" ")
        }
        sb.append(body)

        val shortCodeList = MstUtil2.extractEmojiShortCodeList(sb.toString(), ServiceType.Misskey)
        val instanceName = account.instanceName
        // When the emoji list fails to load, the error is logged and the preview continues with no
        // custom emojis, so emojiFound becomes false.
        val allEmojis: List<TPEmoji> = withContext(Dispatchers.Default) {
            try {
                val repository = MkyEmojisRepository(logger, instanceName)
                repository.loadAsyncAsTPEmoji(false)
            } catch (e: Exception) {
                logger.ee(e)
                emptyList()
            }
        }
        logger.dd {
            "allEmojis=${allEmojis.size}, shortCodeList(${shortCodeList.size})=${shortCodeList.joinToString(",")}, user[${user?.name}]"
        }

        val list: MutableList<TPEmoji> = mutableListOf()
        // Only emojis whose shortcode appears in the combined text are kept. The same filtered
        // list is given to both the user and the post.
        for (emoji in allEmojis) {
            if (shortCodeList.contains(emoji.shortcode)) {
                list.add(emoji)
            }
        }
        val emojiFound = list.isNotEmpty()

        val mynicname = user?.name ?: "your user name"
        val myscrname = user?.screenName ?: account.screenName.rawValue
        val myicon = user?.avatarUrl?.let { IconResOrUrl.IconUrl(it) }
        val mycolor = ColorLabel.getUserColor(instanceName, myAccountIdWIN.accountId.rawValue)
        val renderUser = UniversalUser(mynicname, myscrname, myicon, mycolor, list)
        val previewPost = UniversalPost(
            id = "preview",
            user = renderUser,
            spoilerText = spoilerText,
            text = body,
            date = kotlin.time.Clock.System.now(),
            mediaEntities = attachedMedia.map { it as AttachedMedia }.map { it.toRenderMediaEntity() },
            isMyPost = true,
            isReplyToMe = false,
            isMentionToMe = false,
            serviceType = ServiceType.Misskey,
            emojis = list,
        )
        return MisskeyPreviewPost(post = previewPost, hasCustomEmojis = emojiFound)
    }
}
