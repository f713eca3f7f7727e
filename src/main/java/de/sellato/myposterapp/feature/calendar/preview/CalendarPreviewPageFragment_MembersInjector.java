/*
 * Injects a CalendarPreviewPageFragment with the same nine values that the base fragment setters
 * take, plus a Locale for the page itself. The ten providers are fixed at construction and are
 * read once each per injectMembers call. BaseFragment_MembersInjector's static setters place the
 * shared values, and injectLocale writes the page fragment's own locale field.
 */
package de.sellato.myposterapp.feature.calendar.preview;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import java.util.Locale;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CalendarPreviewPageFragment_MembersInjector implements MembersInjector<CalendarPreviewPageFragment> {
  /**
   * Kept as providers, not values, so each injection fetches fresh results from whatever the
   * providers return at that moment.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers have the same type; only their order in the constructor and
   * create keeps main, default and io apart, and the compiler cannot catch a mix-up.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Supplies the Locale for this fragment's own field, in place of the settings storage the
   * preview fragment receives.
   */
  private final Provider<Locale> localeProvider;

  public CalendarPreviewPageFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Locale> localeProvider) {
    // Only assigns the providers; none is called here and none is checked for null, so a missing
    // provider shows up as a failure during injectMembers.
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.localeProvider = localeProvider;
  }

  public static MembersInjector<CalendarPreviewPageFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Locale> localeProvider) {
    // Static factory that forwards to the constructor with the arguments in identical order.
    return new CalendarPreviewPageFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, localeProvider);
  }

  public static void injectLocale(CalendarPreviewPageFragment instance, Locale locale) {
    // Direct field write, so locale must stay reachable from this package; calling again
    // overwrites the previous locale, and null is stored unchanged.
    instance.locale = locale;
  }

  @Override
  public void injectMembers(CalendarPreviewPageFragment instance) {
    // Shared fields are filled before the locale; each value is fetched right before it is set, so
    // if one provider throws, fields already set keep their values and the rest stay unset.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectLocale(instance, localeProvider.get());
  }
}
