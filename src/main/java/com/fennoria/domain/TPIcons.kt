package com.fennoria.domain

import com.atermenji.android.iconicdroid.icon.EntypoIcon as a_2
import com.atermenji.android.iconicdroid.icon.EntypoSocialIcon as b_2
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon as c_2
import com.atermenji.android.iconicdroid.icon.Icon as d_2
import com.atermenji.android.iconicdroid.icon.IconicIcon as e_2

/**
 * Icon catalogue: each entry pairs an icon constant with a tint. Entries declared with "get()"
 * build a new IconWithColor on every read, so a tint taken from FuncColor or Theme reflects its
 * value at that moment; "by lazy" entries are built once on first access and keep the tint read
 * then.
 */
object TPIcons {
    val unknownIcon: IconWithColor by lazy { IconWithColor(a_2.CIRCLED_HELP, TPColor.COLOR_GRAY) }

    val listIcon: d_2 = a_2.NUMBERED_LIST

    val checkIcon: d_2 = c_2.OK

    /**
     * Cached once; if TPColor.ICON_DEFAULT_COLOR were changeable at runtime this would keep the
     * first value.
     */
    val checkIconWithDefaultColor: IconWithColor by lazy { IconWithColor(checkIcon, TPColor.ICON_DEFAULT_COLOR) }

    val checkIconWithWhiteColor: IconWithColor by lazy { IconWithColor(checkIcon, TPColor.COLOR_WHITE_FF) }

    /**
     * A true argument returns the shared cached default-colour check; a false one returns a fresh
     * transparent icon on each call, so callers get a stable footprint either way and the row
     * layout does not shift when toggled.
     */
    fun checkedOrTransparentIcon(checked: Boolean): IconWithColor {
        return if (checked) {
            checkIconWithDefaultColor
        } else {
            transparent
        }
    }

    /**
     * FuncColor values may change at runtime, so every FuncColor-tinted entry uses a getter
     * instead of caching the colour.
     */
    val accounts get() = IconWithColor(a_2.USERS, FuncColor.config)

    val achievement: IconWithColor by lazy { IconWithColor(a_2.TROPHY, TPColor.COLOR_GRAY) }

    val addBookmark get() = IconWithColor(a_2.BOOKMARK, FuncColor.twitterAction)

    val addButton get() = IconWithColor(a_2.CIRCLED_PLUS, FuncColor.config)

    val addFavorite get() = IconWithColor(a_2.STAR, FuncColor.twitterAction)

    val addNoteToClip get() = IconWithColor(a_2.ATTACH, FuncColor.twitterAction)

    val addToHomeTab get() = IconWithColor(a_2.ADD_TO_LIST, FuncColor.config)

    val addToList get() = IconWithColor(a_2.ADD_TO_LIST, FuncColor.twitterAction)

    val addUser get() = IconWithColor(a_2.ADD_USER, FuncColor.config)

    val antennasView get() = IconWithColor(antennaIcon, FuncColor.view)

    val apiHistory get() = IconWithColor(a_2.LINE_GRAPH, FuncColor.config)

    val app get() = IconWithColor(a_2.COG, FuncColor.share)

    val attach get() = IconWithColor(a_2.ATTACH)

    val attached get() = IconWithColor(a_2.ATTACH, TPColor.COLOR_BLUE)

    val authorizeFollowRequest get() = IconWithColor(c_2.OK, FuncColor.twitterAction)

    val autoUpdates get() = IconWithColor(a_2.CLOCK, FuncColor.DEFAULT_STREAMING)

    val block get() = IconWithColor(blockIcon, FuncColor.twitterActionDelete)

    val adFree get() = IconWithColor(a_2.TICKET, FuncColor.config)

    val bsHideReposts get() = IconWithColor(c_2.RETWEET, TPColor.ICON_DEFAULT_COLOR)

    val bsPostEmptyThreadgate get() = IconWithColor(a_2.BLOCK, TPColor.ICON_DEFAULT_COLOR)

    val bsPostHasThreadgate get() = IconWithColor(a_2.USERS, TPColor.ICON_DEFAULT_COLOR)

    val bsReply get() = IconWithColor(a_2.REPLY, TPColor.ICON_DEFAULT_COLOR)

    val bsReposted get() = IconWithColor(c_2.RETWEET, TPColor.ICON_DEFAULT_COLOR)

    val camera get() = IconWithColor(a_2.CAMERA, FuncColor.view)

    val cancel get() = IconWithColor(a_2.STOP, TPColor.COLOR_TRANSPARENT)

    val cancelAttach get() = IconWithColor(a_2.ERASE, TPColor.COLOR_RED1)

    val cannotRetaiitsuDark get() = IconWithColor(c_2.RETWEET, TPColor.COLOR_BLACK_50)

    val crossPost get() = IconWithColor(a_2.PAPER_PLANE, FuncColor.twitterAction)

    val cannotRetaiitsuLight get() = IconWithColor(c_2.RETWEET, TPColor.COLOR_WHITE_C0)

    val channelsView get() = IconWithColor(channelIcon, FuncColor.view)

    val changeAccountAlias get() = IconWithColor(replyIcon, FuncColor.config)

    val changeListName get() = IconWithColor(a_2.LIST, FuncColor.config)

    val chatView get() = IconWithColor(a_2.MAIL, FuncColor.view)

    /**
     * Gray variant shown while the clear button is pressed; clearButton below uses IconWithColor's
     * default tint.
     */
    val clearButtonTapping: IconWithColor by lazy {
        IconWithColor(a_2.CROSS, TPColor.COLOR_GRAY)
    }

    val clearButton: IconWithColor by lazy {
        IconWithColor(a_2.CROSS)
    }

    val clearConfig get() = IconWithColor(a_2.TRASH, TPColor.COLOR_RED1)

    val clipsView get() = IconWithColor(clipIcon, FuncColor.view)

    val config get() = IconWithColor(a_2.TOOLS, FuncColor.config)

    val conversation get() = IconWithColor(a_2.CHAT, FuncColor.view)

    val copy get() = IconWithColor(c_2.COPY, FuncColor.config)

    val createClip get() = IconWithColor(clipIcon, FuncColor.twitterAction)

    val createList get() = IconWithColor(a_2.LIST, FuncColor.twitterAction)

    val database get() = IconWithColor(a_2.DATABASE, FuncColor.config)

    val debugInfo get() = IconWithColor(a_2.INFO, FuncColor.twiccaDebug)

    val debugMenu get() = IconWithColor(a_2.FLAG, FuncColor.twiccaDebug)

    val debugText get() = IconWithColor(a_2.TEXT_DOC, FuncColor.config)

    val delete get() = IconWithColor(a_2.TRASH, FuncColor.twitterActionDelete)

    val deleteAccount get() = IconWithColor(a_2.ERASE, FuncColor.twitterActionDelete)

    val deleteBookmark get() = IconWithColor(a_2.BOOKMARK, FuncColor.twitterActionDelete)

    val deleteMuteData: IconWithColor by lazy {
        IconWithColor(a_2.TRASH, FuncColor.config)
    }

    val deleteRetweet get() = IconWithColor(a_2.RETWEET, FuncColor.twitterActionDelete)

    val dm get() = IconWithColor(a_2.MAIL, FuncColor.twitterAction)

    val doubleQuote get() = IconWithColor(a_2.QUOTE, TPColor.COLOR_GRAY)

    val download get() = IconWithColor(a_2.DOWNLOAD, FuncColor.view)

    val editColorLabel get() = IconWithColor(a_2.PENCIL, FuncColor.config)

    val editList get() = IconWithColor(a_2.PENCIL, FuncColor.twitterAction)

    val editMuteData: IconWithColor by lazy {
        IconWithColor(a_2.PENCIL, FuncColor.config)
    }

    val editPictureOrVideo get() = IconWithColor(a_2.PENCIL, FuncColor.view)

    val event get() = IconWithColor(c_2.BELL, FuncColor.config)

    val excludeReplies: IconWithColor by lazy {
        IconWithColor(a_2.USER, FuncColor.view)
    }

    val fanbox get() = IconWithColor(a_2.HEART, TPColor.COLOR_RED1)

    val filter get() = IconWithColor(c_2.FILTER, TPColor.ICON_DEFAULT_COLOR)

    val folder get() = IconWithColor(a_2.FOLDER, TPColor.COLOR_GREEN)

    val followOnMastodon get() = IconWithColor(a_2.FORWARD, FuncColor.twitterAction)

    val followOnTwitter get() = IconWithColor(b_2.TWITTER, FuncColor.twitterAction)

    val followAndSubscribeOfFedibird: IconWithColor by lazy {
        IconWithColor(e_2.EQUALIZER)
    }

    val followRequest get() = IconWithColor(a_2.REPLY, TPColor.COLOR_GREEN)

    val followed get() = IconWithColor(followedIcon, TPColor.COLOR_ORANGE)

    val following get() = IconWithColor(followingIcon, TPColor.COLOR_ORANGE)

    /**
     * Channels share the account "following" icon and colour, so changing following changes this
     * too.
     */
    val followingChannel get() = following // アカウントと共通

    val fontSize get() = IconWithColor(c_2.TEXT_WIDTH, FuncColor.config)

    val forceReload get() = IconWithColor(c_2.REFRESH, FuncColor.twitterAction)

    val galleryImageSelected get() = IconWithColor(checkIcon, TPColor.COLOR_LIGHTGREEN)

    val guide get() = IconWithColor(a_2.HELP, FuncColor.config)

    val hashtag get() = IconWithColor(hashtagIcon)

    val hiddenList get() = IconWithColor(a_2.NUMBERED_LIST, TPColor.COLOR_RED1)

    val homeTab get() = IconWithColor(a_2.HOME, FuncColor.config)

    val importDesign get() = IconWithColor(a_2.DOWNLOAD, FuncColor.config)

    val importSettings get() = IconWithColor(a_2.DOWNLOAD, TPColor.COLOR_RED1)

    val instanceInfo get() = IconWithColor(a_2.INFO, FuncColor.config)

    val invalidPlugin get() = IconWithColor(a_2.HELP, FuncColor.share)

    val jumpToOtherTab get() = IconWithColor(a_2.FORWARD, FuncColor.view)

    val likedOrder: IconWithColor by lazy {
        IconWithColor(e_2.STAR, TPColor.COLOR_WHITE_FF)
    }

    val lineSpacing get() = IconWithColor(c_2.TEXT_HEIGHT, FuncColor.config)

    val linkToAnotherTweet get() = IconWithColor(a_2.REPLY, FuncColor.config)

    val listsConfig get() = IconWithColor(a_2.NUMBERED_LIST, FuncColor.config)

    val listsView get() = IconWithColor(a_2.NUMBERED_LIST, FuncColor.view)

    val loadFromContinued get() = IconWithColor(c_2.CHEVRON_UP, FuncColor.twitterAction)

    val loadFromLatest get() = IconWithColor(c_2.CHEVRON_DOWN, FuncColor.twitterAction)

    val login get() = IconWithColor(a_2.LOGIN, FuncColor.twitterAction)

    val loginWithBrowser get() = IconWithColor(a_2.GLOBE)

    val loginWithCookie get() = IconWithColor(a_2.PENCIL)

    val loop get() = IconWithColor(a_2.LOOP, FuncColor.view)

    val maximizeButton get() = IconWithColor(a_2.TRIANGLE_DOWN)

    val mediaAltText get() = IconWithColor(a_2.TEXT_DOC, FuncColor.config)

    val minimizeButton get() = IconWithColor(a_2.TRIANGLE_UP)

    val moderation get() = IconWithColor(a_2.WARNING, FuncColor.twitterActionDelete)

    val moveButtonToLeft get() = IconWithColor(a_2.LEFT, FuncColor.config)

    val moveButtonToRight get() = IconWithColor(a_2.RIGHT, FuncColor.config)

    val moveMediaToLeft get() = IconWithColor(a_2.LEFT, FuncColor.view)

    val moveMediaToRight get() = IconWithColor(a_2.RIGHT, FuncColor.view)

    val moveToDown get() = IconWithColor(a_2.DOWN, FuncColor.config)

    val moveToUp get() = IconWithColor(a_2.UP, FuncColor.config)

    val mute get() = IconWithColor(a_2.MUTE, FuncColor.twitterActionDelete)

    val muteApp get() = IconWithColor(a_2.COG, FuncColor.twitterActionDelete)

    val muteButton: IconWithColor by lazy {
        IconWithColor(a_2.MUTE)
    }

    val muteChat get() = IconWithColor(a_2.MUTE, FuncColor.twitterActionDelete)

    val muteHashtag get() = IconWithColor(hashtagIcon, FuncColor.twitterActionDelete)

    val muteUser get() = IconWithColor(a_2.USER, FuncColor.twitterActionDelete)

    val muteWord get() = IconWithColor(c_2.FONT, FuncColor.twitterActionDelete)

    val mutualFollow get() = IconWithColor(mutualFollowIcon, TPColor.COLOR_ORANGE)

    val newTweet get() = IconWithColor(a_2.PENCIL, FuncColor.twitterAction)

    val nonLoop get() = IconWithColor(a_2.RIGHT_THIN, FuncColor.view)

    val none get() = IconWithColor(c_2.CHECK_EMPTY, FuncColor.config)

    val notRetaiitsued get() = IconWithColor(c_2.RETWEET, TPColor.ICON_DEFAULT_COLOR)

    val notification get() = IconWithColor(a_2.BELL, FuncColor.streaming)

    val oauth2: IconWithColor by lazy {
        IconWithColor(e_2.KEY, TPColor.COLOR_BLUE)
    }

    val resetUntil: IconWithColor by lazy {
        IconWithColor(a_2.HOURGLASS)
    }

    val remain: IconWithColor by lazy {
        IconWithColor(a_2.PROGRESS_2)
    }

    val openByOtherAccount get() = IconWithColor(a_2.SWITCH, FuncColor.view)

    val pause: IconWithColor by lazy {
        IconWithColor(a_2.PAUS)
    }

    val picture get() = IconWithColor(a_2.PICTURE, FuncColor.view)

    val pictureConfig get() = IconWithColor(a_2.PICTURE, FuncColor.config)

    val pin get() = IconWithColor(e_2.PIN, FuncColor.config)

    val pinToot get() = IconWithColor(e_2.PIN, FuncColor.twitterAction)

    /**
     * Uses FuncColor.DEFAULT_CONFIG, not FuncColor.config, so its tint does not follow the config
     * colour that pin uses.
     */
    val pinned get() = IconWithColor(e_2.PIN, FuncColor.DEFAULT_CONFIG)

    val play: IconWithColor by lazy {
        IconWithColor(a_2.PLAY)
    }

    val polls get() = IconWithColor(c_2.ALIGN_LEFT, FuncColor.view)

    val previewImage get() = IconWithColor(a_2.PICTURE, FuncColor.view)

    val previewLayout get() = IconWithColor(a_2.LAYOUT, FuncColor.config)

    val previewLayoutOfficialAppNew get() = IconWithColor(a_2.DOC, FuncColor.config)

    val previewLayoutOfficialAppOld get() = IconWithColor(a_2.LANDSCAPE_DOC, FuncColor.config)

    val previewVideo get() = IconWithColor(a_2.VIDEO, FuncColor.view)

    val profile get() = IconWithColor(a_2.USER, FuncColor.view)

    val profileEdit get() = IconWithColor(a_2.PENCIL, FuncColor.twitterAction)

    val property get() = IconWithColor(a_2.INFO, FuncColor.view)

    /**
     * Tint is read from Theme.currentTheme on each access, so after a theme switch the next read
     * picks up the new dateTextColor; making this lazy would freeze the first theme's colour.
     */
    val protected get() = IconWithColor(a_2.LOCK, Theme.currentTheme.dateTextColor)

    val publicList get() = IconWithColor(a_2.NUMBERED_LIST, TPColor.ICON_DEFAULT_COLOR)

    val quote get() = IconWithColor(a_2.QUOTE, FuncColor.twitterAction)

    val reboot get() = IconWithColor(a_2.CCW, FuncColor.twitterActionDelete)

    val reference get() = IconWithColor(a_2.LINK, FuncColor.view)

    val rejectFollowRequest get() = IconWithColor(c_2.REMOVE, FuncColor.twitterActionDelete)

    val reload get() = IconWithColor(c_2.REFRESH, FuncColor.twitterAction)

    val removeFavorite get() = IconWithColor(a_2.STAR_EMPTY, FuncColor.twitterActionDelete)

    val removeNoteFromClip get() = IconWithColor(a_2.ATTACH, FuncColor.twitterActionDelete)

    val reorderButton get() = IconWithColor(a_2.SHUFFLE)

    val reply get() = IconWithColor(a_2.REPLY, FuncColor.twitterAction)

    val replyQuoteTweet get() = IconWithColor(a_2.COMMENT, FuncColor.twitterAction)

    val replyTab get() = IconWithColor(replyIcon, FuncColor.config)

    val reset get() = IconWithColor(a_2.BACK, FuncColor.config)

    val retaiitsued get() = IconWithColor(c_2.RETWEET, TPColor.COLOR_GREEN)

    val retweet get() = IconWithColor(a_2.RETWEET, FuncColor.twitterAction)

    val review get() = IconWithColor(a_2.POPUP, FuncColor.config)

    val rotateToLeft get() = IconWithColor(a_2.CHEVRON_LEFT, TPColor.COLOR_GREEN)

    val rotateToRight get() = IconWithColor(a_2.CHEVRON_RIGHT, TPColor.COLOR_GREEN)

    val screenNameSelectButton get() = IconWithColor(replyIcon)

    val scrollToBottom get() = IconWithColor(a_2.DOWN, FuncColor.view)

    val scrollToTop get() = IconWithColor(a_2.UP, FuncColor.view)

    val search get() = IconWithColor(a_2.SEARCH, FuncColor.view)

    val searchAroundTweets get() = IconWithColor(a_2.ARROW_COMBO, FuncColor.view)

    val searchConfig get() = IconWithColor(a_2.SEARCH, FuncColor.config)

    val searchHashtag get() = IconWithColor(hashtagIcon, FuncColor.view)

    val seekToStart get() = IconWithColor(a_2.TO_START)

    val selectMultipleTweets get() = IconWithColor(c_2.TAGS, FuncColor.twitterAction)

    val sendButton get() = IconWithColor(a_2.PAPER_PLANE)

    val server get() = IconWithColor(c_2.TASKS)

    /**
     * Returns the raw icon constant without a tint, leaving colour to the caller.
     */
    val serverAnnounceNotificationIcon: d_2 = c_2.BULLHORN

    val setColorLabel: IconWithColor by lazy {
        // Lazy, so the label default colour is read once at first access.
        IconWithColor(a_2.LAYOUT, ColorLabel.LABEL_COLOR_DEFAULT)
    }

    val shareWithBrowser get() = IconWithColor(a_2.GLOBE, FuncColor.share)

    val shareWithOtherApps get() = IconWithColor(a_2.SHARE, FuncColor.share)

    val showApiLimit get() = IconWithColor(a_2.HOURGLASS, FuncColor.config)

    val spam get() = IconWithColor(a_2.WARNING, FuncColor.twitterActionDelete)

    val speed get() = IconWithColor(a_2.CLOCK, FuncColor.view)

    val subMenuIcon get() = IconWithColor(a_2.NUMBERED_LIST, TPColor.ICON_DEFAULT_COLOR)

    val subscription get() = IconWithColor(a_2.BAG, TPColor.COLOR_GREEN)

    val suspendDebugMode get() = IconWithColor(a_2.CLOCK, FuncColor.config)

    val switch get() = IconWithColor(a_2.SWITCH, FuncColor.view)

    val tabCustomize get() = IconWithColor(a_2.NUMBERED_LIST, FuncColor.config)

    val taiCampaign get() = IconWithColor(a_2.TICKET, TPColor.ICON_DEFAULT_COLOR)

    val taiLiked get() = IconWithColor(c_2.HEART, TPColor.COLOR_HEART)

    val taiNewCampaign get() = IconWithColor(a_2.TICKET, TPColor.COLOR_RED2)

    val taiNotLiked get() = IconWithColor(c_2.HEART_EMPTY, TPColor.ICON_DEFAULT_COLOR)

    val taiReply get() = IconWithColor(c_2.COMMENT_ALT, TPColor.ICON_DEFAULT_COLOR)

    val taiReplyFilled get() = IconWithColor(c_2.COMMENT, TPColor.ICON_DEFAULT_COLOR)

    val traffic get() = IconWithColor(a_2.GAUGE, FuncColor.view)

    /**
     * Same icon and tint as cancel; the shape only reserves space while COLOR_TRANSPARENT keeps it
     * invisible.
     */
    val transparent get() = IconWithColor(a_2.STOP, TPColor.COLOR_TRANSPARENT)

    val trend get() = IconWithColor(a_2.LINE_GRAPH, FuncColor.view)

    val turnCCW get() = IconWithColor(a_2.CCW)

    val turnCW get() = IconWithColor(a_2.CW)

    val tweetActivity get() = IconWithColor(a_2.LINE_GRAPH, FuncColor.view)

    val tweetByHashtag get() = IconWithColor(hashtagIcon, FuncColor.twitterAction)

    val tweetComplementaryFetcher get() = IconWithColor(a_2.ATTACH, FuncColor.view)

    val twiccaPlugin get() = IconWithColor(c_2.PLUS_SIGN)

    val twitter: IconWithColor by lazy {
        IconWithColor(b_2.TWITTER, TPColor.COLOR_TWITTER)
    }

    val undoButton: IconWithColor by lazy {
        IconWithColor(a_2.CCW)
    }

    val unfollowOnMastodon get() = IconWithColor(a_2.FORWARD, FuncColor.twitterActionDelete)

    val unfollowOnTwitter get() = IconWithColor(b_2.TWITTER, FuncColor.twitterActionDelete)

    val unmuteButton: IconWithColor by lazy {
        IconWithColor(a_2.SOUND)
    }

    val unmuteChat get() = IconWithColor(a_2.SOUND, FuncColor.twitterActionDelete)

    val unofficialRetweet get() = IconWithColor(a_2.QUOTE, FuncColor.twitterAction)

    val unpinToot get() = IconWithColor(e_2.PIN, FuncColor.twitterActionDelete)

    val unpinned get() = IconWithColor(e_2.PIN, TPColor.ICON_DEFAULT_COLOR)

    val user: IconWithColor by lazy {
        IconWithColor(a_2.USER)
    }

    val blueskyUser: IconWithColor by lazy {
        IconWithColor(e_2.USER, TPColor.COLOR_BLUE)
    }
    val blueskyUserList: IconWithColor by lazy {
        IconWithColor(a_2.USERS, TPColor.COLOR_BLUE)
    }

    val users get() = IconWithColor(a_2.USERS, FuncColor.view)

    val v2Login get() = IconWithColor(e_2.PLUS, FuncColor.twitterAction)

    val v2TweetPostMode get() = IconWithColor(e_2.PLUS, FuncColor.twitterAction)

    val v2User: IconWithColor by lazy {
        IconWithColor(e_2.PLUS, TPColor.COLOR_ORANGE)
    }

    val video get() = IconWithColor(a_2.VIDEO, FuncColor.view)

    val videoMarkGif get() = IconWithColor(c_2.PLAY_CIRCLE, TPColor.COLOR_GREEN)

    val videoMarkNormal get() = IconWithColor(c_2.PLAY_CIRCLE, TPColor.COLOR_SKYBLUE)

    val videoMarkYoutube get() = IconWithColor(c_2.PLAY_CIRCLE, TPColor.COLOR_RED1)

    val viewQuoteTweet get() = IconWithColor(a_2.COMMENT, FuncColor.view)

    val viewRetweet get() = IconWithColor(a_2.RETWEET, FuncColor.view)

    val viewUrl get() = IconWithColor(a_2.LINK, FuncColor.view)

    val warning get() = IconWithColor(a_2.WARNING, FuncColor.twitterActionDelete)

    val waterfallChart get() = IconWithColor(a_2.FLOW_CASCADE, FuncColor.view)

    /**
     * Plain vals holding drawable resource ids, fixed at compile time; the getter variants below
     * return the same constant each read.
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
     * Initialised in declaration order, yet getters above such as block refer to it; that is only
     * sound because those getters run after the object is fully initialised. Reading it from a
     * property initialiser placed above this line would see null.
     */
    val blockIcon = e_2.BLOCK

    val followingIcon = a_2.FORWARD

    val followedIcon = a_2.REPLY

    val channelIcon = a_2.MONITOR

    val antennaIcon = a_2.ADDRESS

    val clipIcon = a_2.ATTACH

    /**
     * colorPickerIcon, colorSampleIconChecked and colorSampleIcon are bare icon constants with no
     * tint; the caller supplies the colour.
     */
    @Suppress("SpellCheckingInspection")
    val colorPickerIcon: d_2 by lazy {
        a_2.FOLDER
    }

    val colorSampleIconChecked: d_2 by lazy {
        e_2.OK
    }

    val colorSampleIcon: d_2 by lazy {
        e_2.STOP
    }

    val editedTweet: IconWithColor by lazy {
        IconWithColor(a_2.PENCIL, FuncColor.view)
    }

    val editToot: IconWithColor by lazy {
        IconWithColor(a_2.PENCIL, FuncColor.twitterAction)
    }

    val deleteAndRedraft: IconWithColor by lazy {
        IconWithColor(a_2.PENCIL, FuncColor.twitterAction)
    }

    val prTweet: IconWithColor by lazy {
        IconWithColor(a_2.COMMENT, TPColor.COLOR_GREEN)
    }

    val cart: IconWithColor by lazy {
        IconWithColor(a_2.CART, TPColor.COLOR_GREEN)
    }

    val back: IconWithColor by lazy {
        IconWithColor(a_2.BACK)
    }

    val ecoMode: IconWithColor by lazy {
        IconWithColor(a_2.LEAF, TPColor.COLOR_LIGHTGREEN)
    }

    /**
     * Read by the mutualFollow getter declared earlier; the getter defers the read until after
     * object initialisation, so declaration order does not matter here.
     */
    val mutualFollowIcon = c_2.REFRESH

    val accountFollowing: IconWithColor by lazy {
        IconWithColor(a_2.RIGHT_THIN, TPColor.COLOR_ORANGE)
    }

    val accountFollowed: IconWithColor by lazy {
        IconWithColor(a_2.LEFT_THIN, TPColor.COLOR_ORANGE)
    }

    val accountMutualFollow: IconWithColor by lazy {
        IconWithColor(c_2.EXCHANGE, TPColor.COLOR_ORANGE)
    }

    val accountNotMutualFollow: IconWithColor by lazy {
        IconWithColor(a_2.THREE_DOTS, TPColor.COLOR_ORANGE)
    }

    val accountNotAuthorized: IconWithColor by lazy {
        IconWithColor(a_2.THREE_DOTS, TPColor.COLOR_GRAY)
    }

    val accountIsMe: IconWithColor by lazy {
        IconWithColor(a_2.MINUS, TPColor.COLOR_ORANGE)
    }

    /**
     * Referenced by changeAccountAlias, replyTab and screenNameSelectButton above; they stay
     * correct only while they are getters or lazy, not eager initialisers declared earlier in the
     * object.
     */
    val replyIcon = e_2.AT

    val draft: IconWithColor by lazy {
        IconWithColor(c_2.FILE_ALT)
    }

    val editあいことば: IconWithColor by lazy {
        IconWithColor(a_2.PENCIL, FuncColor.config)
    }

    val personalIcon: d_2 by lazy {
        c_2.BOOK
    }

    /**
     * Same ordering rule: hashtag, muteHashtag, searchHashtag and tweetByHashtag read this through
     * getters, so moving it is safe, but an eager property above it reading it would capture null.
     */
    val hashtagIcon = e_2.HASH

    val hashtagAlmeTor: IconWithColor by lazy {
        IconWithColor(hashtagIcon, TPColor.COLOR_BLUE)
    }

    val pinnedTweet: IconWithColor by lazy {
        IconWithColor(e_2.PIN, TPColor.COLOR_GRAY)
    }
}
