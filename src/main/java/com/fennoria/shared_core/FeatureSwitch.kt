/*
 * Process-wide mutable flags, both off until some code sets them.
 */
package com.fennoria.shared_core

object FeatureSwitch {
    var isFennoRia2: Boolean = false
    var isFennoRia2Tier: Boolean = false
}
