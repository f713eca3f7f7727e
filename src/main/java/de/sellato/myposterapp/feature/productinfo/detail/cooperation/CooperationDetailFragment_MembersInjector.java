/*
 * Fills the injectable fields of a CooperationDetailFragment from eleven providers that are held
 * from construction on. injectMembers works from the top of the class hierarchy down. It first
 * sets the nine fields owned by BaseFragment through that class's static injectors, then the price
 * formatter owned by BaseProductDetailContentFragment, and last the module factory declared on the
 * fragment itself. Every provider is asked for a value on each injection, so whether instances are
 * shared depends on how each binding is scoped, not on this class.
 */
package de.sellato.myposterapp.feature.productinfo.detail.cooperation;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CooperationDetailFragment_MembersInjector implements MembersInjector<CooperationDetailFragment> {
    private final Provider<InitialDataManager> initialDataManagerProvider;

    private final Provider<Translations> translationsProvider;

    private final Provider<Tracking> trackingProvider;

    private final Provider<AppApiClient> appApiClientProvider;

    private final Provider<AppState> appStateProvider;

    private final Provider<PaymentManager> paymentManagerProvider;

    /**
     * The three dispatcher providers share the type CoroutineDispatcher, so only their position in
     * the argument list keeps main, default and IO apart. Swapping two of them still compiles but
     * hands the fragment the wrong dispatcher.
     */
    private final Provider<CoroutineDispatcher> mainDispatcherProvider;

    private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    private final Provider<PriceFormatter> priceFormatterProvider;

    private final Provider<CooperationDetailModuleFactory> cooparationDetailModuleFactoryProvider;

    /**
     * Stores the providers without calling or checking them. A null provider therefore shows up
     * only as a NullPointerException once injectMembers calls get() on it.
     */
    public CooperationDetailFragment_MembersInjector(
        Provider<InitialDataManager> initialDataManagerProvider,
        Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
        Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
        Provider<PaymentManager> paymentManagerProvider,
        Provider<CoroutineDispatcher> mainDispatcherProvider,
        Provider<CoroutineDispatcher> defaultDispatcherProvider,
        Provider<CoroutineDispatcher> ioDispatcherProvider,
        Provider<PriceFormatter> priceFormatterProvider,
        Provider<CooperationDetailModuleFactory> cooparationDetailModuleFactoryProvider) {
        this.initialDataManagerProvider = initialDataManagerProvider;
        this.translationsProvider = translationsProvider;
        this.trackingProvider = trackingProvider;
        this.appApiClientProvider = appApiClientProvider;
        this.appStateProvider = appStateProvider;
        this.paymentManagerProvider = paymentManagerProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.defaultDispatcherProvider = defaultDispatcherProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.priceFormatterProvider = priceFormatterProvider;
        this.cooparationDetailModuleFactoryProvider = cooparationDetailModuleFactoryProvider;
    }

    /**
     * Builds the same injector as the constructor, passing all eleven providers through in the
     * same order, but exposes it only as the MembersInjector interface.
     */
    public static MembersInjector<CooperationDetailFragment> create(
        Provider<InitialDataManager> initialDataManagerProvider,
        Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
        Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
        Provider<PaymentManager> paymentManagerProvider,
        Provider<CoroutineDispatcher> mainDispatcherProvider,
        Provider<CoroutineDispatcher> defaultDispatcherProvider,
        Provider<CoroutineDispatcher> ioDispatcherProvider,
        Provider<PriceFormatter> priceFormatterProvider,
        Provider<CooperationDetailModuleFactory> cooparationDetailModuleFactoryProvider) {
        return new CooperationDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider, cooparationDetailModuleFactoryProvider);
    }

    /**
     * Assigns straight to the fragment's field, so that field cannot be private and must be
     * reachable from this package. Any earlier value is overwritten, and null is not rejected.
     */
    public static void injectCooparationDetailModuleFactory(CooperationDetailFragment instance,
        CooperationDetailModuleFactory cooparationDetailModuleFactory) {
        instance.cooparationDetailModuleFactory = cooparationDetailModuleFactory;
    }

    /**
     * Sets every injectable field, base class first, and must run before the fragment reads any of
     * them. Each line calls get() once, so one call makes eleven provider lookups. A second call
     * replaces every field with whatever the providers return at that time.
     */
    @Override
    public void injectMembers(CooperationDetailFragment instance) {
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
        // The price formatter field sits on the intermediate BaseProductDetailContentFragment, so
        // that class's static injector sets it rather than a method declared here.
        de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
        injectCooparationDetailModuleFactory(instance, cooparationDetailModuleFactoryProvider.get());
    }
}
