/*
 * Builds and shows icon alert dialogs of actions on a Bluesky post's media: one menu for the image
 * at a given index and one for the post's video. Both menus read the media from the post through
 * BsRenderMediaUtil and need the fragment's activity. Preview and external-browser entries are
 * added for any PagerFragmentImpl, and download and thumbnail-setting entries only when the
 * fragment is a BsTimelineFragment. Image entries finish by calling the caller's
 * bindAdapterPositionForRefresh, while video entries call the fragment's safeCloseCurrentDialog.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.fragment.app.FragmentActivity
import com.fennoria.domain.TPIcons
import com.fennoria.config_api.ConfigProvider
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.MediaUrlPresenterBlueskyWrapper
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * The fragment passed in supplies the activity, logger, media presenter and view model for every
 * menu entry.
 */
class ShowBsMediaUrlSubMenuPresenter(
    private val pagerFragment: PagerFragmentImpl
) : KoinComponent {
    /**
     * Resolved lazily through Koin, so a ConfigProvider must be registered before a
     * thumbnail-setting entry is tapped.
     */
    private val configProvider: ConfigProvider by inject()
    private val logger: MyLogger = pagerFragment.logger

    fun show(
        feedViewPost: FeedDefsFeedViewPost,
        mediaIndex: Int,
        bindAdapterPositionForRefresh: () -> Unit
    ) {
        // If the post has no renderable media, an error is logged and no dialog is shown.
        val mediaEntities = BsRenderMediaUtil.collectRenderMediaEntities(feedViewPost) ?: return logger.ee("mediaEntities is null")
        // mediaIndex is not checked here, so it must lie within mediaEntities.
        val mediaEntity = mediaEntities[mediaIndex]
        val url = mediaEntity.url
        logger.dd { "url[$url]" }
        // When the fragment has no activity, the method returns without showing a dialog.
        val activity = pagerFragment.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        builder.setTitle(R.string.image_menu)

        // 画像プレビュー
        builder.addMenu(MenuIcon(TPIcons.previewImage), R.string.media_menu_preview) {
            MediaUrlPresenterBlueskyWrapper(pagerFragment.mediaUrlPresenter)
                .openMediaForBluesky(activity, pagerFragment, url, mediaEntities, feedViewPost)

            // ダイアログを閉じてインジケータを非表示に
            bindAdapterPositionForRefresh()
        }

        // 外部ブラウザで開く
        builder.addMenuByAction(MenuActionType.OpenBrowser) {
            // With no fennoRiaActivity, nothing is opened and bindAdapterPositionForRefresh is not
            // called.
            pagerFragment.fennoRiaActivity?.let {
                it.openExternalBrowser(url)
                // ダイアログを閉じてインジケータを非表示に
                bindAdapterPositionForRefresh()
            }
        }

        // ダウンロード
        if (pagerFragment is BsTimelineFragment) {
            // The type check above smart-casts pagerFragment, which is what makes
            // saveImageWithCheck callable here.
            builder.addMenuByAction(MenuActionType.Download) {
                pagerFragment.saveImageWithCheck(mediaEntity, feedViewPost, mediaIndex)
                // ダイアログを閉じてインジケータを非表示に
                bindAdapterPositionForRefresh()
            }

            // サムネイルレイアウト設定
            builder.addMenuByAction(MenuActionType.ConfigThumbnailLayout) {
                // The tab refresh runs from the config dialog's callback, while
                // bindAdapterPositionForRefresh runs as soon as that dialog has been opened.
                configProvider.showThumbnailLayoutConfigDialog(activity) {
                    pagerFragment.pagerFragmentViewModel.updateAllTabs()
                }

                // ダイアログを閉じてインジケータを非表示に
                bindAdapterPositionForRefresh()
            }

            // サムネイルサイズ
            if (mediaEntities.size == 1) {
                // The size entry depends on the media count. A post with one image offers the
                // single-thumbnail size, and a post with three images falls to the else branch and
                // offers the multi-thumbnail size.
                builder.addMenuByAction(MenuActionType.ChangeSingleThumbSize) {
                    configProvider.showSingleThumbnailSizeConfigDialog(activity) {
                        pagerFragment.pagerFragmentViewModel.updateAllTabs()
                    }
                    // ダイアログを閉じてインジケータを非表示に
                    bindAdapterPositionForRefresh()
                }
            } else {
                builder.addMenuByAction(MenuActionType.ChangeMultiThumbSize) {
                    configProvider.showMultiThumbnailSizeConfigDialog(activity) {
                        pagerFragment.pagerFragmentViewModel.updateAllTabs()
                    }
                    // ダイアログを閉じてインジケータを非表示に
                    bindAdapterPositionForRefresh()
                }
            }
        }

        // 作成して表示
        builder.create().show()
    }

    /**
     * Unlike show, this returns without logging when the post has no video view or the playlist is
     * null.
     */
    fun showVideoSubMenu(feedViewPost: FeedDefsFeedViewPost) {
        val videoView = BsRenderMediaUtil.collectVideoView(feedViewPost) ?: return
        // The external-browser and download entries both use this playlist URL.
        val url = videoView.playlist ?: return
        logger.dd { "url[$url]" }
        val activity = pagerFragment.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        builder.setTitle(R.string.video_menu)

        // 動画プレビュー
        builder.addMenu(MenuIcon(TPIcons.previewVideo), R.string.media_menu_preview) {
            MediaUrlPresenterBlueskyWrapper(pagerFragment.mediaUrlPresenter)
                .openVideoForBluesky(activity, pagerFragment, feedViewPost)

            // ダイアログを閉じてインジケータを非表示に
            pagerFragment.safeCloseCurrentDialog()
        }

        // 外部ブラウザで開く
        builder.addMenuByAction(MenuActionType.OpenBrowser) {
            openVideoUrlExternally(url)
        }

        // ダウンロード
        if (pagerFragment is BsTimelineFragment) {
            // The private helpers below cast pagerFragment to BsTimelineFragment. They are reached
            // only from entries added inside this type check, which is why those casts hold.
            builder.addMenuByAction(MenuActionType.Download) {
                saveVideo(feedViewPost, url)
            }

            // サムネイルレイアウト設定
            builder.addMenuByAction(MenuActionType.ConfigThumbnailLayout) {
                showVideoThumbnailLayoutDialog(activity)
            }

            // サムネイルサイズ
            builder.addMenuByAction(MenuActionType.ChangeSingleThumbSize) {
                // The video menu always offers the single-thumbnail size, whatever the media
                // count.
                showVideoSingleThumbSizeDialog(activity)
            }
        }

        // 作成して表示
        builder.create().show()
    }

    /**
     * The current dialog is closed right after the size dialog is opened. The tab refresh happens
     * later, from that dialog's callback.
     */
    private fun showVideoSingleThumbSizeDialog(activity: FragmentActivity) {
        configProvider.showSingleThumbnailSizeConfigDialog(activity) {
            refreshTabsAfterVideoSingle()
        }
        (pagerFragment as BsTimelineFragment).safeCloseCurrentDialog()
    }

    // region ------ actions

    private fun openVideoUrlExternally(url: String) {
        // With no fennoRiaActivity, this returns early and the dialog is left open.
        val tpa = pagerFragment.fennoRiaActivity ?: return
        // The dialog is closed only after the browser has been asked to open the URL.
        tpa.openExternalBrowser(url)
        pagerFragment.safeCloseCurrentDialog()
    }

    /**
     * The fragment first starts the checked video save and then closes the dialog.
     */
    private fun saveVideo(feedViewPost: FeedDefsFeedViewPost, url: String) {
        (pagerFragment as BsTimelineFragment).apply {
            saveVideoWithCheck(feedViewPost, url)
            safeCloseCurrentDialog()
        }
    }

    /**
     * This follows the same order as the size helper: the layout dialog is opened, the current
     * dialog is closed at once, and the tabs are refreshed from the callback.
     */
    private fun showVideoThumbnailLayoutDialog(activity: FragmentActivity) {
        configProvider.showThumbnailLayoutConfigDialog(activity) {
            refreshTabsAfterVideoLayout()
        }
        (pagerFragment as BsTimelineFragment).safeCloseCurrentDialog()
    }

    /**
     * Both refresh helpers do the same thing, updating every tab through the fragment's view
     * model.
     */
    private fun refreshTabsAfterVideoLayout() {
        pagerFragment.pagerFragmentViewModel.updateAllTabs()
    }

    private fun refreshTabsAfterVideoSingle() {
        pagerFragment.pagerFragmentViewModel.updateAllTabs()
    }

    // endregion
}
