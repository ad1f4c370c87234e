package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import notes.MkyNote

/**
 * index selects which attachment of note the menu acts on.
 */
data class MkyMediaContextMenuDialogState(val note: MkyNote, val index: Int, val viewModel: MkyTimelineViewModel)
