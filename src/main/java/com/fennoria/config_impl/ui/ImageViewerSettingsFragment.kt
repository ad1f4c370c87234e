package com.fennoria.config_impl.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.android_core.TPImageConfig
import com.fennoria.config_impl.compose2.ImageViewerSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

/**
 * Hosts the image viewer settings screen (config_navigation.xml's imageViewerSettingsFragment) in a
 * ComposeView. The download location is picked as a document tree, whose content URI
 * TPImageConfig keeps as the image save directory.
 */
class ImageViewerSettingsFragment : Fragment() {

    private val pickFolderLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        // A cancelled picker returns null and leaves the saved directory as it was.
        if (uri != null) {
            requireContext().contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            TPImageConfig.saveImageSaveDirectory(uri.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                    ImageViewerSettingsScreen(
                        false,
                        { parentFragmentManager.popBackStack() },
                        modifier = Modifier.fillMaxSize(),
                        onDownloadLocationClick = { pickFolderLauncher.launch(null) },
                        onDeleteWebViewCacheClick = { WebView(requireContext()).clearCache(true) },
                    )
                }
            }
        }
    }
}
