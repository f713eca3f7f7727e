/*
 * Fills the dependency fields of an AdyenRedirectResultFragment from sixteen providers supplied
 * when the injector is built. The constructor and create only store the providers. Each
 * injectMembers call asks every provider for a value and writes it into the fragment in a fixed
 * order: first the nine fields set through BaseFragment_MembersInjector, then the five set through
 * ComposeNavigationFragment_MembersInjector, and last the two fields that this class assigns
 * itself. The two static inject methods can also set a single field on their own, without an
 * injector instance.
 */
package de.sellato.myposterapp.feature.checkout.adyen.redirect;

import android.app.Application;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AdyenRedirectResultFragment_MembersInjector implements MembersInjector<AdyenRedirectResultFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share one type, so only their position in the argument list
   * tells them apart. Swapping two of them in a call to create or the constructor still compiles,
   * but it wires the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<OrderManager> orderManagerProvider;

  /**
   * Only stores the references and checks nothing, so a null provider shows up later as a
   * NullPointerException inside injectMembers, not here.
   */
  public AdyenRedirectResultFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider, Provider<Application> applicationProvider,
      Provider<OrderManager> orderManagerProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.dateFormatUtilProvider = dateFormatUtilProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.netUtilsProvider = netUtilsProvider;
    this.applicationProvider = applicationProvider;
    this.orderManagerProvider = orderManagerProvider;
  }

  /**
   * Static factory that takes the same sixteen providers in the same order as the constructor and
   * returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<AdyenRedirectResultFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider, Provider<Application> applicationProvider,
      Provider<OrderManager> orderManagerProvider) {
    return new AdyenRedirectResultFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, applicationProvider, orderManagerProvider);
  }

  /**
   * The instance must be non-null, because every step either dereferences it or passes it on. The
   * providers are queried on every call, so whether two fragments share a value depends on each
   * provider, not on this class.
   */
  @Override
  public void injectMembers(AdyenRedirectResultFragment instance) {
    // The fields set through BaseFragment_MembersInjector are filled first, before any field that
    // belongs to this screen.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The next five values go through ComposeNavigationFragment_MembersInjector's static setters,
    // which receive this fragment as their target.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // The fragment's own fields are filled last, so by then every value set through the other two
    // helpers is already in place.
    injectApplication(instance, applicationProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
  }

  /**
   * Assigns the field directly, with no null check, which needs the field to be visible from this
   * package. Because the method is static, it can set this one value without building the whole
   * injector.
   */
  public static void injectApplication(AdyenRedirectResultFragment instance, Application application) {
    instance.application = application;
  }

  /**
   * Works the same way as injectApplication, for the order manager field.
   */
  public static void injectOrderManager(AdyenRedirectResultFragment instance,
      OrderManager orderManager) {
    instance.orderManager = orderManager;
  }
}
