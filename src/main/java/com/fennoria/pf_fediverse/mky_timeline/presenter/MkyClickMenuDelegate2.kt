/*
 * Builds the entries of a Misskey note's click menu: hashtags, attached files, the users tied to
 * the note (author, mentioned users, renoter, reply target) and an "add to list" action. Each
 * public add method appends MenuItems to a list the caller passes in. Item handlers dispatch
 * effects or call presenters on the timeline view model, then run the caller's onClick. A
 * screen-name set in ClickMenuData is shared by every call, so a user already listed is not added
 * again. The set keeps its contents until clearUserScreenNamesHash is called.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_fediverse.guessRenderMediaType
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN
import misskey4j.entity.Note
import misskey4j.entity.User
import jp.quasatro.util.MyLog
import java.util.HashSet

class MkyClickMenuDelegate2(private val viewModel: MkyTimelineViewModel) {
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger

    /**
     * One instance per delegate, so the duplicate set outlives a single menu build.
     */
    private val mData = ClickMenuData()

    inner class ClickMenuData {
        var userScreenNamesHash = HashSet<String>() // リストに追加するための重複チェック用
    }


    /**
     * Call this before building a new menu; otherwise users recorded for an earlier menu are
     * skipped in the next one.
     */
    fun clearUserScreenNamesHash() {
        mData.userScreenNamesHash.clear()
    }

    @Composable
    fun addHashtagItems(list: MutableList<MenuItem>, status: Note, onClick: () -> Unit) {
        // A note with null tags adds nothing. Each tag gets one item: a plain click opens search
        // with "#tag", and the arrow opens the hashtag sub menu with the note's author.
        status.tags?.forEach { hashtag ->
            addMenuItem(list,
                IconResOrUrl.IconRes.from(TPIcons2.Hashtag, FuncColor.view),
                menuItemText = "#$hashtag",
                drawable = TPIcons2.ArrowRight.withColor(Theme.currentTheme.systemTextColorMild),
                onSubMenuClick = {
                    logger.dd { "Show hashtag sub menu: #$hashtag" }
                    viewModel.hashtagSubMenuPresenter.showHashtagSubMenu(hashtag, status.user, viewModel, onClick)
                },
                onClick = {
                    logger.dd { "Search hashtag: #$hashtag" }
                    viewModel.dispatch(MkyTimelineViewModel.Effect.ShowSearchActivity("#$hashtag"))
                    onClick()
                })
        }
    }

    @Composable
    fun addURLMediaItems(list: MutableList<MenuItem>, status: Note, onClick: () -> Unit) {
        status.files?.forEachIndexed { index, media ->
            logger.dd { "url menu[${media.url}]" }

            // The title falls back to the URL when the name is null or empty. For example, a file
            // named "" shows media.url, while a file named "cat.png" shows "cat.png".
            val title = media.name.isNullOrEmpty().let{ if (it) null else media.name } ?: media.url
            val type = media.guessRenderMediaType()
            // Files typed Unknown or Web get a plain browser item with no sub menu; every other
            // type gets a media item with a sub menu arrow.
            if (type == RenderMediaEntity.Type.Unknown || type == RenderMediaEntity.Type.Web) {
                list.addMenuItem(
                    IconResOrUrl.IconRes.from(TPIcons2.Browser, FuncColor.view),
                    text = title,
                    onClick = {
                        logger.dd { "Open URL: url=${media.url}" }
                        viewModel.dispatch(MkyTimelineViewModel.Effect.OpenExternalBrowser(media.url!!))
                        onClick()
                    })
            } else {
                addMenuItem(list,
                    IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.view),
                    menuItemText = title,
                    drawable = TPIcons2.ArrowRight.withColor(Theme.currentTheme.systemTextColorMild),
                    onClick = {
                        logger.dd{ "Open media: index=${index}" }
                        if (type == RenderMediaEntity.Type.Video) {
                            viewModel.listener.onClickVideo(status)
                        } else {
                            viewModel.listener.onClickMedia(status, index)
                        }
                        onClick()
                    },
                    onSubMenuClick = {
                        logger.dd { "Show media sub menu: url=${media.url}" }
                        viewModel.mediaSubMenuPresenter.showMediaContextMenu(status, index, viewModel)
                    }
                )
            }
        }
    }

    @Composable
    fun addUserItems(
        list: MutableList<MenuItem>,
        user: User?,
        status: Note,
        rawStatus: Note?,
        onClick: () -> Unit
    ) {
        // The author is added first and recorded in the set. A mention, renoter or reply target
        // who is the same user is then skipped.
        addUserMenu(list, user, onClick)

        // mention screen names
        addMentionUsers(list, status.mentions?.toList(), onClick)


        // Renote
        if (rawStatus != null && rawStatus.isRenote()) {
            // The renoter is the author of rawStatus itself. It is listed only when rawStatus is a
            // renote and that screen name is not yet in the set.
            val renoteUser = rawStatus.user
            val renoteUserScreenName = renoteUser.getScreenNameWithHost()
            val alreadyAdded = mData.userScreenNamesHash.contains(
                renoteUserScreenName
            )
            if (!alreadyAdded) {
                val win = makeScreenNameUser(renoteUser)
                mData.userScreenNamesHash.add(renoteUserScreenName)
                addUserMenuItem(list, win, onClick)
            }
        }

        // 返信先
        if (rawStatus != null) {
            // The reply target is read from the note that getRenotedNoteOrNote returns. An item is
            // added only when reply, replyId and the reply's user are all non-null.
            val renotedNote = rawStatus.getRenotedNoteOrNote()
            val renotedNoteUser = renotedNote.reply?.user
            if (renotedNote.reply != null && renotedNote.replyId != null && renotedNoteUser != null) {
                val screenName = renotedNoteUser.getScreenNameWithHost()
                val alreadyAdded = mData.userScreenNamesHash.contains(screenName)
                if (!alreadyAdded) {
                    mData.userScreenNamesHash.add(screenName)
                    val win = makeScreenNameUser(renotedNoteUser)
                    addUserMenuItem(list, win, onClick)
                }
            }
        }

        // リストに追加
        user?.let { user ->
            list.addMenuByAction(MenuActionType2.AddToList) {
                MyLog.dd("リストに追加する: @${user.getScreenNameWithHost()}")
                viewModel.listMemberPresenter2.showAddToListDialogForTimeline(user, pagerFragmentViewModel, onClick)
                onClick()
            }
        }
    }

    @Composable
    private fun addMentionUsers(list: MutableList<MenuItem>, mentionIds: List<String>?, onClick: () -> Unit) {
        if (mentionIds != null) {
            for (mentionUserId in mentionIds) {
                // Mentions are user IDs, resolved through the in-memory user cache. An ID missing
                // from the cache is logged and produces no item.
                val mentionUser = FediverseDBCache2.sMkyUserCacheByUserId[mentionUserId]
                if (mentionUser != null) {
                    logger.dd { "mentionUserId[$mentionUserId] => screenName[${mentionUser.getScreenNameWithHost()}]" }
                    val alreadyAdded = mData.userScreenNamesHash.contains(mentionUser.getScreenNameWithHost())
                    if (alreadyAdded) {
                        continue
                    }
                    val win = makeScreenNameUser(mentionUser)
                    mData.userScreenNamesHash.add(mentionUser.getScreenNameWithHost())
                    addUserMenuItem(list, win, onClick)
                } else {
                    logger.dd { "mentionUserId[$mentionUserId] => not found in cache" }
                }
            }
        }
    }

    @Composable
    private fun addUserMenu(list: MutableList<MenuItem>, user: User?, onClick: () -> Unit) {
        if (user == null) return

        val win = makeScreenNameUser(user)
        addUserMenuItem(list, win, onClick)
        // The author is recorded without checking the set first, and only after its item has been
        // added.
        mData.userScreenNamesHash.add(user.getScreenNameWithHost())
    }

    @Composable
    private fun addUserMenuItem(
        list: MutableList<MenuItem>,
        win: ScreenNameMkyUserWIN,
        onClick: () -> Unit) {
        val screenNameWIN = win.screenNameWIN
        val userId = win.userId
        val user = win.user
        // 書式：[icon]@[screen name]@[instance name]
        val text = buildAnnotatedString {
            append("@${screenNameWIN.screenName}")
            // The instance suffix is shown only for users on a different instance than the tab's
            // account. For example, "alice" on the same instance shows "@alice", while "alice"
            // elsewhere shows "@alice@" followed by her instance name.
            if (screenNameWIN.instanceName != pagerFragmentViewModel.tabAccountIdWIN.instanceName) {
                append("@${screenNameWIN.instanceName}")
            }
        }
        addMenuItem(list,
            icon = if (user != null) {
                IconResOrUrl.IconUrl(user.avatarUrl ?: "")
            } else {
                ColorLabel.getUserColorOrDefaultMenuColor(pagerFragmentViewModel.tabAccountIdWIN.instanceName, userId, FuncColor.view)
                    .let { tintColor ->
                        IconResOrUrl.IconRes.from(TPIcons2.UserAccountPerson, tintColor)
                    }
            },
            leftLabelColor = ColorLabel.getUserColor(pagerFragmentViewModel.tabAccountInstanceName, userId),
            annotatedMenuItemText = text,
            drawable = TPIcons2.ArrowRight.withColor(Theme.currentTheme.systemTextColorMild),
            onSubMenuClick = {
                logger.dd { "show user sub menu: ${win.screenNameWIN}" }
                viewModel.showUserSubMenuDialog(win, onClick)
            },
            onClick = {
                logger.dd{ "click user: ${win.screenNameWIN}" }
                user?.let {
                    viewModel.dispatch(MkyTimelineViewModel.Effect.ShowUserTimeline(it.toUserWrap, false))
                }
                onClick()
            })
    }

    /**
     * Pairs the user with the tab account's instance name; addUserMenuItem compares against that
     * name when deciding whether to show the instance suffix.
     */
    private fun makeScreenNameUser(user: User) =
        ScreenNameMkyUserWIN(user, pagerFragmentViewModel.tabAccountIdWIN.instanceName)
}
