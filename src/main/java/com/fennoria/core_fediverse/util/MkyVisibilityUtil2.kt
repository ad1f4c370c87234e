/*
 * Compose counterpart of the visibility table: each MkyVisibilityType maps to a long label
 * resource, a short label and a TPIcons2 icon. Lookups scan the list in order, and types missing
 * from it fall back to Public's values, except the short name.
 */
package com.fennoria.core_fediverse.util

import androidx.compose.runtime.Composable
import resources.Res.string as AppProviders
import resources.presenterProviderT
import resources.lazyColumnProviderS
import resources.billingProviderR
import resources.presenterProviderU
import com.fennoria.domain.TPIcons2
import com.fennoria.domain_fediverse.MkyVisibilityType
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

object MkyVisibilityUtil2 {
    data class VisibilityResource(
        val visibility: MkyVisibilityType,
        val longTextId: StringResource,
        val shortText: String,
        val iconId: TPIcons2,
    )

    /**
     * Built eagerly when the object is first initialised, unlike the lazy table in
     * MkyVisibilityUtil.
     */
    val visibilityResources: List<VisibilityResource> = buildVisibilityResources()

    private fun buildVisibilityResources() : List<VisibilityResource> {
        return listOf(
            VisibilityResource(MkyVisibilityType.Public, AppProviders.presenterProviderT, "パブリック", TPIcons2.Globe),
            VisibilityResource(MkyVisibilityType.Home, AppProviders.lazyColumnProviderS, "ホーム", TPIcons2.Home),
            VisibilityResource(MkyVisibilityType.Followers, AppProviders.billingProviderR, "フォロワー", TPIcons2.VisibilityLock),
            VisibilityResource(MkyVisibilityType.Specified, AppProviders.presenterProviderU, "ダイレクト", TPIcons2.Mail),
        )
    }


    @Composable
    fun getVisibilityDisplayName(type: MkyVisibilityType): String {
        // Falls back to the Public entry's resource; @Composable is required because
        // stringResource resolves the text inside composition.
        val stringResId = visibilityResources.firstOrNull { it.visibility == type }?.longTextId ?: AppProviders.presenterProviderT
        return stringResource(stringResId)
    }


    fun getVisibilityIcon(type: MkyVisibilityType): TPIcons2 {
        // A type missing from the list gets the Globe icon, the same as Public.
        return visibilityResources.firstOrNull { it.visibility == type }?.iconId ?: TPIcons2.Globe
    }

    fun getVisibilityShortDisplayName(type: MkyVisibilityType) : String{
        // A type missing from the list gets the literal 不明 instead of falling back to Public.
        return visibilityResources.firstOrNull { it.visibility == type }?.shortText ?: "不明"
    }
}
