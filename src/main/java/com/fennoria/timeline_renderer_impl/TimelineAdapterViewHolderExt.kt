/*
 * Extension functions switch a timeline row between display modes by setting view visibility, tag
 * photo views and attach shared listeners. Each mode function sets the pager views, then calls
 * showStatusArea to set the whole status area to one state, then re-enables a few views. That
 * order matters, because a showStatusArea call made afterwards would overwrite those changes. mute
 * also casts bindingAdapter to TimelineAdapterImpl and records currentPosition in its muting list,
 * so it throws if the holder belongs to another adapter. The plain (holder, ...) functions only
 * forward to the extensions.
 */
package com.fennoria.timeline_renderer_impl

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView

/**
 * Every listed view gets the same visibility from show, and the quote area follows through
 * showQuoteArea.
 */
internal fun TimelineAdapterViewHolder.showStatusArea(show: Boolean) {
    for (view in arrayOf(
        binding.pinnedTweetLineText,
        binding.thumbImage,
        binding.replyUserThumbIcon,
        binding.nameLineText,
        binding.dateText,
        binding.bodyText,
        binding.showMoreBodyButton,
        binding.photoImage1,
        binding.photoImage1VideoMark,
        binding.photoImage2,
        binding.photoImage2VideoMark,
        binding.photoImage3,
        binding.photoImage3VideoMark,
        binding.photoImage4,
        binding.photoImage4VideoMark,
        binding.photoImage5,
        binding.photoImage5VideoMark,
        binding.favoriteSourceLineText,
        binding.spoilerFlexbox,
        binding.spoilerText,
        binding.spoilerButton,
        binding.voteText,
        binding.voteAreaBorder,
        binding.linkUrlImage,
        binding.linkUrlText,
        binding.linkUrlBorder,
        binding.statusAreaLeftTopSpace,
        binding.topRTAreaComposeView,
        binding.bottomRTAreaComposeView,
        binding.statusAreaLeftBottomSpace
    )) {
        view.setVisibility(if (show) VISIBLE else GONE)
    }
    showQuoteArea(show)
    // These two bars are hidden whatever show is, so a mode that needs them must make them visible
    // after this call.
    binding.followersBar.setVisibility(GONE)
    binding.remoteInstanceBarText.setVisibility(GONE)
}


/**
 * Full status row: pager views hidden, status area shown, and only the first left color indicator
 * visible.
 */
internal fun TimelineAdapterViewHolder.showAsStatusMode() {
    binding.pagerMoreIcon.setVisibility(GONE)
    binding.pagerRefreshProgress.setVisibility(GONE)
    showStatusArea(true)
    binding.leftColorLabelIndicator.setVisibility(VISIBLE)
    binding.leftColorLabelIndicator2.setVisibility(GONE)
    binding.dummySpacer.setVisibility(GONE)
}

/**
 * Hides the whole status area, then brings back only the two spacers and bodyText, so the row is a
 * single text line with no indicators.
 */
internal fun TimelineAdapterViewHolder.showAsFunctionButtonMode() {
    binding.pagerMoreIcon.setVisibility(GONE)
    binding.pagerRefreshProgress.setVisibility(GONE)
    showStatusArea(false)
    binding.statusAreaLeftTopSpace.setVisibility(VISIBLE)
    binding.bodyText.setVisibility(VISIBLE)
    binding.statusAreaLeftBottomSpace.setVisibility(VISIBLE)
    binding.topRTAreaComposeView.setVisibility(GONE)
    binding.bottomRTAreaComposeView.setVisibility(GONE)
    binding.dummySpacer.setVisibility(GONE)
    binding.leftColorLabelIndicator.setVisibility(GONE)
    binding.leftColorLabelIndicator2.setVisibility(GONE)
}


/**
 * Pager row: the more icon and refresh progress are visible, and the status area and indicators
 * are hidden.
 */
internal fun TimelineAdapterViewHolder.showAsPagerMode() {
    binding.pagerMoreIcon.setVisibility(VISIBLE)
    binding.pagerRefreshProgress.setVisibility(VISIBLE)
    showStatusArea(false)
    binding.leftColorLabelIndicator.setVisibility(GONE)
    binding.leftColorLabelIndicator2.setVisibility(GONE)
    binding.dummySpacer.setVisibility(GONE)
}
/**
 * Label row: only the name line between the two spacers, plus the first left color indicator.
 */
internal fun TimelineAdapterViewHolder.showAsSimpleLabelMode() {
    binding.pagerMoreIcon.setVisibility(GONE)
    binding.pagerRefreshProgress.setVisibility(GONE)
    showStatusArea(false)
    binding.statusAreaLeftTopSpace.setVisibility(VISIBLE)
    binding.nameLineText.setVisibility(VISIBLE)
    binding.statusAreaLeftBottomSpace.setVisibility(VISIBLE)
    binding.leftColorLabelIndicator.setVisibility(VISIBLE)
    binding.leftColorLabelIndicator2.setVisibility(GONE)
    binding.dummySpacer.setVisibility(GONE)
}

/**
 * Blank row: everything is hidden except dummySpacer.
 */
internal fun TimelineAdapterViewHolder.showAsDummySpacerMode() {
    binding.pagerMoreIcon.setVisibility(GONE)
    binding.pagerRefreshProgress.setVisibility(GONE)
    showStatusArea(false)
    binding.leftColorLabelIndicator.setVisibility(GONE)
    binding.leftColorLabelIndicator2.setVisibility(GONE)
    binding.dummySpacer.setVisibility(VISIBLE)
}

// ミュートしたタイムラインアイテムを非表示にする
internal fun TimelineAdapterViewHolder.mute() {
    // 描画不要のリストに追加する
    (bindingAdapter as TimelineAdapterImpl).mutingItemPositions.add(currentPosition)

    // 全レイアウトを非表示
    binding.pagerMoreIcon.setVisibility(GONE)
    binding.pagerRefreshProgress.setVisibility(GONE)
    // The select mark and list divider are hidden here but are not set by the other mode
    // functions.
    binding.tweetSelectMark.setVisibility(GONE)
    showStatusArea(false)
    binding.leftColorLabelIndicator.setVisibility(GONE)
    binding.leftColorLabelIndicator2.setVisibility(GONE)
    binding.dummySpacer.setVisibility(GONE)
    binding.myListDivider.setVisibility(GONE)
}

// 画像と動画マークをすべて非表示にする
internal fun TimelineAdapterViewHolder.hidePhotoArea() {
    // Only visibility changes here. Tags, listeners and the other status views stay as they are.
    binding.photoImage1.setVisibility(GONE)
    binding.photoImage2.setVisibility(GONE)
    binding.photoImage3.setVisibility(GONE)
    binding.photoImage4.setVisibility(GONE)
    binding.photoImage5.setVisibility(GONE)
    binding.photoImage1VideoMark.setVisibility(GONE)
    binding.photoImage2VideoMark.setVisibility(GONE)
    binding.photoImage3VideoMark.setVisibility(GONE)
    binding.photoImage4VideoMark.setVisibility(GONE)
    binding.photoImage5VideoMark.setVisibility(GONE)
}

// タグが未設定の ImageView にダミーのURLタグを付ける
internal fun TimelineAdapterViewHolder.setDummyUrlTagIfNull(imageView: ImageView, dummyUrlIndex: Int) {
    // The dummy tag is set only when the tag is null, so an existing tag is never replaced. For
    // example, an untagged photoImage3 with index 3 gets "dummy image url3".
    if (imageView.tag == null) {
        imageView.tag = "dummy image url$dummyUrlIndex"
    }
}

internal fun TimelineAdapterViewHolder.setDummyUrlTagsToPhotoImagesIfNull() {
    // Photo slots get indices 1 to 5 and video marks get 11, 21, 31, 41 and 51, so each of the ten
    // views can end with a different tag string.
    setDummyUrlTagIfNull(binding.photoImage1, 1)
    setDummyUrlTagIfNull(binding.photoImage2, 2)
    setDummyUrlTagIfNull(binding.photoImage3, 3)
    setDummyUrlTagIfNull(binding.photoImage4, 4)
    setDummyUrlTagIfNull(binding.photoImage5, 5)

    setDummyUrlTagIfNull(binding.photoImage1VideoMark, 11)
    setDummyUrlTagIfNull(binding.photoImage2VideoMark, 21)
    setDummyUrlTagIfNull(binding.photoImage3VideoMark, 31)
    setDummyUrlTagIfNull(binding.photoImage4VideoMark, 41)
    setDummyUrlTagIfNull(binding.photoImage5VideoMark, 51)
}

/**
 * 画像のクリック
 */
internal fun TimelineAdapterViewHolder.setImageClickListener(imageClickListener: View.OnClickListener) {
    // One listener serves all thirteen views, so it has to tell them apart by the View it
    // receives.
    binding.thumbImage.setOnClickListener(imageClickListener)
    binding.replyUserThumbIcon.setOnClickListener(imageClickListener)
    binding.photoImage1.setOnClickListener(imageClickListener)
    binding.photoImage2.setOnClickListener(imageClickListener)
    binding.photoImage3.setOnClickListener(imageClickListener)
    binding.photoImage4.setOnClickListener(imageClickListener)
    binding.photoImage5.setOnClickListener(imageClickListener)
    binding.photoImage1VideoMark.setOnClickListener(imageClickListener)
    binding.photoImage2VideoMark.setOnClickListener(imageClickListener)
    binding.photoImage3VideoMark.setOnClickListener(imageClickListener)
    binding.photoImage4VideoMark.setOnClickListener(imageClickListener)
    binding.photoImage5VideoMark.setOnClickListener(imageClickListener)
    binding.linkUrlImage.setOnClickListener(imageClickListener)
}

internal fun TimelineAdapterViewHolder.setImageLongClickListener(longClickListener: View.OnLongClickListener) {
    // The long-click set differs from the click set: replyUserThumbIcon is left out and
    // linkUrlBorder is added.
    binding.thumbImage.setOnLongClickListener(longClickListener)
    binding.photoImage1.setOnLongClickListener(longClickListener)
    binding.photoImage2.setOnLongClickListener(longClickListener)
    binding.photoImage3.setOnLongClickListener(longClickListener)
    binding.photoImage4.setOnLongClickListener(longClickListener)
    binding.photoImage5.setOnLongClickListener(longClickListener)
    binding.photoImage1VideoMark.setOnLongClickListener(longClickListener)
    binding.photoImage2VideoMark.setOnLongClickListener(longClickListener)
    binding.photoImage3VideoMark.setOnLongClickListener(longClickListener)
    binding.photoImage4VideoMark.setOnLongClickListener(longClickListener)
    binding.photoImage5VideoMark.setOnLongClickListener(longClickListener)
    binding.linkUrlImage.setOnLongClickListener(longClickListener)
    binding.linkUrlBorder.setOnLongClickListener(longClickListener)
}

internal fun TimelineAdapterViewHolder.showLinkImageTextArea(show: Boolean) {
    // The link preview image, text and border always share one visibility.
    binding.linkUrlImage.setVisibility(if (show) VISIBLE else GONE)
    binding.linkUrlText.setVisibility(if (show) VISIBLE else GONE)
    binding.linkUrlBorder.setVisibility(if (show) VISIBLE else GONE)
}

// hidePhotoArea, showLinkImageTextArea, mute and setDummyUrlTagsToPhotoImagesIfNull in the (holder, ...) form that
// the older renderers call.
@JvmName("hidePhotoAreaOf")
internal fun hidePhotoArea(holder: TimelineAdapterViewHolder) = holder.hidePhotoArea()

/**
 * Each of these functions compiles to the same JVM static signature as its extension counterpart,
 * so the JvmName gives it a separate name and avoids a clash.
 */
@JvmName("muteOf")
internal fun mute(holder: TimelineAdapterViewHolder) = holder.mute()

@JvmName("setDummyUrlTagsToPhotoImagesIfNullOf")
internal fun setDummyUrlTagsToPhotoImagesIfNull(holder: TimelineAdapterViewHolder) = holder.setDummyUrlTagsToPhotoImagesIfNull()

@JvmName("showLinkImageTextAreaOf")
internal fun showLinkImageTextArea(holder: TimelineAdapterViewHolder, showTextArea: Boolean) =
    holder.showLinkImageTextArea(showTextArea)

internal fun TimelineAdapterViewHolder.showErrorMessageArea(show: Boolean) {
    // The error border and text are toggled together so the border never shows without the
    // message.
    binding.errorMessageAreaBorder.setVisibility(if (show) VISIBLE else GONE)
    binding.errorMessageText.setVisibility(if (show) VISIBLE else GONE)
}

/**
 * 引用エリアの表示制御
 */
internal fun TimelineAdapterViewHolder.showQuoteArea(show: Boolean) {
    // showStatusArea also calls this, so the quote area follows the status area unless set again
    // afterwards.
    binding.quoteAreaComposeView.setVisibility(if (show) VISIBLE else GONE)
}

// The same in the (holder, show) form that the older renderers call.
@JvmName("showQuoteAreaOf")
internal fun showQuoteArea(holder: TimelineAdapterViewHolder, show: Boolean) = holder.showQuoteArea(show)
