/*
 * Wires the app's dependency graph in the shape of a Hilt component hierarchy. SingletonCImpl owns
 * every app-wide binding, and nested builder and implementation pairs create the
 * retained-activity, service, view, view-model and view-with-fragment components, each holding
 * references back to its parent components. Each builder stores its seed object, checks in build()
 * that it was set, and returns an implementation wired to its ancestors. Singleton bindings are
 * provider fields assigned in SingletonCImpl's init as SwitchingProvider instances keyed by an
 * integer id, and most are wrapped in DoubleCheck so the first get() builds the object and later
 * calls return it. SwitchingProvider.get() maps each id to the code that builds that binding and
 * pulls dependencies through the same fields, so every object is built on demand the first time
 * something needs it.
 */
package de.sellato.myposterapp.feature.main

import android.app.NotificationManager
import android.app.Activity
import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.ViewModelLifecycle
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.datadog.android.log.Logger
import com.datadog.android.timber.DatadogTree
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.CanvasHiltModule
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageHiltModule
import de.sellato.myposterapp.core.imagepicker.ImagePickerHiltModule
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailHiltModule
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewHiltModule
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserHiltModule
import de.sellato.myposterapp.feature.splashscreen.SplashScreenModule
import de.sellato.myposterapp.canvas.texteditor.CanvasEditText
import de.sellato.myposterapp.canvas.texteditor.CanvasEditText_GeneratedInjector
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.CanvasTextLayouterImpl
import de.sellato.myposterapp.canvas.util.CreatePhotobookHelper
import de.sellato.myposterapp.core.common.config.DISPLAY_SUPPORTED_MIME_TYPES
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.common.util.functions.parseLocale
import de.sellato.myposterapp.core.data.DataStoreModule
import de.sellato.myposterapp.core.data.ObjectPersistence
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.address.AddressStorage
import de.sellato.myposterapp.core.data.address.AddressStorageImpl
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appapi.AppApiClientImpl
import de.sellato.myposterapp.core.data.appapi.AppApiClientPersistence
import de.sellato.myposterapp.core.data.appapi.AppApiClientPersistenceImpl
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdaterImpl
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.appstate.AppStateImpl
import de.sellato.myposterapp.core.data.blockstore.BlockStoreWrapper
import de.sellato.myposterapp.core.data.blockstore.BlockStoreWrapperImpl
import de.sellato.myposterapp.core.data.collage.CollageStorage
import de.sellato.myposterapp.core.data.collage.CollageStorageImpl
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.customer.CustomerDataStorageImpl
import de.sellato.myposterapp.core.data.database.AppDatabase
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.database.DatabaseClientImpl
import de.sellato.myposterapp.core.data.database.DatabaseModule
import de.sellato.myposterapp.core.data.database.ImageDatabaseClient
import de.sellato.myposterapp.core.data.database.ImageDatabaseClientImpl
import de.sellato.myposterapp.core.data.database.ImageStatusDatabaseClient
import de.sellato.myposterapp.core.data.database.ImageStatusDatabaseClientImpl
import de.sellato.myposterapp.core.data.database.PhotoClusterDatabaseClient
import de.sellato.myposterapp.core.data.database.PhotoClusterDatabaseClientImpl
import de.sellato.myposterapp.core.data.database.PhotoClusterImageDatabaseClient
import de.sellato.myposterapp.core.data.database.PhotoClusterImageDatabaseClientImpl
import de.sellato.myposterapp.core.data.database.migration.RoomMigration1To2
import de.sellato.myposterapp.core.data.database.migration.RoomMigration2To3
import de.sellato.myposterapp.core.data.database.migration.RoomMigration3To4
import de.sellato.myposterapp.core.data.database.migration.RoomMigration4To5
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorageImpl
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImagePoolImpl
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.image.ImageStorageImpl
import de.sellato.myposterapp.core.data.imageupload.ImageUploadWorker
import de.sellato.myposterapp.core.data.imageupload.ImageUploader
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.initialdata.InitialDataManagerImpl
import de.sellato.myposterapp.core.data.initialdata.InitialDataPersistence
import de.sellato.myposterapp.core.data.initialdata.InitialDataPersistenceImpl
import de.sellato.myposterapp.core.data.notifications.NotificationTriggerManager
import de.sellato.myposterapp.core.data.notifications.NotificationTriggerManagerImpl
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.order.OrderManagerImpl
import de.sellato.myposterapp.core.data.order.OrderManagerQueue
import de.sellato.myposterapp.core.data.order.OrderManagerQueueImpl
import de.sellato.myposterapp.core.data.order.OrderPersistence
import de.sellato.myposterapp.core.data.order.OrderPersistenceImpl
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.payment.PaymentManagerImpl
import de.sellato.myposterapp.core.data.payment.adyen.AdyenPayment
import de.sellato.myposterapp.core.data.payment.adyen.AdyenPaymentImpl
import de.sellato.myposterapp.core.data.payment.braintree.BraintreePayment
import de.sellato.myposterapp.core.data.payment.braintree.BraintreePaymentImpl
import de.sellato.myposterapp.core.data.payment.googlepay.GooglePay
import de.sellato.myposterapp.core.data.payment.googlepay.GooglePayImpl
import de.sellato.myposterapp.core.data.payment.klarna.KlarnaPayment
import de.sellato.myposterapp.core.data.payment.klarna.KlarnaPaymentImpl
import de.sellato.myposterapp.core.data.payment.zero.ZeroPayment
import de.sellato.myposterapp.core.data.payment.zero.ZeroPaymentImpl
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersRepositoryImpl
import de.sellato.myposterapp.core.data.photoprintloyalty.PhotoprintLoyaltyProgramSettingsStorage
import de.sellato.myposterapp.core.data.photoprintloyalty.PhotoprintLoyaltyProgramSettingsStorageImpl
import de.sellato.myposterapp.core.data.settings.BackendUrlProvider
import de.sellato.myposterapp.core.data.settings.BackendUrlProviderImpl
import de.sellato.myposterapp.core.data.settings.OnboardingSettings
import de.sellato.myposterapp.core.data.settings.OnboardingSettingsImpl
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.settings.SettingsStorageImpl
import de.sellato.myposterapp.core.data.settings.settingsDataStore
import de.sellato.myposterapp.core.data.tracking.AccountTracking
import de.sellato.myposterapp.core.data.tracking.AccountTrackingImpl
import de.sellato.myposterapp.core.data.tracking.EcommerceTracking
import de.sellato.myposterapp.core.data.tracking.EcommerceTrackingImpl
import de.sellato.myposterapp.core.data.tracking.FirebaseEcommerceTracking
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.data.tracking.TrackingImpl
import de.sellato.myposterapp.core.data.tracking.TrackingTools
import de.sellato.myposterapp.core.data.tracking.TrackingToolsImpl
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoaderImpl
import de.sellato.myposterapp.core.di.AndroidModule
import de.sellato.myposterapp.core.di.CoroutinesModule
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumImageUploadWorker
import de.sellato.myposterapp.core.model.domain.ProductDefaults
import de.sellato.myposterapp.core.model.domain.Suitability
import de.sellato.myposterapp.core.notifications.NotificationRules
import de.sellato.myposterapp.core.notifications.NotificationsWorker
import de.sellato.myposterapp.core.notifications.NotificationsWorkerModule
import de.sellato.myposterapp.core.notifications.rule.FirstOrderThreeMonthNotificationRule
import de.sellato.myposterapp.core.notifications.rule.FourDaysCartReminderNotificationRule
import de.sellato.myposterapp.core.notifications.rule.NotificationRule
import de.sellato.myposterapp.core.notifications.rule.PhotoprintLoyaltyProgramNotificationRule
import de.sellato.myposterapp.core.notifications.rule.ProductDraftNotificationRule
import de.sellato.myposterapp.core.notifications.rule.RateAppAfterDeliveryNotificationRule
import de.sellato.myposterapp.core.notifications.rule.SevenDaysCartReminderNotificationRule
import de.sellato.myposterapp.core.notifications.rule.SevenDaysNoOrderNotificationRule
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyProgramController
import de.sellato.myposterapp.core.screen.util.AppRestarterImpl
import de.sellato.myposterapp.core.ui.compose.views.ExtensibleComposeView
import de.sellato.myposterapp.core.ui.compose.views.ExtensibleComposeView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.CropImageView
import de.sellato.myposterapp.core.ui.view.CropImageView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView
import de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.PriceView
import de.sellato.myposterapp.core.ui.view.PriceView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.TimeCountdownView
import de.sellato.myposterapp.core.ui.view.TimeCountdownView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView
import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.canvas.CanvasSlotView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasSlotView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.canvas.CanvasTextView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasTextView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView_GeneratedInjector
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView_GeneratedInjector
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.DataTransferHolderImpl
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.InformationBarController2
import de.sellato.myposterapp.core.util.InformationBarController2Impl
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.NetUtilsImpl
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProviderImpl
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.ImagePathsImpl
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLoginImpl
import de.sellato.myposterapp.feature.firebasenotifications.SellatoFirebaseMessagingService
import de.sellato.myposterapp.feature.firebasenotifications.SellatoFirebaseMessagingService_GeneratedInjector
import de.sellato.myposterapp.feature.photowall.PhotowallElementView
import de.sellato.myposterapp.feature.photowall.PhotowallElementView_GeneratedInjector
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobooksRepository
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobooksRepositoryImpl
import de.sellato.myposterapp.photoclusters.overview.LoadClusterPhotobookUseCase
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import okhttp3.Cache
import okhttp3.Credentials
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * The application context the module holds, read through its generated factory.
 */
internal val ApplicationContextModule.applicationContext: Context
  get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)

/**
 * Acts only as a namespace: every component builder and implementation is nested inside it, and
 * the class declares no state or methods of its own, so nothing here needs to be instantiated.
 */
public class DaggerSellatoApp_HiltComponents_SingletonC {
  // Builds an activity component under one retained component. activity() must be called before
  // build(), and every ActivityCImpl built here shares the same singleton and retained components
  // passed to this builder.
  class ActivityCBuilder(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : ActivityComponentBuilder {
    /**
     * Null until activity() runs; build() uses it only as a presence check and does not pass it
     * into ActivityCImpl.
     */
    private var activity: Activity? = null

    /**
     * Returns the same builder so the seed call can be chained directly into build().
     */
    override fun activity(activity: Activity): ActivityCBuilder {
      this.activity = checkNotNull(activity)
      return this
    }

    override fun build(): SellatoApp_HiltComponents.ActivityC {
      // The lazy message form of checkNotNull throws IllegalStateException naming
      // android.app.Activity when activity() was never called, so a missing seed fails here rather
      // than later inside the component.
      checkNotNull(activity) { "${Activity::class.java.canonicalName} must be set" }
      return ActivityCImpl(singletonCImpl, activityRetainedCImpl)
    }
  }

  // Created by SingletonCImpl.retainedComponentBuilder(); a SavedStateHandleHolder must be
  // supplied before build() or construction fails.
  class ActivityRetainedCBuilder(val singletonCImpl: SingletonCImpl) : ActivityRetainedComponentBuilder {
    /**
     * Null until savedStateHandleHolder() is called; only its presence is checked.
     */
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedCBuilder {
      this.savedStateHandleHolder = checkNotNull(savedStateHandleHolder)
      return this
    }

    override fun build(): SellatoApp_HiltComponents.ActivityRetainedC {
      // Throws IllegalStateException with the holder's class name when no holder was given; the
      // new ActivityRetainedCImpl receives only the singleton component, not the holder.
      checkNotNull(savedStateHandleHolder) { "${SavedStateHandleHolder::class.java.canonicalName} must be set" }
      return ActivityRetainedCImpl(singletonCImpl)
    }
  }

  // Sits between the singleton component and activity components: it keeps a reference to
  // SingletonCImpl, owns one retained lifecycle, and hands itself to every activity builder it
  // creates.
  class ActivityRetainedCImpl(
    val singletonCImpl: SingletonCImpl,
  ) : SellatoApp_HiltComponents.ActivityRetainedC() {
    /**
     * Self alias, so builder construction passes this component under the same name the child
     * classes use for it.
     */
    val activityRetainedCImpl: ActivityRetainedCImpl = this

    /**
     * DoubleCheck caches the first RetainedLifecycleImpl, so every caller of
     * getActivityRetainedLifecycle() on this component receives one shared lifecycle object, while
     * a different retained component builds its own.
     */
    val provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle> =
        DoubleCheck.provider<ActivityRetainedLifecycle>(SwitchingProvider<ActivityRetainedLifecycle>())

    /**
     * Returns a new builder on each call; every activity component built from it shares this
     * retained component and the singleton.
     */
    override fun activityComponentBuilder(): ActivityCBuilder = ActivityCBuilder(singletonCImpl,
        activityRetainedCImpl)

    /**
     * Delegates to the cached provider, so repeated calls return the identical lifecycle instance.
     */
    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
        provideActivityRetainedLifecycleProvider.get()

    /**
     * Serves a single binding, so get() has no id to switch on and builds a new
     * RetainedLifecycleImpl on each call; caching comes only from the DoubleCheck wrapper above.
     */
    class SwitchingProvider<T> : Provider<T> {
      // The unchecked cast to T holds because this provider is only ever typed as a provider of
      // ActivityRetainedLifecycle.
      override fun get(): T = RetainedLifecycleImpl() as T
    }
  }

  // Builds the service component; service() must be called before build(), and the component keeps
  // only the singleton reference.
  class ServiceCBuilder(val singletonCImpl: SingletonCImpl) : ServiceComponentBuilder {
    /**
     * Null until service() runs; build() checks it but does not hand it on.
     */
    private var service: Service? = null

    override fun service(service: Service): ServiceCBuilder {
      this.service = checkNotNull(service)
      return this
    }

    /**
     * Returns the concrete ServiceCImpl type; a missing service makes checkNotNull throw
     * IllegalStateException with the Service class name.
     */
    override fun build(): ServiceCImpl {
      checkNotNull(service) { "${Service::class.java.canonicalName} must be set" }
      return ServiceCImpl(singletonCImpl)
    }
  }

  // Injects SellatoFirebaseMessagingService using singleton bindings only; it has no per-service
  // bindings of its own.
  class ServiceCImpl(
    val singletonCImpl: SingletonCImpl,
  ) : ServiceComponent, GeneratedComponent, SellatoFirebaseMessagingService_GeneratedInjector {
    override fun injectSellatoFirebaseMessagingService(sellatoFirebaseMessagingService: SellatoFirebaseMessagingService) {
      // The API client is handed over as a DoubleCheck lazy, so injection does not build
      // AppApiClientImpl and its ten dependencies; they are built on the lazy's first get(), and
      // later gets return the same singleton.
      sellatoFirebaseMessagingService.appApiClient = DoubleCheck.lazy<AppApiClient>(singletonCImpl.`bindAppApiClientProvider`)
      // Resolved eagerly. Its provider is not cached, but ProcessLifecycleOwner.get() returns the
      // one process-wide owner, so every caller sees the same object.
      sellatoFirebaseMessagingService.processLifecycleOwner = singletonCImpl.`provideProcessLifecycleOwnerProvider`.get()
    }
  }

  // Builds a fragment component under an activity component. Instances come through the public
  // constructor with a trailing int, fragment() stores the seed, and build() requires it.
  class FragmentCBuilder private constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
  ) : SellatoApp_HiltComponents.FragmentC.Builder {
    /**
     * Null until fragment() runs; unlike the other builders' seeds it is passed on into the
     * component.
     */
    private var fragment: Fragment? = null

    // The trailing int only sets this constructor apart from the private one.
    constructor(
      singletonCImpl: SingletonCImpl,
      activityRetainedCImpl: ActivityRetainedCImpl,
      activityCImpl: ActivityCImpl,
      unused: Int,
    ) : this(singletonCImpl, activityRetainedCImpl, activityCImpl)

    /**
     * Stores the argument directly and returns this builder for chaining.
     */
    override fun fragment(fragment: Fragment): FragmentCBuilder {
      this.fragment = fragment
      return this
    }

    override fun build(): SellatoApp_HiltComponents.FragmentC {
      // Throws IllegalStateException naming Fragment when fragment() was never called, so the !!
      // on the next line cannot fail.
      checkNotNull(fragment) { "${Fragment::class.java.canonicalName} must be set" }
      // Passes the three ancestors, the stored fragment and 0 for the trailing int argument.
      return FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment!!, 0)
    }
  }

  // activityRetainedCImpl is accepted but not kept.
  class ViewCBuilder(
    val singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
    val activityCImpl: ActivityCImpl,
  ) : ViewComponentBuilder {
    /**
     * Null until view() runs; build() only checks it, and ViewCImpl is built from the singleton
     * and activity components alone.
     */
    private var view: View? = null

    override fun view(view: View): ViewCBuilder {
      this.view = checkNotNull(view)
      return this
    }

    override fun build(): ViewCImpl {
      // Throws IllegalStateException naming android.view.View if view() was not called first.
      checkNotNull(view) { "${View::class.java.canonicalName} must be set" }
      return ViewCImpl(singletonCImpl, activityCImpl)
    }
  }

  // Injects custom views for an activity. Each inject method copies values from singleton
  // providers into the view's fields, and only PhotowallElementView also draws on the activity
  // component. Because the providers used are DoubleCheck-scoped, all views share one
  // TypefaceLoader, ImagePaths, ImageStorage and Translations instance, while formatters and
  // calculators built inline are new per view.
  class ViewCImpl(
    val singletonCImpl: SingletonCImpl,
    val activityCImpl: ActivityCImpl,
  ) : ViewComponent, GeneratedComponent, CanvasEditText_GeneratedInjector,
      ExtensibleComposeView_GeneratedInjector, CropImageView_GeneratedInjector,
      PhotoboxPhotoView_GeneratedInjector, PriceView_GeneratedInjector, TimeCountdownView_GeneratedInjector,
      CalendarPageView_GeneratedInjector, CanvasSlotView_GeneratedInjector, CanvasTextView_GeneratedInjector,
      CanvasView_GeneratedInjector, PhotobookPageView_GeneratedInjector, PhotowallElementView_GeneratedInjector {
    /**
     * Each inject method runs once per view instance handed to it, so the values assigned reflect
     * the graph's state at that moment.
     */
    override fun injectCalendarPageView(view: CalendarPageView) {
      view.imagePaths = singletonCImpl.`provideImagePathsProvider`.get()
    }

    /**
     * Gets the shared TypefaceLoader, the same instance CanvasTextLayouterImpl and the photobook
     * provider use.
     */
    override fun injectCanvasEditText(view: CanvasEditText) {
      view.typefaceLoader = singletonCImpl.`bindTypefaceLoaderProvider`.get()
    }

    override fun injectCanvasSlotView(view: CanvasSlotView) {
      view.imagePaths = singletonCImpl.`provideImagePathsProvider`.get()
    }

    /**
     * Translations and typeface loader both come from cached providers, so every CanvasTextView
     * shares them.
     */
    override fun injectCanvasTextView(view: CanvasTextView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      view.typefaceLoader = singletonCImpl.`bindTypefaceLoaderProvider`.get()
    }

    /**
     * Both values are scoped singletons; the first CanvasView injected triggers construction of
     * ImageStorageImpl and ImagePathsImpl if nothing has yet.
     */
    override fun injectCanvasView(view: CanvasView) {
      view.imageStorage = singletonCImpl.`bindImageStorageProvider`.get()
      view.imagePaths = singletonCImpl.`provideImagePathsProvider`.get()
    }

    /**
     * Text and image loading come from two separate singletons.
     */
    override fun injectCropImageView(view: CropImageView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      // Receives the client carrying the 100 MiB image-loading disk cache from binding 37, not the
      // general client from binding 51.
      view.okHttpClient = singletonCImpl.`provideCachedImageLoadingOkHttpClientProvider`.get()
    }

    override fun injectExtensibleComposeView(view: ExtensibleComposeView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
    }

    /**
     * Mixes eager and deferred fields: translations and both dispatchers are resolved now.
     */
    override fun injectPhotobookPageView(view: PhotobookPageView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      // The general OkHttp client and the backend URL provider arrive as DoubleCheck lazies, so
      // neither is built until the view first reads it; once built, both are the component-wide
      // singletons.
      view.okHttpClient = DoubleCheck.lazy<OkHttpClient>(singletonCImpl.`provideOkHttpClientProvider`)
      view.backendUrlProvider = DoubleCheck.lazy<BackendUrlProvider>(singletonCImpl.`bindBackendUrlProvider`)
      // Main and IO dispatchers come from bindings 43 and 20, which wrap Dispatchers.Main and
      // Dispatchers.IO.
      view.mainDispatcher = singletonCImpl.`provideMainDispatcherProvider`.get()
      view.ioDispatcher = singletonCImpl.`provideIoDispatcherProvider`.get()
    }

    /**
     * Gets five fields, four from scoped providers and one built inline.
     */
    override fun injectPhotoboxPhotoView(view: PhotoboxPhotoView) {
      view.typefaceLoader = singletonCImpl.`bindTypefaceLoaderProvider`.get()
      view.imageStorage = singletonCImpl.`bindImageStorageProvider`.get()
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      // Builds a new ImageFitCalculator per injected view from suitability() and
      // productDefaults(), both read from initial data at the moment of injection.
      view.imageFitCalculator = ImageFitCalculator(singletonCImpl.suitability(),
          singletonCImpl.productDefaults())
      view.imagePaths = singletonCImpl.`provideImagePathsProvider`.get()
    }

    /**
     * The only injector here that uses the activity component.
     */
    override fun injectPhotowallElementView(view: PhotowallElementView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      view.imageStorage = singletonCImpl.`bindImageStorageProvider`.get()
      // The renderer is the one value in this class taken from activityCImpl rather than the
      // singleton.
      view.renderer = activityCImpl.frameImageRenderer()
    }

    /**
     * Injects translations plus a formatter that is created per view.
     */
    override fun injectPriceView(view: PriceView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      // Each PriceView gets its own PriceFormatter built from locale() as resolved right now, the
      // currency string from namedString(), and the shared Translations. Because locale() is
      // recomputed on every call, a locale change between injections shows only in views injected
      // afterwards.
      view.priceFormatter = PriceFormatter(singletonCImpl.locale(),
          singletonCImpl.namedString(),
          singletonCImpl.`provideTranslationsProvider`.get())
    }

    /**
     * Only translations are injected.
     */
    override fun injectTimeCountdownView(view: TimeCountdownView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
    }
  }

  // Builds a view-model component. Both a SavedStateHandle and a ViewModelLifecycle must be
  // supplied; build() passes the handle on but not the lifecycle.
  class ViewModelCBuilder(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : ViewModelComponentBuilder {
    /**
     * Set only through savedStateHandle(); build() checks it and then forwards it.
     */
    var savedStateHandle: SavedStateHandle? = null

    /**
     * Held only for the presence check in build().
     */
    private var viewModelLifecycle: ViewModelLifecycle? = null

    /**
     * Stores a handle that, unlike the lifecycle, will reach the component.
     */
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelCBuilder {
      this.savedStateHandle = checkNotNull(handle)
      return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelCBuilder {
      this.viewModelLifecycle = checkNotNull(viewModelLifecycle)
      return this
    }

    override fun build(): SellatoApp_HiltComponents.ViewModelC {
      // The checks run in this order, so a builder missing both seeds reports SavedStateHandle
      // first; each failure is an IllegalStateException naming the missing type.
      checkNotNull(savedStateHandle) { "${SavedStateHandle::class.java.canonicalName} must be set" }
      checkNotNull(viewModelLifecycle) { "${ViewModelLifecycle::class.java.canonicalName} must be set" }
      // Seven feature module objects are created anew on every build, so no module instance is
      // shared between view-model components; the !! cannot fail after the check above.
      return ViewModelCImpl(singletonCImpl, activityRetainedCImpl, CanvasHiltModule(), CollageHiltModule(),
          ImagePickerHiltModule(), PhotoClusterDetailHiltModule(), PhotowallPreviewHiltModule(),
          ProductAdviserHiltModule(), SplashScreenModule(), savedStateHandle!!)
    }
  }

  // Builds a view component scoped under a fragment, carrying all four ancestor components;
  // instances come through the public constructor with a trailing int.
  internal class ViewWithFragmentCBuilder private constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    private val fragmentCImpl: FragmentCImpl,
  ) : SellatoApp_HiltComponents.ViewWithFragmentC.Builder {
    /**
     * Null until view() runs; build() requires it and passes it on.
     */
    private var view: View? = null

    // The trailing int only sets this constructor apart from the private one.
    constructor(
      singletonCImpl: SingletonCImpl,
      activityRetainedCImpl: ActivityRetainedCImpl,
      activityCImpl: ActivityCImpl,
      fragmentCImpl: FragmentCImpl,
      unused: Int,
    ) : this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl)

    /**
     * Stores the view after a null check and returns this builder for chaining.
     */
    override fun view(view: View): ViewWithFragmentCBuilder {
      this.view = checkNotNull(view)
      return this
    }

    override fun build(): SellatoApp_HiltComponents.ViewWithFragmentC {
      // Throws IllegalStateException naming View when view() was never called.
      checkNotNull(view) { "${View::class.java.canonicalName} must be set" }
      // Passes the ancestors, the view and 0 for the trailing int argument.
      return ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view!!, 0)
    }
  }

  // Holds references to its four ancestor components and declares no injection methods; viewParam
  // is accepted by the constructor without being stored.
  private class ViewWithFragmentCImpl private constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    private val fragmentCImpl: FragmentCImpl,
    viewParam: View,
  ) : SellatoApp_HiltComponents.ViewWithFragmentC() {
    /**
     * Self alias in the same shape as the other component implementations.
     */
    private val viewWithFragmentCImpl: ViewWithFragmentCImpl = this

    // The trailing int only sets this constructor apart from the private one.
    constructor(
      singletonCImpl: SingletonCImpl,
      activityRetainedCImpl: ActivityRetainedCImpl,
      activityCImpl: ActivityCImpl,
      fragmentCImpl: FragmentCImpl,
      view: View,
      unused: Int,
    ) : this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view)
  }

    // Root of the graph. It is constructed from six module instances and owns every app-wide
    // provider; each child component reaches singleton bindings through a reference to it.
    // Providers are declared as fields and assigned in init without being called, which keeps
    // construction cheap and lets bindings refer to one another regardless of field order.
    class SingletonCImpl(
        val androidModule: AndroidModule,
        val applicationContextModule: ApplicationContextModule,
        val coroutinesModule: CoroutinesModule,
        val dataStoreModule: DataStoreModule,
        val databaseModule: DatabaseModule,
        val notificationsWorkerModule: NotificationsWorkerModule,
    ) : SellatoApp_HiltComponents.SingletonC() {
        /**
         * Self alias handed to every child builder this component creates.
         */
        val singletonCImpl: SingletonCImpl = this

        /**
         * A bare SwitchingProvider with no caching wrapper; each get() calls
         * ProcessLifecycleOwner.get(), which returns the same process owner anyway.
         */
        val provideProcessLifecycleOwnerProvider: SwitchingProvider<LifecycleOwner>

        val bindBlockStoreWrapperProvider: Provider<BlockStoreWrapper>

        /**
         * Process-wide coroutine scope from binding 3, shared by AppState, settings, tracking,
         * customer data, drafts, the order queue, the order manager and the photobooks repository.
         */
        val provideApplicationLifecycleScopeProvider: Provider<CoroutineScope>

        val bindAppStateProvider: Provider<AppState>

        val provideSettingsDataStoreProvider: Provider<DataStore<Preferences>>

        val bindSettingsStorageProvider: Provider<SettingsStorage>

        /**
         * Cached logger from binding 6; the Timber tree of binding 70 and SellatoApp both use this
         * one instance.
         */
        val provideDatadogLoggerProvider: Provider<Logger>

        val bindTrackingToolsProvider: Provider<TrackingTools>

        /**
         * Shared by AppApiClientImpl and the general OkHttpClient of binding 51, so both write
         * through one Cache object over the apiCache directory.
         */
        val provideApiCacheProvider: Provider<Cache>

        val bindAppApiClientPersistenceProvider: Provider<AppApiClientPersistence>

        /**
         * Bound to ObjectPersistence and cached, so every storage class that takes an
         * ObjectStorage works on one instance.
         */
        val bindObjectStorageProvider: Provider<ObjectStorage>

        val bindInitialDataPersistenceProvider: Provider<InitialDataPersistence>

        val bindOrderPersistenceProvider: Provider<OrderPersistence>

        val bindCustomerDataStorageProvider: Provider<CustomerDataStorage>

        val bindBackendUrlProvider: Provider<BackendUrlProvider>

        val bindAppApiClientProvider: Provider<AppApiClient>

        val provideImageFileInfoProvider: Provider<ImageFileInfoProvider>

        val provideIoDispatcherProvider: Provider<CoroutineDispatcher>

        val bindAppInfosUpdaterProvider: Provider<AppInfosUpdater>

        val bindInitialDataManagerProvider: Provider<InitialDataManager>

        val bindEcommerceTrackingProvider: Provider<EcommerceTracking>

        val bindAccountTrackingProvider: Provider<AccountTracking>

        val bindTrackingProvider: Provider<Tracking>

        /**
         * Cached Room database; the four database client bindings all wrap this one instance.
         */
        val provideAppDatabaseProvider: Provider<AppDatabase>

        val bindImageDatabaseClientProvider: Provider<ImageDatabaseClient>

        val bindImageStatusDatabaseClientProvider: Provider<ImageStatusDatabaseClient>

        val bindPhotoClusterDatabaseClientProvider: Provider<PhotoClusterDatabaseClient>

        val bindPhotoClusterImageDatabaseClientProvider: Provider<PhotoClusterImageDatabaseClient>

        val bindDatabaseClientProvider: Provider<DatabaseClient>

        val bindNotificationTriggerManagerProvider: Provider<NotificationTriggerManager>

        val bindProductDraftStorageProvider: Provider<ProductDraftStorage>

        val bindPhotoprintLoyaltyProgramSettingsStorageProvider:
                Provider<PhotoprintLoyaltyProgramSettingsStorage>

        val bindOrderManagerQueueProvider: Provider<OrderManagerQueue>

        val bindOrderManagerProvider: Provider<OrderManager>

        /**
         * Disk cache for image downloads, attached only to the cached image client of binding 37.
         */
        val provideImageLoadingCacheProvider: Provider<Cache>

        /**
         * Base image client without a cache; binding 37 derives the cached client from it, so
         * building 37 builds this first.
         */
        val provideUncachedImageLoadingOkHttpClientProvider: Provider<OkHttpClient>

        val provideCachedImageLoadingOkHttpClientProvider: Provider<OkHttpClient>

        val bindImageStorageProvider: Provider<ImageStorage>

        val provideConnectivityManagerProvider: Provider<ConnectivityManager>

        val provideNetUtilsProvider: Provider<NetUtils>

        /**
         * Typed as CoroutineDispatcher even though binding 43 yields a MainCoroutineDispatcher.
         */
        val provideMainDispatcherProvider: Provider<CoroutineDispatcher>

        val provideDefaultDispatcherProvider: Provider<CoroutineDispatcher>

        val bindImagePoolProvider: Provider<ImagePool>

        val provideTranslationsProvider: Provider<Translations>

        /**
         * Unscoped: each get() builds a new ImageUploader. ImageUploadWorker receives it through a
         * DoubleCheck lazy, so one worker builds at most one uploader.
         */
        val imageUploaderProvider: SwitchingProvider<ImageUploader>

        /**
         * Typed Any because the value is an anonymous WorkerAssistedFactory; SingleCheck caches
         * the factory object, while each create() call on it still builds a new worker.
         */
        val imageUploadWorker_AssistedFactoryProvider: Provider<Any>

        /**
         * Cached, so the locale inside the date format is the one resolved when it was first
         * built.
         */
        val provideDefaultDateFormatProvider: Provider<DateFormat>

        /**
         * Unscoped: each get() builds a new NotificationRules with a new loyalty controller;
         * NotificationsWorker wraps it in a DoubleCheck lazy.
         */
        internal val provideRulesProvider: SwitchingProvider<NotificationRules>

        val notificationsWorker_AssistedFactoryProvider: Provider<Any>

        /**
         * General client with the API cache, used by TypefaceLoaderImpl,
         * SharedAlbumImageUploadWorker and, lazily, PhotobookPageView.
         */
        val provideOkHttpClientProvider: Provider<OkHttpClient>

        val sharedAlbumImageUploadWorker_AssistedFactoryProvider: Provider<Any>

        /**
         * Unscoped, so each get() builds a new HiltWorkerFactory over the same three cached
         * assisted factories; SellatoApp receives it through a DoubleCheck lazy and so keeps a
         * single one.
         */
        val provideFactoryProvider: SwitchingProvider<HiltWorkerFactory>

        /**
         * Unscoped: every get() builds a new AppRestarterImpl.
         */
        val appRestarterImplProvider: SwitchingProvider<AppRestarterImpl>

        val provideImagePathsProvider: Provider<ImagePaths>

        val bindBraintreePaymentProvider: Provider<BraintreePayment>

        val bindKlarnaPaymentProvider: Provider<KlarnaPayment>

        val bindAdyenPaymentProvider: Provider<AdyenPayment>

        val bindGooglePayProvider: Provider<GooglePay>

        val bindZeroPaymentProvider: Provider<ZeroPayment>

        val bindPaymentManagerProvider: Provider<PaymentManager>

        val provideDatatransferHolderProvider: Provider<DataTransferHolder>

        val bindTypefaceLoaderProvider: Provider<TypefaceLoader>

        val bindCanvasTextLayouterProvider: Provider<CanvasTextLayouter>

        val bindAddressStorageProvider: Provider<AddressStorage>

        val bindCollageStorageProvider: Provider<CollageStorage>

        val bindPhotoClustersRepositoryProvider: Provider<PhotoClustersRepository>

        val bindInformationBarControllerProvider: Provider<InformationBarController2>

        /**
         * Unscoped; each get() asks the application context for the notification service again.
         */
        val provideNotificationsManagerProvider: SwitchingProvider<NotificationManager>

        val bindOnboardingSettingsProvider: Provider<OnboardingSettings>

        val bindPhotoClusterPhotobooksRepositoryProvider:
                Provider<PhotoClusterPhotobooksRepository>

        /**
         * Cached Timber tree wrapping the shared logger.
         */
        val provideTimberLogTreeProvider: Provider<Timber.Tree>

        /**
         * Only constructs providers; no get() runs here. Every SwitchingProvider reads sibling
         * fields lazily inside get(), so the assignment order matters only in that all fields must
         * be set before the first get() anywhere; a get() issued from inside this block would read
         * unassigned fields. The ids are plain keys that must match the branches of
         * SwitchingProvider.get(), and they need not follow field order.
         */
        init {
            // No DoubleCheck here; ProcessLifecycleOwner already hands out one instance.
            provideProcessLifecycleOwnerProvider = SwitchingProvider<LifecycleOwner>(this, 0)
            bindBlockStoreWrapperProvider = DoubleCheck.provider<BlockStoreWrapper>(SwitchingProvider<BlockStoreWrapper>(this, 2))
            provideApplicationLifecycleScopeProvider = DoubleCheck.provider<CoroutineScope>(SwitchingProvider<CoroutineScope>(this, 3))
            // AppState is listed after its dependencies 2 and 3, though laziness means nothing
            // relies on that order.
            bindAppStateProvider = DoubleCheck.provider<AppState>(SwitchingProvider<AppState>(this, 1))
            provideSettingsDataStoreProvider = DoubleCheck.provider<DataStore<Preferences>>(SwitchingProvider<DataStore<Preferences>>(this, 5))
            bindSettingsStorageProvider = DoubleCheck.provider<SettingsStorage>(SwitchingProvider<SettingsStorage>(this, 4))
            provideDatadogLoggerProvider = DoubleCheck.provider<Logger>(SwitchingProvider<Logger>(this, 6))
            bindTrackingToolsProvider = DoubleCheck.provider<TrackingTools>(SwitchingProvider<TrackingTools>(this, 8))
            provideApiCacheProvider = DoubleCheck.provider<Cache>(SwitchingProvider<Cache>(this, 12))
            bindAppApiClientPersistenceProvider = DoubleCheck.provider<AppApiClientPersistence>(SwitchingProvider<AppApiClientPersistence>(this, 13))
            bindObjectStorageProvider = DoubleCheck.provider<ObjectStorage>(SwitchingProvider<ObjectStorage>(this, 15))
            bindInitialDataPersistenceProvider = DoubleCheck.provider<InitialDataPersistence>(SwitchingProvider<InitialDataPersistence>(this, 14))
            bindOrderPersistenceProvider = DoubleCheck.provider<OrderPersistence>(SwitchingProvider<OrderPersistence>(this, 16))
            bindCustomerDataStorageProvider = DoubleCheck.provider<CustomerDataStorage>(SwitchingProvider<CustomerDataStorage>(this, 17))
            bindBackendUrlProvider = DoubleCheck.provider<BackendUrlProvider>(SwitchingProvider<BackendUrlProvider>(this, 18))
            bindAppApiClientProvider = DoubleCheck.provider<AppApiClient>(SwitchingProvider<AppApiClient>(this, 11))
            provideImageFileInfoProvider = DoubleCheck.provider<ImageFileInfoProvider>(SwitchingProvider<ImageFileInfoProvider>(this, 19))
            provideIoDispatcherProvider = DoubleCheck.provider<CoroutineDispatcher>(SwitchingProvider<CoroutineDispatcher>(this, 20))
            bindAppInfosUpdaterProvider = DoubleCheck.provider<AppInfosUpdater>(SwitchingProvider<AppInfosUpdater>(this, 10))
            bindInitialDataManagerProvider = DoubleCheck.provider<InitialDataManager>(SwitchingProvider<InitialDataManager>(this, 21))
            bindEcommerceTrackingProvider = DoubleCheck.provider<EcommerceTracking>(SwitchingProvider<EcommerceTracking>(this, 9))
            bindAccountTrackingProvider = DoubleCheck.provider<AccountTracking>(SwitchingProvider<AccountTracking>(this, 22))
            bindTrackingProvider = DoubleCheck.provider<Tracking>(SwitchingProvider<Tracking>(this, 7))
            provideAppDatabaseProvider = DoubleCheck.provider<AppDatabase>(SwitchingProvider<AppDatabase>(this, 27))
            bindImageDatabaseClientProvider = DoubleCheck.provider<ImageDatabaseClient>(SwitchingProvider<ImageDatabaseClient>(this, 26))
            bindImageStatusDatabaseClientProvider = DoubleCheck.provider<ImageStatusDatabaseClient>(SwitchingProvider<ImageStatusDatabaseClient>(this, 28))
            bindPhotoClusterDatabaseClientProvider = DoubleCheck.provider<PhotoClusterDatabaseClient>(SwitchingProvider<PhotoClusterDatabaseClient>(this, 29))
            bindPhotoClusterImageDatabaseClientProvider = DoubleCheck.provider<PhotoClusterImageDatabaseClient>(SwitchingProvider<PhotoClusterImageDatabaseClient>(this, 30))
            bindDatabaseClientProvider = DoubleCheck.provider<DatabaseClient>(SwitchingProvider<DatabaseClient>(this, 25))
            bindNotificationTriggerManagerProvider = DoubleCheck.provider<NotificationTriggerManager>(SwitchingProvider<NotificationTriggerManager>(this, 33))
            bindProductDraftStorageProvider = DoubleCheck.provider<ProductDraftStorage>(SwitchingProvider<ProductDraftStorage>(this, 32))
            bindPhotoprintLoyaltyProgramSettingsStorageProvider =
                DoubleCheck.provider<PhotoprintLoyaltyProgramSettingsStorage>(SwitchingProvider<PhotoprintLoyaltyProgramSettingsStorage>(this, 34))
            bindOrderManagerQueueProvider = DoubleCheck.provider<OrderManagerQueue>(SwitchingProvider<OrderManagerQueue>(this, 35))
            bindOrderManagerProvider = DoubleCheck.provider<OrderManager>(SwitchingProvider<OrderManager>(this, 31))
            provideImageLoadingCacheProvider = DoubleCheck.provider<Cache>(SwitchingProvider<Cache>(this, 38))
            provideUncachedImageLoadingOkHttpClientProvider = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 39))
            provideCachedImageLoadingOkHttpClientProvider = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 37))
            bindImageStorageProvider = DoubleCheck.provider<ImageStorage>(SwitchingProvider<ImageStorage>(this, 36))
            provideConnectivityManagerProvider = DoubleCheck.provider<ConnectivityManager>(SwitchingProvider<ConnectivityManager>(this, 42))
            provideNetUtilsProvider = DoubleCheck.provider<NetUtils>(SwitchingProvider<NetUtils>(this, 41))
            provideMainDispatcherProvider = DoubleCheck.provider<CoroutineDispatcher>(SwitchingProvider<CoroutineDispatcher>(this, 43))
            provideDefaultDispatcherProvider = DoubleCheck.provider<CoroutineDispatcher>(SwitchingProvider<CoroutineDispatcher>(this, 44))
            bindImagePoolProvider = DoubleCheck.provider<ImagePool>(SwitchingProvider<ImagePool>(this, 40))
            provideTranslationsProvider = DoubleCheck.provider<Translations>(SwitchingProvider<Translations>(this, 45))
            imageUploaderProvider = SwitchingProvider<ImageUploader>(this, 46)
            // SingleCheck caches the factory after the first get(); unlike DoubleCheck it may
            // build more than one under concurrent first access, which a stateless factory
            // tolerates.
            imageUploadWorker_AssistedFactoryProvider = SingleCheck.provider<Any>(SwitchingProvider<Any>(this, 24))
            provideDefaultDateFormatProvider = DoubleCheck.provider<DateFormat>(SwitchingProvider<DateFormat>(this, 48))
            provideRulesProvider = SwitchingProvider<NotificationRules>(this, 49)
            notificationsWorker_AssistedFactoryProvider = SingleCheck.provider<Any>(SwitchingProvider<Any>(this, 47))
            provideOkHttpClientProvider = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 51))
            sharedAlbumImageUploadWorker_AssistedFactoryProvider = SingleCheck.provider<Any>(SwitchingProvider<Any>(this, 50))
            // Left unwrapped; the DoubleCheck.lazy in injectSellatoApp is what limits the app to
            // one factory.
            provideFactoryProvider = SwitchingProvider<HiltWorkerFactory>(this, 23)
            appRestarterImplProvider = SwitchingProvider<AppRestarterImpl>(this, 52)
            provideImagePathsProvider = DoubleCheck.provider<ImagePaths>(SwitchingProvider<ImagePaths>(this, 53))
            bindBraintreePaymentProvider = DoubleCheck.provider<BraintreePayment>(SwitchingProvider<BraintreePayment>(this, 55))
            bindKlarnaPaymentProvider = DoubleCheck.provider<KlarnaPayment>(SwitchingProvider<KlarnaPayment>(this, 56))
            bindAdyenPaymentProvider = DoubleCheck.provider<AdyenPayment>(SwitchingProvider<AdyenPayment>(this, 57))
            bindGooglePayProvider = DoubleCheck.provider<GooglePay>(SwitchingProvider<GooglePay>(this, 58))
            bindZeroPaymentProvider = DoubleCheck.provider<ZeroPayment>(SwitchingProvider<ZeroPayment>(this, 59))
            bindPaymentManagerProvider = DoubleCheck.provider<PaymentManager>(SwitchingProvider<PaymentManager>(this, 54))
            provideDatatransferHolderProvider = DoubleCheck.provider<DataTransferHolder>(SwitchingProvider<DataTransferHolder>(this, 60))
            bindTypefaceLoaderProvider = DoubleCheck.provider<TypefaceLoader>(SwitchingProvider<TypefaceLoader>(this, 62))
            bindCanvasTextLayouterProvider = DoubleCheck.provider<CanvasTextLayouter>(SwitchingProvider<CanvasTextLayouter>(this, 61))
            bindAddressStorageProvider = DoubleCheck.provider<AddressStorage>(SwitchingProvider<AddressStorage>(this, 63))
            bindCollageStorageProvider = DoubleCheck.provider<CollageStorage>(SwitchingProvider<CollageStorage>(this, 64))
            bindPhotoClustersRepositoryProvider = DoubleCheck.provider<PhotoClustersRepository>(SwitchingProvider<PhotoClustersRepository>(this, 65))
            bindInformationBarControllerProvider = DoubleCheck.provider<InformationBarController2>(SwitchingProvider<InformationBarController2>(this, 66))
            // Unwrapped, so each get() re-queries the system service.
            provideNotificationsManagerProvider = SwitchingProvider<NotificationManager>(this, 67)
            bindOnboardingSettingsProvider = DoubleCheck.provider<OnboardingSettings>(SwitchingProvider<OnboardingSettings>(this, 68))
            bindPhotoClusterPhotobooksRepositoryProvider =
                DoubleCheck.provider<PhotoClusterPhotobooksRepository>(SwitchingProvider<PhotoClusterPhotobooksRepository>(this, 69))
            provideTimberLogTreeProvider = DoubleCheck.provider<Timber.Tree>(SwitchingProvider<Timber.Tree>(this, 70))
        }

        /**
         * Unscoped: each call builds a new GoogleLoginImpl over the application context.
         */
        fun googleLoginImpl(): GoogleLoginImpl {
            val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)
            return GoogleLoginImpl(applicationContext)
        }

        /**
         * Resolves the app locale on every call, with no caching: initial data's locale string
         * first, then the locale saved in settings, then the device's. Scoped bindings that take a
         * Locale, such as Translations, the date format and EcommerceTracking, capture whatever
         * this returns when they are first built and keep it.
         */
        fun locale(): Locale {
            val initialDataManager: InitialDataManager = this.bindInitialDataManagerProvider.get()
            val settingsStorage: SettingsStorage = this.bindSettingsStorageProvider.get()
            // initialData is read only when hasInitialData is true, so an app without loaded
            // initial data goes straight to the fallbacks.
            var localeString: String = if (initialDataManager.hasInitialData) {
                initialDataManager.initialData.localeString
            } else {
                ""
            }
            // An absent and an empty initial-data locale both fall through to the same fallback
            // chain.
            if (localeString.isEmpty()) {
                // The elvis operator applies only to the settings value: a null setting falls back
                // to AndroidUtils.getLocaleString(), while any non-null stored value is used as
                // is.
                localeString = settingsStorage.getAppLocaleString() ?: AndroidUtils.getLocaleString()
            }
            // Only IllegalArgumentException from parseLocale is caught; any other exception
            // propagates to the caller, including the provider get() that asked for the locale.
            return try {
                parseLocale(localeString)
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Could not parse app locale.")
                // The fallback is the first locale of the system-wide configuration from
                // Resources.getSystem(), not of the app's own resources.
                Resources.getSystem().configuration.locales.get(0)
            }
        }

        /**
         * Reads the currency string from initial data on every call; PriceView injection passes it
         * as the second PriceFormatter argument.
         */
        fun namedString(): String {
            val initialDataManager: InitialDataManager = this.bindInitialDataManagerProvider.get()
            val currency: String = initialDataManager.initialData.currency
            // checkNotNullFromProvides throws NullPointerException if a null arrives through a
            // platform-typed value, instead of letting it reach the formatter.
            return Preconditions.checkNotNullFromProvides(currency)
        }

        /**
         * Builds a new controller per call from three cached singletons; binding 49 calls it each
         * time it builds a rule set.
         */
        fun photoprintLoyaltyProgramController(): PhotoprintLoyaltyProgramController {
            return PhotoprintLoyaltyProgramController(
                this.bindInitialDataManagerProvider.get(),
                this.bindOrderManagerProvider.get(),
                this.bindPhotoprintLoyaltyProgramSettingsStorageProvider.get()
            )
        }

        /**
         * Read fresh from initial data on each call; paired with suitability() to build
         * ImageFitCalculator in PhotoboxPhotoView injection and in binding 69.
         */
        fun productDefaults(): ProductDefaults {
            val initialDataManager: InitialDataManager = this.bindInitialDataManagerProvider.get()
            val expression: ProductDefaults = initialDataManager.initialData.products.defaults
            return Preconditions.checkNotNullFromProvides(expression)
        }

        /**
         * Like productDefaults(), not cached: a change in initial data shows in calculators built
         * after it.
         */
        fun suitability(): Suitability {
            val initialDataManager: InitialDataManager = this.bindInitialDataManagerProvider.get()
            val expression: Suitability = initialDataManager.initialData.suitability
            return Preconditions.checkNotNullFromProvides(expression)
        }

        /**
         * Returns an empty set, so no value overrides Hilt's default for the fragment getContext
         * setting.
         */
        override fun getDisableFragmentGetContextFix(): Set<Boolean?> {
            return ImmutableSet.of()
        }

        /**
         * Returns a new retained-component builder per call, each wired to this singleton.
         */
        override fun retainedComponentBuilder(): DaggerSellatoApp_HiltComponents_SingletonC.ActivityRetainedCBuilder {
            return DaggerSellatoApp_HiltComponents_SingletonC.ActivityRetainedCBuilder(this.singletonCImpl)
        }

        /**
         * Returns a new service-component builder per call, each wired to this singleton.
         */
        override fun serviceComponentBuilder(): DaggerSellatoApp_HiltComponents_SingletonC.ServiceCBuilder {
            return DaggerSellatoApp_HiltComponents_SingletonC.ServiceCBuilder(this.singletonCImpl)
        }

        /**
         * Only AppState is resolved eagerly; the other five fields get DoubleCheck lazies, so
         * settings, logger, tracking and the worker factory are built on first use. Resolving
         * AppState here also builds its chain: BlockStoreWrapperImpl and the process-wide
         * lifecycle scope.
         */
        override fun injectSellatoApp(sellatoApp: SellatoApp) {
            // Wrapping the uncached owner provider in a lazy still yields the process-wide owner.
            sellatoApp.processLifecycleOwnerLazy = DoubleCheck.lazy<LifecycleOwner>(this.provideProcessLifecycleOwnerProvider)
            // Eager get(); the first call builds AppStateImpl through binding 1.
            sellatoApp.appState = this.bindAppStateProvider.get()
            sellatoApp.settingStorageLazy = DoubleCheck.lazy<SettingsStorage>(this.bindSettingsStorageProvider)
            sellatoApp.datadogLoggerLazy = DoubleCheck.lazy<Logger>(this.provideDatadogLoggerProvider)
            sellatoApp.trackingLazy = DoubleCheck.lazy<Tracking>(this.bindTrackingProvider)
            // provideFactoryProvider is unscoped, so this lazy is what keeps the app to a single
            // HiltWorkerFactory across reads.
            sellatoApp.workerFactoryLazy = DoubleCheck.lazy<HiltWorkerFactory>(this.provideFactoryProvider)
        }

        // Creates the binding selected by id.
        class SwitchingProvider<T>(val singletonCImpl: SingletonCImpl, val id: Int) : Provider<T> {
            /**
             * Suppresses the warning for the as T casts. Each branch's result type must match the
             * field whose provider uses that id, because with erased generics a mismatch surfaces
             * as ClassCastException only where the value is used.
             */
            @Suppress("UNCHECKED_CAST")
            override fun get(): T {
                // Each get() runs the branch for its id from scratch; caching, when present, comes
                // from the DoubleCheck or SingleCheck wrapping this provider. An id without a
                // branch throws AssertionError carrying the id.
                when (this.id) {
                    0 -> {
                        // Returns the process-wide lifecycle owner from the lifecycle library.
                        val newInstance: LifecycleOwner = ProcessLifecycleOwner.get()
                        return Preconditions.checkNotNullFromProvides(newInstance) as T
                    }
                    // AppStateImpl pulls BlockStoreWrapper from 2 and the process scope from 3;
                    // both are cached, so CustomerDataStorageImpl and other users share those same
                    // instances.
                    1 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val wrapper = singletonCImpl.bindBlockStoreWrapperProvider.get()
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        return AppStateImpl(applicationContext, wrapper, scope) as T
                    }
                    2 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // Needs only the application context.
                        return BlockStoreWrapperImpl(applicationContext) as T
                    }
                    3 -> {
                        val owner: LifecycleOwner = singletonCImpl.provideProcessLifecycleOwnerProvider.get()
                        // Uses the process owner's lifecycleScope. ProcessLifecycleOwner's
                        // lifecycle is never destroyed, so coroutines launched in this scope are
                        // not cancelled by it and last as long as the process.
                        return owner.lifecycleScope as T
                    }
                    4 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val store = singletonCImpl.provideSettingsDataStoreProvider.get()
                        val state = singletonCImpl.bindAppStateProvider.get()
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // SettingsStorageImpl shares the DataStore from 5 with
                        // BackendUrlProviderImpl and OnboardingSettingsImpl, so all three work
                        // through one DataStore instance.
                        return SettingsStorageImpl(applicationContext, store, state, scope) as T
                    }
                    5 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // settingsDataStore is read from the context here, and the DoubleCheck
                        // around 5 keeps the first result.
                        return applicationContext.settingsDataStore as T
                    }
                    6 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val appName = applicationContext.getString(R.string.logging_param_app_name)
                        // UI test runs get a remote sample rate of zero, so none of their logs are
                        // sampled for upload; every other run gets 1.0.
                        val sampleRate = if (!isUiTestEnvironment()) 1.0f else 0.0f
                        // Name and service both use the app-name string resource, network info is
                        // attached, and Logcat output is enabled only in test environments.
                        val logger = Logger.Builder()
                            .setName(appName)
                            .setService(appName)
                            .setNetworkInfoEnabled(true)
                            .setLogcatLogsEnabled(isTestEnvironment())
                            .setRemoteSampleRate(sampleRate)
                            .build()
                        val deviceKey = applicationContext.getString(R.string.logging_param_key_device)
                        // The device attribute is manufacturer and model joined by one space; the
                        // OS attribute is the numeric SDK level.
                        logger.addAttribute(deviceKey, Build.MANUFACTURER + " " + Build.MODEL)
                        val osVersionKey = applicationContext.getString(R.string.logging_param_key_os_version)
                        logger.addAttribute(osVersionKey, Build.VERSION.SDK_INT)
                        val versionCodeKey = applicationContext.getString(R.string.logging_param_key_version_code)
                        // The version code and version name are fixed literals here, so they
                        // change only when edited in this file.
                        logger.addAttribute(versionCodeKey, 9801)
                        val versionNameKey = applicationContext.getString(R.string.logging_param_key_version_name)
                        logger.addAttribute(versionNameKey, "7.5.4")
                        return logger as T
                    }
                    7 -> {
                        // All three parts come from cached providers, so the TrackingImpl shares
                        // them with their other users.
                        val tools = singletonCImpl.bindTrackingToolsProvider.get()
                        val ecommerceTracking = singletonCImpl.bindEcommerceTrackingProvider.get()
                        val accountTracking = singletonCImpl.bindAccountTrackingProvider.get()
                        return TrackingImpl(tools, ecommerceTracking, accountTracking) as T
                    }
                    8 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val state = singletonCImpl.bindAppStateProvider.get()
                        val storage = singletonCImpl.bindSettingsStorageProvider.get()
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // TrackingToolsImpl takes AppState, settings and the process scope;
                        // AccountTracking and EcommerceTracking both receive this same cached
                        // instance.
                        return TrackingToolsImpl(applicationContext, state, storage, scope) as T
                    }
                    9 -> {
                        val tools = singletonCImpl.bindTrackingToolsProvider.get()
                        val state = singletonCImpl.bindAppStateProvider.get()
                        // firebaseTools is the same cached TrackingTools instance as tools, since
                        // both come from provider 8.
                        val firebaseTools = singletonCImpl.bindTrackingToolsProvider.get()
                        val updater = singletonCImpl.bindAppInfosUpdaterProvider.get()
                        val firebaseScope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // FirebaseEcommerceTracking is unscoped and built only here, so the cached
                        // EcommerceTrackingImpl holds the single instance this graph creates.
                        val firebaseTracking = FirebaseEcommerceTracking(firebaseTools, updater, firebaseScope)
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // The locale is captured once, when EcommerceTracking is first built, and
                        // kept for its lifetime.
                        val locale = singletonCImpl.locale()
                        return EcommerceTrackingImpl(tools, state, firebaseTracking, scope, locale) as T
                    }
                    10 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val provider = singletonCImpl.provideImageFileInfoProvider.get()
                        val storage = singletonCImpl.bindSettingsStorageProvider.get()
                        val dispatcher = singletonCImpl.provideIoDispatcherProvider.get()
                        val owner = singletonCImpl.provideProcessLifecycleOwnerProvider.get()
                        // Getting AppInfosUpdater forces the API client, image file info provider,
                        // settings and IO dispatcher to be built if they were not yet.
                        return AppInfosUpdaterImpl(applicationContext, client, provider, storage, dispatcher, owner) as T
                    }
                    11 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val cache = singletonCImpl.provideApiCacheProvider.get()
                        val state = singletonCImpl.bindAppStateProvider.get()
                        val clientPersistence = singletonCImpl.bindAppApiClientPersistenceProvider.get()
                        val initialDataPersistence = singletonCImpl.bindInitialDataPersistenceProvider.get()
                        val orderPersistence = singletonCImpl.bindOrderPersistenceProvider.get()
                        val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.get()
                        val settingsStorage = singletonCImpl.bindSettingsStorageProvider.get()
                        val backendUrlProvider = singletonCImpl.bindBackendUrlProvider.get()
                        val owner = singletonCImpl.provideProcessLifecycleOwnerProvider.get()
                        // AppApiClientImpl takes ten dependencies, among them the shared API cache
                        // and three persistence objects built over the one ObjectPersistence
                        // instance; the client persistence of 13 uses the context alone.
                        return AppApiClientImpl(
                            applicationContext, cache, state, clientPersistence, initialDataPersistence,
                            orderPersistence, customerDataStorage, settingsStorage, backendUrlProvider, owner
                        ) as T
                    }
                    12 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val file = File(applicationContext.cacheDir, "apiCache")
                        // 52428800 bytes is 50 × 1024 × 1024, a 50 MiB cap for the apiCache
                        // directory under the app's cache dir.
                        return Cache(file, 52428800L) as T
                    }
                    13 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        return AppApiClientPersistenceImpl(applicationContext) as T
                    }
                    14 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val storage = singletonCImpl.bindObjectStorageProvider.get()
                        // Initial-data persistence writes through the shared ObjectStorage.
                        return InitialDataPersistenceImpl(applicationContext, storage) as T
                    }
                    15 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // Bound as ObjectStorage and cached, so initial data, orders, customer
                        // data, drafts, addresses, collages, AdyenPaymentImpl and the photobooks
                        // repository all share this one instance.
                        return ObjectPersistence(applicationContext) as T
                    }
                    16 -> {
                        val storage = singletonCImpl.bindObjectStorageProvider.get()
                        // Orders persist through the same ObjectStorage as every other storage
                        // class.
                        return OrderPersistenceImpl(storage) as T
                    }
                    17 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val storage = singletonCImpl.bindObjectStorageProvider.get()
                        val wrapper = singletonCImpl.bindBlockStoreWrapperProvider.get()
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // Customer data uses both the object storage and the BlockStoreWrapper
                        // shared with AppState.
                        return CustomerDataStorageImpl(applicationContext, storage, wrapper, scope) as T
                    }
                    18 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val store = singletonCImpl.provideSettingsDataStoreProvider.get()
                        // Backend URLs are read through the shared settings DataStore from 5.
                        return BackendUrlProviderImpl(applicationContext, store) as T
                    }
                    19 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        return ImageFileInfoProviderImpl(applicationContext) as T
                    }
                    20 -> {
                        val io: CoroutineDispatcher = Dispatchers.IO
                        // checkNotNullFromProvides guards the dispatcher value before it is
                        // cached.
                        return Preconditions.checkNotNullFromProvides(io) as T
                    }
                    21 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val persistence = singletonCImpl.bindInitialDataPersistenceProvider.get()
                        val storage = singletonCImpl.bindSettingsStorageProvider.get()
                        val dispatcher = singletonCImpl.provideIoDispatcherProvider.get()
                        val owner = singletonCImpl.provideProcessLifecycleOwnerProvider.get()
                        // InitialDataManagerImpl combines the API client, persisted initial data,
                        // settings and the IO dispatcher; locale(), namedString() and the
                        // translations lambda all read from it.
                        return InitialDataManagerImpl(client, persistence, storage, dispatcher, owner) as T
                    }
                    22 -> {
                        val tools = singletonCImpl.bindTrackingToolsProvider.get()
                        val storage = singletonCImpl.bindCustomerDataStorageProvider.get()
                        // Account tracking shares TrackingTools and customer data storage with the
                        // rest of the graph.
                        return AccountTrackingImpl(tools, storage) as T
                    }
                    23 -> {
                        // Keys are the workers' fully qualified class names, which
                        // HiltWorkerFactory matches against the class name WorkManager asks for;
                        // moving or renaming a worker class without updating its key leaves that
                        // worker without a factory here. Values are the cached assisted factories,
                        // so every HiltWorkerFactory built from this branch shares them.
                        val workerFactories = ImmutableMap.of<String, Any>(
                            "de.sellato.myposterapp.core.data.imageupload.ImageUploadWorker",
                            singletonCImpl.imageUploadWorker_AssistedFactoryProvider,
                            "de.sellato.myposterapp.core.notifications.NotificationsWorker",
                            singletonCImpl.notificationsWorker_AssistedFactoryProvider,
                            "de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumImageUploadWorker",
                            singletonCImpl.sharedAlbumImageUploadWorker_AssistedFactoryProvider
                        ) as Map<String, javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>>
                        // The unchecked cast above relies on each of the three providers yielding
                        // a WorkerAssistedFactory.
                        return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories) as T
                    }
                    // Each create() call builds a new ImageUploadWorker. Six of its collaborators
                    // arrive as DoubleCheck lazies, so a worker builds none of them until it first
                    // reads them, while the default dispatcher is resolved right away.
                    24 -> return object : WorkerAssistedFactory<ListenableWorker> {
                        override fun create(context: Context, workerParams: WorkerParameters): ListenableWorker {
                            return ImageUploadWorker(
                                context,
                                workerParams,
                                DoubleCheck.lazy<DatabaseClient>(singletonCImpl.bindDatabaseClientProvider),
                                DoubleCheck.lazy<OrderManager>(singletonCImpl.bindOrderManagerProvider),
                                DoubleCheck.lazy<ImageStorage>(singletonCImpl.bindImageStorageProvider),
                                DoubleCheck.lazy<ImagePool>(singletonCImpl.bindImagePoolProvider),
                                DoubleCheck.lazy<Translations>(singletonCImpl.provideTranslationsProvider),
                                DoubleCheck.lazy<ImageUploader>(singletonCImpl.imageUploaderProvider),
                                singletonCImpl.provideDefaultDispatcherProvider.get()
                            )
                        }
                    } as T
                    25 -> {
                        val imageClient = singletonCImpl.bindImageDatabaseClientProvider.get()
                        val imageStatusClient = singletonCImpl.bindImageStatusDatabaseClientProvider.get()
                        val photoClusterClient = singletonCImpl.bindPhotoClusterDatabaseClientProvider.get()
                        val photoClusterImageClient = singletonCImpl.bindPhotoClusterImageDatabaseClientProvider.get()
                        // DatabaseClientImpl aggregates four clients, all built over the one
                        // cached AppDatabase from 27.
                        return DatabaseClientImpl(imageClient, imageStatusClient, photoClusterClient, photoClusterImageClient) as T
                    }
                    26 -> {
                        val database = singletonCImpl.provideAppDatabaseProvider.get()
                        // Each of the four database clients asks provider 27 for the database, so
                        // all four operate on the same Room instance.
                        return ImageDatabaseClientImpl(database) as T
                    }
                    27 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // The database is also held in AppDatabase.instance, so an instance
                        // already stored there is reused and the builder is skipped.
                        var instance: AppDatabase? = AppDatabase.instance
                        if (instance == null) {
                            // Inside a lock on the companion, a Room database named APP_DATABASE
                            // is built with four migrations covering versions 1 to 5 and then
                            // stored in the static field. A database file at a version with no
                            // chain of listed migrations makes Room throw when it opens the
                            // database.
                            synchronized(AppDatabase.Companion) {
                                val builder = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "APP_DATABASE")
                                builder.addMigrations(RoomMigration1To2(1, 2))
                                builder.addMigrations(RoomMigration2To3(2, 3))
                                builder.addMigrations(RoomMigration3To4(3, 4))
                                builder.addMigrations(RoomMigration4To5(4, 5))
                                val database = builder.build()
                                AppDatabase.instance = database
                                instance = database
                            }
                        }
                        // The DoubleCheck around 27 caches this value for the rest of the
                        // component's life.
                        return instance as T
                    }
                    28 -> {
                        val database = singletonCImpl.provideAppDatabaseProvider.get()
                        return ImageStatusDatabaseClientImpl(database) as T
                    }
                    29 -> {
                        val database = singletonCImpl.provideAppDatabaseProvider.get()
                        return PhotoClusterDatabaseClientImpl(database) as T
                    }
                    30 -> {
                        val database = singletonCImpl.provideAppDatabaseProvider.get()
                        return PhotoClusterImageDatabaseClientImpl(database) as T
                    }
                    31 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.get()
                        val persistence = singletonCImpl.bindOrderPersistenceProvider.get()
                        val settingsStorage = singletonCImpl.bindSettingsStorageProvider.get()
                        val draftStorage = singletonCImpl.bindProductDraftStorageProvider.get()
                        val loyaltyStorage = singletonCImpl.bindPhotoprintLoyaltyProgramSettingsStorageProvider.get()
                        val tracking = singletonCImpl.bindTrackingProvider.get()
                        val triggerManager = singletonCImpl.bindNotificationTriggerManagerProvider.get()
                        val queue = singletonCImpl.bindOrderManagerQueueProvider.get()
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // OrderManagerImpl draws on ten dependencies; its
                        // NotificationTriggerManager is the same instance ProductDraftStorageImpl
                        // and NotificationsWorker receive.
                        return OrderManagerImpl(
                            client, initialDataManager, persistence, settingsStorage, draftStorage, loyaltyStorage,
                            tracking, triggerManager, queue, scope
                        ) as T
                    }
                    32 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val storage = singletonCImpl.bindObjectStorageProvider.get()
                        val triggerManager = singletonCImpl.bindNotificationTriggerManagerProvider.get()
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // Draft storage shares the object storage and the trigger manager from 33.
                        return ProductDraftStorageImpl(applicationContext, storage, triggerManager, scope) as T
                    }
                    33 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // Trigger manager needs only the context and is cached for everyone who
                        // uses it.
                        return NotificationTriggerManagerImpl(applicationContext) as T
                    }
                    34 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // Loyalty settings need only the context.
                        return PhotoprintLoyaltyProgramSettingsStorageImpl(applicationContext) as T
                    }
                    35 -> {
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // The order queue runs in the process-wide scope.
                        return OrderManagerQueueImpl(scope) as T
                    }
                    36 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val provider = singletonCImpl.provideImageFileInfoProvider.get()
                        val client = singletonCImpl.provideCachedImageLoadingOkHttpClientProvider.get()
                        val dispatcher = singletonCImpl.provideIoDispatcherProvider.get()
                        val owner = singletonCImpl.provideProcessLifecycleOwnerProvider.get()
                        // ImageStorageImpl downloads through the cached image client of 37.
                        return ImageStorageImpl(applicationContext, provider, client, dispatcher, owner) as T
                    }
                    37 -> {
                        val imageLoadingCache = singletonCImpl.provideImageLoadingCacheProvider.get()
                        val uncachedClient = singletonCImpl.provideUncachedImageLoadingOkHttpClientProvider.get()
                        // newBuilder() copies the uncached client's timeouts, Accept interceptor
                        // and any authenticator and shares its connection pool; only the cache is
                        // added, so the uncached client itself stays without a cache.
                        val builder = uncachedClient.newBuilder()
                        builder.cache(imageLoadingCache)
                        return builder.build() as T
                    }
                    38 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val file = File(applicationContext.cacheDir, "imageLoadingCache")
                        // 104857600 bytes is 100 × 1024 × 1024, a 100 MiB cap, kept under
                        // imageLoadingCache separately from the 50 MiB API cache.
                        return Cache(file, 104857600L) as T
                    }
                    39 -> {
                        // joinToString uses its default separator, so a list holding image/jpeg
                        // and image/png becomes "image/jpeg, image/png".
                        val acceptedMimeTypes = DISPLAY_SUPPORTED_MIME_TYPES.joinToString()
                        val builder = OkHttpClient.Builder()
                        val unit = TimeUnit.SECONDS
                        // Connect, read and write each time out after 15 seconds, settings the
                        // cached image client inherits.
                        builder.connectTimeout(15L, unit)
                        builder.readTimeout(15L, unit)
                        builder.writeTimeout(15L, unit)
                        // Every request through this client, and through the cached client derived
                        // from it, has its Accept header replaced by that list; header()
                        // overwrites any Accept value the caller set.
                        builder.addInterceptor { chain ->
                            chain.proceed(
                                chain.request().newBuilder()
                                    .header("Accept", acceptedMimeTypes)
                                    .build()
                            )
                        }
                        // Only in test environments: when a server answers 401, OkHttp calls this
                        // authenticator, which re-sends the request with a basic Authorization
                        // header built from fixed credentials.
                        if (isTestEnvironment()) {
                            builder.authenticator { _, response ->
                                response.request.newBuilder()
                                    .header("Authorization", Credentials.basic("STAGING_USERNAME", "STAGING_PASSWORD"))
                                    .build()
                            }
                        }
                        return builder.build() as T
                    }
                    40 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val databaseClient = singletonCImpl.bindDatabaseClientProvider.get()
                        val storage = singletonCImpl.bindImageStorageProvider.get()
                        val orderManager = singletonCImpl.bindOrderManagerProvider.get()
                        val netUtils = singletonCImpl.provideNetUtilsProvider.get()
                        val mainDispatcher = singletonCImpl.provideMainDispatcherProvider.get()
                        val defaultDispatcher = singletonCImpl.provideDefaultDispatcherProvider.get()
                        val ioDispatcher = singletonCImpl.provideIoDispatcherProvider.get()
                        val owner = singletonCImpl.provideProcessLifecycleOwnerProvider.get()
                        // ImagePoolImpl takes three dispatchers, main, default and IO, plus the
                        // order manager and net utils, so building it forces all of those to be
                        // built first.
                        return ImagePoolImpl(
                            applicationContext, client, databaseClient, storage, orderManager, netUtils,
                            mainDispatcher, defaultDispatcher, ioDispatcher, owner
                        ) as T
                    }
                    41 -> {
                        val connectivityManager = singletonCImpl.provideConnectivityManagerProvider.get()
                        // NetUtilsImpl wraps the cached ConnectivityManager from 42.
                        return NetUtilsImpl(connectivityManager) as T
                    }
                    42 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // The cast to non-null ConnectivityManager throws if the system returns
                        // null for this service; the DoubleCheck wrapper keeps the first result.
                        return applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager as T
                    }
                    43 -> {
                        val main: MainCoroutineDispatcher = Dispatchers.Main
                        // Main dispatcher, checked for null before being cached.
                        return Preconditions.checkNotNullFromProvides(main) as T
                    }
                    44 -> {
                        val dispatcher: CoroutineDispatcher = Dispatchers.Default
                        // Default dispatcher, used by ImageUploadWorker and ImagePoolImpl.
                        return Preconditions.checkNotNullFromProvides(dispatcher) as T
                    }
                    45 -> {
                        val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.get()
                        val locale = singletonCImpl.locale()
                        // Translations receives a function that reads initialData.translations
                        // when called, not the map itself, so the map is read at the time the
                        // function runs; the locale, by contrast, is fixed from this first
                        // construction.
                        return Translations({ initialDataManager.initialData.translations }, locale) as T
                    }
                    46 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val databaseClient = singletonCImpl.bindDatabaseClientProvider.get()
                        val storage = singletonCImpl.bindImageStorageProvider.get()
                        val dispatcher = singletonCImpl.provideIoDispatcherProvider.get()
                        // ImageUploader is unscoped; each build draws the same cached API client,
                        // database client, image storage and IO dispatcher.
                        return ImageUploader(client, databaseClient, storage, dispatcher) as T
                    }
                    // Each create() call builds a new NotificationsWorker. The trigger manager,
                    // initial data manager and date format are resolved eagerly, while tracking
                    // and the rule set stay lazy until the worker reads them.
                    47 -> return object : WorkerAssistedFactory<ListenableWorker> {
                        override fun create(context: Context, workerParams: WorkerParameters): ListenableWorker {
                            return NotificationsWorker(
                                context,
                                workerParams,
                                singletonCImpl.bindNotificationTriggerManagerProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                DoubleCheck.lazy<Tracking>(singletonCImpl.bindTrackingProvider),
                                singletonCImpl.provideDefaultDateFormatProvider.get(),
                                DoubleCheck.lazy<NotificationRules>(singletonCImpl.provideRulesProvider)
                            )
                        }
                    } as T
                    48 -> {
                        val locale = singletonCImpl.locale()
                        // The pattern gives a four-digit year, month, day, a literal T, 24-hour
                        // time with seconds, and an RFC 822 zone offset such as +0100, using the
                        // locale resolved when this format is first built.
                        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale) as T
                    }
                    49 -> {
                        val translations = singletonCImpl.provideTranslationsProvider.get()
                        val controller = singletonCImpl.photoprintLoyaltyProgramController()
                        val draftStorage = singletonCImpl.bindProductDraftStorageProvider.get()
                        val settingsStorage = singletonCImpl.bindSettingsStorageProvider.get()
                        // Seven rules are handed over in this order, all sharing one Translations;
                        // the draft rule also reads draft storage, the rate-app rule reads
                        // settings, and the loyalty rule uses a new
                        // PhotoprintLoyaltyProgramController.
                        val rules = listOf<NotificationRule>(
                            SevenDaysNoOrderNotificationRule(translations),
                            FourDaysCartReminderNotificationRule(translations),
                            SevenDaysCartReminderNotificationRule(translations),
                            ProductDraftNotificationRule(translations, draftStorage),
                            FirstOrderThreeMonthNotificationRule(translations),
                            RateAppAfterDeliveryNotificationRule(translations, settingsStorage),
                            PhotoprintLoyaltyProgramNotificationRule(controller, translations)
                        )
                        return NotificationRules(rules) as T
                    }
                    // Each create() call builds a new SharedAlbumImageUploadWorker with all four
                    // collaborators resolved eagerly from cached providers.
                    50 -> return object : WorkerAssistedFactory<ListenableWorker> {
                        override fun create(context: Context, workerParams: WorkerParameters): ListenableWorker {
                            return SharedAlbumImageUploadWorker(
                                context,
                                workerParams,
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.provideIoDispatcherProvider.get(),
                                singletonCImpl.provideOkHttpClientProvider.get()
                            )
                        }
                    } as T
                    51 -> {
                        val apiCache = singletonCImpl.provideApiCacheProvider.get()
                        val builder = OkHttpClient.Builder()
                        val unit = TimeUnit.SECONDS
                        builder.connectTimeout(15L, unit)
                        builder.readTimeout(15L, unit)
                        builder.writeTimeout(15L, unit)
                        // Unlike the image clients this one has no Accept interceptor or
                        // authenticator; it shares the API cache instance with AppApiClientImpl.
                        builder.cache(apiCache)
                        return builder.build() as T
                    }
                    52 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val persistence = singletonCImpl.bindInitialDataPersistenceProvider.get()
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // AppRestarterImpl takes the API client, initial-data persistence and the
                        // context.
                        return AppRestarterImpl(client, persistence, applicationContext) as T
                    }
                    53 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.get()
                        val backendUrlProvider = singletonCImpl.bindBackendUrlProvider.get()
                        // R.array.backend_urls must contain at least one entry, because its first
                        // element is read without a bounds check.
                        val backendUrls = applicationContext.resources.getStringArray(R.array.backend_urls)
                        val backendUrl = backendUrlProvider.getBackendUrl()
                        val imagePathPrefix: String
                        // Exact string comparison: only when the current backend equals the first
                        // configured URL is the server-provided imagePathPrefix used, so a URL
                        // differing only by a trailing slash takes the other branch.
                        if (backendUrl == backendUrls[0]) {
                            imagePathPrefix = initialDataManager.initialData.imagePathPrefix
                        } else {
                            // Other backends derive their resource location from the environment name in the URL.
                            val environmentName = Regex("(?<=https://www-)[a-z-]+", RegexOption.IGNORE_CASE)
                                .find(backendUrl)?.value
                            // The regex needs text after the www- prefix of an https URL and
                            // matches the run of letters and hyphens there, case-insensitive,
                            // stopping at the first other character; a host starting www-qa-two.
                            // yields qa-two. With no match the initial-data prefix is used, the
                            // same as for the first backend.
                            imagePathPrefix = if (environmentName == null) {
                                initialDataManager.initialData.imagePathPrefix
                            } else {
                                "https://staging-" + environmentName + ".storage.example/app/resources/"
                            }
                        }
                        val imageBackendUrl = backendUrlProvider.getImageBackendUrl()
                        // A null image backend URL from the provider falls back to the
                        // initial-data imagePathPrefix, independent of the branch above.
                        val resolvedImageBackendUrl = imageBackendUrl ?: initialDataManager.initialData.imagePathPrefix
                        val imageUrlPrefix = initialDataManager.initialData.imageUrlPrefix
                        val cdnPrefix = initialDataManager.initialData.cdnPrefix
                        val onboardingImageUrls: Map<String, String> = initialDataManager.initialData.onboardingImageUrls
                        // The remote-config boolean is read once, when ImagePaths is first built,
                        // and then held for the component's life by the DoubleCheck around 53; a
                        // key absent from remote config reads as false.
                        val cloudflareImageLoadingDisabled = FirebaseRemoteConfig.getInstance()
                            .getBoolean("cloudflare_image_loading_disabled")
                        return ImagePathsImpl(
                            resolvedImageBackendUrl, imageUrlPrefix, imagePathPrefix, cdnPrefix,
                            onboardingImageUrls, cloudflareImageLoadingDisabled
                        ) as T
                    }
                    54 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val orderManager = singletonCImpl.bindOrderManagerProvider.get()
                        val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.get()
                        val owner = singletonCImpl.provideProcessLifecycleOwnerProvider.get()
                        val braintreePayment = singletonCImpl.bindBraintreePaymentProvider.get()
                        val klarnaPayment = singletonCImpl.bindKlarnaPaymentProvider.get()
                        val adyenPayment = singletonCImpl.bindAdyenPaymentProvider.get()
                        val googlePay = singletonCImpl.bindGooglePayProvider.get()
                        val zeroPayment = singletonCImpl.bindZeroPaymentProvider.get()
                        // PaymentManagerImpl is handed all five payment implementations, so its
                        // first get() builds each of them along with their own dependencies.
                        return PaymentManagerImpl(
                            client, orderManager, initialDataManager, owner, braintreePayment, klarnaPayment,
                            adyenPayment, googlePay, zeroPayment
                        ) as T
                    }
                    55 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        // Braintree, Klarna and zero payment each wrap only the cached API client.
                        return BraintreePaymentImpl(client) as T
                    }
                    56 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        return KlarnaPaymentImpl(client) as T
                    }
                    57 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val orderManager = singletonCImpl.bindOrderManagerProvider.get()
                        val storage = singletonCImpl.bindObjectStorageProvider.get()
                        // AdyenPaymentImpl additionally shares the order manager and the common
                        // object storage.
                        return AdyenPaymentImpl(applicationContext, client, orderManager, storage) as T
                    }
                    58 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // GooglePayImpl needs only the context.
                        return GooglePayImpl(applicationContext) as T
                    }
                    59 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        return ZeroPaymentImpl(client) as T
                    }
                    // No dependencies; the DoubleCheck wrapper makes this single holder shared
                    // across the app.
                    60 -> return DataTransferHolderImpl() as T
                    61 -> {
                        val loader = singletonCImpl.bindTypefaceLoaderProvider.get()
                        // CanvasTextLayouterImpl and binding 69 share the same cached
                        // TypefaceLoader.
                        return CanvasTextLayouterImpl(loader) as T
                    }
                    62 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val client = singletonCImpl.provideOkHttpClientProvider.get()
                        val dispatcher = singletonCImpl.provideIoDispatcherProvider.get()
                        // TypefaceLoaderImpl downloads through the general client of 51, which
                        // carries the API cache.
                        return TypefaceLoaderImpl(applicationContext, client, dispatcher) as T
                    }
                    63 -> {
                        val storage = singletonCImpl.bindObjectStorageProvider.get()
                        // Addresses persist through the shared ObjectStorage.
                        return AddressStorageImpl(storage) as T
                    }
                    64 -> {
                        val storage = singletonCImpl.bindObjectStorageProvider.get()
                        // Collages persist through the same shared ObjectStorage.
                        return CollageStorageImpl(storage) as T
                    }
                    65 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        val databaseClient = singletonCImpl.bindDatabaseClientProvider.get()
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val storage = singletonCImpl.bindSettingsStorageProvider.get()
                        val provider = singletonCImpl.provideImageFileInfoProvider.get()
                        val dispatcher = singletonCImpl.provideIoDispatcherProvider.get()
                        // PhotoClustersRepositoryImpl combines the database client, API client,
                        // settings and image file info with the IO dispatcher.
                        return PhotoClustersRepositoryImpl(
                            applicationContext, databaseClient, client, storage, provider, dispatcher
                        ) as T
                    }
                    66 -> {
                        val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.get()
                        // The information bar controller reads only from initial data.
                        return InformationBarController2Impl(initialDataManager) as T
                    }
                    67 -> {
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // Same cast as 42: a null service makes it throw, and since this provider
                        // is unscoped the lookup repeats on every get().
                        return applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager as T
                    }
                    68 -> {
                        val store = singletonCImpl.provideSettingsDataStoreProvider.get()
                        // Onboarding settings share the settings DataStore from 5.
                        return OnboardingSettingsImpl(store) as T
                    }
                    69 -> {
                        val client = singletonCImpl.bindAppApiClientProvider.get()
                        val databaseClient = singletonCImpl.bindDatabaseClientProvider.get()
                        val storage = singletonCImpl.bindObjectStorageProvider.get()
                        val repository = singletonCImpl.bindPhotoClustersRepositoryProvider.get()
                        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                        // useCaseClient and helperClient are the same cached AppApiClient as
                        // client, and helperLoader and useCaseLoader below are one TypefaceLoader,
                        // since every fetch goes through a DoubleCheck provider.
                        val useCaseClient = singletonCImpl.bindAppApiClientProvider.get()
                        val helperClient = singletonCImpl.bindAppApiClientProvider.get()
                        val helperLoader = singletonCImpl.bindTypefaceLoaderProvider.get()
                        val layouter = singletonCImpl.bindCanvasTextLayouterProvider.get()
                        val suitability = singletonCImpl.suitability()
                        val defaults = singletonCImpl.productDefaults()
                        // ImageFitCalculator, CanvasImageFitCalculator, CreatePhotobookHelper and
                        // LoadClusterPhotobookUseCase are unscoped and built only here, so each
                        // exists once for the cached photobooks repository.
                        val imageFitCalculator = ImageFitCalculator(suitability, defaults)
                        val canvasImageFitCalculator = CanvasImageFitCalculator(imageFitCalculator)
                        val translations = singletonCImpl.provideTranslationsProvider.get()
                        val helper = CreatePhotobookHelper(
                            helperClient, helperLoader, layouter, canvasImageFitCalculator, translations
                        )
                        val useCaseLoader = singletonCImpl.bindTypefaceLoaderProvider.get()
                        val loadClusterPhotobookUseCase = LoadClusterPhotobookUseCase(
                            applicationContext, useCaseClient, helper, useCaseLoader
                        )
                        val scope = singletonCImpl.provideApplicationLifecycleScopeProvider.get()
                        // The repository combines persistence, the clusters repository from 65 and
                        // the use case, running in the process-wide scope.
                        return PhotoClusterPhotobooksRepositoryImpl(
                            client, databaseClient, storage, repository, loadClusterPhotobookUseCase, scope
                        ) as T
                    }
                    70 -> {
                        val logger = singletonCImpl.provideDatadogLoggerProvider.get()
                        // DatadogTree forwards Timber logs to the shared logger from 6, so that
                        // logger's sample rate and attributes apply to them.
                        return DatadogTree(logger) as T
                    }
                    else -> throw AssertionError(this.id)
                }
            }
        }
    }
}
