/*
 * Returns one value chosen by the integer kind fixed at construction. Kinds 0 to 4 pass through
 * whatever a static helper in another module returns. Kinds 5 to 11 each build a StringResourceKey
 * from seven ResourceFileEntry objects that share one file-path pattern and differ by locale. Kind
 * 12 builds a DrawableResourceRef from a single entry. Every other kind falls to the default
 * helper. Nothing is cached: each invoke call rebuilds the sets and entries, so repeated calls
 * allocate again.
 */
package com.fennoria.main_usecase_impl;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_core.lazy_column.LazyColumnMergedDataReflector;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_common.usecase.VideoAttachDelegate;

import collections.RootLocale;
import collections.SetUtils;

import functions.NoArgFunction;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import ui.LocaleSets;

/**
 * Zero-argument callback whose result depends on {@code kind}: it either forwards to a helper
 * or builds the descriptor of a string or drawable resource with its per-locale file entries.
 */
public final class ComposeResourceEntryFactory implements NoArgFunction {
    /**
     * Selects the branch in invoke. It is set once and never range-checked, so an unlisted value
     * such as 13 or -1 takes the default branch rather than failing.
     */
    public final int kind;

    /**
     * Only stores the selector and does no work up front, so creating an instance costs the same
     * whatever the kind; the cost of building resources comes at each invoke.
     */
    public ComposeResourceEntryFactory(int i) {
        this.kind = i;
    }

    /**
     * Each call works out its branch from scratch. Helper kinds return whatever the helper yields
     * on that call. Resource kinds construct new locale sets, entries and a descriptor every time,
     * so two calls on one instance give separate objects with the same contents.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 to 4 use neither field nor argument; the result is entirely up to the named
            // static helper.
            case 0:
                return ShowChangeAccountColorDialogPresenter.createColorDialogValue();
            case 1:
                return BsChatMessageTapMenuKt.createTapMenuValue();
            case 2:
                return LazyColumnMergedDataReflector.createReflectorValue();
            case 3:
                return MkyProfileEditViewModel.createProfileEditValue();
            case 4:
                return VideoAttachDelegate.createVideoAttachValue();
            case 5:
                // Every string case follows the same order: Spanish, Japanese and Korean
                // single-language sets, then Chinese Hong Kong and Taiwan, plain Chinese, and
                // finally the root-locale entry for the unqualified values folder.
                Set localeSetOf = LocaleSets.localeSetOf("es");
                // Both trailing numbers are literals tied to this key and this file. Nothing here
                // computes, checks or relates them to each other, so they are passed on exactly as
                // written.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(localeSetOf, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 98068L, 74L);
                Set localeSetOf2 = LocaleSets.localeSetOf("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(localeSetOf2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 126025L, 90L);
                Set localeSetOf3 = LocaleSets.localeSetOf("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(localeSetOf3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95428L, 82L);
                // The regional Chinese sets combine a LanguageQualifier and a RegionQualifier. The
                // plain zh entry below is built from the language alone, so the three Chinese
                // entries have different locale sets even though all name zh.
                Set localeSetOf4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(localeSetOf4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84641L, 66L);
                Set localeSetOf5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(localeSetOf5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 85103L, 66L);
                Set localeSetOf6 = LocaleSets.localeSetOf("zh");
                // Seven entries are gathered here: the five held in variables, then the plain zh
                // and root entries, which are built inline. The root entry's path has no qualifier
                // suffix on its values folder.
                Set set = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, new ResourceFileEntry(localeSetOf6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 85058L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89894L, 58L)});
                // Ties the seven entries to the resource name. String names carry the string:
                // prefix, while kind 12 uses drawable:.
                return new StringResourceKey(set, "string:event_log_message_no_new_reply");
            // Only the numbers and the key differ from kind 5. For example, the Spanish entry
            // carries 119722 and 69 here, against 98068 and 74 there, with the same path.
            case 6:
                Set localeSetOf7 = LocaleSets.localeSetOf("es");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(localeSetOf7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119722L, 69L);
                Set localeSetOf8 = LocaleSets.localeSetOf("ja");
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(localeSetOf8, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152508L, 69L);
                Set localeSetOf9 = LocaleSets.localeSetOf("ko");
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(localeSetOf9, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117286L, 69L);
                Set localeSetOf10 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(localeSetOf10, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104479L, 89L);
                Set localeSetOf11 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(localeSetOf11, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104977L, 89L);
                Set localeSetOf12 = LocaleSets.localeSetOf("zh");
                Set set2 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry6, resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, new ResourceFileEntry(localeSetOf12, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104715L, 89L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110653L, 69L)});
                return new StringResourceKey(set2, "string:menu_search_with_official_app");
            // Same seven-entry shape again. Here the Japanese second number is 45, while Spanish
            // and the root entry are both 37.
            case 7:
                Set localeSetOf13 = LocaleSets.localeSetOf("es");
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(localeSetOf13, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141680L, 37L);
                Set localeSetOf14 = LocaleSets.localeSetOf("ja");
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(localeSetOf14, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179766L, 45L);
                Set localeSetOf15 = LocaleSets.localeSetOf("ko");
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(localeSetOf15, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139432L, 41L);
                Set localeSetOf16 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(localeSetOf16, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124465L, 33L);
                Set localeSetOf17 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(localeSetOf17, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 125063L, 33L);
                Set localeSetOf18 = LocaleSets.localeSetOf("zh");
                Set set3 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new ResourceFileEntry(localeSetOf18, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124649L, 33L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130635L, 37L)});
                return new StringResourceKey(set3, "string:profile_favorites");
            // In this case the zh-rHK and plain zh entries carry identical numbers, 10779 and 35.
            // Those two entries differ only in their locale set and their path.
            case 8:
                Set localeSetOf19 = LocaleSets.localeSetOf("es");
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(localeSetOf19, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12031L, 35L);
                Set localeSetOf20 = LocaleSets.localeSetOf("ja");
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(localeSetOf20, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 14846L, 35L);
                Set localeSetOf21 = LocaleSets.localeSetOf("ko");
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(localeSetOf21, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12303L, 35L);
                Set localeSetOf22 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(localeSetOf22, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10779L, 35L);
                Set localeSetOf23 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(localeSetOf23, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10795L, 35L);
                Set localeSetOf24 = LocaleSets.localeSetOf("zh");
                Set set4 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, new ResourceFileEntry(localeSetOf24, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10779L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11783L, 35L)});
                return new StringResourceKey(set4, "string:browser_exit_button");
            // Kind 9 keeps 58 as the second number for every locale except Japanese, which has
            // 134.
            case 9:
                Set localeSetOf25 = LocaleSets.localeSetOf("es");
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(localeSetOf25, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 188086L, 58L);
                Set localeSetOf26 = LocaleSets.localeSetOf("ja");
                ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(localeSetOf26, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 235391L, 134L);
                Set localeSetOf27 = LocaleSets.localeSetOf("ko");
                ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(localeSetOf27, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186686L, 58L);
                Set localeSetOf28 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(localeSetOf28, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164471L, 58L);
                Set localeSetOf29 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(localeSetOf29, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 165226L, 58L);
                Set localeSetOf30 = LocaleSets.localeSetOf("zh");
                Set set5 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new ResourceFileEntry(localeSetOf30, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164652L, 58L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 173377L, 58L)});
                return new StringResourceKey(set5, "string:video_upload_uploading");
            // Kind 10 follows the same pattern; its root entry is the only one with 48.
            case 10:
                Set localeSetOf31 = LocaleSets.localeSetOf("es");
                ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(localeSetOf31, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40612L, 64L);
                Set localeSetOf32 = LocaleSets.localeSetOf("ja");
                ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(localeSetOf32, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53626L, 84L);
                Set localeSetOf33 = LocaleSets.localeSetOf("ko");
                ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(localeSetOf33, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40500L, 64L);
                Set localeSetOf34 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(localeSetOf34, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35664L, 52L);
                Set localeSetOf35 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(localeSetOf35, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35744L, 56L);
                Set localeSetOf36 = LocaleSets.localeSetOf("zh");
                Set set6 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new ResourceFileEntry(localeSetOf36, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35510L, 52L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38351L, 48L)});
                return new StringResourceKey(set6, "string:config_mute_no_users");
            // In kind 11 the Japanese second number, 352, differs widely from the 64 to 80 used by
            // the other locales; it is taken as written.
            case 11:
                Set localeSetOf37 = LocaleSets.localeSetOf("es");
                ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(localeSetOf37, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 73165L, 80L);
                Set localeSetOf38 = LocaleSets.localeSetOf("ja");
                ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(localeSetOf38, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 95899L, 352L);
                Set localeSetOf39 = LocaleSets.localeSetOf("ko");
                ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(localeSetOf39, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70745L, 72L);
                Set localeSetOf40 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(localeSetOf40, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 63050L, 64L);
                Set localeSetOf41 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(localeSetOf41, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 63424L, 64L);
                Set localeSetOf42 = LocaleSets.localeSetOf("zh");
                Set set7 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, new ResourceFileEntry(localeSetOf42, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63503L, 64L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 67000L, 64L)});
                return new StringResourceKey(set7, "string:config_upload_image_size_summary");
            case 12:
                // The drawable case has one entry only, under the root locale. Both numbers are -1
                // rather than the per-file literals used for strings, and its path lies in the
                // shared.domain.generated resources folder, not the public resources folder.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The set comes from ga0.f with this single entry as its only argument, not from
                // SetUtils.setOf as in the string cases.
                Set set8 = ga0.f(new ResourceFileEntry(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_123_24.xml", -1L, -1L));
                return new DrawableResourceRef(set8, "drawable:baseline_123_24");
            // Reached by every kind outside 0 to 12, negative values included, so a mistyped kind
            // silently yields the parser helper's value.
            default:
                return MfmTokenParser.createParserValue();
        }
    }
}
