/*
 * Cursor extensions that read a named column of the current row. They return null for an SQL NULL
 * instead of the 0 that getInt and getLong would give, which lets queryContentInfo leave absent
 * values null.
 */
@file:JvmName("GalleryUtilKt")

package com.fennoria.shared_core.util

import android.database.Cursor

fun Cursor.getColumnAsInt(columnName: String): Int? {
    val columnIndex = getColumnIndex(columnName)
    return if (isNull(columnIndex)) {
        null
    } else {
        getInt(columnIndex)
    }
}

fun Cursor.getColumnAsLong(columnName: String): Long? {
    val columnIndex = getColumnIndex(columnName)
    return if (isNull(columnIndex)) {
        null
    } else {
        getLong(columnIndex)
    }
}

fun Cursor.getColumnAsString(columnName: String): String? {
    val columnIndex = getColumnIndex(columnName)
    return if (isNull(columnIndex)) {
        null
    } else {
        getString(columnIndex)
    }
}
