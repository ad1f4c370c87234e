/*
 * Keeps the eighteen label color boxes, the users each box holds, and the display order of the
 * boxes. Twitter users sit in one set per box shared by all accounts, while users of other servers
 * sit in a per-box map from instance name to set. setUserColor clears the user from every box
 * before adding, so after it the user is in no more than one box for that server. The display
 * order lives in colorOrder, and swapOrder writes each change to preferences.
 */
package com.fennoria.domain

import jp.quasatro.util.MyLog

object LabelColor {
	val colorOrder: LabelColorOrder
	val allColorBoxes: Array<ColorBox> = arrayOf(
		ColorBox(ColorBoxId(1), TPColor.COLOR_RED3, R.string.color_name_red),
		ColorBox(ColorBoxId(2), TPColor.COLOR_ORANGE, R.string.color_name_orange),
		ColorBox(ColorBoxId(3), TPColor.COLOR_YELLOW, R.string.color_name_yellow),
		ColorBox(ColorBoxId(4), TPColor.COLOR_LIGHTGREEN, R.string.color_name_lightgreen),
		ColorBox(ColorBoxId(5), TPColor.COLOR_GREEN, R.string.color_name_green),
		ColorBox(ColorBoxId(6), TPColor.COLOR_SKYBLUE, R.string.color_name_skyblue),
		ColorBox(ColorBoxId(7), TPColor.COLOR_BLUE, R.string.color_name_blue),
		ColorBox(ColorBoxId(8), TPColor.COLOR_PURPLE2, R.string.color_name_purple),
		ColorBox(ColorBoxId(9), TPColor.COLOR_PINK, R.string.color_name_pink),
		ColorBox(ColorBoxId(10), TPColor.COLOR_DEEP_PINK, R.string.color_name_deeppink),
		ColorBox(ColorBoxId(11), TPColor.COLOR_WHITE1, R.string.color_name_white1),
		ColorBox(ColorBoxId(12), TPColor.COLOR_WHITE2, R.string.color_name_white2),
		ColorBox(ColorBoxId(13), TPColor.COLOR_BLACK11, R.string.color_name_black1),
		ColorBox(ColorBoxId(14), TPColor.COLOR_BLACK2, R.string.color_name_black2),
		ColorBox(ColorBoxId(15), TPColor.COLOR_LIME, R.string.color_name_lime),
		ColorBox(ColorBoxId(16), TPColor.COLOR_INDIGO, R.string.color_name_indigo),
		ColorBox(ColorBoxId(17), TPColor.COLOR_DEEP_ORANGE, R.string.color_name_deeporange),
		ColorBox(ColorBoxId(18), TPColor.COLOR_BROWN, R.string.color_name_brown)
	)
	/**
	 * Rebuilt from allColorBoxes and the current order on every read, so a swap or load shows up
	 * the next time this is read.
	 */
	val allOrderedColorBoxes: Array<ColorBox>
		get() = colorOrder.ordered(allColorBoxes)
	val LABEL_COLOR_NONE: TPColor = TPColor(0xFF000000.toInt())
	val LABEL_COLOR_DEFAULT: TPColor = TPColor(0xFF009944.toInt())
	var sLoaded = false

	init {
		// Kotlin runs an object's initializers in textual order, so allColorBoxes is already
		// filled here; moving this block above the array would read it before it is set. The order
		// starts as the identity 0..17.
		colorOrder = LabelColorOrder(allColorBoxes.size)
	}

	fun getUserColor(instanceName: InstanceName, userId: Long): TPColor {
		// Twitterはここに全アカウント共通で登録されているので便宜的にcontains()で判定する
		if (instanceName.isTwitter) {
			// Scans in id order, not display order, and the first box holding the user wins; a
			// user in no box gets LABEL_COLOR_NONE.
			for (colorBox in allColorBoxes) {
				if (colorBox.userIdsForTwitter.contains(userId)) {
					return colorBox.color
				}
			}
		} else {
			for (colorBox in allColorBoxes) {
				val instanceUserIds = colorBox.userIdsByInstanceName[instanceName]
				if (instanceUserIds?.contains(userId) == true) {
					return colorBox.color
				}
			}
		}
		return LABEL_COLOR_NONE
	}

	fun getUserColorOrDefaultMenuColor(instanceName: InstanceName, userId: Long, defaultColor: TPColor): TPColor {
		val userColor = getUserColor(instanceName, userId)
		// 無色ならデフォルト色を使う
		return userColor.or(defaultColor)
	}

	fun removeUserColor(instanceName: InstanceName, userId: Long) {
		// Twitterはここに全アカウント共通で登録されている
		if (instanceName.isTwitter) {
			for (colorBox in allColorBoxes) {
				colorBox.userIdsForTwitter.remove(userId)
			}
		} else {
			for (colorBox in allColorBoxes) {
				colorBox.userIdsByInstanceName[instanceName]?.remove(userId)
			}
		}
	}

	fun setUserColor(instanceName: InstanceName, userId: Long, boxId: ColorBoxId) {
		MyLog.dd("$instanceName, $userId => $boxId")
		removeUserColor(instanceName, userId)
		// Establish a new link.
		for (colorBox in allColorBoxes) {
			// A boxId matching no box leaves the user with no color, because the removal above has
			// already run.
			if (boxId != colorBox.colorBoxId) {
				continue
			}
			if (instanceName.isTwitter) {
				colorBox.userIdsForTwitter.add(userId)
			} else {
				val instanceUserIds = colorBox.userIdsByInstanceName[instanceName]
				// The set for a server is created only when its first user gets this color.
				if (instanceUserIds == null) {
					colorBox.userIdsByInstanceName[instanceName] = HashSet(listOf(userId))
				} else {
					instanceUserIds.add(userId)
				}
			}
			break
		}
	}

	/**
	 * Positions are display positions: on a fresh order, swapOrder(0, 1) shows the box with id 2
	 * first. swap throws IllegalArgumentException for out-of-range or equal positions, so nothing
	 * is saved then.
	 */
	fun swapOrder(fromPosition: Int, toPosition: Int) {
		colorOrder.swap(fromPosition, toPosition)
		colorOrder.save()
	}
}
