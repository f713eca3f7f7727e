// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by the registry):
// process() completes at once with no faces, as there is no face model here.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class FaceDetector internal constructor(val options: FaceDetectorOptions) : Closeable {

    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())

    override fun close() = Unit
}
