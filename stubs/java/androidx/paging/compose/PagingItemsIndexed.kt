// Stand-in for the old paging-compose itemsIndexed over LazyPagingItems: only the member this app calls.
package androidx.paging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/**
 * One row per paged item; reading an item through get() lets paging load further pages. A row
 * whose item is not loaded yet gets a null value, and its index as key.
 */
fun <T : Any> LazyListScope.itemsIndexed(
    items: LazyPagingItems<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(index: Int, value: T?) -> Unit
) {
    // Here the key of a row whose item is not loaded is the bare index, where the library wraps
    // the index in its own placeholder key.
    items(
        count = items.itemCount,
        key = if (key == null) null else { index -> items.peek(index)?.let { key(index, it) } ?: index }
    ) { index ->
        itemContent(index, items[index])
    }
}
