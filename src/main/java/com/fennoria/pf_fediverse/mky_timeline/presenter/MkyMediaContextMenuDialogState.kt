/*
 * Bundles a note, an integer index and a timeline view model into one value; data-class equality
 * compares all three.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note

data class MkyMediaContextMenuDialogState(val note: Note, val index: Int, val viewModel: MkyTimelineViewModel)
