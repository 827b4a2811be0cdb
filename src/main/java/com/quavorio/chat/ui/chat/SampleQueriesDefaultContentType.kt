package com.quavorio.chat.ui.chat

/**
 * Returns null for any input, so every item gets the same null result.
 */
object SampleQueriesItemsDefault1 : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Nothing? = null
}
