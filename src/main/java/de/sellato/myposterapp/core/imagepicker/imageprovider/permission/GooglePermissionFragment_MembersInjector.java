/*
 * Injects the dependencies of a GooglePermissionFragment for Dagger. The constructor and create
 * store ten providers, and injectMembers resolves them in one pass. Nine values are routed through
 * BaseFragment_MembersInjector into the inherited base-fragment fields. The GoogleLogin value is
 * then assigned to the fragment's googleLogin field last. Each injectMembers call invokes each
 * provider's get once, so the fragment receives the provider results current at that call.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Provider fields allow one injector instance to serve several fragments, resolving values anew
 * for each.
 */
public final class GooglePermissionFragment_MembersInjector implements MembersInjector<GooglePermissionFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * The three dispatcher providers have identical types, so their roles rest entirely on
   * constructor argument order.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Source of the GoogleLogin handed to the fragment. Unlike its siblings in this package, this
   * fragment receives this instead of a module factory.
   */
  private final Provider<GoogleLogin> googleLoginProvider;

  /**
   * Saves the providers without calling them, so constructing the injector resolves no
   * dependencies.
   */
  public GooglePermissionFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GoogleLogin> googleLoginProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.googleLoginProvider = googleLoginProvider;
  }

  /**
   * Static factory that forwards its ten providers, same order, to the constructor.
   */
  public static MembersInjector<GooglePermissionFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GoogleLogin> googleLoginProvider) {
    return new GooglePermissionFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, googleLoginProvider);
  }

  @Override
  public void injectMembers(GooglePermissionFragment instance) {
    // Inherited fields are set before the fragment's own, each from one get call.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // GoogleLogin is fetched and assigned last, after every base-fragment dependency.
    injectGoogleLogin(instance, googleLoginProvider.get());
  }

  /**
   * Assigns the field directly, so googleLogin must stay accessible from this package; passing a
   * null instance throws NullPointerException.
   */
  public static void injectGoogleLogin(GooglePermissionFragment instance, GoogleLogin googleLogin) {
    instance.googleLogin = googleLogin;
  }
}
