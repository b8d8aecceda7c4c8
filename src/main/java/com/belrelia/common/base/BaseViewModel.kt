/*
 * Base class for view models that run suspend work in viewModelScope. serverAwait launches a
 * block, records its Job in a private list and brackets the block with isLoading true and then
 * false. onCleared cancels every recorded job, and isLogin reads the stored login flag.
 */
package com.belrelia.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrelia.common.baseData.CommonConstant
import com.belrelia.common.ext.addTo
import com.belrelia.common.widget.SingleLiveEvent
import com.belrelia.common.widget.SpUtilsMMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    /**
     * Holds each Job launched by serverAwait, appended through addTo, so that onCleared can cancel
     * them.
     */
    private val jobs = mutableListOf<Job>()

    val isLoading = SingleLiveEvent<Boolean>()


    /**
     * 异步请求
     */
    protected fun serverAwait(block: suspend CoroutineScope.() -> Unit) =
            viewModelScope.launch {
                // viewModelScope runs on the main thread, so isLoading is set directly: true
                // before block starts, false once it returns or throws.
                isLoading.value = true
                try {
                    block()
                } finally {
                    isLoading.value = false
                }
            }.addTo(jobs)

    override fun onCleared() {
        jobs.forEach { it.cancel() }
        super.onCleared()
    }

    fun isLogin(): Boolean {
        return SpUtilsMMKV.getBoolean(CommonConstant.IS_LOGIN)
    }
}
