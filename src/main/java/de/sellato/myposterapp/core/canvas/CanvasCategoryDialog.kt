/*
 * Shows a titled list dialog of the category names from the navigation arguments; tapping a row
 * returns the category at that index as a SUCCESS result.
 */
package de.sellato.myposterapp.core.canvas

import android.os.Bundle
import android.os.Parcelable
import android.widget.ArrayAdapter
import androidx.navigation.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.BaseDialogFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import kotlinx.parcelize.Parcelize

class CanvasCategoryDialog : BaseDialogFragment() {
	private val args: CanvasCategoryDialogArgs by navArgs()

	override fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?) {
		setTitle(translations["photobook.cliparts.categoryHeadline"])
		// Rows show categoryNames but the result reads categories[index], so both lists must share
		// order and length.
		setAdapter(ArrayAdapter(requireContext(), R.layout.dialog_list_item, args.data.categoryNames)) { _, index ->
			setResult(ResultCode.SUCCESS, Result(selectedCategory = args.data.categories[index]))
		}
	}

	@Parcelize
	class Result(val selectedCategory: String) : Parcelable
}
