/*
 * Passes each state to consume and then records it. Clearing the record cascades to the
 * sub-consumers.
 */
package de.sellato.myposterapp.core.util.uiarchitecture

abstract class StateConsumer<S>() {
	open val subStateConsumers: List<StateConsumer<S>> = emptyList()
	var lastState: S? = null
		protected set

	fun onNext(state: S) {
		// Runs before the update, so consume still reads the previous state in lastState.
		consume(state)
		lastState = state
	}

	fun clearLastState() {
		lastState = null
		subStateConsumers.forEach(StateConsumer<S>::clearLastState)
	}

	protected abstract fun consume(state: S)
}
