/*
 * Renders Firebase In-App Messaging card and banner messages with the app's own layouts instead of
 * the SDK's default views. displayMessage branches on the message type, and any other type is
 * ignored. Cards go into a Material alert dialog whose buttons are wired by setupDialogButton.
 * Banners are inflated into the activity's content view, then placed below the top system bar and
 * slid in by showBanner. Both paths report impressions, clicks and dismissals through the supplied
 * callbacks, and clicked actions go to handleAction.
 */
package de.sellato.myposterapp.feature.firebaseinappmessaging

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AlertDialogLayout
import androidx.core.view.WindowInsetsCompat

import coil.load
import coil.size.Scale
import coil.size.ViewSizeResolver

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.SWIPE
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.Text

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.screen.util.contentView
import de.sellato.myposterapp.core.ui.util.decelerateThemeInterpolator
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.util.image.ResizeTransformation
import de.sellato.myposterapp.databinding.InAppMessagingBannerBinding
import de.sellato.myposterapp.databinding.InAppMessagingCardBinding
import de.sellato.myposterapp.feature.main.MainActivity

class FirebaseInAppMessagingDisplayCustom(
  private val activity: MainActivity,
  private val appFeatureHandler: AppFeatureHandler
) : FirebaseInAppMessagingDisplay {

  override fun displayMessage(
    message: InAppMessage,
    callbacks: FirebaseInAppMessagingDisplayCallbacks
  ) {
    when (message) {
      is CardMessage -> {
        val cardBinding = InAppMessagingCardBinding.inflate(activity.contentView.inflater, activity.contentView, false)
        cardBinding.title.setText(message.title)
        cardBinding.body.setText(message.body)

        // In landscape the landscape image is preferred, falling back to portrait. In portrait
        // only the portrait image is used, so a message with only a landscape image shows no image
        // there.
        val imageData = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) message.landscapeImageData ?: message.portraitImageData else message.portraitImageData

        cardBinding.image.apply {
          imageData?.let {
            load(it.imageUrl) {
              // The request is sized to the ImageView's measured size, and FILL scales the image
              // to cover that size.
              size(ViewSizeResolver(this@apply))
              scale(Scale.FILL)
              crossfade(true)
            }
          }
          // Visibility depends only on whether image data exists, not on whether the load
          // succeeds.
          visibility = if (imageData == null) View.GONE else View.VISIBLE
        }

        // This listener reports CLICK for every dismissal, including a cancel with back or an
        // outside tap.
        val dialog = MaterialAlertDialogBuilder(activity).setView(cardBinding.root)
          .setOnDismissListener { callbacks.messageDismissed(CLICK) }
          .show()

        // The buttons are wired after show() because their click handlers need the dialog instance
        // to dismiss it.
        setupDialogButton(dialog, cardBinding.primaryActionButton, message.primaryAction, callbacks)
        setupDialogButton(
          dialog,
          cardBinding.secondaryActionButton,
          message.secondaryAction,
          callbacks
        )

        // an invalid hex color leaves the dialog background unchanged
        val backgroundColor = message.backgroundHexColor?.let {
          try {
            ColorHelpers.hexToInt(it)
          } catch (e: IllegalArgumentException) {
            null
          }
        }
        backgroundColor?.let {
          // The colour goes on the AlertDialogLayout found by id in the decor view. If the window
          // or the view is missing, nothing changes.
          dialog.window?.decorView?.findViewById<AlertDialogLayout>(R.id.parentPanel)?.setBackgroundColor(it)
        }

        callbacks.impressionDetected()
      }
      is BannerMessage -> {
        val bannerBinding = InAppMessagingBannerBinding.inflate(activity.contentView.inflater, activity.contentView, false)
        bannerBinding.title.setText(message.title)
        bannerBinding.body.setText(message.body)

        // A tap removes the banner and reports a CLICK dismissal. Only when the message has an
        // action is the click reported and the action handled.
        bannerBinding.card.setOnClickListener {
          activity.contentView.removeView(bannerBinding.root)
          callbacks.messageDismissed(CLICK)

          message.action?.let {
            callbacks.messageClicked(it)
            handleAction(it)
          }
        }

        // The root view invokes this callback, and it reports the removal as a SWIPE dismissal.
        bannerBinding.root.dismissCallback = {
          activity.contentView.removeView(bannerBinding.root)
          callbacks.messageDismissed(SWIPE)
        }

        // with an image, the banner is shown only once the image has loaded
        message.imageData?.let { imageData ->
          val imageSize = activity.getDimen(R.dimen.in_app_messaging_banner_image_size)
          // The image is resized to a square of the dimension's size. Only success shows the
          // banner, so a failed load leaves it hidden with no impression reported.
          bannerBinding.image.load(imageData.imageUrl) {
            transformations(ResizeTransformation(imageSize, imageSize))
            listener(onSuccess = { _, _ -> showBanner(bannerBinding, message, callbacks) })
          }
        } ?: showBanner(bannerBinding, message, callbacks)
      }
    }

  }

  private fun showBanner(bannerBinding: InAppMessagingBannerBinding, inAppMessage: BannerMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
    bannerBinding.image.visibility = if (inAppMessage.imageData == null) View.GONE else View.VISIBLE

    // Example: with a top inset of 80 px, the banner's top margin becomes 80, so it sits below the
    // system bar. Its left, right and bottom margins are kept.
    val topInset = WindowInsetsCompat.toWindowInsetsCompat(activity.window.decorView.rootWindowInsets).getInsets(WindowInsetsCompat.Type.systemBars()).top
    activity.contentView.addView(bannerBinding.root)
    (bannerBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
      setMargins(leftMargin, topInset, rightMargin, bottomMargin)
    }.also { bannerBinding.root.layoutParams = it }

    callbacks.impressionDetected()

    // Because requestLayout was just called, the layout-change listener branch is the one normally
    // taken.
    bannerBinding.root.requestLayout()

    // slide the banner in from above the top inset once its height is known
    if (bannerBinding.root.isLaidOut && !bannerBinding.root.isLayoutRequested) {
      // Example: with an inset of 80 and a height of 200, translationY starts at -280. This puts
      // the banner fully above the screen, and it animates to 0 over 250 ms.
      bannerBinding.root.translationY = -(topInset + bannerBinding.root.height).toFloat()
      bannerBinding.root.animate().translationY(0F).setDuration(250).setInterpolator(bannerBinding.root.context.decelerateThemeInterpolator).start()
    } else {
      bannerBinding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          // The listener removes itself, so the slide-in runs once and not on later relayouts.
          view.removeOnLayoutChangeListener(this)
          view.translationY = -(topInset + view.height).toFloat()
          view.animate().translationY(0F).setDuration(250).setInterpolator(view.context.decelerateThemeInterpolator).start()
        }
      })
    }
  }

  private fun setupDialogButton(
    dialog: AlertDialog,
    button: MaterialButton,
    action: Action?,
    callbacks: FirebaseInAppMessagingDisplayCallbacks
  ) {
    button.visibility = if (action == null) View.GONE else View.VISIBLE
    action?.let {
      // The text is null when the action has no button.
      button.setText(it.button?.text)

      button.setOnClickListener {
        callbacks.messageClicked(action)
        handleAction(action)

        // dismiss() triggers the dialog's dismiss listener, so a button click reports
        // messageClicked and then messageDismissed(CLICK).
        dialog.dismiss()
      }
    }
  }

  /**
   * This overload applies a Firebase Text by passing its string to TextView's CharSequence
   * setText, with a null Text giving null. It then applies the text's hex colour when that colour
   * parses.
   */
  private fun TextView.setText(text: Text?) {
    setText(text?.text)
    // an invalid hex color leaves the text color unchanged
    val color = text?.hexColor?.let {
      try {
        ColorHelpers.hexToInt(it)
      } catch (e: IllegalArgumentException) {
        null
      }
    }
    color?.let { setTextColor(it) }
  }

  private fun handleAction(action: Action) {
    val actionUrl = action.actionUrl?.substringAfter("https://")
    val fragment = activity.navDestinationFragment
    // Nothing happens when the action has no URL or the activity has no current destination
    // fragment.
    if (actionUrl != null && fragment != null) {
      appFeatureHandler.handle(fragment, actionUrl)
    }
  }
}
