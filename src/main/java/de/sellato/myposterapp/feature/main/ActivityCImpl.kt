/*
 * Supplies the activity-level dependencies of a Hilt component. It fills the injected fields of
 * five activity types, hands out builders for fragment and view child components, and builds the
 * ViewModel factory data. Most objects come from the singleton component passed to the
 * constructor. The activity-level objects come from SwitchingProvider, which picks a binding by
 * its integer id and reads singletons through that same component. The three module factories are
 * cached per component by SingleCheck. The splash-screen and app-feature handlers are built anew
 * on each provider call and kept only by the DoubleCheck lazies given to MainActivity.
 */
package de.sellato.myposterapp.feature.main

import android.content.Context

import com.google.common.collect.ImmutableMap

import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

import de.sellato.myposterapp.core.ar.ArConfiguratorActivity
import de.sellato.myposterapp.core.ar.ArConfiguratorActivityArgs
import de.sellato.myposterapp.core.ar.ArConfiguratorModule
import de.sellato.myposterapp.core.ar.ArConfiguratorModuleFactory
import de.sellato.myposterapp.core.ar.core.BaseArConfiguratorActivity
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.deeplinking.DeepLinkResolver
import de.sellato.myposterapp.core.framerenderer.FotorahmenImageRenderer
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.framerenderer.FrameImageRendererCore
import de.sellato.myposterapp.core.framerenderer.SchattenfugeImageRenderer
import de.sellato.myposterapp.core.framerenderer.VariableFrameImageRenderer
import de.sellato.myposterapp.core.screen.BaseActivity
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorActivity
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorModule
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorModuleFactory
import de.sellato.myposterapp.feature.splashscreen.SplashScreenIntentHandler
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.screen.util.AppRestarter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.data.order.OrderManager

/**
 * Holds references to both parent components. The child builders receive both of them, but the
 * injection methods and providers here read only singletonCImpl.
 */
class ActivityCImpl(
        val singletonCImpl: DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl,
        val activityRetainedCImpl: DaggerSellatoApp_HiltComponents_SingletonC.ActivityRetainedCImpl
) : SellatoApp_HiltComponents.ActivityC() {
    /**
     * This must stay above the provider fields. Kotlin runs property initializers top to bottom,
     * so the SwitchingProviders below receive this reference already assigned; declared after
     * them, they would be handed null.
     */
    val activityCImpl: ActivityCImpl = this

    /**
     * SingleCheck keeps the first factory object it returns, so every ArConfiguratorActivity
     * injected through this component shares one factory. The factory itself still builds a new
     * module on each create call.
     */
    val arConfiguratorModuleFactoryProvider: Provider<ArConfiguratorModuleFactory> =
            SingleCheck.provider<ArConfiguratorModuleFactory>(
                    SwitchingProvider<ArConfiguratorModuleFactory>(singletonCImpl, activityCImpl, 0))

    /**
     * Same caching for id 1: the MainModuleFactory object is shared, but the MainModule instances
     * it creates are not.
     */
    val mainModuleFactoryProvider: Provider<MainModuleFactory> =
            SingleCheck.provider<MainModuleFactory>(
                    SwitchingProvider<MainModuleFactory>(singletonCImpl, activityCImpl, 1))

    /**
     * Not wrapped in a cache, so each get() builds a new SplashScreenIntentHandler. One handler
     * per activity comes only from the DoubleCheck lazy in injectMainActivity.
     */
    val splashScreenIntentHandlerProvider: SwitchingProvider<SplashScreenIntentHandler> =
            SwitchingProvider<SplashScreenIntentHandler>(singletonCImpl, activityCImpl, 2)

    /**
     * Uncached like the splash handler, so each get() builds a fresh AppFeatureHandler with its
     * own DeepLinkResolver.
     */
    val appFeatureHandlerProvider: SwitchingProvider<AppFeatureHandler> =
            SwitchingProvider<AppFeatureHandler>(singletonCImpl, activityCImpl, 3)

    /**
     * Id 4 is cached with SingleCheck, so PhotowallArConfiguratorActivity injections from this
     * component reuse one factory object.
     */
    val photowallArConfiguratorModuleFactoryProvider:
            Provider<PhotowallArConfiguratorModuleFactory> =
            SingleCheck.provider<PhotowallArConfiguratorModuleFactory>(
                    SwitchingProvider<PhotowallArConfiguratorModuleFactory>(singletonCImpl, activityCImpl,
                    4))

    // Builds a new frame renderer graph on every call; only the image paths come from singletons.
    fun frameImageRenderer(): FrameImageRenderer {
        // checkNotNullFromProvides throws a NullPointerException if the module yields no
        // application context. A missing context therefore fails here rather than inside a
        // renderer constructor.
        val applicationContext: Context = singletonCImpl.applicationContextModule.applicationContext
        Preconditions.checkNotNullFromProvides(applicationContext)
        // This core goes to VariableFrameImageRenderer. A second, separate core is built next for
        // the Schattenfuge renderer, so the two renderers never hold the same core instance.
        val core = FrameImageRendererCore(applicationContext)
        val schattenfugeCoreContext: Context = singletonCImpl.applicationContextModule.applicationContext
        Preconditions.checkNotNullFromProvides(schattenfugeCoreContext)
        val schattenfugeCore = FrameImageRendererCore(schattenfugeCoreContext)
        val schattenfugeContext: Context = singletonCImpl.applicationContextModule.applicationContext
        Preconditions.checkNotNullFromProvides(schattenfugeContext)
        // provideImagePathsProvider is read three times, once per renderer. Whether those reads
        // return one ImagePaths object depends on that provider, not on this method.
        val schattenfugePaths: ImagePaths = singletonCImpl.provideImagePathsProvider.get()
        val schattenfugeRenderer =
                SchattenfugeImageRenderer(schattenfugeCore, schattenfugeContext, schattenfugePaths)
        // The context module is then read once into a local and reused for both the variable and
        // the Fotorahmen renderer contexts.
        val variablePaths: ImagePaths = singletonCImpl.provideImagePathsProvider.get()
        val applicationContextModule: ApplicationContextModule = singletonCImpl.applicationContextModule
        val variableContext: Context = applicationContextModule.applicationContext
        Preconditions.checkNotNullFromProvides(variableContext)
        // The variable renderer takes the first core and the complete Schattenfuge renderer, so
        // the Schattenfuge renderer must be built before this line.
        val variableRenderer =
                VariableFrameImageRenderer(core, schattenfugeRenderer, variablePaths, variableContext)
        val fotorahmenContext: Context = applicationContextModule.applicationContext
        Preconditions.checkNotNullFromProvides(fotorahmenContext)
        val fotorahmenPaths: ImagePaths = singletonCImpl.provideImagePathsProvider.get()
        // The Fotorahmen renderer takes no core, only a context and image paths.
        val fotorahmenRenderer = FotorahmenImageRenderer(fotorahmenContext, fotorahmenPaths)
        // The result joins two branches: the variable renderer, which contains the Schattenfuge
        // one, and the Fotorahmen renderer. One call creates two cores, three inner renderers and
        // this outer FrameImageRenderer.
        return FrameImageRenderer(variableRenderer, fotorahmenRenderer)
    }

    /**
     * Each call returns a new fragment component builder bound to this activity component and both
     * parents.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder =
            DaggerSellatoApp_HiltComponents_SingletonC.FragmentCBuilder(
        singletonCImpl,
        activityRetainedCImpl,
        activityCImpl,
        0,
    )

    /**
     * Rebuilds the key map and a new ViewModelCBuilder on every call. Hilt's default factory
     * checks this key set to decide whether a requested ViewModel class is created through the
     * view-model component that ViewModelCBuilder starts; classes not listed go to the ordinary
     * factory.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // The expected size of 78 equals the number of put calls below, so the builder does not
        // need to grow. A wrong number only changes preallocation, not the contents.
        val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(78)
        // Keys are fully qualified class names held as plain strings. Renaming or moving one of
        // these classes without editing its string drops it from the map. Every value is true, so
        // only the keys carry information.
        builder.put("de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailStore", true)
        builder.put("de.sellato.myposterapp.feature.accessories.AccessoriesStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessorySizeViewModel", true)
        builder.put("de.sellato.myposterapp.feature.account.overview.AccountStore", true)
        builder.put("de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormStore", true)
        builder.put("de.sellato.myposterapp.feature.checkout.adyen.ideal.AdyenIdealIssuerSelectionViewModel", true)
        builder.put("de.sellato.myposterapp.feature.checkout.adyen.redirect.AdyenRedirectResultViewModel", true)
        builder.put("de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore", true)
        builder.put("de.sellato.myposterapp.core.ar.ArConfiguratorStore", true)
        builder.put("de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailStore", true)
        builder.put("de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewStore", true)
        builder.put("de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorStore", true)
        builder.put("de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection.CardArticleGraduationSelectionViewModel",
                true)
        builder.put("de.sellato.myposterapp.feature.card.configurator.CardConfiguratorStore", true)
        builder.put("de.sellato.myposterapp.feature.card.productdetail.CardProductDetailViewModel", true)
        builder.put("de.sellato.myposterapp.feature.card.themes.CardThemesViewModel", true)
        builder.put("de.sellato.myposterapp.feature.checkout.cart.CartStore", true)
        builder.put("de.sellato.myposterapp.feature.account.changeemail.ChangeEmailStore", true)
        builder.put("de.sellato.myposterapp.feature.account.changepassword.ChangePasswordStore", true)
        builder.put("de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormStore", true)
        builder.put("de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore", true)
        builder.put("de.sellato.myposterapp.core.feature.customformatdialog.ConfiguratorCustomFormatViewModel", true)
        builder.put("de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore", true)
        builder.put("de.sellato.myposterapp.feature.account.customerdata.CustomerDataStore", true)
        builder.put("de.sellato.myposterapp.feature.account.emailcheck.EmailCheckStore", true)
        builder.put("de.sellato.myposterapp.feature.account.emaillogin.EmailLoginStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailViewModel", true)
        builder.put("de.sellato.myposterapp.framesoverview.FramesStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailStore", true)
        builder.put("de.sellato.myposterapp.imageeditor.ImageEditorStore", true)
        builder.put("de.sellato.myposterapp.core.imagepicker.ImagePickerStore", true)
        builder.put("de.sellato.myposterapp.feature.checkout.imageupload.ImageUploadViewModel", true)
        builder.put("de.sellato.myposterapp.feature.more.localeselection.LocaleSelectionStore", true)
        builder.put("de.sellato.myposterapp.core.feature.loginbuttons.LoginButtonsViewModel", true)
        builder.put("de.sellato.myposterapp.feature.account.login.LoginStore", true)
        builder.put("de.sellato.myposterapp.core.feature.MainViewModel", true)
        builder.put("de.sellato.myposterapp.onboarding.OnboardingViewModel", true)
        builder.put("de.sellato.myposterapp.feature.checkout.optionalorderservices.OptionalOrderServicesViewModel", true)
        builder.put("de.sellato.myposterapp.feature.account.order.OrderStore", true)
        builder.put("de.sellato.myposterapp.feature.account.orders.OrdersStore", true)
        builder.put("de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionStore", true)
        builder.put("de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailViewModel", true)
        builder.put("de.sellato.myposterapp.photoclusters.editcluster.PhotoClusterEditViewModel", true)
        builder.put("de.sellato.myposterapp.photoclusters.detail.PhotoClusterImageSelectionStore", true)
        builder.put("de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewViewModel", true)
        builder.put("de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorStore", true)
        builder.put("de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingStore", true)
        builder.put("de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewStore", true)
        builder.put("de.sellato.myposterapp.feature.photobook.configurator.preview.PhotobookPreviewStore", true)
        builder.put("de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailStore", true)
        builder.put("de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsStore", true)
        builder.put("de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewStore", true)
        builder.put("de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionStore", true)
        builder.put("de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingStore", true)
        builder.put("de.sellato.myposterapp.feature.photobox.store.PhotoboxStore", true)
        builder.put("de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallCategoryStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallFilterStore", true)
        builder.put("de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewStore", true)
        builder.put("de.sellato.myposterapp.feature.photowall.configurator.PhotowallStore", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserViewModel", true)
        builder.put("de.sellato.myposterapp.core.feature.productinfodialog.ProductInfoDialogViewModel", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewStore", true)
        builder.put("de.sellato.myposterapp.feature.account.projects.ProjectsStore", true)
        builder.put("de.sellato.myposterapp.feature.account.register.RegisterStore", true)
        builder.put("de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordStore", true)
        builder.put("de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailStore", true)
        builder.put("de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewStore", true)
        builder.put("de.sellato.myposterapp.feature.checkout.shipping.ShippingViewModel", true)
        builder.put("de.sellato.myposterapp.feature.productinfo.shop.ShopStore", true)
        builder.put("de.sellato.myposterapp.feature.splashscreen.SplashScreenStore", true)
        builder.put("de.sellato.myposterapp.core.screen.StateSaverViewModel", true)
        builder.put("de.sellato.myposterapp.texteditor.TextEditorStore", true)
        builder.put("de.sellato.myposterapp.feature.account.updateshippingaddress.UpdateShippingAddressStore", true)
        builder.put("de.sellato.myposterapp.feature.checkout.vouchers.VouchersViewModel", true)
        // buildOrThrow raises IllegalArgumentException if a class name was put twice, so a
        // duplicated entry fails on the first call of this method.
        val viewModelKeys: ImmutableMap<String, Boolean> = builder.buildOrThrow()
        // LazyClassKeyMap wraps the string-keyed map so entries can be looked up by Class.
        val viewModelKeyMap = LazyClassKeyMap.of(viewModelKeys)
        // The view-model builder receives the singleton and retained components; this activity
        // component is not passed to it.
        val viewModelCBuilder =
                DaggerSellatoApp_HiltComponents_SingletonC.ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeyMap, viewModelCBuilder)
    }

    /**
     * Assigns the five fields shared with BaseActivity, then translations and tracking fetched
     * eagerly, then the cached module factory. Fields of Lazy type are wrapped in
     * DoubleCheck.lazy, so the provider is consulted only on the first get() and that Lazy keeps
     * the result.
     */
    override fun injectArConfiguratorActivity(arConfiguratorActivity: ArConfiguratorActivity): Unit {
        arConfiguratorActivity.initialDataManager =
                singletonCImpl.bindInitialDataManagerProvider.get()
        arConfiguratorActivity.appStateLazy = DoubleCheck.lazy<AppState>(singletonCImpl.bindAppStateProvider)
        arConfiguratorActivity.settingsStorage = singletonCImpl.bindSettingsStorageProvider.get()
        arConfiguratorActivity.appApiClient = singletonCImpl.bindAppApiClientProvider.get()
        // The implementation's provider serves as the AppRestarter provider, so appRestarterLazy
        // yields that implementation on its first get().
        arConfiguratorActivity.appRestarterLazy =
                DoubleCheck.lazy<AppRestarter>(singletonCImpl.appRestarterImplProvider as Provider<AppRestarter>)
        arConfiguratorActivity.translations = singletonCImpl.provideTranslationsProvider.get()
        arConfiguratorActivity.tracking = singletonCImpl.bindTrackingProvider.get()
        // Comes from the SingleCheck field, so repeated injections through this component receive
        // the same factory object.
        arConfiguratorActivity.moduleFactory = arConfiguratorModuleFactoryProvider.get()
    }

    /**
     * Sets only the fields BaseActivity declares. Each of the other four injection methods repeats
     * these five assignments before adding its own.
     */
    override fun injectBaseActivity(baseActivity: BaseActivity): Unit {
        baseActivity.initialDataManager = singletonCImpl.bindInitialDataManagerProvider.get()
        baseActivity.appStateLazy = DoubleCheck.lazy<AppState>(singletonCImpl.bindAppStateProvider)
        baseActivity.settingsStorage = singletonCImpl.bindSettingsStorageProvider.get()
        baseActivity.appApiClient = singletonCImpl.bindAppApiClientProvider.get()
        baseActivity.appRestarterLazy = DoubleCheck.lazy<AppRestarter>(singletonCImpl.appRestarterImplProvider as Provider<AppRestarter>)
    }

    /**
     * Matches the AR configurator injection except that no module factory is set: only the base
     * fields plus translations and tracking.
     */
    override fun injectBaseArConfiguratorActivity(baseArConfiguratorActivity: BaseArConfiguratorActivity):
            Unit {
        baseArConfiguratorActivity.initialDataManager =
                singletonCImpl.bindInitialDataManagerProvider.get()
        baseArConfiguratorActivity.appStateLazy =
                DoubleCheck.lazy<AppState>(singletonCImpl.bindAppStateProvider)
        baseArConfiguratorActivity.settingsStorage =
                singletonCImpl.bindSettingsStorageProvider.get()
        baseArConfiguratorActivity.appApiClient = singletonCImpl.bindAppApiClientProvider.get()
        baseArConfiguratorActivity.appRestarterLazy =
                DoubleCheck.lazy<AppRestarter>(singletonCImpl.appRestarterImplProvider as Provider<AppRestarter>)
        baseArConfiguratorActivity.translations =
                singletonCImpl.provideTranslationsProvider.get()
        baseArConfiguratorActivity.tracking = singletonCImpl.bindTrackingProvider.get()
    }

    /**
     * Unlike the AR activities, MainActivity receives translations and tracking lazily. Its splash
     * handler, feature handler and order manager are deferred as well, and none is created until
     * the activity calls get() on its Lazy.
     */
    override fun injectMainActivity(mainActivity: MainActivity): Unit {
        mainActivity.initialDataManager = singletonCImpl.bindInitialDataManagerProvider.get()
        mainActivity.appStateLazy = DoubleCheck.lazy<AppState>(singletonCImpl.bindAppStateProvider)
        mainActivity.settingsStorage = singletonCImpl.bindSettingsStorageProvider.get()
        mainActivity.appApiClient = singletonCImpl.bindAppApiClientProvider.get()
        mainActivity.appRestarterLazy = DoubleCheck.lazy<AppRestarter>(singletonCImpl.appRestarterImplProvider as Provider<AppRestarter>)
        // mainModuleFactoryProvider is SingleCheck-cached, so this is the shared factory rather
        // than a new one.
        mainActivity.moduleFactory = mainModuleFactoryProvider.get()
        mainActivity.translationsLazy = DoubleCheck.lazy<Translations>(singletonCImpl.provideTranslationsProvider)
        mainActivity.tracking = DoubleCheck.lazy<Tracking>(singletonCImpl.bindTrackingProvider)
        // splashScreenIntentHandlerProvider is uncached, so this Lazy is what limits each injected
        // activity to one handler. Its first get() builds the handler, and later calls return that
        // same object.
        mainActivity.splashScreenIntentHandlerLazy =
                DoubleCheck.lazy<SplashScreenIntentHandler>(splashScreenIntentHandlerProvider)
        // As with the splash handler, each injection gets its own Lazy and therefore at most one
        // AppFeatureHandler per activity.
        mainActivity.appFeatureHandlerLazy = DoubleCheck.lazy<AppFeatureHandler>(appFeatureHandlerProvider)
        // The order manager comes from the singleton component's provider; the Lazy only postpones
        // the lookup.
        mainActivity.orderManagerLazy = DoubleCheck.lazy<OrderManager>(singletonCImpl.bindOrderManagerProvider)
    }

    /**
     * Mirrors the AR configurator injection, but ends with the photowall module factory instead of
     * the generic one.
     */
    override fun injectPhotowallArConfiguratorActivity(photowallArConfiguratorActivity:
            PhotowallArConfiguratorActivity): Unit {
        photowallArConfiguratorActivity.initialDataManager =
                singletonCImpl.bindInitialDataManagerProvider.get()
        photowallArConfiguratorActivity.appStateLazy =
                DoubleCheck.lazy<AppState>(singletonCImpl.bindAppStateProvider)
        photowallArConfiguratorActivity.settingsStorage =
                singletonCImpl.bindSettingsStorageProvider.get()
        photowallArConfiguratorActivity.appApiClient =
                singletonCImpl.bindAppApiClientProvider.get()
        photowallArConfiguratorActivity.appRestarterLazy =
                DoubleCheck.lazy<AppRestarter>(singletonCImpl.appRestarterImplProvider as Provider<AppRestarter>)
        photowallArConfiguratorActivity.translations =
                singletonCImpl.provideTranslationsProvider.get()
        photowallArConfiguratorActivity.tracking = singletonCImpl.bindTrackingProvider.get()
        // Cached factory for id 4. Its create call still builds a fresh module and frame renderer
        // every time.
        photowallArConfiguratorActivity.moduleFactory =
                photowallArConfiguratorModuleFactoryProvider.get()
    }

    /**
     * Like fragmentComponentBuilder, returns a new view component builder per call, bound to this
     * activity component and its parents.
     */
    override fun viewComponentBuilder(): DaggerSellatoApp_HiltComponents_SingletonC.ViewCBuilder =
            DaggerSellatoApp_HiltComponents_SingletonC.ViewCBuilder(
        singletonCImpl,
        activityRetainedCImpl,
        activityCImpl,
    )

    // Each id selects the binding it was created for in the enclosing constructor.
    class SwitchingProvider<T : Any>(
        val singletonCImpl: DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl,
        val activityCImpl: ActivityCImpl,
        val id: Int,
    ) : Provider<T> {
        // The id must match T as paired in the field declarations above. The cast to T is not
        // checked at runtime, so a mismatch would surface only where the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Ids 0 to 4 each map to one binding. Any other id reaches the else branch and throws
            // an AssertionError carrying that id.
            return when (id) {
                // Returns a factory object, not a module. Each create call reads the singletons
                // and calls frameImageRenderer again, so two ArConfiguratorActivity launches get
                // separate modules and renderers but the same singleton services.
                0 -> object : ArConfiguratorModuleFactory {
                    override fun create(activity: ArConfiguratorActivity,
                            args: ArConfiguratorActivityArgs): ArConfiguratorModule =
                        ArConfiguratorModule(activity, args,
                                singletonCImpl.provideImagePathsProvider.get(),
                                singletonCImpl.bindTrackingProvider.get(),
                                activityCImpl.frameImageRenderer(),
                                singletonCImpl.bindImageStorageProvider.get(),
                                singletonCImpl.bindSettingsStorageProvider.get(),
                                singletonCImpl.provideMainDispatcherProvider.get(),
                                singletonCImpl.provideIoDispatcherProvider.get()
                        )
                } as T

                // Each MainModule receives the activity plus the initial data manager and settings
                // storage, read from the singleton providers at every create call.
                1 -> object : MainModuleFactory {
                    override fun create(activity: MainActivity): MainModule =
                        MainModule(activity, singletonCImpl.bindInitialDataManagerProvider.get(),
                                singletonCImpl.bindSettingsStorageProvider.get())
                } as T

                // A new DeepLinkResolver is built inside this branch. It reads the initial data
                // manager through activityCImpl.singletonCImpl, which is the same component as
                // singletonCImpl because the field declarations pass both from one ActivityCImpl.
                2 -> SplashScreenIntentHandler(singletonCImpl.bindInitialDataManagerProvider.get(),
                            DeepLinkResolver(activityCImpl.singletonCImpl.bindInitialDataManagerProvider.get()),
                            singletonCImpl.bindTrackingProvider.get(),
                        singletonCImpl.bindImageStorageProvider.get()) as T

                // AppFeatureHandler builds its own DeepLinkResolver too, so the splash handler and
                // the feature handler never share a resolver instance.
                3 -> AppFeatureHandler(
                        DeepLinkResolver(activityCImpl.singletonCImpl.bindInitialDataManagerProvider.get()),
                        singletonCImpl.bindInitialDataManagerProvider.get(),
                        singletonCImpl.bindOrderManagerProvider.get(),
                        singletonCImpl.bindCustomerDataStorageProvider.get(),
                        singletonCImpl.provideTranslationsProvider.get(),
                        singletonCImpl.bindTrackingProvider.get(),
                        singletonCImpl.bindImagePoolProvider.get(),
                        singletonCImpl.bindSettingsStorageProvider.get()) as T

                // Like id 0 but with no args or tracking. Each photowall module receives the
                // activity, image paths, a new frame renderer, image storage, settings and the
                // main and IO dispatchers.
                4 -> object : PhotowallArConfiguratorModuleFactory {
                    override fun create(activity: PhotowallArConfiguratorActivity): PhotowallArConfiguratorModule =
                        PhotowallArConfiguratorModule(activity,
                                singletonCImpl.provideImagePathsProvider.get(),
                                activityCImpl.frameImageRenderer(),
                                singletonCImpl.bindImageStorageProvider.get(),
                                singletonCImpl.bindSettingsStorageProvider.get(),
                                singletonCImpl.provideMainDispatcherProvider.get(),
                                singletonCImpl.provideIoDispatcherProvider.get()
                        )
                } as T

                else -> throw AssertionError(id)
            }
        }
    }
}
