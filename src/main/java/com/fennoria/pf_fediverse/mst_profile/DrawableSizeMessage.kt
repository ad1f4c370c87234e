package com.fennoria.pf_fediverse.mst_profile

// Builds the log message for a successfully loaded drawable
internal class DrawableSizeMessage(private val width: Int, private val height: Int) : () -> String {
    /**
     * Width and height are captured at construction, so the message reports the size at load time.
     */
    override fun invoke(): String = "onSuccess -> drawable[$width, $height]"
}
