/*
 * Maps settings categories and social protocols to fixed TPColor values; DESIGN and DANGER share
 * the same red.
 */
package com.fennoria.config_impl

import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor

object ConfigColor {
    val DESIGN: TPColor = TPColor.COLOR_RED1
    val AD: TPColor = TPColor.COLOR_GREEN
    val APP: TPColor = TPColor.COLOR_BLUE

    /**
     * Unlike its neighbours, taken from FuncColor rather than a TPColor constant.
     */
    val STREAMING: TPColor = FuncColor.DEFAULT_STREAMING

    val DANGER: TPColor = TPColor.COLOR_RED1

    // protocol
    val BLUESKY: TPColor = TPColor.COLOR_BLUE
    val MASTODON: TPColor = TPColor.COLOR_PURPLE1
    val MISSKEY: TPColor = TPColor.COLOR_GREEN
}
