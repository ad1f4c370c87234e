/*
 * Defines the kinds of menu action as enum constants, each holding a factory that turns an Android
 * Context into a ready-to-show MenuAction made of the constant itself, an icon and a label. A
 * caller picks a constant and calls menuActionProvider(context). Nothing is cached: each call
 * builds a new MenuActionImpl and looks its label up again, so the current Context's resources
 * decide the text. Icons come from several sources: TPIcons entries, some recoloured with
 * withColor or paired with a FuncColor; an EntypoIcon glyph with a TPColor; a drawable resource
 * id; or a drawable loaded at call time. Several constants share an icon and differ only in their
 * constant and label.
 */
package com.fennoria.core.domain

import android.content.Context
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.DrawableUtil
import jp.quasatro.icon.EntypoIcon

/**
 * menuActionProvider stores a function rather than a finished MenuAction. As a result, building
 * the enum never touches Android resources, and a Context is needed only when a menu is actually
 * built. Every constant shown passes its own lambda. A constant declared without one gets the
 * default, which builds a Repost action with the copy icon and an empty label. The result then
 * names Repost, not the constant it came from.
 */
enum class MenuActionType(
    val menuActionProvider: (context: Context) -> MenuAction = {
        MenuActionImpl(Repost, MenuIcon(TPIcons.copy), "")
    }
) {
    // Each lambda can name its own constant, as Repost does here, because the body runs only when
    // menuActionProvider is invoked, after the enum is fully built. The reference is therefore
    // never read while the enum is still being built. For example, Repost.menuActionProvider(ctx)
    // returns MenuActionImpl(Repost, MenuIcon(TPIcons.retweet),
    // ctx.getString(R.string.menu_repost)). Calling it twice yields two separate objects with the
    // same contents. The same pattern holds for every constant below. Only the icon source and the
    // string resource differ, plus, for OpenBlueskyOfficialApp, a drawable produced per call by
    // DrawableUtil.loadBlueskyDrawable with a size argument of 32f.
    Repost(
        { context -> MenuActionImpl(Repost, MenuIcon(TPIcons.retweet), context.getString(R.string.menu_repost)) }),
    DeleteRepost(
        { context -> MenuActionImpl(
            DeleteRepost,
            MenuIcon(TPIcons.deleteRetweet),
            context.getString(R.string.menu_remove_repost)
        ) }),
    BsLike(
        { context -> MenuActionImpl(BsLike, MenuIcon(TPIcons.taiLiked), context.getString(R.string.menu_create_favorite_like)) }),
    BsRemoveLike(
        { context -> MenuActionImpl(
            BsRemoveLike,
            MenuIcon(TPIcons.taiNotLiked),
            context.getString(R.string.menu_remove_favorite_like)
        ) }),
    ShowConversation(
        { context -> MenuActionImpl(
            ShowConversation,
            MenuIcon(TPIcons.conversation),
            context.getString(R.string.menu_show_conversation)
        ) }),
    SearchConversation(
        { context -> MenuActionImpl(
            SearchConversation,
            MenuIcon(TPIcons.conversation),
            context.getString(R.string.menu_search_conversation)
        ) }),
    UserSearch(
        { context -> MenuActionImpl(UserSearch, MenuIcon(TPIcons.search), context.getString(R.string.menu_search_user)) }),
    ShowRepostedUsers({ context ->
        MenuActionImpl(
            ShowRepostedUsers,
            MenuIcon(TPIcons.viewRetweet.icon, FuncColor.view),
            context.getString(R.string.menu_show_rt_users_bluesky)
        )
    }),
    ShowRetaiitsuUsers({
        // This lambda ignores its Context parameter, which is why it has no named argument. Its
        // label is a fixed string literal rather than a resource lookup, so it stays the same
        // whatever the Context's locale or configuration, unlike the labels of neighbouring
        // constants. Its icon is built the same way as ShowRepostedUsers: the viewRetweet glyph
        // paired with FuncColor.view. The two entries therefore look alike and differ in their
        // constant and label.
        MenuActionImpl(
            ShowRetaiitsuUsers,
            MenuIcon(TPIcons.viewRetweet.icon, FuncColor.view),
            "リタイーツしたユーザー一覧"
        )
    }),
    ShowQuotedPosts({ context ->
        MenuActionImpl(
            ShowQuotedPosts,
            MenuIcon(TPIcons.quote.icon, FuncColor.view),
            context.getString(R.string.menu_show_quoted_posts)
        )
    }),
    ShowLikedUsers({ context ->
        MenuActionImpl(
            ShowLikedUsers,
            MenuIcon(TPIcons.taiLiked.icon, FuncColor.view),
            context.getString(R.string.menu_show_favorite_users_like)
        )
    }),
    OpenBrowser(
        { context -> MenuActionImpl(
            OpenBrowser,
            MenuIcon(TPIcons.shareWithBrowser),
            context.getString(R.string.browser_open_browser_button)
        ) }),
    OpenBlueskyOfficialApp({ context ->
        MenuActionImpl(
            OpenBlueskyOfficialApp,
            MenuIcon(
                DrawableUtil.loadBlueskyDrawable(context.resources, 32f)
            ),
            context.getString(R.string.menu_open_with_official_app)
        )
    }),
    SharePost(
        { context -> MenuActionImpl(SharePost, MenuIcon(TPIcons.shareWithOtherApps), context.getString(R.string.menu_share_post_bluesky)) }),
    CopyContent(
        { context -> MenuActionImpl(CopyContent, MenuIcon(TPIcons.copy), context.getString(R.string.menu_copy)) }),
    TranslatePost(
        { context -> MenuActionImpl(TranslatePost, MenuIcon(com.fennoria.core.R.drawable.ic_g_translate_4285f4_36dp), context.getString(R.string.menu_translate)) }),
    Reload(
        { context -> MenuActionImpl(Reload, MenuIcon(TPIcons.reload), context.getString(R.string.reload_button)) }),
    ReloadWithNewEmojis(
        { context ->
            MenuActionImpl(
                ReloadWithNewEmojis,
                MenuIcon(TPIcons.reload),
                context.getString(R.string.reload_with_new_emojis)
            )
        }),
    Debug(
        { context ->
            MenuActionImpl(
                Debug,
                MenuIcon(TPIcons.debugInfo),
                context.getString(R.string.menu_debug)
            )
        }),
    Reply({ context -> MenuActionImpl(Reply, MenuIcon(TPIcons.reply), context.getString(R.string.menu_reply)) }),
    Delete({ context -> MenuActionImpl(Delete, MenuIcon(TPIcons.delete), context.getString(R.string.menu_remove_tweet)) }),
    AddToHomeTab(
        { context ->
            MenuActionImpl(
                AddToHomeTab,
                MenuIcon(TPIcons.addToHomeTab),
                context.getString(R.string.menu_add_page_to_home)
            )
        }),
    AddListToHomeTab(
        { context ->
            MenuActionImpl(
                AddListToHomeTab,
                MenuIcon(TPIcons.addToHomeTab),
                context.getString(R.string.menu_add_user_list_to_home)
            )
        }),
    ShowListMember(
        { context ->
            MenuActionImpl(
                ShowListMember,
                MenuIcon(TPIcons.users),
                context.getString(R.string.menu_list_member)
            )
        }),
    ShareList({ context ->
        MenuActionImpl(
            ShareList,
            MenuIcon(TPIcons.shareWithOtherApps),
            context.getString(R.string.menu_share_lists)
        )
    }),
    Download(
        { context ->
            MenuActionImpl(
                Download,
                MenuIcon(TPIcons.download),
                context.getString(R.string.image_menu_save)
            )
        }),
    DesignConfig(
        { context ->
            MenuActionImpl(
                DesignConfig,
                MenuIcon(TPIcons.config),
                context.getString(R.string.config_design)
            )
        }),
    ConfigThumbnailLayout(
        { context ->
            MenuActionImpl(
                ConfigThumbnailLayout,
                MenuIcon(TPIcons.previewLayout),
                context.getString(R.string.config_photo_thumbnail_layout)
            )
        }),
    ChangeSingleThumbSize(
        { context ->
            MenuActionImpl(
                ChangeSingleThumbSize,
                MenuIcon(EntypoIcon.PICTURE, TPColor.COLOR_BLUE),
                context.getString(R.string.config_change_one_photo_size)
            )
        }),
    ChangeMultiThumbSize(
        { context ->
            MenuActionImpl(
                ChangeMultiThumbSize,
                MenuIcon(EntypoIcon.PICTURE, TPColor.COLOR_BLUE),
                context.getString(R.string.config_change_multi_photo_size)
            )
        }),
    ChangeLinkAreaThumbnailSize(
        { context ->
            MenuActionImpl(
                ChangeLinkAreaThumbnailSize,
                MenuIcon(EntypoIcon.PICTURE, TPColor.COLOR_BLUE),
                context.getString(R.string.config_change_link_area_thumbnail_size)
            )
        }),
    AddSearchTabToHome(
        { context ->
            MenuActionImpl(
                AddSearchTabToHome,
                MenuIcon(TPIcons.addToHomeTab),
                context.getString(R.string.menu_add_search_tab_to_home)
            )
        }),
    CreateList(
        { context ->
            MenuActionImpl(
                CreateList,
                MenuIcon(TPIcons.createList),
                context.getString(R.string.menu_create_list)
            )
        }),
    TemporarilyDisableMute({ context ->
        MenuActionImpl(
            TemporarilyDisableMute,
            MenuIcon(TPIcons.muteButton.withColor(FuncColor.twitterActionDelete)),
            context.getString(R.string.temporarily_disable_mute)
        )
    }),
    ReturnMuteToActive({ context ->
        MenuActionImpl(
            ReturnMuteToActive,
            MenuIcon(TPIcons.muteButton.withColor(FuncColor.twitterActionDelete)),
            context.getString(R.string.return_mute_to_active)
        )
    }),
    BlockUserDots({ context ->
        MenuActionImpl(
            BlockUserDots,
            MenuIcon(TPIcons.block),
            context.getString(R.string.menu_block_dots)
        )
    }),
    UnblockUserDots({ context ->
        MenuActionImpl(
            UnblockUserDots,
            MenuIcon(TPIcons.block),
            context.getString(R.string.menu_delete_from_block_list)
        )
    }),
    ReportSpam({ context ->
        MenuActionImpl(
            ReportSpam,
            MenuIcon(TPIcons.spam),
            context.getString(R.string.menu_spam)
        )
    }),
    ReportTaiitsu({
        // Like ShowRetaiitsuUsers, this entry never reads the Context and uses a fixed string
        // literal as its label. Its text therefore does not follow resource changes that the other
        // entries pick up through getString. It shares TPIcons.spam with ReportSpam, so code that
        // tells the two apart must compare the constant carried in the MenuAction, not the icon.
        // The same holds for other pairs here with shared icons. For example,
        // TemporarilyDisableMute and ReturnMuteToActive both use the muteButton icon coloured with
        // FuncColor.twitterActionDelete. Likewise BlockUserDots, UnblockUserDots, ShowBlocks and
        // BlockUser all use TPIcons.block.
        MenuActionImpl(
            ReportTaiitsu,
            MenuIcon(TPIcons.spam),
            "タイーツを報告する"
        )
    }),
    ShowBlocks({ context ->
        MenuActionImpl(
            ShowBlocks,
            MenuIcon(TPIcons.block),
            context.getString(R.string.menu_show_block_users)
        )
    }),
    Quote({ context -> MenuActionImpl(Quote, MenuIcon(TPIcons.quote), context.getString(R.string.menu_quote)) }),
    QuoteDisabled({ context ->
        MenuActionImpl(
            QuoteDisabled,
            MenuIcon(TPIcons.quote.withColor(TPColor.COLOR_GRAY2)),
            context.getString(R.string.menu_quote_disabled)
        )
    }),
    ScrollToTop({ context ->
        MenuActionImpl(
            ScrollToTop,
            MenuIcon(TPIcons.scrollToTop),
            context.getString(R.string.menu_scroll_to_top)
        )
    }),
    ScrollToBottom({ context ->
        MenuActionImpl(
            ScrollToBottom,
            MenuIcon(TPIcons.scrollToBottom),
            context.getString(R.string.menu_scroll_to_bottom)
        )
    }),
    Mute(
        { context -> MenuActionImpl(Mute, MenuIcon(TPIcons.mute), context.getString(R.string.menu_mute)) }),
    MuteUser(
        { context -> MenuActionImpl(MuteUser, MenuIcon(TPIcons.mute), context.getString(R.string.menu_user_mute)) }),
    BlockUser(
        { context -> MenuActionImpl(BlockUser, MenuIcon(TPIcons.block), context.getString(R.string.menu_user_block)) }),
    PreviewImage(
        { context ->
            MenuActionImpl(
                PreviewImage,
                MenuIcon(TPIcons.previewImage),
                context.getString(R.string.image_menu_preview)
            )
        }),
    ImportDesign(
        { context ->
            MenuActionImpl(
                ImportDesign,
                MenuIcon(TPIcons.importDesign),
                context.getString(R.string.menu_import_design)
            )
        }),
    ;
}
