/*
 * Supplies a ProjectsFragment with its dependencies, taken from ten Dagger providers. create wraps
 * the providers in an injector, and injectMembers, run once per fragment instance, pulls a value
 * from each of them. Nine of those values land in fields inherited from the base fragment through
 * BaseFragment_MembersInjector. The last value fills the projects module factory through this
 * class's own setter.
 */
package de.sellato.myposterapp.feature.account.projects;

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

public final class ProjectsFragment_MembersInjector implements MembersInjector<ProjectsFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Main, default and io dispatchers are all CoroutineDispatcher, so only argument position keeps
   * them apart. A swap in create or the constructor compiles but wires the wrong one.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectsModuleFactory> moduleFactoryProvider;

  /**
   * Keeps the providers unresolved; the first get happens in injectMembers. Parameters must follow
   * the field order.
   */
  public ProjectsFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectsModuleFactory> moduleFactoryProvider) {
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
   * Static factory that hands its arguments to the constructor unchanged and in order.
   */
  public static MembersInjector<ProjectsFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectsModuleFactory> moduleFactoryProvider) {
    return new ProjectsFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  /**
   * Each provider is asked once per call, in field order, and its value is assigned with no null
   * check. An exception from any get leaves the fields before it assigned and those after it
   * unset.
   */
  @Override
  public void injectMembers(ProjectsFragment instance) {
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
   * Sets the field by direct access, so moduleFactory must not be private in ProjectsFragment.
   * This public static setter can also fill just that one field without the injector.
   */
  public static void injectModuleFactory(ProjectsFragment instance,
      ProjectsModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
