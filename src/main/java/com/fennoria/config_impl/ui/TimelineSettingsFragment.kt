/*
 * Hosts the timeline settings screen in a Fragment by returning a ComposeView whose content wraps
 * TimelineSettingsScreen in the default MaterialTheme. Its back callback pops the parent fragment
 * manager's back stack.
 */
package com.fennoria.config_impl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.config_impl.compose2.TimelineSettingsScreen

class TimelineSettingsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // requireContext() throws if the fragment is not attached, so the view can only be built
        // while it is attached.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            createContent(this@TimelineSettingsFragment)
        }
        return composeView
    }

    private companion object {
        @Composable
        fun createContent(fragment: TimelineSettingsFragment) {
            MaterialTheme(content = { createSettingsScreen(fragment) })
        }

        @Composable
        fun createSettingsScreen(fragment: TimelineSettingsFragment) {
            // remember keyed on fragment keeps the same back lambda across recompositions. A new
            // lambda is made only if a different fragment is passed.
            val onBack = remember(fragment) { { closeScreen(fragment) } }
            val contentPadding = Modifier.fillMaxSize()
            // The first argument is passed as false, and the screen fills the whole available
            // space.
            TimelineSettingsScreen(false, onMainSettingsClicked = onBack, modifier = contentPadding)
        }

        fun closeScreen(fragment: TimelineSettingsFragment) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
