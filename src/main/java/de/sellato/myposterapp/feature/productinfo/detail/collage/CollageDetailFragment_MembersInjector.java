/*
 * Populates a CollageDetailFragment's injectable fields under Dagger's MembersInjector contract.
 * The constructor keeps twelve providers. injectMembers resolves each provider once per call and
 * routes the values: nine go to BaseFragment_MembersInjector setters, the price formatter goes to
 * BaseProductDetailContentFragment_MembersInjector, and the draft storage and topsellers adapter
 * go to this class's static setters.
 */
package de.sellato.myposterapp.feature.productinfo.detail.collage;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CollageDetailFragment_MembersInjector implements MembersInjector<CollageDetailFragment> {
  // Each provider is resolved lazily, inside injectMembers only, so repeated injections call get()
  // again on every provider rather than reusing an earlier result.
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // Main, default and IO dispatchers are all Provider<CoroutineDispatcher>; the type system cannot
  // catch a mix-up, so the argument order in create and the constructor is what keeps each one
  // paired with its setter.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  // Supplies the adapter assigned by injectTopsellersAdapter, the last of the two fields
  // CollageDetailFragment declares for injection here.
  private final Provider<CollageTopsellersAdapter> topsellersAdapterProvider;

  // Assigns the providers without validating them; a null one surfaces only later, as a
  // NullPointerException at its get() call in injectMembers.
  public CollageDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<CollageTopsellersAdapter> topsellersAdapterProvider) {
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
    this.productDraftStorageProvider = productDraftStorageProvider;
    this.topsellersAdapterProvider = topsellersAdapterProvider;
  }

  // Returns a fresh injector per call by handing all twelve providers, in unchanged order, to the
  // constructor; draft storage comes before the topsellers adapter.
  public static MembersInjector<CollageDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<CollageTopsellersAdapter> topsellersAdapterProvider) {
    return new CollageDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider, productDraftStorageProvider, topsellersAdapterProvider);
  }

  // Order matters on failure: if any get() throws, the fields assigned before it keep their values
  // and the remaining ones stay unset. The draft storage is set before the topsellers adapter.
  @Override
  public void injectMembers(CollageDetailFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectTopsellersAdapter(instance, topsellersAdapterProvider.get());
  }

  // Direct field write, so productDraftStorage must be non-private and reachable from this
  // package; a null instance throws, and a null value is stored unchanged.
  public static void injectProductDraftStorage(CollageDetailFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }

  // Sets topsellersAdapter the same direct way; as a static method it can be called on a fragment
  // without creating this injector.
  public static void injectTopsellersAdapter(CollageDetailFragment instance,
      CollageTopsellersAdapter topsellersAdapter) {
    instance.topsellersAdapter = topsellersAdapter;
  }
}
