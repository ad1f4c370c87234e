/*
 * Shows a confirmation dialog that previews sample posts in a Compose view embedded in an icon
 * alert dialog. The positive button runs onProceed and records it. On dismissal, onDismiss runs
 * onCancel unless that record exists. Whether onOpenBrowser is given decides the button set:
 * browser plus No, or a single Cancel. Callbacks live only in constructor fields, so an instance
 * rebuilt from saved state closes itself at once.
 */
package com.fennoria.main_usecase_impl.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.fennoria.core_compose.getMyComposeTheme
import com.fennoria.domain.Theme
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main_usecase_impl.R

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

class PreviewDesignDialogFragment(
    private val theme: Theme,
    private val onProceed: () -> Unit,
    private val onCancel: () -> Unit,
    private val onOpenBrowser: (() -> Unit)?,
) : AppCompatDialogFragment() {
    /** Used by the system to recreate the fragment; onCreateDialog then closes it. */
    constructor() : this(Theme(), {}, {}, null)

    /**
     * Set only by the positive button; onDismiss reads it to tell acceptance from cancellation.
     */
    private var proceeded = false
    private val logger = MyLogger("")

    /**
     * The Compose content reads this flow; it starts with the default preview posts and the
     * constructor theme.
     */
    internal val previewDesignContentUIState = MutableStateFlow(
        PreviewDesignContentUIState(theme = theme)
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A recreated fragment has lost its theme and callbacks, so it closes itself and returns
        // an empty placeholder dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_preview_design, null)

        val builder = requireActivity().createIconAlertDialogBuilderFromIconProvider()
        view.findViewById<ComposeView>(R.id.compose_view).let {
            it.visibility = View.VISIBLE
            // Ties disposal of the composition to the dialog's view tree lifecycle rather than to
            // the fragment's.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                // The colour scheme comes from Theme.currentTheme; the constructor theme reaches
                // the content only through the state flow.
                MaterialTheme(colorScheme = Theme.currentTheme.myComposeTheme) {
                    PreviewDesignContent(previewDesignContentUIState)
                }
            }
        }
        builder.setView(view)

        // positiveButton
        builder.setPositiveButton(com.fennoria.common.R.string.common_yes) {
            onProceed()
            // Set after onProceed returns, so the later onDismiss skips onCancel.
            proceeded = true
            logger.dd { "onProceed" }
        }

        // negativeButton
        if (onOpenBrowser != null) {
            builder.setNegativeButton(com.fennoria.public_resource.R.string.browser_open_browser_button) {
                // This button leaves proceeded false, so if the dialog closes afterwards, onCancel
                // also runs.
                onOpenBrowser()
                logger.dd { "onOpenBrowser" }
            }
            builder.setNeutralButton(com.fennoria.common.R.string.common_no, null)
        } else {
            // A null listener only closes the dialog, so cancellation is reported through
            // onDismiss.
            builder.setNegativeButton(com.fennoria.common.R.string.common_cancel, null)
        }

        return builder
            .create()
            .alertDialog
            .dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logger.dd { "onDismiss: proceeded=$proceeded" }
        // Every dismissal not preceded by the positive button, including after the browser, No or
        // Cancel buttons, calls onCancel.
        if (proceeded.not()) {
            onCancel()
        }
    }

    companion object {
        fun newInstance(
            theme: Theme,
            onProceed: () -> Unit,
            onCancel: () -> Unit,
            onOpenBrowser: (() -> Unit)?,
        ): PreviewDesignDialogFragment {
            // Plain forwarding to the primary constructor; nothing goes into arguments, so the
            // instance cannot be rebuilt with its callbacks.
            return PreviewDesignDialogFragment(theme, onProceed, onCancel, onOpenBrowser)
        }
    }
}
