/*
 * Drives a confirmation dialog that saves a search query as a home tab. showSaveSearchToTabDialog
 * puts a request into a state flow. HandleSaveSearchToTabDialog collects that flow and draws the
 * dialog while the value is non-null. Confirming adds a tab through the use case call that matches
 * the service type, then clears the state; cancelling only clears it.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.compose.koinInject

class SaveSearchToTabPresenter2(
    private val logger: MyLogger = MyLogger("SaveSearchToTabPresenter2"),
) {
    /**
     * Null means no dialog is shown; a new request overwrites any unanswered one.
     */
    private val _dialogState = MutableStateFlow<SaveSearchToTabDialogState?>(null)
    val dialogState: StateFlow<SaveSearchToTabDialogState?> = _dialogState.asStateFlow()

    fun showSaveSearchToTabDialog(
        searchText: String,
        serviceType: ServiceType,
    ) {
        logger.dd { "showSaveSearchToTabDialog: searchText=$searchText, serviceType=$serviceType" }
        _dialogState.value = SaveSearchToTabDialogState(searchText, serviceType)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleSaveSearchToTabDialog(mainViewModel: MainViewModel) {
        // Recomposes when the flow changes, so setting the state to null removes the dialog from
        // the screen.
        val state by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        val mainUseCaseProvider: MainUseCaseProvider2 = koinInject()

        state?.let { dialogState: SaveSearchToTabDialogState ->
            SaveSearchToTabConfirmDialog(
                searchText = dialogState.searchText,
                theme = theme,
                onConfirm = {
                    val trimmed = dialogState.searchText.trim()
                    if (trimmed.isNotEmpty()) {
                        // Blank text such as "   " skips this block and only closes the dialog,
                        // while " cats " is added as "cats". The cast throws ClassCastException if
                        // the view model is not an androidx ViewModel.
                        val usecase = mainUseCaseProvider.getAddHomeTabUseCase(mainViewModel as androidx.lifecycle.ViewModel)
                        when (dialogState.serviceType) {
                            ServiceType.Twitter -> usecase.addTwSearchTabToHome(trimmed)
                            ServiceType.Mastodon -> usecase.addMstSearchTabToHome(trimmed)
                            ServiceType.Misskey -> usecase.addMkySearchTabToHome(trimmed)
                            ServiceType.Bluesky -> usecase.addBsSearchTabToHome(trimmed)
                            ServiceType.Taittsuu -> usecase.addTaiSearchTabToHome(trimmed)
                        }
                    }
                    dismissDialog()
                },
                onDismiss = ::dismissDialog,
            )
        }
    }
}
