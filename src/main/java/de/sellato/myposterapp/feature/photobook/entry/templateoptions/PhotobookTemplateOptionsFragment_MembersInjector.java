/*
 * Fills a PhotobookTemplateOptionsFragment's injectable fields from ten providers captured at
 * construction. On each injectMembers call, nine provider values go through
 * BaseFragment_MembersInjector's static setters for the base-class fields. The tenth value, a
 * PhotobookTemplateOptionsModuleFactory, is written last into the fragment's own moduleFactory
 * field. Unlike the image-sorting injector, this one has no objectStorage provider, so that
 * dependency never reaches this fragment through this class.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions;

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

public final class PhotobookTemplateOptionsFragment_MembersInjector implements MembersInjector<PhotobookTemplateOptionsFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatcher providers share a single type. Argument order alone
   * decides which dispatcher ends up in which base-class field, and the compiler will not catch a
   * mix-up.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PhotobookTemplateOptionsModuleFactory> moduleFactoryProvider;

  /**
   * Only keeps the provider references, with no checks. Nothing is fetched until injectMembers
   * runs, so constructing the injector does not touch any dependency.
   */
  public PhotobookTemplateOptionsFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookTemplateOptionsModuleFactory> moduleFactoryProvider) {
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
   * Forwards all ten providers, in order, to the constructor and returns the new injector typed as
   * a MembersInjector.
   */
  public static MembersInjector<PhotobookTemplateOptionsFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookTemplateOptionsModuleFactory> moduleFactoryProvider) {
    return new PhotobookTemplateOptionsFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  @Override
  public void injectMembers(PhotobookTemplateOptionsFragment instance) {
    // Base-class members are injected first, as Dagger requires for inherited fields. Each call
    // asks every provider afresh, so a second injectMembers call on the same fragment overwrites
    // every field with whatever the providers return then.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's single own field is set after all base-class fields.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so moduleFactory must be accessible from this package. There is no
   * null check, and any previous value is replaced.
   */
  public static void injectModuleFactory(PhotobookTemplateOptionsFragment instance,
      PhotobookTemplateOptionsModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
