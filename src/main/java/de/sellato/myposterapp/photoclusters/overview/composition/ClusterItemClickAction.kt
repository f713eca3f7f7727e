/*
 * Wraps a click callback in a lambda that just forwards to it.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

fun ClusterItemClickAction(onClick: () -> Unit): () -> Unit = {
    onClick()
}
