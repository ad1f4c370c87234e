package com.tortafen

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * The device's media store, as far as saving and picking pictures and sharing videos use it: each inserted item is a file, all in
 * one folder; an item of the video collection is an MP4 video.
 */
class MediaStoreFiles : ContentProvider() {
    private var items = 0L
    private fun file(id: String?) = File(context!!.cacheDir, "media-$id")
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++items)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri.lastPathSegment), ParcelFileDescriptor.parseMode(mode))
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
        val columns = p ?: arrayOf(MediaStore.Images.Media._ID)
        val values = mapOf(MediaStore.Images.Media.BUCKET_ID to "1", MediaStore.Images.Media.BUCKET_DISPLAY_NAME to "Camera")
        return MatrixCursor(columns).apply {
            (1..items).filter { file(it.toString()).exists() }.forEach { id -> addRow(columns.map { values[it] ?: id }) }
        }
    }
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = if ("video" in uri.pathSegments) "video/mp4" else null
}
