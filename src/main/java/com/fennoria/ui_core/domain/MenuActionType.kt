/*
 * Turns each menu action into a factory that builds the displayed menu entry (action type, icon
 * and label) on demand from an Android Context. A caller picks a constant and calls its
 * menuActionProvider with a Context, and gets back a MenuActionImpl tagged with that same
 * constant. Most labels come from string resources through Context.getString, so the text follows
 * the device locale at call time. Two entries use fixed literal text instead. The Bluesky-app and
 * translate entries also read drawables through the Context's resources. No state is shared
 * between calls, and nothing needs to be called in any order; each call builds a new
 * MenuActionImpl.
 */
package com.fennoria.ui_core.domain

import android.content.Context
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.DrawableUtil
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.MenuIcon
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.EntypoIcon

/**
 * The annotation turns off unused-declaration warnings for constants that no code references. The
 * constructor's default provider builds an action tagged Repost, with the copy icon and an empty
 * label. Every constant listed here passes its own provider, so that default only takes effect for
 * a constant added without one. Such a constant would then report itself as Repost, so give each
 * new entry its own provider. The provider is a function rather than a stored MenuAction because a
 * Context, and so its resources and locale, is only available when the menu is built.
 */
@Suppress("unused")
enum class MenuActionType(
    val menuActionProvider: (Context) -> MenuAction = {
        MenuActionImpl(Repost, MenuIcon(TPIcons.copy), "")
    },
) {
    // Each entry passes itself as the first MenuActionImpl argument, so the built action maps back
    // to its constant. Naming the constant inside its own lambda works because the lambda body
    // runs only when invoked, after the enum is initialized. Several entries share an icon, for
    // example ShowConversation and SearchConversation both use the conversation icon, and
    // Repost-related and mute entries reuse icons too. Handlers should therefore tell actions
    // apart by this type, not by icon or label. The same holds for the two entries whose labels
    // are fixed strings, since their text does not change with locale.
    Repost(menuActionProvider = {
        MenuActionImpl(Repost, MenuIcon(TPIcons.retweet), it.getString(R.string.menu_repost))
    }),
    DeleteRepost(menuActionProvider = {
        MenuActionImpl(DeleteRepost, MenuIcon(TPIcons.deleteRetweet), it.getString(R.string.menu_remove_repost))
    }),

    BsLike(menuActionProvider = {
        MenuActionImpl(BsLike, MenuIcon(TPIcons.taiLiked), it.getString(R.string.menu_create_favorite_like))
    }),
    BsRemoveLike(menuActionProvider = {
        MenuActionImpl(BsRemoveLike, MenuIcon(TPIcons.taiNotLiked), it.getString(R.string.menu_remove_favorite_like))
    }),
    ShowConversation(menuActionProvider = {
        MenuActionImpl(ShowConversation, MenuIcon(TPIcons.conversation), it.getString(R.string.menu_show_conversation))
    }),
    SearchConversation(menuActionProvider = {
        MenuActionImpl(SearchConversation, MenuIcon(TPIcons.conversation), it.getString(R.string.menu_search_conversation))
    }),
    UserSearch(menuActionProvider = {
        MenuActionImpl(UserSearch, MenuIcon(TPIcons.search), it.getString(R.string.menu_search_user))
    }),
    ShowRepostedUsers(menuActionProvider = {
        MenuActionImpl(ShowRepostedUsers, MenuIcon(TPIcons.viewRetweet.icon, FuncColor.view), it.getString(R.string.menu_show_rt_users_bluesky))
    }),
    ShowRetaiitsuUsers(menuActionProvider = {
        MenuActionImpl(
            ShowRetaiitsuUsers,
            MenuIcon(TPIcons.viewRetweet.icon, FuncColor.view),
            "リタイーツしたユーザー一覧"
        )
    }),
    ShowQuotedPosts(menuActionProvider = {
        MenuActionImpl(ShowQuotedPosts, MenuIcon(TPIcons.quote.icon, FuncColor.view), it.getString(R.string.menu_show_quoted_posts))
    }),
    ShowLikedUsers(menuActionProvider = {
        MenuActionImpl(ShowLikedUsers, MenuIcon(TPIcons.taiLiked.icon, FuncColor.view), it.getString(R.string.menu_show_favorite_users_like))
    }),
    OpenBrowser(menuActionProvider = {
        MenuActionImpl(OpenBrowser, MenuIcon(TPIcons.shareWithBrowser), it.getString(R.string.browser_open_browser_button))
    }),
    OpenBlueskyOfficialApp(menuActionProvider = {
        MenuActionImpl(
            OpenBlueskyOfficialApp,
            MenuIcon(DrawableUtil.loadBlueskyDrawable(it.resources, 32f)),
            it.getString(R.string.menu_open_with_official_app)
        )
    }),
    SharePost(menuActionProvider = {
        MenuActionImpl(SharePost, MenuIcon(TPIcons.shareWithOtherApps), it.getString(R.string.menu_share_post_bluesky))
    }),
    CopyContent(menuActionProvider = {
        MenuActionImpl(CopyContent, MenuIcon(TPIcons.copy), it.getString(R.string.menu_copy))
    }),
    TranslatePost(menuActionProvider = {
        MenuActionImpl(
            TranslatePost,
            MenuIcon(
                com.fennoria.ui_core.R.drawable.ic_g_translate_4285f4_36dp,
                IconSize(30),
                it.resources
            ),
            it.getString(R.string.menu_translate)
        )
    }),
    Reload(menuActionProvider = {
        MenuActionImpl(Reload, MenuIcon(TPIcons.reload), it.getString(R.string.reload_button))
    }),
    ReloadWithNewEmojis(menuActionProvider = {
        MenuActionImpl(ReloadWithNewEmojis, MenuIcon(TPIcons.reload), it.getString(R.string.reload_with_new_emojis))
    }),
    Debug(menuActionProvider = {
        MenuActionImpl(Debug, MenuIcon(TPIcons.debugInfo), it.getString(R.string.menu_debug))
    }),

    //region 「自分が対象」の場合
    Reply(menuActionProvider = {
        MenuActionImpl(Reply, MenuIcon(TPIcons.reply), it.getString(R.string.menu_reply))
    }),
    Delete(menuActionProvider = {
        MenuActionImpl(Delete, MenuIcon(TPIcons.delete), it.getString(R.string.menu_remove_tweet))
    }),
    AddToHomeTab(menuActionProvider = {
        MenuActionImpl(AddToHomeTab, MenuIcon(TPIcons.addToHomeTab), it.getString(R.string.menu_add_page_to_home))
    }),
    AddListToHomeTab(menuActionProvider = {
        MenuActionImpl(AddListToHomeTab, MenuIcon(TPIcons.addToHomeTab), it.getString(R.string.menu_add_user_list_to_home))
    }),
    ShowListMember(menuActionProvider = {
        MenuActionImpl(ShowListMember, MenuIcon(TPIcons.users), it.getString(R.string.menu_list_member))
    }),
    ShareList(menuActionProvider = {
        MenuActionImpl(ShareList, MenuIcon(TPIcons.shareWithOtherApps), it.getString(R.string.menu_share_lists))
    }),
    Download(menuActionProvider = {
        MenuActionImpl(Download, MenuIcon(TPIcons.download), it.getString(R.string.image_menu_save))
    }),

    // region デザイン設定
    DesignConfig(menuActionProvider = {
        MenuActionImpl(DesignConfig, MenuIcon(TPIcons.config), it.getString(R.string.config_design))
    }),
    ConfigThumbnailLayout(menuActionProvider = {
        MenuActionImpl(
            ConfigThumbnailLayout,
            MenuIcon(TPIcons.previewLayout),
            it.getString(R.string.config_photo_thumbnail_layout)
        )
    }),
    ChangeSingleThumbSize(menuActionProvider = {
        MenuActionImpl(
            ChangeSingleThumbSize,
            MenuIcon(EntypoIcon.PICTURE, TPColor.COLOR_BLUE),
            it.getString(R.string.config_change_one_photo_size)
        )
    }),
    ChangeMultiThumbSize(menuActionProvider = {
        MenuActionImpl(
            ChangeMultiThumbSize,
            MenuIcon(EntypoIcon.PICTURE, TPColor.COLOR_BLUE),
            it.getString(R.string.config_change_multi_photo_size)
        )
    }),
    ChangeLinkAreaThumbnailSize(menuActionProvider = {
        MenuActionImpl(
            ChangeLinkAreaThumbnailSize,
            MenuIcon(EntypoIcon.PICTURE, TPColor.COLOR_BLUE),
            it.getString(R.string.config_change_link_area_thumbnail_size)
        )
    }),

    AddSearchTabToHome(menuActionProvider = {
        MenuActionImpl(AddSearchTabToHome, MenuIcon(TPIcons.addToHomeTab), it.getString(R.string.menu_add_search_tab_to_home))
    }),
    CreateList(menuActionProvider = {
        MenuActionImpl(CreateList, MenuIcon(TPIcons.createList), it.getString(R.string.menu_create_list))
    }),
    TemporarilyDisableMute(menuActionProvider = {
        MenuActionImpl(TemporarilyDisableMute, MenuIcon(TPIcons.muteButton.withColor(FuncColor.deleteAction)), it.getString(R.string.temporarily_disable_mute))
    }),
    ReturnMuteToActive(menuActionProvider = {
        MenuActionImpl(ReturnMuteToActive, MenuIcon(TPIcons.muteButton.withColor(FuncColor.deleteAction)), it.getString(R.string.return_mute_to_active))
    }),
    BlockUserDots(menuActionProvider = {
        MenuActionImpl(BlockUserDots, MenuIcon(TPIcons.block), it.getString(R.string.menu_block_dots))
    }),
    UnblockUserDots(menuActionProvider = {
        MenuActionImpl(UnblockUserDots, MenuIcon(TPIcons.block), it.getString(R.string.menu_delete_from_block_list))
    }),
    ReportSpam(menuActionProvider = {
        MenuActionImpl(ReportSpam, MenuIcon(TPIcons.spam), it.getString(R.string.menu_spam))
    }),
    ReportTaiitsu(menuActionProvider = {
        MenuActionImpl(ReportTaiitsu, MenuIcon(TPIcons.spam), "タイーツを報告する")
    }),
    ShowBlocks(menuActionProvider = {
        MenuActionImpl(ShowBlocks, MenuIcon(TPIcons.block), it.getString(R.string.menu_show_block_users))
    }),

    // 引用
    Quote(menuActionProvider = {
        MenuActionImpl(Quote, MenuIcon(TPIcons.quote), it.getString(R.string.menu_quote))
    }),
    QuoteDisabled(menuActionProvider = {
        MenuActionImpl(QuoteDisabled, MenuIcon(TPIcons.quote.withColor(TPColor.COLOR_GRAY2)), it.getString(R.string.menu_quote_disabled))
    }),

    ScrollToTop(menuActionProvider = {
        MenuActionImpl(ScrollToTop, MenuIcon(TPIcons.scrollToTop), it.getString(R.string.menu_scroll_to_top))
    }),
    ScrollToBottom(menuActionProvider = {
        MenuActionImpl(ScrollToBottom, MenuIcon(TPIcons.scrollToBottom), it.getString(R.string.menu_scroll_to_bottom))
    }),
    Mute(menuActionProvider = {
        MenuActionImpl(Mute, MenuIcon(TPIcons.mute), it.getString(R.string.menu_mute))
    }),
    MuteUser(menuActionProvider = {
        MenuActionImpl(MuteUser, MenuIcon(TPIcons.mute), it.getString(R.string.menu_user_mute))
    }),
    BlockUser(menuActionProvider = {
        MenuActionImpl(BlockUser, MenuIcon(TPIcons.block), it.getString(R.string.menu_user_block))
    }),
    PreviewImage(menuActionProvider = {
        MenuActionImpl(PreviewImage, MenuIcon(TPIcons.previewImage), it.getString(R.string.image_menu_preview))
    }),
    ImportDesign(menuActionProvider = {
        MenuActionImpl(ImportDesign, MenuIcon(TPIcons.importDesign), it.getString(R.string.menu_import_design))
    }),
    ;
}
