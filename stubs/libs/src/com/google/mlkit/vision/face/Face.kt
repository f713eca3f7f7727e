// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by the registry):
// a detected face with its bounding box (the stand-in detector reports none).
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(val boundingBox: Rect)
