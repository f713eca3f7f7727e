/*
 * Shows a countdown of up to three two-digit fields chosen from days, hours, minutes and seconds,
 * each with a translated label. Initialization inflates the layout, reads styled attributes (the
 * shown fields as a bit mask, plus colors and whether labels and separators are visible) and
 * passes them to setStyle, which stores the fields and shows or hides the digit, label and
 * separator views. setDeadline computes the time left, draws it at once, then starts a one-second
 * CountDownTimer whose ticks call updateCountDownText. That method splits the duration into its
 * parts and writes the parts for each field through setCountdownField. The timer is cancelled when
 * the view leaves the window.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import de.sellato.myposterapp.core.ui.R.styleable
import de.sellato.myposterapp.core.ui.util.inflate
import de.sellato.myposterapp.core.util.Translations
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit

@AndroidEntryPoint
class TimeCountdownView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : Hilt_TimeCountdownView(context, attrs) {
  @Inject lateinit var translations: Translations
  private var timer: CountDownTimer? = null
  // Only weakly held: a callback passed to setDeadline is kept strongly by its timer, but one set
  // through setOnFinishCallback stays alive only while the caller holds it.
  private var onFinishCallback: WeakReference<() -> Unit>? = null
  // The order of the list decides the slot each field occupies, at most three of them.
  var fields: List<Field> = listOf()
    private set

  // Six digit views, two per slot: slot n uses indices 2n and 2n+1.
  private val countdownTextViews by lazy {
    listOf<TextView>(
        findViewById(R.id.timeCountdown0_0),
        findViewById(R.id.timeCountdown0_1),
        findViewById(R.id.timeCountdown1_0),
        findViewById(R.id.timeCountdown1_1),
        findViewById(R.id.timeCountdown2_0),
        findViewById(R.id.timeCountdown2_1),
    )
  }

  private val labelTextViews by lazy {
    listOf<TextView>(
        findViewById(R.id.timeCountdownFirstLabel),
        findViewById(R.id.timeCountdownSecondLabel),
        findViewById(R.id.timeCountdownThirdLabel),
    )
  }

  private val separatorViews by lazy {
    listOf<TextView>(
        findViewById(R.id.timeCountdownSeparator1),
        findViewById(R.id.timeCountdownSeparator2),
    )
  }

  init {
    inflate(R.layout.time_countdown_view, true)

    withStyledAttrs(attrs, styleable.TimeCountdownView, 0) {
      // Bit flags of the shown fields, see Field.flagValue
      val fieldsFlag =
          getInt(
              styleable.TimeCountdownView_fields,
              Field.HOURS.flagValue +
                  Field.MINUTES.flagValue +
                  Field.SECONDS.flagValue)
      val separatorsVisible = getBoolean(styleable.TimeCountdownView_separatorsVisible, true)
      val labelsVisible = getBoolean(styleable.TimeCountdownView_labelsVisible, true)
      val countdownBackgroundColor =
          getColor(
              styleable.TimeCountdownView_countdownBackgroundColor,
              context.getColor(R.color.overlay_1_light))
      val countdownTextColor =
          getColor(
              styleable.TimeCountdownView_countdownTextColor,
              context.getThemeColor(android.R.attr.textColorPrimary))
      val labelTextColor =
          getColor(
              styleable.TimeCountdownView_labelTextColor,
              context.getThemeColor(android.R.attr.textColorPrimary))
      findViewById<View>(R.id.timeCountdownLabelsGroup).isVisible = labelsVisible
      // Keeps enum order regardless of how the mask was written. For example, a mask of 5 yields
      // DAYS and MINUTES.
      val fields = Field.entries.filter { field -> (field.flagValue and fieldsFlag) > 0 }
      setStyle(fields, countdownBackgroundColor, countdownTextColor, labelTextColor, separatorsVisible)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Stops further ticks and the finish call once the view is detached.
    timer?.cancel()
  }

  fun setCountdownField(fieldPosition: Int, time: Long) {
    val positionInTextViews =
      when (fieldPosition) {
          0 -> 0 to 1
          1 -> 2 to 3
          2 -> 4 to 5
          else -> {
              throw IllegalArgumentException(
                  "TimeCountdownView field position must be in the range 0..2.")
          }
      }
    // Pads with a space on the left, so 7 becomes " 7" and the first digit view shows a blank.
    // Only the first two characters are shown, so 123 displays as "1" and "2".
    val string = time.toString().padStart(2)
    countdownTextViews[positionInTextViews.first].text = string[0].toString()
    countdownTextViews[positionInTextViews.second].text = string[1].toString()
  }

  fun setOnFinishCallback(callback: () -> Unit) {
    onFinishCallback = WeakReference(callback)
  }

  fun setDeadline(deadline: Date, onFinish: (() -> Unit)?) {
    val now = Calendar.getInstance().timeInMillis
    // The time left is the difference between the deadline and the current time in epoch
    // milliseconds.
    val remaining = (deadline.time - now).milliseconds
    // Draws the countdown right away instead of waiting for the timer's first tick.
    updateCountDownText(remaining)
    onFinishCallback = onFinish?.let { WeakReference(it) }
    // Cancels any earlier timer so that only one timer writes to the text views.
    timer?.cancel()
    timer =
        object : CountDownTimer(remaining.inWholeMilliseconds, 1000) {
              // Keeps the callback passed here reachable for as long as this timer exists.
              private val finishAction = onFinish

              override fun onFinish() {
                // Reads the field at finish time, so a later setOnFinishCallback replaces the
                // action that runs.
                onFinishCallback?.get()?.invoke()
              }

              override fun onTick(millisUntilFinished: Long) {
                val duration = millisUntilFinished.milliseconds
                updateCountDownText(duration)
              }
            }
            .also { countDownTimer -> countDownTimer.start() }
  }

  fun updateCountDownText(duration: Duration) {
    // Each part is the whole count of its unit reduced modulo the next larger unit. Example: 1 d 2
    // h 3 m 4 s gives days 1, hours 26 % 24 = 2, minutes 1563 % 60 = 3 and seconds 93784 % 60 = 4.
    val days = duration.toLong(DurationUnit.DAYS)
    val hours = duration.toLong(DurationUnit.HOURS) % 1.days.toLong(DurationUnit.HOURS)
    val minutes = duration.toLong(DurationUnit.MINUTES) % 1.hours.toLong(DurationUnit.MINUTES)
    val seconds = duration.toLong(DurationUnit.SECONDS) % 1.minutes.toLong(DurationUnit.SECONDS)

    // The list index is the slot position, so the digits and label of each field land in the same
    // column.
    fields.forEachIndexed { index, field ->
      when (field) {
        Field.DAYS -> {
          setCountdownField(index, days)
          // The count selects the plural form of the label text.
          labelTextViews[index].text = translations.quantityString(days.toInt(), "countdown.days")
        }
        Field.HOURS -> {
          setCountdownField(index, hours)
          labelTextViews[index].text = translations.quantityString(hours.toInt(), "countdown.hours")
        }
        Field.MINUTES -> {
          setCountdownField(index, minutes)
          labelTextViews[index].text = translations.quantityString(minutes.toInt(), "countdown.minutes")
        }
        Field.SECONDS -> {
          setCountdownField(index, seconds)
          labelTextViews[index].text = translations.quantityString(seconds.toInt(), "countdown.seconds")
        }
      }
    }
  }

  fun setStyle(
    fields: List<Field>,
    countdownBackgroundColor: Int,
    countdownTextColor: Int,
    labelTextColor: Int,
    separatorsVisible: Boolean
  ) {
    // Truncated because the layout has only three slots.
    this.fields = fields.takeAtMost(3)
    countdownTextViews.forEachIndexed { index, textView ->
      textView.isVisible = index / 2 < this.fields.size
      textView.setBackgroundColor(countdownBackgroundColor)
      textView.setTextColor(countdownTextColor)
    }
    labelTextViews.forEachIndexed { index, textView ->
      textView.isVisible = index < this.fields.size
      textView.setTextColor(labelTextColor)
    }
    // Branches on the size of the list as passed in. With one field both separators are removed
    // from layout; with two only the first remains. When separators are turned off, isInvisible
    // hides them but keeps their space.
    when (fields.size) {
      1 -> {
        separatorViews[0].visibility = GONE
        separatorViews[1].visibility = GONE
      }
      2 -> {
        separatorViews[0].isInvisible = !separatorsVisible
        separatorViews[1].visibility = GONE
      }
      else -> {
        separatorViews[0].isInvisible = !separatorsVisible
        separatorViews[1].isInvisible = !separatorsVisible
      }
    }
  }

  // The flag values are distinct powers of two, so any set of fields adds up to a unique mask.
  enum class Field(val flagValue: Int) {
    DAYS(1),
    HOURS(2),
    MINUTES(4),
    SECONDS(8),
  }
}
