/*
 * Shows the mute settings Compose screen inside a fragment, with a Material theme built from the
 * app's current theme; the screen's back callback pops this fragment off the parent back stack.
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
import com.fennoria.config_impl.compose2.MuteSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class MuteSettingsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is a ComposeView rather than an inflated layout, so the inflater and container
        // go unused.
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme(colorScheme = Theme.Companion.currentTheme.getColorScheme()) {
                    // Here the modifier is passed positionally as the third argument, after false
                    // and the back callback.
                    MuteSettingsScreen(
                        false,
                        { parentFragmentManager.popBackStack() },
                        Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
