/*
 * Supplies one of several values on demand, chosen by a fixed integer selector and taking no
 * argument. Selectors 0 to 4 delegate to static calls in other classes. Selectors 5 to 11 each
 * build a StringResourceKey that pairs a resource key with the per-locale string files listed for
 * it, 12 builds a DrawableResourceRef, and the default returns MfmTokenParser.initialValue().
 * Every resource branch uses new, so each invoke returns a fresh object rather than a shared one,
 * and callers that want reuse must keep the result themselves.
 */
package com.fennoria.android_main;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.billing_repository_impl.BillingDelegateImpl;
import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_common.presenter.PublishDelegate;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import function.NoArgFunction;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import locale.LocaleSets;
import collections.RootLocale;
import collections.SetUtils;

public final class IndexedSupplier implements NoArgFunction {
    /**
     * Final and set only by the constructor, so one instance always takes the same branch; values
     * 0 to 12 have their own case and anything else falls to the default.
     */
    public final int index;

    public IndexedSupplier(int i10) {
        this.index = i10;
    }

    /**
     * The return type is Object, so callers must cast to what their selector produces: a
     * StringResourceKey for 5 through 11, a DrawableResourceRef for 12, and whatever the delegated
     * call returns otherwise.
     */
    @Override
    public final Object invoke() {
        // Adding a selector means adding a case before default; a new number without its own case
        // is caught by default and returns the parser's initial value instead of failing.
        switch (this.index) {
            case 0:
                // Selectors 0 to 4 forward to static methods elsewhere and return their result
                // untouched; no state of this class is involved.
                return AppBase.getElapsedMessage();
            case 1:
                return BillingDelegateImpl.saveFlagLogMessage();
            case 2:
                return FediverseScreenNameSelectDialog.onCreateStartMessage();
            case 3:
                return MkyTimelineViewModel.getDesignConfigDialogPresenter2();
            case 4:
                return PublishDelegate.notificationPermissionLegacyMessage();
            case 5:
                // Each string branch lists one ResourceFileEntry per locale qualifier set, naming
                // the .cvr file under the matching values directory plus two numbers. The
                // RootLocale.INSTANCE entry points at the plain values directory and appears in
                // every string branch here. The zh-rHK and zh-rTW entries are built from a
                // LanguageQualifier plus a RegionQualifier, while plain zh uses
                // LocaleSets.ofLanguage. Keys carry a type prefix, string: here and drawable: in
                // branch 12.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92919L, 66L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119684L, 54L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90123L, 66L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80008L, 66L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80466L, 66L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80441L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85249L, 66L)), "string:emoji_category_smileys_and_emotion");
            case 6:
                // Same seven-entry layout as selector 5, in the order es, ja, ko, zh-HK, zh-TW,
                // zh, root. The same values-ja file carries different numbers in each branch, e.g.
                // 119684 and 54 for selector 5 against 152578 and 61 here, so the pairs cannot be
                // copied from one key to another.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119792L, 69L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152578L, 61L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117356L, 77L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104569L, 69L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105067L, 69L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104805L, 69L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110723L, 69L)), "string:menu_search_with_official_web");
            case 7:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141769L, 42L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179883L, 62L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139525L, 42L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124550L, 42L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 125148L, 42L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124734L, 42L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130724L, 42L)), "string:profile_fields");
            case 8:
                // Numbers may coincide across files: here zh-rHK and plain zh both carry 14550 and
                // 84, yet they remain separate entries with different paths.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 16286L, 84L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 20317L, 128L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 16798L, 84L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 14550L, 84L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 14578L, 84L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 14550L, 84L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 15622L, 84L)), "string:cannot_add_remote_emoji_reaction");
            case 9:
                // Unlike the other string branches, this key has only two entries, ja and root; no
                // es, ko or zh file is listed for it.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233554L, 215L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172032L, 95L)), "string:use_conversation_id_summary");
            case 10:
                // To add a locale to one key, add a ResourceFileEntry to that branch alone, since
                // no entry list is shared between branches.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36000L, 69L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 45885L, 85L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36156L, 69L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31740L, 69L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31824L, 69L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31590L, 69L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33718L, 69L)), "string:config_ignore_unsupported_mfm");
            case 11:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 73246L, 78L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 96252L, 86L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70818L, 74L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 63115L, 66L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 63489L, 66L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63568L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 67065L, 62L)), "string:config_upload_image_size_title");
            case 12:
                // The drawable key has a single root-locale entry with -1 for both numbers instead
                // of the positive pairs the string entries carry, and its path points into the
                // generated shared-domain resources rather than public_resources.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_bookmark_border_24.xml", -1L, -1L)), "drawable:baseline_bookmark_border_24");
            default:
                // Reached by every value outside 0 to 12, including negative ones.
                return MfmTokenParser.initialValue();
        }
    }
}
