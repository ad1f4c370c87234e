/*
 * Kinds of floating action button, including a hidden state.
 */
package com.fennoria.ui_core

enum class FabType {
    Hidden, TextOnly, AddIcon, SearchIcon
}
