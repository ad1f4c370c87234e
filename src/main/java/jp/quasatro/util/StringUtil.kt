package jp.quasatro.util

import kotlin.jvm.JvmStatic
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.io.UnsupportedEncodingException
import java.util.regex.Pattern

object StringUtil {

    // -----------------------------------------------------------------------------------------------
    //
    //  URL
    //
    // -----------------------------------------------------------------------------------------------

    fun extractURLs(text: String): List<String> {
        // The character class stops at spaces, quotes, brackets and non-ASCII text, so a URL
        // followed by Japanese text ends where that text begins.
        val pattern = "(http://|https://)[\\w.\\-/:#?=&;%~+]+"
        return pattern.toRegex(RegexOption.IGNORE_CASE).findAll(text).map { it.value }.toList()
    }

    @JvmStatic
    fun extractMatchString(target: String, regex: String?, subItem: String?, flags: Int = 1): String? {
        return StringUtil2.extractMatchString(target, regex, subItem, flags)
    }

    /**
     * regex にマッチした結果のグループ(1)を配列で抽出する
     */
    fun extractMatchStrings(regex: String, target: String?): Array<String> {
        val list = ArrayList<String>()
        if (target == null) {
            MyLog.e("target is null")
            return list.toTypedArray()
        }

        try {
            val matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(target)
            while (matcher.find()) {
                // Throws if the pattern has no group 1; the catch below then returns whatever
                // matched before the failure.
                val group: String = matcher.group(1)
                list.add(group)
            }
        } catch (e: Exception) {
            MyLog.e(e.message, e)
        }
        return list.toTypedArray()
    }

    /**
     * ビットレート(bps)の文字列を bps/Kbps/Mbps 表記に整形する
     */
    fun formatBitrate(bitrate: String?): String {
        try {
            // Null throws NullPointerException, which is not caught; only non-numeric text yields
            // "".
            val bps = bitrate!!.toLong()
            if (bps >= 1000000L) {
                val unit = 1000000L
                val major = bps / unit
                // Keeps two decimals, truncated: 2560000 gives 2 and 56, so "2.56 Mbps"; 1050000
                // gives minor 5, padded to "1.05 Mbps".
                val minor = bps % unit / 10000
                return "$major.${if (minor < 10L) "0$minor" else minor} Mbps"
            }
            if (bps >= 1000L) {
                val unit = 1000L
                val major = bps / unit
                val minor = bps % unit / 10
                return "$major.${if (minor < 10L) "0$minor" else minor} Kbps"
            }
            // Checked after the range tests so only exactly -1 is "unknown"; other negatives print
            // as raw bps.
            if (bps == -1L) {
                return "unknown"
            }
            return "$bps bps"
        } catch (e: NumberFormatException) {
            return ""
        }
    }


    fun md5(s: String): String {
        try {
            val algorithm = "MD5"

            // Get MD5 Digest
            val md = MessageDigest.getInstance(algorithm)
            // Uses the platform default charset, so non-ASCII input hashes by that encoding.
            md.update(s.toByteArray())
            val hash = md.digest()

            val hex = StringBuilder()
            for (value in hash) {
                val v = value.toInt() and 0xFF
                // toHexString drops leading zeros, so bytes below 0x10 are padded to two digits
                // and the result is always 32 characters.
                if (v < 0x10) hex.append('0')
                hex.append(Integer.toHexString(v))
            }
            return hex.toString()

        } catch (e: NoSuchAlgorithmException) {
            // The fallback is 32 zero characters, the full length of an MD5 hex string.
            return "00000000000000000000000000000000"
        }

    }

    /**
     * エスケープされたキャラクタリファレンスを通常の文字に戻す
     */
    fun unescapeHtmlSpecialChars(str: String?): String? {
        return StringUtil2.unescapeHtmlSpecialChars(str)
    }

    @JvmOverloads
    fun urlDecode(src: String?, enc: String = "UTF-8"): String? {
        if (src == null) return null

        return try {
            URLDecoder.decode(src, enc)
        } catch (e: UnsupportedEncodingException) {
            MyLog.e(e)
            src
        }
    }

    fun urlEncode(src: String?): String? {
        return try {
            // A null src is passed straight to URLEncoder and is not caught here.
            URLEncoder.encode(src, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            MyLog.e(e)
            src
        }
    }

    @JvmStatic
    fun urlEncodeNN(src: String): String {
        return try {
            URLEncoder.encode(src, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            MyLog.e(e)
            src
        }
    }

    /**
     * 正規表現オブジェクトを使用して文字列を置換する
     *
     * @param args 変換前文字列
     * @param p    正規表現パターン
     * @param to   変換後文字列
     * @return 変換された文字列
     */
    fun replaceAllIncludeLn(args: String, p: String, to: String): String {
        val mc = Pattern.compile(p, Pattern.DOTALL).matcher(args)
        return mc.replaceAll(to)
    }

    /**
     * 文字列から [StartString][EndString] に囲われた文字列を取り出す。存在しなければ nullString を返す
     */
    fun extractBetweenStringNotNull(strCurrent: String?, StartString: String, EndString: String, nullString: String): String {
        if (strCurrent != null) {
            val StartPos = strCurrent.indexOf(StartString)
            if (StartPos != -1) {
                val EndPos = strCurrent.indexOf(EndString, StartPos + StartString.length)
                if (EndPos != -1) {
                    return strCurrent.substring(StartPos + StartString.length, EndPos)
                }
            }
        }
        return nullString
    }
}
