/*
 * A content-type function that gives null for every item.
 */
package com.quavorio.chat.ui.chat

object SampleQueriesDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
