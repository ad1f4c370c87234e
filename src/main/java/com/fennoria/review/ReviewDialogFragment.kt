/*
 * Shows a review dialog drawn with Compose, whose view model reads the arguments and emits dismiss
 * and exception events. The companion's show registers a fragment result listener on the given
 * manager and then shows the dialog. The Yes button posts an empty result under the shared key,
 * which runs the caller's onClosed, and then dismisses. While the view is resumed, the fragment
 * collects the view model's flows to dismiss itself or to log and report errors.
 */
package com.fennoria.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.material.MaterialTheme
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.getColors
import com.fennoria.domain.Theme
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

/**
 * レビューダイアログ
 */
class ReviewDialogFragment : AppCompatDialogFragment() {
    private val viewModel: ReviewDialogViewModel by viewModels()

    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }

    // ロガー
    internal val logger: MyLogger by lazy { viewModel.logger }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below RESUMED and restarted on
            // resume, so events are not handled while paused. Being scoped to viewLifecycleOwner,
            // collection ends when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.dismissEvent.collect {
                        dismiss()
                    }
                }
                launch {
                    viewModel.exceptionOccurred.collect {
                        logger.ee(it)
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, it, null)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        delegate.disableCancelOnTouchOutside()

        // 引数読み込み
        viewModel.loadArgs(requireArguments())

        return content {
            // 画面描画(最上位)
            MaterialTheme(colors = Theme.currentTheme.getColors()) {
                // 画面描画
                ReviewDialogScreen(
                    model = viewModel,
                    onYesClick = {
                        // 呼び出し元の処理を再開させる
                        parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle(0))
                        dismiss()
                    },
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        delegate.fixDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectFlows()
    }

    companion object {
        private const val REQUEST_KEY = "request_key_review_dialog"

        /**
         * ダイアログを開く
         * @param fragmentManager FragmentManager (childFragmentManager)
         * @param lifecycleOwner LifecycleOwner (viewLifecycleOwner)
         * @param onClosed ダイアログが閉じられた時に実行したい処理
         */
        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onClosed: () -> Unit,
        ) {
            val fragment = newInstance()
            // The listener is registered before show so the dialog's result cannot arrive first.
            // It is bound to lifecycleOwner, so it is removed when that owner is destroyed.
            fragmentManager.setFragmentResultListener(REQUEST_KEY, lifecycleOwner) { requestKey, _ ->
                if (requestKey == REQUEST_KEY) {
                    onClosed()
                }
            }
            fragment.show(fragmentManager, fragment::class.java.simpleName)
        }

        private fun newInstance(): ReviewDialogFragment {
            return ReviewDialogFragment().apply {
                // An empty Bundle is enough because loadArgs only needs requireArguments to
                // succeed here.
                arguments = Bundle(0)
            }
        }
    }
}
