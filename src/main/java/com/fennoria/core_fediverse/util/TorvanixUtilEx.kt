package com.fennoria.core_fediverse.util

import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.db_api.JsonDumpDataByString
import torvanix.MastodonRequest
import torvanix.api.Pageable
import torvanix.api.entity.Account
import torvanix.api.entity.Context
import torvanix.api.entity.Conversation
import torvanix.api.entity.Instance
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.MstList
import torvanix.api.entity.Notification
import torvanix.api.entity.Relationship
import torvanix.api.entity.Status

fun Status.headingText(subStringLength: Int = 15): String {
    return TorvanixUtil.getHeadingText(this, subStringLength)
}

/**
 * Public, Unlisted and PublicUnlisted are boostable; Private, Direct and Personal are not. The
 * when has no else branch, so a new Visibility value fails to compile here until it is classified.
 */
fun Status.Visibility.getBoostable(): Boolean {
    return when (this) {
        Status.Visibility.Public -> true
        Status.Visibility.Unlisted -> true
        Status.Visibility.Private -> false
        Status.Visibility.Direct -> false
        Status.Visibility.PublicUnlisted -> true
        Status.Visibility.Personal -> false
    }
}

/**
 * Matches the raw type string against each Type's value and falls back to Unknown when none
 * matches, so an unrecognised server type never throws.
 */
fun MediaAttachment.getGuessType(): MediaAttachment.Type {
    return MediaAttachment.Type.values().find {
        it.value == type
    } ?: MediaAttachment.Type.Unknown
}

/**
 * Case-sensitive substring test on the reported version string.
 */
fun Instance.isCalckeyInstance(): Boolean {
    return version.contains("Calckey")
}

fun Instance.getVersionLong(): Long {
    return TorvanixUtil.getInstanceVersionLong(version)
}

fun Status.getHumanReadableContent(): String {
    return TorvanixUtil.getHumanReadableContent(this)
}

fun Status.getHasQuote(): Boolean {
    return quote != null
}

/**
 * Records each parsed entity's raw JSON into jsonMap keyed by its id; a later value with the same
 * id overwrites the earlier one. Relationship and MstList ids are converted with toString() to fit
 * the String key.
 */
fun <T> MastodonRequest<T>.collectJsonToByString(jsonMap: HashMap<String, String>): MastodonRequest<T> {
    return doOnJson(onJson = { json, value ->
        when (value) {
            is Status -> {
                jsonMap[value.id] = json
            }

            is Account -> {
                jsonMap[value.id] = json
            }

            is Relationship -> {
                jsonMap[value.id.toString()] = json
            }

            is Notification -> {
                jsonMap[value.id] = json
            }

            is Conversation -> {
                jsonMap[value.id] = json
            }

            is MstList -> {
                jsonMap[value.id.toString()] = json
            }

            is Context -> {
                // A Context holds several statuses under one value, so it cannot map to a single
                // id here.
                throw IllegalStateException("cannot collect this type of value[${value::class.java}], use doOnJson() instead")
            }

            else -> {
                throw IllegalStateException("cannot collect this type of value[${value::class.java}]")
            }
        }
    })
}

/**
 * Pageable variant: appends to a list in arrival order, so duplicates are kept. Only Status,
 * Notification and Conversation are accepted.
 */
fun <T> MastodonRequest<Pageable<T>>.collectJsonToByString(jsonDumpList: ArrayList<JsonDumpDataByString>): MastodonRequest<Pageable<T>> {
    return doOnJson(onJson = { json, value ->
        when (value) {
            is Status -> {
                jsonDumpList.add(JsonDumpDataByString(value.id, json))
            }

            is Notification -> {
                jsonDumpList.add(JsonDumpDataByString(value.id, json))
            }

            is Conversation -> {
                jsonDumpList.add(JsonDumpDataByString(value.id, json))
            }

            else -> {
                throw IllegalStateException("cannot collect this type of value[${value::class.java}]")
            }
        }
    })
}
