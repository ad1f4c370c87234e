/*
 * Builds the display name for a saved media file from the configured download filename type and
 * the date-based name that MediaDownloadDelegate produces.
 */
package com.fennoria.core.util

import com.fennoria.shared_core.DownloadFilenameType
import com.fennoria.shared_core.TPConfig
import com.fennoria.android_core.util.MediaDownloadDelegate
import jp.quasatro.util.MyLog
import java.util.Date

object SaveFileDisplayNameProvider {

    fun createDisplayName(date: Date, screenName: String?, index: Int): String {
        val currentDownloadFilenameType = TPConfig.downloadFilenameTypeValue

        val displayName = when (currentDownloadFilenameType) {
            DownloadFilenameType.CLASSIC -> {
                MediaDownloadDelegate.createDisplayNameByDate(date)
            }
            DownloadFilenameType.WITH_SCREEN_NAME -> {
                // Each "@" becomes "-" and a trailing "-" is added. For example, "@abc" with index
                // 0 gives "-abc-<date name>-1", and a null screen name gives "<date name>-1".
                val screenNamePart = screenName?.replace("@", "-")?.let { "$it-" } ?: ""
                val baseName = MediaDownloadDelegate.createDisplayNameByDate(date)
                "$screenNamePart$baseName-${index + 1}"
            }
        }
        MyLog.dd("downloadFilenameType[${currentDownloadFilenameType}], displayName[${displayName}]")
        return displayName
    }
}
