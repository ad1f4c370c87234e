/*
 * Extension helpers for the torvanix Mastodon client. Two collectJsonToByString overloads hook
 * into a request's doOnJson callback to store each entity's raw JSON under its id, either in a map
 * or as a list of JsonDumpDataByString. The rest are small readers over Instance, Status,
 * MediaAttachment and MstPager, several of them delegating to TorvanixUtil2.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core.util.PagerType
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.domain_fediverse.MstPager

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

/**
 * Relationship and MstList ids are turned into strings, and a later entity with the same id
 * replaces the earlier JSON; Context and every other type throw UnsupportedOperationException from
 * inside the callback.
 */
private fun collectJsonToByStringCallback(map: HashMap<String, String>, json: String, entity: Any) {
    val key: String = when (entity) {
        is Status -> entity.id
        is Account -> entity.id
        is Relationship -> entity.id.toString()
        is Notification -> entity.id
        is Conversation -> entity.id
        is MstList -> entity.id.toString()
        is Context -> {
            throw UnsupportedOperationException("cannot collect this type of value[${entity::class}], use doOnJson() instead")
        }
        else -> {
            throw UnsupportedOperationException("cannot collect this type of value[${entity::class}]")
        }
    }
    map[key] = json
}

/**
 * Registers the callback and returns what doOnJson returns, so it can be chained like other
 * request calls.
 */
fun <T> MastodonRequest<T>.collectJsonToByString(map: HashMap<String, String>): MastodonRequest<T> {
    return this.doOnJson { json, entity ->
        collectJsonToByStringCallback(map, json, entity)
    }
}

/**
 * Accepts only Status, Notification and Conversation, and appends entries, so duplicate ids stay
 * as separate items in arrival order.
 */
private fun collectJsonToByStringList(dataList: ArrayList<JsonDumpDataByString>, json: String, entity: Any) {
    val key: String = when (entity) {
        is Status -> entity.id
        is Notification -> entity.id
        is Conversation -> entity.id
        else -> {
            throw UnsupportedOperationException("cannot collect this type of value[${entity::class}]")
        }
    }
    dataList.add(
        JsonDumpDataByString(
        id = key,
        jsonText = json
    ))
}

fun <T> MastodonRequest<Pageable<T>>.collectJsonToByString(dataList: ArrayList<JsonDumpDataByString>): MastodonRequest<Pageable<T>> {
    return this.doOnJson { json, entity ->
        collectJsonToByStringList(dataList, json, entity)
    }
}

@Suppress("DEPRECATION")
@get:Suppress("unused")
val Instance.versionLong: Long get() = TorvanixUtil2.getInstanceVersionLong(this.version)

@Suppress("unused")
fun Status.headingText(wordLimit: Int = 15): String {
    return TorvanixUtil2.getHeadingText(this, wordLimit)
}

@Suppress("DEPRECATION")
@get:Suppress("unused")
val Instance.isCalckeyInstance: Boolean get() = this.version.contains("Calckey")

@Suppress("unused")
fun Status.getHumanReadableContent(): String {
    return TorvanixUtil2.getHumanReadableContent(this)
}

@get:JvmName("humanReadableContentOf")
val Status.humanReadableContent: String get() = getHumanReadableContent()

@Suppress("DEPRECATION")
@get:Suppress("unused")
val Status.Visibility.boostable: Boolean get() = when (this) {
    Status.Visibility.Public -> true
    Status.Visibility.PublicUnlisted -> true
    Status.Visibility.Unlisted -> true
    Status.Visibility.Private -> false
    Status.Visibility.Direct -> false
    Status.Visibility.Personal -> false
    Status.Visibility.Limited -> false
    else -> {
        throw java.lang.UnsupportedOperationException()
    }
}

@Suppress("unused")
fun MstPager.getGuessPagerType(): PagerType {
    // By case: only maxId set gives PreviousOrGap, nothing set or only sinceId or minId gives
    // InitialOrFollowing, and maxId together with sinceId or minId gives Unknown.
    val hasMaxId = (this.range.maxId != null)
    val hasMinSinceId = (this.range.sinceId != null) || (this.range.minId != null)
    if (!hasMaxId && !hasMinSinceId) {
        // params is null case
        return PagerType.InitialOrFollowing
    } else if (!hasMaxId && hasMinSinceId) {
        return PagerType.InitialOrFollowing
    } else if (hasMaxId && !hasMinSinceId) {
        return PagerType.PreviousOrGap
    }
    return PagerType.Unknown
}

@Suppress("DEPRECATION")
val MediaAttachment.guessType: MediaAttachment.Type
    get() {
        // Finds the enum entry whose value equals the raw type string and falls back to Unknown.
        return MediaAttachment.Type.entries.firstOrNull { it.value == this.type }
            ?: MediaAttachment.Type.Unknown
    }

@Suppress("unused")
val Status.hasQuote: Boolean
    get() {
        return this.quote?.quotedStatus != null
    }
