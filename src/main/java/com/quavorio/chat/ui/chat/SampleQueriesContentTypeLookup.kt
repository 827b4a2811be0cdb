package com.quavorio.chat.ui.chat

/**
 * Turns a list index into the content type of the item there; the index must be within items.
 */
class SampleQueriesItemsDefault3(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? = contentType(items[it])
}
