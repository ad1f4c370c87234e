/*
 * Shows the account reorder screen inside a dialog fragment, drawn with Compose under the Material
 * color scheme of the current theme. The view model comes from the fragment's own viewModels
 * scope. Confirm logs, runs the callback given to newInstance and then dismisses. Cancel only logs
 * and dismisses.
 */
package com.fennoria.core_compose.account_reorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class AccountReorderDialogFragment : AppCompatDialogFragment() {
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }
    private val viewModel: AccountReorderViewModel by viewModels()
    /**
     * This is lazy, so the view model is first touched when a message is logged, which only
     * happens from a button after the fragment is attached.
     */
    private val logger by lazy { viewModel.logger }

    /**
     * This is set only by newInstance. When it is null, confirm just logs and dismisses.
     */
    private var onReorderedCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = content {
        dialogContent()
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, so the delegate acts on a dialog that the base class has
        // already shown.
        delegate.fixDialogSize()
    }

    @Composable
    private fun dialogContent() {
        MaterialTheme(
            colorScheme = Theme.currentTheme.getColorScheme(),
        ) {
            reorderScreenContent()
        }
    }

    @Composable
    private fun reorderScreenContent() {
        AccountReorderScreen(
            viewModel = viewModel,
            onConfirm = {
                onConfirmClicked()
            },
            onCancel = {
                onCancelClicked()
            },
        )
    }

    private fun onConfirmClicked() {
        logger.ii("Account reorder confirmed")
        // The callback runs before dismiss, while the fragment is still attached.
        onReorderedCallback?.invoke()
        dismiss()
    }

    private fun onCancelClicked() {
        logger.ii("Account reorder cancelled")
        dismiss()
    }

    companion object {
        fun newInstance(onReorderedCallback: () -> Unit): AccountReorderDialogFragment {
            val fragment = AccountReorderDialogFragment()
            fragment.onReorderedCallback = onReorderedCallback
            return fragment
        }
    }
}
