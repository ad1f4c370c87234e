/*
 * Holds mutable process-wide values: a memory class defaulting to 192 and two counters starting at
 * zero.
 */
package com.fennoria.shared_core

object StaticData {
    var sMemoryClass = 192

    // 連続起動状態
    var sHomeCount = 0

    // Activityのシーケンス番号(0, 1, 2, 3, ...)
    var sActivitySequenceNumber = 0
}
