/*
 * Builds the fragment-level object graph: each FragmentCImpl keeps references to the singleton,
 * activity-retained and activity components and answers Hilt's inject calls for every fragment and
 * dialog type listed below. An inject method writes the values into the target object through the
 * MembersInjector helpers of each class in its hierarchy. Most values come from singletonCImpl
 * providers, a few come from activityCImpl, and formatters, adapters and renderers are constructed
 * anew inside the method. Feature module factories sit in 44 provider fields, ids 0 to 43, each a
 * SingleCheck around a SwitchingProvider whose id picks the anonymous factory to build. A factory
 * is therefore made on first use and reused, while each call to its create builds a new module.
 */
package de.sellato.myposterapp.feature.main

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dagger.internal.SingleCheck
import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragment
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasPageFiller
import de.sellato.myposterapp.core.ar.ArConfiguratorFramesAdapter
import de.sellato.myposterapp.core.ar.ArConfiguratorInfoFragment
import de.sellato.myposterapp.core.ar.WallPictureArConfigurateFragment
import de.sellato.myposterapp.core.ar.WallPictureArConfigurateFragment_MembersInjector
import de.sellato.myposterapp.core.data.imagedatasource.googlephotos.GooglePhotosServiceImpl
import de.sellato.myposterapp.core.feature.LoginBottomSheetDialog
import de.sellato.myposterapp.core.feature.loginbuttons.LoginButtonsFragment
import de.sellato.myposterapp.core.feature.loginbuttons.LoginButtonsFragment_MembersInjector
import de.sellato.myposterapp.core.imagepicker.ImagePickerFragment
import de.sellato.myposterapp.core.imagepicker.ImagePickerFragment_MembersInjector
import de.sellato.myposterapp.core.imagepicker.ImagePickerModule
import de.sellato.myposterapp.core.imagepicker.ImagePickerModuleFactory
import de.sellato.myposterapp.core.imagepicker.ImagePickerPriceInteractor
import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderFragment
import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderFragment_MembersInjector
import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderModule
import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderModuleFactory
import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.GooglePermissionFragment
import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.GooglePermissionFragment_MembersInjector
import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.LocalStoragePermissionFragment
import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.LocalStoragePermissionFragment_MembersInjector
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.ItemImageIdEquality
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailAdapter
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailChangeNameMiddleware
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailDeleteImageMiddleware
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailDeleteMiddleware
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailFragment
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailFragment_MembersInjector
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailLoadMiddleware
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailModule
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailModuleFactory
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewCreateMiddleware
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragment
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragment_MembersInjector
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewLoadMiddleware
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewModule
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewModuleFactory
import de.sellato.myposterapp.core.pricetotal.PriceTotalFragment
import de.sellato.myposterapp.core.pricetotal.PriceTotalFragment_MembersInjector
import de.sellato.myposterapp.core.screen.BaseBottomSheetComposeDialogFragment
import de.sellato.myposterapp.core.screen.BaseBottomSheetComposeDialogFragment_MembersInjector
import de.sellato.myposterapp.core.screen.BaseBottomSheetDialogFragment
import de.sellato.myposterapp.core.screen.BaseBottomSheetDialogFragment_MembersInjector
import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment
import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment_MembersInjector
import de.sellato.myposterapp.core.screen.BaseDialogFragment
import de.sellato.myposterapp.core.screen.BaseDialogFragment_MembersInjector
import de.sellato.myposterapp.core.screen.BaseFragment
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment_MembersInjector
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.ui.view.adapter.FormatGroupAdapter
import de.sellato.myposterapp.core.ui.view.adapter.FrameTypeAdapter
import de.sellato.myposterapp.core.ui.view.adapter.OptionAdapter
import de.sellato.myposterapp.core.util.CollageRenderer
import de.sellato.myposterapp.core.util.ImageEffectsAdapter
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.PromotedVouchers
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLoginImpl
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.feature.accessories.AccessoriesAdapter
import de.sellato.myposterapp.feature.accessories.AccessoriesFragment
import de.sellato.myposterapp.feature.accessories.AccessoriesFragment_MembersInjector
import de.sellato.myposterapp.feature.accessories.AccessoriesModule
import de.sellato.myposterapp.feature.accessories.AccessoriesModuleFactory
import de.sellato.myposterapp.feature.accessories.AccessoriesStore
import de.sellato.myposterapp.feature.account.OnLoginHandler
import de.sellato.myposterapp.feature.account.changeemail.ChangeEmailFragment
import de.sellato.myposterapp.feature.account.changeemail.ChangeEmailFragment_MembersInjector
import de.sellato.myposterapp.feature.account.changeemail.ChangeEmailModule
import de.sellato.myposterapp.feature.account.changeemail.ChangeEmailModuleFactory
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordFragment
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordFragment_MembersInjector
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordMiddleware
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordModule
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordModuleFactory
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataFragment
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataFragment_MembersInjector
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataModule
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataModuleFactory
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckFragment
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckFragment_MembersInjector
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckMiddleware
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckModule
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckModuleFactory
import de.sellato.myposterapp.feature.account.emaillogin.EmailLoginFragment
import de.sellato.myposterapp.feature.account.emaillogin.EmailLoginFragment_MembersInjector
import de.sellato.myposterapp.feature.account.emaillogin.EmailLoginMiddleware
import de.sellato.myposterapp.feature.account.emaillogin.EmailLoginModule
import de.sellato.myposterapp.feature.account.emaillogin.EmailLoginModuleFactory
import de.sellato.myposterapp.feature.account.login.LoginFragment
import de.sellato.myposterapp.feature.account.login.LoginFragment_MembersInjector
import de.sellato.myposterapp.feature.account.login.LoginModule
import de.sellato.myposterapp.feature.account.login.LoginModuleFactory
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.feature.account.order.ButtonListAdapter
import de.sellato.myposterapp.feature.account.order.ButtonListAdapterItemsEqual
import de.sellato.myposterapp.feature.account.order.OrderArticleAdapter
import de.sellato.myposterapp.feature.account.order.OrderFragment
import de.sellato.myposterapp.feature.account.order.OrderFragment_MembersInjector
import de.sellato.myposterapp.feature.account.order.OrderModule
import de.sellato.myposterapp.feature.account.order.OrderModuleFactory
import de.sellato.myposterapp.feature.account.orders.OrdersAdapter
import de.sellato.myposterapp.feature.account.orders.OrdersFragment
import de.sellato.myposterapp.feature.account.orders.OrdersFragment_MembersInjector
import de.sellato.myposterapp.feature.account.orders.OrdersLoadUseCase
import de.sellato.myposterapp.feature.account.orders.OrdersModule
import de.sellato.myposterapp.feature.account.orders.OrdersModuleFactory
import de.sellato.myposterapp.feature.account.overview.AccountFragment
import de.sellato.myposterapp.feature.account.overview.AccountFragment_MembersInjector
import de.sellato.myposterapp.feature.account.overview.AccountModule
import de.sellato.myposterapp.feature.account.overview.AccountModuleFactory
import de.sellato.myposterapp.feature.account.projects.ProjectsAdapter
import de.sellato.myposterapp.feature.account.projects.ProjectsFragment
import de.sellato.myposterapp.feature.account.projects.ProjectsFragment_MembersInjector
import de.sellato.myposterapp.feature.account.projects.ProjectsModule
import de.sellato.myposterapp.feature.account.projects.ProjectsModuleFactory
import de.sellato.myposterapp.feature.account.projects.changeprojectname.ChangeProjectNameDialog
import de.sellato.myposterapp.feature.account.promotedvouchers.PromotedVoucherFragment
import de.sellato.myposterapp.feature.account.promotedvouchers.PromotedVoucherFragment_MembersInjector
import de.sellato.myposterapp.feature.account.promotedvouchers.PromotedVouchersFragment
import de.sellato.myposterapp.feature.account.promotedvouchers.PromotedVouchersFragment_MembersInjector
import de.sellato.myposterapp.feature.account.register.RegisterFragment
import de.sellato.myposterapp.feature.account.register.RegisterFragment_MembersInjector
import de.sellato.myposterapp.feature.account.register.RegisterMiddleware
import de.sellato.myposterapp.feature.account.register.RegisterModule
import de.sellato.myposterapp.feature.account.register.RegisterModuleFactory
import de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordFragment
import de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordFragment_MembersInjector
import de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordMiddleware
import de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordModule
import de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordModuleFactory
import de.sellato.myposterapp.feature.account.updateshippingaddress.UpdateShippingAddressFragment
import de.sellato.myposterapp.feature.account.updateshippingaddress.UpdateShippingAddressFragment_MembersInjector
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragment
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragment_MembersInjector
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorModule
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorModuleFactory
import de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewFragment
import de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewFragment_MembersInjector
import de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewPageFragment
import de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewPageFragment_MembersInjector
import de.sellato.myposterapp.feature.calendar.startdate.CalendarStartDateAdapter
import de.sellato.myposterapp.feature.calendar.startdate.CalendarStartDateDialog
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragment
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormFragment
import de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.adyen.ideal.AdyenIdealIssuerSelectionFragment
import de.sellato.myposterapp.feature.checkout.adyen.redirect.AdyenRedirectResultFragment
import de.sellato.myposterapp.feature.checkout.adyen.redirect.AdyenRedirectResultFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection.CardArticleGraduationSelectionFragment
import de.sellato.myposterapp.feature.checkout.cart.CartFragment
import de.sellato.myposterapp.feature.checkout.cart.CartFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.cart.CartModule
import de.sellato.myposterapp.feature.checkout.cart.CartModuleFactory
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormCompleteGooglePayMiddleware
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormCompleteKlarnaMiddleware
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormCompletePayPalMiddleware
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormCompleteSofortMiddleware
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormCompleteZeroPaymentMiddleware
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormFragment
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormFragmentArgs
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormModule
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormModuleFactory
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormSubmitBancontactDetailsMiddleware
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormSubmitTwintMiddleware
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormValidateAddressMiddleware
import de.sellato.myposterapp.feature.checkout.imageupload.ImageUploadFragment
import de.sellato.myposterapp.feature.checkout.imageupload.ImageUploadFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.klarna.KlarnaCheckoutFragment
import de.sellato.myposterapp.feature.checkout.klarna.KlarnaCheckoutFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.optionalorderservices.OptionalOrderServicesFragment
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteAccountFragment
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteAccountFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteFragment
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteRateAppFragment
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteRateAppFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteThankYouFragment
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteThankYouFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionCompleteGooglePayMiddleware
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionCompletePayPalMiddleware
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionFragment
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionModule
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionModuleFactory
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionStartGooglePayMiddleware
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionStartKlarnaMiddleware
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionStartPayPalMiddleware
import de.sellato.myposterapp.feature.checkout.shipping.ShippingAdapter
import de.sellato.myposterapp.feature.checkout.shipping.ShippingFragment
import de.sellato.myposterapp.feature.checkout.shipping.ShippingFragment_MembersInjector
import de.sellato.myposterapp.feature.checkout.vouchers.VouchersFragment
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageModule
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageModuleFactory
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFormatGroupAdapter
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragment
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragment_MembersInjector
import de.sellato.myposterapp.feature.collage.collagematerial.CollageMaterialAdapter
import de.sellato.myposterapp.feature.collage.collagematerial.CollageMaterialFragment
import de.sellato.myposterapp.feature.collage.collagematerial.CollageMaterialFragment_MembersInjector
import de.sellato.myposterapp.feature.collage.collagerendering.CollageRenderingFragment
import de.sellato.myposterapp.feature.collage.collagerendering.CollageRenderingFragment_MembersInjector
import de.sellato.myposterapp.feature.configurator.ConfiguratorModule
import de.sellato.myposterapp.feature.configurator.ConfiguratorModuleFactory
import de.sellato.myposterapp.feature.configurator.adapters.FormatAdapter
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorCartThumbnailInteractor
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragment
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragment_MembersInjector
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorImageStorageInteractor
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorOrderManagerInteractor
import de.sellato.myposterapp.feature.configurator.view.FramePreviewFragment
import de.sellato.myposterapp.feature.configurator.view.FramePreviewFragment_MembersInjector
import de.sellato.myposterapp.feature.more.MoreFragment
import de.sellato.myposterapp.feature.more.MoreFragment_MembersInjector
import de.sellato.myposterapp.feature.more.MoreModule
import de.sellato.myposterapp.feature.more.MoreModuleFactory
import de.sellato.myposterapp.feature.more.TrackingSettingsFragment
import de.sellato.myposterapp.feature.more.TrackingSettingsFragment_MembersInjector
import de.sellato.myposterapp.feature.more.localeselection.LocaleConfirmationDialog
import de.sellato.myposterapp.feature.more.localeselection.LocaleSelectionFragment
import de.sellato.myposterapp.feature.more.localeselection.LocaleSelectionFragment_MembersInjector
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorFragment
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorFragment_MembersInjector
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookModule
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookModuleFactory
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewFragment
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewFragment_MembersInjector
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewModule
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewModuleFactory
import de.sellato.myposterapp.feature.photobook.configurator.preview.PhotobookPreviewFragment
import de.sellato.myposterapp.feature.photobook.configurator.preview.PhotobookPreviewFragment_MembersInjector
import de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingFragment
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingAdapter
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingCoversAdapter
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingFragment
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingFragment_MembersInjector
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingModule
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingModuleFactory
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsAdapter
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsFragment
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsFragment_MembersInjector
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsModule
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsModuleFactory
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionFragment
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailAdapter
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailFragment
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailModule
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailModuleFactory
import de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewAdapter
import de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewFragment
import de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewFragment_MembersInjector
import de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewModule
import de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewModuleFactory
import de.sellato.myposterapp.feature.photobox.PhotoboxImageStorageInteractor
import de.sellato.myposterapp.feature.photobox.PhotoboxModule
import de.sellato.myposterapp.feature.photobox.PhotoboxModuleFactory
import de.sellato.myposterapp.feature.photobox.view.PhotoboxDesignAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFormatAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragment
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragment_MembersInjector
import de.sellato.myposterapp.feature.photobox.view.PhotoboxMaterialAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxQuantityAdapter
import de.sellato.myposterapp.feature.photowall.PhotowallAddToCartInteractor
import de.sellato.myposterapp.feature.photowall.PhotowallPriceFragment
import de.sellato.myposterapp.feature.photowall.PhotowallPriceFragment_MembersInjector
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfigurateFragment
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfigurateFragment_MembersInjector
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallAdapter
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragment
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragment_MembersInjector
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallModule
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallModuleFactory
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewFragment
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewFragment_MembersInjector
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewModule
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewModuleFactory
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewRoomAdapter
import de.sellato.myposterapp.feature.productinfo.category.BaseProductCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.BaseProductCategoryFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.category.MaterialCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.PhotoboxCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.PhotoprintCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.PhotoprintCategoryFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarCategoryFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewFragment
import de.sellato.myposterapp.feature.productinfo.category.card.CardCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.card.CardCategoryFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.category.photobook.PhotobookCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.photobook.PhotobookCategoryFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallCategorySelectorAdapter
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallFilterFragment
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallFilterFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallFilterModule
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallFilterModuleFactory
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.FormatTopsellersAdapter
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailAdapter
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailModule
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailModuleFactory
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailStore
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailModule
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailModuleFactory
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailStore
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarFormatAdapter
import de.sellato.myposterapp.feature.productinfo.detail.collage.CollageDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.collage.CollageDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.collage.CollageTopsellersAdapter
import de.sellato.myposterapp.feature.productinfo.detail.cooperation.CooperationDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.cooperation.CooperationDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.cooperation.CooperationDetailModule
import de.sellato.myposterapp.feature.productinfo.detail.cooperation.CooperationDetailModuleFactory
import de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.frame.MaterialAdapter
import de.sellato.myposterapp.feature.productinfo.detail.material.MaterialDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.material.MaterialDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.material.MaterialDetailTopsellerPricesInteractor
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoboxDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoboxDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoprintDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoprintDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallSizeAdapter
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDesignAdapter
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherPriceAdapter
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserActionsAdapter
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserFragment
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserModule
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserModuleFactory
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserResultsAdapter
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserViewModel
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductImagePreloader
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragment
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewLoadSharedAlbumsMiddleware
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewModule
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewModuleFactory
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewStore
import de.sellato.myposterapp.feature.productinfo.samplecardsinfo.SampleCardsInfoDialog
import de.sellato.myposterapp.feature.productinfo.shop.ShopFragment
import de.sellato.myposterapp.feature.productinfo.shop.ShopFragment_MembersInjector
import de.sellato.myposterapp.feature.productinfo.shop.ShopModule
import de.sellato.myposterapp.feature.productinfo.shop.ShopModuleFactory
import de.sellato.myposterapp.feature.splashscreen.SplashScreenFragment
import de.sellato.myposterapp.feature.splashscreen.SplashScreenFragment_MembersInjector
import de.sellato.myposterapp.framesoverview.FrameColorFilterAdapter
import de.sellato.myposterapp.framesoverview.FramesFragment
import de.sellato.myposterapp.framesoverview.FramesFragment_MembersInjector
import de.sellato.myposterapp.framesoverview.FramesModule
import de.sellato.myposterapp.framesoverview.FramesModuleFactory
import de.sellato.myposterapp.framesoverview.FramesOverviewAdapter
import de.sellato.myposterapp.imageeditor.ImageEditorFragment
import de.sellato.myposterapp.imageeditor.ImageEditorFragment_MembersInjector
import de.sellato.myposterapp.imageeditor.ImageEditorModule
import de.sellato.myposterapp.imageeditor.ImageEditorModuleFactory
import de.sellato.myposterapp.imageeditor.PhotoboxBackgroundImageAdapter
import de.sellato.myposterapp.onboarding.OnboardingFragment
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailFragment
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailFragment_MembersInjector
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailModule
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailModuleFactory
import de.sellato.myposterapp.photoclusters.detail.seriesdialog.PhotoClusterImageSeriesSelectionDialog
import de.sellato.myposterapp.photoclusters.editcluster.PhotoClusterEditFragment
import de.sellato.myposterapp.photoclusters.editcluster.PhotoClusterEditFragment_MembersInjector
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewFragment
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewFragment_MembersInjector
import de.sellato.myposterapp.texteditor.TextEditorFontsAdapter
import de.sellato.myposterapp.texteditor.TextEditorFragment
import de.sellato.myposterapp.texteditor.TextEditorFragment_MembersInjector
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.splashscreen.SplashScreenIntentHandler
import android.app.NotificationManager
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.settings.OnboardingSettings
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryModuleFactory

/**
 * Holds the fragment-level bindings, one instance per injected fragment or dialog. Singleton
 * bindings are read from singletonCImpl, activity bindings from activityCImpl. Each inject method
 * fills the fields of every injected class in the fragment's hierarchy, base classes first.
 */
internal class FragmentCImpl private constructor(
        val singletonCImpl: DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl,
        val activityRetainedCImpl: DaggerSellatoApp_HiltComponents_SingletonC.ActivityRetainedCImpl,
        val activityCImpl: ActivityCImpl,
        fragmentParam: Fragment,
) : SellatoApp_HiltComponents.FragmentC() {
    // The trailing int only sets this constructor apart from the private one.
    constructor(
        singletonCImpl: DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl,
        activityRetainedCImpl: DaggerSellatoApp_HiltComponents_SingletonC.ActivityRetainedCImpl,
        activityCImpl: ActivityCImpl,
        fragment: Fragment,
        unused: Int,
    ) : this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment)

    /**
     * Must stay above the provider fields: Kotlin runs property initializers in declaration order,
     * so a SwitchingProvider built earlier would receive null here instead of this component.
     */
    val fragmentCImpl: FragmentCImpl = this

    /**
     * Id 0; read only by injectConfiguratorFragment. SingleCheck keeps the first factory that
     * SwitchingProvider.get returns, so a second injection through this same component receives
     * the identical ConfiguratorModuleFactory, while every create call on it still builds a fresh
     * ConfiguratorModule with new adapters and interactors.
     */
    val configuratorModuleFactoryProvider: Provider<ConfiguratorModuleFactory> =
            SingleCheck.provider<ConfiguratorModuleFactory>(SwitchingProvider<ConfiguratorModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 0))

    /**
     * Id 1; read only by injectProductsOverviewFragment. The factory built behind it needs a
     * ProductsOverviewStore from the caller at create time, so caching the factory here shares no
     * store between modules.
     */
    val productsOverviewModuleFactoryProvider: Provider<ProductsOverviewModuleFactory> =
            SingleCheck.provider<ProductsOverviewModuleFactory>(SwitchingProvider<ProductsOverviewModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 1))

    /**
     * Id 2; read only by injectProductAdviserFragment. Its create takes the fragment and a
     * ProductAdviserViewModel, both supplied by the fragment, so only the translations, formatter
     * and adapters come from this component.
     */
    val productAdviserModuleFactoryProvider: Provider<ProductAdviserModuleFactory> =
            SingleCheck.provider<ProductAdviserModuleFactory>(SwitchingProvider<ProductAdviserModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 2))

    /**
     * Id 3; read only by injectShopFragment. The cached factory resolves its singleton
     * dependencies only when create is called, not when this field is initialized.
     */
    val shopModuleFactoryProvider: Provider<ShopModuleFactory> =
            SingleCheck.provider<ShopModuleFactory>(SwitchingProvider<ShopModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 3))

    /**
     * Id 4; read only by injectPhotowallFragment. Creating this provider does nothing yet:
     * SwitchingProvider.get first runs when the fragment is injected and asks for the factory.
     */
    val photowallModuleFactoryProvider: Provider<PhotowallModuleFactory> =
            SingleCheck.provider<PhotowallModuleFactory>(SwitchingProvider<PhotowallModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 4))

    /**
     * Id 5; read only by injectPhotowallPreviewFragment. Its module gets its own
     * PhotowallAddToCartInteractor, separate from the one that id 4 builds for PhotowallModule.
     */
    val photowallPreviewModuleFactoryProvider: Provider<PhotowallPreviewModuleFactory> =
            SingleCheck.provider<PhotowallPreviewModuleFactory>(SwitchingProvider<PhotowallPreviewModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 5))

    /**
     * Id 6; the only factory here read by two inject methods, injectCalendarCategoryFragment and
     * injectPhotobookCategoryFragment, so both fragment types injected through one component
     * receive the same cached object.
     */
    val productCategoryModuleFactoryProvider: Provider<ProductCategoryModuleFactory> =
            SingleCheck.provider<ProductCategoryModuleFactory>(SwitchingProvider<ProductCategoryModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 6))

    /**
     * Id 7; read only by injectPhotowallFilterFragment, a bottom-sheet dialog that gets this
     * factory next to its two base-class fields.
     */
    val photowallFilterModuleFactoryProvider: Provider<PhotowallFilterModuleFactory> =
            SingleCheck.provider<PhotowallFilterModuleFactory>(SwitchingProvider<PhotowallFilterModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 7))

    /**
     * Id 8; read only by injectPhotobookConfiguratorFragment. Its create requires
     * PhotobookConfiguratorFragmentArgsData, so the factory can be shared while each module is
     * built for one set of arguments.
     */
    val photobookModuleFactoryProvider: Provider<PhotobookModuleFactory> =
            SingleCheck.provider<PhotobookModuleFactory>(SwitchingProvider<PhotobookModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 8))

    /**
     * Id 9; read only by injectPhotobookOverviewFragment. The module it creates carries
     * translations and a freshly built PriceFormatter.
     */
    val photobookOverviewModuleFactoryProvider: Provider<PhotobookOverviewModuleFactory> =
            SingleCheck.provider<PhotobookOverviewModuleFactory>(SwitchingProvider<PhotobookOverviewModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 9))

    /**
     * Id 10; read only by injectAccessoriesDetailFragment. The caller must pass an
     * AccessoriesDetailStore into create along with the fragment.
     */
    val accessoriesDetailModuleFactoryProvider: Provider<AccessoriesDetailModuleFactory> =
            SingleCheck.provider<AccessoriesDetailModuleFactory>(SwitchingProvider<AccessoriesDetailModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 10))

    /**
     * Id 11; read only by injectCooperationDetailFragment. The module takes only the order manager
     * and the fragment.
     */
    val cooperationDetailModuleFactoryProvider: Provider<CooperationDetailModuleFactory> =
            SingleCheck.provider<CooperationDetailModuleFactory>(SwitchingProvider<CooperationDetailModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 11))

    /**
     * Id 12; read only by injectProjectsFragment. Each create builds a new ProjectsAdapter for the
     * module.
     */
    val projectsModuleFactoryProvider: Provider<ProjectsModuleFactory> =
            SingleCheck.provider<ProjectsModuleFactory>(SwitchingProvider<ProjectsModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 12))

    /**
     * Id 13; read only by injectCollageFragment. It is declared internal while the neighbouring
     * provider fields are public.
     */
    internal val collageModuleFactoryProvider: Provider<CollageModuleFactory> =
            SingleCheck.provider<CollageModuleFactory>(SwitchingProvider<CollageModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 13))

    /**
     * Id 14; read only by injectPhotoboxFragment. The module takes the largest set of singleton
     * services of any factory here apart from ConfiguratorModule and ImageProviderModule.
     */
    val photoboxModuleFactoryProvider: Provider<PhotoboxModuleFactory> =
            SingleCheck.provider<PhotoboxModuleFactory>(SwitchingProvider<PhotoboxModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 14))

    /**
     * Id 15; read only by injectCalendarConfiguratorFragment. Its create needs the fragment's
     * CalendarConfiguratorFragmentArgs, so arguments are not captured when the factory is cached.
     */
    val calendarConfiguratorModuleFactoryProvider: Provider<CalendarConfiguratorModuleFactory> =
            SingleCheck.provider<CalendarConfiguratorModuleFactory>(SwitchingProvider<CalendarConfiguratorModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 15))

    /**
     * Id 16; read only by injectCalendarDetailFragment, which passes it through
     * injectCalendarDetailModuleFactory. The caller supplies a CalendarDetailStore at create time.
     */
    val calendarDetailModuleFactoryProvider: Provider<CalendarDetailModuleFactory> =
            SingleCheck.provider<CalendarDetailModuleFactory>(SwitchingProvider<CalendarDetailModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 16))

    /**
     * Id 17; read only by injectPhotobookImageSortingFragment. The module gets two separate
     * adapters, one for pages and one for covers.
     */
    val photobookImageSortingModuleFactoryProvider: Provider<PhotobookImageSortingModuleFactory> =
            SingleCheck.provider<PhotobookImageSortingModuleFactory>(SwitchingProvider<PhotobookImageSortingModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 17))

    /**
     * Id 18; read only by injectPhotobookTemplateOptionsFragment.
     */
    val photobookTemplateOptionsModuleFactoryProvider: Provider<PhotobookTemplateOptionsModuleFactory> =
            SingleCheck.provider<PhotobookTemplateOptionsModuleFactory>(SwitchingProvider<PhotobookTemplateOptionsModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 18))

    /**
     * Id 19; read only by injectPhotobookTemplateOverviewFragment. The create method takes
     * PhotobookTemplateOverviewFragmentArgsData next to the fragment.
     */
    val photobookTemplateOverviewModuleFactoryProvider: Provider<PhotobookTemplateOverviewModuleFactory> =
            SingleCheck.provider<PhotobookTemplateOverviewModuleFactory>(SwitchingProvider<PhotobookTemplateOverviewModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 19))

    /**
     * Id 20; read only by injectPhotobookTemplateDetailFragment. The module is the one photobook
     * module here that receives the tracking service.
     */
    val photobookTemplateDetailModuleFactoryProvider: Provider<PhotobookTemplateDetailModuleFactory> =
            SingleCheck.provider<PhotobookTemplateDetailModuleFactory>(SwitchingProvider<PhotobookTemplateDetailModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 20))

    /**
     * Id 21; read only by injectAccessoriesFragment. Its create takes the fragment and an
     * AccessoriesStore from the caller.
     */
    val accessoriesModuleFactoryProvider: Provider<AccessoriesModuleFactory> =
            SingleCheck.provider<AccessoriesModuleFactory>(SwitchingProvider<AccessoriesModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 21))

    /**
     * Id 22; read only by injectPhotoClusterDetailFragment. Each module gets a new fit calculator
     * chain built from suitability() and productDefaults().
     */
    val photoClusterDetailModuleFactoryProvider: Provider<PhotoClusterDetailModuleFactory> =
            SingleCheck.provider<PhotoClusterDetailModuleFactory>(SwitchingProvider<PhotoClusterDetailModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 22))

    /**
     * Id 23; read only by injectSharedAlbumsDetailFragment. The module it builds receives four
     * middlewares, all constructed over the API client.
     */
    val sharedAlbumsDetailModuleFactoryProvider: Provider<SharedAlbumsDetailModuleFactory> =
            SingleCheck.provider<SharedAlbumsDetailModuleFactory>(SwitchingProvider<SharedAlbumsDetailModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 23))

    /**
     * Id 24; read only by injectSharedAlbumsOverviewFragment, whose module has a load and a create
     * middleware.
     */
    val sharedAlbumsOverviewModuleFactoryProvider: Provider<SharedAlbumsOverviewModuleFactory> =
            SingleCheck.provider<SharedAlbumsOverviewModuleFactory>(SwitchingProvider<SharedAlbumsOverviewModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 24))

    /**
     * Id 25; read only by injectImageProviderFragment. The module it creates includes a new
     * GooglePhotosServiceImpl on each create call.
     */
    val imageProviderModuleFactoryProvider: Provider<ImageProviderModuleFactory> =
            SingleCheck.provider<ImageProviderModuleFactory>(SwitchingProvider<ImageProviderModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 25))

    /**
     * Id 26; read only by injectCustomerDataFragment.
     */
    val customerDataModuleFactoryProvider: Provider<CustomerDataModuleFactory> =
            SingleCheck.provider<CustomerDataModuleFactory>(SwitchingProvider<CustomerDataModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 26))

    /**
     * Id 27; read only by injectPaymentMethodSelectionFragment. Each create builds five payment
     * middlewares for the module.
     */
    val paymentMethodSelectionModuleFactoryProvider: Provider<PaymentMethodSelectionModuleFactory> =
            SingleCheck.provider<PaymentMethodSelectionModuleFactory>(SwitchingProvider<PaymentMethodSelectionModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 27))

    /**
     * Id 28; read only by injectCartFragment. The module reads the activity-level app feature
     * handler at create time.
     */
    val cartModuleFactoryProvider: Provider<CartModuleFactory> =
            SingleCheck.provider<CartModuleFactory>(SwitchingProvider<CartModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 28))

    /**
     * Id 29; read only by injectCheckoutFormFragment. The caller passes CheckoutFormFragmentArgs
     * into create.
     */
    val checkoutFormModuleFactoryProvider: Provider<CheckoutFormModuleFactory> =
            SingleCheck.provider<CheckoutFormModuleFactory>(SwitchingProvider<CheckoutFormModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 29))

    /**
     * Id 30; read only by injectImagePickerFragment. The caller passes ImagePickerArgsData into
     * create.
     */
    val imagePickerModuleFactoryProvider: Provider<ImagePickerModuleFactory> =
            SingleCheck.provider<ImagePickerModuleFactory>(SwitchingProvider<ImagePickerModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 30))

    /**
     * Id 31; read only by injectImageEditorFragment.
     */
    val imageEditorModuleFactoryProvider: Provider<ImageEditorModuleFactory> =
            SingleCheck.provider<ImageEditorModuleFactory>(SwitchingProvider<ImageEditorModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 31))

    /**
     * Id 32; read only by injectFramesFragment.
     */
    val framesModuleFactoryProvider: Provider<FramesModuleFactory> =
            SingleCheck.provider<FramesModuleFactory>(SwitchingProvider<FramesModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 32))

    /**
     * Id 33; read only by injectLoginFragment. The module needs only the fragment and
     * translations.
     */
    val loginModuleFactoryProvider: Provider<LoginModuleFactory> =
            SingleCheck.provider<LoginModuleFactory>(SwitchingProvider<LoginModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 33))

    /**
     * Id 34; read only by injectRegisterFragment.
     */
    val registerModuleFactoryProvider: Provider<RegisterModuleFactory> =
            SingleCheck.provider<RegisterModuleFactory>(SwitchingProvider<RegisterModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 34))

    /**
     * Id 35; read only by injectEmailLoginFragment. Each module gets its own OnLoginHandler.
     */
    val emailLoginModuleFactoryProvider: Provider<EmailLoginModuleFactory> =
            SingleCheck.provider<EmailLoginModuleFactory>(SwitchingProvider<EmailLoginModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 35))

    /**
     * Id 36; read only by injectResetPasswordFragment.
     */
    val resetPasswordModuleFactoryProvider: Provider<ResetPasswordModuleFactory> =
            SingleCheck.provider<ResetPasswordModuleFactory>(SwitchingProvider<ResetPasswordModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 36))

    /**
     * Id 37; read only by injectEmailCheckFragment.
     */
    val emailCheckModuleFactoryProvider: Provider<EmailCheckModuleFactory> =
            SingleCheck.provider<EmailCheckModuleFactory>(SwitchingProvider<EmailCheckModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 37))

    /**
     * Id 38; read only by injectChangePasswordFragment.
     */
    val changePasswordModuleFactoryProvider: Provider<ChangePasswordModuleFactory> =
            SingleCheck.provider<ChangePasswordModuleFactory>(SwitchingProvider<ChangePasswordModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 38))

    /**
     * Id 39; read only by injectOrdersFragment.
     */
    val ordersModuleFactoryProvider: Provider<OrdersModuleFactory> =
            SingleCheck.provider<OrdersModuleFactory>(SwitchingProvider<OrdersModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 39))

    /**
     * Id 40; read only by injectOrderFragment. The name differs from id 39 only by the plural.
     */
    val orderModuleFactoryProvider: Provider<OrderModuleFactory> =
            SingleCheck.provider<OrderModuleFactory>(SwitchingProvider<OrderModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 40))

    /**
     * Id 41; read only by injectAccountFragment.
     */
    val accountModuleFactoryProvider: Provider<AccountModuleFactory> =
            SingleCheck.provider<AccountModuleFactory>(SwitchingProvider<AccountModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 41))

    /**
     * Id 42; read only by injectChangeEmailFragment.
     */
    val changeEmailModuleFactoryProvider: Provider<ChangeEmailModuleFactory> =
            SingleCheck.provider<ChangeEmailModuleFactory>(SwitchingProvider<ChangeEmailModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 42))

    /**
     * Id 43, the highest id; SwitchingProvider.get has a branch for each id from 0 up to this one.
     * Read only by injectMoreFragment.
     */
    val moreModuleFactoryProvider: Provider<MoreModuleFactory> =
            SingleCheck.provider<MoreModuleFactory>(SwitchingProvider<MoreModuleFactory>(singletonCImpl, activityCImpl, fragmentCImpl, 43))

    /**
     * Fragments share the ViewModel factory of their activity component.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            activityCImpl.getHiltInternalFactoryFactory()

    /**
     * Each call returns a new view component builder tied to this fragment component.
     */
    override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
            DaggerSellatoApp_HiltComponents_SingletonC.ViewWithFragmentCBuilder(
        singletonCImpl,
        activityRetainedCImpl,
        activityCImpl,
        fragmentCImpl,
        0,
    )

    /**
     * Fills the nine BaseFragment fields first: initial data manager, translations, tracking, API
     * client, app state, payment manager and the main, default and IO dispatchers, all from
     * singletonCImpl providers. Then comes the module factory from the cached id 10 provider. Only
     * the factory is set here; the AccessoriesDetailStore that its create needs has to come from
     * the fragment itself.
     */
    override fun injectAccessoriesDetailFragment(accessoriesDetailFragment: AccessoriesDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(accessoriesDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(accessoriesDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(accessoriesDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(accessoriesDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(accessoriesDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(accessoriesDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(accessoriesDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(accessoriesDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(accessoriesDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        // Calling get() here makes the SingleCheck run SwitchingProvider.get on first use, so the
        // first injection of this fragment type is the moment the id 10 factory gets built.
        AccessoriesDetailFragment_MembersInjector.injectModuleFactory(accessoriesDetailFragment, accessoriesDetailModuleFactoryProvider.get())
    }

    /**
     * Sets the same nine BaseFragment fields as the method above, then the id 21 factory. The
     * factory's create takes an AccessoriesStore as well as the fragment, so the fragment must
     * hold a store before it can ask for its module.
     */
    override fun injectAccessoriesFragment(accessoriesFragment: AccessoriesFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(accessoriesFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(accessoriesFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(accessoriesFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(accessoriesFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(accessoriesFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(accessoriesFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(accessoriesFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(accessoriesFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(accessoriesFragment, singletonCImpl.provideIoDispatcherProvider.get())
        AccessoriesFragment_MembersInjector.injectModuleFactory(accessoriesFragment, accessoriesModuleFactoryProvider.get())
    }

    /**
     * After the nine BaseFragment fields it sets the id 41 factory, customer data storage and the
     * default date format. AccountModule receives customer data storage and the default date
     * format from the same two singleton providers when it is created, so the fragment and its
     * module read from the same providers.
     */
    override fun injectAccountFragment(accountFragment: AccountFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(accountFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(accountFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(accountFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(accountFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(accountFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(accountFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(accountFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(accountFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(accountFragment, singletonCImpl.provideIoDispatcherProvider.get())
        AccountFragment_MembersInjector.injectModuleFactory(accountFragment, accountModuleFactoryProvider.get())
        AccountFragment_MembersInjector.injectCustomerDataStorage(accountFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
        AccountFragment_MembersInjector.injectDefaultDateFormat(accountFragment, singletonCImpl.provideDefaultDateFormatProvider.get())
    }

    /**
     * Nine BaseFragment fields, then the Application and the order manager. No module factory is
     * involved, so everything this fragment needs beyond its base class is set directly here.
     */
    override fun injectAdyenCreditCardFormFragment(adyenCreditCardFormFragment: AdyenCreditCardFormFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(adyenCreditCardFormFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(adyenCreditCardFormFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(adyenCreditCardFormFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(adyenCreditCardFormFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(adyenCreditCardFormFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(adyenCreditCardFormFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(adyenCreditCardFormFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(adyenCreditCardFormFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(adyenCreditCardFormFragment, singletonCImpl.provideIoDispatcherProvider.get())
        // The Application comes from the application context module each time this runs rather
        // than from a provider field; CheckoutFormFragment and AdyenRedirectResultFragment get
        // theirs the same way.
        AdyenCreditCardFormFragment_MembersInjector.injectApplication(adyenCreditCardFormFragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule))
        AdyenCreditCardFormFragment_MembersInjector.injectOrderManager(adyenCreditCardFormFragment, singletonCImpl.bindOrderManagerProvider.get())
    }

    /**
     * Sets only the nine BaseFragment fields; this fragment has no fields of its own to fill, so
     * adding one means adding a matching injector call at the end of this method.
     */
    override fun injectAdyenIdealIssuerSelectionFragment(adyenIdealIssuerSelectionFragment: AdyenIdealIssuerSelectionFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(adyenIdealIssuerSelectionFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(adyenIdealIssuerSelectionFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(adyenIdealIssuerSelectionFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(adyenIdealIssuerSelectionFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(adyenIdealIssuerSelectionFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(adyenIdealIssuerSelectionFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(adyenIdealIssuerSelectionFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(adyenIdealIssuerSelectionFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(adyenIdealIssuerSelectionFragment, singletonCImpl.provideIoDispatcherProvider.get())
    }

    /**
     * Fills three layers: the nine BaseFragment fields, the five ComposeNavigationFragment fields
     * (date format util, image paths, image storage, price formatter, net utilities), and finally
     * the Application and order manager. That is 16 assignments in base-first order.
     */
    override fun injectAdyenRedirectResultFragment(adyenRedirectResultFragment: AdyenRedirectResultFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(adyenRedirectResultFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(adyenRedirectResultFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(adyenRedirectResultFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(adyenRedirectResultFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(adyenRedirectResultFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(adyenRedirectResultFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(adyenRedirectResultFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(adyenRedirectResultFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(adyenRedirectResultFragment, singletonCImpl.provideIoDispatcherProvider.get())
        // DateFormatUtil is constructed here from singletonCImpl.locale(), so each injected
        // fragment gets its own instance instead of a shared one.
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(adyenRedirectResultFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(adyenRedirectResultFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(adyenRedirectResultFragment, singletonCImpl.bindImageStorageProvider.get())
        // A new PriceFormatter is built from the locale, namedString() and translations on every
        // injection; the same three inputs build every PriceFormatter in this class.
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(adyenRedirectResultFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(adyenRedirectResultFragment, singletonCImpl.provideNetUtilsProvider.get())
        AdyenRedirectResultFragment_MembersInjector.injectApplication(adyenRedirectResultFragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule))
        AdyenRedirectResultFragment_MembersInjector.injectOrderManager(adyenRedirectResultFragment, singletonCImpl.bindOrderManagerProvider.get())
    }

    /**
     * Only the nine BaseFragment fields are set; the class declares no other injected members.
     */
    override fun injectArConfiguratorInfoFragment(arConfiguratorInfoFragment: ArConfiguratorInfoFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(arConfiguratorInfoFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(arConfiguratorInfoFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(arConfiguratorInfoFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(arConfiguratorInfoFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(arConfiguratorInfoFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(arConfiguratorInfoFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(arConfiguratorInfoFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(arConfiguratorInfoFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(arConfiguratorInfoFragment, singletonCImpl.provideIoDispatcherProvider.get())
    }

    /**
     * Bottom-sheet compose dialogs get two fields from BaseBottomSheetDialogFragment (initial data
     * manager and translations) and then the same five compose helpers as
     * ComposeNavigationFragment. No tracking, API client or dispatchers are injected on this
     * branch of the hierarchy.
     */
    override fun injectBaseBottomSheetComposeDialogFragment(baseBottomSheetComposeDialogFragment: BaseBottomSheetComposeDialogFragment) {
        BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(baseBottomSheetComposeDialogFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(baseBottomSheetComposeDialogFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectDateFormatUtil(baseBottomSheetComposeDialogFragment, DateFormatUtil(singletonCImpl.locale()))
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectImagePaths(baseBottomSheetComposeDialogFragment, singletonCImpl.provideImagePathsProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectImageStorage(baseBottomSheetComposeDialogFragment, singletonCImpl.bindImageStorageProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectPriceFormatter(baseBottomSheetComposeDialogFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectNetUtils(baseBottomSheetComposeDialogFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * The plain bottom-sheet base receives just two fields, fewer than any other base class here.
     */
    override fun injectBaseBottomSheetDialogFragment(baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment) {
        BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(baseBottomSheetDialogFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(baseBottomSheetDialogFragment, singletonCImpl.provideTranslationsProvider.get())
    }

    /**
     * Seven fields, all through BaseComposeDialogFragment_MembersInjector: the five compose
     * helpers come first and the initial data manager and translations last, the reverse of the
     * bottom-sheet compose order above.
     */
    override fun injectBaseComposeDialogFragment(baseComposeDialogFragment: BaseComposeDialogFragment) {
        BaseComposeDialogFragment_MembersInjector.injectDateFormatUtil(baseComposeDialogFragment, DateFormatUtil(singletonCImpl.locale()))
        BaseComposeDialogFragment_MembersInjector.injectImagePaths(baseComposeDialogFragment, singletonCImpl.provideImagePathsProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectImageStorage(baseComposeDialogFragment, singletonCImpl.bindImageStorageProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectPriceFormatter(baseComposeDialogFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        BaseComposeDialogFragment_MembersInjector.injectNetUtils(baseComposeDialogFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectInitialDataManager(baseComposeDialogFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectTranslations(baseComposeDialogFragment, singletonCImpl.provideTranslationsProvider.get())
    }

    /**
     * Dialog base: initial data manager, translations and tracking, three fields, without the
     * compose helpers.
     */
    override fun injectBaseDialogFragment(baseDialogFragment: BaseDialogFragment) {
        BaseDialogFragment_MembersInjector.injectInitialDataManager(baseDialogFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseDialogFragment_MembersInjector.injectTranslations(baseDialogFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseDialogFragment_MembersInjector.injectTracking(baseDialogFragment, singletonCImpl.bindTrackingProvider.get())
    }

    /**
     * The nine assignments here are the block that opens every inject method below whose target
     * takes the BaseFragment fields; a new BaseFragment field needs a line here and in each of
     * those methods.
     */
    override fun injectBaseFragment(baseFragment: BaseFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(baseFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(baseFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(baseFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(baseFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(baseFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(baseFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(baseFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(baseFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(baseFragment, singletonCImpl.provideIoDispatcherProvider.get())
    }

    /**
     * Three layers: nine BaseFragment fields, five ComposeNavigationFragment fields, then the
     * information bar controller and app feature handler of BaseProductCategoryFragment. The four
     * category fragments below that extend this repeat these 16 lines before their own.
     */
    override fun injectBaseProductCategoryFragment(baseProductCategoryFragment: BaseProductCategoryFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(baseProductCategoryFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(baseProductCategoryFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(baseProductCategoryFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(baseProductCategoryFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(baseProductCategoryFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(baseProductCategoryFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(baseProductCategoryFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(baseProductCategoryFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(baseProductCategoryFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(baseProductCategoryFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(baseProductCategoryFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(baseProductCategoryFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(baseProductCategoryFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(baseProductCategoryFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectInformationBarController(baseProductCategoryFragment, singletonCImpl.bindInformationBarControllerProvider.get())
        // The app feature handler is the only value in this method taken from activityCImpl; all
        // others come from the singleton component.
        BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(baseProductCategoryFragment, activityCImpl.appFeatureHandlerProvider.get())
    }

    /**
     * Nine BaseFragment fields and one PriceFormatter for BaseProductDetailContentFragment; the
     * detail fragments below start with these ten lines.
     */
    override fun injectBaseProductDetailContentFragment(baseProductDetailContentFragment: BaseProductDetailContentFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(baseProductDetailContentFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(baseProductDetailContentFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(baseProductDetailContentFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(baseProductDetailContentFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(baseProductDetailContentFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(baseProductDetailContentFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(baseProductDetailContentFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(baseProductDetailContentFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(baseProductDetailContentFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(baseProductDetailContentFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * The 16 BaseProductCategoryFragment lines, then the shared id 6 factory and the product draft
     * storage.
     */
    override fun injectCalendarCategoryFragment(calendarCategoryFragment: CalendarCategoryFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(calendarCategoryFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(calendarCategoryFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(calendarCategoryFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(calendarCategoryFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(calendarCategoryFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(calendarCategoryFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(calendarCategoryFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(calendarCategoryFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(calendarCategoryFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(calendarCategoryFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(calendarCategoryFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(calendarCategoryFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(calendarCategoryFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(calendarCategoryFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectInformationBarController(calendarCategoryFragment, singletonCImpl.bindInformationBarControllerProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(calendarCategoryFragment, activityCImpl.appFeatureHandlerProvider.get())
        // This factory is the same cached object that injectPhotobookCategoryFragment receives
        // from this component.
        CalendarCategoryFragment_MembersInjector.injectModuleFactory(calendarCategoryFragment, productCategoryModuleFactoryProvider.get())
        CalendarCategoryFragment_MembersInjector.injectProductDraftStorage(calendarCategoryFragment, singletonCImpl.bindProductDraftStorageProvider.get())
    }

    /**
     * Fourteen base lines (BaseFragment plus ComposeNavigationFragment), then seven of its own:
     * the id 15 factory, image pool, order manager, product draft storage, customer data storage,
     * object storage and data transfer holder. The factory's create still needs
     * CalendarConfiguratorFragmentArgs from the fragment.
     */
    override fun injectCalendarConfiguratorFragment(calendarConfiguratorFragment: CalendarConfiguratorFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(calendarConfiguratorFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(calendarConfiguratorFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(calendarConfiguratorFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(calendarConfiguratorFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(calendarConfiguratorFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(calendarConfiguratorFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(calendarConfiguratorFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(calendarConfiguratorFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(calendarConfiguratorFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(calendarConfiguratorFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(calendarConfiguratorFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(calendarConfiguratorFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(calendarConfiguratorFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(calendarConfiguratorFragment, singletonCImpl.provideNetUtilsProvider.get())
        // CalendarConfiguratorModule, built later by this factory, takes customer data and draft
        // storage from the same providers as the two fields set just below.
        CalendarConfiguratorFragment_MembersInjector.injectModuleFactory(calendarConfiguratorFragment, calendarConfiguratorModuleFactoryProvider.get())
        CalendarConfiguratorFragment_MembersInjector.injectImagePool(calendarConfiguratorFragment, singletonCImpl.bindImagePoolProvider.get())
        CalendarConfiguratorFragment_MembersInjector.injectOrderManager(calendarConfiguratorFragment, singletonCImpl.bindOrderManagerProvider.get())
        CalendarConfiguratorFragment_MembersInjector.injectProductDraftStorage(calendarConfiguratorFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        CalendarConfiguratorFragment_MembersInjector.injectCustomerDataStorage(calendarConfiguratorFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
        CalendarConfiguratorFragment_MembersInjector.injectObjectStorage(calendarConfiguratorFragment, singletonCImpl.bindObjectStorageProvider.get())
        CalendarConfiguratorFragment_MembersInjector.injectDataTransferHolder(calendarConfiguratorFragment, singletonCImpl.provideDatatransferHolderProvider.get())
    }

    /**
     * Ten detail-base lines, then the id 16 factory and the product draft storage; create on that
     * factory needs a CalendarDetailStore from the fragment.
     */
    override fun injectCalendarDetailFragment(calendarDetailFragment: CalendarDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(calendarDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(calendarDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(calendarDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(calendarDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(calendarDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(calendarDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(calendarDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(calendarDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(calendarDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(calendarDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        CalendarDetailFragment_MembersInjector.injectCalendarDetailModuleFactory(calendarDetailFragment, calendarDetailModuleFactoryProvider.get())
        CalendarDetailFragment_MembersInjector.injectProductDraftStorage(calendarDetailFragment, singletonCImpl.bindProductDraftStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields plus the settings storage.
     */
    override fun injectCalendarPreviewFragment(calendarPreviewFragment: CalendarPreviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(calendarPreviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(calendarPreviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(calendarPreviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(calendarPreviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(calendarPreviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(calendarPreviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(calendarPreviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(calendarPreviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(calendarPreviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        CalendarPreviewFragment_MembersInjector.injectSettingsStorage(calendarPreviewFragment, singletonCImpl.bindSettingsStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields plus the Locale, taken straight from singletonCImpl.locale() rather
     * than through a provider field.
     */
    override fun injectCalendarPreviewPageFragment(calendarPreviewPageFragment: CalendarPreviewPageFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(calendarPreviewPageFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(calendarPreviewPageFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(calendarPreviewPageFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(calendarPreviewPageFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(calendarPreviewPageFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(calendarPreviewPageFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(calendarPreviewPageFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(calendarPreviewPageFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(calendarPreviewPageFragment, singletonCImpl.provideIoDispatcherProvider.get())
        CalendarPreviewPageFragment_MembersInjector.injectLocale(calendarPreviewPageFragment, singletonCImpl.locale())
    }

    /**
     * The three BaseDialogFragment fields, then an adapter assigned directly.
     */
    override fun injectCalendarStartDateDialog(calendarStartDateDialog: CalendarStartDateDialog) {
        BaseDialogFragment_MembersInjector.injectInitialDataManager(calendarStartDateDialog, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseDialogFragment_MembersInjector.injectTranslations(calendarStartDateDialog, singletonCImpl.provideTranslationsProvider.get())
        BaseDialogFragment_MembersInjector.injectTracking(calendarStartDateDialog, singletonCImpl.bindTrackingProvider.get())
        // Assigned through the property instead of a MembersInjector; the adapter is built with
        // the locale, so every injection makes a new one.
        calendarStartDateDialog.adapter = CalendarStartDateAdapter(singletonCImpl.locale())
    }

    /**
     * Sets only the nine BaseFragment fields, with no class-specific members.
     */
    override fun injectCalendarTemplateOverviewFragment(calendarTemplateOverviewFragment: CalendarTemplateOverviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(calendarTemplateOverviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(calendarTemplateOverviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(calendarTemplateOverviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(calendarTemplateOverviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(calendarTemplateOverviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(calendarTemplateOverviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(calendarTemplateOverviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(calendarTemplateOverviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(calendarTemplateOverviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
    }

    /**
     * Sets only the nine BaseFragment fields; nothing canvas-specific is injected here.
     */
    override fun injectCanvasTextEditorFragment(canvasTextEditorFragment: CanvasTextEditorFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(canvasTextEditorFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(canvasTextEditorFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(canvasTextEditorFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(canvasTextEditorFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(canvasTextEditorFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(canvasTextEditorFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(canvasTextEditorFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(canvasTextEditorFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(canvasTextEditorFragment, singletonCImpl.provideIoDispatcherProvider.get())
    }

    /**
     * Exactly the seven fields of injectBaseBottomSheetComposeDialogFragment and nothing more.
     */
    override fun injectCardArticleGraduationSelectionFragment(cardArticleGraduationSelectionFragment: CardArticleGraduationSelectionFragment) {
        BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(cardArticleGraduationSelectionFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(cardArticleGraduationSelectionFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectDateFormatUtil(cardArticleGraduationSelectionFragment, DateFormatUtil(singletonCImpl.locale()))
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectImagePaths(cardArticleGraduationSelectionFragment, singletonCImpl.provideImagePathsProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectImageStorage(cardArticleGraduationSelectionFragment, singletonCImpl.bindImageStorageProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectPriceFormatter(cardArticleGraduationSelectionFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectNetUtils(cardArticleGraduationSelectionFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * The 16 category-base lines and the product draft storage; unlike the calendar and photobook
     * category fragments it receives no module factory.
     */
    override fun injectCardCategoryFragment(cardCategoryFragment: CardCategoryFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(cardCategoryFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(cardCategoryFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(cardCategoryFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(cardCategoryFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(cardCategoryFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(cardCategoryFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(cardCategoryFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(cardCategoryFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(cardCategoryFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(cardCategoryFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(cardCategoryFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(cardCategoryFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(cardCategoryFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(cardCategoryFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectInformationBarController(cardCategoryFragment, singletonCImpl.bindInformationBarControllerProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(cardCategoryFragment, activityCImpl.appFeatureHandlerProvider.get())
        CardCategoryFragment_MembersInjector.injectProductDraftStorage(cardCategoryFragment, singletonCImpl.bindProductDraftStorageProvider.get())
    }

    /**
     * Fourteen base lines, then a cover renderer, customer data storage, data transfer holder,
     * image pool and product draft storage.
     */
    override fun injectCardConfiguratorFragment(cardConfiguratorFragment: CardConfiguratorFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(cardConfiguratorFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(cardConfiguratorFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(cardConfiguratorFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(cardConfiguratorFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(cardConfiguratorFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(cardConfiguratorFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(cardConfiguratorFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(cardConfiguratorFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(cardConfiguratorFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(cardConfiguratorFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(cardConfiguratorFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(cardConfiguratorFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(cardConfiguratorFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(cardConfiguratorFragment, singletonCImpl.provideNetUtilsProvider.get())
        // CanvasCoverRenderer takes no arguments and is constructed fresh here; the photobook and
        // calendar module factories build their own separate instances.
        CardConfiguratorFragment_MembersInjector.injectCoverRenderer(cardConfiguratorFragment, CanvasCoverRenderer())
        CardConfiguratorFragment_MembersInjector.injectCustomerDataStorage(cardConfiguratorFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
        CardConfiguratorFragment_MembersInjector.injectDataTransferHolder(cardConfiguratorFragment, singletonCImpl.provideDatatransferHolderProvider.get())
        CardConfiguratorFragment_MembersInjector.injectImagePool(cardConfiguratorFragment, singletonCImpl.bindImagePoolProvider.get())
        CardConfiguratorFragment_MembersInjector.injectProductDraftStorage(cardConfiguratorFragment, singletonCImpl.bindProductDraftStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields, then the id 28 factory, the order manager and the settings
     * storage. CartModule also gets the order manager when created, from the same provider.
     */
    override fun injectCartFragment(cartFragment: CartFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(cartFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(cartFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(cartFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(cartFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(cartFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(cartFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(cartFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(cartFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(cartFragment, singletonCImpl.provideIoDispatcherProvider.get())
        CartFragment_MembersInjector.injectModuleFactory(cartFragment, cartModuleFactoryProvider.get())
        CartFragment_MembersInjector.injectOrderManager(cartFragment, singletonCImpl.bindOrderManagerProvider.get())
        CartFragment_MembersInjector.injectSettingsStorage(cartFragment, singletonCImpl.bindSettingsStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 42 factory.
     */
    override fun injectChangeEmailFragment(changeEmailFragment: ChangeEmailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(changeEmailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(changeEmailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(changeEmailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(changeEmailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(changeEmailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(changeEmailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(changeEmailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(changeEmailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(changeEmailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ChangeEmailFragment_MembersInjector.injectModuleFactory(changeEmailFragment, changeEmailModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 38 factory.
     */
    override fun injectChangePasswordFragment(changePasswordFragment: ChangePasswordFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(changePasswordFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(changePasswordFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(changePasswordFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(changePasswordFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(changePasswordFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(changePasswordFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(changePasswordFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(changePasswordFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(changePasswordFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ChangePasswordFragment_MembersInjector.injectModuleFactory(changePasswordFragment, changePasswordModuleFactoryProvider.get())
    }

    /**
     * The same seven BaseComposeDialogFragment fields, in the same order, as
     * injectBaseComposeDialogFragment.
     */
    override fun injectChangeProjectNameDialog(changeProjectNameDialog: ChangeProjectNameDialog) {
        BaseComposeDialogFragment_MembersInjector.injectDateFormatUtil(changeProjectNameDialog, DateFormatUtil(singletonCImpl.locale()))
        BaseComposeDialogFragment_MembersInjector.injectImagePaths(changeProjectNameDialog, singletonCImpl.provideImagePathsProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectImageStorage(changeProjectNameDialog, singletonCImpl.bindImageStorageProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectPriceFormatter(changeProjectNameDialog, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        BaseComposeDialogFragment_MembersInjector.injectNetUtils(changeProjectNameDialog, singletonCImpl.provideNetUtilsProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectInitialDataManager(changeProjectNameDialog, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectTranslations(changeProjectNameDialog, singletonCImpl.provideTranslationsProvider.get())
    }

    /**
     * Nine BaseFragment fields, then the id 29 factory, order manager, image pool, address
     * storage, customer data storage and the Application. The factory's create takes
     * CheckoutFormFragmentArgs, which this method does not supply.
     */
    override fun injectCheckoutFormFragment(checkoutFormFragment: CheckoutFormFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(checkoutFormFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(checkoutFormFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(checkoutFormFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(checkoutFormFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(checkoutFormFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(checkoutFormFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(checkoutFormFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(checkoutFormFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(checkoutFormFragment, singletonCImpl.provideIoDispatcherProvider.get())
        CheckoutFormFragment_MembersInjector.injectModuleFactory(checkoutFormFragment, checkoutFormModuleFactoryProvider.get())
        CheckoutFormFragment_MembersInjector.injectOrderManager(checkoutFormFragment, singletonCImpl.bindOrderManagerProvider.get())
        CheckoutFormFragment_MembersInjector.injectImagePool(checkoutFormFragment, singletonCImpl.bindImagePoolProvider.get())
        CheckoutFormFragment_MembersInjector.injectAddressStorage(checkoutFormFragment, singletonCImpl.bindAddressStorageProvider.get())
        CheckoutFormFragment_MembersInjector.injectCustomerDataStorage(checkoutFormFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
        CheckoutFormFragment_MembersInjector.injectApplication(checkoutFormFragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule))
    }

    /**
     * Ten detail-base lines, the product draft storage and a topsellers adapter.
     */
    override fun injectCollageDetailFragment(collageDetailFragment: CollageDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(collageDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(collageDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(collageDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(collageDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(collageDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(collageDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(collageDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(collageDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(collageDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(collageDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        CollageDetailFragment_MembersInjector.injectProductDraftStorage(collageDetailFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        // The adapter wraps a new CollageRenderer built from the application context, typeface
        // loader and image storage; a new adapter and renderer are made on every injection.
        CollageDetailFragment_MembersInjector.injectTopsellersAdapter(collageDetailFragment, CollageTopsellersAdapter(singletonCImpl.provideTranslationsProvider.get(), CollageRenderer(singletonCImpl.applicationContextModule.applicationContext, singletonCImpl.bindTypefaceLoaderProvider.get(), singletonCImpl.bindImageStorageProvider.get())))
    }

    /**
     * Nine BaseFragment fields, then the id 13 factory, typeface loader, draft storage, image
     * storage and data transfer holder. CollageModule gets typeface loader, image storage, data
     * transfer holder and draft storage from the same providers at create time.
     */
    override fun injectCollageFragment(collageFragment: CollageFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(collageFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(collageFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(collageFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(collageFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(collageFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(collageFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(collageFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(collageFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(collageFragment, singletonCImpl.provideIoDispatcherProvider.get())
        CollageFragment_MembersInjector.injectModuleFactory(collageFragment, collageModuleFactoryProvider.get())
        CollageFragment_MembersInjector.injectTypefaceLoader(collageFragment, singletonCImpl.bindTypefaceLoaderProvider.get())
        CollageFragment_MembersInjector.injectDraftStorage(collageFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        CollageFragment_MembersInjector.injectImageStorage(collageFragment, singletonCImpl.bindImageStorageProvider.get())
        CollageFragment_MembersInjector.injectDataTransferHolder(collageFragment, singletonCImpl.provideDatatransferHolderProvider.get())
    }

    /**
     * Nine BaseFragment fields, then a material adapter built here with its own PriceFormatter,
     * the translations and image paths.
     */
    override fun injectCollageMaterialFragment(collageMaterialFragment: CollageMaterialFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(collageMaterialFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(collageMaterialFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(collageMaterialFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(collageMaterialFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(collageMaterialFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(collageMaterialFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(collageMaterialFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(collageMaterialFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(collageMaterialFragment, singletonCImpl.provideIoDispatcherProvider.get())
        CollageMaterialFragment_MembersInjector.injectCollageMaterialAdapter(collageMaterialFragment, CollageMaterialAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()))
    }

    /**
     * Nine BaseFragment fields, then image storage, image pool, a renderer, collage storage and
     * the app infos updater.
     */
    override fun injectCollageRenderingFragment(collageRenderingFragment: CollageRenderingFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(collageRenderingFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(collageRenderingFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(collageRenderingFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(collageRenderingFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(collageRenderingFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(collageRenderingFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(collageRenderingFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(collageRenderingFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(collageRenderingFragment, singletonCImpl.provideIoDispatcherProvider.get())
        CollageRenderingFragment_MembersInjector.injectImageStorage(collageRenderingFragment, singletonCImpl.bindImageStorageProvider.get())
        CollageRenderingFragment_MembersInjector.injectImagePool(collageRenderingFragment, singletonCImpl.bindImagePoolProvider.get())
        // Built from the same three inputs as the renderer inside CollageTopsellersAdapter, but as
        // a separate object.
        CollageRenderingFragment_MembersInjector.injectRenderer(collageRenderingFragment, CollageRenderer(singletonCImpl.applicationContextModule.applicationContext, singletonCImpl.bindTypefaceLoaderProvider.get(), singletonCImpl.bindImageStorageProvider.get()))
        CollageRenderingFragment_MembersInjector.injectCollageStorage(collageRenderingFragment, singletonCImpl.bindCollageStorageProvider.get())
        CollageRenderingFragment_MembersInjector.injectAppInfosUpdater(collageRenderingFragment, singletonCImpl.bindAppInfosUpdaterProvider.get())
    }

    /**
     * Nine BaseFragment fields and the five ComposeNavigationFragment fields; every method that
     * calls ComposeNavigationFragment_MembersInjector repeats these 14 lines first.
     */
    override fun injectComposeNavigationFragment(composeNavigationFragment: ComposeNavigationFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(composeNavigationFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(composeNavigationFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(composeNavigationFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(composeNavigationFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(composeNavigationFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(composeNavigationFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(composeNavigationFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(composeNavigationFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(composeNavigationFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(composeNavigationFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(composeNavigationFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(composeNavigationFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(composeNavigationFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(composeNavigationFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * Nine BaseFragment fields, then eight of its own, starting with the id 0 factory. The
     * PriceFormatter set here is a different object from the two that ConfiguratorModule builds
     * for itself in SwitchingProvider.
     */
    override fun injectConfiguratorFragment(configuratorFragment: ConfiguratorFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(configuratorFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(configuratorFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(configuratorFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(configuratorFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(configuratorFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(configuratorFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(configuratorFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(configuratorFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(configuratorFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ConfiguratorFragment_MembersInjector.injectModuleFactory(configuratorFragment, configuratorModuleFactoryProvider.get())
        ConfiguratorFragment_MembersInjector.injectImagePaths(configuratorFragment, singletonCImpl.provideImagePathsProvider.get())
        ConfiguratorFragment_MembersInjector.injectPriceFormatter(configuratorFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ConfiguratorFragment_MembersInjector.injectOrderManager(configuratorFragment, singletonCImpl.bindOrderManagerProvider.get())
        ConfiguratorFragment_MembersInjector.injectImageStorage(configuratorFragment, singletonCImpl.bindImageStorageProvider.get())
        ConfiguratorFragment_MembersInjector.injectProductDraftStorage(configuratorFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        ConfiguratorFragment_MembersInjector.injectDataTransferHolder(configuratorFragment, singletonCImpl.provideDatatransferHolderProvider.get())
        ConfiguratorFragment_MembersInjector.injectNetUtils(configuratorFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * Ten detail-base lines and the id 11 factory.
     */
    override fun injectCooperationDetailFragment(cooperationDetailFragment: CooperationDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(cooperationDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(cooperationDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(cooperationDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(cooperationDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(cooperationDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(cooperationDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(cooperationDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(cooperationDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(cooperationDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(cooperationDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        CooperationDetailFragment_MembersInjector.injectCooparationDetailModuleFactory(cooperationDetailFragment, cooperationDetailModuleFactoryProvider.get())
    }

    /**
     * Fourteen base lines and the id 26 factory.
     */
    override fun injectCustomerDataFragment(customerDataFragment: CustomerDataFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(customerDataFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(customerDataFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(customerDataFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(customerDataFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(customerDataFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(customerDataFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(customerDataFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(customerDataFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(customerDataFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(customerDataFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(customerDataFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(customerDataFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(customerDataFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(customerDataFragment, singletonCImpl.provideNetUtilsProvider.get())
        CustomerDataFragment_MembersInjector.injectModuleFactory(customerDataFragment, customerDataModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 37 factory.
     */
    override fun injectEmailCheckFragment(emailCheckFragment: EmailCheckFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(emailCheckFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(emailCheckFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(emailCheckFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(emailCheckFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(emailCheckFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(emailCheckFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(emailCheckFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(emailCheckFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(emailCheckFragment, singletonCImpl.provideIoDispatcherProvider.get())
        EmailCheckFragment_MembersInjector.injectModuleFactory(emailCheckFragment, emailCheckModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 35 factory.
     */
    override fun injectEmailLoginFragment(emailLoginFragment: EmailLoginFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(emailLoginFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(emailLoginFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(emailLoginFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(emailLoginFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(emailLoginFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(emailLoginFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(emailLoginFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(emailLoginFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(emailLoginFragment, singletonCImpl.provideIoDispatcherProvider.get())
        EmailLoginFragment_MembersInjector.injectModuleFactory(emailLoginFragment, emailLoginModuleFactoryProvider.get())
    }

    /**
     * Ten detail-base lines, a MaterialAdapter built from translations and image paths, and the
     * product draft storage.
     */
    override fun injectFrameDetailFragment(frameDetailFragment: FrameDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(frameDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(frameDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(frameDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(frameDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(frameDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(frameDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(frameDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(frameDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(frameDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(frameDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        FrameDetailFragment_MembersInjector.injectMaterialAdapter(frameDetailFragment, MaterialAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()))
        FrameDetailFragment_MembersInjector.injectProductDraftStorage(frameDetailFragment, singletonCImpl.bindProductDraftStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields and a renderer from the activity component.
     */
    override fun injectFramePreviewFragment(framePreviewFragment: FramePreviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(framePreviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(framePreviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(framePreviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(framePreviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(framePreviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(framePreviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(framePreviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(framePreviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(framePreviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        // frameImageRenderer() is called on activityCImpl at injection time;
        // ConfiguratorCartThumbnailInteractor gets a renderer from the same method when
        // ConfiguratorModule is created.
        FramePreviewFragment_MembersInjector.injectRenderer(framePreviewFragment, activityCImpl.frameImageRenderer())
    }

    /**
     * Nine BaseFragment fields, the id 32 factory and the image paths.
     */
    override fun injectFramesFragment(framesFragment: FramesFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(framesFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(framesFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(framesFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(framesFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(framesFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(framesFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(framesFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(framesFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(framesFragment, singletonCImpl.provideIoDispatcherProvider.get())
        FramesFragment_MembersInjector.injectModuleFactory(framesFragment, framesModuleFactoryProvider.get())
        FramesFragment_MembersInjector.injectImagePaths(framesFragment, singletonCImpl.provideImagePathsProvider.get())
    }

    /**
     * Ten detail-base lines, then a price adapter, a design adapter, image paths and the order
     * manager.
     */
    override fun injectGiftVoucherDetailFragment(giftVoucherDetailFragment: GiftVoucherDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(giftVoucherDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(giftVoucherDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(giftVoucherDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(giftVoucherDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(giftVoucherDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(giftVoucherDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(giftVoucherDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(giftVoucherDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(giftVoucherDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(giftVoucherDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        // The price adapter gets namedString() directly and also inside its own PriceFormatter,
        // which is a second formatter next to the one set by the detail base.
        GiftVoucherDetailFragment_MembersInjector.injectPriceAdapter(giftVoucherDetailFragment, GiftVoucherPriceAdapter(singletonCImpl.namedString(), PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get())))
        GiftVoucherDetailFragment_MembersInjector.injectDesignAdapter(giftVoucherDetailFragment, GiftVoucherDesignAdapter())
        GiftVoucherDetailFragment_MembersInjector.injectImagePaths(giftVoucherDetailFragment, singletonCImpl.provideImagePathsProvider.get())
        GiftVoucherDetailFragment_MembersInjector.injectOrderManager(giftVoucherDetailFragment, singletonCImpl.bindOrderManagerProvider.get())
    }

    /**
     * Nine BaseFragment fields and a Google login object taken from
     * singletonCImpl.googleLoginImpl(), a method call rather than a provider field.
     */
    override fun injectGooglePermissionFragment(googlePermissionFragment: GooglePermissionFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(googlePermissionFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(googlePermissionFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(googlePermissionFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(googlePermissionFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(googlePermissionFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(googlePermissionFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(googlePermissionFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(googlePermissionFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(googlePermissionFragment, singletonCImpl.provideIoDispatcherProvider.get())
        GooglePermissionFragment_MembersInjector.injectGoogleLogin(googlePermissionFragment, singletonCImpl.googleLoginImpl())
    }

    /**
     * Nine BaseFragment fields, then the id 31 factory, a PriceFormatter, image pool, object
     * storage and data transfer holder.
     */
    override fun injectImageEditorFragment(imageEditorFragment: ImageEditorFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(imageEditorFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(imageEditorFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(imageEditorFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(imageEditorFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(imageEditorFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(imageEditorFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(imageEditorFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(imageEditorFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(imageEditorFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ImageEditorFragment_MembersInjector.injectModuleFactory(imageEditorFragment, imageEditorModuleFactoryProvider.get())
        ImageEditorFragment_MembersInjector.injectPriceFormatter(imageEditorFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ImageEditorFragment_MembersInjector.injectImagePool(imageEditorFragment, singletonCImpl.bindImagePoolProvider.get())
        ImageEditorFragment_MembersInjector.injectObjectStorage(imageEditorFragment, singletonCImpl.bindObjectStorageProvider.get())
        ImageEditorFragment_MembersInjector.injectDataTransferHolder(imageEditorFragment, singletonCImpl.provideDatatransferHolderProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 30 factory; the fragment passes its ImagePickerArgsData
     * to create.
     */
    override fun injectImagePickerFragment(imagePickerFragment: ImagePickerFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(imagePickerFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(imagePickerFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(imagePickerFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(imagePickerFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(imagePickerFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(imagePickerFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(imagePickerFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(imagePickerFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(imagePickerFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ImagePickerFragment_MembersInjector.injectModuleFactory(imagePickerFragment, imagePickerModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 25 factory.
     */
    override fun injectImageProviderFragment(imageProviderFragment: ImageProviderFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(imageProviderFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(imageProviderFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(imageProviderFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(imageProviderFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(imageProviderFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(imageProviderFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(imageProviderFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(imageProviderFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(imageProviderFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ImageProviderFragment_MembersInjector.injectModuleFactory(imageProviderFragment, imageProviderModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the net utilities.
     */
    override fun injectImageUploadFragment(imageUploadFragment: ImageUploadFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(imageUploadFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(imageUploadFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(imageUploadFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(imageUploadFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(imageUploadFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(imageUploadFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(imageUploadFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(imageUploadFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(imageUploadFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ImageUploadFragment_MembersInjector.injectNetUtils(imageUploadFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * Nine BaseFragment fields and the order manager.
     */
    override fun injectKlarnaCheckoutFragment(klarnaCheckoutFragment: KlarnaCheckoutFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(klarnaCheckoutFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(klarnaCheckoutFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(klarnaCheckoutFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(klarnaCheckoutFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(klarnaCheckoutFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(klarnaCheckoutFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(klarnaCheckoutFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(klarnaCheckoutFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(klarnaCheckoutFragment, singletonCImpl.provideIoDispatcherProvider.get())
        KlarnaCheckoutFragment_MembersInjector.injectOrderManager(klarnaCheckoutFragment, singletonCImpl.bindOrderManagerProvider.get())
    }

    /**
     * Nine BaseFragment fields and the app infos updater.
     */
    override fun injectLocalStoragePermissionFragment(localStoragePermissionFragment: LocalStoragePermissionFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(localStoragePermissionFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(localStoragePermissionFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(localStoragePermissionFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(localStoragePermissionFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(localStoragePermissionFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(localStoragePermissionFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(localStoragePermissionFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(localStoragePermissionFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(localStoragePermissionFragment, singletonCImpl.provideIoDispatcherProvider.get())
        LocalStoragePermissionFragment_MembersInjector.injectAppInfosUpdater(localStoragePermissionFragment, singletonCImpl.bindAppInfosUpdaterProvider.get())
    }

    /**
     * The three BaseDialogFragment fields only.
     */
    override fun injectLocaleConfirmationDialog(localeConfirmationDialog: LocaleConfirmationDialog) {
        BaseDialogFragment_MembersInjector.injectInitialDataManager(localeConfirmationDialog, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseDialogFragment_MembersInjector.injectTranslations(localeConfirmationDialog, singletonCImpl.provideTranslationsProvider.get())
        BaseDialogFragment_MembersInjector.injectTracking(localeConfirmationDialog, singletonCImpl.bindTrackingProvider.get())
    }

    /**
     * Nine BaseFragment fields, the settings storage and the app restarter.
     */
    override fun injectLocaleSelectionFragment(localeSelectionFragment: LocaleSelectionFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(localeSelectionFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(localeSelectionFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(localeSelectionFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(localeSelectionFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(localeSelectionFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(localeSelectionFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(localeSelectionFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(localeSelectionFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(localeSelectionFragment, singletonCImpl.provideIoDispatcherProvider.get())
        LocaleSelectionFragment_MembersInjector.injectSettingsStorage(localeSelectionFragment, singletonCImpl.bindSettingsStorageProvider.get())
        LocaleSelectionFragment_MembersInjector.injectAppRestarter(localeSelectionFragment, singletonCImpl.appRestarterImplProvider.get())
    }

    /**
     * The two bottom-sheet base fields, then customer data storage assigned directly.
     */
    override fun injectLoginBottomSheetDialog(loginBottomSheetDialog: LoginBottomSheetDialog) {
        BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(loginBottomSheetDialog, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(loginBottomSheetDialog, singletonCImpl.provideTranslationsProvider.get())
        // Written to the property directly, with no LoginBottomSheetDialog_MembersInjector call.
        loginBottomSheetDialog.customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.get()
    }

    /**
     * Nine BaseFragment fields, a Google login object from googleLoginImpl() and the net
     * utilities.
     */
    override fun injectLoginButtonsFragment(loginButtonsFragment: LoginButtonsFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(loginButtonsFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(loginButtonsFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(loginButtonsFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(loginButtonsFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(loginButtonsFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(loginButtonsFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(loginButtonsFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(loginButtonsFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(loginButtonsFragment, singletonCImpl.provideIoDispatcherProvider.get())
        LoginButtonsFragment_MembersInjector.injectGoogleLogin(loginButtonsFragment, singletonCImpl.googleLoginImpl())
        LoginButtonsFragment_MembersInjector.injectNetUtils(loginButtonsFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 33 factory.
     */
    override fun injectLoginFragment(loginFragment: LoginFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(loginFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(loginFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(loginFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(loginFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(loginFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(loginFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(loginFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(loginFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(loginFragment, singletonCImpl.provideIoDispatcherProvider.get())
        LoginFragment_MembersInjector.injectModuleFactory(loginFragment, loginModuleFactoryProvider.get())
    }

    /**
     * Only the 16 BaseProductCategoryFragment lines; this category fragment adds no fields of its
     * own.
     */
    override fun injectMaterialCategoryFragment(materialCategoryFragment: MaterialCategoryFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(materialCategoryFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(materialCategoryFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(materialCategoryFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(materialCategoryFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(materialCategoryFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(materialCategoryFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(materialCategoryFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(materialCategoryFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(materialCategoryFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(materialCategoryFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(materialCategoryFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(materialCategoryFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(materialCategoryFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(materialCategoryFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectInformationBarController(materialCategoryFragment, singletonCImpl.bindInformationBarControllerProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(materialCategoryFragment, activityCImpl.appFeatureHandlerProvider.get())
    }

    /**
     * Ten detail-base lines, then product draft storage, a topseller prices interactor and a
     * topsellers adapter.
     */
    override fun injectMaterialDetailFragment(materialDetailFragment: MaterialDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(materialDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(materialDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(materialDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(materialDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(materialDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(materialDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(materialDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(materialDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(materialDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(materialDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        MaterialDetailFragment_MembersInjector.injectProductDraftStorage(materialDetailFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        // The interactor is constructed here over the API client, so each injected fragment gets
        // its own.
        MaterialDetailFragment_MembersInjector.injectTopsellerPricesInteractor(materialDetailFragment, MaterialDetailTopsellerPricesInteractor(singletonCImpl.bindAppApiClientProvider.get()))
        // The adapter gets its own PriceFormatter, so this fragment ends up holding two separate
        // formatters.
        MaterialDetailFragment_MembersInjector.injectTopsellersAdapter(materialDetailFragment, FormatTopsellersAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Nine BaseFragment fields, then the id 43 factory, customer data storage, settings storage,
     * backend URL provider, locale and a Google login object. MoreModule receives settings storage
     * and a Google login object again when it is created.
     */
    override fun injectMoreFragment(moreFragment: MoreFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(moreFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(moreFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(moreFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(moreFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(moreFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(moreFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(moreFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(moreFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(moreFragment, singletonCImpl.provideIoDispatcherProvider.get())
        MoreFragment_MembersInjector.injectModuleFactory(moreFragment, moreModuleFactoryProvider.get())
        MoreFragment_MembersInjector.injectCustomerDataStorage(moreFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
        MoreFragment_MembersInjector.injectSettingsStorage(moreFragment, singletonCImpl.bindSettingsStorageProvider.get())
        MoreFragment_MembersInjector.injectBackendUrlProvider(moreFragment, singletonCImpl.bindBackendUrlProvider.get())
        MoreFragment_MembersInjector.injectLocale(moreFragment, singletonCImpl.locale())
        MoreFragment_MembersInjector.injectGoogleLogin(moreFragment, singletonCImpl.googleLoginImpl())
    }

    /**
     * Fourteen base lines and nothing more.
     */
    override fun injectOnboardingFragment(onboardingFragment: OnboardingFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(onboardingFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(onboardingFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(onboardingFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(onboardingFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(onboardingFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(onboardingFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(onboardingFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(onboardingFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(onboardingFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(onboardingFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(onboardingFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(onboardingFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(onboardingFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(onboardingFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * Fourteen base lines and nothing more.
     */
    override fun injectOptionalOrderServicesFragment(optionalOrderServicesFragment: OptionalOrderServicesFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(optionalOrderServicesFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(optionalOrderServicesFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(optionalOrderServicesFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(optionalOrderServicesFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(optionalOrderServicesFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(optionalOrderServicesFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(optionalOrderServicesFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(optionalOrderServicesFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(optionalOrderServicesFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(optionalOrderServicesFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(optionalOrderServicesFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(optionalOrderServicesFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(optionalOrderServicesFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(optionalOrderServicesFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * Nine BaseFragment fields, customer data storage and a settings data store from
     * provideSettingsDataStoreProvider, a provider distinct from the bindSettingsStorageProvider
     * used by the other order-complete fragments.
     */
    override fun injectOrderCompleteAccountFragment(orderCompleteAccountFragment: OrderCompleteAccountFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(orderCompleteAccountFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(orderCompleteAccountFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(orderCompleteAccountFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(orderCompleteAccountFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(orderCompleteAccountFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(orderCompleteAccountFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(orderCompleteAccountFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(orderCompleteAccountFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(orderCompleteAccountFragment, singletonCImpl.provideIoDispatcherProvider.get())
        OrderCompleteAccountFragment_MembersInjector.injectCustomerDataStorage(orderCompleteAccountFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
        OrderCompleteAccountFragment_MembersInjector.injectSettingsDataStore(orderCompleteAccountFragment, singletonCImpl.provideSettingsDataStoreProvider.get())
    }

    /**
     * Nine BaseFragment fields and the settings storage.
     */
    override fun injectOrderCompleteFragment(orderCompleteFragment: OrderCompleteFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(orderCompleteFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(orderCompleteFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(orderCompleteFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(orderCompleteFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(orderCompleteFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(orderCompleteFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(orderCompleteFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(orderCompleteFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(orderCompleteFragment, singletonCImpl.provideIoDispatcherProvider.get())
        OrderCompleteFragment_MembersInjector.injectSettingsStorage(orderCompleteFragment, singletonCImpl.bindSettingsStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields and the settings storage.
     */
    override fun injectOrderCompleteRateAppFragment(orderCompleteRateAppFragment: OrderCompleteRateAppFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(orderCompleteRateAppFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(orderCompleteRateAppFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(orderCompleteRateAppFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(orderCompleteRateAppFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(orderCompleteRateAppFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(orderCompleteRateAppFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(orderCompleteRateAppFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(orderCompleteRateAppFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(orderCompleteRateAppFragment, singletonCImpl.provideIoDispatcherProvider.get())
        OrderCompleteRateAppFragment_MembersInjector.injectSettingsStorage(orderCompleteRateAppFragment, singletonCImpl.bindSettingsStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields and customer data storage.
     */
    override fun injectOrderCompleteThankYouFragment(orderCompleteThankYouFragment: OrderCompleteThankYouFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(orderCompleteThankYouFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(orderCompleteThankYouFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(orderCompleteThankYouFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(orderCompleteThankYouFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(orderCompleteThankYouFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(orderCompleteThankYouFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(orderCompleteThankYouFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(orderCompleteThankYouFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(orderCompleteThankYouFragment, singletonCImpl.provideIoDispatcherProvider.get())
        OrderCompleteThankYouFragment_MembersInjector.injectCustomerDataStorage(orderCompleteThankYouFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields, the id 40 factory and customer data storage.
     */
    override fun injectOrderFragment(orderFragment: OrderFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(orderFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(orderFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(orderFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(orderFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(orderFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(orderFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(orderFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(orderFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(orderFragment, singletonCImpl.provideIoDispatcherProvider.get())
        OrderFragment_MembersInjector.injectModuleFactory(orderFragment, orderModuleFactoryProvider.get())
        OrderFragment_MembersInjector.injectCustomerDataStorage(orderFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 39 factory.
     */
    override fun injectOrdersFragment(ordersFragment: OrdersFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(ordersFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(ordersFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(ordersFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(ordersFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(ordersFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(ordersFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(ordersFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(ordersFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(ordersFragment, singletonCImpl.provideIoDispatcherProvider.get())
        OrdersFragment_MembersInjector.injectModuleFactory(ordersFragment, ordersModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields, then the image pool before the id 27 factory;
     * PaymentMethodSelectionModule also gets the image pool from the same provider when created.
     */
    override fun injectPaymentMethodSelectionFragment(paymentMethodSelectionFragment: PaymentMethodSelectionFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(paymentMethodSelectionFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(paymentMethodSelectionFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(paymentMethodSelectionFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(paymentMethodSelectionFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(paymentMethodSelectionFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(paymentMethodSelectionFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(paymentMethodSelectionFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(paymentMethodSelectionFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(paymentMethodSelectionFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PaymentMethodSelectionFragment_MembersInjector.injectImagePool(paymentMethodSelectionFragment, singletonCImpl.bindImagePoolProvider.get())
        PaymentMethodSelectionFragment_MembersInjector.injectModuleFactory(paymentMethodSelectionFragment, paymentMethodSelectionModuleFactoryProvider.get())
    }

    /**
     * Fourteen base lines, then the id 22 factory, image pool, object storage and data transfer
     * holder.
     */
    override fun injectPhotoClusterDetailFragment(photoClusterDetailFragment: PhotoClusterDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photoClusterDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photoClusterDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photoClusterDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photoClusterDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photoClusterDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photoClusterDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photoClusterDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photoClusterDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photoClusterDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(photoClusterDetailFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(photoClusterDetailFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(photoClusterDetailFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(photoClusterDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(photoClusterDetailFragment, singletonCImpl.provideNetUtilsProvider.get())
        PhotoClusterDetailFragment_MembersInjector.injectModuleFactory(photoClusterDetailFragment, photoClusterDetailModuleFactoryProvider.get())
        PhotoClusterDetailFragment_MembersInjector.injectImagePool(photoClusterDetailFragment, singletonCImpl.bindImagePoolProvider.get())
        PhotoClusterDetailFragment_MembersInjector.injectObjectStorage(photoClusterDetailFragment, singletonCImpl.bindObjectStorageProvider.get())
        PhotoClusterDetailFragment_MembersInjector.injectDataTransferHolder(photoClusterDetailFragment, singletonCImpl.provideDatatransferHolderProvider.get())
    }

    /**
     * The seven bottom-sheet compose fields, then a main dispatcher through this class's own
     * injector, because the bottom-sheet bases receive no dispatchers.
     */
    override fun injectPhotoClusterEditFragment(photoClusterEditFragment: PhotoClusterEditFragment) {
        BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(photoClusterEditFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(photoClusterEditFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectDateFormatUtil(photoClusterEditFragment, DateFormatUtil(singletonCImpl.locale()))
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectImagePaths(photoClusterEditFragment, singletonCImpl.provideImagePathsProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectImageStorage(photoClusterEditFragment, singletonCImpl.bindImageStorageProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectPriceFormatter(photoClusterEditFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectNetUtils(photoClusterEditFragment, singletonCImpl.provideNetUtilsProvider.get())
        PhotoClusterEditFragment_MembersInjector.injectMainDispatcher(photoClusterEditFragment, singletonCImpl.provideMainDispatcherProvider.get())
    }

    /**
     * The three BaseDialogFragment fields only.
     */
    override fun injectPhotoClusterImageSeriesSelectionDialog(photoClusterImageSeriesSelectionDialog: PhotoClusterImageSeriesSelectionDialog) {
        BaseDialogFragment_MembersInjector.injectInitialDataManager(photoClusterImageSeriesSelectionDialog, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseDialogFragment_MembersInjector.injectTranslations(photoClusterImageSeriesSelectionDialog, singletonCImpl.provideTranslationsProvider.get())
        BaseDialogFragment_MembersInjector.injectTracking(photoClusterImageSeriesSelectionDialog, singletonCImpl.bindTrackingProvider.get())
    }

    /**
     * Fourteen base lines and the database client.
     */
    override fun injectPhotoClustersOverviewFragment(photoClustersOverviewFragment: PhotoClustersOverviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photoClustersOverviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photoClustersOverviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photoClustersOverviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photoClustersOverviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photoClustersOverviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photoClustersOverviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photoClustersOverviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photoClustersOverviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photoClustersOverviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(photoClustersOverviewFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(photoClustersOverviewFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(photoClustersOverviewFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(photoClustersOverviewFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(photoClustersOverviewFragment, singletonCImpl.provideNetUtilsProvider.get())
        PhotoClustersOverviewFragment_MembersInjector.injectDatabaseClient(photoClustersOverviewFragment, singletonCImpl.bindDatabaseClientProvider.get())
    }

    /**
     * The 16 category-base lines, the shared id 6 factory and product draft storage; the calendar
     * category fragment receives the same cached factory.
     */
    override fun injectPhotobookCategoryFragment(photobookCategoryFragment: PhotobookCategoryFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookCategoryFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookCategoryFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookCategoryFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookCategoryFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookCategoryFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookCategoryFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookCategoryFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookCategoryFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookCategoryFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(photobookCategoryFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(photobookCategoryFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(photobookCategoryFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(photobookCategoryFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(photobookCategoryFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectInformationBarController(photobookCategoryFragment, singletonCImpl.bindInformationBarControllerProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(photobookCategoryFragment, activityCImpl.appFeatureHandlerProvider.get())
        PhotobookCategoryFragment_MembersInjector.injectModuleFactory(photobookCategoryFragment, productCategoryModuleFactoryProvider.get())
        PhotobookCategoryFragment_MembersInjector.injectProductDraftStorage(photobookCategoryFragment, singletonCImpl.bindProductDraftStorageProvider.get())
    }

    /**
     * Fourteen base lines, then the id 8 factory and seven more fields ending with an image fit
     * calculator. The factory's create also needs PhotobookConfiguratorFragmentArgsData.
     */
    override fun injectPhotobookConfiguratorFragment(photobookConfiguratorFragment: PhotobookConfiguratorFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookConfiguratorFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookConfiguratorFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookConfiguratorFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookConfiguratorFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookConfiguratorFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookConfiguratorFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookConfiguratorFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookConfiguratorFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookConfiguratorFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(photobookConfiguratorFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(photobookConfiguratorFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(photobookConfiguratorFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(photobookConfiguratorFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(photobookConfiguratorFragment, singletonCImpl.provideNetUtilsProvider.get())
        PhotobookConfiguratorFragment_MembersInjector.injectModuleFactory(photobookConfiguratorFragment, photobookModuleFactoryProvider.get())
        PhotobookConfiguratorFragment_MembersInjector.injectObjectStorage(photobookConfiguratorFragment, singletonCImpl.bindObjectStorageProvider.get())
        PhotobookConfiguratorFragment_MembersInjector.injectDataTransferHolder(photobookConfiguratorFragment, singletonCImpl.provideDatatransferHolderProvider.get())
        PhotobookConfiguratorFragment_MembersInjector.injectImagePool(photobookConfiguratorFragment, singletonCImpl.bindImagePoolProvider.get())
        PhotobookConfiguratorFragment_MembersInjector.injectOrderManager(photobookConfiguratorFragment, singletonCImpl.bindOrderManagerProvider.get())
        PhotobookConfiguratorFragment_MembersInjector.injectCustomerDataStorage(photobookConfiguratorFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
        PhotobookConfiguratorFragment_MembersInjector.injectProductDraftStorage(photobookConfiguratorFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        // The calculator wraps an ImageFitCalculator built from suitability() and
        // productDefaults(); the whole chain is rebuilt on each injection.
        PhotobookConfiguratorFragment_MembersInjector.injectImageFitCalculator(photobookConfiguratorFragment, CanvasImageFitCalculator(ImageFitCalculator(singletonCImpl.suitability(), singletonCImpl.productDefaults())))
    }

    /**
     * Nine BaseFragment fields, the id 17 factory and the object storage.
     */
    override fun injectPhotobookImageSortingFragment(photobookImageSortingFragment: PhotobookImageSortingFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookImageSortingFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookImageSortingFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookImageSortingFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookImageSortingFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookImageSortingFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookImageSortingFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookImageSortingFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookImageSortingFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookImageSortingFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotobookImageSortingFragment_MembersInjector.injectModuleFactory(photobookImageSortingFragment, photobookImageSortingModuleFactoryProvider.get())
        PhotobookImageSortingFragment_MembersInjector.injectObjectStorage(photobookImageSortingFragment, singletonCImpl.bindObjectStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields, the id 9 factory and the data transfer holder.
     */
    override fun injectPhotobookOverviewFragment(photobookOverviewFragment: PhotobookOverviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookOverviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookOverviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookOverviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookOverviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookOverviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookOverviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookOverviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookOverviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookOverviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotobookOverviewFragment_MembersInjector.injectModuleFactory(photobookOverviewFragment, photobookOverviewModuleFactoryProvider.get())
        PhotobookOverviewFragment_MembersInjector.injectDataTransferHolder(photobookOverviewFragment, singletonCImpl.provideDatatransferHolderProvider.get())
    }

    /**
     * Nine BaseFragment fields and the settings storage.
     */
    override fun injectPhotobookPreviewFragment(photobookPreviewFragment: PhotobookPreviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookPreviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookPreviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookPreviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookPreviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookPreviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookPreviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookPreviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookPreviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookPreviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotobookPreviewFragment_MembersInjector.injectSettingsStorage(photobookPreviewFragment, singletonCImpl.bindSettingsStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 20 factory.
     */
    override fun injectPhotobookTemplateDetailFragment(photobookTemplateDetailFragment: PhotobookTemplateDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookTemplateDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookTemplateDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookTemplateDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookTemplateDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookTemplateDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookTemplateDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookTemplateDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookTemplateDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookTemplateDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotobookTemplateDetailFragment_MembersInjector.injectModuleFactory(photobookTemplateDetailFragment, photobookTemplateDetailModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 18 factory.
     */
    override fun injectPhotobookTemplateOptionsFragment(photobookTemplateOptionsFragment: PhotobookTemplateOptionsFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookTemplateOptionsFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookTemplateOptionsFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookTemplateOptionsFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookTemplateOptionsFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookTemplateOptionsFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookTemplateOptionsFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookTemplateOptionsFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookTemplateOptionsFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookTemplateOptionsFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotobookTemplateOptionsFragment_MembersInjector.injectModuleFactory(photobookTemplateOptionsFragment, photobookTemplateOptionsModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 19 factory, whose create also takes
     * PhotobookTemplateOverviewFragmentArgsData.
     */
    override fun injectPhotobookTemplateOverviewFragment(photobookTemplateOverviewFragment: PhotobookTemplateOverviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookTemplateOverviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookTemplateOverviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookTemplateOverviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookTemplateOverviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookTemplateOverviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookTemplateOverviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookTemplateOverviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookTemplateOverviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookTemplateOverviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotobookTemplateOverviewFragment_MembersInjector.injectModuleFactory(photobookTemplateOverviewFragment, photobookTemplateOverviewModuleFactoryProvider.get())
    }

    /**
     * Fourteen base lines and nothing more.
     */
    override fun injectPhotobookTypeSelectionFragment(photobookTypeSelectionFragment: PhotobookTypeSelectionFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photobookTypeSelectionFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photobookTypeSelectionFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photobookTypeSelectionFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photobookTypeSelectionFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photobookTypeSelectionFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photobookTypeSelectionFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photobookTypeSelectionFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photobookTypeSelectionFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photobookTypeSelectionFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(photobookTypeSelectionFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(photobookTypeSelectionFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(photobookTypeSelectionFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(photobookTypeSelectionFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(photobookTypeSelectionFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * The seven bottom-sheet compose fields only.
     */
    override fun injectPhotobookUpsellingFragment(photobookUpsellingFragment: PhotobookUpsellingFragment) {
        BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(photobookUpsellingFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(photobookUpsellingFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectDateFormatUtil(photobookUpsellingFragment, DateFormatUtil(singletonCImpl.locale()))
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectImagePaths(photobookUpsellingFragment, singletonCImpl.provideImagePathsProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectImageStorage(photobookUpsellingFragment, singletonCImpl.bindImageStorageProvider.get())
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectPriceFormatter(photobookUpsellingFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        BaseBottomSheetComposeDialogFragment_MembersInjector.injectNetUtils(photobookUpsellingFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * Only the 16 category-base lines.
     */
    override fun injectPhotoboxCategoryFragment(photoboxCategoryFragment: PhotoboxCategoryFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photoboxCategoryFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photoboxCategoryFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photoboxCategoryFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photoboxCategoryFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photoboxCategoryFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photoboxCategoryFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photoboxCategoryFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photoboxCategoryFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photoboxCategoryFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(photoboxCategoryFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(photoboxCategoryFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(photoboxCategoryFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(photoboxCategoryFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(photoboxCategoryFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectInformationBarController(photoboxCategoryFragment, singletonCImpl.bindInformationBarControllerProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(photoboxCategoryFragment, activityCImpl.appFeatureHandlerProvider.get())
    }

    /**
     * Ten detail-base lines, product draft storage and a quantity adapter built from the
     * translations.
     */
    override fun injectPhotoboxDetailFragment(photoboxDetailFragment: PhotoboxDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photoboxDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photoboxDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photoboxDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photoboxDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photoboxDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photoboxDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photoboxDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photoboxDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photoboxDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(photoboxDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        PhotoboxDetailFragment_MembersInjector.injectProductDraftStorage(photoboxDetailFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        PhotoboxDetailFragment_MembersInjector.injectQuantityAdapter(photoboxDetailFragment, PhotoboxQuantityAdapter(singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Nine BaseFragment fields, then the id 14 factory, order manager, draft storage, image paths,
     * image pool, data transfer holder and net utilities; PhotoboxModule gets most of these again
     * from the same providers at create time.
     */
    override fun injectPhotoboxFragment(photoboxFragment: PhotoboxFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photoboxFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photoboxFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photoboxFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photoboxFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photoboxFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photoboxFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photoboxFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photoboxFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photoboxFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotoboxFragment_MembersInjector.injectModuleFactory(photoboxFragment, photoboxModuleFactoryProvider.get())
        PhotoboxFragment_MembersInjector.injectOrderManager(photoboxFragment, singletonCImpl.bindOrderManagerProvider.get())
        PhotoboxFragment_MembersInjector.injectDraftStorage(photoboxFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        PhotoboxFragment_MembersInjector.injectImagePaths(photoboxFragment, singletonCImpl.provideImagePathsProvider.get())
        PhotoboxFragment_MembersInjector.injectImagePool(photoboxFragment, singletonCImpl.bindImagePoolProvider.get())
        PhotoboxFragment_MembersInjector.injectDataTransferHolder(photoboxFragment, singletonCImpl.provideDatatransferHolderProvider.get())
        PhotoboxFragment_MembersInjector.injectNetUtils(photoboxFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * The 16 category-base lines, then a loyalty program controller obtained by calling
     * singletonCImpl.photoprintLoyaltyProgramController(); ProductsOverviewModule gets its
     * controller from the same method.
     */
    override fun injectPhotoprintCategoryFragment(photoprintCategoryFragment: PhotoprintCategoryFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photoprintCategoryFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photoprintCategoryFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photoprintCategoryFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photoprintCategoryFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photoprintCategoryFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photoprintCategoryFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photoprintCategoryFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photoprintCategoryFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photoprintCategoryFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(photoprintCategoryFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(photoprintCategoryFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(photoprintCategoryFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(photoprintCategoryFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(photoprintCategoryFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectInformationBarController(photoprintCategoryFragment, singletonCImpl.bindInformationBarControllerProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(photoprintCategoryFragment, activityCImpl.appFeatureHandlerProvider.get())
        PhotoprintCategoryFragment_MembersInjector.injectPhotoprintLoyaltyProgramController(photoprintCategoryFragment, singletonCImpl.photoprintLoyaltyProgramController())
    }

    /**
     * Ten detail-base lines, product draft storage and a topsellers adapter with its own
     * PriceFormatter; this matches MaterialDetailFragment without its prices interactor.
     */
    override fun injectPhotoprintDetailFragment(photoprintDetailFragment: PhotoprintDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photoprintDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photoprintDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photoprintDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photoprintDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photoprintDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photoprintDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photoprintDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photoprintDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photoprintDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(photoprintDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        PhotoprintDetailFragment_MembersInjector.injectProductDraftStorage(photoprintDetailFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        PhotoprintDetailFragment_MembersInjector.injectTopsellersAdapter(photoprintDetailFragment, FormatTopsellersAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Nine BaseFragment fields, the image paths, and a frames adapter that is also built over
     * image paths.
     */
    override fun injectPhotowallArConfigurateFragment(photowallArConfigurateFragment: PhotowallArConfigurateFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photowallArConfigurateFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photowallArConfigurateFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photowallArConfigurateFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photowallArConfigurateFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photowallArConfigurateFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photowallArConfigurateFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photowallArConfigurateFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photowallArConfigurateFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photowallArConfigurateFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotowallArConfigurateFragment_MembersInjector.injectImagePaths(photowallArConfigurateFragment, singletonCImpl.provideImagePathsProvider.get())
        PhotowallArConfigurateFragment_MembersInjector.injectFramesAdapter(photowallArConfigurateFragment, ArConfiguratorFramesAdapter(singletonCImpl.provideImagePathsProvider.get()))
    }

    /**
     * Only the 16 category-base lines.
     */
    override fun injectPhotowallCategoryFragment(photowallCategoryFragment: PhotowallCategoryFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photowallCategoryFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photowallCategoryFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photowallCategoryFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photowallCategoryFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photowallCategoryFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photowallCategoryFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photowallCategoryFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photowallCategoryFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photowallCategoryFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(photowallCategoryFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(photowallCategoryFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(photowallCategoryFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(photowallCategoryFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(photowallCategoryFragment, singletonCImpl.provideNetUtilsProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectInformationBarController(photowallCategoryFragment, singletonCImpl.bindInformationBarControllerProvider.get())
        BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(photowallCategoryFragment, activityCImpl.appFeatureHandlerProvider.get())
    }

    /**
     * Ten detail-base lines, then image paths, draft storage, net utilities, a size adapter with
     * its own PriceFormatter, and a material adapter.
     */
    override fun injectPhotowallDetailFragment(photowallDetailFragment: PhotowallDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photowallDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photowallDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photowallDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photowallDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photowallDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photowallDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photowallDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photowallDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photowallDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(photowallDetailFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        PhotowallDetailFragment_MembersInjector.injectImagePaths(photowallDetailFragment, singletonCImpl.provideImagePathsProvider.get())
        PhotowallDetailFragment_MembersInjector.injectProductDraftStorage(photowallDetailFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        PhotowallDetailFragment_MembersInjector.injectNetUtils(photowallDetailFragment, singletonCImpl.provideNetUtilsProvider.get())
        PhotowallDetailFragment_MembersInjector.injectSizeAdapter(photowallDetailFragment, PhotowallSizeAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get()))
        PhotowallDetailFragment_MembersInjector.injectMaterialAdapter(photowallDetailFragment, MaterialAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()))
    }

    /**
     * The two bottom-sheet base fields and the id 7 factory.
     */
    override fun injectPhotowallFilterFragment(photowallFilterFragment: PhotowallFilterFragment) {
        BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(photowallFilterFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(photowallFilterFragment, singletonCImpl.provideTranslationsProvider.get())
        PhotowallFilterFragment_MembersInjector.injectModuleFactory(photowallFilterFragment, photowallFilterModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields, then the id 4 factory and eight services: order manager, image
     * pool, object storage, data transfer holder, image storage, draft storage, image paths and
     * net utilities.
     */
    override fun injectPhotowallFragment(photowallFragment: PhotowallFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photowallFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photowallFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photowallFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photowallFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photowallFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photowallFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photowallFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photowallFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photowallFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotowallFragment_MembersInjector.injectModuleFactory(photowallFragment, photowallModuleFactoryProvider.get())
        PhotowallFragment_MembersInjector.injectOrderManager(photowallFragment, singletonCImpl.bindOrderManagerProvider.get())
        PhotowallFragment_MembersInjector.injectImagePool(photowallFragment, singletonCImpl.bindImagePoolProvider.get())
        PhotowallFragment_MembersInjector.injectObjectStorage(photowallFragment, singletonCImpl.bindObjectStorageProvider.get())
        PhotowallFragment_MembersInjector.injectDataTransferHolder(photowallFragment, singletonCImpl.provideDatatransferHolderProvider.get())
        PhotowallFragment_MembersInjector.injectImageStorage(photowallFragment, singletonCImpl.bindImageStorageProvider.get())
        PhotowallFragment_MembersInjector.injectProductDraftStorage(photowallFragment, singletonCImpl.bindProductDraftStorageProvider.get())
        PhotowallFragment_MembersInjector.injectImagePaths(photowallFragment, singletonCImpl.provideImagePathsProvider.get())
        PhotowallFragment_MembersInjector.injectNetUtils(photowallFragment, singletonCImpl.provideNetUtilsProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 5 factory.
     */
    override fun injectPhotowallPreviewFragment(photowallPreviewFragment: PhotowallPreviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photowallPreviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photowallPreviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photowallPreviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photowallPreviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photowallPreviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photowallPreviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photowallPreviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photowallPreviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photowallPreviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotowallPreviewFragment_MembersInjector.injectModuleFactory(photowallPreviewFragment, photowallPreviewModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and a new PriceFormatter.
     */
    override fun injectPhotowallPriceFragment(photowallPriceFragment: PhotowallPriceFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(photowallPriceFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(photowallPriceFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(photowallPriceFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(photowallPriceFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(photowallPriceFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(photowallPriceFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(photowallPriceFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(photowallPriceFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(photowallPriceFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PhotowallPriceFragment_MembersInjector.injectPriceFormatter(photowallPriceFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Nine BaseFragment fields and a new PriceFormatter.
     */
    override fun injectPriceTotalFragment(priceTotalFragment: PriceTotalFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(priceTotalFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(priceTotalFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(priceTotalFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(priceTotalFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(priceTotalFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(priceTotalFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(priceTotalFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(priceTotalFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(priceTotalFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PriceTotalFragment_MembersInjector.injectPriceFormatter(priceTotalFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Nine BaseFragment fields and the id 2 factory; the ProductAdviserViewModel that create needs
     * comes from the fragment.
     */
    override fun injectProductAdviserFragment(productAdviserFragment: ProductAdviserFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(productAdviserFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(productAdviserFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(productAdviserFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(productAdviserFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(productAdviserFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(productAdviserFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(productAdviserFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(productAdviserFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(productAdviserFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ProductAdviserFragment_MembersInjector.injectModuleFactory(productAdviserFragment, productAdviserModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the image paths.
     */
    override fun injectProductDetailFragment(productDetailFragment: ProductDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(productDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(productDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(productDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(productDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(productDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(productDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(productDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(productDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(productDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ProductDetailFragment_MembersInjector.injectImagePaths(productDetailFragment, singletonCImpl.provideImagePathsProvider.get())
    }

    /**
     * Fourteen base lines, then the id 1 factory, a lazy app feature handler, a product image
     * preloader and the process lifecycle owner.
     */
    override fun injectProductsOverviewFragment(productsOverviewFragment: ProductsOverviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(productsOverviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(productsOverviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(productsOverviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(productsOverviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(productsOverviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(productsOverviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(productsOverviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(productsOverviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(productsOverviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(productsOverviewFragment, DateFormatUtil(singletonCImpl.locale()))
        ComposeNavigationFragment_MembersInjector.injectImagePaths(productsOverviewFragment, singletonCImpl.provideImagePathsProvider.get())
        ComposeNavigationFragment_MembersInjector.injectImageStorage(productsOverviewFragment, singletonCImpl.bindImageStorageProvider.get())
        ComposeNavigationFragment_MembersInjector.injectPriceFormatter(productsOverviewFragment, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        ComposeNavigationFragment_MembersInjector.injectNetUtils(productsOverviewFragment, singletonCImpl.provideNetUtilsProvider.get())
        ProductsOverviewFragment_MembersInjector.injectModuleFactory(productsOverviewFragment, productsOverviewModuleFactoryProvider.get())
        // DoubleCheck.lazy does not read the activity provider here; the handler is fetched on the
        // first Lazy.get() and then cached. ProductsOverviewModule, by contrast, reads the same
        // provider eagerly when create runs.
        ProductsOverviewFragment_MembersInjector.injectAppFeatureHandlerLazy(productsOverviewFragment, DoubleCheck.lazy<AppFeatureHandler>(activityCImpl.appFeatureHandlerProvider))
        // The preloader is built from the application context, net utilities, initial data manager
        // and image paths, anew on each injection.
        ProductsOverviewFragment_MembersInjector.injectProductImagePreloader(productsOverviewFragment, ProductImagePreloader(singletonCImpl.applicationContextModule.applicationContext, singletonCImpl.provideNetUtilsProvider.get(), singletonCImpl.bindInitialDataManagerProvider.get(), singletonCImpl.provideImagePathsProvider.get()))
        ProductsOverviewFragment_MembersInjector.injectProcessLifecycleOwner(productsOverviewFragment, singletonCImpl.provideProcessLifecycleOwnerProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 12 factory.
     */
    override fun injectProjectsFragment(projectsFragment: ProjectsFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(projectsFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(projectsFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(projectsFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(projectsFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(projectsFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(projectsFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(projectsFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(projectsFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(projectsFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ProjectsFragment_MembersInjector.injectModuleFactory(projectsFragment, projectsModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and a new PromotedVouchers built from the translations.
     */
    override fun injectPromotedVoucherFragment(promotedVoucherFragment: PromotedVoucherFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(promotedVoucherFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(promotedVoucherFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(promotedVoucherFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(promotedVoucherFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(promotedVoucherFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(promotedVoucherFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(promotedVoucherFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(promotedVoucherFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(promotedVoucherFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PromotedVoucherFragment_MembersInjector.injectPromotedVouchers(promotedVoucherFragment, PromotedVouchers(singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Same as the singular promoted voucher method: nine BaseFragment fields and its own
     * PromotedVouchers instance.
     */
    override fun injectPromotedVouchersFragment(promotedVouchersFragment: PromotedVouchersFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(promotedVouchersFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(promotedVouchersFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(promotedVouchersFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(promotedVouchersFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(promotedVouchersFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(promotedVouchersFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(promotedVouchersFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(promotedVouchersFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(promotedVouchersFragment, singletonCImpl.provideIoDispatcherProvider.get())
        PromotedVouchersFragment_MembersInjector.injectPromotedVouchers(promotedVouchersFragment, PromotedVouchers(singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Nine BaseFragment fields and the id 34 factory.
     */
    override fun injectRegisterFragment(registerFragment: RegisterFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(registerFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(registerFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(registerFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(registerFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(registerFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(registerFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(registerFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(registerFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(registerFragment, singletonCImpl.provideIoDispatcherProvider.get())
        RegisterFragment_MembersInjector.injectModuleFactory(registerFragment, registerModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 36 factory.
     */
    override fun injectResetPasswordFragment(resetPasswordFragment: ResetPasswordFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(resetPasswordFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(resetPasswordFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(resetPasswordFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(resetPasswordFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(resetPasswordFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(resetPasswordFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(resetPasswordFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(resetPasswordFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(resetPasswordFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ResetPasswordFragment_MembersInjector.injectModuleFactory(resetPasswordFragment, resetPasswordModuleFactoryProvider.get())
    }

    /**
     * The same seven BaseComposeDialogFragment fields as injectBaseComposeDialogFragment.
     */
    override fun injectSampleCardsInfoDialog(sampleCardsInfoDialog: SampleCardsInfoDialog) {
        BaseComposeDialogFragment_MembersInjector.injectDateFormatUtil(sampleCardsInfoDialog, DateFormatUtil(singletonCImpl.locale()))
        BaseComposeDialogFragment_MembersInjector.injectImagePaths(sampleCardsInfoDialog, singletonCImpl.provideImagePathsProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectImageStorage(sampleCardsInfoDialog, singletonCImpl.bindImageStorageProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectPriceFormatter(sampleCardsInfoDialog, PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
        BaseComposeDialogFragment_MembersInjector.injectNetUtils(sampleCardsInfoDialog, singletonCImpl.provideNetUtilsProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectInitialDataManager(sampleCardsInfoDialog, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseComposeDialogFragment_MembersInjector.injectTranslations(sampleCardsInfoDialog, singletonCImpl.provideTranslationsProvider.get())
    }

    /**
     * Nine BaseFragment fields, the id 23 factory and the data transfer holder.
     */
    override fun injectSharedAlbumsDetailFragment(sharedAlbumsDetailFragment: SharedAlbumsDetailFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(sharedAlbumsDetailFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(sharedAlbumsDetailFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(sharedAlbumsDetailFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(sharedAlbumsDetailFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(sharedAlbumsDetailFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(sharedAlbumsDetailFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(sharedAlbumsDetailFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(sharedAlbumsDetailFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(sharedAlbumsDetailFragment, singletonCImpl.provideIoDispatcherProvider.get())
        SharedAlbumsDetailFragment_MembersInjector.injectModuleFactory(sharedAlbumsDetailFragment, sharedAlbumsDetailModuleFactoryProvider.get())
        SharedAlbumsDetailFragment_MembersInjector.injectDataTransferHolder(sharedAlbumsDetailFragment, singletonCImpl.provideDatatransferHolderProvider.get())
    }

    /**
     * Nine BaseFragment fields and the id 24 factory.
     */
    override fun injectSharedAlbumsOverviewFragment(sharedAlbumsOverviewFragment: SharedAlbumsOverviewFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(sharedAlbumsOverviewFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(sharedAlbumsOverviewFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(sharedAlbumsOverviewFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(sharedAlbumsOverviewFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(sharedAlbumsOverviewFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(sharedAlbumsOverviewFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(sharedAlbumsOverviewFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(sharedAlbumsOverviewFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(sharedAlbumsOverviewFragment, singletonCImpl.provideIoDispatcherProvider.get())
        SharedAlbumsOverviewFragment_MembersInjector.injectModuleFactory(sharedAlbumsOverviewFragment, sharedAlbumsOverviewModuleFactoryProvider.get())
    }

    /**
     * Nine BaseFragment fields and a ShippingAdapter built with its own PriceFormatter and the
     * translations.
     */
    override fun injectShippingFragment(shippingFragment: ShippingFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(shippingFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(shippingFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(shippingFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(shippingFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(shippingFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(shippingFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(shippingFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(shippingFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(shippingFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ShippingFragment_MembersInjector.injectShippingAdapter(shippingFragment, ShippingAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Nine BaseFragment fields, the id 3 factory, the locale and the order manager.
     */
    override fun injectShopFragment(shopFragment: ShopFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(shopFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(shopFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(shopFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(shopFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(shopFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(shopFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(shopFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(shopFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(shopFragment, singletonCImpl.provideIoDispatcherProvider.get())
        ShopFragment_MembersInjector.injectModuleFactory(shopFragment, shopModuleFactoryProvider.get())
        ShopFragment_MembersInjector.injectLocale(shopFragment, singletonCImpl.locale())
        ShopFragment_MembersInjector.injectOrderManager(shopFragment, singletonCImpl.bindOrderManagerProvider.get())
    }

    /**
     * Receives no base-class fields, and every value is wrapped in DoubleCheck.lazy, so nothing is
     * resolved during injection; each Lazy calls its provider on first get() and reuses the
     * result. The last two setters take Lazy values too, although their names lack the Lazy
     * suffix.
     */
    override fun injectSplashScreenFragment(splashScreenFragment: SplashScreenFragment) {
        SplashScreenFragment_MembersInjector.injectTrackingLazy(splashScreenFragment, DoubleCheck.lazy<Tracking>(singletonCImpl.bindTrackingProvider))
        SplashScreenFragment_MembersInjector.injectTranslationsLazy(splashScreenFragment, DoubleCheck.lazy<Translations>(singletonCImpl.provideTranslationsProvider))
        // The intent handler comes from the activity component; the other six values are singleton
        // providers.
        SplashScreenFragment_MembersInjector.injectIntentHandlerLazy(splashScreenFragment, DoubleCheck.lazy<SplashScreenIntentHandler>(activityCImpl.splashScreenIntentHandlerProvider))
        SplashScreenFragment_MembersInjector.injectNotificationManagerLazy(splashScreenFragment, DoubleCheck.lazy<NotificationManager>(singletonCImpl.provideNotificationsManagerProvider))
        SplashScreenFragment_MembersInjector.injectAppStateLazy(splashScreenFragment, DoubleCheck.lazy<AppState>(singletonCImpl.bindAppStateProvider))
        SplashScreenFragment_MembersInjector.injectOnboardingSettings(splashScreenFragment, DoubleCheck.lazy<OnboardingSettings>(singletonCImpl.bindOnboardingSettingsProvider))
        SplashScreenFragment_MembersInjector.injectAppApiClient(splashScreenFragment, DoubleCheck.lazy<AppApiClient>(singletonCImpl.bindAppApiClientProvider))
    }

    /**
     * Nine BaseFragment fields, a fonts adapter over the typeface loader, and three color selector
     * adapters.
     */
    override fun injectTextEditorFragment(textEditorFragment: TextEditorFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(textEditorFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(textEditorFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(textEditorFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(textEditorFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(textEditorFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(textEditorFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(textEditorFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(textEditorFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(textEditorFragment, singletonCImpl.provideIoDispatcherProvider.get())
        TextEditorFragment_MembersInjector.injectFontsAdapter(textEditorFragment, TextEditorFontsAdapter(singletonCImpl.bindTypefaceLoaderProvider.get()))
        // Text, border and background selectors each get a distinct ColorSelectorAdapter instance
        // built from the same translations.
        TextEditorFragment_MembersInjector.injectTextColorSelectorAdapter(textEditorFragment, ColorSelectorAdapter(singletonCImpl.provideTranslationsProvider.get()))
        TextEditorFragment_MembersInjector.injectBorderColorSelectorAdapter(textEditorFragment, ColorSelectorAdapter(singletonCImpl.provideTranslationsProvider.get()))
        TextEditorFragment_MembersInjector.injectBackgroundColorSelectorAdapter(textEditorFragment, ColorSelectorAdapter(singletonCImpl.provideTranslationsProvider.get()))
    }

    /**
     * Nine BaseFragment fields and the settings storage.
     */
    override fun injectTrackingSettingsFragment(trackingSettingsFragment: TrackingSettingsFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(trackingSettingsFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(trackingSettingsFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(trackingSettingsFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(trackingSettingsFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(trackingSettingsFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(trackingSettingsFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(trackingSettingsFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(trackingSettingsFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(trackingSettingsFragment, singletonCImpl.provideIoDispatcherProvider.get())
        TrackingSettingsFragment_MembersInjector.injectSettingsStorage(trackingSettingsFragment, singletonCImpl.bindSettingsStorageProvider.get())
    }

    /**
     * Nine BaseFragment fields and customer data storage.
     */
    override fun injectUpdateShippingAddressFragment(updateShippingAddressFragment: UpdateShippingAddressFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(updateShippingAddressFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(updateShippingAddressFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(updateShippingAddressFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(updateShippingAddressFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(updateShippingAddressFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(updateShippingAddressFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(updateShippingAddressFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(updateShippingAddressFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(updateShippingAddressFragment, singletonCImpl.provideIoDispatcherProvider.get())
        UpdateShippingAddressFragment_MembersInjector.injectCustomerDataStorage(updateShippingAddressFragment, singletonCImpl.bindCustomerDataStorageProvider.get())
    }

    /**
     * Sets only the nine BaseFragment fields.
     */
    override fun injectVouchersFragment(vouchersFragment: VouchersFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(vouchersFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(vouchersFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(vouchersFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(vouchersFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(vouchersFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(vouchersFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(vouchersFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(vouchersFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(vouchersFragment, singletonCImpl.provideIoDispatcherProvider.get())
    }

    /**
     * Nine BaseFragment fields and an ArConfiguratorFramesAdapter over image paths; unlike the
     * photowall AR fragment it gets no separate image paths field.
     */
    override fun injectWallPictureArConfigurateFragment(wallPictureArConfigurateFragment: WallPictureArConfigurateFragment) {
        BaseFragment_MembersInjector.injectInitialDataManager(wallPictureArConfigurateFragment, singletonCImpl.bindInitialDataManagerProvider.get())
        BaseFragment_MembersInjector.injectTranslations(wallPictureArConfigurateFragment, singletonCImpl.provideTranslationsProvider.get())
        BaseFragment_MembersInjector.injectTracking(wallPictureArConfigurateFragment, singletonCImpl.bindTrackingProvider.get())
        BaseFragment_MembersInjector.injectAppApiClient(wallPictureArConfigurateFragment, singletonCImpl.bindAppApiClientProvider.get())
        BaseFragment_MembersInjector.injectAppState(wallPictureArConfigurateFragment, singletonCImpl.bindAppStateProvider.get())
        BaseFragment_MembersInjector.injectPaymentManager(wallPictureArConfigurateFragment, singletonCImpl.bindPaymentManagerProvider.get())
        BaseFragment_MembersInjector.injectMainDispatcher(wallPictureArConfigurateFragment, singletonCImpl.provideMainDispatcherProvider.get())
        BaseFragment_MembersInjector.injectDefaultDispatcher(wallPictureArConfigurateFragment, singletonCImpl.provideDefaultDispatcherProvider.get())
        BaseFragment_MembersInjector.injectIoDispatcher(wallPictureArConfigurateFragment, singletonCImpl.provideIoDispatcherProvider.get())
        WallPictureArConfigurateFragment_MembersInjector.injectFramesAdapter(wallPictureArConfigurateFragment, ArConfiguratorFramesAdapter(singletonCImpl.provideImagePathsProvider.get()))
    }

    // Each id selects the module factory it was created for above.
    class SwitchingProvider<T : Any>(
        val singletonCImpl: DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl,
        val activityCImpl: ActivityCImpl,
        val fragmentCImpl: FragmentCImpl,
        val id: Int,
    ) : Provider<T> {
        /**
         * The casts below are unchecked: T is erased at runtime, so a branch returning the wrong
         * factory type would not fail here. If a field paired an id with the wrong T, the
         * ClassCastException would surface at the caller, for example when the value is passed to
         * a MembersInjector.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Factories are built only when get() runs, normally once per field because of the
            // SingleCheck wrapper, and the dependencies inside each create body are fetched later
            // still, on every create call. An id outside 0 to 43 reaches the else branch and
            // throws AssertionError carrying the id, at the first get() rather than at
            // construction.
            return when (id) {
                // ConfiguratorModule takes 17 positional arguments, so their order must follow its
                // constructor. Two separate PriceFormatter objects are built, one passed directly
                // and one inside FormatAdapter, and the thumbnail interactor gets its renderer
                // from activityCImpl.frameImageRenderer().
                0 -> object : ConfiguratorModuleFactory {
                    override fun create(fragment: ConfiguratorFragment): ConfiguratorModule =
                        ConfiguratorModule(fragment,
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()),
                                ImageFitCalculator(singletonCImpl.suitability(), singletonCImpl.productDefaults()),
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.bindImagePoolProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                singletonCImpl.provideDatatransferHolderProvider.get(),
                                singletonCImpl.bindProductDraftStorageProvider.get(),
                                singletonCImpl.bindSettingsStorageProvider.get(),
                                singletonCImpl.bindImageStorageProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                FormatAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get()),
                                FrameTypeAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()),
                                OptionAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()),
                                ConfiguratorImageStorageInteractor(singletonCImpl.bindImageStorageProvider.get()),
                                ConfiguratorOrderManagerInteractor(singletonCImpl.bindOrderManagerProvider.get()),
                                ConfiguratorCartThumbnailInteractor(singletonCImpl.applicationContextModule.applicationContext, activityCImpl.frameImageRenderer(), singletonCImpl.bindImageStorageProvider.get(), singletonCImpl.provideDefaultDispatcherProvider.get(), singletonCImpl.provideIoDispatcherProvider.get()))
                } as T

                // The caller supplies the fragment and its ProductsOverviewStore; the rest is the
                // information bar controller, loyalty controller, draft storage, the activity's
                // app feature handler, and a shared-albums middleware over the API client.
                1 -> object : ProductsOverviewModuleFactory {
                    override fun create(fragment: ProductsOverviewFragment, store: ProductsOverviewStore): ProductsOverviewModule =
                        ProductsOverviewModule(fragment,
                                store,
                                singletonCImpl.bindInformationBarControllerProvider.get(),
                                singletonCImpl.photoprintLoyaltyProgramController(),
                                singletonCImpl.bindProductDraftStorageProvider.get(),
                                activityCImpl.appFeatureHandlerProvider.get(),
                                ProductsOverviewLoadSharedAlbumsMiddleware(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // The fragment and view model come from the caller; two adapters are built, the
                // results one with its own PriceFormatter plus translations and image paths.
                2 -> object : ProductAdviserModuleFactory {
                    override fun create(fragment: ProductAdviserFragment, viewModel: ProductAdviserViewModel): ProductAdviserModule =
                        ProductAdviserModule(fragment,
                                viewModel,
                                ProductAdviserActionsAdapter(singletonCImpl.provideTranslationsProvider.get()),
                                ProductAdviserResultsAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()))
                } as T

                // ShopModule gets the fragment, a new PriceFormatter, image paths, initial data
                // manager and draft storage, in that order.
                3 -> object : ShopModuleFactory {
                    override fun create(fragment: ShopFragment): ShopModule =
                        ShopModule(fragment,
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()),
                                singletonCImpl.provideImagePathsProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                singletonCImpl.bindProductDraftStorageProvider.get())
                } as T

                // Beyond the fragment it gets API client, data transfer holder, net utilities,
                // three new adapters and an add-to-cart interactor built from order manager,
                // initial data manager, image storage and draft storage.
                4 -> object : PhotowallModuleFactory {
                    override fun create(fragment: PhotowallFragment): PhotowallModule =
                        PhotowallModule(fragment,
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.provideDatatransferHolderProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                FrameTypeAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()),
                                OptionAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()),
                                PhotowallAdapter(singletonCImpl.provideTranslationsProvider.get()),
                                PhotowallAddToCartInteractor(singletonCImpl.bindOrderManagerProvider.get(), singletonCImpl.bindInitialDataManagerProvider.get(), singletonCImpl.bindImageStorageProvider.get(), singletonCImpl.bindProductDraftStorageProvider.get()))
                } as T

                // Builds its own PhotowallAddToCartInteractor from the same four providers used in
                // branch 4, so the preview module and PhotowallModule never share an interactor
                // object.
                5 -> object : PhotowallPreviewModuleFactory {
                    override fun create(fragment: PhotowallPreviewFragment): PhotowallPreviewModule =
                        PhotowallPreviewModule(fragment,
                                singletonCImpl.provideNetUtilsProvider.get(),
                                PhotowallPreviewRoomAdapter(singletonCImpl.provideTranslationsProvider.get()),
                                PhotowallAddToCartInteractor(singletonCImpl.bindOrderManagerProvider.get(), singletonCImpl.bindInitialDataManagerProvider.get(), singletonCImpl.bindImageStorageProvider.get(), singletonCImpl.bindProductDraftStorageProvider.get()))
                } as T

                // The object body is empty, so this compiles only while
                // ProductCategoryModuleFactory declares no abstract members; adding one requires
                // implementing it in this branch.
                6 -> object : ProductCategoryModuleFactory {} as T

                // PhotowallFilterModule gets the fragment, a new PriceFormatter, the initial data
                // manager and a category selector adapter.
                7 -> object : PhotowallFilterModuleFactory {
                    override fun create(fragment: PhotowallFilterFragment): PhotowallFilterModule =
                        PhotowallFilterModule(fragment,
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                PhotowallCategorySelectorAdapter(singletonCImpl.provideTranslationsProvider.get()))
                } as T

                // PhotobookModule gets the caller's fragment and args, then translations, API
                // client, typeface loader, database client, customer data, draft storage and a new
                // CanvasCoverRenderer.
                8 -> object : PhotobookModuleFactory {
                    override fun create(fragment: PhotobookConfiguratorFragment, argsData: PhotobookConfiguratorFragmentArgsData): PhotobookModule =
                        PhotobookModule(fragment,
                                argsData,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.bindTypefaceLoaderProvider.get(),
                                singletonCImpl.bindDatabaseClientProvider.get(),
                                singletonCImpl.bindCustomerDataStorageProvider.get(),
                                singletonCImpl.bindProductDraftStorageProvider.get(),
                                CanvasCoverRenderer())
                } as T

                // Three arguments: the fragment, translations and a freshly built PriceFormatter.
                9 -> object : PhotobookOverviewModuleFactory {
                    override fun create(fragment: PhotobookOverviewFragment): PhotobookOverviewModule =
                        PhotobookOverviewModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()))
                } as T

                // The fragment and store come from the caller; order manager, translations and an
                // adapter over translations and image paths come from the singleton component.
                10 -> object : AccessoriesDetailModuleFactory {
                    override fun create(fragment: AccessoriesDetailFragment, store: AccessoriesDetailStore): AccessoriesDetailModule =
                        AccessoriesDetailModule(fragment,
                                store,
                                singletonCImpl.bindOrderManagerProvider.get(),
                                singletonCImpl.provideTranslationsProvider.get(),
                                AccessoriesDetailAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()))
                } as T

                // Here the order manager comes first and the fragment second, unlike most modules
                // in this class; arguments are positional, so swapping them changes which
                // constructor parameter each reaches.
                11 -> object : CooperationDetailModuleFactory {
                    override fun create(fragment: CooperationDetailFragment): CooperationDetailModule =
                        CooperationDetailModule(singletonCImpl.bindOrderManagerProvider.get(),
                                fragment)
                } as T

                // The fragment is the last argument; the ProjectsAdapter is built from
                // translations and the initial data manager.
                12 -> object : ProjectsModuleFactory {
                    override fun create(fragment: ProjectsFragment): ProjectsModule =
                        ProjectsModule(singletonCImpl.provideTranslationsProvider.get(),
                                ProjectsAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.bindInitialDataManagerProvider.get()),
                                fragment)
                } as T

                // CollageModule gets 11 arguments: the fragment, eight singleton services
                // including collage storage, and two new adapters.
                13 -> object : CollageModuleFactory {
                    override fun create(fragment: CollageFragment): CollageModule =
                        CollageModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                singletonCImpl.bindTypefaceLoaderProvider.get(),
                                singletonCImpl.bindImageStorageProvider.get(),
                                singletonCImpl.provideDatatransferHolderProvider.get(),
                                singletonCImpl.bindSettingsStorageProvider.get(),
                                singletonCImpl.bindProductDraftStorageProvider.get(),
                                singletonCImpl.bindCollageStorageProvider.get(),
                                CollageFormatGroupAdapter(singletonCImpl.provideTranslationsProvider.get()),
                                ColorSelectorAdapter(singletonCImpl.provideTranslationsProvider.get()))
                } as T

                // PhotoboxModule gets 16 arguments, among them a new PriceFormatter, three new
                // adapters and an image storage interactor.
                14 -> object : PhotoboxModuleFactory {
                    override fun create(fragment: PhotoboxFragment): PhotoboxModule =
                        PhotoboxModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()),
                                singletonCImpl.provideImagePathsProvider.get(),
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                singletonCImpl.bindOrderManagerProvider.get(),
                                singletonCImpl.bindTypefaceLoaderProvider.get(),
                                singletonCImpl.provideDatatransferHolderProvider.get(),
                                singletonCImpl.bindProductDraftStorageProvider.get(),
                                singletonCImpl.bindSettingsStorageProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                PhotoboxDesignAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()),
                                PhotoboxFormatAdapter(singletonCImpl.provideTranslationsProvider.get()),
                                PhotoboxMaterialAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()),
                                PhotoboxImageStorageInteractor(singletonCImpl.bindImageStorageProvider.get()))
                } as T

                // The page filler nests three new objects: CanvasPageFiller over
                // CanvasImageFitCalculator over ImageFitCalculator built from suitability() and
                // productDefaults(). The caller's args follow the fragment, and a canvas text
                // layouter and a new cover renderer end the list.
                15 -> object : CalendarConfiguratorModuleFactory {
                    override fun create(fragment: CalendarConfiguratorFragment, args: CalendarConfiguratorFragmentArgs): CalendarConfiguratorModule =
                        CalendarConfiguratorModule(fragment,
                                args,
                                singletonCImpl.bindAppApiClientProvider.get(),
                                CanvasPageFiller(CanvasImageFitCalculator(ImageFitCalculator(singletonCImpl.suitability(), singletonCImpl.productDefaults()))),
                                singletonCImpl.bindDatabaseClientProvider.get(),
                                singletonCImpl.bindCustomerDataStorageProvider.get(),
                                singletonCImpl.bindProductDraftStorageProvider.get(),
                                singletonCImpl.bindCanvasTextLayouterProvider.get(),
                                CanvasCoverRenderer())
                } as T

                // The fragment and store come from the caller; the module also gets a
                // PriceFormatter, image paths, the locale and a calendar format adapter.
                16 -> object : CalendarDetailModuleFactory {
                    override fun create(fragment: CalendarDetailFragment, store: CalendarDetailStore): CalendarDetailModule =
                        CalendarDetailModule(fragment,
                                store,
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()),
                                singletonCImpl.provideImagePathsProvider.get(),
                                singletonCImpl.locale(),
                                CalendarFormatAdapter(singletonCImpl.provideTranslationsProvider.get()))
                } as T

                // The two adapters, for pages and covers, are built from the same translations and
                // image storage; the fragment is the last argument.
                17 -> object : PhotobookImageSortingModuleFactory {
                    override fun create(fragment: PhotobookImageSortingFragment): PhotobookImageSortingModule =
                        PhotobookImageSortingModule(singletonCImpl.provideTranslationsProvider.get(),
                                PhotobookImageSortingAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.bindImageStorageProvider.get()),
                                PhotobookImageSortingCoversAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.bindImageStorageProvider.get()),
                                fragment)
                } as T

                // The adapter gets its own PriceFormatter; the fragment goes last, after
                // translations and image paths.
                18 -> object : PhotobookTemplateOptionsModuleFactory {
                    override fun create(fragment: PhotobookTemplateOptionsFragment): PhotobookTemplateOptionsModule =
                        PhotobookTemplateOptionsModule(singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.provideImagePathsProvider.get(),
                                PhotobookTemplateOptionsAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get()),
                                fragment)
                } as T

                // The caller's argsData sits between translations and the adapter; the fragment is
                // last.
                19 -> object : PhotobookTemplateOverviewModuleFactory {
                    override fun create(fragment: PhotobookTemplateOverviewFragment, argsData: PhotobookTemplateOverviewFragmentArgsData): PhotobookTemplateOverviewModule =
                        PhotobookTemplateOverviewModule(singletonCImpl.provideTranslationsProvider.get(),
                                argsData,
                                PhotobookTemplateOverviewAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()),
                                fragment)
                } as T

                // The module gets the fragment, translations, tracking and an adapter over image
                // paths.
                20 -> object : PhotobookTemplateDetailModuleFactory {
                    override fun create(fragment: PhotobookTemplateDetailFragment): PhotobookTemplateDetailModule =
                        PhotobookTemplateDetailModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindTrackingProvider.get(),
                                PhotobookTemplateDetailAdapter(singletonCImpl.provideImagePathsProvider.get()))
                } as T

                // Parameters are named accessoriesFragment and accessoriesStore here; the adapter
                // is built with a new PriceFormatter, translations and image paths.
                21 -> object : AccessoriesModuleFactory {
                    override fun create(accessoriesFragment: AccessoriesFragment, accessoriesStore: AccessoriesStore): AccessoriesModule =
                        AccessoriesModule(accessoriesFragment,
                                accessoriesStore,
                                singletonCImpl.bindOrderManagerProvider.get(),
                                singletonCImpl.provideImagePathsProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                AccessoriesAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get()))
                } as T

                // A new fit calculator chain comes first, then API client and typeface loader,
                // with the fragment last.
                22 -> object : PhotoClusterDetailModuleFactory {
                    override fun create(fragment: PhotoClusterDetailFragment): PhotoClusterDetailModule =
                        PhotoClusterDetailModule(CanvasImageFitCalculator(ImageFitCalculator(singletonCImpl.suitability(), singletonCImpl.productDefaults())),
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.bindTypefaceLoaderProvider.get(),
                                fragment)
                } as T

                // The adapter compares items through GenericDiffItemCallback over
                // ItemImageIdEquality; load, rename, delete and image-delete middlewares are each
                // built over the API client.
                23 -> object : SharedAlbumsDetailModuleFactory {
                    override fun create(fragment: SharedAlbumsDetailFragment): SharedAlbumsDetailModule =
                        SharedAlbumsDetailModule(fragment,
                                SharedAlbumsDetailAdapter(GenericDiffItemCallback(ItemImageIdEquality())),
                                SharedAlbumsDetailLoadMiddleware(singletonCImpl.bindAppApiClientProvider.get()),
                                SharedAlbumsDetailChangeNameMiddleware(singletonCImpl.bindAppApiClientProvider.get()),
                                SharedAlbumsDetailDeleteMiddleware(singletonCImpl.bindAppApiClientProvider.get()),
                                SharedAlbumsDetailDeleteImageMiddleware(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // Two middlewares, load and create, each built over the API client.
                24 -> object : SharedAlbumsOverviewModuleFactory {
                    override fun create(fragment: SharedAlbumsOverviewFragment): SharedAlbumsOverviewModule =
                        SharedAlbumsOverviewModule(fragment,
                                SharedAlbumsOverviewLoadMiddleware(singletonCImpl.bindAppApiClientProvider.get()),
                                SharedAlbumsOverviewCreateMiddleware(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // Twelve arguments; a new GooglePhotosServiceImpl is built from the application
                // context and the API cache, and the application lifecycle scope is passed last.
                25 -> object : ImageProviderModuleFactory {
                    override fun create(fragment: ImageProviderFragment): ImageProviderModule =
                        ImageProviderModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindAppApiClientProvider.get(),
                                GooglePhotosServiceImpl(singletonCImpl.applicationContextModule.applicationContext, singletonCImpl.provideApiCacheProvider.get()),
                                singletonCImpl.bindImageStorageProvider.get(),
                                singletonCImpl.bindSettingsStorageProvider.get(),
                                singletonCImpl.provideImageFileInfoProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                singletonCImpl.googleLoginImpl(),
                                singletonCImpl.provideDefaultDispatcherProvider.get(),
                                singletonCImpl.provideIoDispatcherProvider.get(),
                                singletonCImpl.provideApplicationLifecycleScopeProvider.get())
                } as T

                // Eight arguments, ending with the default date format from a provider and a new
                // DateFormatUtil built from the locale.
                26 -> object : CustomerDataModuleFactory {
                    override fun create(fragment: CustomerDataFragment): CustomerDataModule =
                        CustomerDataModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindOrderManagerProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.bindCustomerDataStorageProvider.get(),
                                singletonCImpl.provideDefaultDateFormatProvider.get(),
                                DateFormatUtil(singletonCImpl.locale()))
                } as T

                // Five payment middlewares are built; the payment manager provider is read six
                // times in this branch, once directly and once per middleware, and both
                // complete-middlewares also get order manager, customer data and tracking.
                27 -> object : PaymentMethodSelectionModuleFactory {
                    override fun create(fragment: PaymentMethodSelectionFragment): PaymentMethodSelectionModule =
                        PaymentMethodSelectionModule(fragment,
                                singletonCImpl.bindOrderManagerProvider.get(),
                                singletonCImpl.bindPaymentManagerProvider.get(),
                                singletonCImpl.bindImagePoolProvider.get(),
                                singletonCImpl.locale(),
                                PaymentMethodSelectionStartPayPalMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                PaymentMethodSelectionCompletePayPalMiddleware(singletonCImpl.bindPaymentManagerProvider.get(), singletonCImpl.bindOrderManagerProvider.get(), singletonCImpl.bindCustomerDataStorageProvider.get(), singletonCImpl.bindTrackingProvider.get()),
                                PaymentMethodSelectionStartKlarnaMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                PaymentMethodSelectionStartGooglePayMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                PaymentMethodSelectionCompleteGooglePayMiddleware(singletonCImpl.bindPaymentManagerProvider.get(), singletonCImpl.bindOrderManagerProvider.get(), singletonCImpl.bindCustomerDataStorageProvider.get(), singletonCImpl.bindTrackingProvider.get()))
                } as T

                // CartModule gets nine arguments, including the activity's app feature handler,
                // read when create runs.
                28 -> object : CartModuleFactory {
                    override fun create(fragment: CartFragment): CartModule =
                        CartModule(fragment,
                                singletonCImpl.provideImagePathsProvider.get(),
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()),
                                activityCImpl.appFeatureHandlerProvider.get(),
                                singletonCImpl.bindOrderManagerProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                singletonCImpl.bindImageStorageProvider.get(),
                                singletonCImpl.bindAppStateProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get())
                } as T

                // After fragment, caller's args and order manager come eight checkout middlewares,
                // each built over the payment manager; only the PayPal one also gets tracking.
                29 -> object : CheckoutFormModuleFactory {
                    override fun create(fragment: CheckoutFormFragment, args: CheckoutFormFragmentArgs): CheckoutFormModule =
                        CheckoutFormModule(fragment,
                                args,
                                singletonCImpl.bindOrderManagerProvider.get(),
                                CheckoutFormValidateAddressMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                CheckoutFormCompleteZeroPaymentMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                CheckoutFormCompletePayPalMiddleware(singletonCImpl.bindPaymentManagerProvider.get(), singletonCImpl.bindTrackingProvider.get()),
                                CheckoutFormSubmitBancontactDetailsMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                CheckoutFormSubmitTwintMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                CheckoutFormCompleteSofortMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                CheckoutFormCompleteKlarnaMiddleware(singletonCImpl.bindPaymentManagerProvider.get()),
                                CheckoutFormCompleteGooglePayMiddleware(singletonCImpl.bindPaymentManagerProvider.get()))
                } as T

                // Twelve arguments, including the application context, an OkHttp client from its
                // provider and an ImagePickerPriceInteractor over the API client.
                30 -> object : ImagePickerModuleFactory {
                    override fun create(fragment: ImagePickerFragment, args: ImagePickerArgsData): ImagePickerModule =
                        ImagePickerModule(fragment,
                                args,
                                singletonCImpl.applicationContextModule.applicationContext,
                                singletonCImpl.provideTranslationsProvider.get(),
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()),
                                singletonCImpl.bindImagePoolProvider.get(),
                                singletonCImpl.bindImageStorageProvider.get(),
                                singletonCImpl.bindObjectStorageProvider.get(),
                                singletonCImpl.provideDatatransferHolderProvider.get(),
                                singletonCImpl.provideOkHttpClientProvider.get(),
                                singletonCImpl.provideDefaultDispatcherProvider.get(),
                                ImagePickerPriceInteractor(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // Ten arguments; the image fit calculator comes first after the fragment, and
                // three new adapters come last.
                31 -> object : ImageEditorModuleFactory {
                    override fun create(fragment: ImageEditorFragment): ImageEditorModule =
                        ImageEditorModule(fragment,
                                ImageFitCalculator(singletonCImpl.suitability(), singletonCImpl.productDefaults()),
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindTrackingProvider.get(),
                                singletonCImpl.bindInitialDataManagerProvider.get(),
                                singletonCImpl.bindImageStorageProvider.get(),
                                singletonCImpl.provideDatatransferHolderProvider.get(),
                                FormatGroupAdapter(singletonCImpl.provideTranslationsProvider.get()),
                                ImageEffectsAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.bindImageStorageProvider.get()),
                                PhotoboxBackgroundImageAdapter(singletonCImpl.provideImagePathsProvider.get()))
                } as T

                // The overview adapter holds a nested FrameColorFilterAdapter, both built from
                // translations; the fragment is the second argument.
                32 -> object : FramesModuleFactory {
                    override fun create(fragment: FramesFragment): FramesModule =
                        FramesModule(singletonCImpl.provideTranslationsProvider.get(),
                                fragment,
                                FramesOverviewAdapter(singletonCImpl.provideTranslationsProvider.get(), singletonCImpl.provideImagePathsProvider.get(), FrameColorFilterAdapter(singletonCImpl.provideTranslationsProvider.get())))
                } as T

                // The smallest module here: just the fragment and translations.
                33 -> object : LoginModuleFactory {
                    override fun create(fragment: LoginFragment): LoginModule =
                        LoginModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get())
                } as T

                // RegisterMiddleware is built over the API client, customer data storage and
                // tracking.
                34 -> object : RegisterModuleFactory {
                    override fun create(fragment: RegisterFragment): RegisterModule =
                        RegisterModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                RegisterMiddleware(singletonCImpl.bindAppApiClientProvider.get(), singletonCImpl.bindCustomerDataStorageProvider.get(), singletonCImpl.bindTrackingProvider.get()))
                } as T

                // OnLoginHandler gets customer data, tracking and the default date format; the
                // login middleware gets only the API client.
                35 -> object : EmailLoginModuleFactory {
                    override fun create(fragment: EmailLoginFragment): EmailLoginModule =
                        EmailLoginModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                OnLoginHandler(singletonCImpl.bindCustomerDataStorageProvider.get(), singletonCImpl.bindTrackingProvider.get(), singletonCImpl.provideDefaultDateFormatProvider.get()),
                                EmailLoginMiddleware(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // Same shape as branches 37 and 38: fragment, translations, net utilities and one
                // middleware over the API client.
                36 -> object : ResetPasswordModuleFactory {
                    override fun create(fragment: ResetPasswordFragment): ResetPasswordModule =
                        ResetPasswordModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                ResetPasswordMiddleware(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // Same shape as branch 36, with an email check middleware.
                37 -> object : EmailCheckModuleFactory {
                    override fun create(fragment: EmailCheckFragment): EmailCheckModule =
                        EmailCheckModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                EmailCheckMiddleware(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // Same shape as branch 36, with a change password middleware.
                38 -> object : ChangePasswordModuleFactory {
                    override fun create(fragment: ChangePasswordFragment): ChangePasswordModule =
                        ChangePasswordModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get(),
                                ChangePasswordMiddleware(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // The orders adapter gets translations, a new PriceFormatter and a new
                // DateFormatUtil; the load use case wraps the API client.
                39 -> object : OrdersModuleFactory {
                    override fun create(fragment: OrdersFragment): OrdersModule =
                        OrdersModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                OrdersAdapter(singletonCImpl.provideTranslationsProvider.get(), PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), DateFormatUtil(singletonCImpl.locale())),
                                OrdersLoadUseCase(singletonCImpl.bindAppApiClientProvider.get()))
                } as T

                // A PriceFormatter is passed directly and another is built inside
                // OrderArticleAdapter; the button list adapter diffs items through
                // GenericDiffItemCallback over ButtonListAdapterItemsEqual.
                40 -> object : OrderModuleFactory {
                    override fun create(fragment: OrderFragment): OrderModule =
                        OrderModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindTrackingProvider.get(),
                                PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()),
                                DateFormatUtil(singletonCImpl.locale()),
                                OrderArticleAdapter(PriceFormatter(singletonCImpl.locale(), singletonCImpl.namedString(), singletonCImpl.provideTranslationsProvider.get()), singletonCImpl.provideTranslationsProvider.get()),
                                ButtonListAdapter(GenericDiffItemCallback(ButtonListAdapterItemsEqual())))
                } as T

                // AccountModule gets the fragment, translations, API client, customer data storage
                // and default date format.
                41 -> object : AccountModuleFactory {
                    override fun create(fragment: AccountFragment): AccountModule =
                        AccountModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.bindCustomerDataStorageProvider.get(),
                                singletonCImpl.provideDefaultDateFormatProvider.get())
                } as T

                // ChangeEmailModule gets the fragment, translations, API client and net utilities.
                42 -> object : ChangeEmailModuleFactory {
                    override fun create(fragment: ChangeEmailFragment): ChangeEmailModule =
                        ChangeEmailModule(fragment,
                                singletonCImpl.provideTranslationsProvider.get(),
                                singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.provideNetUtilsProvider.get())
                } as T

                // The fragment goes last, after API client, photo clusters repository, settings
                // storage, app restarter and a Google login object from googleLoginImpl().
                43 -> object : MoreModuleFactory {
                    override fun create(fragment: MoreFragment): MoreModule =
                        MoreModule(singletonCImpl.bindAppApiClientProvider.get(),
                                singletonCImpl.bindPhotoClustersRepositoryProvider.get(),
                                singletonCImpl.bindSettingsStorageProvider.get(),
                                singletonCImpl.appRestarterImplProvider.get(),
                                singletonCImpl.googleLoginImpl(),
                                fragment)
                } as T

                else -> throw AssertionError(id)
            }
        }
    }
}
