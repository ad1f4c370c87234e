/*
 * Supplies one of fifteen fixed values from a single no-argument Function0, chosen by the integer
 * given at construction. Ids 0 to 6 delegate to static getters on screen, repository and
 * view-model classes. Ids 7 to 13 build a StringResourceKey whose set of qualifier-tagged
 * ResourceFileEntry objects points into the per-locale strings.commonMain.cvr files. Every other
 * id returns a DrawableResourceRef. Nothing is cached, so each invoke on ids 7 and above allocates
 * fresh objects.
 */
package com.fennoria.config_impl.compose2;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsUserDetailedRepository;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2;
import com.fennoria.publish_common.InterstitialAdConditionChecker;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import collections.RootLocale;
import collections.SetUtils;
import locales.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.ResourceQualifier;
import resources.StringResourceKey;

import kotlin.jvm.functions.Function0;

public final class ConfigProviderSupplier implements Function0 {
    /**
     * Set once in the constructor and read on every invoke; it is the only state, so two instances
     * with the same id always take the same branch.
     */
    public final int $r8$classId;

    /**
     * No range check is made: a negative id or one above 13 is accepted here and lands in the
     * default branch when invoked.
     */
    public ConfigProviderSupplier(int i) {
        this.$r8$classId = i;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        int i10 = this.$r8$classId;
        switch (i10) {
            // Ids 0 to 6 return whatever the named static method returns, with no conversion or
            // caching added around the call.
            case 0:
                return CmpSettingsScreenKt.noOpReset();
            case 1:
                return BsUserDetailedRepository.getApiLoadLabel();
            case 2:
                return AccountListScreenKt.emptyActionJ();
            case 3:
                return MkyListsViewModel.getCmpActivatedMessage();
            case 4:
                return MstProfileFragment2.profileEditReloadNote();
            case 5:
                return InterstitialAdConditionChecker.subscribedMessage();
            case 6:
                return MisskeyPublishViewModel.getBackgroundPostRecommendationPresenter3();
            // Ids 7 to 13 share one shape: seven entries, one per resource directory, where es, ja
            // and ko are keyed by a single-language set from LocaleSets.ofLanguage, zh-rHK and
            // zh-rTW by a two-element set of LanguageQualifier and RegionQualifier, plain zh by
            // language only, and the unqualified values directory by RootLocale.INSTANCE.
            case 7:
                // Each entry also carries two long numbers tied to both the file and the key, here
                // for example 110312 and 341 for the es file, while id 8 uses 130545 and 50 for
                // that same file; the last argument is the key login_to_mastodon_instruction.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 110312L, 341L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 141169L, 545L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107892L, 341L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95825L, 317L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96299L, 317L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 96230L, 317L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101990L, 321L)}), "string:login_to_mastodon_instruction");
            case 8:
                // Each id builds its own set from scratch, so a new locale directory would need an
                // entry added to every one of ids 7 to 13; here only the numbers and the key
                // no_color_label differ from id 7.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130545L, 50L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 165427L, 54L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127937L, 66L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114154L, 42L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114716L, 42L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114354L, 42L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120280L, 42L)}), "string:no_color_label");
            case 9:
                // The numbers vary by locale as well as by key, for example 146092 and 56 for the
                // es file against 134721 and 52 for the default file, so every key keeps its own
                // pairs and they cannot be shared across entries.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146092L, 56L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184816L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144028L, 48L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128209L, 48L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128771L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128345L, 48L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134721L, 52L)}), "string:publish_media_permission_warning");
            case 10:
                // SetUtils.setOf builds the outer set from the seven-entry array, and the zh-rHK
                // and zh-rTW qualifier sets are built the same way from a two-element
                // ResourceQualifier array.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173809L, 39L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218339L, 63L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172225L, 43L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151766L, 43L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152412L, 43L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151862L, 43L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159832L, 35L)}), "string:theme_bg_rt_taipane");
            case 11:
                // The key string puts a string: prefix before the resource name, the same form the
                // default branch uses with drawable: for its key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24866L, 80L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 30825L, 76L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 25498L, 72L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22014L, 60L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 22066L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21864L, 60L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23330L, 56L)}), "string:config_auto_hide_toolbar");
            case 12:
                // The seven paths differ only in the values directory suffix (-es, -ja, -ko,
                // -zh-rHK, -zh-rTW, -zh or none); all seven share the file name
                // strings.commonMain.cvr.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57274L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 75648L, 75L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55878L, 67L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49343L, 59L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49949L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49804L, 59L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52957L, 71L)}), "string:config_show_dm_notification");
            case 13:
                // 13 is the highest id with its own case; anything above it falls through to the
                // drawable branch.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90044L, 111L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116273L, 95L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87252L, 95L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77453L, 83L), new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 77907L, 83L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 77886L, 83L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82546L, 99L)}), "string:delete_confirm_message_taittsuu");
            default:
                // Builds baseline_source_24 from a single entry: the drawable XML under the shared
                // generated resources directory, tagged with RootLocale.INSTANCE and given -1 for
                // both numbers, unlike the string entries; that entry goes through ga0.f before
                // reaching the DrawableResourceRef constructor.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_source_24.xml", -1L, -1L)), "drawable:baseline_source_24");
        }
    }
}
