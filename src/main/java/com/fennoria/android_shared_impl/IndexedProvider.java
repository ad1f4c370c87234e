/*
 * Picks what to produce from an integer index fixed at construction, so one class can stand behind
 * many different no-argument callbacks. The constructor stores the index, and invoke switches on
 * it on every call. Indexes 0 to 6 and 14 hand off to a createLazyValue method on another class.
 * Indexes 7 to 13 each build a StringResourceKey from seven per-locale resource file entries and a
 * key name. Every other index yields a new TimelineModel. The index is the only state, and nothing
 * is cached here, so each call to invoke repeats its work.
 */
package com.fennoria.android_shared_impl;

import com.fennoria.core_compose.EmojiPickerPresenter;
import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenterKt;
import com.fennoria.core_fediverse.MstVisibilityUtil;
import com.fennoria.login_bluesky.BlueskyLoginActivity;
import com.fennoria.pf_fediverse.mky_channels.presenter.ShowMkyChannelsClickMenuPresenter;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import g2.LocaleSets;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import kq.NoArgFunction;

import vs.LanguageQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import w0.TimelineModel;

import wp.RootLocale;
import wp.SetUtils;

/**
 * Implements NoArgFunction, so callers can hold an instance as a plain function and call invoke
 * without knowing which branch it takes; the index is the only thing that differs between
 * instances.
 */
public final class IndexedProvider implements NoArgFunction {
    /**
     * Chooses the branch in invoke. It is final and set once, so an instance takes the same branch
     * on every call: values 0 to 14 map to named cases, and any other int, negative ones included,
     * falls to the default.
     */
    public final int index;

    /**
     * Accepts any int without a range check, so a bad index is not rejected here and only shows up
     * later as a TimelineModel. For example, new IndexedProvider(20).invoke() returns a new
     * TimelineModel rather than failing.
     */
    public IndexedProvider(int i) {
        // Public as well as final, so code outside the class can read which branch an instance
        // will take but cannot change it.
        this.index = i;
    }

    /**
     * Declared to return Object, so callers must cast to the type their index produces. Index 9
     * gives a StringResourceKey while index 15 gives a TimelineModel, and a wrong cast fails only
     * at run time, at the caller.
     */
    @Override
    public final Object invoke() {
        // Dispatch happens on every call and nothing is memoized in this class, so cases 7 to 13
        // and the default allocate new objects each time invoke runs.
        switch (this.index) {
            case 0:
                // Index 0 delegates to SharedUtilProviderImpl, which resolves without an import
                // and so lives in this package. Its result is returned unchanged.
                return SharedUtilProviderImpl.createLazyValue();
            case 1:
                // Indexes 1 to 6 follow the same pattern as index 0: each returns whatever the
                // named class's createLazyValue returns, with no wrapping, so anything thrown
                // there passes straight out of invoke.
                return EmojiPickerPresenter.createLazyValue();
            case 2:
                return ServerAnnouncementsDialogPresenterKt.createLazyValue();
            case 3:
                return MstVisibilityUtil.createLazyValue();
            case 4:
                return BlueskyLoginActivity.createLazyValue();
            case 5:
                return ShowMkyChannelsClickMenuPresenter.createLazyValue();
            case 6:
                return MkyProfileEditViewModel.createLazyValue();
            case 7: {
                // Index 7 builds the lookup key for
                // string:event_log_message_new_posts_loaded_misskey. Like cases 8 to 13, it
                // creates seven entries in the same locale order (es, ja, ko, zh-HK, zh-TW, zh,
                // root), each pointing at a strings.commonMain.cvr file in its own values folder
                // under one resource directory.
                Set esLocales = LocaleSets.forLanguage("es");
                // Each entry ties a qualifier set to one file path and two numbers. The numbers
                // change for the same path from case to case: the es path carries 97446 and 78
                // here but 119228 and 80 in case 8. So a pair belongs to both the path and the key
                // of its own case, not to the path alone.
                ResourceFileEntry esFile = new ResourceFileEntry(
                        esLocales,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        97446L,
                        78L
                );

                // Japanese entry. In every case from 7 to 13 its first number is larger than the
                // es entry's (125223 against 97446 here), so each locale's entry carries its own
                // pair.
                Set jaLocales = LocaleSets.forLanguage("ja");
                // The qualifier set for ja comes from LocaleSets.forLanguage with only a language
                // code, the same way es and ko are built.
                ResourceFileEntry jaFile = new ResourceFileEntry(
                        jaLocales,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        125223L,
                        106L
                );

                // Korean entry, built like es and ja. Its second number, 78, happens to equal the
                // es one here, but that does not hold in other cases.
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koFile = new ResourceFileEntry(
                        koLocales,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        94794L,
                        78L
                );

                // Hong Kong Chinese needs both a language and a region qualifier. It is therefore
                // assembled with SetUtils.setOf from a LanguageQualifier and a RegionQualifier
                // rather than with LocaleSets.forLanguage, and its folder uses the values-zh-rHK
                // form.
                Set zhHkLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("HK")
                );
                // Same path shape as the other entries, with the region written as rHK in the
                // folder name to match the HK region qualifier.
                ResourceFileEntry zhHkFile = new ResourceFileEntry(
                        zhHkLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        84099L,
                        74L
                );

                // The Taiwan entry mirrors the Hong Kong one and differs only in the region code
                // TW, the zh-rTW folder and its two numbers.
                Set zhTwLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                );
                ResourceFileEntry zhTwFile = new ResourceFileEntry(
                        zhTwLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        84565L,
                        74L
                );

                // The plain zh entry carries only a language qualifier and its own values-zh
                // folder, separate from the two region folders above, so a zh locale with neither
                // region still has an entry.
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhFile = new ResourceFileEntry(
                        zhLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        84516L,
                        74L
                );

                // The root entry passes RootLocale.INSTANCE where the other entries pass a set
                // built here, and points at the unqualified values folder. It is the only one of
                // the seven not tied to a language code.
                ResourceFileEntry rootFile = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        89368L,
                        74L
                );

                // Despite its name, this set holds the seven ResourceFileEntry objects, not locale
                // qualifiers, and all seven go into the key together.
                Set resourceLocales = SetUtils.setOf(
                        esFile,
                        jaFile,
                        koFile,
                        zhHkFile,
                        zhTwFile,
                        zhFile,
                        rootFile
                );
                // The key name is a string: prefix followed by the resource name, and every case
                // from 7 to 13 uses the same prefix.
                return new StringResourceKey(resourceLocales, "string:event_log_message_new_posts_loaded_misskey");
            }
            // Index 8 repeats the structure of case 7 for string:menu_search_around_posts_bluesky.
            // The paths and qualifiers stay the same, and only each entry's two numbers and the
            // key name change.
            case 8: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esFile = new ResourceFileEntry(
                        esLocales,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        119228L,
                        80L
                );

                Set jaLocales = LocaleSets.forLanguage("ja");
                // Japanese here carries 151978 and 80, against 125223 and 106 for the same path in
                // case 7.
                ResourceFileEntry jaFile = new ResourceFileEntry(
                        jaLocales,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        151978L,
                        80L
                );

                Set koLocales = LocaleSets.forLanguage("ko");
                // Korean's second number here is 72, below the 80 of es and ja, so the second
                // numbers follow no fixed order by locale.
                ResourceFileEntry koFile = new ResourceFileEntry(
                        koLocales,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        116844L,
                        72L
                );

                Set zhHkLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("HK")
                );
                ResourceFileEntry zhHkFile = new ResourceFileEntry(
                        zhHkLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        104049L,
                        68L
                );

                Set zhTwLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                );
                // Taiwan's first number, 104543, sits close to but apart from the Hong Kong 104049
                // and the plain zh 104285, so each of the three Chinese folders keeps its own
                // value.
                ResourceFileEntry zhTwFile = new ResourceFileEntry(
                        zhTwLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        104543L,
                        68L
                );

                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhFile = new ResourceFileEntry(
                        zhLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        104285L,
                        68L
                );

                ResourceFileEntry rootFile = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        110211L,
                        68L
                );

                Set resourceLocales = SetUtils.setOf(
                        esFile,
                        jaFile,
                        koFile,
                        zhHkFile,
                        zhTwFile,
                        zhFile,
                        rootFile
                );
                // The key name for index 8, built the same way as in case 7.
                return new StringResourceKey(resourceLocales, "string:menu_search_around_posts_bluesky");
            }
            // Index 9 builds the key for string:plus1_message, with the same seven paths and
            // qualifier sets as the cases before it.
            case 9: {
                Set esLocales = LocaleSets.forLanguage("es");
                // In this case es, all three zh entries and root share the second number 49, while
                // ja has 137 and ko 85. Equal numbers across locales do occur but are not the
                // rule.
                ResourceFileEntry esFile = new ResourceFileEntry(
                        esLocales,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        139541L,
                        49L
                );

                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaFile = new ResourceFileEntry(
                        jaLocales,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        177335L,
                        137L
                );

                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koFile = new ResourceFileEntry(
                        koLocales,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        137277L,
                        85L
                );

                Set zhHkLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("HK")
                );
                ResourceFileEntry zhHkFile = new ResourceFileEntry(
                        zhHkLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        122558L,
                        49L
                );

                Set zhTwLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                );
                ResourceFileEntry zhTwFile = new ResourceFileEntry(
                        zhTwLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        123148L,
                        49L
                );

                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhFile = new ResourceFileEntry(
                        zhLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        122738L,
                        49L
                );

                ResourceFileEntry rootFile = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        128656L,
                        49L
                );

                Set resourceLocales = SetUtils.setOf(
                        esFile,
                        jaFile,
                        koFile,
                        zhHkFile,
                        zhTwFile,
                        zhFile,
                        rootFile
                );
                // The key name for index 9. Everything else in the case differs from its
                // neighbours only in the numbers.
                return new StringResourceKey(resourceLocales, "string:plus1_message");
            }
            // Index 10 builds the key for string:campaign_input_alert. Its first numbers are the
            // smallest of cases 7 to 13, for example 15235 for es against 97446 in case 7.
            case 10: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esFile = new ResourceFileEntry(
                        esLocales,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        15235L,
                        80L
                );

                Set jaLocales = LocaleSets.forLanguage("ja");
                // Japanese here has 19066 and 112, both above the es pair of 15235 and 80, as in
                // most cases.
                ResourceFileEntry jaFile = new ResourceFileEntry(
                        jaLocales,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        19066L,
                        112L
                );

                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koFile = new ResourceFileEntry(
                        koLocales,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        15731L,
                        80L
                );

                Set zhHkLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("HK")
                );
                ResourceFileEntry zhHkFile = new ResourceFileEntry(
                        zhHkLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        13663L,
                        72L
                );

                Set zhTwLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                );
                ResourceFileEntry zhTwFile = new ResourceFileEntry(
                        zhTwLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        13679L,
                        72L
                );

                Set zhLocales = LocaleSets.forLanguage("zh");
                // The zh entry here has the same pair, 13663 and 72, as the zh-HK entry above, yet
                // a different path, so the numbers alone do not tell entries apart.
                ResourceFileEntry zhFile = new ResourceFileEntry(
                        zhLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        13663L,
                        72L
                );

                // Root's second number here is 76, unlike the 72 shared by all three zh entries,
                // so root does not simply copy another locale's pair.
                ResourceFileEntry rootFile = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        14711L,
                        76L
                );

                Set resourceLocales = SetUtils.setOf(
                        esFile,
                        jaFile,
                        koFile,
                        zhHkFile,
                        zhTwFile,
                        zhFile,
                        rootFile
                );
                // The key name for index 10, with the same string: prefix.
                return new StringResourceKey(resourceLocales, "string:campaign_input_alert");
            }
            // Index 11 builds the key for string:unset_auto_updates. Its ja first number, 233211,
            // is the largest in the file.
            case 11: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esFile = new ResourceFileEntry(
                        esLocales,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        186514L,
                        78L
                );

                Set jaLocales = LocaleSets.forLanguage("ja");
                // Japanese has 62 as its second number here, below the 78 of es, showing again
                // that no locale is always highest in that position.
                ResourceFileEntry jaFile = new ResourceFileEntry(
                        jaLocales,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        233211L,
                        62L
                );

                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koFile = new ResourceFileEntry(
                        koLocales,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        185070L,
                        70L
                );

                Set zhHkLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("HK")
                );
                ResourceFileEntry zhHkFile = new ResourceFileEntry(
                        zhHkLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        163031L,
                        58L
                );

                Set zhTwLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                );
                ResourceFileEntry zhTwFile = new ResourceFileEntry(
                        zhTwLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        163770L,
                        58L
                );

                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhFile = new ResourceFileEntry(
                        zhLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        163212L,
                        58L
                );

                // Root's second number, 50, differs from the 58 shared by the three zh entries, so
                // root cannot be assumed to match them.
                ResourceFileEntry rootFile = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        171761L,
                        50L
                );

                Set resourceLocales = SetUtils.setOf(
                        esFile,
                        jaFile,
                        koFile,
                        zhHkFile,
                        zhTwFile,
                        zhFile,
                        rootFile
                );
                // The key name for index 11.
                return new StringResourceKey(resourceLocales, "string:unset_auto_updates");
            }
            // Index 12 builds the key for string:config_mute_clients. Six of the seven entries
            // share the second number 39.
            case 12: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esFile = new ResourceFileEntry(
                        esLocales,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        40261L,
                        39L
                );

                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaFile = new ResourceFileEntry(
                        jaLocales,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        53271L,
                        39L
                );

                Set koLocales = LocaleSets.forLanguage("ko");
                // Korean is the one entry in this case whose second number differs, 47 rather than
                // 39.
                ResourceFileEntry koFile = new ResourceFileEntry(
                        koLocales,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        40145L,
                        47L
                );

                Set zhHkLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("HK")
                );
                ResourceFileEntry zhHkFile = new ResourceFileEntry(
                        zhHkLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        35369L,
                        39L
                );

                Set zhTwLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                );
                ResourceFileEntry zhTwFile = new ResourceFileEntry(
                        zhTwLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        35449L,
                        39L
                );

                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhFile = new ResourceFileEntry(
                        zhLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        35215L,
                        39L
                );

                ResourceFileEntry rootFile = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        38048L,
                        39L
                );

                Set resourceLocales = SetUtils.setOf(
                        esFile,
                        jaFile,
                        koFile,
                        zhHkFile,
                        zhTwFile,
                        zhFile,
                        rootFile
                );
                // The key name for index 12.
                return new StringResourceKey(resourceLocales, "string:config_mute_clients");
            }
            // Index 13 builds the last resource key, with the same seven paths and qualifier sets
            // as cases 7 to 12.
            case 13: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esFile = new ResourceFileEntry(
                        esLocales,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        72533L,
                        70L
                );

                Set jaLocales = LocaleSets.forLanguage("ja");
                // Japanese has 54 here, below the es value of 70 and the ko value of 62, while the
                // zh entries and root share 54.
                ResourceFileEntry jaFile = new ResourceFileEntry(
                        jaLocales,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        94959L,
                        54L
                );

                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koFile = new ResourceFileEntry(
                        koLocales,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        70101L,
                        62L
                );

                Set zhHkLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("HK")
                );
                ResourceFileEntry zhHkFile = new ResourceFileEntry(
                        zhHkLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        62502L,
                        54L
                );

                Set zhTwLocales = SetUtils.setOf(
                        new LanguageQualifier("zh"),
                        new RegionQualifier("TW")
                );
                ResourceFileEntry zhTwFile = new ResourceFileEntry(
                        zhTwLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        62876L,
                        54L
                );

                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhFile = new ResourceFileEntry(
                        zhLocales,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        62955L,
                        54L
                );

                ResourceFileEntry rootFile = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        66440L,
                        54L
                );

                Set resourceLocales = SetUtils.setOf(
                        esFile,
                        jaFile,
                        koFile,
                        zhHkFile,
                        zhTwFile,
                        zhFile,
                        rootFile
                );
                // The key name has non-ASCII characters after config_tweet_load_. It is passed to
                // StringResourceKey exactly as written, with the same string: prefix as the other
                // cases, so edits must keep those characters intact.
                return new StringResourceKey(resourceLocales, "string:config_tweet_load_ぞーぺん");
            }
            case 14: {
                // Index 14 is the last named case and goes back to the delegation pattern of
                // indexes 0 to 6. It hands back the result of MfmTokenParser.createLazyValue()
                // unchanged.
                return MfmTokenParser.createLazyValue();
            }
            // Any index outside 0 to 14 lands here, for example -1, 15 or Integer.MAX_VALUE.
            // Adding a case for such a value would change what an existing instance with that
            // index returns.
            default: {
                // A new TimelineModel is created on every call, so two invokes on the same
                // instance return distinct objects.
                return new TimelineModel();
            }
        }
    }
}
