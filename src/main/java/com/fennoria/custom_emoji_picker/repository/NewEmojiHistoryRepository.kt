/*
 * Reads the new-emoji history for one instance from its data store and keeps an in-memory copy in
 * which each emoji name appears only once, in the first entry that lists it. newEmojiHistory
 * returns the backing list itself and stays empty until load runs.
 */
package com.fennoria.custom_emoji_picker.repository

import com.fennoria.core_fediverse.repository.NewEmojiHistory
import com.fennoria.core_fediverse.repository.NewEmojiHistoryDataStore
import com.fennoria.domain.InstanceName
import jp.quasatro.util.MyLogger

class NewEmojiHistoryRepository(private val logger: MyLogger) {
    private val mNewEmojiHistory = arrayListOf<NewEmojiHistory.Entry>()

    val newEmojiHistory: List<NewEmojiHistory.Entry>
        get() = mNewEmojiHistory

    fun load(instanceName: InstanceName) {
        val newEmojiHistoryFromDisk = NewEmojiHistoryDataStore(logger, instanceName).load()
        // Clearing first means a later load, even for another instance, replaces the list instead
        // of appending to it.
        mNewEmojiHistory.clear()
        val addedEmojiNameHistory =
            HashSet<String>() // 追加済の絵文字を確認しやすいようにする
        newEmojiHistoryFromDisk.newEmojiHistory.forEach { entry ->
            val emojiNamesFiltered =
                entry.emojiNames.filter {
                    // まだ追加していない絵文字のみに絞る
                    if (addedEmojiNameHistory.contains(it)) {
                        false
                    } else {
                        addedEmojiNameHistory.add(it)
                        true
                    }
                }
            // An entry whose names all appeared earlier is still kept, with its date and an empty
            // name list.
            val newEntry = NewEmojiHistory.Entry(entry.date, emojiNamesFiltered)
            mNewEmojiHistory.add(newEntry)
        }
    }
}
