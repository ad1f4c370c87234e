/*
 * Shows the backup settings screen in a ComposeView, wrapped in MaterialTheme with the current
 * theme's color scheme, and its back callback pops this fragment from the parent fragment manager.
 */
package com.fennoria.config_impl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.config_impl.compose2.BackupSettingsScreenWrapper
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class BackupSettingsFragment : Fragment() {

    @Composable
    private fun renderThemedBackupSettings() {
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            renderBackupSettings()
        }
    }

    @Composable
    private fun renderBackupSettings() {
        BackupSettingsScreenWrapper(
            onBack = { popBackStack() },
        )
    }

    /**
     * Pops the parent manager's back stack directly rather than going through the navigation
     * controller; the pop is queued asynchronously, not done immediately.
     */
    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                renderThemedBackupSettings()
            }
        }
    }
}
