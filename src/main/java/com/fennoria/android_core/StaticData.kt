/*
 * A process-wide singleton of mutable values; sMemoryClass starts at 192 until something assigns
 * it.
 */
package com.fennoria.android_core

object StaticData {
    var sMemoryClass = 192
    var sActivitySequenceNumber = 0
    var sHomeCount = 0
}
