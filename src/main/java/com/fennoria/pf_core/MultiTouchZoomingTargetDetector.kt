/*
 * Chooses which setting a multi-touch gesture zooms; the event is ignored and Font is always
 * returned. The logger is taken lazily from the fragment and is passed as the Koin parameter when
 * AndroidServiceFunctionProvider is injected.
 */
package com.fennoria.pf_core

import android.view.MotionEvent
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MultiTouchZoomingTargetDetector(private val fragment: PagerFragmentImpl) : KoinComponent {
    private val logger: MyLogger by lazy { fragment.logger }
    private val serviceFunctionProvider by inject<AndroidServiceFunctionProvider> {
        parametersOf(logger)
    }

    fun detectMultiTouchTarget(event: MotionEvent): MultiTouchZoomingTarget {
        // 現状は常に文字サイズを対象とする
        return MultiTouchZoomingTarget.Font
    }

}
