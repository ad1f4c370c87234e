/*
 * Splits text into user-perceived characters using simplified joining rules.
 * splitToGraphemeClusters turns the text into code points and repeatedly asks
 * findGraphemeClusterEnd how far the cluster starting at the current index reaches. It then copies
 * that slice into a String through GraphemeClusterHelper. Counting, UTF-16 index mapping and the
 * printing debug variant all build on that split. The object holds no mutable state.
 */
package jp.quasatro.util

/**
 * Unicodeのグラフェムクラスター（書記素クラスター）を正しく処理するユーティリティクラス
 *
 * Unicodeのグラフェムクラスターとは、人間が視覚的に1文字として認識する最小単位のことです。
 * 例：
 * - "a" は 1つのコードポイント、1つのグラフェムクラスター
 * - "é" は "e" + 結合文字(é) の 2つのコードポイント、1つのグラフェムクラスター（合成される場合）
 * - "👨‍👩‍👧‍👦" は 7つのコードポイントだが、全体で1つのグラフェムクラスター（家族の絵文字）
 *
 * サロゲートペアも考慮してコードポイント単位で処理し、UTS #29の簡略版規則を実装しています。
 */
object GraphemeClusterUtil {
    
    // 国旗文字（Regional Indicator）の範囲
    private const val REGIONAL_INDICATOR_START = 0x1F1E6 // 🇦
    /**
     * Both bounds are inclusive, covering 26 regional indicator letters; two in a row form one
     * flag.
     */
    private const val REGIONAL_INDICATOR_END = 0x1F1FF   // 🇿
    
    // ゼロ幅結合子 (Zero Width Joiner)
    private const val ZWJ = 0x200D

    // 絵文字修飾子（肌の色）の範囲
    private const val EMOJI_MODIFIER_START = 0x1F3FB
    private const val EMOJI_MODIFIER_END = 0x1F3FF
    
    // 異体字セレクタの範囲
    private const val VARIATION_SELECTOR_15 = 0xFE0E
    /**
     * FE0E asks for text presentation and FE0F for emoji presentation; either one always joins the
     * preceding code point.
     */
    private const val VARIATION_SELECTOR_16 = 0xFE0F

    /**
     * コードポイントが結合文字（コンビニングキャラクター）かチェック
     */
    private fun isCombiningMark(codePoint: Int): Boolean {
        // Matches the Unicode general categories Mn, Mc and Me via Character.getType.
        return GraphemeClusterHelper.isCombiningMark(codePoint)
    }

    /**
     * コードポイントが絵文字かチェック（簡略版）
     */
    private fun isEmoji(codePoint: Int): Boolean {
        // 主要な絵文字範囲をチェック
        return when {
            // Coarse block ranges used only by the two-back check in findGraphemeClusterEnd; any
            // code point outside them counts as non-emoji.
            codePoint in 0x1F600..0x1F64F -> true  // Emoticons
            codePoint in 0x1F300..0x1F5FF -> true  // Misc Symbols and Pictographs
            codePoint in 0x1F680..0x1F6FF -> true  // Transport and Map
            codePoint in 0x1F1E6..0x1F1FF -> true  // Regional indicator symbols
            codePoint in 0x2600..0x26FF -> true    // Misc symbols
            codePoint in 0x2700..0x27BF -> true    // Dingbats
            codePoint in 0x1F900..0x1F9FF -> true  // Supplemental Symbols and Pictographs
            codePoint in 0x1FA70..0x1FAFF -> true  // Symbols and Pictographs Extended-A
            else -> false
        }
    }

    /**
     * コードポイントが絵文字修飾子かチェック
     */
    private fun isEmojiModifier(codePoint: Int): Boolean {
        // 絵文字修飾子の範囲
        return codePoint in 0x1F3FB..0x1F3FF  // 肌の色修飾子
    }

    /** 国旗文字かチェック */
    private fun isRegionalIndicator(codePoint: Int): Boolean {
        return codePoint in REGIONAL_INDICATOR_START..REGIONAL_INDICATOR_END
    }

    /** 異体字セレクタかチェック */
    private fun isVariationSelector(codePoint: Int): Boolean {
        return codePoint == VARIATION_SELECTOR_15 || codePoint == VARIATION_SELECTOR_16
    }

    /**
     * グラフェムクラスターの終了位置を検索
     *
     * @param codePoints コードポイント配列
     * @param startIndex 開始位置
     * @return 次のグラフェムクラスター開始位置
     */
    private fun findGraphemeClusterEnd(codePoints: IntArray, startIndex: Int): Int {
        // A start at or past the end yields an empty range.
        if (startIndex >= codePoints.size) {
            return startIndex
        }

        // 最低限1つのコードポイントを含む
        var index = startIndex + 1

        // Each pass decides whether the code point at index joins the cluster, and the first one
        // that does not ends it. Rules are tried in order: a ZWJ before or at index, a skin-tone
        // modifier, a variation selector, regional indicator pairing, a combining mark, then the
        // two-back check. For regional indicators, the run counted back from index-1 to startIndex
        // must be odd, so J P U S splits as JP and US, because at index 2 the run is 2.
        while (index < codePoints.size) {
            val currentCodePoint = codePoints[index]
            val prevCodePoint = codePoints[index - 1]

            // 以下の条件をチェック：
            // 1. ZWJ（ゼロ幅結合子）で結合される場合（例：家族の絵文字、カップル絵文字）
            // 2. 結合文字の場合
            // 3. 異体字セレクタの場合
            // 4. 国旗文字の場合（REGIONAL INDICATOR）
            // 5. 絵文字修飾子の場合
            // 6. 直前の文字がZWJの場合
            // 7. 直前の文字が絵文字で、現在の文字がZWJの場合
            val shouldIncludeInCluster = when {
                // (1) ZWJ（ゼロ幅結合子）で結合される場合（例：家族、カップルの絵文字）
                prevCodePoint == ZWJ || currentCodePoint == ZWJ -> true

                // (2) 絵文字修飾子の場合
                isEmojiModifier(currentCodePoint) -> true

                // (3) 異体字セレクタの場合
                isVariationSelector(currentCodePoint) -> true

                // (4) 国旗文字の場合（REGIONAL INDICATOR）
                isRegionalIndicator(prevCodePoint) && isRegionalIndicator(currentCodePoint) &&
                    (index - 1 downTo startIndex).takeWhile { isRegionalIndicator(codePoints[it]) }.count() % 2 == 1 -> true

                // (5) 結合文字の場合
                isCombiningMark(currentCodePoint) -> true

                // (6) 直前が絵文字+修飾子やZWJの場合の処理
                index > startIndex + 1 -> {
                    // Reached only when every rule above fails and the cluster already has two
                    // code points. It looks two back so that an emoji followed by a modifier or
                    // selector still joins a following ZWJ, and an emoji after a ZWJ joins too.
                    val beforePrevCodePoint = if(index >= 2) codePoints[index - 2] else 0
                    (isEmoji(beforePrevCodePoint) && (isEmojiModifier(prevCodePoint) || isVariationSelector(prevCodePoint)) && currentCodePoint == ZWJ) ||
                        (prevCodePoint == ZWJ && isEmoji(currentCodePoint))
                }

                else -> false
            }

            // Example: for e, U+0301, x, index 1 is a combining mark and joins; at index 2, x
            // matches no rule, so the loop stops and returns 2.
            if (shouldIncludeInCluster) {
                index++
            } else {
                break
            }
        }

        // When startIndex is in range the result is at least startIndex+1, which keeps the
        // caller's loop advancing.
        return index
    }

    /**
     * 文字列をグラフェムクラスターの配列に分割する
     * 
     * @param text 分割する文字列
     * @return グラフェムクラスターの文字列リスト
     */
    fun splitToGraphemeClusters(text: String): List<String> {
        if (text.isEmpty()) {
            return emptyList()
        }

        // Working on code points keeps surrogate pairs whole.
        val codePoints = CodePointUtil.toCodePointArray(text)
        val clusters = mutableListOf<String>()
        
        var startIndex = 0
        while (startIndex < codePoints.size) {
            val endIndex = findGraphemeClusterEnd(codePoints, startIndex)
            val cluster = GraphemeClusterHelper.codePointsToString(codePoints, startIndex, endIndex)
            clusters.add(cluster)
            startIndex = endIndex
        }

        return clusters
    }

    /**
     * 文字列のグラフェムクラスター数を取得
     * 
     * @param text 対象文字列
     * @return グラフェムクラスター数
     */
    fun countGraphemeClusters(text: String): Int {
        return splitToGraphemeClusters(text).size
    }

    /**
     * 指定したUTF-16文字インデックスがどのグラフェムクラスター位置に対応するかを取得
     * 
     * @param text 対象文字列
     * @param charIndex UTF-16文字データの位置
     * @return グラフェムクラスターのインデックス
     */
    fun getGraphemeClusterIndex(text: String, charIndex: Int): Int {
        // A negative index maps to 0, and an index at or past the end maps to the cluster count.
        if (text.isEmpty() || charIndex < 0) return 0
        if (charIndex >= text.length) return countGraphemeClusters(text)
        
        val clusters = splitToGraphemeClusters(text)
        var currentCharIndex = 0
        
        // Sums each cluster's UTF-16 length until charIndex falls inside one; for e, U+0301, x the
        // clusters span 2 and 1 chars, so charIndex 1 gives 0 and charIndex 2 gives 1.
        clusters.forEachIndexed { clusterIndex, cluster ->
            val clusterLength = cluster.length
            if (charIndex < currentCharIndex + clusterLength) {
                return clusterIndex
            }
            currentCharIndex += clusterLength
        }
        
        return clusters.size
    }

    /**
     * デバッグ用：文字列をグラフェムクラスターに分割し、詳細情報を出力
     * 
     * @param text 対象文字列
     * @return グラフェムクラスター分割結果
     */
    fun splitToGraphemeClustersWithDebug(text: String): List<String> {
        if (text.isEmpty()) {
            return emptyList()
        }

        // Output goes to standard output via println, not MyLog.
        println("=== GraphemeClusterUtil Debug ===")
        println("Input text: [$text]")
        println("Text length (UTF-16): ${text.length}")
        
        // コードポイント情報を出力
        val codePoints = CodePointUtil.toCodePointArray(text)
        println("Code points: ${codePoints.joinToString(" ") { it.toHexString() }}")
        
        // The text is split again, independently of the code point array printed above.
        val clusters = splitToGraphemeClusters(text)
        println("Split result:")
        
        clusters.forEachIndexed { index, cluster ->
            val clusterCodePoints = CodePointUtil.toCodePointArray(cluster)
            println("Cluster[$index]: [${cluster}]")
            println("  Code points: ${clusterCodePoints.joinToString(" ") { it.toHexString() }}")
            println("  Length: ${cluster.length} (UTF-16), ${clusterCodePoints.size} (code points)")
        }
        
        println("Total clusters: ${clusters.size}")
        println("================================")
        
        return clusters
    }

    /**
     * コードポイントを16進数文字列に変換
     */
    private fun Int.toHexString(): String {
        // Pads to at least four hex digits: 0x41 becomes U+0041 and 0x1F600 becomes U+1F600.
        return "U+${this.toString(16).uppercase().padStart(4, '0')}"
    }
}
