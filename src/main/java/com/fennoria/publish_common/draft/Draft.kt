/*
 * Wraps a JSONObject holding one saved post draft, exposing typed properties and generic put/get
 * helpers that all read and write that single backing object. Getters fall back to defaults
 * instead of throwing on missing keys. Because toJson hands out the same object, edits made
 * through either path are seen by both. The Type property packs its state into two boolean flags,
 * and deleteAttachedMediaFiles removes the app-private files that the draft's attachment keys
 * name.
 */
package com.fennoria.publish_common.draft

import android.content.Context
import jp.quasatro.util.MyLog
import org.json.JSONObject

@Suppress("unused")
class Draft(private val json: JSONObject = JSONObject()) {

    enum class Type {
        Pinned, AutoSave, Draft,
    }

    /**
     * Each non-empty name among the five attachment keys is passed to Context.deleteFile. Missing
     * keys yield an empty string and are skipped, and the JSON entries themselves are left in
     * place.
     */
    fun deleteAttachedMediaFiles(context: Context) {
        val keys = arrayOf(
            "attached_filename",
            "attached_filename1",
            "attached_filename2",
            "attached_filename3",
            "attached_filename4"
        )
        for (key in keys) {
            val fileName = json.optString(key, "")
            if (fileName.isNotEmpty()) {
                context.deleteFile(fileName)
                MyLog.ii("draft: deleted photo[$fileName]")
            }
        }
    }

    var accountId: String
        get() = json.optString("account_id", "-1")
        set(value) {
            json.put("account_id", value)
        }

    var accountInstanceName: String
        get() = json.optString("account_instance_name", "")
        set(value) {
            json.put("account_instance_name", value)
        }

    var body: String
        get() = json.optString("body", "")
        set(value) {
            json.put("body", value)
        }

    /**
     * Setting null removes the key in Android's JSONObject, so the getter then reports null again.
     */
    var spoilerText: String?
        get() = getString("spoilerText")
        set(value) {
            json.put("spoilerText", value)
        }

    var visibilityValue: String?
        get() = getString("visibility")
        set(value) {
            json.put("visibility", value)
        }

    var savedAt: Long
        get() = json.optLong("saved_at", 0)
        set(value) {
            json.put("saved_at", value)
        }

    /**
     * A missing key yields the "<null>" fallback, which is mapped to null; this is how
     * spoilerText, visibilityValue and attachmentUrl report absence.
     */
    fun getString(key: String): String? {
        val result = json.optString(key, "<null>")
        if (result == "<null>") {
            return null
        }
        return result
    }

    fun getLong(key: String, defValue: Long = -1): Long {
        return json.optLong(key, defValue)
    }

    /**
     * Pinned takes priority: with both pinned and auto_save true, the getter returns Pinned. The
     * setter always writes both flags, so after any assignment at most one of them is true.
     */
    var type: Type
        get() {
            val isPinned = json.optBoolean("pinned", false)
            val isAutoSave = json.optBoolean("auto_save", false)
            return if (isPinned) {
                Type.Pinned
            } else if (isAutoSave) {
                Type.AutoSave
            } else
                Type.Draft
        }
        set(value) {
            when (value) {
                Type.Pinned -> {
                    json.put("pinned", true)
                    json.put("auto_save", false)
                }
                Type.AutoSave -> {
                    json.put("pinned", false)
                    json.put("auto_save", true)
                }
                Type.Draft -> {
                    json.put("pinned", false)
                    json.put("auto_save", false)
                }
            }
        }

    fun put(key: String, value: Long) {
        json.put(key, value)
    }

    fun put(key: String, value: Boolean) {
        json.put(key, value)
    }

    fun has(key: String): Boolean {
        return json.has(key)
    }

    fun optBoolean(key: String, defaultValue: Boolean): Boolean {
        return json.optBoolean(key, defaultValue)
    }

    fun toJson(): JSONObject {
        return json
    }

    fun put(key: String, value: String?) {
        json.put(key, value)
    }

    /**
     * Uses the save timestamp as the key, so two drafts with the same saved_at, or with none
     * (default 0), share a key.
     */
    val draftKey: Long
        get() = savedAt

    /**
     * Checks only attached_filename1, so a draft with just attached_filename set reports false.
     */
    val hasAttachedFile: Boolean
        get() = getString("attached_filename1") != null

    val attachmentUrl: String?
        get() = getString("attachment_url")
}
