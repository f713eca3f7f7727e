// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a node placed at an
// ARCore anchor, positioned at the anchor's pose when it is set.
package com.google.ar.sceneform

import com.google.ar.core.Anchor
import com.google.ar.sceneform.math.Vector3

class AnchorNode(anchor: Anchor? = null) : Node() {
    var anchor: Anchor? = null
        set(value) {
            field = value
            value?.pose?.let { worldPosition = Vector3(it.tx(), it.ty(), it.tz()) }
        }

    init { this.anchor = anchor }
}
