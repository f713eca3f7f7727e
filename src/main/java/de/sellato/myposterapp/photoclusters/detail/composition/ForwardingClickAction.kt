/*
 * Wraps a no-argument lambda; invoking the instance calls that lambda.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

class ForwardingClickAction constructor(
    private val action: () -> Unit,
) : Function0<Unit> {
    override operator fun invoke() = action()
}
