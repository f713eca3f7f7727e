/*
 * Supplies the headline, body text and two button labels for three onboarding consent prompts:
 * image rights, tracking and push notifications. Each value is a composable lambda stored once at
 * file level, so callers can pass it as a slot, and its text is looked up by key through
 * LocalTranslations each time it is composed. Headlines go through CapitalizedText, the rest
 * through plain Text.
 */
package de.sellato.myposterapp.onboarding.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

/**
 * The storage prompt reads the imageRights keys, not keys named after storage.
 */
internal val storagePermissionHeadline: @Composable () -> Unit = {
    CapitalizedText(text = LocalTranslations.current.get("onboarding.imageRights.headline"))
}

internal val storagePermissionMessage: @Composable () -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.imageRights.copy"))
}

/**
 * The RowScope receiver lets these labels go into slots that take row content; negative lambdas
 * read buttonDisagree, positive ones buttonAgree.
 */
internal val storagePermissionNegativeButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.imageRights.buttonDisagree"))
}

internal val storagePermissionPositiveButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.imageRights.buttonAgree"))
}

internal val trackingPermissionHeadline: @Composable () -> Unit = {
    CapitalizedText(text = LocalTranslations.current.get("onboarding.tracking.headline"))
}

/**
 * Reading LocalTranslations.current inside the lambda takes the translations provided where the
 * lambda is composed.
 */
internal val trackingPermissionMessage: @Composable () -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.tracking.copy"))
}

internal val trackingPermissionNegativeButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.tracking.buttonDisagree"))
}

internal val trackingPermissionPositiveButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.tracking.buttonAgree"))
}

/**
 * Same four-part pattern, using the pushNotification keys.
 */
internal val notificationPermissionHeadline: @Composable () -> Unit = {
    CapitalizedText(text = LocalTranslations.current.get("onboarding.pushNotification.headline"))
}

internal val notificationPermissionMessage: @Composable () -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.pushNotification.copy"))
}

internal val notificationPermissionNegativeButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.pushNotification.buttonDisagree"))
}

internal val notificationPermissionPositiveButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.pushNotification.buttonAgree"))
}
