/*
 * Builds, on request, one of many unrelated values chosen by an integer kind fixed at
 * construction, so one class can serve as many no-argument callbacks. Kinds 0 to 8 forward to
 * static getters elsewhere, and kind 9 assembles a Registry through its builder. Kinds 10 to 16
 * build localized string resource keys, and every other kind, negative ones included, yields a
 * drawable resource reference. Each invoke reads only kind, and cases 9 onward build fresh objects
 * on every call.
 */
package com.fennoria.config_impl.compose2;

import app.playback.MappingFunction;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.ui.ConfigActivity;
import com.fennoria.core_bsky.repository.BsGetLikedUsersRepository;
import com.fennoria.db_impl.UserInfoDataStoreImpl;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostActionUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import registry.LanguageNameMapper;
import registry.ModuleRegistry;
import registry.NameMapperDefaults;
import registry.Registry;
import registry.RegistryConfig;
import registry.RegistryConfigDefaults;
import registry.RegistryEntryBlock;

import java.util.Set;

import locale.LocaleSets;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import settings.Holder;

import kotlin.Unit;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Implements the no-argument Function0 interface: callers call invoke() and receive an Object
 * whose real type depends on the kind they chose.
 */
public final class ComposeResourceLoader implements Function0 {

    // Selects which body invoke() runs.
    public final int kind;

    /**
     * The kind is stored unchecked; an out-of-range value is not rejected here but falls through
     * to the drawable case when invoke runs.
     */
    public ComposeResourceLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The switch reads the final kind, so one instance always yields the same sort of value;
        // for example new ComposeResourceLoader(11).invoke() always builds the no_antennas key and
        // never a registry.
        switch (kind) {
            // Kinds 0 through 8 only forward to a static no-argument method and return whatever it
            // returns, so their result type and any side effects are decided by those methods.
            case 0:
                return BackupSettingsViewModel.showImportConfirmDialogTag();
            case 1:
                return ConfigActivity.createLogger();
            case 2:
                return BsGetLikedUsersRepository.getLoadDescription();
            case 3:
                return UserInfoDataStoreImpl.mainDatabase();
            case 4:
                return BsTimelineFragment.doReloadStartMessage();
            case 5:
                return MstNotificationLongClickMenuPresenterKt.emptyDebugFooterAction();
            case 6:
                return MstTimelineScreenListenerImpl.videoClickLabel();
            case 7:
                return MstBoostActionUseCase.getStartMessage();
            case 8:
                return MstTootLongClickMenuPresenterKt.debugActionLabel();
            case 9:
                // A new Holder is created on each kind 9 call and handed to the builder, so
                // registries from separate invocations get separate holders.
                Holder holder = new Holder();
                Registry.Builder block = new Registry.Builder(holder);
                // The name mapper is the value held in NameMapperDefaults.lazyDefault; the cast
                // throws ClassCastException if that value is not a LanguageNameMapper.
                block.setNameMapper((LanguageNameMapper) NameMapperDefaults.lazyDefault.getValue());
                // registerAll receives its blocks as a Function1 array; here the array holds a
                // single RegistryEntryBlock.
                Function1 blockBatch = new RegistryEntryBlock();
                Function1[] blocks = new Function1[]{blockBatch};
                MappingFunction f5 = new MappingFunction(2);
                // Registration runs after the name mapper is set and before the config is set. The
                // builder, the block array and a MappingFunction built with argument 2 are all
                // passed in.
                ModuleRegistry.registerAll(block, blocks, f5);
                block.setConfig((RegistryConfig) RegistryConfigDefaults.lazyDefault.getValue());
                Unit unit = Unit.INSTANCE;
                // build() is called only after both the name mapper and the config are set. Its
                // result is wrapped in a new Registry, so each kind 9 call returns a distinct
                // instance.
                return new Registry(block.build());
            case 10:
                // string:loaded_messages
                {
                    // Each string case builds seven ResourceFileEntry objects. They are
                    // language-only sets for es, ja and ko, a language-plus-region set for zh with
                    // HK, another for zh with TW, a language-only set for zh, and RootLocale for
                    // the unqualified values folder.
                    Set es = LocaleSets.languageSet("es");
                    // The values folder in each path matches its qualifier set, values-es here.
                    // The two long literals differ per locale and per key; for example the ja
                    // entry here passes 140590 and 87, while the ja entry for no_antennas passes
                    // 164197 and 159.
                    ResourceFileEntry esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109837L, 39L);
                    Set ja = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140590L, 87L);
                    Set ko = LocaleSets.languageSet("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107377L, 51L);
                    // Two qualifiers, LanguageQualifier zh and RegionQualifier HK, go into one set
                    // matching the values-zh-rHK folder; the TW entry below follows the same
                    // pattern.
                    Set loc4QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry entry4 = new ResourceFileEntry(loc4QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95382L, 55L);
                    Set loc5QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry entry5 = new ResourceFileEntry(loc5QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95856L, 55L);
                    // Plain zh uses languageSet with no region, so its set differs from the HK and
                    // TW sets even though all three carry the zh language.
                    Set loc6 = LocaleSets.languageSet("zh");
                    ResourceFileEntry entry6 = new ResourceFileEntry(loc6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95787L, 55L);
                    // The root-locale entry for the unqualified values folder is created inline as
                    // the seventh array element rather than in its own variable.
                    ResourceFileEntry[] entries = {esEntry, jaEntry, koEntry, entry4, entry5, entry6,
                            new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101555L, 51L)};
                    // All seven entries are collected into one Set by SetUtils.setOf and paired
                    // with the key name in a new StringResourceKey.
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:loaded_messages");
                }
            case 11:
                // string:no_antennas
                {
                    // This case repeats the same seven qualifier sets and paths as every other
                    // string case; only the numeric pairs and the key name change.
                    Set es = LocaleSets.languageSet("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129811L, 35L);
                    Set ja = LocaleSets.languageSet("ja");
                    // Here ja passes 159 as its second number, while es, ko, the three zh entries
                    // and the root entry all pass 35.
                    ResourceFileEntry jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 164197L, 159L);
                    Set ko = LocaleSets.languageSet("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127195L, 35L);
                    Set loc4QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry entry4 = new ResourceFileEntry(loc4QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113432L, 35L);
                    Set loc5QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry entry5 = new ResourceFileEntry(loc5QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113994L, 35L);
                    Set loc6 = LocaleSets.languageSet("zh");
                    ResourceFileEntry entry6 = new ResourceFileEntry(loc6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113636L, 35L);
                    ResourceFileEntry[] entries = {esEntry, jaEntry, koEntry, entry4, entry5, entry6,
                            new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119558L, 35L)};
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:no_antennas");
                }
            case 12:
                // string:publish_media_permission_open_settings
                {
                    // LocaleSets.languageSet is called again in each case and on each invocation;
                    // nothing in this class caches its results between calls.
                    Set es = LocaleSets.languageSet("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146017L, 74L);
                    Set ja = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184749L, 66L);
                    Set ko = LocaleSets.languageSet("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143961L, 66L);
                    Set loc4QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry entry4 = new ResourceFileEntry(loc4QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128146L, 62L);
                    Set loc5QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry entry5 = new ResourceFileEntry(loc5QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128708L, 62L);
                    Set loc6 = LocaleSets.languageSet("zh");
                    ResourceFileEntry entry6 = new ResourceFileEntry(loc6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128282L, 62L);
                    ResourceFileEntry[] entries = {esEntry, jaEntry, koEntry, entry4, entry5, entry6,
                            new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134654L, 66L)};
                    Set allEntries = SetUtils.setOf(entries);
                    // The key name passed is the full string with its string: prefix, the same
                    // form every other string case uses.
                    return new StringResourceKey(allEntries, "string:publish_media_permission_open_settings");
                }
            case 13:
                // string:subscription_title
                {
                    // For this key the three zh entries pass 34 as their second number, es, ko and
                    // root pass 42, and ja passes 78.
                    Set es = LocaleSets.languageSet("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173137L, 42L);
                    Set ja = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217547L, 78L);
                    Set ko = LocaleSets.languageSet("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171521L, 42L);
                    Set loc4QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry entry4 = new ResourceFileEntry(loc4QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151238L, 34L);
                    Set loc5QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry entry5 = new ResourceFileEntry(loc5QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151884L, 34L);
                    Set loc6 = LocaleSets.languageSet("zh");
                    ResourceFileEntry entry6 = new ResourceFileEntry(loc6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151334L, 34L);
                    ResourceFileEntry[] entries = {esEntry, jaEntry, koEntry, entry4, entry5, entry6,
                            new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159244L, 42L)};
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:subscription_title");
                }
            case 14:
                // string:config_adfree_pack_summary_ios
                {
                    // Entries are ordered es, ja, ko, zh-HK, zh-TW, zh, root, the same order as in
                    // every other string case.
                    Set es = LocaleSets.languageSet("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23708L, 146L);
                    Set ja = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 29055L, 194L);
                    Set ko = LocaleSets.languageSet("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24308L, 138L);
                    Set loc4QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry entry4 = new ResourceFileEntry(loc4QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21056L, 102L);
                    Set loc5QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry entry5 = new ResourceFileEntry(loc5QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21108L, 102L);
                    Set loc6 = LocaleSets.languageSet("zh");
                    ResourceFileEntry entry6 = new ResourceFileEntry(loc6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20906L, 102L);
                    ResourceFileEntry[] entries = {esEntry, jaEntry, koEntry, entry4, entry5, entry6,
                            new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22324L, 114L)};
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:config_adfree_pack_summary_ios");
                }
            case 15:
                // string:config_show_actionbar_tweet_button_ぞーぺん
                {
                    // The key name for this case contains non-ASCII characters after its last
                    // underscore and is passed to StringResourceKey exactly as written, with no
                    // escaping.
                    Set es = LocaleSets.languageSet("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56465L, 79L);
                    Set ja = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 74055L, 83L);
                    Set ko = LocaleSets.languageSet("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55133L, 83L);
                    Set loc4QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry entry4 = new ResourceFileEntry(loc4QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48634L, 75L);
                    Set loc5QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry entry5 = new ResourceFileEntry(loc5QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49240L, 75L);
                    Set loc6 = LocaleSets.languageSet("zh");
                    ResourceFileEntry entry6 = new ResourceFileEntry(loc6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49095L, 75L);
                    ResourceFileEntry[] entries = {esEntry, jaEntry, koEntry, entry4, entry5, entry6,
                            new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52216L, 75L)};
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:config_show_actionbar_tweet_button_ぞーぺん");
                }
            case 16:
                // string:delete_all_attachments_confirm_title
                {
                    // Here es and ja both pass 92 as their second number, ko passes 80, the three
                    // zh entries pass 68 and root passes 76.
                    Set es = LocaleSets.languageSet("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88728L, 92L);
                    Set ja = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114677L, 92L);
                    Set ko = LocaleSets.languageSet("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85984L, 80L);
                    Set loc4QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry entry4 = new ResourceFileEntry(loc4QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76321L, 68L);
                    Set loc5QualifierSet = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry entry5 = new ResourceFileEntry(loc5QualifierSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76775L, 68L);
                    Set loc6 = LocaleSets.languageSet("zh");
                    ResourceFileEntry entry6 = new ResourceFileEntry(loc6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76754L, 68L);
                    ResourceFileEntry[] entries = {esEntry, jaEntry, koEntry, entry4, entry5, entry6,
                            new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81318L, 76L)};
                    Set allEntries = SetUtils.setOf(entries);
                    // This is the last string case; any kind above 16 or below 0 skips every
                    // string case and reaches the default.
                    return new StringResourceKey(allEntries, "string:delete_all_attachments_confirm_title");
                }
            default:
                // drawable:taittsuu
                Set entries = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/taittsuu.png", -1L, -1L));
                // The result is a DrawableResourceRef rather than a StringResourceKey, so the
                // default kinds return a different type from kinds 10 to 16.
                return new DrawableResourceRef(entries, "drawable:taittsuu");
        }
    }
}
