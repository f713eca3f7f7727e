/*
 * An EventHandler for signals that carry no payload, emitted as Unit.
 */
package de.sellato.myposterapp.core.screen.uiarchitecture

import kotlinx.coroutines.CoroutineScope

class SingleEventHandler(coroutineScope: CoroutineScope) : EventHandler<Unit>(coroutineScope)
