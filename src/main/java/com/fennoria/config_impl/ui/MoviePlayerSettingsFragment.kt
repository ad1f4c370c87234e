/*
 * Shows the movie player settings Compose screen inside a fragment, themed from the app's current
 * theme, and pops this fragment off the back stack when the screen's back callback fires.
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
import com.fennoria.config_impl.compose2.MoviePlayerSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class MoviePlayerSettingsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView is built and returned directly, so the inflater, container and saved state
        // are not used.
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme(colorScheme = Theme.Companion.currentTheme.getColorScheme()) {
                    // The arguments are positional: false first, then the back callback, then a
                    // full-size modifier.
                    MoviePlayerSettingsScreen(
                        false,
                        { parentFragmentManager.popBackStack() },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
