/*
 * Shows the color label settings screen in a ComposeView themed with the current theme's color
 * scheme; its back callback pops this fragment from the parent fragment manager.
 */
package com.fennoria.config_impl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.config_impl.compose2.ColorLabelConfigScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class ColorLabelSettingsFragment : Fragment() {

    @Composable
    private fun renderThemedColorLabelSettings() {
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            renderColorLabelSettings()
        }
    }

    @Composable
    private fun renderColorLabelSettings() {
        // Arguments are positional: false, then the back callback, then a bare Modifier that adds
        // no sizing, so the layout size is left to the screen itself.
        ColorLabelConfigScreen(
            false,
            { popBackStack() },
            Modifier,
        )
    }

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                renderThemedColorLabelSettings()
            }
        }
    }
}
