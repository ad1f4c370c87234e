/*
 * Builds, narrows, loads and edits decks, which are ordered lists of panes, for each service type
 * and app edition. Each filter method copies the deck, clears it, and re-adds only the panes whose
 * type or service the edition allows, logging each dropped pane with its index. getDefaultHome
 * builds a fixed starting order per service, and for Twitter the injected EditionDetector picks
 * the list. getHomeAvailablePanes appends extra panes to that list and then applies the
 * search-edition filter when that edition is active. load reads a saved JSON array from shared
 * preferences, loadOrDefaultDeck falls back to the default home when that gives an empty deck, and
 * modify runs a caller's edit on that deck and saves only when the edit reports a change.
 */
package com.fennoria.core

import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneType.*
import com.fennoria.domain.ServiceType
import com.fennoria.domain.ServiceType.*
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.shared_api.ServiceFunctionProvider

import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

import org.json.JSONArray
import org.json.JSONException

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Both dependencies come from Koin, so a Koin context with definitions for them must exist before
 * any method that reads them runs.
 */
class DeckFactory(private val logger: MyLogger) : KoinComponent {
    /**
     * Resolved lazily on first read, which happens in getDefaultHome and getHomeAvailablePanes,
     * not when the factory is built.
     */
    private val editionDetector: EditionDetector by inject()
    /**
     * parametersOf hands this factory's own logger to the provider's Koin definition, so the
     * provider logs through the same logger.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    fun filterLightEditionAvailableTabs(deck: Deck) {
        logger.dd { "「Light版」のため許可されているタブのみに制限する[${deck.size}]" }
        // The snapshot is needed because the loop below re-adds into the same deck it empties;
        // iterating the live list instead would see nothing after the clear.
        val originalDeck = DeckImpl()
        deck.copyTo(originalDeck)

        // Survivors are re-added in their old relative order, e.g. [TW2_PROFILE, TW_SEARCH,
        // TW2_HOME_TIMELINE] becomes [TW2_PROFILE, TW2_HOME_TIMELINE].
        deck.value.clear()
        // 【注意】足りない場合は構築系にも追加が必要（このファイル内の getDefaultHome）
        originalDeck.value.forEachIndexed { i, item ->
            when (item.type) {
                // Matches on the exact pane type rather than the service, so every other type,
                // from any service, falls to the removal branch.
                TW2_HOME_TIMELINE,
                TW2_PROFILE
                -> deck.add(item)
                else -> logger.dd { "[$i] 削除: ${item.getDefaultPageTitleWithSubAccount(MyContext.context)}" }
            }
        }
    }

    fun filterSearchEditionAvailableTabs(deck: Deck) {
        logger.dd { "「検索限定版」のため許可されているタブのみに制限する[${deck.size}]" }
        val originalDeck = DeckImpl()
        deck.copyTo(originalDeck)

        deck.value.clear()
        // 【注意】足りない場合は構築系にも追加が必要（このファイル内の getDefaultHome）
        originalDeck.value.forEachIndexed { i, item ->
            when (item.type.serviceType) {
                // These services are dropped as a whole, whatever the pane type.
                Mastodon, Misskey, Bluesky, Taittsuu -> logger.dd { "[$i] 削除: ${item.getDefaultPageTitleWithSubAccount(MyContext.context)}" }
                ServiceType.Twitter -> {
                    when (item.type) {
                        // Only Twitter panes in this list survive; these include all nine Twitter
                        // panes the search-edition default home builds.
                        TW_SEARCH,
                        TW_SEARCH_USER,
                        TW_TREND,
                        TW_BLOCKS,
                        TW_QUOTED_TWEETS_OF_TWEET,
                        TW_RT_USERS,
                        TW_LISTS,
                        TW_LIST,
                        TW_LIST_MEMBER,
                        TW_LIST_SUBSCRIBERS,
                        TW_PROFILE,
                        TW_CONVERSATION,
                        TW_COLOR_LABEL_MEMBER,
                        TW_SEARCH_EDITION_HOME,
                        TW_USER_TWEET,
                        TW_LIKE,
                        TW_BOOKMARK,
                        TW_HOME_TIMELINE
                        -> deck.add(item)
                        // This explicit list is removed just like the else branch below, so any
                        // Twitter type named in neither list is also dropped.
                        TW_RT_OF_ME,
                        TW_QUOTED_TWEETS_OF_USER,
                        TW_REPLY,
                        TW_FOLLOW,
                        TW_FOLLOWER,
                        TW_LISTS_MEMBERSHIPS,
                        TW2_HOME_TIMELINE,
                        TW2_PROFILE,
                        INVALID
                        -> logger.dd { "[$i] 削除: ${item.getDefaultPageTitleWithSubAccount(MyContext.context)}" }
                        else -> logger.dd { "[$i] 削除: ${item.getDefaultPageTitleWithSubAccount(MyContext.context)}" }
                    }
                }
            }
        }
    }

    fun filterTaiPaneAvailableTabs(deck: Deck) {
        logger.dd { "「たいぺん」のため許可されているタブのみに制限する[${deck.size}]" }
        val originalDeck = DeckImpl()
        deck.copyTo(originalDeck)

        deck.value.clear()
        // 【注意】足りない場合は構築系にも追加が必要（このファイル内の getDefaultHome）
        originalDeck.value.forEachIndexed { i, item ->
            when (item.type.serviceType) {
                // Every pane of these services is dropped, leaving only Taittsuu panes.
                ServiceType.Twitter, Mastodon, Misskey, Bluesky -> {
                    logger.dd { "[$i] 削除: ${item.getDefaultPageTitleWithSubAccount(MyContext.context)}" }
                }
                Taittsuu -> deck.add(item)
            }
        }
    }

    fun filterTortaFenAvailableTabs(deck: Deck) {
        logger.dd { "「ぞーぺん」のため許可されているタブのみに制限する[${deck.size}]" }
        val originalDeck = DeckImpl()
        deck.copyTo(originalDeck)

        deck.value.clear()
        // 【注意】足りない場合は構築系にも追加が必要（このファイル内の getDefaultHome）
        originalDeck.value.forEachIndexed { i, item ->
            when (item.type.serviceType) {
                // Twitter and Taittsuu panes are dropped; Mastodon, Misskey and Bluesky panes are
                // kept in order.
                ServiceType.Twitter -> logger.dd { "[$i] 削除: ${item.getDefaultPageTitleWithSubAccount(MyContext.context)}" }
                Mastodon, Misskey, Bluesky -> deck.add(item)
                Taittsuu -> logger.dd { "[$i] 削除: ${item.getDefaultPageTitleWithSubAccount(MyContext.context)}" }
            }
        }
    }

    /**
     * Returns a new deck on each call; the order of the add calls is the tab order the user starts
     * with.
     */
    fun getDefaultHome(serviceType: ServiceType): Deck {
        return DeckImpl().also { deck ->

            when (serviceType) {

                ServiceType.Twitter -> {
                    // The search-edition check comes first, so if both this flag and isLight were
                    // true the search list would win.
                    if (editionDetector.editionType.isついぺんリサーチ) {
                        deck.add(PaneInfoImpl(TW_SEARCH))
                        deck.add(PaneInfoImpl(TW_PROFILE))
                        deck.add(PaneInfoImpl(TW_HOME_TIMELINE))
                        deck.add(PaneInfoImpl(TW_SEARCH_EDITION_HOME))
                        deck.add(PaneInfoImpl(TW_TREND))
                        deck.add(PaneInfoImpl(TW_LISTS))
                        deck.add(PaneInfoImpl(TW_USER_TWEET))
                        deck.add(PaneInfoImpl(TW_LIKE))
                        deck.add(PaneInfoImpl(TW_BOOKMARK))
                    } else if (editionDetector.editionType.isLight) {
                        // Light版
                        deck.add(PaneInfoImpl(TW2_PROFILE))
                        // These two types are exactly the ones filterLightEditionAvailableTabs
                        // keeps, so a Light default deck passes that filter unchanged.
                        deck.add(PaneInfoImpl(TW2_HOME_TIMELINE))
                    } else {
                        // スタンダード
                        deck.add(PaneInfoImpl(TW_TREND))
                        deck.add(PaneInfoImpl(TW_SEARCH))
                        deck.add(PaneInfoImpl(TW_PROFILE))
                        deck.add(PaneInfoImpl(TW_HOME_TIMELINE))
                        deck.add(PaneInfoImpl(TW_REPLY))
                        deck.add(PaneInfoImpl(TW_USER_TWEET))
                        deck.add(PaneInfoImpl(TW_LIKE))
                        deck.add(PaneInfoImpl(TW_BOOKMARK))
                        deck.add(PaneInfoImpl(TW_LISTS))
                        deck.add(PaneInfoImpl(TW_RT_OF_ME))
                        deck.add(PaneInfoImpl(TW_QUOTED_TWEETS_OF_USER))
                    }
                }

                Mastodon -> {
                    deck.add(PaneInfoImpl(MST_TREND))
                    deck.add(PaneInfoImpl(MST_SEARCH))
                    deck.add(PaneInfoImpl(MST_LISTS))
                    deck.add(PaneInfoImpl(MST_BOOKMARK))
                    deck.add(PaneInfoImpl(MST_FAVORITE))
                    deck.add(PaneInfoImpl(MST_PROFILE))
                    deck.add(PaneInfoImpl(MST_USER_TOOTS))
                    deck.add(PaneInfoImpl(MST_HOME_TIMELINE))
                    deck.add(PaneInfoImpl(MST_NOTIFICATIONS))
                    deck.add(PaneInfoImpl(MST_DM_THREAD_LIST))
                    deck.add(PaneInfoImpl(MST_LOCAL_TIMELINE))
                    deck.add(PaneInfoImpl(MST_PUBLIC_TIMELINE))
                }

                Misskey -> {
                    deck.add(PaneInfoImpl(MKY_TREND))
                    deck.add(PaneInfoImpl(MKY_SEARCH))
                    deck.add(PaneInfoImpl(MKY_LISTS))
                    deck.add(PaneInfoImpl(MKY_CHANNELS))
                    deck.add(PaneInfoImpl(MKY_ANTENNAS))
                    deck.add(PaneInfoImpl(MKY_CLIPS))
                    deck.add(PaneInfoImpl(MKY_FAVORITE))
                    deck.add(PaneInfoImpl(MKY_PROFILE))
                    deck.add(PaneInfoImpl(MKY_USER_NOTES))
                    deck.add(PaneInfoImpl(MKY_HOME_TIMELINE))
                    deck.add(PaneInfoImpl(MKY_NOTIFICATIONS))
                    deck.add(PaneInfoImpl(MKY_LOCAL_TIMELINE))
                }

                Taittsuu -> {
                    deck.add(PaneInfoImpl(TAI_TREND))
                    deck.add(PaneInfoImpl(TAI_NEWS))
                    deck.add(PaneInfoImpl(TAI_SEARCH))
                    deck.add(PaneInfoImpl(TAI_LIKE))
                    deck.add(PaneInfoImpl(TAI_PROFILE))
                    deck.add(PaneInfoImpl(TAI_USER_TAIITSU))
                    deck.add(PaneInfoImpl(TAI_HOME_TIMELINE))
                    deck.add(PaneInfoImpl(TAI_NOTIFICATIONS))
                    deck.add(PaneInfoImpl(TAI_REPLY))
                    deck.add(PaneInfoImpl(TAI_PUBLIC_TIMELINE))
                }

                Bluesky -> {
                    deck.add(PaneInfoImpl(BS_SEARCH))
                    deck.add(PaneInfoImpl(BS_LISTS))
                    deck.add(PaneInfoImpl(BS_LIKE))
                    deck.add(PaneInfoImpl(BS_PROFILE))
                    deck.add(PaneInfoImpl(BS_USER_POSTS))
                    deck.add(PaneInfoImpl(BS_HOME_TIMELINE))
                    deck.add(PaneInfoImpl(BS_NOTIFICATIONS))
                    deck.add(PaneInfoImpl(BS_FEEDS))
                    deck.add(PaneInfoImpl(BS_CHAT_LIST))
                }
            }
        }
    }

    /**
     * Starts from a new default home deck and appends further candidate panes after it, so
     * defaults always come first.
     */
    fun getHomeAvailablePanes(serviceType: ServiceType): Deck {
        val panes = getDefaultHome(serviceType)

        when (serviceType) {

            ServiceType.Twitter -> {
                // Light版以外はフォローやフォロワーも用意
                if (!editionDetector.editionType.isLight) {
                    panes.add(PaneInfoImpl(TW_FOLLOW))
                    panes.add(PaneInfoImpl(TW_FOLLOWER))
                    panes.add(PaneInfoImpl(TW_SEARCH_USER))
                    panes.add(PaneInfoImpl(TW_BLOCKS))
                }
            }

            Mastodon -> {
                // Mastodon extras come from the provider and are appended after the twelve
                // defaults in the order it returns them.
                serviceFunctionProvider.getHomeAvailablePanes(serviceType).forEach {
                    panes.add(it)
                }
            }

            Misskey -> {
                panes.add(PaneInfoImpl(MKY_REPLY))
                panes.add(PaneInfoImpl(MKY_GLOBAL_TIMELINE))
                panes.add(PaneInfoImpl(MKY_SOCIAL_TIMELINE))
                panes.add(PaneInfoImpl(MKY_EMOJI_REACTIONS))
                panes.add(PaneInfoImpl(MKY_SEARCH_USER))
                panes.add(PaneInfoImpl(MKY_USER_PINNED_NOTES))
            }

            // No extras here or for Bluesky, so the result equals the default home.
            Taittsuu -> {
            }

            Bluesky -> {
            }
        }

        // 「検索限定版」なら利用不可のタブを除去する
        if (editionDetector.editionType.isついぺんリサーチ) {
            // The filter runs whatever serviceType was asked for, and it drops every non-Twitter
            // pane, so under the search edition a Mastodon, Misskey, Bluesky or Taittsuu call
            // returns an empty deck.
            filterSearchEditionAvailableTabs(panes)
        }

        return panes
    }

    /**
     * The key is the fixed prefix plus the account's string form; a missing key returns an empty
     * deck without parsing.
     */
    fun load(accountIdWIN: AccountIdWIN): Deck {
        val savedPanesJson =
            PrefUtil.getSharedPreferences().getString(
                "HomePaneinfoJson_" + accountIdWIN.toStringWithoutTwitterInstance(),
                null,
            )
                ?: return DeckImpl()
        // loadFromJson swallows JSONException, so malformed JSON yields the panes parsed before
        // the failure, possibly none.
        return DeckImpl().also { deck ->
            loadFromJson(deck, savedPanesJson)
        }
    }

    /**
     * ディスクから保存されたデッキ情報を読み込み、存在しない場合はデフォルトデッキを返す
     */
    fun loadOrDefaultDeck(accountIdWIN: AccountIdWIN, serviceType: ServiceType): Deck {
        var deck = load(accountIdWIN)
        // An empty deck covers three cases: nothing saved, a parse failure before the first pane,
        // and a saved empty array; all three get the default home.
        if (deck.isEmpty()) {
            logger.dd { "no deck" }
            deck = getDefaultHome(serviceType)
        }
        return deck
    }

    /**
     * デッキの変更処理（Deckを修正後、実際に変更が行われたかどうかを返す）
     *
     * @param realAccountIdWIN アカウントID
     * @param serviceType サービス種別
     * @param modifier デッキの中身を変更する（変更しないときは false を返す）
     * @return 変更されたかどうか（true: 変更された）
     */
    fun modify(realAccountIdWIN: AccountIdWIN, serviceType: ServiceType, modifier: Deck.() -> Boolean): Boolean {
        logger.dd { "realAccountIdWIN: $realAccountIdWIN, serviceType: $serviceType" }
        // When nothing is saved, the modifier sees the default home, and a successful edit then
        // saves those defaults along with the change.
        val deck = DeckFactory(logger).loadOrDefaultDeck(realAccountIdWIN, serviceType)

        // The modifier runs with the deck as receiver; returning false discards its edits, nothing
        // is saved and modify returns false.
        if (!deck.modifier()) {
            logger.ii("cancel")
            return false
        }

        // 保存
        deck.save(realAccountIdWIN)

        return true
    }

    /**
     * Helpers that need no injected dependencies and work on a deck passed in.
     */
    companion object {
        /**
         * 「いいね」タブの直後に「ブックマーク」タブを追加する
         */
        fun addBookmarkTabAfterLikeTab(deck: Deck) {
            // Example: [TW_HOME_TIMELINE, TW_LIKE, TW_LISTS] finds index 1 and inserts the
            // bookmark at 2; with no TW_LIKE the bookmark goes to the end.
            val foundIndex = deck.value.indexOfFirst { it.type == TW_LIKE }
            if (foundIndex == -1) {
                // No check for an existing TW_BOOKMARK is made, so each call adds one more
                // bookmark pane.
                deck.add(PaneInfoImpl(TW_BOOKMARK))
            } else {
                deck.value.add(foundIndex + 1, PaneInfoImpl(TW_BOOKMARK))
            }
            MyLog.dd("ブックマークタブ追加")
        }

        fun loadFromJson(deck: Deck, paneInfoJson: String) {
            // Clearing first makes the JSON replace the deck's contents rather than add to them.
            deck.value.clear()
            try {
                val jArray = JSONArray(paneInfoJson)
                for (i in 0 until jArray.length()) {
                    // Each array element is read with getString and passed to
                    // PaneInfoImpl.fromJson, so every pane is stored as its own JSON string inside
                    // the array.
                    deck.add(PaneInfoImpl.fromJson(jArray.getString(i)))
                }
            } catch (e: JSONException) {
                // The exception is only logged; panes added before the bad element stay in the
                // deck and no error reaches the caller.
                MyLog.e(e)
            }
        }
    }
}
