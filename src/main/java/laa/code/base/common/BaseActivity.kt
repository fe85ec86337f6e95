/*
 * Base activity that gives subclasses the App's shared preferences, content and ad objects, ties
 * Cicerone navigation to the activity lifecycle, and opens external intents for sharing, store
 * listings and plain links. The navigator is attached in onResumeFragments and removed in onPause,
 * so router commands are carried out by this activity only while it is resumed.
 */
package laa.code.base.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdController as AdsSource
import app.download.model.ItemData
import app.event.EventDispatcher
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.download.ContentRepository as ContentSource
import storage.PreferencesStore as PreferencesSource
import dravalio.draw.tutorials.udrawy.App
import dravalio.draw.tutorials.udrawy.R
import util.StoreLinks

abstract class BaseActivity : AppCompatActivity() {

  override fun onResumeFragments() {
    super.onResumeFragments()
    app.cicerone.getNavigatorHolder().setNavigator(navigator.value)
  }

  override fun onPause() {
    super.onPause()
    app.cicerone.getNavigatorHolder().removeNavigator()
  }

  val app: App
    get() = application as App

  val prefs: PreferencesSource
    get() = app.prefs

  val content: ContentSource
    get() = app.content

  val ads: AdsSource
    get() = app.ads

  fun navigateTo(screen: FragmentScreen) {
    app.cicerone.router.navigateTo(screen)
  }

  fun navigateWithTransition(screen: FragmentScreen) {
    // Replaces the whole back stack with screen as the only root entry, unlike navigateTo, which
    // pushes onto the stack.
    app.cicerone.router.newRootScreen(screen)
  }

  /**
   * Created on first resume and then reattached on every later resume; android.R.id.content as the
   * container makes fragment screens fill the activity's whole content area.
   */
  val navigator: Lazy<AppNavigator> =
    lazy { AppNavigator(this, android.R.id.content) }

  /**
   * Both branches return Unit, so the expression body has no useful result.
   */
  fun setKeepScreenOn(on: Boolean) =
    if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

  fun shareApp() {
    val uri = StoreLinks.buildUri(packageName, "share", packageName)
    val intent = Intent(Intent.ACTION_SEND)
      .setType("text/plain")
      .putExtra(Intent.EXTRA_TEXT, uri.toString())
    // A null chooser title leaves the system's default title in place.
    startActivity(Intent.createChooser(intent, null))
  }

  fun openStoreListing(arg: String) {
    val uri: Uri
    when {
      (arg as Any) is Long -> {
        uri = Uri.parse("https://play.google.com/store/apps/dev?id=" + (arg as Any as Number).toLong())
      }
      // A dotted argument is treated as a package name and goes through StoreLinks with this app's
      // package as referer. Any other string becomes a developer-page id, e.g. "Studio" gives
      // ...developer?id=Studio.
      arg.contains('.') -> {
        val referer = packageName
        uri = StoreLinks.buildUri(arg, "app", referer)
      }
      else -> {
        uri = Uri.parse("https://play.google.com/store/apps/developer?id=$arg")
      }
    }
    try {
      // Pinning the Play Store package forces its app to open. If it is absent, the
      // ActivityNotFoundException falls back to openUri, which lets any viewer handle the link.
      val intent = Intent(Intent.ACTION_VIEW, uri).setPackage("com.android.vending")
      startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
      ex.printStackTrace()
      openUri(uri)
    }
  }

  /** The products are the studio's apps: this opens the product's store listing. */
  fun launchPayment(product: ItemData) = openStoreListing(product.packageName)

  /**
   * One dispatcher per activity instance, created together with it and exposed through
   * getEventDispatcher.
   */
  private val eventDispatcher = EventDispatcher()

  fun getEventDispatcher() = eventDispatcher

  fun openUri(uri: Uri) {
    try {
      val intent = Intent(Intent.ACTION_VIEW, uri)
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      e.printStackTrace()
      Toast.makeText(this, getString(R.string.error_operation_failed), Toast.LENGTH_SHORT).show()
    }
  }
}
