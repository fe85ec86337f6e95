// Host stand-in: there is no device here, so this starts the app the way its users do, under
// Robolectric: the content server of stubs/ on loopback, App and the launcher AppActivity, the
// main looper run until the screen settles. It prints the texts on screen, taps what -Dclicks
// names (texts, "@view_id", "nav" for the toolbar's navigation icon, "menu" for its first
// item, or "back", separated by ';') and prints again after each, and saves a screenshot of the
// window to target/screen-N.png where the machine's graphics allow (NATIVE).
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.find
import app.serve
import app.settle
import app.texts
import dravalio.draw.tutorials.udrawy.AppActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class StartApp {
    @Test
    fun start() {
        val server = serve()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        settle()
        show(activity, 0, "start")
        System.getProperty("clicks", "").split(';').filter { it.isNotBlank() }.forEachIndexed { i, click ->
            when {
                click == "back" -> activity.onBackPressedDispatcher.onBackPressed()
                click == "nav" -> find(activity.window.decorView) { it is ImageButton && it.parent is Toolbar }!!.performClick()
                click == "menu" -> (find(activity.window.decorView) { it is Toolbar } as Toolbar).menu.run {
                    performIdentifierAction(getItem(0).itemId, 0)
                }
                click.startsWith("@") -> (find(activity.window.decorView) {
                    it.id ushr 24 == 0x7f && it.resources.getResourceEntryName(it.id) == click.drop(1)
                } ?: error("no $click on screen")).performClick()
                else -> clickable(windows(activity).firstNotNullOfOrNull { root ->
                    find(root) { (it as? TextView)?.text?.toString() == click }
                } ?: error("no \"$click\" on screen"))!!.performClick()
            }
            settle()
            show(activity, i + 1, click)
        }
        server.stop(0)
    }

    /** The open dialog's window first, then the activity's. */
    private fun windows(activity: AppActivity) = listOfNotNull(
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView,
        activity.window.decorView,
    )

    private fun show(activity: AppActivity, n: Int, step: String) {
        val fragment = activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName
        println("== $n: $step -> $fragment")
        windows(activity).reversed().forEachIndexed { w, root ->
            if (w == 1) println("   dialog:")
            texts(root).filter { it.isNotBlank() }.forEach { println("   $it") }
        }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen-$n.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun clickable(view: View?): View? =
        if (view == null || view.hasOnClickListeners()) view else clickable(view.parent as? View)
}
