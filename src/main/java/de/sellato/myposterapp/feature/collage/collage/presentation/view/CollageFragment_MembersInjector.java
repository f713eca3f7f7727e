/*
 * Fills a CollageFragment's injected fields from fourteen providers. The providers are kept
 * unresolved until injectMembers runs. Each run then calls get on every provider once and writes
 * the results into the fragment. First come the nine fields shared with other fragments, set
 * through BaseFragment_MembersInjector. Then come five collage fields, set through this class's
 * own static setters in a fixed order: module factory, typeface loader, draft storage, image
 * storage, data-transfer holder. The static setters can also be called on their own to set a
 * single field.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.DataTransferHolder;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageModuleFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CollageFragment_MembersInjector implements MembersInjector<CollageFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * This provider and the main and io dispatcher providers all have the type
   * Provider<CoroutineDispatcher>. Only argument position keeps them apart, so the constructor and
   * create arguments must stay in the order the fields are assigned.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The five providers from here on feed fields declared on CollageFragment itself, not on the
   * shared base fragment.
   */
  private final Provider<CollageModuleFactory> moduleFactoryProvider;

  private final Provider<TypefaceLoader> typefaceLoaderProvider;

  private final Provider<ProductDraftStorage> draftStorageProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  /**
   * Only saves the fourteen providers, calling none of them. A null provider passes unnoticed here
   * and throws NullPointerException when injectMembers calls get on it.
   */
  public CollageFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CollageModuleFactory> moduleFactoryProvider,
      Provider<TypefaceLoader> typefaceLoaderProvider,
      Provider<ProductDraftStorage> draftStorageProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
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
    this.typefaceLoaderProvider = typefaceLoaderProvider;
    this.draftStorageProvider = draftStorageProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
  }

  /**
   * Passes its fourteen arguments straight to the constructor in the same order, and exposes the
   * result only as a MembersInjector.
   */
  public static MembersInjector<CollageFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CollageModuleFactory> moduleFactoryProvider,
      Provider<TypefaceLoader> typefaceLoaderProvider,
      Provider<ProductDraftStorage> draftStorageProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
    return new CollageFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, typefaceLoaderProvider, draftStorageProvider, imageStorageProvider, dataTransferHolderProvider);
  }

  /**
   * Each value comes from one get call per run, so a second run on the same fragment replaces all
   * fourteen fields with whatever the providers return then. An exception from any provider leaves
   * every later field unassigned.
   */
  @Override
  public void injectMembers(CollageFragment instance) {
    // The base-fragment fields are assigned before the collage-specific ones below.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The collage fields follow in the same order as their providers were passed to the
    // constructor.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectTypefaceLoader(instance, typefaceLoaderProvider.get());
    injectDraftStorage(instance, draftStorageProvider.get());
    injectImageStorage(instance, imageStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
  }

  /**
   * This setter and the four below write the field directly. Each field must therefore stay
   * visible to this package (not private) for the assignment to compile. A null instance throws
   * NullPointerException at the assignment.
   */
  public static void injectModuleFactory(CollageFragment instance,
      CollageModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectTypefaceLoader(CollageFragment instance,
      TypefaceLoader typefaceLoader) {
    instance.typefaceLoader = typefaceLoader;
  }

  public static void injectDraftStorage(CollageFragment instance,
      ProductDraftStorage draftStorage) {
    instance.draftStorage = draftStorage;
  }

  /**
   * Stores the given ImageStorage on the fragment with no null check, so a null value is assigned
   * as is.
   */
  public static void injectImageStorage(CollageFragment instance, ImageStorage imageStorage) {
    instance.imageStorage = imageStorage;
  }

  /**
   * The last field injectMembers sets; it is assigned only if all thirteen earlier provider calls
   * returned without throwing.
   */
  public static void injectDataTransferHolder(CollageFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }
}
