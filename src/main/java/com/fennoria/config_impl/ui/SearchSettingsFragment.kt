/*
 * Hosts the search settings Compose screen in a fragment whose behaviour depends on the
 * ConfigActivity's config mode. In SEARCH mode the screen gets true as its first argument, and
 * going back finishes the whole activity. In any other mode going back pops this fragment instead.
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
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.config_impl.compose2.SearchSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class SearchSettingsFragment : Fragment() {

    /**
     * The cast throws unless the host is a ConfigActivity. It runs lazily, on first access inside
     * the composition or the back callback.
     */
    private val configActivity by lazy { activity as ConfigActivity }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                    // The mode is checked once here, when the content composes, and again each
                    // time the back callback runs.
                    SearchSettingsScreen(
                        configActivity.configMode == ConfigMode.SEARCH,
                        {
                            // In search mode the activity hosts only this screen, so close it
                            if (configActivity.configMode == ConfigMode.SEARCH) {
                                configActivity.finish()
                            } else {
                                parentFragmentManager.popBackStack()
                            }
                        },
                        Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
