/*
 * Adds a mutual-follow mark for a Bluesky actor, drawn as an inline icon, to an annotated string
 * that is being built. The two append functions get the icon and its description from the two
 * getter functions. Both getters turn the actor's viewer following and followedBy fields into
 * booleans for TPComposeUtil2. A null actor makes a getter return null, and then nothing is
 * appended.
 */
package com.fennoria.pf_bsky.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.fennoria.core_compose.TPComposeUtil2
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * When the lookup gives null, nothing is added. Otherwise the icon is sized at 0.9em, relative to
 * the text, so 16sp text gives an icon of about 14.4sp, followed by endPadding of space.
 */
fun AnnotatedString.Builder.appendMutualFollowMark(
    basic: ActorDefsProfileViewBasic?,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    endPadding: Dp = 2.dp,
) {
    val pair = getMutualFollowMarkIconAndDescriptionPairForActor(basic)
    pair?.let {
        with(TPComposeUtil2) {
            appendIconInlineContent(
                inlineContentMap = inlineContentMap,
                icon = it.icon,
                contentDescription = it.description,
                iconSize = 0.9.em,
                modifier = Modifier.padding(end = endPadding),
            )
        }
    }
}

/**
 * Its output matches appendMutualFollowMark; it differs only in calling
 * getMutualFollowMarkIconAndDescriptionPair instead of the ForActor getter.
 */
fun AnnotatedString.Builder.appendMutualFollowMarkForBsUser(
    basic: ActorDefsProfileViewBasic?,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    endPadding: Dp = 2.dp,
) {
    val pair = getMutualFollowMarkIconAndDescriptionPair(basic)
    pair?.let {
        with(TPComposeUtil2) {
            appendIconInlineContent(
                inlineContentMap = inlineContentMap,
                icon = it.icon,
                contentDescription = it.description,
                iconSize = 0.9.em,
                modifier = Modifier.padding(end = endPadding),
            )
        }
    }
}

/**
 * A non-null viewer field counts as true, so a viewer with following set and followedBy null gives
 * following=true, followedBy=false; a missing viewer makes both false.
 */
fun getMutualFollowMarkIconAndDescriptionPair(basic: ActorDefsProfileViewBasic?): TPComposeUtil2.MutualIconAndDescription? {
    basic ?: return null
    return TPComposeUtil2.getMutualFollowMarkIconAndDescriptionPair(
        following = basic.viewer?.following != null,
        followedBy = basic.viewer?.followedBy != null,
    )
}

/**
 * Computes its pair from the same two viewer fields, by the same rule as the function above.
 */
fun getMutualFollowMarkIconAndDescriptionPairForActor(basic: ActorDefsProfileViewBasic?): TPComposeUtil2.MutualIconAndDescription? {
    basic ?: return null
    return TPComposeUtil2.getMutualFollowMarkIconAndDescriptionPair(
        following = basic.viewer?.following != null,
        followedBy = basic.viewer?.followedBy != null,
    )
}
