/*
 * Produces, on each invoke, one value selected by a kind fixed at construction. Kinds 0 to 4
 * return whatever a static helper returns, kinds 5 to 11 build a new StringResourceKey, kind 12
 * builds a new DrawableResourceRef, and any other kind takes the default branch. Each
 * StringResourceKey pairs a key string with one ResourceFileEntry per locale variant; each entry
 * holds the locale qualifiers, a path to that locale's strings.commonMain.cvr file and two long
 * values. Nothing is cached between calls, so every string or drawable case allocates fresh
 * objects.
 */
package com.fennoria.custom_emoji_picker;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;
import com.fennoria.profile_edit_mst.MstProfileEditActivityViewModel;
import com.fennoria.ui_core.viewmodel.NavigationDrawerViewModel;

import sets.LocaleSets;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetFollowsResponse;

/**
 * Carries no payload; only kind varies, so one instance stands for one fixed resource or helper
 * result.
 */
public final class ResourceProducer implements Function0 {

    /**
     * Not checked in the constructor; a value outside 0 to 12 shows up only by falling to the
     * default branch.
     */
    public final int kind;

    public ResourceProducer(int kind) {
        this.kind = kind;
    }

    /**
     * Each call re-runs its branch; nothing is memoized, so a caller that needs one shared
     * instance must keep the first result.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 to 4 have no logic of their own and return whatever the named static method
            // returns.
            case 0:
                return CustomEmojiPickerScreenKt.onTitleActionSeven();
            case 1:
                return BsProfileDebugMenuPresenterKt.noOpAction7();
            case 2:
                return MstPostItemKt.noOpUnitAction();
            case 3:
                return MstProfileEditActivityViewModel.profileSaveStartMessage();
            case 4:
                return NavigationDrawerViewModel.defaultDrawerState();
            case 5:
                // The entries list es, ja, ko, zh-HK, zh-TW, zh and the unqualified root, in that
                // order. Each path's values- directory suffix mirrors its qualifiers: zh with
                // region HK lives under values-zh-rHK, and the root entry under plain values. The
                // key string carries a string: prefix ahead of the resource name.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100895L, 35L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129770L, 139L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98387L, 43L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87216L, 31L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87678L, 31L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87637L, 31L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92763L, 35L)), "string:follow_done");
            case 6:
                // This case uses the same seven locale variants and file paths as kind 5; only the
                // two long values and the key differ. A locale appears for a key only if an entry
                // for it is written into that case's own set.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123289L, 46L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156359L, 70L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120701L, 46L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107582L, 50L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108104L, 46L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107814L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113708L, 46L)), "string:menu_show_quoted_posts");
            case 7:
                // The two long values differ per locale even for one key. Here the root file has
                // 132585 and 54 against 182180 and 102 for ja, so each pair must stay with its own
                // path and cannot be copied across entries.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143878L, 66L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 182180L, 102L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141662L, 90L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126307L, 74L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126869L, 74L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126443L, 74L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132585L, 54L)), "string:publish_dm_confirm");
            case 8:
                // Single-language qualifiers come from LocaleSets.of, while the Chinese regional
                // variants build an explicit set of a LanguageQualifier and a RegionQualifier;
                // either form fills the first argument of an entry.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162922L, 43L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 206018L, 55L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161398L, 43L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142719L, 43L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143325L, 43L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142823L, 43L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149839L, 43L)), "string:sensitive_label");
            case 9:
                // Each invoke returns a new StringResourceKey built with new entries, so two
                // results for the same kind are always distinct objects.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 190066L, 83L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 238067L, 95L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188694L, 91L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166303L, 67L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 167058L, 67L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166484L, 67L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 175249L, 71L)), "string:tortafen_cmp_onboarding_page3_item2");
            case 10:
                // All seven entries share the second long value 57 here, while their first values
                // range from 37797 to 57433; each pair is still given entry by entry.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43751L, 57L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 57433L, 65L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43367L, 57L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37797L, 57L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38359L, 57L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38129L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41098L, 57L)), "string:config_notification_category_new_post");
            case 11:
                // Six entries share 486 as the second long value and ja alone has 558, so the pair
                // is set per entry rather than once per key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77959L, 486L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101919L, 558L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 75095L, 486L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 67024L, 486L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67430L, 486L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67461L, 486L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71380L, 486L)), "string:confirm_bookmark_with_official_app");
            case 12:
                // The drawable uses a single root-locale entry built through ga0.f rather than
                // SetUtils.setOf, with both long values -1. Its key is prefixed drawable: rather
                // than string:, and it sits under a different resource path from the string files.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_format_quote_24.xml", -1L, -1L)), "drawable:baseline_format_quote_24");
            default:
                // Kind 13 and any other unmatched value, negatives included, land here and return
                // the result of GraphGetFollowsResponse.a().
                return GraphGetFollowsResponse.a();
        }
    }
}
