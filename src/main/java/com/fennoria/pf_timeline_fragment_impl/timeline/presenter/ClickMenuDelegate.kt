/*
 * Builds the rows of a tap menu for a tweet-like entity on an IconAlertDialogBuilder: hashtag
 * rows, link and media rows, and user rows. Each public add method appends rows in a fixed order
 * and wires clicks to presenters built on the fragment f. Many main-click actions end with
 * f.safeCloseCurrentDialog, while right-icon clicks open a sub-menu. User rows are deduplicated by
 * screen name through a set kept in mData for the life of this delegate, so the order and number
 * of calls to addUserMenu and addUserItems decide which users appear. URL rows are deduplicated
 * only within one addURLMediaItems call.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.Context
import com.fennoria.core.AppCache
import com.fennoria.core.ui.adapter.RendererDelegate
import com.fennoria.db_api.DBCache
import com.fennoria.domain.FuncColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameUser
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import com.fennoria.mediaurldispatcher_api.MediaUrlType
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.getId
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.shared_core.util.TwitterUrlUtil
import jp.quasatro.util.MyLog
import twitter4j.EntitySupport
import twitter4j.Status
import twitter4j.User
import twitter4j.UserMentionEntity

/**
 * Every presenter, dispatcher and dialog-closing call goes through the fragment f, so one delegate
 * serves one fragment.
 */
class ClickMenuDelegate(private val f: PagerFragmentImpl) {
    @Suppress("MemberVisibilityCanBePrivate")
    inner class ClickMenuData {
        /**
         * Screen names that already have a user row. Nothing in this class clears it, so a name
         * recorded in one call is skipped by the duplicate checks in every later call on the same
         * delegate.
         */
        var userScreenNamesHash = HashSet<String>() // ユーザメニュー追加済みリスト
    }

    private val mData = ClickMenuData()


    /**
     * Adds one row per hashtag in entity order, titled with "#" plus the tag text; the main click
     * opens the hashtag search and the right icon opens the hashtag sub-action menu. An entity
     * with no hashtags adds nothing.
     */
    fun addHashtagItems(
            ab: IconAlertDialogBuilder,
            entity: EntitySupport
    ) {
        entity.hashtagEntities.forEach { hashtag ->
            ab.addMenu("#" + hashtag.text, TPIcons.searchHashtag, onClick = {
                ShowHashtagSearchActivityPresenter(f).showHashtagSearchActivity(hashtag.text)
            })
                .setRightIcon {
                    ShowHashtagSubActionMenuPresenter(f).showHashtagMenu(hashtag.text)
                }
        }
    }

    // ----------------------------------------------------------------
    // タップしたツイート内のURLからメニュー項目を追加
    // ----------------------------------------------------------------

    fun addURLMediaItems(
        ab: IconAlertDialogBuilder,
        entitySupport: EntitySupport
    ) {
        // 登録済みURL保持用(複数メニューでスキップするため)
        val registeredUrls = LinkedHashSet<String>()

        // Without an activity the method returns before adding any row, including the media rows
        // at the end.
        val fennoRiaActivity = f.fennoRiaActivity ?: return

        // 引用ツイート
        if (entitySupport is Status) {
            // The quoted-tweet permalink row is added first so it sits above the other links, and
            // its expanded URL is recorded so an identical URL entity later does not get a second
            // row.
            entitySupport.quotedStatusPermalink?.let { permalink ->
                fun clickAction() {
                    permalink.expandedURL?.let { expandedURL ->
                        MediaUrlPresenterImpl.openTweetOrExternalBrowser(
                            fennoRiaActivity,
                            f,
                            expandedURL
                        )
                        f.safeCloseCurrentDialog()
                    }
                }
                // The right-icon URL sub-menu is offered only when Chrome Custom Tabs are enabled;
                // otherwise the row has just the main click.
                if (fennoRiaActivity.isEnableChromeCustomTabs) {
                    ab.addMenu(permalink.displayURL, TPIcons.twitter, onClick = {
                        clickAction()
                    }).setRightIcon {
                        permalink.expandedURL?.let { expandedURL ->
                            f.fennoRiaActivity?.let { act ->
                                // URLメニュー表示
                                act.mainUseCaseProvider?.showUrlSubMenu(fennoRiaActivity, expandedURL) {
                                    f.safeCloseCurrentDialog()
                                }
                            }
                        }
                    }
                } else {
                    ab.addMenu(permalink.displayURL, TPIcons.twitter, onClick = {
                        clickAction()
                    })
                }
                registeredUrls.add(permalink.expandedURL)
            }
        }

        // 画像（メディア）URL
        entitySupport.mediaEntities.forEach { media ->
            registeredUrls.add(media.expandedURL)
        }

        // メディアURLのサブメニュー表示
        fun showMediaUrlSubMenuAction(url: String) {
            // Media URLs were recorded above before the URL loop, so a URL entity pointing at the
            // same media is skipped there; that media gets its row in the final media loop
            // instead.
            ShowMediaUrlSubMenuPresenter(f).show(entitySupport, url)
        }

        // 対象の画像URLを開く
        fun openMediaUrlAction(url: String) {
            // Opens the URL through the media presenter together with the whole entity, then
            // closes the dialog.
            f.mediaUrlPresenter.openMedia(f, entitySupport, url)
            f.safeCloseCurrentDialog()
        }

        // URL開く
        fun urlClickAction(url: String) {
            fennoRiaActivity.openExternalBrowser(url)
            f.safeCloseCurrentDialog()
        }

        val mediaUrlDispatcher = f.mediaUrlDispatcher

        // URL追加
        for (urlEntity in entitySupport.urlEntities) {
            // For example, if a tweet has URL entities A, B, A, the second A is skipped because A
            // was recorded after the first pass through the loop body.
            MyLog.dd("url menu[${urlEntity.expandedURL}]")

            // 登録済みURLはスキップ
            if (registeredUrls.contains(urlEntity.expandedURL)) {
                MyLog.dd("skip url[${urlEntity.expandedURL}]")
                continue
            }

            // The non-blocking type decides icon and actions: EX_BROWSER gets a view-URL row with
            // favicon, OFFICIAL_OLD_GIF a video row without sub-menu, internal movie types a video
            // row with sub-menu, and any other type falls through to the isMediaUrl check.
            when (mediaUrlDispatcher.getMediaUrlType_NonBlocking(urlEntity.expandedURL)) {
                MediaUrlType.EX_BROWSER -> {
                    ab.addMenu(
                        urlEntity.displayURL,
                        TPIcons.viewUrl,
                        onClick = {
                            openMediaUrlAction(urlEntity.expandedURL)
                        }
                    ).setFaviconBaseUrl(urlEntity.expandedURL)
                }
                MediaUrlType.OFFICIAL_OLD_GIF -> {
                    ab.addMenu(
                        urlEntity.displayURL,
                        TPIcons.previewVideo,
                        onClick = {
                            openMediaUrlAction(urlEntity.expandedURL)
                        }
                    )
                }
                MediaUrlType.MOVIE_INTERNAL_PLAYER, MediaUrlType.MOVIE_INTERNAL_BROWSER -> {
                    ab.addMenu(
                        urlEntity.displayURL,
                        TPIcons.previewVideo,
                        onClick = {
                            openMediaUrlAction(urlEntity.expandedURL)
                        }
                    ).setRightIcon {
                        showMediaUrlSubMenuAction(urlEntity.expandedURL)
                    }
                }
                else -> {
                    // A supported image URL gets a picture row opened by the media presenter; any
                    // other URL is treated as an external site and opened in the external browser.
                    if (mediaUrlDispatcher.isMediaUrl(urlEntity.expandedURL)) {
                        // TPがサポートしている画像URL
                        ab.addMenu(
                            urlEntity.displayURL,
                            TPIcons.picture,
                            onClick = {
                                openMediaUrlAction(urlEntity.expandedURL)
                            }
                        ).setRightIcon {
                            showMediaUrlSubMenuAction(urlEntity.expandedURL)
                        }
                    } else {
                        // 外部サイト
                        if (fennoRiaActivity.isEnableChromeCustomTabs) {
                            ab.addMenu(
                                urlEntity.displayURL,
                                TPIcons.viewUrl,
                                onClick = {
                                    urlClickAction(urlEntity.expandedURL)
                                }
                            ).setRightIcon {
                                f.fennoRiaActivity?.let { act ->
                                    // URLメニュー表示
                                    act.mainUseCaseProvider?.showUrlSubMenu(
                                        fennoRiaActivity,
                                        urlEntity.expandedURL
                                    ) {
                                        f.safeCloseCurrentDialog()
                                    }
                                }
                            }
                        } else {
                            ab.addMenu(
                                urlEntity.displayURL,
                                TPIcons.viewUrl,
                                onClick = {
                                    urlClickAction(urlEntity.expandedURL)
                                }
                            )
                        }.setFaviconBaseUrl(urlEntity.expandedURL)
                    }
                }
            }

            // 登録済みとして保存
            registeredUrls.add(urlEntity.expandedURL)
        }

        // メディア（画像）URL追加
        for (media in entitySupport.mediaEntities) {
            MyLog.dd("media url menu[${media.expandedURL}]")
            // The video entity is looked up from the HTTPS media URL, all media entities and the
            // complemented media cached for this entity's id; a non-null result makes the row a
            // video row.
            val renderVideoEntity =
                mediaUrlDispatcher.getRenderVideoEntity(
                    media.mediaURLHttps, entitySupport.mediaEntities,
                        AppCache.getComplementedMedias(entitySupport.getId())
                    )
            if (renderVideoEntity != null) {
                MyLog.dd(" -> animated_gif or video")
                ab.addMenu(
                    media.displayURL, TPIcons.previewVideo,
                    onClick = {
                        openMediaUrlAction(media.mediaURLHttps)
                    }
                ).setRightIcon {
                    showMediaUrlSubMenuAction(media.mediaURLHttps)
                }
            } else if (mediaUrlDispatcher.isMediaUrl(media.mediaURLHttps)) {
                MyLog.dd(" -> media url")
                // Image rows are titled with the full HTTPS URL rather than the display URL and
                // show the image itself as the left icon.
                ab.addMenu(
                    media.mediaURLHttps, TPIcons.picture,
                    onClick = {
                        openMediaUrlAction(media.mediaURLHttps)
                    }
                ).setRightIcon {
                    showMediaUrlSubMenuAction(media.mediaURLHttps)
                }.setLeftIconUrl(media.mediaURLHttps)
            } else {
                MyLog.dd(" -> other url")
                ab.addMenu(
                    media.displayURL, TPIcons.picture,
                    onClick = {
                        openMediaUrlAction(media.mediaURLHttps)
                    }
                )
            }
        }
    }

    fun addUserItems(
        ab: IconAlertDialogBuilder,
        user: User?,
        entity: EntitySupport,
        status: Status?
    ) {
        // 発言者
        addUserMenu(ab, user)

        // メンション先ユーザ
        val userMentionEntities = entity.userMentionEntities
        addMentionUsers(ab, userMentionEntities)

        // リツイートならリツイートしたユーザ
        if (status != null && status.isRetweet && status.user != null) {
            // The retweet's user is added only when its screen name has not been seen yet.
            val screenName = status.user.screenName
            if (!mData.userScreenNamesHash.contains(screenName)) {
                mData.userScreenNamesHash.add(screenName)
                addUserMenuWithRightIconByScreenNameUser(
                    ab,
                    ScreenNameUser(status.user)
                )
            }
        }

        // 引用ツイートのユーザ
        status?.let {
            // The quoted status is read from the status returned by getRetweetedStatusOrStatus,
            // and its user is added when not seen yet.
            val statusToCheck = it.getRetweetedStatusOrStatus()
            statusToCheck.quotedStatus?.let { quotedStatus ->
                val screenName = quotedStatus.user!!.screenName
                if (!mData.userScreenNamesHash.contains(screenName)) {
                    mData.userScreenNamesHash.add(screenName)
                    addUserMenuWithRightIconByScreenNameUser(
                        ab,
                        ScreenNameUser(quotedStatus.user)
                    )
                }
            }
        }

        // ステータスURLのユーザ
        entity.urlEntities.any { urlEntity ->
            val screenName = TwitterUrlUtil.extractScreenNameFromStatusUrl(urlEntity.expandedURL)
            // any stops at the first URL that yields a screen name, even when that name was
            // already seen, so later status URLs are never examined. The row gets id -1 and no
            // User, leaving addUserIconItem to find one in the caches.
            if (screenName != null) {
                // URLからユーザ発見した場合
                if (!mData.userScreenNamesHash.contains(screenName)) {
                    mData.userScreenNamesHash.add(screenName)
                    addUserMenuWithRightIconByScreenNameUser(
                        ab,
                        ScreenNameUser(ScreenName(screenName), -1L, null)
                    )
                }
                // 最初の１つだけ採用
                return@any true
            }
            // ツイートのURLでないなら何もしない
            return@any false
        }

        // リストに追加
        user?.let {
            // The add-to-list row needs the full User object, so it appears only for the user
            // argument itself.
            ab.addMenu(R.string.menu_add_list, TPIcons.addToList, onClick = {
                ListMemberPresenter(f).addListMember(it)
            })
        }
    }

    /**
     * Mentions are added in array order; each unseen name becomes a row with the mention's id and
     * no User, and is recorded before its row is built.
     */
    private fun addMentionUsers(
        ab: IconAlertDialogBuilder,
        entitys: Array<UserMentionEntity>
    ) {
        for (userMentionEntity in entitys) {
            val screenName = userMentionEntity.screenName
            if (!mData.userScreenNamesHash.contains(screenName)) {
                val screenNameUser = ScreenNameUser(
                    ScreenName(screenName),
                    userMentionEntity.id, null
                )
                mData.userScreenNamesHash.add(screenName)
                addUserMenuWithRightIconByScreenNameUser(
                    ab,
                    screenNameUser
                )
            }
        }
    }

    /**
     * A user row's main click opens that user's timeline and closes the dialog; its right icon
     * opens the user sub-menu and leaves the dialog open.
     */
    private fun addUserMenuWithRightIconByScreenNameUser(
        ab: IconAlertDialogBuilder,
        screenNameUser: ScreenNameUser
    ) {
        addUserIconItem(ab, f.requireContext(), screenNameUser.screenName, screenNameUser.userId, screenNameUser.user, object : () -> Unit {
            override fun invoke() {
                MyLog.dd("click: -> [" + screenNameUser.screenName + "]")
                ShowUserTimelinePresenter(f).showUserTimeline(screenNameUser)
                f.safeCloseCurrentDialog()
            }
        }).setRightIcon {
            MyLog.dd("right icon click -> [" + screenNameUser.screenName + "]")
            ShowUserSubMenuPresenter(f).showUserSubMenu(screenNameUser)
        }
    }

    /**
     * Unlike the other user paths, this adds a row without checking the seen set and only records
     * the name afterwards, so calling it twice for the same user adds two rows.
     */
    fun addUserMenu(
        ab: IconAlertDialogBuilder,
        user: User?
    ) {
        if (user == null) {
            return
        }
        val screenName = user.screenName
        addUserMenuWithRightIconByScreenNameUser(ab, ScreenNameUser(user))
        mData.userScreenNamesHash.add(screenName)
    }

    /**
     * The User for the avatar comes from the argument, else the in-memory cache by screen name,
     * else the profile cache file for the tab's account; a file hit is stored in the memory cache
     * for later calls. All three can miss, leaving user null.
     */
    private fun addUserIconItem(
        ab: IconAlertDialogBuilder,
        context: Context,
        userScreenName: ScreenName,
        userId: Long,
        userNullable: User?,
        onClick: () -> Unit
    ): IconItem {
        val title = "@$userScreenName"
        val user = userNullable
                ?: DBCache.sUserCacheByScreenName[userScreenName]
                ?: RendererDelegate.loadProfileCacheFile(
                    context,
                    f.tabAccountId,
                    userScreenName
                )?.also { DBCache.sUserCacheByScreenName.put(userScreenName, it) }

        // Both colours are keyed by the user id as a string under the twitter instance, so users
        // found from status URLs are looked up with "-1".
        val menuColor = ColorLabel.getUserColorOrDefaultMenuColor(InstanceName.twitter, userId.toString(), FuncColor.view)
        return ab.addMenu(
            title,
            TPIcons.profile.icon,
            menuColor,
            onClick = onClick
        ).also { item ->
            item.setLeftColorLabel(ColorLabel.getUserColor(InstanceName.twitter, userId.toString()))
            item.setLeftIconUrl(ProfileImage.getUrlByQualitySetting(user))
            item.setLeftIconRounded(TPConfig.useRoundedThumbnail.value)
        }
    }

}
