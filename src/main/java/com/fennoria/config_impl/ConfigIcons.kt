/*
 * Supplies the database icon, tinted with the danger color, rebuilt on every read.
 */
package com.fennoria.config_impl

import com.fennoria.domain.IconWithColor
import com.atermenji.android.iconicdroid.icon.EntypoIcon

object ConfigIcons {
    val database: IconWithColor
        get() = IconWithColor(EntypoIcon.DATABASE, ConfigColor.DANGER)
}
