/*
 * Acts as a single NoArgFunction whose invoke result is chosen by the integer kind fixed at
 * construction. Kinds 0 through 7 forward to the static createLazyValue factory of eight different
 * classes, and any kind outside 0 through 14 falls through to the parser's factory in the default
 * branch. Kinds 8 through 14 each build a StringResourceKey on the spot. Each one gathers seven
 * ResourceFileEntry items, one per locale folder (es, ja, ko, zh-HK, zh-TW, zh and the unsuffixed
 * values folder), into a set and pairs it with a string key. The only state is kind, so invoke can
 * be called any number of times, and every call to kinds 8 through 14 allocates new entries and a
 * new key.
 */
package com.fennoria.android_shared_impl;

import com.fennoria.db_impl.AndroidDatabaseRepositoryImpl;
import com.fennoria.imageviewer.ImageViewerFragment$onCreateView$3;
import com.fennoria.pf_bsky.timeline.usecase.BsAddTabConfigMenuItemsCmpUseCase;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2;
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import locale.LocaleSets;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import functions.NoArgFunction;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

// kind 값에 따라 다른 값을 만들어 반환한다
public final class UnsupportedOperationUtil implements NoArgFunction {
    /**
     * Selects the switch branch in invoke. It is final and assigned only in the constructor, so
     * one instance always produces the same kind of result. No range check is made: values beyond
     * 0 to 14, including negatives, are accepted and land in the default branch.
     */
    public final int kind;

    /**
     * Accepts any int without validation. For example, new UnsupportedOperationUtil(9) yields an
     * instance whose invoke returns the menu_scroll_to_top key, while new
     * UnsupportedOperationUtil(42) yields one that returns the parser's lazy value.
     */
    public UnsupportedOperationUtil(int kind) {
        // The constructor does no other work, so creating an instance never triggers any of the
        // factories or resource entries; they are built only when invoke runs.
        this.kind = kind;
    }

    /**
     * Returns Object because the branches produce unrelated types, so a caller has to know which
     * kind it constructed before casting the result. The method writes no field of this class.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so no case falls through into the next. A new result needs
        // its own unused explicit case number, because any number left out of the list is routed
        // to the default branch instead of failing.
        switch (kind) {
            // Kinds 0 to 7 delegate entirely to static createLazyValue methods. What each one
            // builds, and whether it reuses an instance, is decided inside those classes.
            case 0:
                return SharedUtilProviderImpl.createLazyValue();
            case 1:
                return AndroidDatabaseRepositoryImpl.createLazyValue();
            case 2:
                return ImageViewerFragment$onCreateView$3.createLazyValue();
            case 3:
                return BsAddTabConfigMenuItemsCmpUseCase.createLazyValue();
            case 4:
                return LazyColumnFragmentDelegate.createLazyValue();
            case 5:
                return ShowFediverseServerInfoPresenter2.createLazyValue();
            case 6:
                return NotificationPermissionPresenter.createLazyValue();
            case 7:
                return LegacyMisskeyPublishActivity.createLazyValue();
            // Kinds 8 to 14 share one layout: five locale qualifier sets, two regional sets and a
            // root entry, then a seven-item set and a key. Only the key name and the numeric pairs
            // differ between them.
            case 8:
                // Language-only qualifier set for Spanish. The same call is repeated below for ja,
                // ko and zh, while the Hong Kong and Taiwan variants need a region as well and are
                // built by hand.
                Set esQualifiers = LocaleSets.ofLanguage("es");
                // Points at the es strings file. The two long arguments are specific to this key
                // and this locale, which is why every case repeats the same seven paths with
                // different numbers: 97263L and 90L here, but 119169L and 58L for the same file in
                // case 9.
                ResourceFileEntry esResource = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 97263L, 90L);
                // Japanese entry. Its numbers, 125016L and 102L, differ from the es pair, so
                // values cannot be copied across locales even within one case.
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaResource = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 125016L, 102L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koResource = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94627L, 82L);
                // zh-HK needs both a language and a region qualifier, so it uses a two-element
                // LocaleQualifier array instead of LocaleSets.ofLanguage. The folder name
                // values-zh-rHK follows the Android-style r prefix for regions.
                Set zhHkQualifiers = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }
                );
                // The path and the qualifier set have to describe the same locale. Here the HK
                // region matches the values-zh-rHK folder.
                ResourceFileEntry zhHkResource = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83948L, 74L);
                // Same construction as zh-HK, with the TW region paired with the values-zh-rTW
                // folder.
                Set zhTwQualifiers = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }
                );
                ResourceFileEntry zhTwResource = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84414L, 74L);
                // The plain zh entry carries only the language qualifier. It therefore stays a
                // separate item from the two regional entries above, even though all three share
                // the zh language.
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhResource = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84365L, 74L);
                // The root-locale entry backs the unsuffixed values folder. It is passed as
                // RootLocale.INSTANCE directly rather than being built through LocaleSets.
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                // Collects all seven entries in the order es, ja, ko, zh-HK, zh-TW, zh, root. The
                // root entry is constructed inline in the array rather than being held in a local.
                Set resourceItems = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                esResource,
                                jaResource,
                                koResource,
                                zhHkResource,
                                zhTwResource,
                                zhResource,
                                new ResourceFileEntry(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89217L, 74L)
                        }
                );
                // Pairs the entry set with its key name. Every key returned by this method starts
                // with the string: prefix.
                return new StringResourceKey(resourceItems, "string:event_log_message_new_posts_loaded_bluesky");
            // Same layout as case 8, for the menu_scroll_to_top key. Only the numeric pairs
            // change; for example, the ja entry uses 151927L and 50L.
            case 9:
                Set esQualifiers1 = LocaleSets.ofLanguage("es");
                ResourceFileEntry esResource1 = new ResourceFileEntry(esQualifiers1, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119169L, 58L);
                Set jaQualifiers1 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaResource1 = new ResourceFileEntry(jaQualifiers1, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151927L, 50L);
                Set koQualifiers1 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koResource1 = new ResourceFileEntry(koQualifiers1, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116789L, 54L);
                Set zhHkQualifiers1 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }
                );
                // The regional zh pairs in this case (104002L for HK, 104496L for TW, 104238L for
                // plain zh) are close but not equal, so each locale has to be entered
                // individually.
                ResourceFileEntry zhHkResource1 = new ResourceFileEntry(zhHkQualifiers1, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104002L, 46L);
                Set zhTwQualifiers1 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }
                );
                ResourceFileEntry zhTwResource1 = new ResourceFileEntry(zhTwQualifiers1, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104496L, 46L);
                Set zhQualifiers1 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhResource1 = new ResourceFileEntry(zhQualifiers1, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104238L, 46L);
                RootLocale defaultQualifiers1 = RootLocale.INSTANCE;
                Set resourceItems1 = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                esResource1,
                                jaResource1,
                                koResource1,
                                zhHkResource1,
                                zhTwResource1,
                                zhResource1,
                                new ResourceFileEntry(defaultQualifiers1, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110164L, 46L)
                        }
                );
                // Returned as a new object on every call, so two calls with kind 9 give two
                // separate StringResourceKey instances.
                return new StringResourceKey(resourceItems1, "string:menu_scroll_to_top");
            // Same layout again, for the profile_edit_error_title key. Most locales here use a
            // second number of 40L, but ja uses 44L.
            case 10:
                Set esQualifiers2 = LocaleSets.ofLanguage("es");
                ResourceFileEntry esResource2 = new ResourceFileEntry(esQualifiers2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141193L, 40L);
                Set jaQualifiers2 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaResource2 = new ResourceFileEntry(jaQualifiers2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179263L, 44L);
                Set koQualifiers2 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koResource2 = new ResourceFileEntry(koQualifiers2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138973L, 40L);
                Set zhHkQualifiers2 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }
                );
                // The regional entries follow the same two-qualifier pattern as in case 8, with
                // this key's own numbers.
                ResourceFileEntry zhHkResource2 = new ResourceFileEntry(zhHkQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124018L, 40L);
                Set zhTwQualifiers2 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }
                );
                ResourceFileEntry zhTwResource2 = new ResourceFileEntry(zhTwQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124616L, 40L);
                Set zhQualifiers2 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhResource2 = new ResourceFileEntry(zhQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124202L, 40L);
                RootLocale defaultQualifiers2 = RootLocale.INSTANCE;
                Set resourceItems2 = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                esResource2,
                                jaResource2,
                                koResource2,
                                zhHkResource2,
                                zhTwResource2,
                                zhResource2,
                                new ResourceFileEntry(defaultQualifiers2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130184L, 40L)
                        }
                );
                // Key name for case 10. The entry set above must belong to this key, since the
                // numbers differ per key.
                return new StringResourceKey(resourceItems2, "string:profile_edit_error_title");
            // Same layout, for the campaign_info_message key. Its second numbers are the largest
            // of the string cases, for example 489L for ja.
            case 11:
                Set esQualifiers3 = LocaleSets.ofLanguage("es");
                ResourceFileEntry esResource3 = new ResourceFileEntry(esQualifiers3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14931L, 201L);
                Set jaQualifiers3 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaResource3 = new ResourceFileEntry(jaQualifiers3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 18470L, 489L);
                Set koQualifiers3 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koResource3 = new ResourceFileEntry(koQualifiers3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 15407L, 221L);
                Set zhHkQualifiers3 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }
                );
                ResourceFileEntry zhHkResource3 = new ResourceFileEntry(zhHkQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13391L, 181L);
                Set zhTwQualifiers3 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }
                );
                ResourceFileEntry zhTwResource3 = new ResourceFileEntry(zhTwQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 13407L, 181L);
                Set zhQualifiers3 = LocaleSets.ofLanguage("zh");
                // The plain zh entry has exactly the same numbers as zh-HK, 13391L and 181L. They
                // still count as two items because their qualifier sets differ: one has a language
                // only, the other a language plus a region.
                ResourceFileEntry zhResource3 = new ResourceFileEntry(zhQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13391L, 181L);
                RootLocale defaultQualifiers3 = RootLocale.INSTANCE;
                Set resourceItems3 = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                esResource3,
                                jaResource3,
                                koResource3,
                                zhHkResource3,
                                zhTwResource3,
                                zhResource3,
                                new ResourceFileEntry(defaultQualifiers3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14443L, 181L)
                        }
                );
                // Key name for case 11. It shares the seven-folder set structure with all other
                // string cases.
                return new StringResourceKey(resourceItems3, "string:campaign_info_message");
            // Same layout, for the unpinned_toot key. Every locale except ja uses 41L as its
            // second number; ja uses 69L.
            case 12:
                Set esQualifiers4 = LocaleSets.ofLanguage("es");
                ResourceFileEntry esResource4 = new ResourceFileEntry(esQualifiers4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186319L, 41L);
                Set jaQualifiers4 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaResource4 = new ResourceFileEntry(jaQualifiers4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 232992L, 69L);
                Set koQualifiers4 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koResource4 = new ResourceFileEntry(koQualifiers4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184887L, 41L);
                Set zhHkQualifiers4 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }
                );
                ResourceFileEntry zhHkResource4 = new ResourceFileEntry(zhHkQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162892L, 41L);
                Set zhTwQualifiers4 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }
                );
                ResourceFileEntry zhTwResource4 = new ResourceFileEntry(zhTwQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163631L, 41L);
                Set zhQualifiers4 = LocaleSets.ofLanguage("zh");
                // Plain zh entry, with 163073L placed between the HK and TW values as in the
                // earlier cases.
                ResourceFileEntry zhResource4 = new ResourceFileEntry(zhQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163073L, 41L);
                RootLocale defaultQualifiers4 = RootLocale.INSTANCE;
                Set resourceItems4 = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                esResource4,
                                jaResource4,
                                koResource4,
                                zhHkResource4,
                                zhTwResource4,
                                zhResource4,
                                new ResourceFileEntry(defaultQualifiers4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171610L, 41L)
                        }
                );
                // Key name for case 12, returned with its newly built seven-item set.
                return new StringResourceKey(resourceItems4, "string:unpinned_toot");
            // Same layout, for a key whose name ends in non-ASCII characters written as Unicode
            // escapes.
            case 13:
                Set esQualifiers5 = LocaleSets.ofLanguage("es");
                ResourceFileEntry esResource5 = new ResourceFileEntry(esQualifiers5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39855L, 136L);
                Set jaQualifiers5 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaResource5 = new ResourceFileEntry(jaQualifiers5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 52613L, 324L);
                Set koQualifiers5 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koResource5 = new ResourceFileEntry(koQualifiers5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39759L, 120L);
                Set zhHkQualifiers5 = SetUtils.setOf(
                        new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }
                );
                ResourceFileEntry zhHkResource5 = new ResourceFileEntry(zhHkQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35031L, 116L);
                // The qualifier array and set here are indented differently from the earlier
                // cases, but they build the same two-element language-plus-region set.
                Set zhTwQualifiers5 = SetUtils.setOf(
                        new LocaleQualifier[]{
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                }
        );
                ResourceFileEntry zhTwResource5 = new ResourceFileEntry(zhTwQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35115L, 116L);
                Set zhQualifiers5 = LocaleSets.ofLanguage("zh");
                // The plain zh entry for this key, with 34877L and 116L, matching the second
                // number used by both regional entries.
                ResourceFileEntry zhResource5 = new ResourceFileEntry(zhQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34877L, 116L);
                RootLocale defaultQualifiers5 = RootLocale.INSTANCE;
                Set resourceItems5 = SetUtils.setOf(
                        new ResourceFileEntry[]{
                        esResource5,
                        jaResource5,
                        koResource5,
                        zhHkResource5,
                        zhTwResource5,
                        zhResource5,
                        new ResourceFileEntry(defaultQualifiers5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37722L, 120L)
                }
        );
                // The Unicode escapes are part of the key string. Changing or normalising them
                // produces a different key.
                return new StringResourceKey(resourceItems5, "string:config_multi_photo_size_summary_\u3064\u3044\u307a\u3093");
            // Same layout, for a second key whose name also ends in Unicode escapes. Here most
            // locales share 85L as the second number.
            case 14:
                Set esQualifiers6 = LocaleSets.ofLanguage("es");
                ResourceFileEntry esResource6 = new ResourceFileEntry(esQualifiers6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72361L, 85L);
                Set jaQualifiers6 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaResource6 = new ResourceFileEntry(jaQualifiers6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 94803L, 73L);
                Set koQualifiers6 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koResource6 = new ResourceFileEntry(koQualifiers6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69941L, 81L);
                Set zhHkQualifiers6 = SetUtils.setOf(
                        new LocaleQualifier[]{
                        new LanguageQualifier("zh"),
                        new RegionQualifier("HK")
                }
        );
                ResourceFileEntry zhHkResource6 = new ResourceFileEntry(zhHkQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62334L, 85L);
                Set zhTwQualifiers6 = SetUtils.setOf(
                        new LocaleQualifier[]{
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                }
        );
                ResourceFileEntry zhTwResource6 = new ResourceFileEntry(zhTwQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62708L, 85L);
                // The plain zh entry has its own first number, 62787L, distinct from the HK and TW
                // values.
                Set zhQualifiers6 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhResource6 = new ResourceFileEntry(zhQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62787L, 85L);
                RootLocale defaultQualifiers6 = RootLocale.INSTANCE;
                Set resourceItems6 = SetUtils.setOf(
                        new ResourceFileEntry[]{
                        esResource6,
                        jaResource6,
                        koResource6,
                        zhHkResource6,
                        zhTwResource6,
                        zhResource6,
                        new ResourceFileEntry(defaultQualifiers6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66272L, 85L)
                }
        );
                // As in case 13, the escaped characters must be kept exactly as written, because
                // they form part of the key.
                return new StringResourceKey(resourceItems6, "string:config_tweet_get_limit_title_\u305f\u3044\u307a\u3093");
            // Catches every kind other than 0 to 14, including negatives. An out-of-range kind
            // therefore never throws here; it quietly returns the parser's lazy value, so a
            // mistyped kind can go unnoticed until the result is used.
            default:
                return MfmTokenParser.createLazyValue();
        }
    }
}
