/*
 * Keeps composable slot contents as fixed values in nested objects, one per screen part: two
 * pieces for the onboarding top bar and one label for the remote message area. Because each lambda
 * is an object field, it is created once and the same instance is handed out every time. The
 * RowScope receiver on the text lambdas lets them be passed where row content is expected.
 */
package com.fennoria.login.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.public_resource.R

object ComposableSingletons {
    /**
     * The icon lambda takes no receiver, while the menu label runs inside RowScope like other
     * dropdown item content.
     */
    object OnboardingTopBarKt {
        // Overflow menu icon of the top bar
        internal val `lambda$_9154256`: @Composable () -> Unit = {
            Icon(
                Icons.Default.MoreVert,
                "More options"
            )
        }

        // Content of the "config" dropdown menu item
        internal val `lambda$64390596`: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.menu_config)
            )
        }
    }

    /**
     * The detail label is drawn at 11 sp in the shared font family, with each line centred within
     * the text's own width.
     */
    object RemoteMessageAreaKt {
        // Label of the "detail" button
        internal val `lambda$1377875410`: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.detail),
                Modifier,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 11.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily
                )
            )
        }
    }
}
