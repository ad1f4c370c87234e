package com.fennoria.pf_fediverse.mky_clips

import entity.ClipData2

/**
 * Receives clip-list tap events; pinned taps are reported separately.
 */
interface MkyClipsScreenListener {
    fun onClick(clip: ClipData2)
    fun onLongClick(clip: ClipData2)
    fun onClickPinned(clip: ClipData2)
}
