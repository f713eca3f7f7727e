/*
 * A () -> Unit whose invoke does nothing, usable as an empty callback.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

object PhotoClustersItemPageNoOp : () -> Unit {
    override fun invoke() {}
}
