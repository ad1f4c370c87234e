/*
 * Maps a fixed integer kind to one of several lazily produced values, so one Function0 class can
 * serve as eleven different zero-argument suppliers. The kind is set once in the constructor and
 * read on every invoke call, which switches on it. Kinds 0 to 2 delegate to static methods
 * elsewhere, kinds 3 to 9 build a localized string resource key over the same seven compiled
 * string files, and kind 10 builds a drawable reference with a single root-locale entry. Any other
 * kind reaches the default branch and yields null. Kinds 3 to 10 construct new objects on every
 * call, and nothing is cached here.
 */
package com.fennoria.core.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_compose.ThumbnailLayoutConfigDialogKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import locales.LocaleSets;

import holders.BooleanHolder;

import java.util.Set;

import messages.StartLogMessage;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

public final class ComposeResourceProvider implements Function0 {
    /**
     * Selects the branch taken in invoke. It is final, so one instance always produces the same
     * kind of value. Only 0 through 10 have a defined result; anything else gives null.
     */
    public final int kind;

    /**
     * No range check is made here, so an out-of-range kind shows up only when invoke reaches its
     * default branch and returns null.
     */
    public ComposeResourceProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every case returns directly and no code follows the switch, so a new kind needs its own
        // complete return path.
        switch (this.kind) {
            case 0:
                // Kind 0 returns the repository's expired-fetch message accessor result unchanged.
                return RemoteMessageRepository.getExpiredFetchMessage();
            case 1:
                // Kind 1 forwards to the thumbnail layout dialog's empty action helper.
                return ThumbnailLayoutConfigDialogKt.emptyAction();
            case 2:
                // Kind 2 forwards to the timeline fragment's start description helper. None of
                // kinds 0 to 2 uses the resource tables below.
                return MstTimelineFragment2.describeOnCreateStart();
            // Kinds 3 to 9 follow one template. Each builds qualifier sets for Spanish, Japanese,
            // Korean, Chinese with the HK region, Chinese with the TW region, plain Chinese and
            // the root locale, then pairs each set with its strings file and two numbers. Only the
            // numbers and the key name change between these cases, so changing a file path means
            // changing it in all seven cases.
            case 3: {
                // Single-language qualifier sets come from LocaleSets. The two regional Chinese
                // sets below are assembled by hand because they carry a region qualifier as well
                // as the language.
                Set esQualifiers = LocaleSets.forLanguage("es");
                // Only the Spanish path is held in a local; the other six paths are written inline
                // in the entry array.
                String esPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                Set koQualifiers = LocaleSets.forLanguage("ko");
                // Combining the zh language qualifier with the HK region qualifier keeps this
                // entry distinct from the plain zh entry built two lines later, so Hong Kong has
                // its own file.
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                // The plain zh set carries no region qualifier, which separates it from the two
                // regional sets above.
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                // The root locale singleton stands in for a qualifier set on the default values
                // directory, whose path has no language suffix.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // Seven entries go into one set, one per values directory. The number pair differs
                // per file even for the same key: here the Spanish file gets 100505 and 65 while
                // the Japanese file gets 129268 and 101. The pairs therefore cannot be copied
                // between locales or between keys.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esQualifiers, esPath, 100505L, 65L), new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129268L, 101L), new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98001L, 65L), new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 86866L, 65L), new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87328L, 65L), new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87291L, 65L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92429L, 65L)});
                // The identifier uses the string: prefix, the same form as every string case here;
                // the drawable case uses a drawable: prefix instead.
                return new StringResourceKey(entries, "string:favorited_users_dialog_title_mastodon");
            }
            // Kind 4 repeats the template for the short colour label. Its root file pair is 111034
            // and 54, against 120159 and 74 for Spanish.
            case 4: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                String esPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                Set koQualifiers = LocaleSets.forLanguage("ko");
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esQualifiers, esPath, 120159L, 74L), new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152941L, 66L), new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117711L, 74L), new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104892L, 58L), new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105390L, 58L), new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105124L, 58L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111034L, 54L)});
                return new StringResourceKey(entries, "string:menu_set_color_label_short");
            }
            // Kind 5 repeats the template for the message about adding an image alongside a video.
            case 5: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                String esPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                Set koQualifiers = LocaleSets.forLanguage("ko");
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The three Chinese files share the second number 91 here, while the other four
                // entries have 127, 135, 139 and 103. Equal values in some entries do not mean
                // that all entries share them.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esQualifiers, esPath, 143108L, 127L), new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181270L, 135L), new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 140840L, 139L), new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 125701L, 91L), new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126263L, 91L), new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 125837L, 91L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 131915L, 103L)});
                return new StringResourceKey(entries, "string:publish_cannot_add_image_when_video");
            }
            // Kind 6 builds the account alias key. Its numbers are far smaller than in kinds 3 to
            // 5, with a root pair of 18008 and 56, so the pairs vary by key and not only by
            // locale.
            case 6: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                String esPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                Set koQualifiers = LocaleSets.forLanguage("ko");
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esQualifiers, esPath, 18956L, 56L), new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 23579L, 92L), new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 19604L, 56L), new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 16840L, 56L), new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 16892L, 56L), new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 16852L, 56L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18008L, 56L)});
                return new StringResourceKey(entries, "string:change_account_alias");
            }
            // Kind 7 builds the write-message key. Six of its seven entries carry 41 as the second
            // number, while the Japanese entry carries 53.
            case 7: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                String esPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                Set koQualifiers = LocaleSets.forLanguage("ko");
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esQualifiers, esPath, 189147L, 41L), new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237132L, 53L), new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 187735L, 41L), new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165508L, 41L), new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166263L, 41L), new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 165689L, 41L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174418L, 41L)});
                return new StringResourceKey(entries, "string:write_message");
            }
            // Kind 8 builds the key for an auto-updates notification category summary. Its second
            // numbers are far larger than in the other string cases, from 238 for the Chinese
            // files up to 350 for Japanese.
            case 8: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                String esPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                Set koQualifiers = LocaleSets.forLanguage("ko");
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esQualifiers, esPath, 42665L, 314L), new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 56087L, 350L), new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 42345L, 262L), new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 36823L, 238L), new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 37385L, 238L), new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 37155L, 238L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 40096L, 254L)});
                // The identifier ends in escaped non-ASCII characters that belong to the key.
                // Keeping the escapes exactly as written keeps the identifier the same string.
                return new StringResourceKey(entries, "string:config_notification_category_auto_updates_summary_\u3064\u3044\u307a\u3093");
            }
            // Kind 9 builds the key for the cloud translation trial setting, again over the same
            // seven files.
            case 9: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                String esPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                Set koQualifiers = LocaleSets.forLanguage("ko");
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esQualifiers, esPath, 73802L, 86L), new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 96964L, 78L), new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 71378L, 90L), new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 63619L, 62L), new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 63993L, 62L), new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 64072L, 62L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 67637L, 70L)});
                return new StringResourceKey(entries, "string:config_use_cloud_translation_trial");
            }
            // Kind 10 is the only non-string case here. It wraps a single entry for a drawable XML
            // file under the root locale.
            case 10:
                // This entry uses -1 for both numbers, unlike every string entry above, and its
                // path points into a different generated resource package. The wrapped entry and
                // the drawable: identifier together form the returned reference.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_expand_24.xml", -1L, -1L)), "drawable:baseline_expand_24");
            // Any kind outside 0 to 10 ends here and gets null, so a caller that builds this class
            // with an unchecked kind must handle a null result.
            default: {
                BooleanHolder holder = StartLogMessage.INSTANCE;
                return null;
            }
        }
    }
}
