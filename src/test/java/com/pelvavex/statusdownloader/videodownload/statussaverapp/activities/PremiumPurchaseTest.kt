/*
 * Drives PremiumActivity from the home screen's premium icon and checks how it reacts to the
 * store's answer and to purchases delivered to its billing listener. Since the listener is not
 * reachable through a public API, listenerIn searches the billing client's fields by reflection
 * for it, and hand passes it an OK result with the given purchases. The "inApp" preference is the
 * outcome every test checks, read fresh on each access. setUp resets the shared one-second guard
 * so the icon click is not ignored.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.startTimeMillis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.Host
import java.lang.reflect.Modifier

/** The premium screen as the home screen opens it: the store's answer, and purchases it is handed. */
@RunWith(RobolectricTestRunner::class)
class PremiumPurchaseTest {
    private val app = Host.context

    @Before
    fun setUp() {
        startTimeMillis = 0L // the top icons' one-second guard is process-wide; each test's clock starts again
    }

    /** Home → premium icon → the premium screen it starts. */
    private fun openPremium(home: MainActivity): PremiumActivity {
        // The icon's click must start PremiumActivity, and that started intent is used to build
        // the screen.
        home.findViewById<View>(R.id.ivPremium).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(PremiumActivity::class.java, next).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** The purchase listener the screen's billing client was built with: the store hands purchases to it. */
    private fun PremiumActivity.hand(vararg purchases: Purchase) =
        listenerIn(purchaseManager!!.billingClient)!!.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), purchases.toList())

    /**
     * Depth-limited reflective search: it returns the object itself if it is a listener, stops at
     * null, after depth 2, or at any class outside the billing library, and otherwise tries each
     * non-static field in turn. For example, the client (depth 0) can yield the listener from one
     * of its fields (1) or from a field of that field (2), but nothing deeper.
     */
    private fun listenerIn(o: Any?, depth: Int = 0): PurchasesUpdatedListener? = when {
        o is PurchasesUpdatedListener -> o
        o == null || depth > 2 || !o.javaClass.name.startsWith("com.android.billingclient") -> null
        else -> o.javaClass.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
            .firstNotNullOfOrNull { it.isAccessible = true; listenerIn(it.get(o), depth + 1) }
    }

    /** purchaseState in the store's JSON: 0 purchased, 4 pending. */
    private fun purchase(sku: String, state: Int) =
        Purchase("""{"productId":"$sku","purchaseState":$state,"purchaseToken":"token-$sku","acknowledged":false}""", "")

    /**
     * A getter rather than a stored value, so every check sees the preference's current value.
     */
    private val inApp get() = Host.prefs.getBoolean("inApp", false)

    @Test
    fun premiumScreenFromTheHomeIconSaysTheStoreIsUnavailable() {
        // With no store reachable, the price text and the toast both show the unavailable message
        // and nothing is granted.
        val premium = openPremium(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val unavailable = app.getString(R.string.billing_unavailable)
        assertEquals(unavailable, premium.binding.priceText.text.toString())
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast())
        assertFalse(inApp)
    }

    @Test
    fun purchaseStoresPremiumAndTheHomeScreenDropsItsAds() {
        // The home screen is taken only up to onResume, so the ad views are checked while they are
        // still visible.
        Host.goOnline()
        // up to onResume, before the stand-in's "no fill" arrives: an ad is requested and its space shown
        val home = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume()
        val adsSpace = home.get().findViewById<View>(R.id.adsSpace)
        val nativeAd = home.get().findViewById<View>(R.id.nativeAd)
        assertEquals(View.VISIBLE, adsSpace.visibility)
        assertEquals(View.VISIBLE, nativeAd.visibility)
        // visible() finishes the lifecycle before the icon is tapped.
        val premium = openPremium(home.visible().get())

        // A purchased status_1 (state 0) is enough to store premium, close the screen and show the
        // activated toast.
        premium.hand(purchase("status_1", 0))
        assertTrue(inApp)
        assertTrue(premium.isFinishing)
        assertEquals(app.getString(R.string.premium_activated), ShadowToast.getTextOfLatestToast())

        // Pausing and resuming runs onResume again, where the home screen sees the stored purchase
        // and hides both ad views.
        home.pause().resume()
        assertEquals(View.GONE, adsSpace.visibility)
        assertEquals(View.GONE, nativeAd.visibility)
    }

    @Test
    fun pendingPurchaseOrAnotherProductGrantsNothing() {
        // Opened directly rather than from the home screen, since only the listener's handling of
        // purchases is under test.
        val premium = Robolectric.buildActivity(PremiumActivity::class.java, Intent(app, PremiumActivity::class.java))
            .setup().get()
        // A pending status_1 (state 4) and a purchased status_50_off are passed together; neither
        // grants premium or closes the screen.
        premium.hand(purchase("status_1", 4), purchase("status_50_off", 0))
        assertFalse(inApp)
        assertFalse(premium.isFinishing)
    }
}
