/*
 * Fills the dialog's list view with an adapter over the reaction items, then caps the list's
 * height so it fits the screen. When the emoji image getter invokes its callback, the list is
 * refreshed. The height cap uses a fixed estimate per row, not measured rows.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fennoria.common.ui.view.MyDialogListView
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.ui_core.R
import com.fennoria.ui_core.ui.EmojiImageGetterWithRedrawLogic
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

class EmojiReactionMenuPresenterDelegate(
    private val f: PagerFragmentImpl
) {
    private val logger: MyLogger = f.logger

    fun prepareListViewLayout(
        layout: View,
        context: Context,
        items: MutableList<EmojiReactionItem>,
    ) {
        // lateinit lets the getter's callback, built inside the constructor call, refer to the
        // adapter being created. The callback must not run before this assignment finishes.
        lateinit var adapter: EmojiReactionDialogAdapter
        adapter = EmojiReactionDialogAdapter(
            context,
            android.R.layout.simple_list_item_1,
            items,
            logger,
            EmojiImageGetterWithRedrawLogic(f.requireActivity()) {
                adapter.notifyDataSetChanged()
            }
        )
        val listView = layout.findViewById<MyDialogListView>(R.id.list)
        listView.adapter = adapter

        val displaySize = DisplayUtil.getApplicationAreaSize(context)
        val extraSpace0 = TkUtil.dipToPixel(context, 160// ヘッダ類のスペース確保
        )
        // For example, a 2000 px tall area with a 320 px header reserve gives 1600 - 320 = 1280
        // px.
        val availableHeight0 = (displaySize.y * 0.8f - extraSpace0).toInt()
        val heightPerItem = TkUtil.dipToPixel(context,
            56// 1つあたりの高さ。簡易に決め打ち
        )
        // Integer division rounds down, so 1280 / 112 gives 11 rows.
        val maxCount = availableHeight0 / heightPerItem // 入る最大個数を計算
        logger.dd { "maxCount: $maxCount, availableHeight: $availableHeight0, displayHeight: ${displaySize.y}" }
        // Lists with fewer rows keep their layout height.
        if (adapter.count >= maxCount) {
            val layoutParams = listView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = heightPerItem * maxCount // 上限より多い場合のみ高さを調整
            listView.layoutParams = layoutParams
        }
    }
}
