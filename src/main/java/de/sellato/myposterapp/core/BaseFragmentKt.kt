/*
 * Wraps a store creator in a lazy delegate, cast to reified S on first access.
 */
package de.sellato.myposterapp.core

inline fun <reified S : Any> BaseFragment.getStore(noinline creator: () -> S): Lazy<S> = lazy {
    S::class.java.cast(creator())
}
