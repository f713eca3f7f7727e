/*
 * Inside an async block, picks one way to load the photobook configuration, trying these in order:
 * a new composition, a numbered article, a customer's saved composition, then a local draft. The
 * returned Deferred yields a Result, which fails with NoWhenBranchMatchedException when none of
 * these applies.
 */
package de.sellato.myposterapp.feature.photobook.configurator.usecases

import de.sellato.myposterapp.order.model.Article
import de.sellato.myposterapp.order.model.ArticleWithNumber
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.Result
import kotlin.Unit

internal fun CoroutineScope.loadCompositionResultDeferred(
  noExistingComposition: Boolean,
  loadNewParams:
  PhotobookConfiguratorLoadConfigurationUseCaseImpl.LoadNewParams?,
  loadTypefacesDeferred: Deferred<Result<Unit>>,
  usecaseImpl: PhotobookConfiguratorLoadConfigurationUseCaseImpl,
  articleOrNull: Article?,
  data: PhotobookData,
  accountCompositionId: Long?,
  draft: PhotobookConfiguration?
) = async {
  // Both conditions must hold: with noExistingComposition true but no params, loading falls
  // through to the article check.
  if (noExistingComposition && loadNewParams != null) {
    // Typefaces must finish downloading before loadNew runs, while the other branches don't wait
    // for them.
    loadTypefacesDeferred.await()
    usecaseImpl.loadNew(loadNewParams)
  } else {
    when (articleOrNull) {
      is ArticleWithNumber -> usecaseImpl.loadArticle(data, articleOrNull)
      else -> {
        if (accountCompositionId != null) {
          usecaseImpl.loadCustomerPhotobook(data, accountCompositionId)
        } else {
          if (draft != null) {
            Result.success(PhotobookConfiguratorLoadConfigurationUseCase.ResultData(data, draft, null))
          } else {
            Result.failure<PhotobookConfiguratorLoadConfigurationUseCase.ResultData>(NoWhenBranchMatchedException())
          }
        }
      }
    }
  }
}
