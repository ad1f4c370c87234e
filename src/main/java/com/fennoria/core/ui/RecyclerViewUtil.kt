/*
 * Applies the shared list setup to a RecyclerView: a vertical LinearLayoutManager, no fixed size,
 * and an item animator chosen by the animation-type setting. A null view is only logged.
 */
package com.fennoria.core.ui

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLog

object RecyclerViewUtil {
    fun setupRecyclerView(recyclerView: RecyclerView?, context: Context?) {
        if (recyclerView == null) {
            MyLog.ww("recyclerView is null")
            return
        }

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        // With false, a change to the items can change the RecyclerView's own size, so it lays
        // itself out again.
        recyclerView.setHasFixedSize(false)

        // With the default setting, an existing animator is kept or a DefaultItemAnimator is
        // added; any other value removes item animations entirely.
        if (TPConfig.userStreamAnimationType.defaultValue == TPConfig.userStreamAnimationType.value) {
            if (recyclerView.itemAnimator == null) {
                recyclerView.itemAnimator = DefaultItemAnimator()
            }
        } else {
            recyclerView.itemAnimator = null
        }
    }
}
