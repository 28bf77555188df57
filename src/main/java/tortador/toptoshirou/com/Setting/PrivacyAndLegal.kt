/*
 * Shows the privacy and legal screen, opened from Setting, whose two cards open the terms of
 * service and privacy policy pages in a Custom Tab. onCreate runs database() first, so
 * DatabaseOpen is called before functionAccessLog is read into modelAccessLog. It then wires the
 * cards and enables the action bar Up arrow, which onOptionsItemSelected turns into finish.
 */
package tortador.toptoshirou.com.Setting

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.browser.customtabs.CustomTabsIntent
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.R

class PrivacyAndLegal : BaseActivity() {

    /**
     * Assigned during onCreate from functionAccessLog; declared nullable, so any reader has to
     * handle null.
     */
    var modelAccessLog: ModelAccessLog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_and_legal)

        database()
        setWidget()
        setEvent()

        // supportActionBar is force-unwrapped, so the activity's theme must supply an action bar
        // or onCreate throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun database() {
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()
    }

    private fun setWidget() {}

    private fun setEvent() {
        var TermsServiceCV = findViewById<CardView>(R.id.termsServiceCV)
        TermsServiceCV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openCustomTab(URL_TERMS_SERVICE)
            }
        })

        var PrivacyPolicyCV = findViewById<CardView>(R.id.privacyPolicyCV)
        PrivacyPolicyCV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openCustomTab(URL_PRIVACY_POLICY)
            }
        })
    }

    /**
     * Builds the tab the same way as the copy in AskConsentPolicy: primary-colored toolbar,
     * default share item, then launch of the parsed Uri.
     */
    private fun openCustomTab(url: String) {
        // 1. Create a Builder
        val builder = CustomTabsIntent.Builder()

        // 2. Set the Toolbar color
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))

        // 3. Add default share button
        builder.addDefaultShareMenuItem()

        // 4. Build the intent
        val customTabsIntent = builder.build()

        // 5. Launch the URL
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes the screen, but the call still falls through to super so other menu items
        // keep their default handling.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
