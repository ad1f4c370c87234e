/*
 * Produces one of twelve results on demand, chosen by an integer fixed at construction: the result
 * of provideMainDatabase, a dialog preview result, a fresh screen state, seven localized string
 * resource keys, one drawable reference, or a repost icon. The branches that use a constructor
 * build a new object on every call, so two calls on the same instance return two distinct keys or
 * states. The seven string keys all have the same shape. Each holds a set of seven file entries,
 * one each for Spanish, Japanese, Korean, Hong Kong Chinese, Taiwan Chinese, plain Chinese and the
 * unqualified root, plus a "string:" identifier.
 */
package com.fennoria.db_impl;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;

import state.ScreenState;

import locale.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Implements Function0 so it can be passed wherever a no-argument Kotlin function is expected. One
 * class serves many call sites by branching on index, so the integer a caller passes decides what
 * every later invoke returns.
 */
public final class ComposeResourceSupplier implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 10 each match one case. Any other value, including
     * negatives, reaches the default branch.
     */
    public final int index;

    public ComposeResourceSupplier(int index) {
        this.index = index;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Example: new ComposeResourceSupplier(11).invoke() and new
        // ComposeResourceSupplier(-1).invoke() both return MenuActionType2.getRepostConfigIcon(),
        // because neither matches a case label.
        switch (this.index) {
            case 0:
                // A static call rather than a construction, so whether repeated calls share one
                // result depends on provideMainDatabase, not on this class.
                return FediverseUserInfoDataStoreImpl.provideMainDatabase();
            case 1:
                return PublishSequenceDialogKt.previewDialogCompletedFirstNoOp();
            case 2:
                // A new ScreenState is built on every call, so callers that share one supplier
                // still get separate state objects.
                return new ScreenState();
            case 3:
                // Each entry pairs a qualifier set with a strings.commonMain.cvr path under the
                // public_resources folder and two long values. The Hong Kong and Taiwan entries
                // use an explicit language-plus-region set, while plain zh uses a language-only
                // set from LocaleSets.ofLanguage. The root entry is the only one with no language
                // qualifier and points at the bare values folder.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103555L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133186L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101255L, 60L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89720L, 44L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90182L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90133L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95243L, 44L)), "string:hide_retweet_bluesky");
            case 4:
                // Same seven paths in the same order as case 3; only the two long values in each
                // entry and the key name change. Adding a locale means adding an entry to each of
                // cases 3 to 9.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124551L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157741L, 43L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121963L, 39L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108728L, 39L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109270L, 39L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108956L, 39L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114814L, 39L)), "string:menu_tab_config");
            case 5:
                // The long values differ between locales for one key, for example 177114 and 58
                // for Japanese against 128523 and 54 for the root here. When editing, keep each
                // pair beside its own path.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139388L, 54L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 177114L, 58L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 137140L, 54L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122417L, 58L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123007L, 58L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122597L, 58L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128523L, 54L)), "string:place_activity_location_setting_dialog_yes");
            case 6:
                // All seven entries here share the same second long value, 71, while the first
                // value differs per file.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161929L, 71L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204741L, 91L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160421L, 71L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141834L, 71L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142440L, 71L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141938L, 71L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148930L, 71L)), "string:select_publish_service_type");
            case 7:
                // Unlike most keys, the three Chinese entries here share one second value, 67,
                // while the root entry has 75.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 192410L, 79L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 240367L, 87L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190998L, 79L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 168239L, 67L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168994L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 168420L, 67L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 177281L, 75L)), "string:tortafen_onboarding_page4_title");
            case 8:
                // The values in this case are the smallest in the switch, but the structure
                // matches the other string cases entry for entry.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47809L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 62683L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47189L, 48L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41571L, 44L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42125L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41867L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44796L, 48L)), "string:config_post_category");
            case 9:
                // The key name is passed as the last constructor argument after the entry set, as
                // in every string case above.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80262L, 81L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 105143L, 61L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77382L, 65L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69263L, 57L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69713L, 57L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69700L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73856L, 61L)), "string:copy_option_original_post_url");
            case 10:
                // Unlike the string cases, the drawable has a single root-qualified entry under
                // the shared.domain generated resources folder. That entry is passed through ga0.f
                // instead of SetUtils.setOf, and both long values are -1 rather than per-file
                // numbers.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_lock_open_24.xml", -1L, -1L)), "drawable:baseline_lock_open_24");
            default:
                // Reached by every index outside 0 to 10. It returns a value from a static
                // accessor instead of building a resource key here.
                return MenuActionType2.getRepostConfigIcon();
        }
    }
}
