/*
 * Builds the pane list of the main screen's deck from the intent data held by a
 * MainActivityViewModelImpl. create empties the view model's deck and fills it according to the
 * requested DeckType. It does this in one of three ways: loading the stored or default home deck,
 * merging account default decks down to a chosen set of tab IDs, or appending a fixed set of panes
 * for a user, search, conversation or list. It then trims the deck to what the running Edition
 * allows. For home decks it may put a missing home pane first, and it saves the deck when its pane
 * count changed.
 */
package com.fennoria.main_usecase_impl.usecase

import android.content.Context
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.DeckParam
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.getTabId
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.DeckType
import com.fennoria.domain.Edition
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TabId
import com.fennoria.public_resource.R
import com.fennoria.android_core.util.SSUtil
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.toString
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Holds no deck of its own: every method writes into the Deck passed in or taken from the view
 * model. The Koin-injected collaborators are resolved on first access, so only create needs to be
 * called from outside.
 */
class CreateDeckByDeckTypeUseCase(private val context: Context, private val logger: MyLogger) : KoinComponent {
    private val accountProvider: AccountProvider by inject()
    private val accountRepository: AccountRepository by inject()
    /**
     * The logger given to this use case is handed to the Koin definition as a parameter, so the
     * data store gets the same logger.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val editionDetector: EditionDetector by inject()
    /**
     * Lazy: the main account's service type is read on first use and then kept for the life of
     * this instance. A later switch of main account is not seen here, and the same value drives
     * both loading default decks and the edition checks in create.
     */
    private val serviceType by lazy { accountProvider.mainAccountServiceType }

    /**
     * Appends to deck the panes of tabAccountId's default deck whose tab ID is in tabIds, skipping
     * tab IDs the deck already holds. Tab IDs are resolved with accountIdWIN for every pane, not
     * with tabAccountId. addedTabIdSet is rebuilt from the current deck on each call, so panes
     * added by an earlier account's call count as present. Example: tabIds {1,2,3}, deck empty.
     * Account A's defaults resolve to tabs 1 and 4, so only tab 1 is added. Account B's defaults
     * resolve to 1 and 2, so 1 is skipped and 2 is added, giving two panes.
     */
    private fun addPaneInfoContainsInTabIdSet(accountIdWIN: AccountIdWIN, tabAccountId: AccountIdWIN, tabIds: Set<TabId>, deck: Deck) {
        // A new DeckFactory is created for each account, and the default deck is loaded for the
        // cached main-account serviceType, not for the service of tabAccountId.
        val defaultDeck = DeckFactory(logger).loadOrDefaultDeck(tabAccountId, serviceType)
        logger.dd { "[$tabAccountId]: defaultDeck[${defaultDeck.size}], tabIds[${tabIds.size}], deck[${deck.size}]".toString() }
        val addedTabIdSet = HashSet<TabId>()
        for (paneInfo in deck.value) {
            // A pane whose tab ID cannot be resolved is only logged. It is not counted as present,
            // so it never blocks a default pane from being added.
            val tabId = paneInfo.getTabId(accountIdWIN, tabDataStore)
            if (tabId != null) {
                addedTabIdSet.add(tabId)
            } else {
                logger.dd { " [$tabAccountId]: tabId is null. PaneInfo=${paneInfo.toString(context)}".toString() }
            }
        }
        logger.dd { " [$tabAccountId]: tabIds[${tabIds.joinToString { it.value.toString() }}], 追加済(deck)[${addedTabIdSet.joinToString { it.value.toString() }}]" }

        // defaultDeck のうち tabIds に含まれるタブを deck に追加する
        for (paneInfo in defaultDeck.value) {
            // Default panes with an unresolvable tab ID are dropped silently. Panes are added in
            // default-deck order, not in the order of tabIds.
            val tabId = paneInfo.getTabId(accountIdWIN, tabDataStore)
            if (tabId != null) {
                if (tabIds.contains(tabId)) {
                    // 対象タブID一覧(tabIds)に含まれているタブIDの場合
                    // 既に同じタブIDのpaneInfoが追加済ならスキップ
                    if (addedTabIdSet.contains(tabId)) {
                        continue
                    }
                    deck.add(paneInfo)
                    addedTabIdSet.add(tabId)
                }
            }
        }
    }

    /**
     * Builds a home deck limited to the tab IDs listed in the intent, by merging the default decks
     * of every account in accountRepository. The deck arrives already cleared by create, so the
     * size test below passes whenever at least one tab ID is requested. Example: three tab IDs
     * against an empty deck gives 3 > 0, so every account is scanned. An empty list skips the
     * merge and leaves the deck empty.
     */
    private fun createFilteredHome(intentData: DeckParam, deck: Deck) {
        // A FILTERED_HOME request without targetTabIds is a caller error and aborts create with an
        // exception before anything is added.
        val tabIds = intentData.targetTabIds ?: throw IllegalStateException("invalid targetTabIds data (null)")
        // The list is turned into a set for lookups, while the list's own size is what gets
        // compared with the deck below, so duplicate IDs in the list raise that count.
        val tabIdSet = tabIds.toSet()

        // This single account is used to resolve tab IDs for every account's default deck in the
        // loop below.
        val accountIdWIN = intentData.accountIdWINFromIntent.orMainAccountIdWIN()

        // ログイン中のすべてのアカウントの defaultDeck を読み込んで合成する
        if (tabIds.size > deck.size) {
            // Accounts are visited in the repository's order, and that order decides which
            // account's pane wins when two accounts hold the same tab ID.
            accountRepository.accounts.forEach { oneAccount ->
                addPaneInfoContainsInTabIdSet(accountIdWIN, oneAccount.accountIdWIN, tabIdSet, deck)
            }
        }
        logger.dd { "合計タブ数: tabIds[${tabIds.size}] -> deck[${deck.size}]" }
    }

    /**
     * Rebuilds viewModel.deck in place for viewModel.intentData. The deck is cleared first, one
     * branch per DeckType appends panes in display order, and then the edition step may remove
     * panes or insert a home pane at index 0. Only a HOME deck is ever saved; every other deck
     * type exists only in memory.
     */
    fun create(viewModel: MainActivityViewModelImpl) {
        val intentData = viewModel.intentData
        val deck = viewModel.deck
        // The edition is read before the deck is built, but it is only used after all panes are in
        // place.
        val editionType = editionDetector.getEdition()

        // デッキをクリア
        deck.value.clear()

        // Because the deck was just emptied, each branch starts from zero panes, and the order of
        // deck.add calls is the order of panes in deck.value. A DeckType with no branch here
        // leaves the deck empty.
        when (intentData.deckType) {
            DeckType.HOME -> { // メイン（ホーム）タブ作成処理
                // Load Deck spec
                MigratePaneInfoUseCase(logger).migrate(context) // ペインのマイグレーション
                // HOME always loads the main account's deck, whatever account the intent carries.
                val accountIdWIN = accountProvider.mainAccountIdWIN // ベースアカウント
                // The pane migration runs before this load, so the deck is read only after migrate
                // has returned.
                DeckFactory(logger).loadOrDefaultDeck(accountIdWIN, serviceType).copyTo(deck)
            }
            DeckType.FILTERED_HOME -> { // 個別ホーム
                createFilteredHome(intentData, deck)
            }
            // Four panes for one user: profile, posts with replies, media with retweets disabled,
            // and a search for posts addressed to the user. If targetData is null, the screen
            // names are left null through the safe call.
            DeckType.TW_USERTIMELINE -> { // ユーザータイムライン
                PaneInfoImpl(PaneType.TW_PROFILE).apply {
                    param.apply {
                        screenName = intentData.targetData?.let { ScreenName(it) }
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.TW_USER_TWEET).apply {
                    param.apply {
                        screenName = intentData.targetData?.let { ScreenName(it) }
                        // -1L means no status to scroll to, so the param keeps its own default in
                        // that case.
                        if (intentData.searchTargetStatusIdLong != -1L) {
                            this.searchTargetStatusIdLong = intentData.searchTargetStatusIdLong
                        }
                        userTweetMode = PaneParam.UserTweetMode.TweetsWithReplies
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.TW_USER_TWEET).apply {
                    param.apply {
                        screenName = intentData.targetData?.let { ScreenName(it) }
                        userTweetMode = PaneParam.UserTweetMode.Media
                        retweetDisabled = true
                    }
                }.let { deck.add(it) }

                // メンションペインを追加
                PaneInfoImpl(PaneType.TW_SEARCH).apply {
                    param.apply {
                        searchName = "to:${intentData.targetData}"
                    }
                }.let { deck.add(it) }
            }

            // Four panes: profile, toots with replies, pinned toots, then media. Only the
            // with-replies pane gets the optional status to search for and userOnUserTootsDeck.
            // userId is the string form of targetUserId.
            DeckType.MST_USERTIMELINE -> { // ユーザータイムライン
                PaneInfoImpl(PaneType.MST_PROFILE).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.MST_USER_TOOTS).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        if (intentData.searchTargetStatusIdString != null) {
                            this.searchTargetStatusIdString = intentData.searchTargetStatusIdString
                        }
                        userTweetMode = PaneParam.UserTweetMode.TweetsWithReplies
                        userOnUserTootsDeck = true
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.MST_USER_PINNED_TOOTS).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.MST_USER_TOOTS).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        userTweetMode = PaneParam.UserTweetMode.Media
                    }
                }.let { deck.add(it) }
            }

            // Same four-pane layout as the Mastodon user deck, built with the MKY pane types:
            // profile, notes with replies, pinned notes, media notes.
            DeckType.MKY_USERTIMELINE -> { // ユーザーノート
                PaneInfoImpl(PaneType.MKY_PROFILE).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.MKY_USER_NOTES).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        if (intentData.searchTargetStatusIdString != null) {
                            this.searchTargetStatusIdString = intentData.searchTargetStatusIdString
                        }
                        userTweetMode = PaneParam.UserTweetMode.TweetsWithReplies
                        userOnUserTootsDeck = true
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.MKY_USER_PINNED_NOTES).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.MKY_USER_NOTES).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        userTweetMode = PaneParam.UserTweetMode.Media
                    }
                }.let { deck.add(it) }
            }

            // Profile followed by three BS_USER_POSTS panes that differ only in userTweetMode:
            // with replies, media, video. All three set userOnUserPostsDeck, and only the first
            // takes the optional target status.
            DeckType.BS_USERTIMELINE -> { // bluesky users_timeline
                PaneInfoImpl(PaneType.BS_PROFILE).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
                PaneInfoImpl(PaneType.BS_USER_POSTS).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        // Logs the incoming status ID before the null check, so a missing target
                        // shows up in the log as null.
                        logger.dd { "searchTargetStatusId[${intentData.searchTargetStatusIdString}]" }
                        if (intentData.searchTargetStatusIdString != null) {
                            this.searchTargetStatusIdString = intentData.searchTargetStatusIdString
                        }
                        userTweetMode = PaneParam.UserTweetMode.TweetsWithReplies
                        userOnUserPostsDeck = true
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.BS_USER_POSTS).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        userTweetMode = PaneParam.UserTweetMode.Media
                        userOnUserPostsDeck = true
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.BS_USER_POSTS).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        userTweetMode = PaneParam.UserTweetMode.Video
                        userOnUserPostsDeck = true
                    }
                }.let { deck.add(it) }
            }

            // Three panes: profile, posts with replies, media. Only the media pane sets userId;
            // the other two are identified by screenNameWIN alone.
            DeckType.TAI_USERTIMELINE -> { // taittsuu
                PaneInfoImpl(PaneType.TAI_PROFILE).apply {
                    param.apply {
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.TAI_USER_TAIITSU).apply {
                    param.apply {
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        userTweetMode = PaneParam.UserTweetMode.TweetsWithReplies
                        userOnUserTootsDeck = true
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.TAI_USER_TAIITSU).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                        userTweetMode = PaneParam.UserTweetMode.Media
                    }
                }.let { deck.add(it) }
            }

            // Unlike the other follow decks, these panes get a plain screenName taken out of
            // targetUserScreenNameWIN, which stays null when that value is null.
            DeckType.TAI_FOLLOW_FOLLOWER -> { // フォロイー/フォロワー
                PaneInfoImpl(PaneType.TAI_FOLLOW).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenName = intentData.targetUserScreenNameWIN?.screenName
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.TAI_FOLLOWER).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenName = intentData.targetUserScreenNameWIN?.screenName
                    }
                }.let { deck.add(it) }
            }

            DeckType.MST_FOLLOW_FOLLOWER -> { // フォロイー/フォロワー
                PaneInfoImpl(PaneType.MST_FOLLOW).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
                PaneInfoImpl(PaneType.MST_FOLLOWER).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
            }

            DeckType.MKY_FOLLOW_FOLLOWER -> { // フォロイー/フォロワー
                PaneInfoImpl(PaneType.MKY_FOLLOW).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
                PaneInfoImpl(PaneType.MKY_FOLLOWER).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
            }

            // Five panes for the user: follows, followers, likes, lists and known followers, all
            // with the same userId and screenNameWIN.
            DeckType.BS_FOLLOW_FOLLOWER -> { // フォロイー/フォロワー
                PaneInfoImpl(PaneType.BS_FOLLOW).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
                PaneInfoImpl(PaneType.BS_FOLLOWER).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
                PaneInfoImpl(PaneType.BS_LIKE).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
                PaneInfoImpl(PaneType.BS_LISTS).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
                PaneInfoImpl(PaneType.BS_KNOWN_FOLLOWER).apply {
                    param.apply {
                        userId = "${intentData.targetUserId}"
                        screenNameWIN = intentData.targetUserScreenNameWIN
                    }
                }.let { deck.add(it) }
            }

            // All three deck types produce the same four panes in the same order (follows,
            // followers, lists, list memberships), so the requested type does not choose which
            // pane comes first.
            DeckType.TW_FOLLOW, DeckType.TW_FOLLOWER, DeckType.TW_LISTS -> { // フォロイー/フォロワー/あるユーザーのリスト
                PaneInfoImpl(PaneType.TW_FOLLOW).apply {
                    param.apply {
                        screenName = intentData.targetData?.let { ScreenName(it) }
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.TW_FOLLOWER).apply {
                    param.apply {
                        screenName = intentData.targetData?.let { ScreenName(it) }
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.TW_LISTS).apply {
                    param.apply {
                        screenName = intentData.targetData?.let { ScreenName(it) }
                    }
                }.let { deck.add(it) }

                PaneInfoImpl(PaneType.TW_LISTS_MEMBERSHIPS).apply {
                    param.apply {
                        screenName = intentData.targetData?.let { ScreenName(it) }
                    }
                }.let { deck.add(it) }
            }

            DeckType.TW_QUOTED_TWEETS_OF_USER -> { // ユーザーの引用ツイート一覧
                PaneInfoImpl(PaneType.TW_QUOTED_TWEETS_OF_USER).apply {
                    param.apply {
                        screenName = intentData.targetData?.let { ScreenName(it) }
                    }
                }.let { deck.add(it) }
            }

            DeckType.TW_MYLISTS -> { // マイリスト
                // Added without any param, so no target user is set for this pane.
                deck.add(PaneInfoImpl(PaneType.TW_LISTS))
            }

            DeckType.TW_BLOCKS -> { // ブロック
                deck.add(PaneInfoImpl(PaneType.TW_BLOCKS))
            }

            DeckType.ANY_ONE_TAB -> { // 指定された一つのタブのみ
                // A null JSON leaves the deck empty, and whatever the JSON decodes to is added as
                // the only pane.
                intentData.serializedPaneInfoJson1?.let { json ->
                    PaneInfoImpl.fromJson(json).let { deck.add(it) }
                }
            }

            DeckType.MST_LOCAL_TIMELINE -> { // local timeline
                PaneInfoImpl(PaneType.MST_LOCAL_TIMELINE).apply {
                    // Only the tab's instance name is set, taken from the intent account; the pane
                    // has no search or user param.
                    tabAccountInstanceName = intentData.accountIdWINFromIntent.instanceName
                }.let { deck.add(it) }
            }

            // Uses the same pane type as TW_CONVERSATION but sets a title from a string resource
            // picked by SSUtil.chooseForX, and does not turn on reply search.
            DeckType.TW_TWEET_DETAIL -> { // （会話）ツイート詳細
                PaneInfoImpl(PaneType.TW_CONVERSATION).apply {
                    param.apply {
                        statusId = intentData.targetData
                        title = context.getString(SSUtil.chooseForX(R.string.pane_name_tweet, R.string.pane_name_posts))
                    }
                }.let { deck.add(it) }
            }

            // The conversation pane searches reply tweets automatically. The quoted-tweets pane
            // for the same status is appended second, and only when the intent asks for it.
            DeckType.TW_CONVERSATION -> { // 会話
                PaneInfoImpl(PaneType.TW_CONVERSATION).apply {
                    param.apply {
                        statusId = intentData.targetData
                        autoSearchReplyTweets = true
                    }
                }.let { deck.add(it) }
                // showQuotedTweetsTab decides whether this deck has one pane or two.
                if (intentData.showQuotedTweetsTab) {
                    PaneInfoImpl(PaneType.TW_QUOTED_TWEETS_OF_TWEET).apply {
                        param.apply {
                            statusId = intentData.targetData
                        }
                    }.let { deck.add(it) }
                }
            }

            // The four search branches differ only in pane type. targetData is used as the search
            // text as given.
            DeckType.TW_SEARCH -> { // ツイート検索
                PaneInfoImpl(PaneType.TW_SEARCH).apply {
                    param.apply {
                        searchName = intentData.targetData
                    }
                }.let { deck.add(it) }
            }

            DeckType.MST_SEARCH -> { // トゥート検索
                PaneInfoImpl(PaneType.MST_SEARCH).apply {
                    param.apply {
                        searchName = intentData.targetData
                    }
                }.let { deck.add(it) }
            }

            DeckType.MKY_SEARCH -> { // ノート検索
                PaneInfoImpl(PaneType.MKY_SEARCH).apply {
                    param.apply {
                        searchName = intentData.targetData
                    }
                }.let { deck.add(it) }
            }

            DeckType.BS_SEARCH -> {
                PaneInfoImpl(PaneType.BS_SEARCH).apply {
                    param.apply {
                        searchName = intentData.targetData
                    }
                }.let { deck.add(it) }
            }

            DeckType.TW_RT_USERS -> { // リツイートユーザー
                PaneInfoImpl(PaneType.TW_RT_USERS).apply {
                    param.apply {
                        statusId = intentData.targetData
                    }
                }.let { deck.add(it) }
            }

            DeckType.TW_REPLY -> { // リプライ
                // Added with default params; nothing from intentData is used.
                PaneInfoImpl(PaneType.TW_REPLY).let { deck.add(it) }
            }

            DeckType.TW_TREND -> { // トレンド
                PaneInfoImpl(PaneType.TW_TREND).let { deck.add(it) }
            }
        }

        // Logging only in debug mode: the edition, the requested deck type and the pane type names
        // joined with commas.
        if (TkConfig.debugMode) {
            logger.dd {
                "edition: $editionType, deck: ${intentData.deckType} -> ${deck.value.joinToString(",") { it.type.name }}".toString()
            }
        }

        // Save previous deck size to compare before edition check / home pane fix
        val previousDeckSize = deck.size
        // FullFree, FullPremium and BluePane keep the deck as built. The other editions pass it
        // through a DeckFactory filter for that edition, and some then insert a home pane. Any
        // count change from this step is compared with previousDeckSize below.
        when (editionType) {
            Edition.FullFree,
            Edition.FullPremium,
            Edition.BluePane -> Unit
            Edition.ぞーぺんAndroid,
            Edition.ぞーぺんCMP -> {
                DeckFactory(logger).filterTortaFenAvailableTabs(deck)
                // The branch follows the main account's service type, not the deck type or the
                // intent account. The home-pane check that follows only runs for HOME decks.
                when (serviceType) {
                    ServiceType.Twitter -> Unit
                    ServiceType.Mastodon -> {
                        if (intentData.deckType == DeckType.HOME) {
                            // Looks for a Mastodon home pane for the default account. If none is
                            // found, a new one is put at index 0 so it becomes the first pane.
                            // Example: a HOME deck holding only another account's home gets a
                            // second home pane in front.
                            var mstHomePane: PaneInfo? = null
                            for (paneInfo in deck.value) {
                                if (paneInfo.type == PaneType.MST_HOME_TIMELINE) {
                                    // ログイン中のすべてのアカウント(!) のホームの中からベースアカウントのホームを取得
                                    if (paneInfo.accountIdWIN.isDefaultAccountId()) {
                                        mstHomePane = paneInfo
                                        break
                                    }
                                }
                            }
                            if (mstHomePane == null) {
                                logger.ii("ホームがないので追加する")
                                deck.value.add(0, PaneInfoImpl(PaneType.MST_HOME_TIMELINE))
                            }
                        }
                    }
                    // Same check as the Mastodon branch, with the Misskey home pane type.
                    ServiceType.Misskey -> {
                        if (intentData.deckType == DeckType.HOME) {
                            var mkyHomePane: PaneInfo? = null
                            for (paneInfo in deck.value) {
                                if (paneInfo.type == PaneType.MKY_HOME_TIMELINE) {
                                    // ログイン中のすべてのアカウント(!) のホームの中からベースアカウントのホームを取得
                                    if (paneInfo.accountIdWIN.isDefaultAccountId()) {
                                        mkyHomePane = paneInfo
                                        break
                                    }
                                }
                            }
                            if (mkyHomePane == null) {
                                logger.ii("ホームがないので追加する")
                                deck.value.add(0, PaneInfoImpl(PaneType.MKY_HOME_TIMELINE))
                            }
                        }
                    }
                    ServiceType.Bluesky -> {
                        // do nothing
                    }
                    ServiceType.Taittsuu -> {
                        // do nothing
                    }
                }
            }
            // Filters the deck for this edition. For HOME decks it then makes sure a
            // search-edition home pane exists, putting one at index 0 if missing. Here any such
            // pane counts, whatever its account.
            Edition.ついぺんリサーチ -> {
                DeckFactory(logger).filterSearchEditionAvailableTabs(deck)
                if (intentData.deckType == DeckType.HOME) {
                    var searchHomePane: PaneInfo? = null
                    for (paneInfo in deck.value) {
                        if (paneInfo.type == PaneType.TW_SEARCH_EDITION_HOME) {
                            searchHomePane = paneInfo
                            break
                        }
                    }
                    if (searchHomePane == null) {
                        logger.ii("ホームがないので追加する")
                        deck.value.add(0, PaneInfoImpl(PaneType.TW_SEARCH_EDITION_HOME))
                    }
                }
            }
            // This edition only filters the deck; it never inserts a home pane.
            Edition.たいぺん -> {
                DeckFactory(logger).filterTaiPaneAvailableTabs(deck)
            }
        }

        // Only HOME decks are saved, and only when the pane count differs from previousDeckSize.
        // Example: a loaded home deck of 5 panes cut to 3 by an edition filter is saved with 3.
        // Only the count is compared, so the same 5 panes in a different form are not written.
        if (intentData.deckType == DeckType.HOME) {
            if (previousDeckSize != deck.size) {
                // The main account is read again here rather than reused from the load, and the
                // deck is saved under that account.
                val accountIdWIN = accountProvider.mainAccountIdWIN
                logger.ii("[$accountIdWIN] ホームで件数が変化しているので保存する [$previousDeckSize] -> [${deck.size}]".toString())
                deck.save(accountIdWIN)
            }
        }
    }
}
