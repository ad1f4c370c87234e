/*
 * Shows an account picker as a dialog whose body is a Compose screen fed by
 * PublishAccountListViewModel, and hands the outcome back to the caller through the Fragment
 * Result API. The companion's show registers a result listener on the host activity's fragment
 * manager, packs the arguments into the fragment and shows it, and onCreateView passes those
 * arguments to the ViewModel. While the view is resumed, the fragment collects the ViewModel's
 * effects and errors, and each effect posts one bundle under the shared request key and then
 * dismisses. resultAlreadySet links executeEffect and onDismiss, so a back press or outside tap
 * posts an empty bundle, while a close caused by an effect does not post a second one.
 */
package com.fennoria.core_compose.account_list

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.domain.fromJson2
import com.fennoria.domain.toJson2
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.CoroutineUtil
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * アカウント一覧ダイアログ UI（Compose 版）.
 *
 *  - 本クラスは [AppCompatDialogFragment] を継承しつつ Compose View を返す。
 *
 * MVI 責務分担:
 *  - `ViewModel.uiState` から AccountListScreen へ state を流し込む（表示のみ）。
 *  - `AccountListScreen` のイベントを ViewModel の `listener` 経由で ViewModel に伝える。
 *  - `ViewModel.effect` で「選択された／クロスポストが押された／閉じる」などの
 *    結果返却イベントを購読し、Fragment 側は dismiss + FragmentResult への
 *    詰め替え作業のみを担う。
 *
 * 呼び出し元:
 *  - `FragmentResultListener`（[show] 内で登録）で `onSelected` / `onDismissed` /
 *    `onCrossPostClicked` の 3 種類の結果を受け取る。
 */
class PublishAccountListDialogFragment : AppCompatDialogFragment() {
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }
    /**
     * Every effect branch sets this before dismiss(), and onDismiss checks it, so a close caused
     * by an effect does not post a second, empty result after the real one.
     */
    private var resultAlreadySet = false

    /** 画面の UI 状態を保持する ViewModel。 */
    val viewModel: PublishAccountListViewModel by viewModels()

    /**
     * The logger is resolved through the ViewModel, so its first use also forces the ViewModel to
     * be created.
     */
    private val logger by lazy { viewModel.logger }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The arguments reach the ViewModel before the first composition reads uiState, and this
        // runs again each time the view is created.
        viewModel.loadArgs(arguments)
        return content {
            MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                // The screen recomposes whenever the ViewModel's uiState emits a new value.
                val state by viewModel.uiState.collectAsState()
                AccountListScreen(
                    uiState = state,
                    listener = viewModel.listener,
                )
                // クロス投稿ガイド: shown over the list while the caller and the setting both ask for it
                var showGuide by remember { mutableStateOf(viewModel.shouldShowCrossPostGuideDialog) }
                // remember uses the ViewModel's flag only as the starting value, so later changes
                // to that flag do not reopen or close the guide. OK and an outside tap only hide
                // it locally, and only the dismiss button also calls onDontShowCrossPostGuideAgain
                // before hiding it.
                if (showGuide) {
                    AlertDialog(
                        onDismissRequest = { showGuide = false },
                        title = { Text(stringResource(R.string.cross_post_guide_title)) },
                        text = { Text(stringResource(R.string.cross_post_guide_message)) },
                        confirmButton = { TextButton(onClick = { showGuide = false }) { Text(stringResource(android.R.string.ok)) } },
                        dismissButton = {
                            TextButton(onClick = {
                                viewModel.onDontShowCrossPostGuideAgain()
                                showGuide = false
                            }) { Text(stringResource(R.string.cross_post_guide_dont_show_again)) }
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection of effects and errors is launched before the ViewModel is asked to start
        // loading.
        collectFlows()
        viewModel.startInitialLoader()
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is RESUMED, and it is cancelled and restarted as
            // the view leaves and re-enters that state. The scope ends when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // effect: 結果返却などの one-shot イベント
                launch {
                    viewModel.effect.collect { effect -> executeEffect(effect) }
                }
                // 例外はログに出してエラーメッセージを表示する
                launch {
                    // Each error is logged and then shown as the common toast or dialog, and the
                    // account list stays open.
                    viewModel.exceptionOccurred.collect { t ->
                        logger.ee(t)
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, t, null)
                    }
                }
            }
        }
    }

    /**
     * ViewModel から来た [PublishAccountListViewModel.Effect] を解釈して
     * dismiss + `setFragmentResult` を実行する。
     *  - 閉じるイベント → 結果キーを何も積まずに閉じる
     *  - アカウント選択 → [RESULT_KEY_SELECTED_WITH_ACCOUNT] にアカウント JSON を積む
     *  - クロスポスト → [RESULT_KEY_CROSS_POST_CLICKED] を true にして閉じる
     */
    private fun executeEffect(effect: PublishAccountListViewModel.Effect) {
        logger.dd { "effect: $effect" }
        // Each branch follows the same order: mark the result as set, post the bundle, then
        // dismiss.
        when (effect) {
            is PublishAccountListViewModel.Effect.Dismiss -> {
                logger.ii("アカウント一覧を閉じる")
                resultAlreadySet = true
                val result = Bundle()
                // An empty bundle carries neither result key, so the listener in show routes it to
                // onDismissed.
                parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
                dismiss()
            }

            is PublishAccountListViewModel.Effect.Selected -> {
                logger.ii("アカウント選択: ${effect.account.screenNameWIN}")
                resultAlreadySet = true
                val result = Bundle()
                // The account is carried as a JSON string and is parsed back with
                // TPAccount.fromJson2 inside show.
                result.putString(RESULT_KEY_SELECTED_WITH_ACCOUNT, effect.account.toJson2().toString())
                parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
                dismiss()
            }

            is PublishAccountListViewModel.Effect.CrossPostButtonClicked -> {
                logger.ii("クロスポストボタンクリック")
                resultAlreadySet = true
                val result = Bundle()
                result.putBoolean(RESULT_KEY_CROSS_POST_CLICKED, true)
                parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
                dismiss()
            }
        }
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        // Example: a back press leaves resultAlreadySet false, and if the activity is not changing
        // configurations an empty bundle is posted. If activity is null, null != true holds and
        // the bundle is still posted. During a configuration change nothing is posted.
        if (!resultAlreadySet && activity?.isChangingConfigurations != true) {
            logger.ii("ダイアログが閉じられました（バックキーまたは外部タップ）")
            val result = Bundle()
            parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart(), where DialogFragment shows its dialog, and again on
        // every later start.
        delegate.fixDialogSize()
    }

    companion object {
        /**
         * The request and result keys are private, so callers receive results only through show,
         * which registers the listener for this key.
         */
        private const val REQUEST_KEY = "request_key_publish_account_list_dialog"
        private const val RESULT_KEY_SELECTED_WITH_ACCOUNT = "result_key_selected_with_account"
        private const val RESULT_KEY_CROSS_POST_CLICKED = "result_key_cross_post_clicked"
        const val ARG_KEY_TITLE = "arg_key_title"
        const val ARG_KEY_SERVICE_TYPES = "arg_key_service_types"
        const val ARG_KEY_CURRENT_ACCOUNT_ID_WIN = "arg_key_current_account_id_win"
        const val ARG_KEY_SHOW_CROSS_POST_GUIDE = "arg_key_show_cross_post_guide"

        fun show(
            host: FragmentActivity,
            title: String?,
            currentAccountIdWin: AccountIdWIN?,
            serviceTypes: List<ServiceType>,
            onSelected: (TPAccount) -> Unit,
            onCrossPostClicked: (() -> Unit)? = null,
            onDismissed: (() -> Unit)?,
            showCrossPostGuide: Boolean = true,
        ) {
            val newFragment = newInstance(title, currentAccountIdWin, serviceTypes, showCrossPostGuide)
            val fragmentManager = host.supportFragmentManager
            // The listener is registered on the activity's supportFragmentManager, the same
            // manager the dialog is shown with, so the fragment's parentFragmentManager posts to
            // it. Using host as the lifecycle owner means results are delivered only while the
            // activity is at least STARTED. A later call replaces the listener for this key.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                host,
            ) { requestKey, result ->
                if (requestKey == REQUEST_KEY) {
                    // Order matters here. A selected account wins over the cross-post flag, and a
                    // bundle with neither key, such as the empty one from Dismiss or onDismiss,
                    // falls through to onDismissed because getBoolean returns false when the key
                    // is absent.
                    if (result.containsKey(RESULT_KEY_SELECTED_WITH_ACCOUNT)) {
                        // アカウント選択
                        val accountJson = result.getString(RESULT_KEY_SELECTED_WITH_ACCOUNT) ?: "{}"
                        // If the string is missing, an empty JSON object is parsed in its place.
                        val account = TPAccount.fromJson2(Json.parseToJsonElement(accountJson).jsonObject)
                        onSelected(account)
                    } else if (result.getBoolean(RESULT_KEY_CROSS_POST_CLICKED, false)) {
                        // クロスポストボタンクリック
                        onCrossPostClicked?.invoke()
                    } else {
                        // キャンセル（戻るボタン等）
                        onDismissed?.invoke()
                    }
                }
            }

            // The listener is set before show, so it is already in place when the dialog posts a
            // result.
            newFragment.show(fragmentManager, "PublishAccountListDialogFragment")
        }

        private fun newInstance(
            title: String?,
            currentAccountIdWin: AccountIdWIN?,
            serviceTypes: List<ServiceType>,
            showCrossPostGuide: Boolean,
        ): PublishAccountListDialogFragment {
            // The local named args is the new fragment itself. Its arguments bundle holds only a
            // nullable title, a JSON string, a string array and a boolean.
            val args = PublishAccountListDialogFragment()
            // Service types are stored by rawValue, because a Bundle holds only a plain string
            // array.
            val serviceTypesStr: Array<String> = serviceTypes.map { it.rawValue }.toTypedArray()
            // The nullable id is serialized as JSON text, so a null id becomes the string null
            // rather than a missing entry.
            val currentAccountIdWinStr = Json.encodeToString(currentAccountIdWin)
            args.arguments =
                bundleOf(
                    ARG_KEY_TITLE to title,
                    ARG_KEY_CURRENT_ACCOUNT_ID_WIN to currentAccountIdWinStr,
                    ARG_KEY_SERVICE_TYPES to serviceTypesStr,
                    ARG_KEY_SHOW_CROSS_POST_GUIDE to showCrossPostGuide,
                )
            return args
        }
    }
}
