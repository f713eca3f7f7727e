// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry).
// There is no Google Pay sheet to resolve: when the task has failed, the activity gets RESULT_ERROR
// under the request code, as the SDK delivers it.
package com.google.android.gms.wallet

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.tasks.Task

object AutoResolveHelper {
    const val RESULT_ERROR = 1

    @JvmStatic
    fun <TResult> resolveTask(task: Task<TResult>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener(activity) {
            if (!it.isSuccessful) {
                activity.createPendingResult(requestCode, Intent(), PendingIntent.FLAG_ONE_SHOT).send(RESULT_ERROR)
            }
        }
    }
}
