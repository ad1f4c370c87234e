package com.fennoria.core_fediverse

import misskey4j.entity.Meta as MkyServerVersion
import jp.quasatro.util.MyLogger

/**
 * With no serverInfo, every limit falls back to its built-in default.
 */
class MkyServerCompatChecker(
    private val logger: MyLogger,
    private val serverInfo: MkyServerVersion? = null,
) {
    // if serverInfo or its value is null, use the default value
    val maxNoteTextLength: Int
        get() = serverInfo?.maxNoteTextLength ?: 3000

}
