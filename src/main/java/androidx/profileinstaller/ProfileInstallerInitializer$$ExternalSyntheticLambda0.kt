/*
 * Runs one of two actions chosen by `$r8$classId`. Id 0 schedules a delayed Runnable on the main
 * looper, using `f$1` as its Context. Any other id treats `f$0` and `f$1` as a transition effect
 * and its container. Each branch casts the fields to its own types, so callers must pass values
 * that match the id.
 */
package androidx.profileinstaller

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.DefaultSpecialEffectsController
import java.util.Random

class `ProfileInstallerInitializer$$ExternalSyntheticLambda0`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?
) : Runnable {

    override fun run() {
        when (`$r8$classId`) {
            0 -> {
                // Schedules the deferred work on the main looper after a randomized delay
                val handler: Handler
                // From API 28 the handler comes from Handler28Impl.createAsync on the main looper,
                // and earlier versions use a plain main-looper Handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                } else {
                    handler = Handler(Looper.getMainLooper())
                }
                // max(1000, 1) is always 1000, so nextInt returns 0 to 999 and the delay below
                // ranges from 5000 to 5999 ms; for example, 437 gives 5437 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(
                    `ProfileInstallerInitializer$$ExternalSyntheticLambda1`(`f$1` as Context?),
                    (nextInt + 5000).toLong()
                )
            }
            else -> {
                // Applies each operation's final state to its fragment's view
                val transitionEffect = `f$0` as DefaultSpecialEffectsController.TransitionEffect
                val container = `f$1` as ViewGroup
                for (info in transitionEffect.transitionInfos) {
                    val operation = info.operation
                    val view = operation.fragment.getView()
                    // Operations whose fragment has no view are skipped, so no state is applied
                    // for them.
                    if (view != null) {
                        operation.finalState.applyState(view, container)
                    }
                }
            }
        }
    }
}
