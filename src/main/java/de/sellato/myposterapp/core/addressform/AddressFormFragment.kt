/*
 * Shows an address entry form, fills it from navigation arguments, checks mandatory fields and
 * builds an Address from what is on screen. onViewCreated sets translated labels, sets up the
 * country field for the mode, attaches per-field re-checks, and on first creation only fills in
 * args.address and args.email. The text properties read and write the EditTexts directly, so
 * getAddress and setAddress go straight through the views. In billing mode the country is an index
 * into args.countryCodes; in shipping mode it is always args.desiredShippingCountry. Callers push
 * server errors through setErrors and call validate before submitting.
 */
package de.sellato.myposterapp.core.addressform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.addressform.AddressFormFragment.Mode.BILLING_ADDRESS
import de.sellato.myposterapp.core.addressform.AddressFormFragment.Mode.SHIPPING_ADDRESS
import de.sellato.myposterapp.core.databinding.AddressFormFragmentBinding
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.model.domain.payment.api.AddressError
import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import de.sellato.myposterapp.core.ui.util.addSimpleTextChangeListener
import java.util.Locale

class AddressFormFragment : ViewBindingBaseFragment<AddressFormFragmentBinding>() {
  enum class Mode {
    BILLING_ADDRESS,
    SHIPPING_ADDRESS,
  }

  /**
   * Read lazily from the argument Bundle under the args class name; checkNotNull throws
   * IllegalStateException if the arguments or that entry are missing.
   */
  private val args: AddressFormFragmentArgs by lazy {
    checkNotNull(
      arguments?.let {
        BundleCompat.getParcelable(it, AddressFormFragmentArgs::class.java.name, AddressFormFragmentArgs::class.java)
      }
    )
  }
  /**
   * Only its language is used, to show country names in the current language.
   */
  private val currentLocale by lazy {
    initialDataManager.initialData.locale
  }
  /**
   * The getter builds a new list from the binding on every access, so it only works while the view
   * exists; validate relies on this order.
   */
  private val editTextLayouts: List<TextInputLayout>
    get() = listOf(
      binding.firstNameLayout,
      binding.lastNameLayout,
      binding.emailLayout,
      binding.streetLayout,
      binding.companyLayout,
      binding.additionalAddressLayout,
      binding.zipCodeLayout,
      binding.localityLayout,
      binding.countryLayout,
    )
  /**
   * Email and zip code are also subject to the conditions in isMandatory; fields not listed here
   * are always valid.
   */
  private val mandatoryEditTextIds by lazy {
    listOf(
      R.id.firstNameEditText,
      R.id.lastNameEditText,
      R.id.emailEditText,
      R.id.streetEditText,
      R.id.zipCodeEditText,
      R.id.localityEditText,
    )
  }
  /**
   * Index into args.countryCodes; it is only read by the countryCode getter in billing mode.
   */
  private var selectedCountryPosition: Int = 0
  private var additionalAddress: String
    get() = binding.additionalAddressEditText.text.toString()
    set(value) = binding.additionalAddressEditText.setText(value)
  private var company: String
    get() = binding.companyEditText.text.toString()
    set(value) = binding.companyEditText.setText(value)
  /**
   * The setter ignores codes not in args.countryCodes, so for a code missing from the list the
   * selection and the shown text stay as they were.
   */
  private var countryCode: String
    get() = if (args.mode == SHIPPING_ADDRESS) args.desiredShippingCountry else args.countryCodes[selectedCountryPosition]
    set(value) {
      val index = args.countryCodes.indexOf(value)
      if (index != -1) {
        selectedCountryPosition = index
        binding.countryEditText.setText(createCountryName(args.countryCodes[selectedCountryPosition]))
      }
    }
  var email: String
    get() = binding.emailEditText.text.toString()
    set(value) = binding.emailEditText.setText(value)
  var firstName: String
    get() = binding.firstNameEditText.text.toString()
    set(value) = binding.firstNameEditText.setText(value)
  var lastName: String
    get() = binding.lastNameEditText.text.toString()
    set(value) = binding.lastNameEditText.setText(value)
  private var locality: String
    get() = binding.localityEditText.text.toString()
    set(value) = binding.localityEditText.setText(value)
  private var street: String
    get() = binding.streetEditText.text.toString()
    set(value) = binding.streetEditText.setText(value)
  /**
   * Built from the live view values at call time, so in shipping mode the country is always
   * desiredShippingCountry, whatever setAddress passed.
   */
  fun getAddress() = Address(
    getTitle(), firstName, lastName, company, street, zipCode, locality, countryCode, "", additionalAddress
  )

  var zipCode: String
    get() = binding.zipCodeEditText.text.toString()
    set(value) = binding.zipCodeEditText.setText(value)

  /**
   * Any other id, including no selection, maps to NONE.
   */
  fun getTitle(): CustomerTitle {
    return when (binding.titleRadioGroup.checkedRadioButtonId) {
      R.id.titleMr -> CustomerTitle.MR
      R.id.titleMrs -> CustomerTitle.MRS
      else -> CustomerTitle.NONE
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setTranslations()
    binding.addressHeadline.isVisible = args.showHeadline
    setupCountriesSpinner()
    // The listeners are added only after setupCountriesSpinner has written the initial country
    // text, and they re-check only the field that changed.
    editTextLayouts.forEach { layout ->
      val editText = layout.editText ?: return@forEach
      editText.addSimpleTextChangeListener {
        toggleError(layout, !isValid(editText))
      }
    }
    binding.emailLayout.isVisible = args.showEmailField
    binding.emailHeadline.isVisible = args.showEmailField
    // Skipped on restore so prefilled values do not overwrite the field contents kept from before.
    if (savedInstanceState == null) {
      args.address?.let(::setAddress)
      args.email?.let { email = it }
    }
  }

  /**
   * A null company or additional address becomes an empty field. The country is applied last
   * through the countryCode setter, which ignores unknown codes.
   */
  fun setAddress(address: Address) {
    setTitle(address.title)
    firstName = address.firstname
    lastName = address.lastname
    street = address.street
    company = address.company ?: ""
    additionalAddress = address.additionalAddress ?: ""
    zipCode = address.zipCode
    locality = address.town
    countryCode = address.country
  }

  /**
   * Every field is set or cleared, so a null addressError clears all address errors. The country
   * error is shown only in billing mode, where the country can be changed.
   */
  fun setErrors(addressError: AddressError?, emailError: List<String>? = null) {
    toggleError(binding.firstNameLayout, addressError?.firstnameError == true)
    toggleError(binding.lastNameLayout, addressError?.lastnameError == true)
    toggleError(binding.emailLayout, !emailError.isNullOrEmpty())
    toggleError(binding.streetLayout, addressError?.streetError == true)
    toggleError(binding.companyLayout, addressError?.companyError == true)
    toggleError(binding.zipCodeLayout, addressError?.zipCodeError == true)
    toggleError(binding.localityLayout, addressError?.cityError == true)
    toggleError(binding.countryLayout, addressError?.countryError == true && args.mode == BILLING_ADDRESS)
  }

  /**
   * A null or NONE title clears the radio group.
   */
  fun setTitle(title: CustomerTitle?) {
    when (title) {
      CustomerTitle.MR -> binding.titleRadioGroup.check(R.id.titleMr)
      CustomerTitle.MRS -> binding.titleRadioGroup.check(R.id.titleMrs)
      else -> binding.titleRadioGroup.clearCheck()
    }
  }

  /**
   * Returns at the first invalid field in editTextLayouts order, so later fields keep their
   * earlier error state; a layout without an EditText also fails. The country field is checked but
   * never marked, and it is never mandatory.
   */
  fun validate(): Boolean {
    editTextLayouts.forEach { layout ->
      val editText = layout.editText ?: return false
      val isValid = isValid(editText)
      if (!isShippingCountryEditText(editText)) {
        toggleError(layout, !isValid)
      }
      if (!isValid) return false
    }
    return true
  }

  override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
    AddressFormFragmentBinding.inflate(inflater, container, false)

  /**
   * The country code is paired with the current language, so the name appears in that language;
   * for example, language "de" with code "fr" gives "Frankreich".
   */
  private fun createCountryName(countryCode: String) = Locale(currentLocale.language, countryCode).displayCountry
  private fun createCountryNames(countryCodes: List<String>?) = countryCodes?.map(::createCountryName) ?: emptyList()
  /**
   * Decides both whether the zip field is mandatory and whether it is shown after a country is
   * picked.
   */
  private fun hasCountryZipCodes(countryCode: String): Boolean = countryCode != COUNTRY_CODE_IRELAND

  /**
   * For example, with country "ie" the zip field is optional, and with showEmailField false the
   * email field is optional.
   */
  private fun isMandatory(editText: EditText): Boolean {
    return (editText.id in mandatoryEditTextIds) &&
      (editText.id != R.id.emailEditText || args.showEmailField) &&
      (editText.id != R.id.zipCodeEditText || hasCountryZipCodes(countryCode))
  }

  private fun isShippingCountryEditText(editText: EditText): Boolean {
    return editText.id == R.id.countryEditText
  }

  private fun isValid(editText: EditText): Boolean {
    // Text made only of whitespace counts as empty.
    return !isMandatory(editText) || editText.text?.isNotBlank() == true
  }

  private fun setTranslations() = binding.run {
    emailHeadline.text = translations["account.address.emailHeadline"]
    emailLayout.hint = translations["account.address.mail"]
    addressHeadline.text = if (args.mode == BILLING_ADDRESS) translations["account.address.billTitle"] else translations["account.address.addressHeadline"]
    titleMrs.text = translations["account.address.woman"]
    titleMr.text = translations["account.address.man"]
    firstNameLayout.hint = translations["account.address.firstname"]
    lastNameLayout.hint = translations["account.address.lastname"]
    streetLayout.hint = translations["account.address.street"]
    companyLayout.hint = translations["account.address.company"]
    additionalAddressLayout.hint = translations["account.address.additionalAddress"]
    zipCodeLayout.hint = translations["account.address.zipcode"]
    localityLayout.hint = translations["account.address.place"]
    countryEditHint.text = translations["account.address.countryNotice"]
    countryEditHint.isVisible = args.mode == SHIPPING_ADDRESS
    countryLayout.hint = translations["account.address.country"]
    mandatoryInfo.text = translations["account.address.info"]
    // Makes the run block return Unit rather than the last assignment.
    Unit
  }

  private fun setupCountriesSpinner() {
    when (args.mode) {
      BILLING_ADDRESS -> {
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item)
        adapter.addAll(createCountryNames(args.countryCodes))
        binding.countryEditText.setText(createCountryName(args.desiredShippingCountry))
        // If the code is missing, indexOf gives -1, which is raised to 0, so the first code in the
        // list is used.
        selectedCountryPosition = args.countryCodes.indexOf(args.desiredShippingCountry).coerceAtLeast(0)
        binding.countryEditText.setAdapter(adapter)
        // Picking a country hides the zip field for countries without zip codes and clears its
        // text, so no stale zip code goes into getAddress.
        binding.countryEditText.setOnItemClickListener { _, _, position, _ ->
          selectedCountryPosition = position
          val hasCountryZipCodes = hasCountryZipCodes(countryCode)
          binding.zipCodeLayout.isVisible = hasCountryZipCodes
          if (!hasCountryZipCodes) {
            binding.zipCodeEditText.setText("")
          }
        }
        // With a single country there is nothing to choose, so the field is disabled.
        binding.countryLayout.isEnabled = args.countryCodes.count() > 1
      }
      SHIPPING_ADDRESS -> {
        // The shipping country is fixed, so no adapter or click handling is set up.
        binding.countryEditText.setText(createCountryName(args.desiredShippingCountry))
        binding.countryLayout.isEnabled = false
      }
    }
  }

  // A blank message marks the field as erroneous without showing any text.
  private fun toggleError(layout: TextInputLayout, isError: Boolean) {
    layout.error = if (isError) " " else ""
  }

  companion object {
    /**
     * Compared exactly, so only this lowercase code counts as having no zip codes.
     */
    private const val COUNTRY_CODE_IRELAND = "ie"
  }
}
