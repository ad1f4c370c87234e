package com.fennoria.pf_fediverse

import androidx.lifecycle.viewModelScope
import com.fennoria.core.C
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TapExAction
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.TimelineTapExDetector2
import com.fennoria.pf_core.lazy_column.MultiTouchZoomingDelegate
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_core.presenter.showCmpImportDesignDialog
import fennoria.core_compose.generated.resources.Res
import fennoria.core_compose.generated.resources.user_not_found
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString

/**
 * What the Mastodon and Misskey timeline listeners handle alike: text links, the search bar, the
 * tap extension, zooming and the lookup of a user by screen name. setViewModel runs in the view
 * model's onCreate, before any callback.
 */
abstract class FediverseTimelineScreenListenerBase<VM : CmpTabContentViewModel> {
    protected lateinit var viewModel: VM
        private set

    fun setViewModel(viewModel: VM) {
        this.viewModel = viewModel
    }

    protected val logger: MyLogger get() = viewModel.logger
    protected val zoomingDelegate: MultiTouchZoomingDelegate by lazy { MultiTouchZoomingDelegate(viewModel) }

    /**
     * A design post's URL opens the design import dialog; any other link goes to [openExternal].
     */
    protected fun openTextLink(url: String, openExternal: (String) -> Unit) {
        logger.dd { "start" }
        if (C.DESIGN_TWEET_URL_PATTERN.matches(url)) {
            showCmpImportDesignDialog(viewModel.pagerFragmentViewModel, url)
            return
        }
        openExternal(url)
    }

    protected fun showUrlContextMenu(url: String, presenter: UrlSubMenuPresenter, showSearch: (String) -> Unit) {
        logger.dd { "start" }
        presenter.showUrlContextMenu(url, viewModel.pagerFragmentViewModel, showSearch)
    }

    /**
     * The chosen recent hashtag becomes the search text and is searched at once.
     */
    protected fun searchRecentHashtag(presenter: HashtagListMenuPresenter, searchText: MutableStateFlow<String>, search: (String) -> Unit) {
        logger.dd { "start" }
        presenter.showHashtagMenu { hashtag ->
            searchText.value = hashtag
            search(hashtag)
        }
    }

    /**
     * An empty search text is not saved.
     */
    protected fun saveSearchToTab(searchText: String, presenter: SaveSearchToTabPresenter2, serviceType: ServiceType) {
        logger.dd { "start" }
        if (searchText.isEmpty()) return
        presenter.showSaveSearchToTabDialog(searchText, serviceType)
    }

    /**
     * True when the tap fell on the left or right edge and its action ran.
     */
    protected fun doTapEx(x: Float, longClick: Boolean, doAction: (TapExAction) -> Boolean): Boolean =
        TimelineTapExDetector2(logger).doTapEx(x, longClick, doAction)

    /**
     * Only the screen name is known: [find] looks the user up off the main thread, then [onFound]
     * runs with it, or a snackbar tells that no user was found.
     */
    protected fun <U : Any> lookupUser(find: suspend () -> U?, onFound: (U) -> Unit) {
        viewModel.viewModelScope.launch {
            val user = withContext(Dispatchers.IO) { find() }
            if (user == null) {
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.user_not_found))
            } else {
                onFound(user)
            }
        }
    }
}
