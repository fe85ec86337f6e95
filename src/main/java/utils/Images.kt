package utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.ui.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.graphics.Bitmap

/** A picture that fits whole, for the tutorial cards. */
const val FLAG_FIT = 2

/**
 * The one image loader: loads url (a file path or web address) into this view with Glide,
 * through transformation or, with FLAG_FIT, whole, and rounds its corners by imageSize pixels.
 */
fun ImageView.loadImage(url: String, imageSize: Float = 0f, transformation: Transformation<Bitmap>? = null, flags: Int = 0) {
    val transformations = listOfNotNull(
        transformation,
        if (flags and FLAG_FIT != 0) FitCenter() else null,
        if (imageSize >= 1f) RoundedCorners(imageSize.toInt()) else null,
    )
    val request = Glide.with(this).load(url)
    (if (transformations.isEmpty()) request else request.transform(*transformations.toTypedArray())).into(this)
}

fun toUrl(vararg parts: String) = parts.joinToString("/")

fun Context.localizedText(texts: Map<String, String>) = UiUtils.localize(resources.configuration, texts)

fun View.viewContext(): Context = context
