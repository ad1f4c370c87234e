/*
 * Maps a toolbar slot's index to the view ids of its button, its layout and its sub and new icons.
 * Slot 0 maps to the views numbered 1, and so on up to slot 7. An index outside 0 to 7 is logged
 * as an error and returns 0 instead of throwing, so callers get 0 rather than a real view id.
 */
package com.fennoria.domain

import jp.quasatro.util.MyLog

/**
 * Each of these four functions follows the same index-to-id table, so a ninth slot needs a branch
 * added in all four.
 */
fun BottomToolbarButton.getButtonId(): Int {
    return when (index) {
        0 -> R.id.button1
        1 -> R.id.button2
        2 -> R.id.button3
        3 -> R.id.button4
        4 -> R.id.button5
        5 -> R.id.button6
        6 -> R.id.button7
        7 -> R.id.button8
        else -> {
            MyLog.ee("Invalid index: $index")
            0
        }
    }
}

fun BottomToolbarButton.getLayoutId(): Int {
    return when (index) {
        0 -> R.id.button1layout
        1 -> R.id.button2layout
        2 -> R.id.button3layout
        3 -> R.id.button4layout
        4 -> R.id.button5layout
        5 -> R.id.button6layout
        6 -> R.id.button7layout
        7 -> R.id.button8layout
        else -> {
            MyLog.ee("Invalid index: $index")
            0
        }
    }
}

fun BottomToolbarButton.getSubIconId(): Int {
    return when (index) {
        0 -> R.id.button1sub
        1 -> R.id.button2sub
        2 -> R.id.button3sub
        3 -> R.id.button4sub
        4 -> R.id.button5sub
        5 -> R.id.button6sub
        6 -> R.id.button7sub
        7 -> R.id.button8sub
        else -> {
            MyLog.ee("Invalid index: $index")
            0
        }
    }
}

fun BottomToolbarButton.getNewIconId(): Int {
    return when (index) {
        0 -> R.id.button1new
        1 -> R.id.button2new
        2 -> R.id.button3new
        3 -> R.id.button4new
        4 -> R.id.button5new
        5 -> R.id.button6new
        6 -> R.id.button7new
        7 -> R.id.button8new
        else -> {
            MyLog.ee("Invalid index: $index")
            0
        }
    }
}
