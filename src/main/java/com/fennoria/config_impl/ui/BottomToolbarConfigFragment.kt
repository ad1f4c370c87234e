/*
 * Shows the bottom toolbar settings screen in a themed ComposeView, backed by a view model the
 * fragment creates itself, and leaves through the navigation controller on dismiss. In onCreate,
 * the injected SharedUtilProvider is configured with the host activity and its logger before the
 * base class runs, so this setup is done before any view is built.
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
import androidx.navigation.fragment.findNavController
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.config_impl.compose.BottomToolbarSettingsScreen
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class BottomToolbarConfigFragment : Fragment() {
    /**
     * Constructed directly on first use, once per fragment instance, instead of being obtained
     * from a provider.
     */
    private val viewModel: BottomToolbarSettingsViewModel by lazy { BottomToolbarSettingsViewModel() }
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val logger: MyLogger by lazy {
        (activity as ConfigActivity).logger
    }

    @Composable
    private fun renderThemedBottomToolbarSettings() {
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            renderBottomToolbarSettings()
        }
    }

    @Composable
    private fun renderBottomToolbarSettings() {
        BottomToolbarSettingsScreen(
            visible = false,
            onDismiss = { navigateUp() },
            model = viewModel,
        )
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // SharedUtil 利用のための初期化
        val context = requireActivity()
        // Runs ahead of super.onCreate; requireActivity already succeeds here because the fragment
        // is attached, and this call also forces the lazy logger cast to ConfigActivity.
        sharedUtilProvider.setupApplicationConfig(context, logger)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                renderThemedBottomToolbarSettings()
            }
        }
    }
}
