/*
 * Hosts the timeline display settings as a Compose screen inside a fragment. onCreateView returns
 * a ComposeView that wraps TimelineDisplaySettingsScreen in a MaterialTheme taken from the app's
 * current theme. Dismissing the screen pops the parent fragment manager's back stack.
 */
package com.fennoria.config_impl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.config_impl.compose2.TimelineDisplaySettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class TimelineDisplaySettingsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RenderThemedContent()
            }
        }
    }

    /**
     * The color scheme follows Theme.currentTheme each time this composes.
     */
    @Composable
    private fun RenderThemedContent() {
        // ★ Compose Themeを適用 ★
        MaterialTheme(
            colorScheme = Theme.currentTheme.getColorScheme()
        ) {
            RenderScreen()
        }
    }

    @Composable
    private fun RenderScreen() {
        // The header is always hidden here, and dismissing goes through navigateBack.
        TimelineDisplaySettingsScreen(
            showHeader = false,
            onDismiss = { navigateBack() },
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * Pops asynchronously; an empty back stack leaves the fragment in place.
     */
    private fun navigateBack() {
        parentFragmentManager.popBackStack()
    }
}
