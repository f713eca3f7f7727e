/*
 * Fills every injectable field of a BaseProductCategoryFragment from sixteen Dagger providers held
 * by this injector. injectMembers works in three layers. Nine values go through the setters of
 * BaseFragment_MembersInjector, and five through those of
 * ComposeNavigationFragment_MembersInjector. The information bar controller and the feature
 * handler are written by this class's own static setters. Each call pulls a value from each
 * provider again, so sharing depends on the providers' scopes. The constructor and create take the
 * providers in field order, and every call site must keep that order.
 */
package de.sellato.myposterapp.feature.productinfo.category;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment_MembersInjector;
import de.sellato.myposterapp.core.util.InformationBarController2;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BaseProductCategoryFragment_MembersInjector implements MembersInjector<BaseProductCategoryFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The main, default and io dispatcher providers all have type Provider<CoroutineDispatcher>.
  // Only their argument position keeps them apart, and a swap would compile without complaint.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // This provider and the next four, through netUtils, feed the setters of
  // ComposeNavigationFragment_MembersInjector rather than setters in this class.
  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  // Provider typed on InformationBarController2; its value is stored in the fragment field
  // informationBarController.
  private final Provider<InformationBarController2> informationBarControllerProvider;

  private final Provider<AppFeatureHandler> appFeatureHandlerProvider;

  public BaseProductCategoryFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider,
      Provider<InformationBarController2> informationBarControllerProvider,
      Provider<AppFeatureHandler> appFeatureHandlerProvider) {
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
    this.informationBarControllerProvider = informationBarControllerProvider;
    this.appFeatureHandlerProvider = appFeatureHandlerProvider;
  }

  // Static factory that passes its sixteen providers to the constructor in the same order. A
  // reordered argument is caught by the compiler only where the generic types differ.
  public static MembersInjector<BaseProductCategoryFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider,
      Provider<InformationBarController2> informationBarControllerProvider,
      Provider<AppFeatureHandler> appFeatureHandlerProvider) {
    return new BaseProductCategoryFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, informationBarControllerProvider, appFeatureHandlerProvider);
  }

  @Override
  public void injectMembers(BaseProductCategoryFragment instance) {
    // Order of assignment: the BaseFragment_MembersInjector fields, then the
    // ComposeNavigationFragment_MembersInjector fields, then this class's two own fields. Each
    // provider is asked for a value once per call.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // Only the last two setters are defined in this class; the earlier calls use the static
    // setters of the injector named on each line.
    injectInformationBarController(instance, informationBarControllerProvider.get());
    injectAppFeatureHandler(instance, appFeatureHandlerProvider.get());
  }

  // Public and static, so the field can be set without building an injector. It writes straight
  // into the fragment's field, which therefore cannot be private.
  public static void injectInformationBarController(BaseProductCategoryFragment instance,
      InformationBarController2 informationBarController) {
    instance.informationBarController = informationBarController;
  }

  // Same pattern as the setter above, for the AppFeatureHandler field.
  public static void injectAppFeatureHandler(BaseProductCategoryFragment instance,
      AppFeatureHandler appFeatureHandler) {
    instance.appFeatureHandler = appFeatureHandler;
  }
}
