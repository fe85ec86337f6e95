/*
 * Robolectric tests of the list screens, driven as a user would drive them. Each test launches the
 * activity against a local HTTP server that serves the sample content, taps visible texts, and
 * then checks what is shown. The checks cover the grid span of each adapter row, the intents the
 * activity starts and the shared preferences the screens write. Helpers find views by walking only
 * the shown hierarchy, and every interaction ends with settle(), so background loads and posted
 * work finish before any assertion.
 */
package app

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.ProductsFragment
import app.content.SettingsFragment
import app.content.TopicsFragment
import app.content.TutorialFragment
import app.content.TutorialsFragment
import app.functional.Pair
import app.home.list.CategoryItem
import app.home.list.ClickAdapter
import app.home.list.ContentAdapter
import app.home.list.DirectProductItem
import app.home.list.ProductItem
import app.home.list.SocialItem
import dravalio.draw.tutorials.udrawy.App
import dravalio.draw.tutorials.udrawy.AppActivity
import dravalio.draw.tutorials.udrawy.R
import kotlinx.coroutines.runBlocking
import laa.code.base.common.ui.views.ProductsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    /**
     * JUnit builds one instance per test, so each test gets its own server on a free port. serve()
     * also points the app's content URL at it, and stop() closes it after the test.
     */
    private val server = serve()
    /**
     * A getter, so each use reads the current application instead of one captured at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val prefs get() = app.prefs.prefs
    private val own = "dravalio.draw.tutorials.udrawy"

    @After
    fun stop() = server.stop(0)

    /**
     * The first shown RecyclerView under the window; the cast fails when none is shown.
     */
    private val AppActivity.list get() = find(window.decorView) { it is RecyclerView } as RecyclerView
    private val AppActivity.items get() = (list.adapter as ClickAdapter).items
    /**
     * One span size per adapter item, read from the grid's lookup. For example, [2, 2, 1, 1, 1, 2,
     * 2] on home means two full-width rows, three single cells and two full-width rows.
     */
    private val AppActivity.spans
        get() = (list.layoutManager as GridLayoutManager).spanSizeLookup.let { s -> items.indices.map { s.getSpanSize(it) } }
    private val AppActivity.toolbar get() = find(window.decorView) { it is Toolbar } as Toolbar
    /**
     * The toolbar's navigation button is taken to be its first shown ImageButton.
     */
    private fun AppActivity.navigate() { find(toolbar) { it is ImageButton }!!.performClick(); settle() }
    private fun AppActivity.back() { onBackPressedDispatcher.onBackPressed(); settle() }
    /** Scrolls to the last row and taps image [i] of the products row there (3: "more"). */
    private fun AppActivity.tapProduct(i: Int) {
        // Scrolling first gets the products row laid out. The children of ProductsView are offset
        // by one, so image i is child i + 1.
        list.scrollToPosition(items.lastIndex); settle()
        (find(list) { it is ProductsView } as ViewGroup).getChildAt(i + 1).performClick(); settle()
    }
    /**
     * findViewHolderForAdapterPosition gives null for a row not bound on screen, which fails the
     * !!.
     */
    private fun AppActivity.tapRow(i: Int) { list.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); settle() }
    /**
     * nextStartedActivity removes the intent from Robolectric's queue, so each call sees the next
     * start, and null means nothing was started since the previous call.
     */
    private fun AppActivity.started(): Intent? = shadowOf(this).nextStartedActivity
    /** The store listing the activity opened last: the package it went to and the listed app. */
    private fun AppActivity.listing() = started()!!.let { listOf(it.action, it.`package`, it.data!!.getQueryParameter("id")) }
    /**
     * The start of every expected listing(): adding a package id gives the full list, for example
     * market + "how.draw.cars".
     */
    private val market = listOf(Intent.ACTION_VIEW, "com.android.vending")

    /** shortcuts, categories header, one card per topic, products header and row (a product opens its listing). */
    @Test
    fun homeShowsShortcutsTopicsAndProducts() {
        val a = launch()
        assertTrue(a.top is TopicsFragment)
        assertEquals(listOf("New", "Saved", "Random", "Categories", "Flowers", "Animals", "Pixel art"), a.texts().dropWhile { it != "New" })
        // Shortcuts 2, categories header 2, three topic cards of 1 each, then products header 2
        // and products row 2.
        assertEquals(listOf(2, 2, 1, 1, 1, 2, 2), a.spans)
        a.tapProduct(0)
        // tapProduct scrolled to the last row, so the products header is now laid out and its text
        // shows. The screen stays on home while the listing starts.
        assertTrue("Our apps" in a.texts())
        assertEquals(market + "dravalio.drawing.ideas", a.listing())
    }

    /** a topic card opens its tutorials under its title, banner product only when the topic has one; "more" opens products; toolbar goes back. */
    @Test
    fun topicCardOpensItsTutorials() {
        val a = launch()
        a.tap("Flowers")
        assertTrue(a.top is TutorialsFragment)
        assertEquals(listOf("Flowers", "Try this app", "Tutorials", "Rose", "A rose in three steps", "Tulip", "A simple tulip", "Sunflower", "A sunny sunflower"), a.texts())
        assertEquals(listOf(2, 2, 1, 1, 1, 2, 2), a.spans)
        a.tap("Try this app")
        assertEquals(market + "how.draw.flowers", a.listing())
        // Image 3 of the row is the "more" entry, which opens the products screen instead of a
        // listing.
        a.tapProduct(3)
        assertTrue(a.top is ProductsFragment)
        a.back()
        // The toolbar's up button returns from the products screen to home, skipping the tutorials
        // list.
        a.navigate()
        assertTrue(a.top is TopicsFragment)
        a.tap("Animals")
        // Animals has no banner product, so "Tutorials" directly follows the title.
        assertEquals(listOf("Animals", "Tutorials", "Cat"), a.texts().take(3))
    }

    /** the "New" shortcut lists the tutorials flagged new of every topic. */
    @Test
    fun newShortcutListsNewTutorials() {
        val a = launch()
        a.tap("New")
        assertEquals(listOf("New tutorials", "Rose", "A rose in three steps", "Cat", "A sitting cat", "Heart (8x8)", "Colour the heart cell by cell"), a.texts())
        // Only three items, all single cells, so the "New tutorials" heading is not an adapter
        // row.
        assertEquals(listOf(1, 1, 1), a.spans)
    }

    /** "Saved" lists the bookmarked (topic id, tutorial id) pairs; a pair of no topic is skipped. */
    @Test
    fun savedShortcutListsBookmarks() {
        // savePairs writes "topic,tutorial" pairs joined by ';' in set order. Topic 9 is not in
        // the sample, so that bookmark is left out of the list.
        app.prefs.savePairs(linkedSetOf(Pair(1, 2), Pair(9, 1), Pair(3, 1)))
        assertEquals("1,2;9,1;3,1", prefs.getString("bookmarks", null))
        val a = launch()
        a.tap("Saved")
        assertEquals(listOf("Saved", "Tulip", "A simple tulip", "Heart (8x8)", "Colour the heart cell by cell"), a.texts())
    }

    /** "Random" counts an opening and opens the player on an existing tutorial. */
    @Test
    fun randomShortcutOpensThePlayer() {
        val a = launch()
        a.tap("Random")
        assertEquals(1, prefs.getInt("content_opening_count", 0))
        assertTrue(a.top is TutorialFragment)
        val args = a.top!!.requireArguments()
        // The arguments must name an existing tutorial, because the test fails if findItem throws
        // for them.
        runBlocking { app.content.findItem(args.getString("package_name")!!, args.getInt("tutorial_id")) }
        assertTrue(a.texts().any { it.matches(Regex("1/\\d+")) })
    }

    /** a tutorial card counts the opening and opens the player with that tutorial's arguments. */
    @Test
    fun tutorialCardOpensThePlayer() {
        // Seeding 4 openings makes the increment visible: 4 becomes 5 after the card tap.
        prefs.edit().putInt("content_opening_count", 4).commit()
        val a = launch()
        a.tap("Flowers")
        a.tap("Tulip")
        assertEquals(5, prefs.getInt("content_opening_count", 0))
        assertTrue(a.top is TutorialFragment)
        val args = a.top!!.requireArguments()
        // Tulip is tutorial 2 of how.draw.flowers, and its two steps give the title "1/2".
        assertEquals("how.draw.flowers" to 2, args.getString("package_name") to args.getInt("tutorial_id"))
        assertTrue("1/2" in a.texts())
    }

    /** the rating row shows only with a launch, 10 openings and no completed rating. */
    @Test
    fun ratingRowThreshold() {
        val a = launch()
        // Each row is (launches, openings, completed, expected). Only the first case shows the
        // row. Changing one input to 0 launches, to 9 openings or to completed hides it.
        for ((launches, openings, done, shown) in listOf(
            listOf(1, 10, false, true), listOf(1, 9, false, false), listOf(0, 10, false, false), listOf(1, 10, true, false)
        )) {
            // The values are written after launch because each tap on Animals builds the topic
            // screen anew and reads them at that moment.
            prefs.edit().putInt("rating_launch_count", launches as Int).putInt("content_opening_count", openings as Int)
                .putBoolean("rating_completed", done as Boolean).commit()
            a.tap("Animals")
            assertEquals("$launches $openings $done", shown, "Do you like the tutorials?" in a.texts())
            a.back()
        }
    }

    /** rate opens the own listing, feedback an e-mail chooser (both complete the rating), later resets the counters; the row goes. */
    @Test
    fun ratingRowActions() {
        val a = launch()
        fun answer(button: String) {
            // Each answer starts from 10 openings and an open rating. The launch count is not
            // written here, so the row depends on the count the launch left.
            prefs.edit().putInt("content_opening_count", 10).putBoolean("rating_completed", false).commit()
            a.tap("Flowers")
            // The rating row adds a third full-width row before the tutorial cards: [2, 2, 2, 1,
            // 1, 1, 2, 2] against Flowers' usual [2, 2, 1, 1, 1, 2, 2].
            if (button == "Rate") assertEquals(listOf(2, 2, 2, 1, 1, 1, 2, 2), a.spans)
            a.tap(button)
            assertFalse("Do you like the tutorials?" in a.texts())
            // Answering removes the row while staying on the topic screen.
            assertEquals("Flowers", a.texts()[0])
        }
        answer("Rate")
        assertEquals(market + own, a.listing())
        assertTrue(prefs.getBoolean("rating_completed", false))
        a.back()
        answer("Feedback")
        // Feedback starts a chooser whose EXTRA_INTENT is an ACTION_SEND with exactly one
        // recipient.
        val chooser = a.started()!!
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND), listOf(chooser.action, mail.action))
        assertEquals("contact@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(prefs.getBoolean("rating_completed", false))
        a.back()
        answer("Later")
        // Later starts nothing, reopens the rating and zeroes both counters.
        assertNull(a.started())
        assertFalse(prefs.getBoolean("rating_completed", false))
        assertEquals(0 to 0, prefs.getInt("rating_launch_count", -1) to prefs.getInt("content_opening_count", -1))
    }

    /** the home menu opens products: header, sections 1..3 by category; a tap opens the listing; back; no header without its product. */
    @Test
    fun productsScreen() {
        val a = launch()
        a.toolbar.menu.performIdentifierAction(R.id.menu_products, 0); settle()
        assertTrue(a.top is ProductsFragment)
        // The first text is skipped; the header text and "See all" follow it.
        assertEquals(listOf("Our apps", "See all"), a.texts().drop(1).take(2))
        // Each row gets a label: "H:" plus the package for the header DirectProductItem, the
        // package for each ProductItem, and "-" for anything else. The three "-" rows split
        // sections 1, 2 and 3.
        assertEquals(
            listOf("H:dravalio.drawing.ideas", "-", "dravalio.drawing.ideas", "dravalio.coloring.book", "dravalio.sketch.pad", "-",
                "how.draw.flowers", "how.draw.cars", "-", own, "pixel.art.studio"),
            a.items.map { (it as? DirectProductItem)?.let { "H:" + it.product.packageName } ?: (it as? ProductItem)?.product?.packageName ?: "-" })
        // Full-width rows take 3 and product cells take 1: header, separator, three cells,
        // separator, two cells, separator, two cells.
        assertEquals(listOf(3, 3, 1, 1, 1, 3, 1, 1, 3, 1, 1), a.spans)
        a.tapRow(0)
        assertEquals(market + "dravalio.drawing.ideas", a.listing())
        // Counting from the header at 0, rows 6 and 7 are the second section's cells, so row 7 is
        // how.draw.cars.
        a.tapRow(7)
        assertEquals(market + "how.draw.cars", a.listing())
        a.navigate()
        assertTrue(a.top is TopicsFragment)
        // The screen is built from content.products. Without its first entry the header
        // disappears, and "See all" follows the title.
        app.content.products.removeAt(0)
        a.toolbar.menu.performIdentifierAction(R.id.menu_products, 0); settle()
        assertEquals("See all", a.texts()[1])
    }

    /** the home navigation opens settings; every row runs its action; back. */
    @Test
    fun settingsRows() {
        val a = launch()
        a.navigate()
        assertTrue(a.top is SettingsFragment)
        assertEquals(listOf("Language", "Updates", "Rate us", "Feedback", "Version", "4.7", "Sponsor article"), a.texts().drop(1))
        // Only the first row (Language) has an arrow view; the second (Updates) does not.
        assertEquals(listOf(true, false), (0..1).map { find(a.list.getChildAt(it)) { v -> v.id == R.id.arrowView } != null })
        a.tap("Version")
        assertEquals("4.7", ShadowToast.getTextOfLatestToast())
        a.tap("Language")
        assertEquals("https://studio.example/privacy-policy/", a.started()!!.dataString)
        a.tap("Sponsor article")
        assertEquals("https://studio.example/", a.started()!!.dataString)
        a.tap("Rate us")
        assertEquals(market + own, a.listing())
        a.tap("Feedback")
        val share = a.started()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Only the part before the first '&' is compared, so anything appended after the id is
        // ignored.
        assertEquals("https://play.google.com/store/apps/details?id=$own", share.getStringExtra(Intent.EXTRA_TEXT)!!.substringBefore('&'))
        a.tap("Updates")
        assertTrue(a.top is ProductsFragment)
        a.back()
        a.navigate()
        assertTrue(a.top is TopicsFragment)
    }

    /** Each adapter kind lays out and binds the rows its tables list: category cells (0), social buttons (2, 3, others). */
    @Test
    fun adapterKindsBindTheirRows() {
        // The parent carries a launched activity's context. The test passes as long as creating
        // and binding each holder throws nothing.
        val parent = FrameLayout(launch())
        for ((kind, item) in listOf(0 to CategoryItem(), 2 to SocialItem(), 3 to SocialItem(), 4 to SocialItem())) {
            val adapter = ContentAdapter(kind).apply { items = mutableListOf(item) }
            adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)), 0)
        }
    }

    /** the market app first, any viewer next, a toast when nothing can open it; a name without a dot is a developer id. */
    @Test
    fun storeListingFallsBack() {
        val a = launch()
        // With activity checks on, starting an intent that no installed activity resolves throws.
        // The app answers that with a toast, and no start is recorded.
        shadowOf(app).checkActivities(true)
        a.openStoreListing("how.draw.cars")
        assertNull(a.started())
        assertEquals("No app can open this.", ShadowToast.getTextOfLatestToast())
        val pm = shadowOf(a.packageManager)
        val filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") }
        // Registers an activity under pkg that answers https VIEW intents, so the package manager
        // resolves them to it.
        fun install(pkg: String) = ComponentName(pkg, "$pkg.Main").let { pm.addActivityIfNotPresent(it); pm.addIntentFilterForActivity(it, filter) }
        install("com.viewer")
        a.openStoreListing("how.draw.cars")
        // With only a generic viewer installed, the intent has no package set but still carries
        // the listing id.
        assertEquals(listOf(Intent.ACTION_VIEW, null, "how.draw.cars"), a.listing())
        install("com.android.vending")
        // Once the market app is installed it becomes the target, and a name without a dot opens
        // the developer page instead of an app listing.
        a.openStoreListing("studio")
        val it = a.started()!!
        assertEquals("com.android.vending" to "https://play.google.com/store/apps/developer?id=studio", it.`package` to it.dataString)
    }

    /** Shuffled products leave out the own app, put how.draw.flowers first and keep the products' order. */
    @Test
    fun shuffledProducts() = runBlocking {
        launch()
        val c = app.content
        val all = c.products.map { it.packageName }
        repeat(20) {
            // In each of 20 runs, the list must start with how.draw.flowers and hold every product
            // except the app itself.
            val s = c.getShuffledProducts().map { it.packageName }
            assertEquals("how.draw.flowers", s[0])
            assertEquals((all - own).sorted(), s.sorted())
        }
        // Shuffling leaves products in its original order.
        assertEquals(all, c.products.map { it.packageName })
        c.products.removeAll { it.packageName == "how.draw.flowers" }
        // The sample's 7 products, minus the app itself and the removed how.draw.flowers, leave 5.
        assertEquals(5, c.getShuffledProducts().size)
    }
}
