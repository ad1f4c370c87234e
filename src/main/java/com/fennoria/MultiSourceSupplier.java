/*
 * Returns one of thirteen values picked by the kind code given at construction. Four numbered
 * cases and the default return whatever a no-argument static method elsewhere supplies. Seven
 * cases build a localized string resource key, and one case builds a drawable reference. The
 * resource branches assign the local resource and share a single return at the end, while all the
 * others return at once. Nothing is cached, so each invoke constructs fresh resource objects from
 * the literals.
 */
package com.fennoria;

import collections.RootLocale;
import collections.SetUtils;
import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import functions.NoArgFunction;
import qualifiers.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageTag;
import resources.LocaleQualifier;
import resources.RegionTag;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import java.util.Set;

public final class MultiSourceSupplier implements NoArgFunction {
    /**
     * Fixed at construction. Values 0 to 11 select a numbered case, and any other value, negative
     * ones included, falls to the default search icon branch.
     */
    public final int kind;

    public MultiSourceSupplier(int n) {
        this.kind = n;
    }

    // Cases 4-10 build a string resource from its per-locale entries (offset and length in each file).
    @Override
    public final Object invoke() {
        // Used only by case 11; the string cases pass their entry set straight into
        // StringResourceKey instead.
        java.util.Set items;
        // Assigned by cases 4 to 11 before their break. The final return compiles only because
        // every other branch returns before reaching it, which satisfies Java's definite
        // assignment rule.
        Object resource;

        // Kind is final, so a given instance takes the same branch on every call.
        switch (this.kind) {
            // Cases 0 to 3 delegate with no argument and return directly, leaving resource
            // unassigned.
            case 0:
                return FennoRia.setupDelayed1StartMessage();
            case 1:
                return BsNotificationClickMenuPresenter2Kt.noOpDebugAction();
            case 2:
                return AndroidPagerFragmentViewModel.describeJobCleared();
            case 3:
                return CrossPostViewModel.restoreStateLabel();
            case 4:
                // Seven entries: es, ja, ko, zh with region HK, zh with region TW, plain zh, and
                // the root locale, which reads from the values directory with no suffix. For
                // example, under the root locale this key points at offset 94791 with length 57 in
                // values/strings.commonMain.cvr.
                resource = new StringResourceKey(SetUtils.ofElements(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103091, 65), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132626, 65), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100787, 73), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89268, 57), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89730, 57), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89681, 57), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94791, 57)}), "string:hide_read_renotes_misskey");
                break;
            case 5:
                // Same seven-locale layout as case 4 but with different offsets, because each
                // locale has its own file. Lengths also differ per file rather than per key: here
                // es is 27 while ja is 31.
                resource = new StringResourceKey(SetUtils.ofElements(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124161, 27), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157331, 31), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121569, 31), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108374, 31), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108908, 31), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108602, 31), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114476, 31)}), "string:menu_show_tweet");
                break;
            case 6:
                // The zh-HK and zh-TW entries carry a set of a LanguageTag plus a RegionTag, while
                // plain zh uses LocaleSets.forLanguage. All three point at separate files.
                resource = new StringResourceKey(SetUtils.ofElements(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139867, 50), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 177725, 42), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 137635, 50), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122844, 50), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123434, 50), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123024, 50), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128950, 50)}), "string:postgate_quote_enabled");
                break;
            case 7:
                // Lengths here range from 101 for the three zh entries to 145 for es, so each
                // locale entry keeps its own size even for one key.
                resource = new StringResourceKey(SetUtils.ofElements(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 163949, 145), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207225, 133), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162437, 113), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143606, 101), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144228, 101), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143702, 101), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150722, 105)}), "string:share_file_requires_android10");
                break;
            case 8:
                // The second StringResourceKey argument is the resource id, which carries the
                // string: prefix in every string case here. The first argument is the set of
                // locale entries.
                resource = new StringResourceKey(SetUtils.ofElements(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 191582, 87), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239555, 95), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190206, 79), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167571, 71), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168326, 71), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167752, 71), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176573, 83)}), "string:tortafen_onboarding_page2_title");
                break;
            case 9:
                // Offsets here are far lower than in cases 4 to 8, for example 43996 against 94791
                // for the root file, yet they index the same per-locale files.
                resource = new StringResourceKey(SetUtils.ofElements(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 46969, 98), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 61563, 114), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 46385, 98), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40775, 102), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41333, 102), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41071, 102), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43996, 98)}), "string:config_open_youtube_link_with_internal_browser");
                break;
            case 10:
                // Every locale entry in this case has length 32, but the offsets still differ per
                // file, for example 79657 in es and 104510 in ja.
                resource = new StringResourceKey(SetUtils.ofElements(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 79657, 32), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104510, 32), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 76805, 32), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 68706, 32), new ResourceFileEntry(SetUtils.ofElements(new LocaleQualifier[]{new LanguageTag("zh"), new RegionTag("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69112, 32), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69143, 32), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73327, 32)}), "string:copy_option_body");
                break;
            case 11:
                // Unlike the string cases, this single entry names a drawable XML in a different
                // resource directory, uses only the root locale, and passes -1 for both numbers.
                // The entry goes through ga0.f, and the result is held as items for
                // DrawableResourceRef.
                items = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_label_24.xml", -1, -1));
                resource = new DrawableResourceRef(items, "drawable:baseline_label_24");
                break;
            // Any kind outside 0 to 11 returns MenuActionType2.getSearchIcon() directly and never
            // touches resource.
            default:
                return MenuActionType2.getSearchIcon();
        }
        // Only cases 4 to 11 reach this line, each with a newly constructed resource, so repeated
        // calls with the same kind still return distinct objects.
        return resource;
    }
}
