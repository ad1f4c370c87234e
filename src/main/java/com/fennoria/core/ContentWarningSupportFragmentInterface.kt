/*
 * Keeps a spoiler open or closed per id in a set the implementer supplies; flipping an id removes
 * it if present and adds it if absent.
 */
package com.fennoria.core

import jp.quasatro.util.MyLog

interface ContentWarningSupportFragmentInterface {
    fun flipSpoilerStatus(id: String) {
        if (mSpoilerTextOpenedStatusIds.contains(id)) {
            mSpoilerTextOpenedStatusIds.remove(id)
            MyLog.dd("CW on [$id]")
        } else {
            mSpoilerTextOpenedStatusIds.add(id)
            MyLog.dd("CW off [$id]")
        }
    }

    val mSpoilerTextOpenedStatusIds: HashSet<String>
}
