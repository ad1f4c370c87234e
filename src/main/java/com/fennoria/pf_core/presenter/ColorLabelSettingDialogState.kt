/*
 * Holds the user, instance name and a callback taking a nullable ColorBox for the color label
 * dialog.
 */
package com.fennoria.pf_core.presenter

import com.fennoria.domain.ColorBox
import com.fennoria.domain.InstanceName
import com.fennoria.domain.UserWrap

data class ColorLabelSettingDialogState(
        val userWrap: UserWrap,
        val instanceName: InstanceName,
        val onColorLabelSelected: (colorBox: ColorBox?) -> Unit,
)
