/*
 * Loads a photobook composition by combining navigation args with images read from object storage.
 * Loading starts the typeface load first and passes that deferred into the composition-result
 * loader, so the two can overlap. Both deferreds are awaited together, and a typeface failure is
 * returned in place of whatever the composition result was.
 */
package de.sellato.myposterapp.feature.photobook.configurator.usecases

import de.sellato.myposterapp.core.data.getSuspend
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.order.model.Article
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookData

import java.util.Date
import java.util.UUID

import kotlin.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Body of PhotobookConfiguratorLoadConfigurationUseCaseImpl.loadComposition()
// Loads the typefaces in parallel with the configuration result, which is built from the stored cover and page images
internal class PhotobookConfiguratorLoadCompositionBlock(
    private val args: PhotobookConfiguratorFragmentArgsData,
    private val impl: PhotobookConfiguratorLoadConfigurationUseCaseImpl,
    private val article: Article?,
    private val draft: PhotobookConfiguration?,
    private val photobookData: PhotobookData
) {
    suspend fun load(scope: CoroutineScope): Result<PhotobookConfiguratorLoadConfigurationUseCase.ResultData> {
        val loadTypefacesDeferred = scope.loadTypefacesDeferred(impl.typefaceLoader, photobookData)

        val photobookId = args.photobookId
        val templateId = args.templateId
        val numberOfPages = args.pageCount
        // Without a supplied uuid or start date, each call creates a fresh identifier and uses the
        // current time.
        val uuid = args.uuid ?: UUID.randomUUID().toString()
        val dateStarted = args.dateStarted ?: Date()
        val accountCompositionId = args.accountCompositionId

        // A missing storage entry or null value yields an empty result through orEmpty, so later
        // steps never receive null image collections.
        val coverImages = impl.objectStorage.getSuspend<Images>(args.coverImagesObjectKey ?: "")?.value.orEmpty()

        val pageImages = impl.objectStorage.getSuspend<Images>(args.pageImagesObjectKey ?: "")?.value.orEmpty()

        // Treated as new only when there is no draft, no article id and no account composition id;
        // any one of them makes this false.
        val isNewConfiguration = draft == null
            && args.articleId == null
            && accountCompositionId == null
        // New-load parameters exist only when photobookId, templateId and pageCount are all
        // present; if even one is null, null is passed on.
        val loadNewParams = when {
            (photobookId != null && templateId != null && numberOfPages != null) -> PhotobookConfiguratorLoadConfigurationUseCaseImpl.LoadNewParams(args, photobookData, photobookId, templateId, numberOfPages, coverImages, pageImages, uuid, dateStarted)
            else -> null
        }

        val resultDeferred = scope.loadCompositionResultDeferred(
                isNewConfiguration,
                loadNewParams,
                loadTypefacesDeferred,
                impl, article, photobookData,
                accountCompositionId,
                draft
            )

        awaitAll(loadTypefacesDeferred, resultDeferred)

        val typefaces = loadTypefacesDeferred.await()

        return when {
            // A failed Result always carries an exception, so checkNotNull cannot throw here.
            typefaces.isFailure -> Result.failure(checkNotNull(typefaces.exceptionOrNull()))
            else -> resultDeferred.await()
        }
    }
}
