/*
 * Fills a PhotobookImageSortingFragment's injectable fields from eleven providers that are held
 * from construction onward. Each injectMembers call pulls one value from every provider. The nine
 * values the fragment shares with its base class go through BaseFragment_MembersInjector's static
 * setters. After those, the fragment's own moduleFactory and objectStorage fields are written. The
 * static injectModuleFactory and injectObjectStorage helpers let those two fields be set one at a
 * time without building an injector.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.ObjectStorage;
import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PhotobookImageSortingFragment_MembersInjector implements MembersInjector<PhotobookImageSortingFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers all have the type Provider<CoroutineDispatcher>, so only their
   * position in the constructor and in create tells them apart. Swapping two of them still
   * compiles but hands the fragment the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PhotobookImageSortingModuleFactory> moduleFactoryProvider;

  private final Provider<ObjectStorage> objectStorageProvider;

  /**
   * Stores each provider as given, with no null checks. No provider's get() is called here, so
   * building the injector creates none of the dependencies; they are only pulled inside
   * injectMembers.
   */
  public PhotobookImageSortingFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookImageSortingModuleFactory> moduleFactoryProvider,
      Provider<ObjectStorage> objectStorageProvider) {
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
    this.objectStorageProvider = objectStorageProvider;
  }

  /**
   * Static factory that passes its arguments, in the same order, straight to the constructor and
   * returns the result typed as a plain MembersInjector.
   */
  public static MembersInjector<PhotobookImageSortingFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookImageSortingModuleFactory> moduleFactoryProvider,
      Provider<ObjectStorage> objectStorageProvider) {
    return new PhotobookImageSortingFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, objectStorageProvider);
  }

  @Override
  public void injectMembers(PhotobookImageSortingFragment instance) {
    // Base-class fields are filled before the fragment's own ones, following Dagger's rule of
    // injecting superclass members first. get() is called again on every injectMembers call, so
    // whether repeated calls hand over the same object depends on each provider.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own fields come last. They are assigned directly, so moduleFactory and
    // objectStorage must stay visible to this package.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectObjectStorage(instance, objectStorageProvider.get());
  }

  /**
   * Writes the field directly, with no null check, and replaces any earlier value. Because it is
   * static, no injector instance is needed to call it.
   */
  public static void injectModuleFactory(PhotobookImageSortingFragment instance,
      PhotobookImageSortingModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Same direct, unchecked assignment as injectModuleFactory, applied to the objectStorage field.
   */
  public static void injectObjectStorage(PhotobookImageSortingFragment instance,
      ObjectStorage objectStorage) {
    instance.objectStorage = objectStorage;
  }
}
