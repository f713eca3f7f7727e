// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served by the
// registry): the message model read by the app's display component. No message ever arrives here,
// so these are plain holders of the fields the app reads.
package com.google.firebase.inappmessaging.model

abstract class InAppMessage

class CardMessage(
    val title: Text,
    val body: Text?,
    val portraitImageData: ImageData?,
    val landscapeImageData: ImageData?,
    val primaryAction: Action,
    val secondaryAction: Action?,
    val backgroundHexColor: String,
) : InAppMessage()

class BannerMessage(
    val title: Text,
    val body: Text?,
    val imageData: ImageData?,
    val action: Action?,
    val backgroundHexColor: String,
) : InAppMessage()

class Text(val text: String?, val hexColor: String)

class ImageData(val imageUrl: String)

class Button(val text: Text)

class Action(val actionUrl: String?, val button: Button?)
