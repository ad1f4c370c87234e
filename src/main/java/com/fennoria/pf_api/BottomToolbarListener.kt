package com.fennoria.pf_api

import com.fennoria.domain.BottomToolbarFunction

/**
 * ボトムツールバーの切り替えなど
 */
interface BottomToolbarListener {
    /**
     * ボタンタップ
     */
    fun onClickBottomToolbarButton(function: BottomToolbarFunction): Boolean

    /**
     * ボタンロングタップ
     */
    fun onLongClickBottomToolbarButton(function: BottomToolbarFunction): Boolean
}
