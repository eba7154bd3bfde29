/*
 * Drives the premium screen around one PurchaseManager. onCreate wires its three callbacks, each
 * of which posts to runOnUiThread before touching views, and then asks for the price unless the
 * stored in-app flag is already set. The buy button and the restore link use the same manager and
 * its billingClient, and onDestroy ends that connection. A toast reports each outcome, and a
 * successful purchase or restore closes the screen.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.billing.OldPurchasesListener
import app.billing.PurchaseManager
import app.binding.PremiumScreenBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.isInApp
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.pendingAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showToast

/**
 * The premium screen: shows the lifetime in-app product ("status_1") with its store price, buys it
 * through PurchaseManager and restores an earlier purchase through OldPurchasesListener. A
 * purchase stores "inApp" = true, which removes the ads and unlocks the premium features. When the
 * store cannot be reached, the screen says so and premium stays off.
 */
class PremiumActivity : BaseActivity() {

    private val tag = "PremiumActivity"

    lateinit var binding: PremiumScreenBinding

    /**
     * This is held in a field so that onDestroy can end the manager's billing connection.
     */
    var purchaseManager: PurchaseManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PremiumScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        logAnalyticsEvent("premium_screen_open", "premiumScreen->open")

        val manager = PurchaseManager(sharedPreferences, this)
        purchaseManager = manager
        // Puts the store's formatted price string into priceText.
        manager.onProductDetails = { details ->
            runOnUiThread { binding.priceText.text = details.price }
        }
        manager.onBillingUnavailable = { result ->
            runOnUiThread { showBillingUnavailable(result) }
        }
        manager.onPremiumUnlocked = {
            runOnUiThread {
                showToast(this, getString(R.string.premium_activated))
                finish()
            }
        }

        binding.ivClose.setOnClickHandler {
            logAnalyticsEvent("premium_screen_close", "premiumScreen->close")
            finish()
        }
        binding.btnPremium.setOnClickHandler {
            logAnalyticsEvent("premium_screen_buy", "premiumScreen->buy")
            // A user who is already premium gets a toast instead of a second purchase flow. The
            // true argument asks showPurchaseScreen to start buying, unlike the false call at the
            // end of onCreate.
            if (isInApp(sharedPreferences)) {
                showToast(this, getString(R.string.premium_already_active))
            } else {
                manager.showPurchaseScreen(sharedPreferences, true)
            }
        }
        binding.restoreText.setOnClickHandler {
            logAnalyticsEvent("premium_screen_restore", "premiumScreen->restore")
            restorePurchases(manager)
        }
        binding.privacyPolicyText.setOnClickHandler {
            // ACTION_VIEW throws ActivityNotFoundException when no app can open the link, and the
            // catch turns that into a toast.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy.html")))
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(this, getString(R.string.no_browser_found))
            }
        }

        if (isInApp(sharedPreferences)) {
            binding.priceText.text = getString(R.string.premium_already_active)
        } else {
            // Connects to the store and asks for the product's price; nothing is bought yet.
            manager.showPurchaseScreen(sharedPreferences, false)
        }
    }

    /** Asks the store for earlier in-app purchases; OldPurchasesListener stores what it finds. */
    private fun restorePurchases(manager: PurchaseManager) {
        // The query result is passed to this listener by hand before the flag is read below, so
        // the isInApp check sees whatever the listener stored.
        val restoreListener = OldPurchasesListener(sharedPreferences, 0)
        manager.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
            restoreListener.onQueryPurchasesResponse(result, purchases)
            // The order of the checks matters. A stored flag wins even when the response code is
            // not OK, so a restore reports success whenever the flag is set. Only an OK response
            // with no stored flag reports that there was nothing to restore.
            runOnUiThread {
                when {
                    isInApp(sharedPreferences) -> {
                        showToast(this, getString(R.string.premium_restored))
                        finish()
                    }
                    result.responseCode != BillingClient.BillingResponseCode.OK -> showBillingUnavailable(result)
                    else -> showToast(this, getString(R.string.no_purchase_to_restore))
                }
            }
        }
    }

    private fun showBillingUnavailable(result: BillingResult) {
        Log.d(tag, "billing unavailable: ${result.responseCode} ${result.debugMessage}")
        // Billing callbacks can arrive after the screen has closed; in that case only the log line
        // is written and the views are left alone.
        if (isFinishing || isDestroyed) return
        binding.priceText.text = getString(R.string.billing_unavailable)
        showToast(this, getString(R.string.billing_unavailable))
    }

    override fun onResume() {
        super.onResume()
        // Opened from the home screen's top icons: lets them take taps again.
        pendingAction?.invoke()
    }

    override fun onDestroy() {
        // The ?. calls skip this when purchaseManager was never set.
        purchaseManager?.billingClient?.endConnection()
        super.onDestroy()
    }
}
