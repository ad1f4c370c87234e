/*
 * Holds the app's shared constants in one object: preference key strings, string values that some
 * settings take, their defaults, and fixed durations and sizes. All members but the three arrays
 * are const vals, so they are inlined where used. Keys are matched by their text, so editing a
 * string changes which entry is addressed, while renaming a constant does not.
 */
package com.fennoria.common

object Pref {
    /**
     * Twitter identity and credential keys; the user id has one key for a Long and another for a
     * String, and their texts differ only by the AsString suffix.
     */
    const val KEY_TWITTER_COOKIE = "TwitterCookie"
    const val KEY_TWITTER_SCREEN_NAME = "TwitterScreenName"
    const val KEY_TWITTER_CONSUMER_KEY = "TwitterConsumerKey"
    const val KEY_TWITTER_TOKEN = "TwitterToken"
    const val KEY_TWITTER_TOKEN_SECRET = "TwitterTokenSecret"
    const val KEY_TWITTER_USER_ID_AS_LONG = "TwitterUserId"
    const val KEY_TWITTER_USER_ID_AS_STRING = "TwitterUserIdAsString"

    // 設定項目
    val SELECTABLE_GRAD_COLOR_NAMES = arrayOf(
        "Light5",
        "Light4",
        "Light3",
        "Light2",
        "Light1",
        "None",
        "Deep1",
        "Deep2",
        "Deep3",
        "Deep4",
        "Deep5"
    )
    /**
     * Possible quote-type values, compared as exact strings.
     */
    const val QUOTE_TYPE_UNOFFICIAL_RT = "UnofficialRT"
    const val QUOTE_TYPE_QUOTE_TWEET = "QuoteTweet"
    /**
     * Protocol names in HTTP/major.minor form, kept as literal text.
     */
    const val PROTOCOL_HTTP2_0 = "HTTP/2.0"
    const val PROTOCOL_HTTP1_1 = "HTTP/1.1"
    const val KEY_IMAGE_VIEWER_VERTICAL_SWIPE_TO_CLOSE = "ImageViewerVerticalSwipeToClose"
    const val KEY_FUNC_COLOR_CONFIG = "FuncColorConfig"
    const val KEY_FUNC_COLOR_VIEW = "FuncColorView"
    const val KEY_FUNC_COLOR_TWACT = "FuncColorTwact"
    const val KEY_FUNC_COLOR_TWACT_DELETE = "FuncColorTwactDelete"
    const val KEY_FUNC_COLOR_SHARE = "FuncColorShare"
    const val KEY_FUNC_COLOR_STREAMING = "FuncColorStreaming"
    /**
     * The key text carries a numeric suffix that the constant name lacks, so search for this key
     * by its string, not by its name.
     */
    const val KEY_PREFER_PROTOCOL = "PreferProtocol20140417"
    const val KEY_SHOW_REPLY_NOTIFICATION = "ShowReplyNotification"
    const val KEY_NOTIFICATION_INTERVAL_MINUTES = "NotificationIntervalMinutes"
    const val KEY_HIDDEN_EVENT_LOG_TYPES = "HiddenEventLogTypes"
    /**
     * The key text does not follow the constant name; the string, not the name, identifies the
     * entry.
     */
    const val KEY_HASHTAGS_FOR_LIVE_TWEET_MODE = "HashtagsForAlmeTorMode"
    const val KEY_LAST_POST_DRAFT_KEY = "LastPostDraftKey"
    const val KEY_CROSS_POST_ACCOUNT_SELECTION_HISTORY = "CrossPostAccountSelectionHistory"
    const val KEY_SHOW_ACTIONBAR_TWEET_BUTTON = "ShowActionbarTweetButton"
    const val KEY_RECENT_EMOJIS = "recent_picked_unicode_emojis"
    /**
     * Named as a base and ending in an underscore, so this is a prefix rather than a complete key.
     */
    const val KEY_HOME_PANEINFO_JSON_BASE = "HomePaneinfoJson_"
    /**
     * The key text ends in 2 although the constant name does not.
     */
    const val KEY_HOME_RUN_COUNT = "HomeRunCount2"
    const val KEY_MOVIE_PLAYER_TRACK_SELECTION_MODE = "MoviePlayerTrackSelectionMode"
    const val KEY_MOVIE_PLAYER_INITIAL_MUTE = "MoviePlayerInitialMute"
    const val KEY_MOVIE_PLAYER_REPEATING = "MoviePlayerRepeating"
    const val KEY_SHOW_SOFT_KEYBOARD_ACTIVATED_PLAIN_SEARCH_TAB =
        "showSoftKeyboardActivatedPlainSearchTab"
    const val KEY_AUTO_SAVE_COUNT = "AutoSaveCount"
    const val KEY_LAST_REMEMBERED_AT_LIKE_WITH_OFFICIAL_APP =
        "LastRememberedAtLikeWithOfficialApp"
    const val KEY_LAST_REMEMBERED_AT_RETWEET_WITH_OFFICIAL_APP =
        "LastRememberedAtRetweetWithOfficialApp"
    const val KEY_LAST_REMEMBERED_AT_BOOKMARK_WITH_OFFICIAL_APP =
        "LastRememberedAtBookmarkWithOfficialApp"
    /**
     * The text LabelColor is also the start of LabelColorName and LabelColorInstance, so matching
     * stored keys by this prefix alone would also catch those entries.
     */
    const val KEY_LABEL_COLOR_PREFIX = "LabelColor"
    // 設定項目のキー
    const val KEY_MAIN_THEME = "Theme"
    const val KEY_CUSTOM_LABEL_COLOR_PREFIX = "CustomLabelColor"
    const val KEY_LABEL_COLOR_NAME_PREFIX = "LabelColorName"
    const val KEY_LABEL_COLOR_ORDER = "LabelColorOrder"
    const val KEY_MAIN_ACCOUNT_SERVICE_TYPE = "MainAccountServiceType"
    const val KEY_INSTANCE_NAME = "InstanceName"
    const val KEY_INSTANCE_LABEL_COLOR_PREFIX = "LabelColorInstance"
    const val KEY_LAST_REMOTE_MESSAGE_FETCHED_TIME = "LastRemoteMessageFetchedTime"

    /**
     * A Float literal, not a key, so it enters Float arithmetic without conversion.
     */
    const val TWITTER_OFFICIAL_GIF_DUMMY_IMAGE_SIZE = 48.0f

    // 取得リミット
    const val KEY_TWEET_GET_LIMIT = "TweetGetCount"
    /**
     * Numeric defaults in this object are String constants, for example "30" here and "4000" and
     * "90" below, so numeric use needs a conversion.
     */
    const val TWEET_GET_LIMIT_DEFAULT = "30"

    const val KEY_UPLOAD_IMAGE_SIZE = "UploadImageSize"
    const val KEY_UPLOAD_IMAGE_QUALITY = "UploadImageQuality"
    const val UPLOAD_IMAGE_SIZE_DEFAULT = "4000"
    const val UPLOAD_IMAGE_QUALITY_DEFAULT = "90"

    /**
     * A delay of 200 ms, typed Long.
     */
    const val AUTO_IME_CHANGE_DELAY_TIME_MSEC: Long = 200
    /**
     * Private, so only AD_HIDE_BY_VIDEO_TIME_MILLIS in this object reads it.
     */
    private const val AD_HIDE_BY_VIDEO_TIME_DAYS: Long = 3 // 広告解除キャンペーン時間

    const val KEY_SCROLL_POS_AFTER_ACQUIRED_NEW_TWEET = "ScrollPosAfterAcquiredNewTweet"
    const val KEY_SCROLL_POS_AFTER_ACQUIRED_GAP = "ScrollPosAfterAcquiredGap"
    const val KEY_DARK_THEME = "DarkTheme"
    const val KEY_USE_PERIODIC_UPDATER = "UseIntervalNotification"
    const val KEY_NOTIFICATION_VIBRATION = "NotificationVibration"
    const val KEY_NOTIFICATION_LED = "NotificationLED"
    const val KEY_NOTIFICATION_LED_COLOR = "NotificationLEDColor"
    const val KEY_NOTIFICATION_RINGTONE = "NotificationRingtone"
    val LOCALE_VALUES = arrayOf("", "en_US", "ja_JP", "ko_KR", "es_ES", "zh_CN", "zh_TW")
    /**
     * Pairs by index with SELECTABLE_GRAD_COLOR_NAMES, and both arrays have 11 entries: Light5
     * maps to 80, None to 0 and Deep5 to -80, in steps of 16, so both arrays must change together.
     */
    val SELECTABLE_GRAD_DIFF_LEVELS = intArrayOf(80, 64, 48, 32, 16, 0, -16, -32, -48, -64, -80)
    const val KEY_PASSPHRASE = "Passphrase"
    const val KEY_TRANSPARENT_TOOLBAR = "TransparentToolbar"
    const val KEY_USE_FAVORITE = "UseFavorite" // like, favorite
    const val KEY_EXCLUDE_RT_FROM_SEARCH = "ExcludeRTFromSearch"
    const val KEY_DRAFT_FILTER = "DraftFilter"
    const val KEY_IMAGE_SAVE_DIRECTORY = "ImageSaveDirectory"
    const val KEY_GALLERY_ACTION = "GalleryAction"
    const val KEY_VOLUME_KEY_UP_FUNCTION = "VolumeKeyUpFunction"
    const val KEY_VOLUME_KEY_DOWN_FUNCTION = "VolumeKeyDownFunction"
    const val KEY_REVIEW_LAUNCH_TIMES = "ReviewLaunchTimes"
    const val KEY_REVIEW_COMPLETED = "ReviewCompleted"
    const val KEY_REVIEW_INSTALL_DATE = "ReviewInstallDate"
    const val KEY_SHOW_MUSHROOM_BUTTON = "ShowMushroomButton"
    const val KEY_SHOW_FIRST_RT_ONLY_MODE = "ShowFirstRTOnlyMode"
    const val KEY_FONT_PATH = "FontPath"
    const val KEY_MASTODON_CLIENTS = "MastodonClients"
    const val KEY_MISSKEY_CLIENTS = "MisskeyClients"
    const val KEY_MUTE_APPS = "MuteClients"
    const val KEY_MUTE_USERS = "MuteUsers"
    const val KEY_MUTE_WORDS = "MuteWords"
    /**
     * Like the other _BASE keys, this ends in an underscore, so any text appended to it yields a
     * distinct key.
     */
    const val KEY_DM_TOP_DATA_ID_BASE = "DMTopDataId_"
    const val KEY_DM_TOP_DATA_LOADED_TIME = "DMTopDataLoadedTime"
    const val KEY_LAST_DM_NOTIFICATION_ID_BASE = "LastMessageNotificationId_"
    const val KEY_REPLY_NOTIFICATION_TICKER_TYPE = "ReplyNotificationTickerType"
    const val KEY_REPLY_TOP_STATUS_LOADED_TIME = "ReplyTopStatusLoadedTime"
    const val KEY_LAST_REPLY_NOTIFICATION_ID_BASE = "LastReplyNotificationId_"
    const val KEY_HIDE_TAB_BAR_ON_LANDSCAPE = "HideTabBarOnLandscape"
    /**
     * Three ticker-type values, written in lowercase unlike most strings here and matched as exact
     * text.
     */
    const val REPLY_NOTIFICATION_TICKER_TYPE_CONTENT = "content"
    const val REPLY_NOTIFICATION_TICKER_TYPE_NAME = "name"
    const val REPLY_NOTIFICATION_TICKER_TYPE_NAME_CONTENT = "name_content"
    /**
     * The constant name says Show but the key text says Hide; the text decides which entry is
     * used.
     */
    const val KEY_SHOW_HIDE_COMPOSE_REPLY_AREA_BY_DEFAULT =
        "HideComposeReplyAreaByDefault"

    /**
     * Defaults to true, so the setting starts enabled.
     */
    const val SHOW_REPLY_NOTIFICATION_DEFAULT = true
    const val KEY_DEBUG_AD_CONFIG = "DebugAdConfig"

    /**
     * 60L * 60 * 24 * 2 = 172,800 seconds; the leading L makes the whole product a Long.
     */
    const val ACCOUNT_CACHE_FILE_LIMIT_SEC = 60L * 60 * 24 * 2 // アカウントごとのキャッシュの期限（2日）
    /**
     * 60L * 60 * 24 * 365 * 100 = 3,153,600,000 seconds, which is above Int's maximum of
     * 2,147,483,647, so the leading 60L is what prevents Int overflow.
     */
    const val ACCOUNT_CACHE_FILE_LIMIT_SEC_INFINITY = 60L * 60 * 24 * 365 * 100 // 実質無期限（100年）

    const val AD_HIDE_TIME_DAYS: Long = 7

    // 日数より3時間短い期間
    const val AD_HIDE_TIME_MILLIS = (AD_HIDE_TIME_DAYS * 24 - 3) * 60 * 60 * 1000

    /**
     * The same formula for 3 days: (3 * 24 - 3) hours = 69 hours = 248,400,000 ms.
     */
    const val AD_HIDE_BY_VIDEO_TIME_MILLIS = (AD_HIDE_BY_VIDEO_TIME_DAYS * 24 - 3) * 60 * 60 * 1000

    const val KEY_SHOW_NEW_TWEET_NOTIFICATION = "ShowNewTweetNotification"
    const val SHOW_NEW_TWEET_NOTIFICATION_DEFAULT = true
    const val KEY_SHOW_DM_NOTIFICATION = "ShowDMNotification"
    const val SHOW_DM_NOTIFICATION_DEFAULT = true
    const val KEY_AD_HIDE_START_DATE = "AdHideStartDate"
    const val KEY_AD_HIDE_BY_VIDEO_START_DATE = "AdHideByVideoStartDate"
    const val KEY_AD_FREE_CAMPAIGN_EXECUTED_COUNT = "AdFreeCampaignExecutedCount"

    const val KEY_SUBSCRIBED = "Subscribed"

    const val KEY_FONT_FILENAME = "FontFilename"
    const val KEY_UNREAD_NEW_TWEET_NOTIFICATION_LIST_JSON_BASE =
        "UnreadNewTweetNotificationListJson_"

    const val KEY_SHOWCASE_VIEWED = "ShowcaseViewed"
    const val KEY_TAB_EDIT_SHOWCASE_VIEWED = "PageConfigShowcaseViewed"
    const val KEY_NEXT_WORKER_RUN_AT = "NextWorkerRunAt"

    const val KEY_WEBVIEW_LAST_CACHE_CLEARED = "WebviewLastCacheCleared"

    /**
     * Also a string default: "3".
     */
    const val AUTO_SAVE_COUNT_DEFAULT = "3"
    const val KEY_IMAGE_VIEWER_BACK_ON_TAP = "ImageViewerBackOnTap"

    const val KEY_SHOW_NOTIFICATION_BUTTON = "ShowNotificationButton"

    const val KEY_SHOW_IMAGE_SAVE_CONFIRM_DIALOG = "ShowImageSaveConfirmDialog"

    const val KEY_SELECTED_PLACE_COUNTRY_CODE = "SelectedLocationCountryCode"
    const val KEY_SELECTED_PLACE_WOEID = "SelectedLocationWoeid"
    const val KEY_SELECTED_PLACE_NAME = "SelectedLocationName"
    const val KEY_TITLE_TAB_SPACING = "TitleTabSpacing"

    const val KEY_TOOLBAR_HEIGHT = "ToolbarHeight"
    const val NOTIFICATION_INTERVAL_MINUTES_DEFAULT = "10"
    /**
     * Each service gets its own key text, so each one's button JSON sits under a separate entry.
     */
    const val KEY_TAP_MENU_BUTTON_FUNCTIONS_JSON = "TapMenuButtonFunctionsJson"
    const val KEY_TAP_MENU_BUTTON_FUNCTIONS_JSON_FOR_TAITTSUU =
        "TaittsuuTapMenuButtonFunctionsJson"
    const val KEY_TAP_MENU_BUTTON_FUNCTIONS_JSON_FOR_MISSKEY =
        "MisskeyTapMenuButtonFunctionsJson"
    const val KEY_TAP_MENU_BUTTON_FUNCTIONS_JSON_FOR_MASTODON =
        "MastodonTapMenuButtonFunctionsJson"
    const val KEY_TAP_MENU_BUTTON_FUNCTIONS_JSON_FOR_BLUESKY =
        "BlueskyTapMenuButtonFunctionsJson"

    // Emoji Size
    const val EMOJI_SIZE_DEVICE = "Device"
    /**
     * Emoji size option values, compared as exact strings.
     */
    const val EMOJI_SIZE_SMALL = "Small"
    const val EMOJI_SIZE_MEDIUM = "Medium"
    const val EMOJI_SIZE_LARGE = "Large"

    //keys for gesture feature
    const val KEY_TAP_EX_ACTION_RIGHT = "TapExActionRight"
    /**
     * Keys for right and left taps and long taps; each of the four has its own key text.
     */
    const val KEY_TAP_EX_ACTION_LEFT = "TapExActionLeft"
    const val KEY_TAP_EX_ACTION_RIGHT_LONG = "TapExActionRightLong"
    const val KEY_TAP_EX_ACTION_LEFT_LONG = "TapExActionLeftLong"
}
