package com.fennoria.login_fediverse.mastodon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Centered progress bar shown inside the card
@Composable
private fun loginScreenContent(scope: ColumnScope) {
    scope.run {
        // size(200.dp) comes after fillMaxWidth, so the width stays at the full available width
        // and only the height is fixed at 200dp.
        Box(
            modifier = Modifier.fillMaxWidth(1.0f).size(200.dp),
            contentAlignment = Alignment.Center,
        ) {
            // With no progress value this bar is indeterminate. It spans 80% of the box width.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(0.8f),
            )
        }
    }
}

@Composable
private fun defaultContent(scope: LazyItemScope) {
    scope.run {
        Card(
            modifier = Modifier.fillMaxWidth(1.0f).padding(8.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            // The Card's content lambda runs in a ColumnScope, which is passed on here.
            loginScreenContent(this)
        }
    }
}
