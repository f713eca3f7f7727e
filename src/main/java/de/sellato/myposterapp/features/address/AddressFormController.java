/*
 * Runs one address form inside a given view. It binds the form's views, sets the headline and
 * field hints from the text provider, fills the country spinner from country codes, and hides the
 * company or email field depending on the form type. Text fields are addressed by their Fields
 * position, with inputs and layouts kept as parallel lists; position 8 stands for the country
 * spinner, which lies outside those lists. The owning screen calls showEmptyErrors and isValid on
 * submit and moves data in and out through toAddress, setAddress and setEmail, while text watchers
 * set or clear field errors as the user types.
 */
package de.sellato.myposterapp.features.address;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.core.StringProvider;
import de.sellato.myposterapp.shared.data.model.checkout.AddressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressFormController {
    /**
     * Country codes in spinner order; the spinner position is used directly as an index into this
     * list.
     */
    @NonNull private final List<String> countries;
    @NonNull private final ArrayAdapter<String> countryAdapter;
    @NonNull private final StringProvider textProvider;
    /**
     * Keyed by Fields position; a position never written reads as false.
     */
    private final SparseBooleanArray touchedFields;
    @BindView(R.id.address_form_title) RadioGroup titleRadioGroup;
    @BindView(R.id.address_form_title_mrs) RadioButton titleMrs;
    @BindView(R.id.address_form_title_mr) RadioButton titleMr;
    @BindView(R.id.address_form_headline) TextView titleView;
    @BindView(R.id.address_form_shipping_countries_title) TextView shippingCountriesTitle;
    @BindView(R.id.address_form_shipping_countries) Spinner shippingCountriesSpinner;
    @BindView(R.id.address_form_shipping_countries_line) View shippingCountriesLine;
    @BindView(R.id.address_form_obligatory_info) TextView obligatoryInfo;

    /**
     * The order here must match the Fields constants 0 to 7, since fields are fetched by position.
     */
    @BindViews({
            R.id.address_form_first_name,
            R.id.address_form_last_name,
            R.id.address_form_email,
            R.id.address_form_street,
            R.id.address_form_company,
            R.id.address_form_additional,
            R.id.address_form_zip_code,
            R.id.address_form_city
    }) List<TextInputEditText> inputs;
    /**
     * Parallel to inputs: the layout at a position wraps the input at the same position.
     */
    @BindViews({
            R.id.address_form_first_name_layout,
            R.id.address_form_last_name_layout,
            R.id.address_form_email_layout,
            R.id.address_form_street_layout,
            R.id.address_form_company_layout,
            R.id.address_form_additional_layout,
            R.id.address_form_zip_code_layout,
            R.id.address_form_city_layout
    }) List<TextInputLayout> layouts;

    /**
     * A type of 0 hides the company field, 1 hides the email field, and any other value hides
     * neither.
     */
    public AddressFormController(
            int type,
            @NonNull View view,
            @NonNull String title,
            @NonNull List<String> countries,
            @NonNull StringProvider textProvider) {
        this.countries = countries;
        this.textProvider = textProvider;

        // Must run first, since every later step in the constructor reads the bound views.
        ButterKnife.bind(this, view);

        //
        // Remembers per field whether its first text change has happened.
        //
        touchedFields = new SparseBooleanArray(inputs.size());
        //
        // Setup country spinner.
        //
        countryAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item);
        // Display names are added in the same order as the codes, which keeps spinner positions
        // and indexes into countries aligned.
        countryAdapter.addAll(toCountryNames(countries));

        shippingCountriesSpinner.setAdapter(countryAdapter);
        shippingCountriesSpinner.setOnItemSelectedListener(new CountrySpinnerListener());
        //
        // Hide company if billing type.
        //
        if (type == 0) {
            layouts.get(Fields.COMPANY).setVisibility(View.GONE);
        }
        //
        // Hide email if shipping type.
        //
        else if (type == 1) {
            layouts.get(Fields.EMAIL).setVisibility(View.GONE);
        }
        //
        // Set title and labels.
        //
        setTitle(title);
        //
        // Add field listener to reset the error visibility when editing.
        //
        for (int index = 0; index < inputs.size(); index++) {
            final TextInputEditText input = inputs.get(index);
            // The anonymous watcher below needs final copies of the loop's input and its position.
            final int i = index;

            input.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Fires for every change, including setText calls from setAddress and
                            // setEmail, which then count as the field's first change.
                            onFieldTextChanged(input, i);
                        }
                    });
        }
    }

    /**
     * Company and additional are optional; the country position 8 is never treated as obligatory
     * here.
     */
    private static boolean isObligatoryField(int index) {
        return index == Fields.FIRST_NAME
                || index == Fields.LAST_NAME
                || index == Fields.EMAIL
                || index == Fields.STREET
                || index == Fields.ZIP_CODE
                || index == Fields.CITY;
    }

    /**
     * Checks raw length, so text made only of spaces counts as filled.
     */
    private static boolean isEmpty2(@NonNull EditText input) {
        return input.getText().length() == 0;
    }

    @NonNull
    private static List<String> toCountryNames(@NonNull List<String> countries) {
        List<String> result = new ArrayList<>(countries.size());

        for (int i = 0; i < countries.size(); i++) {
            String countryCode = countries.get(i);
            // A locale with only a region yields that region's name in the device's default
            // language.
            String countryName = new Locale("", countryCode).getDisplayCountry();

            result.add(countryName);
        }

        return result;
    }

    /**
     * Besides the headline, sets the radio labels, every field hint, the country label and the
     * obligatory note; hints go on the layouts, not the inputs.
     */
    private void setTitle(@NonNull String title) {
        titleView.setText(title);
        titleMrs.setText(textProvider.getScreenText("woman"));
        titleMr.setText(textProvider.getScreenText("man"));
        getFieldPair(Fields.FIRST_NAME).second.setHint(textProvider.getScreenText("firstname"));
        getFieldPair(Fields.LAST_NAME).second.setHint(textProvider.getScreenText("lastname"));
        getFieldPair(Fields.EMAIL).second.setHint(textProvider.getScreenText("mail"));
        getFieldPair(Fields.STREET).second.setHint(textProvider.getScreenText("street"));
        getFieldPair(Fields.COMPANY).second.setHint(textProvider.getScreenText("company"));
        getFieldPair(Fields.ADDITIONAL).second.setHint(textProvider.getScreenText("additionalAddress"));
        getFieldPair(Fields.ZIP_CODE).second.setHint(textProvider.getScreenText("zipcode"));
        getFieldPair(Fields.CITY).second.setHint(textProvider.getScreenText("place"));
        shippingCountriesTitle.setText(textProvider.getScreenText("country"));
        obligatoryInfo.setText(textProvider.getScreenText("info"));
    }

    public void setFieldError(int index, boolean error) {
        if (index != Fields.COUNTRY) {
            // For text fields, true sets a single-space error so the layout shows its error state
            // without visible text, and false passes an empty message.
            getFieldPair(index).second.setError(error ? " " : "");
        } else {
            // The country spinner has no layout, so its error is shown by colouring the line under
            // it.
            shippingCountriesLine.setBackgroundColor(
                    ContextCompat.getColor(
                            shippingCountriesLine.getContext(),
                            error ? R.color.error : R.color.quartary_text_light));
        }
    }

    /**
     * Only sets errors and never clears them; clearing happens as the user edits, through
     * onFieldTextChanged.
     */
    public void showEmptyErrors() {
        for (int i = 0; i < inputs.size(); i++) {
            if (isObligatoryField(i) && isEmpty2(inputs.get(i))) {
                setFieldError(i, true);
            }
        }
    }

    /**
     * Checks all obligatory fields without touching errors. For example, with only the city empty,
     * the result stays true through positions 0 to 6 and turns false at 7.
     */
    public boolean isValid() {
        boolean result = true;

        for (int i = 0; i < inputs.size(); i++) {
            if (isObligatoryField(i)) {
                result &= !isEmpty2(inputs.get(i));
            }
        }

        return result;
    }

    public String getEmail() {
        return getFieldText(Fields.EMAIL);
    }

    public void setEmail(@NonNull String email) {
        setFieldText(Fields.EMAIL, email);
    }

    public AddressData toAddress() {
        return AddressData.create(
                getSelectedTitle(),
                getFieldText(Fields.FIRST_NAME),
                getFieldText(Fields.LAST_NAME),
                getFieldText(Fields.COMPANY),
                getFieldText(Fields.STREET),
                getFieldText(Fields.ZIP_CODE),
                getFieldText(Fields.CITY),
                getSelectedCountry(),
                "",
                getFieldText(Fields.ADDITIONAL));
    }

    /**
     * Fills the text fields from the address but leaves email, title and country as they are; each
     * setText also runs that field's text watcher.
     */
    public void setAddress(@NonNull AddressData address) {
        getFieldPair(Fields.FIRST_NAME).first.setText(address.getFirstName());
        getFieldPair(Fields.LAST_NAME).first.setText(address.getLastName());
        getFieldPair(Fields.STREET).first.setText(address.getStreet());
        getFieldPair(Fields.COMPANY).first.setText(address.getCompany());
        getFieldPair(Fields.ADDITIONAL).first.setText(address.getAdditional());
        getFieldPair(Fields.ZIP_CODE).first.setText(address.getZipCode());
        getFieldPair(Fields.CITY).first.setText(address.getCity());
    }

    /**
     * The first change to a field only marks it touched and leaves its error alone; later changes
     * set or clear the error. For example, if the user types in street and then empties it, the
     * first keystroke marks it, emptying shows the error, and typing again clears it.
     */
    private void onFieldTextChanged(@NonNull TextInputEditText input, int index) {
        if (!touchedFields.get(index)) {
            touchedFields.put(index, true);
        } else {
            setFieldError(index, input.getText().toString().isEmpty() && isObligatoryField(index));
        }
    }

    /**
     * Creates a new pair on each call; only positions 0 to 7 are valid, so the country position
     * must not reach here.
     */
    private Pair<TextInputEditText, TextInputLayout> getFieldPair(int index) {
        return new Pair<>(inputs.get(index), layouts.get(index));
    }

    private void setFieldText(int index, @NonNull String value) {
        getFieldPair(index).first.setText(value);
    }

    private String getFieldText(int index) {
        return getFieldPair(index).first.getText().toString();
    }

    /**
     * Maps the spinner position back to the code list, so countries must hold at least one entry
     * for a valid position.
     */
    private String getSelectedCountry() {
        return countries.get(shippingCountriesSpinner.getSelectedItemPosition());
    }

    /**
     * Any other state, including no button checked, yields mr.
     */
    private String getSelectedTitle() {
        return (titleRadioGroup.getCheckedRadioButtonId() == R.id.address_form_title_mrs)
                ? "mrs"
                : "mr";
    }

    /**
     * Positions of the fields in inputs and layouts; COUNTRY lies past both lists and is handled
     * separately in setFieldError.
     */
    private interface Fields {
        int FIRST_NAME = 0;
        int LAST_NAME = 1;

        int EMAIL = 2;

        int STREET = 3;
        int COMPANY = 4;
        int ADDITIONAL = 5;

        int ZIP_CODE = 6;
        int CITY = 7;

        int COUNTRY = 8;
    }

    private class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {
        /**
         * Spinner reports its initial selection through onItemSelected; this flag skips that first
         * call so the country line is not recoloured before the user picks.
         */
        private boolean firstSelection = true;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (firstSelection) {
                firstSelection = false;
            } else {
                // Later picks look up the code at the chosen position and use the membership check
                // on it as the country error flag.
                String country = countries.get(position);

                setFieldError(Fields.COUNTRY, !countries.contains(country));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
