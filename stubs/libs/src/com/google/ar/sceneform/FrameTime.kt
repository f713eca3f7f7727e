// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): the time of a frame.
package com.google.ar.sceneform

class FrameTime(val deltaSeconds: Float = 0f, val startSeconds: Float = 0f)
