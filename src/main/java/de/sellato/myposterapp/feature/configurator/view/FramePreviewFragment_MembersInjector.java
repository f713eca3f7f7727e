/*
 * Fills the injectable fields of a FramePreviewFragment from ten providers stored at construction.
 * The nine BaseFragment fields are set first, through BaseFragment_MembersInjector, and then the
 * fragment's own renderer field is set through injectRenderer. Providers are called only inside
 * injectMembers, so building the injector fetches nothing.
 */
package de.sellato.myposterapp.feature.configurator.view;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FramePreviewFragment_MembersInjector implements MembersInjector<FramePreviewFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share one type and are matched only by argument position.
   * Reordering them in create or in the constructor still compiles but swaps which dispatcher the
   * fragment receives.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The only dependency specific to FramePreviewFragment. The other nine match the base set that
   * ConfiguratorFragment_MembersInjector fills.
   */
  private final Provider<FrameImageRenderer> rendererProvider;

  /**
   * Keeps each provider without calling it or checking it for null. A null provider surfaces as a
   * NullPointerException only when injectMembers calls get().
   */
  public FramePreviewFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FrameImageRenderer> rendererProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.rendererProvider = rendererProvider;
  }

  /**
   * Static factory whose parameter order must match the constructor's. It returns the instance as
   * a MembersInjector.
   */
  public static MembersInjector<FramePreviewFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FrameImageRenderer> rendererProvider) {
    return new FramePreviewFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, rendererProvider);
  }

  @Override
  public void injectMembers(FramePreviewFragment instance) {
    // Each call asks every provider for a value again. If one get() throws, the fields set before
    // it remain assigned and the rest, including renderer, stay unset.
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Runs last, so renderer is assigned only after every base field has been set.
    injectRenderer(instance, rendererProvider.get());
  }

  /**
   * Assigns the field directly with no null check, which requires renderer to be visible to this
   * package. It is public and static, so it can be called outside injectMembers.
   */
  public static void injectRenderer(FramePreviewFragment instance, FrameImageRenderer renderer) {
    instance.renderer = renderer;
  }
}
