/*
 * Turns a storage-access tree URI into a filesystem path. getFullPathFromTreeUri is the only
 * public entry point. It splits the tree document id at ":" into a volume id and a path inside
 * that volume, then finds the volume's mount path by reading StorageManager's volume list through
 * reflection. The two parts are joined with any trailing separator removed. The result is null
 * when either argument is null, and File.separator when no volume matches.
 */
package com.fennoria.ui_core.util

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import java.io.File

object DocumentTreeUriConverter {
    private const val PRIMARY_VOLUME_NAME = "primary"

    /**
     * tree uri からボリューム内のパス部分を取得する
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getDocumentPathFromTreeUri(uri: Uri): String {
        val docId = DocumentsContract.getTreeDocumentId(uri)
        // Trailing empty pieces are dropped, so "primary:Download" gives ["primary", "Download"],
        // but "primary:" gives ["primary"], and the path falls back to File.separator.
        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
        return if (split.size >= 2) {
            split[1]
        } else {
            File.separator
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getVolumeIdFromTreeUri(uri: Uri): String? {
        val docId = DocumentsContract.getTreeDocumentId(uri)
        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
        // The volume id is the text before the first colon, or the whole id if there is no colon;
        // an empty id splits to [""], which is dropped, so the result is null.
        return if (split.isNotEmpty()) split[0] else null
    }

    /**
     * Walks every StorageVolume in order and returns the path of the first match; any reflection
     * or cast failure is swallowed and ends in null.
     */
    private fun getVolumePath(volumeId: String?, context: Context): String? {
        try {
            val mStorageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
            val getVolumeList = mStorageManager.javaClass.getMethod("getVolumeList")
            val getUuid = storageVolumeClazz.getMethod("getUuid")
            val getPath = storageVolumeClazz.getMethod("getPath")
            val isPrimary = storageVolumeClazz.getMethod("isPrimary")
            // A null volume list is treated as empty, so the loop is skipped and null is returned.
            val result = getVolumeList.invoke(mStorageManager) ?: arrayOf<Any>()
            val length = java.lang.reflect.Array.getLength(result)
            (0 until length).forEach {
                val mTempStorageVolume = java.lang.reflect.Array.get(result, it)
                // The primary volume usually has a null UUID, so the cast allows null.
                val uuid = getUuid.invoke(mTempStorageVolume) as String?
                val primary = isPrimary.invoke(mTempStorageVolume) as Boolean
                // primary volume?
                if (primary && PRIMARY_VOLUME_NAME == volumeId) {
                    return getPath.invoke(mTempStorageVolume) as String
                }
                // Non-primary volumes are matched by UUID; if volumeId is null, the first volume
                // whose UUID is also null matches here.
                if (uuid == volumeId) {
                    return getPath.invoke(mTempStorageVolume) as String
                }
            }
        } catch (e: Exception) {
            // Exception: Class.forName()
            // Exception: mStorageManager.getVolumeList()
            // Exception: others
        }
        return null
    }

    /**
     * tree uri をフルパスに変換する
     * @return full path, null if uri or context is null, File.separator if the volume is not found
     */
    fun getFullPathFromTreeUri(uri: Uri?, context: Context?): String? {
        // Without a URI or a Context there is nothing to resolve, so null is returned before any
        // lookup.
        if (uri == null || context == null) {
            return null
        }
        // build fullPath
        var volumePath = getVolumePath(getVolumeIdFromTreeUri(uri), context)
            ?: return File.separator

        // /mnt/sdcard/
        if (volumePath.endsWith(File.separator)) {
            // One trailing separator is stripped so the join below never doubles it.
            volumePath = volumePath.substring(0, volumePath.length - File.separator.length)
        }
        var documentPath = getDocumentPathFromTreeUri(uri)

        if (documentPath.endsWith(File.separator)) {
            documentPath = documentPath.substring(0, documentPath.length - File.separator.length)
        }
        // Example: the id "primary:Download/" on volume "/storage/emulated/0" trims to "Download"
        // and returns "/storage/emulated/0/Download"; the id "primary:" yields "/", which trims to
        // empty and returns just the volume path.
        if (documentPath.isNotEmpty()) {
            return if (documentPath.startsWith(File.separator)) {
                // /storage/emulated/0 + /Download
                volumePath + documentPath
            } else {
                // /storage/emulated/0 + / + Download
                volumePath + File.separator + documentPath
            }
        } else {
            return volumePath
        }
    }
}
