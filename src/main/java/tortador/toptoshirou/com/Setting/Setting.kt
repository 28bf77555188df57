/*
 * Lets the user switch three display flags (all plots, all markers, plot data layer) and links to
 * PrivacyAndLegal and the store listing. setEvent seeds each switch and its label from the
 * inherited flag, then installs listeners. Each listener copies the new value into the flag,
 * commits it to the shared preferences under a key spelled like the flag, and refreshes the label.
 * When the screen finishes, onDestroy starts MainActivity.
 */
package tortador.toptoshirou.com.Setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.MainActivity
import tortador.toptoshirou.com.R

class Setting : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        initViewMap()
        database()
        setWidget()
        setEvent()

        // supportActionBar is force-unwrapped, so the theme must provide an action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setWidget(){

    }

    private fun setEvent(){

        var ViewAllSW = findViewById<Switch>(R.id.ViewAllSW)
        // The checked state is set before any listener is attached, so seeding the switches from
        // the stored flags does not write them back to preferences.
        ViewAllSW.isChecked = isViewAll

        var ViewMarkerAllSW = findViewById<Switch>(R.id.ViewMarkerAllSW)
        ViewMarkerAllSW.isChecked = isViewMarkerAll

        var ViewTilePlantSW = findViewById<Switch>(R.id.ViewTilePlantSW)
        ViewTilePlantSW.isChecked = isViewTilePlant

        // Labels are set once here for the loaded state; after that each listener refreshes only
        // its own switch's label.
        checkViewAll()
        checkViewMarkerAll()
        checkTilePlant()

        ViewAllSW.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isViewAll: Boolean) {
                // The listener parameter shadows the field of the same name, so this@Setting is
                // needed to assign the field.
                this@Setting.isViewAll = isViewAll
                editor = sp.edit()
                editor.putBoolean("isViewAll", this@Setting.isViewAll)
                // commit writes synchronously, so the value is stored before the label is
                // refreshed and before any later screen reads it.
                editor.commit()

                checkViewAll()
            }
        })

        // Same pattern as the first switch, stored under the key isViewMarkerAll.
        ViewMarkerAllSW.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isViewMarkerAll: Boolean) {
                this@Setting.isViewMarkerAll = isViewMarkerAll
                editor = sp.edit()
                editor.putBoolean("isViewMarkerAll", this@Setting.isViewMarkerAll)
                editor.commit()

                checkViewMarkerAll()
            }
        })

        // Same pattern again, stored under the key isViewTilePlant.
        ViewTilePlantSW.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isViewTilePlant: Boolean) {
                this@Setting.isViewTilePlant = isViewTilePlant
                editor = sp.edit()
                editor.putBoolean("isViewTilePlant", this@Setting.isViewTilePlant)
                editor.commit()

                checkTilePlant()
            }
        })

        var PrivacyAndLegalLL = findViewById<LinearLayout>(R.id.privacyAndLegalLL)
        PrivacyAndLegalLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // PrivacyAndLegal opens on top without finishing this screen, so onDestroy does
                // not run and MainActivity is not started here.
                var intent = Intent(this@Setting, PrivacyAndLegal::class.java)
                startActivity(intent)
            }
        })

        var GoVersionLL = findViewById<LinearLayout>(R.id.GoVersionLL)
        GoVersionLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The market: URI opens the store listing for this app's own package; without an
                // app that handles it, nothing opens.
                val appPackageName = packageName

                try {
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")))
                } catch (e: ActivityNotFoundException) {
                }
            }
        })
    }

    /**
     * The label states the current state rather than a fixed caption: when isViewAll is true the
     * switch shows the "on" text, when false the "off" text; the two helpers below work the same
     * way.
     */
    private fun checkViewAll(){
        if (isViewAll){
            var ViewAllSW = findViewById<Switch>(R.id.ViewAllSW)
            ViewAllSW.text = "เปิดการมองเห็นแปลงทั้งหมด"
        }else {
            var ViewAllSW = findViewById<Switch>(R.id.ViewAllSW)
            ViewAllSW.text = "ปิดการมองเห็นแปลงทั้งหมด"
        }
    }

    private fun checkViewMarkerAll(){
        if (isViewMarkerAll){
            var ViewMarkerAllSW = findViewById<Switch>(R.id.ViewMarkerAllSW)
            ViewMarkerAllSW.text = "เปิดแสดงหมุดทั้งหมด"
        }else {
            var ViewMarkerAllSW = findViewById<Switch>(R.id.ViewMarkerAllSW)
            ViewMarkerAllSW.text = "ปิดแสดงหมุดทั้งหมด"
        }
    }

    private fun checkTilePlant(){
        if (isViewTilePlant){
            var ViewTilePlantSW = findViewById<Switch>(R.id.ViewTilePlantSW)
            ViewTilePlantSW.text = "เปิดแสดงชั้นข้อมูลแปลง"
        }else {
            var ViewTilePlantSW = findViewById<Switch>(R.id.ViewTilePlantSW)
            ViewTilePlantSW.text = "ปิดแสดงชั้นข้อมูลแปลง"
        }
    }

    private fun database(){

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * isFinishing is false when the system destroys the activity for a configuration change such
     * as rotation, so only a real exit starts MainActivity.
     */
    override fun onDestroy() {

        // Reopen the main screen so it picks up the changed settings
        val main = Intent(applicationContext, MainActivity::class.java )

        // This runs when the screen is finishing, including Back and Up, so leaving this screen
        // always starts MainActivity.
        if (isFinishing) {
            // MainActivity is started without intent flags, so whether it reuses an existing
            // instance depends on its launch mode.
            startActivity(main)
        }

        super.onDestroy()
    }
}
