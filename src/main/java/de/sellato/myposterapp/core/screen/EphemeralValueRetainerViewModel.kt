/*
 * Keeps arbitrary keys mapped to nullable values for this ViewModel's lifetime.
 */
package de.sellato.myposterapp.core.screen

import androidx.lifecycle.ViewModel

internal class EphemeralValueRetainerViewModel : ViewModel() {
    val data = mutableMapOf<Any, Any?>()
}
