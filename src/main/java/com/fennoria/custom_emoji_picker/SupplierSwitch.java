/*
 * Produces a value picked by a fixed case index each time it is called with no arguments. Indices
 * 0 to 5 delegate to static helpers in unrelated feature classes. Indices 6 to 12 build a
 * StringResourceKey whose entries tie qualifier sets to seven compiled string files, 13 builds a
 * drawable reference with a single root-locale entry, and 14 runs a service-loading step over one
 * provider created in code. Each call rebuilds its value from scratch, so nothing is cached
 * between invocations. Any index outside 0 to 14 returns the warning icon.
 */
package com.fennoria.custom_emoji_picker;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.db_impl.SQLiteRawDataStore;
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;

import locale.LocaleSets;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.Set;

import sequences.IteratorSupport;
import sequences.LanguageNameMapper;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

import services.ServiceLoaderHelper;
import services.ServiceProvider;

import providers.DefaultServiceProvider;

// Supplies a value chosen by the case index; most cases build a string resource key from its localized entries.
public final class SupplierSwitch implements Function0 {
    /**
     * Fixed for the lifetime of the instance, so one object always yields the same kind of value;
     * a different value needs a new instance.
     */
    public final int caseIndex;

    public SupplierSwitch(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 5 take no input and return exactly what their helper returns, so the runtime
        // type of the result differs from case to case.
        switch (this.caseIndex) {
            case 0: {
                return CustomEmojiPickerViewModel.describeMainTabInit();
            }

            case 1: {
                return SQLiteRawDataStore.deleteDoneMessage();
            }

            case 2: {
                return SearchAroundNotesPresenter2.renoteLabel();
            }

            case 3: {
                return MstProfileEditViewModel.selectionEndState();
            }

            case 4: {
                return PublishSequenceDialogKt.previewDialogPostingWithAdsSecondNoOp();
            }

            case 5: {
                return CrossPostViewModel.ScreenListenerImpl.onClearFileErrorLabel();
            }

            // Builds the key for string:item_selected. Each ResourceFileEntry takes a qualifier
            // set, the path of one compiled string file and two numeric literals. The literals are
            // not derived anywhere here and differ per file and per key: this case's Spanish entry
            // passes 105412 and 41, while case 7's Spanish entry passes 125961 and 59.
            case 6: {
                // LocaleSets.of takes only a language code, whereas the two regional Chinese
                // entries below build their sets explicitly from a LanguageQualifier plus a
                // RegionQualifier.
                Set set = LocaleSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105412L, 41L);
                Set set2 = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(set2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 135965L, 41L);
                Set set3 = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(set3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103152L, 37L);
                // The Hong Kong and Taiwan files get their own sets combining language zh with a
                // region, so they are listed as distinct qualifier sets from the plain zh entry
                // that follows.
                Set set4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(set4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91397L, 37L);
                Set set5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(set5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 91859L, 37L);
                Set set6 = LocaleSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(set6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 91810L, 37L);
                // The default entry passes the RootLocale singleton instead of a built qualifier
                // set and points at the unqualified values directory.
                RootLocale rootLocale = RootLocale.INSTANCE;
                ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97546L, 37L);
                // One entry per file, in the same order in every string case: es, ja, ko, zh-HK,
                // zh-TW, zh, then the default.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                // The key is the resource name prefixed with string:, just as the drawable case
                // prefixes its name with drawable:.
                return new StringResourceKey(entries, "string:item_selected");
            }

            // Same seven-file layout as case 6, here for string:menu_user_show_timeline; only the
            // key name and each entry's two literals change, for example 159567 and 87 for
            // Japanese.
            case 7: {
                Set set = LocaleSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125961L, 59L);
                Set set7 = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(set7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159567L, 87L);
                Set set8 = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(set8, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123381L, 63L);
                Set set9 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(set9, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110038L, 51L);
                Set set10 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(set10, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110584L, 51L);
                Set set11 = LocaleSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(set11, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110266L, 51L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116104L, 51L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(entries, "string:menu_user_show_timeline");
            }

            // Same layout for string:publish_post_title. Here es and ko both pass 38 as the second
            // literal, while ja and the three Chinese entries pass 34, so equal values across
            // files are not assumed anywhere.
            case 8: {
                Set set = LocaleSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148617L, 38L);
                Set set12 = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(set12, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187661L, 34L);
                Set set13 = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(set13, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146529L, 38L);
                Set set14 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(set14, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130194L, 34L);
                Set set15 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(set15, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130756L, 34L);
                Set set16 = LocaleSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(set16, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130330L, 34L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136834L, 34L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(entries, "string:publish_post_title");
            }

            // Same layout for string:sign_in. Supporting another locale means adding an entry to
            // each of cases 6 to 12, because every case builds its own entry set independently.
            case 9: {
                Set set = LocaleSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166413L, 27L);
                Set set17 = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(set17, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210271L, 35L);
                Set set18 = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(set18, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164953L, 27L);
                Set set19 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(set19, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145814L, 27L);
                Set set20 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(set20, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146440L, 27L);
                Set set21 = LocaleSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(set21, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145910L, 27L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153028L, 27L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(entries, "string:sign_in");
            }

            // Same layout for string:color_name_white2. Here the default entry's second literal,
            // 33, differs from those of es, ko and the Chinese files, which all pass 37.
            case 10: {
                Set set = LocaleSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21469L, 37L);
                Set set22 = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(set22, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26472L, 45L);
                Set set23 = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(set23, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22149L, 37L);
                Set set24 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(set24, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19137L, 37L);
                Set set25 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(set25, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19189L, 37L);
                Set set26 = LocaleSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(set26, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19153L, 37L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20393L, 33L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(entries, "string:color_name_white2");
            }

            // Same layout for string:config_reply_notification_ticker_type. Each ResourceFileEntry
            // is constructed separately, so editing one locale's literals leaves the other six
            // entries untouched.
            case 11: {
                Set set = LocaleSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50113L, 81L);
                Set set27 = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(set27, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 65979L, 81L);
                Set set28 = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(set28, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49369L, 73L);
                Set set29 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(set29, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43479L, 69L);
                Set set30 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(set30, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44041L, 69L);
                Set set31 = LocaleSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(set31, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43767L, 69L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46780L, 73L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(entries, "string:config_reply_notification_ticker_type");
            }

            // Same layout for string:cross_post_no_items_to_publish, the last of the string cases.
            case 12: {
                Set set = LocaleSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83021L, 78L);
                Set set32 = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(set32, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108102L, 94L);
                Set set33 = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(set33, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80193L, 82L);
                Set set34 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(set34, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71638L, 70L);
                Set set35 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(set35, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72088L, 70L);
                Set set36 = LocaleSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(set36, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72079L, 70L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76187L, 66L);
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(entries, "string:cross_post_no_items_to_publish");
            }

            // Builds the drawable reference baseline_reply_24 from a single root-locale entry. The
            // entry points at an XML file under a different resource package from the strings and
            // passes -1 for both numeric arguments, unlike the positive literals in every string
            // entry.
            case 13: {
                RootLocale rootLocale = RootLocale.INSTANCE;
                Set entries = ga0.f(new ResourceFileEntry(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_reply_24.xml", -1L, -1L));
                return new DrawableResourceRef(entries, "drawable:baseline_reply_24");
            }

            // Builds an iterator over a one-element array holding a DefaultServiceProvider. It
            // then passes the iterator through IteratorSupport.wrapIterator and
            // LanguageNameMapper.ofIterable into ServiceLoaderHelper.loadAll, whose result is
            // returned.
            case 14: {
                Iterator iterator;
                try {
                    ServiceProvider[] serviceProviderArray = new ServiceProvider[]{new DefaultServiceProvider()};
                    iterator = Arrays.asList(serviceProviderArray).iterator();
                } catch (Throwable throwable) {
                    String string = throwable.getMessage();
                    throw new ServiceConfigurationError(string, throwable);
                }
                // Only creation of the iterator is guarded; anything thrown while wrapping,
                // mapping or loading propagates unchanged.
                return ServiceLoaderHelper.loadAll(LanguageNameMapper.ofIterable(IteratorSupport.wrapIterator(iterator)));
            }
            // Indices above 14 and negative ones reach this empty default and fall out of the
            // switch to the warning-icon return, since every other case returns directly.
            default:
        }
        return MenuActionType2.getWarningIcon();
    }
}
