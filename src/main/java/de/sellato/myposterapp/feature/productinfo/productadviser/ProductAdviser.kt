/*
 * Holds a question-and-result adviser that kotlinx.serialization builds from snake_case keys:
 * questions carry typed actions with optional target ids, and results group product configurations
 * under an id. Question and Action also implement Parcelable by hand so that a question can travel
 * in an Android Parcel. Question writes its id, its type, its action count and then each action,
 * and its CREATOR reads them back in that same order. rootQuestion looks up the starting question
 * by rootQuestionId.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ProductAdviser(
    val questions: List<Question>,
    val results: List<Result>,
    @SerialName("root_question_id")
    val rootQuestionId: String,
) {

    @Serializable
    data class Result(
        val id: String,
        val products: List<Product>,
    )

    @Serializable
    data class Product(
        @SerialName("material_type")
        val materialType: String,
        @SerialName("option_type")
        val optionType: String,
        @SerialName("frame_type")
        val frameType: String?,
        @SerialName("mat_type")
        val matType: String?,
        @SerialName("mat_size")
        val matSize: Int?,
    )

    @Serializable
    data class Question(
        val id: String,
        val type: String,
        val actions: List<Action>,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(type)
            // The count must come before the actions so that createFromParcel knows how many
            // Action records to read.
            dest.writeInt(actions.size)

            actions.forEach { it.writeToParcel(dest, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Question> = object : Parcelable.Creator<Question> {
                override fun createFromParcel(parcel: Parcel): Question {
                    // The non-null assertions hold for parcels written by writeToParcel, because
                    // id and type are non-null Strings.
                    val id = parcel.readString()!!
                    val type = parcel.readString()!!
                    return Question(
                        id = id,
                        type = type,
                        actions = List(parcel.readInt()) { Action.CREATOR.createFromParcel(parcel) },
                    )
                }

                override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable
    data class Action(
        val type: String,
        @SerialName("target_id")
        val targetId: String?,
        @SerialName("result_target_id")
        val resultTargetId: String?,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            // Null targets are written as is, and readString gives null back, so they stay
            // optional after a round trip.
            dest.writeString(targetId)
            dest.writeString(resultTargetId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
                override fun createFromParcel(parcel: Parcel): Action {
                    // These positional arguments must follow the write order: type, then targetId,
                    // then resultTargetId.
                    return Action(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
            }
        }
    }
    /**
     * This is recomputed on each access. If ids repeat, the first match wins, and first throws
     * NoSuchElementException when no question has rootQuestionId.
     */
    val rootQuestion: Question get() = questions.first { it.id == rootQuestionId }
}
