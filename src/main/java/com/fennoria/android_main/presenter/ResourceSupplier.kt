/*
 * Acts as a no-argument function whose result depends only on the integer fixed at construction,
 * so one class stands in for twelve distinct suppliers plus a fallback. Calling invoke with case
 * 0, 1 or 2, or with any other index outside 0 to 11, defers to a static call on another class.
 * Case 3 builds a type token that pairs String with a serializer. Cases 4 through 10 build string
 * resource keys, each listing the compiled string files per locale qualifier set along with a key
 * name, and case 11 builds a drawable reference. The class holds nothing but that val, so repeated
 * calls on one instance always take the same branch.
 */
package com.fennoria.android_main.presenter

import com.google.android.gms.internal.ads.ga0
import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.publish_common.usecase.VideoAttachDelegate
import g2.LocaleSets
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import kq.NoArgFunction
import vr.StringSerializer
import vr.TypeToken
import vs.DrawableResourceRef
import vs.LanguageQualifier
import vs.LocaleQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale
import wp.SetUtils

/**
 * Supplies one of several lazily created values, selected by [caseIndex].
 */
class ResourceSupplier(val caseIndex: Int) : NoArgFunction {
    /**
     * Every matched branch of the when below returns directly, so control reaches the final return
     * only when caseIndex lies outside 0 to 11. For example, caseIndex 12 or -1 yields
     * MfmTokenParser.provideDefault(). Branches 3 to 11 call constructors, so each invoke creates
     * a new object rather than handing back one built earlier. A caller that needs a single shared
     * value has to keep the first result itself.
     */
    override fun invoke(): Any? {
        // The when is used as a statement with no else branch, which is why the function needs its
        // trailing return. A new index needs its own branch with its own return here; otherwise it
        // falls through to the parser default.
        when (caseIndex) {
            // Case 0 passes the BottomToolbarPresenter result straight through. Because invoke is
            // declared as Any?, a result of any type, including null, is returned unchanged.
            0 -> return BottomToolbarPresenter.defaultPageChangeMessage();
            // Case 1 returns whatever EmojiPropertyPresenter2.returnUnit() produces, without
            // checking or converting it.
            1 -> return EmojiPropertyPresenter2.returnUnit();
            // Case 2 forwards the result of VideoAttachDelegate.getStoreGuidanceMessage()
            // unchanged, just as cases 0 and 1 forward theirs.
            2 -> return VideoAttachDelegate.getStoreGuidanceMessage()
            // Case 3 pairs the String class reference with StringSerializer. The extra parentheses
            // around StringSerializer have no effect: it is passed as a value, not called.
            3 -> return (TypeToken(String::class, (StringSerializer)));
            // Case 4 lists only a Japanese entry and the RootLocale entry, unlike cases 5 to 10,
            // which list seven each. For expiration_date_exceeded, a locale such as es or ko
            // therefore has only these two files listed to choose from.
            4 -> return StringResourceKey(
                SetUtils.toSet(arrayOf(
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        127169L,
                        56L
                    ),
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        90814L,
                        64L
                    )
                )), "string:expiration_date_exceeded"
            );
            // These seven entries set the pattern that cases 6 to 10 reuse. LocaleSets.forLanguage
            // gives single-language sets for es, ja, ko and zh. Two-qualifier sets combine
            // LanguageQualifier zh with RegionQualifier HK or TW. RootLocale pairs with the
            // unqualified values directory. Each directory name mirrors its qualifiers, so
            // values-zh-rHK carries language zh and region HK; a new locale needs both a matching
            // path and a matching qualifier set. The two numbers differ in every entry, even among
            // the three Chinese files, so no entry can borrow them from a neighbour.
            5 -> return StringResourceKey(
                SetUtils.toSet(arrayOf(
                    ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        121399,
                        67L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        154405L,
                        71L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        118947L,
                        67L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        106012L,
                        63L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        106522L,
                        63L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        106244L,
                        63L
                    ),
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        112150L,
                        55L
                    )
                )), "string:menu_show_first_rt_only"
            );
            // Case 6 uses the same seven qualifier sets and paths as case 5. Only the numbers and
            // the key progress_deleting set this branch apart from its neighbours.
            6 -> return StringResourceKey(
                SetUtils.toSet(arrayOf(
                    ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        142069L,
                        45L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        180203L,
                        41L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        139797L,
                        45L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        124814L,
                        45L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        125412L,
                        45L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        124998L,
                        45L
                    ),
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        130992L,
                        41L
                    )
                )), "string:progress_deleting"
            );
            // Case 7 repeats the seven-entry layout for cannot_mute_official_app. Every branch
            // writes out its full path strings, so renaming the resource module directory means
            // editing each path in cases 4 to 10, plus the drawable path in case 11.
            7 -> return StringResourceKey(
                SetUtils.toSet(arrayOf(
                    ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        17367L,
                        88L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        21662L,
                        116L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        18003L,
                        92L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        15479L,
                        72L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        15507L,
                        72L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        15495L,
                        72L
                    ),
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        16587L,
                        76L
                    )
                )), "string:cannot_mute_official_app"
            );
            // Case 8 builds the key visibility_mky_specified. The entries are constructed afresh
            // inside the branch rather than shared between cases, so each call allocates a new set
            // of ResourceFileEntry objects.
            8 -> return StringResourceKey(
                SetUtils.toSet(arrayOf(
                    ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        188500L,
                        40L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        236105L,
                        108L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        187084L,
                        40L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        164877L,
                        40L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        165632L,
                        40L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        165058L,
                        40L
                    ),
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        173787L,
                        40L
                    )
                )), "string:visibility_mky_specified"
            );
            // Case 9, for config_mute_users, keeps the entry order that the other seven-entry
            // cases use: es, ja, ko, zh-HK, zh-TW, zh, then root. Holding to this order makes a
            // missing or extra locale easy to spot when branches are compared side by side.
            9 -> return StringResourceKey(
                SetUtils.toSet(arrayOf(
                    ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        41406L,
                        37L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        54680L,
                        41L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        41254L,
                        37L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        36322L,
                        33L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        36410L,
                        37L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        36168L,
                        33L
                    ),
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        39037L,
                        33L
                    )
                )), "string:config_mute_users"
            );
            // Case 10 is the last string key, config_userstream_animation_type. Like every key
            // here, it carries a string: prefix, matching the drawable: prefix in case 11, so the
            // key text names the resource kind together with its identifier.
            10 -> return StringResourceKey(
                SetUtils.toSet(arrayOf(
                    ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        76248L,
                        72L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        99862L,
                        84L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        73568L,
                        72L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        65633L,
                        56L
                    ),
                    ResourceFileEntry(
                        SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        66027L,
                        56L
                    ),
                    ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        66070L,
                        56L
                    ),
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        69771L,
                        68L
                    )
                )), "string:config_userstream_animation_type"
            );
            // Case 11 wraps a single RootLocale entry for a drawable XML file from a different
            // resource module, shared.domain.generated rather than public_resources. It passes
            // that entry through ga0.f instead of SetUtils.toSet. Its two numeric arguments are
            // -1, where every string entry carries positive values.
            11 -> return DrawableResourceRef(
                ga0.f(
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_cloud_24.xml",
                        -1,
                        -1L
                    )
                ), "drawable:baseline_cloud_24"
            )
        }
        // This line runs for every caseIndex below 0 or above 11. An unknown index raises no
        // exception, so an out-of-range index quietly yields the parser default instead of a
        // resource.
        return MfmTokenParser.provideDefault()
    }
}
