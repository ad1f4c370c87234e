/*
 * Acts as a no-argument function whose one int, fixed at construction, picks which value invoke
 * returns. invoke switches on that int. 0 returns a literal, and 1 to 5 delegate to static helpers
 * in other modules. 6 reads the root scope from the global container, and 7 assembles a new
 * resource reader. 8 to 14 build string resource keys backed by per-locale files, and every other
 * value yields a drawable reference. Nothing is cached here, so each call computes or fetches its
 * value again, and the selector is the only state kept.
 */
package app.config;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.core_bsky.repository.BsGetUserDetailedByDidRepository;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.core_compose.TabRecordFunction1;
import com.fennoria.db_impl.UserPinnedTweetDataStoreImpl;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;

import container.DependencyContainer;
import functions.NoArgFunction;
import functions.OneArgFunction;
import globals.GlobalKoinContext;
import reader.ConfigBuilder;
import reader.ModuleInit;
import reader.ModuleRegistry;
import reader.ResourceReader;
import reader.ResourceReader.ResourceReaderBuilder;
import reader.ResourceSchema;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import sets.RootLocale;
import sets.SetUtils;
import settings.BuiltSettings;
import settings.Holder;
import support.CoroutineErrors;
import support.LocaleSets;

/**
 * Produces one of several lazily created values, chosen by the index given at construction.
 */
public final class LazyValueProvider implements NoArgFunction {
    /**
     * Branch index read by every invoke call. Being final, it makes one instance always yield the
     * same kind of value. Any value outside 0 to 14, such as 15 or -1, falls through to the
     * drawable default.
     */
    public final int selector;

    /**
     * Accepts any int without checking; out-of-range values are handled only by the default branch
     * in invoke.
     */
    public LazyValueProvider(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Each case returns directly, so no branch falls into the next and the order of cases does
        // not matter.
        switch (this.selector) {
            case 0:
                // Returns a fixed Japanese literal directly instead of going through a resource
                // key, so it does not follow the locale files used by cases 8 to 14.
                return "未購読";
            case 1:
                // Cases 1 to 5 hand off to static functions in other modules and return their
                // result unchanged; the type of the returned object is decided there, not here.
                return ConfigMainFragment.getUnknownPermissionText();
            case 2:
                return BsGetUserDetailedByDidRepository.getLoadFromApiLabel();
            case 3:
                // Cases 3 and 5 call functions in different classes that share the name
                // emptyAction; they are separate methods, and changing one does not affect the
                // other.
                return AccountListScreenKt.emptyAction();
            case 4:
                return UserPinnedTweetDataStoreImpl.noEntryMessage();
            case 5:
                return BsStatusTapMenuPresenterKt.emptyAction();
            case 6:
                // Root scope of the globally started container
                DependencyContainer container = GlobalKoinContext.instance;
                // The container is read on each call, so the result is the root scope of whichever
                // container is registered at that moment; a container started later is seen by
                // later calls.
                if (container != null) {
                    return container.scopeRegistry.rootScope;
                }
                // With no container registered, the message is passed to CoroutineErrors.fail, so
                // callers that pick case 6 must start the container first.
                CoroutineErrors.fail("KoinApplication has not been started");
                return null;
            case 7:
                // A fresh holder is created on each call and handed to the builder, so two calls
                // never share a schema holder.
                Holder<ResourceSchema> holder = new Holder<>();
                ConfigBuilder resourceReaderBuilder = new ResourceReaderBuilder(holder);
                // Registers one TabRecordFunction1 with argument 2 and a ModuleInit with argument
                // 0 on the builder. This comes before build, so whatever it registers is part of
                // the built settings.
                ModuleRegistry.configure(resourceReaderBuilder, new OneArgFunction[]{new TabRecordFunction1(2)}, new ModuleInit(0));
                BuiltSettings builtSettings = resourceReaderBuilder.build();
                // Each call returns a new reader, so a caller that wants one shared instance has
                // to keep it itself.
                return new ResourceReader(builtSettings);
            case 8:
                // Builds the key string:language from seven entries, one per locale: Spanish,
                // Japanese, Korean, Chinese with Hong Kong region, Chinese with Taiwan region,
                // plain Chinese, and the root locale. Each entry names the same strings file under
                // its own values folder, plus two long values. For this key the Spanish entry
                // carries 108805 and 24, and the root entry carries 100659 and 28.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108805L, 24L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139470L, 24L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106401L, 24L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94482L, 24L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94952L, 24L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94887L, 24L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100659L, 28L)}), "string:language");
            case 9:
                // Same seven-locale layout as the previous case, for string:no_clips. Only the key
                // name and the two numbers per entry differ; for example, the second number is 64
                // for Japanese against 32 for the other six entries.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130512L, 32L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 165362L, 64L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127904L, 32L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114121L, 32L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114683L, 32L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114321L, 32L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120247L, 32L)}), "string:no_clips");
            case 10:
                // Regional Chinese entries combine a LanguageQualifier and a RegionQualifier in
                // one set, while plain Chinese uses LocaleSets.forLanguage. Each key therefore
                // lists the HK, TW and general zh files as three separate entries.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152858L, 74L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 192394L, 86L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150950L, 90L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133639L, 62L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134193L, 62L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133775L, 62L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140511L, 70L)}), "string:publish_video_selection_failed");
            case 11:
                // The root-locale entry uses RootLocale.INSTANCE and points at the unsuffixed
                // values folder; it is the seventh entry in every key built in cases 8 to 14.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173694L, 65L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218208L, 69L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172106L, 69L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151663L, 53L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152309L, 53L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151759L, 53L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159733L, 53L)}), "string:theme_bg_reply_for_me");
            case 12:
                // The file paths are repeated literally in every key. Adding a locale or moving a
                // strings file therefore means editing the matching entry in each of these cases
                // separately.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24621L, 73L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 30532L, 57L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 25241L, 61L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21797L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21849L, 57L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21647L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23073L, 65L)}), "string:config_advanced_settings_category");
            case 13:
                // Key string:config_search_category. Its entries keep the same locale order and
                // file paths as the keys above, each with its own number pair.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 54706L, 42L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71712L, 46L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53486L, 50L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 47023L, 46L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47629L, 46L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47564L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50565L, 50L)}), "string:config_search_category");
            case 14:
                // Key string:delete_confirm_message_misskey, the last string case; any selector
                // past 14 goes to the default branch below.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 89945L, 98L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116182L, 90L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87161L, 90L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77370L, 82L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 77824L, 82L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 77803L, 82L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82451L, 94L)}), "string:delete_confirm_message_misskey");
            default:
                // Fallback for every selector not matched above, including negatives. It builds a
                // drawable reference from a single root-locale entry whose XML file sits under a
                // different resources folder. Both of that entry's numbers are -1, unlike the
                // positive pairs of the string entries, and the entry is passed through ga0.f
                // before wrapping.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_settings_24.xml", -1L, -1L)), "drawable:baseline_settings_24");
        }
    }
}
