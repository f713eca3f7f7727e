/*
 * Fills the injectable fields of a PaymentMethodSelectionFragment from eleven Dagger providers
 * held by one injector object. Providers are only stored at construction and are resolved when
 * injectMembers runs, one get per provider per call. Nine values go through
 * BaseFragment_MembersInjector for the base-fragment fields. The fragment's own fields follow:
 * first its PaymentMethodSelectionModuleFactory, then its ImagePool.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.image.ImagePool;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Keeps a provider for every field to inject, nine for the base fragment and two for this
 * subclass. The three dispatcher providers share one type and are told apart solely by their place
 * in the parameter lists.
 */
public final class PaymentMethodSelectionFragment_MembersInjector implements MembersInjector<PaymentMethodSelectionFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PaymentMethodSelectionModuleFactory> moduleFactoryProvider;

  private final Provider<ImagePool> imagePoolProvider;

  /**
   * Saves the eleven providers and resolves none of them. Argument order matters most for the
   * same-typed dispatcher providers, where a swap is not caught by the compiler.
   */
  public PaymentMethodSelectionFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PaymentMethodSelectionModuleFactory> moduleFactoryProvider,
      Provider<ImagePool> imagePoolProvider) {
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
    this.imagePoolProvider = imagePoolProvider;
  }

  /**
   * Static factory giving the same injector as the constructor, typed as MembersInjector.
   */
  public static MembersInjector<PaymentMethodSelectionFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PaymentMethodSelectionModuleFactory> moduleFactoryProvider,
      Provider<ImagePool> imagePoolProvider) {
    return new PaymentMethodSelectionFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, imagePoolProvider);
  }

  /**
   * Puts the given ImagePool into the fragment's imagePool field without any check, null included.
   * This needs that field to be accessible in this package, and it can be called on its own.
   */
  public static void injectImagePool(PaymentMethodSelectionFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  /**
   * Puts the given factory into the fragment's moduleFactory field unchecked. Like
   * injectImagePool, it relies on package-level access to the field.
   */
  public static void injectModuleFactory(PaymentMethodSelectionFragment instance,
      PaymentMethodSelectionModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Injects the base-fragment fields first, then moduleFactory, then imagePool, which is the
   * reverse of the order the two static setters are declared in. Each call reads all providers
   * anew, so injecting the same fragment again overwrites every field.
   */
  @Override
  public void injectMembers(PaymentMethodSelectionFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
  }
}
