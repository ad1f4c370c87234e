/*
 * Keeps a global mapping from user IDs to a fixed set of color boxes, with one set per box for the
 * Twitter instance and per-instance sets for every other instance name. setUserColor removes the
 * user from every box before adding them to the box whose id matches, so afterwards the user sits
 * in at most one box for that instance. getUserColor scans the boxes in declared order and returns
 * the color of the first match. The number of boxes also fixes how many positions colorOrder
 * holds.
 */
package com.fennoria.domain

object ColorLabel {
    val LABEL_COLOR_DEFAULT = TPColor.rgb(0x009944)
    val LABEL_COLOR_NONE = TPColor.LABEL_COLOR_NONE

    // color
    // 色
    val allColorBoxes = arrayOf(
        ColorBox.RED,
        ColorBox.ORANGE,
        ColorBox.YELLOW,
        ColorBox.LIGHTGREEN,
        ColorBox.GREEN,
        ColorBox.SKYBLUE,
        ColorBox.BLUE,
        ColorBox.PURPLE,
        ColorBox.PINK,
        ColorBox.DEEP_PINK,
        ColorBox.WHITE_FF,
        ColorBox.WHITE_A0,
        ColorBox.BLACK_01,
        ColorBox.BLACK_20,
        ColorBox.LIME,
        ColorBox.INDIGO,
        ColorBox.DEEP_ORANGE,
        ColorBox.BROWN,
    )
    var sLoaded = false

    // order
    val colorOrder = ColorLabelOrder(allColorBoxes.size)

    /**
     * For non-Twitter instances, a box that has no set for the instance yet is skipped by the safe
     * call and counts as no match, so the result is LABEL_COLOR_NONE.
     */
    fun getUserColor(instanceName: InstanceName, userId: String): TPColor {
        return if (instanceName.isTwitter()) {
            allColorBoxes.forEach {
                if (it.userIdsForTwitter.contains(userId)) {
                    // Non-local return: this exits getUserColor itself, not just the forEach
                    // lambda, so the first box in declared order wins.
                    return it.color
                }
            }
            return TPColor.LABEL_COLOR_NONE
        } else {
            allColorBoxes.forEach {
                if (it.userIdsByInstanceName[instanceName]?.contains(userId) == true) {
                    return it.color
                }
            }
            TPColor.LABEL_COLOR_NONE
        }
    }

    fun getUserColorOrDefaultMenuColor(instanceName: InstanceName, userId: String, color: TPColor): TPColor {
        return getUserColor(instanceName, userId).or(color)
    }

    /**
     * Boxes with no set for a non-Twitter instance are left alone; no empty set is created here.
     */
    fun removeUserColor(instanceName: InstanceName, userId: String) {
        if (instanceName.isTwitter()) {
            allColorBoxes.forEach {
                it.userIdsForTwitter.remove(userId)
            }
        } else {
            allColorBoxes.forEach {
                it.userIdsByInstanceName[instanceName]?.remove(userId)
            }
        }
    }

    fun setUserColor(instanceName: InstanceName, userId: String, colorId: ColorBoxId) {
        // Clearing first keeps a user from being listed under two colors; if colorId matches no
        // box, the user ends up with no color at all.
        removeUserColor(instanceName, userId)
        for (colorBox in allColorBoxes) {
            if (colorId == colorBox.colorBoxId) {
                if (instanceName.isTwitter()) {
                    colorBox.userIdsForTwitter.add(userId)
                } else {
                    val list = colorBox.userIdsByInstanceName[instanceName]
                    // The per-instance set is created lazily the first time a user of that
                    // instance is given this color.
                    if (list == null) {
                        colorBox.userIdsByInstanceName[instanceName] = hashSetOf(userId)
                    } else {
                        list.add(userId)
                    }
                }
                // Stops at the first box whose id matches, so only one box receives the user.
                return
            }
        }
    }
}
