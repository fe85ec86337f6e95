package images

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** The crop of the home screen's topic images: they fill their cell. */
class Transformation : CenterCrop()
