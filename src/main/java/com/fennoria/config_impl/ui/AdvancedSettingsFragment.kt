/*
 * Hosts the advanced settings screen in a ComposeView themed with the current theme's color
 * scheme, and wires its callbacks to five actions: picking a font file, navigating to the menu
 * icon color screen, deleting cache, confirming a database vacuum and confirming a tab data reset.
 * The font picker launcher is a property, so it is registered when the fragment is constructed,
 * and each font action builds a fresh FontSelectUseCase around this fragment. The database
 * repository is injected lazily with the host's logger and is shared by the vacuum and reset
 * actions.
 */
package com.fennoria.config_impl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fennoria.android_core.usecase.ResetTabDataUseCase
import com.fennoria.config_impl.R
import com.fennoria.config_impl.compose2.AdvancedSettingsScreen
import com.fennoria.config_impl.task.CacheDeleteUseCase
import com.fennoria.config_impl.usecase.FontSelectUseCase
import com.fennoria.core_compose.getColorScheme
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class AdvancedSettingsFragment : Fragment() {
    /**
     * Read from the host on first use, so it is valid only once the fragment is attached, and the
     * cast assumes the host is ConfigActivity.
     */
    private val logger: MyLogger by lazy {
        (activity as ConfigActivity).logger
    }

    @Composable
    private fun renderAdvancedSettings() {
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            AdvancedSettingsScreen(
                false,
                { popBackStack() },
                Modifier.fillMaxSize(),
                onResetClick = { showFontSelectDialog() },
                onClearCacheClick = { navigateToMenuIconColor() },
                onClearDatabaseClick = { deleteCache() },
                onClearStorageClick = { confirmVacuumDb() },
                onClearLogClick = { confirmResetTabData() },
            )
        }
    }

    /**
     * Activity result launchers must be registered before the fragment reaches the created state;
     * the picked uri, which GetContent reports as null when the user cancels, goes to a new
     * FontSelectUseCase rather than the one that showed the dialog.
     */
    private val fontFilePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        FontSelectUseCase(this).onFilePicked(uri)
    }

    private fun showFontSelectDialog() {
        FontSelectUseCase(this).showFontSelectDialog(fontFilePickerLauncher)
    }

    private fun navigateToMenuIconColor() {
        findNavController().navigate(R.id.action_advancedSettingsFragment_to_menuIconColorFragment)
    }

    private fun deleteCache() {
        CacheDeleteUseCase(requireActivity(), lifecycleScope).start {}
    }

    /**
     * Resolving this also resolves the lazy logger, so the first access must come after
     * attachment; it is first used from the click handlers.
     */
    private val databaseRepository: AndroidDatabaseRepository by inject { parametersOf(logger) }
    private fun confirmVacuumDb() {
        databaseRepository.showVacuumDBTaskConfirmDialog(requireActivity(), this, false)
    }

    private fun confirmResetTabData() {
        val rtduc = ResetTabDataUseCase(databaseRepository)
        rtduc.showResetTabDataConfirmDialog(requireActivity(), false)
    }

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                renderAdvancedSettings()
            }
        }
    }
}
