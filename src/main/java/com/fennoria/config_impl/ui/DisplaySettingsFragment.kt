/*
 * Shows the display settings screen inside a ComposeView, themed from the app's current Theme. Its
 * back action pops this fragment off the parent fragment manager's stack.
 */
package com.fennoria.config_impl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.config_impl.compose2.DisplaySettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

/**
 * Hosts the display settings screen (config_navigation.xml's displaySettingsFragment) in a
 * ComposeView; the back action pops this fragment off the parent stack.
 */
class DisplaySettingsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the UI from the fragment's context; the inflater and container are not used.
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                    // false is isSubWindow, as the screen is hosted full-size inside this fragment
                    // rather than in a sub window.
                    DisplaySettingsScreen(
                        false,
                        { parentFragmentManager.popBackStack() },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
