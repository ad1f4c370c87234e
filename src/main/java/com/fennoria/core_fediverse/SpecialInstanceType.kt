/*
 * Named server variants, each paired with a raw name string.
 */
package com.fennoria.core_fediverse

enum class SpecialInstanceType(val rawName: String) {
    Fedibird("Fedibird"),
    KmyBlue("kmyblue"),
}
