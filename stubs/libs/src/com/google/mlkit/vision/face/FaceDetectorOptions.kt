// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by the registry):
// detector options; the app uses the defaults.
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor() {
    class Builder {
        fun build(): FaceDetectorOptions = FaceDetectorOptions()
    }
}
