/*
 * Fills a SplashScreenFragment's seven fields with lazy handles instead of objects. injectMembers
 * wraps each stored provider in DoubleCheck.lazy and assigns the result through a matching static
 * setter. No dependency is created during injection. Each one is built on its handle's first
 * get(), and that handle returns the same instance afterwards. Every injectMembers call creates
 * new handles, so re-injecting a fragment installs fresh ones.
 */
package de.sellato.myposterapp.feature.splashscreen;

import android.app.NotificationManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.settings.OnboardingSettings;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

public final class SplashScreenFragment_MembersInjector implements MembersInjector<SplashScreenFragment> {
    /**
     * Despite the Lazy suffix, this holds a plain Provider; the lazy wrapping happens in
     * injectMembers.
     */
    private final Provider<Tracking> trackingLazyProvider;

    private final Provider<Translations> translationsLazyProvider;

    private final Provider<SplashScreenIntentHandler> intentHandlerLazyProvider;

    private final Provider<NotificationManager> notificationManagerLazyProvider;

    private final Provider<AppState> appStateLazyProvider;

    /**
     * These last two providers lack the Lazy suffix, but they are wrapped the same way and end up
     * in Lazy-typed fields.
     */
    private final Provider<OnboardingSettings> onboardingSettingsProvider;

    private final Provider<AppApiClient> appApiClientProvider;

    /**
     * Only stores the providers; nothing is fetched until a handle made from them is read.
     */
    public SplashScreenFragment_MembersInjector(Provider<Tracking> trackingLazyProvider,
            Provider<Translations> translationsLazyProvider,
            Provider<SplashScreenIntentHandler> intentHandlerLazyProvider,
            Provider<NotificationManager> notificationManagerLazyProvider,
            Provider<AppState> appStateLazyProvider,
            Provider<OnboardingSettings> onboardingSettingsProvider,
            Provider<AppApiClient> appApiClientProvider) {
        this.trackingLazyProvider = trackingLazyProvider;
        this.translationsLazyProvider = translationsLazyProvider;
        this.intentHandlerLazyProvider = intentHandlerLazyProvider;
        this.notificationManagerLazyProvider = notificationManagerLazyProvider;
        this.appStateLazyProvider = appStateLazyProvider;
        this.onboardingSettingsProvider = onboardingSettingsProvider;
        this.appApiClientProvider = appApiClientProvider;
    }

    /**
     * Static factory with the same parameters and order as the constructor.
     */
    public static MembersInjector<SplashScreenFragment> create(
            Provider<Tracking> trackingLazyProvider,
            Provider<Translations> translationsLazyProvider,
            Provider<SplashScreenIntentHandler> intentHandlerLazyProvider,
            Provider<NotificationManager> notificationManagerLazyProvider,
            Provider<AppState> appStateLazyProvider,
            Provider<OnboardingSettings> onboardingSettingsProvider,
            Provider<AppApiClient> appApiClientProvider) {
        return new SplashScreenFragment_MembersInjector(trackingLazyProvider, translationsLazyProvider, intentHandlerLazyProvider, notificationManagerLazyProvider, appStateLazyProvider, onboardingSettingsProvider, appApiClientProvider);
    }

    @Override
    public void injectMembers(SplashScreenFragment instance) {
        // DoubleCheck.lazy memoizes with double-checked locking, so concurrent first reads of one
        // handle still yield a single instance.
        injectTrackingLazy(instance, DoubleCheck.lazy(trackingLazyProvider));
        injectTranslationsLazy(instance, DoubleCheck.lazy(translationsLazyProvider));
        injectIntentHandlerLazy(instance, DoubleCheck.lazy(intentHandlerLazyProvider));
        // The system service is wrapped too, so it is obtained only when the fragment first reads
        // it.
        injectNotificationManagerLazy(instance, DoubleCheck.lazy(notificationManagerLazyProvider));
        injectAppStateLazy(instance, DoubleCheck.lazy(appStateLazyProvider));
        // The onboardingSettings field receives a Lazy even though its name has no suffix, so the
        // fragment must call get() to use it.
        injectOnboardingSettings(instance, DoubleCheck.lazy(onboardingSettingsProvider));
        // In ShopFragment, AppApiClient is fetched eagerly. Here it is deferred behind a Lazy.
        injectAppApiClient(instance, DoubleCheck.lazy(appApiClientProvider));
    }

    /**
     * Each setter writes one field directly, which requires that field to be visible from this
     * package.
     */
    public static void injectTrackingLazy(SplashScreenFragment instance,
            Lazy<Tracking> trackingLazy) {
        instance.trackingLazy = trackingLazy;
    }

    public static void injectTranslationsLazy(SplashScreenFragment instance,
            Lazy<Translations> translationsLazy) {
        instance.translationsLazy = translationsLazy;
    }

    public static void injectIntentHandlerLazy(SplashScreenFragment instance,
            Lazy<SplashScreenIntentHandler> intentHandlerLazy) {
        instance.intentHandlerLazy = intentHandlerLazy;
    }

    public static void injectNotificationManagerLazy(SplashScreenFragment instance,
            Lazy<NotificationManager> notificationManagerLazy) {
        instance.notificationManagerLazy = notificationManagerLazy;
    }

    public static void injectAppStateLazy(SplashScreenFragment instance,
            Lazy<AppState> appStateLazy) {
        instance.appStateLazy = appStateLazy;
    }

    public static void injectOnboardingSettings(SplashScreenFragment instance,
            Lazy<OnboardingSettings> onboardingSettings) {
        instance.onboardingSettings = onboardingSettings;
    }

    public static void injectAppApiClient(SplashScreenFragment instance,
            Lazy<AppApiClient> appApiClient) {
        instance.appApiClient = appApiClient;
    }
}
