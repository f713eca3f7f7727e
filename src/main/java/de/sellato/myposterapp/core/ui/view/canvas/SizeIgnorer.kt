/*
 * A size callback that ignores every Size it is given.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import de.sellato.myposterapp.core.common.util.Size

class SizeIgnorer : Function1<Size, Unit> {

    override fun invoke(size: Size) {
        // Do nothing.
    }

}
