/*
 * Shows the confirmation settings screen as Compose content inside a fragment, wrapped in a
 * MaterialTheme built from the app's current theme.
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
import com.fennoria.config_impl.compose2.ConfirmSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class ConfirmSettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater and container are not used; the returned view is a ComposeView holding the
        // themed screen.
        val composeView = ComposeView(requireContext()).apply { setContent { themedContent() } }
        return composeView
    }

    @Composable
    private fun themedContent() {
        // The colour scheme is taken from Theme.currentTheme whenever this composes, matching the
        // other settings fragments.
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            confirmSettingsContent()
        }
    }

    @Composable
    private fun confirmSettingsContent() {
        // enabled is fixed to false. Finishing pops this fragment from the parent back stack.
        ConfirmSettingsScreen(
            enabled = false,
            onDismiss = { parentFragmentManager.popBackStack() },
            Modifier,
        )
    }
}
