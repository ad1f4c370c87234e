/*
 * Supplies one of nineteen kinds of value on demand, picked by an index fixed when the instance is
 * built, so one class can stand in for many separate no-argument factories. Indexes 0 to 8 forward
 * to a static provideValue method on screens, repositories and presenters. Indexes 9 to 15 build
 * localized string resource keys, and 16 builds a drawable resource reference. Index 17 looks up a
 * database method by reflection. Any other index falls through to the menu action type's
 * provideValue, and the resource cases build new objects on every call.
 */
package com.fennoria;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_fediverse.repository.MkyAnnouncementsRepository;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveUserTweetsPresenter2;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import collections.RootLocale;
import collections.SetUtils;
import delegates.Lazy;
import functions.NoArgFunction;
import locales.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import app.sqlite.FrameworkDatabase;

import java.lang.reflect.Method;

public final class IndexedValueSupplier2 implements NoArgFunction {
    /**
     * Selects the branch that invoke takes. Because it is final, an instance always yields the
     * same kind of value, and values outside 0 to 17, including negatives, reach the default
     * branch.
     */
    public final int index;

    /**
     * No range check is made here, so an out-of-range index only shows up later in invoke, where
     * it silently takes the default branch instead of failing.
     */
    public IndexedValueSupplier2(int i) {
        this.index = i;
    }

    /**
     * The declared return type is Object, so each call site has to know which index its instance
     * was built with and cast the result to match.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Cases 0 to 8 only forward the call. Whatever they return, including any sharing or
        // caching of the object, is decided by the provideValue method they call, not here.
        switch (this.index) {
            case 0:
                return FennoRia.provideValue();
            case 1:
                return MkyAnnouncementsRepository.provideValue();
            case 2:
                return CustomEmojiPickerViewModel.provideValue();
            case 3:
                return BsChatViewModel.provideValue();
            case 4:
                return MkyClipLongClickMenuPresenterKt.provideValue();
            case 5:
                return MstRemoveUserTweetsPresenter2.provideValue();
            case 6:
                return MstProfileEditViewModel.provideValue();
            case 7:
                return CrossPostViewModel.ScreenListenerImpl.provideValue();
            case 8:
                return MastodonPublishViewModel.provideValue();
            case 9:
                // Each string key lists seven locale files in the same order: Spanish, Japanese,
                // Korean, Chinese for Hong Kong and Taiwan (language plus region qualifiers),
                // plain Chinese, and the unqualified values directory under RootLocale. Each entry
                // pairs its qualifiers with a strings file path and two numbers specific to that
                // file and that key. The numbers must change together with the file they refer to,
                // and the last argument is the key name.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104461L, 86L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 134224L, 98L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 102201L, 98L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90514L, 66L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90976L, 66L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90927L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 96097L, 86L)}), "string:import_restart_message");
            case 10:
                // This uses the same seven-entry layout as the case above, and only the per-file
                // numbers and the key name differ. Adding a locale therefore means adding an entry
                // to every string case in this switch.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125413L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158807L, 92L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122789L, 80L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109566L, 52L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110112L, 52L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109794L, 52L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115620L, 56L)}), "string:menu_user_reply_search_posts");
            case 11:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147989L, 47L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186985L, 51L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145833L, 47L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129710L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130272L, 39L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129846L, 39L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136338L, 43L)}), "string:publish_picture_preview");
            case 12:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165365L, 114L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 209027L, 110L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163881L, 114L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144934L, 98L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145556L, 98L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145030L, 98L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152128L, 98L)}), "string:showcase_center1_title");
            case 13:
                // A new key and a new entry set are built on each call, so two invocations with
                // the same index return distinct objects.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21137L, 33L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26080L, 45L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21813L, 33L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18817L, 33L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18869L, 33L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18833L, 33L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20081L, 33L)}), "string:color_name_indigo");
            case 14:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 49141L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 64803L, 127L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48453L, 59L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42691L, 51L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43245L, 51L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42979L, 51L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45976L, 59L)}), "string:config_prefs_import_summary");
            case 15:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 81811L, 162L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 106968L, 178L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 78887L, 174L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70648L, 130L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 71098L, 130L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 71089L, 130L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75253L, 150L)}), "string:cross_post_confirm_discard");
            case 16:
                // Unlike the string keys, this drawable has a single root-locale entry, passed
                // through ga0.f rather than SetUtils.setOf. It gives -1 for both numbers instead
                // of per-file values.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_arrow_back_24.xml", -1L, -1L)), "drawable:baseline_arrow_back_24");
            case 17:
                // Looks up beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal)
                // on the return type of the lazily resolved method; any failure yields null.
                try {
                    // This reads the value behind FrameworkDatabase.targetMethod through its Lazy
                    // wrapper. Both casts throw if the field or its value has another type, and
                    // the catch below turns that into a null result.
                    Method method = (Method) ((Lazy) FrameworkDatabase.targetMethod).getValue();
                    // A null method gives a null return type, which leads to the null result on
                    // the next check rather than to an exception.
                    Class<?> returnType = method != null ? method.getReturnType() : null;
                    if (returnType != null) {
                        // Integer.TYPE asks for primitive int parameters, not Integer.
                        // getDeclaredMethod searches only methods declared by that class itself,
                        // so an inherited beginTransaction is not found, and the resulting
                        // NoSuchMethodException is caught below.
                        return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                    }
                    // This is reached when the lazily held method or its return type is null.
                    return null;
                } catch (Throwable unused) {
                    return null;
                }
            default:
                // This runs for every index outside 0 to 17, so a mistyped index returns this
                // value rather than raising an error.
                return MenuActionType2.provideValue();
        }
    }
}
