/*
 * Holds three composable icon lambdas for the publish bottom toolbar (feed, mention and emoji),
 * each drawing its icon painter in the default icon tint with a localized content description. The
 * lambdas are created once with the object and handed out through getter functions, so callers
 * reuse the same instances instead of building new ones on each recomposition.
 */
package com.fennoria.publish_mst.cmp.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ToolbarStrings
import resources.feedDescription
import resources.mentionDescription
import resources.emojiDescription

internal object ComposableSingletonsMstPublishBottomToolbar {
    private var lambda1: @Composable () -> Unit = {
        Icon(
            painter = TPIcons2.Feed.painter,
            contentDescription = stringResource(ToolbarStrings.feedDescription),
            tint = TPColor.ICON_DEFAULT_COLOR.toColor
        )
    }
    private var lambda2: @Composable () -> Unit = {
        Icon(
            painter = TPIcons2.Mention.painter,
            contentDescription = stringResource(ToolbarStrings.mentionDescription),
            tint = TPColor.ICON_DEFAULT_COLOR.toColor
        )
    }
    private var lambda3: @Composable () -> Unit = {
        Icon(
            painter = TPIcons2.EmojiSmile.painter,
            contentDescription = stringResource(ToolbarStrings.emojiDescription),
            tint = TPColor.ICON_DEFAULT_COLOR.toColor
        )
    }

    /**
     * Each getter returns the stored lambda itself; the string resource and painter are resolved
     * only when it is invoked from composable code.
     */
    internal fun getLambda1(): @Composable () -> Unit {
        return lambda1
    }

    internal fun getLambda2(): @Composable () -> Unit = lambda2

    internal fun getLambda3(): @Composable () -> Unit = lambda3
}
