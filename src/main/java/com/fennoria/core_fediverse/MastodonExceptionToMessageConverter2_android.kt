package com.fennoria.core_fediverse

internal fun stripHtmlTags(html: String): String {
    var htmlString = html
    // Head, style and script blocks are removed with their contents first, so their text does not
    // remain after the bare tags are deleted.
    htmlString = htmlString.replace(
        "<head>.*?</head>".toRegex(RegexOption.DOT_MATCHES_ALL),
        ""
    )
    htmlString = htmlString.replace(
        "<style.*?>.*?</style>".toRegex(RegexOption.DOT_MATCHES_ALL),
        ""
    )
    htmlString = htmlString.replace(
        "<script.*?>.*?</script>".toRegex(RegexOption.DOT_MATCHES_ALL),
        ""
    )
    // Any remaining tag is dropped while its inner text is kept; entities such as &amp; are left
    // undecoded.
    htmlString =
        htmlString.replace("<[^>]+>".toRegex(), "")
    return htmlString.trim()
}
