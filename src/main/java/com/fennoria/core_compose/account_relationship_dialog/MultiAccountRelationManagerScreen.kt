/*
 * Shows a list of the user's accounts with each one's follow relationship to one target user, all
 * read from a MultiAccountRelationManagerViewModel. MultiAccountRelationManagerScreen collects the
 * model's item list and progress message, then draws a title row, a lazy list of
 * ComposeListItemView rows, and a footer holding the message and a close button. Each row collects
 * its own item's state flow, so a relationship result for one account redraws only that row, and
 * appendRelation turns that state into an inline icon with alternate text. Avatars load by URL
 * through Coil when the model has one and fall back to a built-in person icon otherwise.
 */
package com.fennoria.core_compose.account_relationship_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPComposeUtil2.clipIfUseRoundedThumbnail
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.MultiAccountRelationItem
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.domain.mock
import com.fennoria.domain.withColor
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import fennoria.core_compose.generated.resources.Res
import fennoria.core_compose.generated.resources.close
import fennoria.core_compose.generated.resources.multi_account_relationship
import fennoria.core_compose.generated.resources.user_not_found

@Composable
fun MultiAccountRelationManagerScreen(
    modifier: Modifier = Modifier,
    model: MultiAccountRelationManagerViewModel,
    onClick: ((position: Int, item: MultiAccountRelationItem) -> Unit)?,
    onAltTextRequested: (() -> Unit)?,
) {
    // Reading redrawCount subscribes this composable to the model's counter, so any change to it
    // recomposes the whole screen; the initial value is 0 until the flow emits.
    val redrawCount by model.redrawCount.collectAsState(0)
    println("MMAccountRelationshipListDialogScreen: ${redrawCount}")

    LaunchedEffect(redrawCount) {
    }

    val listState = rememberLazyListState()
    // The list is read as state, so assigning a new list in the model rebuilds the lazy items
    // below.
    val items by model.items.collectAsState()

    // Font scale and theme are read once per composition and multiplied into every text size here,
    // e.g. a scale of 1.5 turns the 14.sp title into 21.sp.
    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme

    Column(
        modifier = modifier.padding(0.dp),
    ) {
        // The title has two lines: the localized heading, then "@" followed by the target's
        // mScreenNameWIN.stripTwTaiBsInstance value.
        val targetUserNameText =
            "${stringResource(Res.string.multi_account_relationship)}\n@${model.mScreenNameWIN.stripTwTaiBsInstance}"

        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // title icon
            ImageByTPIconWithColor(
                TPIcons2.Group,
                "accounts",
                Modifier
                    .size(48.dp)
                    .padding(end = 4.dp),
            )

            // title text
            Text(
                text = buildAnnotatedString {
                    append(targetUserNameText)
                },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = currentTheme.bodyTextColor.toColor,
                    fontSize = 14.sp * composeFontScale,
                ),
            )
        }

        // items
        LazyColumn(
            modifier = modifier
                .weight(1f)
                .fillMaxWidth(),
            state = listState,
        ) {
            // Each row is keyed by the account id string, so Compose keeps a row's remembered
            // state with its account when the list changes order. LazyColumn requires unique keys,
            // so two items for the same account id would make it fail.
            items.forEachIndexed { index, item ->
                item(key = item.account.accountIdWIN.toString()) {
                    LogCompositions("LazyColumn index[$index]")
                    ComposeListItemView(
                        model,
                        item,
                        Modifier.clickable {
                            println("MMAccountRelationshipListDialogScreen: onClick($index)")
                            // The callback gets the index captured when this row was composed,
                            // together with its item. With a null callback, a tap only logs.
                            onClick?.invoke(index, item)
                        },
                    )
                    // Dividers go only between rows. With three items, rows 0 and 1 get one and
                    // row 2 does not.
                    if (index != items.lastIndex) {
                        Divider(color = currentTheme.listDividerColor.toColor)
                    }
                }
            }
        }

        // message
        val progressMessage by model.progressMessage.collectAsState()
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The delegated property cannot be smart-cast, hence the !! below. When there is no
            // message, a weighted Spacer takes its place so the close button stays at the right
            // end.
            if (progressMessage != null) {
                Text(
                    text = progressMessage!!,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 4.dp),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = currentTheme.dateTextColor.toColor,
                        fontSize = 12.sp * composeFontScale,
                    ),
                )
            } else {
                Spacer(Modifier.weight(1f))
            }

            // The button only invokes onAltTextRequested; when that is null, pressing it does
            // nothing.
            Button(
                onClick = {
                    onAltTextRequested?.invoke()
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
            ) {
                Text(text = stringResource(Res.string.close))
            }
        }
    }
}

// for debugging
@Composable
private fun LogCompositions(tag: String) {
    // Runs only in debug mode. The counter is remembered per call site, so each lazy row counts
    // its own compositions.
    if (TkConfig.debugMode) {
        val recompositionCounter = remember { RecompositionCounter(0) }
        val count = recompositionCounter.value
        MyLog.d("MultiAccountRelationManagerScreen: $tag $count $currentRecomposeScope")
        // RecompositionCounter is a plain class, not Compose state, so this increment triggers no
        // further recomposition. The logged count is the value before the increment, so the first
        // composition logs 0.
        recompositionCounter.value++
    }
}

/**
 * Draws one row, left to right: a 4dp marker, the account name with any status line, the account's
 * avatar, the relation icon, and the target user's avatar.
 */
@Composable
fun ComposeListItemView(
    model: MultiAccountRelationManagerViewModel,
    item: MultiAccountRelationItem,
    modifier: Modifier = Modifier
) {
    val mTabAccountIdWIN = model.mTabAccountIdWIN
    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme
    // Collecting the item's own flow here, rather than in the list, limits recomposition to this
    // row when its relationship arrives.
    val state by item.state.collectAsState()
    val userNotFoundText = stringResource(Res.string.user_not_found)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 0.1.dp, top = 0.2.dp, end = 8.dp, bottom = 0.2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // marker of the tab's account
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(48.dp)
                .background(
                    if (item.account.accountIdWIN == mTabAccountIdWIN) {
                        // Only the row whose account matches the tab's account gets the orange
                        // marker. OR-ing with 0xff000000 forces full alpha, so an RGB value of
                        // 0x123456 becomes the opaque 0xFF123456; every other row keeps a
                        // transparent box of the same width to stay aligned.
                        Color(TPColor.COLOR_ORANGE.value.toLong() or 0xff000000L)
                    } else {
                        Color.Transparent
                    }
                )
        )

        // The name comes first; a second, italic line is added only for Loading and Error. The
        // loaded states add nothing here because appendRelation shows them as icons.
        val accountNameText = buildAnnotatedString {
            append(item.account.accountAliasOrScreenName)
            when (state) {
                MultiAccountRelationItem.State.Loading -> {
                    withStyle(SpanStyle(color = currentTheme.statusTextColor(), fontStyle = FontStyle.Italic)) {
                        append("\n(loading)")
                    }
                }

                MultiAccountRelationItem.State.Error -> {
                    withStyle(SpanStyle(color = currentTheme.statusTextColor(), fontStyle = FontStyle.Italic)) {
                        // The localized text is used only when errorReason is exactly "User not
                        // found". Any other reason is shown as is, and a null reason shows
                        // "error".
                        var message = userNotFoundText
                        if (item.errorReason != "User not found") {
                            message = item.errorReason ?: "error"
                        }
                        // Long reasons are cut to 100 characters plus "...", so a 150-character
                        // reason shows its first 100 characters followed by the ellipsis.
                        val errorText = if (message.length > 100) message.substring(0, 100) + "..." else message
                        append("\n($errorText)")
                    }
                }

                else -> {
                }
            }
        }
        Text(
            text = accountNameText,
            modifier = Modifier
                .padding(8.dp)
                .weight(1f),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = currentTheme.relationTextColor(),
                fontSize = 14.sp * composeFontScale,
            ),
        )

        // The box is 52dp with 2dp padding on every side, leaving a 48dp image. The same modifier
        // sizes the own avatar, the target avatar and their fallback icons, so all three look
        // alike.
        val iconModifier = Modifier
            .size(48.dp + 2.dp * 2)
            .padding(2.dp)
            .clipIfUseRoundedThumbnail()

        // user icon
        val userIconUrl = model.accountIconUrls[item.account.accountIdWIN]
        // accountIconUrls is looked up by account id. A missing entry falls back to the built-in
        // person icon, named after the account for accessibility.
        if (userIconUrl == null) {
            ImageByTPIconWithColor(
                TPIcons2.UserAccountPerson,
                item.account.accountAliasOrScreenName,
                iconModifier,
            )
        } else {
            // The image loader provider is resolved from Koin at composition, and its loader draws
            // this row's avatar from the URL.
            val provider = koinInject<Coil3ImageLoaderProvider>()
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(userIconUrl)
                    .build(),
                contentDescription = item.account.accountAliasOrScreenName,
                imageLoader = provider.getImageLoader(false),
                modifier = iconModifier,
            )
        }

        // relation
        Box(
            modifier = Modifier.size(36.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The text carries placeholders whose ids must match keys in the inline content map,
            // so both halves of the pair are passed to the same Text.
            val (inlineContent, relationText) = appendRelation(state)
            Text(
                text = relationText,
                textAlign = TextAlign.Start,
                inlineContent = inlineContent,
                style = TextStyle(
                    color = currentTheme.relationTextColor(),
                    fontSize = 14.sp * composeFontScale,
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    ),
                ),
            )
        }

        // target user icon
        val targetUserIconUrl = model.targetUserIconUrl
        // The target user's avatar follows the same fallback rule as the account avatar, using the
        // model's single targetUserIconUrl for every row.
        if (targetUserIconUrl == null) {
            ImageByTPIconWithColor(
                TPIcons2.UserAccountPerson,
                model.mScreenNameWIN.stripTwTaiBsInstance,
                iconModifier,
            )
        } else {
            val provider = koinInject<Coil3ImageLoaderProvider>()
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(targetUserIconUrl)
                    .build(),
                contentDescription = model.mScreenNameWIN.stripTwTaiBsInstance,
                imageLoader = provider.getImageLoader(false),
                modifier = iconModifier,
            )
        }
    }
}

@Composable
@Preview(device = Devices.NEXUS_7_2013)
fun ScreenPreview() {
    // The preview config is prepared before anything reads the theme or font scale.
    TPComposeUtil2.prepareCommonPreviewConfig()

    // create model
    val model = MultiAccountRelationManagerViewModel()
    // The target and the tab account are set before rendering. The tab account shares no id with
    // the mock items, so no row shows the orange marker.
    model.mScreenNameWIN = ScreenNameWIN.of("UN_NERV", "unnerv.jp")
    model.mTabAccountIdWIN = AccountIdWIN.of("aaa", "fedibird.com")
    model.mTabAccountServiceType = ServiceType.Mastodon

    // mock data (user)
    val accountWependingInstance = MultiAccountRelationItem(
        state = MutableStateFlow(MultiAccountRelationItem.State.Loading),
        account = TPAccount.mock("xxx", "xxx", "fedibird.com", ServiceType.Mastodon)
    )
    // The preview items cover the Loading and Error states and all five Loaded states, so every
    // branch of appendRelation is drawn.
    val accountDemo1AtMstdnJp = MultiAccountRelationItem(
        state = MutableStateFlow(MultiAccountRelationItem.State.Loaded1_MutualFollow),
        account = TPAccount.mock(
            "1",
            "demo1",
            "mstdn.jp",
            ServiceType.Mastodon
        )
    )
    // The mock list is passed together with "Loading..." as the second argument. The Error item's
    // reason, "user is null", is not "User not found", so its row reads "(user is null)".
    model.setPreviewItems(listOf(
        accountWependingInstance,
        accountDemo1AtMstdnJp,
        TPAccount.mock("2", "demo2", "mstdn.jp", ServiceType.Mastodon).let { account ->
            MultiAccountRelationItem(
                state = MutableStateFlow(MultiAccountRelationItem.State.Loaded2_FollowingOnly),
                account = account
            )
        },
        MultiAccountRelationItem(
            state = MutableStateFlow(MultiAccountRelationItem.State.Loaded3_FollowedOnly),
            account = TPAccount.mock(
                "3",
                "demo3",
                "mstdn.jp",
                ServiceType.Mastodon
            )
        ),
        MultiAccountRelationItem(
            state = MutableStateFlow(MultiAccountRelationItem.State.Loaded4_NotFollowing_NotFollowed),
            account = TPAccount.mock(
                "4",
                "demo4",
                "fedibird.com",
                ServiceType.Mastodon
            )
        ),
        MultiAccountRelationItem(
            state = MutableStateFlow(MultiAccountRelationItem.State.Loaded5_Myself),
            account = TPAccount.mock(
                "me",
                "UN_NERV",
                "unnerv.jp",
                ServiceType.Mastodon
            )
        ),
        MultiAccountRelationItem(
            state = MutableStateFlow(MultiAccountRelationItem.State.Error),
            errorReason = "user is null",
            account = TPAccount.mock(
                "5",
                "demo5",
                "mstdn.jp",
                ServiceType.Mastodon
            )
        ),
    ), "Loading...")

    // preview
    MultiAccountRelationManagerScreen(
        model = model,
        onClick = null,
        onAltTextRequested = null,
    )
}

@Composable
private fun appendRelation(state: MultiAccountRelationItem.State): Pair<Map<String, InlineTextContent>, AnnotatedString> {
    // The map keeps insertion order, and each branch adds exactly one icon entry to it.
    val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
    val uiTextBuilder = AnnotatedString.Builder()
    when (state) {
        MultiAccountRelationItem.State.Loading -> {
            // In every branch, the alternate text stands in for the icon where it is not drawn.
            // For example, Loaded2_FollowingOnly gives the Following icon with " --> ".
            uiTextBuilder.appendIconInlineContent(inlineContentMap, TPIcons2.HelpOutline.icon, " ? ")
        }

        MultiAccountRelationItem.State.Error -> {
            uiTextBuilder.appendIconInlineContent(inlineContentMap, TPIcons2.Warning.icon, " ! ")
        }

        MultiAccountRelationItem.State.Loaded1_MutualFollow -> {
            uiTextBuilder.appendIconInlineContent(inlineContentMap, TPIcons2.MutualFollow2.icon, " <-> ")
        }

        MultiAccountRelationItem.State.Loaded2_FollowingOnly -> {
            uiTextBuilder.appendIconInlineContent(inlineContentMap, TPIcons2.Following.icon, " --> ")
        }

        MultiAccountRelationItem.State.Loaded3_FollowedOnly -> {
            uiTextBuilder.appendIconInlineContent(inlineContentMap, TPIcons2.Followed.icon, " <-- ")
        }

        MultiAccountRelationItem.State.Loaded4_NotFollowing_NotFollowed -> {
            // This branch passes TPIcons2.MoreHorizontal with the default icon colour applied via
            // withColor. The other branches pass each TPIcons2 entry's own icon.
            uiTextBuilder.appendIconInlineContent(inlineContentMap, TPIcons2.MoreHorizontal.withColor(TPColor.ICON_DEFAULT_COLOR), " --- ")
        }

        MultiAccountRelationItem.State.Loaded5_Myself -> {
            uiTextBuilder.appendIconInlineContent(inlineContentMap, TPIcons2.Remove.icon, " === ")
        }
    }
    return Pair(inlineContentMap, uiTextBuilder.toAnnotatedString())
}

/**
 * This thin wrapper lets the relation branches call the TPComposeUtil2 helper as a builder method,
 * passing the builder as its first argument.
 */
private fun AnnotatedString.Builder.appendIconInlineContent(
    inlineContents: MutableMap<String, InlineTextContent>,
    icon: DrawableResourceWithColor,
    alternateText: String,
) = TPComposeUtil2.appendIconInlineContent(this, inlineContents, icon, alternateText)

// The icon's drawable, tinted with its colour when it has one.
@Composable
private fun ImageByTPIconWithColor(icon: TPIcons2, contentDescription: String?, modifier: Modifier) {
    // A transparent colour counts as no tint, so the drawable keeps its own colours instead of
    // being painted over entirely with a colour that cannot be seen.
    val tint = icon.icon.color
    Image(
        painter = icon.painter,
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = if (tint != null && tint != TPColor.COLOR_TRANSPARENT) ColorFilter.tint(Color(tint.value)) else null,
    )
}

// Status lines (loading, errors) in the theme's date colour, the relation texts in its body colour.
private fun Theme.statusTextColor(): Color = dateTextColor.toColor

/**
 * Name lines and the relation icon text share this colour.
 */
private fun Theme.relationTextColor(): Color = bodyTextColor.toColor

// Composition count of one call site, for the debug log.
private class RecompositionCounter(var value: Int)
