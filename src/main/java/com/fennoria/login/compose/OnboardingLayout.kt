/*
 * Wraps onboarding screens in a scaffold whose top bar gets the theme, app title and config click
 * handler. Below it, the optional remote message and then the caller's content sit in one
 * vertically scrollable, horizontally centred column.
 */
package com.fennoria.login.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.domain.Theme
import com.fennoria.shared_core.domain.RemoteMessage

@Composable
fun OnboardingLayout(
    theme: Theme,
    appTitle: String,
    onConfigClick: () -> Unit,
    remoteMessage: RemoteMessage.RemoteMessageEntry?,
    content: @Composable ColumnScope.() -> Unit
) {
    Scaffold(
        topBar = {
            OnboardingTopBar(
                theme,
                appTitle,
                onConfigClick
            )
        },
    ) {
        // Scaffold's inner padding comes first so content clears the top bar, then an extra 8 dp
        // margin applies inside the full width.
        val modifier = Modifier.padding(it).fillMaxWidth().padding(8.dp)
        Box(modifier = modifier) {
            // The remembered scroll state keeps the scroll position across recompositions while
            // this layout stays on screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The message always precedes the caller's content, so it stays at the top of the
                // scroll and scrolls away with everything else.
                RemoteMessageArea(remoteMessage, theme)
                content()
            }
        }
    }
}
