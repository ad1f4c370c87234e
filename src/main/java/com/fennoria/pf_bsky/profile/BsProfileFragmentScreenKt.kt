/*
 * Renders a user's profile screen in Jetpack Compose from the state flows of a BsProfileViewModel.
 * The entry composable collects the profile, UI state, self flag and chat flows. Until a detailed
 * profile arrives, it shows either a header built from a cached user entry above a spinner, or a
 * spinner alone. Once the profile exists, everything goes to ProfileArea. ProfileArea stacks the
 * banner and icon, name and handle, status badges, counters, join date, linked description, known
 * followers, labeler chips and action buttons in one scrolling column, and forwards every tap as a
 * callback to a view model handler. The preview functions at the end give the view model fixed
 * data for the full, cached-header and loading states.
 */
package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core_bsky.getCreatedAtAsDate
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.MyLinkClickableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.FontSize
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_bsky.profile.BsProfileViewModel.UiState
import com.fennoria.shared_core.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPDateTimeUtil
import jp.quasatro.util.TkConfig
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsKnownFollowers
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabel
import work.socialhub.kbsky.model.plc.DIDDetails

/**
 * Chooses one of three layouts. With a detailed profile, it shows the full ProfileArea. Without
 * one but with a cached entry for the target screen name, it shows that entry's header and name
 * above a spinner. With neither, it shows only the spinner. Each flow is collected here, so a new
 * emission from any of them recomposes this screen and passes the new values down.
 */
@Composable
fun BsProfileFragmentScreen(viewModel: BsProfileViewModel) {
    // 0 で初期化
    val recomposeCounter by viewModel.redrawCount.collectAsState(initial = 0)
    // 再描画した旨をログ出力
    System.out.println("BsProfileFragmentScreen: $recomposeCounter")
    LaunchedEffect(recomposeCounter) {
        // 何もしない
    }

    // These are kept as State holders rather than delegated. Reading .value further down is what
    // makes this scope recompose on a later emission.
    val profileScreenUIState = viewModel.uiState.collectAsState()
    val profile = viewModel.profile.collectAsState()
    // Copied into a local val so the null check below can smart-cast it to non-null before it
    // reaches ProfileArea.
    val profileValue = profile.value
    // This is true only when the Compose tooling preview renders the screen. It switches the cache
    // lookup below to a fixed preview handle.
    val previewMode = LocalInspectionMode.current
    // remember has no keys, so the cache lookup runs on the first composition only. A cache entry
    // added later, or a changed targetScreenName, does not rerun it while this screen stays in the
    // composition.
    val userWrap = remember {
        if (previewMode) {
            // This handle matches the one assigned in the preview functions at the end of the
            // file.
            BlueskyDBCache.sScreenNameToUserWrapCache.get("preview-user.example")
        } else {
            // A null targetScreenName skips the lookup and leaves userWrap null, which leads to
            // the spinner-only branch.
            viewModel.targetScreenName?.let {
                BlueskyDBCache.sScreenNameToUserWrapCache.get(it)
            }
        }
    }
    // Both values are read from global holders on each recomposition and then passed explicitly to
    // the children below.
    val theme = Theme.currentTheme
    val fontScale = FontSize.composeFontScale
    val isMe = viewModel.isMe.collectAsState()

    // Null means the detailed profile has not arrived yet. Both inner branches end in
    // LoadingAndSpacer, so a spinner stays visible until the profile appears.
    if (profileValue == null) {
        if (userWrap != null) {
            // This header is built from cached data only. The banner and icon taps are no-ops here
            // because their real handlers need a detailed profile, which does not exist yet.
            Column(modifier = Modifier.fillMaxWidth()) {
                // ProfileArea
                BannerAndIconArea(
                    /* bannerUrl = */ userWrap.bannerUrl,
                    /* name = */ userWrap.name,
                    /* avatarUrl = */ userWrap.avatarUrl,
                    /* onClickBanner = */ {},
                    /* onClickUserIcon = */ {},
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                ) {
                    // The handle comes from the cached screen name with its default domain
                    // removed. The muted badge already follows the live UI state, even before the
                    // profile loads.
                    NameAndScreenNameColumns(
                        /* displayNameOrHandle = */ userWrap.name,
                        /* handleWithoutDefaultDomain = */ userWrap.screenName.handleWithoutDefaultDomain,
                        /* fontScale = */ fontScale,
                        /* theme = */ theme,
                        /* muted = */ profileScreenUIState.value.muted,
                    )
                }

                // Must sit inside a Column, because LoadingAndSpacer is a ColumnScope extension
                // that relies on weight.
                LoadingAndSpacer()
            }
        } else {
            // A bare Column supplies the ColumnScope that LoadingAndSpacer needs when there is no
            // cached header to put above it.
            Column {
                LoadingAndSpacer()
            }
        }
    } else {
        // profile is not null
        val chatConId by viewModel.chatForMember.collectAsState()

        // Each tap is forwarded straight to the matching view model method through method
        // references. The chat's id is only checked for null further down, where it decides
        // whether the DM button appears.
        ProfileArea(
            isMe = isMe.value,
            conversationId = chatConId?.id,
            profile = profileValue,
            fontScale = fontScale,
            theme = theme,
            uiState = profileScreenUIState.value,
            onClickBanner = viewModel::onClickUserBanner,
            onClickIcon = viewModel::onClickUserIcon,
            onClickUrl = viewModel::onClickUrl,
            onClickHashtag = viewModel::onClickHashtag,
            onClickUserName = viewModel::onClickUserName,
            onClickKnownFollowers = viewModel::onClickKnownFollowersArea,
            onClickSendPost = viewModel::onClickSendPostButton,
            onClickSendMessage = viewModel::onClickSendMessageButton,
            onClickOtherMenu = viewModel::onClickOtherMenuButton,
            onClickDebug = viewModel::onClickDebugButton,
            onClickFollow = viewModel::onClickFollowButton,
            onClickFollowsCount = viewModel::onClickFollowsCount,
            onClickFollowersCount = viewModel::onClickFollowersCount,
            onClickEditProfile = viewModel::onClickEditProfileButton,
        )
    }
}

/**
 * Splits the column's free height 1:2 between a box holding the spinner and an empty spacer, so
 * the spinner sits in the upper third. For example, with 300 dp of free height the box gets 100 dp
 * and the spacer 200 dp. Weights only divide space when the parent Column's height is bounded.
 */
@Composable
fun ColumnScope.LoadingAndSpacer() {
    Box(
        modifier = Modifier
            .padding(32.dp)
            .weight(1.0f)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The indicator is asked to fill the box width. The box's 32 dp padding keeps it away from
        // the edges.
        CircularProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
    Spacer(modifier = Modifier.weight(2.0f))
}

/**
 * Lays out the full profile in one vertically scrolling column and turns each tap into a call on
 * one of the callbacks, passing the whole profile when the handler takes it. Every callback
 * defaults to a no-op, so a caller can wire only the ones it needs. isMe chooses between the edit
 * button and the follow, mention and DM set. conversationId only controls whether the DM button is
 * shown. The other-menu button appears in both cases.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ProfileArea(
    isMe: Boolean,
    conversationId: String?,
    profile: ActorDefsProfileViewDetailed,
    fontScale: Float,
    theme: Theme,
    uiState: UiState,
    onClickBanner: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickIcon: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickUrl: (String) -> Unit = {},
    onClickHashtag: (String) -> Unit = {},
    onClickUserName: (String) -> Unit = {},
    onClickKnownFollowers: () -> Unit = {},
    onClickSendPost: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickSendMessage: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickOtherMenu: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickDebug: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickFollow: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickFollowsCount: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickFollowersCount: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onClickEditProfile: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
) {
    // 説明文と共有する InteractionSource
    val interactionSource = remember { MutableInteractionSource() }

    // The column draws the indication of the interaction source that is also handed to
    // MyLinkClickableText. Press feedback from the description is therefore drawn over this whole
    // column's bounds, not just over the text.
    Column(
        modifier = Modifier
            .indication(interactionSource, LocalIndication.current)
            .fillMaxWidth()
            .verticalScroll(
                state = rememberScrollState(),
                enabled = true,
            ),
    ) {
        // Header Area
        BannerAndIconArea(
            /* bannerUrl = */ profile.banner,
            /* name = */ profile.displayNameOrHandle,
            /* avatarUrl = */ profile.avatar,
            /* onClickBanner = */ { onClickBanner(profile) },
            /* onClickUserIcon = */ { onClickIcon(profile) },
        )

        // Profile Area
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
        ) {
            // 名前とID
            NameAndScreenNameColumns(
                /* displayNameOrHandle = */ profile.displayNameOrHandle,
                /* handleWithoutDefaultDomain = */ profile.handleWithoutDefaultDomain,
                /* fontScale = */ fontScale,
                /* theme = */ theme,
                /* muted = */ uiState.muted,
            )

            // The PDS endpoint line is shown only while the global debug flag is on.
            if (TkConfig.debugMode) {
                PdsArea(
                    /* didDetails = */ uiState.didDetails,
                    /* fontScale = */ fontScale,
                    /* theme = */ theme,
                )
            }

            // In tooling preview, every badge in the next row is forced on, so the layout can be
            // checked without real label or viewer data.
            val isPreview = LocalInspectionMode.current

            // 状態表示
            FlowRow(
                verticalArrangement = Arrangement.Center,
            ) {
                // spam
                val isSpam = (profile.labels ?: emptyList()).any {
                    // Only a label whose value is exactly "spam" counts. Labels from any source
                    // are checked here, unlike LabelerRowArea, which keeps only accepted labelers.
                    // Null labels are treated as an empty list, so no badge is shown.
                    it.`val` == "spam"
                }
                if (isSpam) {
                    TPComposeUtil2.BorderedText(text = "Spam", size = fontScale)
                } else if (isPreview) {
                    TPComposeUtil2.BorderedText(text = "Spam", size = fontScale)
                }

                // followed
                if (profile.viewer?.followedBy != null || isPreview) {
                    // Any non-null followedBy value shows this badge; its content is not
                    // inspected. The blocking badge below follows the same rule with
                    // viewer.blocking.
                    TPComposeUtil2.BorderedText(
                        text = stringResource(com.fennoria.public_resource.R.string.followed),
                        size = fontScale
                    )
                }

                // blocking
                if (profile.viewer?.blocking != null || isPreview) {
                    TPComposeUtil2.BorderedText(
                        text = stringResource(com.fennoria.public_resource.R.string.blocking),
                        size = fontScale
                    )
                }
            }

            // Three counters in a row that wraps on narrow widths. Each number is rendered with
            // toString, so no digit grouping is applied: 12345 shows as "12345".
            FlowRow(
                verticalArrangement = Arrangement.Center,
            ) {
                val resultFollowCount = profile.followsCount.toString()
                // The label text starts with a space to keep it apart from the number. Tapping the
                // counter passes the profile to onClickFollowsCount.
                TPComposeUtil2.CountItem(
                    text1 = resultFollowCount,
                    text2 = " ${stringResource(com.fennoria.public_resource.R.string.profile_follows)}",
                    onClick = { onClickFollowsCount(profile) },
                    fontSize = fontScale,
                    theme = theme,
                )

                val resultFollowerCount = profile.followersCount.toString()
                TPComposeUtil2.CountItem(
                    text1 = resultFollowerCount,
                    text2 = " ${stringResource(com.fennoria.public_resource.R.string.profile_followers)}",
                    onClick = { onClickFollowersCount(profile) },
                    fontSize = fontScale,
                    theme = theme,
                )

                // The posts counter uses a fixed English label, and its click does nothing.
                val DEFAULT_POST_LABEL = " Posts"
                val resultStatusesCount = profile.postsCount.toString()
                TPComposeUtil2.CountItem(
                    text1 = resultStatusesCount,
                    text2 = DEFAULT_POST_LABEL,
                    onClick = {},
                    fontSize = fontScale,
                    theme = theme,
                )
            }

            // 登録日
            val profileCreatedAt = profile.getCreatedAtAsDate()
            // When getCreatedAtAsDate yields null, the whole "since" line is left out.
            if (profileCreatedAt != null) {
                val localContext = LocalContext.current
                // Keyed on context and date, so the date is formatted again only when one of them
                // changes, not on every recomposition.
                val formatDateText = remember(localContext, profileCreatedAt) {
                    TPDateTimeUtil.formatDateText(localContext, profileCreatedAt).toString()
                }
                // A small right-aligned line in the date color, with a fixed English "since"
                // before the formatted date.
                Text(
                    text = "since $formatDateText",
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(0.dp),
                    fontSize = 9.sp * fontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    color = Color(theme.dateTextColor.value),
                    textAlign = TextAlign.End,
                )
            }

            // Description
            val description: String = profile.description ?: ""
            // A null description is shown as empty text. URL and hashtag linking are both turned
            // on. Each URL, hashtag or user-name tap is logged and then passed unchanged to the
            // matching callback.
            MyLinkClickableText(
                /* text = */ description,
                /* fontSize = */ 12.sp * fontScale,
                /* theme = */ theme,
                /* onClickUrl = */ { url ->
                    println("ProfileArea: onClickUrl($url)")
                    onClickUrl(url)
                },
                /* linkUrl = */ true,
                /* onClickHashtag = */ { hashtag ->
                    println("ProfileArea: onClickHashtag($hashtag)")
                    onClickHashtag(hashtag)
                },
                /* linkHashtag = */ true,
                /* onClickUserName = */ { userName ->
                    println("ProfileArea: onClickUserName($userName)")
                    onClickUserName(userName)
                },
                /* interactionSource = */ interactionSource,
                /* modifier = */ Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
            )

            // followers
            val knownFollowers = profile.viewer?.knownFollowers
            // The known-followers row draws nothing when viewer or knownFollowers is null.
            KnownFollowersArea(
                followers = knownFollowers,
                fontScale = fontScale,
                theme = theme,
                onClickUserName = onClickUserName,
                onClickKnownFollowersArea = onClickKnownFollowers,
            )

            // labels
            LabelerRowArea(
                profile = profile,
                uiState = uiState,
                fontScale = fontScale,
                theme = theme
            )

            // Padding on an empty Spacer gives it 24 dp on each side, so it takes 48 dp of height
            // between the labels and the buttons.
            Spacer(modifier = Modifier.padding(24.dp))

            // A user viewing their own profile gets only the edit button. Any other viewer gets
            // follow, mention and, when a chat exists, DM.
            if (isMe) {
                ProfileButton(
                    onClick = { onClickEditProfile(profile) },
                    text = stringResource(com.fennoria.public_resource.R.string.profile_edit_button),
                    fontScale = fontScale,
                )
            }

            if (!isMe) {
                // follow
                ProfileButton(
                    onClick = { onClickFollow(profile) },
                    text = if (profile.viewer?.following != null) {
                        // The label depends only on whether viewer.following is non-null. The same
                        // onClickFollow callback gets the profile in both states.
                        stringResource(com.fennoria.public_resource.R.string.following)
                    } else {
                        stringResource(com.fennoria.public_resource.R.string.follow)
                    },
                    fontScale = fontScale,
                )

                // mention(post)
                ProfileButton(
                    onClick = { onClickSendPost(profile) },
                    text = stringResource(com.fennoria.public_resource.R.string.send_post_mention_button),
                    fontScale = fontScale,
                )

                // DM
                if (conversationId != null) {
                    // Shown only when the chat flow produced a conversation with a non-null id.
                    ProfileButton(
                        onClick = { onClickSendMessage(profile) },
                        text = stringResource(com.fennoria.public_resource.R.string.send_dm_button),
                        fontScale = fontScale,
                    )
                }
            }

            // other menu button
            ProfileButton(
                onClick = { onClickOtherMenu(profile) },
                text = stringResource(com.fennoria.public_resource.R.string.another_menu_dots),
                fontScale = fontScale,
            )

            // The debug menu button appears only while the global debug flag is on.
            if (TkConfig.debugMode) {
                // debug
                ProfileButton(
                    onClick = { onClickDebug(profile) },
                    text = "Debug Menu",
                    fontScale = fontScale,
                )
            }

            // ボタン下部のスペース
            Spacer(modifier = Modifier.height(96.dp))
        }
    }
}

/**
 * Draws a 160 dp tall header: a 120 dp banner across the top and a 72 dp avatar at the bottom
 * start. The avatar box has 4 dp padding, so the icon spans 84 dp to 156 dp from the top and
 * overlaps the banner's last 36 dp. Banner and icon taps are logged and then passed to the two
 * callbacks.
 */
@Composable
private fun BannerAndIconArea(
    bannerUrl: String?,
    name: String,
    avatarUrl: String?,
    onClickBanner: () -> Unit,
    onClickUserIcon: () -> Unit,
) {
    val previewMode = LocalInspectionMode.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp + 32.dp)
    ) {
        // 96 + 16 + 8 gives a 120 dp banner, which leaves 40 dp of the 160 dp box below it for the
        // lower part of the avatar.
        val bannerHeight = 96.dp + 16.dp + 8.dp

        // Banner
        if (bannerUrl != null && !previewMode) {
            AsyncImage(
                model = bannerUrl,
                contentDescription = "banner of $name",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bannerHeight)
                    .clickable(onClick = {
                        println("ProfileArea: onClickBanner")
                        onClickBanner()
                    }),
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bannerHeight)
                    .background(Color(0xFF1D86FF))
            )
        }

        // UserIcon
        val iconSize = 72.dp
        // With no avatar URL, the default icon is used: the launcher drawable in preview, or
        // otherwise the blueskyUser icon drawable converted to a bitmap. With a URL, an async
        // painter loads the image, and it has a placeholder only in preview.
        val userIcon: Painter = if (avatarUrl == null) {
            // Default Icon
            if (previewMode) {
                painterResource(R.drawable.ic_launcher)
            } else {
                BitmapPainter(
                    TPIcons.blueskyUser.toDrawable(LocalContext.current).toBitmap().asImageBitmap()
                )
            }
        } else {
            // icon
            rememberAsyncImagePainter(
                model = avatarUrl,
                placeholder = when (previewMode) {
                    true -> painterResource(R.drawable.ic_launcher)
                    else -> null
                },
            )
        }

        // Anchored at the bottom-left corner of the header box. Its size matches the icon, so the
        // padding sets the 4 dp inset from the edges.
        Box(
            modifier = Modifier
                .padding(4.dp)
                .size(iconSize)
                .align(Alignment.BottomStart)
        ) {
            // The click target covers the full 72 dp square. The shape and border below are
            // chained after it.
            val clickableModifier = Modifier
                .size(iconSize)
                .clickable(onClick = {
                    println("ProfileArea: onClickUserIcon")
                    onClickUserIcon()
                })

            // When rounded thumbnails are on, the icon is clipped to a circle with a 2 dp white
            // ring. RoundedCornerShape(50) on a square gives that same circle. The trailing 2 dp
            // padding draws the picture inside the ring rather than under it.
            Image(
                painter = userIcon,
                contentDescription = "icon of $name",
                modifier = clickableModifier
                    .then(
                        if (TPConfig.useRoundedThumbnail.value) {
                            Modifier
                                .clip(shape = CircleShape)
                                .border(
                                    width = 2.dp,
                                    color = Color(TPColor.COLOR_WHITE_FF.value),
                                    shape = RoundedCornerShape(50)
                                )
                        } else {
                            Modifier
                        }
                    )
                    .padding(2.dp)
            )
        }
    }
}

/**
 * Shows two lines: the display name at 16 sp, with an inline mute icon when muted is true, then
 * "@" plus the handle at 12 sp in the date color. Both sizes are multiplied by fontScale.
 */
@Composable
fun NameAndScreenNameColumns(
    displayNameOrHandle: String,
    handleWithoutDefaultDomain: String,
    fontScale: Float,
    theme: Theme,
    muted: Boolean,
) {
    // Filled while the annotated string is built and then passed to Text as inlineContent. This is
    // how Text resolves any inline placeholder the icon helper appends.
    val inlineContent1 = LinkedHashMap<String, InlineTextContent>()
    val annotatedString1 = buildAnnotatedString {
        append(displayNameOrHandle)

        // A space separates the name from the mute icon. The icon is 20 dp times the font scale
        // and carries "Muted" as its alternate text.
        if (muted) {
            append(" ")
            with(TPComposeUtil) {
                appendIconInlineContentWithPreview(
                    inlineContents = inlineContent1,
                    preview = LocalInspectionMode.current,
                    icon = TPIcons.mute,
                    alternateText = "Muted",
                    modifier = Modifier.size(20.dp * fontScale)
                )
            }
        }
    }

    Text(
        text = annotatedString1,
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        fontSize = 16.sp * fontScale,
        fontFamily = TPComposeFontProvider.myFontFamily,
        color = Color(theme.bodyTextColor.value),
        textAlign = TextAlign.Start,
        inlineContent = inlineContent1,
    )

    // The caller has already removed the default domain from the handle. Only the "@" prefix is
    // added here.
    Text(
        text = "@$handleWithoutDefaultDomain",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 4.dp),
        fontSize = 12.sp * fontScale,
        fontFamily = TPComposeFontProvider.myFontFamily,
        color = Color(theme.dateTextColor.value),
        textAlign = TextAlign.Start,
    )
}

/**
 * PDS（Personal Data Server）情報
 */
@Composable
fun PdsArea(
    didDetails: DIDDetails?,
    fontScale: Float,
    theme: Theme,
) {
    // This is null when no DID details are loaded yet.
    val pdsEndpoint = didDetails?.pdsEndpoint()

    // row (icon + normal text)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // icon
        if (pdsEndpoint != null) {
            // 「データ」を表すアイコンを表示
            Icon(
                painter = painterResource(com.fennoria.pf_bsky.R.drawable.database_24dp_5f6368_fill0_wght400_grad0_opsz24),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp),
                tint = Color(TPColor.DEFAULT_TAB_ICON_COLOR.value),
            )
        }

        // With no endpoint, the icon is left out and a single space is shown instead, so the row
        // keeps one line of height.
        Text(
            text = pdsEndpoint ?: " ",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 2.dp),
            fontSize = 12.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            color = Color(theme.dateTextColor.value),
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Shows a chip for each profile label whose src is in acceptLabelerDids. Each chip carries the
 * labeler's avatar and the label's localized name. Tapping a chip opens an AlertDialog with the
 * label's name and description. When no label passes the filter, the function returns before any
 * state is remembered or anything is drawn.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LabelerRowArea(
    profile: ActorDefsProfileViewDetailed,
    uiState: UiState,
    fontScale: Float,
    theme: Theme,
) {
    // ダイアログに表示するラベルの情報
    data class LabelerDialogData(
        val title: String,
        val description: String,
        val iconUrl: String?,
    )

    val labels = profile.labels
    // A null label list stays null here, and the empty check below treats it the same as an empty
    // result.
    val authorLabels = labels?.filter { label1 ->
        label1.src in uiState.acceptLabelerDids
    }
    if (authorLabels.isNullOrEmpty()) {
        // 表示対象のlabelがなければ何もしない
        return
    }

    // Dialog content and visibility are kept as two remembered states. A chip tap writes the
    // content first and then opens the dialog, so the dialog reads the new content on the next
    // composition.
    val dialogData = remember { mutableStateOf<LabelerDialogData?>(null) }
    val openAlertDialog = remember { mutableStateOf(false) }

    // Both an outside tap or back press and the OK button only set the flag to false. The last
    // dialogData is kept until the next chip tap replaces it.
    if (openAlertDialog.value) {
        AlertDialog(
            onDismissRequest = {
                // ダイアログの外側タップや戻るボタンで閉じる
                openAlertDialog.value = false
            },
            confirmButton = {
                Button(
                    onClick = {
                        openAlertDialog.value = false
                    },
                ) {
                    Text(text = "OK")
                }
            },
            title = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The labeler's icon is shown in the title only when its profile had an avatar
                    // at the time of the tap.
                    val iconUrl = dialogData.value?.iconUrl
                    if (iconUrl != null) {
                        AsyncImage(
                            model = iconUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp * fontScale)
                                .clip(CircleShape),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop,
                        )
                    }

                    // Weight 1 lets the title take the rest of the row and wrap beside the icon.
                    Text(
                        text = dialogData.value?.title ?: "",
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .weight(1.0f),
                        fontSize = 14.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        color = Color(theme.bodyTextColor.value),
                    )
                }
            },
            text = {
                Text(
                    text = dialogData.value?.description ?: "",
                    modifier = Modifier,
                    fontSize = 13.sp * fontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    color = Color(theme.bodyTextColor.value),
                    textAlign = TextAlign.Start,
                )
            }
        )
    }

    // The chips wrap onto new lines when they do not fit in one row.
    FlowRow(
        modifier = Modifier.padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        authorLabels.forEach { label1: LabelDefsLabel ->
            val labelValue = label1.`val`
            // The current language is read per label and used both for the tap lookup and as a key
            // of the remembered name.
            val currentLang = LocaleConfig.currentLang
            val src = label1.src
            // The labeler's profile is looked up by the label's source DID. A missing entry means
            // no avatar on the chip or in the dialog.
            val labelerProfile = uiState.labelerProfileMap[src]

            // On tap, this finds the labeler view by src, then the first definition whose
            // identifier equals the label value, then the locale matching the current language, or
            // else the first locale. For example, with locales en and ja and current language fr,
            // en is used. The title falls back to the raw label value and then to empty text; the
            // description falls back to empty text.
            Row(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .clickable(
                        onClick = {
                            // 現在の言語の定義があればそれを、なければ先頭の定義を使う
                            val labelerView = uiState.serviceDidToLabelerViewDetailedMap[label1.src]
                            val definition = labelerView?.policies?.labelValueDefinitions?.firstOrNull {
                                it.identifier == labelValue
                            }
                            val strings = definition?.locales?.firstOrNull {
                                it.lang == currentLang
                            } ?: definition?.locales?.firstOrNull()

                            dialogData.value = LabelerDialogData(
                                title = strings?.name ?: labelValue ?: "",
                                description = strings?.description ?: "",
                                iconUrl = labelerProfile?.avatar,
                            )
                            openAlertDialog.value = true
                        }
                    )
                    .border(
                        width = 0.5.dp,
                        color = Color(theme.dateTextColor.value),
                        shape = RoundedCornerShape(50)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // labeler icon
                labelerProfile?.avatar?.let { avatar ->
                    AsyncImage(
                        model = avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp * fontScale)
                            .clip(CircleShape),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                    )
                }

                // When the label has no value, the chip shows only the labeler avatar, if there is
                // one.
                if (labelValue != null) {
                    val labelerView = uiState.serviceDidToLabelerViewDetailedMap[label1.src]
                    // Uses the same definition and locale lookup as the tap handler. It is
                    // remembered per labeler view, value and language, so it reruns only when one
                    // of them changes. A null result makes the Text fall back to the raw label
                    // value.
                    val labelName = remember(labelerView, labelValue, currentLang) {
                        val definition = labelerView?.policies?.labelValueDefinitions?.firstOrNull {
                            it.identifier == labelValue
                        }
                        val strings = definition?.locales?.firstOrNull {
                            it.lang == currentLang
                        } ?: definition?.locales?.firstOrNull()
                        strings?.name
                    }

                    Text(
                        text = labelName ?: labelValue,
                        modifier = Modifier.padding(start = 2.dp),
                        fontSize = 12.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        color = Color(theme.bodyTextColor.value),
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
    }
}

/**
 * Draws one known follower as a 36 dp clickable avatar, or nothing when the follower or its avatar
 * is null. The caller's modifier comes before the size, so its start padding adds to the width: a
 * 24 dp offset makes the icon take 60 dp.
 */
@Composable
fun KnownFollowerIcon(
    it: ActorDefsProfileViewBasic?,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val previewMode = LocalInspectionMode.current

    // Smart-casting through the safe call means it is non-null inside this block.
    if (it?.avatar != null) {
        val avatarModifier = modifier
            .size(36.dp)
        // The placeholder is set only in preview.
        val painter = rememberAsyncImagePainter(
            model = it.avatar,
            placeholder = when (previewMode) {
                true -> painterResource(R.drawable.ic_launcher)
                else -> null
            },
        )
        // The rounded variant uses a 1 dp white ring, thinner than the header avatar's 2 dp ring.
        Image(
            painter = painter,
            contentDescription = "icon of ${it.displayNameOrHandle}",
            modifier = avatarModifier
                .clickable(onClick = {
                    println("KnownFollowerIcon: onClickUserIcon")
                    onClick()
                })
                .then(
                    if (TPConfig.useRoundedThumbnail.value) {
                        Modifier
                            .clip(shape = CircleShape)
                            .border(
                                width = 1.dp,
                                color = Color(TPColor.COLOR_WHITE_FF.value),
                                shape = RoundedCornerShape(50),
                            )
                    } else {
                        Modifier
                    },
                ),
        )
    }
}

/**
 * Shows up to three overlapping follower avatars followed by a tappable "followed by" sentence.
 * Draws nothing when followers is null. A tap on an avatar passes that follower's handle, or an
 * empty string, to onClickUserName. A tap on the sentence calls onClickKnownFollowersArea.
 */
@Composable
fun KnownFollowersArea(
    followers: ActorDefsKnownFollowers?,
    fontScale: Float,
    theme: Theme,
    onClickUserName: (String) -> Unit,
    onClickKnownFollowersArea: () -> Unit,
) {
    if (followers == null) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // icon
        // Followed by triple icon
        Box(modifier = Modifier
            .width(
                when (followers.count) {
                    // The width covers the last visible icon's offset plus 36 dp. A count of 1
                    // gives 36 dp. A count of 2 gives 12 + 36 = 48 dp. Any other count, including
                    // 0, gives 24 + 36 = 60 dp.
                    1 -> 36.dp
                    2 -> 48.dp
                    else -> 60.dp // (3more +...)
                }
            )
            .height(36.dp)
        ) {
            // getOrNull lets the list hold fewer entries than count. A missing entry becomes null,
            // and its icon is skipped.
            val first = followers.followers.getOrNull(0)
            val second = followers.followers.getOrNull(1)
            val third = followers.followers.getOrNull(2)

            // Box draws its children in order, so the third follower is drawn first and the first
            // follower ends up on top at offset 0.
            KnownFollowerIcon(
                it = third,
                modifier = Modifier
                    .padding(start = 24.dp),
                onClick = {
                    onClickUserName(third?.handle ?: "")
                },
            )

            KnownFollowerIcon(
                it = second,
                modifier = Modifier
                    .padding(start = 12.dp),
                onClick = {
                    onClickUserName(second?.handle ?: "")
                },
            )

            KnownFollowerIcon(
                it = first,
                modifier = Modifier
                    .padding(start = 0.dp),
                onClick = {
                    onClickUserName(first?.handle ?: "")
                },
            )
        }

        // text
        // "Followed by aaaa and xxx others" など
        val resultStr = when (followers.count) {
            // With one follower, only their name fills the followed_by format.
            1 -> {
                stringResource(
                    com.fennoria.public_resource.R.string.followed_by,
                    followers.followers.getOrNull(0)?.displayNameOrHandle ?: ""
                )
            }
            // With two followers, both names are joined with a comma into the same followed_by
            // format.
            2 -> {
                stringResource(
                    com.fennoria.public_resource.R.string.followed_by,
                    "${followers.followers.getOrNull(0)?.displayNameOrHandle ?: ""}, ${followers.followers.getOrNull(1)?.displayNameOrHandle ?: ""}"
                )
            }
            // With a count of 3, the first two names go into the "and one other" format; the third
            // is counted, not named.
            3 -> {
                stringResource(
                    com.fennoria.public_resource.R.string.followed_by_and_one_other,
                    "${followers.followers.getOrNull(0)?.displayNameOrHandle ?: ""}, ${followers.followers.getOrNull(1)?.displayNameOrHandle ?: ""}"
                )
            }
            else -> {
                // Larger counts show the first two names plus the remainder: a count of 7 passes
                // "5". The remainder is passed as a string.
                stringResource(
                    com.fennoria.public_resource.R.string.followed_by_and_others,
                    "${followers.followers.getOrNull(0)?.displayNameOrHandle ?: ""}, ${followers.followers.getOrNull(1)?.displayNameOrHandle ?: ""}",
                    (followers.count - 2).toString(),
                )
            }
        }
        // Only the sentence opens the known-followers list. Taps on the avatars go to single users
        // instead.
        Text(
            text = resultStr,
            modifier = Modifier
                .clickable(onClick = {
                    println("KnownFollowersArea: onClickFollowers")
                    onClickKnownFollowersArea()
                })
                .padding(horizontal = 4.dp, vertical = 4.dp),
            fontSize = 12.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            color = Color(theme.dateTextColor.value),
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * A full-width pill-shaped button whose colors come from buttonColors3, chosen by whether the
 * current theme is light. The label is 11 sp times the font scale, centered across the button.
 */
@Composable
fun ProfileButton(
    onClick: () -> Unit,
    text: String,
    fontScale: Float,
) {
    val context = LocalContext.current
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        shape = RoundedCornerShape(50), // = 50% percent
        colors = TPComposeUtil2.buttonColors3(
            Theme.currentTheme.isLightTheme,
        ),
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(),
            fontSize = 11.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Preview of the full profile branch. It builds a detailed profile with a null avatar, fixed
 * counters and a multi-line description containing a URL, then hands it to setPreviewData as the
 * first argument, with null and a default UiState.
 */
@Preview
@Composable
fun BsProfileFragmentScreenPreview() {
    // Called first in each preview, before the view model or the screen reads any global
    // configuration.
    TPComposeUtil2.prepareCommonPreviewConfig()

    // Viewmodel
    val profileFragmentViewModel = BsProfileViewModel()

    // avatar is left null, so the header falls back to the launcher drawable in preview.
    val profile = ActorDefsProfileViewDetailed().apply {
        did = "1"
        handle = "preview-user.example"
        displayName = "プレビュー太郎"
        description = "こんにちは。\nBluesky用Androidアプリ「ぞーぺん」作っています↓\nhttps://preview-user.example/"
        avatar = null
        followersCount = 123
        followsCount = 456
        postsCount = 321
        indexedAt = "2023-07-01T00:00:00.000000Z"
        createdAt = "2023-07-01T00:00:00.000000Z"
    }
    // The fixed counters render as 456 follows, 123 followers and 321 posts.
    profileFragmentViewModel.setPreviewData(profile, null, UiState())

    BsProfileFragmentScreen(
        viewModel = profileFragmentViewModel,
    )
}

/**
 * Preview of the cached-header branch. It converts a basic profile with the shared preview handle
 * to a user wrap and passes it to setPreviewData as the second argument, with no detailed profile.
 * The header appears only if the screen's cache lookup under that handle finds an entry.
 */
@Preview
@Composable
fun UserWrapPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    // Viewmodel
    val profileFragmentViewModel = BsProfileViewModel()

    // viewer and labels are null, so no badges or labeler chips can appear.
    val profile = ActorDefsProfileViewBasic().apply {
        did = "1"
        handle = "preview-user.example"
        displayName = "プレビュー太郎"
        avatar = null
        viewer = null
        labels = null
    }.toUserWrap
    profileFragmentViewModel.setPreviewData(null, profile, UiState())

    BsProfileFragmentScreen(
        viewModel = profileFragmentViewModel,
    )
}

/**
 * Preview of the loading state with neither a profile nor a user wrap. The spinner appears, with a
 * cached header above it only if the preview handle is found in the cache.
 */
@Preview
@Composable
fun LoadingPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    // Viewmodel
    val profileFragmentViewModel = BsProfileViewModel()
    profileFragmentViewModel.setPreviewData(null, null, UiState())

    BsProfileFragmentScreen(
        viewModel = profileFragmentViewModel,
    )
}
