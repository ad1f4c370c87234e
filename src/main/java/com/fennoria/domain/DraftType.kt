/*
 * Three kinds of draft: pinned, automatically saved, and ordinary draft.
 */
package com.fennoria.domain

enum class DraftType {
    Pinned,
    AutoSave,
    Draft
}
