/*
 * Empty callback for use where an open action must be supplied but nothing should happen.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

internal class NoOpOpenAction : () -> Unit {
    override fun invoke() = Unit
}
