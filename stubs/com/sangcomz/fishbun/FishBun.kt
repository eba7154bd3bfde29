// Stand-in for FishBun's entry point (com.sangcomz.fishbun.FishBun; FishBun is not served by any
// registry): FishBun.with(activity) starts a picker request, and INTENT_PATH is the result extra
// that holds the picked images (an ArrayList<Uri>).
package com.sangcomz.fishbun

import android.app.Activity

class FishBun private constructor() {
    companion object {
        const val INTENT_PATH = "intent_path"

        @JvmStatic
        fun with(activity: Activity): FishBunCreator = FishBunCreator(activity)
    }
}
