/*
 * Fills the dependency fields of an ImageUploadFragment from ten javax.inject Providers captured
 * at construction. injectMembers asks each provider for one value in a fixed order. It hands the
 * first nine values to the static helpers of BaseFragment_MembersInjector and writes the tenth,
 * the NetUtils value, through its own injectNetUtils. The providers are the only state and are
 * final, so one injector can fill any number of fragments. A caller gets an injector from create
 * or the constructor, then calls injectMembers once per fragment.
 */
package de.sellato.myposterapp.feature.checkout.imageupload;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ImageUploadFragment_MembersInjector implements MembersInjector<ImageUploadFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatcher providers share the type Provider<CoroutineDispatcher> and
   * are told apart only by parameter position, so swapping two of them in a constructor or create
   * call still compiles but gives the fragment the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<NetUtils> netUtilsProvider;

  /**
   * Only stores the providers and never calls them, so no dependency is created until
   * injectMembers runs.
   */
  public ImageUploadFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<NetUtils> netUtilsProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.netUtilsProvider = netUtilsProvider;
  }

  /**
   * Passes its arguments to the constructor unchanged and in the same order, returning the result
   * typed as MembersInjector<ImageUploadFragment>.
   */
  public static MembersInjector<ImageUploadFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<NetUtils> netUtilsProvider) {
    return new ImageUploadFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, netUtilsProvider);
  }

  @Override
  public void injectMembers(ImageUploadFragment instance) {
    // Each get() runs at this moment, so whether the fragment receives a shared or a fresh object
    // depends on how that binding is scoped, not on this class. If a get() throws, fields set by
    // earlier lines stay set and later ones are left untouched.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // NetUtils is a field of ImageUploadFragment itself rather than of the base class, so it is
    // set here, after all nine inherited fields.
    injectNetUtils(instance, netUtilsProvider.get());
  }

  /**
   * Writes the given value straight into the field with no null check, which needs netUtils to be
   * visible from this package; being public and static, it can be called without an injector
   * instance.
   */
  public static void injectNetUtils(ImageUploadFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }
}
