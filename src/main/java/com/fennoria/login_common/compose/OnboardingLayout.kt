/*
 * Frames an onboarding screen as a Scaffold with an OnboardingTopBar above a scrollable,
 * horizontally centered column. The column shows the remote message area first, then the caller's
 * content. The back callback passes to the top bar unchanged, null included. The menu callback is
 * always wrapped in a non-null lambda, which does nothing when no handler was given.
 */
package com.fennoria.login_common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.RemoteMessage
import com.fennoria.domain.Theme

@Composable
fun OnboardingLayout(
    theme: Theme,
    title: String,
    onBackButtonClicked: (() -> Unit)?,
    remoteMessageEntry: RemoteMessage.RemoteMessageEntry?,
    onMenuClicked: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The Scaffold's paddingValues keep the body clear of the top bar, and a further 8dp inset is
    // added inside that.
    Scaffold(
        topBar = {
            OnboardingTopBar(
                theme = theme,
                title = title,
                onBack = onBackButtonClicked,
                onDismiss = { onMenuClicked?.invoke() },
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues).fillMaxSize().padding(8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Vertical scrolling keeps content taller than the screen reachable.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                RemoteMessageArea(remoteMessageEntry, theme)
                content()
            }
        }
    }
}
