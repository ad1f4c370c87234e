/*
 * Shared constants: an activity result code and two icon sizes in dip.
 */
package com.fennoria.android_core

import com.fennoria.domain.IconSize

object CA {
    const val ACTIVITY_RESULT_NEED_REAUTH = 101
    val PROFILE_SWITCH_ICON_SIZE_DIP = IconSize(32)
    val ACCOUNT_LIST_ICON_SIZE_DIP = IconSize(48)
}
