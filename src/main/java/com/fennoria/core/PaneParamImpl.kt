/*
 * Keeps one pane's settings in a flat map of string keys to nullable strings, and exposes typed
 * properties that format values on write and parse them on read. Numbers are parsed with a
 * fallback default, and a failed parse is logged; booleans are stored either as "1"/"0" or as the
 * key being present or absent. fromJson and toJson move the whole map to and from a JSONObject.
 * equals and hashCode compare the maps while skipping the color, startup and auto-update keys, and
 * a few getters return stored values only for certain pane types.
 */
package com.fennoria.core

import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPColor
import jp.quasatro.util.MyLog
import org.json.JSONObject

// The keys that equals and hashCode leave out.
private val ignoredParameterKeys = arrayOf("color", "STARTUP_PANE", "AUTO_UPDATE")

class PaneParamImpl(private val type: PaneType) : PaneParam {

    // Holds every setting. A setter given null stores a null entry instead of removing the key, so
    // that key still takes part in equals and hashCode; only deleteParam removes a key.
    private val paramMap = HashMap<String, String?>()

    override val statusId: String?
        get() = getParam("STATUS_ID")

    override fun setStatusId(statusId: String?) {
        setParam("STATUS_ID", statusId)
    }

    override val postUri: String?
        get() = getParam("POST_URI")

    override fun setPostUri(postUri: String?) {
        setParam("POST_URI", postUri)
    }

    override var screenNameWIN: ScreenNameWIN?
        get() {
            // Returns null unless both the screen name and TARGET_INSTANCE_NAME are stored, so a
            // pane that has only one of them has no screenNameWIN.
            val screenName = screenName ?: return null
            val targetInstanceName = getParam("TARGET_INSTANCE_NAME") ?: return null
            return ScreenNameWIN(
                screenName,
                InstanceName(targetInstanceName)
            )
        }
        set(value) {
            // Setting null writes null to both SCREEN_NAME and TARGET_INSTANCE_NAME, which leaves
            // both keys present with null values.
            screenName = value?.screenName
            setParam("TARGET_INSTANCE_NAME", value?.instanceName?.rawValue)
        }

    override var screenName: ScreenName?
        get() = getParam("SCREEN_NAME")?.let { ScreenName(it) }
        set(screenName) {
            setParam("SCREEN_NAME", screenName?.rawValue)
        }

    var accountId: AccountId
        get() {
            // An absent account_id reads back as AccountId("-1") rather than null.
            val strValue = getParam("account_id") ?: "-1"
            return AccountId(strValue)
        }
        set(value) {
            setParam("account_id", value.toString())
        }

    /**
     * アカウントに対応した instance_name
     */
    var tabAccountInstanceName: InstanceName?
        get() = getParam("instance_name")?.let { InstanceName(it) }
        set(instanceName) {
            setParam("instance_name", instanceName?.rawValue)
        }

    // LIST_ID is shared with listIdAsString. A non-numeric id stored through setListIdAsString
    // reads as -1 here, and the NumberFormatException is logged.
    override val listIdAsLong: Long
        get() = getParamAsLong("LIST_ID", -1)

    override val listIdAsString: String
        get() = getParam("LIST_ID").orEmpty()

    override val listUri: String?
        get() = getParam("LIST_URI")

    override fun setListUri(listUri: String?) {
        setParam("LIST_URI", listUri)
    }

    override fun setListIdAsLong(listId: Long) {
        setParam("LIST_ID", listId.toString())
    }

    override fun setListIdAsString(value: String) {
        setParam("LIST_ID", value)
    }

    override val listName: String?
        get() = getParam("LIST_NAME")

    override fun setListName(listName: String?) {
        setParam("LIST_NAME", listName)
    }

    override val channelId: String
        get() = getParam("CHANNEL_ID").orEmpty()

    override val channelName: String?
        get() = getParam("CHANNEL_NAME")

    override fun setChannelId(value: String) {
        setParam("CHANNEL_ID", value)
    }

    override fun setChannelName(channelName: String?) {
        setParam("CHANNEL_NAME", channelName)
    }

    override val clipId: String
        get() = getParam("CLIP_ID").orEmpty()

    override val clipName: String?
        get() = getParam("CLIP_NAME")

    override fun setClipId(value: String) {
        setParam("CLIP_ID", value)
    }

    override fun setClipName(clipName: String?) {
        setParam("CLIP_NAME", clipName)
    }

    override val antennaId: String
        get() = getParam("ANTENNA_ID").orEmpty()

    override val antennaName: String?
        get() = getParam("ANTENNA_NAME")

    override fun setAntennaId(value: String) {
        setParam("ANTENNA_ID", value)
    }

    override fun setAntennaName(antennaName: String?) {
        setParam("ANTENNA_NAME", antennaName)
    }

    // Falls back to 2 when the key is absent or its value is not an integer.
    override var hideRepliesByLikeCount: Int
        get() = getParamAsInt("hideRepliesByLikeCount", 2)
        set(valueInt) = setParam("hideRepliesByLikeCount", valueInt.toString())

    override var blueskyHideRepostMode: BlueskyHideRepostMode
        get() = BlueskyHideRepostMode.fromRawValue(getParam("hideRepostMode"))
        set(value) = setParam("hideRepostMode", value.rawValue)

    // An absent key reads as true, and any stored value other than "1" reads as false.
    override var hideRepliesByUnfollowed: Boolean
        get() = getParamAsBoolean("hideRepliesByUnfollowed", true)
        set(valueBoolean) = setParamAsBoolean("hideRepliesByUnfollowed", valueBoolean)

    override var userId: String
        get() {
            return getParam("USER_ID").orEmpty()
        }
        set(value) {
            setParam("USER_ID", value)
        }

    override var convoId: String
        get() {
            return getParam("CONVO_ID").orEmpty()
        }
        set(value) {
            setParam("CONVO_ID", value)
        }

    override var convoName: String
        get() {
            return getParam("CONVO_NAME").orEmpty()
        }
        set(value) {
            setParam("CONVO_NAME", value)
        }

    // This compares the raw value directly, so an absent key reads as false, unlike
    // hideRepliesByUnfollowed.
    override var excludeChannelNotes: Boolean
        get() = getParam("ExcludeChannelNotes") == "1"
        set(value) = setParamAsBoolean("ExcludeChannelNotes", value)

    override var feedUri: String
        get() = getParam("FEED_URI").orEmpty()
        set(value) {
            setParam("FEED_URI", value)
        }

    override var feedName: String
        get() = getParam("FEED_NAME").orEmpty()
        set(value) {
            setParam("FEED_NAME", value)
        }

    override var colorId: Long
        get() = getParamAsLong("COLOR_ID", -1)
        set(colorId) {
            setParam("COLOR_ID", colorId.toString())
        }

    override var colorName: String?
        get() = getParam("COLOR_NAME")
        set(colorName) {
            setParam("COLOR_NAME", colorName)
        }

    override val color: TPColor
        get() {
            // An absent or non-integer "color" value falls back to SELECTABLE_COLOR_INVALID.
            val colorInt = getParamAsInt("color", TPColor.SELECTABLE_COLOR_INVALID.value)
            return TPColor(colorInt)
        }

    override fun setColor(value: TPColor) {
        setParam("color", value.toString())
    }

    override fun deleteColor() {
        deleteParam("color")
    }

    // Only a stored 1 reads true; "0", any other number or an absent key reads false.
    override var userOnUserPostsDeck: Boolean
        get() = getParamAsLong("userOnUserPostsDeck", 0) == 1L
        set(userOnUserPostsDeck) {
            setParam("userOnUserPostsDeck", if (userOnUserPostsDeck) "1" else "0")
        }

    override var userOnUserTootsDeck: Boolean
        get() = getParamAsLong("UserOnUserTootsDeck", 0) == 1L
        set(userOnTootsDeck) {
            setParam("UserOnUserTootsDeck", if (userOnTootsDeck) "1" else "0")
        }

    override var userTweetMode: UserTweetMode
        get() = UserTweetMode.fromValue(getParam("UserTweetMode"))
        set(value) {
            setParam("UserTweetMode", value.rawValue)
        }

    override var withReplies: Boolean
        get() = getParam("WithReplies") == "1"
        set(withReplies) {
            setParamAsBoolean("WithReplies", withReplies)
        }

    override val searchId: Long
        get() = getParamAsLong("SEARCH_ID", -1)

    override fun setSearchId(searchId: Long) {
        setParam("SEARCH_ID", searchId.toString())
    }

    override val searchName: String?
        get() = getParam("SEARCH_NAME")

    override fun setSearchName(name: String?) {
        setParam("SEARCH_NAME", name)
    }

    override val searchQuery: String?
        get() = getParam("SEARCH_QUERY")

    override fun setSearchQuery(query: String?) {
        setParam("SEARCH_QUERY", query)
    }

    override val customTabName: String?
        get() = getParam("CUSTOM_TAB_NAME")

    override fun setCustomTabName(value: String?) {
        setParam("CUSTOM_TAB_NAME", value)
    }

    override val initialSearchText: String?
        get() = getParam("INITIAL_SEARCH_TEXT")

    override fun setInitialSearchText(value: String?) {
        setParam("INITIAL_SEARCH_TEXT", value)
    }

    override val retweetDisabled: Boolean
        get() = getParam("RetweetDisabled") == "1"

    override fun setRetweetDisabled(value: Boolean) {
        setParamAsBoolean("RetweetDisabled", value)
    }

    // The value is returned only for TW_USER_TWEET panes. Every other type gets -1, even when
    // SEARCH_TARGET_STATUS_ID_LONG is stored.
    override val searchTargetStatusIdLong: Long
        get() {
            // 自分のつぶやき＞ツイートのみ
            if (type == PaneType.TW_USER_TWEET) {
                return getParamAsLong("SEARCH_TARGET_STATUS_ID_LONG", -1)
            }
            return -1
        }

    // The setter stores the value whatever the pane type, so the value is kept in JSON even when
    // the getter ignores it.
    override fun setSearchTargetStatusIdLong(statusIdLong: Long) {
        setParam("SEARCH_TARGET_STATUS_ID_LONG", statusIdLong.toString())
    }

    // The stored string is returned only for MST_USER_TOOTS, MKY_USER_NOTES and BS_USER_POSTS
    // panes; other types get null.
    override val searchTargetStatusIdString: String?
        get() {
            // 自分のつぶやき＞ツイートのみ
            if (type == PaneType.MST_USER_TOOTS ||
                type == PaneType.MKY_USER_NOTES || type == PaneType.BS_USER_POSTS
            ) {
                return getParam("SEARCH_TARGET_STATUS_ID_STRING")
            }
            return null
        }

    override fun setSearchTargetStatusIdString(statusIdString: String?) {
        setParam("SEARCH_TARGET_STATUS_ID_STRING", statusIdString)
    }

    override var title: String?
        get() = getParam("TITLE")
        set(title) {
            setParam("TITLE", title)
        }

    // Any non-zero integer reads true. The setter removes the key on false, so false is stored as
    // absence.
    override val searchAroundTweetsMode: Boolean
        get() = getParamAsInt("SEARCH_AROUND_TWEETS_MODE", 0) != 0

    override fun setSearchAroundTweetsMode(searchAroundTweetsMode: Boolean) {
        if (searchAroundTweetsMode) {
            setParam("SEARCH_AROUND_TWEETS_MODE", "1")
        } else {
            deleteParam("SEARCH_AROUND_TWEETS_MODE")
        }
    }

    override val autoSearchReplyTweets: Boolean
        get() = getParamAsInt("AUTO_SEARCH_REPLY_TWEETS", 0) != 0

    override fun setAutoSearchReplyTweets(autoSearchReplyTweets: Boolean) {
        if (autoSearchReplyTweets) {
            setParam("AUTO_SEARCH_REPLY_TWEETS", "1")
        } else {
            deleteParam("AUTO_SEARCH_REPLY_TWEETS")
        }
    }

    // This is a presence check. Any stored integer other than -1, including "0", reads true, while
    // an absent or non-numeric value falls to the -1 default and reads false.
    var isStartupPane: Boolean
        get() = getParamAsInt("STARTUP_PANE", -1) != -1
        set(startupPane) {
            if (startupPane) {
                setParam("STARTUP_PANE", "1")
            } else {
                deleteParam("STARTUP_PANE")
            }
        }

    // Follows the same presence rule as isStartupPane. This key is also among the keys that equals
    // and hashCode skip, so toggling it does not change pane equality.
    var useAutoUpdate: Boolean
        get() = getParamAsInt("AUTO_UPDATE", -1) != -1
        set(autoUpdate) {
            if (autoUpdate) {
                setParam("AUTO_UPDATE", "1")
            } else {
                deleteParam("AUTO_UPDATE")
            }
        }

    // Both an absent key and a key stored with a null value return null, so callers cannot tell
    // the two apart.
    private fun getParam(key: String): String? {
        return if (paramMap.containsKey(key)) {
            paramMap[key]
        } else {
            null
        }
    }

    private fun getParamAsBoolean(key: String, defaultValue: Boolean): Boolean {
        val param = getParam(key) ?: return defaultValue
        return param == "1"
    }

    // Parse failures are logged and the default is returned. For example, "abc" with a default of
    // 2 returns 2.
    private fun getParamAsInt(key: String, defaultValue: Int): Int {
        val param = getParam(key) ?: return defaultValue
        try {
            return Integer.parseInt(param)
        } catch (e: NumberFormatException) {
            MyLog.e(e)
        }
        return defaultValue
    }

    private fun getParamAsLong(key: String, defaultValue: Long): Long {
        val param = getParam(key) ?: return defaultValue
        try {
            return java.lang.Long.parseLong(param)
        } catch (e: NumberFormatException) {
            MyLog.e(e)
        }
        return defaultValue
    }

    // The key is overwritten in place. A null value is kept as an entry instead of removing the
    // key.
    private fun setParam(key: String, value: String?) {
        paramMap[key] = value
    }

    private fun setParamAsBoolean(key: String, b: Boolean) {
        paramMap[key] = if (b) "1" else "0"
    }

    // Removing the key makes typed getters return their defaults. The presence-based flags
    // therefore read false after a delete.
    internal fun deleteParam(key: String) {
        paramMap.remove(key)
    }

    // A null object is a no-op. Keys from obj are merged into the map without clearing it first,
    // so keys that are only in the current map survive.
    fun fromJson(obj: JSONObject?) {
        if (obj == null) return
        var key: String
        for (it in obj.keys()) {
            key = it
            setParam(key, obj.getString(key))
        }
    }

    fun toJson(): JSONObject {
        val obj = JSONObject()
        for ((key, value) in paramMap) {
            obj.put(key, value)
        }
        return obj
    }

    // Both maps are reduced to their key sets minus ignoredParameterKeys, and the sets are
    // compared by size, membership and per-key value. For example, {color:"5", TITLE:"a"} equals
    // {TITLE:"a"}, and a map holding only ignored keys equals an empty one.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is PaneParamImpl) return false

        // 共に空
        if (paramMap.isEmpty() && other.paramMap.isEmpty()) return true

        // keyが共通か
        val keysA = HashSet(paramMap.keys)
        val keysB = HashSet(other.paramMap.keys)
        // The ignored keys are removed from copies of the key sets, so neither paramMap is
        // changed.
        ignoredParameterKeys.forEach {
            keysA.remove(it)
            keysB.remove(it)
        }
        if (keysA.size != keysB.size) return false
        keysA.forEach {
            if (!keysB.contains(it)) return false
            if (paramMap[it] == null && other.paramMap[it] != null) return false
            if (paramMap[it] != other.paramMap[it]) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Like equals, this leaves out the color and flag keys, so equal panes hash the same.
        return paramMap.filterKeys { it !in ignoredParameterKeys }.hashCode()
    }

    // Returns true only for TW_USER_TWEET, MST_USER_TOOTS and MKY_USER_NOTES panes whose
    // userTweetMode is Media. BS_USER_POSTS is not one of these types, so it always returns false.
    override fun isUserTweetMediaTab(): Boolean {
        return when (type) {
            PaneType.TW_USER_TWEET, PaneType.MST_USER_TOOTS, PaneType.MKY_USER_NOTES -> {
                userTweetMode == UserTweetMode.Media
            }
            else -> false
        }
    }

}
