/*
 * Sets up the custom format dialog for the configurator, with a translated title, no message, and
 * a result carrying only the format.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.model.domain.Format

class ConfiguratorCustomFormatDialog : BaseCustomFormatDialog() {
    private val configuratorViewModel: ConfiguratorCustomFormatViewModel by viewModels()

    override val title: String
        get() = translations["configurator.format.image"]
    override val message: String?
        get() = null
    override val viewModel: CustomFormatDialogViewModel
        get() = configuratorViewModel
    /**
     * Type and requestType stay null. The format is read from the view model's current value on
     * each access.
     */
    override val result: Result
        get() = Result(configuratorViewModel.format.value, null, null)
}
