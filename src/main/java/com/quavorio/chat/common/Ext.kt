/*
 * Extension helpers for Compose colors and HTML chat text. Colors are parsed from strings or
 * lightened by blending toward white. HTML text can get a default stylesheet prepended or be
 * checked for balanced tags. containsHtml drops text without '<' before HtmlDetector runs its
 * cached regex test.
 */
package com.quavorio.chat.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

/**
 * Delegates to Android's parseColor, which accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
 * IllegalArgumentException for strings it cannot parse.
 */
fun Color.Companion.parse(colorString: String): Color {
    return Color(android.graphics.Color.parseColor(colorString))
}

fun Color.adjustColor(percentage: Float): Color {
    // Blends each channel toward white: 0f leaves the color unchanged, 1f gives white, and black
    // at 0.5f gives about 127 per channel.
    val factor = ColorUtils.blendARGB(toArgb(), Color.White.toArgb(), percentage)
    return Color(factor)
}

fun String.addTableStyling(): String {
    // An existing "<style" anywhere means the text is returned untouched, so repeated calls never
    // stack stylesheets.
    if (contains("<style")) return this

    val styleContent = "<style>" +
            "table { border-collapse: collapse; width: 100%; margin: 8px 0; table-layout: fixed; }" +
            "th, td { border: 1px solid #ddd; padding: 8px; text-align: left; word-wrap: break-word; }" +
            "th { background-color: #f2f2f2; color: #333; font-weight: bold; }" +
            "tr:nth-child(even) { background-color: #f9f9f9; }" +
            "tr:hover { background-color: #f1f1f1; }" +
            "img { max-width: 100%; height: auto; display: inline-block; margin: 4px 0; border-radius: 4px; vertical-align: middle; }" +
            "p { margin: 8px 0; line-height: 1.5; }" +
            "a { color: #655DC6; text-decoration: underline; }" +
            "ul, ol { margin: 8px 0; padding-left: 20px; }" +
            "li { margin-bottom: 4px; }" +
            "</style>"

    return styleContent + this
}

fun String.isCompleteHtml(): Boolean {
    val content = this.trim()
    if (!content.contains('<')) return false
    // Text ending in a self-closing tag is accepted without any counting.
    if (content.endsWith("/>")) return true

    // HTML void elements that don't need closing tags
    val voidElements = setOf(
        "area", "base", "br", "col", "embed", "hr", "img",
        "input", "link", "meta", "param", "source", "track", "wbr"
    )

    // Scan for opening tags like <div>, <img src="...">
    // Captures the tag name
    val openingTagRegex = "<([a-zA-Z0-9]+)[^>]*>".toRegex()
    val openingTags = openingTagRegex.findAll(content)
    // Void elements are left out of the count, so "<p>Hi<br></p>" gives one opener against one
    // closer and returns true.
    val effectiveOpeningCount = openingTags.count {
        val tag = it.groupValues[1].lowercase()
        !voidElements.contains(tag)
    }

    // Scan for closing tags like </div>
    val closingTagRegex = "</[^>]+>".toRegex()
    val closingTagsCount = closingTagRegex.findAll(content).count()

    // Only totals are compared, not nesting or order; "<p>Hi" gives 1 against 0 and returns false.
    return effectiveOpeningCount > 0 && effectiveOpeningCount == closingTagsCount
}

fun String.containsHtml(): Boolean {
    if (isEmpty()) return false
    // This cheap '<' check keeps plain text out of the detector's cache.
    if(!this.contains('<')) return false
    return HtmlDetector.containsHtmlTags(this)
}
