// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): shows or hides the
// plane-discovery hint view.
package com.google.ar.sceneform.ux

import android.view.View

class PlaneDiscoveryController(private var instructionView: View?) {
    fun setInstructionView(view: View?) { instructionView = view }

    fun show() { instructionView?.visibility = View.VISIBLE }

    fun hide() { instructionView?.visibility = View.GONE }
}
