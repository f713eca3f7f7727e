/*
 * Injects a ChangePasswordFragment. The ten providers passed in are kept, and each injectMembers
 * call reads every one of them a single time and writes the values into the fragment. Nine of them
 * target fields inherited from BaseFragment and go through that class's injector; the tenth fills
 * moduleFactory here. Values are taken only at injection time, not when this injector is built.
 */
package de.sellato.myposterapp.feature.account.changepassword;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatchers all have type Provider<CoroutineDispatcher>, so the
   * compiler cannot catch them being passed in the wrong order. Position in the constructor and in
   * create is the only thing that keeps each one on the right field.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The only provider whose value lands on a field declared by ChangePasswordFragment itself.
   */
  private final Provider<ChangePasswordModuleFactory> moduleFactoryProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ChangePasswordModuleFactory> moduleFactoryProvider) {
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
   * Takes the same parameters in the same order as the constructor, returns a fresh injector each
   * time and performs no checks.
   */
  public static MembersInjector<ChangePasswordFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ChangePasswordModuleFactory> moduleFactoryProvider) {
    return new ChangePasswordFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  /**
   * Base fields are written first, then moduleFactory, giving ten get() calls per fragment: nine
   * through BaseFragment_MembersInjector and then one for injectModuleFactory. Repeat injections
   * call the providers again, and whether the same objects come back is up to their bindings.
   */
  @Override
  public void injectMembers(ChangePasswordFragment instance) {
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
  }

  /**
   * Public and static so that moduleFactory can be set on its own. The annotation records the full
   * field name, and the direct assignment needs that field to be non-private.
   */
  @InjectedFieldSignature("de.sellato.myposterapp.feature.account.changepassword.ChangePasswordFragment.moduleFactory")
  public static void injectModuleFactory(ChangePasswordFragment instance,
      ChangePasswordModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
