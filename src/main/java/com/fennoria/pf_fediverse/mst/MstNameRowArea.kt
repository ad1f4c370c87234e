/*
 * Builds an account's name row as one annotated string with inline icons and custom emoji, then
 * passes it to a shared row renderer. MstNameRowArea appends, in this order, an optional
 * follow-relation mark, the display name with emoji, a smaller " @acct" suffix and an optional
 * mute icon. Each inline element is stored in a map keyed by the tag that is written into the
 * text. The text and the map are cached together with remember, while the visibility icon is
 * worked out again on every recomposition.
 */
package com.fennoria.pf_fediverse.mst

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dateTextComposeColor
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.MstVisibilityUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.emoji_api.EmojiSizeType
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import kotlin.time.Instant

/**
 * The follow mark needs both win and name, size scales the acct suffix font, and bgColor reaches
 * only the emoji builder.
 */
@Composable
fun MstNameRowArea(
    account: Account,
    size: Float,
    config: ComposeUIConfig,
    animateEmoji: Boolean,
    theme: Theme,
    color: TPColor,
    nameModifier: Instant?,
    visibility: Status.Visibility? = null,
    showMutualFollowMark: Boolean = false,
    showMuted: Boolean = false,
    win: AccountIdWIN? = null,
    name: InstanceName? = null,
    bgColor: Color,
) {
    // The name is resolved outside remember so that the resulting string, not the whole account
    // object, serves as a cache key.
    val displayNameOrUserName = account.getDisplayNameOrUserName()
    val dateTextColor = theme.dateTextColor
    // The remember keys omit theme (beyond its date color),
    // bgColor and account.acct/emojis, so changing only those reuses the cached text and
    // inline map until a keyed value changes.
    val (inlineContentMap, buildTextUi) =
        remember(size, displayNameOrUserName, dateTextColor, showMutualFollowMark, account.id, config, animateEmoji, showMuted, win, name) {
            // Each helper below writes a placeholder into the builder and its content into this
            // map under the same tag, so the two must be built in one block and returned as a
            // pair.
            val inlineContentMap = mutableMapOf<String, InlineTextContent>()
            val stringBuilder = AnnotatedString.Builder()

            // フォロー関係マーク追加
            if (showMutualFollowMark) {
                stringBuilder.appendMutualFollowMark(account, win, name, inlineContentMap)
            }

            with(TPComposeEmojiUtil) {
                stringBuilder.buildEmojiAnnotatedString(
                    displayNameOrUserName,
                    config,
                    account.emojis.map { it.toTPEmoji },
                    inlineContentMap,
                    EmojiSizeType.Name,
                    animate = animateEmoji,
                    color = bgColor
                )
            }

            // An empty acct adds no suffix. The suffix font is 11.sp times size, so a size of 1.2
            // gives 13.2sp.
            if (account.acct.isNotEmpty()) {
                stringBuilder.withStyle(
                    SpanStyle(
                        color = dateTextComposeColor(theme),
                        fontSize = 11.sp * size,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        baselineShift = BaselineShift(0.1f)
                    )
                ) {
                    append(" @" + account.acct)
                }
            }

            if (showMuted) {
                val iconClass = TPIcons2.Mute.icon
                // This fixed tag is the map key for the mute icon.
                val tag = "muted"
                TPComposeUtil2.appendIconInlineContent(
                    stringBuilder,
                    inlineContentMap,
                    iconClass,
                    tag,
                    1.2.em,
                    Modifier.padding(start = 3.dp, end = 2.dp)
                )
            }
            inlineContentMap to
                stringBuilder.toAnnotatedString()
        }

    val visibilityIcon =
        when {
            // A null visibility or Public shows no icon. Any other value takes its icon from
            // MstVisibilityUtil2.
            visibility != null && visibility != Status.Visibility.Public ->
                MstVisibilityUtil2.getVisibilityIcon(visibility)
            else ->
                null
        }
    TPComposeUtil2.NameRowAreaWithText(
        buildTextUi,
        inlineContentMap,
        nameModifier,
        size = size,
        boldName = config.boldName,
        theme = theme,
        color = color,
        visibilityIcon = visibilityIcon,
    )
}

private fun AnnotatedString.Builder.appendMutualFollowMark(
    account: Account,
    win: AccountIdWIN?,
    name: InstanceName?,
    inlineContentMap: MutableMap<String, InlineTextContent>
) {
    // With the default null win or name, the mark is silently skipped.
    if (win != null && name != null) {
        try {
            val repository = AppCacheFediverse.getFediverseFollowRelationRepository(win)
            // An unloaded repository yields no mark rather than waiting for data. Its load state
            // is not a remember key, so a later load shows the mark only after some keyed value
            // changes.
            if (repository.isLoaded()) {
                // The lookup uses the account's full acct on this instance. If no relation is
                // found, or if the icon pair comes back null, no mark is added.
                repository.getByFullAcct(account.toFullAcct(name))?.let { followRelation ->
                    TPComposeUtil2.getMutualFollowMarkIconAndDescriptionPair(
                        followRelation.following,
                        followRelation.followed
                    )?.let { iconAndDescriptionPair ->
                        val iconClass = iconAndDescriptionPair.icon
                        // The description also serves as the inline content tag, so it must differ
                        // from the other tags in the same map.
                        val tag = iconAndDescriptionPair.description
                        TPComposeUtil2.appendIconInlineContent(
                            this,
                            inlineContentMap,
                            iconClass,
                            tag,
                            0.9.em,
                            Modifier.padding(end = 3.dp)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // 取得に失敗した場合はマークを付けない
        }
    }
}
