/*
 * Fills a ShopFragment's injectable fields from twelve providers. The constructor or create stores
 * the providers, and injectMembers calls get() on each of them on every call. The first nine
 * results go into shared screen fields through BaseFragment_MembersInjector. The last three go
 * into moduleFactory, locale and orderManager through this class's own static setters. Whether two
 * fragments share an instance depends on each provider's scope, not on this class.
 */
package de.sellato.myposterapp.feature.productinfo.shop;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import java.util.Locale;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
    /**
     * Providers are held instead of values, so each object is fetched only when injectMembers
     * runs.
     */
    private final Provider<InitialDataManager> initialDataManagerProvider;

    private final Provider<Translations> translationsProvider;

    private final Provider<Tracking> trackingProvider;

    private final Provider<AppApiClient> appApiClientProvider;

    private final Provider<AppState> appStateProvider;

    private final Provider<PaymentManager> paymentManagerProvider;

    /**
     * The three dispatcher providers share one type and are told apart only by their argument
     * position. Swapping them would assign the wrong dispatcher to each field without any type
     * error.
     */
    private final Provider<CoroutineDispatcher> mainDispatcherProvider;

    private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    private final Provider<ShopModuleFactory> moduleFactoryProvider;

    private final Provider<Locale> localeProvider;

    private final Provider<OrderManager> orderManagerProvider;

    /**
     * Only assigns the providers. Callers must pass them in this exact order, because several of
     * them share a type.
     */
    public ShopFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
            Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
            Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
            Provider<PaymentManager> paymentManagerProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider,
            Provider<CoroutineDispatcher> defaultDispatcherProvider,
            Provider<CoroutineDispatcher> ioDispatcherProvider,
            Provider<ShopModuleFactory> moduleFactoryProvider, Provider<Locale> localeProvider,
            Provider<OrderManager> orderManagerProvider) {
        this.initialDataManagerProvider = initialDataManagerProvider;
        this.translationsProvider = translationsProvider;
        this.trackingProvider = trackingProvider;
        this.appApiClientProvider = appApiClientProvider;
        this.appStateProvider = appStateProvider;
        this.paymentManagerProvider = paymentManagerProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.defaultDispatcherProvider = defaultDispatcherProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.moduleFactoryProvider = moduleFactoryProvider;
        this.localeProvider = localeProvider;
        this.orderManagerProvider = orderManagerProvider;
    }

    /**
     * Static factory with the same parameters and order as the constructor.
     */
    public static MembersInjector<ShopFragment> create(
            Provider<InitialDataManager> initialDataManagerProvider,
            Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
            Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
            Provider<PaymentManager> paymentManagerProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider,
            Provider<CoroutineDispatcher> defaultDispatcherProvider,
            Provider<CoroutineDispatcher> ioDispatcherProvider,
            Provider<ShopModuleFactory> moduleFactoryProvider, Provider<Locale> localeProvider,
            Provider<OrderManager> orderManagerProvider) {
        return new ShopFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, localeProvider, orderManagerProvider);
    }

    /**
     * Fields are written in a fixed order, base-class fields first. If a provider throws, the
     * fields after it are left unset.
     */
    @Override
    public void injectMembers(ShopFragment instance) {
        BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
        BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
        BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
        BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
        BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
        BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
        // Main, default and io each get their own provider, so the fragment can receive three
        // distinct dispatchers.
        BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
        BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
        BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
        // These three fields belong to ShopFragment itself, so they are written here rather than
        // through the base injector.
        injectModuleFactory(instance, moduleFactoryProvider.get());
        injectLocale(instance, localeProvider.get());
        injectOrderManager(instance, orderManagerProvider.get());
    }

    /**
     * Static and public, so this one field can be set without an injector instance.
     * ShopFragment.moduleFactory must be reachable from this package.
     */
    public static void injectModuleFactory(ShopFragment instance, ShopModuleFactory moduleFactory) {
        instance.moduleFactory = moduleFactory;
    }

    /**
     * Writes the locale field directly. Its value is whatever the Locale provider returned in
     * injectMembers.
     */
    public static void injectLocale(ShopFragment instance, Locale locale) {
        instance.locale = locale;
    }

    /**
     * Writes the orderManager field directly and is called last in injectMembers.
     */
    public static void injectOrderManager(ShopFragment instance, OrderManager orderManager) {
        instance.orderManager = orderManager;
    }
}
