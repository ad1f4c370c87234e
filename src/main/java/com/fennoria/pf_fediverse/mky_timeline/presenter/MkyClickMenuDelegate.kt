/*
 * Builds the user, hashtag and URL rows of a click menu for a Misskey note inside an
 * IconAlertDialogBuilder. The user-adding methods share one HashSet of screen names with host, and
 * a user is skipped when that name is already in it. addUserItems adds the author, then mentioned
 * users, then the renoting user, then the quoted note's author, then an add-to-list row. A user
 * row's main action opens that user's timeline and closes the dialog, and its right icon opens a
 * user sub menu without closing it. Hashtag and media rows follow the same split, while plain web
 * links only open the browser.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Context
import android.text.SpannableStringBuilder

import com.fennoria.domain.TPIcons
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.mediaurldispatcher.getRenderMediaEntitiesFromMkyNote
import com.fennoria.core_fediverse.repository.MkyUserRepository
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FuncColor
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.screenName
import com.fennoria.domain_fediverse.screenNameWithHost
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.MediaUrlPresenterMisskeyWrapper
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyHashtagSearchActivityPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyHashtagSubActionMenuPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith

import misskey4j.entity.Note
import misskey4j.entity.User

class MkyClickMenuDelegate(private val f: PagerFragmentImpl, private val misskeyFragmentViewModel: MisskeyFragmentViewModel) {
    private val logger = f.logger

    /**
     * Holds the set of screen names with host that already have a user row; it is kept as a
     * mutable field so every add method sees the same set.
     */
    inner class ClickMenuData {
        var userScreenNamesHash = HashSet<String>()
    }

    /**
     * Created once per delegate and never cleared here, so names stay in the set for the
     * delegate's lifetime.
     */
    private val mData = ClickMenuData()

    /**
     * Looks up each mention ID only in the in-memory user cache; an ID that is not cached is
     * logged and gets no row, and a null list adds nothing.
     */
    private fun addMentionUsers(ab: IconAlertDialogBuilder, range: List<String>?) {
        if (range == null) return
        for (mentionUserId in range) {
            val user = FediverseDBCache2.sMkyUserCacheByUserId.get(mentionUserId)
            if (user != null) {
                logger.dd { "mentionUserId[$mentionUserId] => screenName[${user.screenName}]" }

                val tmpScreenNameWithHost = user.screenNameWithHost
                // The key includes the host, so the same screen name on two different instances
                // gives two rows.
                if (mData.userScreenNamesHash.contains(tmpScreenNameWithHost)) {
                    continue
                }
                val screenNameUser = makeScreenNameUser(user)

                // Recorded before the row is built, so a repeated ID later in the same mention
                // list is skipped.
                mData.userScreenNamesHash.add(tmpScreenNameWithHost)

                addUserMenuWithRightIconByScreenNameUser(
                    ab = ab,
                    windowScreenNameUser = screenNameUser
                )
            } else {
                logger.dd { "mentionUserId[$mentionUserId] => not found" }
            }
        }
    }

    /**
     * Builds one user row whose title is the screen name, with a color label and the avatar on the
     * left; the returned item lets callers attach a right icon.
     */
    private fun addUserIconItem(
        ab: IconAlertDialogBuilder,
        context: Context,
        windowScreenName: ScreenNameWIN,
        userId: String,
        mkyUser: User?,
        leftMenuCallback: () -> Unit
    ): IconItem {
        val title = SpannableStringBuilder()
        title.append("@" + windowScreenName.screenName)
        if (windowScreenName.instanceName != f.tabAccountIdWIN.instanceName) {
            title.appendWith("@" + windowScreenName.instanceName).relativeSize(0.8f)
        }

        // left icon
        val cachedMkyUser = mkyUser ?: MkyUserRepository(logger, f.tabAccountIdWIN).getFromLocalCache(userId, true)

        // color
        val menuTextColor = ColorLabel.getUserColorOrDefaultMenuColor(f.tabAccountIdWIN.instanceName, userId, FuncColor.view)
        // The text color is the user's assigned color label for this instance, or the default menu
        // color if none is set.
        val item = ab.addMenu(MenuIcon(TPIcons.profile.icon, menuTextColor), title, leftMenuCallback)
        item.setLeftColorLabel(ColorLabel.getUserColor(f.pagerFragmentViewModel.tabAccountInstanceName, userId))

        // When no User was passed and the local cache has none either, this is null.
        item.setLeftIconUrl(cachedMkyUser?.avatarUrl)
        item.setLeftIconRounded(TPConfig2.useRoundedThumbnail.value)
        return item
    }

    /**
     * Wires a user row: the main click opens the user timeline and closes the dialog; the right
     * icon opens the user sub menu and leaves the dialog open.
     */
    private fun addUserMenuWithRightIconByScreenNameUser(
        ab: IconAlertDialogBuilder,
        windowScreenNameUser: ScreenNameMkyUserWIN
    ) {
        addUserIconItem(
            ab = ab,
            context = f.requireContext(),
            windowScreenName = windowScreenNameUser.screenNameWIN,
            userId = windowScreenNameUser.userId,
            mkyUser = windowScreenNameUser.user,
            leftMenuCallback = {
                logger.dd {
                    "click: -> [${windowScreenNameUser.screenNameWIN}]"
                }
                ShowMkyUserTimelinePresenter(f).showUserTimeline(windowScreenNameUser, false)
                f.safeCloseCurrentDialog()
            }
        ).setRightIcon(onClick = {
            logger.dd {
                "right icon click -> [${windowScreenNameUser.screenNameWIN}]"
            }
            ShowMkyUserSubMenuPresenter(f, misskeyFragmentViewModel).showUserSubMenu(windowScreenNameUser)
        })

    }

    /**
     * Statusから抽出されたユーザ
     */
    private fun makeScreenNameUser(user: User): ScreenNameMkyUserWIN {
        // Pairs the user with the tab account's instance name, which the row title compares
        // against to decide whether to show the host.
        return ScreenNameMkyUserWIN(user, f.tabAccountIdWIN.instanceName)
    }

    fun addHashtagItems(
        ab: IconAlertDialogBuilder,
        note: Note
    ) {
        // A note with null tags adds no hashtag rows.
        note.tags?.forEach { hashtag ->
            ab.addMenu(
                MenuIcon(TPIcons.searchHashtag),
                "#$hashtag",
                {
                    ShowMkyHashtagSearchActivityPresenter(f).showHashtagSearchActivity(hashtag, null)
                    f.safeCloseCurrentDialog()
                }
            ).setRightIcon(onClick = {
                ShowMkyHashtagSubActionMenuPresenter(f).showHashtagMenu(hashtag)
            })
        }
    }

    fun addURLMediaItems(
        ab: IconAlertDialogBuilder,
        note: Note
    ) {
        // Without the hosting activity no URL rows are added at all, including media rows.
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        val urlMediaList = f.mediaUrlDispatcher.getRenderMediaEntitiesFromMkyNote(note)

        // The index is the position in this entity list, and it is passed on to the media viewer
        // as the item to open.
        urlMediaList.forEachIndexed { index, urlRenderMediaEntity ->
            logger.dd { "url menu[${urlRenderMediaEntity.url}]" }
            // Shows the alt text when it is not empty; otherwise it shows the raw URL.
            val displayUrl = urlRenderMediaEntity.extAltText?.takeIf { it.isNotEmpty() } ?: urlRenderMediaEntity.url

            when (urlRenderMediaEntity.type) {
                RenderMediaEntity.Type.AnimatedGif,
                RenderMediaEntity.Type.Photo,
                RenderMediaEntity.Type.Video,
                RenderMediaEntity.Type.APNG -> {
                    // Media rows open the in-app viewer, and the right icon opens a media URL sub
                    // menu; the URL also serves as the left thumbnail.
                    ab.addMenu(MenuIcon(TPIcons.picture), displayUrl, {
                        MediaUrlPresenterMisskeyWrapper(f.mediaUrlPresenter).openMediaForMisskey(f.requireActivity(), f, note, index)
                        f.safeCloseCurrentDialog()
                    }).setRightIcon{
                        ShowMkyMediaUrlSubMenuPresenter(f).show(note, urlRenderMediaEntity.url)
                    }.setLeftIconUrl(urlRenderMediaEntity.url)
                }
                RenderMediaEntity.Type.Web,
                RenderMediaEntity.Type.Unknown -> {
                    // Web and unknown links open in the external browser, and the row shows that
                    // site's favicon.
                    ab.addMenu(MenuIcon(TPIcons.viewUrl), displayUrl, {
                        fennoRiaActivity.openExternalBrowser(urlRenderMediaEntity.url)
                        f.safeCloseCurrentDialog()
                    }).setFaviconBaseUrl(urlRenderMediaEntity.url)
                }
            }
        }
    }

    fun addUserItems(
        ab: IconAlertDialogBuilder,
        user: User?,
        note: Note,
        originalNote: Note?
    ) {
        // The author goes through addUserMenu, which records the name without checking the set, so
        // it must come first to suppress duplicates below.
        if (user != null) {
            addUserMenu(ab, user)
        }

        addMentionUsers(ab, note.mentions?.toList())

        // For a renote, originalNote is the wrapper, so its user is the person who renoted.
        if (originalNote != null && originalNote.isRenote()) {
            val tmpUser = originalNote.getUser()
            val tmpScreenNameWithHost = tmpUser.screenNameWithHost
            if (!mData.userScreenNamesHash.contains(tmpScreenNameWithHost)) {
                val tmpScreenNameUser = makeScreenNameUser(tmpUser)
                mData.userScreenNamesHash.add(tmpScreenNameWithHost)
                addUserMenuWithRightIconByScreenNameUser(ab, tmpScreenNameUser)
            }
        }

        // 引用ユーザ
        if (originalNote != null) {
            // A quote is a note that has both a renote and its own text; a pure renote has null
            // text and adds no quoted-user row.
            val status2go = originalNote.getRenotedNoteOrNote()
            val quotedUser = status2go.renote?.getUser()
            if (status2go.renote != null && status2go.text != null && quotedUser != null) {
                val tmpScreenNameWithHost = quotedUser.screenNameWithHost
                if (!mData.userScreenNamesHash.contains(tmpScreenNameWithHost)) {
                    // まだ追加されていないユーザの場合だけ追加
                    mData.userScreenNamesHash.add(tmpScreenNameWithHost)
                    addUserMenuWithRightIconByScreenNameUser(ab, makeScreenNameUser(quotedUser))
                }
            }
        }

        // The add-to-list row is offered only for the author passed in, not for mentioned or
        // quoted users.
        if (user != null) {
            ab.addMenu(MenuIcon(TPIcons.addToList), R.string.menu_add_list, {
                MkyListMemberPresenter(f, misskeyFragmentViewModel).addListMember(user)
            })
        }
    }

    /**
     * Adds the row without checking the set and records the name afterwards, so calling it twice
     * for one user gives two rows.
     */
    fun addUserMenu(ab: IconAlertDialogBuilder, user: User?) {
        user ?: return
        val tmpScreenNameWithHost = user.screenNameWithHost
        val tmpScreenNameUser = makeScreenNameUser(user)
        addUserMenuWithRightIconByScreenNameUser(ab, tmpScreenNameUser)
        mData.userScreenNamesHash.add(tmpScreenNameWithHost)
    }
}
