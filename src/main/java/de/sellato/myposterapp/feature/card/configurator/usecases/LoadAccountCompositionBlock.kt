/*
 * Loads what the card configurator needs from a customer card and returns it as a Result. The
 * customer card is fetched first because its composition is passed to the design request. Then the
 * data, design, details and theme details are requested in parallel as children of the caller's
 * coroutine scope. If any request fails, its error is returned as the failure. Otherwise the fonts
 * named in the data are loaded, and all payloads are combined through the shared implementation
 * into ResultData.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorLoadConfigurationUseCase.ResultData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private class LoadAccountCompositionBlock(
    private val args: CardConfiguratorFragmentArgs,
    private val impl: CardConfiguratorLoadConfigurationUseCaseImpl
) {
    suspend operator fun CoroutineScope.invoke(): Result<ResultData> {
        val customerCardResult = impl.appApiClient.card.getCustomerCard(args.accountCompositionId)
        // A result that is not a success is read as an error and its throwable is returned, so
        // none of the four follow-up requests is started.
        if (customerCardResult !is AppApiResult.Success) return Result.failure((customerCardResult as AppApiResult.Error).throwable)

        val composition = customerCardResult.response.requirePayload()

        // The four requests run at the same time. Only the design request depends on the
        // composition; the others take the fragment arguments.
        val dataResultDeferred = async { loadAccountCompositionDataResult(args, impl) }
        val designResultDeferred = async { loadAccountCompositionDesignResult(impl, composition) }
        val detailsResultDeferred = async { loadAccountCompositionDetailsResult(args, impl) }
        val themeDetailsResultDeferred = async { loadAccountCompositionThemeDetailsResult(args, impl) }

        awaitAll(dataResultDeferred, dataResultDeferred, detailsResultDeferred, themeDetailsResultDeferred)

        val dataResult = dataResultDeferred.await()
        val designResult = designResultDeferred.await()
        val detailsResult = detailsResultDeferred.await()
        val themeDetailsResult = themeDetailsResultDeferred.await()

        if (
            dataResult !is AppApiResult.Success ||
            designResult !is AppApiResult.Success ||
            detailsResult !is AppApiResult.Success ||
            themeDetailsResult !is AppApiResult.Success
        ) {
            // The first failing request in this order decides the reported error.
            return Result.failure(
                dataResult.errorOrNull ?: designResult.errorOrNull ?: detailsResult.errorOrNull
                    ?: (themeDetailsResult as AppApiResult.Error).throwable
            )
        }

        // The payloads are unwrapped only here, after the check above has shown that all four
        // results are successful.
        val data = dataResult.response.requirePayload()
        val design = designResult.response.requirePayload()
        val details = detailsResult.response.requirePayload()
        val themeDetails = themeDetailsResult.response.requirePayload()

        try {
            // Typefaces for the fonts in the data are loaded before the result is built, and any
            // throwable from this step becomes a failure instead of escaping.
            impl.loadTypefaces(data.getFonts())
        } catch (exception: Throwable) {
            return Result.failure(exception)
        }

        // The save-to-account time is taken when loading finishes, and the image lists start
        // empty.
        return Result.success(
            impl.createResultData(
                args = args,
                apiComposition = composition,
                apiData = data,
                apiDetails = details,
                apiDesign = design,
                apiThemes = themeDetails.themes,
                saveToAccountTimestamp = Date(),
                externalImages = emptyList(),
                unusedImages = emptyList()
            )
        )
    }
}
