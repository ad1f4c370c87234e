/*
 * Returns, for the index fixed at construction, either the result of one of eleven static
 * no-argument calls or a newly built resource key. Indices 11 to 17 each assemble seven
 * ResourceFileEntry objects for one string key: one per locale directory plus one for the
 * unqualified values directory. Each case wraps these entries in a set and returns a
 * StringResourceKey, and any other index yields a DrawableResourceRef with a single entry. Nothing
 * is cached, so every call for 11 and above allocates new sets, entries and keys.
 */
package app.dispatch4;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.ads.AdDelegate;
import com.fennoria.android_main.presenter.ShowDebugMenuPresenter;
import com.fennoria.core_bsky.repository.BsFileQuotedPostsRepository;
import com.fennoria.core_fediverse.repository.MstFollowingHashtagsRepository;
import com.fennoria.pf_core.MultiTouchZoomingHelper;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddMainOptionMenuItemsAndroid2UseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.publish_cross.compose.AccountSelectorKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mky.cmp.components.MkyPublishBottomToolbarKt;

import locales.LocaleSets;

import java.util.Set;

import functions.NoArgFunction;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Implements NoArgFunction so callers invoke it with no arguments. Its only state is caseIndex,
 * set once, so repeated calls on one instance return the same kind of result but, for 11 and
 * above, distinct objects each time.
 */
public final class StringResourceSupplier implements NoArgFunction {

    // Selects the target or resource that invoke() returns
    public final int caseIndex;

    /**
     * Any int is accepted here. Values outside 0 to 17, negative ones included, select the
     * drawable default rather than failing.
     */
    public StringResourceSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // Dispatch depends only on the final field, so one instance always takes the same branch
        // regardless of when or how often it is called.
        switch (caseIndex) {
            case 0:
                // Cases 0 to 10 forward to a static method that takes no arguments and return its
                // result unchanged. What each one returns depends only on that target.
                return MkyPublishBottomToolbarKt.unit();
            case 1:
                return AdDelegate.getDefaultLabel();
            case 2:
                return ShowDebugMenuPresenter.runGarbageCollection();
            case 3:
                return BsFileQuotedPostsRepository.loadSourceLabel();
            case 4:
                return MstFollowingHashtagsRepository.getLoadFromApiLabel();
            case 5:
                return MultiTouchZoomingHelper.fontSizeReportText();
            case 6:
                return MkyAddMainOptionMenuItemsAndroid2UseCase.getAddToHomeLabel();
            case 7:
                return MstTimelineScreenListenerImpl.saveToTabButtonClickLabel();
            case 8:
                return MstTootLongClickMenuPresenterKt.unblockActionLabel();
            case 9:
                return AccountSelectorKt.emptyClickAction();
            case 10:
                return MisskeyPublishViewModel.selectImagesFromFolderLabel();
            // Cases 11-17: string resource with its per-locale file offsets and sizes
            case 11: {
                // The es, ja, ko and plain zh entries get their qualifier sets from
                // LocaleSets.ofLanguage, so each matches by language alone.
                Set esQualifiers = LocaleSets.ofLanguage("es");
                // Each entry pairs a qualifier set with one strings.commonMain.cvr path. The
                // path's directory suffix, values-es here, matches the qualifier set built on the
                // line above, and every case repeats this pairing.
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108732L, 31L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139393L, 35L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106328L, 27L);
                // The zh-HK and zh-TW sets are built by hand from a LanguageQualifier plus a
                // RegionQualifier, so they carry a region that the plain zh set lacks. All three
                // Chinese entries share the language and differ only by region.
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94417L, 27L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94883L, 31L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94822L, 27L);
                // The seventh entry uses RootLocale.INSTANCE as its qualifiers and points at the
                // unqualified values directory. It is the only entry built inline and the only one
                // without a language.
                ResourceFileEntry[] entries = new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100590L, 27L)};
                // SetUtils.setOf turns the seven-element array into the set that the key receives.
                Set entrySet = SetUtils.setOf(entries);
                // The key carries the string: prefix, matching the drawable: prefix used in the
                // default case. The name after the prefix identifies which string the seven
                // entries locate.
                return new StringResourceKey(entrySet, "string:label_users");
            }
            // Uses the same seven paths as case 11 with different numbers, so each file holds many
            // keys at distinct positions. For example, the ja file has this key at 163941 with
            // size 33, while case 11's key is at 139393 with size 35.
            case 12: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129611L, 29L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163941L, 33L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126983L, 29L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113252L, 29L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113814L, 29L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113460L, 29L);
                ResourceFileEntry[] entries = new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119378L, 29L)};
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:new_toots");
            }
            // Sizes here are 106 in every file except ja, which uses 138. A size therefore can't
            // be assumed equal across locales even when most of them agree.
            case 13: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151825L, 106L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191245L, 138L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149889L, 106L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132762L, 106L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133324L, 106L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132898L, 106L);
                ResourceFileEntry[] entries = new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139590L, 106L)};
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:publish_sensitive_warning_length_error");
            }
            // The root entry's size, 74, differs from the 62 used by the ko, zh-HK, zh-TW and zh
            // entries. The unqualified file's pair is stated on its own rather than copied from
            // any locale.
            case 14: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 172805L, 82L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217191L, 90L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171249L, 62L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150978L, 62L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151624L, 62L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151074L, 62L);
                ResourceFileEntry[] entries = new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 158952L, 74L)};
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:subs_guide_subscription_privileges");
            }
            // Positions within a file don't follow case order. This key sits at 28882 in the ja
            // file, well before case 11's 139393 and case 14's 217191 in that same file.
            case 15: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23575L, 54L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28882L, 46L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24163L, 38L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20943L, 42L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20995L, 42L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20793L, 42L);
                ResourceFileEntry[] entries = new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22211L, 38L)};
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:config_adfree_category");
            }
            // The key literal includes non-ASCII characters after the last underscore. Any edit
            // must keep them exactly, along with the rest of the text.
            case 16: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 54414L, 147L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71496L, 111L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53250L, 119L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 46811L, 107L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47413L, 111L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47344L, 111L);
                ResourceFileEntry[] entries = new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50325L, 119L)};
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:config_scroll_pos_after_acquired_new_tweet_たいぺん");
            }
            // Root and ko share size 41 here, while ja uses 33 and the three Chinese entries use
            // 37, so each locale's pair must be kept with its own path.
            case 17: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88498L, 49L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114459L, 33L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85794L, 41L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76155L, 37L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76609L, 37L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76588L, 37L);
                ResourceFileEntry[] entries = new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81124L, 41L)};
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:default_color");
            }
            // Reached by index 18 and above and by any negative index.
            default: {
                // Builds one drawable entry under RootLocale.INSTANCE with -1 in both number
                // slots, unlike the string cases. Its path is an XML file in a different resource
                // directory from the .cvr files, and the single entry is passed through ga0.f to
                // get the set for the reference.
                Set drawableEntries = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/round_local_offer_24.xml", -1L, -1L));
                // The name after drawable: matches the base name of the XML file on the line
                // above.
                return new DrawableResourceRef(drawableEntries, "drawable:round_local_offer_24");
            }
        }
    }
}
