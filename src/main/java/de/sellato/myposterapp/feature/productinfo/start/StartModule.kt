/*
 * Builds the objects behind the start screen for one fragment, drawing on the app-wide module.
 * Each collaborator is a lazy property, created once on first access and then reused. Reading
 * startSetup therefore pulls in the store, state consumer, event handler, interactor, router and
 * adapter. The event handler, interactor and setup all receive the same store instance, and the
 * same holds for the router. startTeasersAdapter and informationBarController are likewise single
 * instances shared by the adapter and the state consumer.
 */
package de.sellato.myposterapp.feature.productinfo.start

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.reflect.TypeToken
import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.util.InformationBarController

class StartModule(
    private val appModule: AppModule,
    private val fragment: StartFragment
) {

    val startSetup by lazy {
        StartFragmentSetup(
            fragment, startStore, startStateConsumer, startEventHandler,
            startInteractor, startRouter, startAdapter, fragment.translations
        )
    }

    val startEventHandler by lazy {
        StartEventHandler(
            startStore, startInteractor,
            startRouter, appModule.dataModule.initialDataManager,
            appModule.storageModule.productDraftStorage, appModule.storageModule.settingsStorage,
            appModule.domainModule.tracking
        )
    }

    val startStore by lazy {
        // The product ordering comes from this remote config key as a JSON array of strings, which
        // is handed to the store as its container sequence.
        val orderProductsString = FirebaseRemoteConfig.getInstance().getString("home_containerSequence_Android")

        // Parse json to list of strings
        val orderProductsList: List<String> = try {
            val listOfStrings = appModule.utilModule.gson
                .fromJson<List<String>>(
                    orderProductsString,
                    TypeToken.getParameterized(MutableList::class.java, String::class.java).type
                )

            // Gson returns null for empty or JSON null input, so an unset key becomes an empty
            // list. Malformed JSON lands in the catch below with the same result.
            listOfStrings ?: listOf()
        } catch (e: Exception) {
            listOf()
        }

        StartStore(
            appModule.dataModule.initialDataManager, appModule.storageModule.settingsStorage,
            appModule.storageModule.productDraftStorage, orderProductsList
        )
    }

    val startStateConsumer by lazy {
        StartStateConsumer(
            fragment,
            startAdapter,
            informationBarController
        )
    }

    private val startInteractor by lazy {
        StartInteractor(startStore, appModule.dataModule.appApiClient)
    }

    private val startRouter by lazy {
        StartRouter(fragment, appModule.domainModule.translations, appModule.domainModule.appFeatureHandler)
    }

    val startTeasersAdapter by lazy {
        // requireContext throws if the fragment is not attached. This lazy, and startAdapter which
        // reads it, must first be accessed while the fragment is attached.
        StartTeasersAdapter(
            fragment.requireContext(),
            appModule.utilModule.picasso,
            appModule.domainModule.imagePaths
        )
    }

    private val startAdapter by lazy {
        StartAdapter(
            appModule.domainModule.translations, appModule.domainModule.imagePaths, appModule.utilModule.picasso,
            appModule.domainModule.priceFormatter, startTeasersAdapter, informationBarController,
            fragment, fragment.requireContext()
        )
    }

    private val informationBarController by lazy {
        InformationBarController.create(fragment, appModule)
    }

}
