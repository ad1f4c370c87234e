package jp.quasatro.util

object UrlUtil {

    /**
     * The query parameters of a URL, still URL-encoded; the same as TkUtil.getParamsFromUrl.
     */
    fun getParamsFromUrl(url: String): HashMap<String, String> = TkUtil.getParamsFromUrl(url)
}
