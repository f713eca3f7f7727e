/*
 * Binds the views of R.layout.more_fragment into typed final fields, so callers reach each row
 * container, icon, label, switch, fragment container and stub without their own lookups. inflate
 * builds the tree and hands the root to bind. bind looks up every child in a fixed order and stops
 * at the first one absent, throwing with that ID's resource name. The root must be a
 * CoordinatorLayout, and it is stored twice: as the private root behind getRoot and as the public
 * coordinatorLayout field.
 */
package de.sellato.myposterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.sellato.myposterapp.R;

/**
 * Holds view references and nothing else: no listener, text or visibility is set anywhere in this
 * class.
 */
public final class MoreFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same object as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Row containers come in two types. ConstraintLayout is used here and for the data protection,
   * Google, imprint, notifications and shipping prices rows. LinearLayout is used for the contact,
   * country, feedback, rate and share rows. If a row's type changes in the layout, its field type
   * must change too, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout analyticsButton;

  @NonNull
  public final ImageView analyticsIcon;

  @NonNull
  public final TextView analyticsTextView;

  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final LinearLayout contactMailButton;

  @NonNull
  public final TextView contactMailTextView;

  @NonNull
  public final LinearLayout contactPhoneButton;

  @NonNull
  public final TextView contactPhoneTextView;

  @NonNull
  public final TextView contactTextView;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so it is always
   * identical to getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout countryButton;

  @NonNull
  public final TextView countryHeaderTextView;

  @NonNull
  public final ConstraintLayout dataprotectionButton;

  @NonNull
  public final ImageView dataprotectionIcon;

  @NonNull
  public final TextView dataprotectionTextView;

  @NonNull
  public final LinearLayout feedbackButton;

  @NonNull
  public final TextView feedbackTextView;

  @NonNull
  public final ConstraintLayout googleButton;

  @NonNull
  public final ImageView googleIcon;

  /**
   * Typed as SwitchMaterial, so a layout that puts a plain platform Switch under this ID fails the
   * typed assignment in bind.
   */
  @NonNull
  public final SwitchMaterial googleSwitch;

  @NonNull
  public final TextView googleTextView;

  @NonNull
  public final ConstraintLayout imprintButton;

  @NonNull
  public final ImageView imprintIcon;

  @NonNull
  public final TextView imprintTextView;

  @NonNull
  public final TextView legalTextView;

  @NonNull
  public final ConstraintLayout notificationsButton;

  @NonNull
  public final ImageView notificationsIcon;

  @NonNull
  public final TextView notificationsTextView;

  /**
   * Only the container view is bound; the fragment it hosts is not exposed by this binding.
   */
  @NonNull
  public final FragmentContainerView paymentMethodsFragment;

  @NonNull
  public final LinearLayout paymentMethodsListSection;

  @NonNull
  public final TextView paymentMethodsTextView;

  @NonNull
  public final LinearLayout rateButton;

  @NonNull
  public final TextView rateShareTextView;

  @NonNull
  public final TextView rateTextView;

  /**
   * A platform ScrollView, while the locale selection binding stores a NestedScrollView under the
   * same R.id.scrollView. The same ID therefore maps to different view types in the two layouts.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView selectedCountryIcon;

  @NonNull
  public final TextView selectedCountryTextView;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final ConstraintLayout shippingPricesButton;

  @NonNull
  public final ImageView shippingPricesIcon;

  @NonNull
  public final TextView shippingPricesTextView;

  @NonNull
  public final TextView socialTextView;

  /**
   * Bound as the stub itself; the view the stub produces when inflated has no field here.
   */
  @NonNull
  public final ViewStub testingSectionStub;

  /**
   * Parameters are positional and many share a type, so the argument list at the end of bind must
   * follow this order exactly. Two TextViews swapped still compile and silently cross their
   * fields.
   */
  private MoreFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout analyticsButton, @NonNull ImageView analyticsIcon,
      @NonNull TextView analyticsTextView, @NonNull TextView appVersionTextView,
      @NonNull LinearLayout contactMailButton, @NonNull TextView contactMailTextView,
      @NonNull LinearLayout contactPhoneButton, @NonNull TextView contactPhoneTextView,
      @NonNull TextView contactTextView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout countryButton, @NonNull TextView countryHeaderTextView,
      @NonNull ConstraintLayout dataprotectionButton, @NonNull ImageView dataprotectionIcon,
      @NonNull TextView dataprotectionTextView, @NonNull LinearLayout feedbackButton,
      @NonNull TextView feedbackTextView, @NonNull ConstraintLayout googleButton,
      @NonNull ImageView googleIcon, @NonNull SwitchMaterial googleSwitch,
      @NonNull TextView googleTextView, @NonNull ConstraintLayout imprintButton,
      @NonNull ImageView imprintIcon, @NonNull TextView imprintTextView,
      @NonNull TextView legalTextView, @NonNull ConstraintLayout notificationsButton,
      @NonNull ImageView notificationsIcon, @NonNull TextView notificationsTextView,
      @NonNull FragmentContainerView paymentMethodsFragment,
      @NonNull LinearLayout paymentMethodsListSection, @NonNull TextView paymentMethodsTextView,
      @NonNull LinearLayout rateButton, @NonNull TextView rateShareTextView,
      @NonNull TextView rateTextView, @NonNull ScrollView scrollView,
      @NonNull ImageView selectedCountryIcon, @NonNull TextView selectedCountryTextView,
      @NonNull LinearLayout shareButton, @NonNull TextView shareTextView,
      @NonNull ConstraintLayout shippingPricesButton, @NonNull ImageView shippingPricesIcon,
      @NonNull TextView shippingPricesTextView, @NonNull TextView socialTextView,
      @NonNull ViewStub testingSectionStub) {
    this.rootView = rootView;
    this.analyticsButton = analyticsButton;
    this.analyticsIcon = analyticsIcon;
    this.analyticsTextView = analyticsTextView;
    this.appVersionTextView = appVersionTextView;
    this.contactMailButton = contactMailButton;
    this.contactMailTextView = contactMailTextView;
    this.contactPhoneButton = contactPhoneButton;
    this.contactPhoneTextView = contactPhoneTextView;
    this.contactTextView = contactTextView;
    this.coordinatorLayout = coordinatorLayout;
    this.countryButton = countryButton;
    this.countryHeaderTextView = countryHeaderTextView;
    this.dataprotectionButton = dataprotectionButton;
    this.dataprotectionIcon = dataprotectionIcon;
    this.dataprotectionTextView = dataprotectionTextView;
    this.feedbackButton = feedbackButton;
    this.feedbackTextView = feedbackTextView;
    this.googleButton = googleButton;
    this.googleIcon = googleIcon;
    this.googleSwitch = googleSwitch;
    this.googleTextView = googleTextView;
    this.imprintButton = imprintButton;
    this.imprintIcon = imprintIcon;
    this.imprintTextView = imprintTextView;
    this.legalTextView = legalTextView;
    this.notificationsButton = notificationsButton;
    this.notificationsIcon = notificationsIcon;
    this.notificationsTextView = notificationsTextView;
    this.paymentMethodsFragment = paymentMethodsFragment;
    this.paymentMethodsListSection = paymentMethodsListSection;
    this.paymentMethodsTextView = paymentMethodsTextView;
    this.rateButton = rateButton;
    this.rateShareTextView = rateShareTextView;
    this.rateTextView = rateTextView;
    this.scrollView = scrollView;
    this.selectedCountryIcon = selectedCountryIcon;
    this.selectedCountryTextView = selectedCountryTextView;
    this.shareButton = shareButton;
    this.shareTextView = shareTextView;
    this.shippingPricesButton = shippingPricesButton;
    this.shippingPricesIcon = shippingPricesIcon;
    this.shippingPricesTextView = shippingPricesTextView;
    this.socialTextView = socialTextView;
    this.testingSectionStub = testingSectionStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, the inflater would return parent instead of this layout's root.
    // Attaching is therefore left to the next step, so bind still gets the right view.
    View root = inflater.inflate(R.layout.more_fragment, parent, false);
    // A true value needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose own class is CoordinatorLayout and whose subtree carries these IDs, so
   * it can also bind a tree inflated elsewhere.
   */
  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // break leaves the block past the return and lands on the error path, with id still holding
    // the lookup that failed. The block itself ends only in return.
    missingId: {
      // Lookups run in alphabetical order of ID name, so the reported ID is the first missing one
      // alphabetically, not the first in the layout. For example, if appVersionTextView and
      // socialTextView are both absent, only appVersionTextView is named.
      id = R.id.analyticsButton;
      // The search runs beneath the root. A view found with the wrong class throws
      // ClassCastException at this assignment instead of reaching the missing-view error.
      ConstraintLayout analyticsButton = ViewBindings.findChildViewById(rootView, id);
      if (analyticsButton == null) {
        break missingId;
      }

      id = R.id.analyticsIcon;
      ImageView analyticsIcon = ViewBindings.findChildViewById(rootView, id);
      if (analyticsIcon == null) {
        break missingId;
      }

      id = R.id.analyticsTextView;
      TextView analyticsTextView = ViewBindings.findChildViewById(rootView, id);
      if (analyticsTextView == null) {
        break missingId;
      }

      id = R.id.appVersionTextView;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.contactMailButton;
      LinearLayout contactMailButton = ViewBindings.findChildViewById(rootView, id);
      if (contactMailButton == null) {
        break missingId;
      }

      id = R.id.contactMailTextView;
      TextView contactMailTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactMailTextView == null) {
        break missingId;
      }

      id = R.id.contactPhoneButton;
      LinearLayout contactPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneButton == null) {
        break missingId;
      }

      id = R.id.contactPhoneTextView;
      TextView contactPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneTextView == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      TextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      // The root itself becomes this field's value, so there is no lookup and no null check. If
      // the root is not a CoordinatorLayout, ClassCastException is thrown here, after the contact
      // lookups succeeded and before the country ones run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.countryButton;
      LinearLayout countryButton = ViewBindings.findChildViewById(rootView, id);
      if (countryButton == null) {
        break missingId;
      }

      id = R.id.countryHeaderTextView;
      TextView countryHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryHeaderTextView == null) {
        break missingId;
      }

      id = R.id.dataprotectionButton;
      ConstraintLayout dataprotectionButton = ViewBindings.findChildViewById(rootView, id);
      if (dataprotectionButton == null) {
        break missingId;
      }

      id = R.id.dataprotectionIcon;
      ImageView dataprotectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (dataprotectionIcon == null) {
        break missingId;
      }

      id = R.id.dataprotectionTextView;
      TextView dataprotectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataprotectionTextView == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      LinearLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedbackTextView;
      TextView feedbackTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTextView == null) {
        break missingId;
      }

      id = R.id.googleButton;
      ConstraintLayout googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.googleIcon;
      ImageView googleIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = R.id.googleSwitch;
      SwitchMaterial googleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (googleSwitch == null) {
        break missingId;
      }

      id = R.id.googleTextView;
      TextView googleTextView = ViewBindings.findChildViewById(rootView, id);
      if (googleTextView == null) {
        break missingId;
      }

      id = R.id.imprintButton;
      ConstraintLayout imprintButton = ViewBindings.findChildViewById(rootView, id);
      if (imprintButton == null) {
        break missingId;
      }

      id = R.id.imprintIcon;
      ImageView imprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (imprintIcon == null) {
        break missingId;
      }

      id = R.id.imprintTextView;
      TextView imprintTextView = ViewBindings.findChildViewById(rootView, id);
      if (imprintTextView == null) {
        break missingId;
      }

      id = R.id.legalTextView;
      TextView legalTextView = ViewBindings.findChildViewById(rootView, id);
      if (legalTextView == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      ConstraintLayout notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.notificationsIcon;
      ImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.notificationsTextView;
      TextView notificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsTextView == null) {
        break missingId;
      }

      // Bound like any other view; bind runs no fragment transaction and does not check what the
      // container holds.
      id = R.id.paymentMethodsFragment;
      FragmentContainerView paymentMethodsFragment = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsFragment == null) {
        break missingId;
      }

      id = R.id.paymentMethodsListSection;
      LinearLayout paymentMethodsListSection = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsListSection == null) {
        break missingId;
      }

      id = R.id.paymentMethodsTextView;
      TextView paymentMethodsTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsTextView == null) {
        break missingId;
      }

      id = R.id.rateButton;
      LinearLayout rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rateShareTextView;
      TextView rateShareTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateShareTextView == null) {
        break missingId;
      }

      id = R.id.rateTextView;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedCountryIcon;
      ImageView selectedCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryIcon == null) {
        break missingId;
      }

      id = R.id.selectedCountryTextView;
      TextView selectedCountryTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryTextView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareTextView;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.shippingPricesButton;
      ConstraintLayout shippingPricesButton = ViewBindings.findChildViewById(rootView, id);
      if (shippingPricesButton == null) {
        break missingId;
      }

      id = R.id.shippingPricesIcon;
      ImageView shippingPricesIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingPricesIcon == null) {
        break missingId;
      }

      id = R.id.shippingPricesTextView;
      TextView shippingPricesTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingPricesTextView == null) {
        break missingId;
      }

      id = R.id.socialTextView;
      TextView socialTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialTextView == null) {
        break missingId;
      }

      // A ViewStub removes itself from its parent when inflated. Calling bind on a tree whose stub
      // was already inflated therefore stops here with testingSectionStub named.
      id = R.id.testingSectionStub;
      ViewStub testingSectionStub = ViewBindings.findChildViewById(rootView, id);
      if (testingSectionStub == null) {
        break missingId;
      }

      // The first argument and coordinatorLayout are the same rootView object, cast twice. Every
      // other argument is a local that passed its null check.
      return new MoreFragmentBinding((CoordinatorLayout) rootView, analyticsButton, analyticsIcon,
          analyticsTextView, appVersionTextView, contactMailButton, contactMailTextView,
          contactPhoneButton, contactPhoneTextView, contactTextView, coordinatorLayout,
          countryButton, countryHeaderTextView, dataprotectionButton, dataprotectionIcon,
          dataprotectionTextView, feedbackButton, feedbackTextView, googleButton, googleIcon,
          googleSwitch, googleTextView, imprintButton, imprintIcon, imprintTextView, legalTextView,
          notificationsButton, notificationsIcon, notificationsTextView, paymentMethodsFragment,
          paymentMethodsListSection, paymentMethodsTextView, rateButton, rateShareTextView,
          rateTextView, scrollView, selectedCountryIcon, selectedCountryTextView, shareButton,
          shareTextView, shippingPricesButton, shippingPricesIcon, shippingPricesTextView,
          socialTextView, testingSectionStub);
    }
    // id holds the first failing lookup. getResourceName returns the qualified form
    // package:id/entry, for example de.sellato.myposterapp:id/testingSectionStub.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the qualified name. For
    // example, if only the switch is absent, the message reads Missing required view with ID:
    // de.sellato.myposterapp:id/googleSwitch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
