/*
 * Enqueues a one-time ImageUploadWorker run, requiring a connected network, whenever
 * shouldImageUploadWorkerBeStarted says an upload is due. The WorkManager instance comes from the
 * pool's context.
 */
package de.sellato.myposterapp.core.data.image

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.impl.WorkManagerImpl
import de.sellato.myposterapp.core.data.imageupload.ImageUploadWorker

internal suspend fun ImagePoolImpl.checkImageUploadWorker() {
    val shouldStartImageUploadWorker = shouldImageUploadWorkerBeStarted()
    if (shouldStartImageUploadWorker) {
        // The request runs expedited while quota allows; once out of quota it runs as ordinary
        // work instead.
        val workRequest = OneTimeWorkRequestBuilder<ImageUploadWorker>()
            .setConstraints(
                Constraints(
                    requiredNetworkType = NetworkType.CONNECTED
                )
            )
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .addTag("TAG_IMAGE_UPLOAD_WORKER")
            .build()
        // KEEP leaves any queued or running work under this unique name untouched and drops the
        // new request, so repeated calls never start a second upload worker.
        WorkManagerImpl.getInstance(context).enqueueUniqueWork(
            "TAG_IMAGE_UPLOAD_WORKER",
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }
}
