/*
 * Holds one pane's type together with a lazily built parameter object and answers questions about
 * the pane by reading that object or the PaneInfoPropertyCollection entry for its type. Most
 * account, flag and color properties read and write straight through to param, so param is the
 * shared state that every accessor touches. fromJson and toJsonText round-trip that state as a
 * JSON object with "type" and "param" keys. Icon, title, tab key and storability come from the
 * per-type entry, with fixed fallbacks when the type has none. The title helpers add the pane's
 * account after the base title, either as a plain suffix or as a rounded-border span.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as a_2
import com.atermenji.android.iconicdroid.icon.Icon as d_2

import android.content.Context
import android.text.SpannableStringBuilder

import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TabKey
import com.fennoria.domain.Theme
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.isNotMainAccountId
import com.fennoria.shared_core.util.SharedResourceUtil
import com.fennoria.shared_core.util.getAccountAliasOrScreenName

import jp.quasatro.util.MyLog

import org.json.JSONException
import org.json.JSONObject

@Suppress("unused")
class PaneInfoImpl(override var type: PaneType) : PaneInfo {

    companion object {
        /**
         * Starts from a home-timeline pane and overwrites it from the JSON, so partial or
         * malformed input still yields a usable pane. An empty or missing "type" keeps
         * TW_HOME_TIMELINE, and so does a RuntimeException from PaneType.fromString, which is
         * logged. A JSONException is logged, and whatever was set before it is returned.
         */
        fun fromJson(jsonText: String): PaneInfoImpl {
            val pane = PaneInfoImpl(PaneType.TW_HOME_TIMELINE)
            try {
                val json = JSONObject(jsonText)
                run {
                    val tmpTypeStr = json.optString("type", "")
                    if (tmpTypeStr != "") {
                        try {
                            pane.type = PaneType.fromString(tmpTypeStr)
                        } catch (e: RuntimeException) {
                            MyLog.w(e)
                        }
                    }
                }
                // param is lazy and is built from type on first access, so the type must be
                // assigned before this line; touching param earlier would bind it to the
                // home-timeline default. optJSONObject passes null when the key is absent or is
                // not an object.
                pane.param.fromJson(json.optJSONObject("param"))
            } catch (e: JSONException) {
                MyLog.e(e)
            }
            return pane
        }
    }

    // パラメータ定義
    override val param: PaneParamImpl by lazy { PaneParamImpl(type) }

    /**
     * Types without a property entry count as not storable.
     */
    override fun isDBStorableType(): Boolean {
        return PaneInfoPropertyCollection[type]?.isDBStorableType
            ?: false
    }

    /**
     * Compares type first, then param; an object of any other class is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PaneInfoImpl) {
            if (type != other.type) {
                return false
            }
            return param == other.param
        }
        return false
    }

    /**
     * Mixes type, param and tabKey with the multiply-by-31 scheme. tabKey is looked up through the
     * property collection on each call, and a null key contributes 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = result * 31 + param.hashCode()
        result = result * 31 + (tabKey?.hashCode() ?: 0)
        return result
    }

    /**
     * Pairs the stored account id with the pane's instance name, or InstanceName.twitter when none
     * is set. The setter splits a value back into those two param fields.
     */
    override var accountIdWIN: AccountIdWIN
        get() = param.accountId.withInstance(tabAccountInstanceName ?: InstanceName.twitter)
        set(value) {
            param.accountId = value.accountId
            tabAccountInstanceName = value.instanceName
        }

    override var accountId: AccountId
        get() = param.accountId
        set(value) {
            param.accountId = value
        }

    /**
     * Deletes the "account_id" entry from param rather than assigning a value to it.
     */
    override fun removeAccountId() {
        param.deleteParam("account_id")
    }

    override val isMastodonVirtualAccount: Boolean
        get() = super.isMastodonVirtualAccount

    /**
     * A default account id means the pane follows the main account, so the caller's main account
     * is returned; otherwise the pane's own id is returned with its instance.
     */
    override fun getActualAccountIdWIN(mainAccountIdWIN: AccountIdWIN): AccountIdWIN {
        return if (accountId.isDefaultAccountId) {
            mainAccountIdWIN
        } else {
            accountIdWIN
        }
    }

    /**
     * SELECTABLE_COLOR_INVALID marks a pane with no chosen color, and in that case the caller's
     * default is used.
     */
    override fun getColorOrDefaultIconColor(defaultIconColor: TPColor): TPColor {
        val color = param.color
        return if (color != TPColor.SELECTABLE_COLOR_INVALID) {
            color
        } else {
            defaultIconColor
        }
    }

    override var tabAccountInstanceName: InstanceName?
        get() = param.tabAccountInstanceName
        set(name) {
            param.tabAccountInstanceName = name
        }

    override var isStartupPane: Boolean
        get() = param.isStartupPane
        set(value) {
            param.isStartupPane = value
        }

    override var useAutoUpdate: Boolean
        get() = param.useAutoUpdate
        set(value) {
            param.useAutoUpdate = value
        }

    /**
     * True for likes, bookmarks and every Bluesky pane type.
     */
    override fun isKeepOrder(): Boolean {
        return (
            type == PaneType.TW_LIKE ||
                type == PaneType.TW_BOOKMARK ||
                type.serviceType == ServiceType.Bluesky
            )
    }

    /**
     * True for every type that isKeepOrder accepts, plus quoted tweets of a tweet.
     */
    override fun isTokenPager(): Boolean {
        return isKeepOrder() || type == PaneType.TW_QUOTED_TWEETS_OF_TWEET
    }

    /**
     * True only for a home timeline whose account id is the default id, which
     * getActualAccountIdWIN resolves to the main account.
     */
    override fun isDefaultAccountHomeTab(): Boolean {
        return type.isHomeTimeline && accountId.isDefaultAccountId
    }

    override val tabKey: TabKey?
        get() {
            // Null when the type has no property entry or when the entry itself returns null.
            return PaneInfoPropertyCollection[type]?.tabKey(this)
        }

    // 保存用JSONテキストを作成
    override fun toJsonText(): String {
        val json = JSONObject()
        run {
            try {
                json.put("type", type.toString())
                json.put("param", param.toJson())
            } catch (e: JSONException) {
                MyLog.e(e)
            }
        }
        return json.toString()
    }

    override fun getIconId(): d_2 {
        // Falls back to a fixed icon when the type has no property entry.
        return PaneInfoPropertyCollection[this.type]?.getIconId(this)
            ?: a_2.DOC
    }

    override fun getDefaultPageTitle(context: Context?): String {
        // A null context, a type without an entry, or an entry that returns null all give an empty
        // title.
        if (context == null) return ""

        return PaneInfoPropertyCollection[this.type]?.getDefaultPageTitle(context, this)
            ?: ""
    }

    override fun getDefaultPageTitleWithSubAccount(context: Context?): String {
        if (context == null) return ""

        val baseTitle = PaneInfoPropertyCollection[this.type]?.getDefaultPageTitle(context, this) ?: ""
        // Uses the same base title as getDefaultPageTitle and appends whatever account suffix the
        // collection produces for this pane.
        return baseTitle + PaneInfoPropertyCollection.accountNameIfSpecified(context, this)
    }

    /**
     * Builds a spannable title. A Mastodon virtual account adds an asterisk and the instance name
     * in a rounded border. A non-main account adds its alias or screen name in a rounded border.
     * The main account leaves the bare title.
     */
    override fun getDefaultPageTitleWithRoundedSubAccount(context: Context?): CharSequence {
        if (context == null) return ""

        // サブアカウントの場合はベースタイトル＋丸枠タイトル
        val baseTitle = getDefaultPageTitle(context)
        val titleStr = SpannableStringBuilder(baseTitle)

        // The border is drawn in the current theme's system text color.
        val theme = Theme.currentTheme
        val systemTextColor = theme.systemTextColor

        if (this.isMastodonVirtualAccount) {
            titleStr.append("*")
            // With no instance name set, only the asterisk is added.
            tabAccountInstanceName?.let {
                SharedResourceUtil.appendWithRoundedBorder(
                    context,
                    titleStr,
                    null,
                    it.rawValue,
                    systemTextColor
                )
            }
        } else {
            val accountIdWIN = accountIdWIN
            if (accountIdWIN.isNotMainAccountId()) {
                val account = context.asAuthInstanceProvider().accountRepository
                    .getAccountByAccountId(accountIdWIN)
                // An account id that the repository does not know leaves the title unchanged.
                if (account != null) {
                    val screenName = account.getAccountAliasOrScreenName()
                    SharedResourceUtil.appendWithRoundedBorder(
                        context,
                        titleStr,
                        null,
                        screenName,
                        systemTextColor
                    )
                }
            }
        }
        return titleStr
    }

    override fun toString(context: Context?): String {
        // The title part is empty when context is null.
        return "{type=$type, tabKey=$tabKey, title=${getDefaultPageTitleWithSubAccount(context)}, accountId=$accountId}"
    }

    /**
     * The when is an expression with no else branch, so it must list every PaneType; adding a new
     * type will not compile until it is placed in one of these groups.
     */
    override fun isShowMutualFollowMarkConfig(win: ScreenNameWIN?): Boolean {
        // mutualアイコンを表示するか
        return when (type) {
            PaneType.INVALID -> {
                // 無効タブ
                false
            }

            // mutual文字色のチェック不要
            PaneType.TAI_FOLLOW,
            PaneType.TAI_FOLLOWER,
            -> false
            PaneType.TAI_TREND, PaneType.TAI_NEWS,
            PaneType.TAI_SEARCH, PaneType.TAI_LIKE,
            PaneType.TAI_PROFILE, PaneType.TAI_USER_TAIITSU,
            PaneType.TAI_HOME_TIMELINE,
            PaneType.TAI_NOTIFICATIONS, PaneType.TAI_REPLY,
            PaneType.TAI_PUBLIC_TIMELINE,
            -> false

            PaneType.TW_FOLLOW, PaneType.TW_FOLLOWER -> {
                // Shows the mark only when the pane has no target user or targets the given user,
                // compared by screen name alone. A null win therefore matches only a pane with no
                // target.
                param.screenName == null || param.screenName == win?.screenName
            }

            PaneType.TW_SEARCH_USER,
            PaneType.TW_BLOCKS,
            PaneType.TW_LIST_MEMBER,
            PaneType.TW_LIST_SUBSCRIBERS,
            PaneType.TW_COLOR_LABEL_MEMBER,
            PaneType.TW_RT_USERS,
            -> true // 無条件でチェック

            PaneType.TW_SEARCH -> {
                // Search results follow the follow-count setting, not the mutual-icon setting.
                TPConfig.showFollowCountOnSearchResult.value
            }

            PaneType.TW_HOME_TIMELINE, PaneType.TW_REPLY,
            PaneType.TW_LIKE, PaneType.TW_BOOKMARK,
            PaneType.TW_QUOTED_TWEETS_OF_USER,
            PaneType.TW_QUOTED_TWEETS_OF_TWEET,
            PaneType.TW_RT_OF_ME, PaneType.TW_USER_TWEET,
            PaneType.TW_LIST,
            PaneType.TW_CONVERSATION,
            -> {
                // Timeline panes follow the user's mutual-icon setting.
                TPConfig.showMutualIcon.value
            }

            // 未対応分
            PaneType.TW2_PROFILE,
            PaneType.TW2_HOME_TIMELINE,
            PaneType.TW_TREND,
            PaneType.TW_PROFILE,
            PaneType.TW_SEARCH_EDITION_HOME,
            PaneType.TW_LISTS,
            PaneType.TW_LISTS_MEMBERSHIPS,
            -> {
                false
            }
            // Bluesky対応分
            PaneType.BS_FOLLOW,
            PaneType.BS_FOLLOWER,
            PaneType.BS_KNOWN_FOLLOWER,
            PaneType.BS_SEARCH,
            PaneType.BS_SEARCH_USER,
            PaneType.BS_LISTS,
            PaneType.BS_LIKE,
            PaneType.BS_FEEDS,
            PaneType.BS_CHAT_LIST,
            PaneType.BS_FEED,
            PaneType.BS_QUOTED_POSTS,
            PaneType.BS_LIST,
            PaneType.BS_CHAT,
            PaneType.BS_PROFILE,
            PaneType.BS_USER_POSTS,
            PaneType.BS_HOME_TIMELINE,
            PaneType.BS_CONVERSATION,
            PaneType.BS_NOTIFICATIONS,
                -> false
            // Mastodon・Misskey対応分
            PaneType.MST_HOME_TIMELINE,
            PaneType.MST_REPLY,
            PaneType.MST_NOTIFICATIONS,
            PaneType.MST_FAVORITE,
            PaneType.MST_BOOKMARK,
            PaneType.MST_USER_PINNED_TOOTS,
            PaneType.MST_USER_TOOTS,
            PaneType.MST_CONVERSATION,
            PaneType.MST_SEARCH,
            PaneType.MST_DM_THREAD_LIST,
            PaneType.MST_LOCAL_TIMELINE,
            PaneType.MST_PUBLIC_TIMELINE,
            PaneType.MST_PERSONAL_TIMELINE,
            PaneType.MST_EMOJI_REACTIONS,
            PaneType.MST_LIST,
            PaneType.MKY_USER_NOTES,
            PaneType.MKY_USER_PINNED_NOTES,
            PaneType.MKY_NOTIFICATIONS,
            PaneType.MKY_REPLY,
            PaneType.MKY_CONVERSATION,
            PaneType.MKY_SEARCH,
            PaneType.MKY_CHANNEL,
            PaneType.MKY_ANTENNA,
            PaneType.MKY_CLIP,
            PaneType.MKY_EMOJI_REACTIONS,
            PaneType.MKY_FAVORITE,
            PaneType.MKY_HOME_TIMELINE,
            PaneType.MKY_LOCAL_TIMELINE,
            PaneType.MKY_GLOBAL_TIMELINE,
            PaneType.MKY_SOCIAL_TIMELINE,
            PaneType.MKY_LIST,
            -> {
                TPConfig.showMutualIcon.value
            }

            // 未対応分
            PaneType.MST_TREND,
            PaneType.MST_PROFILE,
            PaneType.MST_LISTS,
            PaneType.MKY_ANTENNAS,
            PaneType.MKY_CHANNELS,
            PaneType.MKY_CLIPS,
            PaneType.MKY_LISTS,
            PaneType.MKY_TREND,
            PaneType.MKY_PROFILE,
            -> {
                false
            }

            PaneType.MST_FOLLOW, PaneType.MST_FOLLOWER -> {
                // Same rule as the Twitter follow lists, except that the whole screen name
                // together with its instance must match.
                param.screenNameWIN == null || param.screenNameWIN == win
            }

            // Misskey follow lists use the same match as the Mastodon ones.
            PaneType.MKY_FOLLOW, PaneType.MKY_FOLLOWER -> {
                param.screenNameWIN == null || param.screenNameWIN == win
            }

            // These user-list panes always show the mark, regardless of settings.
            PaneType.MST_FOLLOW_REQUESTS,
            PaneType.MST_SUGGESTED_USERS,
            PaneType.MST_BLOCKS,
            PaneType.MST_SEARCH_USER,
            PaneType.MST_LIST_MEMBER,
            PaneType.MKY_FOLLOW_REQUESTS,
            PaneType.MKY_SUGGESTED_USERS,
            PaneType.MKY_BLOCKS,
            PaneType.MKY_SEARCH_USER,
            PaneType.MKY_LIST_MEMBER,
            -> true // 無条件でチェック
        }
    }
}
