/*
 * Looks up the installed version code of com.fennoria, the free edition's package, through
 * AppUtil.
 */
package com.fennoria.main.util

import android.app.Activity
import jp.quasatro.util.AppUtil

object TPUtil {

    fun getFreeEditionVersionCode(activity: Activity): Int {
        return AppUtil.getApplicationVersionCode(activity, "com.fennoria")
    }
}
