/*
 * Extensions that reorder the color boxes for display and persist that order. The order is a
 * permutation of box indices: ordered() puts allColorBoxes[order[i]] at display position i,
 * swapOrder exchanges two positions and writes the whole list as a JSON int array under the
 * "LabelColorOrder" preference key, and load reads that key back into the same list. Until load
 * runs, the order is the identity, so ordered() returns the boxes in declared order.
 */
@file:JvmName("ColorLabelExKt")

package com.fennoria.domain

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

fun ColorLabel.getAllOrderedColorBoxes(): Array<ColorBox> {
    return colorOrder.ordered(allColorBoxes)
}

@get:JvmName("allOrderedColorBoxes")
val ColorLabel.allOrderedColorBoxes: Array<ColorBox>
    get() = getAllOrderedColorBoxes()

/**
 * Throws IllegalArgumentException for out-of-range positions and also for equal positions, so
 * callers must not pass a no-op move. Example: order [0,1,2] with swap(0,2) becomes [2,1,0].
 */
fun ColorLabelOrder.swap(oldPosition: Int, newPosition: Int) {
    if (oldPosition < 0 || oldPosition >= order.size
        || newPosition < 0 || newPosition >= order.size
        || oldPosition == newPosition
    ) {
        throw IllegalArgumentException("invalid position [${oldPosition}], new[${newPosition}], size[${order.size}]")
    }

    val old = order[oldPosition]
    order[oldPosition] = order[newPosition]
    order[newPosition] = old
}

fun ColorLabelOrder.save() {
    PrefUtil2.current.edit {
        val str = Json.encodeToString(ListSerializer(Int.serializer()), order.toList())
        if (TkConfig.debugMode) {
            MyLog.dd("orderArray :$str")
        }
        putString("LabelColorOrder", str)
    }
}

/**
 * Example: order [2,0,1] over boxes [A,B,C] yields [C,A,B]. Working on a copy leaves the input
 * array untouched, and order must not be longer than colorBoxes or the write to copy[i] goes out
 * of bounds.
 */
fun ColorLabelOrder.ordered(colorBoxes: Array<ColorBox>): Array<ColorBox> {
    val copy = colorBoxes.copyOf()
    for (i in order.indices) {
        copy[i] = colorBoxes[order[i]]
    }
    return copy
}

/**
 * Each swap is saved at once, so the stored order follows every move.
 */
fun ColorLabel.swapOrder(oldPosition: Int, newPosition: Int) {
    colorOrder.swap(oldPosition, newPosition)
    colorOrder.save()
}

/**
 * A missing key leaves the current order unchanged. Values fill positions from the start; reading
 * stops at a value of -1, so later positions keep the values they already had.
 */
fun ColorLabelOrder.load(util: PrefUtil2) {
    val orderJsonStr = util.getString("LabelColorOrder", null)
    if (orderJsonStr == null) {
        return
    }
    val tokenizer = JSONLongArrayTokenizer(orderJsonStr)
    for (i in order.indices) {
        val value = tokenizer.nextLong()
        if (value == -1L) {
            break
        }
        order[i] = value.toInt()
    }
    if (TkConfig.debugMode) {
        val list = order.toList()
        MyLog.dd("orderArray :${Json.encodeToString(ListSerializer(Int.serializer()), list)}")
    }
}
