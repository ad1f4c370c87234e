/*
 * Supplies a value chosen by a fixed case number. Cases 0 to 5 return what a static method of
 * another class gives, cases 6 to 13 each build a new vs.o0_2 from a list of ResourceItem entries
 * and a "string:" key, and every other number builds a new androidx.lifecycle.r0_2. Nothing is
 * cached, so each invoke call constructs its result again. Each string case lists seven entries,
 * one per locale folder, always in the same order: es, ja, ko, zh-rHK, zh-rTW, zh, then the
 * unqualified values folder.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.ImageViewerMediaParam;
import com.fennoria.login_fediverse.misskey.MisskeyLoginOAuthContextRepository;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.draft.AutoBackupManager;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import g2.l_2;

import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;

/**
 * Holds no state but the case number, so one instance always yields the same kind of value, though
 * cases 6 and up return a different object on each call.
 */
public final class ResourceCatalogSupplier implements Function0 {
    /**
     * Selects the branch in invoke. No range check is made, so values outside 0 to 13 fall to the
     * default branch.
     */
    public final int index;

    public ResourceCatalogSupplier(int index) {
        this.index = index;
    }

    /**
     * The return type is Object, so callers must cast the result to the type their case produces.
     */
    @Override
    public final Object invoke() {
        // Cases 6 and up describe a string resource by its offset and size in each locale's .cvr file
        switch (this.index) {
            // Cases 0 to 5 only forward to another class's static method and return its result
            // unchanged.
            case 0:
                return ScreenConfiguration_androidKt.defaultScreenConfiguration();
            case 1:
                return ImageViewerMediaParam.nullableStringListSerializer();
            case 2:
                return MisskeyLoginOAuthContextRepository.supplyDefault();
            case 3:
                return MstTimelineViewModel.supplyDefault();
            case 4:
                return AutoBackupManager.getEmptyBackupDeletedMessage();
            case 5:
                return MisskeyPublishViewModel.supplyDefault();
            // Each ResourceItem takes its qualifiers, its path under composeResources, a byte
            // offset and a byte length, in that order. The seven items are passed to wp.l_2.N as
            // one array, and that result and the key are passed to vs.o0_2.
            case 6:
                // Worked trace for the es entry: the text occupies bytes 4002 through 4057 of the
                // Spanish file, since 4002 plus 56 is 4058. The zh-rHK and plain zh entries both
                // start at 3846 with 48 bytes, which does not clash because they point into
                // different files.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4002L, 56L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5334L, 52L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4406L, 44L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3846L, 48L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3842L, 48L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3846L, 48L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4455L, 36L)}), "string:add_list_tab");
            // The es, ja, ko and plain zh entries pass only a language code to l_2.a. The two
            // regional Chinese entries list a LanguageQualifier and a RegionQualifier explicitly,
            // and the default entry uses EmptySet, meaning no qualifiers at all.
            case 7:
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111809L, 66L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143339L, 70L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109385L, 66L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97266L, 62L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97740L, 62L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97671L, 62L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103484L, 58L)}), "string:menu_add_app_link_tortafen");
            // Lengths vary by language for the same key: here the ja text spans 128 bytes against
            // 108 in the default file. Each offset and length belongs to its own file and is not
            // shared across locales.
            case 8:
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127583L, 120L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161269L, 128L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124919L, 124L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111400L, 100L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111950L, 100L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111628L, 100L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117550L, 108L)}), "string:movie_player_track_selection_data_saver_desc");
            // The ja entry starts at 196400 and ends before 196490. If the contents of a .cvr file
            // move, the offsets here point at other bytes, so they hold only for the exact files
            // they describe.
            case 9:
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155876L, 66L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 196400L, 90L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 154192L, 90L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136425L, 58L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136987L, 58L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136545L, 58L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143337L, 58L)}), "string:remove_retweet_confirm_message");
            // Six of the seven entries here share a 40-byte length; only ja differs, at 76 bytes.
            case 10:
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 175134L, 40L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219912L, 76L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173566L, 40L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 153007L, 40L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153653L, 40L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 153103L, 40L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 161057L, 40L)}), "string:theme_name_cw_button");
            // Trace for the default folder: offset 26289 with length 63 covers bytes 26289 to
            // 26351.
            case 11:
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28329L, 83L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 35072L, 67L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28697L, 63L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24925L, 59L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24977L, 59L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24775L, 59L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26289L, 63L)}), "string:config_color_label_category");
            // The key ends in non-ASCII characters written as Unicode escapes. Java turns these
            // into the characters themselves, so the key string holds those characters, not
            // backslash sequences.
            case 12:
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59583L, 63L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 78833L, 147L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57939L, 63L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51372L, 63L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51978L, 63L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51821L, 63L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54882L, 123L)}), "string:config_show_new_tweet_notification_summary_\u3064\u3044\u307a\u3093");
            // Most entries for this key span 45 bytes; ko is the exception, at 49.
            case 13:
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84928L, 45L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 110149L, 45L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 82144L, 49L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73161L, 45L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73611L, 45L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73594L, 45L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77842L, 45L)}), "string:cross_post_status_waiting");
            // Any index not listed, negative ones included, gets a new androidx.lifecycle.r0_2
            // built with its no-argument constructor.
            default:
                return new androidx.lifecycle.r0_2();
        }
    }
}
