/*
 * Picks and returns one result per call, based on a fixed integer set when the object is built,
 * through the no-argument invoke method of Function0. Indexes 0 to 2 pass straight through to
 * static methods in other classes. Indexes 3 to 9 build a new StringResourceKey, pairing a set of
 * seven locale-tagged string file entries with a key name. Every other index yields a
 * DrawableResourceRef for one drawable file. The only state is the index, which never changes, so
 * repeated calls on one instance take the same branch.
 */
package com.fennoria.core.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenterKt;

import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;
import locales.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Supplies one of several values or resource references, chosen by the index given at construction.
 */
public final class ResourceRefSupplier implements Function0 {
    /**
     * Selects the branch in invoke. It is public and final, so callers can read it, but it cannot
     * change after construction. No range is enforced: values outside 0 to 9, negatives included,
     * are legal and reach the default branch.
     */
    public final int caseIndex;

    /**
     * Stores the index without checking it, so a bad value shows up only when invoke runs, as the
     * drawable result rather than as an exception.
     */
    public ResourceRefSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Returns Object because Function0 is used as a raw type here, so callers must cast to the
     * type that matches the index they built with. For example, new
     * ResourceRefSupplier(5).invoke() yields a StringResourceKey named "string:publish_chars",
     * while index 10 yields a DrawableResourceRef.
     */
    @Override
    public final Object invoke() {
        // Each branch returns directly, so there is no fall-through between cases. The branches
        // for 3 and above allocate a new object on every call rather than caching one.
        switch (caseIndex) {
            // Returns whatever this static accessor produces, unchanged; this class adds no
            // wrapping or checks.
            case 0: {
                return RemoteMessageRepository.getLoadFromFileMessage();
            }
            // Delegates to a static function from the emoji picker screen code and returns its
            // result as is.
            case 1: {
                return CustomEmojiPickerScreenKt.onTitleActionTwo();
            }
            // Delegates to a static function from the profile debug menu presenter and returns its
            // result as is.
            case 2: {
                return BsProfileDebugMenuPresenterKt.noOpAction2();
            }
            // Cases 3 through 9 share one shape: seven entries for es, ja, ko, zh with region HK,
            // zh with region TW, plain zh, and the root locale. Each entry names its locale's
            // strings.commonMain.cvr file plus two numbers, and the set goes with a "string:" key.
            // The zh-HK and zh-TW entries carry both a language and a region qualifier, which
            // keeps them apart from the language-only zh entry.
            case 3: {
                return new StringResourceKey(
                    SetUtils.of(
                    new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100803L, 54L),
                    new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129638L, 78L),
                    new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98287L, 58L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87128L, 50L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87590L, 50L),
                    new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87549L, 50L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92675L, 50L)
                    ), "string:follow_confirm_message");
            }
            // Same seven-locale layout as case 3, but every entry has different numbers. The
            // numbers are specific to each key and locale, so entries cannot be copied from one
            // case to another unchanged.
            case 4: {
                return new StringResourceKey(
                    SetUtils.of(
                    new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123044L, 66L),
                    new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156066L, 90L),
                    new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120460L, 66L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107353L, 62L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107871L, 66L),
                    new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107585L, 62L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113483L, 66L)
                    ), "string:menu_show_no_retweet_users");
            }
            // Builds the key for "string:publish_chars". The file paths match the other string
            // cases; only the numeric arguments and the key name differ.
            case 5: {
                return new StringResourceKey(
                    SetUtils.of(
                    new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143536L, 37L),
                    new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181750L, 29L),
                    new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141320L, 29L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126029L, 29L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126591L, 29L),
                    new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126165L, 29L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132287L, 29L)
                    ), "string:publish_chars");
            }
            // Builds the key for "string:search_delete_button". It keeps the entry order used by
            // every string case: es, ja, ko, zh-HK, zh-TW, zh, then root.
            case 6: {
                return new StringResourceKey(
                    SetUtils.of(
                    new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161201L, 56L),
                    new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 203969L, 72L),
                    new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159717L, 60L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141222L, 48L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141824L, 48L),
                    new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141326L, 48L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148294L, 52L)
                    ), "string:search_delete_button");
            }
            // Builds the key for the onboarding page 2 item 1 text. Apart from cases 8 and 9, the
            // numeric arguments here are the largest of the string cases, but the layout is
            // unchanged.
            case 7: {
                return new StringResourceKey(
                    SetUtils.of(
                    new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189630L, 135L),
                    new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237631L, 135L),
                    new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188286L, 123L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165947L, 103L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166702L, 103L),
                    new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166128L, 103L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174853L, 123L)
                    ), "string:tortafen_cmp_onboarding_page2_item1");
            }
            // The key name ends in non-ASCII characters written as Unicode escapes. Editing or
            // normalising those escapes changes the key string itself. Unlike the other cases, the
            // second number is the same for five of the seven entries.
            case 8: {
                return new StringResourceKey(
                    SetUtils.of(
                    new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43482L, 153L),
                    new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 57072L, 221L),
                    new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43098L, 153L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37532L, 153L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38094L, 153L),
                    new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 37864L, 153L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 40829L, 153L)
                    ), "string:config_notification_category_message_summary_\u3064\u3044\u307a\u3093");
            }
            // Builds the key for "string:config_volume_key_userstream", the last of the string
            // cases. Any index above 9 skips past it to the default.
            case 9: {
                return new StringResourceKey(
                    SetUtils.of(
                    new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77725L, 76L),
                    new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101621L, 60L),
                    new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 74885L, 64L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66818L, 64L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67220L, 68L),
                    new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67255L, 64L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71182L, 60L)
                    ), "string:config_volume_key_userstream");
            }
            // Catches every index not listed above, for example 10 or -1, so invoke never throws
            // for an unexpected index and returns a drawable reference instead.
            default: {
                // Uses a single root-locale entry pointing at a drawable XML file, with -1 for
                // both numeric arguments, unlike the string entries, which carry real values. The
                // entry is passed through ga0.f before being paired with the "drawable:" key name.
                return new DrawableResourceRef(
                    ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_filter_alt_24.xml", -1L, -1L)),
                    "drawable:baseline_filter_alt_24");
            }
        }
    }
}
