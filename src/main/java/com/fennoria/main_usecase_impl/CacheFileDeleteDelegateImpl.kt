/*
 * Deletes old cache files from three app storage locations and returns how many it removed. Each
 * public override picks a directory and records a start time. It passes the directory, the
 * constructor's retention period and the per-file delay flag to a private companion helper, then
 * logs the count with the elapsed time. A file is removed only when its age in whole seconds, now
 * minus lastModified, exceeds the retention period. The internal-files walk also deletes every
 * eligible file when the period is 0. The helpers keep no state, so the overrides can be called in
 * any order.
 */
package com.fennoria.main_usecase_impl

import android.content.Context
import android.os.SystemClock
import com.fennoria.domain.AutoCacheDelete
import com.fennoria.main_usecase_api.CacheFileDeleteDelegate
import java.io.File
import java.util.regex.Pattern
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkUtil
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * deleteIntervalTime is the retention period in seconds, and delayPerFile becomes each helper's
 * wait flag, which makes the scan sleep 1 ms per qualifying file.
 */
@OptIn(ExperimentalTime::class)
class CacheFileDeleteDelegateImpl(private val context: Context,
                             private val deleteIntervalTime: Long,
                             private val delayPerFile: Boolean) : CacheFileDeleteDelegate {
    override fun deleteInternalCacheFiles(): Int {
        try {
            // startTime is both the base for the elapsed-time log and the single "now" that every
            // file age in the recursive walk is measured against.
            val startTime = Clock.System.now().toEpochMilliseconds()
            val directory = context.applicationInfo.dataDir + "/files/"
            MyLog.dd("target path[$directory]")
            val deleteCount = deleteInternalFiles(startTime, directory, deleteIntervalTime, delayPerFile)
            MyLog.ddWithElapsedTime("[{elapsed}ms] delete(3): internal files deleted[$deleteCount]", startTime)
            return deleteCount
        } catch (e: Throwable) {
            MyLog.ee(e)
        }
        return 0
    }

    companion object {
        /**
         * 指定したディレクトリ以下の内部ストレージからキャッシュファイルを削除する
         *
         * @param dir               削除対象のディレクトリ
         * @param deleteIntervalTime キャッシュファイルの保持期間[秒]。
         * 最終更新日がこれより古いファイルだけ自動削除する。
         * @param wait              1ファイル毎に1ms以上wait()する。対象ファイルが多い場合にはtrueにすること。
         * @return 削除成功したファイル数
         */
        private fun deleteOtherCacheFiles(dir: File?, deleteIntervalTime: Long, wait: Boolean): Int {
            // Only the top level of dir is listed, and a file qualifies when its name starts with
            // any prefix in AutoCacheDelete.AUTO_CACHE_DELETE_FILE_PREFIXES.
            return try {
                if (dir == null) {
                    MyLog.ee("invalid directory(null)")
                    return 0
                }
                val current = Clock.System.now().toEpochMilliseconds()
                val files = dir.listFiles()
                // listFiles returns null when dir is not a readable directory, and that case and
                // an empty directory both yield 0.
                if (!files.isNullOrEmpty()) {
                    var deleteFileCount = 0
                    MyLog.ii("delete: external files: " + files.size)
                    for (file in files) {
                        val fileName = file.name

                        if (AutoCacheDelete.AUTO_CACHE_DELETE_FILE_PREFIXES.any { prefix -> fileName.startsWith(prefix) }) {
                            // 最終更新日が指定した日数より古いファイルだけ削除する
                            val deltaSecond = (current - file.lastModified()) / 1000
                            // Integer division truncates the age: with current 1,000,900 and
                            // lastModified 400,000 the age is 600 s, which is kept for a period of
                            // 600 and deleted from 601 s on; a period of 0 still spares files less
                            // than a second old.
                            if (deltaSecond > deleteIntervalTime) {
                                MyLog.dd(" auto delete(2)[" + deltaSecond + "][" + file.name + "]")
                                // A failed delete is neither counted nor retried, and the sleep
                                // below still runs.
                                if (file.delete()) {
                                    deleteFileCount++
                                }
                                if (wait) {
                                    SystemClock.sleep(1)
                                }
                            }
                        }

                    }
                    deleteFileCount
                } else {
                    0
                }
            } catch (e: Throwable) {
                MyLog.ee(e)
                0
            }
        }

        /**
         * 指定したディレクトリ以下の内部ストレージからキャッシュファイルを削除する
         *
         * @param dir               削除対象のディレクトリ
         * @param deleteIntervalTime キャッシュファイルの保持期間[秒]。
         * 最終更新日がこれより古いファイルだけ自動削除する。
         * @param wait              1ファイル毎に1ms以上wait()する。対象ファイルが多い場合にはtrueにすること。
         * @return 削除成功したファイル数
         */
        private fun deleteImageCacheFiles(dir: File?, deleteIntervalTime: Long, wait: Boolean): Int {
            return try {
                if (dir == null) {
                    MyLog.ee("invalid directory(null)")
                    return 0
                }
                val current = Clock.System.now().toEpochMilliseconds()
                // Only entries accepted by the filter TkUtil builds from "icon_.+" are examined,
                // and no further name check follows, so every listed entry past the age limit is
                // deleted.
                val files = dir.listFiles(TkUtil.getFileRegexFilter("icon_.+"))
                if (!files.isNullOrEmpty()) {
                    var deleteFileCount = 0
                    for (file in files) {
                        // 最終更新日が指定した日数より古いファイルだけ削除する
                        val deltaSecond = (current - file.lastModified()) / 1000
                        if (deltaSecond > deleteIntervalTime) {
                            MyLog.dd(" delete(1)[" + deltaSecond + "][" + file.name + "]")
                            if (file.delete()) {
                                deleteFileCount++
                            }
                            if (wait) {
                                SystemClock.sleep(1)
                            }
                        }
                    }
                    deleteFileCount
                } else {
                    0
                }
            } catch (e: Throwable) {
                MyLog.ee(e)
                0
            }
        }

        /**
         * 指定したディレクトリ以下の内部ストレージからキャッシュファイルを削除する
         *
         * @param dir               削除対象のディレクトリ
         * @param deleteIntervalTime キャッシュファイルの保持期間[秒]。
         * 最終更新日がこれより古いファイルだけ自動削除する。
         * @param wait              1ファイル毎に1ms以上wait()する。対象ファイルが多い場合にはtrueにすること。
         * @return 削除成功したファイル数
         */
        private fun deleteInternalFiles(current: Long, dir: String, deleteIntervalTime: Long, wait: Boolean): Int {
            MyLog.dd("directory: " + dir + "  deleteIntervalTime[" + deleteIntervalTime + "]")
            var deleteFileCount = 0
            // Each call lists one directory, and subdirectories are walked by recursion with the
            // same current value; directories themselves are never deleted.
            val files = File(dir).listFiles()
            if (files.isNullOrEmpty()) {
                return 0
            }
            fileLoop@ for (file in files) {
                val absolutePath = file.absolutePath
                if (file.isDirectory) {
                    deleteFileCount += deleteInternalFiles(current, absolutePath, deleteIntervalTime, wait)
                    continue
                }

                // 除外対象の場合は削除しない
                val excludes = arrayOf(
                        "new_emojis_",
                )
                // Exclusions are checked first, so a name starting with new_emojis_ survives even
                // when it ends in .json.
                for (exclude in excludes) {
                    if (file.name.startsWith(exclude)) {
                        MyLog.dd("除外対象ファイルなので削除しない: $absolutePath")
                        continue@fileLoop
                    }
                }

                // 自動削除対象のファイル？
                val autoDeleteFileNamePrefixes = arrayOf(
                        "friends_",
                        "followers_",
                )
                // A file is eligible when its full path ends in .html, .txt or .json, or else when
                // its name starts with friends_ or followers_; for example, friends_list.dat is
                // eligible and cover.png is skipped.
                if (!Pattern.compile(".+\\.(html|txt|json)").matcher(absolutePath).matches()) {
                    var matched = false
                    for (autoDeleteFileNamePrefix in autoDeleteFileNamePrefixes) {
                        if (file.name.startsWith(autoDeleteFileNamePrefix)) {
                            matched = true
                            break
                        }
                    }
                    if (!matched) continue
                }

                // 最終更新日が指定した日数より古いファイルだけ削除する
                val deltaSecond = (current - file.lastModified()) / 1000
                // Unlike the other two helpers, a period of 0 here deletes every eligible file
                // regardless of age.
                if ((deleteIntervalTime == 0L || deltaSecond > deleteIntervalTime)) {
                    MyLog.dd(" auto delete(2)[$deltaSecond][$absolutePath]")
                    if (file.delete()) {
                        deleteFileCount++
                    }
                }
                // This sleep runs for every eligible file, deleted or not, while the other helpers
                // sleep only for files past the age limit.
                if (wait) {
                    SystemClock.sleep(1)
                }
            }
            return deleteFileCount
        }
    }

    override fun deleteInternalStorageAppCacheFiles(): Int {
        // 内部ストレージのキャッシュディレクトリからキャッシュファイルを削除する
        val startTime = Clock.System.now().toEpochMilliseconds()
        // A null directory makes the helper log and return 0, and its own catch turns any
        // Throwable into 0.
        val otherCacheDir = StorageUtil.getInternalStorageAppCacheDirectoryAsFile(context)
        val deleteOtherCacheFileCount = deleteOtherCacheFiles(otherCacheDir, deleteIntervalTime, delayPerFile)
        MyLog.iiWithElapsedTime("[{elapsed}ms] delete(2): cache files deleted[$deleteOtherCacheFileCount]", startTime)
        return deleteOtherCacheFileCount
    }

    override fun deleteInternalStorageAppImageCacheFiles(): Int {
        // 内部ストレージの画像キャッシュディレクトリからキャッシュファイルを削除する
        val startTime = Clock.System.now().toEpochMilliseconds()
        val imageCacheDir = StorageUtil.getInternalStorageAppImageCacheDirectoryAsFile(context)
        val deleteImageCacheFileCount = deleteImageCacheFiles(imageCacheDir, deleteIntervalTime, delayPerFile)
        MyLog.iiWithElapsedTime("[{elapsed}ms] delete(1) cache/image files deleted[$deleteImageCacheFileCount]", startTime)
        return deleteImageCacheFileCount
    }


}
