/*
 * Supplies one resource value per call, chosen by the integer kind given at construction, so one
 * class can stand in for many parameterless Function0 lambdas. invoke() switches on kind: kinds 0
 * to 3 return whatever a static method in another class returns, kinds 4 to 10 build a
 * StringResourceKey, and every other kind builds a DrawableResourceRef. Each StringResourceKey
 * names one string key and groups seven ResourceFileEntry objects. Six are for the es, ja, ko,
 * zh-HK, zh-TW and zh strings files, and the last is for the root-locale file. Nothing is cached,
 * and the only state is the final kind field.
 */
package com.fennoria.config_impl.compose2;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsGetListRepository;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import java.util.Set;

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
 * The class is stateless apart from kind, so instances can be shared freely. Two suppliers with
 * the same kind return equivalent values, but each call builds fresh objects for kinds 4 and
 * above.
 */
public final class StringResourceSupplier implements Function0 {
    // Selects which value invoke() produces
    public final int kind;

    /**
     * The constructor does no range check, so a kind outside 0 to 10 is only noticed when invoke()
     * runs and falls to the default.
     */
    public StringResourceSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Implements Function0 with a raw return type, so callers receive Object and must cast to the
     * type they expect for the kind they passed.
     */
    @Override 
    public final Object invoke() {
        // Each case returns directly, so no case falls through into the next. Adding a kind means
        // adding a case before default, or it will silently produce the drawable.
        switch (kind) {
        // Kinds 0 to 3 delegate to static methods in other classes and return their results
        // unchanged. This supplier adds no wrapping or null handling of its own.
        case 0:
            return BackupSettingsViewModel.dismissClearLastConfirmDialogTag();
        case 1:
            return BsGetListRepository.getLoadDescription();
        case 2:
            return MstTimelineScreenListenerImpl.longClickBookmarkButtonLabel();
        case 3:
            return MstTootLongClickMenuPresenterKt.noOpAction2();
        // For example, new StringResourceSupplier(4).invoke() builds the seven entries below and
        // returns a key named "string:loading_message". Each entry pairs a locale qualifier set
        // with a strings file path and two long values that go unchanged to the ResourceFileEntry
        // constructor.
        case 4: {
            // Single-language locales come from LocaleSets.of with a language code alone. This
            // entry therefore has no region qualifier, unlike the zh-HK and zh-TW entries further
            // down.
            Set esLocales = LocaleSets.of("es");
            ResourceFileEntry esFile = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109956L, 47L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140753L, 47L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koFile = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107512L, 63L);
            // zh-HK is built by hand from a language qualifier plus a region qualifier. Its
            // qualifier set therefore holds two items, whereas the plain zh entry is built from
            // the language alone.
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
            ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95509L, 51L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
            ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95983L, 51L);
            // Plain zh is kept as a separate entry beside the two regional zh entries, and each of
            // the three points at its own file path.
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95914L, 51L);
            // The last entry uses RootLocale.INSTANCE in place of a qualifier set built from
            // codes, and points at the values folder that has no locale suffix.
            ResourceFileEntry[] files = new ResourceFileEntry[] { esFile, jaFile, koFile, zhHkFile, zhTwFile, zhFile, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101670L, 47L) };
            // The entries are listed as es, ja, ko, zh-HK, zh-TW, zh, root. Whether the resulting
            // set keeps that order depends on SetUtils.setOf.
            Set items = SetUtils.setOf(files);
            // The key name is prefixed with "string:", while the default branch prefixes its name
            // with "drawable:".
            return new StringResourceKey(items, "string:loading_message");
        }
        // Kind 5 has the same seven-entry layout as kind 4 and the same file paths. Only the long
        // values passed to each entry and the key name differ.
        case 5: {
            Set esLocales = LocaleSets.of("es");
            // Most entries in this case pass 43 as the second long value, but the ja entry passes
            // 71. The values are set per entry, not shared across a case.
            ResourceFileEntry esFile = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129767L, 43L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 164125L, 71L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koFile = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127151L, 43L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
            ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113388L, 43L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
            ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113950L, 43L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113592L, 43L);
            ResourceFileEntry[] files = new ResourceFileEntry[] { esFile, jaFile, koFile, zhHkFile, zhTwFile, zhFile, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119514L, 43L) };
            Set items = SetUtils.setOf(files);
            return new StringResourceKey(items, "string:no_antennas_yet");
        }
        // Kind 6 follows the same layout. Its second values are larger than in kinds 4 and 5, for
        // example 192 for es against 47 and 43 there.
        case 6: {
            Set esLocales = LocaleSets.of("es");
            ResourceFileEntry esFile = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152231L, 192L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191691L, 136L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koFile = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150287L, 196L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
            ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133120L, 128L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
            ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133682L, 128L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133256L, 128L);
            ResourceFileEntry[] files = new ResourceFileEntry[] { esFile, jaFile, koFile, zhHkFile, zhTwFile, zhFile, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139948L, 160L) };
            Set items = SetUtils.setOf(files);
            return new StringResourceKey(items, "string:publish_settings_permission_required");
        }
        // Kind 7 uses the same seven file paths and builds a key for a different string name.
        case 7: {
            Set esLocales = LocaleSets.of("es");
            ResourceFileEntry esFile = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 171346L, 137L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 215536L, 161L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koFile = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 169746L, 149L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
            ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 149683L, 121L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
            ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 150329L, 121L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 149779L, 121L);
            ResourceFileEntry[] files = new ResourceFileEntry[] { esFile, jaFile, koFile, zhHkFile, zhTwFile, zhFile, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 157573L, 137L) };
            Set items = SetUtils.setOf(files);
            return new StringResourceKey(items, "string:subs_guide_item_premium_more_accounts_message");
        }
        // Kind 8 keeps the same structure. Its first long values are much smaller than in the
        // other cases, for example 24063 for es against 109956 in kind 4, so each key carries its
        // own numbers.
        case 8: {
            Set esLocales = LocaleSets.of("es");
            ResourceFileEntry esFile = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24063L, 104L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 29558L, 164L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koFile = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24655L, 132L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
            ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21319L, 108L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
            ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21371L, 108L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21169L, 108L);
            ResourceFileEntry[] files = new ResourceFileEntry[] { esFile, jaFile, koFile, zhHkFile, zhTwFile, zhFile, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22611L, 92L) };
            Set items = SetUtils.setOf(files);
            return new StringResourceKey(items, "string:config_adfree_pr_summary");
        }
        // Kind 9 builds its key name with Unicode escapes in the Java literal. The name must match
        // the stored key exactly, character for character.
        case 9: {
            Set esLocales = LocaleSets.of("es");
            ResourceFileEntry esFile = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56625L, 79L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 74231L, 91L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koFile = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55305L, 83L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
            ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48794L, 75L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
            ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49400L, 75L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49255L, 75L);
            ResourceFileEntry[] files = new ResourceFileEntry[] { esFile, jaFile, koFile, zhHkFile, zhTwFile, zhFile, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52368L, 83L) };
            Set items = SetUtils.setOf(files);
            return new StringResourceKey(items, "string:config_show_actionbar_tweet_button_\u3064\u3044\u307a\u3093");
        }
        // Kind 10 is the last string case. Kinds above 10 fall to the default branch below.
        case 10: {
            Set esLocales = LocaleSets.of("es");
            ResourceFileEntry esFile = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88989L, 113L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 115010L, 125L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koFile = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 86233L, 121L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
            ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76558L, 93L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
            ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 77012L, 93L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76991L, 93L);
            ResourceFileEntry[] files = new ResourceFileEntry[] { esFile, jaFile, koFile, zhHkFile, zhTwFile, zhFile, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81563L, 101L) };
            Set items = SetUtils.setOf(files);
            return new StringResourceKey(items, "string:delete_and_redraft_media_will_be_redownloaded");
        }
        // Reached for every kind outside 0 to 10. For example, new
        // StringResourceSupplier(11).invoke() and new StringResourceSupplier(-1).invoke() both
        // return the drawable reference.
        default: {
            // Only one root-locale entry is created here. It passes -1 for both long values,
            // whereas every string entry above passes non-negative numbers, and its path lies
            // under a different resources folder.
            Set drawableItems = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/threads_logo_icon.xml", -1L, -1L));
            // Unlike the string cases, this returns a DrawableResourceRef named with the
            // "drawable:" prefix. Callers casting the result must expect a different type than for
            // kinds 4 to 10.
            return new DrawableResourceRef(drawableItems, "drawable:threads_logo_icon");
        }
        }
    }
}
