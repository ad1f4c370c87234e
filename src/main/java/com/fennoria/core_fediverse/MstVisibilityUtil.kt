/*
 * Maps each status visibility to a label string resource and an icon. A base table covers four
 * visibilities, and an extended table copies it and appends two more; both are built lazily on
 * first access and then reused. The lookup functions search only the extended table and fall back
 * to public-style values for any visibility it lacks.
 */
package com.fennoria.core_fediverse

import com.fennoria.domain.TPIcons
import com.fennoria.public_resource.R
import torvanix.api.entity.Status
import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

/**
 * Status.Visibilityのリソース定義
 */
object MstVisibilityUtil {
    /**
     * One table row: a visibility with its label resource and its icon; iconId holds an Icon
     * object, not a numeric id.
     */
    data class VisibilityResources(
        val visibility: Status.Visibility,
        val textId: Int,
        val iconId: Icon
    )

    private fun buildVisibilityResources(): Array<VisibilityResources> {
        return arrayOf(
            VisibilityResources(Status.Visibility.Public, R.string.visibility_public, EntypoIcon.GLOBE),
            VisibilityResources(Status.Visibility.Unlisted, R.string.visibility_unlisted, EntypoIcon.LOCK_OPEN),
            VisibilityResources(Status.Visibility.Private, R.string.visibility_private, EntypoIcon.LOCK),
            VisibilityResources(Status.Visibility.Direct, R.string.visibility_direct, EntypoIcon.MAIL),
        )
    }

    val visibilityResources by lazy {
        buildVisibilityResources()
    }

    private fun buildVisibilityExResources(): Array<VisibilityResources> {
        return buildList {
            // The base rows go first, so the four standard entries keep the same order and values
            // in both tables.
            addAll(visibilityResources)
            add(
                VisibilityResources(
                    Status.Visibility.PublicUnlisted, R.string.visibility_public_unlisted, EntypoIcon.CLOUD
                )
            )
            add(VisibilityResources(Status.Visibility.Personal, R.string.visibility_personal, TPIcons.personalIcon))
        }.toTypedArray()
    }

    val visibilityExResources by lazy {
        buildVisibilityExResources()
    }

    fun getVisibilityIcon(visibility: Status.Visibility): Icon {
        // A linear search over six rows; with unique visibilities the first match is the only one.
        val visibilityResource = visibilityExResources.firstOrNull { it.visibility == visibility }
        if (visibilityResource != null) {
            return visibilityResource.iconId
        }
        // 不明な場合は、Global指定
        return EntypoIcon.GLOBE
    }

    /**
     * The fallback here pairs with the globe icon fallback in getVisibilityIcon, so an unknown
     * visibility shows a consistent public look.
     */
    fun getVisibilityStringRes(visibility: Status.Visibility): Int {
        val visibilityResource = visibilityExResources.firstOrNull { it.visibility == visibility }
        if (visibilityResource != null) {
            return visibilityResource.textId
        }
        // 不明な場合 はPublic
        return R.string.visibility_public
    }
}
