/*
 * Shows the menu icon colour screen inside a ComposeView, themed from the app's current Theme. It
 * passes along the host activity's edition, and its back action pops the parent fragment stack.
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
import com.fennoria.config_impl.compose2.MenuIconColorScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

/**
 * Hosts the menu icon color screen (config_navigation.xml's menuIconColorFragment, opened from the
 * advanced settings) in a ComposeView, with the edition of the host ConfigActivity.
 */
class MenuIconColorFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast requires the host activity to be a ConfigActivity. Any other host throws a
        // ClassCastException here. The edition is read once, before setContent, and captured by
        // the content.
        val edition = (activity as ConfigActivity).edition
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                    // false is isSubWindow; the edition decides what the screen shows.
                    MenuIconColorScreen(
                        false,
                        { parentFragmentManager.popBackStack() },
                        modifier = Modifier.fillMaxSize(),
                        edition = edition,
                    )
                }
            }
        }
    }
}
