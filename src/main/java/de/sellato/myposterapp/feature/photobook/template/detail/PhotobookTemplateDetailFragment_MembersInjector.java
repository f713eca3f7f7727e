/*
 * Fills a PhotobookTemplateDetailFragment's injectable fields from ten providers that are held for
 * the injector's whole life. Each injectMembers call takes one value from every provider. Nine of
 * these values are routed through BaseFragment_MembersInjector's static setters into inherited
 * fields. The PhotobookTemplateDetailModuleFactory value is then written into the fragment's own
 * moduleFactory field. The static injectModuleFactory helper can set that one field on its own,
 * without an injector instance.
 */
package de.sellato.myposterapp.feature.photobook.template.detail;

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

public final class PhotobookTemplateDetailFragment_MembersInjector implements MembersInjector<PhotobookTemplateDetailFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Main, default and io dispatchers all come from a Provider<CoroutineDispatcher>. Only the
   * position of each argument in the constructor and in create keeps them apart.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PhotobookTemplateDetailModuleFactory> moduleFactoryProvider;

  /**
   * Saves the providers as given, with no validation. Their values are requested only later, in
   * injectMembers, never here.
   */
  public PhotobookTemplateDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookTemplateDetailModuleFactory> moduleFactoryProvider) {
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
   * Static shortcut that passes the same ten providers, in the same order, to the constructor.
   */
  public static MembersInjector<PhotobookTemplateDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookTemplateDetailModuleFactory> moduleFactoryProvider) {
    return new PhotobookTemplateDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  @Override
  public void injectMembers(PhotobookTemplateDetailFragment instance) {
    // Inherited fields are set before the fragment's own field, matching Dagger's superclass-first
    // order. Each call fetches new values from the providers, so repeating injectMembers
    // overwrites all ten fields.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own moduleFactory comes last, after every base-class field is in place.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Plain field assignment: it needs package access to moduleFactory, does no null check, and
   * replaces any earlier value.
   */
  public static void injectModuleFactory(PhotobookTemplateDetailFragment instance,
      PhotobookTemplateDetailModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
