/*
 * Builds a downloaded file's display name in the format set by TPConfig2, which is read again on
 * every call, and logs the choice.
 */
package com.fennoria.ui_core.util

import com.fennoria.android_core.util.MediaDownloadDelegate
import com.fennoria.shared_core.DownloadFilenameType
import com.fennoria.core.config.TPConfig2

import java.util.Date

import jp.quasatro.util.MyLog

object SaveFileDisplayNameProvider {
    fun createDisplayName(
        filterName: Date,
        userName: String?,
        index: Int,
    ): String {
        val downloadFilenameType = TPConfig2.downloadFilenameTypeValue
        val displayName =
            when (downloadFilenameType) {
                DownloadFilenameType.CLASSIC -> {
                    // The CLASSIC format uses only the date part and ignores userName and index.
                    MediaDownloadDelegate.createDisplayNameByDate(filterName)
                }
                DownloadFilenameType.WITH_SCREEN_NAME -> {
                    // "@" becomes "-". For example, userName "@abc", date part D and index 0 give
                    // "-abc-D-1", with the index shown 1-based. A null userName drops the prefix
                    // and gives "D-1".
                    val userNamePrefix = userName?.replace("@", "-")?.plus("-") ?: ""
                    val datePrefix = MediaDownloadDelegate.createDisplayNameByDate(filterName) + "-"
                    "$userNamePrefix$datePrefix${index + 1}"
                }
            }
        MyLog.dd("downloadFilenameType[$downloadFilenameType], displayName[$displayName]")
        return displayName
    }
}
