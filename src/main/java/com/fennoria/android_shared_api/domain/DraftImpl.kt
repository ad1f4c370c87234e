/*
 * Presents a mutable JSONObject as a Draft by mapping each property to a fixed key, so every read
 * and write goes straight to the backing object that toJson returns without copying. Getters fall
 * back to defaults such as "", "-1" or 0 when a key is absent, and nullable strings go through
 * getString. Account and attachment restoration are handed to helpers in publish_common, and
 * deleteAttachedMediaFiles removes the stored files named under the attachment keys.
 */
package com.fennoria.android_shared_api.domain

import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.Draft
import com.fennoria.domain.DraftType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.util.DraftUtil
import com.fennoria.publish_common.util.restoreAccount as restoreAccountOfDraft
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.json.JSONException
import org.json.JSONObject

class DraftImpl(private val json: JSONObject = JSONObject()) : Draft {

    override var accountInstanceName: String
        get() = json.optString("account_instance_name", "")
        set(value) {
            json.put("account_instance_name", value)
        }

    override var accountId: String
        get() = json.optString("account_id", "-1")
        set(value) {
            json.put("account_id", value)
        }

    override var body: String
        get() = json.optString("body", "")
        set(value) {
            json.put("body", value)
        }

    override var spoilerText: String?
        get() = getString("spoilerText")
        set(value) {
            json.put("spoilerText", value)
        }

    /**
     * The saved timestamp doubles as the key, so drafts saved with the same savedAt share a key,
     * and a draft that has never been saved has key 0.
     */
    override val draftKey: Long
        get() = savedAt

    /**
     * Decided only by whether "attached_filename1" holds a value, and not by the other filename
     * keys.
     */
    override val hasAttachedFile: Boolean
        get() = getString("attached_filename1") != null

    override val attachmentUrl: String?
        get() = getString("attachment_url")

    /**
     * Pinned wins when both flags are true. The setter always writes both flags, so at most one of
     * them ends up true.
     */
    override var type: DraftType
        get() = when {
            json.optBoolean("pinned", false) -> DraftType.Pinned
            json.optBoolean("auto_save", false) -> DraftType.AutoSave
            else -> DraftType.Draft
        }
        set(value) {
            when (value) {
                DraftType.Pinned -> {
                    json.put("pinned", true)
                    json.put("auto_save", false)
                }
                DraftType.AutoSave -> {
                    json.put("pinned", false)
                    json.put("auto_save", true)
                }
                DraftType.Draft -> {
                    json.put("pinned", false)
                    json.put("auto_save", false)
                }
            }
        }

    override var visibilityValue: String?
        set(value) {
            json.put("visibility", value)
        }
        get() = getString("visibility")

    override var savedAt: Long
        set(value) {
            json.put("saved_at", value)
        }
        get() = json.optLong("saved_at", 0)

    override fun has(key: String): Boolean {
        return json.has(key)
    }

    override fun optBoolean(key: String, defaultValue: Boolean): Boolean {
        return json.optBoolean(key, defaultValue)
    }

    override fun put(key: String, value: String?) {
        json.put(key, value)
    }

    override fun put(key: String, value: Boolean) {
        json.put(key, value)
    }

    @Throws(JSONException::class)
    override fun put(key: String, value: Long) {
        json.put(key, value)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return json.optLong(key, defaultValue)
    }

    /**
     * "<null>" is used as a marker for a missing key, so a stored literal "<null>" string also
     * reads as null. Non-string values come back as text, so a stored Long 5 returns "5".
     */
    override fun getString(key: String): String? {
        val value = json.optString(key, "<null>")
        return if (value == "<null>") {
            null
        } else {
            value
        }
    }

    /**
     * Keys that are absent or empty are skipped. The JSON keys stay in place, so hasAttachedFile
     * can still report true after the files are gone.
     */
    fun deleteAttachedMediaFiles() {
        val filenameKeys = arrayOf(
            "attached_filename",
            "attached_filename1",
            "attached_filename2",
            "attached_filename3",
            "attached_filename4",
        )
        for (filenameKey in filenameKeys) {
            val filename = this.json.optString(filenameKey, "")
            if (filename.isNotEmpty()) {
                MyContext.getContext().deleteFile(filename)
                MyLog.ii("draft: deleted photo[$filename]")
            }
        }
    }

    /**
     * Returns the live backing object, so changes the caller makes show up in this draft and the
     * other way round.
     */
    fun toJson(): JSONObject {
        return json
    }

    override val asJsonTextForDebug: String
        get() = json.toString()

    /**
     * Calls the imported extension under its alias, because an unqualified restoreAccount here
     * would resolve to this member and recurse.
     */
    override fun restoreAccount(myLogger: MyLogger, serviceType: ServiceType): TPAccount? {
        return restoreAccountOfDraft(myLogger, serviceType)
    }

    override fun restoreAttachedFiles(myLogger: MyLogger): List<AttachedMediaInterface> {
        return DraftUtil.restoreAttachedFilesFromDraft(this, myLogger)
    }

}
