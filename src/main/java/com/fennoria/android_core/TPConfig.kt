/*
 * A Koin component holding a logger, with an empty companion object that extension members can
 * attach to.
 */
package com.fennoria.android_core

import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent

class TPConfig(val logger: MyLogger) : KoinComponent {
    companion object {}
}
