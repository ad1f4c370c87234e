/*
 * Builds, loads, stores and narrows decks, which are ordered lists of panes kept per account and
 * service. modify loads the saved deck (or the service's defaults when none is stored), hands it
 * to a callback that edits it in place, and saves it only if the callback accepts.
 * getHomeAvailablePanes starts from the same defaults, appends service-specific extras and, in the
 * search edition, narrows the result. The filter methods each rewrite a deck in place, keeping
 * only panes that belong to the allowed services or types. The edition detector and service
 * function provider are resolved through Koin on first use.
 */
package com.fennoria.ui_core

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implements KoinComponent so the two `by inject()` properties near the bottom can resolve; the
 * constructor logger is also passed as the parameter for the ServiceFunctionProvider.
 */
class DeckFactory(private val logger: MyLogger) : KoinComponent {

    fun modify(
        accountIdWIN: AccountIdWIN,
        serviceType: ServiceType,
        callback: (Deck) -> Boolean,
    ): Boolean {
        logger.dd { "realAccountIdWIN: ${accountIdWIN}, serviceType: $serviceType" }

        // Loading goes through a second instance built with the same logger, so that instance
        // resolves its own injected dependencies when getDefaultHome is reached.
        val factory = DeckFactory(logger)
        val deck = factory.loadOrDefaultDeck(accountIdWIN, serviceType)
        // The callback edits the deck in place and returns true to keep its changes; false
        // cancels, and nothing is written even if the deck was already changed. When no deck is
        // stored, the callback receives the service defaults, so accepting persists those defaults
        // plus its edits.
        val cancel = !callback(deck)
        if (cancel) {
            logger.ii("cancel")
            return false
        }

        // Only reached when the callback accepted, so a saved deck always reflects a completed
        // edit.
        deck.save(accountIdWIN)
        return true
    }

    fun getHomeAvailablePanes(serviceType: ServiceType): Deck {
        // The available list begins with the full default set, so every default pane is offered
        // before the service-specific extras appended below.
        val availableTabs = getDefaultHome(serviceType)
        when (serviceType) {
            ServiceType.Twitter -> {
                // Follow, follower and block panes are offered for Twitter but are not part of the
                // defaults.
                availableTabs.add(PaneInfoImpl(PaneType.TW_FOLLOW))
                availableTabs.add(PaneInfoImpl(PaneType.TW_FOLLOWER))
                availableTabs.add(PaneInfoImpl(PaneType.TW_BLOCKS))
            }
            ServiceType.Mastodon -> {
                // Mastodon extras come from the provider and are appended in the order it returns
                // them, after the defaults.
                for (paneInfo in serviceFunctionProvider.getHomeAvailablePanes(serviceType)) {
                    availableTabs.add(paneInfo)
                }
            }
            ServiceType.Misskey -> {
                availableTabs.add(PaneInfoImpl(PaneType.MKY_REPLY))
                availableTabs.add(PaneInfoImpl(PaneType.MKY_GLOBAL_TIMELINE))
                availableTabs.add(PaneInfoImpl(PaneType.MKY_SOCIAL_TIMELINE))
                availableTabs.add(PaneInfoImpl(PaneType.MKY_EMOJI_REACTIONS))
                availableTabs.add(PaneInfoImpl(PaneType.MKY_SEARCH_USER))
                availableTabs.add(PaneInfoImpl(PaneType.MKY_USER_PINNED_NOTES))
            }

            // For Taittsuu and Bluesky the available panes are exactly the defaults.
            ServiceType.Taittsuu -> {
                // 何もしない
            }

            ServiceType.Bluesky -> {
                // 何もしない
            }
        }

        // 「ついぺんリサーチ」版の場合は、フィルタする
        if (editionDetector.edition.isついぺんリサーチ) {
            // Filtering runs after the extras are added, so for Twitter TW_BLOCKS survives while
            // TW_FOLLOW and TW_FOLLOWER are dropped. For any non-Twitter service every pane is
            // dropped, so Mastodon in this edition yields an empty deck.
            filterSearchEditionAvailableTabs(availableTabs)
        }

        return availableTabs
    }

    /**
     * Returns a new DeckImpl on each call, so callers may mutate it freely; the order of the add
     * calls is the tab order.
     */
    fun getDefaultHome(serviceType: ServiceType): Deck {
        val defaultTabs = DeckImpl()

        when (serviceType) {
            ServiceType.Twitter -> {
                // 「ついぺんリサーチ」のときのデフォルトタブのセット
                if (editionDetector.edition.isついぺんリサーチ) {
                    // The search edition gets nine Twitter panes and returns early, so the normal
                    // set below is never mixed in; all nine are on the allow list of
                    // filterSearchEditionAvailableTabs.
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_SEARCH))
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_PROFILE))
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_HOME_TIMELINE))
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_SEARCH_EDITION_HOME))
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_TREND))
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_LISTS))
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_USER_TWEET))
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_LIKE))
                    defaultTabs.add(PaneInfoImpl(PaneType.TW_BOOKMARK))
                    return defaultTabs
                }

                // 通常
                defaultTabs.add(PaneInfoImpl(PaneType.TW_TREND))
                // The normal Twitter default is eleven panes, starting with TW_TREND just above.
                defaultTabs.add(PaneInfoImpl(PaneType.TW_SEARCH))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_PROFILE))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_HOME_TIMELINE))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_REPLY))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_USER_TWEET))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_LIKE))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_BOOKMARK))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_LISTS))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_RT_OF_ME))
                defaultTabs.add(PaneInfoImpl(PaneType.TW_QUOTED_TWEETS_OF_USER))
            }

            ServiceType.Mastodon -> {
                defaultTabs.add(PaneInfoImpl(PaneType.MST_TREND))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_SEARCH))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_LISTS))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_FOLLOWING_HASHTAGS))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_BOOKMARK))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_FAVORITE))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_PROFILE))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_USER_TOOTS))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_HOME_TIMELINE))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_NOTIFICATIONS))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_DM_THREAD_LIST))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_LOCAL_TIMELINE))
                defaultTabs.add(PaneInfoImpl(PaneType.MST_PUBLIC_TIMELINE))
            }

            ServiceType.Misskey -> {
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_TREND))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_SEARCH))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_LISTS))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_CHANNELS))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_ANTENNAS))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_CLIPS))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_FAVORITE))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_PROFILE))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_USER_NOTES))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_HOME_TIMELINE))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_NOTIFICATIONS))
                defaultTabs.add(PaneInfoImpl(PaneType.MKY_LOCAL_TIMELINE))
            }

            ServiceType.Taittsuu -> {
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_TREND))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_NEWS))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_SEARCH))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_LIKE))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_PROFILE))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_USER_TAIITSU))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_HOME_TIMELINE))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_NOTIFICATIONS))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_REPLY))
                defaultTabs.add(PaneInfoImpl(PaneType.TAI_PUBLIC_TIMELINE))
            }

            ServiceType.Bluesky -> {
                defaultTabs.add(PaneInfoImpl(PaneType.BS_SEARCH))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_LISTS))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_BOOKMARK))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_LIKE))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_PROFILE))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_USER_POSTS))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_HOME_TIMELINE))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_NOTIFICATIONS))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_FEEDS))
                defaultTabs.add(PaneInfoImpl(PaneType.BS_CHAT_LIST))
            }
        }
        return defaultTabs
    }

    /**
     * Keeps only Taittsuu panes and preserves their relative order. For example,
     * [TW_HOME_TIMELINE, TAI_TREND, MST_SEARCH] becomes [TAI_TREND], with indexes 0 and 2 logged
     * as removed.
     */
    fun filterTaiPaneAvailableTabs(deck: Deck) {
        logger.dd { "「たいぺん」のため許可されているタブのみに制限する[${deck.size}]" }

        // Take a snapshot of the current PaneInfo objects.
        val paneInfoListSnapshotForEach = DeckImpl()
        // The snapshot must be taken before the clear; otherwise the panes would be lost.
        // Iterating the copy also keeps the loop off the list being refilled.
        deck.copyTo(paneInfoListSnapshotForEach)
        deck.value.clear()

        // Add available tabs
        paneInfoListSnapshotForEach.value.forEachIndexed { index, paneInfo ->
            when (paneInfo.type.serviceType) {
                ServiceType.Taittsuu -> {
                    // Added back in snapshot order, so kept panes stay in their original positions
                    // relative to each other.
                    deck.add(paneInfo)
                }

                ServiceType.Twitter,
                ServiceType.Mastodon,
                ServiceType.Misskey,
                ServiceType.Bluesky,
                -> {
                    logger.dd { "[$index] 削除: ${paneInfo.type}" }
                }
            }
        }
    }

    /**
     * Keeps the Mastodon, Misskey and Bluesky panes and drops the Twitter and Taittsuu ones, using
     * the same snapshot-clear-refill steps as the other filters.
     */
    fun filterTortaFenAvailableTabs(deck: Deck) {
        logger.dd { "「ぞーぺん」のため許可されているタブのみに制限する[${deck.size}]" }

        // Take a snapshot of the current PaneInfo objects.
        val paneInfoListSnapshotForEach = DeckImpl()
        deck.copyTo(paneInfoListSnapshotForEach)
        deck.value.clear()

        // Add available tabs
        paneInfoListSnapshotForEach.value.forEachIndexed { index, paneInfo ->
            when (paneInfo.type.serviceType) {
                ServiceType.Mastodon,
                ServiceType.Misskey,
                ServiceType.Bluesky,
                -> {
                    deck.add(paneInfo)
                }

                ServiceType.Twitter,
                ServiceType.Taittsuu,
                -> {
                    logger.dd { "[$index] 削除: ${paneInfo.type}" }
                }
            }
        }
    }

    /**
     * Keeps only Bluesky panes; a deck holding no Bluesky pane ends up empty.
     */
    fun filterBluePaneAvailableTabs(deck: Deck) {
        logger.dd { "BluePaneのため許可されているタブのみに制限する[${deck.size}]" }

        // Take a snapshot of the current PaneInfo objects.
        val paneInfoListSnapshotForEach = DeckImpl()
        deck.copyTo(paneInfoListSnapshotForEach)
        deck.value.clear()

        // Add available tabs
        paneInfoListSnapshotForEach.value.forEachIndexed { index, paneInfo ->
            when (paneInfo.type.serviceType) {
                ServiceType.Bluesky -> {
                    deck.add(paneInfo)
                }

                ServiceType.Twitter,
                ServiceType.Mastodon,
                ServiceType.Misskey,
                ServiceType.Taittsuu,
                -> {
                    logger.dd { "[$index] 削除: ${paneInfo.type}" }
                }
            }
        }
    }

    /**
     * Keeps only Twitter panes whose type is on the allow list below; every other service is
     * dropped, whatever its type.
     */
    fun filterSearchEditionAvailableTabs(deck: Deck) {
        logger.dd { "「検索限定版」のため許可されているタブのみに制限する[${deck.size}]" }

        // Take a snapshot of the current PaneInfo objects.
        val paneInfoListSnapshotForEach = DeckImpl()
        deck.copyTo(paneInfoListSnapshotForEach)
        deck.value.clear()

        // Add only available tabs
        paneInfoListSnapshotForEach.value.forEachIndexed { index, paneInfo ->
            when (paneInfo.type.serviceType) {
                ServiceType.Twitter -> {
                    // The explicit drop list and the else branch behave the same, so any Twitter
                    // type not named in the allow list, including INVALID, is removed.
                    when (paneInfo.type) {
                        PaneType.TW_SEARCH,
                        PaneType.TW_SEARCH_USER,
                        PaneType.TW_TREND,
                        PaneType.TW_BLOCKS,
                        PaneType.TW_QUOTED_TWEETS_OF_TWEET,
                        PaneType.TW_RT_USERS,
                        PaneType.TW_LISTS,
                        PaneType.TW_LIST,
                        PaneType.TW_LIST_MEMBER,
                        PaneType.TW_LIST_SUBSCRIBERS,
                        PaneType.TW_PROFILE,
                        PaneType.TW_CONVERSATION,
                        PaneType.TW_COLOR_LABEL_MEMBER,
                        PaneType.TW_SEARCH_EDITION_HOME,
                        PaneType.TW_USER_TWEET,
                        PaneType.TW_LIKE,
                        PaneType.TW_BOOKMARK,
                        PaneType.TW_HOME_TIMELINE,
                        -> {
                            deck.add(paneInfo)
                        }

                        PaneType.TW_REPLY,
                        PaneType.TW_LISTS_MEMBERSHIPS,
                        PaneType.TW_FOLLOW,
                        PaneType.TW_FOLLOWER,
                        PaneType.TW_RT_OF_ME,
                        PaneType.TW_QUOTED_TWEETS_OF_USER,
                        PaneType.INVALID,
                        -> {
                            logger.dd { "[$index] 削除: ${paneInfo.type}" }
                        }

                        else -> {
                            logger.dd { "[$index] 削除: ${paneInfo.type}" }
                        }
                    }
                }

                else -> {
                    // Panes of any non-Twitter service are always removed here.
                    logger.dd { "[$index] 削除: ${paneInfo.type}" }
                }
            }
        }
    }

    fun load(accountIdWIN: AccountIdWIN): Deck {
        // The preference key is the prefix plus the account string without the Twitter instance;
        // delete builds the same key, and the two must stay identical for delete to remove what
        // load reads.
        val keyName = "HomePaneinfoJson_" + accountIdWIN.toStringWithoutTwitterInstance()
        // A missing key yields a new empty deck instead of null, so callers only need to test for
        // emptiness.
        return PrefUtil2.current.getString(keyName, null)?.let { jsonText ->
            val deck = DeckImpl()
            loadFromJson(deck, jsonText)
            logger.dd { "load deck: ${deck.size} panes, accountIdWIN[${accountIdWIN}], keyName[${keyName}]" }
            deck
        } ?: DeckImpl()
    }

    // 保存済みの構成をロードし、なければデフォルトの構成を返す
    fun loadOrDefaultDeck(accountIdWIN: AccountIdWIN, serviceType: ServiceType): Deck {
        val deck = load(accountIdWIN)
        // Emptiness covers a missing key, unparseable JSON and a stored list with zero panes, so a
        // deck saved empty reads back as the defaults.
        if (deck.isEmpty()) {
            // なかった場合はデフォルト値を返却する
            logger.dd { "no deck: accountIdWIN[${accountIdWIN}], serviceType[${serviceType}]" }
            return getDefaultHome(serviceType)
        }
        return deck
    }

    /**
     * Deckを設定から削除する
     */
    fun delete(accountIdWIN: AccountIdWIN) {
        // Must match the key built in load.
        val keyName = "HomePaneinfoJson_" + accountIdWIN.toStringWithoutTwitterInstance()
        val editor = PrefUtil2.current.edit()
        editor.remove(keyName)
        editor.apply()
        logger.dd { "delete deck: accountIdWIN[${accountIdWIN}], keyName[${keyName}]" }
    }

    /**
     * Expects a JSON array of string primitives, each holding one pane's own JSON text for
     * PaneInfoImpl.fromJson, for example ["{…}", "{…}"].
     */
    private fun loadFromJson(deck: Deck, jsonText: String) {
        // Clearing first means the deck holds only what this parse produces.
        deck.value.clear()
        // Any exception stops the loop and is only logged. Panes parsed before the failure stay in
        // the deck; a non-array top level adds none.
        try {
            Json.parseToJsonElement(jsonText).jsonArray.forEach { entry ->
                val paneInfoJson = entry.jsonPrimitive
                deck.add(
                    PaneInfoImpl.fromJson(paneInfoJson.content)
                )
            }
        } catch (e: Exception) {
            logger.e(e)
        }
    }

    /**
     * Resolved by Koin on first access, not at construction, so a deck can be loaded or filtered
     * without touching these dependencies until a method needs them.
     */
    private val editionDetector: EditionDetector by inject()
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        // The provider is created with this factory's logger as its parameter.
        parametersOf(logger)
    }

    /**
     * Needs no instance state, so it logs through the static MyLog instead of the constructor
     * logger.
     */
    companion object {
        /**
         * いいねタブの次にブックマークタブを追加する。
         * いいねタブがなければ末尾に追加する。
         */
        fun addBookmarkTabAfterLikeTab(deck: Deck) {
            // -1 marks that no TW_LIKE pane was found; the loop stops at the first match.
            var likePosition = -1
            for ((pos, paneInfo) in deck.value.withIndex()) {
                if (paneInfo.type == PaneType.TW_LIKE) {
                    likePosition = pos
                    break
                }
            }

            if (likePosition == -1) {
                // なかった場合は末尾に追加する
                deck.add(PaneInfoImpl(PaneType.TW_BOOKMARK))
            } else {
                // あった場合はその次に追加する
                deck.value.add(likePosition + 1, PaneInfoImpl(PaneType.TW_BOOKMARK))
            }
            MyLog.dd("ブックマークタブ追加")
        }
    }
}
