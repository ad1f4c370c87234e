/*
 * Tracks which status IDs have their full body text shown, alongside a per-row truncation map;
 * clearShowMoreTruncatedBodyText empties both collections together so they stay in step.
 */
package com.fennoria.pf_api

import java.util.HashMap
import java.util.HashSet
import jp.quasatro.util.MyLog

interface ShowMoreBodyTextSupportFragmentInterface {
    // 全文表示中のステータスID
    val mShowMoreTextStatusIds: HashSet<String>
    val rowIdToTruncatedMap: HashMap<String, Boolean>

    fun clearShowMoreTruncatedBodyText() {
        rowIdToTruncatedMap.clear()
        mShowMoreTextStatusIds.clear()
        MyLog.dd("ShowMoreText clear")
    }

    fun isShowMoreBodyText(id: String): Boolean {
        // タップ済みのIDなら全表示中と判定する
        return mShowMoreTextStatusIds.contains(id)
    }

    fun onShowMoreBodyText(id: String) {
        mShowMoreTextStatusIds.add(id)
        MyLog.dd("ShowMoreText on [$id]")
    }
}
