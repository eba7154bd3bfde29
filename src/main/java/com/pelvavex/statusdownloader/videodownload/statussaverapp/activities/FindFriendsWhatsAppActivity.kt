/*
 * Shows a screen where the user enters a phone number with a country picker, checks that the
 * number is valid, and passes the full number to a repost dialog. While the screen exists,
 * onCreate records its tag as the current screen in AppConfig and turns ads on; onDestroy undoes
 * both and drops its view and dialog references. The picker starts on the country from the network
 * ISO code when one is available. Each failure in setup or in the find handler is caught and
 * printed, so the screen stays open instead of crashing.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.os.Bundle
import ads.AdManager
import config.AppConfig
import app.binding.FindFriendsBinding
import android.widget.EditText
import android.widget.TextView
import com.hbb20.CountryCodePicker
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FindFriendRepostDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getNetworkCountryIso
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast

class FindFriendsWhatsAppActivity : BaseActivity() {

    /**
     * Set in onCreate and cleared in onDestroy, so views are not held after the activity is
     * destroyed.
     */
    private var binding: FindFriendsBinding? = null

    /**
     * Stored in AppConfig.currentScreen while this screen is alive; onDestroy replaces it with
     * "UN_DEFINED".
     */
    private  val tag = FindFriendsWhatsAppActivity::class.java.simpleName

    private var repostDialog: FindFriendRepostDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            binding = FindFriendsBinding.inflate(layoutInflater)

            setContentView(binding?.root)
            binding?.titleText?.isSelected = true

            AppConfig.currentScreen = tag
            AdManager.setAdsDisabled(false)

            logAnalyticsEvent("find_friend_screen_created", "screenWasCreatedFindFriend")

            repostDialog = FindFriendRepostDialog()

            binding?.apply {

                // Selecting these TextViews is what lets a marquee-ellipsized single-line TextView
                // scroll its text.
                titleText.isSelected = true
                (searchNumberText as TextView).isSelected = true
                (phoneNumberText as TextView).isSelected = true

                btnBack.setOnClickHandler {
                    logAnalyticsEvent("find_friend_back_Btn_clicked_ui", "backPress")
                    finish()
                }
                (ccp as CountryCodePicker).registerCarrierNumberEditText(phoneNumber as EditText)

                // A null code leaves the picker on its default country.
                val code = getNetworkCountryIso()
                code?.let {
                    (ccp as CountryCodePicker).setCountryForNameCode(it)
                }

                findBtn.setOnClickHandler {
                    try {
                        logAnalyticsEvent("find_btn_clicked", "findBtnIsPressed")
                        // The empty check comes first so an empty field gets its own message
                        // rather than the invalid-number one.
                        if ((phoneNumber as EditText).text.isEmpty()) {
                            val fillField = getString(R.string.fill_the_field)
                            showActivityToast(fillField)
                        } else {
                            if ((ccp as CountryCodePicker).isValidFullNumber) {
                                repostDialog?.show(supportFragmentManager, repostDialog?.tag)
                                // The number is the picker's parsed full number: the country code
                                // followed by the national digits, e.g. "91" and "09876 543210" give
                                // "919876543210", with no plus sign or separator.
                                repostDialog?.phone = (ccp as CountryCodePicker).fullNumber
                            } else {
                                val enterCorrectNumber = getString(R.string.please_enter_correct_number)
                                showActivityToast(enterCorrectNumber)
                            }
                        }
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }

                }
            }


            // The system back path logs a different event name from btnBack, so the two ways out
            // can be told apart in analytics.
            backPressActivity {
                logAnalyticsEvent("find_friend_back_Btn_clicked_phone", "backPress")
                finish()
            }

        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppConfig.currentScreen = "UN_DEFINED"
        AdManager.setAdsDisabled(true)
        repostDialog = null
        binding = null
    }

}
