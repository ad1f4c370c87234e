/*
 * Measures text length as a Float by halving the length of a doubled-width rendering of the text
 * in which curly quotes also count double.
 */
package com.fennoria.core_taittsuu

import com.fennoria.shared_api.TextCounter
import com.fennoria.shared_core.util.TextCountUtil

class TaiTextCounter: TextCounter {
    private fun convertToFake2XTextForTaittsuu(str: String): String {
        // “” を2文字分として数える
        return str
            .replace(Regex("[“”]"), "XY")
    }

    override fun getTextCountAsFloat(text: String): Float {
        // Halving with 2f keeps odd doubled lengths as halves, so a doubled length of 3 gives 1.5.
        return convertToFake2XTextForTaittsuu(TextCountUtil.convertToFake2XText(text)).length / 2f
    }

}
