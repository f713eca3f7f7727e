/*
 * Shows an alert dialog whose title, message and button labels come from navigation arguments.
 * Each button reports an outcome through setResult and then pops the dialog off the back stack.
 * The positive button always appears, and the negative one appears only when a label was passed.
 * Result is a Parcelable that carries the request key back with a success outcome.
 */
package de.sellato.myposterapp.core.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.compose.components.AlertDialog

class GenericDialog : BaseComposeDialogFragment() {
    val args: GenericDialogArgs by navArgs()

    @Composable
    override fun CreateContent() {
        // Dismissing the dialog by tapping outside it pops the back stack without calling
        // setResult, unlike either button.
        AlertDialog(
            onDismissRequest = findNavController()::popBackStack,
            title = { Text(args.title) },
            buttons = {
                args.negativeButtonText?.let {
                    // This button is composed only when negativeButtonText is non-null, and it
                    // reports CANCEL with no payload.
                    TextButton(
                        onClick = {
                            setResult(ResultCode.CANCEL, null)
                            findNavController().popBackStack()
                        },
                        modifier = Modifier.testTag("NEGATIVE_BUTTON")
                    ) {
                        Text(it)
                    }
                }
                TextButton(
                    onClick = {
                        setResult(ResultCode.SUCCESS, args.requestKey?.let { Result(it) })
                        findNavController().popBackStack()
                    },
                    modifier = Modifier.testTag("POSITIVE_BUTTON")
                ) {
                    Text(args.positiveButtonText)
                }
            },
            content = { Text(args.message) }
        )
    }

    /**
     * SUCCESS carries a Result only when the arguments had a requestKey; otherwise the payload is
     * null.
     */
    class Result(val requestKey: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(requestKey)
        }

        class Creator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // The !! holds because writeToParcel always writes the non-null requestKey, so a
                // Result survives a parcel round trip unchanged.
                return Result(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = Creator()
        }
    }
}
