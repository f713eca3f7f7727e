/*
 * Fills the dependencies of a LoginButtonsFragment from a fixed set of eleven providers. The
 * constructor or create stores the providers. injectMembers then asks each one for a value and
 * writes it into the instance. The first nine values go through BaseFragment_MembersInjector for
 * fields the fragment inherits. The last two go through this class's own static helpers for
 * NetUtils and GoogleLogin. Values are fetched on every injectMembers call rather than when the
 * providers are stored, so whether an instance receives a shared or fresh object depends on each
 * provider.
 */
package de.sellato.myposterapp.core.feature.loginbuttons;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LoginButtonsFragment_MembersInjector implements MembersInjector<LoginButtonsFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and IO dispatcher providers share one type and are told apart only by
   * parameter position, so constructor and create arguments must stay in this order or the
   * dispatchers are silently swapped.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<GoogleLogin> googleLoginProvider;

  public LoginButtonsFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<NetUtils> netUtilsProvider,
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
    this.netUtilsProvider = netUtilsProvider;
    this.googleLoginProvider = googleLoginProvider;
  }

  /**
   * Builds the same injector as the constructor; the argument order must match the constructor's
   * exactly.
   */
  public static MembersInjector<LoginButtonsFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<NetUtils> netUtilsProvider,
      Provider<GoogleLogin> googleLoginProvider) {
    return new LoginButtonsFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, netUtilsProvider, googleLoginProvider);
  }

  /**
   * Writes the field directly, so googleLogin on LoginButtonsFragment must stay accessible from
   * this package.
   */
  public static void injectGoogleLogin(LoginButtonsFragment instance, GoogleLogin googleLogin) {
    instance.googleLogin = googleLogin;
  }

  /**
   * Like injectGoogleLogin, it needs netUtils to be a field reachable from this class.
   */
  public static void injectNetUtils(LoginButtonsFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }

  @Override
  public void injectMembers(LoginButtonsFragment instance) {
    // Fields inherited from the base fragment are filled first, through its own injector, before
    // this fragment's own two fields.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Each get() is called here, at injection time, so a failing provider stops injection and
    // leaves later fields unset.
    injectNetUtils(instance, netUtilsProvider.get());
    injectGoogleLogin(instance, googleLoginProvider.get());
  }
}
