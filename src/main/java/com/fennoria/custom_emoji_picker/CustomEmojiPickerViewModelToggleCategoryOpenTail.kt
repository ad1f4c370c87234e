/*
 * Suspend hook that runs main-tab initialization first and new-emoji-tab initialization second.
 */
package com.fennoria.custom_emoji_picker

internal suspend fun CustomEmojiPickerViewModel.toggleCategoryOpenTail() {
    // メインタブと新しい絵文字タブの内容を作り直す
    initMainTabContent()
    initNewEmojiTabContent()
}
