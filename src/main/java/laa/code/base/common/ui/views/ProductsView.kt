/*
 * Shows an optional title above a row of square product images, with an optional narrower "more"
 * image at the end, all chained inside one ConstraintLayout. The image count, margin, title,
 * corner radius and more drawable come from XML attributes and are fixed after construction.
 * setItems then fills the slots, passing each item's image source and the corner radius to
 * loadImage. Taps report the product's slot index, or -1 for the more image.
 */
package laa.code.base.common.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import utils.loadImage
import app.download.model.ItemData
import dravalio.draw.tutorials.udrawy.R

@Suppress("LocalVariableName", "PropertyName", "JoinDeclarationAndAssignment")
class ProductsView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  var clickListener: ((View, Int) -> Unit)? = null

  private val titleView: TextView
  private val productViews: Array<ImageView>
  private val moreView: ImageView

  /**
   * Kept as a field because both the edit-mode placeholders and the image loading in setItems use
   * it.
   */
  private val cornerRadius: Float

  private val items = mutableListOf<ItemData>()

  init {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.ProductsView)

    val metrics = resources.displayMetrics

    val margin = ta.getDimensionPixelSize(R.styleable.ProductsView_app_margin, (metrics.density * 6).toInt())
    val title = ta.getString(R.styleable.ProductsView_app_title) ?: ""
    // getDimension returns pixels, so the 18f default means 18px, not 18sp. The same holds for the
    // 16f corner radius.
    val titleSize = ta.getDimension(R.styleable.ProductsView_app_titleSize, 18f)
    val titleColor = ta.getColor(R.styleable.ProductsView_app_titleColor, Color.BLACK)
    val productsCount = ta.getInteger(R.styleable.ProductsView_app_productsCount, 3)
    cornerRadius = ta.getDimension(R.styleable.ProductsView_app_cornerRadius, 16f)

    val moreDrawable = ta.getDrawable(R.styleable.ProductsView_app_moreDrawable)
    val moreTint = ta.getColor(R.styleable.ProductsView_app_moreTint, Color.RED)

    ta.recycle()

    titleView = TextView(context)
      .apply {
        id = View.generateViewId()

        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END

        setText(title)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        setTextColor(titleColor)
        // An empty title is hidden. The products stay constrained below it and, since it takes no
        // space, they sit just under the top edge.
        isGone = title.isEmpty()
      }

    productViews = Array(productsCount) {
      ImageView(context)
        .apply {
          id = View.generateViewId()

          setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
          contentDescription = null

          // In the layout editor, each slot shows a red rounded placeholder, because no items are
          // loaded there.
          if (isInEditMode) {
            setImageDrawable(
              GradientDrawable().apply {
                setColor(Color.RED)
                this.cornerRadius = this@ProductsView.cornerRadius
              }
            )
          }
        }
    }

    moreView = ImageView(context)
      .apply {
        id = View.generateViewId()

        scaleType = ImageView.ScaleType.CENTER
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        contentDescription = null
      }

    titleView
      .also {
        it.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
          .apply {
            // margin
            setMargins(margin, margin, margin, 0)

            // position
            topToTop = LayoutParams.PARENT_ID

            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
          }

        addView(it)
      }

    productViews.forEachIndexed { index, view ->
      view.layoutParams = LayoutParams(0, 0)
        .apply {
          // margin
          setMargins(margin, margin, margin, margin)

          // size
          dimensionRatio = "1:1"
          horizontalWeight = 1f

          // position
          bottomToBottom = LayoutParams.PARENT_ID

          topToBottom = titleView.id

          // The chain needs at least two products. With one product, index 0 takes the first
          // branch and reads productViews[1].
          when {
            index == 0 -> {
              startToStart = LayoutParams.PARENT_ID
              endToStart = productViews[index + 1].id
            }
            // The last product links to the more image when one is drawn; otherwise it links to
            // the parent's end.
            index == productViews.lastIndex -> {
              startToEnd = productViews[index - 1].id
              if (moreDrawable != null) {
                endToStart = moreView.id
              } else {
                endToEnd = LayoutParams.PARENT_ID
              }
            }
            else -> {
              startToEnd = productViews[index - 1].id
              endToStart = productViews[index + 1].id
            }
          }
        }
      addView(view)
    }

    // Without a more drawable, moreView is never added, so its click listener below can never
    // fire.
    if (moreDrawable != null) {
      moreView.apply {
        setImageDrawable(moreDrawable)
        imageTintList = ColorStateList.valueOf(moreTint)
      }
        .also {
          it.layoutParams = LayoutParams(0, 0)
            .apply {
              // margin
              setMargins(margin, margin, margin, margin)

              // size
              dimensionRatio = "1:2"
              horizontalWeight = 0.5f

              // position
              bottomToBottom = LayoutParams.PARENT_ID

              endToEnd = LayoutParams.PARENT_ID

              topToBottom = titleView.id

              startToEnd = productViews.last().id
            }
          addView(it)
        }
    }

    productViews.forEachIndexed { index, view ->
      view.setOnClickListener { clickListener?.invoke(it, index) }
    }
    moreView.apply {
      // -1 tells the listener the more image was tapped rather than a product.
      setOnClickListener { clickListener?.invoke(it, -1) }
    }
  }

  /**
   * Copies the items into the view's own list, so later changes to the caller's list do not affect
   * it. Items are read by slot index, so the list needs at least as many items as slots; any
   * extras are kept but not shown.
   */
  fun setItems(items: List<ItemData>) {
    this.items.run {
      clear()
      addAll(items)
    }
    productViews.forEachIndexed { index, view ->
      view.loadImage(this.items[index].imageSource, cornerRadius)
    }
  }

  companion object {
    const val DEFAULT_STYLE = 0
  }
}
