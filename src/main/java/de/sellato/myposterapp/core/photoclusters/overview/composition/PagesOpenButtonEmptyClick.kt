/*
 * Singleton click handler whose invoke has no effect, so clicks are ignored.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

internal object PagesOpenButtonEmptyClick : () -> Unit {
    override fun invoke() {
    }
}
