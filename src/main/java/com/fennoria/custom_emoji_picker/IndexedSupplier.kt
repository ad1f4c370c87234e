/*
 * Produces one fixed value per construction index. Indices 0–5 forward to factory calls elsewhere.
 * Indices 6–12 build a string lookup from seven per-locale compose resource files plus a key, 13
 * builds a single drawable lookup and 14 returns a sorted list of pairs. Every other index
 * assembles a disk cache configuration sized from the storage volume. Nothing is kept between
 * calls, so each invoke recomputes its result.
 */
package com.fennoria.custom_emoji_picker

import android.os.StatFs
import com.fennoria.db_impl.EventLogDataStoreImpl
import com.fennoria.login_bluesky.BlueskyLoginViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import g2.l_2
import kq.a_2
import vr.b2_2
import vr.t0_2
import vs.c0_2
import vs.g_2
import vs.o0_2
import vs.r_2
import vs.u_2

// Zero-argument function whose result is selected by the index given at construction.
class IndexedSupplier(
    @JvmField val modelFunctionIndex: Int,
) : a_2 {
    /**
     * Only indices 0 to 14 have explicit branches, and any other value, negatives included, falls
     * to the else branch. A new entry therefore needs its own branch, or it would silently build
     * the disk cache instead.
     */
    override fun invoke(): Any? =
        when (modelFunctionIndex) {
            // Indices 0 to 4 return whatever the called factory returns, unchanged.
            0 -> byModelLambda0()
            1 -> EventLogDataStoreImpl.loadNearStartMessage()
            2 -> BlueskyLoginViewModel.createRequestFocusToPasswordAreaEvent()
            3 -> LazyColumnDBLoaderDelegate.getAutoLoadDoneMessage()
            4 -> MkyClipsFragment.createEmptyClipsAction()
            // Builds a b2_2 from the Int class and t0_2.a; no other branch uses these types.
            5 -> b2_2(Int::class, t0_2.a)
            // Seven entries, one per compose resource file. The es, ja, ko and plain zh files go
            // through l_2.a with one tag, the zh-rHK and zh-rTW files use a set built from "zh"
            // plus the region, and the default values directory has an empty set. Each entry also
            // carries two numbers tied to that file and key.
            6 -> o0_2(
                setOf(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        100427L, 77L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        129170L, 97L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        97903L, 97L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        86804L, 61L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        87266L, 61L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        87229L, 61L,
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        92367L, 61L,
                    ),
                ),
                "string:favorite_confirm_message_like",
            )
            // Uses the same seven file paths as index 6 under the menu_share_post_mastodon key.
            // Renaming a resource directory or adding a locale means editing every one of these
            // sets.
            7 -> o0_2(
                setOf(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        120551L, 52L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        153385L, 52L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        118099L, 56L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        105232L, 48L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        105730L, 48L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        105464L, 48L,
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        111370L, 48L,
                    ),
                ),
                "string:menu_share_post_mastodon",
            )
            // setOf keeps insertion order, so iteration yields the region-qualified zh entries
            // before the plain zh entry, with the unqualified default last.
            8 -> o0_2(
                setOf(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        142797L, 109L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        180991L, 105L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        140553L, 101L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        125430L, 85L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        126028L, 85L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        125614L, 85L,
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        131676L, 93L,
                    ),
                ),
                "string:publish_body_length_error",
            )
            // Here the ja entry's second number (118) differs from the other six (82), so the
            // numbers vary per file and cannot be assumed equal across locales.
            9 -> o0_2(
                setOf(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        18694L, 82L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        23245L, 118L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        19342L, 82L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        16578L, 82L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        16630L, 82L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        16590L, 82L,
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        17746L, 82L,
                    ),
                ),
                "string:cant_change_account_when_reply",
            )
            // As in every string branch, the default entry has an empty qualifier set, unlike the
            // single-tag entries built by l_2.a.
            10 -> o0_2(
                setOf(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        188971L, 48L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        236884L, 44L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        187551L, 56L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        165332L, 44L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        166087L, 44L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        165513L, 44L,
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        174246L, 44L,
                    ),
                ),
                "string:visibility_type_unlisted",
            )
            // setOf and all seven entries are created again on every invoke; this class caches
            // nothing.
            11 -> o0_2(
                setOf(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        42980L, 89L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        56438L, 65L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        42608L, 77L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        37062L, 65L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        37624L, 65L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        37394L, 65L,
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        40351L, 65L,
                    ),
                ),
                "string:config_notification_category_auto_updates",
            )
            // Same seven-file pattern for config_use_internal_image_edit_tool_summary, with its
            // own number pair per file.
            12 -> o0_2(
                setOf(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        74367L, 351L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        97621L, 335L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        71931L, 299L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        64128L, 231L,
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        64502L, 239L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        64581L, 231L,
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        68158L, 259L,
                    ),
                ),
                "string:config_use_internal_image_edit_tool_summary",
            )
            // Unlike the string branches, this lookup goes through g_2 and has one entry with no
            // qualifiers and both numbers set to -1, so no locale-specific file is listed.
            13 -> g_2(
                setOf(
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_account_tree_24.xml",
                        -1L, -1L,
                    ),
                ),
                "drawable:baseline_account_tree_24",
            )
            // Reads the current value of sc.s_2.a, sorts a new list with the vb.s_2 comparator and
            // turns each element into a pair of a() and type(). An empty value yields an empty
            // list.
            14 ->
                sc.s_2.a.value
                    .sortedWith(vb.s_2())
                    .map { it.a() to it.type() }
            else -> {
                // The builder supplies the fraction (b), the lower and upper bounds for coerceIn
                // (c, d) and the two values passed through at the end (a, e).
                val builder = zb.a_2.a_3()
                // The same directory is both measured below and handed to the result.
                val cacheDirectory = ss.k_2.b.j("coil3_disk_cache")
                val sizeFraction = builder.b
                // A positive fraction sizes the cache from the volume holding the directory,
                // clamped to the builder's bounds; the lower bound is used if the volume can't be read.
                val maxSize =
                    if (sizeFraction > 0.0) {
                        // Example: a fraction of 0.02 on a volume of 10,000,000 blocks of 4096
                        // bytes gives 40,960,000,000 × 0.02 = 819,200,000 bytes. coerceIn then
                        // lowers this to builder.d if d is smaller, or raises it to builder.c if c
                        // is larger.
                        try {
                            val file = cacheDirectory.toFile()
                            // mkdir creates only the last path segment and its result is ignored,
                            // so an existing directory is fine. If the directory still doesn't
                            // exist, StatFs throws and the catch turns that into builder.c.
                            file.mkdir()
                            val stats = StatFs(file.absolutePath)
                            // Uses total blocks rather than available ones, so the size follows
                            // the volume's capacity, not its free space.
                            val blockCount = stats.blockCountLong
                            (sizeFraction * (stats.blockSizeLong * blockCount)).toLong()
                                .coerceIn(builder.c, builder.d)
                        } catch (e: Exception) {
                            // Also reached when coerceIn throws because builder.c exceeds
                            // builder.d, since that call sits inside the try.
                            builder.c
                        }
                    } else {
                        // A zero, negative or NaN fraction fails the > 0.0 test, skips the file
                        // system entirely and yields a size of 0.
                        0L
                    }
                // Only maxSize is computed here; builder.a and builder.e pass through unchanged
                // along with the cache directory.
                zb.e_2(maxSize, builder.a, cacheDirectory, builder.e)
            }
        }
}
