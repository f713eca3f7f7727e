package de.sellato.myposterapp.onboarding.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

/**
 * Held as top-level values, so each lambda is one instance reused across recompositions. The text
 * is looked up through LocalTranslations.current at composition time, so it follows whichever
 * translations the nearest provider supplies.
 */
internal val lambda1: @Composable () -> Unit = {
    CapitalizedText(text = LocalTranslations.current.get("onboarding.imageRights.headline"))
}

internal val lambda2: @Composable () -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.imageRights.copy"))
}

/**
 * The RowScope receiver matches row-based content slots such as Material Button content, and
 * cannot be passed where a plain composable is expected.
 */
internal val lambda3: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.imageRights.buttonDisagree"))
}

internal val lambda4: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.imageRights.buttonAgree"))
}

internal val lambda5: @Composable () -> Unit = {
    CapitalizedText(text = LocalTranslations.current.get("onboarding.tracking.headline"))
}

internal val lambda6: @Composable () -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.tracking.copy"))
}

internal val lambda7: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.tracking.buttonDisagree"))
}

internal val lambda8: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.tracking.buttonAgree"))
}

internal val lambda9: @Composable () -> Unit = {
    CapitalizedText(text = LocalTranslations.current.get("onboarding.pushNotification.headline"))
}

internal val lambda10: @Composable () -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.pushNotification.copy"))
}

internal val lambda11: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.pushNotification.buttonDisagree"))
}

internal val lambda12: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("onboarding.pushNotification.buttonAgree"))
}
