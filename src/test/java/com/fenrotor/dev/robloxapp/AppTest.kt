/*
 * Runs the app's screens under Robolectric against a local HTTP server that answers every path
 * with the same meta-tag page, varied by the path name. The helpers at the top advance the main
 * looper so that posted work, such as ad loads and LiveData posts, actually runs. Each test starts
 * an activity, loads pages through LoadLinksTask, taps, and asserts on views, started intents and
 * ad close counts. serve runs before each test: it starts the server and resets
 * AdManager.clickCount, which is global and would otherwise leak between tests.
 */
package com.fenrotor.dev.robloxapp

import android.app.Activity
import android.content.DialogInterface.*
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.*
import com.fenrotor.dev.robloxapp.freerobux.FreeRobuxActivity
import com.fenrotor.dev.robloxapp.gamelist.*
import com.fenrotor.dev.robloxapp.games.*
import com.fenrotor.dev.robloxapp.main.*
import com.fenrotor.dev.robloxapp.splash.*
import com.google.ads.consent.*
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.*
import com.sun.net.httpserver.HttpServer
import games.roblox.maps.R
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.net.InetSocketAddress
import java.time.Duration

/**
 * Posted main-looper tasks run only when the test advances the looper; this moves its clock ms
 * forward and runs whatever came due.
 */
fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Pops the next intent the app started, so each call consumes one; a test that expects two starts
 * calls it twice.
 */
fun opened(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * setup drives the activity to resumed, and idle then lets the ad loads it posted finish.
 */
fun <T : Activity> start(activity: Class<T>): T = Robolectric.buildActivity(activity).setup().get().also { idle() }

fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

/**
 * Finds the single AppOpenManager in the application's private callback list by reflection;
 * single() throws if none, or more than one, was registered.
 */
fun appOpenAd() = ReflectionHelpers.getField<List<*>>(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks")
    .filterIsInstance<AppOpenManager>().single().ad

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Port 0 lets the OS pick a free port, which url reads back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private fun url(name: String) = "http://127.0.0.1:${server.address.port}/$name"

    /** Names starting with x fail. */
    @Before
    fun serve() {
        server.createContext("/") {
            // drop(1) removes the leading slash, so the path /a gives the name a and the fields
            // Ta, Da and Aa.
            val name = it.requestURI.path.drop(1)
            val page = """<meta property="og:title" content="T$name"><meta property="og:description" content="D$name">
<meta name="author" content="A$name"><meta property="og:image" content="${url("x.png")}">
<meta property="og:type" content="hat"><meta property="product:price:amount" content="75">"""
            it.responseHeaders.add("Content-Type", "text/html")
            // A length of 0 means a chunked body. The 404 makes Jsoup throw, so LoadLinksTask
            // drops that link.
            it.sendResponseHeaders(if (name.startsWith("x")) 404 else 200, 0)
            it.responseBody.use { body -> body.write(page.toByteArray()) }
        }
        server.start()
        AdManager.clickCount = 0
    }

    @After
    fun stop() = server.stop(0)

    /** Waits for the screen's own links (unreachable here), then loads local pages. */
    private fun MainActivity.load(vararg names: String): RecyclerView {
        // The nav host's primaryNavigationFragment is the screen now shown, and its view model is
        // the one that screen's own load thread posts to.
        val screen = supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!
        val viewModel = ViewModelProvider(screen).get(GamesViewModel::class.java)
        // Waiting for that first post keeps it from landing later and overwriting the local pages.
        // The sleep lets the worker run, and idle(10) delivers its postValue.
        while (viewModel.games.value == null) Thread.sleep(10).also { idle(10) }
        // Runs the task on the test thread; the idle below delivers its post.
        LoadLinksTask(viewModel, names.map(::url))()
        idle()
        // The shop screen's view is itself the RecyclerView; the games screen holds one under
        // R.id.recycler.
        return screen.requireView().let { it as? RecyclerView ?: it.findViewById(R.id.recycler) }
    }

    /**
     * getChildAt takes a laid-out child index, so the row must be on screen.
     */
    private fun RecyclerView.tap(position: Int) = getChildAt(position).performClick().also { idle() }

    /**
     * Wraps the ad's current listener so that closes still reach it, including the reload from
     * loadInterstitial, and counts each close. show in the InterstitialAd used here closes at
     * once, so the count equals the number of shows.
     */
    private fun shows(ad: InterstitialAd) = IntArray(1).also { count ->
        val listener = ad.adListener
        ad.adListener = object : AdListener() {
            override fun onAdClosed() = listener.onAdClosed().also { count[0]++ }
        }
    }

    private fun assertOpened(activity: Class<*>) = assertEquals(activity.name, opened().component!!.className)

    @Test
    fun splashFillsBarInFiveStepsThenShowsGo() {
        val splash = start(SplashActivity::class.java)
        val bar = splash.findViewById<ProgressBar>(R.id.progress)
        val go = splash.findViewById<View>(R.id.gotomain)
        idle(1000)
        assertEquals(View.VISIBLE to View.INVISIBLE, bar.visibility to go.visibility)
        assertEquals(listOf(2, 6, 8, 9, 10), (1..5).map { idle(500).let { bar.progress } })
        idle(500)
        assertEquals(View.INVISIBLE to View.VISIBLE, bar.visibility to go.visibility)
    }

    private fun tapGo(adsEnabled: Boolean, consent: ConsentStatus) = start(SplashActivity::class.java).also {
        // The consent store is one shared instance, so the status set here reaches the ad request
        // the splash builds after Go.
        ConsentInformation.getInstance(it).consentStatus = consent
        it.adsEnabled = adsEnabled
        // One second plus six 500 ms steps, as in the test above, makes 4000 ms, by which point Go
        // has become visible.
        idle(4000)
        it.click(R.id.gotomain)
    }

    @Test
    fun goShowsInterstitialThenOpensMainOrAtOnceWithAdsOff() {
        for (consent in ConsentStatus.values()) {
            // Every status but PERSONALIZED must put npa=1 in the AdMob extras; PERSONALIZED must
            // leave npa absent.
            val extras = tapGo(true, consent).mInterstitialAd.request!!.getNetworkExtrasBundle(AdMobAdapter::class.java)
            assertEquals(if (consent == ConsentStatus.PERSONALIZED) null else "1", extras?.getString("npa"))
            assertOpened(MainActivity::class.java)
        }
        // With ads off, Go must finish the splash and open the main screen without any ad.
        assertTrue(tapGo(false, ConsentStatus.UNKNOWN).isFinishing)
        assertOpened(MainActivity::class.java)
    }

    @Test
    fun gamesScreenShowsBannerAndLoadedGamesInGrid() {
        val main = start(MainActivity::class.java)
        assertTrue(main.findViewById<FrameLayout>(R.id.adViewContainer).getChildAt(0) is AdView)
        // x returns 404 and is dropped, so only a and b remain, in link order.
        val grid = main.load("a", "x", "b")
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        val items = (grid.adapter as GamesAdapter).items
        assertEquals(listOf("Ta", "Tb"), items.map { it.title })
        // Every page names x.png as its image, so imageUrl holds that URL even though fetching it
        // would give 404.
        assertEquals(url("x.png"), items[0].imageUrl)
    }

    @Test
    fun tappingGameShowsItsDescriptionAndPlayOpensLink() {
        val main = start(MainActivity::class.java)
        main.load("a").tap(0)
        assertEquals(listOf("Ta", "Da", "by Aa"), listOf(R.id.title, R.id.descr, R.id.by).map(main::text))
        main.click(R.id.play)
        assertEquals(Intent.ACTION_VIEW to url("a"), opened().run { action to dataString })
        main.onBackPressed().also { idle() }
        // Going back to the games screen must leave exactly one banner in the container, not add a
        // second.
        assertEquals(1, main.findViewById<FrameLayout>(R.id.adViewContainer).childCount)
    }

    @Test
    fun freeButtonsOnAllScreensShareOneCountAndEverySecondShowsInterstitial() {
        val main = start(MainActivity::class.java)
        val shown = shows(AdManager.mInterstitialAd)
        // One free click on the games screen and one on the description screen bring the count to
        // 2, and only the second shows the interstitial.
        main.load("a").also { main.click(R.id.freerobux) }.tap(0)
        main.click(R.id.free)
        assertEquals(1 to 2, shown[0] to AdManager.clickCount)
        // Both clicks started FreeRobuxActivity, and each opened() pops one of the two intents.
        repeat(2) { assertOpened(FreeRobuxActivity::class.java) }
    }

    @Test
    fun skinsOpenShopGridAndItemDescriptionWithGetLink() {
        val main = start(MainActivity::class.java)
        main.click(R.id.skins)
        main.load("s").also { assertEquals(2, (it.layoutManager as GridLayoutManager).spanCount) }.tap(0)
        val texts = listOf(R.id.title, R.id.by, R.id.price, R.id.type, R.id.descr).map(main::text)
        assertEquals(listOf("Ts", "by As", "75", "hat", "Ds"), texts)
        main.click(R.id.get)
        assertEquals(Intent.ACTION_VIEW to url("s"), opened().run { action to dataString })
        main.click(R.id.free)
        assertOpened(FreeRobuxActivity::class.java)
    }

    @Test
    fun freeScreenShowsPriceAndDialogWithInterstitialEverySecondClick() {
        val free = start(FreeRobuxActivity::class.java)
        val price = free.text(R.id.price)
        assertTrue(price.toInt() in 100..4999)
        val shown = shows(AdManager.mInterstitialAd)
        free.click(R.id.getfree)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains(price))
        dialog.getButton(BUTTON_NEGATIVE).performClick().also { idle() }
        // The first round, answered No, only closes the dialog; the second, answered Yes, finishes
        // the screen and shows the ad once.
        assertFalse(dialog.isShowing || free.isFinishing || shown[0] > 0)
        free.click(R.id.getfree)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick().also { idle() }
        assertTrue(free.isFinishing && shown[0] == 1)
    }

    @Test
    fun appOpenAdShowsWhenAppComesBackToForeground() {
        // The ad is fetched and idled before MainActivity starts, so its load has finished; the
        // first start is the launch and must still show nothing.
        val shown = shows(appOpenAd().also { idle() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        assertEquals(0, shown[0])
        // stop brings the started count to 0, and restart starts the activity again with launched
        // true, so the ad shows once.
        main.pause().stop().also { idle() }.restart().resume()
        assertEquals(1, shown[0])
    }

    @Test
    fun clickListenersThrowForIndexOtherThanZeroOrOneBeforeCounting() {
        // Both throws must come before any counting, which the check on clickCount below confirms.
        assertThrows(NullPointerException::class.java) { GamesClickListener(2, GamesFragment()).onClick(null) }
        assertThrows(NullPointerException::class.java) { DescriptionClickListener(-1, DescriptionFragment()).onClick(null) }
        assertEquals(0, AdManager.clickCount)
    }
}

/** The launcher's part: the launch intent, the splash, Go, then the games screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsSplashThenGoShowsGamesScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The ad must not be loaded yet, because its load is only posted and the looper has not
        // run.
        assertTrue(app is MyAppl && appOpenAd().isLoaded.not())
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is read from the manifest rather than named, so the test follows
        // whatever the launch intent actually starts.
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        // 4100 ms covers the 4000 ms the splash takes before Go appears, with a margin.
        idle(4100)
        splash.click(R.id.gotomain)
        // Builds MainActivity from the intent that Go actually started.
        val main = Robolectric.buildActivity(MainActivity::class.java, opened()).setup().get().also { idle() }
        assertEquals(R.id.gamesFragment, main.findNavController(R.id.nav_host).currentDestination!!.id)
        println("${launcher.simpleName} started; the games screen shows")
    }
}
