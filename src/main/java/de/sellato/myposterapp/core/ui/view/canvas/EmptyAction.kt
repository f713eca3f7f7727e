/*
 * A no-argument action that does nothing when invoked.
 */
package de.sellato.myposterapp.core.ui.view.canvas

class EmptyAction : Function0<Unit> {

    override fun invoke() {
        // Do nothing.
    }

}
