/*
 * Fills the injectable fields of a PhotowallDetailFragment from fifteen javax.inject Providers,
 * for use as a Dagger MembersInjector. The constructor or the static create factory captures the
 * providers once. Each injectMembers call then asks every provider for a value with get() and
 * writes it into the fragment. BaseFragment fields are set first through
 * BaseFragment_MembersInjector, then the price formatter through
 * BaseProductDetailContentFragment_MembersInjector, and last the five fields this fragment
 * declares, through the static helpers here. Those helpers assign fields directly, so the fields
 * must be visible from this package.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photowall;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector;
import de.sellato.myposterapp.feature.productinfo.detail.frame.MaterialAdapter;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotowallDetailFragment_MembersInjector implements MembersInjector<PhotowallDetailFragment> {
  // Each field holds a Provider rather than a value, so nothing is resolved until injectMembers
  // runs and calls get() on it.
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The three dispatcher providers share the type Provider<CoroutineDispatcher>, so only their
  // position in the constructor tells them apart. Swapping two of these arguments still compiles
  // but hands the fragment the wrong dispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  private final Provider<NetUtils> netUtilsProvider;

  // Supplies the fragment's own sizeAdapter field. Like materialAdapter below, it is set by a
  // helper in this class, not by a base-class injector.
  private final Provider<PhotowallSizeAdapter> sizeAdapterProvider;

  private final Provider<MaterialAdapter> materialAdapterProvider;

  // Stores every provider as given and checks none for null. A null provider fails only later,
  // with a NullPointerException, when injectMembers calls get() on it.
  public PhotowallDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<NetUtils> netUtilsProvider, Provider<PhotowallSizeAdapter> sizeAdapterProvider,
      Provider<MaterialAdapter> materialAdapterProvider) {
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
    this.imagePathsProvider = imagePathsProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
    this.netUtilsProvider = netUtilsProvider;
    this.sizeAdapterProvider = sizeAdapterProvider;
    this.materialAdapterProvider = materialAdapterProvider;
  }

  // Passes its fifteen arguments in the same order to the constructor and returns the result typed
  // as the MembersInjector interface.
  public static MembersInjector<PhotowallDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<NetUtils> netUtilsProvider, Provider<PhotowallSizeAdapter> sizeAdapterProvider,
      Provider<MaterialAdapter> materialAdapterProvider) {
    return new PhotowallDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider, imagePathsProvider, productDraftStorageProvider, netUtilsProvider, sizeAdapterProvider, materialAdapterProvider);
  }

  // Works in three stages: BaseFragment fields, then the BaseProductDetailContentFragment price
  // formatter, then this fragment's own five fields. Every call runs get() on all providers again,
  // so injecting two fragments asks each provider twice. Whether the two fragments get the same
  // objects depends on how each provider is bound.
  @Override
  public void injectMembers(PhotowallDetailFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // priceFormatter is declared in the intermediate base class, so that class's injector sets it
    // rather than a helper here.
    BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    // The fields from here on are declared on PhotowallDetailFragment itself and are written by
    // the static helpers below.
    injectImagePaths(instance, imagePathsProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
    injectSizeAdapter(instance, sizeAdapterProvider.get());
    injectMaterialAdapter(instance, materialAdapterProvider.get());
  }

  // Assigns the field directly with no null check, so a null argument is stored as is. Because the
  // method is public and static, a caller can set this one field without running the whole
  // injection.
  public static void injectImagePaths(PhotowallDetailFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  public static void injectProductDraftStorage(PhotowallDetailFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }

  public static void injectNetUtils(PhotowallDetailFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }

  // Uses the same direct assignment as the other helpers, so the fragment keeps exactly the
  // adapter object the provider returned.
  public static void injectSizeAdapter(PhotowallDetailFragment instance,
      PhotowallSizeAdapter sizeAdapter) {
    instance.sizeAdapter = sizeAdapter;
  }

  public static void injectMaterialAdapter(PhotowallDetailFragment instance,
      MaterialAdapter materialAdapter) {
    instance.materialAdapter = materialAdapter;
  }
}
