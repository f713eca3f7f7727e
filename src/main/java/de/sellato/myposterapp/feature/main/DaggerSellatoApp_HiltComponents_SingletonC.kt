package de.sellato.myposterapp.feature.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import de.sellato.myposterapp.canvas.texteditor.CanvasEditText
import de.sellato.myposterapp.canvas.texteditor.CanvasEditText_GeneratedInjector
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
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.feature.firebasenotifications.SellatoFirebaseMessagingService
import de.sellato.myposterapp.feature.firebasenotifications.SellatoFirebaseMessagingService_GeneratedInjector
import de.sellato.myposterapp.feature.photowall.PhotowallElementView
import de.sellato.myposterapp.feature.photowall.PhotowallElementView_GeneratedInjector

public class DaggerSellatoApp_HiltComponents_SingletonC {
  class ActivityCBuilder(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  )

  class ActivityRetainedCBuilder(val singletonCImpl: SingletonCImpl)

  class ActivityRetainedCImpl(
    val singletonCImpl: SingletonCImpl,
  ) : SellatoApp_HiltComponents.ActivityRetainedC() {
    /**
     * This self-reference is what child builders receive, so they hang off this exact retained
     * component.
     */
    val activityRetainedCImpl: ActivityRetainedCImpl = this

    /**
     * DoubleCheck caches the first value, so every getActivityRetainedLifecycle() call on this
     * component returns the same RetainedLifecycleImpl. Without the wrapper, each call would hand
     * out a separate lifecycle.
     */
    val provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle> =
        DoubleCheck.provider(SwitchingProvider<ActivityRetainedLifecycle>())

    override fun activityComponentBuilder(): ActivityCBuilder = ActivityCBuilder(singletonCImpl,
        activityRetainedCImpl)

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
        provideActivityRetainedLifecycleProvider.get()

    class SwitchingProvider<T> : Provider<T> {
      // Each call builds a new RetainedLifecycleImpl. Sharing across calls comes only from the
      // DoubleCheck wrapper above. The cast to T is not checked.
      override fun get(): T = RetainedLifecycleImpl() as T
    }
  }

  class ServiceCBuilder(val singletonCImpl: SingletonCImpl)

  class ServiceCImpl(
    val singletonCImpl: SingletonCImpl,
  ) : GeneratedComponent, SellatoFirebaseMessagingService_GeneratedInjector {
    override fun injectSellatoFirebaseMessagingService(arg0: SellatoFirebaseMessagingService) {
      // The API client is only wrapped here and is fetched on the first get() of the Lazy. That
      // Lazy then keeps the value. The lifecycle owner is fetched right away, during injection.
      arg0.appApiClient = DoubleCheck.lazy(singletonCImpl.`bindAppApiClientProvider`)
      arg0.processLifecycleOwner = singletonCImpl.`provideProcessLifecycleOwnerProvider`.get() as LifecycleOwner
    }
  }

  /**
   * Call fragment() before build(); skipping it makes build() throw.
   */
  private class FragmentCBuilder private constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
  ) : SellatoApp_HiltComponents.FragmentC.Builder {
    private var fragment: Fragment? = null

    // The trailing int only sets this constructor apart from the private one.
    constructor(
      singletonCImpl: SingletonCImpl,
      activityRetainedCImpl: ActivityRetainedCImpl,
      activityCImpl: ActivityCImpl,
      unused: Int,
    ) : this(singletonCImpl, activityRetainedCImpl, activityCImpl)

    /**
     * Calling this again replaces the stored fragment; only the last one reaches build().
     */
    override fun fragment(fragment: Fragment): FragmentCBuilder {
      this.fragment = fragment
      return this
    }

    override fun build(): SellatoApp_HiltComponents.FragmentC {
      // This throws if fragment() was never called, so the !! on the next line cannot meet a null.
      Preconditions.checkBuilderRequirement(Fragment::class.java, fragment)
      return FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment!!, 0)
    }
  }

  // activityRetainedCImpl is accepted but not kept.
  class ViewCBuilder(
    val singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
    val activityCImpl: ActivityCImpl,
  )

  /**
   * There is one inject method per view type listed here. Each one only assigns fields on the view
   * it is given and keeps no reference to it.
   */
  class ViewCImpl(
    val singletonCImpl: SingletonCImpl,
    val activityCImpl: ActivityCImpl,
  ) : GeneratedComponent, CanvasEditText_GeneratedInjector,
      ExtensibleComposeView_GeneratedInjector, CropImageView_GeneratedInjector,
      PhotoboxPhotoView_GeneratedInjector, PriceView_GeneratedInjector, TimeCountdownView_GeneratedInjector,
      CalendarPageView_GeneratedInjector, CanvasSlotView_GeneratedInjector, CanvasTextView_GeneratedInjector,
      CanvasView_GeneratedInjector, PhotobookPageView_GeneratedInjector, PhotowallElementView_GeneratedInjector {
    override fun injectCalendarPageView(view: CalendarPageView) {
      view.imagePaths = singletonCImpl.`provideImagePathsProvider`.get()
    }

    override fun injectCanvasEditText(view: CanvasEditText) {
      view.typefaceLoader = singletonCImpl.`bindTypefaceLoaderProvider`.get()
    }

    override fun injectCanvasSlotView(arg0: CanvasSlotView) {
      arg0.imagePaths = singletonCImpl.`provideImagePathsProvider`.get()
    }

    override fun injectCanvasTextView(view: CanvasTextView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      view.typefaceLoader = singletonCImpl.`bindTypefaceLoaderProvider`.get()
    }

    override fun injectCanvasView(view: CanvasView) {
      view.imageStorage = singletonCImpl.`bindImageStorageProvider`.get()
      view.imagePaths = singletonCImpl.`provideImagePathsProvider`.get()
    }

    override fun injectCropImageView(view: CropImageView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      view.okHttpClient = singletonCImpl.`provideCachedImageLoadingOkHttpClientProvider`.get()
    }

    override fun injectExtensibleComposeView(view: ExtensibleComposeView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
    }

    override fun injectPhotobookPageView(view: PhotobookPageView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      // Both the client and the backend URL provider are deferred until the view first reads them.
      // The dispatchers below are resolved at injection time.
      view.okHttpClient = DoubleCheck.lazy(singletonCImpl.`provideOkHttpClientProvider`)
      view.backendUrlProvider = DoubleCheck.lazy(singletonCImpl.`bindBackendUrlProvider`)
      view.mainDispatcher = singletonCImpl.`provideMainDispatcherProvider`.get()
      view.ioDispatcher = singletonCImpl.`provideIoDispatcherProvider`.get()
    }

    override fun injectPhotoboxPhotoView(view: PhotoboxPhotoView) {
      view.typefaceLoader = singletonCImpl.`bindTypefaceLoaderProvider`.get()
      view.imageStorage = singletonCImpl.`bindImageStorageProvider`.get()
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      // Every injected PhotoboxPhotoView gets its own ImageFitCalculator. No calculator is shared
      // between views.
      view.imageFitCalculator = ImageFitCalculator(singletonCImpl.suitability(),
          singletonCImpl.productDefaults())
      view.imagePaths = singletonCImpl.`provideImagePathsProvider`.get()
    }

    override fun injectPhotowallElementView(view: PhotowallElementView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      view.imageStorage = singletonCImpl.`bindImageStorageProvider`.get()
      // The renderer comes from the activity component, not the singleton one. Its instance
      // therefore depends on the activity hosting this view.
      view.renderer = activityCImpl.frameImageRenderer()
    }

    override fun injectPriceView(view: PriceView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
      // Each PriceView gets a new PriceFormatter. The translations provider is queried here and on
      // the line above. Whether both calls give the same object depends on how that provider is
      // scoped.
      view.priceFormatter = PriceFormatter(singletonCImpl.locale(),
          singletonCImpl.namedString(),
          singletonCImpl.`provideTranslationsProvider`.get())
    }

    override fun injectTimeCountdownView(view: TimeCountdownView) {
      view.translations = singletonCImpl.`provideTranslationsProvider`.get()
    }
  }

  class ViewModelCBuilder(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) {
    /**
     * This stays null until a caller assigns it.
     */
    var savedStateHandle: SavedStateHandle? = null
  }

  /**
   * Call view() before build(); skipping it makes build() throw.
   */
  private class ViewWithFragmentCBuilder private constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    private val fragmentCImpl: FragmentCImpl,
  ) : SellatoApp_HiltComponents.ViewWithFragmentC.Builder {
    private var view: View? = null

    // The trailing int only sets this constructor apart from the private one.
    constructor(
      singletonCImpl: SingletonCImpl,
      activityRetainedCImpl: ActivityRetainedCImpl,
      activityCImpl: ActivityCImpl,
      fragmentCImpl: FragmentCImpl,
      unused: Int,
    ) : this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl)

    override fun view(view: View): ViewWithFragmentCBuilder {
      // A null view is rejected here, before build() runs.
      this.view = checkNotNull(view)
      return this
    }

    override fun build(): SellatoApp_HiltComponents.ViewWithFragmentC {
      // This throws if view() was never called, which keeps the !! below from failing.
      Preconditions.checkBuilderRequirement(View::class.java, view)
      return ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view!!, 0)
    }
  }

  private class ViewWithFragmentCImpl private constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    private val fragmentCImpl: FragmentCImpl,
    viewParam: View,
  ) : SellatoApp_HiltComponents.ViewWithFragmentC() {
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
}
