/*
 * The WebView is built in code, given JavaScript and DOM storage, added to fl_web so it fills that
 * container, and kept in webView. Back presses and onDestroy both reach the page through that
 * field.
 */
package com.daltatix.yhyyb.game.bussiness.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.widget.CommonActionBar
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * A plain web page (extra "url") under the common title bar; the title is the extra "title" or
 * else the page's own. Back goes back in the page first.
 */
class GameWebActivity : AppCompatActivity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wan_game_business_activity_web)
        // The !! makes a layout without action_bar fail right here at start rather than on a later
        // click.
        val actionBar = findViewById<CommonActionBar>(R.id.action_bar)!!
        actionBar.setBackClickListener { finish() }
        intent.getStringExtra("title")?.let { actionBar.setTitle(it) }

        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The extra is read again on each title change: the page's title replaces the
                // bar's only when no "title" extra was given and the page's title is non-empty.
                if (intent.getStringExtra("title") == null && !title.isNullOrEmpty()) actionBar.setTitle(title)
            }
        }
        findViewById<FrameLayout>(R.id.fl_web)!!.addView(
            web, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView = web
        // A missing "url" extra loads an empty string rather than skipping the load.
        web.loadUrl(intent.getStringExtra("url") ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val web = webView
        if (web != null && web.canGoBack()) web.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is cleared so
        // onBackPressed never reaches a destroyed view.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
