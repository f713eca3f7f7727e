/*
 * Fills the injectable fields of a CalendarDetailFragment through Dagger's MembersInjector
 * contract. Twelve providers are captured once at construction. Each injectMembers call asks every
 * provider for a value and passes it on in three steps: first to BaseFragment_MembersInjector's
 * static setters for nine values, then to BaseProductDetailContentFragment_MembersInjector for the
 * price formatter, and last to this class's own two static setters.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CalendarDetailFragment_MembersInjector implements MembersInjector<CalendarDetailFragment> {
  // Providers are kept unresolved and get() is only called inside injectMembers, so every
  // injection asks each provider again; whether that yields a shared or a new object is up to the
  // provider.
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The three dispatcher providers share one type, so only their parameter position tells them
  // apart; swapping two of them in create or the constructor still compiles but gives the fragment
  // the wrong dispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  // Provider for one of the two fields that CalendarDetailFragment itself receives, written by
  // injectCalendarDetailModuleFactory.
  private final Provider<CalendarDetailModuleFactory> calendarDetailModuleFactoryProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  // Stores the providers as given, with no null checks, so a null provider only fails with a
  // NullPointerException once injectMembers calls get() on it.
  public CalendarDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<CalendarDetailModuleFactory> calendarDetailModuleFactoryProvider,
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
    this.priceFormatterProvider = priceFormatterProvider;
    this.calendarDetailModuleFactoryProvider = calendarDetailModuleFactoryProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
  }

  // Static factory returning a new injector on each call; it forwards its twelve arguments
  // unchanged and in the same order to the constructor.
  public static MembersInjector<CalendarDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<CalendarDetailModuleFactory> calendarDetailModuleFactoryProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider) {
    return new CalendarDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider, calendarDetailModuleFactoryProvider, productDraftStorageProvider);
  }

  // Assigns fields in a fixed order: the nine BaseFragment values, then the price formatter, then
  // the module factory and the draft storage. If a provider's get() throws, every field before it
  // is already written and every field after it stays unset.
  @Override
  public void injectMembers(CalendarDetailFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    injectCalendarDetailModuleFactory(instance, calendarDetailModuleFactoryProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
  }

  // Writes the field directly, which requires calendarDetailModuleFactory to be non-private and
  // visible from this package; a null instance throws a NullPointerException, while a null factory
  // is stored as it is.
  public static void injectCalendarDetailModuleFactory(CalendarDetailFragment instance,
      CalendarDetailModuleFactory calendarDetailModuleFactory) {
    instance.calendarDetailModuleFactory = calendarDetailModuleFactory;
  }

  // Same direct assignment for productDraftStorage, with the same visibility requirement. Being
  // static, it can be called on a fragment without building the whole injector.
  public static void injectProductDraftStorage(CalendarDetailFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }
}
