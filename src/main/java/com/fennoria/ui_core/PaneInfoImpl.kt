/*
 * Wraps a lazily created PaneParamImpl that holds a pane's stored settings, and most account,
 * colour and flag properties read and write straight through to it. Behaviour that depends on the
 * kind of pane is decided from the PaneType, either directly in `when` and comparison checks or
 * through a PaneInfoProperty looked up in PaneInfoPropertyCollection. toJsonText nests param's own
 * JSON under "param" beside the type name, and fromJson reverses this, falling back to
 * TW_HOME_TIMELINE whenever the type or the text cannot be read.
 */
package com.fennoria.ui_core

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import jp.quasatro.util.MyLog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class PaneInfoImpl(override val type: PaneType) : PaneInfo {

    /**
     * Built from the pane type on first access; every delegating property, equals and hashCode go
     * through it.
     */
    override val param: PaneParamImpl by lazy {
        PaneParamImpl(type)
    }


    override fun hashCode(): Int {
        // Mixes type, param and tabKey with the usual multiply-by-31 scheme; tabKey comes from the
        // PaneInfoPropertyCollection lookup, and a null key adds 0.
        var result = type.hashCode()
        result = result * 31 + param.hashCode()
        result = result * 31 + (tabKey?.hashCode() ?: 0)
        return result
    }

    // PaneInfoImplとの比較のみ対応
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is PaneInfoImpl) {
            // Equality depends only on the pane type and on param comparing equal; tabKey is not
            // checked.
            type == other.type && param == other.param
        } else {
            false
        }
    }

    /**
     * アカウントID(デフォルト＝未指定)
     */
    override var accountId: AccountId
        get() = param.accountId
        set(accountId) {
            param.accountId = accountId
        }

    /**
     * Reads pair the stored account ID with the tab instance name, using InstanceName.twitter when
     * none is set; writes split the value back into both param fields.
     */
    override var accountIdWIN: AccountIdWIN
        get() = accountId.withInstance(tabAccountInstanceName ?: InstanceName.twitter)
        set(value) {
            param.accountId = value.accountId
            tabAccountInstanceName = value.instanceName
        }

    /**
     * 実際に利用する色：指定色があればそれを、なければデフォルト色を利用
     */
    override fun getColorOrDefaultIconColor(defaultIconColor: TPColor): TPColor {
        return if (param.color != TPColor.SELECTABLE_COLOR_INVALID) {
            param.color
        } else {
            defaultIconColor
        }
    }

    /**
     * アカウント特定用のインスタンス名
     */
    override var tabAccountInstanceName: InstanceName?
        get() = param.tabAccountInstanceName
        set(value) {
            param.tabAccountInstanceName = value
        }

    /**
     * ペイン識別用キー
     */
    @Suppress("PublicApiImplicitType")
    override val tabKey
        get() = PaneInfoPropertyCollection.get(this.type)?.tabKey(this)

    override val isDBStorableType: Boolean get() {
        // Pane types with no registered property count as not storable.
        return PaneInfoPropertyCollection.get(this.type)?.isDBStorableType ?: false
    }

    override val isDefaultAccountHomeTab: Boolean get() {
        // True only for home-timeline types whose account is still the default, unspecified one.
        return type.isHomeTimeline && accountId.isDefaultAccountId
    }

    override val isKeepOrder: Boolean get() {
        // True for Twitter likes, Twitter bookmarks and every pane whose service is Bluesky;
        // isTokenPager builds on this.
        return type == PaneType.TW_LIKE ||
            type == PaneType.TW_BOOKMARK ||
            type.serviceType == ServiceType.Bluesky
    }

    override fun isShowMutualFollowMarkConfig(screenNameWin: ScreenNameWIN?): Boolean {
        // The `when` is exhaustive over PaneType with no else branch, so adding a new pane type
        // will not compile until it is placed here. Timeline-style panes follow the showMutualIcon
        // setting, user-list panes always return true, follow/follower panes depend on their
        // target user, and the rest return false.
        return when (type) {
            PaneType.INVALID -> false
            PaneType.TW_HOME_TIMELINE,
            PaneType.TW_REPLY,
            PaneType.TW_LIKE,
            PaneType.TW_BOOKMARK,
            PaneType.TW_QUOTED_TWEETS_OF_USER,
            PaneType.TW_QUOTED_TWEETS_OF_TWEET,
            PaneType.TW_RT_OF_ME,
            PaneType.TW_USER_TWEET,
            PaneType.TW_LIST,
            PaneType.TW_CONVERSATION,
            -> TPConfig2.showMutualIcon.value

            // Twitter search uses its own setting rather than showMutualIcon.
            PaneType.TW_SEARCH -> TPConfig2.showFollowCountOnSearchResult.value

            PaneType.TW_FOLLOW,
            PaneType.TW_FOLLOWER,
            -> (param.screenName == null || param.screenName == screenNameWin?.screenName)

            PaneType.TW_SEARCH_USER,
            PaneType.TW_BLOCKS,
            PaneType.TW_LIST_MEMBER,
            PaneType.TW_LIST_SUBSCRIBERS,
            PaneType.TW_COLOR_LABEL_MEMBER,
            PaneType.TW_RT_USERS,
            -> true

            PaneType.TW_TREND,
            PaneType.TW_PROFILE,
            PaneType.TW_SEARCH_EDITION_HOME,
            PaneType.TW_LISTS,
            PaneType.TW_LISTS_MEMBERSHIPS,
            PaneType.TW_DM_EVENT,
            PaneType.TW_DM_EVENT_THREAD_LIST,
            PaneType.TW_DM_EVENT_THREAD,
            PaneType.TW2_HOME_TIMELINE,
            PaneType.TW2_PROFILE,
            PaneType.BS_CUSTOM_FEED,
            -> false

            PaneType.MST_SEARCH,
            PaneType.MST_HOME_TIMELINE,
            PaneType.MST_REPLY,
            PaneType.MST_FAVORITE,
            PaneType.MST_BOOKMARK,
            PaneType.MST_USER_PINNED_TOOTS,
            PaneType.MST_USER_TOOTS,
            PaneType.MST_CONVERSATION,
            PaneType.MST_NOTIFICATIONS,
            PaneType.MST_DM_THREAD_LIST,
            PaneType.MST_LOCAL_TIMELINE,
            PaneType.MST_PUBLIC_TIMELINE,
            PaneType.MST_EMOJI_REACTIONS,
            PaneType.MST_QUOTED_POSTS,
            PaneType.MST_PERSONAL_TIMELINE,
            PaneType.MST_LIST,
            -> TPConfig2.showMutualIcon.value

            PaneType.MST_TREND,
            PaneType.MST_PROFILE,
            PaneType.MST_FOLLOWING_HASHTAGS,
            PaneType.MST_LISTS,
            -> false

            PaneType.MST_FOLLOW,
            PaneType.MST_FOLLOWER,
            -> (param.screenNameWIN == null || param.screenNameWIN == screenNameWin)

            PaneType.MST_FOLLOW_REQUESTS,
            PaneType.MST_SUGGESTED_USERS,
            PaneType.MST_BLOCKS,
            PaneType.MST_SEARCH_USER,
            PaneType.MST_LIST_MEMBER,
            -> true

            PaneType.MKY_SEARCH,
            PaneType.MKY_USER_NOTES,
            PaneType.MKY_USER_PINNED_NOTES,
            PaneType.MKY_NOTIFICATIONS,
            PaneType.MKY_REPLY,
            PaneType.MKY_EMOJI_REACTIONS,
            PaneType.MKY_CONVERSATION,
            PaneType.MKY_CHANNEL,
            PaneType.MKY_ANTENNA,
            PaneType.MKY_CLIP,
            PaneType.MKY_FAVORITE,
            PaneType.MKY_HOME_TIMELINE,
            PaneType.MKY_LOCAL_TIMELINE,
            PaneType.MKY_GLOBAL_TIMELINE,
            PaneType.MKY_SOCIAL_TIMELINE,
            PaneType.MKY_LIST -> {
                TPConfig2.showMutualIcon.value
            }

            PaneType.MKY_ANTENNAS,
            PaneType.MKY_CHANNELS,
            PaneType.MKY_TREND,
            PaneType.MKY_PROFILE,
            PaneType.MKY_CLIPS,
            PaneType.MKY_LISTS,
            -> false

            PaneType.MKY_FOLLOW,
            PaneType.MKY_FOLLOWER,
            -> (param.screenNameWIN == null || param.screenNameWIN == screenNameWin)

            PaneType.MKY_FOLLOW_REQUESTS,
            PaneType.MKY_SUGGESTED_USERS,
            PaneType.MKY_BLOCKS,
            PaneType.MKY_SEARCH_USER,
            PaneType.MKY_LIST_MEMBER,
            -> true

            PaneType.TAI_FOLLOW,
            PaneType.TAI_FOLLOWER,
            PaneType.TAI_TREND,
            PaneType.TAI_NEWS,
            PaneType.TAI_SEARCH,
            PaneType.TAI_LIKE,
            PaneType.TAI_PROFILE,
            PaneType.TAI_USER_TAIITSU,
            PaneType.TAI_HOME_TIMELINE,
            PaneType.TAI_NOTIFICATIONS,
            PaneType.TAI_REPLY,
            PaneType.TAI_PUBLIC_TIMELINE,
            PaneType.BS_FOLLOW,
            PaneType.BS_FOLLOWER,
            PaneType.BS_KNOWN_FOLLOWER,
            PaneType.BS_SEARCH,
            PaneType.BS_SEARCH_USER,
            PaneType.BS_LISTS,
            PaneType.BS_LIKE,
            PaneType.BS_BOOKMARK,
            PaneType.BS_FEEDS,
            PaneType.BS_CHAT_LIST,
            PaneType.BS_FEED,
            PaneType.BS_QUOTED_POSTS,
            PaneType.BS_LIST,
            PaneType.BS_CHAT,
            PaneType.BS_PROFILE,
            -> false

            PaneType.BS_USER_POSTS,
            PaneType.BS_HOME_TIMELINE,
            PaneType.BS_CONVERSATION,
            PaneType.BS_NOTIFICATIONS,
            -> TPConfig2.showMutualIcon.value

        }
    }

    override var isStartupPane: Boolean
        get() = param.isStartupPane
        set(value) {
            param.isStartupPane = value
        }

    override val isTokenPager: Boolean get() {
        // Token pagers are every keep-order pane plus the quoted-tweets-of-a-tweet pane.
        return isKeepOrder || type == PaneType.TW_QUOTED_TWEETS_OF_TWEET
    }

    override fun removeAccountId() {
        // Deletes the stored "account_id" entry from param instead of assigning a value to it.
        param.deleteParam("account_id")
    }

    override var useAutoUpdate: Boolean
        get() = param.useAutoUpdate
        set(value) {
            param.useAutoUpdate = value
        }

    override fun getActualAccountIdWIN(defaultAccountIdWIN: AccountIdWIN): AccountIdWIN {
        // A pane left on the default account resolves to the caller's account; otherwise its own
        // account ID with its instance name is returned.
        return if (accountId.isDefaultAccountId) {
            defaultAccountIdWIN
        } else {
            accountIdWIN
        }
    }

    override fun toJsonText(): String {
        return try {
            // Produces {"type": ..., "param": {...}}; param's text is reparsed so it nests as an
            // object rather than an escaped string.
            JsonObject(
                mapOf(
                    "type" to JsonPrimitive(type.toString()),
                    "param" to Json.parseToJsonElement(param.toJsonText())
                )
            ).toString()
        } catch (e: Exception) {
            // Any failure while building the text is logged, and an empty JSON object is returned
            // in its place.
            MyLog.e(e)
            "{}"
        }
    }

    companion object {
        private fun loadFromJson(jsonText: String): PaneInfoImpl {
            // Fallback type used for a missing or unknown type name and for unreadable text.
            val defaultPaneType = PaneType.TW_HOME_TIMELINE
            return try {
                val jsonObj = Json.parseToJsonElement(jsonText).jsonObject
                // A missing "type" key gives an empty name; a non-primitive value makes
                // jsonPrimitive throw, which the outer catch turns into a default pane.
                val typeName = jsonObj["type"]?.jsonPrimitive?.content ?: ""
                val type = if (typeName != "") {
                    try {
                        // An unrecognised name only replaces the type with the fallback; param is
                        // still loaded below.
                        PaneType.fromString(typeName)
                    } catch (e: RuntimeException) {
                        MyLog.ee(e)
                        // デフォルト型で対応
                        defaultPaneType
                    }
                } else {
                    MyLog.ee("typeが未指定")
                    defaultPaneType
                }
                val paneInfo = PaneInfoImpl(type)
                // When "param" is absent, the freshly created PaneParamImpl keeps its defaults.
                jsonObj["param"]?.let { paneInfo.param.fromJson(it.toString()) }
                paneInfo
            } catch (e: Exception) {
                // Text that is not a JSON object, or any other exception, yields a new default
                // pane instead of propagating the error.
                MyLog.e(e)
                PaneInfoImpl(defaultPaneType)
            }
        }

        fun fromJson(jsonText: String): PaneInfoImpl {
            // Public entry point; all parsing and fallback handling happen in loadFromJson.
            return loadFromJson(jsonText)
        }
    }
}
