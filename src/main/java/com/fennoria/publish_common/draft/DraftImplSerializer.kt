/*
 * Converts a DraftImpl to and from one flat JSON object by building and reading a JsonElement tree
 * directly, so it works only with the Json format. On reading, each fixed key falls back to a
 * default when absent, and the draft type is derived from the pinned and auto_save flags. File
 * names are gathered from the numbered attached_filename1 to attached_filename16 keys plus a
 * legacy single key, and other string-valued keys are kept as extraData. Writing emits the same
 * fixed keys, both flags from the type, numbered file names starting at 1, and then the extra
 * entries.
 */
package com.fennoria.publish_common.draft

import com.fennoria.domain.DraftType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

// DraftImpl の JSON シリアライザ
internal object DraftImplSerializer : KSerializer<DraftImpl> {

    /**
     * Lists only the nine fixed keys; the numbered file-name keys and extra keys never pass
     * through the descriptor, because both directions work on a JsonElement tree.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DraftImpl") {
        element("account_id",             String.serializer().descriptor)
        element("account_instance_name",  String.serializer().descriptor)
        element("body",                   String.serializer().descriptor)
        element("saved_at",               Long.serializer().descriptor)
        element("pinned",                 Boolean.serializer().descriptor)
        element("auto_save",              Boolean.serializer().descriptor)
        element("spoilerText",            String.serializer().nullable.descriptor)
        element("visibility",             String.serializer().nullable.descriptor)
        element("attachment_url",         String.serializer().nullable.descriptor)
    }

    override fun deserialize(decoder: Decoder): DraftImpl {
        // JSON 形式のみ対応
        if (decoder !is JsonDecoder) {
            // decodeJsonElement exists only on JsonDecoder, so any other format is rejected before
            // reading.
            throw IllegalArgumentException("This serializer only works with JSON format")
        }

        // JSON テキストとして取得
        val jsonObject = decoder.decodeJsonElement().jsonObject

        // 未指定または null の場合は null
        fun JsonElement?.stringOrNull(): String? = this?.jsonPrimitive?.contentOrNull

        // Only an absent key falls back to "-1", and a value that is not a primitive makes
        // jsonPrimitive throw.
        val accountId = jsonObject["account_id"]?.jsonPrimitive?.content ?: "-1"
        val accountInstanceName = jsonObject["account_instance_name"]?.jsonPrimitive?.content ?: ""
        val body = jsonObject["body"]?.jsonPrimitive?.content ?: ""
        // longOrNull parses the content text, so both 123 and "123" give 123, while "abc" falls
        // back to 0.
        val savedAt = jsonObject["saved_at"]?.jsonPrimitive?.longOrNull ?: 0L
        val pinned = jsonObject["pinned"]?.jsonPrimitive?.booleanOrNull ?: false
        val autoSave = jsonObject["auto_save"]?.jsonPrimitive?.booleanOrNull ?: false
        // Pinned takes precedence over auto-save: input with both flags true becomes Pinned and is
        // written back as pinned true, auto_save false.
        val type = when {
            pinned -> DraftType.Pinned
            autoSave -> DraftType.AutoSave
            else -> DraftType.Draft
        }
        val spoilerText = jsonObject["spoilerText"].stringOrNull()
        val visibility = jsonObject["visibility"].stringOrNull()
        val attachmentUrl = jsonObject["attachment_url"].stringOrNull()
        // Gaps are skipped and empty names dropped, so keys 1 and 3 alone give a two-element list
        // with no placeholder.
        val attachedFileNames = mutableListOf<String>()
        (1..16).forEach { // 1-start、画像 16 枚まで
            jsonObject["attached_filename$it"].stringOrNull()?.let { name ->
                if (name.isNotEmpty()) {
                    attachedFileNames.add(name)
                }
            }
        }
        // 【旧形式】attached_filename のみの場合への対応
        jsonObject["attached_filename"].stringOrNull()?.let { name ->
            if (name.isNotEmpty() && !attachedFileNames.contains(name)) {
                // A legacy name goes in front unless it is already listed; serialize never writes
                // the legacy key, so it comes back as attached_filename1.
                attachedFileNames.add(0, name)
            }
        }
        // Must name every key read above, including the legacy and numbered file keys; otherwise
        // those values would also be copied into extraData.
        val knownKeyList = listOf("account_id", "account_instance_name", "body", "saved_at",
            "pinned", "auto_save", "spoilerText", "visibility", "attachment_url", "attached_filename") +
            (1..16).map { "attached_filename$it" } // 最大画像枚数
        // Only string primitives survive, so "foo":"x" is kept while "bar":1, booleans, nulls,
        // objects and arrays under unknown keys are dropped.
        val extraData = jsonObject
            .filter { !knownKeyList.contains(it.key) && it.value is JsonPrimitive && it.value.jsonPrimitive.isString }
            .mapValues { it.value.jsonPrimitive.content }

        return DraftImpl(
            typeValue = type,
            accountIdValue = accountId,
            accountInstanceNameValue = accountInstanceName,
            body = body,
            spoilerText = spoilerText,
            attachedFileNames = attachedFileNames,
            savedAtValue = savedAt,
            visibilityValue = visibility,
            attachmentUrlValue = attachmentUrl,
            extraData = extraData.toMutableMap()
            )
    }

    override fun serialize(encoder: Encoder, value: DraftImpl) {
        // JSON 形式のみ対応
        if (encoder !is JsonEncoder) {
            throw IllegalArgumentException("This serializer only works with JSON format")
        }

        // JSON 形式に変換
        val jsonObject = buildJsonObject {
            put("account_id", value.accountId)
            put("account_instance_name", value.accountInstanceName)
            put("body", value.body)
            // Written as a JSON number, which longOrNull reads back unchanged.
            put("saved_at", value.savedAt)
            // Both flags are always written, one at most true, mirroring the precedence used when
            // reading.
            when (value.type) {
                DraftType.Pinned -> {
                    put("pinned", true)
                    put("auto_save", false)
                }
                DraftType.AutoSave -> {
                    put("pinned", false)
                    put("auto_save", true)
                }
                DraftType.Draft -> {
                    put("pinned", false)
                    put("auto_save", false)
                }
            }
            // Null optional fields are omitted, and stringOrNull turns the missing key back into
            // null on reading.
            value.spoilerText?.let { put("spoilerText", it) }
            value.visibilityValue?.let { put("visibility", it) }
            value.attachmentUrl?.let { put("attachment_url", it) }
            value.attachedFileNames.forEachIndexed { index, s ->
                if (s.isNotEmpty()) {
                    // Both branches yield attached_filename(index+1); an empty name is skipped but
                    // still uses its number, so ["a", "", "c"] writes keys 1 and 3 and reads back
                    // as ["a", "c"].
                    put(if (index == 0) "attached_filename1" else "attached_filename${index + 1}", s)
                }
            }
            // extra データについても出力
            value.extraData.forEach {
                // Written after the fixed keys, so an extra entry whose key matches a fixed key
                // replaces that value in the built object.
                put(it.key, it.value)
            }
        }

        encoder.encodeJsonElement(jsonObject)
    }
}
