/*
 * Shows a confirmation dialog that previews universal post content and reports the user's choice
 * through two callbacks. A Compose preview is hosted in an inflated layout, and that layout is
 * passed to an icon-aware alert dialog builder. A shared helper then styles the dialog with the
 * account's colour and icon. The `proceeded` flag links the Yes button to `onDismiss`: Yes runs
 * `onProceed` and sets the flag, and every other way of closing the dialog leads to `onCancel`. An
 * instance that the system recreates closes itself at once.
 */
package com.fennoria.publish_common.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.AlertDialogBuilderWrapper
import com.fennoria.core_compose.getColors
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.domain.mock
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.publish_common.R
import com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState
import com.fennoria.ui_core.util.TPDialogUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class PreviewUniversalPostDialogFragment(
    private val account: TPAccount,
    private val uiState: PreviewUniversalPostContentUIState,
    private val onProceed: () -> Unit,
    private val onCancel: () -> Unit,
) : AppCompatDialogFragment() {
    /** Used by the system to recreate the fragment; onCreateDialog then closes it. */
    constructor() : this(
        TPAccount.mock("", "", "", ServiceType.Mastodon),
        PreviewUniversalPostContentUIState(posts = emptyList(), additionalInfo = "", adNotice = null),
        {},
        {},
    )

    /**
     * Set only by the Yes listener, which runs before the dialog dismisses. `onDismiss` checks it
     * so that a Yes press does not also fire `onCancel`.
     */
    private var proceeded: Boolean = false

    private val logger = MyLogger("")

    /**
     * Wraps the given state in a flow that the composable collects. Nothing in this class writes
     * to it again.
     */
    private val previewUniversalPostContentUIState = MutableStateFlow(uiState)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A recreated fragment has lost its account, posts and callbacks, so it closes itself and
        // returns an empty placeholder dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_universal_post_select, null)
        val activity = requireActivity()
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        view.findViewById<ComposeView>(R.id.compose_view)!!.apply {
            visibility = View.VISIBLE
            // Disposes the composition when the dialog's view tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(colors = Theme.currentTheme.getColors()) {
                    PreviewUniversalPostContent(previewUniversalPostContentUIState)
                }
            }
        }
        builder.setView(view)
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_yes) {
            onProceed()
            // The flag is set inside the click listener, so it is already true when the dialog's
            // dismissal reaches `onDismiss`.
            proceeded = true
            logger.dd { "onProceed" }
        }
        // The No button has no listener and only dismisses the dialog. Because `proceeded` is
        // still false, `onDismiss` then calls `onCancel`.
        builder.setNeutralButton(com.fennoria.public_resource.R.string.common_no, null)
        // The helper applies the account's colour and icon and returns a wrapper; only its
        // `.dialog` is handed back to the fragment.
        return TPDialogUtil.createDialogWithAccountColorAndIcon(
            activity,
            activity.lifecycleScope,
            logger,
            AlertDialogBuilderWrapper(builder),
            account,
            account.screenNameWIN,
            null,
        ).dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logger.dd { "onDismiss: proceeded=$proceeded" }
        // This also covers the back button and touches outside the dialog. For a recreated
        // instance it runs the empty placeholder callback.
        if (!proceeded) onCancel()
    }

    companion object {
        fun newInstance(
            account: TPAccount,
            uiState: PreviewUniversalPostContentUIState,
            onProceed: () -> Unit,
            onCancel: () -> Unit,
        ): PreviewUniversalPostDialogFragment {
            // The callbacks are passed through the constructor rather than arguments, so a
            // fragment recreated by the system does not get them back and closes itself.
            return PreviewUniversalPostDialogFragment(
                account,
                uiState,
                onProceed,
                onCancel,
            )
        }
    }
}
