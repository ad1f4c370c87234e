/*
 * Holds the app's icon catalog: most members pair an iconicdroid font glyph with a color as an
 * IconWithColor, some expose a bare Icon glyph, and a few return Android drawable resource ids.
 * Members delegated with by lazy build one instance on first read and return it afterwards.
 * Members with a custom get() build a new IconWithColor on every read, so they pick up whatever
 * the referenced color holds at that moment. Shared glyph fields such as hashtagIcon and replyIcon
 * feed several getters, so changing one changes all of those getters together.
 */
package com.fennoria.domain

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.EntypoSocialIcon
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.IconicIcon

/**
 * Stored properties (plain initializers and the lazy delegates themselves, not their blocks) are
 * set up top to bottom when TPIcons is first touched. A new stored initializer that reads a stored
 * property declared below it would see the JVM default (null). get() bodies and lazy blocks run
 * only on later reads, so they may use fields declared anywhere in the object, as block does with
 * blockIcon.
 */
object TPIcons {
    val unknownIcon: IconWithColor by lazy { IconWithColor(EntypoIcon.CIRCLED_HELP, TPColor.COLOR_GRAY) }

    /**
     * This is a bare glyph with no color. listsConfig, listsView, hiddenList, publicList,
     * subMenuIcon and tabCustomize name EntypoIcon.NUMBERED_LIST directly rather than this field,
     * so changing listIcon leaves them untouched.
     */
    val listIcon: Icon = EntypoIcon.NUMBERED_LIST

    /**
     * checkIconWithDefaultColor, checkIconWithWhiteColor and galleryImageSelected read this field.
     * authorizeFollowRequest names FontAwesomeIcon.OK itself and would not follow a change here.
     */
    val checkIcon: Icon = FontAwesomeIcon.OK

    val checkIconWithDefaultColor: IconWithColor by lazy { IconWithColor(checkIcon, TPColor.ICON_DEFAULT_COLOR) }

    val checkIconWithWhiteColor: IconWithColor by lazy { IconWithColor(checkIcon, TPColor.COLOR_WHITE_FF) }

    /**
     * The two branches differ in sharing. For example, checkedOrTransparentIcon(true) returns the
     * one cached IconWithColor(FontAwesomeIcon.OK, TPColor.ICON_DEFAULT_COLOR) every time.
     * checkedOrTransparentIcon(false) returns a newly built IconWithColor(EntypoIcon.STOP,
     * TPColor.COLOR_TRANSPARENT) from the transparent getter on each call.
     */
    fun checkedOrTransparentIcon(checked: Boolean): IconWithColor {
        return if (checked) {
            checkIconWithDefaultColor
        } else {
            transparent
        }
    }

    /**
     * Because this is a getter, two reads of accounts give two distinct objects (=== is false).
     * Each object holds FuncColor.config as it stood at the moment of its own read.
     */
    val accounts get() = IconWithColor(EntypoIcon.USERS, FuncColor.config)

    val achievement: IconWithColor by lazy { IconWithColor(EntypoIcon.TROPHY, TPColor.COLOR_GRAY) }

    /**
     * addBookmark and deleteBookmark share the BOOKMARK glyph, so only twitterAction versus
     * twitterActionDelete tells them apart. The same holds for addNoteToClip and
     * removeNoteFromClip with ATTACH.
     */
    val addBookmark get() = IconWithColor(EntypoIcon.BOOKMARK, FuncColor.twitterAction)

    val addButton get() = IconWithColor(EntypoIcon.CIRCLED_PLUS, FuncColor.config)

    val addFavorite get() = IconWithColor(EntypoIcon.STAR, FuncColor.twitterAction)

    val addNoteToClip get() = IconWithColor(EntypoIcon.ATTACH, FuncColor.twitterAction)

    /**
     * addToHomeTab and addToList use the same ADD_TO_LIST glyph and differ only in
     * FuncColor.config versus FuncColor.twitterAction.
     */
    val addToHomeTab get() = IconWithColor(EntypoIcon.ADD_TO_LIST, FuncColor.config)

    val addToList get() = IconWithColor(EntypoIcon.ADD_TO_LIST, FuncColor.twitterAction)

    val addUser get() = IconWithColor(EntypoIcon.ADD_USER, FuncColor.config)

    /**
     * antennaIcon is declared near the end of the object. That is fine here because this getter
     * body runs only after the object has finished initializing.
     */
    val antennasView get() = IconWithColor(antennaIcon, FuncColor.view)

    val apiHistory get() = IconWithColor(EntypoIcon.LINE_GRAPH, FuncColor.config)

    val app get() = IconWithColor(EntypoIcon.COG, FuncColor.share)

    /**
     * No color is passed here, so the color comes from IconWithColor's one-argument form. attached
     * below instead pins COLOR_BLUE on the same ATTACH glyph.
     */
    val attach get() = IconWithColor(EntypoIcon.ATTACH)

    val attached get() = IconWithColor(EntypoIcon.ATTACH, TPColor.COLOR_BLUE)

    /**
     * Pairs with rejectFollowRequest: OK in the action color against REMOVE in the delete color.
     */
    val authorizeFollowRequest get() = IconWithColor(FontAwesomeIcon.OK, FuncColor.twitterAction)

    val autoUpdates get() = IconWithColor(EntypoIcon.CLOCK, FuncColor.DEFAULT_STREAMING)

    val block get() = IconWithColor(blockIcon, FuncColor.twitterActionDelete)

    val adFree get() = IconWithColor(EntypoIcon.TICKET, FuncColor.config)

    /**
     * Every bs member uses ICON_DEFAULT_COLOR. bsHideReposts and bsReposted currently build
     * identical glyph and color pairs but are separate getters, so either can change without
     * affecting the other.
     */
    val bsHideReposts get() = IconWithColor(FontAwesomeIcon.RETWEET, TPColor.ICON_DEFAULT_COLOR)

    val bsPostEmptyThreadgate get() = IconWithColor(EntypoIcon.BLOCK, TPColor.ICON_DEFAULT_COLOR)

    val bsPostHasThreadgate get() = IconWithColor(EntypoIcon.USERS, TPColor.ICON_DEFAULT_COLOR)

    val bsReply get() = IconWithColor(EntypoIcon.REPLY, TPColor.ICON_DEFAULT_COLOR)

    val bsReposted get() = IconWithColor(FontAwesomeIcon.RETWEET, TPColor.ICON_DEFAULT_COLOR)

    val camera get() = IconWithColor(EntypoIcon.CAMERA, FuncColor.view)

    /**
     * This builds the same STOP and COLOR_TRANSPARENT pair as transparent, through an independent
     * getter.
     */
    val cancel get() = IconWithColor(EntypoIcon.STOP, TPColor.COLOR_TRANSPARENT)

    val cancelAttach get() = IconWithColor(EntypoIcon.ERASE, TPColor.COLOR_RED1)

    /**
     * cannotRetaiitsuDark, cannotRetaiitsuLight, notRetaiitsued and retaiitsued all use
     * FontAwesomeIcon.RETWEET, and only the color (BLACK_50, WHITE_C0, default, green) differs.
     * retweet, deleteRetweet and viewRetweet use the separate EntypoIcon.RETWEET glyph.
     */
    val cannotRetaiitsuDark get() = IconWithColor(FontAwesomeIcon.RETWEET, TPColor.COLOR_BLACK_50)

    val crossPost get() = IconWithColor(EntypoIcon.PAPER_PLANE, FuncColor.twitterAction)

    val cannotRetaiitsuLight get() = IconWithColor(FontAwesomeIcon.RETWEET, TPColor.COLOR_WHITE_C0)

    val channelsView get() = IconWithColor(channelIcon, FuncColor.view)

    /**
     * replyIcon here is IconicIcon.AT from the shared field near the end, not the EntypoIcon.REPLY
     * glyph that reply uses.
     */
    val changeAccountAlias get() = IconWithColor(replyIcon, FuncColor.config)

    val changeListName get() = IconWithColor(EntypoIcon.LIST, FuncColor.config)

    val chatView get() = IconWithColor(EntypoIcon.MAIL, FuncColor.view)

    /**
     * clearButtonTapping and clearButton share the CROSS glyph. This one fixes COLOR_GRAY, while
     * clearButton leaves the color to the one-argument constructor. Both are cached.
     */
    val clearButtonTapping: IconWithColor by lazy {
        IconWithColor(EntypoIcon.CROSS, TPColor.COLOR_GRAY)
    }

    val clearButton: IconWithColor by lazy {
        IconWithColor(EntypoIcon.CROSS)
    }

    val clearConfig get() = IconWithColor(EntypoIcon.TRASH, TPColor.COLOR_RED1)

    val clipsView get() = IconWithColor(clipIcon, FuncColor.view)

    val config get() = IconWithColor(EntypoIcon.TOOLS, FuncColor.config)

    val conversation get() = IconWithColor(EntypoIcon.CHAT, FuncColor.view)

    val copy get() = IconWithColor(FontAwesomeIcon.COPY, FuncColor.config)

    val createClip get() = IconWithColor(clipIcon, FuncColor.twitterAction)

    val createList get() = IconWithColor(EntypoIcon.LIST, FuncColor.twitterAction)

    val database get() = IconWithColor(EntypoIcon.DATABASE, FuncColor.config)

    /**
     * debugInfo and debugMenu take FuncColor.twiccaDebug, whereas debugText below uses
     * FuncColor.config.
     */
    val debugInfo get() = IconWithColor(EntypoIcon.INFO, FuncColor.twiccaDebug)

    val debugMenu get() = IconWithColor(EntypoIcon.FLAG, FuncColor.twiccaDebug)

    val debugText get() = IconWithColor(EntypoIcon.TEXT_DOC, FuncColor.config)

    val delete get() = IconWithColor(EntypoIcon.TRASH, FuncColor.twitterActionDelete)

    val deleteAccount get() = IconWithColor(EntypoIcon.ERASE, FuncColor.twitterActionDelete)

    val deleteBookmark get() = IconWithColor(EntypoIcon.BOOKMARK, FuncColor.twitterActionDelete)

    /**
     * Unlike the getters, this lazy member keeps FuncColor.config as it was on first read. If that
     * color later changes, this icon keeps the old value. editMuteData, excludeReplies,
     * editedTweet, editToot, deleteAndRedraft and editあいことば cache their FuncColor values the same
     * way.
     */
    val deleteMuteData: IconWithColor by lazy {
        IconWithColor(EntypoIcon.TRASH, FuncColor.config)
    }

    val deleteRetweet get() = IconWithColor(EntypoIcon.RETWEET, FuncColor.twitterActionDelete)

    val dm get() = IconWithColor(EntypoIcon.MAIL, FuncColor.twitterAction)

    val doubleQuote get() = IconWithColor(EntypoIcon.QUOTE, TPColor.COLOR_GRAY)

    val download get() = IconWithColor(EntypoIcon.DOWNLOAD, FuncColor.view)

    val editColorLabel get() = IconWithColor(EntypoIcon.PENCIL, FuncColor.config)

    val editList get() = IconWithColor(EntypoIcon.PENCIL, FuncColor.twitterAction)

    val editMuteData: IconWithColor by lazy {
        IconWithColor(EntypoIcon.PENCIL, FuncColor.config)
    }

    val editPictureOrVideo get() = IconWithColor(EntypoIcon.PENCIL, FuncColor.view)

    val event get() = IconWithColor(FontAwesomeIcon.BELL, FuncColor.config)

    val excludeReplies: IconWithColor by lazy {
        IconWithColor(EntypoIcon.USER, FuncColor.view)
    }

    val fanbox get() = IconWithColor(EntypoIcon.HEART, TPColor.COLOR_RED1)

    val filter get() = IconWithColor(FontAwesomeIcon.FILTER, TPColor.ICON_DEFAULT_COLOR)

    val folder get() = IconWithColor(EntypoIcon.FOLDER, TPColor.COLOR_GREEN)

    val followOnMastodon get() = IconWithColor(EntypoIcon.FORWARD, FuncColor.twitterAction)

    val followOnTwitter get() = IconWithColor(EntypoSocialIcon.TWITTER, FuncColor.twitterAction)

    val followAndSubscribeOfFedibird: IconWithColor by lazy {
        IconWithColor(IconicIcon.EQUALIZER)
    }

    val followRequest get() = IconWithColor(EntypoIcon.REPLY, TPColor.COLOR_GREEN)

    /**
     * followed, following and mutualFollow draw their glyphs from the shared fields followedIcon
     * (REPLY), followingIcon (FORWARD) and mutualFollowIcon (REFRESH), all in orange. The lazy
     * account* members near the end use different glyphs.
     */
    val followed get() = IconWithColor(followedIcon, TPColor.COLOR_ORANGE)

    val following get() = IconWithColor(followingIcon, TPColor.COLOR_ORANGE)

    /**
     * This returns whatever following builds, so each read creates a new orange FORWARD icon.
     * Editing following or followingIcon changes this member too.
     */
    val followingChannel get() = following // アカウントと共通

    val fontSize get() = IconWithColor(FontAwesomeIcon.TEXT_WIDTH, FuncColor.config)

    /**
     * forceReload and reload build identical REFRESH and twitterAction pairs. mutualFollowIcon
     * reuses the same REFRESH glyph in orange.
     */
    val forceReload get() = IconWithColor(FontAwesomeIcon.REFRESH, FuncColor.twitterAction)

    val galleryImageSelected get() = IconWithColor(checkIcon, TPColor.COLOR_LIGHTGREEN)

    val guide get() = IconWithColor(EntypoIcon.HELP, FuncColor.config)

    val hashtag get() = IconWithColor(hashtagIcon)

    val hiddenList get() = IconWithColor(EntypoIcon.NUMBERED_LIST, TPColor.COLOR_RED1)

    val homeTab get() = IconWithColor(EntypoIcon.HOME, FuncColor.config)

    val importDesign get() = IconWithColor(EntypoIcon.DOWNLOAD, FuncColor.config)

    val importSettings get() = IconWithColor(EntypoIcon.DOWNLOAD, TPColor.COLOR_RED1)

    val instanceInfo get() = IconWithColor(EntypoIcon.INFO, FuncColor.config)

    val invalidPlugin get() = IconWithColor(EntypoIcon.HELP, FuncColor.share)

    val jumpToOtherTab get() = IconWithColor(EntypoIcon.FORWARD, FuncColor.view)

    /**
     * This uses IconicIcon.STAR, a different glyph set from the EntypoIcon.STAR in addFavorite,
     * and caches it in white.
     */
    val likedOrder: IconWithColor by lazy {
        IconWithColor(IconicIcon.STAR, TPColor.COLOR_WHITE_FF)
    }

    val lineSpacing get() = IconWithColor(FontAwesomeIcon.TEXT_HEIGHT, FuncColor.config)

    val linkToAnotherTweet get() = IconWithColor(EntypoIcon.REPLY, FuncColor.config)

    val listsConfig get() = IconWithColor(EntypoIcon.NUMBERED_LIST, FuncColor.config)

    val listsView get() = IconWithColor(EntypoIcon.NUMBERED_LIST, FuncColor.view)

    /**
     * The direction is carried only by the glyph: CHEVRON_UP here and CHEVRON_DOWN in
     * loadFromLatest, both in the action color.
     */
    val loadFromContinued get() = IconWithColor(FontAwesomeIcon.CHEVRON_UP, FuncColor.twitterAction)

    val loadFromLatest get() = IconWithColor(FontAwesomeIcon.CHEVRON_DOWN, FuncColor.twitterAction)

    val login get() = IconWithColor(EntypoIcon.LOGIN, FuncColor.twitterAction)

    val loginWithBrowser get() = IconWithColor(EntypoIcon.GLOBE)

    val loginWithCookie get() = IconWithColor(EntypoIcon.PENCIL)

    val loop get() = IconWithColor(EntypoIcon.LOOP, FuncColor.view)

    val maximizeButton get() = IconWithColor(EntypoIcon.TRIANGLE_DOWN)

    val mediaAltText get() = IconWithColor(EntypoIcon.TEXT_DOC, FuncColor.config)

    val minimizeButton get() = IconWithColor(EntypoIcon.TRIANGLE_UP)

    val moderation get() = IconWithColor(EntypoIcon.WARNING, FuncColor.twitterActionDelete)

    val moveButtonToLeft get() = IconWithColor(EntypoIcon.LEFT, FuncColor.config)

    val moveButtonToRight get() = IconWithColor(EntypoIcon.RIGHT, FuncColor.config)

    val moveMediaToLeft get() = IconWithColor(EntypoIcon.LEFT, FuncColor.view)

    val moveMediaToRight get() = IconWithColor(EntypoIcon.RIGHT, FuncColor.view)

    val moveToDown get() = IconWithColor(EntypoIcon.DOWN, FuncColor.config)

    val moveToUp get() = IconWithColor(EntypoIcon.UP, FuncColor.config)

    /**
     * mute and muteChat build the same MUTE pair in the delete color. muteButton and unmuteButton
     * are cached one-argument MUTE and SOUND icons.
     */
    val mute get() = IconWithColor(EntypoIcon.MUTE, FuncColor.twitterActionDelete)

    val muteApp get() = IconWithColor(EntypoIcon.COG, FuncColor.twitterActionDelete)

    val muteButton: IconWithColor by lazy {
        IconWithColor(EntypoIcon.MUTE)
    }

    val muteChat get() = IconWithColor(EntypoIcon.MUTE, FuncColor.twitterActionDelete)

    val muteHashtag get() = IconWithColor(hashtagIcon, FuncColor.twitterActionDelete)

    val muteUser get() = IconWithColor(EntypoIcon.USER, FuncColor.twitterActionDelete)

    val muteWord get() = IconWithColor(FontAwesomeIcon.FONT, FuncColor.twitterActionDelete)

    val mutualFollow get() = IconWithColor(mutualFollowIcon, TPColor.COLOR_ORANGE)

    val newTweet get() = IconWithColor(EntypoIcon.PENCIL, FuncColor.twitterAction)

    val nonLoop get() = IconWithColor(EntypoIcon.RIGHT_THIN, FuncColor.view)

    val none get() = IconWithColor(FontAwesomeIcon.CHECK_EMPTY, FuncColor.config)

    val notRetaiitsued get() = IconWithColor(FontAwesomeIcon.RETWEET, TPColor.ICON_DEFAULT_COLOR)

    val notification get() = IconWithColor(EntypoIcon.BELL, FuncColor.streaming)

    val oauth2: IconWithColor by lazy {
        IconWithColor(IconicIcon.KEY, TPColor.COLOR_BLUE)
    }

    val resetUntil: IconWithColor by lazy {
        IconWithColor(EntypoIcon.HOURGLASS)
    }

    val remain: IconWithColor by lazy {
        IconWithColor(EntypoIcon.PROGRESS_2)
    }

    val openByOtherAccount get() = IconWithColor(EntypoIcon.SWITCH, FuncColor.view)

    val pause: IconWithColor by lazy {
        IconWithColor(EntypoIcon.PAUS)
    }

    val picture get() = IconWithColor(EntypoIcon.PICTURE, FuncColor.view)

    val pictureConfig get() = IconWithColor(EntypoIcon.PICTURE, FuncColor.config)

    /**
     * pin, pinToot, pinned, unpinToot, unpinned and pinnedTweet all use IconicIcon.PIN, so color
     * alone distinguishes them.
     */
    val pin get() = IconWithColor(IconicIcon.PIN, FuncColor.config)

    val pinToot get() = IconWithColor(IconicIcon.PIN, FuncColor.twitterAction)

    val pinned get() = IconWithColor(IconicIcon.PIN, FuncColor.DEFAULT_CONFIG)

    val play: IconWithColor by lazy {
        IconWithColor(EntypoIcon.PLAY)
    }

    val polls get() = IconWithColor(FontAwesomeIcon.ALIGN_LEFT, FuncColor.view)

    val previewImage get() = IconWithColor(EntypoIcon.PICTURE, FuncColor.view)

    val previewLayout get() = IconWithColor(EntypoIcon.LAYOUT, FuncColor.config)

    val previewLayoutOfficialAppNew get() = IconWithColor(EntypoIcon.DOC, FuncColor.config)

    val previewLayoutOfficialAppOld get() = IconWithColor(EntypoIcon.LANDSCAPE_DOC, FuncColor.config)

    val previewVideo get() = IconWithColor(EntypoIcon.VIDEO, FuncColor.view)

    val profile get() = IconWithColor(EntypoIcon.USER, FuncColor.view)

    val profileEdit get() = IconWithColor(EntypoIcon.PENCIL, FuncColor.twitterAction)

    val property get() = IconWithColor(EntypoIcon.INFO, FuncColor.view)

    /**
     * Theme.currentTheme.dateTextColor is read on every access, so the lock icon follows whichever
     * theme is current at that read. Making this member lazy would freeze the first theme seen.
     */
    val protected get() = IconWithColor(EntypoIcon.LOCK, Theme.currentTheme.dateTextColor)

    val publicList get() = IconWithColor(EntypoIcon.NUMBERED_LIST, TPColor.ICON_DEFAULT_COLOR)

    val quote get() = IconWithColor(EntypoIcon.QUOTE, FuncColor.twitterAction)

    val reboot get() = IconWithColor(EntypoIcon.CCW, FuncColor.twitterActionDelete)

    val reference get() = IconWithColor(EntypoIcon.LINK, FuncColor.view)

    val rejectFollowRequest get() = IconWithColor(FontAwesomeIcon.REMOVE, FuncColor.twitterActionDelete)

    val reload get() = IconWithColor(FontAwesomeIcon.REFRESH, FuncColor.twitterAction)

    val removeFavorite get() = IconWithColor(EntypoIcon.STAR_EMPTY, FuncColor.twitterActionDelete)

    val removeNoteFromClip get() = IconWithColor(EntypoIcon.ATTACH, FuncColor.twitterActionDelete)

    val reorderButton get() = IconWithColor(EntypoIcon.SHUFFLE)

    val reply get() = IconWithColor(EntypoIcon.REPLY, FuncColor.twitterAction)

    val replyQuoteTweet get() = IconWithColor(EntypoIcon.COMMENT, FuncColor.twitterAction)

    val replyTab get() = IconWithColor(replyIcon, FuncColor.config)

    val reset get() = IconWithColor(EntypoIcon.BACK, FuncColor.config)

    val retaiitsued get() = IconWithColor(FontAwesomeIcon.RETWEET, TPColor.COLOR_GREEN)

    val retweet get() = IconWithColor(EntypoIcon.RETWEET, FuncColor.twitterAction)

    val review get() = IconWithColor(EntypoIcon.POPUP, FuncColor.config)

    val rotateToLeft get() = IconWithColor(EntypoIcon.CHEVRON_LEFT, TPColor.COLOR_GREEN)

    val rotateToRight get() = IconWithColor(EntypoIcon.CHEVRON_RIGHT, TPColor.COLOR_GREEN)

    val screenNameSelectButton get() = IconWithColor(replyIcon)

    val scrollToBottom get() = IconWithColor(EntypoIcon.DOWN, FuncColor.view)

    val scrollToTop get() = IconWithColor(EntypoIcon.UP, FuncColor.view)

    val search get() = IconWithColor(EntypoIcon.SEARCH, FuncColor.view)

    val searchAroundTweets get() = IconWithColor(EntypoIcon.ARROW_COMBO, FuncColor.view)

    val searchConfig get() = IconWithColor(EntypoIcon.SEARCH, FuncColor.config)

    val searchHashtag get() = IconWithColor(hashtagIcon, FuncColor.view)

    val seekToStart get() = IconWithColor(EntypoIcon.TO_START)

    val selectMultipleTweets get() = IconWithColor(FontAwesomeIcon.TAGS, FuncColor.twitterAction)

    val sendButton get() = IconWithColor(EntypoIcon.PAPER_PLANE)

    val server get() = IconWithColor(FontAwesomeIcon.TASKS)

    val serverAnnounceNotificationIcon: Icon = FontAwesomeIcon.BULLHORN

    /**
     * This member is cached with ColorLabel.LABEL_COLOR_DEFAULT as it stood on first read.
     */
    val setColorLabel: IconWithColor by lazy {
        IconWithColor(EntypoIcon.LAYOUT, ColorLabel.LABEL_COLOR_DEFAULT)
    }

    val shareWithBrowser get() = IconWithColor(EntypoIcon.GLOBE, FuncColor.share)

    val shareWithOtherApps get() = IconWithColor(EntypoIcon.SHARE, FuncColor.share)

    val showApiLimit get() = IconWithColor(EntypoIcon.HOURGLASS, FuncColor.config)

    val spam get() = IconWithColor(EntypoIcon.WARNING, FuncColor.twitterActionDelete)

    val speed get() = IconWithColor(EntypoIcon.CLOCK, FuncColor.view)

    val subMenuIcon get() = IconWithColor(EntypoIcon.NUMBERED_LIST, TPColor.ICON_DEFAULT_COLOR)

    val subscription get() = IconWithColor(EntypoIcon.BAG, TPColor.COLOR_GREEN)

    val suspendDebugMode get() = IconWithColor(EntypoIcon.CLOCK, FuncColor.config)

    val switch get() = IconWithColor(EntypoIcon.SWITCH, FuncColor.view)

    val tabCustomize get() = IconWithColor(EntypoIcon.NUMBERED_LIST, FuncColor.config)

    val taiCampaign get() = IconWithColor(EntypoIcon.TICKET, TPColor.ICON_DEFAULT_COLOR)

    /**
     * The tai members come in outline/filled pairs: HEART in COLOR_HEART versus HEART_EMPTY in the
     * default color, and COMMENT_ALT versus COMMENT in taiReply and taiReplyFilled.
     */
    val taiLiked get() = IconWithColor(FontAwesomeIcon.HEART, TPColor.COLOR_HEART)

    val taiNewCampaign get() = IconWithColor(EntypoIcon.TICKET, TPColor.COLOR_RED2)

    val taiNotLiked get() = IconWithColor(FontAwesomeIcon.HEART_EMPTY, TPColor.ICON_DEFAULT_COLOR)

    val taiReply get() = IconWithColor(FontAwesomeIcon.COMMENT_ALT, TPColor.ICON_DEFAULT_COLOR)

    val taiReplyFilled get() = IconWithColor(FontAwesomeIcon.COMMENT, TPColor.ICON_DEFAULT_COLOR)

    val traffic get() = IconWithColor(EntypoIcon.GAUGE, FuncColor.view)

    /**
     * checkedOrTransparentIcon returns this getter's output for the unchecked case.
     */
    val transparent get() = IconWithColor(EntypoIcon.STOP, TPColor.COLOR_TRANSPARENT)

    val trend get() = IconWithColor(EntypoIcon.LINE_GRAPH, FuncColor.view)

    val turnCCW get() = IconWithColor(EntypoIcon.CCW)

    val turnCW get() = IconWithColor(EntypoIcon.CW)

    val tweetActivity get() = IconWithColor(EntypoIcon.LINE_GRAPH, FuncColor.view)

    val tweetByHashtag get() = IconWithColor(hashtagIcon, FuncColor.twitterAction)

    val tweetComplementaryFetcher get() = IconWithColor(EntypoIcon.ATTACH, FuncColor.view)

    val twiccaPlugin get() = IconWithColor(FontAwesomeIcon.PLUS_SIGN)

    /**
     * followOnTwitter and unfollowOnTwitter reuse this same EntypoSocialIcon.TWITTER glyph but are
     * getters with action and delete colors.
     */
    val twitter: IconWithColor by lazy {
        IconWithColor(EntypoSocialIcon.TWITTER, TPColor.COLOR_TWITTER)
    }

    val undoButton: IconWithColor by lazy {
        IconWithColor(EntypoIcon.CCW)
    }

    val unfollowOnMastodon get() = IconWithColor(EntypoIcon.FORWARD, FuncColor.twitterActionDelete)

    val unfollowOnTwitter get() = IconWithColor(EntypoSocialIcon.TWITTER, FuncColor.twitterActionDelete)

    val unmuteButton: IconWithColor by lazy {
        IconWithColor(EntypoIcon.SOUND)
    }

    val unmuteChat get() = IconWithColor(EntypoIcon.SOUND, FuncColor.twitterActionDelete)

    val unofficialRetweet get() = IconWithColor(EntypoIcon.QUOTE, FuncColor.twitterAction)

    val unpinToot get() = IconWithColor(IconicIcon.PIN, FuncColor.twitterActionDelete)

    val unpinned get() = IconWithColor(IconicIcon.PIN, TPColor.ICON_DEFAULT_COLOR)

    val user: IconWithColor by lazy {
        IconWithColor(EntypoIcon.USER)
    }

    /**
     * blueskyUser uses IconicIcon.USER, a different glyph set from the EntypoIcon.USER in user.
     * blueskyUserList shares EntypoIcon.USERS with accounts and users.
     */
    val blueskyUser: IconWithColor by lazy {
        IconWithColor(IconicIcon.USER, TPColor.COLOR_BLUE)
    }
    val blueskyUserList: IconWithColor by lazy {
        IconWithColor(EntypoIcon.USERS, TPColor.COLOR_BLUE)
    }

    val users get() = IconWithColor(EntypoIcon.USERS, FuncColor.view)

    /**
     * v2Login and v2TweetPostMode build identical IconicIcon.PLUS pairs. v2User is the cached
     * orange variant.
     */
    val v2Login get() = IconWithColor(IconicIcon.PLUS, FuncColor.twitterAction)

    val v2TweetPostMode get() = IconWithColor(IconicIcon.PLUS, FuncColor.twitterAction)

    val v2User: IconWithColor by lazy {
        IconWithColor(IconicIcon.PLUS, TPColor.COLOR_ORANGE)
    }

    val video get() = IconWithColor(EntypoIcon.VIDEO, FuncColor.view)

    /**
     * videoMarkGif, videoMarkNormal and videoMarkYoutube share PLAY_CIRCLE, and only the color
     * (green, sky blue, red) distinguishes them.
     */
    val videoMarkGif get() = IconWithColor(FontAwesomeIcon.PLAY_CIRCLE, TPColor.COLOR_GREEN)

    val videoMarkNormal get() = IconWithColor(FontAwesomeIcon.PLAY_CIRCLE, TPColor.COLOR_SKYBLUE)

    val videoMarkYoutube get() = IconWithColor(FontAwesomeIcon.PLAY_CIRCLE, TPColor.COLOR_RED1)

    val viewQuoteTweet get() = IconWithColor(EntypoIcon.COMMENT, FuncColor.view)

    val viewRetweet get() = IconWithColor(EntypoIcon.RETWEET, FuncColor.view)

    val viewUrl get() = IconWithColor(EntypoIcon.LINK, FuncColor.view)

    val warning get() = IconWithColor(EntypoIcon.WARNING, FuncColor.twitterActionDelete)

    val waterfallChart get() = IconWithColor(EntypoIcon.FLOW_CASCADE, FuncColor.view)

    /**
     * This is stored once at object initialization, while the neighbouring drawable members are
     * getters. R.drawable ids are fixed for the running app, so both forms return the same int on
     * every read.
     */
    val accountSubMenuResId = R.drawable.baseline_more_vert_24

    val addEmojiReactionDrawableRes get() = R.drawable.baseline_add_24

    val backDrawableRes get() = R.drawable.baseline_arrow_back_24

    val emojiReactionDrawableRes get() = R.drawable.twemoji_1f603

    // Twitter and X share one logo, as TPIcons2.Twitter and TPIcons2.XBrands do.
    val twitterDrawable get() = R.drawable.x_twitter_brands

    val xDrawable get() = R.drawable.x_twitter_brands

    val mainToolbarDotsIconResId = R.drawable.ic_baseline_more_vert_32

    val taiStampResId get() = R.drawable.baseline_emoji_emotions_24

    /**
     * The bare glyph fields below are stored properties read by the getters above, for example
     * block and the follow icons. bsPostEmptyThreadgate uses EntypoIcon.BLOCK, which is a
     * different glyph from this IconicIcon.BLOCK.
     */
    val blockIcon = IconicIcon.BLOCK

    val followingIcon = EntypoIcon.FORWARD

    val followedIcon = EntypoIcon.REPLY

    val channelIcon = EntypoIcon.MONITOR

    val antennaIcon = EntypoIcon.ADDRESS

    val clipIcon = EntypoIcon.ATTACH

    /**
     * This lazy block only returns an enum constant, so it yields the same glyph folder uses on
     * every read.
     */
    @Suppress("SpellCheckingInspection")
    val colorPickerIcon: Icon by lazy {
        EntypoIcon.FOLDER
    }

    /**
     * IconicIcon.OK here and IconicIcon.STOP below come from a different glyph set from
     * checkIcon's FontAwesomeIcon.OK and transparent's EntypoIcon.STOP.
     */
    val colorSampleIconChecked: Icon by lazy {
        IconicIcon.OK
    }

    val colorSampleIcon: Icon by lazy {
        IconicIcon.STOP
    }

    val editedTweet: IconWithColor by lazy {
        IconWithColor(EntypoIcon.PENCIL, FuncColor.view)
    }

    val editToot: IconWithColor by lazy {
        IconWithColor(EntypoIcon.PENCIL, FuncColor.twitterAction)
    }

    /**
     * This builds the same PENCIL and twitterAction pair as editToot but is a separate cached
     * instance, so the two can diverge.
     */
    val deleteAndRedraft: IconWithColor by lazy {
        IconWithColor(EntypoIcon.PENCIL, FuncColor.twitterAction)
    }

    val prTweet: IconWithColor by lazy {
        IconWithColor(EntypoIcon.COMMENT, TPColor.COLOR_GREEN)
    }

    val cart: IconWithColor by lazy {
        IconWithColor(EntypoIcon.CART, TPColor.COLOR_GREEN)
    }

    val back: IconWithColor by lazy {
        IconWithColor(EntypoIcon.BACK)
    }

    val ecoMode: IconWithColor by lazy {
        IconWithColor(EntypoIcon.LEAF, TPColor.COLOR_LIGHTGREEN)
    }

    val mutualFollowIcon = FontAwesomeIcon.REFRESH

    /**
     * The account* group is orange except accountNotAuthorized, which is gray.
     * accountNotAuthorized shares THREE_DOTS with accountNotMutualFollow, so only the color
     * separates those two.
     */
    val accountFollowing: IconWithColor by lazy {
        IconWithColor(EntypoIcon.RIGHT_THIN, TPColor.COLOR_ORANGE)
    }

    val accountFollowed: IconWithColor by lazy {
        IconWithColor(EntypoIcon.LEFT_THIN, TPColor.COLOR_ORANGE)
    }

    val accountMutualFollow: IconWithColor by lazy {
        IconWithColor(FontAwesomeIcon.EXCHANGE, TPColor.COLOR_ORANGE)
    }

    val accountNotMutualFollow: IconWithColor by lazy {
        IconWithColor(EntypoIcon.THREE_DOTS, TPColor.COLOR_ORANGE)
    }

    val accountNotAuthorized: IconWithColor by lazy {
        IconWithColor(EntypoIcon.THREE_DOTS, TPColor.COLOR_GRAY)
    }

    val accountIsMe: IconWithColor by lazy {
        IconWithColor(EntypoIcon.MINUS, TPColor.COLOR_ORANGE)
    }

    /**
     * changeAccountAlias, replyTab and screenNameSelectButton read this field.
     */
    val replyIcon = IconicIcon.AT

    val draft: IconWithColor by lazy {
        IconWithColor(FontAwesomeIcon.FILE_ALT)
    }

    val editあいことば: IconWithColor by lazy {
        IconWithColor(EntypoIcon.PENCIL, FuncColor.config)
    }

    val personalIcon: Icon by lazy {
        FontAwesomeIcon.BOOK
    }

    /**
     * hashtag, muteHashtag, searchHashtag, tweetByHashtag and hashtagAlmeTor read this field, so
     * changing it changes all five.
     */
    val hashtagIcon = IconicIcon.HASH

    val hashtagAlmeTor: IconWithColor by lazy {
        IconWithColor(hashtagIcon, TPColor.COLOR_BLUE)
    }

    /**
     * pinnedTweet caches PIN in gray, unlike the getter-based pin members above.
     */
    val pinnedTweet: IconWithColor by lazy {
        IconWithColor(IconicIcon.PIN, TPColor.COLOR_GRAY)
    }
}
