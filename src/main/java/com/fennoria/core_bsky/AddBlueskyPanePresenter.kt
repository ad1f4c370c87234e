/*
 * Lets the user pick a Bluesky feed or list and turns the choice into a new pane description. The
 * public entry method stores the activity, then picks the feed or list path by pane type. Each
 * path first checks a per-account cache. If the cache is empty, it loads the items in the
 * activity's lifecycle scope, stores any non-empty result and then builds an icon menu dialog.
 * Tapping an entry builds a PaneInfoImpl and hands it to the caller's callback.
 */
package com.fennoria.core_bsky

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.core_bsky.repository.BsFileListsRepository
import com.fennoria.core_bsky.repository.LoadFeedGeneratorsUseCase
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.orMainAccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import java.util.HashMap

class AddBlueskyPanePresenter(
    val logger: MyLogger
) {
    /**
     * Assigned only by showAvailablePaneSelectMenuForAccount, which must run before any private
     * method here; lifecycleScope needs the AppCompatActivity type.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * Cached feeds are shown at once without a coroutine. Otherwise a failed load logs the error
     * and shows a toast. An empty result shows the no_feeds toast. Neither outcome is cached, so
     * the next call for that account loads again.
     */
    private fun showFeedSelectMenu(accountIdWIN: AccountIdWIN, onSelected: (PaneInfo) -> Unit) {
        val feeds = mLastLoadedFeedsMap[accountIdWIN]
        if (feeds != null) {
            showFeedSelectMenuIn(feeds, accountIdWIN, onSelected)
            return
        }
        activity.lifecycleScope.launch {
            val loadedFeeds: List<BsFeed> =
                try {
                    LoadFeedGeneratorsUseCase(
                        accountIdWIN,
                        logger
                    ).loadFeedGenerators(
                        false
                    ) {}
                } catch (e: Exception) {
                    logger.ee(e)
                    Toast.makeText(activity, "cannot get feeds", Toast.LENGTH_SHORT).show()
                    return@launch
                }
            if (loadedFeeds.isEmpty()) {
                Toast.makeText(activity, R.string.no_feeds, Toast.LENGTH_SHORT).show()
                return@launch
            }
            // Only non-empty results reach this line, so the cache never holds an empty list.
            mLastLoadedFeedsMap[accountIdWIN] = loadedFeeds
            showFeedSelectMenuIn(loadedFeeds, accountIdWIN, onSelected)
        }
    }

    /**
     * Keyed by account, so a separate feed list is kept for each account. Entries are never
     * removed, so they last as long as this presenter. lifecycleScope runs on the main thread by
     * default, so writes from the coroutine happen there.
     */
    private val mLastLoadedFeedsMap = HashMap<AccountIdWIN, List<BsFeed>>()
    private fun showFeedSelectMenuIn(feeds: List<BsFeed>, accountIdWIN: AccountIdWIN, onSelected: (PaneInfo) -> Unit) {
        val d = activity.createIconAlertDialogBuilderFromIconProvider()
        d.setTitle(R.string.add_feed_tab)
        for (feed in feeds) {
            // A missing display name shows as a blank menu entry.
            val dispName = feed.feed.displayName ?: ""
            val iconPath = feed.feed.avatar
            val defaultIconId = TPIcons.publicList
            // Uses the feed's avatar when present, otherwise the public-list icon.
            val menuIcon = iconPath?.let { MenuIcon(it) } ?: MenuIcon(defaultIconId)
            d.addMenu(menuIcon, dispName) {
                // The pane is built only when the entry is tapped. It captures this loop's feed
                // and the account passed through orMainAccountIdWIN.
                val paneInfo = PaneInfoImpl(PaneType.BS_FEED).also {
                    it.param.feedName = feed.feed.displayName!!
                    it.param.feedUri = feed.feed.uri!!
                    it.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
                onSelected(paneInfo)
            }
        }
        d.create().show()
    }

    /**
     * Mirrors showFeedSelectMenu for lists. It uses the same cache-first order and does not cache
     * failures or empty results.
     */
    private fun showListSelectMenu(accountIdWIN: AccountIdWIN, onSelected: (PaneInfo) -> Unit) {
        // キャッシュから取得
        val lists = mLastLoadedListsMap[accountIdWIN]
        if (lists != null) {
            showListSelectMenuIn(lists, accountIdWIN, onSelected)
            return
        }
        activity.lifecycleScope.launch {
            val loadedLists: List<GraphDefsListView> =
                try {
                    // Receives the account both as AccountIdWIN and as its raw id value.
                    val repository = BsFileListsRepository(accountIdWIN, accountIdWIN.accountId.rawValue, logger)
                    repository.loadAsync(false).lists
                } catch (e: Exception) {
                    logger.ee(e)
                    Toast.makeText(activity, "cannot get lists", Toast.LENGTH_SHORT).show()
                    return@launch
                }
            if (loadedLists.isEmpty()) {
                Toast.makeText(activity, R.string.no_lists, Toast.LENGTH_SHORT).show()
                return@launch
            }

            // キャッシュへ格納
            mLastLoadedListsMap[accountIdWIN] = loadedLists

            showListSelectMenuIn(loadedLists, accountIdWIN, onSelected)
        }
    }

    /**
     * Per-account list cache, kept separate from the feed cache, so loading one kind never fills
     * the other.
     */
    private val mLastLoadedListsMap = HashMap<AccountIdWIN, List<GraphDefsListView>>()
    private fun showListSelectMenuIn(
        lists: List<GraphDefsListView>,
        accountIdWIN: AccountIdWIN,
        onSelected: (PaneInfo) -> Unit
    ) {
        val d = activity.createIconAlertDialogBuilderFromIconProvider()
        d.setTitle(R.string.add_list_tab)
        for (list in lists) {
            val listName = list.name
            val avatar: String? = list.avatar
            val defaultIconId = TPIcons.blueskyUserList
            // Uses the list avatar when present, otherwise the user-list icon.
            val menuIcon = avatar?.let { MenuIcon(it) } ?: MenuIcon(defaultIconId)
            d.addMenu(menuIcon, listName) {
                val paneInfo = PaneInfoImpl(PaneType.BS_LIST).also {
                    it.param.listName = list.name
                    it.param.listUri = list.uri
                    it.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
                onSelected(paneInfo)
            }
        }
        d.create().show()
    }

    /**
     * The activity must be an AppCompatActivity, or the cast throws ClassCastException. Pane types
     * other than BS_FEED and BS_LIST do nothing, and onSelected is never called for them.
     */
    fun showAvailablePaneSelectMenuForAccount(activity: Activity, paneType: PaneType, accountIdWIN: AccountIdWIN, onSelected: (PaneInfo) -> Unit) {
        this.activity = activity as AppCompatActivity
        when (paneType) {
            PaneType.BS_FEED -> {
                showFeedSelectMenu(accountIdWIN, onSelected)
            }
            PaneType.BS_LIST -> {
                showListSelectMenu(accountIdWIN, onSelected)
            }
            else -> {
                // noop
            }
        }
    }
}
