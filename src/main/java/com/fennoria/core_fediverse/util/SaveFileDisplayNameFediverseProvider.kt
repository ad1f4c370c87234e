/*
 * Builds save-file display names from a Misskey note or a Mastodon-style status. Each method first
 * unwraps a renote or boost so that the name reflects the original post. It then hands that post's
 * creation date, an author name and the ext value to
 * SaveFileDisplayNameProvider.createDisplayName. With no instance name the plain screen name is
 * used; otherwise the acct form from toScreenNameWIN is used.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core_fediverse.createdAtAsDate
import com.fennoria.domain.InstanceName
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.createdAtAsDate
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.ui_core.util.SaveFileDisplayNameProvider
import misskey4j.entity.Note as MkyNote
import java.util.Date
import torvanix.api.entity.Status

object SaveFileDisplayNameFediverseProvider {
    fun createDisplayNameOfNote(v: MkyNote, instanceNameForRemoteUser: InstanceName?, ext: Int): String {
        // Unwrapping means a renote is named after the renoted note's author and time, not after
        // the user who renoted it.
        val actualNote = v.getRenotedNoteOrNote()
        return SaveFileDisplayNameProvider.createDisplayName(
            actualNote.createdAtAsDate,
            if (instanceNameForRemoteUser == null) {
                actualNote.user.getScreenName()
            } else {
                actualNote.user.toScreenNameWIN(instanceNameForRemoteUser).toAcct
            },
            ext
        )
    }

    fun createDisplayNameOfToot(v: Status, instanceNameForRemoteUser: InstanceName?, ext: Int): String {
        val actualStatus = v.getBoostedStatusOrStatus()
        // A status without a creation date gets the current time instead.
        return SaveFileDisplayNameProvider.createDisplayName(
            actualStatus.createdAtAsDate ?: Date(),
            if (instanceNameForRemoteUser == null) {
                // A status with no account passes a null name on to createDisplayName in either
                // branch.
                actualStatus.account?.getScreenName()
            } else {
                actualStatus.account?.toScreenNameWIN(instanceNameForRemoteUser)?.toAcct
            },
            ext
        )
    }
}
