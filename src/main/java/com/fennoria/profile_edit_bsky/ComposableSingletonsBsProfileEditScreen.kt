/*
 * Holds fixed composable lambdas for the profile edit screen's buttons and dialog. They are built
 * once in a singleton object, so the same instances are reused on each composition. Two of them
 * are row contents with an icon and a label, and both use an 18dp tinted icon and a centered 14sp
 * label. The other four show only a localized string.
 */
package com.fennoria.profile_edit_bsky

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import b1.b_2
import b1.c_2
import com.fennoria.core_compose.iconTint
import com.fennoria.domain.TPColor
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.actionButtonLabel
import resources.dialogMessage
import resources.dialogTitle
import resources.iconButtonLabel
import resources.secondaryButtonLabel

object ComposableSingletonsBsProfileEditScreen {
    /**
     * Uses the same actionButtonLabel string as actionButtonContent, with an icon in front. The
     * icon has a null content description, so only the label names the button.
     */
    internal val iconActionButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            b_2.a(),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = TPColor.iconTint,
        )
        Text(
            stringResource(Res.string.actionButtonLabel),
            modifier = Modifier.padding(4.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 14.sp),
        )
    }

    /**
     * weight(1f) is available only because of the RowScope receiver. It gives the label the width
     * left after the icon, so the centered text sits in that space.
     */
    internal val iconButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            c_2.a(),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = TPColor.iconTint,
        )
        Text(
            stringResource(Res.string.iconButtonLabel),
            modifier = Modifier.padding(4.dp).weight(1f),
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 14.sp),
        )
    }

    internal val secondaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.secondaryButtonLabel))
    }

    internal val actionButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.actionButtonLabel))
    }

    /**
     * These two have no RowScope receiver, so they fit slots that are not rows.
     */
    internal val dialogMessageContent: @Composable () -> Unit = {
        Text(stringResource(Res.string.dialogMessage))
    }

    internal val dialogTitleContent: @Composable () -> Unit = {
        Text(stringResource(Res.string.dialogTitle))
    }
}
