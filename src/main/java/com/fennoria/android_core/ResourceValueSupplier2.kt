/*
 * Supplies one value per numeric case when the object is invoked as a no-argument function, so one
 * class can serve as many separate initializer lambdas. The caseIndex fixed at construction picks
 * the branch on every call. Nothing else is stored, so each call runs its branch again. Cases 0 to
 * 4 forward to accessors elsewhere in the app. Cases 5 to 11 pass a set of Compose resource
 * locations and a string key to o0_2, and every other index yields a serializer for arrays of
 * strings.
 */
package com.fennoria.android_core

import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.serializer
import locales.LocaleSets
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import vs.o0_2

// Lazy value initializers, selected by caseIndex.
class ResourceValueSupplier2(
    @JvmField val caseIndex: Int
) : () -> Any? {
    /**
     * The else branch makes the when exhaustive, so invoke never throws for an unknown index:
     * negative values and values above 11 all fall through to the String array serializer. Every
     * holder of a given index depends on that number mapping to the same branch, so renumbering
     * cases changes what existing suppliers return.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // Cases 0 through 4 return whatever the called accessor returns, unconverted, so callers
        // only see it as Any? and must know the real type from the index they chose.
        0 -> com.fennoria.android_core.TPIcons.`fetch$remain`()
        1 -> com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl.`get_clickUserSearchMoreButtonLabel`()
        2 -> com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsLogic.`get_createProgressDialogSupport`()
        3 -> com.fennoria.pf_fediverse.mky_timeline.presenter.`get_getRemoveFavoriteLabel`()
        4 -> com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment.initLazyValue()
        // Each ResourceItem pairs a qualifier set with a .cvr file path, a byte offset and a byte
        // length inside that file. This key has only a Japanese and an unqualified entry, so every
        // other locale resolves to the default: 49 bytes read from offset 7851 of
        // values/strings.commonMain.cvr.
        5 -> o0_2(setOf(
            ResourceItem(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9746, 37),
            ResourceItem(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7851, 49)
        ), "string:before_conversion")
        // Seven variants: es, ja, ko, zh with region HK, zh with region TW, plain zh, and the
        // default with an empty qualifier set. The region entries carry both a LanguageQualifier
        // and a RegionQualifier. A zh-HK locale can therefore match the 46 bytes at 95222 rather
        // than the plain zh entry at 95627.
        6 -> o0_2(setOf(
            ResourceItem(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109677, 46),
            ResourceItem(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140414, 54),
            ResourceItem(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107213, 50),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95222, 46),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95696, 46),
            ResourceItem(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95627, 46),
            ResourceItem(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101395, 46)
        ), "string:load_another_locations")
        // Offsets differ per file because each locale's .cvr places this string at its own
        // position, 136162 in the Spanish file but 172944 in the Japanese one. Six of the seven
        // lengths are 41 bytes, and the Japanese one is 53.
        7 -> o0_2(setOf(
            ResourceItem(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136162, 41),
            ResourceItem(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 172944, 53),
            ResourceItem(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 133990, 41),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119375, 41),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 119953, 41),
            ResourceItem(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119555, 41),
            ResourceItem(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125477, 41)
        ), "string:pane_name_global_timeline")
        // Lengths vary with the translation, 95 bytes for ja against 55 for the default and the zh
        // variants. Offset and length have to be updated together whenever a .cvr file is
        // regenerated, or the read would cut across neighbouring entries.
        8 -> o0_2(setOf(
            ResourceItem(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159420, 71),
            ResourceItem(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201384, 95),
            ResourceItem(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 157888, 59),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139617, 55),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140215, 55),
            ResourceItem(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139729, 55),
            ResourceItem(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146673, 55)
        ), "string:restore_default_confirm")
        // Default and Spanish entries are 42 bytes, the ko and zh variants 38, and ja 50. The
        // second argument to o0_2 is the key string, given alongside the whole set rather than per
        // item.
        9 -> o0_2(setOf(
            ResourceItem(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179523, 42),
            ResourceItem(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225017, 50),
            ResourceItem(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177939, 38),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156981, 38),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157631, 38),
            ResourceItem(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157077, 38),
            ResourceItem(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165115, 42)
        ), "string:tooltip_insert_mention")
        // Most locales store 107 bytes for this key but Japanese stores 183. For example, a Korean
        // locale reads 107 bytes starting at offset 32708 of values-ko/strings.commonMain.cvr.
        10 -> o0_2(setOf(
            ResourceItem(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32412, 107),
            ResourceItem(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40699, 183),
            ResourceItem(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32708, 107),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28708, 107),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28760, 107),
            ResourceItem(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28558, 107),
            ResourceItem(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 30140, 107)
        ), "string:config_emoji_animation_duration_summary")
        // Highest numbered case. With index 11, a Korean locale reads 103 bytes from offset 54817
        // of the values-ko file. A locale with no entry of its own falls back to 95 bytes at
        // offset 51920 of the default file.
        11 -> o0_2(setOf(
            ResourceItem(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56117, 119),
            ResourceItem(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 73547, 163),
            ResourceItem(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 54817, 103),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48318, 103),
            ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 48924, 103),
            ResourceItem(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 48779, 103),
            ResourceItem(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 51920, 95)
        ), "string:config_show_actionbar_tweet_button_summary_\u305e\u30fc\u307a\u3093")
        else -> ArraySerializer(String.serializer())
    }
}
