/*
 * Holds two process-wide mutable flags, both false until some caller sets them.
 */
package com.fennoria.core

object FeatureSwitch {
    var isFennoRia2: Boolean = false

    var isFennoRia2Tier: Boolean = false
}
