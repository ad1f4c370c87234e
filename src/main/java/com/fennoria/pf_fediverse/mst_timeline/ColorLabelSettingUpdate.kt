/*
 * Sends a single update-all-tabs event through eventBus2 from the timeline view model.
 */
package com.fennoria.pf_fediverse.mst_timeline

suspend fun MstTimelineViewModel.updateAllTabsAfterColorLabelSetting() {
    // 全タブに変更を通知する
    eventBus2.sendUpdateAllTabsEvent()
}
