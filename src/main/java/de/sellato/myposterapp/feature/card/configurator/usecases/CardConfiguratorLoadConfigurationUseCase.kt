/*
 * Declares a suspending contract that turns the configurator's navigation arguments into the card
 * state it needs, returning either the loaded bundle or a failure inside a Result.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.card.model.CardData
import de.sellato.myposterapp.card.model.CardDetails
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs
import java.util.Date

interface CardConfiguratorLoadConfigurationUseCase {
    /**
     * Must be called from a coroutine; callers should check the Result for failure before reading
     * ResultData.
     */
    suspend fun load(args: CardConfiguratorFragmentArgs): Result<ResultData>

    /**
     * Holds what one load returns; saveToAccountTimestamp may be null, the other four are always
     * present.
     */
    class ResultData(
        @JvmField val data: CardData,
        @JvmField val details: CardDetails,
        @JvmField val refinementTypeDefault: RefinementType,
        @JvmField val configuration: CardConfiguration,
        @JvmField val saveToAccountTimestamp: Date?
    )
}
