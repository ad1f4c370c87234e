/*
 * Holds two references and a key, and on each call forwards them with the incoming
 * PrefUtil2.Editor to saveListSelection.
 */
package com.fennoria.config_impl.cmp.compose

import com.fennoria.common.config.PrefUtil2
import kotlin.jvm.internal.d0_2

class PrefsEditorLambda(
    val ref0: d0_2,
    val ref1: d0_2,
    val dataStoreKey: String,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        saveListSelection(ref0, dataStoreKey, ref1, arg as PrefUtil2.Editor)
}
