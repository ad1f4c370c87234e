/*
 * Picks between alternative resource ids or strings by the enableXMode config flag and, for ids,
 * by the running Edition. For editions that have an X variant, the edition choice passes its pair
 * to chooseForX.
 */
package com.fennoria.android_core.util

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Edition

object SSUtil {

    // resource id
    fun chooseForX(
            whenFalse: Int,
            whenTrue: Int,
            useSecond: Boolean = TPConfig2.enableXMode.value) =
            if (useSecond) whenTrue else whenFalse

    /**
     * In this shorter form, defaultRes fills both the full and research slots, and xRes fills both
     * X slots and the BluePane slot. For example, BluePane yields xRes.
     */
    fun chooseStringResForEdition(defaultRes: Int, xRes: Int, taipenRes: Int, edition: Edition): Int {
        return chooseStringResForEdition(defaultRes, defaultRes, xRes, xRes, taipenRes, xRes, edition)
    }

    fun chooseStringResForEdition(
            fullRes: Int,
            researchRes: Int,
            researchXRes: Int,
            fullXRes: Int,
            taipenRes: Int,
            blueRes: Int,
            edition: Edition
    ): Int {
        // The when has no else branch, so adding an Edition entry fails compilation until a
        // resource is chosen for it here. Both ぞーぺん editions get fullXRes whatever the X flag
        // says.
        return when (edition) {
            Edition.FullFree, Edition.FullPremium -> chooseForX(fullRes, fullXRes)
            Edition.ついぺんリサーチ -> chooseForX(researchRes, researchXRes)
            Edition.BluePane -> blueRes
            Edition.ぞーぺんCMP, Edition.ぞーぺんAndroid -> fullXRes
            Edition.たいぺん -> taipenRes
        }
    }

    // string
    fun chooseForX(
            whenFalse: String,
            whenTrue: String,
            useSecond: Boolean = TPConfig2.enableXMode.value): String {
        // The default useSecond reads the config at each call, so the result follows later changes
        // to the flag.
        return if (useSecond) whenTrue else whenFalse
    }
}
