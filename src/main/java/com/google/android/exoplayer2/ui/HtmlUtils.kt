/*
 * Holds unrelated top-level helpers that share no state and can be called in any order. One
 * chooses the screen shown after the photobook configurator, one turns a packed ARGB int into a
 * CSS rgba() string, one queues a delayed upload job that needs a network, and one builds a "[tag]
 * message" log line.
 */
@file:JvmName("HtmlUtils")

package com.google.android.exoplayer2.ui

import android.content.Context
import android.graphics.Color
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.media3.common.util.Util
import com.datadog.android.api.InternalLogger
import com.datadog.android.core.UploadWorker
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import java.util.concurrent.TimeUnit

/**
 * Goes to the accessories screen only when a photobook exists, it has at least one recommendation
 * type, and skipAccessories is false. Otherwise it goes straight to the cart. For example, two
 * recommendation types with skipAccessories false pass two Accessory entries.
 */
fun NavigationFragment.navigateFromPhotobookConfiguratorToCart(
    configuration: PhotobookConfiguration?,
    skipAccessories: Boolean,
) {
    val photobook = configuration?.photobook
    val accessories = if (configuration != null && photobook != null) {
        // A null recommendation list becomes an empty list, so it routes to the cart just like a
        // missing photobook does.
        photobook.accessoryRecommendationTypes.orEmpty().mapTo(arrayListOf()) { Accessory(it) }
    } else {
        null
    }

    if (accessories.isNullOrEmpty() || skipAccessories) {
        navigate(NavGraphDirections.actionToCartFragment())
    } else {
        navigate(
            NavGraphDirections.actionToAccessoriesFragment(
                AccessoriesFragmentData(
                    accessories,
                    emptyList(),
                    null,
                    false,
                    "",
                ),
            ),
        )
    }
}

/**
 * Alpha is scaled from 0..255 into 0..1 and printed with three decimals. For example, 0x80FF0000
 * gives 128/255 ≈ 0.502, so the result is rgba(255,0,0,0.502).
 */
fun Int.toCssRgba(): String {
    val opacity = Color.alpha(this) / 255.0

    return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Color.red(this), Color.green(this), Color.blue(this), opacity)
}

@Suppress("TooGenericExceptionCaught")
internal fun triggerUploadWorker(context: Context) {
    try {
        val workManager = WorkManagerImpl.getInstance(context)
        val constraintsBuilder = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
        val uploadWorkRequest =
            OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setConstraints(constraintsBuilder.build())
                .addTag("DatadogBackgroundUpload")
                .setInitialDelay(5000, TimeUnit.MILLISECONDS)
                .build()
        // The fixed unique name with REPLACE keeps only the newest request. Each call cancels any
        // pending one under that name, which restarts the five-second delay.
        workManager.enqueueUniqueWork(
            "DatadogUploadWorker",
            ExistingWorkPolicy.REPLACE,
            uploadWorkRequest,
        )
        InternalLogger.UNBOUND.log(InternalLogger.Level.INFO, InternalLogger.Target.MAINTAINER, { "UploadWorker was scheduled." })
    } catch (e: Exception) {
        InternalLogger.UNBOUND.log(InternalLogger.Level.ERROR, listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY), { "Error while trying to setup the UploadWorker" }, e)
    }
}

internal fun buildLogMessage(
    tag: Any,
    message: String,
): String {
    // Non-string tags are reduced to the last segment of their class name
    val cleanTag = when (tag) {
        is String -> tag
        else -> {
            val tagName = tag.javaClass.name
            // A Class passed as the tag uses its own name rather than the name of Class itself. So
            // both com.example.Foo and Foo::class.java give "Foo".
            val className = if (tag is Class<*>) tag.name else tagName
            val classSplit = className.split("\\.".toRegex())
            if (classSplit.isEmpty()) "" else classSplit[classSplit.size - 1]
        }
    }

    // The extra 3 in the capacity covers the brackets and the space.
    return buildString(message.length + cleanTag.length + 3) {
        append("[")
        append(cleanTag)
        append("] ")
        append(message)
    }
}
