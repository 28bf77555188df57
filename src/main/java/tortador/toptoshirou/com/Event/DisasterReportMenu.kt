/*
 * Shows a menu of three disaster report cards for the plant passed in under the "Model" extra, and
 * each card opens its form with that same plant. The layout must be set before setWidget looks up
 * the cards, and setWidget must run before setEvent, because the lateinit fields would throw if
 * read earlier.
 */
package tortador.toptoshirou.com.Event

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.cardview.widget.CardView
import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.R

class DisasterReportMenu : BaseActivity() {
    /**
     * Null if the intent has no "Model" extra, and that null is forwarded to every form.
     */
    var modelPlantOnClick: ModelPlant? = null
    var modelAccessLog: ModelAccessLog? = null

    lateinit var floodCV: CardView
    lateinit var droughtCV: CardView
    lateinit var informDiseaseInsectCV: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disaster_report_menu)
        modelPlantOnClick = intent.getParcelableExtra<ModelPlant>("Model")
        database()
        setWidget()
        setEvent()

        // Throws if the theme gives no action bar. Enabling up navigation makes the top-left arrow
        // send android.R.id.home to onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {//ตอนกดปุ่มย้อนกลับมุมบนซ้าย
                finish()
            }
        }
        // Reached after finish() too, so the superclass result is what gets returned.
        return super.onOptionsItemSelected(item)
    }

    private fun database() {
        // Called before functionAccessLog is read for the access-log model.
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()
    }

    private fun setWidget() {
        floodCV = findViewById(R.id.floodCV)
        droughtCV = findViewById(R.id.droughtCV)
        informDiseaseInsectCV = findViewById(R.id.informDiseaseInsectCV)

    }

    private fun setEvent() {

        floodCV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val i = Intent(applicationContext, InputFlood::class.java)
                i.putExtra("Model", modelPlantOnClick);
                // The flood and drought forms are both started for a result under the request code
                // RELOAD_Flood.
                startActivityForResult(i, RELOAD_Flood);
            }
        })

        droughtCV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val i = Intent(applicationContext, InputDrought::class.java)
                i.putExtra("Model", modelPlantOnClick);
                startActivityForResult(i, RELOAD_Flood);
            }
        })


        informDiseaseInsectCV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val i = Intent(applicationContext, InputDiseaseInsect::class.java)
                i.putExtra("Model", modelPlantOnClick);
                // Started without a request code, so this form sends no result back here.
                startActivity(i);
            }
        })


    }

}
