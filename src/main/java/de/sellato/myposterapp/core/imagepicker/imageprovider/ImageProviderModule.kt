/*
 * Wires the image provider screen's collaborators from the fragment's arguments and injected
 * services, building each one lazily on first access. The provider type in the fragment arguments
 * picks both the data source and its config: LOCAL and GOOGLE_PHOTOS are served, and every other
 * type throws IllegalStateException. The event handler reads the data source through dataSource,
 * and the state consumer receives that same handler plus the matching config. Several builders
 * call requireContext, so they must first be accessed only after the fragment is attached.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSource
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.googlephotos.GooglePhotosImageDataSource
import de.sellato.myposterapp.core.data.imagedatasource.googlephotos.GooglePhotosServiceImpl
import de.sellato.myposterapp.core.data.imagedatasource.local.LocalImageDataSource
import de.sellato.myposterapp.core.data.imagedatasource.sharedalbums.SharedAlbumsImageDataSource
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLoginImpl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class ImageProviderModule(
    private val fragment: ImageProviderFragment,
    translations: Translations,
    appApiClient: AppApiClient,
    googlePhotosService: GooglePhotosServiceImpl,
    imageStorage: ImageStorage,
    settingsStorage: SettingsStorage,
    imageFileInfoProvider: ImageFileInfoProvider,
    netUtils: NetUtils,
    googleLogin: GoogleLoginImpl,
    defaultDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    applicationLifecycleScope: CoroutineScope
) {
    /**
     * The selection count comes from the internal fragment's arguments, and the second flag is
     * true only when the provider type does not have images in multiple albums.
     */
    val imageSelectionAdapter by lazy {
        ImageSelectionAdapter<ImagePickerImage, ImagePickerAlbum>(
            fragment.internalFragment.args.selectQuantity,
            !fragment.args.providerType.hasImagesInMultipleAlbums,
            fragment.translations
        )
    }
    /**
     * Arguments are evaluated in order, so for an unsupported provider type dataSource throws
     * before sharedAlbumsDataSource is ever built; for supported types the shared-albums source is
     * created alongside the main one.
     */
    val imageProviderEventHandler by lazy {
        ImageProviderEventHandler(
            fragment.args,
            fragment.internalFragment.args.mode,
            fragment.internalFragment.module.imagePickerStore,
            fragment.store,
            dataSource,
            sharedAlbumsDataSource,
            imageStorage,
            fragment.tracking,
            fragment.internalFragment,
            fragment.requireContext(),
            netUtils,
            googleLogin,
            ioDispatcher
        )
    }
    /**
     * Building this first also builds imageProviderEventHandler, and with it the data source.
     */
    val imageProviderStateConsumer by lazy {
        ImageProviderStateConsumer(
            fragment,
            imageProviderEventHandler,
            when (fragment.args.providerType) {
                ImageProviderType.LOCAL -> localDataSourceConfig
                ImageProviderType.GOOGLE_PHOTOS -> googlePhotosDataSourceConfig
                // The types are listed exhaustively, so the when needs no else branch and any new
                // ImageProviderType forces a decision here.
                ImageProviderType.CUSTOMER_ACCOUNT,
                ImageProviderType.SHARED_ALBUM,
                ImageProviderType.ARTICLE_ORDER,
                ImageProviderType.FACEBOOK,
                ImageProviderType.INSTAGRAM -> throwUnsupportedImageProviderTypeException(fragment.args.providerType)
            },
            translations,
            googleLogin,
            defaultDispatcher
        )
    }
    private val localImageDataSource by lazy {
        LocalImageDataSource(
            localDataSourceConfig,
            fragment.requireContext(),
            imageFileInfoProvider,
            settingsStorage,
            ioDispatcher
        )
    }
    private val googlePhotosImageDataSource by lazy {
        GooglePhotosImageDataSource(
            googlePhotosDataSourceConfig,
            googlePhotosService,
            googleLogin,
            translations,
            applicationLifecycleScope
        )
    }
    /**
     * Reuses the local config rather than having one of its own.
     */
    private val sharedAlbumsDataSource by lazy {
        SharedAlbumsImageDataSource(
            localDataSourceConfig,
            appApiClient
        )
    }
    /**
     * Shared by the local and shared-albums data sources, and passed to the state consumer for
     * LOCAL.
     */
    private val localDataSourceConfig by lazy {
        ImageDataSourceConfig(
            10,
            -1,
            25
        )
    }
    private val googlePhotosDataSourceConfig by lazy {
        ImageDataSourceConfig(
            30,
            100,
            25
        )
    }

    /**
     * This is a getter, not a cached value: each access re-reads the provider type but returns the
     * same lazily built instance, so two reads for GOOGLE_PHOTOS yield one
     * GooglePhotosImageDataSource.
     */
    val dataSource: ImageDataSource
        get() =
        when (fragment.args.providerType) {
            ImageProviderType.LOCAL -> localImageDataSource
            ImageProviderType.GOOGLE_PHOTOS -> googlePhotosImageDataSource
            ImageProviderType.CUSTOMER_ACCOUNT,
            ImageProviderType.SHARED_ALBUM,
            ImageProviderType.ARTICLE_ORDER,
            ImageProviderType.FACEBOOK,
            ImageProviderType.INSTAGRAM -> throwUnsupportedImageProviderTypeException(fragment.args.providerType)
        }
}
