/*
 * Shows the Compose pane icon list screen inside a dialog fragment, using a ComposeView themed
 * with the current app theme's color scheme. The window is stretched to screen width each time the
 * dialog starts. show() skips opening when a fragment with the same tag already exists. The
 * screen's close callback clears its remembered visibility flag and dismisses the fragment, so the
 * Compose state and the fragment close together.
 */
package com.fennoria.android_main.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class PaneIconListDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for this light Material
        // dialog theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            val fragment = this@PaneIconListDialogFragment
            setContent {
                MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                    fragment.RenderDialogScreen()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // 幅を画面幅に
        dialog?.window?.apply {
            val params = this.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = params
        }
    }

    companion object {
        const val TAG = "PaneIconListDialogFragment"

        fun show(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // An existing fragment under this tag means the dialog is already open or being added,
            // so repeated calls do not stack dialogs.
            fragmentManager.findFragmentByTag(TAG)?.let {
                return
            }
            newInstance().show(fragmentManager, TAG)
        }

        fun newInstance(): PaneIconListDialogFragment {
            return PaneIconListDialogFragment()
        }

        @Composable
        private fun PaneIconListDialogFragment.RenderDialogScreen() {
            val fragment = this@RenderDialogScreen
            // Starts true. The close callback sets it false and then dismisses the fragment.
            var isShowDialog by remember { mutableStateOf(true) }

            PaneIconListDialogScreen(
                isShowDialog, {
                    isShowDialog = false
                    fragment.dismiss()
                })
        }
    }
}
