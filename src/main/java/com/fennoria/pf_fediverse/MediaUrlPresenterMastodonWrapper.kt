/*
 * Opens a Mastodon post's media attachments in the app's media viewer, starting at a chosen
 * attachment. The ListData overload pulls a Status out of a status row or a notification row and
 * hands it to the Status overload. That overload builds the renderable media list, picks the
 * target by index, builds one save-file display name per entry and passes everything to
 * MediaUrlPresenterImpl.openMedia.
 */
package com.fennoria.pf_fediverse

import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.mediaurldispatcher.getRenderMediaEntitiesFromMstStatus
import com.fennoria.core_fediverse.util.SaveFileDisplayNameFediverseProvider
import com.fennoria.db_api.listdata.ListData
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.pf_api.MediaUrlPresenter
import com.fennoria.pf_core.MediaUrlPresenterImpl
import com.fennoria.pf_core.PagerFragmentImpl
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Status

class MediaUrlPresenterMastodonWrapper(private val mediaUrlPresenter: MediaUrlPresenter) {
    /**
     * The cast requires the injected presenter to be a MediaUrlPresenterImpl, otherwise
     * construction throws ClassCastException. The wrapper reuses that presenter's dispatcher and
     * logger.
     */
    private val mediaUrlDispatcher: MediaUrlDispatcher = (mediaUrlPresenter as MediaUrlPresenterImpl).mediaUrlDispatcher
    private val logger: MyLogger = mediaUrlDispatcher.getLogger
    fun openMediaForMastodon(componentHelpers: ComponentActivity, impl: PagerFragmentImpl?, status: Status, index: Int) {
        val list = mediaUrlDispatcher.getRenderMediaEntitiesFromMstStatus(status)
        // An index past the last attachment opens nothing. For example, a post with 2 media and
        // index 2 returns here.
        if (index >= list.size) {
            return
        }
        val target = list[index]
        logger.dd { "index[$index], target[$target]" }
        val size = list.size
        val displayNameList: MutableList<String> = ArrayList(size)
        // Names are built for every entry, not just the target, so the viewer gets a name for each
        // item it can show. With 3 attachments and index 1, names are created for 0, 1 and 2, and
        // the opened URL is list[1].url.
        for (i in 0 until size) {
            displayNameList.add(
                SaveFileDisplayNameFediverseProvider.createDisplayNameOfToot(status, impl?.tabAccountIdWIN?.instanceName, i))
        }
        (mediaUrlPresenter as MediaUrlPresenterImpl).openMedia(componentHelpers, impl, target.url, list, displayNameList)
    }

    /**
     * Entry point for list rows. Rows that are neither a Mastodon status nor a notification, or
     * that carry no status, open nothing.
     */
    fun openMediaForMastodon(componentHelpers: ComponentActivity, fragment: Fragment?, data: ListData, index: Int) {
        // A fragment that is not a PagerFragmentImpl gives a null impl, so the display names are
        // built with a null instance name.
        val impl = fragment as? PagerFragmentImpl
        if (data is MstStatusListData) {
            val status = data.status
            if (status != null) {
                openMediaForMastodon(componentHelpers, impl, status, index)
            }
        } else if (data is MstNotificationListData) {
            val notification = data.notification
            if (notification != null) {
                val status = notification.status
                if (status != null) {
                    openMediaForMastodon(componentHelpers, impl, status, index)
                }
            }
        }
    }
}
