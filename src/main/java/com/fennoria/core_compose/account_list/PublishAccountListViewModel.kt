/*
 * Backs an account picker used when publishing. loadArgs copies the screen's Bundle arguments into
 * fields and into uiState, and startInitialLoader then launches the account load, which uses the
 * serviceTypes that loadArgs set, so it should run after loadArgs. The load clears the list and
 * then runs LoadAccountsUseCase on Dispatchers.Default, whose callback writes each list into
 * uiState. Clicks reach ScreenListenerImpl and are re-emitted as Effect values on effect, while
 * load failures go to exceptionOccurred.
 */
package com.fennoria.core_compose.account_list

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.KmpViewModel
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.account_list.usecase.LoadAccountsUseCase
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PublishAccountListViewModel : KmpViewModel() {
    override val logger = MyLogger("PublishAccountListViewModel")

    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    /**
     * The logger is passed as a Koin parameter, so the provider logs under the same tag as this
     * ViewModel.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }
    private val flavorConstants: FlavorConstants by inject()

    private var selectableAccountsArray: Array<AccountIdWIN>? = null
    private var serviceTypes: List<ServiceType>? = null
    /**
     * Stays true when loadArgs gets a null Bundle or the key is absent, because getBoolean
     * defaults to true.
     */
    private var showCrossPostGuide = true

    // States
    private val _uiState = MutableStateFlow(
        AccountListUiState(
            title = null,
            currentAccountIdWIN = null,
            items = emptyList(),
            mode = AccountListUiState.AccountListMode.Publish,
            showCrossPostButton = flavorConstants.enableCrossPost,
        )
    )
    val uiState = _uiState.asStateFlow()
    val listener = ScreenListenerImpl(this)

    // Events
    sealed class Effect {
        data class Selected(val account: TPAccount) : Effect()
        data object CrossPostButtonClicked : Effect()
        data object Dismiss : Effect()
    }

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, not queued.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    fun loadArgs(args: Bundle?) {
        // A null Bundle leaves every field and uiState at its initial value.
        args ?: return

        // タイトル
        val title = args.getString("arg_key_title")
        logger.dd { "title: $title" }

        // 現在選択中アカウント
        val currentAccountIdWIN = args.getString("arg_key_current_account_id_win")?.let {
            // The argument must be a JSON-encoded AccountIdWIN, and a malformed string throws from
            // loadArgs.
            Json.decodeFromString(AccountIdWIN.serializer(), it)
        }
        logger.dd { "currentAccountIdWIN: $currentAccountIdWIN" }

        // service types
        val serviceTypeStrings = args.getStringArray("arg_key_service_types")
        // valueOf needs exact enum names and throws IllegalArgumentException on an unknown one; a
        // missing array leaves serviceTypes null for the loader.
        serviceTypes = serviceTypeStrings?.map { ServiceType.valueOf(it) }
        logger.dd { "serviceTypes: ${serviceTypes?.joinToString { it.rawValue }}" }

        // show cross post dialog
        showCrossPostGuide = args.getBoolean("arg_key_show_cross_post_guide", true)
        logger.dd { "showCrossPostGuide: $showCrossPostGuide" }

        // update state
        _uiState.update {
            // With no account argument, the provider's main account becomes the highlighted one.
            it.copy(
                title = title,
                currentAccountIdWIN = currentAccountIdWIN ?: accountProvider.mainAccountIdWIN,
            )
        }
    }

    private suspend fun loadItems() {
        try {
            // とりあえず空リストで表示
            _uiState.update { it.copy(items = emptyList()) }

            // アカウントリストの取得
            withContext(Dispatchers.Default) {
                // Exceptions from the use case propagate out of withContext and land in the catch
                // below.
                loadItemsIn()
            }
        } catch (e: Exception) {
            logger.ee(e)
            // Emitted after logging, so a collector can report the error; with no collector it is
            // lost.
            _exceptionOccurred.emit(e)
        }
    }

    private suspend fun loadItemsIn() {
        // The callback may run on a Default thread; MutableStateFlow.update applies each list
        // atomically there.
        LoadAccountsUseCase(
            logger,
            accountRepository,
            serviceFunctionProvider,
        ).load(
            selectableAccountsArray,
            serviceTypes,
        ) { list ->
            _uiState.update { it.copy(items = list) }
        }
    }

    class ScreenListenerImpl(
        private val viewModel: PublishAccountListViewModel
    ) : AccountListScreenListener {

        /**
         * Lazy so it reads the ViewModel's logger only on first use.
         */
        val logger: MyLogger by lazy { viewModel.logger }

        override fun dismiss() {
            viewModel.dispatch(Effect.Dismiss)
        }

        override fun onClick(account: TPAccount) {
            viewModel.dispatch(Effect.Selected(account))
        }

        override fun onClickCrossPost() {
            viewModel.dispatch(Effect.CrossPostButtonClicked)
        }

        override fun onAddAccountClick() {}

        override fun onReorderClick() {}

        override fun onClickSubMenu(type: Int, account: TPAccount) {}
    }

    /**
     * Launching in viewModelScope lets non-suspending UI callbacks emit, and pending emissions are
     * cancelled when the ViewModel is cleared.
     */
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    // クロス投稿ガイドダイアログ表示すべきか
    val shouldShowCrossPostGuideDialog: Boolean
        get() = showCrossPostGuide && TPConfig2.showCrossPostGuideDialogValue

    // クロス投稿ガイドダイアログで「次回から表示しない」を選択
    fun onDontShowCrossPostGuideAgain() {
        // Persists the choice, so shouldShowCrossPostGuideDialog returns false from then on even
        // when the argument passes true.
        TPConfig2.showCrossPostGuideDialogValue = false
    }

    /**
     * Each call launches a separate load, and every load first clears the list.
     */
    fun startInitialLoader() {
        // アカウントリストを取得
        viewModelScope.launch {
            loadItems()
        }
    }
}
