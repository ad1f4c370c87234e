/*
 * Base fragment for login screens whose whole view is Compose. Each subclass supplies a logger and
 * a Screen composable. The base builds a ComposeView that shows Screen inside a MaterialTheme,
 * using the current theme's color scheme.
 */
package com.fennoria.login_common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

abstract class LoginFragmentBase : Fragment() {
    /**
     * Koin resolves this lazily on first access, so a binding must be registered by then.
     */
    val activityProvider: ActivityProvider by inject()
    abstract val logger: MyLogger

    @Composable
    abstract fun Screen()

    /**
     * This is final so subclasses cannot replace the Compose setup; they change the UI only
     * through Screen.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Theme.currentTheme is read during composition, not when the fragment is created.
                MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                    Screen()
                }
            }
        }
    }
}
