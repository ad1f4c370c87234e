/*
 * Binds the renderer's `ListData` list to timeline rows and turns taps on each row part into calls
 * on the listeners in `renderer.config`. Each bind goes through `doBind`, which records the
 * position and hands the holder to `renderer.render`. Payload pairs sent by the two notify methods
 * either re-bind everything except photos or only invalidate emoji text, and any other payload
 * falls back to a full bind. While attached to a `RecyclerView`, a pre-draw hook hands pending
 * body-text height checks for visible rows to the renderer delegate. Animated drawables are held
 * through weak references so they can be started or stopped together.
 */
package com.fennoria.timeline_renderer_impl

import android.app.Activity
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.core.util.FontUtil
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.util.LinkAreaDelegate
import com.fennoria.core_tw.util.getRetweetedStatusOrStatus
import com.fennoria.core_tw.util.headingText
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Stats
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_impl.databinding.ListRowFennoria1TimelineBinding
import com.fennoria.timeline_renderer_impl.util.TimelineRendererUtil
import com.fennoria.ui_core.ui.adapter.CoreRendererDelegate
import java.lang.ref.WeakReference
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import jp.quasatro.util.MyLog
import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater
import twitter4j.Status

/**
 * タイムライン表示のAdapter
 */
internal class TimelineAdapterImpl(private val renderer: TimelineRenderer) : TimelineAdapter(),
    View.OnClickListener, View.OnLongClickListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * Uses the renderer's logger, so both write to the same log.
     */
    private val logger: MyLogger = renderer.logger

    //////////////////////////////////////////////////////////////
    // フィールド
    //

    private var mRecyclerView: RecyclerView? = null

    /**
     * ミューティング中のアイテムのポジション
     */
    internal val mutingItemPositions = HashSet<Int>()

    /**
     * アニメーションdrawable一覧
     */
    private val animationDrawables: LinkedList<WeakReference<Drawable>> by lazy { LinkedList<WeakReference<Drawable>>() }

    /**
     * Counts only references whose drawable has not been collected yet. Cleared entries stay in
     * the list until `storeAnimationDrawable` prunes them, so this can be lower than the list
     * size.
     */
    override fun getAnimationDrawableCount(): Int {
            if (animationDrawables.isEmpty()) {
                return 0
            }
            return animationDrawables.fold(0) { acc, wrapper ->
                acc + if (wrapper.get() == null) 0 else 1
            }
        }

    override fun getConfig(): TimelineAdapterConfig {
        return renderer.config
    }

    /**
     * Returns the renderer's own list instance, which is also what `getItemCount`, binding and the
     * click handlers index into.
     */
    override fun getItems(): LinkedList<ListData> = renderer.items

    //////////////////////////////////////////////////////////////
    // 描画
    //
    override fun getItemCount(): Int {
        return renderer.items.size
    }

    /**
     * The adapter itself is the click and long-click listener for every wired part of the row.
     * `onClick` and `onLongClick` tell the parts apart by view id, so a view wired here needs a
     * matching branch there to have any effect.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListRowFennoria1TimelineBinding.inflate(inflater, parent, false)
        val view = binding.root

        val holder = TimelineAdapterViewHolder(binding)
        holder.virtualRow.setOnClickListener(this)
        holder.virtualRow.setOnLongClickListener(this)
        holder.setImageClickListener(this)
        holder.setImageLongClickListener(this)
        holder.binding.spoilerButton.setOnClickListener(this)
        holder.binding.voteAreaBorder.setOnClickListener(this)
        holder.binding.errorMessageAreaBorder.setOnClickListener(this)
        holder.binding.linkUrlBorder.setOnClickListener(this)

        // テキストViewのデフォルト設定を行う
        holder.textViews.forEach {
            it.fixTextViewFallbackLineSpacingOnAndroid9OrLater() // 行間修正
            FontUtil.setAppTypeface(it) // テキストにアプリのフォントを適用
        }

        // 行間調整: 本文テキストViewと投票状況テキストViewに画面設定の行間を適用する
        CoreRendererDelegate.setBodyTextLineSpacing(holder.binding.bodyText)
        CoreRendererDelegate.setBodyTextLineSpacing(holder.binding.voteText)

        // 背景
        holder.virtualRow.setBackgroundResource(holder.selectableItemBackgroundId)

        // タグ付け
        view.tag = holder
        return holder
    }

    override fun onBindViewHolder(holder0: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is ignored rather than throwing.
        val holder = holder0 as? TimelineAdapterViewHolder
        if (holder == null) {
            return
        }
        // A reused holder may still carry `true` from an earlier partial update, so a full bind
        // must clear the flag before rendering.
        holder.skipPhotoRendering = false
        doBind(holder, position)
    }

    override fun onBindViewHolder(holder0: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val holder = holder0 as? TimelineAdapterViewHolder
        if (holder == null) {
            return
        }

        if (payloads.isNotEmpty()) {
            // Only the first payload is examined. Anything that is not a `Pair` becomes `(null,
            // null)`, matches neither branch and ends in a full bind.
            val (itemStatus, tag) = payloads[0].run { (this as? Pair<*, *>) ?: (null to null) }
            if (itemStatus == "payload_partial_update" && tag is Boolean) {
                // ステータス行の部分更新
                val listData = renderer.items[position]
                val twStatusCheckedRetweet = (listData as? TwStatusListData)?.status?.run {
                    getRetweetedStatusOrStatus()
                }

                // For non-Twitter items the status is `null`, so `hasImage` is `false` and they
                // always take the photo-skipping path.
                val hasImage = hasLinkImage(twStatusCheckedRetweet)
                if (!hasImage) {
                    // リンク先の画像がない場合は画像以外を部分更新する
                    holder.skipPhotoRendering = true
                    doBind(holder, position)
                    return
                } else {
                    // No return here, so control falls through to the full bind below and the link
                    // image gets drawn again.
                    logger.dd { "$position: [${twStatusCheckedRetweet?.headingText()}...], 部分更新だがリンク先の画像があるので完全更新にする" }
                }
            } else if (itemStatus == "payload_emoji_redrawing" && tag is Boolean) {
                // 絵文字のアニメーション更新対応
                holder.textViewsWithEmoji.filter { view ->
                    view.visibility == View.VISIBLE
                        && TimelineRendererUtil.isTextContainsEmojiSpan(view)
                }.forEach {
                    // Redraws the text view in place without re-binding, so animated emoji spans
                    // advance while the row's content stays as it is.
                    it.invalidate()
                    Stats.animationEmojiInvalidateCount++
                }
                // Returning here skips the full bind, so the emoji payload never re-renders the
                // row.
                return
            }
        }

        holder.skipPhotoRendering = false
        // With payloads that were not handled above, the default adapter implementation calls the
        // two-argument `onBindViewHolder`, which clears the flag again and does a normal bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun doBind(holder: TimelineAdapterViewHolder, position: Int) {
        // Runs before anything else on every bind, whether it is a full bind or a photo-skipping
        // partial one.
        holder.recreateJob(logger)
        // これから行うバインドの対象アイテムのポジションを記録する
        holder.currentPosition = position

        // 画像Viewにダミーのタグを設定する（未設定の場合のみ）
        holder.setDummyUrlTagsToPhotoImagesIfNull()

        // アイテムを各行にレンダリングする
        val item: ListData = renderer.items[position]
        renderer.render(holder, position, item)
    }

    //////////////////////////////////////////////////////////////
    // アイテムのクリック/ロングクリック処理
    //

    /**
     * 行のルート要素からポジションを取得する
     *
     * @return ゼロベースのポジション。見つからなければ負の値
     */
    private fun getItemPosition(view: View): Int {
        // The item count passed in lets the delegate reject positions outside the renderer's list.
        return CoreRendererDelegate.getItemPosition(view, mRecyclerView, renderer.items.size, logger)
    }

    override fun onClick(v: View) {
        // A view whose row root cannot be found is ignored.
        val holder = CoreRendererDelegate.findRootView(v) ?: return
        val position = getItemPosition(holder)
        if (position < 0) {
            return
        }
        logger.dd { "[$position]" }
        val item = renderer.items[position]
        // When no row listeners are configured, every click is dropped after the position lookup.
        val lis1 = renderer.config.onRowClickListeners ?: return
        when (v.id) {
            R.id.virtual_row, R.id.list_row_root -> {
                // 行クリック
                lis1.onClick?.invoke(item, position, v)
            }
            R.id.spoiler_button -> {
                // クリック: 閲覧注意ボタン
                lis1.onClickSpoilerButton?.invoke(item, position)
            }
            R.id.vote_area_border -> {
                // クリック: アンケート
                lis1.onClickVoteArea?.invoke(item, position)
            }
            R.id.thumb_image -> {
                // クリック: サムネイル
                lis1.onClickThumbnail?.invoke(item, position)
            }
            R.id.reply_user_thumb_icon -> {
                // クリック: 返信先ユーザーサムネイル
                lis1.onClickReplyThumbnail?.invoke(item, position)
            }
            R.id.photo_image1, R.id.photo_image1_video_mark -> {
                // クリック: 画像1
                lis1.onClickPicture?.invoke(v, item, position, 0)
            }
            R.id.photo_image2, R.id.photo_image2_video_mark -> {
                // クリック: 画像2
                lis1.onClickPicture?.invoke(v, item, position, 1)
            }
            R.id.photo_image3, R.id.photo_image3_video_mark -> {
                // クリック: 画像3
                lis1.onClickPicture?.invoke(v, item, position, 2)
            }
            R.id.photo_image4, R.id.photo_image4_video_mark -> {
                // クリック: 画像4
                lis1.onClickPicture?.invoke(v, item, position, 3)
            }
            R.id.photo_image5, R.id.photo_image5_video_mark -> {
                // クリック: 画像5
                lis1.onClickPicture?.invoke(v, item, position, 4)
            }
            R.id.error_message_area_border -> {
                // クリック: エラーメッセージ
                val errorMessage = holder.findViewById<TextView>(R.id.error_message_text).text
                    .trimEnd('\n')
                logger.dd { "エラーメッセージのクリック[$errorMessage]" }
            }
            R.id.link_url_border, R.id.link_url_image -> {
                // クリック: リンクカードエリア
                lis1.onClickLinkArea?.invoke(item, position)
            }
            else -> {
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        val r = CoreRendererDelegate.findRootView(v) ?: return false
        val position = getItemPosition(r)
        if (position < 0) {
            return false
        }
        logger.dd { "[$position]" }
        val item = renderer.items[position]
        // Returning `false` when there are no listeners leaves the long click unconsumed, so the
        // view's default handling still applies.
        val lis1 = renderer.config.onRowClickListeners ?: return false
        when (v.id) {
            R.id.virtual_row, R.id.list_row_root -> {
                // ロングクリック: 行全体
                return lis1.onLongClick?.invoke(item, position, v) ?: false
            }
            R.id.thumb_image -> {
                // ロングクリック: サムネイル
                return lis1.onLongClickThumbnail?.invoke(item, position) ?: false
            }
            R.id.photo_image1, R.id.photo_image1_video_mark -> {
                // ロングクリック: 画像1
                return lis1.onLongClickPicture?.invoke(v, item, position, 0) ?: false
            }
            R.id.photo_image2, R.id.photo_image2_video_mark -> {
                // ロングクリック: 画像2
                return lis1.onLongClickPicture?.invoke(v, item, position, 1) ?: false
            }
            R.id.photo_image3, R.id.photo_image3_video_mark -> {
                // ロングクリック: 画像3
                return lis1.onLongClickPicture?.invoke(v, item, position, 2) ?: false
            }
            R.id.photo_image4, R.id.photo_image4_video_mark -> {
                // ロングクリック: 画像4
                return lis1.onLongClickPicture?.invoke(v, item, position, 3) ?: false
            }
            R.id.photo_image5, R.id.photo_image5_video_mark -> {
                // ロングクリック: 画像5
                return lis1.onLongClickPicture?.invoke(v, item, position, 4) ?: false
            }
            R.id.link_url_border, R.id.link_url_image -> {
                // ロングクリック: リンクカードエリア
                return lis1.onLongClickLinkArea?.invoke(item, position) ?: false
            }
            else -> return false
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Mirrors `onAttachedToRecyclerView`. Once detached, `mRecyclerView` is `null`, so
        // `getVisibleIndexes` returns an empty range and `onPreDraw` does nothing.
        recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
        mRecyclerView = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView

        // 本文の描画前に行の高さをチェックするためのリスナー
        recyclerView.viewTreeObserver.addOnPreDrawListener(this)
    }

    /**
     * 表示範囲内の本文の行の高さをチェックし、チェック済みの対象を除去する
     */
    override fun onPreDraw(): Boolean {
        // Runs before every frame, so the `any` check keeps the loop and the removal off the
        // common path where no pending target is on screen.
        val visibleRange = this.getVisibleIndexes()
        if (!visibleRange.isEmpty()) {
            val lineHeightCheckingTargets = renderer.rendererDelegate.lineHeightCheckingTargets
            if (lineHeightCheckingTargets.any { it.position in visibleRange }) {
                for (target in lineHeightCheckingTargets) {
                    if (target.position in visibleRange) {
                        // A target whose views were already collected is skipped but still removed
                        // below, because removal goes by position alone.
                        val bodyText = target.bodyText.get() ?: continue
                        val showMoreButton = target.showMoreButton.get() ?: continue
                        renderer.rendererDelegate.onBodyTextDrawn(bodyText, showMoreButton, renderer.mFragment)
                    }
                }
                // Removing visible targets after the check runs each height check at most once per
                // target. Targets outside the range stay queued until they scroll into view.
                lineHeightCheckingTargets.removeAll { it.position in visibleRange }
            }
        }
        // Returning `true` lets the current frame draw normally.
        return true
    }

    ///////////////////////////////////
    // 表示更新
    //

    override fun notifyDataSetChangedForEmojiRedrawing(xonlySmartRedraw: Boolean) {
        // An empty range (`IntRange.EMPTY`) has a count of 0, so nothing is notified when no row
        // is visible.
        val visibleRange = this.getVisibleIndexes()

        // カウンターリセット
        Stats.animationEmojiInvalidateCount = 0

        if (xonlySmartRedraw) {
            // 表示範囲を全体更新
            notifyItemRangeChanged(visibleRange.first, visibleRange.count())
        } else {
            // 絵文字を持っているViewのみ更新
            val payload = "payload_emoji_redrawing" to true
            // With this payload, rows go through the emoji branch of `onBindViewHolder` and only
            // visible text views containing emoji spans are invalidated.
            notifyItemRangeChanged(visibleRange.first, visibleRange.count(), payload)
        }
    }

    /**
     * 補完行の部分更新
     *
     * 対象が指定されていない場合は全行を対象とする
     *
     * @return 更新を通知した場合は true
     */
    override fun notifyDataSetChangedWithComplementaryRendering(updatedIndexes: ArrayList<Int>?): Boolean {
        val targetRange: IntRange
        if (updatedIndexes == null) {
            val layoutManager = mRecyclerView?.layoutManager
            // With no explicit indexes, the whole adapter range from 0 to `itemCount - 1` is
            // targeted, not just the visible rows.
            val lastIndex = (layoutManager as LinearLayoutManager).itemCount - 1
            val positionStart = 0
            logger.dd { "対象行: [$positionStart to $lastIndex], caller: ${MyLog.getCallerMethodName()}" }
            targetRange = positionStart..lastIndex
        } else {
            logger.dd { "補完行: [${updatedIndexes.joinToString(",")}], caller: ${MyLog.getCallerMethodName()}" }

            // An empty list gives `null` here and the method returns `false` without notifying.
            val positionStart = updatedIndexes.minOrNull()
            val positionEnd = updatedIndexes.maxOrNull()
            if (positionStart == null || positionEnd == null) {
                return false
            }
            // The range spans from the smallest to the largest index, so indexes in between are
            // included. For example, `[4, 9, 6]` gives `4..9`, which notifies 6 rows.
            targetRange = positionStart..positionEnd
        }

        val payload = "payload_partial_update" to true
        // Rows receive this payload and are re-bound without photo rendering, unless their link
        // card has an image.
        notifyItemRangeChanged(targetRange.first, targetRange.count(), payload)

        return true
    }

    /**
     * Returns positions from the layout manager, clamped to the adapter's item count.
     */
    override fun getVisibleIndexes(): IntRange {
            // RecyclerView に未設定の場合は空
            val recyclerView = mRecyclerView ?: return IntRange.EMPTY

            val layoutManager = recyclerView.layoutManager

            // 表示アイテムの範囲を取得する
            val firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                // 1個も表示できていない状態
                return IntRange.EMPTY
            }

            var positionStart = maxOf(firstVisibleItemPosition, 0)
            val lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // Clamps the end to the last adapter index. For example, first 3, last 7 and an item
            // count of 6 give `3..5`.
            val positionEnd = minOf(lastVisibleItemPosition, layoutManager.getItemCount() - 1)
            return positionStart..positionEnd
        }

    /**
     * Scans the whole list from the top, not just the visible rows. It returns the first index
     * that is neither muted (when muting is enabled) nor a retweet or boost (when
     * `disableRetweets` is set), or -1 if every item is skipped.
     */
    override fun findFirstRealVisibleItemPosition(): Int {
        val muteEnabled = renderer.config.enableMute
        val disableRetweets = renderer.config.disableRetweets
        renderer.items.forEachIndexed { index, item ->
            if (muteEnabled) {
                if (isMuting(index)) {
                    return@forEachIndexed
                }
            }
            fun checkBoost(): Boolean {
                if (disableRetweets) {
                    // Only called from the `MST_STATUS` branch, so the cast matches the item type
                    // that was just checked.
                    if ((item as MstStatusListData).status?.isBoost == true) {
                        return true
                    }
                }
                return false
            }
            when (item.type) {
                ListData.Type.TW_STATUS -> if (disableRetweets && (item as TwStatusListData).status?.isRetweet == true) {
                    return@forEachIndexed
                } else {
                    return index
                }
                ListData.Type.MST_STATUS -> if (disableRetweets && checkBoost()) {
                    return@forEachIndexed
                } else {
                    return index
                }
                else -> {
                    // Item types other than the two status types are never skipped by the retweet
                    // or boost rule.
                    return index
                }
            }
        }
        return -1
    }

    override fun isSameActivity(activity: Activity): Boolean {
        // Compares by identity, so only the renderer's own activity instance matches, never an
        // equal one.
        return renderer.mActivity === activity
    }

    override fun isSameFragment(fragment: Fragment): Boolean {
        return renderer.fragment === fragment
    }

    override fun isMuting(position: Int): Boolean {
        // Holds only for positions recorded in `mutingItemPositions`, which is filled from outside
        // this class.
        return mutingItemPositions.contains(position)
    }

    /*
        アニメーションdrawableを弱参照で保持する
        一定数を超えたら解放済みの参照を除去する
     */
    override fun storeAnimationDrawable(drawable: Drawable) {
        // Weak references let a drawable be collected once no row holds it, even while it is still
        // listed here.
        animationDrawables.add(WeakReference<Drawable>(drawable))
        // Prunes cleared references only once the list holds 500 entries. If 500 or more remain
        // alive, every later add scans the list again.
        if (animationDrawables.size >= 500) {
            animationDrawables.removeAll { it.get() == null }
        }
    }

    override fun setAnimationState(animation: Boolean) {
        // Only live drawables that implement `Animatable` are affected. The safe cast yields
        // `null` for others, which equals neither `true` nor `false`.
        animationDrawables.forEach { wrapper ->
            wrapper.get()?.let {
                if (animation) {
                    if ((it as? Animatable)?.isRunning == false) {
                        (it as? Animatable)?.start()
                    }
                } else {
                    if ((it as? Animatable)?.isRunning == true) {
                        (it as? Animatable)?.stop()
                    }
                }
            }
        }
    }

    private fun hasLinkImage(status: Status?): Boolean {
        if (status == null) return false
        // Only the first link's complementary data counts, and it needs a card with a non-empty
        // image URL. A missing card or an empty URL reports no image.
        val complementaryData = LinkAreaDelegate.getFirstLinkComplementaryData(status) ?: return false
        val card = complementaryData.card
        val imageUrl = card?.imageUrl
        return !imageUrl.isNullOrEmpty()
    }
}
