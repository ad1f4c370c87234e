/*
 * Keeps drafts in order as a JSONArray of JSONObjects. get and forEach wrap an element in a new
 * Draft over the same object. The copies made by duplicate and cloneWithoutAt hold the same
 * JSONObject instances, so editing a draft through a copy changes it in both lists.
 */
package com.fennoria.compose.draft

import org.json.JSONArray
import org.json.JSONObject

class Drafts(val drafts : JSONArray = JSONArray()) {
    fun toJsonText(): String {
        return drafts.toString()
    }

    fun add(draft: Draft) {
        drafts.put(draft.toJson())
    }

    fun duplicate(): Drafts {
        val clonedDrafts = Drafts()
        forEachJson { _, draftJson ->
            clonedDrafts.drafts.put(draftJson)
        }
        return clonedDrafts
    }

    // 指定した index を取り除いた状態を clone して作る
    fun cloneWithoutAt(vararg positions: Int): Drafts {
        // For example, positions 0 and 2 of four drafts leave the old entries 1 and 3; positions
        // out of range are ignored.
        val clonedDrafts = Drafts()
        forEachJson { i, draftJson ->
            if (!positions.contains(i)) {
                clonedDrafts.drafts.put(draftJson)
            }
        }
        return clonedDrafts
    }

    fun size(): Int {
        return drafts.length()
    }

    operator fun get(index: Int): Draft {
        return Draft(drafts.getJSONObject(index))
    }

    private fun forEachJson(p: (Int, JSONObject) -> Unit) {
        for (i in 0 until drafts.length()) {
            val draftJson = drafts.getJSONObject(i)
            p(i, draftJson)
        }
    }

    fun forEach(action: (Int, Draft) -> Unit) {
        forEachJson { i, json ->
            val draft = Draft(json)
            action(i, draft)
        }
    }
}
