/*
 * Maps each PaneType to a PaneInfoProperty that supplies a pane's default title, icon, DB-storable
 * flag and tab key. It builds these lazily and keeps them in a cache. get checks the cache first,
 * falls back to the when in paneInfoProperty, and stores only non-null results, so each type's
 * property object is built once and then shared. The internal helpers turn PaneInfo parameters
 * into display strings: a search title, a user handle and an account prefix. For account data they
 * read the injected AccountProvider, or the account repository reached through a Context.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as HeartIcons
import com.atermenji.android.iconicdroid.icon.EntypoIcon as Icons
import android.content.Context
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.SSUtil
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.shared_core.util.isNotMainAccountId
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A Koin-aware singleton, so every caller shares the single cache below and the single injected
 * AccountProvider.
 */
object PaneInfoPropertyCollection : KoinComponent {

    /**
     * Koin's inject() delegate resolves this lazily on first access. In this file only titleOfUser
     * reads it, so no lookup happens until a user title is built.
     */
    private val accountProvider: AccountProvider by inject()

    /**
     * Cache keyed by pane type and shared by every get call. The value type allows null, but get
     * never stores a null, so a missing key and a null result stay distinguishable.
     */
    private val hash = HashMap<PaneType, PaneInfoProperty?>()

    /**
     * Returns the cached property for type, building it on a miss. For example, the first
     * get(TW_HOME_TIMELINE) creates the anonymous object and stores it, and later calls return
     * that same instance. get(INVALID) builds null, stores nothing and repeats the lookup on every
     * call.
     */
    fun get(type: PaneType): PaneInfoProperty? {
        // A local alias of the field; the reads and the write below all go to the same map.
        val hash = hash
        // Tests for the key rather than for a non-null value, so any entry present in the map is
        // returned without rebuilding.
        if (hash.containsKey(type)) {
            return hash[type]
        }
        val property = paneInfoProperty(type)
        // Null results are left out of the cache, which keeps INVALID out of the map.
        if (property != null) {
            hash[type] = property
        }
        return property
    }

    /**
     * Because this when is used as an expression and has no else branch, it must cover every
     * PaneType value, so a new value needs a branch here before the code compiles. Each call
     * returns a fresh object; get is what makes instances shared.
     */
    private fun paneInfoProperty(type: PaneType): PaneInfoProperty? {
        return when (type) {
            // No properties exist for INVALID, so get hands null back to its caller.
            PaneType.INVALID -> null
            // A fixed title, the HOME icon, storable in the DB, and a constant tab key that
            // ignores pi, so every pane of this type yields the same key.
            PaneType.TW_HOME_TIMELINE -> object : PaneInfoProperty {
                override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
                    return context.getString(R.string.pane_name_timeline)
                }

                override fun getIconId(info: PaneInfo) = Icons.HOME
                override val isDBStorableType = true
                override fun tabKey(pi: PaneInfo) = TabKey.TW_TIMELINE
            }

            PaneType.TW2_HOME_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty2()
            PaneType.TW_SEARCH_EDITION_HOME -> PaneInfoPropertyCollectionPaneInfoProperty3()
            PaneType.TW_REPLY -> PaneInfoPropertyCollectionPaneInfoProperty4()
            PaneType.MST_REPLY -> PaneInfoPropertyCollectionPaneInfoProperty5()
            PaneType.MKY_REPLY -> PaneInfoPropertyCollectionPaneInfoProperty6()
            PaneType.TW_LIKE -> PaneInfoPropertyCollectionPaneInfoProperty7()
            PaneType.TW_BOOKMARK -> PaneInfoPropertyCollectionPaneInfoProperty8()
            PaneType.TW_QUOTED_TWEETS_OF_USER -> PaneInfoPropertyCollectionPaneInfoProperty9()
            // Only one object is kept per type, yet tabKey reads pi on each call, so that one
            // instance serves every quoted-tweets pane whatever status it targets.
            PaneType.TW_QUOTED_TWEETS_OF_TWEET -> object : PaneInfoProperty {
                override val isDBStorableType = true
                // The string resource is chosen by SSUtil.chooseForX between two alternative
                // labels, and the choice is made again on each call.
                override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String =
                    context.getString(
                        SSUtil.chooseForX(
                            R.string.pane_name_quoted_tweets,
                            R.string.pane_name_quoted_posts
                        )
                    )

                override fun getIconId(info: PaneInfo) = Icons.CHAT
                // The key embeds the status id, so panes for different statuses get distinct keys;
                // for example, statusId 123 gives "quoted_tweets_of_123".
                override fun tabKey(pi: PaneInfo) = TabKey("quoted_tweets_of_${pi.param.statusId}")
            }

            PaneType.TW_RT_OF_ME -> PaneInfoPropertyCollectionPaneInfoProperty11()
            PaneType.TW_USER_TWEET -> PaneInfoPropertyCollectionPaneInfoProperty12()
            PaneType.MST_USER_TOOTS -> PaneInfoPropertyCollectionPaneInfoProperty13()
            PaneType.MKY_USER_NOTES -> PaneInfoPropertyCollectionPaneInfoProperty14()
            PaneType.TW_LIST -> PaneInfoPropertyCollectionPaneInfoProperty15()
            PaneType.MST_LIST -> PaneInfoPropertyCollectionPaneInfoProperty16()
            PaneType.MKY_LIST -> PaneInfoPropertyCollectionPaneInfoProperty17()
            PaneType.BS_LIST -> PaneInfoPropertyCollectionPaneInfoProperty18()
            PaneType.MKY_CHANNEL -> PaneInfoPropertyCollectionPaneInfoProperty19()
            PaneType.MKY_ANTENNA -> PaneInfoPropertyCollectionPaneInfoProperty20()
            PaneType.MKY_CLIP -> PaneInfoPropertyCollectionPaneInfoProperty21()
            PaneType.MST_EMOJI_REACTIONS -> PaneInfoPropertyCollectionPaneInfoProperty22()
            PaneType.MST_PERSONAL_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty23()
            PaneType.MKY_EMOJI_REACTIONS -> PaneInfoPropertyCollectionPaneInfoProperty24()
            PaneType.TW_LISTS -> PaneInfoPropertyCollectionPaneInfoProperty25()
            PaneType.MST_LISTS -> PaneInfoPropertyCollectionPaneInfoProperty26()
            PaneType.MKY_LISTS -> PaneInfoPropertyCollectionPaneInfoProperty27()
            PaneType.MKY_CHANNELS -> PaneInfoPropertyCollectionPaneInfoProperty28()
            PaneType.MKY_ANTENNAS -> PaneInfoPropertyCollectionPaneInfoProperty29()
            PaneType.MKY_CLIPS -> PaneInfoPropertyCollectionPaneInfoProperty30()
            PaneType.TW_LISTS_MEMBERSHIPS -> PaneInfoPropertyCollectionPaneInfoProperty31()
            PaneType.TW_SEARCH -> PaneInfoPropertyCollectionPaneInfoProperty32()
            PaneType.MST_SEARCH -> PaneInfoPropertyCollectionPaneInfoProperty33()
            PaneType.MKY_SEARCH -> PaneInfoPropertyCollectionPaneInfoProperty34()
            PaneType.BS_SEARCH -> PaneInfoPropertyCollectionPaneInfoProperty35()
            PaneType.BS_SEARCH_USER -> PaneInfoPropertyCollectionPaneInfoProperty36()
            PaneType.TW_PROFILE -> PaneInfoPropertyCollectionPaneInfoProperty37()
            PaneType.TW2_PROFILE -> PaneInfoPropertyCollectionPaneInfoProperty38()
            PaneType.TW_TREND -> PaneInfoPropertyCollectionPaneInfoProperty39()
            PaneType.TW_CONVERSATION -> PaneInfoPropertyCollectionPaneInfoProperty40()
            PaneType.MST_CONVERSATION -> PaneInfoPropertyCollectionPaneInfoProperty41()
            PaneType.MKY_CONVERSATION -> PaneInfoPropertyCollectionPaneInfoProperty42()
            PaneType.BS_CONVERSATION -> PaneInfoPropertyCollectionPaneInfoProperty43()
            PaneType.TW_RT_USERS -> PaneInfoPropertyCollectionPaneInfoProperty44()
            PaneType.TW_FOLLOW -> PaneInfoPropertyCollectionPaneInfoProperty45()
            PaneType.TW_FOLLOWER -> PaneInfoPropertyCollectionPaneInfoProperty46()
            PaneType.MST_FOLLOW -> PaneInfoPropertyCollectionPaneInfoProperty47()
            PaneType.MST_FOLLOWER -> PaneInfoPropertyCollectionPaneInfoProperty48()
            PaneType.MKY_FOLLOW -> PaneInfoPropertyCollectionPaneInfoProperty49()
            PaneType.MKY_FOLLOWER -> PaneInfoPropertyCollectionPaneInfoProperty50()
            PaneType.BS_FOLLOW -> PaneInfoPropertyCollectionPaneInfoProperty51()
            PaneType.BS_FOLLOWER -> PaneInfoPropertyCollectionPaneInfoProperty52()
            PaneType.TAI_FOLLOW -> PaneInfoPropertyCollectionPaneInfoProperty53()
            PaneType.TAI_FOLLOWER -> PaneInfoPropertyCollectionPaneInfoProperty54()
            PaneType.BS_KNOWN_FOLLOWER -> PaneInfoPropertyCollectionPaneInfoProperty55()
            PaneType.TW_LIST_MEMBER -> PaneInfoPropertyCollectionPaneInfoProperty56()
            PaneType.MST_LIST_MEMBER -> PaneInfoPropertyCollectionPaneInfoProperty57()
            PaneType.MKY_LIST_MEMBER -> PaneInfoPropertyCollectionPaneInfoProperty58()
            PaneType.TW_LIST_SUBSCRIBERS -> PaneInfoPropertyCollectionPaneInfoProperty59()
            PaneType.TW_COLOR_LABEL_MEMBER -> PaneInfoPropertyCollectionPaneInfoProperty60()
            // The three block types share one implementation class, but each type still gets its
            // own instance, because get builds and caches per type.
            PaneType.TW_BLOCKS,
            PaneType.MST_BLOCKS,
            PaneType.MKY_BLOCKS,
            -> PaneInfoPropertyCollectionPaneInfoProperty61()

            PaneType.MST_FOLLOW_REQUESTS -> PaneInfoPropertyCollectionPaneInfoProperty62()
            PaneType.MKY_FOLLOW_REQUESTS -> PaneInfoPropertyCollectionPaneInfoProperty63()
            PaneType.MST_SUGGESTED_USERS -> PaneInfoPropertyCollectionPaneInfoProperty64()
            PaneType.MKY_SUGGESTED_USERS -> PaneInfoPropertyCollectionPaneInfoProperty65()
            PaneType.TW_SEARCH_USER -> PaneInfoPropertyCollectionPaneInfoProperty66()
            PaneType.MKY_SEARCH_USER -> PaneInfoPropertyCollectionPaneInfoProperty67()
            PaneType.MST_SEARCH_USER -> PaneInfoPropertyCollectionPaneInfoProperty68()
            PaneType.MST_HOME_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty69()
            PaneType.MKY_HOME_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty70()
            PaneType.MKY_LOCAL_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty71()
            PaneType.MKY_GLOBAL_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty72()
            PaneType.MKY_SOCIAL_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty73()
            PaneType.MST_TREND -> PaneInfoPropertyCollectionPaneInfoProperty74()
            PaneType.MKY_TREND -> PaneInfoPropertyCollectionPaneInfoProperty75()
            PaneType.MST_FAVORITE -> PaneInfoPropertyCollectionPaneInfoProperty76()
            PaneType.MKY_FAVORITE -> PaneInfoPropertyCollectionPaneInfoProperty77()
            PaneType.MST_BOOKMARK -> PaneInfoPropertyCollectionPaneInfoProperty78()
            PaneType.MST_PROFILE -> PaneInfoPropertyCollectionPaneInfoProperty79()
            PaneType.MKY_PROFILE -> PaneInfoPropertyCollectionPaneInfoProperty80()
            PaneType.MST_USER_PINNED_TOOTS -> PaneInfoPropertyCollectionPaneInfoProperty81()
            PaneType.MKY_USER_PINNED_NOTES -> PaneInfoPropertyCollectionPaneInfoProperty82()
            PaneType.MST_NOTIFICATIONS -> PaneInfoPropertyCollectionPaneInfoProperty83()
            PaneType.MKY_NOTIFICATIONS -> PaneInfoPropertyCollectionPaneInfoProperty84()
            PaneType.MST_DM_THREAD_LIST -> PaneInfoPropertyCollectionPaneInfoProperty85()
            PaneType.MST_LOCAL_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty86()
            PaneType.MST_PUBLIC_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty87()
            PaneType.BS_HOME_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty88()
            PaneType.BS_NOTIFICATIONS -> PaneInfoPropertyCollectionPaneInfoProperty89()
            PaneType.BS_LISTS -> PaneInfoPropertyCollectionPaneInfoProperty90()
            PaneType.BS_LIKE -> PaneInfoPropertyCollectionPaneInfoProperty91()
            PaneType.BS_CHAT_LIST -> PaneInfoPropertyCollectionPaneInfoProperty92()
            PaneType.BS_CHAT -> PaneInfoPropertyCollectionPaneInfoProperty93()
            PaneType.BS_FEEDS -> PaneInfoPropertyCollectionPaneInfoProperty94()
            PaneType.BS_FEED -> PaneInfoPropertyCollectionPaneInfoProperty95()
            PaneType.BS_QUOTED_POSTS -> PaneInfoPropertyCollectionPaneInfoProperty96()
            PaneType.BS_PROFILE -> PaneInfoPropertyCollectionPaneInfoProperty97()
            PaneType.BS_USER_POSTS -> PaneInfoPropertyCollectionPaneInfoProperty98()
            PaneType.TAI_TREND -> PaneInfoPropertyCollectionPaneInfoProperty99()

            // Unlike the home timeline branch, this one marks the pane as not DB-storable and uses
            // a constant key that ignores pi.
            PaneType.TAI_NEWS -> object : PaneInfoProperty {
                override val isDBStorableType = false
                override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
                    return context.getString(R.string.pane_name_news)
                }

                override fun getIconId(info: PaneInfo) = Icons.NEWSPAPER
                override fun tabKey(pi: PaneInfo) = TabKey("tai_news")
            }

            // The title comes from the shared customTabNameOrSearchName helper, so a custom tab
            // name takes priority over the search text.
            PaneType.TAI_SEARCH -> object : PaneInfoProperty {
                override val isDBStorableType = false
                override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
                    return customTabNameOrSearchName(context, pi)
                }

                override fun getIconId(info: PaneInfo) = Icons.SEARCH
                // Returns no key when the pane has no search name. Otherwise the search text
                // becomes part of the key, so "cats" gives "tai_search_cats" and each query is
                // keyed separately.
                override fun tabKey(pi: PaneInfo): TabKey? {
                    val searchName = pi.param.searchName ?: return null
                    return TabKey("tai_search_$searchName")
                }
            }

            PaneType.TAI_LIKE -> object : PaneInfoProperty {
                override val isDBStorableType = false
                override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
                    return context.getString(R.string.pane_name_favorite_like)
                }

                // HeartIcons and Icons are import aliases of the same EntypoIcon class, so this is
                // an ordinary EntypoIcon constant.
                override fun getIconId(info: PaneInfo) = HeartIcons.HEART
                override fun tabKey(pi: PaneInfo) = TabKey("tai_like")
            }

            PaneType.TAI_PROFILE -> object : PaneInfoProperty {
                override val isDBStorableType = false
                override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
                    return context.getString(R.string.pane_name_profile)
                }

                override fun getIconId(info: PaneInfo) = Icons.USER
                override fun tabKey(pi: PaneInfo) = TabKey("tai_profile")
            }

            PaneType.TAI_USER_TAIITSU -> PaneInfoPropertyCollectionPaneInfoProperty104()
            PaneType.TAI_HOME_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty105()
            PaneType.TAI_NOTIFICATIONS -> PaneInfoPropertyCollectionPaneInfoProperty106()
            PaneType.TAI_REPLY -> PaneInfoPropertyCollectionPaneInfoProperty107()
            PaneType.TAI_PUBLIC_TIMELINE -> PaneInfoPropertyCollectionPaneInfoProperty108()
        }
    }

    /**
     * Picks the title in priority order: the custom tab name, then the search label with the
     * search text in parentheses, then the plain search label. isNullOrEmpty makes an empty custom
     * name fall through. For example, no custom name and searchName "cats" give the search label
     * followed by "(cats)".
     */
    internal fun customTabNameOrSearchName(context: Context, info: PaneInfo): String {
        return if (!info.param.customTabName.isNullOrEmpty()) {
            // カスタムタブ名指定時
            info.param.customTabName!!
        } else if (!info.param.searchName.isNullOrEmpty()) {
            // 検索文字列指定時
            context.getString(R.string.pane_name_search) + "(" + info.param.searchName!! + ")"
        } else {
            // 通常時
            context.getString(R.string.pane_name_search)
        }
    }

    internal fun titleOfUser(win: ScreenNameWIN, info: PaneInfo): String {
        return if (win.instanceName == (info.tabAccountInstanceName
                ?: accountProvider.mainAccountInstanceName)
        ) {
            "@" + win.screenName
        } else {
            "@$win"
        }
    }

    /**
     * 指定可能な場合のみアカウント名を返す
     */
    fun accountNameIfSpecified(context: Context, pi: PaneInfo): String {
        // Checks the virtual-account case first, so such a tab never reaches the account lookup
        // even if its account id is not the main one.
        return when {
            // The branch's return exits the function directly with "*" plus the bracketed instance
            // name, or "*" alone when the tab has no instance name.
            pi.isMastodonVirtualAccount -> {
                // バーチャルアカウントタブ
                return "*" + instanceNameIfSpecified(pi)
            }

            // For a specific non-main account, fetches the account through the auth provider
            // reached from the Context, using the pane's account id.
            pi.accountIdWIN.isNotMainAccountId() -> {
                // 特定のアカウント指定時
                val tpAccount = context.asAuthInstanceProvider().accountRepository
                    .getAccountByAccountId(pi.accountIdWIN)
                // An account the repository cannot find yields an empty string instead of
                // brackets. A found account gives its alias or screen name in square brackets, for
                // example "[alice]".
                tpAccount?.let {
                    "[" + it.accountAliasOrScreenName + "]"
                } ?: ""
            }

            else -> {
                // 未指定
                ""
            }
        }
    }

    /**
     * 指定可能なインスタンス名を返す
     */
    private fun instanceNameIfSpecified(pi: PaneInfo): String = pi.tabAccountInstanceName?.let {
        "[${it}]"
    } ?: ""


}
