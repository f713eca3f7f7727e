/*
 * An EventHandler with no payload, bound to the given coroutine scope.
 */
package de.sellato.myposterapp.core.util

import kotlinx.coroutines.CoroutineScope

class SingleEventHandler(scope: CoroutineScope): EventHandler<Unit>(scope)
