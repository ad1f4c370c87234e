/*
 * Enumerates three icon choices: add, search and edit.
 */
package com.fennoria.core.event

enum class FabType {
    AddIcon,
    SearchIcon,
    EditIcon,
}
