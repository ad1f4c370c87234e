package jp.quasatro.util

object TkConfig {

    // デバッグモードの設定キー
    private const val CONFIG_KEY_DEBUG_MODE = "DebugMode"
    /**
     * The initial value comes from the per-platform build constant; on Android it is false.
     */
    var debugModeValue = ConfigValue(platformBuildConfig, CONFIG_KEY_DEBUG_MODE)

    var debugMode: Boolean
        get() = debugModeValue.value
        set(value) {
            debugModeValue.value = value
        }
}
