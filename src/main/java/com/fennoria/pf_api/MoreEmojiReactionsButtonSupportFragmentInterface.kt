/*
 * Remembers status IDs whose full emoji reactions were opened in a set that the implementer
 * provides. Adding an ID twice changes nothing.
 */
package com.fennoria.pf_api

import java.util.HashSet
import jp.quasatro.util.MyLog

interface MoreEmojiReactionsButtonSupportFragmentInterface {
    val mShowAllReactionsStatusIds: HashSet<String>

    fun isShowAllReactions(id: String): Boolean {
        // タップ済みのIDなら全表示中と判定する
        return mShowAllReactionsStatusIds.contains(id)
    }

    fun showAllReactions(id: String) {
        MyLog.dd("show all reactions [$id]")
        mShowAllReactionsStatusIds.add(id)
    }
}
