/*
 * Downloads an HLS video into a caller's stream. It fetches the playlist, picks the
 * highest-bandwidth variant when one is listed, saves each segment to a timestamped .ts file, and
 * joins the segments into one mp4 with an ffmpeg concat command. Progress runs on a 0–1000 scale
 * and goes through setProgressMax to a horizontal progress dialog and to an optional callback; the
 * dialog is used only when the context is a ComponentActivity. The finally block deletes every
 * file the download created, the merged mp4 included. The test entry points launch work in the
 * activity's lifecycleScope and report results or errors in alert dialogs.
 */
package com.fennoria.hls_video_downloader

import androidx.activity.ComponentActivity
import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.measurement.internal.FfmpegRunner
import com.fennoria.android_shared_api.HlsVideoDownloaderProvider
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.appendWith
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.OkHttp3Util
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Response

class HlsVideoDownloaderProviderImpl : HlsVideoDownloaderProvider {
    private val logger = MyLogger("")

    /**
     * Delegates with a non-null stream and callback, so the merged mp4 is copied into stream;
     * exceptions reach the caller unchanged.
     */
    override suspend fun downloadHlsTo(
        context: Context,
        videoPlaylistUrl: String,
        stream: OutputStream,
        onDownloadCallback: (current: Long, max: Long) -> Unit
    ) {
        downloadTestIn(context, videoPlaylistUrl, stream, onDownloadCallback)
    }

    /**
     * Shared pipeline behind downloadHlsTo and downloadTest. When stream is null, nothing is
     * copied and a 500 ms pause takes the copy's place. playlist and videoList live outside the
     * progress block so that the summary dialog after it can show them.
     */
    private suspend fun downloadTestIn(
        context: Context,
        videoPlaylistUrl: String,
        stream: OutputStream?,
        onDownloadCallback: ((current: Long, max: Long) -> Unit)?
    ) {
        val okHttpClient: OkHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
        val isActivityMode = context is ComponentActivity
        var videoList = ""
        var playlist: HlsPlaylist? = null
        // With a non-activity context, support is null, so every support?. call does nothing while
        // the callback still gets each milestone.
        ProgressDialogSupport.progress { progress ->
            val support = if (isActivityMode) progress else null
            // Milestones: 100 after the playlist, 200 after the variant's list, 200–800 across
            // segments, 800 before merging, 900 after a successful merge, 1000 at the end.
            val max = 1000
            support?.showHorizontal(context, "Downloading playlist...", max)

            val playlistBody = withContext(Dispatchers.IO) {
                TkUtil.downloadStringWithRedirect(okHttpClient, videoPlaylistUrl)
                    ?: throw IOException("download error($videoPlaylistUrl)")
            }
            setProgressMax(support, onDownloadCallback, 100, max)

            val resultPlaylist = HlsPlaylistParser().parse(playlistBody, videoPlaylistUrl)
            playlist = resultPlaylist
            logger.dd { "playlist: video[${resultPlaylist.videos.size}], videoUrls[${resultPlaylist.videoUrls}]" }

            // A playlist with variants is resolved through the highest-bandwidth entry; for
            // example, entries at 800000 and 2500000 select the 2500000 one. Its media playlist
            // then supplies the segment URLs. Without variants, the given playlist's own URLs are
            // used.
            val videoUrls = if (resultPlaylist.videos.isNotEmpty()) {
                // 帯域幅が最大のエントリを選択
                val selectedEntry = resultPlaylist.videos.maxByOrNull { it.bandwidth }
                    ?: resultPlaylist.videos.last()

                videoList = selectedEntry.url

                support?.setMessage("Downloading video list...")
                val videoBody = withContext(Dispatchers.IO) {
                    TkUtil.downloadStringWithRedirect(okHttpClient, videoList)
                        ?: throw IOException("download error($videoList)")
                }
                setProgressMax(support, onDownloadCallback, 200, max)

                val videoListPlaylist = HlsPlaylistParser().parse(videoBody, videoList)
                videoListPlaylist.videoUrls
            } else {
                resultPlaylist.videoUrls
            }

            // This check fails before any file exists, so there is nothing to delete yet.
            if (videoUrls.isEmpty()) {
                throw IllegalStateException("no video urls found")
            }

            val deleteFileList = mutableListOf<File>()
            try {
                // API 29 and below use the app files directory, newer versions the DCIM directory
                // from StorageUtil; the !! throws if the files directory is null.
                val outputDir = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context)!!
                } else {
                    StorageUtil.getInternalStorageDcimFennoRiaDirectoryAsFile()
                }
                outputDir.mkdirs()

                // The timestamp prefixes every file of one run, using the default locale and time
                // zone.
                val sdf = SimpleDateFormat("yyyyMMdd-HHmmss")
                val timestamp = sdf.format(Date())

                val videoFiles = mutableListOf<File>()
                videoUrls.forEachIndexed { i, videoUrl ->
                    val videoFile = outputDir.resolve("${timestamp}_video${i}.ts")
                    videoFiles.add(videoFile)
                    deleteFileList.add(videoFile)

                    support?.setMessage("Downloading video $i / ${videoUrls.size}...")
                    // The division is integer division over the product: with 7 segments, i=1
                    // gives 200 + 600/7 = 200 + 85 = 285.
                    setProgressMax(support, onDownloadCallback, 200 + (i * 600 / videoUrls.size), max)
                    logger.dd { "download start [$i/${videoUrls.size}] : $videoUrl" }

                    withContext(Dispatchers.IO) {
                        val response: Response = OkHttp3Util.getUrlResponseWithRedirect(okHttpClient, videoUrl)
                            ?: throw IOException("connection error[$videoUrl]")
                        val stream2 = response.body!!.byteStream()
                        // A missing Content-Length becomes 0 before being passed to copyFile; a
                        // non-numeric value makes toLong throw NumberFormatException.
                        val contentLength = response.header("Content-Length")?.toLong() ?: 0L
                        logger.dd { "videoUrl[$videoUrl], length[$contentLength]" }

                        stream2.use { inputStream ->
                            IOUtil.copyFile(inputStream, videoFile.outputStream(), contentLength) { _, _ -> }
                        }
                    }
                }
                setProgressMax(support, onDownloadCallback, 800, max)

                // ファイルリストファイルを作成
                support?.setMessage("Creating file list...")
                // The list file always goes in the app files directory, even when segments go to
                // DCIM; it holds absolute paths, so their location is enough.
                val fileListFile = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context)!!.resolve("${timestamp}_video_merge_filelist.txt")
                deleteFileList.add(fileListFile)
                fileListFile.bufferedWriter().use { writer ->
                    videoFiles.forEach { file ->
                        writer.write("file '${file.absolutePath}'")
                        writer.newLine()
                    }
                    writer.flush()
                }

                // ffmpegで動画結合
                support?.setMessage("Merging files...")
                setProgressMax(support, onDownloadCallback, 800, max)
                val outputFile = outputDir.resolve("${timestamp}_output.mp4")
                deleteFileList.add(outputFile)
                // -safe 0 lets the concat demuxer take absolute paths, -c copy joins without
                // re-encoding, and aac_adtstoasc converts the ADTS AAC in the TS segments into the
                // form MP4 stores.
                val args = "-f concat -safe 0 -i ${fileListFile.absolutePath} -c copy -bsf:a aac_adtstoasc ${outputFile.absolutePath}"
                logger.dd { "結合開始: $args" }

                val session = withContext(Dispatchers.IO) {
                    FfmpegRunner.execute(args)
                }

                logger.dd { "結合完了: ${session.output}" }
                val rc = session.returnCode
                // 0 counts as success and 255 as cancellation; any other value, or a null return
                // code, shows the failure dialog. Neither failure branch throws, so downloadHlsTo
                // returns normally without writing to stream.
                if (rc?.value == 0) {
                    support?.setMessage("Moving video file...")
                    setProgressMax(support, onDownloadCallback, 900, max)

                    if (stream != null) {
                        // 指定されたストリームに転送
                        outputFile.inputStream().use { inputStream ->
                            IOUtil.copyFile(inputStream, stream, outputFile.length())
                        }

                        logger.dd { "output.mp4 を out に書き出しました" }
                    } else {
                        delay(500)
                    }
                    // The merged mp4 is already on the deletion list, whether or not the copy
                    // into the stream succeeds.

                    setProgressMax(support, onDownloadCallback, 1000, max)
                    // Pauses 500 ms after reaching 1000, so the full bar stays on screen before
                    // the progress block ends.
                    delay(500)
                } else if (rc?.value == 255) {
                    showDialog(context, "download", "Command cancelled.")
                } else {
                    showDialog(
                        context,
                        "download",
                        String.format(
                            "Command failed with state %s and rc %s.%s",
                            session.state,
                            rc,
                            session.failStackTrace
                        )
                    )
                }

            } finally {
                // 後始末
                deleteFileList.forEach {
                    it.delete()
                }
            }
        }

        // Reached only when nothing threw. Failure dialogs from the merge are followed by this
        // summary too; videoList stays empty when the playlist had no variants.
        if (isActivityMode) {
            val msg = SpannableStringBuilder()
            msg.appendWith("▼URL\n")
            msg.appendWith(videoPlaylistUrl).relativeSize(0.9f).underline()
            msg.append("\n\n")
            msg.appendWith("▼Playlist\n")
            msg.appendWith("$playlist").relativeSize(0.8f)
            msg.append("\n\n")
            msg.appendWith("▼VideoList URL\n")
            msg.appendWith(videoList).relativeSize(0.9f).underline()
            msg.append("\n\n")
            showDialog(context, "Download Result", msg)
        }
    }

    /**
     * Despite the name, this sets the current value: value and max go to the dialog and to the
     * callback as (current, max).
     */
    private fun setProgressMax(
        progress: ProgressDialogSupport?,
        onDownloadCallback: ((Long, Long) -> Unit)?,
        value: Int,
        max: Int
    ) {
        progress?.setProgressMax(value, max)
        onDownloadCallback?.invoke(value.toLong(), max.toLong())
    }

    /**
     * Writes the 10 seconds starting at 1 s, copied without re-encoding, to output.mp4 beside the
     * input file. The output is shown on success, and any exception is logged and shown in a
     * dialog.
     */
    override fun cutTest(activity: ComponentActivity, file: File) {
        activity.lifecycleScope.launch {
            try {
                val options = "-i ${file.absolutePath} -ss 00:00:01 -t 10 -c copy ${file.parent}/output.mp4"
                val session = withContext(Dispatchers.IO) {
                    FfmpegRunner.execute(options)
                }
                val rc = session.returnCode
                if (rc?.value == 0) {
                    val msg = session.output

                    showDialog(activity, "ffmpeg cut", msg)
                } else if (rc?.value == 255) {
                    showDialog(activity, "ffmpeg cut", "Command cancelled.")
                } else {
                    showDialog(activity, "ffmpeg cut", String.format(
                            "Command failed with state %s and rc %s.%s",
                            session.state, rc, session.failStackTrace))
                }
            } catch (e: Exception) {
                logger.ee(e)
                showDialog(activity, "error", e.toString())
            }
        }
    }

    /**
     * Passes no stream and no callback, so the merged mp4 is deleted without being copied
     * anywhere; only the dialogs remain.
     */
    override fun downloadTest(activity: ComponentActivity, videoPlaylistUrl: String) {
        activity.lifecycleScope.launch {
            try {
                downloadTestIn(activity, videoPlaylistUrl, null, null)
            } catch (e: Exception) {
                logger.ee(e)
                showDialog(activity, "error", e.toString())
            }
        }
    }

    /**
     * A null title leaves the dialog untitled; OK is the only button.
     */
    private fun showDialog(context: Context, title: String?, message: CharSequence) {
        context.createIconAlertDialogBuilderFromIconProvider().let { builder ->
            title?.let {
                builder.setTitle(title)
            }
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok)
            builder.show()
        }
    }

    override fun showFfmpegVersion(context: Context) {
        // Unlike the other ffmpeg calls, this one runs on the calling thread rather than on
        // Dispatchers.IO.
        val session = FfmpegRunner.execute("-version")
        val rc = session.returnCode
        if (rc?.value == 0) {
            showDialog(context, "ffmpeg version", session.output)
        } else if (rc?.value == 255) {
            showDialog(context, "ffmpeg", "Command cancelled.")
        } else {
            showDialog(context, "ffmpeg", String.format(
                "Command failed with state %s and rc %s.%s",
                session.state, rc, session.failStackTrace))
        }
    }

}
