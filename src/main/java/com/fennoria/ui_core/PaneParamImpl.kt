/*
 * Stores a pane's settings as a string-to-string map and exposes them as typed properties that
 * convert on every access. Getters read through getParam, which returns null for both an absent
 * key and a key mapped to null. Setters write through setParam or setParamAsBoolean, which stores
 * "1" or "0"; a few boolean setters remove the key instead. fromJson fills the map from a flat
 * JSON object and toJsonText writes it back, carrying nulls as JSON null. equals and hashCode
 * compare the map without the color, startup and auto-update keys, so panes that differ only there
 * count as equal.
 */
package com.fennoria.ui_core

import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPColor
import jp.quasatro.util.MyLog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The keys that equals and hashCode leave out.
private val ignoredParameterKeys = arrayOf("color", "STARTUP_PANE", "AUTO_UPDATE")

class PaneParamImpl : PaneParam {
    constructor(type: PaneType) {
        this.type = type
    }

    // Holds every setting as text; a key mapped to null is still a key, so equals and toJsonText
    // treat it unlike an absent key, though getters see both as null.
    private val paramMap: HashMap<String, String?> = HashMap()
    private val type: PaneType

    private fun getParam(name: String): String? {
        return if (!paramMap.containsKey(name)) {
            null
        } else paramMap.get(name)
    }

    private fun getParamAsBoolean(name: String, defaultValue: Boolean): Boolean {
        val value = getParam(name) ?: return defaultValue
        // Only the exact text "1" reads as true; "0", "true" or any other text gives false, and
        // only a missing or null entry gives the default.
        return value == "1"
    }

    private fun getParamAsInt(name: String, defaultValue: Int): Int {
        val s = getParam(name) ?: return defaultValue
        // A stored value that is not a valid integer, such as "2.5", falls back to the default, as
        // a missing one does.
        return s.toIntOrNull() ?: return defaultValue
    }

    private fun getParamAsLong(name: String, defaultValue: Long): Long {
        val s = getParam(name) ?: return defaultValue
        return s.toLongOrNull() ?: return defaultValue
    }

    private fun setParam(name: String, value: String?) {
        paramMap[name] = value
    }

    private fun setParamAsBoolean(name: String, value: Boolean) {
        paramMap[name] = if (value) "1" else "0"
    }

    override fun deleteColor() {
        deleteParam("color")
    }

    internal fun deleteParam(name: String) {
        paramMap.remove(name)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is PaneParamImpl) {
            return false
        }
        // Two empty maps are equal without building the key sets.
        if (paramMap.isEmpty() && other.paramMap.isEmpty()) return true

        val left = paramMap
        val right = (other as PaneParamImpl).paramMap
        val leftKeys = HashSet(left.keys)
        val rightKeys = HashSet(right.keys)

        // これらのパラメータは比較対象から除外する
        for (ignoredParameterKey in ignoredParameterKeys) {
            leftKeys.remove(ignoredParameterKey)
            rightKeys.remove(ignoredParameterKey)
        }
        // Once the ignored keys are dropped, equal sizes plus every left key being found on the
        // right means the two key sets are identical.
        val keySize = leftKeys.size
        if (keySize != rightKeys.size) return false

        for (key in leftKeys) {
            // 異なるキーを持っていたらダメ
            if (!rightKeys.contains(key)) {
                return false
            }

            // 値が異なる場合もダメ
            val leftValue = left[key]
            val rightValue = right[key]
            if (leftValue == null) {
                if (rightValue != null) {
                    // 片方のみnull
                    return false
                }
            }
            // Kotlin's != compares by equals and handles null, so two null values match here. For
            // example, {color=5, TITLE=a} equals {TITLE=a}, but {TITLE=null} does not equal {}
            // because the key sets differ.
            if (leftValue != rightValue) {
                return false
            }
        }
        return true
    }

    fun fromJson(json: String) {
        // Map型にする
        try {
            // jsonObject throws if the text is not a JSON object; the catch logs it and leaves the
            // map unchanged.
            val map: Map<String, JsonElement> = Json.parseToJsonElement(json).jsonObject

            for (pair in map.entries) {
                val key = pair.key
                val element = pair.value
                if (element is JsonNull) {
                    setParam(key, null)
                } else {
                    // jsonPrimitive throws on a nested object or array, which ends the loop in the
                    // catch with earlier entries already stored. Numbers and booleans are kept as
                    // their text, so JSON true becomes "true", which the "1"-based boolean getters
                    // read as false.
                    setParam(key, element.jsonPrimitive.content)
                }
            }
        } catch (e: Exception) {
            MyLog.e(e)
        }
    }

    // Reads as true while the key is absent, so a new pane hides these replies until set to false.
    override var hideRepliesByUnfollowed: Boolean
        get() = getParamAsBoolean("hideRepliesByUnfollowed", true)
        set(hide) {
            setParamAsBoolean("hideRepliesByUnfollowed", hide)
        }

    // A stored value that is not an integer also reads as 2.
    override var hideRepliesByLikeCount: Int
        get() = getParamAsInt("hideRepliesByLikeCount", 2) // 規定値: 2
        set(count) {
            setParam("hideRepliesByLikeCount", count.toString())
        }

    // Absent reads as false; the setter stores "1" or "0".
    override var withReplies: Boolean
        get() = getParam("WithReplies") == "1"
        set(value) {
            setParamAsBoolean("WithReplies", value)
        }

    override var mediaOnlyMode: Boolean
        get() = getParam("MediaOnlyMode") == "1"
        set(value) {
            setParamAsBoolean("MediaOnlyMode", value)
        }

    override var userTweetMode: PaneParam.UserTweetMode
        get() = PaneParam.UserTweetMode.fromValue(getParam("UserTweetMode"))
        set(mode) {
            setParam("UserTweetMode", mode.rawValue)
        }

    // True only for the three user-timeline pane types, and only when the stored mode resolves to
    // Media.
    override val isUserTweetMediaTab: Boolean
        get() = (type == PaneType.TW_USER_TWEET || type == PaneType.MST_USER_TOOTS || type == PaneType.MKY_USER_NOTES) &&
                userTweetMode == PaneParam.UserTweetMode.Media

    override var screenName: ScreenName?
        get() {
            val s = getParam("SCREEN_NAME")
            return if (s != null) {
                ScreenName(s)
            } else null
        }
        set(value) {
            setParam("SCREEN_NAME", value?.rawValue)
        }

    override var screenNameWIN: ScreenNameWIN?
        get() {
            // Needs both SCREEN_NAME and TARGET_INSTANCE_NAME; if either is missing the result is
            // null.
            val name = screenName ?: return null
            val instanceRawValue = getParam("TARGET_INSTANCE_NAME")
            return if (instanceRawValue != null) {
                val instanceName = InstanceName(instanceRawValue)
                ScreenNameWIN(name, instanceName)
            } else {
                null
            }
        }
        set(value) {
            // Setting null stores null under both keys rather than removing them, which affects
            // equals as noted on paramMap.
            screenName = value?.screenName
            setParam(
                "TARGET_INSTANCE_NAME",
                value?.instanceName?.rawValue)
        }

    var tabAccountInstanceName: InstanceName?
        get() {
            val s = getParam("instance_name")
            return if (s != null) {
                InstanceName(s)
            } else null
        }
        set(value) {
            setParam("instance_name", value?.rawValue)
        }

    // Reads -1 when the key is absent or not a whole number.
    override var colorId: Long
        get() = getParamAsLong("COLOR_ID", -1)
        set(value) {
            setParam("COLOR_ID", value.toString())
        }

    override var listIdAsLong: Long
        get() = getParamAsLong("LIST_ID", -1)
        set(value) {
            setParam("LIST_ID", value.toString())
        }

    // Shares the LIST_ID key with listIdAsLong, so storing "abc" here makes listIdAsLong read -1.
    // A missing value reads as "" rather than null.
    override var listIdAsString: String?
        get() = getParam("LIST_ID") ?: ""
        set(value) {
            setParam("LIST_ID", value)
        }

    // Returns "" instead of null when unset, as several other string getters in this class do.
    override var userId: String?
        get() = getParam("USER_ID") ?: ""
        set(value) {
            setParam("USER_ID", value)
        }

    override var title: String?
        get() = getParam("TITLE")
        set(value) {
            setParam("TITLE", value)
        }

    override var listName: String?
        get() = getParam("LIST_NAME")
        set(value) {
            setParam("LIST_NAME", value)
        }

    override var listUri: String?
        get() = getParam("LIST_URI")
        set(value) {
            setParam("LIST_URI", value)
        }

    override var feedUri: String?
        get() = getParam("FEED_URI") ?: ""
        set(value) {
            setParam("FEED_URI", value)
        }

    override var searchQuery: String?
        get() = getParam("SEARCH_QUERY")
        set(value) {
            setParam("SEARCH_QUERY", value)
        }

    override var searchId: Long
        get() = getParamAsLong("SEARCH_ID", -1)
        set(value) {
            setParam("SEARCH_ID", value.toString())
        }

    override var searchName: String?
        get() = getParam("SEARCH_NAME")
        set(value) {
            setParam("SEARCH_NAME", value)
        }

    // Only TW_USER_TWEET panes read the stored id; every other type reads -1, although the setter
    // stores the value for any type.
    override var searchTargetStatusIdLong: Long
        get() = if (type == PaneType.TW_USER_TWEET) {
            getParamAsLong(
                    "SEARCH_TARGET_STATUS_ID_LONG", (-1).toLong())
        } else (-1).toLong()
        set(id) {
            setParam("SEARCH_TARGET_STATUS_ID_LONG", id.toString())
        }

    // Reads the stored id only for MST_USER_TOOTS, MKY_USER_NOTES and BS_USER_POSTS panes; other
    // types get null.
    override var searchTargetStatusIdString: String?
        get() = if (type != PaneType.MST_USER_TOOTS && type != PaneType.MKY_USER_NOTES && type != PaneType.BS_USER_POSTS) {
            null
        } else getParam("SEARCH_TARGET_STATUS_ID_STRING")
        set(value) {
            setParam("SEARCH_TARGET_STATUS_ID_STRING", value)
        }

    override var statusId: String?
        get() = getParam("STATUS_ID")
        set(value) {
            setParam("STATUS_ID", value)
        }

    override var convoId: String?
        get() = getParam("CONVO_ID") ?: ""
        set(value) {
            setParam("CONVO_ID", value)
        }

    override var convoName: String?
        get() = getParam("CONVO_NAME") ?: ""
        set(value) {
            setParam("CONVO_NAME", value)
        }

    override var antennaId: String?
        get() = getParam("ANTENNA_ID") ?: ""
        set(value) {
            setParam("ANTENNA_ID", value)
        }

    override var antennaName: String?
        get() = getParam("ANTENNA_NAME")
        set(value) {
            setParam("ANTENNA_NAME", value)
        }

    var accountId: AccountId
        get() {
            // A missing account_id is read as the text "-1".
            return AccountId(getParam("account_id") ?: "-1")
        }
        set(value) {
            setParam("account_id", value.toString())
        }

    override var channelId: String?
        get() = getParam("CHANNEL_ID") ?: ""
        set(value) {
            setParam("CHANNEL_ID", value)
        }

    override var channelName: String?
        get() = getParam("CHANNEL_NAME")
        set(value) {
            setParam("CHANNEL_NAME", value)
        }

    override var clipId: String?
        get() = getParam("CLIP_ID") ?: ""
        set(value) {
            setParam("CLIP_ID", value)
        }

    override var clipName: String?
        get() = getParam("CLIP_NAME")
        set(value) {
            setParam("CLIP_NAME", value)
        }

    override var customTabName: String?
        get() = getParam("CUSTOM_TAB_NAME")
        set(value) {
            setParam("CUSTOM_TAB_NAME", value)
        }

    override var excludeChannelNotes: Boolean
        get() = getParam("ExcludeChannelNotes") == "1"
        set(value) {
            setParamAsBoolean("ExcludeChannelNotes", value)
        }

    // Bluesky固有パラメータ
    override var blueskyHideRepostMode: PaneParam.BlueskyHideRepostMode
        get() = PaneParam.BlueskyHideRepostMode.fromRawValue(getParam("hideRepostMode"))
        set(mode) {
            setParam("hideRepostMode", mode.rawValue)
        }

    // An explicit repliesFilterMode wins. Without one, the mode follows hideRepliesByUnfollowed,
    // which defaults to true, so a pane with neither key reads FollowedOnly.
    override var blueskyRepliesFilterMode: PaneParam.BlueskyRepliesFilterMode
        get() = getParam("repliesFilterMode")?.let { PaneParam.BlueskyRepliesFilterMode.fromRawValue(it) }
            ?: if (hideRepliesByUnfollowed) PaneParam.BlueskyRepliesFilterMode.FollowedOnly else PaneParam.BlueskyRepliesFilterMode.ShowAll
        set(mode) {
            setParam("repliesFilterMode", mode.rawValue)
        }

    override var feedName: String?
        get() = getParam("FEED_NAME") ?: ""
        set(value) {
            setParam("FEED_NAME", value)
        }

    // Misskey固有パラメータ
    override var misskeyHideRenoteMode: PaneParam.MisskeyHideRenoteMode
        get() = PaneParam.MisskeyHideRenoteMode.fromRawValue(getParam("hideRenoteMode"))
        set(mode) {
            setParam("hideRenoteMode", mode.rawValue)
        }

    override var retweetDisabled: Boolean
        get() = getParam("RetweetDisabled") == "1"
        set(value) {
            setParamAsBoolean("RetweetDisabled", value)
        }

    override var postUri: String?
        get() = getParam("POST_URI")
        set(value) {
            setParam("POST_URI", value)
        }

    // Parsed as a number, so "1" or "01" reads true, while "0", absent or non-numeric text reads
    // false.
    override var userOnUserTootsDeck: Boolean
        get() = getParamAsLong("UserOnUserTootsDeck", 0) == 1L

        set(value) {
            setParam("UserOnUserTootsDeck", (if (value) 1 else 0).toString())
        }
    // Uses its own key, distinct in case and name from the toots flag, so the two flags are stored
    // separately.
    override var userOnUserPostsDeck: Boolean
        get() = getParamAsLong("userOnUserPostsDeck", 0) == 1L

        set(value) {
            setParam("userOnUserPostsDeck", (if (value) 1 else 0).toString())
        }

    // JsonPrimitive(null) yields JSON null, which fromJson turns back into a null entry. Key order
    // follows the HashMap's iteration order.
    fun toJsonText(): String {
        val map = LinkedHashMap<String, JsonElement>()
        for ((key, value) in paramMap) {
            map[key] = JsonPrimitive(value)
        }
        return JsonObject(map).toString()
    }

    override fun hashCode(): Int {
        // Like equals, this leaves out the color and flag keys, so equal panes hash the same.
        return paramMap.filterKeys { it !in ignoredParameterKeys }.hashCode()
    }

    // Falls back to the invalid-selection value when no color is stored or it is not an integer.
    // deleteColor removes the key so that this default returns.
    override var color: TPColor
        get() = TPColor(getParamAsInt("color", TPColor.SELECTABLE_COLOR_INVALID.value))
        set(value) {
            setParam("color", value.toString())
        }

    override var colorName: String?
        get() = getParam("COLOR_NAME")
        set(value) {
            setParam("COLOR_NAME", value)
        }

    override var initialSearchText: String?
        get() = getParam("INITIAL_SEARCH_TEXT")
        set(value) {
            setParam("INITIAL_SEARCH_TEXT", value)
        }

    // Any non-zero integer reads as true. Setting false removes the key, so toJsonText omits it.
    override var autoSearchReplyTweets: Boolean
        get() = getParamAsInt("AUTO_SEARCH_REPLY_TWEETS", 0) != 0
        set(value) {
            if (value) {
                setParam("AUTO_SEARCH_REPLY_TWEETS", "1")
            } else {
                deleteParam("AUTO_SEARCH_REPLY_TWEETS")
            }
        }

    override var searchAroundTweetsMode: Boolean
        get() = getParamAsInt("SEARCH_AROUND_TWEETS_MODE", 0) != 0
        set(value) {
            if (value) {
                setParam("SEARCH_AROUND_TWEETS_MODE", "1")
            } else {
                deleteParam("SEARCH_AROUND_TWEETS_MODE")
            }
        }

    // Any stored integer other than -1 reads as true, including "0". Setting false removes the
    // key, and the key is ignored by equals and hashCode.
    var isStartupPane: Boolean
        get() = getParamAsInt("STARTUP_PANE", -1) != -1
        set(value) {
            if (value) {
                setParam("STARTUP_PANE", "1")
            } else {
                deleteParam("STARTUP_PANE")
            }
        }
    // Follows the same rules as isStartupPane: presence of a non -1 integer means on, and clearing
    // removes the key.
    var useAutoUpdate: Boolean
        get() = getParamAsInt("AUTO_UPDATE", -1) != -1
        set(value) {
            if (value) {
                setParam("AUTO_UPDATE", "1")
            } else {
                deleteParam("AUTO_UPDATE")
            }
        }
}
