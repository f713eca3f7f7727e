/*
 * Builds ImagePaths and picks the backend path prefix from the configured backend URL. The first
 * entry of the backend_urls array counts as the default and uses the initial data prefix, while
 * any other URL derives a staging resources prefix from its host.
 */
package de.sellato.myposterapp.core.di

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class DomainModule_ProvideImagePathsFactory {
  companion object {
    @JvmStatic
    fun provideImagePaths(
      module: DomainModule,
      context: Context,
      initialDataManager: InitialDataManager,
      settingsStorage: SettingsStorage,
    ): ImagePaths {
      // The array needs at least one entry, because indexing [0] below throws on an empty array.
      val backendUrls = context.resources.getStringArray(R.array.backend_urls)
      val backendUrl = settingsStorage.backendUrl
      // Non-default backends use the resource bucket of the matching staging environment
      val backendPathPrefix = if (backendUrl == backendUrls[0])
          initialDataManager.initialData.imagePathPrefix
      else
        (Regex("""(?<=https://www-)[a-z-]+""", RegexOption.IGNORE_CASE).find(backendUrl)?.value
            ?.let {
              "https://staging-$it.resources.example/app/resources/"
            }
            ?: initialDataManager.initialData.imagePathPrefix)

      // imageBackendUrl falls back to the initial data image path prefix when settings hold none;
      // the remaining fields come straight from initial data.
      return ImagePaths(
          imageBackendUrl = (settingsStorage.imageBackendUrl
              ?: initialDataManager.initialData.imagePathPrefix),
          imageDomain = initialDataManager.initialData.imageUrlPrefix,
          backendPathPrefix = backendPathPrefix,
          cdnUrl = initialDataManager.initialData.cdnPrefix,
          context = context,
      )
    }
  }
}
