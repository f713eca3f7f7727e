/*
 * Click callback wrapper whose data class equality follows the wrapped lambda.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

internal data class ClusterItemClickAction(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
