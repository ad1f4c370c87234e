/*
 * Enumerates four FabType values: Hidden, TextOnly, AddIcon and SearchIcon.
 */
package com.fennoria.core

enum class FabType {
    Hidden,
    TextOnly,
    AddIcon,
    SearchIcon,
}
