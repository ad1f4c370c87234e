/*
 * Keeps an ordered list of drafts as raw JSON objects, read from and written back to JSON array
 * text. add converts a DraftImpl to JSON, and each read wraps the stored JSON in a new DraftImpl.
 * Serializing moves pinned drafts to the end.
 */
package com.fennoria.publish_common.draft

import com.fennoria.android_shared_api.domain.DraftImpl
import com.fennoria.domain.DraftType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 下書き一覧を管理するクラス
 */
class Drafts() {

    private val drafts = ArrayList<JSONObject>()

    @Throws(JSONException::class)
    constructor(draftsText: String) : this() {
        // Throws JSONException when the text is not an array or an element is not an object;
        // drafts keep the array's order.
        val array = JSONArray(draftsText)
        repeat(array.length()) { index ->
            drafts.add(array.getJSONObject(index))
        }
    }

    fun add(draft: DraftImpl) {
        drafts.add(draft.toJson())
    }

    fun add(i: Int, draft: DraftImpl) {
        drafts.add(i, draft.toJson())
    }

    fun deleteAt(i: Int) {
        drafts.removeAt(i)
    }

    fun deleteAt(indexes: IntArray) {
        // Works on a copy so the caller's array stays unsorted; removing from the highest index
        // down keeps the lower indexes valid, e.g. [1, 3] removes 3 and then 1.
        val sortedIndexes = indexes.copyOf()
        if (sortedIndexes.size > 1) {
            sortedIndexes.sort()
        }
        val reversedIndexes = if (sortedIndexes.isEmpty()) {
            emptyList()
        } else {
            sortedIndexes.toList().reversed()
        }
        reversedIndexes.forEach { index ->
            drafts.removeAt(index)
        }
    }

    fun findIndexed(condition: (DraftImpl) -> Boolean): Pair<DraftImpl, Int>? {
        drafts.forEachIndexed { index, draftJson ->
            val draftImpl = DraftImpl(draftJson)
            if (condition(draftImpl)) {
                // Returns from findIndexed itself at the first match; null when no draft matches.
                return Pair(draftImpl, index)
            }
        }
        return null
    }

    fun forEachIndexed(action: (Int, DraftImpl) -> Unit) {
        drafts.forEachIndexed { index, draftJson ->
            action(index, DraftImpl(draftJson))
        }
    }

    fun forEach(action: (DraftImpl) -> Unit) {
        drafts.forEach { draftJson ->
            action(DraftImpl(draftJson))
        }
    }

    fun get(i: Int): DraftImpl {
        return drafts[i].let { draftJson ->
            DraftImpl(draftJson)
        }
    }

    fun size(): Int {
        return drafts.size
    }

    fun toJsonText(): String {
        val sortedDraftsArray = JSONArray()

        fun addDrafts(filter: (DraftImpl) -> Boolean) {
            drafts.mapIndexed { index, draftJson -> Pair(index, DraftImpl(draftJson)) }
                .filter { (_, impl) -> filter(impl) }
                .forEach { draft -> sortedDraftsArray.put(drafts[draft.first]) }
        }
        // Non-pinned drafts are written first and pinned ones after, each group in stored order,
        // e.g. [P1, A, P2, B] becomes [A, B, P1, P2].
        addDrafts { draftImpl ->
            draftImpl.type != DraftType.Pinned
        }
        addDrafts { draftImpl ->
            draftImpl.type == DraftType.Pinned
        }
        return sortedDraftsArray.toString()
    }
}
