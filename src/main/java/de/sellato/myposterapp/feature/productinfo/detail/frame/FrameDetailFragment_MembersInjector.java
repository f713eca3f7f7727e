/*
 * Injects a FrameDetailFragment with twelve values drawn from providers, in one pass. Nine go to
 * fields inherited from BaseFragment through that class's static setters, and the price formatter
 * goes to BaseProductDetailContentFragment's field. The material adapter and the product draft
 * storage go to fields declared on the fragment. The providers are fixed at construction and asked
 * for one value per field on every injectMembers call, so instance sharing is decided by the
 * bindings' scopes.
 */
package de.sellato.myposterapp.feature.productinfo.detail.frame;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FrameDetailFragment_MembersInjector implements MembersInjector<FrameDetailFragment> {
    private final Provider<InitialDataManager> initialDataManagerProvider;

    private final Provider<Translations> translationsProvider;

    private final Provider<Tracking> trackingProvider;

    private final Provider<AppApiClient> appApiClientProvider;

    private final Provider<AppState> appStateProvider;

    private final Provider<PaymentManager> paymentManagerProvider;

    private final Provider<CoroutineDispatcher> mainDispatcherProvider;

    /**
     * The main, default and IO dispatcher providers all have the type CoroutineDispatcher. Only
     * the parameter order tells them apart, so a swapped argument compiles silently and changes
     * which thread pool the fragment uses.
     */
    private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    private final Provider<PriceFormatter> priceFormatterProvider;

    private final Provider<MaterialAdapter> materialAdapterProvider;

    private final Provider<ProductDraftStorage> productDraftStorageProvider;

    /**
     * Keeps all twelve providers as given, without null checks or early get() calls. The parameter
     * order must match the assignments exactly, because three parameters share one type.
     */
    public FrameDetailFragment_MembersInjector(
        Provider<InitialDataManager> initialDataManagerProvider,
        Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
        Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
        Provider<PaymentManager> paymentManagerProvider,
        Provider<CoroutineDispatcher> mainDispatcherProvider,
        Provider<CoroutineDispatcher> defaultDispatcherProvider,
        Provider<CoroutineDispatcher> ioDispatcherProvider,
        Provider<PriceFormatter> priceFormatterProvider,
        Provider<MaterialAdapter> materialAdapterProvider,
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
        this.materialAdapterProvider = materialAdapterProvider;
        this.productDraftStorageProvider = productDraftStorageProvider;
    }

    /**
     * Wraps the constructor with the same twelve providers in the same order and returns the
     * result typed as MembersInjector.
     */
    public static MembersInjector<FrameDetailFragment> create(
        Provider<InitialDataManager> initialDataManagerProvider,
        Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
        Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
        Provider<PaymentManager> paymentManagerProvider,
        Provider<CoroutineDispatcher> mainDispatcherProvider,
        Provider<CoroutineDispatcher> defaultDispatcherProvider,
        Provider<CoroutineDispatcher> ioDispatcherProvider,
        Provider<PriceFormatter> priceFormatterProvider,
        Provider<MaterialAdapter> materialAdapterProvider,
        Provider<ProductDraftStorage> productDraftStorageProvider) {
        return new FrameDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider, materialAdapterProvider, productDraftStorageProvider);
    }

    /**
     * A plain reference assignment, so materialAdapter must be visible from this package on
     * FrameDetailFragment. No null check is made, and a later call replaces the earlier adapter.
     */
    public static void injectMaterialAdapter(FrameDetailFragment instance,
        MaterialAdapter materialAdapter) {
        instance.materialAdapter = materialAdapter;
    }

    /**
     * Sets the draft storage in the same way. MaterialDetailFragment_MembersInjector has a method
     * with the same name but a different fragment parameter, so the two do not clash.
     */
    public static void injectProductDraftStorage(FrameDetailFragment instance,
        ProductDraftStorage productDraftStorage) {
        instance.productDraftStorage = productDraftStorage;
    }

    /**
     * Fills inherited fields before the fragment's own fields and must finish before the fragment
     * uses any of them. Twelve provider lookups happen on every call, and repeating the call
     * overwrites each field.
     */
    @Override
    public void injectMembers(FrameDetailFragment instance) {
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
        de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
        // The price formatter belongs to BaseProductDetailContentFragment, so that class's static
        // injector is used here.
        de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
        // The two fragment-specific fields are set last. Their calls are independent, so swapping
        // them only changes the order in which the two providers are asked for values.
        injectMaterialAdapter(instance, materialAdapterProvider.get());
        injectProductDraftStorage(instance, productDraftStorageProvider.get());
    }
}
