/*
 * Defines a fixed catalogue of menu actions, each pairing an icon factory with a localized label.
 * Every entry builds its icon through IconResOrUrl.IconRes.from with a TPIcons2 glyph and a tint,
 * and all but two entries take that tint from a FuncColor category such as view, config, action,
 * deleteAction or share. The label is a compose resources StringResource from the generated
 * Res.string accessors, so turning it into text happens wherever the label is shown, not here.
 * Entries hold no mutable state: menu-building code picks an entry and reads icon() and text from
 * it.
 */
package com.fennoria.core.domain

import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.StringResource
import resources.Res
import resources.addToListText
import resources.authorizeFollowRequestText
import resources.blockUserText
import resources.changeLinkAreaThumbnailSizeText
import resources.changeSearchKeywordText
import resources.changeTabNameText
import resources.change_account_alias
import resources.change_color
import resources.configThumbnailLayoutText
import resources.copyText
import resources.debugText
import resources.deleteListText
import resources.deletePostText
import resources.deleteTabText
import resources.designConfigText
import resources.editListText
import resources.hideBoostText
import resources.importDesignText
import resources.moveToBottomText
import resources.moveToTopText
import resources.muteChatText
import resources.muteHashtagText
import resources.muteMenuText
import resources.muteToActiveText
import resources.muteUserText
import resources.openInBrowserText
import resources.openListText
import resources.openWithBlueskyOfficialAppText
import resources.pinPostText
import resources.pinTootMastodonText
import resources.previewImageText
import resources.previewVideoText
import resources.rejectFollowRequestText
import resources.reloadText
import resources.reloadWithNewEmojisText
import resources.reportContentText
import resources.scrollToBottomText
import resources.scrollToTopText
import resources.searchAroundPostsBlueskyText
import resources.searchAroundPostsMastodonText
import resources.searchAroundPostsMisskeyText
import resources.searchAroundPostsTwText
import resources.searchFromUserPostsText
import resources.searchUrlText
import resources.sendMentionMastodonText
import resources.sendMentionMisskeyText
import resources.setStartupPaneText
import resources.showBlocksText
import resources.showBoostText
import resources.showBoostedUsersText
import resources.showConversationText
import resources.showFavoritedUsersText
import resources.showLikedUsersText
import resources.showOriginalPostText
import resources.showQuotedPostsText
import resources.showRepostedUsersText
import resources.showUserLikesText
import resources.showUserListsText
import resources.showUserMediaPostsText
import resources.showUserTimelineText
import resources.showUserVideoPostsText
import resources.temporarilyDisableMuteText
import resources.thumbnailMultiSizeText
import resources.thumbnailSingleSizeText
import resources.translateText
import resources.unblockUserText
import resources.unmuteChatText
import resources.unmuteUserText
import resources.unpinPostText
import resources.unpinTootMastodonText
import resources.userSearchText

/**
 * Declaration order sets each entry's ordinal and the order that entries and values() return, so
 * reordering or renaming entries changes ordinal and name() for any code that relies on them.
 */
enum class MenuActionType2(
    val icon: () -> IconResOrUrl,
    val text: StringResource
) {
    /**
     * Arguments here are positional, so they must stay in constructor order, icon first and text
     * second; other entries use named arguments and are free of that ordering.
     */
    ChangeAccountAlias(
        { IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.config) },
        Res.string.change_account_alias
    ),

    /**
     * SendMentionMastodon and SendMentionMisskey build the same reply icon with the same tint, so
     * only the text resource tells the two menu rows apart.
     */
    SendMentionMastodon(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BsReply, FuncColor.action) },
        text = Res.string.sendMentionMastodonText
    ),

    SendMentionMisskey(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BsReply, FuncColor.action) },
        text = Res.string.sendMentionMisskeyText
    ),

    AddToList(
        { IconResOrUrl.IconRes.from(TPIcons2.List, FuncColor.config) },
        Res.string.addToListText
    ),
    OpenList(
        { IconResOrUrl.IconRes.from(TPIcons2.UserList, FuncColor.view) },
        Res.string.openListText
    ),

    /**
     * All four SearchAroundPosts entries for Bluesky, Mastodon, Misskey and Tw share one icon and
     * the view tint; each differs only in its label.
     */
    SearchAroundPostsBluesky(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view) },
        text = Res.string.searchAroundPostsBlueskyText
    ),
    SearchAroundPostsMastodon(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view) },
        text = Res.string.searchAroundPostsMastodonText
    ),
    SearchAroundPostsMisskey(
        { IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view) },
        Res.string.searchAroundPostsMisskeyText
    ),
    SearchAroundPostsTw(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view) },
        text = Res.string.searchAroundPostsTwText
    ),

    ShowConversation(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Conversation, FuncColor.view) },
        text = Res.string.showConversationText
    ),
    /**
     * ShowRepostedUsers and ShowBoostedUsers use the same BsReposted glyph and view tint, with
     * different labels.
     */
    ShowRepostedUsers(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.view) },
        text = Res.string.showRepostedUsersText
    ),
    ShowQuotedPosts(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Quote, FuncColor.view) },
        text = Res.string.showQuotedPostsText
    ),
    ShowLikedUsers(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.TaiLiked, FuncColor.view) },
        text = Res.string.showLikedUsersText
    ),

    ShowBoostedUsers(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.view) },
        text = Res.string.showBoostedUsersText
    ),
    /**
     * Favourites use the Star glyph, while ShowLikedUsers and ShowUserLikes use TaiLiked, both
     * with the view tint.
     */
    ShowFavoritedUsers(
        { IconResOrUrl.IconRes.from(TPIcons2.Star, FuncColor.view) },
        Res.string.showFavoritedUsersText
    ),
    EditList(
        { IconResOrUrl.IconRes.from(TPIcons2.Publish, FuncColor.config) },
        Res.string.editListText
    ),
    /**
     * The deleteAction tint is shared by this entry and by ShowBlocks, MuteUser, MuteHashtag,
     * MuteMenu, BlockUser, DeleteTab, UnblockUser, RejectFollowRequest, ReportContent and
     * DeletePost.
     */
    DeleteList(
        { IconResOrUrl.IconRes.from(TPIcons2.Trash, FuncColor.deleteAction) },
        Res.string.deleteListText
    ),
    /**
     * The only entry tinted with FuncColor.share.
     */
    OpenInBrowser(
        { IconResOrUrl.IconRes.from(TPIcons2.Browser, FuncColor.share) },
        Res.string.openInBrowserText
    ),
    MuteChat(
        { IconResOrUrl.IconRes.from(TPIcons2.MuteChat, FuncColor.config) },
        Res.string.muteChatText
    ),
    /**
     * Unlike MuteChat, which uses the MuteChat glyph, this entry shows a Check glyph; both use the
     * config tint.
     */
    UnmuteChat(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Check, FuncColor.config) },
        text = Res.string.unmuteChatText
    ),
    /**
     * One of the two entries whose tint comes straight from TPColor instead of a FuncColor
     * category; UnpinPost is the other.
     */
    OpenWithBlueskyOfficialApp(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BlueskyLogo, TPColor.COLOR_BLUE) },
        text = Res.string.openWithBlueskyOfficialAppText
    ),

    ShowUserLists(
        { IconResOrUrl.IconRes.from(TPIcons2.List, FuncColor.view) },
        Res.string.showUserListsText
    ),
    ShowUserMediaPosts(
        { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.view) },
        Res.string.showUserMediaPostsText
    ),
    ShowUserVideoPosts(
        { IconResOrUrl.IconRes.from(TPIcons2.VideoMarkNormal, FuncColor.view) },
        Res.string.showUserVideoPostsText
    ),
    SearchFromUserPosts(
        { IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view) },
        Res.string.searchFromUserPostsText
    ),
    ShowUserLikes(
        { IconResOrUrl.IconRes.from(TPIcons2.TaiLiked, FuncColor.view) },
        Res.string.showUserLikesText
    ),
    ShowUserTimeline(
        { IconResOrUrl.IconRes.from(TPIcons2.UserAccountPerson, FuncColor.view) },
        Res.string.showUserTimelineText
    ),
    /**
     * Mixes a named icon argument with a positional text argument; Kotlin accepts this only
     * because text is still in its declared second position.
     */
    UserSearch(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view) },
        Res.string.userSearchText
    ),

    /**
     * Written on one line, with the same Block glyph and deleteAction tint as BlockUser and
     * UnblockUser.
     */
    ShowBlocks({ IconResOrUrl.IconRes.from(TPIcons2.Block, FuncColor.deleteAction) }, Res.string.showBlocksText),

    /**
     * MuteUser and UnmuteUser share the Mute glyph; only the tint, deleteAction versus config, and
     * the label differ.
     */
    MuteUser(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.deleteAction) },
        text = Res.string.muteUserText
    ),
    UnmuteUser(
        { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.config) },
        Res.string.unmuteUserText
    ),
    /**
     * ShowBoost and HideBoost have identical icon lambdas, BsReposted with the config tint, so the
     * label alone distinguishes them.
     */
    ShowBoost(
        { IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.config) },
        Res.string.showBoostText
    ),
    HideBoost(
        { IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.config) },
        Res.string.hideBoostText
    ),
    MuteHashtag(
        { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.deleteAction) },
        Res.string.muteHashtagText
    ),
    /**
     * TemporarilyDisableMute and ReturnMuteToActive build the same Mute icon with the config tint.
     */
    TemporarilyDisableMute(
        { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.config) },
        Res.string.temporarilyDisableMuteText
    ),

    /**
     * The label key is muteToActiveText, which does not follow the entry name, so a search by
     * entry name will not find the resource.
     */
    ReturnMuteToActive(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.config) },
        text = Res.string.muteToActiveText
    ),

    MuteMenu(
        { IconResOrUrl.IconRes.from(TPIcons2.MuteChat, FuncColor.deleteAction) },
        Res.string.muteMenuText
    ),

    BlockUser(
        { IconResOrUrl.IconRes.from(TPIcons2.Block, FuncColor.deleteAction) },
        Res.string.blockUserText
    ),
    Copy(
        { IconResOrUrl.IconRes.from(TPIcons2.Copy, FuncColor.config) },
        Res.string.copyText
    ),
    SearchUrl(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view) },
        text = Res.string.searchUrlText
    ),
    Translate(
        { IconResOrUrl.IconRes.from(TPIcons2.Translate, FuncColor.config) },
        Res.string.translateText
    ),
    /**
     * Reload and ReloadWithNewEmojis share the Refresh glyph and the action tint.
     */
    Reload(
        { IconResOrUrl.IconRes.from(TPIcons2.Refresh, FuncColor.action) },
        Res.string.reloadText
    ),
    ReloadWithNewEmojis(
        { IconResOrUrl.IconRes.from(TPIcons2.Refresh, FuncColor.action) },
        Res.string.reloadWithNewEmojisText
    ),
    /**
     * ScrollToTop and MoveToTop use the same ArrowUpward glyph but different tints, action here
     * and config for MoveToTop; the bottom pair follows the same split.
     */
    ScrollToTop(
        { IconResOrUrl.IconRes.from(TPIcons2.ArrowUpward, FuncColor.action) },
        Res.string.scrollToTopText
    ),
    ScrollToBottom(
        { IconResOrUrl.IconRes.from(TPIcons2.ArrowDownward, FuncColor.action) },
        Res.string.scrollToBottomText
    ),
    DesignConfig(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.config) },
        text = Res.string.designConfigText
    ),

    DeleteTab(
        { IconResOrUrl.IconRes.from(TPIcons2.Trash, FuncColor.deleteAction) }, Res.string.deleteTabText
    ),

    SetStartupPane(
        { IconResOrUrl.IconRes.from(TPIcons2.Home, FuncColor.config) },
        Res.string.setStartupPaneText
    ),
    /**
     * The label comes from the change_color key, in snake case unlike most keys, and not from a
     * key named after the entry.
     */
    ChangeTabColor(
        { IconResOrUrl.IconRes.from(TPIcons2.Palette, FuncColor.config) },
        Res.string.change_color
    ),
    ChangeTabName(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Label, FuncColor.config) },
        text = Res.string.changeTabNameText
    ),
    ChangeSearchKeyword(
        { IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.config) },
        Res.string.changeSearchKeywordText
    ),
    MoveToTop(
        { IconResOrUrl.IconRes.from(TPIcons2.ArrowUpward, FuncColor.config) },
        Res.string.moveToTopText
    ),
    MoveToBottom(
        { IconResOrUrl.IconRes.from(TPIcons2.ArrowDownward, FuncColor.config) },
        Res.string.moveToBottomText
    ),
    /**
     * Same glyph and tint as BlockUser, so only the label separates blocking from unblocking.
     */
    UnblockUser(
        { IconResOrUrl.IconRes.from(TPIcons2.Block, FuncColor.deleteAction) },
        Res.string.unblockUserText
    ),
    AuthorizeFollowRequest(
        { IconResOrUrl.IconRes.from(TPIcons2.Check, FuncColor.action) },
        Res.string.authorizeFollowRequestText
    ),
    RejectFollowRequest(
        { IconResOrUrl.IconRes.from(TPIcons2.Close, FuncColor.deleteAction) },
        Res.string.rejectFollowRequestText
    ),
    Debug(
        { IconResOrUrl.IconRes.from(TPIcons2.Info, FuncColor.view) },
        Res.string.debugText
    ),

    ReportContent(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Warning, FuncColor.deleteAction) },
        text = Res.string.reportContentText
    ),
    PinPost(
        { IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.action) },
        Res.string.pinPostText
    ),
    /**
     * The second entry tinted directly from TPColor, here COLOR_GRAY2, while PinPost uses the same
     * Pinned glyph with the action tint.
     */
    UnpinPost(
        { IconResOrUrl.IconRes.from(TPIcons2.Pinned, TPColor.COLOR_GRAY2) },
        Res.string.unpinPostText
    ),
    PinTootMastodon(
        { IconResOrUrl.IconRes.from(TPIcons2.Unpinned, FuncColor.action) },
        Res.string.pinTootMastodonText
    ),
    UnpinTootMastodon(
        { IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.action) },
        Res.string.unpinTootMastodonText
    ),

    ImportDesign(
        { IconResOrUrl.IconRes.from(TPIcons2.Palette, FuncColor.config) },
        Res.string.importDesignText
    ),

    DeletePost(
        { IconResOrUrl.IconRes.from(TPIcons2.Trash, FuncColor.deleteAction) },
        Res.string.deletePostText
    ),

    ConfigThumbnailLayout(
        { IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.config) },
        Res.string.configThumbnailLayoutText
    ),

    /**
     * ChangeSingleThumbSize, ChangeMultiThumbSize and ChangeLinkAreaThumbnailSize share the
     * ImagePlaceholder glyph and config tint; the first two take labels from
     * thumbnailSingleSizeText and thumbnailMultiSizeText.
     */
    ChangeSingleThumbSize(
        { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.config) },
        Res.string.thumbnailSingleSizeText
    ),
    ChangeMultiThumbSize(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.config) },
        text = Res.string.thumbnailMultiSizeText
    ),

    ChangeLinkAreaThumbnailSize(
        { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.config) },
        Res.string.changeLinkAreaThumbnailSizeText
    ),
    /**
     * Uses the same ImagePlaceholder glyph as the thumbnail size entries but the view tint instead
     * of config.
     */
    PreviewImage(
        { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.view) },
        Res.string.previewImageText
    ),
    PreviewVideo(
        { IconResOrUrl.IconRes.from(TPIcons2.VideoMarkNormal, FuncColor.view) },
        Res.string.previewVideoText
    ),
    ShowOriginalPost(
        { IconResOrUrl.IconRes.from(TPIcons2.Link, FuncColor.view) },
        Res.string.showOriginalPostText
    ),
    /**
     * This semicolon closes the entry list; any property or function added to the enum body has to
     * come after it.
     */
    ;
}
