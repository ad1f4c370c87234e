package jp.quasatro.util

object TkConsts {
    /**
     * const so it can be used in annotations and other constants; the var below copies its value
     * at load.
     */
    const val LOG_NAME = "FennoRia"

    // 外部ストレージのルートディレクトリ配下のTwitPane向けフォルダ名
    var EXTERNAL_FILE_DIRNAME = LOG_NAME

    // 外部ストレージ上のログファイル名
    var EXTERNAL_LOG_FILENAME = "log.txt"
}
