/*
 * Maps each MkyVisibilityType to an Android string resource and an Entypo icon through one lookup
 * table, with Public's label and the globe icon as fallbacks.
 */
package com.fennoria.core_fediverse.util

import androidx.annotation.StringRes
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

object MkyVisibilityUtil {
    data class VisibilityResources(
            val visibility: MkyVisibilityType,
            @StringRes val textId: Int,
            val iconId: Icon
    )

    /**
     * Built once on first access; both getters scan it in order.
     */
    val visibilityResources by lazy { buildVisibilityResources() }

    private fun buildVisibilityResources() : Array<VisibilityResources> {
        return arrayOf(
                VisibilityResources(MkyVisibilityType.Public, R.string.visibility_mky_public, EntypoIcon.GLOBE ),
                VisibilityResources(MkyVisibilityType.Home, R.string.visibility_mky_home, EntypoIcon.HOME ),
                VisibilityResources(MkyVisibilityType.Followers, R.string.visibility_mky_followers, EntypoIcon.LOCK ),
            VisibilityResources(MkyVisibilityType.Specified, R.string.visibility_mky_specified, EntypoIcon.MAIL ),
        )
    }


    fun getVisibilityIcon(type: MkyVisibilityType): Icon {
        // A type missing from the table gets the globe icon, the same as Public.
        return visibilityResources.firstOrNull { it.visibility == type }?.iconId ?: EntypoIcon.GLOBE
    }

    @StringRes
    fun getVisibilityStringRes(type: MkyVisibilityType): Int{
        // A type missing from the table gets the Public label.
        return visibilityResources.firstOrNull { it.visibility == type }?.textId ?: R.string.visibility_mky_public
    }
}
