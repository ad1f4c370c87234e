/*
 * Bluesky side of cross-posting: builds a local preview post with an optional link card, reports
 * the character limit, draws the draft's option controls and publishes a draft. The option rows
 * and `publish` share state only through the `Draft`. Each one restores a `BlueskyPostMetadata`
 * from it, and every row choice writes the whole metadata back with `saveToDraft`.
 * `initializeDraftForAccount` seeds language, threadgate and quote settings in that same draft.
 * `publish` hands the restored metadata, facets and attachments to `BlueskyPublishDelegate` on the
 * IO dispatcher and maps its result.
 */
package com.fennoria.publish_bsky.presenter

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Res.string as AppProviders2
import resources.blueskyCrossPostText
import org.jetbrains.compose.resources.stringResource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import com.fennoria.core.PlatformUtil
import com.fennoria.core.api.CrossPostDelegate
import com.fennoria.core.api.crosspost.CrossPostRequest
import com.fennoria.core.api.crosspost.CrossPostResult
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.util.AccountLoader
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.ImageByTPIcon2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Draft
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate
import com.fennoria.publish_bsky.generated.resources.Res
import com.fennoria.publish_bsky.generated.resources.language
import com.fennoria.publish_bsky.generated.resources.quote_allowed
import com.fennoria.publish_bsky.generated.resources.quote_disabled
import com.fennoria.publish_bsky.generated.resources.sensitive_content
import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_bsky.model.restoreFromDraft
import com.fennoria.publish_bsky.model.saveToDraft
import com.fennoria.publish_bsky.preview.BlueskyPreviewPost
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toRenderMediaEntity
import com.fennoria.core.repository.LinkFacetRepository
import com.fennoria.core.repository.TPLinkFacet
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import work.socialhub.kbsky.util.facet.FacetType
import work.socialhub.kbsky.util.facet.FacetUtil

// Centered notice text shown by the cross-post delegate
internal val blueskyCrossPostNotice: @Composable () -> Unit = {
    Text(
        text = stringResource(AppProviders2.blueskyCrossPostText),
        modifier = Modifier.padding(8.dp),
        color = Color.Gray,
        textAlign = TextAlign.Center,
        style = TextStyle(fontSize = 14.sp),
    )
}

/**
 * `logger` is passed on to every helper this class creates: the link-card repository, the account
 * loader, attachment restoring and the publish delegate.
 */
class BlueskyCrossPostDelegate(private val logger: MyLogger) : CrossPostDelegate {
    /**
     * The preview's text and link card come from the same facet extraction the published post
     * uses. `updatePostBody` runs only when a link card is about to be fetched, and the user shown
     * falls back to placeholders when the account's user cannot be loaded.
     */
    override suspend fun createPreviewPost(
        postText: String,
        inReplyToOrBase: String,
        attachedMedia: List<AttachedMediaInterface>,
        account: TPAccount,
        updatePostBody: () -> Unit
    ): BlueskyPreviewPost {
        // Facetを考慮したテキストの処理
        val facet = FacetUtil.extractFacets(postText)
        // When `extractFacets` yields null, the raw text is shown unchanged.
        val plain = facet?.displayText() ?: postText

        // URL プレビュー
        var linkFacet: TPLinkFacet? = null
        // A link card is looked for only when no media is attached, so a preview never carries
        // both media and a card.
        if (attachedMedia.isEmpty()) {
            // Keeps only Link-type facet records, in record order; a null facet gives an empty
            // list.
            val urls = facet?.records?.filter { it.type == FacetType.Link }?.map { it.contentText }
                ?: emptyList()
            logger.dd { "urls=" + urls.joinToString(",") }
            if (urls.isNotEmpty()) {
                // URLからのリンクカード作成
                val url = urls.first()
                // Called before the card lookup starts, and only when the text has at least one
                // URL.
                updatePostBody()
                // The result becomes the preview's `linkFacet`; with no URL or with media
                // attached, that field stays null.
                linkFacet = LinkFacetRepository(logger).getFacetByURL(url)
            }
        }

        // UserWrap の取得
        val userWrap = withContext(Dispatchers.Default) {
            // The user lookup runs on the Default dispatcher and is keyed by the account's id and
            // screen name for Bluesky.
            AccountLoader(logger, null).loadUserWrapOrNull(
                account.accountIdWIN,
                account.screenNameWIN,
                ServiceType.Bluesky
            )
        }
        // A missing user is only logged. The preview is still built, with "name" as both name and
        // screen name and no icon.
        if (userWrap == null) {
            logger.ww("user not found. accountIdWIN=${account.accountIdWIN}")
        }

        // UniversalPost の作成
        val bskyStatus = UniversalPost(
            id = "${Clock.System.now().toEpochMilliseconds()}preview",
            user = UniversalUser(
                name = userWrap?.name ?: "name",
                screenName = userWrap?.screenName ?: "name",
                icon = userWrap?.avatarUrl?.let { IconResOrUrl.IconUrl(it) },
                userColor = ColorLabel.getUserColor(InstanceName.bsky_social, account.accountId.rawValue),
            ),
            text = plain,
            date = Clock.System.now(),
            mediaEntities = if (attachedMedia.isNotEmpty()) attachedMedia.map { (it as AttachedMedia).toRenderMediaEntity() } else emptyList(),
            quotedPost = null,
            repostedBy = null,
            isMyPost = true,
            isReplyToMe = false,
            isMentionToMe = false,
            serviceType = ServiceType.Bluesky,
        )

        // The facet goes back with the post so the preview can render link, mention and tag
        // ranges.
        return BlueskyPreviewPost(bskyStatus, linkFacet, facet)
    }

    /**
     * Returns 300 for every instance; `instanceName` is not read.
     */
    override suspend fun getMaxCharacterLimit(instanceName: InstanceName): Int {
        return 300
    }

    @Composable
    override fun DraftOptionDetails(draft: Draft, onEditDescriptionClick: () -> Unit) {
        val metadata = BlueskyPostMetadata()
        metadata.restoreFromDraft(draft)

        Row(modifier = Modifier.fillMaxWidth()) {
            ThreadgateRow(metadata, draft, onEditDescriptionClick)
            Spacer(modifier = Modifier.width(12.dp))
            QuoteSettingRow(metadata, draft, onEditDescriptionClick)
            Spacer(modifier = Modifier.width(12.dp))
            LanguageSettingRow(metadata, draft, onEditDescriptionClick)
            // The sensitive-content label is read-only here and appears only when the draft
            // carries a sensitive type.
            if (metadata.sensitiveType != null) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.sensitive_content) + ": ",
                        style = TextStyle(fontSize = 14.sp)
                    )
                    // `sensitiveType` is non-null inside this branch because of the check above.
                    Text(
                        text = stringResource(metadata.sensitiveType!!.titleStringId),
                        style = TextStyle(fontSize = 14.sp)
                    )
                }
            }
        }
    }

    /**
     * Languages are stored in `metadata.langs` as codes joined by "," and shown joined by ", ".
     * With "ja" already stored, tapping English gives langs "ja,en" and the label "ja, en".
     */
    @Composable
    fun LanguageSettingRow(
        metadata: BlueskyPostMetadata,
        draft: Draft,
        onClick: () -> Unit
    ) {
        // An absent `langs` starts as an empty string.
        var langs by remember { mutableStateOf(metadata.langs ?: "") }
        // The label lists codes, not display names, so it is empty when no language is set.
        var langsLabel by remember { mutableStateOf(metadata.langsAsStringList.joinToString(", ")) }
        var expanded by remember { mutableStateOf(false) }
        // Only these seven codes can be toggled. A stored code outside this list still appears in
        // the label but has no menu item.
        val languages = listOf(
            "ja" to "日本語",
            "en" to "English",
            "es" to "Español",
            "zh" to "中文",
            "ko" to "한국어",
            "fr" to "Français",
            "de" to "Deutsch",
        )

        Row(
            modifier = Modifier
                .clickable { expanded = true }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no languages set, only the bare "Language" caption is shown, without a colon.
            if (langsLabel.isNotEmpty()) {
                Text(
                    text = stringResource(Res.string.language) + ": ",
                    style = TextStyle(fontSize = 14.sp)
                )
                Text(
                    text = langsLabel,
                    style = TextStyle(fontSize = 14.sp)
                )
            } else {
                Text(
                    text = stringResource(Res.string.language),
                    style = TextStyle(fontSize = 14.sp)
                )
            }

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                languages.forEach { (code, label) ->
                    val selected = metadata.langsAsStringList.contains(code)
                    // Each tap saves to the draft and calls `onClick` right away, but leaves the
                    // menu open so several languages can be toggled in one visit. `selected` is
                    // computed from the metadata when the item composes.
                    DropdownMenuItem(
                        onClick = {
                            val list = metadata.langsAsStringList.toMutableList()
                            if (selected) {
                                // Toggle: a selected code is removed, and an unselected one is
                                // added only if absent, so duplicates never build up.
                                list.remove(code)
                            } else if (!list.contains(code)) {
                                list.add(code)
                            }
                            langs = list.joinToString(",")
                            langsLabel = list.joinToString(", ")
                            metadata.langs = langs
                            metadata.saveToDraft(draft)
                            onClick()
                        }
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The checkbox is display-only, with no change handler and disabled,
                            // so taps reach the surrounding menu item.
                            Checkbox(
                                checked = selected,
                                onCheckedChange = null,
                                enabled = false,
                                colors = CheckboxDefaults.colors(
                                    checkedColor = TPColor.COLOR_BLUE.toColor,
                                    uncheckedColor = TPColor.ICON_DEFAULT_COLOR.toColor
                                )
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = "$label ($code)",
                                style = TextStyle(
                                    color = (if (selected) TPColor.COLOR_BLUE else TPColor.COLOR_BLACK_20).toColor,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    }
                }

                // 閉じるボタン
                Surface(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .clickable { expanded = false },
                    color = TPColor.COLOR_BLUE.toColor
                ) {
                    // Closes the menu without saving, since every toggle has already been written
                    // to the draft.
                    Text(
                        text = "OK",
                        modifier = Modifier.padding(8.dp),
                        color = Color.White
                    )
                }
            }
        }
    }

    /**
     * Offers two choices, quotes allowed or disabled. Each choice updates the local display state
     * and the metadata, saves the draft, calls `onClick` and closes the menu.
     */
    @Composable
    private fun QuoteSettingRow(
        metadata: BlueskyPostMetadata,
        draft: Draft,
        onClick: () -> Unit
    ) {
        // Local state mirrors `metadata.disableQuote` so the icon and label redraw when a choice
        // is made.
        var disableQuote by remember { mutableStateOf(metadata.disableQuote) }
        var expanded by remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .clickable { expanded = true }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TPComposeUtil2.ImageByTPIcon2(
                when {
                    // A Block icon marks disabled quoting; otherwise the Quote icon is shown.
                    disableQuote -> TPIcons2.Block
                    else -> TPIcons2.Quote
                },
                null,
                Modifier
                    .size(20.dp)
                    .padding(top = 1.dp),
                ColorFilter.tint(TPColor.ICON_DEFAULT_COLOR.toColor)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(if (disableQuote) Res.string.quote_disabled else Res.string.quote_allowed),
                style = TextStyle(fontSize = 14.sp)
            )

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Allows quoting; its icon is tinted blue while quoting is currently allowed.
                DropdownMenuItem(
                    onClick = {
                        disableQuote = false
                        metadata.disableQuote = false
                        metadata.saveToDraft(draft)
                        onClick()
                        expanded = false
                    }
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TPComposeUtil2.ImageByTPIcon2(
                            TPIcons2.Quote,
                            null,
                            Modifier.size(20.dp),
                            ColorFilter.tint(
                                (if (!disableQuote) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR).toColor
                            )
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(Res.string.quote_allowed),
                            color = TPColor.TEXT_COLOR_LIGHT.toColor,
                            style = TextStyle(fontSize = 14.sp)
                        )
                    }
                }

                // Disables quoting; its icon is tinted blue while quoting is currently disabled.
                DropdownMenuItem(
                    onClick = {
                        disableQuote = true
                        metadata.disableQuote = true
                        metadata.saveToDraft(draft)
                        onClick()
                        expanded = false
                    }
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TPComposeUtil2.ImageByTPIcon2(
                            TPIcons2.Block,
                            null,
                            Modifier.size(20.dp),
                            ColorFilter.tint(
                                (if (disableQuote) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR).toColor
                            )
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(Res.string.quote_disabled),
                            color = TPColor.TEXT_COLOR_LIGHT.toColor,
                            style = TextStyle(fontSize = 14.sp)
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the current reply restriction with its icon and short label, and opens a menu of types
     * whose selection is saved straight to the draft.
     */
    @Composable
    private fun ThreadgateRow(
        metadata: BlueskyPostMetadata,
        draft: Draft,
        onClick: () -> Unit
    ) {
        // Starts from the draft's stored value, so a restored `List` value is still shown with its
        // own icon and label.
        var threadgate by remember { mutableStateOf(metadata.threadgateValue) }
        var expanded by remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .clickable { expanded = true }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TPComposeUtil2.ImageByTPIcon2(
                threadgate.type.iconId,
                null,
                Modifier
                    .size(20.dp)
                    .padding(top = 1.dp),
                ColorFilter.tint(TPColor.ICON_DEFAULT_COLOR.toColor)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(threadgate.type.shortTextStringId),
                style = TextStyle(fontSize = 14.sp)
            )

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Goes through the entries in declaration order.
                for (entry in ThreadgateType.entries) {
                    // `List` is skipped, so the menu offers five types.
                    if (entry == ThreadgateType.List) continue

                    DropdownMenuItem(
                        onClick = {
                            threadgate = ThreadgateValue(entry, null, null)
                            metadata.threadgateValue = threadgate
                            metadata.saveToDraft(draft)
                            onClick()
                            expanded = false
                        }
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The entry matching the current type is tinted blue.
                            TPComposeUtil2.ImageByTPIcon2(
                                entry.iconId,
                                null,
                                Modifier.size(20.dp),
                                ColorFilter.tint(
                                    (if (threadgate.type == entry) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR).toColor
                                )
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = stringResource(entry.itemTextStringId),
                                color = TPColor.TEXT_COLOR_LIGHT.toColor,
                                style = TextStyle(fontSize = 14.sp)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts from a new metadata object rather than the draft's, then saves it. It sets the
     * platform's default language, lets everybody reply and allows quotes; other metadata fields
     * keep whatever `BlueskyPostMetadata` gives them by default.
     */
    override fun initializeDraftForAccount(
        draft: Draft,
        account: TPAccount?
    ) {
        val metadata = BlueskyPostMetadata()
        metadata.langs = PlatformUtil.getDefaultLanguageCode()
        metadata.threadgateValue = ThreadgateValue.everybody
        metadata.disableQuote = false
        metadata.saveToDraft(draft)
    }

    /**
     * Rebuilds everything from the draft: the metadata saved by the option rows, facets parsed
     * from the body and the attachments restored from the draft. It then posts through
     * `BlueskyPublishDelegate` with the caller's progress listener.
     */
    override suspend fun publish(
        request: CrossPostRequest,
        listener: PostProgressListener
    ): CrossPostResult {
        val draft = request.draft
        val account = request.account
        // Deserialize BlueskyPostMetadata from draft
        val metadata = BlueskyPostMetadata()
        // Restoring reads whatever the option rows or `initializeDraftForAccount` last saved into
        // the draft.
        metadata.restoreFromDraft(draft)

        // Extract facets from draft body
        val facet = FacetUtil.extractFacets(draft.body)
        
        // Create post request
        val postRequest = BlueskyPostRequest(
            facetList = facet,
            account = account,
            attachedFiles = draft.restoreAttachedFiles(logger),
            metadata = metadata,
            subscribedMonthlyPack = request.subscribed
        )

        // Execute post using BlueskyPublishDelegate
        val delegate = BlueskyPublishDelegate(logger)
        // The post runs on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            delegate.post(postRequest, listener)
        }
        // Copies the success flag and post URI, and flattens the error message to its text, or
        // null when there is none.
        return CrossPostResult(
            success = result.success,
            postUri = result.postUri,
            errorMessage = result.errorMessage?.text
        )
    }
}
