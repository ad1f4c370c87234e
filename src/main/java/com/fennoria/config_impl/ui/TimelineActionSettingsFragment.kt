/*
 * Hosts the timeline action settings as a Compose screen inside a fragment. onCreateView returns a
 * ComposeView that wraps TimelineActionSettingsScreen in a MaterialTheme built from the app's
 * current theme. Back requests pop the parent fragment manager's back stack, and size changes go
 * straight into TPConfig2.actionButtonSizePercent.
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
import com.fennoria.config_impl.compose2.TimelineActionSettingsScreen
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class TimelineActionSettingsFragment : Fragment() {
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
     * The color scheme is read from Theme.currentTheme each time this composes.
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
        // isCollecting is always passed as false here.
        TimelineActionSettingsScreen(
            isCollecting = false,
            onBackClicked = { navigateBack() },
            modifier = Modifier.fillMaxSize(),
            setActionButtonCount = { percent -> setActionButtonSizePercent(percent) }
        )
    }

    private fun navigateBack() {
        // Pops the top entry of the parent's back stack asynchronously; nothing happens if the
        // back stack is empty.
        parentFragmentManager.popBackStack()
    }

    private fun setActionButtonSizePercent(percent: Int) {
        // No range check is done here, so the value is stored as given.
        TPConfig2.actionButtonSizePercent.value = percent
    }
}
