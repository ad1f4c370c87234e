package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.DBLoader
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core.util.OfficialAppLauncher
import com.fennoria.core_bsky.getHandleWithoutDefaultDomain
import com.fennoria.core_bsky.headingText
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.core_compose.DesignConfigDialogPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ServiceType
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.compose.BsBlockedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsLikedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyFetcher
import com.fennoria.pf_bsky.timeline.presenter.BsBookmarkConfirmPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsCopySelectionDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsLikeConfirmPresenter
import com.fennoria.pf_bsky.timeline.presenter.HideReadRepostsDialogPresenter
import com.fennoria.pf_bsky.timeline.usecase.ListInfoForBluesky
import com.fennoria.pf_core.AutoPagerDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import zq.j1_2

class BsTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {
    /**
     * Held as Lazy so the provider is resolved on first use; it must be assigned before any
     * property or factory reading serviceFunctionProvider runs.
     */
    private lateinit var serviceFunctionProviderDelegate: Lazy<ServiceFunctionProvider>
    private val serviceFunctionProvider: ServiceFunctionProvider
        get() = serviceFunctionProviderDelegate.value

    private lateinit var uiState: j1_2<UiState>

    private lateinit var officialAppLauncherDelegate: Lazy<OfficialAppLauncher>
    internal val officialAppLauncher: OfficialAppLauncher
        get() = officialAppLauncherDelegate.value

    // リプライ表示設定のキャッシュ
    private lateinit var repliesFilterResultCache: MutableMap<String, Boolean>

    /**
     * 最近リクエストしたURIだけetc
     */
    private lateinit var recentRequestedPostUris: MutableSet<String>

    // 遅延初期化されるプロパティの生成処理
    private fun createAutoPagerDelegate(model: BsTimelineViewModel) =
        AutoPagerDelegate(model, model.logger)

    private fun createBlockedUsersDialogPresenter(): BsBlockedUsersDialogPresenter {
        return BsBlockedUsersDialogPresenter()
    }

    /**
     * The loader is bound to the Bluesky service type and to this view model as its owner.
     */
    private fun createBlueskyDBLoader(model: BsTimelineViewModel): DBLoader {
        return model.serviceFunctionProvider.getDBLoader(ServiceType.Bluesky, model)
    }

    private fun createBookmarkConfirmPresenter(): BsBookmarkConfirmPresenter {
        return BsBookmarkConfirmPresenter()
    }

    private fun createBottomShortcutButtonPresenter2(model: BsTimelineViewModel): BsStatusTapMenuBottomShortcutButtonPresenter2 {
        return BsStatusTapMenuBottomShortcutButtonPresenter2(model.logger)
    }

    private fun createCardLongClickMenuPresenter(model: BsTimelineViewModel): BsCardLongClickMenuPresenter {
        return BsCardLongClickMenuPresenter(model.logger)
    }

    private fun createColorLabelSettingPresenter(): ColorLabelSettingPresenter {
        return ColorLabelSettingPresenter()
    }

    private fun createCopySelectionDialogPresenter(model: BsTimelineViewModel): BsCopySelectionDialogPresenter {
        return BsCopySelectionDialogPresenter(model.mainActivityViewModel)
    }

    private fun createDesignConfigDialogPresenter(): DesignConfigDialogPresenter {
        return DesignConfigDialogPresenter()
    }

    private fun createHashtagSubMenuPresenter(): BsHashtagSubMenuPresenter {
        return BsHashtagSubMenuPresenter()
    }

    private fun createHideReadRepostsDialogPresenter(): HideReadRepostsDialogPresenter {
        return HideReadRepostsDialogPresenter()
    }

    /**
     * Shares the Bluesky service's last-request state rather than keeping one per tab.
     */
    private fun createLastRequestDelegate(model: BsTimelineViewModel): LastRequestDelegate {
        return model.serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Bluesky)
    }

    private fun createLikeConfirmPresenter(): BsLikeConfirmPresenter {
        return BsLikeConfirmPresenter()
    }

    private fun createLikedUsersDialogPresenter(): BsLikedUsersDialogPresenter {
        return BsLikedUsersDialogPresenter()
    }

    private fun createListInfo(): ListInfoForBluesky {
        return ListInfoForBluesky()
    }

    private fun makeDeletedMessage(deleted: Boolean): String {
        return "deleted: $deleted"
    }

    /**
     * Fetches a post by URI at most once per recorded URI: the URI is marked before the coroutine
     * starts, so repeated calls during a redraw are skipped even while the first request is still
     * running.
     */
    private fun fetchParentPost(status: String, uri: String) {
        if (recentRequestedPostUris.contains(uri)) {
            logger.dd { makeRecentlyRequestedSkipMessage(uri) }
            return
        }
        // Added before launching, not after success, so a failed or null fetch is not retried for
        // the same URI through this method.
        recentRequestedPostUris.add(uri)

        viewModelScope.launch {
            val post = try {
                val repo = BsGetPostRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
                repo.loadFromCacheOrAPI(uri)
            } catch (e: Exception) {
                logger.ee("fetchParentPost: $uri", e)
                null
            }
            // A null result, whether the repository returned none or an exception was caught, is
            // cached as a placeholder post so later lookups for this URI find an entry instead of
            // requesting it again.
            if (post == null) {
                logger.ww("post is null (may be deleted?): $uri")
                BlueskyDBCache.sBsUriToPostCache.put(
                    uri,
                    FeedDefsPostView().apply {
                        this.uri = uri
                        this.record = FeedPost().apply {
                            this.text = "Unknown post(may be deleted)"
                        }
                        this.author = ActorDefsProfileViewBasic().apply {
                            this.did = "Unknown"
                            this.handle = "Unknown"
                        }
                    }
                )
            } else {
                logger.dd { "post: $uri -> ${post.headingText()}" }
            }
            // 選定条件用にキャッシュクリア
            repliesFilterResultCache.clear()

            // Runs on both paths so the timeline shows either the fetched post or the placeholder.
            redraw()
        }
    }

    private fun describeMuteStatus(index: Int, muteCheckResult: MuteCheckResult?, post: FeedDefsFeedViewPost): String {
        return "muted: [$index], result[$muteCheckResult], text[${post.headingText()}]"
    }

    /**
     * Kept for debug logging of reply filter decisions; it reads only fields already loaded on the
     * post.
     */
    @Suppress("unused")
    private fun describeRepliesFilter(index: Int, replyTo: FeedDefsPostView?, followingString: String, post: FeedDefsFeedViewPost): String {
        return "hideByRepliesFilter: [$index], to[@${replyTo?.author?.getHandleWithoutDefaultDomain()}], following[$followingString], likeCount[${post.post.likeCount}], text[${post.headingText()}]"
    }

    private fun makeRecentlyRequestedSkipMessage(msg: String): String {
        return "最近リクエスト済みのURIなのでスキップ: $msg"
    }

    /**
     * When reload is false, only the local DB is read; when true, the API is fetched instead and
     * the DB is not loaded here.
     */
    private suspend fun loadDBOrFetchAPIForFeeds(reload: Boolean) {
        //--- データ取得 ---
        if (!reload) {
            blueskyDBLoader.loadDbAsync()
        } else {
            val job = BlueskyFetcher(
                viewModel = this,
                paneInfo = pagerFragmentViewModel.paneInfo,
            )
            // A pager with no cursor starts from the newest posts, and the page size comes from
            // the configured fetch count.
            val pager = BsPager(TPConfig2.getTweetGetCount(), null)

            // The current items are passed so the fetcher can merge new results and keep the
            // scroll position chosen by the new-fetch setting.
            job.fetchAsync(pager, TPConfig2.scrollPosTypeForNewFetch.toScrollPosType, uiState.value.items)
        }
    }
}
