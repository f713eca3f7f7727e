/*
 * A BaseStore whose events are only the plain Event interface.
 */
package de.sellato.myposterapp.core.util.uiarchitecture

abstract class Store<S : Any, A : BaseStore.Action> : BaseStore<S, A, BaseStore.Event>()
