/*
 * Supplies a ResetPasswordFragment with its dependencies as a Dagger MembersInjector built from
 * ten javax.inject providers. The constructor or create only records the providers. Each later
 * injectMembers call pulls one value from every provider and assigns it to the fragment. Nine of
 * the values pass through BaseFragment_MembersInjector's static setters, and the
 * ResetPasswordModuleFactory is assigned last by this class's own setter. Whether a provider hands
 * back a new or a shared instance is decided by its binding, not here.
 */
package de.sellato.myposterapp.feature.account.resetpassword;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ResetPasswordFragment_MembersInjector implements MembersInjector<ResetPasswordFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Three providers here share the type Provider<CoroutineDispatcher> and are told apart only by
   * argument position in the constructor and create. Reordering them compiles cleanly but gives
   * the fragment the wrong main, default or IO dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The only provider whose value is not set through BaseFragment_MembersInjector.
   */
  private final Provider<ResetPasswordModuleFactory> moduleFactoryProvider;

  /**
   * Stores the providers without calling get(), so constructing the injector creates none of the
   * dependencies.
   */
  public ResetPasswordFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ResetPasswordModuleFactory> moduleFactoryProvider) {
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
  }

  /**
   * Passes its arguments to the constructor in the same order.
   */
  public static MembersInjector<ResetPasswordFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ResetPasswordModuleFactory> moduleFactoryProvider) {
    return new ResetPasswordFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    // Each call queries all ten providers anew, so repeated injection of one fragment replaces
    // every field with the providers' latest values.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Written last, after the base-class values above, through this class's own static setter.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance. It assigns the field from
   * outside the fragment class, which requires moduleFactory to be accessible from this package,
   * not private. A null value is assigned unchanged.
   */
  public static void injectModuleFactory(ResetPasswordFragment instance,
      ResetPasswordModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
