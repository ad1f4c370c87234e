/*
 * Shows a Compose screen inside a dialog, backed by a view model that receives the fragment's
 * arguments before the content is built. On start the window is stretched to full width and 80% of
 * screen height. While the fragment is resumed it listens for the view model's dismiss signal and
 * for auto-update message events from the event bus, passing each message to the view model. The
 * companion's show attaches a new instance to the given fragment's child fragment manager.
 */
package com.fennoria.core_compose.periodic_update_worker_viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.material.MaterialTheme
import com.fennoria.android_core.EventBus
import com.fennoria.core_compose.getColors
import com.fennoria.domain.Theme
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PeriodicUpdateWorkerViewerDialogFragment :
    AppCompatDialogFragment() {
    internal val viewModel: PeriodicUpdateWorkerViewerDialogViewModel by viewModels()
    internal val eventBus: EventBus by inject()

    /**
     * Lazy, so the view model is first touched when the logger is first used, not when the
     * fragment is constructed.
     */
    internal val logger: MyLogger by lazy { viewModel.logger }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when no arguments are set; newInstance always sets a Bundle, so
        // dialogs created through show pass this check.
        viewModel.loadArgs(requireArguments())

        return content {
            MaterialTheme(Theme.currentTheme.getColors()) {
                PeriodicUpdateWorkerViewerDialogScreen(
                    model = viewModel,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val rate = 0.8
            val dm = DisplayUtil.getMetrics(requireActivity())
            // For example, a display 2000 pixels tall gives a window 1600 pixels tall.
            val windowHeight = (dm.heightPixels * rate).toInt()
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectFlows()
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to the fragment's own lifecycle, so both collectors are cancelled when it
            // leaves RESUMED and started again on the next resume.
            this@PeriodicUpdateWorkerViewerDialogFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.dismissEvent.collect {
                    dismiss() // 消す
                } }

                launch { eventBus.autoUpdateMessageEvent.collect { event ->
                    logger.dd { "自動更新の進捗更新: ${event.length}" }
                    viewModel.updateMessage(event)
                } }
            }
        }
    }

    companion object {
        private fun newInstance(): PeriodicUpdateWorkerViewerDialogFragment {
            val fragment = PeriodicUpdateWorkerViewerDialogFragment()
            val args = Bundle(0)
            fragment.arguments = args
            return fragment
        }

        fun show(fragment: Fragment) {
            val dialog = newInstance()
            dialog.show(
                fragment.childFragmentManager,
                "PeriodicUpdateWorkerViewerDialogFragment"
            )
        }
    }
}
