/*
 * Dialog click listener that runs the wrapped lambda, whichever dialog or button triggered it.
 */
package de.sellato.myposterapp.feature.more

import android.content.DialogInterface

class PositiveClickLambda(
    private val function: GoogleLogoutOrScopeLambda
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        function.invoke()
    }
}
