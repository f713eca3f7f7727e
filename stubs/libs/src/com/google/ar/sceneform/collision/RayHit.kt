// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): where a ray hit.
package com.google.ar.sceneform.collision

import com.google.ar.sceneform.math.Vector3

open class RayHit {
    var distance = Float.MAX_VALUE
    var point = Vector3()
}
