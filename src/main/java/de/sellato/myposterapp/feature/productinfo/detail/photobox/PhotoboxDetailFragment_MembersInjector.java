/*
 * Fills the dependency fields of a PhotoboxDetailFragment from twelve Dagger Provider objects that
 * are stored at construction. injectMembers takes one value from each provider and passes it to
 * the setter of the class that declares the field. Nine go through BaseFragment_MembersInjector,
 * the price formatter goes through BaseProductDetailContentFragment_MembersInjector, and the draft
 * storage and quantity adapter go through this class's own static setters. The providers are the
 * only state and nothing is cached, so every injectMembers call asks each provider again.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photobox;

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
import de.sellato.myposterapp.feature.photobox.view.PhotoboxQuantityAdapter;
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PhotoboxDetailFragment_MembersInjector implements MembersInjector<PhotoboxDetailFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and IO dispatchers all have the type CoroutineDispatcher, so only their
   * constructor position tells them apart; swapping two of these arguments still compiles but
   * gives the fragment the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  private final Provider<PhotoboxQuantityAdapter> quantityAdapterProvider;

  /**
   * Stores the providers without checking them, so a null provider is accepted here and fails with
   * a NullPointerException only when injectMembers calls get on it.
   */
  public PhotoboxDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<PhotoboxQuantityAdapter> quantityAdapterProvider) {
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
    this.quantityAdapterProvider = quantityAdapterProvider;
  }

  /**
   * Static factory that passes its twelve arguments to the constructor unchanged and in the same
   * order.
   */
  public static MembersInjector<PhotoboxDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<PhotoboxQuantityAdapter> quantityAdapterProvider) {
    return new PhotoboxDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider, productDraftStorageProvider, quantityAdapterProvider);
  }

  @Override
  public void injectMembers(PhotoboxDetailFragment instance) {
    // Fields declared higher in the class chain are filled first: the nine BaseFragment fields,
    // then the price formatter of BaseProductDetailContentFragment, then the two fields of
    // PhotoboxDetailFragment itself.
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
    // Calls get on every injectMembers call, so whether the fragment receives a fresh or a shared
    // draft storage depends only on how its provider was bound.
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectQuantityAdapter(instance, quantityAdapterProvider.get());
  }

  /**
   * Assigns the field directly, so PhotoboxDetailFragment.productDraftStorage must stay visible to
   * this package; a null instance throws NullPointerException, and a null value is stored
   * unchanged.
   */
  public static void injectProductDraftStorage(PhotoboxDetailFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }

  /**
   * Works like the draft storage setter; because it is public and static, a caller can set just
   * the quantity adapter without the other eleven providers.
   */
  public static void injectQuantityAdapter(PhotoboxDetailFragment instance,
      PhotoboxQuantityAdapter quantityAdapter) {
    instance.quantityAdapter = quantityAdapter;
  }
}
