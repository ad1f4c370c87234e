package jp.quasatro.util

object TkConfig {

    // デバッグモードの設定キー
    private const val CONFIG_KEY_DEBUG_MODE = "DebugMode"
    /**
     * The initial value comes from the per-platform build constant; on Android it is false.
     */
    var debugModeValue = ConfigValue(platformBuildConfig, CONFIG_KEY_DEBUG_MODE)

    var debugMode: Boolean
        @JvmName("debugModeProperty") get() = debugModeValue.value
        @JvmName("setDebugModeProperty") set(value) {
            debugModeValue.value = value
        }

    // The accessor forms that callers use beside the property
    fun getDebugMode(): Boolean = debugMode

    fun setDebugMode(value: Boolean) {
        debugMode = value
    }
}
