package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.os.Bundle
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler

/**
 * The help screen of the drawer's "Need Help?" item: how statuses are found and saved. The back
 * button and the phone's back both close it.
 */
class GuideScreenActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_screen)
        // Only finishes. No result is set, so a caller that asked for one gets RESULT_CANCELED.
        findViewById<View>(R.id.backBtn).setOnClickHandler {
            finish()
        }
    }
}
