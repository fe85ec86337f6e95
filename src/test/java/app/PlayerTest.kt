/*
 * Robolectric tests of the tutorial player. Each test launches the app against a local content
 * server and opens a tutorial by tapping its topic and title. It then drives the player through
 * its buttons and checks the step title, the image Glide was asked to load, which controls are
 * shown, the bookmark icon, the dialogs raised and the preference counters. As the tests
 * establish, close_button advances, reverse_button steps back, play_button flips the order,
 * next_button toggles the bookmark and previous_button leaves the player.
 */
package app

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.content.TutorialFragment
import app.content.TutorialsFragment
import app.tutorial.TutorialActionListener
import dravalio.draw.tutorials.udrawy.App
import dravalio.draw.tutorials.udrawy.AppActivity
import dravalio.draw.tutorials.udrawy.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * JUnit builds one instance per test, so each test gets its own server, stopped after the
     * test.
     */
    private val server = serve()
    /**
     * Read once per instance, because the application and its preferences stay the same for the
     * whole test.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = app.prefs.prefs

    @After
    fun stop() = server.stop(0)

    private fun AppActivity.open(topic: String, tutorial: String): TutorialFragment {
        tap(topic); tap(tutorial)
        return top as TutorialFragment
    }

    private fun AppActivity.back() = onBackPressedDispatcher.onBackPressed().also { settle() }
    private fun AppActivity.click(id: Int) = findViewById<View>(id).performClick().also { settle() }
    private fun AppActivity.title() = findViewById<TextView>(R.id.title_view).text.toString()
    private fun AppActivity.shown(id: Int) = findViewById<View>(id).isShown
    /** The path Glide was asked to load into the picture (its request names its model). */
    private fun AppActivity.picture() =
        findViewById<View>(R.id.photo_view).getTag(R.id.glide_custom_view_target_tag).toString()
    /**
     * The resource the bookmark button's drawable was created from: play_circle_outline means not
     * saved, pause_circle_outline means saved.
     */
    private fun AppActivity.icon() = shadowOf(findViewById<ImageView>(R.id.next_button).drawable).createdFromResId
    /**
     * The latest dialog of the run, or null when none was shown. Comparing it by identity tells
     * whether a new one appeared.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?
    private fun press(button: Int) = dialog()!!.getButton(button).performClick().also { settle() }
    /**
     * Empties are dropped, so an unset or cleared value gives an empty list.
     */
    private fun bookmarks() = prefs.getString("bookmarks", "")!!.split(";").filter { it.isNotEmpty() }

    /** "n/N", next, previous, to start, reverse, tap on the picture, arrows at the ends, back. */
    @Test
    fun stepsThroughATutorial() {
        val activity = launch()
        val player = activity.open("Flowers", "Rose")
        assertEquals("1/3", activity.title())
        assertTrue(activity.picture().contains("content/how.draw.flowers/1/0.png"))
        // On the first step, the back-step button, the restart button and the end container are
        // hidden.
        assertFalse(activity.shown(R.id.reverse_button))
        assertFalse(activity.shown(R.id.restart_button))
        assertFalse(activity.shown(R.id.controls_container))
        // Stepping back on the first step does nothing.
        activity.click(R.id.reverse_button)
        assertEquals("1/3", activity.title())
        activity.click(R.id.close_button)
        assertEquals("2/3", activity.title())
        assertTrue(activity.picture().contains("1/1.png"))
        activity.click(R.id.close_button)
        assertEquals("3/3", activity.title())
        // On the last step the advance button hides and the end controls show. Clicking it anyway
        // stays on 3/3.
        assertFalse(activity.shown(R.id.close_button))
        assertTrue(activity.shown(R.id.controls_container))
        activity.click(R.id.close_button)
        assertEquals("3/3", activity.title())
        // At position 3 of 3, flipping the order makes the picture step 0's image.
        activity.click(R.id.play_button)
        assertTrue(activity.picture().contains("1/0.png"))
        activity.click(R.id.reverse_button)
        assertEquals("2/3", activity.title())
        // Action code 3 jumps to the first position. With the order flipped, that shows step 2's
        // image.
        TutorialActionListener(player, 3).onClick(player.requireView())
        assertEquals("1/3", activity.title())
        assertTrue(activity.picture().contains("1/2.png"))
        // Tapping the picture hides the title and the step buttons; a second tap brings them back.
        activity.click(R.id.photo_view)
        assertFalse(activity.shown(R.id.title_view) || activity.shown(R.id.previous_button) || activity.shown(R.id.close_button))
        activity.click(R.id.photo_view)
        assertTrue(activity.shown(R.id.title_view) && activity.shown(R.id.close_button))
        // With the controls shown, previous_button closes the player and returns to the topic's
        // tutorial list.
        activity.click(R.id.previous_button)
        assertTrue(activity.top is TutorialsFragment)
    }

    /** a drawing with a size is drawn as PixelGridRenderer's grid, one colour per step. */
    @Test
    fun drawingsShowThePixelGrid() {
        val activity = launch()
        activity.open("Pixel art", "Heart (8x8)")
        assertEquals("1/3", activity.title())
        val photo = activity.findViewById<ImageView>(R.id.photo_view)
        val bitmap = (photo.drawable as BitmapDrawable).bitmap
        assertEquals(bitmap.width, bitmap.height)
        // The grid is square, at least 12 px wide and no wider than the view.
        assertTrue(bitmap.width in 12..photo.width)
    }

    /** the bookmark toggles the stored pair and its icon, and is read back on the next opening. */
    @Test
    fun bookmarkToggles() {
        val activity = launch()
        activity.open("Flowers", "Tulip")
        assertEquals(R.drawable.play_circle_outline, activity.icon())
        // Tulip is topic 1, tutorial 2, so it is stored as "1,2", and the icon switches to the
        // saved drawable.
        activity.click(R.id.next_button)
        assertEquals(listOf("1,2"), bookmarks())
        assertEquals(R.drawable.pause_circle_outline, activity.icon())
        activity.back()
        // Reopening reads the stored pair back, so the icon starts as saved.
        activity.tap("Tulip")
        assertEquals(R.drawable.pause_circle_outline, activity.icon())
        activity.click(R.id.next_button)
        assertEquals(emptyList<String>(), bookmarks())
        assertEquals(R.drawable.play_circle_outline, activity.icon())
    }

    /** at 8 bookmarks with an ad loaded the limit dialog asks; OK shows the rewarded ad, then adds it. */
    @Test
    fun bookmarkLimitAsksForARewardedAd() {
        val eight = (1..8).map { "9,$it" }
        // Eight bookmarks of topic 9 reach the limit. The hint flag is set so that the latest
        // dialog is the limit dialog and not the hint.
        prefs.edit().putString("bookmarks", eight.joinToString(";")).putBoolean("visibility_dialog_shown", true).apply()
        val activity = launch()
        activity.open("Flowers", "Rose")
        activity.click(R.id.next_button)
        assertTrue(texts(dialog()!!.window!!.decorView).contains("Warning"))
        // Declining leaves the list unchanged.
        press(BUTTON_NEGATIVE)
        assertEquals(eight, bookmarks())
        activity.click(R.id.next_button)
        // Accepting shows the rewarded ad and then stores Rose as "1,1", making nine.
        press(BUTTON_POSITIVE)
        assertEquals(eight + "1,1", bookmarks())
        assertEquals(R.drawable.pause_circle_outline, activity.icon())
        activity.click(R.id.next_button) // removed: 8 again
        app.ads.initialized = false // ads not enabled: the 9th is stored without asking
        // Kept so the next click can be checked to raise no new dialog.
        val limit = dialog()
        activity.click(R.id.next_button)
        assertEquals(eight + "1,1", bookmarks())
        // The same instance means no dialog was shown for the ninth bookmark.
        assertTrue(limit === dialog())
    }

    /** the hint shows on opening until confirmed; OK stores visibility_dialog_shown. */
    @Test
    fun hintShowsUntilConfirmed() {
        val activity = launch()
        activity.open("Flowers", "Rose")
        val hint = dialog()!!
        assertTrue(hint.isShowing)
        assertEquals(listOf("Do not forget", "Tap the picture to show or hide the controls.", "OK"), texts(hint.window!!.decorView))
        press(BUTTON_POSITIVE)
        assertTrue(prefs.getBoolean("visibility_dialog_shown", false))
        activity.back()
        activity.tap("Rose")
        // Once visibility_dialog_shown is stored, reopening shows no new hint.
        assertTrue(hint === dialog())
    }

    /** each fresh opening counts; from 2 on a loaded, enabled interstitial shows and its closing resets. */
    @Test
    fun interstitialFromTheSecondOpening() {
        val activity = launch()
        activity.open("Flowers", "Rose")
        // The first opening counts 1 and shows no interstitial.
        assertEquals(1, prefs.getInt("interstitial_count", 0))
        activity.back()
        activity.tap("Rose")
        // The second opening reaches 2, shows the loaded interstitial, and closing it resets the
        // counter to 0.
        assertEquals(0, prefs.getInt("interstitial_count", 0))
        // not enabled: not shown, the counter keeps growing
        app.ads.initialized = false
        // Setting 1 makes the next opening the second. With ads off, the counter grows to 2
        // instead of resetting.
        app.prefs.setInterstitialCount(1)
        activity.back()
        activity.tap("Rose")
        assertEquals(2, prefs.getInt("interstitial_count", 0))
    }

    /** the strip on the last page starts with how.draw.flowers, leaves the app out; a tap opens the listing. */
    @Test
    fun productsStripOpensTheStoreListing() {
        val activity = launch()
        activity.open("Flowers", "Tulip")
        // Tulip has two steps, so one advance reaches the last page and its product strip.
        activity.click(R.id.close_button)
        val strip = activity.findViewById<ViewGroup>(R.id.productsView)
        assertTrue(strip.isShown)
        // Child 1 is the first product, since the strip's children are offset by one. It is
        // how.draw.flowers because the shuffled products start with it.
        strip.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("how.draw.flowers", intent.data!!.getQueryParameter("id"))
        assertEquals("com.android.vending", intent.`package`)
        val content = app.content
        // In 20 shuffles, each result has 6 entries, starts with how.draw.flowers and leaves out
        // the app itself.
        val orders = (1..20).map { runBlocking { content.getShuffledProducts() }.map { it.packageName } }
        assertTrue(orders.all { it.size == 6 && it[0] == "how.draw.flowers" && "dravalio.draw.tutorials.udrawy" !in it })
        // At least two different orders show that the remaining products really are shuffled.
        assertTrue(orders.toSet().size > 1)
        // The source list keeps its order and its 7 products.
        assertEquals("dravalio.drawing.ideas", content.products[0].packageName)
        assertEquals(7, content.products.size)
    }

    /** position, reversed, controls visibility and screen lock come back after recreation. */
    @Test
    fun stateSurvivesRecreation() {
        val controller = start()
        var activity = controller.get()
        var player = activity.open("Flowers", "Sunflower")
        // Sunflower has four steps. One advance gives position 1 ("2/4"), then the order is
        // flipped and the controls are hidden.
        activity.click(R.id.close_button)
        activity.click(R.id.play_button)
        activity.click(R.id.photo_view)
        player.isScreenLocked = true
        // recreate() destroys and rebuilds the activity, so the player fragment is looked up again
        // and its state comes back from saved state.
        controller.recreate()
        settle()
        activity = controller.get()
        player = activity.top as TutorialFragment
        val state = player.contentManager!!
        assertEquals(1, state.position)
        assertTrue(state.isReversed)
        assertFalse(state.isVisible)
        assertTrue(player.isScreenLocked)
        assertEquals("2/4", activity.title())
        assertFalse(activity.shown(R.id.title_view))
        // With the controls hidden, the advance button has no click listener after recreation.
        assertFalse(activity.findViewById<View>(R.id.close_button).hasOnClickListeners())
        // Recreation is not a fresh opening, so the interstitial count stays at 1.
        assertEquals(1, prefs.getInt("interstitial_count", 0))
    }
}
