/*
 * Supplies one value, chosen by the integer given at construction, through the no-argument
 * function interface. Kinds 0 to 3 forward to static methods in other classes. Kinds 4 to 11 each
 * build a StringResourceKey from seven resource file entries: Spanish, Japanese, Korean, Chinese
 * for Hong Kong, Chinese for Taiwan, plain Chinese and the unqualified root entry. Any other kind
 * forwards to ConvoGetMessagesResponse.a(). The only state is the kind, so calls can be made in
 * any order and repeated freely.
 */
package com.fennoria.domain;

import com.fennoria.periodic_job_impl.PeriodicJobUseCase;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import java.util.Set;

import locale.LocaleSets;
import kotlin.jvm.functions.Function0;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetMessagesResponse;

/**
 * Each instance is a fixed selector: invoke takes no argument and reads only kind, so two
 * instances with the same kind return equivalent results, and callers must cast the Object they
 * receive to the type their kind produces.
 */
public final class BoostDoneMessage implements Function0 {
    /**
     * Picks the branch of invoke and is set once, in the constructor. Example: kind 9 yields the
     * key config_color_label_reset_color, while kind 12 or -1 falls to the default branch.
     */
    public final int kind;

    /**
     * No range check is made here, so an out-of-range kind is accepted and only shows up when
     * invoke falls through to the default branch.
     */
    public BoostDoneMessage(int kind) {
        this.kind = kind;
    }

    // Each kind yields a different value; kinds 4 to 11 build a localized string resource key.
    @Override
    public final Object invoke() {
        // Every branch returns, so no case can fall into the next even though no break statements
        // appear.
        switch (this.kind) {
            case 0:
                // Kind 0 returns the result of Stats.nextClosedDBAccess() unchanged.
                return Stats.nextClosedDBAccess();
            case 1:
                // Kind 1 returns the result of PeriodicJobUseCase.cancelWorkerLog() as is.
                return PeriodicJobUseCase.cancelWorkerLog();
            case 2:
                // Kind 2 passes through the result of
                // MkyNoteLongClickMenuPresenterKt.noOpDialogAction().
                return MkyNoteLongClickMenuPresenterKt.noOpDialogAction();
            case 3:
                // Kind 3 passes through the result of
                // MstTimelineViewModel.getSimpleMessageDialogPresenter3().
                return MstTimelineViewModel.getSimpleMessageDialogPresenter3();
            // The braces give each case its own scope, which is what lets cases 4 to 11 reuse
            // local names such as esQualifiers without clashing.
            case 4: {
                // Single-language qualifier sets come from LocaleSets.ofLanguage, and the matching
                // path uses the values-<language> directory. When a locale is added, the code and
                // the directory suffix must stay in step.
                Set esQualifiers = LocaleSets.ofLanguage("es");
                // Each entry pairs a qualifier set with a strings file path and two long arguments
                // given per entry. For this key the Spanish pair is 4344 and 72.
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4344L, 72L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5688L, 84L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4720L, 68L);
                // Regional variants are built by hand as a set of one LanguageQualifier and one
                // RegionQualifier. Here zh plus HK goes with the values-zh-rHK directory, where
                // the region follows an r prefix.
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 4140L, 64L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 4136L, 64L);
                // Plain zh is kept as its own entry, with its own path under values-zh, alongside
                // the two regional ones.
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                // For this key the zh-TW and plain zh entries carry the same pair, 4136 and 64,
                // while their paths differ, so the pair alone does not tell entries apart.
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 4136L, 64L);
                // The root entry passes RootLocale.INSTANCE where the other entries pass a built
                // qualifier set, and its path is the values directory with no suffix.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The seven entries are gathered with SetUtils.setOf and tagged with the id
                // string:add_search_tab_to_home_already_added. New entries and a new key are
                // constructed on every call, and nothing is cached between calls.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4729L, 64L)}), "string:add_search_tab_to_home_already_added");
            }
            // Kind 5 uses the same seven-locale layout with the id string:liked_order. Every
            // second long is 35 except the Japanese one, which is 43.
            case 5: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108985L, 35L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139646L, 43L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106581L, 35L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94638L, 35L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95108L, 35L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95043L, 35L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root pair for liked_order is 100815 and 35.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100815L, 35L)}), "string:liked_order");
            }
            // Kind 6 builds the key string:note_not_found_on_server. The second long is 64 for
            // every entry except the Japanese one, which is 120.
            case 6: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 132246L, 64L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167908L, 120L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129786L, 64L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115711L, 64L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 116285L, 64L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115895L, 64L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root pair here is 121769 and 64, and each of the seven entries keeps its own
                // first long.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121769L, 64L)}), "string:note_not_found_on_server");
            }
            // Kind 7 builds string:renote_confirm_message. Its second longs vary by locale: 58
            // Spanish, 114 Japanese, 86 Korean, and 54 for the three Chinese entries and the root.
            case 7: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 156305L, 58L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 197053L, 114L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 154697L, 86L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136846L, 54L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137408L, 54L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136958L, 54L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root entry for renote_confirm_message takes 143766 and 54.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143766L, 54L)}), "string:renote_confirm_message");
            }
            // Kind 8 builds string:subs_guide_item_timeline_limit_message with the same seven
            // paths as the other resource cases.
            case 8: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 171820L, 114L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 216066L, 146L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 170244L, 138L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150109L, 106L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 150755L, 106L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 150205L, 106L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root pair is 158039 and 110, a second value that differs from the 106 shared
                // by all three Chinese entries.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 158039L, 110L)}), "string:subs_guide_item_timeline_limit_message");
            }
            // Kind 9 builds string:config_color_label_reset_color. Its second longs run 86
            // Spanish, 74 Japanese, 78 Korean, 66 for each Chinese entry and 70 for the root.
            case 9: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28931L, 86L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 35686L, 74L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 29299L, 78L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 25467L, 66L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 25519L, 66L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 25317L, 66L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26831L, 70L)}), "string:config_color_label_reset_color");
            }
            // Kind 10 builds string:config_select_font_file. Spanish and Japanese share the second
            // long 71, Korean has 63, and the Chinese entries and the root share 55.
            case 10: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 54804L, 71L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71950L, 71L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53584L, 63L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 47113L, 55L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47719L, 55L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47654L, 55L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50763L, 55L)}), "string:config_select_font_file");
            }
            // Kind 11 builds string:drafts. Its second longs are 30 Spanish, 54 Japanese, 34
            // Korean, and 22 for the three Chinese entries and the root.
            case 11: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92166L, 30L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 118807L, 54L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89374L, 34L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79279L, 22L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79737L, 22L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79712L, 22L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84516L, 22L)}), "string:drafts");
            }
            // Any unmatched kind, whether negative or above 11, ends up here. The result of
            // ConvoGetMessagesResponse.a() is returned as is, so the return value does not reveal
            // which branch ran.
            default:
                return ConvoGetMessagesResponse.a();
        }
    }
}
