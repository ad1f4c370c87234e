/*
 * Builds and shows a context menu for one media URL of a tweet entity. The dispatcher resolves the
 * URL, together with the cached complemented media for the entity's id, into a video entity. A
 * non-null result switches the title, the preview icon and the browser target to their video
 * forms. Preview and open-in-browser entries are always added, while save and three
 * thumbnail-config entries are added only when the host is a TimelineFragment. Each entry runs its
 * action and then calls safeCloseCurrentDialog on the fragment.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.config_api.ConfigProvider
import com.fennoria.core.AppCache
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_api.RenderVideoEntity
import com.fennoria.shared_core.util.getId
import com.atermenji.android.iconicdroid.icon.EntypoIcon as PictureIcon
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.EntitySupport

class ShowMediaUrlSubMenuPresenter(private val f: PagerFragmentImpl) :
    KoinComponent {
    private val logger: MyLogger = f.logger
    /**
     * Resolved lazily through Koin on first use, which happens only inside the timeline-only
     * config entries.
     */
    private val configProvider: ConfigProvider by inject()

    fun show(entitySupport: EntitySupport, mediaUrl: String) {
        logger.dd("url[$mediaUrl]")
        // Nothing is built when the fragment has no activity, so a detached fragment shows no
        // dialog.
        val activity = f.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        val cached = AppCache.getComplementedMedias(entitySupport.getId())
        // A null result means the URL is handled as an image, and hasVideo below is just this null
        // check.
        val entity: RenderVideoEntity? = f.mediaUrlDispatcher.getRenderVideoEntity(mediaUrl, entitySupport.mediaEntities, cached)
        val hasVideo = entity != null
        dialogBuilder.setTitle(if (hasVideo) R.string.video_menu else R.string.image_menu)
        // 共通
        dialogBuilder.addMenu(
            R.string.media_menu_preview,
            if (hasVideo) TPIcons.previewVideo else TPIcons.previewImage
        ) {
            f.mediaUrlPresenter.openMedia(f, entitySupport, mediaUrl)
            f.safeCloseCurrentDialog()
        }
        dialogBuilder.addMenu(
            R.string.browser_open_browser_button,
            TPIcons.shareWithBrowser
        ) {
            val fennoRiaActivity = f.fennoRiaActivity ?: return@addMenu
            // For images the browser opens mediaUrl itself. For videos it is replaced by the URL
            // of the highest-bitrate variant, which is null when the entity has no such variant.
            var targetUrl: String? = mediaUrl
            if (hasVideo) {
                entity?.let {
                    val ee = it.toString()
                    val ss = entitySupport.mediaEntities.joinToString(",")
                    logger.dd("mediaUrl[$mediaUrl], ee[$ee], entitySupport.mediaEntities[$ss]")
                    targetUrl = it.maxBitrateVariant?.url
                }
            }
            fennoRiaActivity.openExternalBrowser(targetUrl)
            f.safeCloseCurrentDialog()
        }
        // タイムライン側のみ
        if (f is TimelineFragment) {
            dialogBuilder.addMenu(
                R.string.image_menu_save,
                TPIcons.download
            ) {
                f.saveImageOrVideoWithCheck(mediaUrl, entitySupport)
                f.safeCloseCurrentDialog()
            }
        }
        // タイムライン側のみ
        if (f is TimelineFragment) {
            dialogBuilder.addMenu(
                R.string.config_photo_thumbnail_layout,
                TPIcons.previewLayout
            ) {
                // The callback rebinds every row of the timeline list so the new setting shows on
                // items already on screen.
                configProvider.showThumbnailLayoutConfigDialog(activity) {
                    f.mAdapter?.notifyDataSetChanged()
                }
                f.safeCloseCurrentDialog()
            }
            dialogBuilder.addMenu(
                R.string.config_change_one_photo_size,
                PictureIcon.PICTURE,
                TPColor.COLOR_BLUE
            ) {
                configProvider.showSingleThumbnailSizeConfigDialog(activity) {
                    f.mAdapter?.notifyDataSetChanged()
                }
                f.safeCloseCurrentDialog()
            }
            dialogBuilder.addMenu(
                R.string.config_change_multi_photo_size,
                PictureIcon.PICTURE,
                TPColor.COLOR_BLUE
            ) {
                configProvider.showMultiThumbnailSizeConfigDialog(activity) {
                    f.mAdapter?.notifyDataSetChanged()
                }
                f.safeCloseCurrentDialog()
            }
        }
        dialogBuilder.create().show()
    }
}
