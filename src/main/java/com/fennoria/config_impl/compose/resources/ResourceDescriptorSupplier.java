/*
 * Maps an integer selector, fixed at construction, to a value built on each call to invoke.
 * Selectors 0 to 2 delegate to static calls in menu, theme and hashtag-reorder code. Selectors 3
 * to 9 build a StringResourceKey from a set of per-locale ResourceFileEntry objects, and every
 * other selector yields a DrawableResourceRef for the home icon. Each string key points into the
 * same strings.commonMain.cvr file per locale, paired with its own two numbers. The selector is
 * the only state, so one instance can be invoked repeatedly.
 */
package com.fennoria.config_impl.compose.resources;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.theme.ThemePreferenceRepository;
import com.fennoria.core_compose.hashtag_reorder.HashtagReorderPresenter;

import collections.RootLocale;
import collections.SetUtils;

import locale.LocaleSets;

import java.util.Set;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Lazily supplies one value chosen by {@link #selector}: menu items, theme names,
 * a presenter value or a Compose resource descriptor.
 */
public final class ResourceDescriptorSupplier
implements functions.NoArgFunction {
    /**
     * Chooses the branch taken by invoke and cannot change after the constructor runs. Any value
     * outside 0 to 9, negatives included, selects the home-icon drawable rather than failing.
     */
    public final int selector;

    /**
     * Accepts any int without checking it; only the switch in invoke decides what the value means.
     */
    public ResourceDescriptorSupplier(int selector) {
        this.selector = selector;
    }

    /**
     * Builds the value for the stored selector without caching. Each call for selectors 3 and
     * above, and for the default, allocates new entries, sets and a new descriptor object.
     */
    @Override
    public final Object invoke() {
        // The default label is written first, but Java matches labels by value regardless of
        // order, so it runs only for selectors with no case. Case 9 has an empty body and leaves
        // the switch to reach the code after it.
        switch (this.selector) {
            default: {
                // The drawable is tied to the single RootLocale qualifier rather than to language
                // qualifiers, and it carries -1 for both numbers where string entries carry
                // positive pairs.
                RootLocale rootLocale = RootLocale.INSTANCE;
                Set homeIconItems = ga0.f(new ResourceFileEntry(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_home_24.xml", -1L, -1L));
                // The id has the "drawable:" prefix, while the string keys below use "string:", so
                // the two kinds stay distinct as strings even when names match.
                return new DrawableResourceRef(homeIconItems, "drawable:baseline_home_24");
            }
            case 0: {
                // Whatever the static builder returns is passed through unchanged as the result of
                // invoke.
                return TapExMenuItemBuilder.getTapExItemList();
            }
            case 1: {
                // Passes the repository's theme names straight through; this instance adds no
                // transformation.
                return ThemePreferenceRepository.getPrefMainThemeNames();
            }
            case 2: {
                // Returns the presenter's value as is, so its type is whatever that call yields.
                return HashtagReorderPresenter.confirmedLogMessage();
            }
            // Cases 3 to 8 share one shape: seven entries for es, ja, ko, zh-HK, zh-TW, zh and the
            // root. They point at the same file per locale and differ only in the two numbers and
            // the key name. Adding a locale means giving every case an entry with its own pair.
            case 3: {
                // LocaleSets.ofLanguage builds a language-only qualifier set, as used here for es,
                // ja, ko and plain zh.
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102571L, 70L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131930L, 114L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100171L, 98L);
                // zh-HK and zh-TW need both a LanguageQualifier and a RegionQualifier, built
                // explicitly into one set. ofLanguage takes only a language code and could not
                // tell them apart from plain zh.
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88748L, 74L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89210L, 74L);
                // The plain zh entry uses the values-zh folder, separate from values-zh-rHK and
                // values-zh-rTW, so each Chinese variant reads its own file.
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89169L, 74L);
                // The root entry pairs RootLocale.INSTANCE with the unsuffixed values folder, the
                // same qualifier object used by the default drawable branch.
                ResourceFileEntry rootEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94323L, 66L);
                // All seven entries go into one Set that travels with the key, and each entry has
                // a distinct path.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, rootEntry});
                // The key name after "string:" is what sets this descriptor apart from cases 4 to
                // 8, which reuse the same seven files.
                return new StringResourceKey(entries, "string:hashtag_remove_confirm_message");
            }
            case 4: {
                // Same seven locales and files as case 3, but with this key's own number pairs.
                // Copying a case to add a string means replacing all seven pairs, not just the key
                // name.
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123699L, 45L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156837L, 81L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121091L, 65L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107928L, 45L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108458L, 49L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108156L, 45L);
                ResourceFileEntry rootEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114038L, 41L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, rootEntry});
                return new StringResourceKey(entries, "string:menu_show_rt_users_tw");
            }
            case 5: {
                // Same structure again. Within one case each locale carries its own pair, so the
                // numbers cannot be copied from one locale to another.
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144304L, 46L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 182876L, 58L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142124L, 62L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126713L, 38L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127275L, 38L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126849L, 38L);
                ResourceFileEntry rootEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133077L, 42L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, rootEntry});
                return new StringResourceKey(entries, "string:publish_failed");
            }
            case 6: {
                // The ja and es pairs here are not reused by any other case; each key's entries
                // stand alone.
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 163247L, 76L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 206443L, 48L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161723L, 60L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142988L, 48L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143606L, 48L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143092L, 48L);
                ResourceFileEntry rootEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150088L, 48L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, rootEntry});
                return new StringResourceKey(entries, "string:set_auto_updates");
            }
            case 7: {
                // Same seven-entry shape, and its selector maps only to this key.
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187013L, 41L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234114L, 85L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185593L, 41L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163494L, 41L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164241L, 41L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163675L, 41L);
                ResourceFileEntry rootEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172372L, 41L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, rootEntry});
                return new StringResourceKey(entries, "string:user_reported_message");
            }
            case 8: {
                // The entries do not depend on the other cases, so reordering cases would change
                // nothing except which selector returns which key.
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 46459L, 74L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 61053L, 82L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45891L, 74L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40297L, 82L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40855L, 82L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40593L, 82L);
                ResourceFileEntry rootEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43550L, 74L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, rootEntry});
                return new StringResourceKey(entries, "string:config_open_link_with_internal_browser");
            }
            // Selector 9 has no statements and drops out of the switch to the code below. Placing
            // another case label after it would make selector 9 fall into that case instead.
            case 9: 
        }
        // Unlike cases 3 to 8, only Japanese and root entries exist for this key, so es, ko and
        // the zh variants have no entry of their own here.
        ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 103943L, 54L);
        ResourceFileEntry rootEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73020L, 38L);
        // A two-element set. Supporting more locales for this key means building further entries
        // and adding them to this array.
        Set entries = SetUtils.setOf(new ResourceFileEntry[]{jaEntry, rootEntry});
        // Only selector 9 reaches this return, since every other case and the default return
        // inside the switch.
        return new StringResourceKey(entries, "string:conversion_aborted");
    }
}
