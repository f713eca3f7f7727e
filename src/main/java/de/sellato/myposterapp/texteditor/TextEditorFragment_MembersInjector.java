/*
 * Sets the dependencies of a TextEditorFragment under Dagger's MembersInjector contract. Thirteen
 * providers are stored by the constructor or by create, and each injectMembers call draws one
 * value from each of them. Nine values go to BaseFragment fields through
 * BaseFragment_MembersInjector. The other four are adapters, written into TextEditorFragment
 * fields by the static setters at the end. Three of those adapters share the type
 * ColorSelectorAdapter and are kept apart only by argument position.
 */
package de.sellato.myposterapp.texteditor;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds only final providers, so one instance can inject any number of fragments.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TextEditorFragment_MembersInjector implements MembersInjector<TextEditorFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // All three dispatcher providers have the same type, so only their position in the constructor
  // or create tells them apart.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // The fonts adapter is the one editor dependency with its own type, so it cannot be confused
  // with another argument.
  private final Provider<TextEditorFontsAdapter> fontsAdapterProvider;

  // The text, border and background providers all have the type Provider<ColorSelectorAdapter>.
  // Each is asked separately, so with an unscoped binding the three fields get distinct adapters,
  // while a scoped binding would give one shared object. Swapping textColorSelectorAdapterProvider
  // and borderColorSelectorAdapterProvider in a call to create still compiles, but puts the border
  // adapter in the text field.
  private final Provider<ColorSelectorAdapter> textColorSelectorAdapterProvider;

  private final Provider<ColorSelectorAdapter> borderColorSelectorAdapterProvider;

  private final Provider<ColorSelectorAdapter> backgroundColorSelectorAdapterProvider;

  // Only stores the providers; none is called until injectMembers runs, so a null provider fails
  // only at that point.
  public TextEditorFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<TextEditorFontsAdapter> fontsAdapterProvider,
      Provider<ColorSelectorAdapter> textColorSelectorAdapterProvider,
      Provider<ColorSelectorAdapter> borderColorSelectorAdapterProvider,
      Provider<ColorSelectorAdapter> backgroundColorSelectorAdapterProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.fontsAdapterProvider = fontsAdapterProvider;
    this.textColorSelectorAdapterProvider = textColorSelectorAdapterProvider;
    this.borderColorSelectorAdapterProvider = borderColorSelectorAdapterProvider;
    this.backgroundColorSelectorAdapterProvider = backgroundColorSelectorAdapterProvider;
  }

  // Passes its arguments straight to the constructor, in the same order, and exposes the result
  // only as a MembersInjector.
  public static MembersInjector<TextEditorFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<TextEditorFontsAdapter> fontsAdapterProvider,
      Provider<ColorSelectorAdapter> textColorSelectorAdapterProvider,
      Provider<ColorSelectorAdapter> borderColorSelectorAdapterProvider,
      Provider<ColorSelectorAdapter> backgroundColorSelectorAdapterProvider) {
    return new TextEditorFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, fontsAdapterProvider, textColorSelectorAdapterProvider, borderColorSelectorAdapterProvider, backgroundColorSelectorAdapterProvider);
  }

  // Draws from each provider once per call, in the order below. If a provider throws, the
  // remaining calls do not run.
  @Override
  public void injectMembers(TextEditorFragment instance) {
    // The nine BaseFragment dependencies come first, in the same order as in the
    // PhotoClustersOverviewFragment injector.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The four fields declared on TextEditorFragment itself follow, each through a static helper
    // below.
    injectFontsAdapter(instance, fontsAdapterProvider.get());
    injectTextColorSelectorAdapter(instance, textColorSelectorAdapterProvider.get());
    injectBorderColorSelectorAdapter(instance, borderColorSelectorAdapterProvider.get());
    injectBackgroundColorSelectorAdapter(instance, backgroundColorSelectorAdapterProvider.get());
  }

  // Writes the field directly, so fontsAdapter must not be private and must be visible from this
  // package. A null value is stored as it is.
  public static void injectFontsAdapter(TextEditorFragment instance,
      TextEditorFontsAdapter fontsAdapter) {
    instance.fontsAdapter = fontsAdapter;
  }

  // Used for the first of the three ColorSelectorAdapter providers. Each of these setters writes a
  // different field of the same type.
  public static void injectTextColorSelectorAdapter(TextEditorFragment instance,
      ColorSelectorAdapter textColorSelectorAdapter) {
    instance.textColorSelectorAdapter = textColorSelectorAdapter;
  }

  // Gets its value from the second ColorSelectorAdapter provider, so the order of arguments given
  // to create decides what arrives here.
  public static void injectBorderColorSelectorAdapter(TextEditorFragment instance,
      ColorSelectorAdapter borderColorSelectorAdapter) {
    instance.borderColorSelectorAdapter = borderColorSelectorAdapter;
  }

  // Set last, from the third ColorSelectorAdapter provider. Like the other setters it is public
  // and static, so other code can call it without an injector instance.
  public static void injectBackgroundColorSelectorAdapter(TextEditorFragment instance,
      ColorSelectorAdapter backgroundColorSelectorAdapter) {
    instance.backgroundColorSelectorAdapter = backgroundColorSelectorAdapter;
  }
}
