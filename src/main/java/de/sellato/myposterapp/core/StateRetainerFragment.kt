package de.sellato.myposterapp.core

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Temporarily retains objects across activity lifecycle like screen rotations.
 * Make sure that you retrieve the object only once.
 */
class StateRetainerFragment : Fragment() {

    private val data = mutableMapOf<String, Any?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this fragment instance alive when the activity is recreated, e.g. on screen rotations
        retainInstance = true
    }

    fun put(key: String, value: Any?) {
        data[key] = value
    }

    /**
     * Reading removes the entry, so a second get returns null; the cast is unchecked, so a wrong T
     * fails only where the value is used.
     */
    fun <T> get(key: String): T {
        val o = data[key] as? T
        data.remove(key)
        return o as T
    }
}
