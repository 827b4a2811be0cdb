package com.quavorio.chat.ui.chat

/**
 * Turns a list index into the key of the item there; the index must be within items.
 */
class SampleQueriesItemsDefault2(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any = key(items[it])
}
