/*
 * Callback that does nothing when invoked, for use where a click handler is required.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

internal class NoOpClickAction : () -> Unit {
    override fun invoke() = Unit
}
