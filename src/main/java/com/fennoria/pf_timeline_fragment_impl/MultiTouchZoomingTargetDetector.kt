/*
 * Decides what a pinch on the timeline should zoom. Only for a TimelineFragment with at least two
 * pointers down does it map the first two points, through RecyclerViewTouchedInfoDetector, to a
 * row index and the innermost view there. A RoundImageView in a row whose status has one media
 * entity gives SingleThumbnailImage, and more than one gives MultiThumbnailImage. A view with a
 * link-area id gives LinkThumbnailImage, and every other case falls back to Font. Points are
 * checked in order, so a match at the first pointer wins.
 */
package com.fennoria.pf_timeline_fragment_impl

import android.view.MotionEvent

import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.timeline_renderer_api.ui.RoundImageView

import jp.quasatro.util.MyLogger

// マルチタッチズームの対象を判定するクラス
class MultiTouchZoomingTargetDetector(private val fragment: PagerFragmentImpl) {
    /**
     * Lazy, so these fragment members are read on first use rather than when the detector is
     * built.
     */
    private val logger: MyLogger by lazy { fragment.logger }
    private val mediaUrlDispatcher by lazy { fragment.mediaUrlDispatcher }

    private fun getTargetStatusMediaEntities(
            fragment: TimelineFragment,
            targetIndex: Int
    ): List<RenderMediaEntity>? {
        // A row that is not StatusListData, or that has no status, ends the lookup with null.
        val status = fragment.viewModel.mStatusList[targetIndex].let {
            (it as? StatusListData)
        }?.status ?: return null
        // Media are read from whatever getRetweetedStatusOrStatus returns; a null result also
        // gives null.
        val statusOrRetweetedStatus = status.getRetweetedStatusOrStatus() ?: return null
        return mediaUrlDispatcher.getRenderMediaEntities(statusOrRetweetedStatus)
    }

    fun detectMultiTouchTarget(event: MotionEvent): MultiTouchZoomingTarget {
        when (val fragment: PagerFragmentImpl = this.fragment) {
            is TimelineFragment -> {
                val mRecyclerView = fragment.mRecyclerViewPresenter.mRecyclerView
                // A single finger means font zoom, decided before any row lookup.
                if (event.pointerCount <= 1) {
                    return MultiTouchZoomingTarget.Font
                }
                // 2点以上
                val point1x = event.getX(0)
                val point1y = event.getY(0)
                val point2x = event.getX(1)
                val point2y = event.getY(1)
                logger.dd("detected at [${point1x.toInt()}, ${point1y.toInt()}], [${point2x.toInt()}, ${point2y.toInt()}]")

                val infoDetector = RecyclerViewTouchedInfoDetector(mRecyclerView, logger)
                val touchTargetInfoList = listOf(
                    infoDetector.detectTouchedRowInfo(point1x, point1y),
                    infoDetector.detectTouchedRowInfo(point2x, point2y),
                )
                for (touchedInfo in touchTargetInfoList) {
                    val (targetIndex, targetView) = touchedInfo
                    if (targetView is RoundImageView) {
                        val mediaList = getTargetStatusMediaEntities(fragment, targetIndex)
                        logger.dd("$targetIndex : ${mediaList?.size}")
                        // A zero or null media count decides nothing: the same view still goes
                        // through the link-id check, and then the next point is tried. Example: a
                        // first point on a thumbnail of a status with 3 media returns
                        // MultiThumbnailImage without looking at the second point.
                        when (mediaList?.size) {
                            0 -> {
                            }
                            1 -> {
                                return MultiTouchZoomingTarget.SingleThumbnailImage
                            }
                            null -> {
                            }
                            else -> {
                                return MultiTouchZoomingTarget.MultiThumbnailImage
                            }
                        }
                    }

                    // IDベースで画像ボタンを判定する
                    val id = targetView?.id
                    if (id == R.id.link_url_image || id == R.id.link_url_text || id == R.id.link_url_border
                    ) {
                        logger.dd("target is link_area")
                        return MultiTouchZoomingTarget.LinkThumbnailImage
                    }
                }
            }
            else -> {
                // nop
            }
        }
        // Reached for other fragment types, and when neither point hit a qualifying thumbnail or
        // link area.
        return MultiTouchZoomingTarget.Font
    }
}
