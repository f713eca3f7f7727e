/*
 * Adapts a plain Kotlin callback into a View click listener and ignores the clicked view.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import android.view.View

internal class InvokeOnClickListener(
    private val onClick: () -> Unit,
) : View.OnClickListener {

    override fun onClick(view: View) = onClick.invoke()
}
