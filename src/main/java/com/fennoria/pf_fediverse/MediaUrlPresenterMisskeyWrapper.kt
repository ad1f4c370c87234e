/*
 * Opens a Misskey note's media files in the app's media viewer, starting at a chosen file. The
 * ListData overload finds the Note inside a note, favorite, user-reaction or notification row and
 * passes it to the Note overload. That overload builds the renderable media list, checks the
 * index, builds a display name for every entry and calls MediaUrlPresenterImpl.openMedia with the
 * target URL.
 */
package com.fennoria.pf_fediverse

import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.core_fediverse.mediaurldispatcher.getRenderMediaEntitiesFromMkyNote
import com.fennoria.core_fediverse.util.SaveFileDisplayNameFediverseProvider
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.pf_api.MediaUrlPresenter
import com.fennoria.pf_core.MediaUrlPresenterImpl
import com.fennoria.pf_core.PagerFragmentImpl
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger

class MediaUrlPresenterMisskeyWrapper(private val mediaUrlPresenter: MediaUrlPresenter) {
    private val mediaUrlDispatcher: MediaUrlDispatcher = (mediaUrlPresenter as MediaUrlPresenterImpl).mediaUrlDispatcher
    private val logger: MyLogger = mediaUrlDispatcher.getLogger
    fun openMediaForMisskey(componentHelpers: ComponentActivity, fragment: Fragment?, data: ListData, index: Int) {
        val impl = fragment as? PagerFragmentImpl
        var note: Note? = null
        // The branch is chosen by the row's type tag, and castAs then converts the row to the
        // matching class. Any other type leaves note null, so nothing is opened.
        when (data.type) {
            ListData.Type.MKY_NOTE -> {
                val d = data.castAs(MkyNoteListData::class)
                note = d.note
            }
            ListData.Type.MKY_FAVORITE -> {
                val d = data.castAs(MkyFavoriteListData::class)
                note = d.getFavorite().note
            }
            ListData.Type.MKY_USER_REACTION -> {
                val d = data.castAs(MkyUserReactionListData::class)
                // The reaction and the notification may lack a note; the safe call then yields
                // null and nothing is opened.
                note = d.userReaction?.note
            }
            ListData.Type.MKY_NOTIFICATION -> {
                val d = data.castAs(MkyNotificationListData::class)
                note = d.notification?.note
            }
            else -> {}
        }
        if (note != null) {
            openMediaForMisskey(componentHelpers, impl, note, index)
        }
    }

    fun openMediaForMisskey(componentHelpers: ComponentActivity, impl: PagerFragmentImpl?, note: Note, index: Int) {
        val list = mediaUrlDispatcher.getRenderMediaEntitiesFromMkyNote(note)
        // Both bounds are checked, so a negative index or one at or past the list size returns
        // without opening anything.
        if (index < 0 || index >= list.size) {
            return
        }
        val target = list[index]
        logger.dd { "index[$index], target[$target]" }
        val size = list.size
        val displayNameList: MutableList<String> = ArrayList(size)
        // One name per media entry, each numbered by its position. For a note with 4 files and
        // index 3, names 0 to 3 are built and list[3].url is opened.
        for (i in 0 until size) {
            displayNameList.add(
                SaveFileDisplayNameFediverseProvider.createDisplayNameOfNote(note, impl?.tabAccountIdWIN?.instanceName, i))
        }
        (mediaUrlPresenter as MediaUrlPresenterImpl).openMedia(componentHelpers, impl, target.url, list, displayNameList)
    }
}
