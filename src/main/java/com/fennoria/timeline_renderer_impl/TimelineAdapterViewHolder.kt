/*
 * Holds the binding and per-row rendering state for one timeline row: the row binding cast, a
 * parent Job for the row's coroutines, the position being drawn, a photo-skip flag, a background
 * holder and two lazily built error-message caches keyed by status id. Render code calls
 * recreateJob before starting new work for a rebound row, so that children still running for the
 * previous item are cancelled first. The array getters build a new array from the binding on every
 * read, so callers can loop over related views.
 */
package com.fennoria.timeline_renderer_impl

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding


import com.fennoria.common.cache.LruCache
import com.fennoria.timeline_renderer_api.BackgroundHolder
import com.fennoria.timeline_renderer_api.ui.RoundAltImageView
import com.fennoria.timeline_renderer_impl.databinding.ListRowFennoria1TimelineBinding
import com.fennoria.ui_core.util.SharedResourceUtil

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Job

class TimelineAdapterViewHolder(
    viewBinding: ViewBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * The cast throws ClassCastException if the row was inflated with any other binding type, and
     * every view accessor below goes through this field.
     */
    val binding = viewBinding as ListRowFennoria1TimelineBinding

    /**
     * Work started as children of this Job is cancelled together by recreateJob.
     */
    var job: Job = Job()

    var currentPosition: Int = 0 // 描画中のタイムラインのインデックス
    var skipPhotoRendering: Boolean = false // 画像の描画をスキップするか否か
    val backgroundHolder = BackgroundHolder()

    val selectableItemBackgroundId: Int

    init {
        // Resolved once per holder from the row's context and reused on every bind.
        selectableItemBackgroundId = SharedResourceUtil.getSelectableItemBackgroundResourceId(viewBinding.root.context)
    }

    @Suppress("LongMethod")
    fun recreateJob(logger: MyLogger) {
        // 既存のジョブをキャンセル
        val k = job.children.count()
        // The job is cancelled and replaced only when it has at least one child. A cancelled Job
        // cannot take new children, so it is swapped for a fresh one. For example, with
        // currentPosition 5 and 3 children, this logs "[5]: cancel jobs[3]".
        if (k >= 1) {
            logger.dd { "[$currentPosition]: cancel jobs[$k]" }
            job.cancel()
            job = Job()
        }
    }

    /**
     * Lazy, so this cache (at most 100 entries, keyed by status id) is created only on first
     * access.
     */
    val errorMessageByStatusIdCache by lazy { LruCache<String, String>(ERROR_MESSAGE_CACHE_SIZE) }

    companion object {
        private const val ERROR_MESSAGE_CACHE_SIZE = 100
    }

    /**
     * Kept separate from the body cache so quote-area messages and body messages for the same
     * status id do not overwrite each other.
     */
    val quoteTweetAreaErrorMessageByStatusIdCache by lazy { LruCache<String, String>(ERROR_MESSAGE_CACHE_SIZE) }

    /**
     * 画像
     */
    val photoImages: Array<PhotoImageTarget>
        get() = arrayOf(
            PhotoImageTarget(binding.photoImage1, binding.photoImage1VideoMark),
            PhotoImageTarget(binding.photoImage2, binding.photoImage2VideoMark),
            PhotoImageTarget(binding.photoImage3, binding.photoImage3VideoMark),
            PhotoImageTarget(binding.photoImage4, binding.photoImage4VideoMark),
            PhotoImageTarget(binding.photoImage5, binding.photoImage5VideoMark)
        )

    /**
     * Pairs a photo slot with its video-mark icon. photoImages returns slots 1 to 5 in order, in a
     * new array on every read.
     */
    class PhotoImageTarget(val photoImage: RoundAltImageView, val videoMark: ImageView)

    /**
     * テキストのある View
     */
    val textViews: Array<TextView>
        get() = arrayOf(
            binding.pinnedTweetLineText,
            binding.nameLineText,
            binding.dateText,
            binding.spoilerText,
            binding.bodyText,
            binding.voteText,
            binding.errorMessageText,
            binding.linkUrlText,
            binding.favoriteSourceLineText
        )

    /**
     * 絵文字を含むテキストのある View
     */
    val textViewsWithEmoji: Array<TextView>
        get() = arrayOf(
            binding.pinnedTweetLineText,
            binding.nameLineText,
            binding.spoilerText,
            binding.bodyText,
            binding.voteText,
            binding.linkUrlText,
            binding.favoriteSourceLineText,
            binding.remoteInstanceBarText
        )


    /**
     * Direct pass-through to binding.virtualRow.
     */
    val virtualRow: View
        get() = binding.virtualRow
}
