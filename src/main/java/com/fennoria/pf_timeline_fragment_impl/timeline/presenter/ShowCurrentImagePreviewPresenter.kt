/*
 * Opens the media of the fragment's current list row. The first URL entity whose expanded URL the
 * fragment's media URL dispatcher accepts wins; failing that, the HTTPS URL of the first attached
 * media entity is used. Either URL goes to the media URL presenter, and if neither exists only a
 * log line is written.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import jp.quasatro.util.MyLog

class ShowCurrentImagePreviewPresenter(val f: TimelineFragment) {
    fun showCurrentImagePreview() {
        MyLog.dd("画像プレビュー")
        val rowItem = f.currentPositionListItem
        // If the fragment is not attached to an activity, the method returns quietly without
        // opening anything.
        f.activity ?: return
        FragmentUtil.getActualStatusFromListData(rowItem)?.also { status ->
            if (status.urlEntities.any { f.mediaUrlDispatcher.isMediaUrl(it.expandedURL) }) {
                // This uses the same test as the any() check above, so find() always yields the
                // first matching entity here.
                status.urlEntities.find { f.mediaUrlDispatcher.isMediaUrl(it.expandedURL) }?.also {
                    val url = it.expandedURL
                    MyLog.dd("url: 画像URL or 動画URLだったので画像ビューア or 動画プレイヤーを開く[$url]")
                    f.mediaUrlPresenter.openMedia(f, status, url)
                }
            } else if (status.mediaEntities.isNotEmpty()) {
                // 画像ビューア起動
                val media = status.mediaEntities[0]
                val url = media.mediaURLHttps
                MyLog.dd("media: 画像URL or 動画URLだったので画像ビューア or 動画プレイヤーを開く[$url]")
                f.mediaUrlPresenter.openMedia(f, status, url)
            } else {
                MyLog.dd("no image item found")
            }
        } ?: MyLog.dd("no image item found")
    }
}
