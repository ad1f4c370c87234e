/*
 * Reads the installed version code of the "com.fennoria" package, the free edition, through
 * AppUtil.
 */
package com.fennoria.android_main.util

import android.app.Activity
import jp.quasatro.util.AppUtil

object TPUtil {

    fun getFreeEditionVersionCode(activity: Activity): Int {
        return AppUtil.getApplicationVersionCode(activity, "com.fennoria")
    }

}
