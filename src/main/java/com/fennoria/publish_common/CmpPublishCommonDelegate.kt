/*
 * Builds a version label by combining the app version string with the current edition and plan,
 * which can be refreshed, and passes both to SharedUtil2.replaceSubsVersion for the final text.
 */
package com.fennoria.publish_common

import com.fennoria.core.api.EditionDetector
import com.fennoria.core.usecase.GetAppInfoUseCase
import com.fennoria.core.util.SharedUtil2
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CmpPublishCommonDelegate(
    private val logger: MyLogger,
) : KoinComponent {

    private val editionDetector: EditionDetector by inject()
    fun getVersionWithModelText(refresh: Boolean = false): String {
        val versionInfoString = GetAppInfoUseCase().getAppVersionString()
        val edition = editionDetector.getEditionWithPlan(refresh)
        return SharedUtil2.replaceSubsVersion(edition, versionInfoString)

    }


}
