/*
 * Adapts LiveData for lambda-style use: observe wraps a plain function as an Observer, map and
 * switchMap forward to the lifecycle transformations, and debounce builds a MediatorLiveData that
 * holds back updates until the source goes quiet.
 */
package de.sellato.myposterapp.core.util.extension

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map as transformationsMap
import androidx.lifecycle.switchMap as transformationsSwitchMap

fun <T> LiveData<T>.observe(owner: LifecycleOwner, consumer: (T) -> Unit) {
    observe(
        owner,
        Observer(consumer)
    )
}

fun <T, R> LiveData<T>.map(transform: (T) -> R) = transformationsMap(transform)
fun <T, R> LiveData<T>.switchMap(transform: (T) -> LiveData<R>) =
    transformationsSwitchMap(transform)

/**
 * Each source update cancels the pending post and schedules a new one on the main looper, and the
 * runnable reads the source's value when it fires, so updates at 0, 100 and 250 ms with 300 ms
 * give one emission at 550 ms carrying the last value.
 */
fun <T> LiveData<T>.debounce(milliseconds: Long): LiveData<T> {
    val result = MediatorLiveData<T>()

    val handler = Handler(Looper.getMainLooper())
    val runnable = Runnable {
        result.value = value
    }

    result.addSource(this) {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, milliseconds)
    }
    return result
}

// The constructor sets the value at once, so it can be read right after creation.
fun <T> mutableLiveData(initialValue: T) = MutableLiveData<T>(initialValue)
