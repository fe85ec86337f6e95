/*
 * Builds three buttons side by side inside a ConstraintLayout, wholly from XML attributes. Each
 * button is a LinearLayout holding an image and a title: index 0 uses the quality attributes,
 * index 1 the facebook ones and index 2 the discord ones. The middle button is hidden when no
 * facebookBackground is given, and that choice also decides whether style 0 stacks image over
 * title. Taps report the tapped layout and its index to clickListener.
 */
package laa.code.base.common.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dravalio.draw.tutorials.udrawy.R

@Suppress(
  "LocalVariableName",
  "PropertyName",
  "JoinDeclarationAndAssignment",
  "UnnecessaryVariable"
)
class ButtonsView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  /**
   * Read at tap time, so it can be set or replaced after inflation. It receives the tapped layout
   * and 0, 1 or 2 in start-to-end order.
   */
  var clickListener: ((View, Int) -> Unit)? = null

  private val layouts: Array<LinearLayout>
  private val imageViews: Array<ImageView>
  private val textViews: Array<TextView>

  init {
    val metrics = resources.displayMetrics

    val ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonsView)

    // Besides choosing stacking, this value multiplies the images' side margins at the margin step
    // below: style 0 gives no side margin, style 1 gives padding on each side.
    val orientation = ta.getInteger(R.styleable.ButtonsView_orientation, DEFAULT_STYLE)

    // Defaults scale with density: at density 2, padding is 12px, images are 96px square and
    // titles are 28px.
    val padding = ta.getDimensionPixelSize(R.styleable.ButtonsView_padding, (metrics.density * 6).toInt())
    val elevation = ta.getDimension(R.styleable.ButtonsView_elevation, 0f)
    val imageHeight = ta.getDimensionPixelSize(R.styleable.ButtonsView_imageHeight, (metrics.density * 48).toInt())

    val titleSize = ta.getDimensionPixelSize(R.styleable.ButtonsView_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, metrics).toInt())

    val qualityBackground = ta.getDrawable(R.styleable.ButtonsView_qualityBackground)
    // A transparent tint, which is also the default, is treated as "no tint", so the drawable
    // keeps its own colours.
    qualityBackground?.apply {
      val qualityBackgroundTint = ta.getColor(R.styleable.ButtonsView_qualityBackgroundTint, Color.TRANSPARENT)
      if (qualityBackgroundTint != Color.TRANSPARENT) setTint(qualityBackgroundTint)
    }

    val facebookBackground = ta.getDrawable(R.styleable.ButtonsView_facebookBackground)
    facebookBackground?.apply {
      val facebookBackgroundTint = ta.getColor(R.styleable.ButtonsView_facebookBackgroundTint, Color.TRANSPARENT)
      if (facebookBackgroundTint != Color.TRANSPARENT) setTint(facebookBackgroundTint)
    }

    val discordBackground = ta.getDrawable(R.styleable.ButtonsView_discordBackground)
    discordBackground?.apply {
      val discordBackgroundTint = ta.getColor(R.styleable.ButtonsView_discordBackgroundTint, Color.TRANSPARENT)
      if (discordBackgroundTint != Color.TRANSPARENT) setTint(discordBackgroundTint)
    }

    val qualityDrawable = ta.getDrawable(R.styleable.ButtonsView_qualityDrawable)
    val facebookDrawable = ta.getDrawable(R.styleable.ButtonsView_facebookDrawable)
    val discordDrawable = ta.getDrawable(R.styleable.ButtonsView_discordDrawable)

    val qualityTitle = ta.getString(R.styleable.ButtonsView_qualityTitle)
    val facebookTitle = ta.getString(R.styleable.ButtonsView_facebookTitle)
    val discordTitle = ta.getString(R.styleable.ButtonsView_discordTitle)

    val qualityTitleColor = ta.getColor(R.styleable.ButtonsView_qualityTitleColor, Color.BLACK)
    val facebookTitleColor = ta.getColor(R.styleable.ButtonsView_facebookTitleColor, Color.BLACK)
    val discordTitleColor = ta.getColor(R.styleable.ButtonsView_discordTitleColor, Color.BLACK)

    // Every attribute is read above, because the TypedArray must not be used after recycle.
    ta.recycle()

    // Each layout gets a generated id here, before any constraints are built, because each
    // layout's constraints below refer to its neighbours' ids.
    layouts = Array(3) { index ->
      LinearLayout(context).apply {
        id = View.generateViewId()
        setBackground(
          when (index) {
            0 -> qualityBackground
            2 -> discordBackground
            else -> facebookBackground
          }
        )
        this.elevation = elevation
        // A GONE middle button still sits in the constraint chain, so the outer two buttons stay
        // linked through it and share the width.
        if (index == 1 && facebookBackground == null) visibility = View.GONE
        // style 0 stacks image and title vertically when the middle button is shown
        setOrientation(
          if (orientation == 0 && facebookBackground != null) LinearLayout.VERTICAL
          else LinearLayout.HORIZONTAL
        )
      }
    }

    imageViews = Array(3) { index ->
      ImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.CENTER
        // Images are decorative for accessibility, so only the titles are announced.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        contentDescription = null
        this.setImageDrawable(
          when (index) {
            0 -> qualityDrawable
            2 -> discordDrawable
            else -> facebookDrawable
          }
        )
      }
    }

    textViews = Array(3) { index ->
      TextView(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        // Titles may wrap to two lines and are then cut with an ellipsis at the end.
        maxLines = 2
        setText(
          when (index) {
            0 -> qualityTitle
            2 -> discordTitle
            else -> facebookTitle
          }
        )
        // Only the middle title is bold.
        if (index == 1) setTypeface(typeface, Typeface.BOLD)
        // Pixel units, because titleSize was already converted to pixels when it was read.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        setTextColor(
          when (index) {
            0 -> qualityTitleColor
            2 -> discordTitleColor
            else -> facebookTitleColor
          }
        )
      }
    }

    layouts.forEachIndexed { index, layout ->
      layout.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
        setMargins(padding, padding, padding, padding)

        topToTop = LayoutParams.PARENT_ID
        bottomToBottom = LayoutParams.PARENT_ID

        when (index) {
          0 -> {
            startToStart = LayoutParams.PARENT_ID
            // layouts[1].id is already valid here, since all three ids were assigned when the
            // array was built.
            endToStart = layouts[1].id
          }
          1 -> {
            startToEnd = layouts[0].id
            endToStart = layouts[2].id
          }
          else -> {
            startToEnd = layouts[1].id
            endToEnd = LayoutParams.PARENT_ID
          }
        }
      }
      addView(layout)
    }

    imageViews.forEachIndexed { index, imageView ->
      imageView.layoutParams = LinearLayout.LayoutParams(imageHeight, imageHeight)
        .apply {
          // Side margin is padding times the style value. For example, style 1 with 12px padding
          // gives 12px on each side, and style 0 gives none.
          setMargins(padding * orientation, 0, padding * orientation, 0)

          // Centres the image across the layout's axis, matching the orientation chosen above.
          gravity = if (layouts[index].orientation == LinearLayout.VERTICAL) Gravity.CENTER_HORIZONTAL
          else Gravity.CENTER_VERTICAL
        }
      layouts[index].addView(imageView)
    }

    textViews.forEachIndexed { index, textView ->
      LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        if (layouts[index].orientation == LinearLayout.VERTICAL)
          // With 12px padding, a stacked title gets margins 6,0,6,12 (left, top, right, bottom)
          // and a side-by-side title gets 0,6,6,6, so it sits flush against its image.
          setMargins(padding / 2, 0, padding / 2, padding)
        else
          setMargins(0, padding / 2, padding / 2, padding / 2)

        gravity = if (layouts[index].orientation == LinearLayout.VERTICAL) Gravity.CENTER_HORIZONTAL
        else Gravity.CENTER_VERTICAL
      }.let { textView.layoutParams = it }
      layouts[index].addView(textView)
    }

    // The listener is on the layouts, so taps on the image or title, which are not clickable
    // themselves, also reach it.
    layouts.forEachIndexed { index, layout ->
      layout.setOnClickListener { clickListener?.invoke(it, index) }
    }
  }

  companion object {
    /**
     * Used as the default orientation attribute, so layouts stack vertically unless another style
     * is set.
     */
    const val DEFAULT_STYLE = 0
  }
}
