/*
 * Maps an integer id, fixed at construction, to one value that is produced again on each call of
 * the no-argument invoke. Ids 0 to 5 forward to static methods of other app classes and return
 * whatever they return. Ids 6 to 12 assemble a StringResourceKey from seven locale-tagged
 * ResourceFileEntry records that point into strings.commonMain.cvr files. Every other id yields a
 * DrawableResourceRef for one XML drawable. The only state is the id, so invoke can be called any
 * number of times and in any order.
 */
package com.fennoria.ads;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.core_bsky.repository.BsFileResolveHandleRepository;
import com.fennoria.db_impl.UserInfoDataStoreImpl;
import com.fennoria.pf_fediverse.MisskeyServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenterKt;

import g2.LocaleSets;

import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import wp.RootLocale;
import wp.SetUtils;

import kq.NoArgFunction;

/**
 * One class serves many providers: each instance stands for a single one, chosen by the id it is
 * built with, and can be handed to any code that accepts a NoArgFunction.
 */
public final class ComposeResourceProvider2 implements NoArgFunction {
    /**
     * Selects the branch taken in invoke. Because it is final, it cannot change after
     * construction, so every call on one instance takes the same branch.
     */
    public final int id;

    /**
     * Accepts any int without checking it. Ids outside 0 to 12, negative ones included, are not
     * rejected here; they fall through to the drawable branch of invoke.
     */
    public ComposeResourceProvider2(int id) {
        this.id = id;
    }

    // Each id yields one value: a delegated default or a compose resource reference with its per-locale entries.
    @Override
    public final Object invoke() {
        // This switch is the only dispatch. Adding a provider means adding a case and building
        // instances with its id. Renumbering an existing case silently changes what every instance
        // already created with that id returns.
        switch (this.id) {
            case 0:
                // Ids 0 to 5 do no work of their own. Their result comes straight from the called
                // static method: a null it returns is returned here, and an exception it throws
                // propagates out of invoke.
                return AdDelegate.getDefaultValue();
            case 1:
                return BackupSettingsViewModel.showClearConfirmDialogTag();
            case 2:
                return BsFileResolveHandleRepository.loadSourceLabel();
            case 3:
                return UserInfoDataStoreImpl.userInfoListLabel();
            case 4:
                return MisskeyServerAnnouncementPresenter.completedMessage();
            case 5:
                // This is the last delegating branch. From id 6 on, every case builds its result
                // locally instead of calling elsewhere.
                return MstNotificationLongClickMenuPresenterKt.emptyDebugMenuAction();
            case 6:
                // Each string case builds the same seven-entry layout: Spanish, Japanese, Korean,
                // Chinese for Hong Kong, Chinese for Taiwan, plain Chinese, and a root entry.
                // Every entry names its locale's file plus two long values that differ per locale
                // and per key. For id 6, the Spanish entry carries 109724 and 63, while the root
                // entry carries 101442 and 63.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109724L, 63L);
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140469L, 71L);
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107264L, 63L);
                // The Hong Kong and Taiwan variants carry two qualifiers, a LanguageQualifier and
                // a RegionQualifier, passed as an array through SetUtils.fromArray. The
                // single-language entries use LocaleSets.of with one code instead. The
                // values-zh-rHK and values-zh-rTW directory names mirror those pairs.
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95269L, 63L);
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95743L, 63L);
                // Plain zh carries only the language qualifier and points at its own file, so it
                // stays a separate entry beside the two regional ones.
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95674L, 63L);
                // The root entry uses RootLocale.INSTANCE in place of qualifiers and points at the
                // unsuffixed values directory; unlike the other six, it is created inline inside
                // the set call. The last argument is the key string, so new
                // ComposeResourceProvider2(6).invoke() returns a fresh StringResourceKey keyed
                // string:load_from_continued on every call.
                return new StringResourceKey(SetUtils.fromArray(resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101442L, 63L)), "string:load_from_continued");
            case 7:
                // Id 7 reuses the same seven file paths; only the long values and the key change,
                // for example 129641 and 38 for Spanish. Within one file path, therefore, the
                // entries of different keys differ only in these two numbers.
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129641L, 38L);
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163975L, 42L);
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127013L, 42L);
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113282L, 30L);
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113844L, 30L);
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113490L, 30L);
                // The root entry's numbers bear no fixed relation to the localized ones, here
                // 119408 and 34 against 129641 and 38 for Spanish. Each pair is per-locale data
                // and cannot be derived from another entry.
                return new StringResourceKey(SetUtils.fromArray(resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119408L, 34L)), "string:new_tweets");
            case 8:
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151970L, 35L);
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191422L, 47L);
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150034L, 39L);
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132907L, 35L);
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133469L, 35L);
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133043L, 35L);
                // Id 8 ends with key string:publish_sent_dm. As in every string case here, the
                // Japanese entry has the largest first value, in this case 191422.
                return new StringResourceKey(SetUtils.fromArray(resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139735L, 31L)), "string:publish_sent_dm");
            case 9:
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 172888L, 137L);
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217282L, 125L);
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171312L, 105L);
                ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151041L, 97L);
                ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151687L, 97L);
                ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151137L, 97L);
                // Id 9's second values run from 97 to 137, larger than those of ids 6 to 8, and
                // its key is string:subs_guide_try_7days_for_free. The key is passed verbatim and
                // is not built from the other arguments.
                return new StringResourceKey(SetUtils.fromArray(resourceFileEntry19, resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159027L, 109L)), "string:subs_guide_try_7days_for_free");
            case 10:
                // Id 10 has the smallest first values of all the string cases, from 18098 to
                // 25177, and the largest second values, from 243 to 335.
                ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20362L, 299L);
                ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25177L, 335L);
                ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 20982L, 331L);
                ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18098L, 243L);
                ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18150L, 243L);
                ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18114L, 243L);
                // The root entry for string:clear_blocked_posts_confirm_message carries 19354 and
                // 255. Like the other root entries, it is listed last in the set.
                return new StringResourceKey(SetUtils.fromArray(resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19354L, 255L)), "string:clear_blocked_posts_confirm_message");
            case 11:
                ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56237L, 115L);
                ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 73711L, 171L);
                ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 54921L, 107L);
                ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48422L, 107L);
                ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49028L, 107L);
                ResourceFileEntry resourceFileEntry36 = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 48883L, 107L);
                // The key for id 11 is passed through unchanged, escaped characters included.
                // Nothing here normalizes or rewrites key strings.
                return new StringResourceKey(SetUtils.fromArray(resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, resourceFileEntry36, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52016L, 99L)), "string:config_show_actionbar_tweet_button_summary_\u305f\u3044\u307a\u3093");
            case 12:
                ResourceFileEntry resourceFileEntry37 = new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88548L, 44L);
                ResourceFileEntry resourceFileEntry38 = new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114493L, 40L);
                ResourceFileEntry resourceFileEntry39 = new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85836L, 32L);
                ResourceFileEntry resourceFileEntry40 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76193L, 32L);
                ResourceFileEntry resourceFileEntry41 = new ResourceFileEntry(SetUtils.fromArray(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76647L, 32L);
                ResourceFileEntry resourceFileEntry42 = new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76626L, 32L);
                // Id 12, the last string case, returns key string:default_text, with its root
                // entry carrying 81166 and 36.
                return new StringResourceKey(SetUtils.fromArray(resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81166L, 36L)), "string:default_text");
            // The default branch covers every id other than 0 to 12. An out-of-range id such as 13
            // or -1 never throws here; it quietly returns the drawable.
            default:
                // The drawable has a single root entry in a different resource directory from the
                // strings, and it passes -1 for both long values, unlike every string entry. That
                // one entry is passed to ga0.f, and the result, with key drawable:sharp_lock_24,
                // goes into a new DrawableResourceRef on each call.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/sharp_lock_24.xml", -1L, -1L)), "drawable:sharp_lock_24");
        }
    }
}
