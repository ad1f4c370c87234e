/*
 * Wraps one draft as a mutable JSONObject. Typed properties read fixed keys with defaults, and
 * generic get/put methods reach any other key. Every setter writes straight into that object, and
 * toJson hands back the same object, so Drafts stores it without conversion.
 */
package com.fennoria.compose.draft

import android.content.Context

import jp.quasatro.util.MyLog

import org.json.JSONObject

class Draft(
    private val json: JSONObject = JSONObject()
) {
    var body
        get() = json.optString("body", "")
        set(value) {
            json.put("body", value)
        }

    var savedAt
        get() = json.optLong("saved_at", 0)
        set(value) {
            json.put("saved_at", value)
        }

    var accountId
        get() = json.optLong("account_id", -1L)
        set(value) {
            json.put("account_id", value)
        }

    var accountInstanceName
        get() = json.optString("account_instance_name", "")
        set(value) {
            json.put("account_instance_name", value)
        }

    /**
     * This is read through getString, so a missing key gives null, whereas body and
     * accountInstanceName fall back to an empty string.
     */
    var visibilityValue
        get() = getString("visibility")
        set(value) {
            json.put("visibility", value)
        }

    val attachmentUrl: String?
        get() = getString("attachment_url")

    var autoSave
        get() = json.optBoolean("auto_save", false)
        set(value) { json.put("auto_save", value) }

    fun getString(key: String): String? {
        // The sentinel fallback lets a missing key come back as null; a stored value equal to the
        // sentinel text is also reported as null.
        val value = json.optString(key, "<null>")
        return if (value == "<null>") null else value
    }

    fun has(key: String): Boolean {
        return json.has(key)
    }

    /**
     * Deletes the app-private files named under the unnumbered key and the four numbered keys.
     * Missing or empty keys are skipped, so a draft without media deletes nothing.
     */
    fun deleteAttachedMediaFiles(context: Context) {
        // ドラフトが添付しているメディアファイルを削除する
        val attachedFilenameKeys = arrayOf(
            "attached_filename",
            "attached_filename1",
            "attached_filename2",
            "attached_filename3",
            "attached_filename4",
        )
        for (filenameKey in attachedFilenameKeys) {
            val filename = json.optString(filenameKey, "")
            if (filename.isNotEmpty()) {
                context.deleteFile(filename)
                MyLog.ii("draft: deleted photo[$filename]")
            }
        }
    }

    fun getLong(key: String, defaultValue: Long = -1L): Long {
        return json.optLong(key, defaultValue)
    }

    fun put(key: String, value: Long) {
        json.put(key, value)
    }

    fun put(key: String, value: String?) {
        json.put(key, value)
    }

    fun optBoolean(key: String, defaultValue: Boolean): Boolean {
        return json.optBoolean(key, defaultValue)
    }

    fun put(key: String, value: Boolean) {
        json.put(key, value)
    }

    fun toJson(): JSONObject {
        return json
    }
}
