/*
 * Fills the dependency fields of an ImagePickerFragment for Dagger. The constructor and create
 * only store ten providers; nothing is fetched until injectMembers runs. Then the first nine
 * values go through BaseFragment_MembersInjector's setters for the inherited base-fragment fields,
 * and the fragment's own moduleFactory is set last. Each provider's get is called exactly once per
 * injected fragment, so the fragment holds whatever its providers return at injection time.
 */
package de.sellato.myposterapp.core.imagepicker;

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

/**
 * Holds providers rather than values, so one injector can inject many fragment instances and each
 * injection asks the providers again.
 */
public final class ImagePickerFragment_MembersInjector implements MembersInjector<ImagePickerFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the CoroutineDispatcher type and are told apart only by
   * their position. Swapping main, default and io arguments would compile and silently hand the
   * fragment the wrong dispatchers.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ImagePickerModuleFactory> moduleFactoryProvider;

  /**
   * Stores each provider as given and calls none of them, so building the injector triggers no
   * dependency creation.
   */
  public ImagePickerFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImagePickerModuleFactory> moduleFactoryProvider) {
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
   * Static factory that passes the ten providers to the constructor in the same order; the
   * argument order is the only thing tying each dispatcher to its role.
   */
  public static MembersInjector<ImagePickerFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImagePickerModuleFactory> moduleFactoryProvider) {
    return new ImagePickerFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  @Override
  public void injectMembers(ImagePickerFragment instance) {
    // Inherited base-fragment fields are filled first, in the listed order, each from a single get
    // call on its provider.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own field is set only after all inherited fields, so it is the last value
    // fetched.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so moduleFactory must remain visible within this package. A null
   * instance throws NullPointerException here.
   */
  public static void injectModuleFactory(ImagePickerFragment instance,
      ImagePickerModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
