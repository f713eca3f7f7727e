/*
 * Gives typed, non-null access to the views of an address entry form laid out in a
 * ConstraintLayout: headlines, text fields with their TextInputLayout wrappers, a country
 * AutoCompleteTextView and a title RadioGroup with two RadioButtons. A caller either inflates the
 * layout through one of the two inflate methods, which both end in bind, or hands an existing root
 * view to bind directly. bind resolves all 25 child ids in a fixed order and builds the binding
 * only when every one is found. Otherwise it throws a NullPointerException naming the first id
 * that failed.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sellato.myposterapp.R;

public final class AddressFormFragmentBinding implements ViewBinding {
  /**
   * The root is private here, so callers reach it only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText additionalAddressEditText;

  @NonNull
  public final TextInputLayout additionalAddressLayout;

  @NonNull
  public final TextView addressHeadline;

  @NonNull
  public final TextInputEditText companyEditText;

  @NonNull
  public final TextInputLayout companyLayout;

  @NonNull
  public final TextView countryEditHint;

  /**
   * The country field is an AutoCompleteTextView, unlike the other entry fields, which are
   * TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView countryEditText;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextView emailHeadline;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText localityEditText;

  @NonNull
  public final TextInputLayout localityLayout;

  @NonNull
  public final TextView mandatoryInfo;

  @NonNull
  public final TextInputEditText streetEditText;

  @NonNull
  public final TextInputLayout streetLayout;

  /**
   * titleMr and titleMrs are bound as separate fields alongside titleRadioGroup, and the binding
   * does not check that the buttons belong to that group.
   */
  @NonNull
  public final RadioButton titleMr;

  @NonNull
  public final RadioButton titleMrs;

  @NonNull
  public final RadioGroup titleRadioGroup;

  @NonNull
  public final TextInputEditText zipCodeEditText;

  @NonNull
  public final TextInputLayout zipCodeLayout;

  /**
   * Private, so instances come only from bind. It stores the views without checking them and
   * relies on bind to pass only non-null lookup results.
   */
  private AddressFormFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText additionalAddressEditText,
      @NonNull TextInputLayout additionalAddressLayout, @NonNull TextView addressHeadline,
      @NonNull TextInputEditText companyEditText, @NonNull TextInputLayout companyLayout,
      @NonNull TextView countryEditHint, @NonNull AutoCompleteTextView countryEditText,
      @NonNull TextInputLayout countryLayout, @NonNull TextInputEditText emailEditText,
      @NonNull TextView emailHeadline, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText firstNameEditText, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputEditText lastNameEditText, @NonNull TextInputLayout lastNameLayout,
      @NonNull TextInputEditText localityEditText, @NonNull TextInputLayout localityLayout,
      @NonNull TextView mandatoryInfo, @NonNull TextInputEditText streetEditText,
      @NonNull TextInputLayout streetLayout, @NonNull RadioButton titleMr,
      @NonNull RadioButton titleMrs, @NonNull RadioGroup titleRadioGroup,
      @NonNull TextInputEditText zipCodeEditText, @NonNull TextInputLayout zipCodeLayout) {
    this.rootView = rootView;
    this.additionalAddressEditText = additionalAddressEditText;
    this.additionalAddressLayout = additionalAddressLayout;
    this.addressHeadline = addressHeadline;
    this.companyEditText = companyEditText;
    this.companyLayout = companyLayout;
    this.countryEditHint = countryEditHint;
    this.countryEditText = countryEditText;
    this.countryLayout = countryLayout;
    this.emailEditText = emailEditText;
    this.emailHeadline = emailHeadline;
    this.emailLayout = emailLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameLayout = firstNameLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLayout = lastNameLayout;
    this.localityEditText = localityEditText;
    this.localityLayout = localityLayout;
    this.mandatoryInfo = mandatoryInfo;
    this.streetEditText = streetEditText;
    this.streetLayout = streetLayout;
    this.titleMr = titleMr;
    this.titleMrs = titleMrs;
    this.titleRadioGroup = titleRadioGroup;
    this.zipCodeEditText = zipCodeEditText;
    this.zipCodeLayout = zipCodeLayout;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
   * allows as a covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The view is built with no parent, so the root's layout
   * parameters are not resolved against a container, and nothing is attached.
   */
  @NonNull
  public static AddressFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, since parent.addView is then called on
   * it.
   */
  @NonNull
  public static AddressFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent is used
    // only to build layout parameters. The explicit addView that follows does the attaching, and
    // bind always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.address_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout holding every id listed below. A missing id
   * gives a NullPointerException, and a root of another type gives a ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static AddressFormFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value survives a break and can be
    // reported.
    int id;
    missingId: {
      // Lookups run in the order of the fields. Each failure breaks out at once, so later ids are
      // never searched.
      id = R.id.additionalAddressEditText;
      TextInputEditText additionalAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (additionalAddressEditText == null) {
        break missingId;
      }

      id = R.id.additionalAddressLayout;
      TextInputLayout additionalAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalAddressLayout == null) {
        break missingId;
      }

      id = R.id.addressHeadline;
      TextView addressHeadline = ViewBindings.findChildViewById(rootView, id);
      if (addressHeadline == null) {
        break missingId;
      }

      id = R.id.companyEditText;
      TextInputEditText companyEditText = ViewBindings.findChildViewById(rootView, id);
      if (companyEditText == null) {
        break missingId;
      }

      id = R.id.companyLayout;
      TextInputLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.countryEditHint;
      TextView countryEditHint = ViewBindings.findChildViewById(rootView, id);
      if (countryEditHint == null) {
        break missingId;
      }

      id = R.id.countryEditText;
      AutoCompleteTextView countryEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryEditText == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailHeadline;
      TextView emailHeadline = ViewBindings.findChildViewById(rootView, id);
      if (emailHeadline == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.localityEditText;
      TextInputEditText localityEditText = ViewBindings.findChildViewById(rootView, id);
      if (localityEditText == null) {
        break missingId;
      }

      id = R.id.localityLayout;
      TextInputLayout localityLayout = ViewBindings.findChildViewById(rootView, id);
      if (localityLayout == null) {
        break missingId;
      }

      id = R.id.mandatoryInfo;
      TextView mandatoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryInfo == null) {
        break missingId;
      }

      id = R.id.streetEditText;
      TextInputEditText streetEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetEditText == null) {
        break missingId;
      }

      id = R.id.streetLayout;
      TextInputLayout streetLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetLayout == null) {
        break missingId;
      }

      id = R.id.titleMr;
      RadioButton titleMr = ViewBindings.findChildViewById(rootView, id);
      if (titleMr == null) {
        break missingId;
      }

      id = R.id.titleMrs;
      RadioButton titleMrs = ViewBindings.findChildViewById(rootView, id);
      if (titleMrs == null) {
        break missingId;
      }

      // The group is looked up after its two buttons. If both buttons are found but the group is
      // not, the message names titleRadioGroup.
      id = R.id.titleRadioGroup;
      RadioGroup titleRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleRadioGroup == null) {
        break missingId;
      }

      id = R.id.zipCodeEditText;
      TextInputEditText zipCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeEditText == null) {
        break missingId;
      }

      id = R.id.zipCodeLayout;
      TextInputLayout zipCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLayout == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The argument order must match the private
      // constructor's parameter order, because many neighbours share a type and a swap would still
      // compile.
      return new AddressFormFragmentBinding((ConstraintLayout) rootView, additionalAddressEditText,
          additionalAddressLayout, addressHeadline, companyEditText, companyLayout, countryEditHint,
          countryEditText, countryLayout, emailEditText, emailHeadline, emailLayout,
          firstNameEditText, firstNameLayout, lastNameEditText, lastNameLayout, localityEditText,
          localityLayout, mandatoryInfo, streetEditText, streetLayout, titleMr, titleMrs,
          titleRadioGroup, zipCodeEditText, zipCodeLayout);
    }
    // Example: if every view up to streetEditText is found but streetLayout is not, id holds
    // R.id.streetLayout. getResourceName turns it into a qualified name of the form
    // package:id/streetLayout, which is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that no longer matches this binding fails at bind time, instead
    // of later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
