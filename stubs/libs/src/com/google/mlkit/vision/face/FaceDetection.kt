// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by the registry).
// There is no face model here: the detector finds no faces, so callers go on as for a photo without
// faces (the served object detection still runs).
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
