package com.fennoria.core_fediverse

import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger
import io.azam.ulidj.ULID as a_2
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MisskeyIdConverter(private val logger: MyLogger) : KoinComponent {

    private val tabDataStore: TabDataStore by inject {
        parametersOf(
            logger
        )
    }

    /**
     * Prefers the "original_did" string stored with the record; if it is missing or the data is
     * not valid JSON, the aid is rebuilt from the long id.
     */
    private fun getMisskeyRealDidFromRecordData(recordData: String, longId: Long): String {
        try {
            logger.dd { "record_data[$recordData][$longId]" }
            return Json.parseToJsonElement(recordData).jsonObject["original_did"]?.jsonPrimitive?.contentOrNull
                ?: longIdToAid(longId)
        } catch (e: Exception) {
            logger.ee("record_data[$recordData]")
            logger.ee(e)
            return longIdToAid(longId)
        }
    }

    fun lookupMisskeyIdFromLongId(tabId: TabId, longId: Long): String {
        val recordData = tabDataStore.getRecordData(tabId, longId)
        return getMisskeyRealDidFromRecordData(recordData, longId)
    }

    fun misskeyIdToLongId(id: String): Long {
        // 26 characters: ULID, otherwise aid
        val misskeyId = when (id.length) {
            26 -> ulidToLongId(id)
            else -> aidToLongId(id)
        }
        return misskeyId
    }


    internal fun ulidToLongId(id: String): Long {
        // Shifting the 128-bit value's upper half right by 16 keeps only the upper 48 bits as the
        // long id.
        return a_2.a(id).a ushr 16
    }

    internal fun aidToLongId(id: String): Long {
        // An id that can't be parsed maps to 0.
        return aidToLongIdOrNull(id) ?: 0L
    }

    fun aidToLongIdOrNull(id: String): Long? {
        // only the last 10 characters are parsed as base 36
        val truncatedId = if (id.length != 10 && id.length >= 11) {
            id.substring(id.length - 10)
        } else {
            id
        }
        return truncatedId.toLongOrNull(36)
    }

    internal fun longIdToAid(longId: Long): String {
        // Base 36 without padding; "00000000zz" parses to 1295 and comes back as "zz".
        return longId.toString(36)
    }

    fun makePreviousMisskeyId(id: String): String {
        return makePreviousMisskeyIdOrNull(id) ?: ""
    }

    fun makePreviousMisskeyIdOrNull(id: String): String? {
        return when (id.length) {
            // Decrementing the 48-bit value and rebuilding gives the id just before this one, for
            // use as an exclusive bound.
            26 -> a_2.b((a_2.a(id).a ushr 16) - 1)
            else -> {
                val idLong = aidToLongIdOrNull(id)
                if (idLong != null) {
                    val aid = longIdToAid(idLong - 1)
                    // Base-36 output drops leading zeros, so it is padded back to the input
                    // length; e.g. "0000000010" minus one is "z", padded to "000000000z".
                    if (aid.length == id.length)
                        aid
                    else
                        aid.padStart(id.length, '0')
                } else {
                    null
                }
            }
        }
    }

    fun makeNextMisskeyIdOrNull(id: String): String? {
        return when (id.length) {
            // Same as the previous-id case but one step forward.
            26 -> a_2.b((a_2.a(id).a ushr 16) + 1)
            else -> {
                val idLong = aidToLongIdOrNull(id)
                if (idLong != null) {
                    val aid = longIdToAid(idLong + 1)
                    if (aid.length == id.length)
                        aid
                    else
                        aid.padStart(id.length, '0')
                } else {
                    null
                }
            }
        }
    }
}
