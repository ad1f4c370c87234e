/*
 * Maps each status visibility to its full label, short label and icon, and lists the visibilities
 * offered for selection. One private table of VisibilityResource rows backs every lookup: each
 * getter scans it with firstOrNull and takes the first matching row, so a visibility listed twice
 * would resolve to the earlier row. Labels come from stringResource inside composition or from the
 * suspending getString elsewhere. A visibility with no row yields an empty string, or a null icon.
 */
package com.fennoria.core_fediverse.util

import androidx.compose.runtime.Composable
import com.fennoria.domain.TPIcons2
import resources.StringResourceKeyAddPostDirect
import resources.StringResourceKeyAddPostLimited
import resources.StringResourceKeyAddPostPersonal
import resources.StringResourceKeyAddPostPrivate
import resources.StringResourceKeyAddPostPublic
import resources.StringResourceKeyAddPostPublicUnlisted
import resources.StringResourceKeyAddPostUnlisted
import resources.StringResourceKeyShortDirect
import resources.StringResourceKeyShortPersonal
import resources.StringResourceKeyShortPrivate
import resources.StringResourceKeyShortPublic
import resources.StringResourceKeyShortPublicUnlisted
import resources.StringResourceKeyShortUnlisted
import torvanix.api.entity.Status
import torvanix.api.entity.Status.Visibility
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as StringResources

object MstVisibilityUtil2 {
    /**
     * One row of the lookup table, tying a visibility to the keys of its two labels and to its
     * icon.
     */
    data class VisibilityResource(
        val visibility: Visibility,
        val textId: StringResource,
        // Falls back to the full text when no short form is given
        val shortTextId: StringResource = textId,
        val iconId: TPIcons2,
    )

    /**
     * The six visibilities offered for choosing, in this order. Limited is absent here even though
     * the resource table has a row for it, so it can still be labelled and given an icon without
     * being offered.
     */
    private val availableVisibilities: List<Status.Visibility> = listOf(
        Status.Visibility.Public,
        Status.Visibility.Unlisted,
        Status.Visibility.Private,
        Status.Visibility.Direct,
        Status.Visibility.PublicUnlisted,
        Status.Visibility.Personal,
    )

    /**
     * The with block supplies Res.string as the receiver that the imported keys are read from.
     * Limited passes its full-label key as its short key too, so both forms show the same text.
     */
    private val visibilityExResources: List<VisibilityResource> = with(StringResources) { listOf(
        VisibilityResource(
            Status.Visibility.Public,
            StringResourceKeyAddPostPublic,
            StringResourceKeyShortPublic,
            TPIcons2.Globe,
        ),
        VisibilityResource(
            Status.Visibility.Unlisted,
            StringResourceKeyAddPostUnlisted,
            StringResourceKeyShortUnlisted,
            TPIcons2.VisibilityLockOpen,
        ),
        VisibilityResource(
            Status.Visibility.Private,
            StringResourceKeyAddPostPrivate,
            StringResourceKeyShortPrivate,
            TPIcons2.VisibilityLock,
        ),
        VisibilityResource(
            Status.Visibility.Direct,
            StringResourceKeyAddPostDirect,
            StringResourceKeyShortDirect,
            TPIcons2.Mail,
        ),
        VisibilityResource(
            Status.Visibility.PublicUnlisted,
            StringResourceKeyAddPostPublicUnlisted,
            StringResourceKeyShortPublicUnlisted,
            TPIcons2.Cloud,
        ),
        VisibilityResource(
            Status.Visibility.Personal,
            StringResourceKeyAddPostPersonal,
            StringResourceKeyShortPersonal,
            TPIcons2.PersonalPosts,
        ),
        VisibilityResource(
            Status.Visibility.Limited,
            StringResourceKeyAddPostLimited,
            StringResourceKeyAddPostLimited,
            TPIcons2.AccountCircle,
        ),
    ) }

    fun getAvailableVisibilities(): List<Status.Visibility> {
        return availableVisibilities
    }

    /**
     * Returns the whole seven-row table, Limited included, unlike getAvailableVisibilities.
     */
    fun getVisibilityExResources(): List<VisibilityResource> {
        return visibilityExResources
    }

    /**
     * Resolves the full label within composition; a visibility without a row gives an empty string
     * rather than an error.
     */
    @Composable
    fun getVisibilityDisplayName(visibility: Visibility): String {
        return visibilityExResources.firstOrNull { it.visibility == visibility }?.let {
            stringResource(it.textId)
        } ?: ""
    }

    /**
     * Composable form of the short-label lookup, using the same table and the same empty-string
     * result for an unknown visibility.
     */
    @Composable
    fun getVisibilityShortDisplayNameComposable(visibility: Visibility): String {
        return visibilityExResources.firstOrNull { it.visibility == visibility }?.let {
            stringResource(it.shortTextId)
        } ?: ""
    }

    /**
     * Suspending form for code outside composition; getString loads the short label, so Limited,
     * for example, returns the same text as its full label.
     */
    suspend fun getVisibilityShortDisplayName(visibility: Visibility): String {
        return visibilityExResources.firstOrNull { it.visibility == visibility }?.let {
            getString(it.shortTextId)
        } ?: ""
    }

    /**
     * Accepts null so callers can pass an optional visibility; null input, or a visibility with no
     * row, returns null.
     */
    fun getVisibilityIcon(visibility: Visibility?): TPIcons2? {
        return visibility?.let { visibility1 ->
            visibilityExResources.firstOrNull { it.visibility == visibility1 }?.iconId
        }
    }
}
