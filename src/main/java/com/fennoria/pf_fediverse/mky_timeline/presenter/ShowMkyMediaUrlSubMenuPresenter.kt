/*
 * Builds and shows the menu for one media URL of a MkyNote, and which entries it holds depends on
 * the type of the hosting fragment. show() looks up the URL among the note's render media entities
 * from the fragment's media URL dispatcher. That lookup sets the title, the alt-text row, the
 * index handed to preview and save, and which URL the browser entry opens. The thumbnail helpers
 * open a config dialog whose callback refreshes all tabs through the pager view model, and they
 * close the current dialog straight away.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.fragment.app.FragmentActivity
import com.fennoria.domain.TPIcons
import com.fennoria.config_api.ConfigProvider
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_fediverse.mediaurldispatcher.getRenderMediaEntitiesFromMkyNote
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.MediaUrlPresenterMisskeyWrapper
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import lw.v_2 as MkyNote
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds only the hosting fragment, its logger and a ConfigProvider injected lazily from Koin, so
 * no state is kept between show() calls.
 */
class ShowMkyMediaUrlSubMenuPresenter(
    private val f: PagerFragmentImpl,
) : KoinComponent {
    private val logger = f.logger
    private val configProvider: ConfigProvider by inject()

    private fun refreshTabsAfterSingleThumbSize() {
        val pagerFragmentViewModel = f.pagerFragmentViewModel
        // Runs from the callback of the single-thumbnail size dialog and refreshes every tab.
        pagerFragmentViewModel.updateAllTabs()
    }

    private fun singleThumbSizeDialog(activity: FragmentActivity) {
        configProvider.showSingleThumbnailSizeConfigDialog(activity) {
            refreshTabsAfterSingleThumbSize()
        }
        // The menu is closed right after the config dialog is opened, not when the callback fires.
        f.safeCloseCurrentDialog()
    }

    private fun refreshTabsAfterMultiThumbSize() {
        val pagerFragmentViewModel = f.pagerFragmentViewModel
        pagerFragmentViewModel.updateAllTabs()
    }

    private fun multiThumbSizeDialog(activity: FragmentActivity) {
        configProvider.showMultiThumbnailSizeConfigDialog(activity) {
            refreshTabsAfterMultiThumbSize()
        }
        f.safeCloseCurrentDialog()
    }

    private fun refreshTabsAfterThumbnailLayout() {
        val pagerFragmentViewModel = f.pagerFragmentViewModel
        pagerFragmentViewModel.updateAllTabs()
    }

    private fun thumbnailLayoutDialog(activity: FragmentActivity) {
        configProvider.showThumbnailLayoutConfigDialog(activity) {
            refreshTabsAfterThumbnailLayout()
        }
        f.safeCloseCurrentDialog()
    }

    private fun saveMediaFromTimeline(mediaUrl: String, status: MkyNote, index: Int) {
        // The cast holds because show() reaches this only inside its MkyTimelineFragment check.
        val timelineFragment = f as MkyTimelineFragment
        timelineFragment.saveImageOrVideoWithCheck(mediaUrl, status, index)
        timelineFragment.safeCloseCurrentDialog()
    }

    private fun urlLogMessage(mediaUrl: String): String = "url[$mediaUrl]"
    private fun mediaLogMessage(mediaUrl: String, ee: RenderMediaEntity?, renderMediaEntityList: List<RenderMediaEntity>): String {
        return "mediaUrl[$mediaUrl], ee[$ee], renderMediaEntityList[${renderMediaEntityList.joinToString(",")}]"
    }

    fun show(note: MkyNote, mediaUrl: String) {
        logger.dd { urlLogMessage(mediaUrl) }

        val activity = f.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        val renderMediaEntityList = f.mediaUrlDispatcher.getRenderMediaEntitiesFromMkyNote(note)
        // indexOfFirst gives -1 when no entity has this URL, getOrNull(-1) then gives null, and so
        // isVideo is false and the title is the image menu. Example: entity URLs [a, b] with
        // mediaUrl b give index 1, and ee is the second entity.
        val index = renderMediaEntityList.indexOfFirst { it.url == mediaUrl }
        val ee = renderMediaEntityList.getOrNull(index)
        val isVideo = ee?.type == RenderMediaEntity.Type.Video
        logger.dd { "isVideo[$isVideo], index[$index], ee[$ee]" }

        // dialog title
        dialogBuilder.setTitle(if (isVideo) R.string.video_menu else R.string.image_menu)

        // add menus

        // メディアの代替文字表示
        ee?.extAltText?.let {
            // display only, nothing to do on tap
            dialogBuilder.addMenu(MenuIcon(TPIcons.mediaAltText), it) { }
        }

        // 画像表示/動画表示
        run {
            val icon = MenuIcon(if (isVideo) TPIcons.previewVideo else TPIcons.previewImage)
            dialogBuilder.addMenu(icon, R.string.media_menu_preview) {
                val mediaUrlPresenter = MediaUrlPresenterMisskeyWrapper(f.mediaUrlPresenter)
                // The index found above is passed on unchanged, and it is -1 when the URL matched
                // no entity.
                mediaUrlPresenter.openMediaForMisskey(f.requireActivity(), f, note, index)
                f.safeCloseCurrentDialog()
            }
        }

        // open browser
        dialogBuilder.addMenuByAction(MenuActionType.OpenBrowser) {
            // Without a FennoRia activity the tap does nothing and the dialog stays open.
            f.fennoRiaActivity?.let { fennoRiaActivity ->
                if (isVideo) {
                    // video
                    logger.dd { mediaLogMessage(mediaUrl, ee, renderMediaEntityList) }
                    // ee can't be null here, because isVideo is true only when an entity matched,
                    // so a video opens the entity's own URL instead of mediaUrl.
                    fennoRiaActivity.openExternalBrowser(ee?.url)
                } else {
                    // image
                    fennoRiaActivity.openExternalBrowser(mediaUrl)
                }
                f.safeCloseCurrentDialog()
            }
        }

        // save
        if (f is MkyTimelineFragment) {
            dialogBuilder.addMenuByAction(MenuActionType.Download) {
                saveMediaFromTimeline(mediaUrl, note, index)
            }
        }
        if (f is MkyTimelineFragment2) {
            dialogBuilder.addMenuByAction(MenuActionType.Download) {
                // The is check smart-casts f, so the MkyTimelineFragment2 save is called directly
                // and the dialog is then closed.
                f.saveImageOrVideoWithCheck(mediaUrl, note, index)
                f.safeCloseCurrentDialog()
            }
        }
        // change thumbnail layout/size
        if (f is LegacyTimelineFragment) {
            dialogBuilder.addMenuByAction(MenuActionType.ConfigThumbnailLayout) {
                thumbnailLayoutDialog(activity)
            }
            // Exactly one entity offers the single-size setting, and any other count, zero
            // included, offers the multi-size one. Example: a note with three images gets
            // ChangeMultiThumbSize.
            if (renderMediaEntityList.size == 1) {
                dialogBuilder.addMenuByAction(MenuActionType.ChangeSingleThumbSize) {
                    singleThumbSizeDialog(activity)
                }
            } else {
                dialogBuilder.addMenuByAction(MenuActionType.ChangeMultiThumbSize) {
                    multiThumbSizeDialog(activity)
                }
            }
        }

        // show
        dialogBuilder.create().show()
    }
}
