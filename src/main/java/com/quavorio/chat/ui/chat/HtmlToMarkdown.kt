package com.quavorio.chat.ui.chat

/**
 * Turns an agent reply's HTML into Markdown-style plain text for copying and sharing; text
 * without tags only has its entities decoded.
 */
fun String.htmlToMarkdown(): String {
    var text = this
        .replace(Regex("(?is)<(style|script)[^>]*>.*?</\\1>"), "")
        .replace(Regex("(?i)<br\\s*/?>"), "\n")
        .replace(Regex("(?i)</(p|div|tr|table|ul|ol|h[1-6])>"), "\n")
        .replace(Regex("(?i)<h([1-6])[^>]*>")) { "#".repeat(it.groupValues[1].toInt()) + " " }
        .replace(Regex("(?i)<li[^>]*>"), "- ")
        .replace(Regex("(?i)</li>"), "\n")
        .replace(Regex("(?i)</t[dh]>"), " | ")
        .replace(Regex("(?i)</?(b|strong)>"), "**")
        .replace(Regex("(?i)</?(i|em)>"), "_")
        .replace(Regex("(?is)<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>"), "[$2]($1)")
        .replace(Regex("<[^>]+>"), "")
    text = text
        .replace("&nbsp;", " ")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&#39;", "'")
        .replace("&amp;", "&")
    return text.replace(Regex("\n{3,}"), "\n\n").trim()
}
