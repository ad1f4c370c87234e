/*
 * Produces one value on demand, chosen by the kind number fixed at construction, so a single class
 * can stand in for many zero-argument callbacks. Kinds 5 to 11 each build a string resource key
 * that lists seven locale-qualified entries in a shared strings file. Kind 12 builds a drawable
 * reference with one root-locale entry. The remaining kinds forward to static methods defined
 * elsewhere. Nothing is stored besides the kind, so invoke() may be called any number of times,
 * and the string and drawable kinds build fresh objects on every call.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddFavoriteActionUseCase;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import functions.NoArgFunction;

import locale.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import sets.RootLocale;
import sets.SetUtils;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewRecord;
import work.socialhub.kbsky.model.app.bsky.labeler.LabelerPolicies;

/**
 * Holds nothing but kind, so two instances with the same kind always run the same branch.
 */
public final class ComposeResourceInvoker implements NoArgFunction {
    // Selects which body invoke() runs
    public final int kind;

    /**
     * No range check is done, so any kind other than 0 through 14, including negatives, reaches
     * the default branch on each call.
     */
    public ComposeResourceInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each branch returns straight away, so exactly one branch runs per call and none falls
        // through into the next.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 4 pass no arguments and return whatever the named static method
                // yields, so their results depend only on that method.
                return InternalCacheFileViewer.createInitialValue();
            case 1:
                return MstAddFavoriteActionUseCase.getStartMessage();
            case 2:
                // Kinds 2, 3 and 4 call methods that share the name createInitialValue in
                // different classes, so the kind number, not the method name, decides which class
                // supplies the value.
                return PublishSequenceDialogKt.createInitialValue();
            case 3:
                return CrossPostViewModel.createInitialValue();
            case 4:
                return MastodonPublishViewModel.createInitialValue();
            case 5: {
                // Spanish, Japanese and Korean files are matched by a language qualifier alone,
                // built by LocaleSets.of. The two long values after each path differ from locale
                // to locale and from key to key: for this key the es row has 104164 and 38 and the
                // root row has 95840 and 34. Each row therefore carries its own pair rather than a
                // shared one.
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104164L, 38L);
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133923L, 42L);
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101932L, 42L);
                // Hong Kong Chinese needs both a language and a region qualifier, and packing the
                // two into one set keeps this entry apart from the plain zh entry, which has the
                // language only.
                LocaleQualifier[] localeQualifierArr = {new LanguageQualifier("zh"), new RegionQualifier("HK")};
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.toSet(localeQualifierArr), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90269L, 34L);
                LocaleQualifier[] zhTwQualifiers = {new LanguageQualifier("zh"), new RegionQualifier("TW")};
                // Taiwan uses the same two-qualifier pattern with region TW and points at its own
                // values-zh-rTW file.
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.toSet(zhTwQualifiers), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90731L, 34L);
                // The language-only zh entry sits next to the two region variants, so Chinese is
                // covered by three separate files for this key.
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90682L, 34L);
                // Order here is es, ja, ko, zh-HK, zh-TW, zh, then the root entry with no
                // qualifiers. Every string case from 5 to 11 lists the same seven variants in the
                // same order, so a new translation file means a new row in each of those cases.
                ResourceFileEntry[] entries = {resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95840L, 34L)};
                // The returned key pairs the entry set with a name prefixed "string:", the same
                // prefix style that kind 12 uses with "drawable:".
                return new StringResourceKey(SetUtils.toSet(entries), "string:image_menu");
            }
            // Same seven-entry layout as kind 5 with another key name and other numbers; for
            // example the ja row here carries 158162 and 75, against 133923 and 42 for the ja row
            // in kind 5.
            case 6: {
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124932L, 63L);
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158162L, 75L);
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122312L, 67L);
                LocaleQualifier[] localeQualifierArr2 = {new LanguageQualifier("zh"), new RegionQualifier("HK")};
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.toSet(localeQualifierArr2), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109113L, 67L);
                LocaleQualifier[] zhTwQualifiers = {new LanguageQualifier("zh"), new RegionQualifier("TW")};
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.toSet(zhTwQualifiers), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109655L, 63L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109341L, 67L);
                ResourceFileEntry[] entries = {resourceFileEntry5, resourceFileEntry6, resourceFileEntry7, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115171L, 55L)};
                return new StringResourceKey(SetUtils.toSet(entries), "string:menu_unpin_from_tab_bluesky");
            }
            // Same layout again; only the key name and the numeric pairs change, for example
            // 147192 and 56 for es.
            case 7: {
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147192L, 56L);
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186184L, 52L);
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145096L, 60L);
                LocaleQualifier[] localeQualifierArr3 = {new LanguageQualifier("zh"), new RegionQualifier("HK")};
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.toSet(localeQualifierArr3), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129113L, 56L);
                LocaleQualifier[] zhTwQualifiers = {new LanguageQualifier("zh"), new RegionQualifier("TW")};
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.toSet(zhTwQualifiers), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129675L, 56L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129249L, 56L);
                ResourceFileEntry[] entries = {resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135661L, 56L)};
                return new StringResourceKey(SetUtils.toSet(entries), "string:publish_nsfw_enabled_misskey");
            }
            // Same layout, and here the second values vary within one key: 48 for es, 56 for ja
            // and ko, and 44 for the three Chinese rows and the root.
            case 8: {
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164791L, 48L);
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208349L, 56L);
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163255L, 56L);
                LocaleQualifier[] localeQualifierArr4 = {new LanguageQualifier("zh"), new RegionQualifier("HK")};
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.toSet(localeQualifierArr4), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144408L, 44L);
                LocaleQualifier[] zhTwQualifiers = {new LanguageQualifier("zh"), new RegionQualifier("TW")};
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.toSet(zhTwQualifiers), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145030L, 44L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144504L, 44L);
                ResourceFileEntry[] entries = {resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151598L, 44L)};
                return new StringResourceKey(SetUtils.toSet(entries), "string:show_retweet_bluesky");
            }
            // Same layout for another key; its second values run from 52 for the Chinese rows up
            // to 88 for ja.
            case 9: {
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20786L, 60L);
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25629L, 88L);
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21438L, 60L);
                LocaleQualifier[] localeQualifierArr5 = {new LanguageQualifier("zh"), new RegionQualifier("HK")};
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.toSet(localeQualifierArr5), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18466L, 52L);
                LocaleQualifier[] zhTwQualifiers = {new LanguageQualifier("zh"), new RegionQualifier("TW")};
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.toSet(zhTwQualifiers), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18518L, 52L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18482L, 52L);
                ResourceFileEntry[] entries = {resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19734L, 60L)};
                return new StringResourceKey(SetUtils.toSet(entries), "string:cloud_translation_subscription_title");
            }
            // Same layout again, with the root row at 45601 and 46.
            case 10: {
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48710L, 46L);
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 63960L, 50L);
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48046L, 50L);
                LocaleQualifier[] localeQualifierArr6 = {new LanguageQualifier("zh"), new RegionQualifier("HK")};
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.toSet(localeQualifierArr6), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42340L, 42L);
                LocaleQualifier[] zhTwQualifiers = {new LanguageQualifier("zh"), new RegionQualifier("TW")};
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.toSet(zhTwQualifiers), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42894L, 42L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42628L, 42L);
                ResourceFileEntry[] entries = {resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45601L, 46L)};
                return new StringResourceKey(SetUtils.toSet(entries), "string:config_prefs_clear");
            }
            // Same layout; second values here reach 180 for es and ja, fall to 140 for the Chinese
            // rows and to 132 for the root row.
            case 11: {
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 81066L, 180L);
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 106179L, 180L);
                ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 78174L, 152L);
                LocaleQualifier[] localeQualifierArr7 = {new LanguageQualifier("zh"), new RegionQualifier("HK")};
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.toSet(localeQualifierArr7), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69999L, 140L);
                LocaleQualifier[] zhTwQualifiers = {new LanguageQualifier("zh"), new RegionQualifier("TW")};
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.toSet(zhTwQualifiers), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 70449L, 140L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 70440L, 140L);
                ResourceFileEntry[] entries = {resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 74604L, 132L)};
                return new StringResourceKey(SetUtils.toSet(entries), "string:created_saved_search_message");
            }
            case 12:
                // The drawable has a single root-locale entry whose two numbers are both -1,
                // unlike every string row, and its path lies under a different resource package
                // than the strings file. The entry is passed through ga0.f before being stored in
                // the reference.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_more_vert_24.xml", -1L, -1L)), "drawable:baseline_more_vert_24");
            case 13:
                // Kinds 13 and 14 forward to static methods again, and like the default they take
                // no arguments.
                return MenuActionType2.getSearchViewIcon();
            case 14:
                return EmbedRecordViewRecord.b();
            default:
                // Reached for kind 15 and any value outside 0 to 14, so a mistyped kind returns
                // this result rather than failing.
                return LabelerPolicies.a();
        }
    }
}
