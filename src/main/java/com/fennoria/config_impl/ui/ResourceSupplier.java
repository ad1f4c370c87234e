/*
 * Supplies a value on each invoke, chosen by an integer kind fixed at construction. Kinds 0 to 6
 * delegate to static methods in other modules, and kind 7 returns DefaultValues.VALUE. Kinds 8 to
 * 15 build a fresh resource descriptor: a key plus the same seven locale-specific
 * strings.commonMain.cvr files. Any other kind returns null. No state is kept between calls, so
 * each call rebuilds its descriptor objects.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.db_impl.VacuumDBUseCase;
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2$Screen$1;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.util.MstEmojiUtil;
import com.fennoria.publish_cross.compose.AttachedMediaDetailDialogKt;

import collections.RootLocale;
import collections.SetUtils;

import defaults.DefaultValues;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import provider.ProviderContext;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringArrayResource;
import resources.StringResourceKey;

import text.CharTables;

/**
 * Implements Function0 so it can be passed wherever a no-argument Kotlin function is expected;
 * invoke is its only behaviour.
 */
public final class ResourceSupplier implements Function0 {
    /**
     * Selects the branch that invoke takes. It is final, so a given instance always yields the
     * same kind of value. Values 0 to 15 have their own branch; anything else falls to the
     * null-returning default.
     */
    public final int kind;

    // Always supplies the default value (kind 7).
    public ResourceSupplier(ProviderContext context) {
        kind = 7;
    }

    @Override
    public final Object invoke() {
        // This switch is the only place that maps a number to a value. Adding a kind means adding
        // a case here and constructing with that number.
        switch (kind) {
            // Kinds 0 to 6 carry no data of their own. Each calls one static method and returns
            // its result unchanged, so what the value means is decided in those methods.
            case 0:
                return ConfigMainFragment.getPermissionRefusedText();
            case 1:
                return VacuumDBUseCase.createProgressDialogSupport();
            case 2:
                return MstProfileFragment2$Screen$1.sendDmLabel();
            case 3:
                return MstTimelineViewModel.supplyValue();
            case 4:
                return MstTootTapMenuPresenterKt.noSearchAroundTootsLabel();
            case 5:
                return MstEmojiUtil.instanceEmojiListFailedMessage();
            case 6:
                return AttachedMediaDetailDialogKt.doNothing();
            // Same branch the ProviderContext constructor selects, so new ResourceSupplier(7)
            // behaves the same as that constructor.
            case 7:
                return DefaultValues.VALUE;
            case 8:
                // Kind 8 is the only string-array descriptor, and its key carries the
                // "string-array:" prefix. Kinds 9 to 15 build StringResourceKey objects with
                // "string:" keys instead. The seven entries cover es, ja, ko, zh-HK, zh-TW, zh and
                // the unqualified values folder. Each points into that folder's
                // strings.commonMain.cvr and carries two long values of its own.
                return new StringArrayResource(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                464L, 73L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                640L, 81L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                500L, 73L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                464L, 73L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                464L, 73L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                464L, 73L),
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                416L, 73L)
                }), "string-array:config_gallery_actions");
            case 9:
                // Each entry's locale set must match its folder name. A bare language uses
                // LocaleSets.ofLanguage, and the values-zh-rHK and values-zh-rTW folders use an
                // explicit LanguageQualifier plus RegionQualifier pair. The unqualified values
                // folder uses RootLocale.INSTANCE. Changing a path without its qualifier would
                // pair one locale with another locale's file.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                111266L, 52L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                142640L, 52L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                108850L, 52L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                96739L, 52L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                97213L, 52L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                97144L, 52L),
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                102961L, 52L)
                }), "string:mastodon_publish_activity_title_edit");
            case 10:
                // The long pairs are not shared across keys or locales. Here the ja entry's second
                // value is 76, while the other six entries use 52. An entry copied from a
                // neighbouring case therefore cannot keep that case's numbers.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                126979L, 52L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                160645L, 76L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                124387L, 52L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                110872L, 52L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                111422L, 52L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                111100L, 52L),
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                116998L, 52L)
                }), "string:misskey_server_name_hint");
            case 11:
                // As in every case from 9 on, the zh-rHK and zh-rTW entries use a two-qualifier
                // set. This keeps them distinct from the plain zh entry, which has the language
                // qualifier alone, inside the set built by SetUtils.setOf.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                153699L, 66L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                193275L, 58L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                151771L, 62L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                134356L, 58L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                134910L, 58L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                134492L, 58L),
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                141260L, 66L)
                }), "string:quote_approval_policy_nobody_short");
            case 12:
                // In this case the root entry's second value is 46, while the es, ko and zh-family
                // entries use 50 and ja uses 66. Every file's numbers are recorded independently,
                // even within one key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                174237L, 50L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                218863L, 66L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                172661L, 50L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                152198L, 50L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                152844L, 50L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                152294L, 50L),
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                160240L, 46L)
                }), "string:theme_date_rt_bluepane");
            case 13:
                // Every invoke allocates the full descriptor anew: a seven-entry set plus the key
                // object. A caller that needs one stable instance has to keep the returned value
                // rather than call again.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                25610L, 120L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                31553L, 152L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                26162L, 96L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                22574L, 80L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                22626L, 80L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                22424L, 80L),
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                23890L, 84L)
                }), "string:config_auto_scroll_on_new_status_summary");
            case 14:
                // The key literal and the seven number pairs are both fixed here, and nothing in
                // this class checks one against the other. They have to be changed together.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                58040L, 37L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                76626L, 233L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                56584L, 37L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                49993L, 37L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                50599L, 37L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                50454L, 37L),
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                53611L, 37L)
                }), "string:config_show_image_url_summary");
            case 15:
                // Last resource kind. Kind 16 and above skip every case and reach the default.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                84001L, 37L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                109186L, 37L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                81253L, 33L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                72398L, 33L),
                        new ResourceFileEntry(
                                SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                72848L, 33L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                72839L, 33L),
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                77043L, 33L)
                }), "string:cross_post_resume");
            // Any kind outside 0 to 15, negatives included, returns null here. A bad kind passed
            // to the int constructor therefore shows up as a null result rather than an exception.
            default:
                {
                    char[] chars = CharTables.CHARS;
                    return null;
                }
        }
    }

    /**
     * General constructor for every kind. The value is not range-checked, so an out-of-range kind
     * is noticed only when invoke returns null.
     */
    public ResourceSupplier(int kind) {
        this.kind = kind;
    }
}
