/*
 * Field-injected services and coroutine dispatchers shared by every fragment that extends this
 * class; Hilt_BaseFragment fills them during its attach step.
 */
package de.sellato.myposterapp.core.screen

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.di.DefaultDispatcher
import de.sellato.myposterapp.core.di.IoDispatcher
import de.sellato.myposterapp.core.di.MainDispatcher
import de.sellato.myposterapp.core.util.Translations
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base of the app's fragments; holds the services most screens use.
 */
abstract class BaseFragment : Hilt_BaseFragment() {
    /**
     * Each lateinit field is set during onAttach. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var initialDataManager: InitialDataManager

    @Inject
    lateinit var translations: Translations

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var appApiClient: AppApiClient

    @Inject
    lateinit var appState: AppState

    @Inject
    lateinit var paymentManager: PaymentManager

    /**
     * The three dispatchers share one type and are told apart only by their qualifier annotations,
     * so each field's qualifier decides which dispatcher it receives.
     */
    @Inject
    @MainDispatcher
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    @DefaultDispatcher
    lateinit var defaultDispatcher: CoroutineDispatcher

    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher
}
