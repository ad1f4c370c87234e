/*
 * Produces one value on demand, chosen by a fixed integer index given at construction. invoke()
 * switches on that index: indices 0 to 7 call static functions in other classes and return their
 * results unchanged. Indices 8 to 14 each build a StringResourceKey from the same seven-entry set
 * of locale-qualified files, and index 15 builds a DrawableResourceRef. Every other index,
 * negatives included, falls to the default branch. No state is shared between calls, and nothing
 * needs to be called before invoke().
 */
package com.fennoria;

import collections.RootLocale;
import collections.SetsKt;
import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.repository.RemoteMessageRepository;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenterKt;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenterKt;

import functions.NoArgFunction;
import qualifiers.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetBlocksResponse;

// Shared supplier: the index picks which value invoke() produces.
public final class IndexedSupplier3 implements NoArgFunction {
    /**
     * Final and set only by the constructor, so a given instance takes the same switch branch on
     * every call. Only the values 0 through 15 reach a dedicated case.
     */
    public final int index;

    /**
     * The constructor accepts any int without a range check. For example, 16 or -1 is stored as
     * given and only takes effect at invoke() time, where it selects the default branch rather
     * than failing.
     */
    public IndexedSupplier3(int i) {
        this.index = i;
    }

    /**
     * Nothing is cached. Cases 8 to 15 run a new expression on each call, so two calls on the same
     * instance return two distinct objects, each rebuilt from the literal arguments below.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            // Cases 0 through 7 only forward to a static function of another class and return
            // whatever it returns. Any behaviour, and any null or exception, comes from that
            // function, not from this switch.
            case 0:
                return FennoRia.stackClearMessage();
            case 1:
                return RemoteMessageRepository.getForcedReloadMessage();
            case 2:
                return CustomEmojiPickerScreenKt.onTitleActionFive();
            case 3:
                return BsProfileDebugMenuPresenterKt.noOpAction5();
            case 4:
                return BsNotificationClickMenuPresenter2Kt.noOpDebugAction2();
            case 5:
                return MkyUserLongClickMenuPresenter.noOpAction();
            case 6:
                return MstTimelineFragment2.describeOnPauseStart();
            case 7:
                return MstMediaSubMenuPresenterKt.noOp();
            // Entries are listed in this order: es, ja and ko via LocaleSets.forLanguage, then zh
            // with an HK region, zh with a TW region, plain zh, and RootLocale. The two regional
            // Chinese entries pass an explicit set holding a LanguageQualifier and a
            // RegionQualifier, because a language-only set could not tell them apart from plain
            // zh. Each path's directory name mirrors its qualifiers, as in values-zh-rHK for zh
            // plus HK.
            case 8:
                // The last argument names the resource as its type prefix "string:" plus the key.
                // The two integers differ from entry to entry even inside this one key, so each
                // pair stays bound to the path beside it and cannot be shared across locales.
                return new StringResourceKey(SetsKt.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100858, 36), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129717, 52), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98346, 40), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87179, 36), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87641, 36), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87600, 36), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92726, 36)), "string:follow_confirm_title");
            // Same seven files in the same order as case 8. Only the integer pairs and the
            // resource name change, and this holds for every string case from 8 through 14.
            case 9:
                return new StringResourceKey(SetsKt.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123183, 59), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156225, 63), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120591, 59), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107472, 59), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107994, 59), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107704, 59), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113606, 59)), "string:menu_show_personal_timeline");
            // Here the integer pairs differ across the Chinese variants too: 60 for zh, zh-HK and
            // zh-TW, but 68 for the root entry and 100 for es. Each column is specific to its own
            // file.
            case 10:
                return new StringResourceKey(SetsKt.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143675, 100), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181881, 84), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141459, 84), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126144, 60), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126706, 60), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126280, 60), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132406, 68)), "string:publish_content_required");
            // Every string case builds its key name the same way, from "string:" and the resource
            // name, so a new string case would copy this shape.
            case 11:
                return new StringResourceKey(SetsKt.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162619, 55), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205623, 71), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161087, 59), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142432, 47), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143038, 47), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142536, 47), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149544, 51)), "string:send_mention_button_misskey");
            // Same seven-entry structure as the other string cases. Only the resource name and the
            // integer pairs are specific to this index.
            case 12:
                return new StringResourceKey(SetsKt.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189874, 91), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237859, 99), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188510, 83), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166135, 75), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166890, 75), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166316, 75), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 175069, 87)), "string:tortafen_cmp_onboarding_page2_title");
            // Its integer pairs are much smaller than in the other string cases, yet each still
            // sits with its own locale's path.
            case 13:
                return new StringResourceKey(SetsKt.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43693, 57), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 57367, 65), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43309, 57), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37739, 57), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38301, 57), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38071, 57), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41040, 57)), "string:config_notification_category_new_note");
            // The last string case. The index after it switches to a drawable, built with a
            // different wrapper type and resource module.
            case 14:
                return new StringResourceKey(SetsKt.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77905, 53), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101861, 57), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 75041, 53), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66978, 45), new ResourceFileEntry(SetsKt.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67384, 45), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67415, 45), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71338, 41)), "string:config_wrap_name_line");
            // Unlike the string cases, this one has a single entry qualified only by RootLocale.
            // Its path points into the drawable directory of a separate generated resource module.
            // The file is an XML drawable rather than a .cvr string file.
            case 15:
                // Both integer arguments are -1 here, where every string entry above passes
                // positive values. The resource name uses the "drawable:" prefix that matches
                // DrawableResourceRef.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_format_line_spacing_24.xml", -1, -1)), "drawable:baseline_format_line_spacing_24");
            // Reached for every index outside 0 to 15, including negative values and anything
            // above 15.
            default:
                // Returns the result of GraphGetBlocksResponse.a() unchanged. This branch is also
                // what an unrecognised index produces, so a mistyped index shows up as this value
                // rather than as an error.
                return GraphGetBlocksResponse.a();
        }
    }
}
