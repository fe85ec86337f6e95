/*
 * Draws a width-by-height grid of coloured cells into a bitmap fitted to the PhotoView and sets it
 * as the view's image. Pixels are read row-major, and null entries are left white. An optional
 * grid covers the image plus a one-cell margin. The cell size comes from the view's current size,
 * so a zero-sized view gives a zero-sized bitmap and createBitmap throws.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.min

class PixelGridRenderer(
	val target: PhotoView,
	val width: Int, val height: Int,
	val pixels: Array<Int?>,
	val showGrid: Boolean
): Runnable{
	public override fun run(){
        val viewWidth = target.width
        val viewHeight = target.height
        // One margin cell is reserved per side plus 2 px, and taking the smaller fit keeps cells
        // square. For example, a 1002x802 view with a 10x8 image gives min(1000/12, 800/10) = 80
        // and a 962x802 bitmap.
        val maxWidth = (viewWidth - 2).toDouble() / (width + 2)
        val maxHeight = (viewHeight - 2).toDouble() / (height + 2)
        val cellSize = min(maxWidth, maxHeight)
        val bitmapWidth = (((width + 2) * cellSize) + 2).toInt()
        val bitmapHeight = (((height + 2) * cellSize) + 2).toInt()

        // RGB_565 has no alpha channel, so translucent cell colours end up blended with the white
        // fill.
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
        val bitmapCanvas = Canvas(bitmap)
        bitmapCanvas.drawColor(Color.WHITE)

        // These offsets centre the image in the bitmap. With the numbers above, dx = (962 - 800) /
        // 2 = 81 and dy = (802 - 640) / 2 = 81.
        val dx = (bitmapWidth - (width * cellSize)) / 2
        val dy = (bitmapHeight - (height * cellSize)) / 2

        val cell = RectF()
        val paint = Paint()

        for(i in pixels.indices){
            val color = pixels[i]
            if(color != null){
                paint.color = color
                // Index i maps to column i % width and row i / width; with width 10, index 23 is
                // column 3, row 2.
                cell.left = (((i % width) * cellSize) + dx).toFloat()
                cell.right = (((i % width) * cellSize + cellSize) + dx).toFloat()
                cell.top = (((i / width) * cellSize) + dy).toFloat()
                cell.bottom = (((i / width) * cellSize + cellSize) + dy).toFloat()
                bitmapCanvas.drawRect(cell, paint)
            }
        }

        // Grid lines extend one cell beyond the image on every side
        if(showGrid){
            paint.color = 0xFFCCCCCC.toInt()
            // Values of i from 0 to width + 2 give width + 3 vertical lines at x = dx + (i - 1) *
            // cellSize. Each runs from dy - cellSize to dy + (height + 1) * cellSize.
            for(i in 0..width + 2){
                bitmapCanvas.drawLine(
                    (dx + i * cellSize - cellSize).toFloat(), (dy - cellSize).toFloat(),
                    ((dx + i * cellSize) - cellSize).toFloat(),
                    ((dy + cellSize * (height + 2)) - cellSize).toFloat(), paint
                )
            }

            // Horizontal lines mirror this: height + 3 of them, at y = dy + (i - 1) * cellSize.
            for(i in 0..height + 2){
                bitmapCanvas.drawLine((dx - cellSize).toFloat(), (dy + i * cellSize - cellSize).toFloat(),
                    ((dx + cellSize * (width + 2)) - cellSize).toFloat(),
                    ((dy + i * cellSize) - cellSize).toFloat(), paint
                )
            }
        }

        target.setImageBitmap(bitmap)
    }

}
