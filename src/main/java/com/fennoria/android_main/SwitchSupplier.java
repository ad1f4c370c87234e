/*
 * Bundles eighteen zero-argument callbacks into one class and picks which one runs by an integer
 * fixed at construction. A caller builds an instance with an index and later calls invoke through
 * NoArgFunction. invoke switches on the stored index and does one of three things: forwards to a
 * static method elsewhere in the app, builds a string resource key over seven locale-specific
 * files, or builds a drawable resource reference. The index is the only state and it is final, so
 * one instance always runs the same branch.
 */
package com.fennoria.android_main;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog;
import com.fennoria.db_impl.DatabaseRepositoryImpl;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_core.lazy_column.LazyColumnMergedDataReflector;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_common.usecase.VideoAttachDelegate;

import g2.LocaleSets;
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import kq.NoArgFunction;
import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

/**
 * Implements NoArgFunction so a single class can serve as many distinct callbacks. The index
 * passed at construction decides the behaviour, not a subclass.
 */
public final class SwitchSupplier implements NoArgFunction {
    /**
     * Selects the branch of invoke. Values 0 to 16 each have their own case, and every other int,
     * negatives included, reaches the default branch. It is final, so it cannot change after
     * construction.
     */
    public final int switching_field;

    /**
     * No range check happens here, so an unexpected index is not rejected. It is silently routed
     * to the default branch when invoke runs: for example, new SwitchSupplier(42).invoke() returns
     * whatever MfmTokenParser.supplyValue returns.
     */
    public SwitchSupplier(int index) {
        this.switching_field = index;
    }

    /**
     * Dispatches on the stored index on every call and caches nothing. The string and drawable
     * branches allocate a fresh key object each time, and the delegating branches run their target
     * method again, so repeated calls repeat whatever work that method does.
     */
    @Override // kq.NoArgFunction
    public final Object invoke() {
        switch (this.switching_field) {
            // Indexes 0 to 8 call a static method on a class from another module and return its
            // result unchanged, so both the runtime type and any null result come from that
            // method.
            case 0:
                return StartupReceiver.getDoneLogMessage();
            case 1:
                return FediverseScreenNameSelectDialog.loadFollowOrFollowersStartMessage();
            case 2:
                return DatabaseRepositoryImpl.provideDatabase();
            case 3:
                return BsChatMessageTapMenuKt.noOpDebugAction();
            case 4:
                return LazyColumnMergedDataReflector.initialRestoredScrollPosMessage();
            case 5:
                return MkyTimelineViewModel.getChannelQuoteSelectPresenter2();
            case 6:
                return MstTimelineFragment2.describeFollowRequestsEffect();
            case 7:
                return MkyProfileEditViewModel.focusUnknownMessage();
            case 8:
                return VideoAttachDelegate.getInstalledMessage();
            // Indexes 9 to 15 each return a StringResourceKey that pairs an identifier with a set
            // of seven ResourceFileEntry values. The variants are Spanish, Japanese, Korean,
            // Chinese for Hong Kong, Chinese for Taiwan, plain Chinese and the root entry. Each
            // entry names the compiled strings file for its variant plus two long values that
            // belong to that file, so an entry's numbers must be edited together with its path.
            case 9:
                // Language-only variants are built with LocaleSets.ofLanguage, the two regional
                // Chinese variants build a two-element set from LanguageQualifier and
                // RegionQualifier, and the root entry uses RootLocale.INSTANCE instead of any
                // qualifier. The identifier after the set is the key name with a string: prefix.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 93742L, 170L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 120627L, 218L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90994L, 202L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80739L, 146L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81197L, 146L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81172L, 146L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86008L, 166L)), "string:emoji_palette_import_step2_old_misskey");
            case 10:
                // Same seven variants in the same order as index 9. Only the per-entry numbers and
                // the identifier differ.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120974L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153852L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118526L, 59L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105619L, 55L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 106121L, 55L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105851L, 55L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111745L, 63L)), "string:menu_show_conversation_mastodon");
            case 11:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141854L, 35L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179992L, 39L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139606L, 35L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124631L, 31L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 125229L, 31L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124815L, 31L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130805L, 35L)), "string:profile_follows");
            case 12:
                // Two entries in one set may carry identical numbers, as the zh-rHK and zh entries
                // do here (14894 and 85). They still differ in their locale and in their path.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 16722L, 105L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 20785L, 137L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 17242L, 141L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 14894L, 85L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 14922L, 85L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 14894L, 85L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 15986L, 93L)), "string:cannot_favorite_duplicate_status_favorite_mst");
            case 13:
                // The numbers are not shared across keys. The same seven paths appear in every
                // case from 9 to 15, but each key gives each path its own pair of values.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 188293L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 235666L, 45L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186885L, 45L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164674L, 49L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 165429L, 49L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164855L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 173580L, 53L)), "string:view_date_minutes_ago");
            case 14:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36640L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 46905L, 163L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36688L, 59L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32204L, 103L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32288L, 103L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32054L, 103L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34198L, 99L)), "string:config_image_viewer_vertical_swipe_to_close_summary");
            case 15:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 75634L, 171L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 98992L, 207L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 72958L, 171L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64999L, 171L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 65393L, 171L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 65452L, 163L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 69161L, 171L)), "string:config_use_official_app_for_tweet_operation_summary");
            // Index 16 returns a DrawableResourceRef instead of a string key. Its single entry
            // carries only the root locale, so this reference has no language variants. It passes
            // -1 for both long values, where every string entry passes positive ones. The entry is
            // wrapped by ga0.f before being handed over, and the identifier uses a drawable:
            // prefix.
            case 16:
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_check_24.xml", -1L, -1L)), "drawable:baseline_check_24");
            // Reached by every index other than 0 to 16, so a mistyped or out-of-range index does
            // not throw and instead returns MfmTokenParser.supplyValue's result. A new case added
            // for an unused index takes that value away from this default.
            default:
                return MfmTokenParser.supplyValue();
        }
    }
}
