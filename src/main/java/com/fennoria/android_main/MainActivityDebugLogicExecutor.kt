/*
 * Holds a FennoRia instance; execute acts only while TkConfig.debugMode is true.
 */
package com.fennoria.android_main

import com.fennoria.FennoRia
import jp.quasatro.util.TkConfig

class MainActivityDebugLogicExecutor(val tp: FennoRia) {

    fun execute() {
        if (TkConfig.debugMode) {
        }
    }

}
