/*
 * Connects an AddressFormController to one inflated address form. The constructor finds every
 * required view by id inside the given source view, casts it where a concrete type is needed and
 * writes it into the controller's package-visible fields. unbind releases those references once.
 * The two lists are built in a fixed order that the controller relies on, since it addresses text
 * fields by position through its Fields constants.
 */
package de.sellato.myposterapp.features.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class AddressFormController_ViewBinding implements Unbinder {
  private AddressFormController target;

  @UiThread
  public AddressFormController_ViewBinding(AddressFormController target, View source) {
    this.target = target;

    // Lookups search only inside source, so the billing and shipping controllers each get the
    // views of their own form even though both forms use the same ids.
    target.titleRadioGroup = Utils.findRequiredViewAsType(source, R.id.address_form_title, "field 'titleRadioGroup'", RadioGroup.class);
    target.titleMrs = Utils.findRequiredViewAsType(source, R.id.address_form_title_mrs, "field 'titleMrs'", RadioButton.class);
    target.titleMr = Utils.findRequiredViewAsType(source, R.id.address_form_title_mr, "field 'titleMr'", RadioButton.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.address_form_headline, "field 'titleView'", TextView.class);
    target.shippingCountriesTitle = Utils.findRequiredViewAsType(source, R.id.address_form_shipping_countries_title, "field 'shippingCountriesTitle'", TextView.class);
    target.shippingCountriesSpinner = Utils.findRequiredViewAsType(source, R.id.address_form_shipping_countries, "field 'shippingCountriesSpinner'", Spinner.class);
    // Kept as a plain View since the controller only changes its background colour.
    target.shippingCountriesLine = Utils.findRequiredView(source, R.id.address_form_shipping_countries_line, "field 'shippingCountriesLine'");
    target.obligatoryInfo = Utils.findRequiredViewAsType(source, R.id.address_form_obligatory_info, "field 'obligatoryInfo'", TextView.class);
    // Positions 0 to 7 here are first name, last name, email, street, company, additional, zip
    // code and city, matching Fields; reordering them would break every lookup by position.
    target.inputs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.address_form_first_name, "field 'inputs'", TextInputEditText.class), Utils.findRequiredViewAsType(source, R.id.address_form_last_name, "field 'inputs'", TextInputEditText.class), Utils.findRequiredViewAsType(source, R.id.address_form_email, "field 'inputs'", TextInputEditText.class), Utils.findRequiredViewAsType(source, R.id.address_form_street, "field 'inputs'", TextInputEditText.class), Utils.findRequiredViewAsType(source, R.id.address_form_company, "field 'inputs'", TextInputEditText.class), Utils.findRequiredViewAsType(source, R.id.address_form_additional, "field 'inputs'", TextInputEditText.class), Utils.findRequiredViewAsType(source, R.id.address_form_zip_code, "field 'inputs'", TextInputEditText.class), Utils.findRequiredViewAsType(source, R.id.address_form_city, "field 'inputs'", TextInputEditText.class));
    // Built in the same order as inputs, so an input and its layout share a position.
    target.layouts = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.address_form_first_name_layout, "field 'layouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.address_form_last_name_layout, "field 'layouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.address_form_email_layout, "field 'layouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.address_form_street_layout, "field 'layouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.address_form_company_layout, "field 'layouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.address_form_additional_layout, "field 'layouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.address_form_zip_code_layout, "field 'layouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.address_form_city_layout, "field 'layouts'", TextInputLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFormController target = this.target;
    // Unbinding a second time throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binder stops holding the
    // controller.
    this.target = null;

    target.titleRadioGroup = null;
    target.titleMrs = null;
    target.titleMr = null;
    target.titleView = null;
    target.shippingCountriesTitle = null;
    target.shippingCountriesSpinner = null;
    target.shippingCountriesLine = null;
    target.obligatoryInfo = null;
    // The lists are dropped whole; after this the controller can no longer reach its fields by
    // position.
    target.inputs = null;
    target.layouts = null;
  }
}
