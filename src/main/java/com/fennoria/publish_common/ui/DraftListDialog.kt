package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.core_compose.getPainter
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.filter_icon_description

@Composable
fun RowScope.renderDeleteAction() {
    // The content description is a fixed Japanese string, not a string resource, so it is not
    // localized.
    Icon(
        painter = TPIcons2.Delete.getPainter(),
        contentDescription = "削除",
        tint = TPColor.COLOR_RED1.toColor,
    )
}

@Composable
fun renderFilterIcon() {
    // This icon is tinted with the default icon color, while the delete icon is red.
    Icon(
        painter = TPIcons2.FilterAlt.painter,
        contentDescription = stringResource(Res.string.filter_icon_description),
        tint = TPColor.ICON_DEFAULT_COLOR.toColor,
    )
}
