package app.volume.booster

import android.content.Context

import app.util.AppUtilsKt

/**
 * Resolves a theme colour attribute; the defaults mask 6 gives AppUtilsKt a new TypedValue and
 * resolves references.
 */
fun Context.getColorFromAttr(attrColor: Int): Int =
    AppUtilsKt.getColorFromAttr(this, attrColor, null, false, 6)
