package com.fennoria.core.domain

import app.di2.AppProviders2
import app.di2.AppServices
import app.di2.PaneProviders
import app.di2.ProviderRegistry2
import app.di2.ProviderRegistry3
import app.di2.ProviderRegistry4
import app.di2.ProviderRegistry5
import app.di2.ServiceLocator2
import app.di2.ServiceRegistry
import app.di2.ServiceRegistry2
import app.di2.ServiceRegistry3
import app.di2.ServiceRegistry4
import app.di2.ServiceRegistry5
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import resources.StringResourceKey

/**
 * Each constant pairs a menu icon with a string key. The icon is a lambda, so
 * IconResOrUrl.IconRes.from runs on every icon() call rather than when the enum class initializes.
 * The text key is read once, when the class initializes, so every registry field used below must
 * be readable by then.
 */
enum class MenuActionType2(
    val icon: () -> IconResOrUrl,
    val text: StringResourceKey
) {
    /**
     * Declaration order fixes ordinal and the order of entries/values(), so inserting a constant
     * shifts the ordinal of every later one.
     */
    ChangeAccountAlias(
        { IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.config) },
        ProviderRegistry3.repositoryUseCase3
    ),

    /**
     * The Mastodon and Misskey mention entries use the same icon and color. Only the text key
     * differs, so keeping separate constants is what lets callers tell the two networks apart.
     */
    SendMentionMastodon(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BsReply, FuncColor.action) },
        text = ServiceRegistry4.coreRepositoryProvider
    ),

    SendMentionMisskey(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BsReply, FuncColor.action) },
        text = ServiceRegistry4.sessionProvider
    ),

    AddToList(
        { IconResOrUrl.IconRes.from(TPIcons2.List, FuncColor.config) },
        ServiceRegistry.addToListText
    ),
    OpenList(
        { IconResOrUrl.IconRes.from(TPIcons2.UserList, FuncColor.view) },
        ServiceRegistry2.openListText
    ),

    /**
     * These four SearchAroundPosts entries share one icon and color and differ only in their text
     * key.
     */
    SearchAroundPostsBluesky(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view) },
        text = ServiceRegistry2.shareProvider
    ),
    SearchAroundPostsMastodon(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view) },
        text = ServiceRegistry2.searchAroundPostsMastodonText
    ),
    SearchAroundPostsMisskey(
        { IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view) },
        ServiceRegistry2.searchAroundPostsMisskeyText
    ),
    SearchAroundPostsTw(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view) },
        text = ServiceRegistry2.searchAroundPostsTwText
    ),

    ShowConversation(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Conversation, FuncColor.view) },
        text = ServiceRegistry3.accountScope
    ),
    ShowRepostedUsers(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.view) },
        text = ServiceRegistry3.showRepostedUsersText
    ),
    ShowQuotedPosts(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Quote, FuncColor.view) },
        text = ServiceRegistry3.showQuotedPostsText
    ),
    ShowLikedUsers(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.TaiLiked, FuncColor.view) },
        text = ServiceRegistry3.showLikedUsersText
    ),

    /**
     * This entry reuses the BsReposted icon from ShowRepostedUsers, so the two look the same in a
     * menu and are told apart only by their text.
     */
    ShowBoostedUsers(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.view) },
        text = ServiceRegistry3.showBoostedUsersText
    ),
    ShowFavoritedUsers(
        { IconResOrUrl.IconRes.from(TPIcons2.Star, FuncColor.view) },
        ServiceRegistry3.showFavoritedUsersText
    ),
    EditList(
        { IconResOrUrl.IconRes.from(TPIcons2.Publish, FuncColor.config) },
        ServiceRegistry2.editListText
    ),
    DeleteList(
        { IconResOrUrl.IconRes.from(TPIcons2.Trash, FuncColor.deleteAction) },
        ServiceRegistry2.pages
    ),
    OpenInBrowser(
        { IconResOrUrl.IconRes.from(TPIcons2.Browser, FuncColor.share) },
        ProviderRegistry3.getAccountRepo()
    ),
    MuteChat(
        { IconResOrUrl.IconRes.from(TPIcons2.MuteChat, FuncColor.config) },
        ServiceRegistry2.muteChatText
    ),
    UnmuteChat(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Check, FuncColor.config) },
        text = ServiceRegistry3.unmuteChatText
    ),
    /**
     * This entry uses a fixed TPColor instead of a FuncColor role, so it does not follow any
     * per-role color change.
     */
    OpenWithBlueskyOfficialApp(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.BlueskyLogo, TPColor.COLOR_BLUE) },
        text = ServiceRegistry2.adProvider
    ),

    ShowUserLists(
        { IconResOrUrl.IconRes.from(TPIcons2.List, FuncColor.view) },
        ServiceRegistry3.showUserListsText
    ),
    ShowUserMediaPosts(
        { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.view) },
        ServiceRegistry3.showUserMediaPostsText
    ),
    ShowUserVideoPosts(
        { IconResOrUrl.IconRes.from(TPIcons2.VideoMarkNormal, FuncColor.view) },
        ServiceRegistry3.showUserVideoPostsText
    ),
    SearchFromUserPosts(
        { IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view) },
        ServiceRegistry2.searchFromUserPostsText
    ),
    ShowUserLikes(
        { IconResOrUrl.IconRes.from(TPIcons2.TaiLiked, FuncColor.view) },
        ServiceRegistry3.showUserLikesText
    ),
    ShowUserTimeline(
        { IconResOrUrl.IconRes.from(TPIcons2.UserAccountPerson, FuncColor.view) },
        ServiceRegistry3.showUserTimelineText
    ),
    UserSearch(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view) },
        ServiceRegistry2.userSearchText
    ),

    /**
     * This is written on one line but has the same shape as the others: icon lambda first, text
     * key second.
     */
    ShowBlocks({ IconResOrUrl.IconRes.from(TPIcons2.Block, FuncColor.deleteAction) }, ServiceRegistry3.showBlocksText),

    MuteUser(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.deleteAction) },
        text = ServiceRegistry3.muteUserText
    ),
    UnmuteUser(
        { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.config) },
        ServiceRegistry3.unmuteUserText
    ),
    /**
     * ShowBoost and HideBoost show the same icon in the same color, so only the text separates
     * them.
     */
    ShowBoost(
        { IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.config) },
        ServiceRegistry4.bskyCoreProvider
    ),
    HideBoost(
        { IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.config) },
        PaneProviders.hideBoostText
    ),
    MuteHashtag(
        { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.deleteAction) },
        PaneProviders.muteHashtagText
    ),
    TemporarilyDisableMute(
        { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.config) },
        AppServices.temporarilyDisableMuteText
    ),

    ReturnMuteToActive(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Mute, FuncColor.config) },
        text = ProviderRegistry2.muteToActiveText
    ),

    MuteMenu(
        { IconResOrUrl.IconRes.from(TPIcons2.MuteChat, FuncColor.deleteAction) },
        ServiceRegistry2.muteMenuText
    ),

    BlockUser(
        { IconResOrUrl.IconRes.from(TPIcons2.Block, FuncColor.deleteAction) },
        ServiceRegistry.blockUserText
    ),
    Copy(
        { IconResOrUrl.IconRes.from(TPIcons2.Copy, FuncColor.config) },
        ServiceRegistry.copyText
    ),
    SearchUrl(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view) },
        text = ProviderRegistry4.searchUrlText
    ),
    Translate(
        { IconResOrUrl.IconRes.from(TPIcons2.Translate, FuncColor.config) },
        ServiceRegistry3.getTimelineScope()
    ),
    Reload(
        { IconResOrUrl.IconRes.from(TPIcons2.Refresh, FuncColor.action) },
        ProviderRegistry2.reloadText
    ),
    ReloadWithNewEmojis(
        { IconResOrUrl.IconRes.from(TPIcons2.Refresh, FuncColor.action) },
        ProviderRegistry2.reloadWithNewEmojisText
    ),
    ScrollToTop(
        { IconResOrUrl.IconRes.from(TPIcons2.ArrowUpward, FuncColor.action) },
        ServiceRegistry2.scrollToTopText
    ),
    ScrollToBottom(
        { IconResOrUrl.IconRes.from(TPIcons2.ArrowDownward, FuncColor.action) },
        ServiceRegistry2.scrollToBottomText
    ),
    DesignConfig(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.config) },
        text = ProviderRegistry5.designConfigText
    ),

    DeleteTab(
        { IconResOrUrl.IconRes.from(TPIcons2.Trash, FuncColor.deleteAction) }, ServiceRegistry2.deleteTabText
    ),

    SetStartupPane(
        { IconResOrUrl.IconRes.from(TPIcons2.Home, FuncColor.config) },
        ServiceRegistry4.dialogProvider
    ),
    ChangeTabColor(
        { IconResOrUrl.IconRes.from(TPIcons2.Palette, FuncColor.config) },
        AppProviders2.dbRecordProvider
    ),
    ChangeTabName(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Label, FuncColor.config) },
        text = ServiceRegistry.changeTabNameText
    ),
    ChangeSearchKeyword(
        { IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.config) },
        ServiceRegistry.changeSearchKeywordText
    ),
    MoveToTop(
        { IconResOrUrl.IconRes.from(TPIcons2.ArrowUpward, FuncColor.config) },
        ServiceRegistry2.moveToTopText
    ),
    MoveToBottom(
        { IconResOrUrl.IconRes.from(TPIcons2.ArrowDownward, FuncColor.config) },
        ServiceRegistry2.moveToBottomText
    ),
    UnblockUser(
        { IconResOrUrl.IconRes.from(TPIcons2.Block, FuncColor.deleteAction) },
        ServiceRegistry2.unblockUserText
    ),
    AuthorizeFollowRequest(
        { IconResOrUrl.IconRes.from(TPIcons2.Check, FuncColor.action) },
        ServiceRegistry.authorizeFollowRequestText
    ),
    RejectFollowRequest(
        { IconResOrUrl.IconRes.from(TPIcons2.Close, FuncColor.deleteAction) },
        ServiceRegistry2.rejectFollowRequestText
    ),
    Debug(
        { IconResOrUrl.IconRes.from(TPIcons2.Info, FuncColor.view) },
        ServiceRegistry.debugText
    ),

    ReportContent(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.Warning, FuncColor.deleteAction) },
        text = ServiceRegistry2.reportContentText
    ),
    PinPost(
        { IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.action) },
        ServiceRegistry2.pinPostText
    ),
    /**
     * UnpinPost uses a fixed gray from TPColor rather than a FuncColor role. It is the only pin
     * entry that does.
     */
    UnpinPost(
        { IconResOrUrl.IconRes.from(TPIcons2.Pinned, TPColor.COLOR_GRAY2) },
        ServiceRegistry3.unpinPostText
    ),
    PinTootMastodon(
        { IconResOrUrl.IconRes.from(TPIcons2.Unpinned, FuncColor.action) },
        ServiceRegistry2.pinTootMastodonText
    ),
    UnpinTootMastodon(
        { IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.action) },
        ServiceRegistry3.unpinTootMastodonText
    ),

    ImportDesign(
        { IconResOrUrl.IconRes.from(TPIcons2.Palette, FuncColor.config) },
        ServiceRegistry2.importDesignText
    ),

    DeletePost(
        { IconResOrUrl.IconRes.from(TPIcons2.Trash, FuncColor.deleteAction) },
        ServiceRegistry2.deletePostText
    ),

    ConfigThumbnailLayout(
        { IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.config) },
        ServiceRegistry5.classicBrowserProvider
    ),

    /**
     * The three thumbnail-size entries share the ImagePlaceholder icon in the config color and
     * differ only in text.
     */
    ChangeSingleThumbSize(
        { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.config) },
        ProviderRegistry5.thumbnailSingleSizeText
    ),
    ChangeMultiThumbSize(
        icon = { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.config) },
        text = ProviderRegistry5.thumbnailMultiSizeText
    ),

    ChangeLinkAreaThumbnailSize(
        { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.config) },
        ServiceLocator2.changeLinkAreaThumbnailSizeText
    ),
    PreviewImage(
        { IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.view) },
        PaneProviders.previewImageText
    ),
    PreviewVideo(
        { IconResOrUrl.IconRes.from(TPIcons2.VideoMarkNormal, FuncColor.view) },
        ServiceRegistry.previewVideoText
    ),
    ShowOriginalPost(
        { IconResOrUrl.IconRes.from(TPIcons2.Link, FuncColor.view) },
        ServiceRegistry3.showOriginalPostText
    ),
    /**
     * This semicolon ends the constant list and must stay in place if members are ever added to
     * the enum body.
     */
    ;
}
