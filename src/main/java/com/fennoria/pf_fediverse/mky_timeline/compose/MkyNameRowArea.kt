/*
 * Builds the name line for a Misskey user as a single AnnotatedString, then hands it to
 * TPComposeUtil2.NameRowAreaWithText along with the date and status icons. The line is built in a
 * fixed order: an optional mutual-follow mark, the display name with custom emoji, a small "@acct"
 * suffix, role badge images and an optional mute icon. Each inline item gets a placeholder id in
 * the builder and a matching InlineTextContent entry in a shared map. The text and the map are
 * cached together and returned as a pair. Visibility and rocket icons are not part of the text;
 * they go into a separate list for the row.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dateTextComposeColor
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.toFullAcct
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.getAcct
import com.fennoria.domain_fediverse.displayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.emoji_api.EmojiSizeType
import misskey4j.entity.Emoji
import misskey4j.entity.User
import kotlin.time.Instant

@Composable
fun MkyNameRowArea(
    user: User,
    size: Float,
    config: ComposeUIConfig,
    enabled: Boolean,
    theme: Theme,
    color: TPColor,
    date: Instant?,
    visibilityType: MkyVisibilityType? = null,
    showRocket: Boolean = false,
    showMutualMark: Boolean = false,
    showMute: Boolean = false,
    accountId: AccountIdWIN? = null,
    instanceName: InstanceName? = null,
    textColor: Color,
    emojiMap: Map<String, Emoji>
) {
    // badge roles, highest display order first
    val sortedRoles = user.badgeRoles.orEmpty().sortedWith(compareByDescending { it.displayOrder })
    val userNameText = user.displayName
    val captionTextColorValue = theme.dateTextColor
    val userNameEmojis = user.emojis
    // The annotated string is rebuilt only when one of these keys changes; theme and config are
    // read inside but are not keys, so a change to them alone keeps the cached text.
    val (nameInlineContents, nameText) = remember(
        userNameText,
        captionTextColorValue,
        size,
        showMutualMark,
        userNameEmojis,
        enabled,
        emojiMap,
        sortedRoles,
        showMute,
        textColor,
        accountId,
        instanceName
    ) {
        // Shared by every append step below; an id written into the builder is drawn only if the
        // same id is a key in this map.
        val inlineContents: MutableMap<String, InlineTextContent> = mutableMapOf()
        val builder = AnnotatedString.Builder(0)
        // Appended before the name so the mark leads the line.
        if (showMutualMark) {
            appendMutualFollowMark(
                builder = builder,
                user = user,
                accountId = accountId,
                instanceName = instanceName,
                inlineContents = inlineContents
            )
        }
        // The name's emoji are resolved from the user's own emoji list, or an empty list, together
        // with the caller's emojiMap.
        val tpEmojis = MkyUtil.convertToTPEmojis(userNameText, user.getEmojisOrEmpty(), emojiMap)
        // Emoji animate only while the row is enabled.
        TPComposeEmojiUtil.buildEmojiAnnotatedString(
            builder = builder,
            text = userNameText,
            config = config,
            emojis = tpEmojis,
            inlineContents = inlineContents,
            emojiSizeType = EmojiSizeType.Name,
            animate = enabled,
            color = textColor
        )
        val acct = user.getAcct()
        // An empty acct adds nothing, so no bare " @" appears.
        if (acct.isNotEmpty()) {
            // Scales with size: at size 1.2 the font is 11 × 1.2 = 13.2sp; the small baseline
            // shift raises it slightly against the name.
            val smallStyle = SpanStyle(
                color = dateTextComposeColor(theme),
                fontSize = 11.sp * size,
                fontFamily = TPComposeFontProvider.myFontFamily,
                baselineShift = BaselineShift(0.1f)
            )
            builder.withStyle(smallStyle) { append(" @$acct") }
        }
        sortedRoles.forEach { role ->
            val text = role.iconUrl
            // A role without an icon URL adds nothing to the line, not even the leading space.
            if (text != null) {
                builder.append(" ")
                // Both the name and the URL are in the id, so two roles with the same name but
                // different icons get separate map entries.
                val roleId = "badge:${role.name}:${text}"
                // The placeholder is 0.9em × size (0.9em at size 1), while the image asks for 14dp
                // × size and is cropped to fit.
                val badgeSize = 0.9.em * size
                // "[name]" is the badge's alternate text in the string's plain form.
                builder.appendInlineContent(roleId, "[${role.name}]")
                inlineContents.put(
                    roleId,
                    InlineTextContent(
                        Placeholder(badgeSize, badgeSize, PlaceholderVerticalAlign.TextCenter)
                    ) {
                        AsyncImage(
                            model = text,
                            contentDescription = role.name,
                            modifier = Modifier.size((14 * size).dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                )
            }
        }
        // Always appended last, after any badges.
        if (showMute) {
            TPComposeUtil2.appendIconInlineContent(
                builder, inlineContents, TPIcons2.Mute.icon, "muted", 1.2.em,
                modifier = Modifier.padding(start = 3.dp, end = 2.dp)
            )
        }
        Pair(inlineContents, builder.toAnnotatedString())
    }
    TPComposeUtil2.NameRowAreaWithText(
        nameText = nameText,
        inlineContents = nameInlineContents,
        date = date,
        size = size,
        boldName = config.boldName,
        theme = theme,
        color = color,
        visibilityIconList = buildList {
            // No icon is added when visibility is null or Public.
            if (visibilityType != null) {
                if (visibilityType != MkyVisibilityType.Public) {
                    add(MkyVisibilityUtil2.getVisibilityIcon(visibilityType))
                }
            }
            // Added after any visibility icon, so it comes second in the list.
            if (showRocket) {
                add(TPIcons2.RocketSlashed)
            }
        }
    )
}

/**
 * Adds the mark only when accountId and instanceName are both set, the follow repository is
 * loaded, a relation exists for the user's full acct and an icon pair is returned for it. Any
 * exception is swallowed, so the name still renders, just without the mark.
 */
private fun appendMutualFollowMark(
    builder: AnnotatedString.Builder,
    user: User,
    accountId: AccountIdWIN?,
    instanceName: InstanceName?,
    inlineContents: MutableMap<String, InlineTextContent>
) {
    if (accountId != null && instanceName != null) {
        try {
            val followRelationRepository =
                AppCacheFediverse.getFediverseFollowRelationRepository(accountId)
            // An unloaded repository is not waited for; the line is built without the mark.
            if (followRelationRepository.isLoaded()) {
                val json = followRelationRepository.getByFullAcct(user.toFullAcct(instanceName))
                if (json != null) {
                    TPComposeUtil2.getMutualFollowMarkIconAndDescriptionPair(
                        following = json.following,
                        followedBy = json.followed
                    )?.let { iconInfo ->
                        TPComposeUtil2.appendIconInlineContent(
                            builder,
                            inlineContents,
                            iconInfo.icon,
                            iconInfo.description,
                            0.9.em,
                            Modifier.padding(end = 3.dp)
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
