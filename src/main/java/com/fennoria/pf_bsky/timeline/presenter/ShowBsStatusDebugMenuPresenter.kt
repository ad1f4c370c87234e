/*
 * Builds a debug dialog for one Bluesky timeline post and runs the chosen action against the
 * owning BsTimelineFragment. Each dump action reads the post's JSON from one source (the view
 * model's held JSON, the raw-data repository, or a fresh API load) and hands it to JsonDumpUtil,
 * labelled with the post's cid. The compression check loads every post of the current tab,
 * compresses and decompresses them, and reports sizes and timings. Each dump and the compression
 * check launch on the fragment's view lifecycle scope, so they stop with the view, and pass any
 * thrown error to the pager view model's handleException.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.db_api.JsonCompressUtil
import com.fennoria.domain.RowType
import com.fennoria.domain.TPIcons
import com.fennoria.domain_bsky.getKey
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.shared_core.util.JsonDumpUtil
import com.fennoria.timeline_repository.loader.TabRecordLoader
import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.launch
import org.json.JSONObject
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Holds no state of its own beyond the fragment, whose view models, repositories and account id
 * every action reads.
 */
class ShowBsStatusDebugMenuPresenter(
    private val f: BsTimelineFragment,
) {
    /**
     * Reuses the fragment's logger, so debug output lands in the same log stream as the timeline.
     */
    private val logger: MyLogger = f.logger
    /**
     * Writes zero into the counts of the passed object itself rather than reloading anything, then
     * asks the view model to redraw so the list shows the new numbers.
     */
    private fun clearRPLikeCount(post: FeedDefsFeedViewPost) {
        post.post.likeCount = 0
        post.post.repostCount = 0
        f.viewModel.redraw()
    }

    private fun doJsonCompressTest() {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            try {
                // DBからタブレコードを読み込む
                val tabId = f.pagerFragmentViewModel.tabIdOrCreate ?: error("tabId is null")
                // A single start variable is reset before each phase, so each measured time covers
                // only that phase in wall-clock milliseconds.
                var start = System.currentTimeMillis()
                val tabRecord = TabRecordLoader(logger).loadTabRecords(f.paneInfo, tabId)
                val loadTimeForTabRecord = System.currentTimeMillis() - start

                // 投稿対象データのJSON取得
                val ids = tabRecord.map { it.did.did }
                val jsonList = mutableListOf<String>()
                start = System.currentTimeMillis()
                // The callback's first argument is ignored; jsonList fills in whatever order the
                // repository calls back.
                f.rawDataRepository.loadRawJsonList(RowType.BS_STATUS, ids) { _, json -> jsonList.add(json) }
                val loadTimeForJson = System.currentTimeMillis() - start
                var originalSize = 0
                // Sizes are counted as encoded bytes, not characters, so they can be compared with
                // the compressed byte arrays.
                jsonList.forEach { json -> originalSize += json.toByteArray().size }
                logger.dd { "originalSize: $originalSize" }

                // 圧縮
                start = System.currentTimeMillis()
                val compressedList = mutableListOf<ByteArray>()
                jsonList.forEach { json ->
                    val compressed = JsonCompressUtil.compressJson(json)
                    compressedList.add(compressed)
                }
                val compressTime = System.currentTimeMillis() - start
                var compressedSize = 0
                compressedList.forEach { compressed ->
                    compressedSize += compressed.size
                }
                logger.dd { "compressedSize: $compressedSize" }

                // 圧縮したものを展開
                start = System.currentTimeMillis()
                var decompressedSize = 0L
                // One buffer of 1,048,576 bytes is allocated once and passed to every decompress
                // call; the returned counts are summed into a Long.
                val buffer = ByteArray(1024 * 1024)
                compressedList.forEach { compressed ->
                    decompressedSize += JsonCompressUtil.decompress(buffer, compressed)
                }
                val decompressTime = System.currentTimeMillis() - start

                val dialogBuilder = context.createIconAlertDialogBuilderFromIconProvider()
                dialogBuilder.setTitle("JSON圧縮検証")
                // Ratio example: 200,000 bytes before and 50,000 after gives 50000.0 / 200000 *
                // 100 = 25%. With no posts, 0.0 / 0 is NaN and toInt() turns it into 0.
                val message = """
                    投稿数: ${jsonList.size}
                    圧縮前: ${originalSize.toCommaSeparatedString}[Byte]
                    圧縮後: ${compressedSize.toCommaSeparatedString}[Byte]
                    圧縮率: ${compressedSize.toDouble().div(originalSize).times(100).toInt()}%
                    タブレコード取得時間: ${loadTimeForTabRecord}ms
                    JSON取得時間: ${loadTimeForJson}ms
                    圧縮時間: ${compressTime}ms
                    展開時間: ${decompressTime}ms
                    展開後: ${decompressedSize.toCommaSeparatedString}[Byte]
                    """.trimIndent().trim()
                logger.dd { message }
                dialogBuilder.setMessage(message)
                dialogBuilder.setPositiveButton(R.string.common_ok)
                dialogBuilder.show()
            } catch (e: Throwable) {
                // Catching Throwable here also covers the error thrown for a null tabId.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    private fun showJsonDumpByAPI(post: FeedDefsFeedViewPost) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            try {
                // The inner catch turns any Exception, including the NullPointerException from a
                // null uri, into null, so both a failed load and a missing post fall through to
                // the toast.
                val statusJson = try {
                    @Suppress("DEPRECATION")
                    BsGetPostRepository(f.tabAccountIdWIN, logger).loadAsyncJson(post.post.uri!!)
                } catch (e: Exception) {
                    logger.ee("reloadStatusIn: " + post.post.uri, e)
                    null
                } ?: run {
                    Toast.makeText(context, "該当するpostがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }

                // A missing cid is passed as an empty label.
                JsonDumpUtil.doDump(statusJson, context, logger, post.post.cid ?: "", false, "", "output_bluesky.json")
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    private fun showJsonDumpByDB(post: FeedDefsFeedViewPost) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            try {
                // The lookup key comes from getKey(post); a null result means nothing was stored
                // for that key.
                val jsonString = f.rawDataRepository.loadJsonOf(getKey(post), RowType.BS_STATUS)
                if (jsonString == null) {
                    Toast.makeText(context, "該当するpostがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }

                val postCid = post.post.cid ?: ""
                JsonDumpUtil.doDump(jsonString, context, logger, postCid, false, "", "output_bluesky.json")
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * A null post dumps the view model's whole JSON; otherwise only the matching feed entry is
     * dumped.
     */
    private fun showJsonDumpByFile(post: FeedDefsFeedViewPost?) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            try {
                val fileJson = f.viewModel.json
                if (fileJson == null) {
                    Toast.makeText(context, "JSONがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }

                if (post == null) {
                    JsonDumpUtil.doDump(fileJson, context, logger, "", false, "", "output_bluesky.json")
                } else {
                    // JSON without a "feed" array, or an entry without post.cid, makes org.json
                    // throw, and the outer catch handles it.
                    val jsonObject = JSONObject(fileJson)
                    val feed = jsonObject.getJSONArray("feed")
                    var json: String? = null
                    var index = 0
                    // This is a linear scan that stops at the first entry whose cid equals the
                    // post's cid. If the post's cid is null, no entry can match, so the toast is
                    // shown.
                    while (index < feed.length()) {
                        val entry = feed.getString(index)
                        val cid = JSONObject(entry).getJSONObject("post").getString("cid")
                        if (cid == post.post.cid) {
                            json = entry
                            break
                        }
                        ++index
                    }
                    if (json == null) {
                        Toast.makeText(context, "該当するpostがありません", Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    val postCid = post.post.cid ?: ""
                    JsonDumpUtil.doDump(json, context, logger, postCid, false, "", "output_bluesky.json")
                }
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * If the fragment is no longer attached to an activity, the menu is silently not shown.
     */
    fun showDebugMenu(status: FeedDefsFeedViewPost) {
        val activity = f.activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            // The first two items only display the runtime class and the cid; tapping them does
            // nothing.
            addMenu(MenuIcon(TPIcons.debugInfo), "Type:[" + status::class.java + "]") {
                // NOP
            }
            addMenu(MenuIcon(TPIcons.debugInfo), "content:[" + status.post.cid + "]") {
                // NOP
            }
            addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(ファイル全体)") {
                showJsonDumpByFile(null)
            }
            addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(ファイル)") {
                showJsonDumpByFile(status)
            }
            addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(DB)") {
                showJsonDumpByDB(status)
            }
            addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(API)") {
                showJsonDumpByAPI(status)
            }
            addMenu(MenuIcon(TPIcons.debugText), "JSON圧縮検証") {
                doJsonCompressTest()
            }
            // The removal goes through the view model's deleteItem.
            addMenu(MenuIcon(TPIcons.debugText), "このデータの一時削除") {
                f.viewModel.deleteItem(status)
            }
            addMenu(MenuIcon(TPIcons.debugText), "このデータのリポスト・いいね数を0にする") {
                clearRPLikeCount(status)
            }
            setPositiveButton(R.string.common_ok)
        }.show()
    }
}
