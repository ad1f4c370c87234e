/*
 * Configures a RecyclerView with a vertical linear layout and switches item animations on or off
 * according to a stored setting. A null view is only logged as a warning and left untouched.
 */
package com.fennoria.ui_core.ui

import android.content.Context

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.core.config.TPConfig2

import jp.quasatro.util.MyLog

object RecyclerViewUtil {
    fun setupRecyclerView(recyclerView: RecyclerView?, context: Context?) {
        if (recyclerView == null) {
            MyLog.ww("recyclerView is null")
            return
        }

        // レイアウトマネージャ
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        // False tells the RecyclerView that adapter changes may alter its size, so it lays itself
        // out again.
        recyclerView.setHasFixedSize(false)

        // Animations stay on only while the setting equals its default value, and an animator
        // already present is kept rather than replaced. Any other value removes the animator.
        if (TPConfig2.userStreamAnimationType.defaultValue == TPConfig2.userStreamAnimationType.value) {
            // デフォルト設定の場合、アニメーションをセット
            if (recyclerView.itemAnimator == null) {
                recyclerView.itemAnimator = DefaultItemAnimator()
            }
        } else {
            recyclerView.itemAnimator = null
        }
    }
}
