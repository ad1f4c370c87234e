/*
 * Holds shared composable lambdas for the Bluesky login screen. Two of them draw nothing, and each
 * of the other three draws an 18 dp Material icon (an account circle or a lock) tinted with the
 * default tab icon colour. Because they are fields of one object, each lambda is created once and
 * reused rather than rebuilt at every call.
 */
package com.fennoria.login_fediverse.bluesky

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPColor

internal object `ComposableSingletons$BlueskyLoginScreenKt` {
    internal val `lambda$_235442892`: @Composable () -> Unit = {}

    internal val `lambda$588961382`: @Composable () -> Unit = {
        Icon(
            Icons.Filled.AccountCircle,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(TPColor.DEFAULT_TAB_ICON_COLOR.value)
        )
    }

    /**
     * Draws the same account icon as the previous lambda, but as a separate instance.
     */
    internal val `lambda$_1295207320`: @Composable () -> Unit = {
        Icon(
            Icons.Filled.AccountCircle,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(TPColor.DEFAULT_TAB_ICON_COLOR.value)
        )
    }

    internal val `lambda$_1643373478`: @Composable () -> Unit = {}

    /**
     * The contentDescription is null, so accessibility services treat this lock icon as
     * decorative.
     */
    internal val `lambda$_1887716532`: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Lock,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(TPColor.DEFAULT_TAB_ICON_COLOR.value)
        )
    }
}
