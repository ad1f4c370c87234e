/*
 * Picks one of several strings or string resources by platform, by the X-mode setting, or by app
 * edition. The X-mode choosers read TPConfig2.enableXMode at call time unless isX is passed. The
 * edition chooser delegates to them for some editions, so its result for those also depends on
 * that setting.
 */
package com.fennoria.core.util

import com.fennoria.core.PlatformUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Edition
import org.jetbrains.compose.resources.StringResource

object SSUtil2 {
    /**
     * プラットフォームごとに選択する
     */
    fun chooseForPlatform(android: StringResource, other: StringResource): StringResource {
        return if (PlatformUtil.isAndroid) {
            android
        } else {
            other
        }
    }

    /**
     * isXならx、そうでなければnonXを返す
     */
    fun chooseForX(nonX: String, x: String, isX: Boolean = TPConfig2.enableXMode.value): String {
        return if (isX) {
            x
        } else {
            nonX
        }
    }

    /**
     * isXならx、そうでなければnonXを返す
     */
    fun chooseForX(nonX: StringResource, x: StringResource, isX: Boolean = TPConfig2.enableXMode.value): StringResource {
        return if (isX) {
            x
        } else {
            nonX
        }
    }

    fun chooseStringResForEdition(
        foss: StringResource,
        public: StringResource,
        research: StringResource,
        researchWithSubs: StringResource,
        ts: StringResource,
        bp: StringResource,
        edition: Edition,
    ): StringResource {
        // Edition editions map as follows: FullFree and FullPremium give researchWithSubs in X
        // mode and foss otherwise, ついぺんリサーチ gives research or public, and the rest return a fixed
        // argument.
        return when (edition) {
            Edition.FullFree,
            Edition.FullPremium,
            -> chooseForX(foss, researchWithSubs)
            Edition.ついぺんリサーチ -> chooseForX(public, research)
            Edition.BluePane -> bp
            Edition.ぞーぺんAndroid,
            Edition.ぞーぺんCMP,
            -> researchWithSubs
            Edition.たいぺん -> ts
        }
    }

    fun chooseStringResForEdition(
        foss: StringResource,
        research: StringResource,
        researchWithSubs: StringResource,
        edition: Edition,
    ): StringResource {
        // Maps the short form onto the full one: public becomes foss, the researchWithSubs slot
        // becomes research, ts becomes researchWithSubs, and bp becomes research. So ぞーぺん editions
        // get research, and たいぺん gets researchWithSubs.
        return chooseStringResForEdition(foss, foss, research, research, researchWithSubs, research, edition)
    }
}
