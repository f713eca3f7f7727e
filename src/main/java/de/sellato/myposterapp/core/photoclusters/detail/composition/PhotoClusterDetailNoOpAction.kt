/*
 * A shared Function0 that does nothing when invoked, for use where a callback is required.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

object PhotoClusterDetailNoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
