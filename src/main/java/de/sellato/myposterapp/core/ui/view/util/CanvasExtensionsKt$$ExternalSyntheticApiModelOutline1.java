package de.sellato.myposterapp.core.ui.view.util;

import android.graphics.Canvas;
import android.graphics.Path;

public final /* synthetic */ class CanvasExtensionsKt$$ExternalSyntheticApiModelOutline1 {
    /**
     * Callers must confirm API level 26 or higher first, because Canvas.clipOutPath does not exist
     * on older platforms.
     */
    public static /* synthetic */ void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }
}
