/*
 * Hands out one value on demand, chosen by a fixed int given at construction, through the Kotlin
 * no-argument function interface, so any holder of a Function0 can call it. The constructor stores
 * the selector and invoke switches on it each time it is called. Selectors 0 to 6 delegate to
 * static factories or lookups elsewhere in the program. Selectors 7 to 14 build fresh resource
 * reference objects from literal locale, path and key data. Every other int falls to a single
 * default. No state is shared or changed after construction, so calls can come in any order and
 * any number of times.
 */
package com.fennoria.core_fediverse.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.custom_emoji_picker.EmojiSizeDialogPresenter;
import com.fennoria.pf_bsky.timeline.BsNotificationDelegate;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import g2.LocaleSets;
import hd.CharsetLookup;
import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

public final class SwitchSupplier implements Function0 {
/**
 * Chosen once by the constructor and never reassigned, so a given instance always takes the same
 * branch in invoke. No range check is applied here: anything outside 0 to 14, negatives included,
 * reaches the default branch.
 */
public final int which;

// Each value of "which" selects one value that this supplier creates on demand.
@Override
    public final Object invoke() {
        // Cases 7 to 14 construct new objects on every call, so two calls on the same instance
        // return distinct but equal-looking references. Whether cases 0 to 6 return shared objects
        // depends on the methods they call.
        switch (this.which) {
            case 0:
                // Cases 0 to 5 pass straight through to static methods in other modules and return
                // their result unchanged, typed only as Object. The caller must know which type
                // goes with which selector.
                return MkyRelationshipRepository.loadingMessage();
            case 1:
                return EmojiSizeDialogPresenter.dismissDialogLogName();
            case 2:
                return BsNotificationDelegate.getSkipReasonMessage();
            case 3:
                return SearchAroundNotesRepository.createDefaultValue();
            case 4:
                return MstTimelineScreenListenerImpl.hashTagClickLabel();
            case 5:
                return MisskeyPublishViewModel.createDefaultValue();
            case 6:
                // Looks up a charset by the name "UTF-16" through CharsetLookup. What happens if
                // the name is unknown is decided by that class, not here.
                return CharsetLookup.forName("UTF-16");
            case 7:
                // Builds a string resource key out of seven file entries: Spanish, Japanese,
                // Korean, Chinese for Hong Kong, Chinese for Taiwan, plain Chinese, and the root
                // locale, whose path uses the unsuffixed "values" folder. The two region variants
                // combine a language qualifier with a region qualifier in one set, while plain
                // Chinese uses language alone, so all three Chinese files are listed side by side.
                // The final argument is the resource key name.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 106796L, 142L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 137341L, 134L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 104448L, 126L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 92633L, 114L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 93095L, 114L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 93042L, 114L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 98774L, 122L)), "string:label_mastodon_search_query_guide_from");
            case 8:
                // Same seven locale files and paths as case 7, with only the numeric pair and the
                // key changed. Each entry has its own pair, and the pairs differ from file to file
                // even for one key, so a pair cannot be copied across locales or across keys.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127315L, 71L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160977L, 51L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124671L, 55L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111156L, 51L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111706L, 51L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111384L, 51L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117298L, 55L)), "string:movie_player_playback_speed");
            case 9:
                // Follows the case 7 layout for a different key. Adding a locale to any of these
                // string keys means adding one more entry to each set, built the same way.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149937L, 77L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 189109L, 81L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147929L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 131246L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131808L, 77L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131382L, 77L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137966L, 69L)), "string:publish_recommend_background_post_decline");
            case 10:
                // Same layout again. The numbers here are larger than in the cases above for the
                // same files, so each pair belongs to this key alone and has to change whenever
                // that file changes.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 168270L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 212408L, 80L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 166798L, 84L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 147275L, 60L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 147909L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 147371L, 60L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 154889L, 64L)), "string:subs_guide_ios_error_purchase_failed");
            case 11:
                // The shortest string entry in this switch uses the same seven locale files. As
                // elsewhere, the root-locale entry comes last, but the set is passed as a whole,
                // so its order is not relied on here.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22276L, 21L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27331L, 29L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22928L, 29L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19820L, 21L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19872L, 21L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19836L, 21L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21100L, 21L)), "string:common_no");
            case 12:
                // Same seven-file layout. The key string contains non-ASCII escaped characters and
                // must be kept exactly as written, since the whole key is passed through as given.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 51997L, 114L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 68971L, 110L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 51085L, 106L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 45111L, 102L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 45673L, 102L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 45399L, 102L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 48332L, 98L)), "string:config_save_record_count_without_timeline_\u305f\u3044\u307a\u3093");
            case 13:
                // Last of the string keys, with the same seven locale files and per-entry numbers
                // as the cases above.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84474L, 80L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 109671L, 76L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 81702L, 80L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72771L, 68L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73221L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73212L, 68L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77440L, 68L)), "string:cross_post_share_limit_title");
            case 14:
                // Unlike the string cases, this drawable reference has a single root-locale entry
                // whose path points into a different resources folder. Both numbers are -1 rather
                // than per-file values. The entry goes through ga0.f instead of SetUtils.setOf
                // before being wrapped with its "drawable:" key.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_volume_off_24.xml", -1L, -1L)), "drawable:baseline_volume_off_24");
            default:
                // Catches every selector not listed above. For example, which = 15 or which = -1
                // both return this icon, so an out-of-range selector gives no error here.
                return MenuActionType2.getSearchAroundPostsAltIcon();
        }
    }

	/**
	 * Stores the selector without checking it. The instance holds no other state, so invoke's
	 * result depends on this int alone.
	 */
	public SwitchSupplier(int i) {
		this.which = i;
	}
}
