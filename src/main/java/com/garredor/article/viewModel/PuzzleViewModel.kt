/*
 * Holds a lazy list's scroll state in the view model, so it outlives the composable, and exposes
 * tab titles as LiveData.
 */
package com.garredor.article.viewModel

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.LiveData

import com.garredor.article.common.widget.TabTitle
import com.belrelia.common.base.BaseViewModel
import com.belrelia.common.widget.SingleLiveEvent

class PuzzleViewModel : BaseViewModel() {

    val puzzleLazyListState = LazyListState()

    /**
     * Only this class can post titles; observers read them through titles.
     */
    private val _titles = SingleLiveEvent<List<TabTitle>?>()
    val titles : LiveData<List<TabTitle>?> get() = _titles
}
