/*
 * Adds panes for users, lists, searches, timelines, antennas, clips, channels and feeds to a home
 * deck, and refuses a pane whose type and key are already there. Each public method hands a lambda
 * to modifyAccountDeck. That helper resolves the deck's account, runs the lambda through
 * DeckFactory.modify and, when the lambda returns true, notifies PlatformBackupManager. The lambda
 * scans the existing panes and, on a match, shows an "already added" snackbar and returns false;
 * otherwise it builds a PaneInfoImpl and appends it. On success the list, search, timeline,
 * antenna, clip, channel and feed methods also call viewModel.updateDeck(), while the user and
 * quoted-tweets methods only show the snackbar.
 */
package com.fennoria.main_usecase_impl

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.main_usecase_api.AddHomeTabUseCase
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import jp.quasatro.util.PlatformBackupManager
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.twitter_main_message_add_list_tab_to_home
import resources.twitter_main_message_add_search_tab_to_home
import resources.twitter_main_message_add_user_tab_to_home
import resources.twitter_main_message_this_list_tab_already_added_to_home
import resources.twitter_main_message_this_search_tab_already_added_to_home
import resources.twitter_main_message_this_user_tab_already_added_to_home

/**
 * Holds no deck state of its own. Every call reads the deck through DeckFactory, and reads the
 * target user, current tab account and main account from viewModel at call time, so results depend
 * on what the view model holds when the method runs.
 */
class AddHomeTabUseCaseImpl(
    private val viewModel: MainViewModel
) : AddHomeTabUseCase {

    /**
     * Resolved from viewModel on first use and then reused for this instance; modifyAccountDeck
     * passes it to every DeckFactory it builds.
     */
    private val logger: MyLogger by lazy {
        viewModel.logger
    }

    /**
     * Pins the user whose screen name is in deckParam.targetData to the deck of id's Twitter
     * account. Panes are matched by comparing that raw string with each TW_USER_TWEET pane's
     * screenName.rawValue, so a null targetData also matches a pane whose screen name is null.
     */
    override fun addTwUserTabToHome(id: AccountId) {
        if (modifyAccountDeck(id.withTwitterInstance) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.TW_USER_TWEET && viewModel.deckParam.targetData == item.param.screenName?.rawValue) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        // The labeled return leaves only the lambda and hands false to
                        // DeckFactory.modify. modifyAccountDeck then logs "cancel" and skips the
                        // backup notice, and the if below shows no success message.
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.TW_USER_TWEET).apply {
                    // A null targetData leaves the pane without a screen name rather than failing.
                    param.screenName = viewModel.deckParam.targetData?.let { ScreenName(it) }
                    // For a non-default id the pane is tied to the main account from
                    // accountProvider, not to id itself; a default id leaves accountId untouched.
                    if (id.isNotDefaultAccountId()) {
                        accountId = viewModel.accountProvider.getMainAccountId()
                    }
                }
                // Appending puts the new pane after all existing ones; nothing here reorders the
                // deck.
                deck.add(panePinnedTabInfo)
                true
            }) {
            // Unlike the list and search methods, this success path does not call
            // viewModel.updateDeck().
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Twitter list pane, matched by list id alone, so the same list id under a different listName
     * still counts as already added.
     */
    override fun addUserListToHome(listId: Long, listName: String, id: AccountId) {
        if (modifyAccountDeck(id.withTwitterInstance) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.TW_LIST && listId == item.param.listIdAsLong) {
                        showSnackBar(Res.string.twitter_main_message_this_list_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.TW_LIST).apply {
                    param.listIdAsLong = listId
                    param.listName = listName
                    if (id.isNotDefaultAccountId()) {
                        accountId = viewModel.accountProvider.getMainAccountId()
                    }
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_list_tab_to_home)
        }
    }

    /**
     * Search tabs always go to the DEFAULT deck, which modifyAccountDeck resolves to the main
     * account. They are matched on exact searchName equality, so "kotlin" and "Kotlin" make two
     * separate tabs.
     */
    override fun addTwSearchTabToHome(searchName: String) {
        if (modifyAccountDeck(AccountIdWIN.DEFAULT) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.TW_SEARCH && searchName == item.param.searchName) {
                        showSnackBar(Res.string.twitter_main_message_this_search_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.TW_SEARCH).apply {
                    param.searchName = searchName
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_search_tab_to_home)
        }
    }

    /**
     * Quoted-tweets pane for the user in deckParam.targetData, matched like addTwUserTabToHome.
     * The pane type is part of the match, so an existing TW_USER_TWEET pane for the same user does
     * not block this one.
     */
    override fun addUserQuotedTweetsToHome() {
        if (modifyAccountDeck(AccountIdWIN.DEFAULT) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.TW_QUOTED_TWEETS_OF_USER && viewModel.deckParam.targetData == item.param.screenName?.rawValue) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.TW_QUOTED_TWEETS_OF_USER).apply {
                    param.screenName = viewModel.deckParam.targetData?.let { ScreenName(it) }
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Adds an MST_LIST pane to deckAccountIdWIN's deck for a list read with accountIdWIN. A
     * duplicate needs both the same list id and the same account: list 42 already pinned for
     * account A does not block list 42 for account B.
     */
    override fun addMstListToHome(listId: Long, listName: String, deckAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MST_LIST && listId == item.param.listIdAsLong && item.accountIdWIN == accountIdWIN) {
                        showSnackBar(Res.string.twitter_main_message_this_list_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MST_LIST).apply {
                    param.listIdAsLong = listId
                    param.listName = listName
                    // A DEFAULT accountIdWIN is stored as the main account through
                    // orMainAccountIdWIN, while the check above compares the raw argument.
                    this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_list_tab_to_home)
        }
    }

    /**
     * Local-timeline pane keyed by tabAccountInstanceName on the pane itself rather than in param.
     * Each instance name can be pinned once on the DEFAULT deck, and no account is set on the pane
     * here.
     */
    override fun addMstLocalTimelineToTop(name: InstanceName) {
        if (modifyAccountDeck(AccountIdWIN.DEFAULT) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MST_LOCAL_TIMELINE && name == item.tabAccountInstanceName) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MST_LOCAL_TIMELINE).apply {
                    tabAccountInstanceName = name
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
                viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    override fun addMstSearchTabToHome(searchName: String) {
        // The current tab account is read once, before the deck is touched, and stored on the new
        // pane. The duplicate check ignores it, so the same search text from a second account is
        // refused.
        val currentTabAccountIdWIN = viewModel.currentTabAccountIdWIN
        if (modifyAccountDeck(AccountIdWIN.DEFAULT) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MST_SEARCH && searchName == item.param.searchName) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MST_SEARCH).apply {
                    param.searchName = searchName
                    this.accountIdWIN = currentTabAccountIdWIN
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Pins the target user to deckAccountIdWIN's deck. Duplicates are matched on
     * targetUserScreenNameWIN alone; the user id, mode and account set below are not compared.
     */
    override fun addMstUserTabToHome(deckAccountIdWIN: AccountIdWIN) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MST_USER_TOOTS && viewModel.deckParam.targetUserScreenNameWIN == item.param.screenNameWIN) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MST_USER_TOOTS).apply {
                    // targetUserId is stored in its string form, as the other user methods with a
                    // userId do.
                    param.userId = viewModel.deckParam.targetUserId.toString()
                    param.screenNameWIN = viewModel.deckParam.targetUserScreenNameWIN
                    param.userTweetMode = PaneParam.UserTweetMode.TweetsWithReplies
                    // The pane's account comes from the current tab when the lambda runs, not from
                    // deckAccountIdWIN, which only chooses the deck.
                    accountIdWIN = viewModel.currentTabAccountIdWIN
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Same shape as addMstSearchTabToHome but with TAI_SEARCH. Because the type is part of the
     * match, a TAI search and an MST search with the same text can both be pinned.
     */
    override fun addTaiSearchTabToHome(searchName: String) {
        val currentTabAccountIdWIN = viewModel.currentTabAccountIdWIN
        if (modifyAccountDeck(AccountIdWIN.DEFAULT) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.TAI_SEARCH && searchName == item.param.searchName) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.TAI_SEARCH).apply {
                    param.searchName = searchName
                    this.accountIdWIN = currentTabAccountIdWIN
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
                viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Unlike the MST and MKY user methods, this one stores no user id, and it sets
     * userOnUserTootsDeck to true on the new pane.
     */
    override fun addTaiUserTabToHome(deckAccountIdWIN: AccountIdWIN) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.TAI_USER_TAIITSU && viewModel.deckParam.targetUserScreenNameWIN == item.param.screenNameWIN) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.TAI_USER_TAIITSU).apply {
                    param.screenNameWIN = viewModel.deckParam.targetUserScreenNameWIN
                    param.userTweetMode = PaneParam.UserTweetMode.TweetsWithReplies
                    param.userOnUserTootsDeck = true
                    accountIdWIN = viewModel.currentTabAccountIdWIN
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Mirrors the other search methods with MKY_SEARCH: read the current tab account up front,
     * match on searchName only, and refresh the deck on success.
     */
    override fun addMkySearchTabToHome(searchName: String) {
        val currentTabAccountIdWIN = viewModel.currentTabAccountIdWIN
        if (modifyAccountDeck(AccountIdWIN.DEFAULT) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MKY_SEARCH && searchName == item.param.searchName) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MKY_SEARCH).apply {
                    param.searchName = searchName
                    this.accountIdWIN = currentTabAccountIdWIN
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Mirrors addMstUserTabToHome with MKY_USER_NOTES: a match is made on screen name only, and
     * the pane takes the current tab's account.
     */
    override fun addMkyUserTabToHome(deckAccountIdWIN: AccountIdWIN) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MKY_USER_NOTES && viewModel.deckParam.targetUserScreenNameWIN == item.param.screenNameWIN) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MKY_USER_NOTES).apply {
                    param.userId = viewModel.deckParam.targetUserId.toString()
                    param.screenNameWIN = viewModel.deckParam.targetUserScreenNameWIN
                    param.userTweetMode = PaneParam.UserTweetMode.TweetsWithReplies
                    accountIdWIN = viewModel.currentTabAccountIdWIN
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Antenna panes are matched by antenna id plus the owning account. The name is stored but not
     * compared, so a renamed antenna still counts as a duplicate.
     */
    override fun addMkyAntennaToHome(antennaId: String, antennaName: String, deckAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MKY_ANTENNA && antennaId == item.param.antennaId && item.accountIdWIN == accountIdWIN) {
                        showSnackBar(Res.string.twitter_main_message_this_list_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MKY_ANTENNA).apply {
                    param.antennaId = antennaId
                    param.antennaName = antennaName
                    this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_list_tab_to_home)
        }
    }

    /**
     * Clip panes follow the antenna rule: clip id plus account decide a duplicate, and a DEFAULT
     * account is stored as the main account.
     */
    override fun addMkyClipToHome(clipId: String, clipName: String, deckAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MKY_CLIP && clipId == item.param.clipId && item.accountIdWIN == accountIdWIN) {
                        showSnackBar(Res.string.twitter_main_message_this_list_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MKY_CLIP).apply {
                    param.clipId = clipId
                    param.clipName = clipName
                    this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_list_tab_to_home)
        }
    }

    /**
     * The list id here is a String, so matching is exact text equality; "0042" and "42" would be
     * two different lists.
     */
    override fun addMkyListToHome(listIdAsString: String, listName: String, deckAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MKY_LIST && listIdAsString == item.param.listIdAsString && item.accountIdWIN == accountIdWIN) {
                        showSnackBar(Res.string.twitter_main_message_this_list_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MKY_LIST).apply {
                    param.listIdAsString = listIdAsString
                    param.listName = listName
                    this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_list_tab_to_home)
        }
    }

    /**
     * Channel panes use the same id-plus-account match and the same success handling as the
     * antenna, clip and list methods.
     */
    override fun addMkyChannelToHome(
        channelId: String,
        channelName: String,
        deckAccountIdWIN: AccountIdWIN,
        accountIdWIN: AccountIdWIN,
    ) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.MKY_CHANNEL && channelId == item.param.channelId && item.accountIdWIN == accountIdWIN) {
                        showSnackBar(Res.string.twitter_main_message_this_list_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.MKY_CHANNEL).apply {
                    param.channelId = channelId
                    param.channelName = channelName
                    this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_list_tab_to_home)
        }
    }

    /**
     * Shows the success message only when the WithoutMessage variant reports an added pane. A
     * duplicate still produces the "already added" snackbar from inside that variant.
     */
    override fun addBsFeedToHome(
        feedUri: String,
        feedName: String,
        deckAccountIdWIN: AccountIdWIN,
        accountIdWIN: AccountIdWIN,
    ) {
        if (addBsFeedToHomeWithoutMessage(feedUri, feedName, deckAccountIdWIN, accountIdWIN)) {
            showSnackBar(Res.string.twitter_main_message_add_list_tab_to_home)
        }
    }

    /**
     * Returns true when a BS_FEED pane was added. Feeds are matched on feedUri plus account, and
     * the deck is refreshed here rather than by the caller.
     */
    override fun addBsFeedToHomeWithoutMessage(
        feedUri: String,
        feedName: String,
        deckAccountIdWIN: AccountIdWIN,
        accountIdWIN: AccountIdWIN,
    ): Boolean {
        return modifyAccountDeck(deckAccountIdWIN) { deck ->
            for (item in deck.value) {
                if (item.type == PaneType.BS_FEED && feedUri == item.param.feedUri && item.accountIdWIN == accountIdWIN) {
                    showSnackBar(Res.string.twitter_main_message_this_list_tab_already_added_to_home)
                    return@modifyAccountDeck false
                }
            }
            val panePinnedTabInfo = PaneInfoImpl(PaneType.BS_FEED).apply {
                param.feedUri = feedUri
                param.feedName = feedName
                this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
            }
            deck.add(panePinnedTabInfo)
            true
        }.apply {
            if (this) {
                viewModel.updateDeck()
            }
        }
    }

    override fun addBsListToHome(
        listUri: String,
        listName: String,
        deckAccountIdWIN: AccountIdWIN,
        accountIdWIN: AccountIdWIN
    ) {
        if (addBsListToHomeWithoutMessage(listUri, listName, deckAccountIdWIN, accountIdWIN)) {
            showSnackBar(Res.string.twitter_main_message_add_list_tab_to_home)
        }
    }

    /**
     * BS_LIST counterpart of the feed variant: match on listUri plus account, refresh on success,
     * and return whether a pane was added.
     */
    override fun addBsListToHomeWithoutMessage(
        listUri: String,
        listName: String,
        deckAccountIdWIN: AccountIdWIN,
        accountIdWIN: AccountIdWIN
    ): Boolean {
        return modifyAccountDeck(deckAccountIdWIN) { deck ->
            for (item in deck.value) {
                if (item.type == PaneType.BS_LIST && listUri == item.param.listUri && item.accountIdWIN == accountIdWIN) {
                    showSnackBar(Res.string.twitter_main_message_this_list_tab_already_added_to_home)
                    return@modifyAccountDeck false
                }
            }
            val panePinnedTabInfo = PaneInfoImpl(PaneType.BS_LIST).apply {
                param.listName = listName
                param.listUri = listUri
                this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
            }
            deck.add(panePinnedTabInfo)
            true
        }.apply {
            if (this) {
                viewModel.updateDeck()
            }
        }
    }

    /**
     * The mode is part of the match. With isMediaTab true the pane uses Media, so a user pinned
     * with TweetsWithReplies can still get a media pane, while pinning the media pane a second
     * time is refused.
     */
    override fun addBsUserTabToHome(deckAccountIdWIN: AccountIdWIN, isMediaTab: Boolean) {
        if (modifyAccountDeck(deckAccountIdWIN) { deck ->
                val userTweetMode =
                    if (isMediaTab) PaneParam.UserTweetMode.Media else PaneParam.UserTweetMode.TweetsWithReplies
                logger.dd { "isMediaTab[$isMediaTab], userTweetMode[$userTweetMode]" }
                for (item in deck.value) {
                    if (item.type == PaneType.BS_USER_POSTS
                        && viewModel.deckParam.targetUserScreenNameWIN == item.param.screenNameWIN
                        && item.param.userTweetMode == userTweetMode
                    ) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.BS_USER_POSTS).apply {
                    accountIdWIN = viewModel.currentTabAccountIdWIN
                    param.userId = viewModel.deckParam.targetUserId.toString()
                    param.screenNameWIN = viewModel.deckParam.targetUserScreenNameWIN
                    param.userTweetMode = userTweetMode
                    // userOnUserPostsDeck is set to false here, whereas addTaiUserTabToHome sets
                    // its own flag to true.
                    param.userOnUserPostsDeck = false
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
            showSnackBar(Res.string.twitter_main_message_add_user_tab_to_home)
        }
    }

    /**
     * Same flow as the other search methods with BS_SEARCH: the tab account is captured before
     * modification, and matching uses searchName only.
     */
    override fun addBsSearchTabToHome(searchName: String) {
        val currentTabAccountIdWIN = viewModel.currentTabAccountIdWIN
        if (modifyAccountDeck(AccountIdWIN.DEFAULT) { deck ->
                for (item in deck.value) {
                    if (item.type == PaneType.BS_SEARCH && searchName == item.param.searchName) {
                        showSnackBar(Res.string.twitter_main_message_this_user_tab_already_added_to_home)
                        return@modifyAccountDeck false
                    }
                }
                val panePinnedTabInfo = PaneInfoImpl(PaneType.BS_SEARCH).apply {
                    param.searchName = searchName
                    this.accountIdWIN = currentTabAccountIdWIN
                }
                deck.add(panePinnedTabInfo)
                true
            }) {
                viewModel.updateDeck()
            showSnackBar(Res.string.twitter_main_message_add_search_tab_to_home.let { Res.string.twitter_main_message_add_user_tab_to_home })
        }
    }

    // Applies block to the deck of the given account (main account when default); returns false when block cancelled the change
    private fun modifyAccountDeck(deckAccount: AccountIdWIN, block: (deck: Deck) -> Boolean): Boolean {
        // Resolving first means DEFAULT callers reach DeckFactory as the main account.
        val account = deckAccount.orMainAccountIdWIN()
        // A fresh DeckFactory is built on every call with the shared logger. The deck is picked by
        // account and viewModel.mainAccountServiceType, and result is treated as block's verdict.
        val result = DeckFactory(logger).modify(
            account,
            viewModel.mainAccountServiceType,
            block
        )
        return if (!result) {
            logger.ii("cancel")
            false
        } else {
            // The backup notice is sent only after a change that block accepted; a refused
            // duplicate never triggers it.
            PlatformBackupManager.notifyDataChanged()
            true
        }
    }

    // Resolves the string resource asynchronously, then shows it as a snackbar
    private fun showSnackBar(stringResource: StringResource) {
        // Each call builds a new MainScope and launches into it, so the snackbar appears after
        // this method returns and after any updateDeck() the caller ran first.
        MainScope().launch {
            // getString from Compose resources is a suspend function, which is why the lookup runs
            // inside the coroutine.
            viewModel.showSnackbar(getString(stringResource))
        }
    }
}
