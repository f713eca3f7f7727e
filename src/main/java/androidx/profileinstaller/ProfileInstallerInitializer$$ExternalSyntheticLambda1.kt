/*
 * When the delayed callback fires, it hands the stored Context to
 * `Fragment$$ExternalSyntheticLambda0` with id 1, running it on a fresh single-thread executor.
 */
package androidx.profileinstaller

import android.content.Context
import androidx.fragment.app.`Fragment$$ExternalSyntheticLambda0`
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class `ProfileInstallerInitializer$$ExternalSyntheticLambda1`(@JvmField val `f$0`: Context?) : Runnable {
    override fun run() {
        // With a core size of 0 and a keep-alive of 0, the one worker thread does not linger once
        // its queue is empty.
        val executor = ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
        executor.execute(`Fragment$$ExternalSyntheticLambda0`(1, `f$0`))
    }
}
