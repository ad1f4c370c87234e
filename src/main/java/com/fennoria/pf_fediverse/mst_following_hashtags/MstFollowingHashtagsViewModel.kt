/*
 * Keeps the screen state and one-off UI events for a tab that lists Tag items for the tab's
 * account. Loading runs through loadItems: it clears the list, fetches tags from a repository on
 * the IO dispatcher, then publishes them through uiState. refresh and startInitialLoader differ
 * only in the flag they pass. Clicks and the publish action become Effect values on a shared flow,
 * and long clicks open a menu presenter. Unfollowing calls the use case, deletes the stored
 * repository data and then refreshes.
 */
package com.fennoria.pf_fediverse.mst_following_hashtags

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_fediverse.repository.MstFollowingHashtagsRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.ServiceType
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mst_following_hashtags.presenter.MstFollowingHashtagLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowHashtagUseCase
import com.fennoria.ui_core.util.CoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Tag
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstFollowingHashtagsViewModel : CmpTabContentViewModel() {
    data class UiState(
        val loading: Boolean = true,
        val items: List<Tag> = listOf(),
    )

    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(logger)
    }
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        // The !! throws on first access if the provider has no delegate for ServiceType.Mastodon.
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Mastodon)!!
    }
    override val supportsForceReload: Boolean = false

    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        return null
    }

    override fun tabChangedLogic() {
        // do nothing
    }

    /**
     * This list is always empty, so itemCount reads the size from uiState instead.
     */
    override val listItems: List<ListData>
        get() = listOf() // do nothing

    override val itemCount: Int
        get() = uiState.value.items.size

    /**
     * Starting with loading set to true shows a loading state until the first load finishes.
     */
    private val _uiState = MutableStateFlow(UiState(loading = true, items = listOf()))
    val uiState = _uiState.asStateFlow()

    private suspend fun loadItems(forceReload: Boolean) {
        // The block ends with true as its result for withRefreshing.
        withRefreshing {
            _uiState.update {
                it.copy(loading = true, items = listOf())
            }

            // A new repository is built on each load from the tab's current account id, so that id
            // is read again every time.
            val repository = MstFollowingHashtagsRepository(
                accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                logger = logger
            )
            val hashtags = withContext(Dispatchers.IO) {
                // forceReload maps directly to isDiskFirst: refresh passes true and
                // startInitialLoader passes false.
                repository.loadAsync(isDiskFirst = forceReload)
            }
            _uiState.update {
                it.copy(loading = false, items = hashtags)
            }
            true
        }
    }

    internal val followingHashtagLongClickMenuPresenter: MstFollowingHashtagLongClickMenuPresenter by lazy {
        MstFollowingHashtagLongClickMenuPresenter(
            logger = logger,
        )
    }

    sealed class Effect {
        data class PublishWithHashtag(val hashtagText: String) : Effect()
        data class ShowHashtagTimeline(val hashtag: Tag) : Effect()
    }

    // ---- ★★★ listener
    interface ScreenListener

    class ScreenListenerImpl(
        private val viewModel: MstFollowingHashtagsViewModel
    ) : ScreenListener {
        fun onClick(tag: Tag) {
            viewModel.dispatch(Effect.ShowHashtagTimeline(tag))
        }

        fun onLongClick(tag: Tag) {
            viewModel.followingHashtagLongClickMenuPresenter.showFollowingHashtagLongClickMenu(
                hashtag = tag,
                viewModel = viewModel,
            )
        }

        fun publishWithHashtag(hashtagText: String) {
            viewModel.dispatch(Effect.PublishWithHashtag(hashtagText))
        }
    }

    val listener: ScreenListenerImpl = ScreenListenerImpl(this)

    // ---- ★★★ effect
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    fun dispatch(effect: Effect) {
        // Launching here lets callers that do not suspend, such as the listener, dispatch effects.
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    /**
     * プレビュー用
     */
    fun setPreviewData(hashtags: List<Tag>) {
        // Sets the state directly and skips the repository, so no loading phase is shown.
        _uiState.update {
            it.copy(loading = false, items = hashtags)
        }
    }

    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            loadItems(forceReload = true)
        }
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(forceReload = false)
        }
    }

    fun unfollowHashtag(tag: Tag) {
        logger.dd { "unfollowHashtag: ${tag.name}" }
        viewModelScope.launch {
            try {
                pagerFragmentViewModel.progressDialog("Unfollowing...") {
                    CoroutineUtil2.withNetworkContext {
                        MstFollowHashtagUseCase(pagerFragmentViewModel).unfollowHashtagAsync(tag.name)
                        // After the unfollow call finishes, the progress dialog stays open for at
                        // least another 500 ms.
                        delay(500)
                    }
                }

                // remove from table
                MstFollowingHashtagsRepository(
                    accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                    logger = logger
                ).store.delete()
                // refresh starts its own coroutine, so this call returns without waiting for the
                // reload to finish.
                refresh()
            } catch (throwable: Throwable) {
                // A failure in the unfollow call or the delete ends up here, and the refresh is
                // skipped.
                pagerFragmentViewModel.handleException(throwable)
            }
        }
    }
}
