/*
 * Carries a labeler dialog's title, description and an icon URL that may be null.
 */
package com.fennoria.pf_bsky.profile

data class LabelerDialogData(val title: String, val description: String, val iconUrl: String?)
