/*
 * Declares how the photobook configurator's starting state is loaded from its fragment arguments,
 * with success or failure returned as a Result rather than thrown.
 */
package de.sellato.myposterapp.feature.photobook.configurator.usecases

import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import java.util.Date

interface PhotobookConfiguratorLoadConfigurationUseCase {
    suspend fun load(args: PhotobookConfiguratorFragmentArgsData): Result<ResultData>

    /**
     * Callers that omit the last two values get null for saveToAccountTimestamp and false for
     * initialCreation.
     */
    class ResultData(
        val data: PhotobookData,
        val configuration: PhotobookConfiguration,
        val saveToAccountTimestamp: Date? = null,
        val initialCreation: Boolean = false
    )
}
