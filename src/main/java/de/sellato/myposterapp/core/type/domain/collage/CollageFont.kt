/*
 * Fixed set of bundled collage fonts implementing Font. Each constant carries its display family
 * name, which toString also returns. Each maps to a local asset path built from the constant's
 * name and reports itself as not remote.
 */
package de.sellato.myposterapp.core.type.domain.collage

import de.sellato.myposterapp.core.type.domain.Font
import java.util.Locale

enum class CollageFont(override val fontFamily: String) : Font {
    DROID_SANS("Droid Sans"),
    AMATIC_SC("Amatic SC"),
    ARCHITECTS_DAUGHTER("Architects Daughter"),
    BUNGEE_SHADE("Bungee Shade"),
    CINZEL("Cinzel"),
    FREDERICKA_THE_GREAT("Fredericka the Great"),
    JURA("Jura"),
    NUNITO("Nunito"),
    QUESTRIAL("Questrial"),
    VAST_SHADOW("Vast Shadow"),
    VESPER_LIBRE("Vesper Libre"),
    ;

    // Asset path derived from the constant name, e.g. DROID_SANS -> fonts/droidsans
    override val filename: String
        get() = "fonts/" + name.lowercase(Locale.ROOT).replace("_", "")

    override val isRemote: Boolean
        get() = false

    override fun toString(): String {
        return fontFamily
    }
}
