package app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.content.DownloadProgressFragment
import com.sun.net.httpserver.HttpServer
import dravalio.draw.tutorials.udrawy.AppActivity
import java.nio.file.Paths
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The sample content of the content server stand-in. */
val sample = Paths.get("stubs/content")!!

/** Serves zip and index on loopback and points the app at it. */
fun serve(zip: ByteArray = ContentServer.zip(sample), index: String = ContentServer.index(sample)): HttpServer =
    ContentServer.serve(0, zip, index).also {
        System.setProperty("content.url", "http://localhost:${it.address.port}")
    }

/** Runs the main looper until it has been idle for a while; loads run on other threads. */
fun settle() {
    var quiet = 0
    while (quiet < 20) {
        val looper = shadowOf(Looper.getMainLooper())
        if (looper.isIdle) quiet++ else quiet = 0
        looper.idle()
        Thread.sleep(50)
    }
}

/** Starts the launcher activity as a user does; the loader holds each outcome for a second, so it settles until one shows. */
fun start(): ActivityController<AppActivity> = Robolectric.buildActivity(AppActivity::class.java).setup()
    .also { c -> repeat(3) { if (c.get().top is DownloadProgressFragment || it == 0) settle() } }

fun launch(): AppActivity = start().get()

val AppActivity.top: Fragment? get() = supportFragmentManager.fragments.lastOrNull()

/** The texts shown under the view. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun AppActivity.texts() = texts(window.decorView)

/** The first shown view with this text, or a view the predicate picks. */
fun find(view: View, match: (View) -> Boolean): View? = when {
    !view.isShown -> null
    match(view) -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
    else -> null
}

/** Taps the row or button showing this text, as a user does. */
fun AppActivity.tap(text: String) {
    var view = find(window.decorView) { (it as? TextView)?.text?.toString() == text } ?: error("no \"$text\" on screen")
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    settle()
}
