/*
 * Implements Dagger's MembersInjector for CalendarDesignsFragment: it holds ten providers, and
 * injectMembers asks each one for a value and stores that value on the fragment. Nine of the
 * values go through the static setters of BaseFragment_MembersInjector. The last, ImagePaths, is
 * written by this class's own static setter straight into the fragment's imagePaths field. The
 * providers are fixed at construction and queried again on every injectMembers call, so whether
 * two fragments share an object depends on how each provider is scoped.
 */
package de.sellato.myposterapp.feature.calendar.configurator;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CalendarDesignsFragment_MembersInjector implements MembersInjector<CalendarDesignsFragment> {
  /**
   * Providers are only stored here; no get call happens until injectMembers runs.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Three providers share the CoroutineDispatcher type and are told apart only by their position
   * in the constructor and in create, so swapped arguments would hand the fragment the wrong
   * dispatcher with no type error.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  public CalendarDesignsFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<ImagePaths> imagePathsProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.imagePathsProvider = imagePathsProvider;
  }

  /**
   * Static factory equal to the constructor; it forwards its arguments by position, so its
   * parameter order must match the constructor's exactly.
   */
  public static MembersInjector<CalendarDesignsFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<ImagePaths> imagePathsProvider) {
    return new CalendarDesignsFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, imagePathsProvider);
  }

  /**
   * Sets the nine base-class fields first, in the listed order, and then the one subclass field.
   */
  @Override
  public void injectMembers(CalendarDesignsFragment instance) {
    // Each get happens at the moment its field is set, so a provider that throws stops injection
    // partway, leaving the fields before it set and the ones after it untouched.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance; it assigns the field
   * directly, which requires imagePaths to be visible from this package.
   */
  public static void injectImagePaths(CalendarDesignsFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }
}
