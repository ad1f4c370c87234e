package com.fennoria.main_usecase_impl

import com.fennoria.core.FeatureSwitch
import com.fennoria.core.config.TPConfig2

import jp.quasatro.util.TkConfig

object FennoRia2Detector {

    private fun isFennoRia2(): Boolean {
        // The FennoRia2 flag is set only in debug mode with the debug setting enabled.
        return TkConfig.debugMode && TPConfig2.enableDebugFennoRia2Mode.value
    }

    fun updateFennoRia2Flag() {
        FeatureSwitch.isFennoRia2 = isFennoRia2()
        // The tier flag is always reset to false, whatever the mode.
        FeatureSwitch.isFennoRia2Tier = false
    }
}
