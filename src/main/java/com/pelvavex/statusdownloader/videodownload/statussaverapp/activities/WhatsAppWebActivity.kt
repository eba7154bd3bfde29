package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler

/**
 * WhatsApp Web in a WebView (the drawer item and the exit screen's shortcut open it). The page
 * needs JavaScript and DOM storage, stays inside the WebView, and is asked for as a desktop
 * browser, since the site serves phones only a pointer to the app.
 */
class WhatsAppWebActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whatsapp_web)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.userAgentString = DESKTOP_USER_AGENT
        webView.webViewClient = WebViewClient()
        webView.loadUrl(WHATSAPP_WEB_URL)
        findViewById<View>(R.id.backBtn).setOnClickHandler {
            finish()
        }
    }

    companion object {
        const val WHATSAPP_WEB_URL = "https://web.whatsapp.com/"
        const val DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
    }
}
