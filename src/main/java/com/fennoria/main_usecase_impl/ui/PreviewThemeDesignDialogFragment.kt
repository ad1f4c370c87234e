/*
 * Dialog fragment that previews a parsed theme in Compose and asks the user whether to apply it.
 * The theme and callbacks arrive through the constructor and are never put into the arguments
 * Bundle. A recreated instance therefore has none of them and closes itself at once. The proceeded
 * flag links the buttons to onDismiss: once the positive button has run onProceed, dismissal no
 * longer calls onCancel.
 */
package com.fennoria.main_usecase_impl.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.fennoria.core_compose.PreviewThemeDesignContent
import com.fennoria.core_compose.PreviewThemeDesignContentUIState
import com.fennoria.core_compose.getColors
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main_usecase_impl.R

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.android.ext.android.inject

class PreviewThemeDesignDialogFragment(
    private val theme: Theme,
    private val onProceed: () -> Unit,
    private val onCancel: () -> Unit,
    private val onOpenBrowser: (() -> Unit)?,
) : AppCompatDialogFragment() {
    /** Used by the system to recreate the fragment; onCreateDialog then closes it. */
    constructor() : this(Theme(), {}, {}, null)

    /**
     * Set only by the positive button, after onProceed returns; onDismiss reads it to decide
     * whether onCancel runs.
     */
    private var proceeded = false

    private val emojiHelper: EmojiHelper by inject()

    private val logger = MyLogger("")

    /**
     * Wraps the previewed theme for Compose; the content below collects it with collectAsState and
     * recomposes whenever a new state is emitted.
     */
    private val previewThemeDesignContentUIState =
        MutableStateFlow(
            PreviewThemeDesignContentUIState(
                theme = theme
            )
        )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A recreated fragment has lost its theme and callbacks, so it closes itself and returns
        // an empty placeholder dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        val dialogView =
            LayoutInflater.from(context).inflate(
                R.layout.dialog_preview_design,
                null
            )

        val builder = requireActivity().createIconAlertDialogBuilderFromIconProvider()

        val composeView = dialogView.findViewById<ComposeView>(R.id.compose_view)
        composeView.visibility = View.VISIBLE
        // Disposes the composition when the lifecycle of the view tree that holds the ComposeView
        // is destroyed, so it does not outlive the dialog.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // Colors come from Theme.currentTheme, the theme already in use, while the previewed
            // theme reaches the content only through uiState.
            MaterialTheme(colors = Theme.currentTheme.getColors()) {
                val uiState by previewThemeDesignContentUIState.collectAsState()
                PreviewThemeDesignContent(
                    state = uiState,
                    universalPostListContentPreWindowInsetsSpacer = @Composable {
                        // HeaderContent fills the slot before the preview content, showing the
                        // confirmation text above the sample.
                        HeaderContent(theme = uiState.theme)
                    },
                    emojiHelper = emojiHelper,
                    enableNextPageLoad = false,
                )
            }
        }

        builder.setView(dialogView)

        // ボタン
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_yes) {
            onProceed()
            proceeded = true
            logger.dd { "onProceed" }
        }
        // With a browser callback the buttons are Yes, Open browser and No; without one they are
        // Yes and Cancel. A null listener only closes the dialog.
        if (onOpenBrowser != null) {
            builder.setNegativeButton(com.fennoria.public_resource.R.string.browser_open_browser_button) {
                onOpenBrowser()
                logger.dd { "onOpenBrowser" }
            }
            builder.setNeutralButton(com.fennoria.public_resource.R.string.common_no, null)
        } else {
            builder.setNegativeButton(com.fennoria.public_resource.R.string.common_cancel, null)
        }

        // The builder's result is unwrapped down to the plain Dialog that onCreateDialog must
        // return.
        return builder.create().alertDialog.dialog
    }

    /**
     * Any dismissal without a prior proceed calls onCancel. That includes No, Cancel, back
     * navigation and the Open browser button, because that button does not set proceeded.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        logger.dd { "onDismiss: proceeded=$proceeded" }

        if (!proceeded) {
            onCancel()
        }
    }

    companion object {
        /**
         * Passes its arguments straight to the constructor; none are saved in a Bundle, so they
         * are lost if the system recreates the fragment.
         */
        fun newInstance(
            theme: Theme,
            onProceed: () -> Unit,
            onCancel: () -> Unit,
            onOpenBrowser: (() -> Unit)?,
        ) = PreviewThemeDesignDialogFragment(
            theme = theme,
            onProceed = onProceed,
            onCancel = onCancel,
            onOpenBrowser = onOpenBrowser,
        )
    }
}
