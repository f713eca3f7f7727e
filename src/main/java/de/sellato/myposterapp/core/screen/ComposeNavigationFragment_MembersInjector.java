/*
 * Fills the dependency fields of a ComposeNavigationFragment from fourteen Providers, one per
 * field. The providers are captured once, either directly or through create. Each call to
 * injectMembers asks every provider for a fresh value, so whether instances are shared between
 * fragments depends on how each provider was bound. The first nine values go through the static
 * setters of BaseFragment_MembersInjector. The remaining five go through the static setters in
 * this class, which write the fragment's own fields directly.
 */
package de.sellato.myposterapp.core.screen;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds only providers and no injected values, so one instance can serve any number of fragments.
 */
public final class ComposeNavigationFragment_MembersInjector implements MembersInjector<ComposeNavigationFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type CoroutineDispatcher and are told apart only by
   * constructor position. Swapping these arguments at a call site would still compile but hand the
   * fragment the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  /**
   * Stores the providers without calling get, so nothing is created until injectMembers runs.
   * Argument order must match the field order exactly, since several parameters share a type.
   */
  public ComposeNavigationFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider) {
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
  }

  /**
   * Static factory with the same parameter order as the constructor; it returns the
   * MembersInjector interface rather than this concrete class.
   */
  public static MembersInjector<ComposeNavigationFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider) {
    return new ComposeNavigationFragment_MembersInjector(initialDataManagerProvider,
        translationsProvider, trackingProvider, appApiClientProvider, appStateProvider,
        paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider,
        dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider);
  }

  @Override
  public void injectMembers(ComposeNavigationFragment instance) {
    // Every get happens here, once per injection and in this order. A provider that throws leaves
    // the fragment partly injected, with every earlier field already set.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own fields follow, set after all nine base setters have run.
    injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
    injectImageStorage(instance, imageStorageProvider.get());
    injectPriceFormatter(instance, priceFormatterProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
  }

  /**
   * Plain field assignment with no null check; the field it writes must be visible from this
   * class, so it cannot be private.
   */
  public static void injectDateFormatUtil(ComposeNavigationFragment instance,
      DateFormatUtil dateFormatUtil) {
    instance.dateFormatUtil = dateFormatUtil;
  }

  public static void injectImagePaths(ComposeNavigationFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  public static void injectImageStorage(ComposeNavigationFragment instance,
      ImageStorage imageStorage) {
    instance.imageStorage = imageStorage;
  }

  public static void injectPriceFormatter(ComposeNavigationFragment instance,
      PriceFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void injectNetUtils(ComposeNavigationFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }
}
