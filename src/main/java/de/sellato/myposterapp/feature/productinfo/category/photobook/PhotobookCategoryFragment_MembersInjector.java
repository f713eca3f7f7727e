/*
 * Fills a PhotobookCategoryFragment's dependencies from eighteen providers held by one injector
 * object. Building the injector with the constructor or create only stores the providers;
 * injectMembers alone calls get() on each and writes the results into the fragment. Fields are set
 * in layers: through BaseFragment_MembersInjector, then ComposeNavigationFragment_MembersInjector,
 * then BaseProductCategoryFragment_MembersInjector, and last the fragment's own moduleFactory and
 * productDraftStorage fields. Only the final provider fields are kept, so one instance can inject
 * many fragments.
 */
package de.sellato.myposterapp.feature.productinfo.category.photobook;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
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
import de.sellato.myposterapp.feature.productinfo.category.BaseProductCategoryFragment_MembersInjector;
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryModuleFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotobookCategoryFragment_MembersInjector implements MembersInjector<PhotobookCategoryFragment> {
  // Providers are kept instead of values, so each dependency is resolved at injection time;
  // whether repeated get() calls return the same object depends on the provider's binding.
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // Main, default and io dispatchers share the type CoroutineDispatcher and are matched only by
  // position as the 7th, 8th and 9th arguments; swapping two of them still compiles but hands the
  // fragment the wrong dispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<InformationBarController2> informationBarControllerProvider;

  private final Provider<AppFeatureHandler> appFeatureHandlerProvider;

  // The module factory provider is the 17th argument and the draft storage provider the 18th;
  // their types differ, so mixing those two up fails to compile, unlike the dispatchers.
  private final Provider<ProductCategoryModuleFactory> moduleFactoryProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  // Copies each provider reference without calling get() or checking for null; a null provider
  // only throws a NullPointerException once injectMembers calls get() on it.
  public PhotobookCategoryFragment_MembersInjector(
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
      Provider<AppFeatureHandler> appFeatureHandlerProvider,
      Provider<ProductCategoryModuleFactory> moduleFactoryProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider) {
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
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
  }

  // Static factory with exactly the constructor's argument order, returning a new injector each
  // time it is called.
  public static MembersInjector<PhotobookCategoryFragment> create(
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
      Provider<AppFeatureHandler> appFeatureHandlerProvider,
      Provider<ProductCategoryModuleFactory> moduleFactoryProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider) {
    return new PhotobookCategoryFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, informationBarControllerProvider, appFeatureHandlerProvider, moduleFactoryProvider, productDraftStorageProvider);
  }

  // Resolves each of the eighteen providers once per call and assigns the results in a fixed
  // order; if a get() throws, the method stops and later fields keep their previous values, e.g. a
  // failure in netUtilsProvider leaves the information bar controller, appFeatureHandler,
  // moduleFactory and productDraftStorage unset. Calling it again on the same fragment reassigns
  // every field with whatever the providers return then.
  @Override
  public void injectMembers(PhotobookCategoryFragment instance) {
    // The nine BaseFragment setters run first; provided values pass through unchecked, so a null
    // from a provider is stored as the field's value.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The five ComposeNavigationFragment setters come next, each accepting this fragment as their
    // instance argument.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // The two BaseProductCategoryFragment setters follow, before any field specific to this
    // fragment.
    BaseProductCategoryFragment_MembersInjector.injectInformationBarController(instance, informationBarControllerProvider.get());
    BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(instance, appFeatureHandlerProvider.get());
    // The module factory is assigned before the draft storage; both come after every field set
    // through the other injectors.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
  }

  // Assigns the field directly, so moduleFactory must be a non-private field of
  // PhotobookCategoryFragment visible from this package; as a public static method it can set this
  // field without an injector instance.
  public static void injectModuleFactory(PhotobookCategoryFragment instance,
      ProductCategoryModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  // Same direct assignment for productDraftStorage, with the same visibility requirement on the
  // fragment's field.
  public static void injectProductDraftStorage(PhotobookCategoryFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }
}
