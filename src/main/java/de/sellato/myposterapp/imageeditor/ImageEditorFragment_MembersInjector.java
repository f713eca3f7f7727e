/*
 * Fills an ImageEditorFragment's injected fields from fourteen Dagger providers. The constructor
 * or create stores the providers. injectMembers then calls get on each one and passes the result
 * to a setter: first the nine inherited fields through BaseFragment_MembersInjector, then the five
 * fields the editor declares itself through this class's static methods. Providers are asked again
 * on every injectMembers call, and nothing is kept between calls.
 */
package de.sellato.myposterapp.imageeditor;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.ObjectStorage;
import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.image.ImagePool;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.DataTransferHolder;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stores providers rather than values, so the fragment's dependencies are resolved at injection
 * time, not when this injector is built.
 */
public final class ImageEditorFragment_MembersInjector implements MembersInjector<ImageEditorFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatchers all have the type CoroutineDispatcher. Only their order
   * tells them apart, here and in every parameter list below.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ImageEditorModuleFactory> moduleFactoryProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<ObjectStorage> objectStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  /**
   * Parameters are assigned in order with no null checks, so a null provider fails later, when
   * injectMembers calls get. Because several parameters share a type, passing them in a different
   * order compiles but wires the wrong objects.
   */
  public ImageEditorFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImageEditorModuleFactory> moduleFactoryProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<ImagePool> imagePoolProvider,
      Provider<ObjectStorage> objectStorageProvider,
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
    this.priceFormatterProvider = priceFormatterProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.objectStorageProvider = objectStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
  }

  /**
   * Forwards all fourteen providers to the constructor unchanged and in the same order.
   */
  public static MembersInjector<ImageEditorFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImageEditorModuleFactory> moduleFactoryProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<ImagePool> imagePoolProvider,
      Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
    return new ImageEditorFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, priceFormatterProvider, imagePoolProvider, objectStorageProvider, dataTransferHolderProvider);
  }

  /**
   * Base-class fields come first, then moduleFactory, priceFormatter, imagePool, objectStorage and
   * dataTransferHolder. If any get throws, the call stops there and every field after it keeps its
   * previous value.
   */
  @Override
  public void injectMembers(ImageEditorFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // From here on, the values go to fields declared on ImageEditorFragment itself rather than on
    // its base class.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectPriceFormatter(instance, priceFormatterProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectObjectStorage(instance, objectStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
  }

  /**
   * Writes the field directly, which requires moduleFactory to be reachable from this package. A
   * null instance throws NullPointerException.
   */
  public static void injectModuleFactory(ImageEditorFragment instance,
      ImageEditorModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Plain assignment like the other setters; the value is stored without any check, null included.
   */
  public static void injectPriceFormatter(ImageEditorFragment instance,
      PriceFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  /**
   * Sets imagePool alone, so a caller can replace this one dependency without running the full
   * injectMembers sequence.
   */
  public static void injectImagePool(ImageEditorFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  /**
   * Same pattern: one field, one plain assignment, no validation.
   */
  public static void injectObjectStorage(ImageEditorFragment instance,
      ObjectStorage objectStorage) {
    instance.objectStorage = objectStorage;
  }

  /**
   * This is the last field injectMembers writes, so it is set only after all the other injections
   * have succeeded.
   */
  public static void injectDataTransferHolder(ImageEditorFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }
}
