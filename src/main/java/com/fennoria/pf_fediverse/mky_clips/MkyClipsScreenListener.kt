/*
 * Declares one callback each for a clip's click, long click and pinned click.
 */
package com.fennoria.pf_fediverse.mky_clips

import misskey4j.entity.Clip

interface MkyClipsScreenListener {
    fun onClick(clip: Clip)
    fun onLongClick(clip: Clip)
    fun onClickPinned(clip: Clip)
}
