/*
 * Checked downcast of a row; a class mismatch throws IllegalStateException naming the row's actual
 * class.
 */
package com.fennoria.db_api.listdata

import kotlin.reflect.KClass

@Suppress("unused")
fun <T : Any> ListData.castAs(kClass: KClass<T>): T {
    if (!kClass.isInstance(this))
        throw IllegalStateException(this::class.toString())
    @Suppress("UNCHECKED_CAST")
    return this as T
}

inline fun <reified T : Any> ListData.castAs(): T = castAs(T::class)
