/*
 * Base fragment whose view is always a Compose tree. Subclasses supply a logger and a Screen
 * composable, and the base wraps Screen in a MaterialTheme built from the current theme's color
 * scheme. An ActivityProvider is injected lazily through Koin and exposed to subclasses.
 */
package com.fennoria.login_fediverse

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import com.fennoria.android_shared_api.ActivityProvider
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

abstract class LoginFragmentBase : Fragment() {
    abstract val logger: MyLogger

    val activityProvider: ActivityProvider by inject()

    /**
     * Final so every subclass gets the same themed Compose host and only implements Screen.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            MaterialTheme(Theme.currentTheme.getColorScheme()) {
                Screen()
            }
        }
    }

    @Composable
    abstract fun Screen()
}
