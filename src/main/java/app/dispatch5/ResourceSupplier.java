/*
 * Supplies one value chosen by kind: kind 0 gives a fresh a0_2 around a new builder, kinds 1 to 6
 * give whatever a static helper returns, kinds 7 to 13 give a StringResourceKey naming one string
 * and the locale-qualified files listed for it, and every other kind gives a DrawableResourceRef
 * for a star icon. Nothing is cached, so every call builds its result again, including the
 * seven-entry sets. The class holds only the kind, so one instance always takes the same branch.
 */
package app.dispatch5;

import collections.RootLocale;
import collections.SetUtils;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.ads.AdGenerationWrapper;
import com.fennoria.core_compose.PreviewThemeDesignContentKt;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2;
import com.fennoria.publish_common.PublishActivityBase;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import cs.a0_2;

import functions.NoArgFunction;

import java.util.Set;

import locales.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

public final class ResourceSupplier implements NoArgFunction {
    /**
     * Final and set once in the constructor; values outside 0 to 13, negatives included, fall
     * through to the drawable.
     */
    public final int kind;

    public ResourceSupplier(int i) {
        this.kind = i;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // One class serves several lambdas; the id picks the body.
        switch (this.kind) {
            // A new builder and a new a0_2 are made on each call, so two calls never hand back the
            // same builder object.
            case 0:
                return new a0_2(new a0_2.a_2());
            // Kinds 1 to 6 use no captured state and return the static helper's result as it is,
            // adding nothing to it.
            case 1:
                return AdGenerationWrapper.getLoadAdgLogMessage();
            case 2:
                return PreviewThemeDesignContentKt.emptyClickAction();
            case 3:
                return PagerFragmentImpl.getViewCreatedElapsedMessage();
            case 4:
                return MstProfileFragment2.emptyReloadLabel();
            case 5:
                return PublishActivityBase.getEmptyString();
            case 6:
                return MisskeyPublishViewModel.mentionNullAccountMessage();
            // Each string key is backed by seven ResourceFileEntry objects in a fixed order:
            // language es, ja and ko, then zh with region HK, zh with region TW, plain zh, and
            // last the root locale, whose path points at the unqualified values folder. The region
            // entries put a LanguageQualifier and a RegionQualifier in one set, which keeps them
            // apart from the plain zh entry. Besides the path, each entry carries an int and a
            // long that change with both the file and the key, so they cannot be copied from one
            // case to another.
            case 7:
                return new StringResourceKey((Set) SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry((Set) LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111010, 49L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142251, 65L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108590, 49L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96499, 49L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96973, 49L), new ResourceFileEntry((Set) LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 96904, 49L), new ResourceFileEntry((Set) RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 102668, 49L)}), "string:login_to_taittsuu");
            // The same seven files as case 7 with numbers of their own, under the key
            // string:no_feeds; the key text keeps the string: prefix, which the default case
            // replaces with drawable:.
            case 8:
                return new StringResourceKey((Set) SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry((Set) LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130761, 28L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 165731, 72L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128173, 28L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114338, 28L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114900, 28L), new ResourceFileEntry((Set) LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114534, 28L), new ResourceFileEntry((Set) RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120456, 28L)}), "string:no_feeds");
            // Key string:put_emoji_reaction; as in cases 7 and 8, the files are shared with the
            // other keys, and only the numbers and the key text tell this case apart.
            case 9:
                return new StringResourceKey((Set) SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry((Set) LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153336, 30L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 192904, 34L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151440, 30L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134041, 30L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134595, 30L), new ResourceFileEntry((Set) LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134177, 30L), new ResourceFileEntry((Set) RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140937, 30L)}), "string:put_emoji_reaction");
            // Key string:theme_bg_rt_tortafen; here the root entry's long differs from the one on
            // the three zh entries, so each pair has to be read per file and not assumed from a
            // neighbour.
            case 10:
                return new StringResourceKey((Set) SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry((Set) LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173890, 44L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218452, 68L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172314, 48L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151855, 48L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152501, 48L), new ResourceFileEntry((Set) LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151951, 48L), new ResourceFileEntry((Set) RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159905, 40L)}), "string:theme_bg_rt_tortafen");
            // Key string:config_auto_load_at_startup_summary; all string cases list the same
            // locales in the same order, so a new locale file would need an entry in each of cases
            // 7 to 13 to be listed for every key.
            case 11:
                return new StringResourceKey((Set) SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry((Set) LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24947, 235L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 30902, 235L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 25571, 215L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22075, 175L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 22127, 175L), new ResourceFileEntry((Set) LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21925, 175L), new ResourceFileEntry((Set) RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23387, 179L)}), "string:config_auto_load_at_startup_summary");
            // Key string:config_show_follow_count_on_timeline; a new entry array is built on each
            // call and passed to SetUtils.ofArray, and the resulting set is cast to Set for the
            // StringResourceKey constructor.
            case 12:
                return new StringResourceKey((Set) SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry((Set) LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57747, 80L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 76221, 88L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 56283, 84L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49720, 68L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50326, 68L), new ResourceFileEntry((Set) LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 50181, 68L), new ResourceFileEntry((Set) RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53334, 68L)}), "string:config_show_follow_count_on_timeline");
            // Key string:delete_emoji_reaction is the last string case; kind 14 and above go to
            // the default.
            case 13:
                return new StringResourceKey((Set) SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry((Set) LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90390, 37L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116659, 37L), new ResourceFileEntry((Set) LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87598, 37L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77747, 37L), new ResourceFileEntry((Set) SetUtils.ofArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78201, 37L), new ResourceFileEntry((Set) LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78180, 37L), new ResourceFileEntry((Set) RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82876, 37L)}), "string:delete_emoji_reaction");
            // The drawable entry is qualified by the root locale alone and uses -1 for both
            // numbers, unlike every string entry, and its path lies in a different generated
            // resources folder from the string files.
            default:
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_star_24.xml", -1L, -1L)), "drawable:baseline_star_24");
        }
    }
}
