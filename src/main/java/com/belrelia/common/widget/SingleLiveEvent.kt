/*
 * Delivers each value set to one observer, once, by wrapping every observer in a gate on a shared
 * pending flag.
 */
package com.belrelia.common.widget

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for one-off events: each value set reaches one observer, once. A value set before anyone
 * observes is delivered to the first observer. Each observer keeps one wrapper, so observing again
 * with it adds nothing and removeObserver takes it off.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Shared by all wrappers, so the first one to clear it delivers and the others skip the same
     * value.
     */
    private val pending = AtomicBoolean(false)
    private val wrappers = HashMap<Observer<in T>, Observer<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // getOrPut reuses an observer's wrapper, so LiveData sees the same object again instead of
        // adding a second one.
        super.observe(owner, wrappers.getOrPut(observer) {
            Observer<T> { value ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }
        })
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // A wrapper passed in directly, as LiveData does when an owner is destroyed, is not a key,
        // so it is removed as itself and its map entry is then dropped by value.
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        super.removeObserver(wrapper)
        wrappers.values.remove(observer)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
