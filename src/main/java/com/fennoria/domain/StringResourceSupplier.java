/*
 * Supplies on demand either the value of a static method elsewhere in the app or a newly built
 * StringResourceKey that lists, per locale, the strings.commonMain.cvr file holding one named
 * string. The constructor stores an int and invoke() switches on it on every call, so the result
 * depends only on that int and on what the called methods return. Instances share no state and
 * invoke() may be called any number of times in any order. For the resource ids, each call builds
 * its key again rather than reusing one.
 */
package com.fennoria.domain;

import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate;

import java.util.Set;

import locale.LocaleSets;
import kotlin.jvm.functions.Function0;
import resources.LanguageQualifier;
import resources.Qualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

import work.socialhub.kbsky.model.plc.DIDLog;

/**
 * One shared Function0 type stands in for many separate suppliers. Each instance's classId
 * picks one fixed branch, so a single class serves thirteen call sites. The ids are positional:
 * renumbering a case silently changes what every existing instance with that id returns.
 */
public final class StringResourceSupplier implements Function0 {
    // Selects which value invoke() produces
    public final int classId;

    /**
     * Any int is accepted and no range check happens here; invoke() sends every value outside 0
     * through 11, negatives included, to its default branch instead of failing.
     */
    public StringResourceSupplier(int classId) {
        this.classId = classId;
    }

    /**
     * Declared to return Object because Function0 is implemented raw, so callers must cast. Ids 0
     * to 4 yield whatever the called static method returns; all other ids yield a
     * StringResourceKey.
     */
    @Override
    public final Object invoke() {
        // A switch on an int field compiles to a jump table, so the branch is picked without
        // comparing strings or checking types at run time.
        switch (this.classId) {
            case 0:
                // Calls FontSize.lazyValue() on every invoke; this supplier caches nothing, so any
                // reuse of the result is up to that method.
                return FontSize.lazyValue();
            case 1:
                // Returns the result of the static getFinishMultiTouchMessage() on the nested
                // listener class unchanged; no instance of that listener is needed.
                return PagerFragmentImpl.MyResizableTouchListenerWithSaveTouchPos.getFinishMultiTouchMessage();
            case 2:
                // Passes through MisskeyPublishViewModel.attachVideoClickLogMessage() unchanged,
                // so callers get exactly what that static method builds.
                return MisskeyPublishViewModel.attachVideoClickLogMessage();
            case 3:
                // Passes through MastodonPublishDelegate.postStartMessage() unchanged, evaluated
                // fresh on each invoke.
                return MastodonPublishDelegate.postStartMessage();
            case 4:
                // Returns the result of DIDLog.a() unchanged; this class adds nothing to it.
                return DIDLog.a();
            case 5:
                // Builds the key for string:add_channel_tab from seven entries: Spanish, Japanese,
                // Korean, Chinese with region HK, Chinese with region TW, plain Chinese and the
                // root locale. The two regional entries need an explicit set of a
                // LanguageQualifier and a RegionQualifier, since languageSet takes only a language
                // code. The RootLocale entry points at the values folder that has no qualifier
                // suffix.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3820L, 43L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5104L, 63L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4228L, 43L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3672L, 43L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3668L, 43L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3672L, 43L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4297L, 43L)}), "string:add_channel_tab");
            case 6:
                // Same seven-entry layout for string:latest_tweet. Only the two numbers of each
                // entry differ from the other cases, and they differ per file too, so each pair
                // must stay with its own path when entries are edited.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108878L, 36L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139535L, 44L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106470L, 40L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94543L, 36L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95013L, 36L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94948L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100724L, 36L)}), "string:latest_tweet");
            case 7:
                // Key for string:no_recent_hashtags. The root entry here carries a different
                // second number from the Chinese entries, so the entries of one key need not share
                // values across locales.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131636L, 62L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167094L, 94L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129124L, 78L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115129L, 62L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115695L, 62L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115321L, 62L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121215L, 50L)}), "string:no_recent_hashtags");
            case 8:
                // Key for string:remove_renote_confirm_message. Each call creates a new set and a
                // new key, so two invocations give distinct objects; callers comparing with ==
                // rather than equals() will not see them as the same.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155621L, 61L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 196053L, 85L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153861L, 89L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136182L, 57L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136744L, 57L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136318L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143106L, 57L)}), "string:remove_renote_confirm_message");
            case 9:
                // Key for string:theme_manage_theme_import_message, using the same path and
                // qualifier pattern as the other seven-entry cases.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174769L, 289L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219467L, 349L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173197L, 301L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152674L, 265L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153320L, 265L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152770L, 265L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160728L, 265L)}), "string:theme_manage_theme_import_message");
            case 10:
                // Key for string:config_clear_cache_summary. Paths and qualifier sets match the
                // other cases exactly, so a typo in one path would affect only this key and
                // locale.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28077L, 34L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 34564L, 282L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28441L, 34L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24721L, 34L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24773L, 34L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24571L, 34L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26061L, 34L)}), "string:config_clear_cache_summary");
            case 11:
                // Key for string:config_select_font_choose_font_file with only two entries,
                // Japanese and root. No Spanish, Korean or Chinese entry is listed, so those
                // locales have no file named for this key.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71806L, 143L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50663L, 99L)}), "string:config_select_font_choose_font_file");
            // Catches 12 and every id not matched above, so a wrong id silently yields the
            // dialog_close key instead of throwing.
            default:
                // Key for string:dialog_close, built with the full seven-entry layout like cases 5
                // to 10.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91275L, 28L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117800L, 32L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88535L, 28L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78552L, 28L), new ResourceFileEntry(SetUtils.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79006L, 28L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78985L, 28L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83705L, 28L)}), "string:dialog_close");
        }
    }
}
