/*
 * Builds the image provider screen's collaborators from the app-wide module and its owning
 * fragment, choosing one image source by the fragment's provider type. Every object is a lazy
 * property, so nothing is built until first read, and each is built at most once per module
 * instance. Reading the state consumer builds the event handler first. The handler gets the chosen
 * data source, which in turn pulls in its own config and service. Properties that read the
 * fragment's context or resources must first be read while the fragment is attached.
 */
package de.sellato.myposterapp.core.imagepicker

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSource
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.imagepicker.datasource.facebook.FacebookImageDataSource
import de.sellato.myposterapp.core.imagepicker.datasource.facebook.FacebookService
import de.sellato.myposterapp.core.imagepicker.datasource.googlephotos.GooglePhotosImageDataSource
import de.sellato.myposterapp.core.imagepicker.datasource.googlephotos.GooglePhotosService
import de.sellato.myposterapp.core.imagepicker.datasource.instagram.InstagramImageDataSource
import de.sellato.myposterapp.core.imagepicker.datasource.instagram.InstagramService
import de.sellato.myposterapp.core.imagepicker.datasource.local.LocalImageDataSource
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin

class ImageProviderModule(
    private val appModule: AppModule,
    private val fragment: ImageProviderFragment
) {
    /**
     * Reads the provider type and mode from fragment arguments and the picker store from the inner
     * fragment's module at first access. The data source passed in here is the same cached
     * instance later returned by getDataSource().
     */
    val imageProviderEventHandler: ImageProviderEventHandler by lazy {
        ImageProviderEventHandler(
            fragment.args.providerType,
            fragment.internalFragment.args.mode,
            fragment.internalFragment.module.imagePickerStore,
            getDataSource(),
            appModule.storageModule.imageStorage,
            appModule.domainModule.tracking,
            fragment
        )
    }

    /**
     * Takes the already-built event handler, so constructing this consumer also forces the handler
     * and its data source into existence.
     */
    val imageProviderStateConsumer by lazy {
        ImageProviderStateConsumer(
            fragment,
            imageProviderEventHandler,
            getDataSourceConfig(),
            appModule.domainModule.translations
        )
    }

    /**
     * The first flag is true only when more than one image may be picked: a max of 1 gives false,
     * 3 gives true. The second flag is the inverse of the provider type's multiple-albums flag.
     */
    val imagePickerGridAdapter by lazy {
        ImagePickerGridAdapter(
            fragment.internalFragment.args.maxNumImages > 1,
            !fragment.args.providerType.hasImagesInMultipleAlbums,
            appModule.utilModule.picasso
        )
    }

    /**
     * requireContext() throws if the fragment is not attached, so this must be first read while it
     * is.
     */
    private val localImageDataSource by lazy {
        LocalImageDataSource(localDataSourceConfig, fragment.requireContext(), appModule.utilModule.imageFileInfoProvider)
    }
    private val googlePhotosImageDataSource by lazy {
        GooglePhotosImageDataSource(
            googlePhotosDataSourceConfig,
            googlePhotosService,
            GoogleLogin(fragment.requireContext()),
            appModule.domainModule.translations
        )
    }
    private val facebookImageDataSource by lazy {
        FacebookImageDataSource(facebookDataSourceConfig, facebookService)
    }
    /**
     * The stored Instagram token is read once, when this data source is first created, and passed
     * to its constructor.
     */
    private val instagramImageDataSource by lazy {
        InstagramImageDataSource(
            instagramDataSourceConfig,
            instagramService,
            appModule.storageModule.appState.instagramToken
        )
    }

    /**
     * The four configs differ only in their first argument: 10 for local, 20 for Google Photos, 10
     * for Facebook and 0 for Instagram. The second and third arguments are 100 and 25 in each.
     */
    private val localDataSourceConfig by lazy {
        ImageDataSourceConfig(
            10,
            100,
            25
        )
    }

    private val googlePhotosDataSourceConfig by lazy {
        ImageDataSourceConfig(
            20,
            100,
            25
        )
    }

    private val facebookDataSourceConfig by lazy {
        ImageDataSourceConfig(
            10,
            100,
            25
        )
    }

    private val instagramDataSourceConfig by lazy {
        ImageDataSourceConfig(
            0,
            100,
            25
        )
    }

    /**
     * Base URLs come from string resources, so as with requireContext() the fragment must be
     * attached when a service is first built.
     */
    private val googlePhotosService by lazy {
        GooglePhotosService(
            fragment.getString(R.string.google_photos_api_base_url),
            fragment.requireContext(),
            appModule.utilModule.gson
        )
    }
    private val facebookService by lazy {
        FacebookService(
            fragment.getString(R.string.facebook_api_base_url),
            appModule.utilModule.gson
        )
    }
    private val instagramService by lazy {
        InstagramService(
            fragment.getString(R.string.instagram_auth_api_base_url),
            fragment.getString(R.string.instagram_graph_api_base_url),
            fragment.requireContext(),
            appModule.utilModule.gson
        )
    }

    /**
     * Only the data source for the fragment's provider type is ever created, because the others
     * sit behind unused lazy properties. SELLATO has no data source here and throws instead, so
     * this screen must never be opened with that type.
     */
    fun getDataSource(): ImageDataSource =
        when (fragment.args.providerType) {
            ImageProviderType.SELLATO -> throwUnsupportedImageProviderTypeException(ImageProviderType.SELLATO)
            ImageProviderType.LOCAL -> localImageDataSource
            ImageProviderType.GOOGLE_PHOTOS -> googlePhotosImageDataSource
            ImageProviderType.FACEBOOK -> facebookImageDataSource
            ImageProviderType.INSTAGRAM -> instagramImageDataSource
        }

    /**
     * Returns the same lazy config instance that the matching data source was built with, so the
     * state consumer and the data source share one config object.
     */
    private fun getDataSourceConfig(): ImageDataSourceConfig =
        when (fragment.args.providerType) {
            ImageProviderType.SELLATO -> throwUnsupportedImageProviderTypeException(ImageProviderType.SELLATO)
            ImageProviderType.LOCAL -> localDataSourceConfig
            ImageProviderType.GOOGLE_PHOTOS -> googlePhotosDataSourceConfig
            ImageProviderType.FACEBOOK -> facebookDataSourceConfig
            ImageProviderType.INSTAGRAM -> instagramDataSourceConfig
        }
}
