/*
 * Holds an ordered list of drafts behind an immutable API: each change returns a new instance via
 * copy, leaving the receiver untouched and carrying loadedAt over. loadedAt defaults to the
 * creation time and is not serialized, so a decoded list gets the decoding time. JSON conversion
 * goes through DraftListSerializer, and fromJsonText turns any failure into a logged empty list.
 */
package com.fennoria.publish_common.draft

import jp.quasatro.util.MyLog
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
@Serializable(with = DraftListSerializer::class)
data class DraftList(
        private val drafts: List<DraftImpl> = listOf(),
        val loadedAt: Long = Clock.System.now().toEpochMilliseconds()
) {

    /**
     * The new draft goes at the end, so the last index is always the most recently added.
     */
    fun add(added: DraftImpl): DraftList {
        val list = this.drafts + added
        return copy(drafts = list)
    }

    fun deleteAt(indexes: IntArray): DraftList {
        // A set gives constant-time lookup and absorbs duplicates; indexes out of range match
        // nothing, so [0, 0, 5] on three drafts removes only the first.
        val indexSet = when (indexes.size) {
            0 -> setOf()
            1 -> setOf(indexes[0])
            else -> indexes.toSet()
        }

        // Indexes refer to positions before removal, so [0, 1] drops the first two drafts rather
        // than shifting between removals.
        val list = drafts.filterIndexed { index, _ ->
            !indexSet.contains(index)
        }
        return copy(drafts = list)
    }

    fun deleteAt(index: Int): DraftList {
        // An index out of range removes nothing and still returns a fresh copy.
        val list = drafts.filterIndexed { indexLoop, _ ->
            indexLoop != index
        }
        return copy(drafts = list)
    }

    fun findByDraftKey(draftKey: Long): DraftImpl? {
        return drafts.find { it.draftKey == draftKey }
    }

    /**
     * Returns the first matching draft with its position, or null when none matches.
     */
    fun findIndexed(predicate: (DraftImpl) -> kotlin.Boolean): Pair<DraftImpl, Int>? {
        val i = drafts.indexOfFirst(predicate)
        return if (i < 0) {
            null
        } else {
            drafts[i] to i
        }
    }

    fun forEach(action: (DraftImpl) -> Unit) {
        drafts.forEach(action)
    }

    fun forEachIndexed(action: (index: Int, DraftImpl) -> Unit) {
        drafts.forEachIndexed(action)
    }

    operator fun get(index: Int): DraftImpl {
        return drafts[index]
    }

    fun isEmpty(): Boolean {
        return drafts.isEmpty()
    }

    fun size(): Int {
        return drafts.size
    }

    val size: Int
        get() = drafts.size

    val indices: IntRange
        get() = drafts.indices

    /**
     * The serializer moves pinned drafts to the end, so this text decoded again can differ in
     * order from this list.
     */
    fun toJsonText(): String {
        return Json.encodeToString(serializer(), this)
    }

    fun updateAt(index: Int, item: DraftImpl): DraftList {
        val list = drafts.toMutableList()
        // An index out of range throws here, before any copy is made.
        list[index] = item
        return copy(drafts = list)
    }

    companion object {

        fun fromJsonText(text: String): DraftList {
            return try {
                // Any exception is logged and yields an empty list, so corrupt text and no drafts
                // look the same to callers.
                Json.decodeFromString(serializer(), text)
            } catch (e: Exception) {
                MyLog.ee(e)
                DraftList()
            }
        }

        fun empty(): DraftList {
            return DraftList()
        }
    }
}
