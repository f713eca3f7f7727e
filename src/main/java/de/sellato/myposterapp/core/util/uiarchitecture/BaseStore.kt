/*
 * Holds one UI state in a BehaviorSubject and replaces it with reduce's result for each dispatched
 * action. Each new state reaches lifecycle owners as LiveData on the main thread. One-off events
 * travel separately through a SingleLiveEvent.
 */
package de.sellato.myposterapp.core.util.uiarchitecture

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import com.uber.autodispose.ScopeProvider
import de.sellato.myposterapp.core.util.SingleLiveEvent
import de.sellato.myposterapp.core.util.extension.observe
import io.reactivex.BackpressureStrategy
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject

abstract class BaseStore<S : Any, A : BaseStore.Action, E : BaseStore.Event> {
	interface Action
	interface Event

	protected abstract val initialState: S
	val state: S get() = subject.value!!

	/**
	 * Lazy, so initialState is read only after the subclass has initialized it. The default value
	 * also keeps state's !! from failing.
	 */
	private val subject by lazy { BehaviorSubject.createDefault(initialState) }
	private val _events = SingleLiveEvent<E>()
	val events: LiveData<E> get() = _events

	private val scopeCompletableSource = CompletableSubject.create()
	val scope: ScopeProvider = object : ScopeProvider {
		override fun requestScope(): CompletableSource = scopeCompletableSource
	}

	fun subscribe(owner: LifecycleOwner, consumer: StateConsumer<S>) =
		subscribe(owner, consumer::onNext)

	/**
	 * A new subscriber gets the current state at once, because the subject replays its latest
	 * value.
	 */
	fun subscribe(owner: LifecycleOwner, consumer: (state: S) -> Unit) =
		subject
			.toFlowable(BackpressureStrategy.BUFFER)
			.observeOn(AndroidSchedulers.mainThread())
			.toLiveData()
			.observe(owner) { consumer(it) }

	/**
	 * Returns the new state after pushing it to subscribers.
	 */
	fun dispatch(action: A) = reduce(state, action).also(subject::onNext)
	protected abstract fun reduce(state: S, action: A): S

	fun emit(event: E) = _events.postValue(event)
}
