/*
 * Returns a value chosen by an int id, through a NoArgFunction whose only state is that id. Ids 0
 * to 9, and any id outside 0 to 18, forward to a no-argument static method elsewhere and return
 * its result. Ids 10 to 16 each build a StringResourceKey from seven per-locale entries, one
 * strings file per locale folder. Id 17 builds a DrawableResourceRef, and id 18 looks up a
 * SQLiteDatabase method by reflection. Nothing is cached, so ids 10 to 17 allocate new objects on
 * every invoke() call.
 */
package com.fennoria;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.android_main.presenter.MainActivityKeyDispatcher;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_compose.ImageViewerScreenKt;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate_androidKt;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;

import collections.RootLocale;
import collections.SetUtils;
import functions.NoArgFunction;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.Qualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import sets.LocaleSets;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Holds no state but id$, so repeated invoke() calls on one instance always take the same branch.
 */
public final class ValueSupplier
implements NoArgFunction {
    /**
     * Set once in the constructor with no range check, so an unexpected id takes the default
     * branch after the switch instead of failing.
     */
    public final int id$;

    @Override
    public final Object invoke() {
        // Dispatch depends only on id$. For example, new ValueSupplier(12).invoke() yields the key
        // for publish_picture_multi_select_alt, while new ValueSupplier(42).invoke() skips every
        // case and returns the call after the switch.
        switch (this.id$) {
            case 0: {
                // Cases 0 to 9 pass no arguments and return the target's result unchanged, so
                // their result type depends entirely on the method called.
                return FennoRia.createStartMessage$lambda$8();
            }
            case 1: {
                return MainActivityKeyDispatcher.describeDelKey$lambda$9();
            }
            case 2: {
                return ImageViewerScreenKt.emptyAction$lambda$11();
            }
            case 3: {
                return BsChatViewModel.getRefreshStartLogMessage$lambda$22();
            }
            case 4: {
                return MkyClipLongClickMenuPresenterKt.noOpDebugDialogOne$lambda$31();
            }
            case 5: {
                return MstTimelineScreenKt.unitAction$lambda$45();
            }
            case 6: {
                return MstProfileEditViewModel.fieldNamesState$lambda$72();
            }
            case 7: {
                return BlueskyPublishDelegate_androidKt.createDefaultValue$lambda$76();
            }
            case 8: {
                return PublishSequenceDialogKt.publishSequenceDialogBottomRowThirdNoOp$lambda$83();
            }
            case 9: {
                return CrossPostViewModel.ScreenListenerImpl.onConfirmHistoryClearLabel$lambda$84();
            }
            case 10: {
                // Every string key lists seven entries in the same order: Spanish, Japanese,
                // Korean, Chinese with region HK, Chinese with region TW, plain Chinese, and the
                // root fallback. Plain locales use LocaleSets.of, but the regional variants use a
                // two-member set of LanguageQualifier and RegionQualifier, so zh-HK and zh-TW stay
                // separate entries from plain zh. Each entry points at the strings.commonMain.cvr
                // file under its own locale folder and carries its own pair of long literals.
                // These pairs differ between locales even within one key, so they cannot be copied
                // from a neighbouring entry.
                ResourceFileEntry[] byLanguageTag2 = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104358L, 102L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 134125L, 98L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 102114L, 86L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90435L, 78L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90897L, 78L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90848L, 78L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 96006L, 90L)};
                // Wraps the seven entries into a set and pairs it with the key literal. The
                // literal keeps its string: prefix, just as case 17 uses a drawable: prefix.
                return new StringResourceKey(SetUtils.setOf(byLanguageTag2), "string:import_confirm_message");
            }
            case 11: {
                // Uses the same layout and file paths as case 10. Here every locale has the same
                // second long value, 54, while the first value differs per locale.
                ResourceFileEntry[] byLanguageTag3 = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125309L, 54L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158707L, 54L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122685L, 54L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109462L, 54L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110008L, 54L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109690L, 54L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115516L, 54L)};
                return new StringResourceKey(SetUtils.setOf(byLanguageTag3), "string:menu_user_posts_only_posts");
            }
            case 12: {
                // Again seven entries in the fixed locale order. Only the long literals and the
                // key name differ from the other string cases.
                ResourceFileEntry[] byLanguageTag4 = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147819L, 84L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186799L, 100L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145691L, 72L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129572L, 76L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130134L, 76L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129708L, 76L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136188L, 80L)};
                return new StringResourceKey(SetUtils.setOf(byLanguageTag4), "string:publish_picture_multi_select_alt");
            }
            case 13: {
                // Same layout. Adding a locale to this or any other string key means adding an
                // entry in every case that should support it, since no entry is shared between
                // cases.
                ResourceFileEntry[] byLanguageTag5 = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165260L, 104L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208914L, 112L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163764L, 116L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144829L, 104L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145451L, 104L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144925L, 104L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152023L, 104L)};
                return new StringResourceKey(SetUtils.setOf(byLanguageTag5), "string:showcase_center1_summary");
            }
            case 14: {
                // Same layout. The first long values are much smaller here, between 17690 and
                // 24621, than in the other string cases, yet the file paths are identical. Only
                // the literals tell these entries apart from those of the other keys.
                ResourceFileEntry[] byLanguageTag6 = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 19902L, 117L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24621L, 113L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 20494L, 133L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17690L, 101L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17742L, 101L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17706L, 101L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18910L, 117L)};
                return new StringResourceKey(SetUtils.setOf(byLanguageTag6), "string:choose_account_for_repost_bluesky");
            }
            case 15: {
                // Same layout. Its second long values, between 203 and 391, are the largest among
                // the string cases shown.
                ResourceFileEntry[] byLanguageTag7 = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48897L, 243L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 64411L, 391L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48217L, 235L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42487L, 203L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43041L, 203L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42775L, 203L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45760L, 215L)};
                return new StringResourceKey(SetUtils.setOf(byLanguageTag7), "string:config_prefs_import_confirm_message");
            }
            case 16: {
                // Final string case, with the same seven-locale layout. The root entry's first
                // value, 75186, sits between the zh and es values, as in the other cases.
                ResourceFileEntry[] byLanguageTag8 = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 81724L, 86L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 106881L, 86L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 78792L, 94L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70581L, 66L), new ResourceFileEntry(SetUtils.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 71031L, 66L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 71022L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75186L, 66L)};
                return new StringResourceKey(SetUtils.setOf(byLanguageTag8), "string:cross_post_all_posts_completed");
            }
            case 17: {
                // A drawable has a single root-locale entry, pointing at an XML file in a
                // different generated-resources module. Both long arguments are -1 instead of a
                // literal pair, and the set comes from ga0.f rather than SetUtils.setOf.
                Set set = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_pinch_24.xml", -1L, -1L));
                // Unlike the string cases, the result is a DrawableResourceRef, so callers that
                // cast the result must know which kind each id yields.
                return new DrawableResourceRef(set, "drawable:baseline_pinch_24");
            }
            case 18: {
                // The try covers the lookup, setAccessible and the return, because any of these
                // may throw.
                try {
                    // Asks for the method declared directly on SQLiteDatabase with no parameters.
                    // Inherited or overloaded variants with parameters are not found this way.
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    // Without this call, a later Method.invoke on a non-public member throws
                    // IllegalAccessException.
                    method.setAccessible(true);
                    return method;
                }
                catch (Throwable t) {
                    // empty catch block
                }
                // Any Throwable lands here, for example NoSuchMethodException when the method is
                // absent or a refusal from setAccessible. Callers must treat a null result as the
                // method being unavailable.
                return null;
            }
        }
        // Default branch for every id not listed, such as 19 or -1. This delegated call therefore
        // also absorbs out-of-range ids.
        return MenuActionType2.getHomeIcon$lambda$7();
    }

    /**
     * The id is stored without validation, so it should be one of the cases handled in invoke().
     */
    public ValueSupplier(int n) {
        this.id$ = n;
    }
}
