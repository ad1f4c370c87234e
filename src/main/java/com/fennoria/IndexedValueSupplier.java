/*
 * Maps an integer index, fixed when the object is built, to a value that is produced again on each
 * call to invoke. Indices 0 to 3 and 12 hand back what static accessors elsewhere in the program
 * return. Indices 4 to 10 build string resource keys, each listing one compiled strings file per
 * supported locale plus a root fallback. Index 11 builds a drawable reference with a single root
 * entry. Any other index falls through to the shared unit value rather than failing, so a caller
 * with a wrong index gets a harmless value instead of an exception.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenterKt;
import com.fennoria.pf_core.DeletableTabRecordsChecker;
import com.fennoria.publish_cross.CrossPostViewModel;
import locales.LocaleSets;
import functions.NoArgFunction;
import values.UnitValue;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

import java.util.Set;

/**
 * One class serves many suppliers. A caller constructs it with the index of the value it needs and
 * can then pass it wherever a no-argument function is expected.
 */
public final class IndexedValueSupplier implements NoArgFunction {
    /**
     * Chooses the switch branch in invoke. It is public and final, so callers can read it, and it
     * never changes for the life of the instance.
     */
    public final int i;

    /**
     * The index is stored without any range check. Values outside 0 to 12 are accepted here and
     * only lead invoke to its default branch.
     */
    public IndexedValueSupplier(int i) {
        this.i = i;
    }

    /**
     * Nothing is cached between calls. Each call re-runs the delegated accessors or allocates new
     * key objects, so a caller that needs one shared instance must keep the first result itself.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Declared before the switch so that case 11 can assign it; no other branch reads or
        // writes it.
        Set drawableItems;
        switch (this.i) {
            // Cases 0 to 3 return the accessor results unchanged, with no wrapping or conversion.
            case 0:
                return FennoRia.permissionDeniedOnceMessage();
            case 1:
                return BsStatusLongClickMenuPresenterKt.ignoreResult();
            case 2:
                return DeletableTabRecordsChecker.deleteStartMessage();
            case 3:
                return CrossPostViewModel.ScreenListenerImpl.onDismissAccountSelectorLabel();
            // Every string key in cases 4 to 10 lists the same seven qualifiers in the same order:
            // es, ja, ko, zh with region HK, zh with region TW, plain zh, and the root locale as
            // the fallback. The two numbers after each path differ from entry to entry, so an
            // entry cannot be copied to another locale by changing only its path.
            case 4:
                // Each locale has its own entry here. For example, zh-HK is qualified by both a
                // language and a region qualifier, which keeps it distinct from the zh-TW entry
                // and from the plain zh entry. The key name carries the string: prefix.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105763, 69), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136388, 77), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103499, 61), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91732, 65), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92194, 65), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92145, 57), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97861, 65)), "string:label_channel_posting");
            case 5:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126417, 28), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160127, 28), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123897, 28), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110422, 28), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110972, 28), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110650, 28), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116524, 28)), "string:minimize");
            case 6:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149435, 120), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 188551, 176), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147391, 152), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130828, 104), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131390, 104), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130964, 104), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137524, 108)), "string:publish_quote_post_not_found");
            case 7:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166783, 32), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210681, 40), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 165363, 32), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 146164, 32), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146790, 32), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 146260, 32), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153370, 32)), "string:spoiler_more");
            // Each branch builds its key afresh. Two calls on the same instance therefore return
            // two separate key objects, even though both describe the same resource.
            case 8:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21914, 33), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26933, 41), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22594, 29), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19534, 29), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19586, 29), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19550, 29), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20790, 29)), "string:common_cancel");
            case 9:
                // The key name ends with non-ASCII characters written as escape sequences. They
                // are part of the name string given to the key, so editing the name must keep them
                // intact.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50873, 178), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 67327, 302), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 50065, 146), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 44123, 134), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44685, 134), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 44411, 134), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 47416, 130)), "string:config_save_record_count_for_timeline_summary_\u3064\u3044\u307a\u3093");
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83523, 92), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108612, 96), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80687, 88), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72020, 64), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72470, 64), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72461, 64), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76625, 80)), "string:cross_post_publish_cancelled");
            case 11:
                // Unlike the string keys, the drawable has exactly one entry, qualified only by
                // the root locale, so the same file serves every locale.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // Both numeric arguments are -1 here, instead of the per-file pairs the string
                // entries carry.
                drawableItems = ga0.f(new ResourceFileEntry(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_tab_24.xml", -1L, -1L));
                // Pairs the one-entry set with a name under the drawable: prefix, in the same
                // pattern the string keys use with the string: prefix.
                return new DrawableResourceRef(drawableItems, "drawable:baseline_tab_24");
            case 12:
                // Returns whatever the settings icon accessor produces, without change.
                return MenuActionType2.getSettingsIcon();
            // Any index not listed above, including negative values and values above 12, returns
            // the shared unit instance.
            default:
                return UnitValue.INSTANCE;
        }
    }
}
