/*
 * Extension helpers for torvanix requests and entities. Two collectJsonTo variants register a
 * doOnJson callback that records each raw JSON together with the id of the parsed value: one
 * appends to a list of StatusDumpInfo, the other fills an id-keyed map. The remaining helpers
 * classify Visibility for boosting and map an attachment's raw type to Type.
 */
package com.fennoria.shared_core.util

import com.fennoria.db_api.StatusDumpInfo

import java.util.ArrayList
import java.util.HashMap

import torvanix.MastodonRequest
import torvanix.api.Pageable
import torvanix.api.entity.Account
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.MediaAttachment.Type
import torvanix.api.entity.MstList
import torvanix.api.entity.Notification
import torvanix.api.entity.Relationship
import torvanix.api.entity.Status
import torvanix.api.entity.Status.Visibility

fun <T> MastodonRequest<Pageable<T>>.collectJsonTo(jsonDumpList: ArrayList<StatusDumpInfo>) : MastodonRequest<Pageable<T>> {
    return doOnJson { json, statusLike ->
        when (statusLike) {
            is Status -> {
                jsonDumpList.add(StatusDumpInfo(statusLike.id.toLong(), json))
            }
            is Notification -> {
                jsonDumpList.add(StatusDumpInfo(statusLike.id.toLong(), json))
            }
            else -> {
                // Only Status and Notification are accepted; any other parsed type throws
                // IllegalStateException from inside the callback.
                throw IllegalStateException("cannot collect this type of value")
            }
        }
    }
}

fun <T> MastodonRequest<T>.collectJsonTo(jsonMap: HashMap<Long, String>): MastodonRequest<T> {
    return doOnJson { json, r ->
        val id = when (r) {
            is Status -> r.id
            is Account -> r.id
            is Relationship -> r.id
            is Notification -> r.id
            is MstList -> r.id
            else -> {
                throw IllegalStateException("cannot collect this type of value")
            }
        }
        // Ids from different entity types go through toString and then toLong to give one Long
        // key. A non-numeric id throws NumberFormatException, and a repeated id replaces the
        // earlier JSON.
        jsonMap[id.toString().toLong()] = json
    }
}

val Visibility.boostable: Boolean
    get() {
        // Only Public and Unlisted are boostable; any other value, including ones not listed here,
        // gives false.
        return when (this) {
            Visibility.Public -> true
            Visibility.Unlisted -> true
            Visibility.Private -> false
            Visibility.Direct -> false
            else -> false
        }
    }

fun MediaAttachment.getGuessType() : Type {
    // A raw type that matches no Type value falls back to Type.Unknown.
    return Type.values().find{ it.value == type } ?: Type.Unknown
}
