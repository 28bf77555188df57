/*
 * Shows a consent screen whose accept button leads on to CheckPermission. onCreate sets the
 * description text and wires five tappable views. Close and decline only finish. The two cards
 * open the terms and privacy pages in a Custom Tab. Accept calls setAcceptPolicy, starts
 * CheckPermission and finishes. Leaving by close or decline never calls setAcceptPolicy, so
 * acceptance is recorded only through the accept button.
 */
package tortador.toptoshirou.com.Setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.CheckPermission
import tortador.toptoshirou.com.R

class AskConsentPolicy : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_consent_policy)

        setWidget()
        setEvent()
        database()
    }

    private fun setWidget() {
        var DescriptionTV = findViewById<TextView>(R.id.descriptionTV)
        // Only the app name comes from string resources; the rest of the sentence is fixed in
        // code, so changing the wording means editing this line.
        DescriptionTV.text = "ฉันยอมรับข้อกำหนด ${getString(R.string.app_name)} อ่านนโยบายความเป็นส่วนตัว เพื่อดูว่าเรารวบรวมข้อมูลส่วนบุคคลและใช้งานอย่างไร"
    }

    private fun setEvent() {

        // Close and the decline button below behave the same: both finish without recording
        // anything.
        var ActionBackRL: RelativeLayout = findViewById(R.id.closeRL)
        ActionBackRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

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

        var AcceptRL = findViewById<RelativeLayout>(R.id.acceptRL)
        AcceptRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The order matters: setAcceptPolicy runs first, then CheckPermission starts, then
                // finish removes this screen so Back from CheckPermission does not return to the
                // consent prompt.
                setAcceptPolicy()

                var intent = Intent(this@AskConsentPolicy, CheckPermission::class.java)
                startActivity(intent)

                finish()
            }
        })

        var NotAcceptRL = findViewById<RelativeLayout>(R.id.notAcceptRL)
        NotAcceptRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * launchUrl starts an ACTION_VIEW for the parsed Uri, so whichever browser handles it shows
     * the page with the primary-colored toolbar and a share item; PrivacyAndLegal builds its tabs
     * the same way.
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

    private fun database() {

    }


    /**
     * These lifecycle overrides only forward to super and add no behavior of their own.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }
}
