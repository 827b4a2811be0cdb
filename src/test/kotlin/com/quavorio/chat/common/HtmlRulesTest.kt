/*
 * Checks two String extensions that decide how message text renders. isCompleteHtml requires every
 * opened non-void tag to be closed. containsHtml looks only for recognised block tags, in either
 * letter case.
 */
package com.quavorio.chat.common

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HtmlRulesTest {
    @Test
    fun htmlIsCompleteOnlyWhenEveryNonVoidTagIsClosed() {
        assertTrue("<table><tr><td>1</td></tr></table>".isCompleteHtml())
        assertFalse("<table><tr><td>1</td>".isCompleteHtml())
        assertTrue("<p>one<br>two<img src=\"x.png\"></p>".isCompleteHtml())
        assertTrue("<p>a</p><img src=\"x.png\"/>".isCompleteHtml())
        // A lone void tag or plain text counts as incomplete, so being complete takes more than
        // having no open tags.
        assertFalse("<br>".isCompleteHtml())
        assertFalse("no tags at all".isCompleteHtml())
    }

    @Test
    fun htmlIsFoundOnlyForTheBlockTagsTheScreenRendersAsHtml() {
        assertTrue("Here: <DIV class=\"card\">hi</DIV>".containsHtml())
        assertTrue("<h2>Title</h2>".containsHtml())
        assertFalse("1 < 2 and 3 > 2".containsHtml())
        assertFalse("<tablet>".containsHtml())
        assertFalse("".containsHtml())
    }
}
