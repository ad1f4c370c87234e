/*
 * Maps each display position to an index into LabelColor's box array and stores that mapping as a
 * JSON array in SharedPreferences under LabelColorOrder. It starts as the identity 0..count-1;
 * load overwrites it, swap edits it and save writes it back.
 */
package com.fennoria.domain

import android.content.SharedPreferences
import com.fennoria.common.util.PrefUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import org.json.JSONArray

class LabelColorOrder(count: Int) {
	private val order: MutableList<Int> = (0 until count).toMutableList()

	fun load(pref: SharedPreferences) {
		val prefKey = "LabelColorOrder"
		val jsonArrayOrder = pref.getString(prefKey, null)
		if (jsonArrayOrder != null) {
			val jsonArray = JSONLongArrayTokenizer(jsonArrayOrder)

			for (i in order.indices) {
				val n = jsonArray.nextLong()
				// A -1 stops reading, so positions not yet read keep their current index.
				if (n == -1L) {
					break
				}
				order[i] = n.toInt()
			}
			if (TkConfig.debugModeValue.value) {
				MyLog.dd("orderArray :" + JSONArray(order))
			}
		}
	}

	fun ordered(allColorBoxes: Array<ColorBox>): Array<ColorBox> {
		val result = allColorBoxes.clone()
		// Position i shows box order[i]: with order [2, 0, 1, …] the result begins with the boxes
		// of ids 3, 1 and 2.
		for (i in order.indices) {
			result[i] = allColorBoxes[order[i]]
		}
		return result
	}

	fun save() {
		val prefKey = "LabelColorOrder"
		val editor = PrefUtil.sharedPreferences.edit()
		val orderArray = JSONArray(order)
		if (TkConfig.debugModeValue.value) {
			MyLog.dd("orderArray :$orderArray")
		}
		editor.putString(prefKey, orderArray.toString())
		editor.apply()
	}

	fun swap(from: Int, to: Int) {
		if (from < 0 || from >= order.size || to < 0 || to >= order.size || from == to) {
			throw IllegalArgumentException("invalid position [" + from + "], new[" + to + "], size[" + order.size + "]")
		}
		val temp = order[from]
		order[from] = order[to]
		order[to] = temp
	}
}
