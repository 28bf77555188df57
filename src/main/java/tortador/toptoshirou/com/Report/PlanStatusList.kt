/*
 * Filters the active plots of one cane year into the chosen status for one period, lists them and
 * can pass them to the map screen. onCreate reads the extras, loads the plots once, then wires the
 * views. Each spinner selection stores the index and runs setStatusList, which rebuilds
 * mPlantStatusList from modelPlantList and sets a fresh adapter. The adapter and the map button
 * both read mPlantStatusList, so they show the result of the last filter.
 */
package tortador.toptoshirou.com.Report

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tortador.toptoshirou.com.Adap.SpinnerAdapter
import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.R

/**
 * The plots of one period of MainReport ("period" "1"–"7", "caneYearId"), by the report's four
 * statuses, with the same rules as MainReport's GetLoad. The map button shows the listed plots.
 */
class PlanStatusList : BaseActivity() {
    var StatusSP: Spinner? = null
    var CountTV: TextView? = null
    var ViewMapBtn: Button? = null
    var ListRCV: RecyclerView? = null
    var NoFindLL: LinearLayout? = null

    var period = ""
    var caneYearId = ""

    /**
     * Index into the status names: 0 open, 1 recorded ("1"), 2 not finished ("0"), 3 open with
     * no record.
     */
    var statusSelect = 0
    val statusNameList = arrayListOf("เปิดให้บันทึก", "บันทึกแล้ว", "บันทึกยังไม่ครบ", "ยังไม่บันทึก")

    var modelPlantList = ArrayList<ModelPlant>()
    var mPlantStatusList = ArrayList<ModelPlant>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_status_list)
        // A missing period falls back to "1"; a value that is not a number makes period.toInt() in
        // setStatusList throw NumberFormatException.
        period = intent.getStringExtra("period") ?: "1"
        caneYearId = intent.getStringExtra("caneYearId") ?: ""
        title = "งวดที่ $period"

        // database() has to run before setEvent, because the spinner listener filters
        // modelPlantList.
        database()
        setWidget()
        setEvent()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun database() {
        DatabaseOpen()
        // The plot list is loaded once for the screen; changing the status only filters it again
        // and does not reload it.
        modelPlantList = functionPlant.getModelListByCaneYearIdAndActive(caneYearId)
    }

    private fun setWidget() {
        StatusSP = findViewById(R.id.StatusSP)
        CountTV = findViewById(R.id.CountTV)
        ViewMapBtn = findViewById(R.id.ViewMapBtn)
        ListRCV = findViewById(R.id.ListRCV)
        NoFindLL = findViewById(R.id.NoFindLL)
        ListRCV!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun setEvent() {
        StatusSP!!.adapter = SpinnerAdapter(this, R.layout.custom_spinner, statusNameList)
        StatusSP!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // statusSelect is set first because setStatusList reads it to choose the filter.
                statusSelect = position
                setStatusList()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        ViewMapBtn!!.setOnClickListener {
            val intent = Intent()
            // The map screen is started by class name. viewType true and modelList pass the
            // filtered plots, which putParcelableArrayListExtra requires to be Parcelable.
            intent.setClassName(applicationContext, "tortador.toptoshirou.com.ViewPlantByMap")
            intent.putExtra("viewType", true)
            intent.putParcelableArrayListExtra("modelList", mPlantStatusList)
            startActivity(intent)
        }
    }

    /**
     * Period 1 is always open; period N opens when the plant's age in days passes the N-th limit,
     * as in MainReport (61–120 days opens 2, … above 270 opens 7).
     */
    private fun setStatusList() {
        // Index period-1 gives the age limit. For period 3 the limit is openAfterDay[2] = 120, so
        // a plant 121 days old is open and one 120 days old is not. The -1 opens period 1 at any
        // age of zero or more.
        val openAfterDay = longArrayOf(-1, 60, 120, 180, 210, 240, 270)
        mPlantStatusList.clear()
        for (modelPlant in modelPlantList) {
            val keyRef = modelPlant.keyRef
            // The age always comes from the plantDate of the period-1 record, not from the record
            // of the selected period.
            val isOpen = getAgePlant(functionPeriod1.getModelByKeyRef_CaneYearId(keyRef, caneYearId).plantDate) > openAfterDay[period.toInt() - 1]
            val isSuccess = getIsSuccess(keyRef)
            // Status 2 matches only an isSuccess of exactly "0". Status 3 needs no value at all
            // (null) and an open period. Statuses 1 and 2 do not check whether the period is open.
            val inStatus = when (statusSelect) {
                0 -> isOpen
                1 -> isSuccess == "1"
                2 -> isSuccess == "0"
                else -> isSuccess == null && isOpen
            }
            if (inStatus) mPlantStatusList.add(modelPlant)
        }

        // The count uses the default locale's grouping, e.g. 1234 plots show as 1,234.
        CountTV!!.text = "${String.format("%,d", mPlantStatusList.size)} แปลง"
        // When nothing matches, the empty message takes the place of the map button, so an empty
        // list is never sent to the map.
        if (mPlantStatusList.size > 0) {
            NoFindLL!!.visibility = View.GONE
            ViewMapBtn!!.visibility = View.VISIBLE
        } else {
            NoFindLL!!.visibility = View.VISIBLE
            ViewMapBtn!!.visibility = View.GONE
        }
        // A new adapter is built for each filter instead of notifying the old one; it reads
        // mPlantStatusList directly.
        ListRCV!!.adapter = PlanStatusAdapter()
    }

    /**
     * Picks the table of the selected period; any period other than "1" to "6" reads period 7. A
     * null result counts as no record in status 3.
     */
    private fun getIsSuccess(keyRef: String): String? {
        return when (period) {
            "1" -> functionPeriod1.getModelByKeyRef_CaneYearId(keyRef, caneYearId).isSuccess
            "2" -> functionPeriod2.getModelByKeyRef_CaneYearId(keyRef, caneYearId).isSuccess
            "3" -> functionPeriod3.getModelByKeyRef_CaneYearId(keyRef, caneYearId).isSuccess
            "4" -> functionPeriod4.getModelByKeyRef_CaneYearId(keyRef, caneYearId).isSuccess
            "5" -> functionPeriod5.getModelByKeyRef_CaneYearId(keyRef, caneYearId).isSuccess
            "6" -> functionPeriod6.getModelByKeyRef_CaneYearId(keyRef, caneYearId).isSuccess
            else -> functionPeriod7.getModelByKeyRef_CaneYearId(keyRef, caneYearId).isSuccess
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After finish(), the item still goes to the superclass, and its result is returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    inner class PlanStatusAdapter : RecyclerView.Adapter<PlanStatusAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_plan_status, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val modelPlant = mPlantStatusList[position]
            holder.PlantCodeTV.text = modelPlant.plantCode
            holder.FarmerNameTV.text = "${modelPlant.farmerId} ${modelPlant.farmerName}"
            holder.AreaTV.text = String.format("%,.2f", modelPlant.areaPre.toDouble())
        }

        override fun getItemCount(): Int {
            return mPlantStatusList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val PlantCodeTV: TextView = itemView.findViewById(R.id.PlantCodeTV)
            val FarmerNameTV: TextView = itemView.findViewById(R.id.FarmerNameTV)
            val AreaTV: TextView = itemView.findViewById(R.id.AreaTV)
        }
    }
}
