// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): what a node shows;
// nothing is drawn here.
package com.google.ar.sceneform.rendering

open class Renderable {
    var isShadowCaster = true
    var isShadowReceiver = true
}
