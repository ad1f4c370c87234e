/*
 * Builds the author line of a timeline post as one annotated string with inline icons, then passes
 * the text and its inline-content map to TPComposeUtil2.NameRowAreaWithText, which also takes the
 * indicator icons. The string is assembled in a fixed order: optional mutual-follow mark, optional
 * avatar, the display name or a deleted-account text, verification badges, the dimmed handle, and
 * an optional mute icon. The map and the string are built together inside one remember block, so
 * the placeholders in the text match the map entries.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.compose.appendMutualFollowMark
import com.fennoria.core_bsky.verification
import com.fennoria.domain.DrawableResourceWithColor
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
fun NameRowArea(
    status: ActorDefsProfileViewBasic,
    indicatorIcon: DrawableResourceWithColor?,
    secondIndicatorIcon: DrawableResourceWithColor? = null,
    onIndicatorIconClick: (() -> Unit)? = null,
    nameFontSize: Float,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    primaryColor: TPColor,
    showUserProfileImage: Boolean,
    showMutualFollowMark: Boolean,
    showMutedIcon: Boolean,
) {
    // Rebuilt only when these keys change.
    val (inlineContentMap, annotatedText) = remember(
        status,
        status.displayNameOrHandle,
        status.avatar,
        status.handle,
        showMutualFollowMark,
        showUserProfileImage,
        theme.dateTextColor,
        nameFontSize,
        showMutedIcon
    ) {
        // The LinkedHashMap keeps inline entries in the order they are appended. It is filled as a
        // side effect of the appends below, so it has to exist before buildAnnotatedString runs.
        val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
        val annotatedText = buildAnnotatedString {
            if (showMutualFollowMark) {
                appendMutualFollowMark(status, inlineContentMap)
            }

            if (showUserProfileImage) {
                appendUserIcon(inlineContentMap, status, nameFontSize)
            }

            // The handle missing.invalid marks a removed account: only the fixed text is shown,
            // with no badges and no handle.
            if (status.handle == "missing.invalid") {
                // 削除されたユーザー
                append("Deleted Account")
            } else {
                val name = status.displayNameOrHandle
                append(name)

                // The trusted-verifier and verified badges are independent checks, so an account
                // can show both, with the verifier badge first. Each appears only when its status
                // string is exactly valid.
                if (status.verification?.trustedVerifierStatus == "valid") {
                    with(TPComposeUtil2) {
                        appendIconInlineContent(
                            inlineContentMap,
                            TPIcons2.VerifierCheck.icon,
                            "verifier",
                            1.2.em,
                            Modifier.padding(start = 3.dp, top = 1.dp, end = 2.dp)
                        )
                    }
                }

                if (status.verification?.verifiedStatus == "valid") {
                    with(TPComposeUtil2) {
                        appendIconInlineContent(
                            inlineContentMap,
                            TPIcons2.VerifiedCheck.icon,
                            "verified",
                            1.2.em,
                            Modifier.padding(start = 3.dp, top = 1.dp, end = 2.dp)
                        )
                    }
                }

                val handle = status.handleWithoutDefaultDomain
                // An empty shortened handle adds nothing, so no lone @ appears after the name.
                if (handle.isNotEmpty()) {
                    // The handle is drawn smaller and in the date color. Its size scales with
                    // nameFontSize, so 1.5 gives 12 × 1.5 = 18sp, and the positive baseline shift
                    // raises it slightly against the name.
                    withStyle(
                        SpanStyle(
                            color = theme.dateTextColor.toColor,
                            fontSize = 12.sp * nameFontSize,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                            baselineShift = BaselineShift(0.1f),
                        )
                    ) {
                        append(" @$handle")
                    }
                }
            }

            // The mute icon sits outside the deleted-account check, so it follows either the
            // handle or the Deleted Account text.
            if (showMutedIcon) {
                // ミュートアイコンを表示
                with(TPComposeUtil2) {
                    appendIconInlineContent(
                        inlineContentMap,
                        TPIcons2.MuteChat.icon,
                        "muted",
                        1.2.em,
                        Modifier.padding(start = 3.dp, end = 2.dp)
                    )
                }
            }
        }
        // The map and text are returned as a pair so the destructuring above takes both from the
        // same remembered build.
        inlineContentMap to annotatedText
    }
    TPComposeUtil2.NameRowAreaWithText(
        annotatedText,
        inlineContentMap,
        indicatorIcon,
        secondIndicatorIcon,
        onIndicatorIconClick,
        nameFontSize,
        composeUIConfig.boldName,
        theme,
        primaryColor,
    )
}
