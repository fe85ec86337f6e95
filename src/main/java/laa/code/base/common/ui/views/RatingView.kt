package laa.code.base.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import dravalio.draw.tutorials.udrawy.R

/**
 * The rating row: a question and the rate, feedback and later buttons. Clicks report the button's
 * index (0 rate, 1 feedback, 2 later) to clickListener.
 */
class RatingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var clickListener: ((View, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(TextView(context).apply { setText(R.string.rating_question) })
        val buttons = LinearLayout(context)
        listOf(R.string.rating_rate, R.string.rating_feedback, R.string.rating_later).forEachIndexed { index, title ->
            buttons.addView(Button(context).apply {
                setText(title)
                setOnClickListener { clickListener?.invoke(it, index) }
            })
        }
        addView(buttons)
    }
}
