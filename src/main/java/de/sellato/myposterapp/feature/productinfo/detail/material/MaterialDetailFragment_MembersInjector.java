/*
 * Injects a MaterialDetailFragment with thirteen values drawn from providers. injectMembers first
 * fills the nine BaseFragment fields through that class's static setters, then the
 * BaseProductDetailContentFragment price formatter. Last come the fragment's own topsellers
 * adapter, topseller prices interactor and product draft storage. The providers are stored at
 * construction and called once per field on every injection, so whether a value is shared comes
 * from the binding's scope. The three public static setters below do nothing but assign, so they
 * can be called on an existing fragment instance without building an injector.
 */
package de.sellato.myposterapp.feature.productinfo.detail.material;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.feature.productinfo.detail.FormatTopsellersAdapter;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MaterialDetailFragment_MembersInjector implements MembersInjector<MaterialDetailFragment> {
    private final Provider<InitialDataManager> initialDataManagerProvider;

    private final Provider<Translations> translationsProvider;

    private final Provider<Tracking> trackingProvider;

    private final Provider<AppApiClient> appApiClientProvider;

    private final Provider<AppState> appStateProvider;

    private final Provider<PaymentManager> paymentManagerProvider;

    /**
     * These three providers have the same type, CoroutineDispatcher, and are kept apart only by
     * their position as main, default and IO. Swapping arguments compiles but gives the fragment
     * mismatched dispatchers.
     */
    private final Provider<CoroutineDispatcher> mainDispatcherProvider;

    private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    private final Provider<PriceFormatter> priceFormatterProvider;

    /**
     * FormatTopsellersAdapter is imported from the shared productinfo detail package, while
     * MaterialDetailTopsellerPricesInteractor is referenced without an import because it sits in
     * this fragment's own package.
     */
    private final Provider<FormatTopsellersAdapter> topsellersAdapterProvider;

    private final Provider<MaterialDetailTopsellerPricesInteractor> topsellerPricesInteractorProvider;

    private final Provider<ProductDraftStorage> productDraftStorageProvider;

    /**
     * Stores the thirteen providers unchanged and calls none of them. A null provider is accepted
     * here and fails only when injectMembers asks it for a value. The order must line up with the
     * fields, because several parameters share a type.
     */
    public MaterialDetailFragment_MembersInjector(
        Provider<InitialDataManager> initialDataManagerProvider,
        Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
        Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
        Provider<PaymentManager> paymentManagerProvider,
        Provider<CoroutineDispatcher> mainDispatcherProvider,
        Provider<CoroutineDispatcher> defaultDispatcherProvider,
        Provider<CoroutineDispatcher> ioDispatcherProvider,
        Provider<PriceFormatter> priceFormatterProvider,
        Provider<FormatTopsellersAdapter> topsellersAdapterProvider,
        Provider<MaterialDetailTopsellerPricesInteractor> topsellerPricesInteractorProvider,
        Provider<ProductDraftStorage> productDraftStorageProvider) {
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
        this.topsellersAdapterProvider = topsellersAdapterProvider;
        this.topsellerPricesInteractorProvider = topsellerPricesInteractorProvider;
        this.productDraftStorageProvider = productDraftStorageProvider;
    }

    /**
     * Creates the injector from the same thirteen providers, in the same order as the constructor,
     * and returns it typed as MembersInjector.
     */
    public static MembersInjector<MaterialDetailFragment> create(
        Provider<InitialDataManager> initialDataManagerProvider,
        Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
        Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
        Provider<PaymentManager> paymentManagerProvider,
        Provider<CoroutineDispatcher> mainDispatcherProvider,
        Provider<CoroutineDispatcher> defaultDispatcherProvider,
        Provider<CoroutineDispatcher> ioDispatcherProvider,
        Provider<PriceFormatter> priceFormatterProvider,
        Provider<FormatTopsellersAdapter> topsellersAdapterProvider,
        Provider<MaterialDetailTopsellerPricesInteractor> topsellerPricesInteractorProvider,
        Provider<ProductDraftStorage> productDraftStorageProvider) {
        return new MaterialDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider, topsellersAdapterProvider, topsellerPricesInteractorProvider, productDraftStorageProvider);
    }

    /**
     * The static setters are declared in alphabetical order, but injectMembers calls them in field
     * order, adapter, interactor and then storage. Their declaration order has no effect. The
     * field must be visible from this package because it is assigned directly.
     */
    public static void injectProductDraftStorage(MaterialDetailFragment instance,
        ProductDraftStorage productDraftStorage) {
        instance.productDraftStorage = productDraftStorage;
    }

    /**
     * Assigns the interactor reference to the fragment without checking for null, overwriting any
     * earlier one.
     */
    public static void injectTopsellerPricesInteractor(MaterialDetailFragment instance,
        MaterialDetailTopsellerPricesInteractor topsellerPricesInteractor) {
        instance.topsellerPricesInteractor = topsellerPricesInteractor;
    }

    /**
     * Assigns the adapter reference directly. Calling this again after the adapter has been
     * attached somewhere would leave the fragment holding a different adapter from the one in use.
     */
    public static void injectTopsellersAdapter(MaterialDetailFragment instance,
        FormatTopsellersAdapter topsellersAdapter) {
        instance.topsellersAdapter = topsellersAdapter;
    }

    /**
     * Sets all thirteen fields, base class first, and has to run before the fragment reads any of
     * them. Each provider is asked once per call, so calling it twice replaces every field with
     * fresh provider results.
     */
    @Override
    public void injectMembers(MaterialDetailFragment instance) {
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
        // The price formatter is owned by BaseProductDetailContentFragment, so that class's static
        // injector sets it before the fragment's own three fields.
        de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
        // The three fragment-level setters run last and do not depend on one another, so
        // reordering them only changes the order in which their providers are asked for values.
        injectTopsellersAdapter(instance, topsellersAdapterProvider.get());
        injectTopsellerPricesInteractor(instance, topsellerPricesInteractorProvider.get());
        injectProductDraftStorage(instance, productDraftStorageProvider.get());
    }
}
