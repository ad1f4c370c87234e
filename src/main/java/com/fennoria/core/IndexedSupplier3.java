/*
 * Implements a single no-argument Kotlin function whose result depends on an int chosen at
 * construction. Selectors 0 to 7 forward to a static factory in another module, 8 builds a
 * drawable reference, and 9 to 15 each build a string key that lists one file entry per locale.
 * Any other selector falls through to Results.c(). The final selector is the only state, so one
 * instance always produces the same kind of value, and cases 8 to 15 build new objects on every
 * invoke.
 */
package com.fennoria.core;

import collections.RootLocale;
import collections.SetUtils;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_fediverse.MisskeyAccountProvider2;
import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import torvanix.api.entity.Results;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * One class serves as many different suppliers, told apart only by the index. Because invoke is
 * declared to return Object, each caller has to know which type its selector yields: selector 3
 * yields whatever describeSearchStart returns, and selector 12 yields a StringResourceKey.
 */
public final class IndexedSupplier3 implements Function0 {
	/**
	 * Set once in the constructor and never changed, so repeated invoke calls on the same instance
	 * always take the same branch.
	 */
	public final int selector;

	/**
	 * Accepts any int with no range check; a value outside 0 to 15, negative ones included, is not
	 * rejected here but lands in the default branch of invoke.
	 */
	public IndexedSupplier3(int i) {
		this.selector = i;
	}

	@Override
	public final Object invoke() {
		// Each selector maps to one factory call or resource definition.
		switch (selector) {
			// Cases 0 to 7 keep nothing between calls, so every invoke calls the target static
			// method again and returns its result unchanged.
			case 0:
				return SocialConstants.createHashtagRegex();
			case 1:
				return MisskeyAccountProvider2.defaultAccountLabel();
			case 2:
				return ImageViewerFragment.getClickedLogMessage();
			case 3:
				return SearchAroundPostsRepository2.describeSearchStart();
			case 4:
				return LazyColumnFragmentDelegate.getSetupEndLog();
			case 5:
				return MkyChannelLongClickMenuPresenterKt.emptyDebugAction6();
			case 6:
				return MkyTimelineScreenListenerImpl.longClickVideoLabel();
			case 7:
				return MkyNoteTapMenuPresenterKt.getReplyLabel();
			case 8:
				// Builds a single entry with RootLocale, so it carries no language or region
				// qualifier. Both long arguments are -1 here, whereas every string entry below
				// passes two positive numbers. The entry goes through ga0.f before the
				// DrawableResourceRef is built, and the key keeps the "drawable:" prefix in front
				// of the name.
				return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/reelsdemo.composemultiplatformmediaplayer.generated.resources/drawable/resize_fill.png", -1L, -1L)), "drawable:resize_fill");
			case 9:
				// Builds a set of seven entries for one string key: es, ja, ko, zh with region HK,
				// zh with region TW, plain zh, and RootLocale with no qualifier. The regional
				// Chinese entries carry both a LanguageQualifier and a RegionQualifier, so they
				// stay distinct from the plain zh entry even though all three are Chinese. Each
				// entry names its own per-locale file, which is why its two numbers differ from
				// locale to locale.
				return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95579L, 107L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122976L, 87L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92959L, 91L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82444L, 79L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82906L, 79L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82861L, 79L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87725L, 79L)), "string:error_post_too_long");
			case 10:
				// Uses the same seven-locale layout as the previous case, with different paired
				// numbers for each file. The numbers for one key have no fixed relation across
				// files: the ja file pairs 146778 with 74, while the root file pairs 106319 with
				// 66.
				return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114992L, 82L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146778L, 74L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112468L, 82L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100125L, 70L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100603L, 74L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100407L, 70L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106319L, 66L)), "string:menu_delete_user_from_list");
			case 11:
				// The first number rises in each file from one case to the next only by chance of
				// order. Here, for example, es uses 138667, which is larger than its 114992 in the
				// case above, yet the next case drops to 13904. So this is not a counter, and a
				// case cannot derive its numbers from the one before it.
				return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138667L, 55L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176057L, 55L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136443L, 55L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121808L, 43L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122398L, 43L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121988L, 43L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127886L, 43L)), "string:pinned_post_bluesky");
			case 12:
				// Two of the entries share identical numbers: zh with region HK and plain zh both
				// pass 12484 and 49. They remain separate entries because each names a different
				// file path.
				return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13904L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17259L, 49L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14280L, 49L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12484L, 49L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12500L, 49L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12484L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13520L, 49L)), "string:browser_url_confirm_title");
			case 13:
				// This key has the largest second numbers in the class, from 180 for the Chinese
				// files up to 252 for es. Like every string case, it repeats all seven entries in
				// full, so changing a locale file means editing each case on its own.
				return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 184254L, 252L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 230156L, 232L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 182854L, 204L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 161127L, 180L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 161862L, 180L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 161308L, 180L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 169590L, 188L)), "string:twitter_error_api_rate_limitation_with_reset_minutes");
			case 14:
				// Keeps the same entry order and qualifiers as the other string cases. Only the
				// per-file numbers and the key after the "string:" prefix differ.
				return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38674L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49947L, 52L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38610L, 44L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33966L, 44L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34050L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33816L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36016L, 44L)), "string:config_menu_icon_color_share");
			case 15:
				// This is the last explicit selector, so the valid range is 0 to 15. As in every
				// string case, the root entry's numbers fall between those of the other locales
				// rather than matching any one of them; here it uses 59689 and 103.
				return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 64970L, 111L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 85968L, 95L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 63018L, 119L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 55851L, 95L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 56229L, 95L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 56320L, 95L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 59689L, 103L)), "string:config_snackbar_for_like_rt_notice_fennoria");
			default:
				// Reached for every selector not matched above, including negative values and
				// values above 15. Whatever Results.c() returns is passed straight back, and no
				// exception is raised here.
				return Results.c();
		}
	}
}
