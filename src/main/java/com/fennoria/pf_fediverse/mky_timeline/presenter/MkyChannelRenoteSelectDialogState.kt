/*
 * Bundles a Misskey note with a timeline view model as one data class value.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note as MisskeyNote

data class MkyChannelRenoteSelectDialogState(val note: MisskeyNote, val viewModel: MkyTimelineViewModel)
