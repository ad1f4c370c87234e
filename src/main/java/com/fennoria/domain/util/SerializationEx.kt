/*
 * Thin wrappers over the default Json instance; toJson uses the reified type's serializer unless
 * one is passed.
 */
package com.fennoria.domain.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> fromJson(json: String): T = Json.decodeFromString<T>(json)

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> toJson(any: T, serializer: KSerializer<T>? = null): String =
    if (serializer == null) {
        Json.encodeToString<T>(any)
    } else {
        Json.encodeToString(serializer, any)
    }
