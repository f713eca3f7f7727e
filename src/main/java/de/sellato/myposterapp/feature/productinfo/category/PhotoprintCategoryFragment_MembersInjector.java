/*
 * Fills the injectable fields of a PhotoprintCategoryFragment from seventeen providers held by one
 * injector. The providers are captured once, through the constructor or the static create factory,
 * and nothing is resolved until injectMembers runs. Each injectMembers call pulls one value from
 * every provider and writes it into the fragment. It works layer by layer: base fragment fields
 * first, then the compose-navigation and product-category layers, and last the single field this
 * fragment adds. The injector keeps no per-fragment state and only reads its final fields, so one
 * instance can be reused for many fragments.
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
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyProgramController;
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

/**
 * Holds only providers, never the values they yield, so building the injector creates none of the
 * dependencies it will later hand out.
 */
public final class PhotoprintCategoryFragment_MembersInjector implements MembersInjector<PhotoprintCategoryFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type Provider<CoroutineDispatcher>, so only their
   * position in the constructor and create argument lists tells main, default and io apart;
   * swapping two of them still compiles but gives the fragment each dispatcher under the other's
   * field.
   */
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

  private final Provider<PhotoprintLoyaltyProgramController> photoprintLoyaltyProgramControllerProvider;

  /**
   * Stores each provider without checking it; a null provider is accepted here and only fails with
   * a NullPointerException when injectMembers later calls get on it.
   */
  public PhotoprintCategoryFragment_MembersInjector(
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
      Provider<PhotoprintLoyaltyProgramController> photoprintLoyaltyProgramControllerProvider) {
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
    this.photoprintLoyaltyProgramControllerProvider = photoprintLoyaltyProgramControllerProvider;
  }

  /**
   * Static factory taking the same seventeen providers in the same order as the constructor and
   * returning the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<PhotoprintCategoryFragment> create(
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
      Provider<PhotoprintLoyaltyProgramController> photoprintLoyaltyProgramControllerProvider) {
    return new PhotoprintCategoryFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, informationBarControllerProvider, appFeatureHandlerProvider, photoprintLoyaltyProgramControllerProvider);
  }

  /**
   * Calls get on each provider exactly once per call, so injecting two fragments makes two
   * separate get calls per provider and each fragment receives whatever that provider yields at
   * that moment. If any get throws, the sequence stops there, leaving the fields above it set and
   * those below it untouched.
   */
  @Override
  public void injectMembers(PhotoprintCategoryFragment instance) {
    // Base fragment fields are written first through that layer's own static inject helpers rather
    // than direct field writes, which keeps the field access inside the package that declares
    // them.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Compose-navigation layer fields come next: the five formatting, image and network utilities.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // Product-category layer fields: the information bar controller and the feature handler.
    BaseProductCategoryFragment_MembersInjector.injectInformationBarController(instance, informationBarControllerProvider.get());
    BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(instance, appFeatureHandlerProvider.get());
    // Only this last field is set through this class's own helper, since it is the one member
    // declared by the fragment itself.
    injectPhotoprintLoyaltyProgramController(instance, photoprintLoyaltyProgramControllerProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible to this package. Being public and
   * static, it can set the controller without building an injector. A null instance throws
   * NullPointerException, while a null controller is simply stored.
   */
  public static void injectPhotoprintLoyaltyProgramController(
      PhotoprintCategoryFragment instance,
      PhotoprintLoyaltyProgramController photoprintLoyaltyProgramController) {
    instance.photoprintLoyaltyProgramController = photoprintLoyaltyProgramController;
  }
}
