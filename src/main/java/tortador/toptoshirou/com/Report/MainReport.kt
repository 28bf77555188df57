/*
 * Shows, for one cane year, how many plants (or how much area) have each of their seven period
 * records open, done, partly done or not started, with a completion percentage per period. Picking
 * a year in the spinner starts GetLoad. On the UI thread, GetLoad clears twenty-eight per-period
 * lists and loads the year's plants. In the background, it then looks up each plant's seven period
 * records, opens periods by plant age and files the plant into those lists. When it finishes,
 * setPeriod turns the lists into counts or area sums, while the two tabs only switch
 * viewTypePeriod and redraw from the same lists without reloading. A modal progress dialog tracks
 * the loop, and each period card opens PlanStatusList for its period and year.
 */
package tortador.toptoshirou.com.Report

import android.app.Dialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.txusballesteros.widgets.FitChart
import com.txusballesteros.widgets.FitChartValue

import tortador.toptoshirou.com.Adap.SpinnerAdapter
import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.R

/**
 * The call order in onCreate matters. database must run before setEvent, because setSPCaneYear
 * builds the spinner from mCaneYearList. setWidget must also run before setEvent, because setEvent
 * dereferences the bound views with !!.
 */
class MainReport : BaseActivity() {
    /**
     * Lists the cane years. Its selection drives every reload through GetLoad.
     */
    var CaneYearSP: Spinner? = null
    /**
     * Shows the all-plants figure: a plant count in Plant mode, or a summed area in the other
     * mode.
     */
    var TotalPeriodTV: TextView? = null
    /**
     * Per-period open figures, taken from mPlantActOpenList1 to mPlantActOpenList7.
     */
    var TargetP1TV: TextView? = null
    var TargetP2TV: TextView? = null
    var TargetP3TV: TextView? = null
    var TargetP4TV: TextView? = null
    var TargetP5TV: TextView? = null
    var TargetP6TV: TextView? = null
    var TargetP7TV: TextView? = null
    /**
     * Per-period done figures, taken from mPlantActList1 to mPlantActList7 (status "1").
     */
    var ActP1TV: TextView? = null
    var ActP2TV: TextView? = null
    var ActP3TV: TextView? = null
    var ActP4TV: TextView? = null
    var ActP5TV: TextView? = null
    var ActP6TV: TextView? = null
    var ActP7TV: TextView? = null
    /**
     * Per-period not-finished figures, taken from mPlantNoFinishList1 to mPlantNoFinishList7
     * (status "0").
     */
    var ActNoP1TV: TextView? = null
    var ActNoP2TV: TextView? = null
    var ActNoP3TV: TextView? = null
    var ActNoP4TV: TextView? = null
    var ActNoP5TV: TextView? = null
    var ActNoP6TV: TextView? = null
    var ActNoP7TV: TextView? = null
    /**
     * Per-period not-started figures, taken from mPlantActNoList1 to mPlantActNoList7: open
     * periods with no status.
     */
    var NoActP1TV: TextView? = null
    var NoActP2TV: TextView? = null
    var NoActP3TV: TextView? = null
    var NoActP4TV: TextView? = null
    var NoActP5TV: TextView? = null
    var NoActP6TV: TextView? = null
    var NoActP7TV: TextView? = null
    /**
     * Completion percentage per period, or a waiting message at a reduced size when nothing is
     * open. setTextPeriod keeps the original pixel size in the view's tag.
     */
    var TargetP1PercentTV: TextView? = null
    var TargetP2PercentTV: TextView? = null
    var TargetP3PercentTV: TextView? = null
    var TargetP4PercentTV: TextView? = null
    var TargetP5PercentTV: TextView? = null
    var TargetP6PercentTV: TextView? = null
    var TargetP7PercentTV: TextView? = null

    /**
     * Period cards that open PlanStatusList when tapped. setTextPeriod turns their clickability
     * off while a period has nothing open.
     */
    var P1CV: CardView? = null
    var P2CV: CardView? = null
    var P3CV: CardView? = null
    var P4CV: CardView? = null
    var P5CV: CardView? = null
    var P6CV: CardView? = null
    var P7CV: CardView? = null

    /**
     * Ring charts for each period's percentage, hidden while the period has nothing open.
     */
    var TargetP1FC: FitChart? = null
    var TargetP2FC: FitChart? = null
    var TargetP3FC: FitChart? = null
    var TargetP4FC: FitChart? = null
    var TargetP5FC: FitChart? = null
    var TargetP6FC: FitChart? = null
    var TargetP7FC: FitChart? = null

    /**
     * LayoutPeriodLL holds all period cards and is hidden when the year has no plants. LoadRL is
     * shown for the whole load. The two tab views switch between count and area.
     */
    var LayoutPeriodLL: LinearLayout? = null
    var LoadRL: RelativeLayout? = null
    var TabPlantRL: RelativeLayout? = null
    var TabRaiRL: RelativeLayout? = null

    /**
     * Filled once in database from functionCaneYear.modelActive2YearList; its order fixes the
     * spinner positions.
     */
    var mCaneYearList = ArrayList<ModelCaneYear>()

    /**
     * Plants of the selected cane year, replaced rather than cleared in onPreExecute.
     * doInBackground indexes into it, and setPeriod counts or sums it.
     */
    var modelPlantList = ArrayList<ModelPlant>()
    /**
     * Plants for which the period is open. Period 1 holds every plant; periods 2 to 7 hold only
     * plants old enough by the age brackets in doInBackground.
     */
    var mPlantActOpenList1 = ArrayList<ModelPlant>()
    var mPlantActOpenList2 = ArrayList<ModelPlant>()
    var mPlantActOpenList3 = ArrayList<ModelPlant>()
    var mPlantActOpenList4 = ArrayList<ModelPlant>()
    var mPlantActOpenList5 = ArrayList<ModelPlant>()
    var mPlantActOpenList6 = ArrayList<ModelPlant>()
    var mPlantActOpenList7 = ArrayList<ModelPlant>()
    /**
     * Plants whose period record has isSuccess "1", whatever the plant's age.
     */
    var mPlantActList1 = ArrayList<ModelPlant>()
    var mPlantActList2 = ArrayList<ModelPlant>()
    var mPlantActList3 = ArrayList<ModelPlant>()
    var mPlantActList4 = ArrayList<ModelPlant>()
    var mPlantActList5 = ArrayList<ModelPlant>()
    var mPlantActList6 = ArrayList<ModelPlant>()
    var mPlantActList7 = ArrayList<ModelPlant>()
    /**
     * Plants whose period record has isSuccess "0", whatever the plant's age.
     */
    var mPlantNoFinishList1 = ArrayList<ModelPlant>()
    var mPlantNoFinishList2 = ArrayList<ModelPlant>()
    var mPlantNoFinishList3 = ArrayList<ModelPlant>()
    var mPlantNoFinishList4 = ArrayList<ModelPlant>()
    var mPlantNoFinishList5 = ArrayList<ModelPlant>()
    var mPlantNoFinishList6 = ArrayList<ModelPlant>()
    var mPlantNoFinishList7 = ArrayList<ModelPlant>()
    /**
     * Plants with a null isSuccess, added only when the period is open. Each of these lists is
     * therefore a subset of the same period's open list after a load.
     */
    var mPlantActNoList1 = ArrayList<ModelPlant>()
    var mPlantActNoList2 = ArrayList<ModelPlant>()
    var mPlantActNoList3 = ArrayList<ModelPlant>()
    var mPlantActNoList4 = ArrayList<ModelPlant>()
    var mPlantActNoList5 = ArrayList<ModelPlant>()
    var mPlantActNoList6 = ArrayList<ModelPlant>()
    var mPlantActNoList7 = ArrayList<ModelPlant>()

    /**
     * Task of the latest load, which the dialog's cancel button cancels. A new task is created for
     * every spinner selection, since an AsyncTask can be executed only once.
     */
    var bgLoad: GetLoad? = null

    /**
     * Progress dialog views, rebuilt by showDialogSent at the start of each load.
     */
    var dialog: Dialog? = null
    var loadStepTV: TextView? = null
    var loadPB: ProgressBar? = null
    var cancelBtn: Button? = null
    /**
     * Number of plants the current load walks. It serves as both the progress bar maximum and the
     * percentage denominator.
     */
    var sizeNotSent:Int = 0

    /**
     * Id of the cane year being shown, passed to every period lookup and to PlanStatusList.
     */
    var caneYearIdSelect = ""
    /**
     * Either "Plant" (counts) or "Rai". Any value other than "Plant" is drawn as area sums.
     */
    var viewTypePeriod = "Plant"

    /**
     * The order of the calls below matters. database fills mCaneYearList, setWidget binds the
     * views, and setEvent then builds the spinner, whose initial selection starts the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_report)
        title = "รายงานงวด"

        database()
        setWidget()
        setEvent()
        // Shows the up arrow; onOptionsItemSelected handles its home id by finishing the activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * DatabaseOpen is called before the first functionCaneYear read. The cane year list is read
     * once here and is not refreshed when the selected year changes.
     */
    private fun database() {
        DatabaseOpen()

        mCaneYearList = functionCaneYear.modelActive2YearList


    }

    /**
     * Binds every view by id. All later code dereferences these fields with !!, so an id missing
     * from activity_main_report fails at first use, not here.
     */
    private fun setWidget() {
        CaneYearSP = findViewById(R.id.CaneYearSP)
        TotalPeriodTV = findViewById(R.id.TotalPeriodTV)
        TargetP1TV = findViewById(R.id.TargetP1TV)
        TargetP2TV = findViewById(R.id.TargetP2TV)
        TargetP3TV = findViewById(R.id.TargetP3TV)
        TargetP4TV = findViewById(R.id.TargetP4TV)
        TargetP5TV = findViewById(R.id.TargetP5TV)
        TargetP6TV = findViewById(R.id.TargetP6TV)
        TargetP7TV = findViewById(R.id.TargetP7TV)
        ActP1TV = findViewById(R.id.ActP1TV)
        ActP2TV = findViewById(R.id.ActP2TV)
        ActP3TV = findViewById(R.id.ActP3TV)
        ActP4TV = findViewById(R.id.ActP4TV)
        ActP5TV = findViewById(R.id.ActP5TV)
        ActP6TV = findViewById(R.id.ActP6TV)
        ActP7TV = findViewById(R.id.ActP7TV)
        ActNoP1TV = findViewById(R.id.ActNoP1TV)
        ActNoP2TV = findViewById(R.id.ActNoP2TV)
        ActNoP3TV = findViewById(R.id.ActNoP3TV)
        ActNoP4TV = findViewById(R.id.ActNoP4TV)
        ActNoP5TV = findViewById(R.id.ActNoP5TV)
        ActNoP6TV = findViewById(R.id.ActNoP6TV)
        ActNoP7TV = findViewById(R.id.ActNoP7TV)
        NoActP1TV = findViewById(R.id.NoActP1TV)
        NoActP2TV = findViewById(R.id.NoActP2TV)
        NoActP3TV = findViewById(R.id.NoActP3TV)
        NoActP4TV = findViewById(R.id.NoActP4TV)
        NoActP5TV = findViewById(R.id.NoActP5TV)
        NoActP6TV = findViewById(R.id.NoActP6TV)
        NoActP7TV = findViewById(R.id.NoActP7TV)
        TargetP1PercentTV = findViewById(R.id.TargetP1PercentTV)
        TargetP2PercentTV = findViewById(R.id.TargetP2PercentTV)
        TargetP3PercentTV = findViewById(R.id.TargetP3PercentTV)
        TargetP4PercentTV = findViewById(R.id.TargetP4PercentTV)
        TargetP5PercentTV = findViewById(R.id.TargetP5PercentTV)
        TargetP6PercentTV = findViewById(R.id.TargetP6PercentTV)
        TargetP7PercentTV = findViewById(R.id.TargetP7PercentTV)
        P1CV = findViewById(R.id.P1CV)
        P2CV = findViewById(R.id.P2CV)
        P3CV = findViewById(R.id.P3CV)
        P4CV = findViewById(R.id.P4CV)
        P5CV = findViewById(R.id.P5CV)
        P6CV = findViewById(R.id.P6CV)
        P7CV = findViewById(R.id.P7CV)
        TargetP1FC = findViewById(R.id.TargetP1FC)
        TargetP2FC = findViewById(R.id.TargetP2FC)
        TargetP3FC = findViewById(R.id.TargetP3FC)
        TargetP4FC = findViewById(R.id.TargetP4FC)
        TargetP5FC = findViewById(R.id.TargetP5FC)
        TargetP6FC = findViewById(R.id.TargetP6FC)
        TargetP7FC = findViewById(R.id.TargetP7FC)
        LayoutPeriodLL = findViewById(R.id.LayoutPeriodLL)
        LoadRL = findViewById(R.id.LoadRL)
        TabPlantRL = findViewById(R.id.TabPlantRL)
        TabRaiRL = findViewById(R.id.TabRaiRL)

    }

    private fun setEvent() {
        setSPCaneYear()
        // The tabs change only the unit. setPeriod redraws from the lists of the last load, so no
        // query runs; before the first load finishes, those lists are empty and every card shows
        // the waiting message.
        TabPlantRL!!.setOnClickListener {
            viewTypePeriod = "Plant"
            setViewPeriod()
            setPeriod()
        }
        TabRaiRL!!.setOnClickListener {
            viewTypePeriod = "Rai"
            setViewPeriod()
            setPeriod()
        }

        // Each card passes its period number as a string along with the year being shown; the
        // seven handlers differ only in that number.
        P1CV!!.setOnClickListener {
            val intent = Intent(applicationContext,PlanStatusList::class.java)
            intent.putExtra("period", "1")
            intent.putExtra("caneYearId", caneYearIdSelect)
            startActivity(intent)
        }
        P2CV!!.setOnClickListener {
            val intent = Intent(applicationContext,PlanStatusList::class.java)
            intent.putExtra("period", "2")
            intent.putExtra("caneYearId", caneYearIdSelect)
            startActivity(intent)
        }
        P3CV!!.setOnClickListener {
            val intent = Intent(applicationContext,PlanStatusList::class.java)
            intent.putExtra("period", "3")
            intent.putExtra("caneYearId", caneYearIdSelect)
            startActivity(intent)
        }
        P4CV!!.setOnClickListener {
            val intent = Intent(applicationContext,PlanStatusList::class.java)
            intent.putExtra("period", "4")
            intent.putExtra("caneYearId", caneYearIdSelect)
            startActivity(intent)
        }
        P5CV!!.setOnClickListener {
            val intent = Intent(applicationContext,PlanStatusList::class.java)
            intent.putExtra("period", "5")
            intent.putExtra("caneYearId", caneYearIdSelect)
            startActivity(intent)
        }
        P6CV!!.setOnClickListener {
            val intent = Intent(applicationContext,PlanStatusList::class.java)
            intent.putExtra("period", "6")
            intent.putExtra("caneYearId", caneYearIdSelect)
            startActivity(intent)
        }
        P7CV!!.setOnClickListener {
            val intent = Intent(applicationContext,PlanStatusList::class.java)
            intent.putExtra("period", "7")
            intent.putExtra("caneYearId", caneYearIdSelect)
            startActivity(intent)
        }

    }

    private fun setSPCaneYear() {
        // idList and nameList run parallel to mCaneYearList, so spinner position i maps back to
        // idList[i].
        val idList = ArrayList<String>()
        val nameList = ArrayList<String>()

        val size = mCaneYearList.size
        for (i in 0 until size) {
            idList.add(mCaneYearList[i].masterId)
            nameList.add(mCaneYearList[i].masterName)
        }

        // Starts from the last chosen year in caneYearIdAct, and falls back to the active cane
        // year's id when that is empty.
        caneYearIdSelect = caneYearIdAct
        if (caneYearIdSelect.isEmpty()){
            val modelCaneYearActive = functionCaneYear.modelCaneYearActive
            caneYearIdSelect = modelCaneYearActive.masterId
        }

        // Finds the spinner position of that id. Without a match it stays 0, and with duplicate
        // ids the last match wins because the loop does not stop early. Example: ids [A, B, C]
        // with B selected gives indexAct 1.
        var indexAct = 0
        val sizeId = idList.size
        for (i in 0 until sizeId) {
            if (idList[i] == caneYearIdSelect) indexAct = i
        }

        val adapter = SpinnerAdapter(this, R.layout.custom_spinner, nameList)
        CaneYearSP!!.adapter = adapter

        // Every selection, including the initial one set below, records the year and starts a
        // fresh GetLoad.
        CaneYearSP!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                caneYearIdSelect = idList[position]
                // Written back so the next run of setSPCaneYear restores this year.
                caneYearIdAct = caneYearIdSelect

                bgLoad = GetLoad()
                bgLoad!!.execute()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        // Setting the selection after the listener is attached is what leads to the first load.
        // With an empty year list there is no item to select, so no load starts.
        CaneYearSP!!.setSelection(indexAct)
    }


    /**
     * Highlights the active tab: the selected one gets the plain white top-rounded background and
     * the other gets the dark variant. It uses the same "Plant" test as setPeriod.
     */
    private fun setViewPeriod() {
        if (viewTypePeriod == "Plant") {
            TabPlantRL!!.setBackgroundResource(R.drawable.layout_radius_top_white)
            TabRaiRL!!.setBackgroundResource(R.drawable.layout_radius_top_white_dark)
        } else {
            TabPlantRL!!.setBackgroundResource(R.drawable.layout_radius_top_white_dark)
            TabRaiRL!!.setBackgroundResource(R.drawable.layout_radius_top_white)
        }

    }

    /**
     * Draws one period card from a done total over an open total, either counts or areas. A zero
     * open total shows the waiting message in a smaller font, hides the chart and stops the card
     * taking taps. Otherwise it shows the percentage, restores the font, fills the chart, and
     * raises the card and makes it clickable again.
     */
    private fun setTextPeriod(
        card: CardView?,
        textView: TextView?,
        fitChart: FitChart?,
        plantTotalActSuccess: Double,
        plantTotalAct: Double
    ) {

        when {
            plantTotalAct == 0.0 -> {
                textView!!.text = "ยังถึงกำหนดบันทึกงวด"
                // textSize reads pixels. Storing it in the tag only once keeps the true original
                // size, even after repeated calls that set it to 10.
                if (textView.tag == null) textView.tag = textView.textSize
                // This setter takes sp, not pixels, which is why the restore in the other branch
                // uses COMPLEX_UNIT_PX.
                textView.textSize = 10f
                fitChart!!.visibility = View.GONE
                card!!.isClickable = false
            }
            else -> {
                // Example: 3 done of 4 open gives 75.0; in the area mode, 2.5 done of 10.0 open
                // gives 25.0.
                val percent = ((plantTotalActSuccess / plantTotalAct) * 100)
                // %,.1f uses the default locale's grouping with one decimal, so 1234.56 shows as
                // 1,234.6 in an English locale. The tag exists only if this card once showed the
                // waiting message; otherwise the layout's font size is kept.
                textView!!.text = "${String.format("%,.1f", percent)}%"
                (textView.tag as? Float)?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                setFitChartPeriodPercent(fitChart, percent)
                fitChart!!.visibility = View.VISIBLE
                // Elevation and compat padding are set only here, so a card that later returns to
                // the waiting state keeps them.
                card!!.cardElevation = 10.0f
                card.useCompatPadding = true
                card.isClickable = true
            }
        }
    }


    /**
     * Fills every label and figure for the current unit from the lists of the last load. The title
     * views are looked up on each call because they are not fields. In Plant mode the figures are
     * list sizes; in any other mode each figure is the sum of areaPre over the same list, shown
     * with two decimals.
     */
    private fun setPeriod() {
        val titleTotalTV:TextView = findViewById(R.id.TitleTotalTV)
        val titleTargetP1TV:TextView = findViewById(R.id.TitleTargetP1TV)
        val titleTargetP2TV:TextView = findViewById(R.id.TitleTargetP2TV)
        val titleTargetP3TV:TextView = findViewById(R.id.TitleTargetP3TV)
        val titleTargetP4TV:TextView = findViewById(R.id.TitleTargetP4TV)
        val titleTargetP5TV:TextView = findViewById(R.id.TitleTargetP5TV)
        val titleTargetP6TV:TextView = findViewById(R.id.TitleTargetP6TV)
        val titleTargetP7TV:TextView = findViewById(R.id.TitleTargetP7TV)
        val titleActP1TV = findViewById<TextView>(R.id.TitleActP1TV)
        val titleActP2TV = findViewById<TextView>(R.id.TitleActP2TV)
        val titleActP3TV = findViewById<TextView>(R.id.TitleActP3TV)
        val titleActP4TV = findViewById<TextView>(R.id.TitleActP4TV)
        val titleActP5TV = findViewById<TextView>(R.id.TitleActP5TV)
        val titleActP6TV = findViewById<TextView>(R.id.TitleActP6TV)
        val titleActP7TV = findViewById<TextView>(R.id.TitleActP7TV)
        val titleActNoP1TV:TextView = findViewById(R.id.TitleActNoP1TV)
        val titleActNoP2TV:TextView = findViewById(R.id.TitleActNoP2TV)
        val titleActNoP3TV:TextView = findViewById(R.id.TitleActNoP3TV)
        val titleActNoP4TV:TextView = findViewById(R.id.TitleActNoP4TV)
        val titleActNoP5TV:TextView = findViewById(R.id.TitleActNoP5TV)
        val titleActNoP6TV:TextView = findViewById(R.id.TitleActNoP6TV)
        val titleActNoP7TV:TextView = findViewById(R.id.TitleActNoP7TV)
        val titleNoActP1TV:TextView = findViewById(R.id.TitleNoActP1TV)
        val titleNoActP2TV:TextView = findViewById(R.id.TitleNoActP2TV)
        val titleNoActP3TV:TextView = findViewById(R.id.TitleNoActP3TV)
        val titleNoActP4TV:TextView = findViewById(R.id.TitleNoActP4TV)
        val titleNoActP5TV:TextView = findViewById(R.id.TitleNoActP5TV)
        val titleNoActP6TV:TextView = findViewById(R.id.TitleNoActP6TV)
        val titleNoActP7TV:TextView = findViewById(R.id.TitleNoActP7TV)

        // Plant mode: titles carry the count unit, and the numbers are list sizes.
        if (viewTypePeriod == "Plant") {
            titleTotalTV.text = "จำนวนแปลงทั้งหมด(แปลง)"

            titleTargetP1TV.text = "เปิดให้บันทึก(แปลง)"
            titleTargetP2TV.text = "เปิดให้บันทึก(แปลง)"
            titleTargetP3TV.text = "เปิดให้บันทึก(แปลง)"
            titleTargetP4TV.text = "เปิดให้บันทึก(แปลง)"
            titleTargetP5TV.text = "เปิดให้บันทึก(แปลง)"
            titleTargetP6TV.text = "เปิดให้บันทึก(แปลง)"
            titleTargetP7TV.text = "เปิดให้บันทึก(แปลง)"

            titleActP1TV.text = "บันทึกแล้ว(แปลง)"
            titleActP2TV.text = "บันทึกแล้ว(แปลง)"
            titleActP3TV.text = "บันทึกแล้ว(แปลง)"
            titleActP4TV.text = "บันทึกแล้ว(แปลง)"
            titleActP5TV.text = "บันทึกแล้ว(แปลง)"
            titleActP6TV.text = "บันทึกแล้ว(แปลง)"
            titleActP7TV.text = "บันทึกแล้ว(แปลง)"

            titleActNoP1TV.text = "บันทึกยังไม่ครบ(แปลง)"
            titleActNoP2TV.text = "บันทึกยังไม่ครบ(แปลง)"
            titleActNoP3TV.text = "บันทึกยังไม่ครบ(แปลง)"
            titleActNoP4TV.text = "บันทึกยังไม่ครบ(แปลง)"
            titleActNoP5TV.text = "บันทึกยังไม่ครบ(แปลง)"
            titleActNoP6TV.text = "บันทึกยังไม่ครบ(แปลง)"
            titleActNoP7TV.text = "บันทึกยังไม่ครบ(แปลง)"

            titleNoActP1TV.text = "ยังไม่บันทึก(แปลง)"
            titleNoActP2TV.text = "ยังไม่บันทึก(แปลง)"
            titleNoActP3TV.text = "ยังไม่บันทึก(แปลง)"
            titleNoActP4TV.text = "ยังไม่บันทึก(แปลง)"
            titleNoActP5TV.text = "ยังไม่บันทึก(แปลง)"
            titleNoActP6TV.text = "ยังไม่บันทึก(แปลง)"
            titleNoActP7TV.text = "ยังไม่บันทึก(แปลง)"

            // %,d groups thousands by the default locale, so 12345 shows as 12,345 in an English
            // locale.
            TotalPeriodTV!!.text = String.format("%,d", modelPlantList.size)
            TargetP1TV!!.text = String.format("%,d", mPlantActOpenList1.size)
            TargetP2TV!!.text = String.format("%,d", mPlantActOpenList2.size)
            TargetP3TV!!.text = String.format("%,d", mPlantActOpenList3.size)
            TargetP4TV!!.text = String.format("%,d", mPlantActOpenList4.size)
            TargetP5TV!!.text = String.format("%,d", mPlantActOpenList5.size)
            TargetP6TV!!.text = String.format("%,d", mPlantActOpenList6.size)
            TargetP7TV!!.text = String.format("%,d", mPlantActOpenList7.size)
            ActP1TV!!.text = String.format("%,d", mPlantActList1.size)
            ActP2TV!!.text = String.format("%,d", mPlantActList2.size)
            ActP3TV!!.text = String.format("%,d", mPlantActList3.size)
            ActP4TV!!.text = String.format("%,d", mPlantActList4.size)
            ActP5TV!!.text = String.format("%,d", mPlantActList5.size)
            ActP6TV!!.text = String.format("%,d", mPlantActList6.size)
            ActP7TV!!.text = String.format("%,d", mPlantActList7.size)
            ActNoP1TV!!.text = String.format("%,d", mPlantNoFinishList1.size)
            ActNoP2TV!!.text = String.format("%,d", mPlantNoFinishList2.size)
            ActNoP3TV!!.text = String.format("%,d", mPlantNoFinishList3.size)
            ActNoP4TV!!.text = String.format("%,d", mPlantNoFinishList4.size)
            ActNoP5TV!!.text = String.format("%,d", mPlantNoFinishList5.size)
            ActNoP6TV!!.text = String.format("%,d", mPlantNoFinishList6.size)
            ActNoP7TV!!.text = String.format("%,d", mPlantNoFinishList7.size)
            NoActP1TV!!.text = String.format("%,d", mPlantActNoList1.size)
            NoActP2TV!!.text = String.format("%,d", mPlantActNoList2.size)
            NoActP3TV!!.text = String.format("%,d", mPlantActNoList3.size)
            NoActP4TV!!.text = String.format("%,d", mPlantActNoList4.size)
            NoActP5TV!!.text = String.format("%,d", mPlantActNoList5.size)
            NoActP6TV!!.text = String.format("%,d", mPlantActNoList6.size)
            NoActP7TV!!.text = String.format("%,d", mPlantActNoList7.size)

            //----- Period Card -----//
            val setPeriod1Success = mPlantActList1.size.toDouble()
            // Card percentage in Plant mode is plants with status "1" over plants open for the
            // period. Example: 6 done of 8 open shows 75.0%.
            val setPeriod1Act = mPlantActOpenList1.size.toDouble()
            setTextPeriod(P1CV, TargetP1PercentTV, TargetP1FC, setPeriod1Success, setPeriod1Act)

            val setPeriod2Success = mPlantActList2.size.toDouble()
            val setPeriod2Act = mPlantActOpenList2.size.toDouble()
            setTextPeriod(P2CV, TargetP2PercentTV, TargetP2FC, setPeriod2Success, setPeriod2Act)

            val setPeriod3Success = mPlantActList3.size.toDouble()
            val setPeriod3Act = mPlantActOpenList3.size.toDouble()
            setTextPeriod(P3CV, TargetP3PercentTV, TargetP3FC, setPeriod3Success, setPeriod3Act)

            val setPeriod4Success = mPlantActList4.size.toDouble()
            val setPeriod4Act = mPlantActOpenList4.size.toDouble()
            setTextPeriod(P4CV, TargetP4PercentTV, TargetP4FC, setPeriod4Success, setPeriod4Act)

            val setPeriod5Success = mPlantActList5.size.toDouble()
            val setPeriod5Act = mPlantActOpenList5.size.toDouble()
            setTextPeriod(P5CV, TargetP5PercentTV, TargetP5FC, setPeriod5Success, setPeriod5Act)

            val setPeriod6Success = mPlantActList6.size.toDouble()
            val setPeriod6Act = mPlantActOpenList6.size.toDouble()
            setTextPeriod(P6CV, TargetP6PercentTV, TargetP6FC, setPeriod6Success, setPeriod6Act)

            val setPeriod7Success = mPlantActList7.size.toDouble()
            val setPeriod7Act = mPlantActOpenList7.size.toDouble()
            setTextPeriod(P7CV, TargetP7PercentTV, TargetP7FC, setPeriod7Success, setPeriod7Act)
        }
        else {
                // Area mode: titles carry the area unit, and each figure sums areaPre over the
                // matching list.
                titleTotalTV.text = "จำนวนพื้นที่แปลงทั้งหมด(ไร่)"

                titleTargetP1TV.text = "เปิดให้บันทึก(ไร่)"
                titleTargetP2TV.text = "เปิดให้บันทึก(ไร่)"
                titleTargetP3TV.text = "เปิดให้บันทึก(ไร่)"
                titleTargetP4TV.text = "เปิดให้บันทึก(ไร่)"
                titleTargetP5TV.text = "เปิดให้บันทึก(ไร่)"
                titleTargetP6TV.text = "เปิดให้บันทึก(ไร่)"
                titleTargetP7TV.text = "เปิดให้บันทึก(ไร่)"

                titleActP1TV.text = "บันทึกแล้ว(ไร่)"
                titleActP2TV.text = "บันทึกแล้ว(ไร่)"
                titleActP3TV.text = "บันทึกแล้ว(ไร่)"
                titleActP4TV.text = "บันทึกแล้ว(ไร่)"
                titleActP5TV.text = "บันทึกแล้ว(ไร่)"
                titleActP6TV.text = "บันทึกแล้ว(ไร่)"
                titleActP7TV.text = "บันทึกแล้ว(ไร่)"

                titleActNoP1TV.text = "บันทึกยังไม่ครบ(ไร่)"
                titleActNoP2TV.text = "บันทึกยังไม่ครบ(ไร่)"
                titleActNoP3TV.text = "บันทึกยังไม่ครบ(ไร่)"
                titleActNoP4TV.text = "บันทึกยังไม่ครบ(ไร่)"
                titleActNoP5TV.text = "บันทึกยังไม่ครบ(ไร่)"
                titleActNoP6TV.text = "บันทึกยังไม่ครบ(ไร่)"
                titleActNoP7TV.text = "บันทึกยังไม่ครบ(ไร่)"

                titleNoActP1TV.text = "ยังไม่บันทึก(ไร่)"
                titleNoActP2TV.text = "ยังไม่บันทึก(ไร่)"
                titleNoActP3TV.text = "ยังไม่บันทึก(ไร่)"
                titleNoActP4TV.text = "ยังไม่บันทึก(ไร่)"
                titleNoActP5TV.text = "ยังไม่บันทึก(ไร่)"
                titleNoActP6TV.text = "ยังไม่บันทึก(ไร่)"
                titleNoActP7TV.text = "ยังไม่บันทึก(ไร่)"

            // Example: three plants with areaPre 1.5, 2.25 and 3 sum to 6.75, shown as 6.75.
            var areaTotal = 0.0
            modelPlantList.forEach{itl -> areaTotal += itl.areaPre.toDouble() }
            TotalPeriodTV!!.text = String.format("%,.2f", areaTotal)

            // Open area per period, summed from the open lists.
            var areaActTotal1 = 0.0
            mPlantActOpenList1.forEach{itl -> areaActTotal1 += itl.areaPre.toDouble() }
            TargetP1TV!!.text = String.format("%,.2f", areaActTotal1)

            var areaActTotal2 = 0.0
            mPlantActOpenList2.forEach{itl -> areaActTotal2 += itl.areaPre.toDouble() }
            TargetP2TV!!.text = String.format("%,.2f", areaActTotal2)

            var areaActTotal3 = 0.0
            mPlantActOpenList3.forEach{itl -> areaActTotal3 += itl.areaPre.toDouble() }
            TargetP3TV!!.text = String.format("%,.2f", areaActTotal3)

            var areaActTotal4 = 0.0
            mPlantActOpenList4.forEach{itl -> areaActTotal4 += itl.areaPre.toDouble() }
            TargetP4TV!!.text = String.format("%,.2f", areaActTotal4)

            var areaActTotal5 = 0.0
            mPlantActOpenList5.forEach{itl -> areaActTotal5 += itl.areaPre.toDouble() }
            TargetP5TV!!.text = String.format("%,.2f", areaActTotal5)

            var areaActTotal6 = 0.0
            mPlantActOpenList6.forEach{itl -> areaActTotal6 += itl.areaPre.toDouble() }
            TargetP6TV!!.text = String.format("%,.2f", areaActTotal6)

            var areaActTotal7 = 0.0
            mPlantActOpenList7.forEach{itl -> areaActTotal7 += itl.areaPre.toDouble() }
            TargetP7TV!!.text = String.format("%,.2f", areaActTotal7)

            // Done area per period, summed from the plants filed with status "1".
            var areaActSum1 = 0.0
            mPlantActList1.forEach{itl -> areaActSum1 += itl.areaPre.toDouble() }
            ActP1TV!!.text = String.format("%,.2f", areaActSum1)

            var areaActSum2 = 0.0
            mPlantActList2.forEach{itl -> areaActSum2 += itl.areaPre.toDouble() }
            ActP2TV!!.text = String.format("%,.2f", areaActSum2)

            var areaActSum3 = 0.0
            mPlantActList3.forEach{itl -> areaActSum3 += itl.areaPre.toDouble() }
            ActP3TV!!.text = String.format("%,.2f", areaActSum3)

            var areaActSum4 = 0.0
            mPlantActList4.forEach{itl -> areaActSum4 += itl.areaPre.toDouble() }
            ActP4TV!!.text = String.format("%,.2f", areaActSum4)

            var areaActSum5 = 0.0
            mPlantActList5.forEach{itl -> areaActSum5 += itl.areaPre.toDouble() }
            ActP5TV!!.text = String.format("%,.2f", areaActSum5)

            var areaActSum6 = 0.0
            mPlantActList6.forEach{itl -> areaActSum6 += itl.areaPre.toDouble() }
            ActP6TV!!.text = String.format("%,.2f", areaActSum6)

            var areaActSum7 = 0.0
            mPlantActList7.forEach{itl -> areaActSum7 += itl.areaPre.toDouble() }
            ActP7TV!!.text = String.format("%,.2f", areaActSum7)

            // Not-finished area per period, summed from the plants filed with status "0".
            var areaNoFinishSum1 = 0.0
            mPlantNoFinishList1.forEach{itl -> areaNoFinishSum1 += itl.areaPre.toDouble() }
            ActNoP1TV!!.text = String.format("%,.2f", areaNoFinishSum1)

            var areaNoFinishSum2 = 0.0
            mPlantNoFinishList2.forEach{itl -> areaNoFinishSum2 += itl.areaPre.toDouble() }
            ActNoP2TV!!.text = String.format("%,.2f", areaNoFinishSum2)

            var areaNoFinishSum3 = 0.0
            mPlantNoFinishList3.forEach{itl -> areaNoFinishSum3 += itl.areaPre.toDouble() }
            ActNoP3TV!!.text = String.format("%,.2f", areaNoFinishSum3)

            var areaNoFinishSum4 = 0.0
            mPlantNoFinishList4.forEach{itl -> areaNoFinishSum4 += itl.areaPre.toDouble() }
            ActNoP4TV!!.text = String.format("%,.2f", areaNoFinishSum4)

            var areaNoFinishSum5 = 0.0
            mPlantNoFinishList5.forEach{itl -> areaNoFinishSum5 += itl.areaPre.toDouble() }
            ActNoP5TV!!.text = String.format("%,.2f", areaNoFinishSum5)

            var areaNoFinishSum6 = 0.0
            mPlantNoFinishList6.forEach{itl -> areaNoFinishSum6 += itl.areaPre.toDouble() }
            ActNoP6TV!!.text = String.format("%,.2f", areaNoFinishSum6)

            var areaNoFinishSum7 = 0.0
            mPlantNoFinishList7.forEach{itl -> areaNoFinishSum7 += itl.areaPre.toDouble() }
            ActNoP7TV!!.text = String.format("%,.2f", areaNoFinishSum7)

            // Not-started area per period, summed from open periods with a null status.
            var areaActNoSum1 = 0.0
            mPlantActNoList1.forEach{itl -> areaActNoSum1 += itl.areaPre.toDouble() }
            NoActP1TV!!.text = String.format("%,.2f", areaActNoSum1)

            var areaActNoSum2 = 0.0
            mPlantActNoList2.forEach{itl -> areaActNoSum2 += itl.areaPre.toDouble() }
            NoActP2TV!!.text = String.format("%,.2f", areaActNoSum2)

            var areaActNoSum3 = 0.0
            mPlantActNoList3.forEach{itl -> areaActNoSum3 += itl.areaPre.toDouble() }
            NoActP3TV!!.text = String.format("%,.2f", areaActNoSum3)

            var areaActNoSum4 = 0.0
            mPlantActNoList4.forEach{itl -> areaActNoSum4 += itl.areaPre.toDouble() }
            NoActP4TV!!.text = String.format("%,.2f", areaActNoSum4)

            var areaActNoSum5 = 0.0
            mPlantActNoList5.forEach{itl -> areaActNoSum5 += itl.areaPre.toDouble() }
            NoActP5TV!!.text = String.format("%,.2f", areaActNoSum5)

            var areaActNoSum6 = 0.0
            mPlantActNoList6.forEach{itl -> areaActNoSum6 += itl.areaPre.toDouble() }
            NoActP6TV!!.text = String.format("%,.2f", areaActNoSum6)

            var areaActNoSum7 = 0.0
            mPlantActNoList7.forEach{itl -> areaActNoSum7 += itl.areaPre.toDouble() }
            NoActP7TV!!.text = String.format("%,.2f", areaActNoSum7)

            //----- Period Card -----//
            var setPeriod1Success = 0.0
            // Card percentage in area mode recomputes the done and open sums shown above and
            // divides them. Example: 4.0 done of 16.0 open shows 25.0%.
            mPlantActList1.forEach{itl -> setPeriod1Success += itl.areaPre.toDouble() }

            var setPeriod1Act = 0.0
            mPlantActOpenList1.forEach{itl -> setPeriod1Act += itl.areaPre.toDouble() }
            setTextPeriod(P1CV, TargetP1PercentTV, TargetP1FC, setPeriod1Success, setPeriod1Act)

            var setPeriod2Success = 0.0
            mPlantActList2.forEach{itl -> setPeriod2Success += itl.areaPre.toDouble() }

            var setPeriod2Act = 0.0
            mPlantActOpenList2.forEach{itl -> setPeriod2Act += itl.areaPre.toDouble() }
            setTextPeriod(P2CV, TargetP2PercentTV, TargetP2FC, setPeriod2Success, setPeriod2Act)

            var setPeriod3Success = 0.0
            mPlantActList3.forEach{itl -> setPeriod3Success += itl.areaPre.toDouble() }

            var setPeriod3Act = 0.0
            mPlantActOpenList3.forEach{itl -> setPeriod3Act += itl.areaPre.toDouble() }
            setTextPeriod(P3CV, TargetP3PercentTV, TargetP3FC, setPeriod3Success, setPeriod3Act)

            var setPeriod4Success = 0.0
            mPlantActList4.forEach{itl -> setPeriod4Success += itl.areaPre.toDouble() }

            var setPeriod4Act = 0.0
            mPlantActOpenList4.forEach{itl -> setPeriod4Act += itl.areaPre.toDouble() }
            setTextPeriod(P4CV, TargetP4PercentTV, TargetP4FC, setPeriod4Success, setPeriod4Act)

            var setPeriod5Success = 0.0
            mPlantActList5.forEach{itl -> setPeriod5Success += itl.areaPre.toDouble() }

            var setPeriod5Act = 0.0
            mPlantActOpenList5.forEach{itl -> setPeriod5Act += itl.areaPre.toDouble() }
            setTextPeriod(P5CV, TargetP5PercentTV, TargetP5FC, setPeriod5Success, setPeriod5Act)

            var setPeriod6Success = 0.0
            mPlantActList6.forEach{itl -> setPeriod6Success += itl.areaPre.toDouble() }

            var setPeriod6Act = 0.0
            mPlantActOpenList6.forEach{itl -> setPeriod6Act += itl.areaPre.toDouble() }
            setTextPeriod(P6CV, TargetP6PercentTV, TargetP6FC, setPeriod6Success, setPeriod6Act)

            var setPeriod7Success = 0.0
            mPlantActList7.forEach{itl -> setPeriod7Success += itl.areaPre.toDouble() }

            var setPeriod7Act = 0.0
            mPlantActOpenList7.forEach{itl -> setPeriod7Act += itl.areaPre.toDouble() }
            setTextPeriod(P7CV, TargetP7PercentTV, TargetP7FC, setPeriod7Success, setPeriod7Act)
        }
    }

    /**
     * Builds the chart data for one card on a 0 to 100 scale: a green value at the percentage and
     * a black value at 100. f is the percentage computed in setTextPeriod, converted to Float.
     */
    private fun setFitChartPeriodPercent(fitChart: FitChart?, f: Double) {
        val collection = ArrayList<FitChartValue>()
        collection.add(FitChartValue(f.toFloat(), resources.getColor(R.color.colorGreen)))
        collection.add(FitChartValue(100f, resources.getColor(R.color.colorBlack)))
        fitChart!!.minValue = 0F
        fitChart.maxValue = 100F
        fitChart.setValues(collection)
    }


    /**
     * The home (up) item finishes the activity. The call still falls through to super, and super's
     * return value is used for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Number of progress updates received since the last showDialogSent, one per plant that
     * doInBackground starts.
     */
    var success = 0

    /**
     * Performs one load per cane-year selection. onPreExecute runs on the UI thread and resets the
     * lists, doInBackground files each plant, onProgressUpdate advances the dialog, and
     * onPostExecute hides the loaders and draws. The lists are shared fields of the activity, so
     * the clear, fill, draw order matters.
     */
    inner class GetLoad : AsyncTask<String, Double, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // The loading layer stays visible until onPostExecute. A cancelled task never reaches
            // that point, and the cancel button finishes the activity instead.
            LoadRL!!.visibility = View.VISIBLE

            // All twenty-eight result lists are cleared before refilling. Without this, a second
            // year's plants would be added on top of the first year's results.
            mPlantActOpenList1.clear()
            mPlantActOpenList2.clear()
            mPlantActOpenList3.clear()
            mPlantActOpenList4.clear()
            mPlantActOpenList5.clear()
            mPlantActOpenList6.clear()
            mPlantActOpenList7.clear()

            mPlantActList1.clear()
            mPlantActList2.clear()
            mPlantActList3.clear()
            mPlantActList4.clear()
            mPlantActList5.clear()
            mPlantActList6.clear()
            mPlantActList7.clear()
            mPlantNoFinishList1.clear()
            mPlantNoFinishList2.clear()
            mPlantNoFinishList3.clear()
            mPlantNoFinishList4.clear()
            mPlantNoFinishList5.clear()
            mPlantNoFinishList6.clear()
            mPlantNoFinishList7.clear()

            mPlantActNoList1.clear()
            mPlantActNoList2.clear()
            mPlantActNoList3.clear()
            mPlantActNoList4.clear()
            mPlantActNoList5.clear()
            mPlantActNoList6.clear()
            mPlantActNoList7.clear()

            // The plant query runs here on the UI thread before the background work starts.
            // doInBackground therefore sees a fixed list, and its size sets the progress maximum.
            modelPlantList = functionPlant.getModelListByCaneYearIdAndActive(caneYearIdSelect)
            showDialogSent(modelPlantList.size)
        }

        /**
         * Walks the plants in order. For each plant it reads the seven period records for the
         * selected year, derives the age from period 1's plantDate and marks which periods are
         * open. It then files the plant into each period's done, not-finished or not-started list.
         * Returns null, and the result is not used.
         */
        override fun doInBackground(vararg strings: String): String? {
            val size = modelPlantList.size
            var i = 0
            while (i < size) {
                // The cancel check runs once per plant, at the top of each pass. After cancel,
                // onPostExecute is not called, so the dialog is not dismissed here. The cancel
                // button dismisses it and finishes the activity instead.
                if (isCancelled) break
                // Posted before the plant is processed, so the bar reaches its maximum as the last
                // plant starts.
                publishProgress()

                val keyRef = modelPlantList[i].keyRef

                // The setPeriod helpers act only on an isSuccess of null, "0" or "1". Any other
                // value falls through every branch, and the plant is filed in no status list for
                // that period.
                val p1 = functionPeriod1.getModelByKeyRef_CaneYearId(keyRef,caneYearIdSelect)
                // Period 1 is open for every plant, so a plant with no period-1 status always
                // counts as not started.
                val setPeriod1Act = true
                val setPeriod1Success = p1.isSuccess

                val p2 = functionPeriod2.getModelByKeyRef_CaneYearId(keyRef,caneYearIdSelect)
                val setPeriod2Act:Boolean
                val setPeriod2Success = p2.isSuccess

                val p3 = functionPeriod3.getModelByKeyRef_CaneYearId(keyRef,caneYearIdSelect)
                val setPeriod3Act:Boolean
                val setPeriod3Success = p3.isSuccess

                val p4 = functionPeriod4.getModelByKeyRef_CaneYearId(keyRef,caneYearIdSelect)
                val setPeriod4Act:Boolean
                val setPeriod4Success = p4.isSuccess

                val p5 = functionPeriod5.getModelByKeyRef_CaneYearId(keyRef,caneYearIdSelect)
                val setPeriod5Act:Boolean
                val setPeriod5Success = p5.isSuccess

                val p6 = functionPeriod6.getModelByKeyRef_CaneYearId(keyRef,caneYearIdSelect)
                val setPeriod6Act:Boolean
                val setPeriod6Success = p6.isSuccess

                val p7 = functionPeriod7.getModelByKeyRef_CaneYearId(keyRef,caneYearIdSelect)
                val setPeriod7Act:Boolean
                val setPeriod7Success = p7.isSuccess

                val area = modelPlantList[i].areaPre.toDouble()
                // The age comes only from the period-1 record's plantDate, and it alone decides
                // whether periods 2 to 7 are open.
                val agePlant = getAgePlant(p1.plantDate)

                // Period 1 is always open; later periods open by plant age in days
                mPlantActOpenList1.add(modelPlantList[i])

                // The brackets are cumulative: a plant opens every period up to its bracket.
                // Example: age 200 falls in 181..210, so periods 1 to 4 are open and 5 to 7 are
                // closed. Ages of 60 or less, including any negative age, reach else and leave
                // only period 1 open.
                when {
                    agePlant in 61..120 -> {
                        setPeriod2Act = true
                        setPeriod3Act = false
                        setPeriod4Act = false
                        setPeriod5Act = false
                        setPeriod6Act = false
                        setPeriod7Act = false

                        mPlantActOpenList2.add(modelPlantList[i])
                    }
                    agePlant in 121..180 -> {
                        setPeriod2Act = true
                        setPeriod3Act = true
                        setPeriod4Act = false
                        setPeriod5Act = false
                        setPeriod6Act = false
                        setPeriod7Act = false

                        mPlantActOpenList2.add(modelPlantList[i])
                        mPlantActOpenList3.add(modelPlantList[i])
                    }
                    agePlant in 181..210 -> {
                        setPeriod2Act = true
                        setPeriod3Act = true
                        setPeriod4Act = true
                        setPeriod5Act = false
                        setPeriod6Act = false
                        setPeriod7Act = false

                        mPlantActOpenList2.add(modelPlantList[i])
                        mPlantActOpenList3.add(modelPlantList[i])
                        mPlantActOpenList4.add(modelPlantList[i])
                    }
                    agePlant in 211..240 -> {
                        setPeriod2Act = true
                        setPeriod3Act = true
                        setPeriod4Act = true
                        setPeriod5Act = true
                        setPeriod6Act = false
                        setPeriod7Act = false

                        mPlantActOpenList2.add(modelPlantList[i])
                        mPlantActOpenList3.add(modelPlantList[i])
                        mPlantActOpenList4.add(modelPlantList[i])
                        mPlantActOpenList5.add(modelPlantList[i])
                    }
                    agePlant in 241..270 -> {
                        setPeriod2Act = true
                        setPeriod3Act = true
                        setPeriod4Act = true
                        setPeriod5Act = true
                        setPeriod6Act = true
                        setPeriod7Act = false

                        mPlantActOpenList2.add(modelPlantList[i])
                        mPlantActOpenList3.add(modelPlantList[i])
                        mPlantActOpenList4.add(modelPlantList[i])
                        mPlantActOpenList5.add(modelPlantList[i])
                        mPlantActOpenList6.add(modelPlantList[i])
                    }
                    // Above 270 days all seven periods are open; a plant aged exactly 270 stays in
                    // the previous bracket.
                    agePlant > 270 -> {
                        setPeriod2Act = true
                        setPeriod3Act = true
                        setPeriod4Act = true
                        setPeriod5Act = true
                        setPeriod6Act = true
                        setPeriod7Act = true

                        mPlantActOpenList2.add(modelPlantList[i])
                        mPlantActOpenList3.add(modelPlantList[i])
                        mPlantActOpenList4.add(modelPlantList[i])
                        mPlantActOpenList5.add(modelPlantList[i])
                        mPlantActOpenList6.add(modelPlantList[i])
                        mPlantActOpenList7.add(modelPlantList[i])
                    }
                    else -> {
                        setPeriod2Act = false
                        setPeriod3Act = false
                        setPeriod4Act = false
                        setPeriod5Act = false
                        setPeriod6Act = false
                        setPeriod7Act = false
                    }
                }

                // Called for all seven periods even when closed, so status "0" or "1" records of
                // closed periods still reach the done and not-finished lists.
                setPeriod1(modelPlantList[i],setPeriod1Success, area, setPeriod1Act)
                setPeriod2(modelPlantList[i],setPeriod2Success, area, setPeriod2Act)
                setPeriod3(modelPlantList[i],setPeriod3Success, area, setPeriod3Act)
                setPeriod4(modelPlantList[i],setPeriod4Success, area, setPeriod4Act)
                setPeriod5(modelPlantList[i],setPeriod5Success, area, setPeriod5Act)
                setPeriod6(modelPlantList[i],setPeriod6Success, area, setPeriod6Act)
                setPeriod7(modelPlantList[i],setPeriod7Success, area, setPeriod7Act)

                ++i
            }
            return null
        }

        /**
         * Files one plant for period 1. A null status goes to the not-started list only while the
         * period is open, "0" goes to the not-finished list and "1" goes to the done list; any
         * other status is ignored. setPeriod2 to setPeriod7 repeat this rule, each for its own
         * lists.
         */
        private fun setPeriod1(modelPlant: ModelPlant, isSuccess: String?, area: Double, setAct: Boolean) {
            when {
                isSuccess == null -> {
                    if (setAct) mPlantActNoList1.add(modelPlant)
                }
                isSuccess == "0" -> mPlantNoFinishList1.add(modelPlant)
                isSuccess == "1" -> mPlantActList1.add(modelPlant)
            }
        }

        private fun setPeriod2(modelPlant: ModelPlant, isSuccess: String?, area: Double, setAct: Boolean) {
            when {
                isSuccess == null -> {
                    if (setAct) mPlantActNoList2.add(modelPlant)
                }
                isSuccess == "0" -> mPlantNoFinishList2.add(modelPlant)
                isSuccess == "1" -> mPlantActList2.add(modelPlant)
            }
        }

        private fun setPeriod3(modelPlant: ModelPlant, isSuccess: String?, area: Double, setAct: Boolean) {
            when {
                isSuccess == null -> {
                    if (setAct) mPlantActNoList3.add(modelPlant)
                }
                isSuccess == "0" -> mPlantNoFinishList3.add(modelPlant)
                isSuccess == "1" -> mPlantActList3.add(modelPlant)
            }
        }

        private fun setPeriod4(modelPlant: ModelPlant, isSuccess: String?, area: Double, setAct: Boolean) {
            when {
                isSuccess == null -> {
                    if (setAct) mPlantActNoList4.add(modelPlant)
                }
                isSuccess == "0" -> mPlantNoFinishList4.add(modelPlant)
                isSuccess == "1" -> mPlantActList4.add(modelPlant)
            }
        }

        private fun setPeriod5(modelPlant: ModelPlant, isSuccess: String?, area: Double, setAct: Boolean) {
            when {
                isSuccess == null -> {
                    if (setAct) mPlantActNoList5.add(modelPlant)
                }
                isSuccess == "0" -> mPlantNoFinishList5.add(modelPlant)
                isSuccess == "1" -> mPlantActList5.add(modelPlant)
            }
        }

        private fun setPeriod6(modelPlant: ModelPlant, isSuccess: String?, area: Double, setAct: Boolean) {
            when {
                isSuccess == null -> {
                    if (setAct) mPlantActNoList6.add(modelPlant)
                }
                isSuccess == "0" -> mPlantNoFinishList6.add(modelPlant)
                isSuccess == "1" -> mPlantActList6.add(modelPlant)
            }
        }

        private fun setPeriod7(modelPlant: ModelPlant, isSuccess: String?, area: Double, setAct: Boolean) {
            when {
                isSuccess == null -> {
                    if (setAct) mPlantActNoList7.add(modelPlant)
                }
                isSuccess == "0" -> mPlantNoFinishList7.add(modelPlant)
                isSuccess == "1" -> mPlantActList7.add(modelPlant)
            }
        }


        /**
         * Runs after a cancel in place of onPostExecute and does no cleanup, so LoadRL stays
         * visible. The cancel button itself dismisses the dialog and finishes the activity.
         */
        override fun onCancelled() {
            super.onCancelled()
        }

        /**
         * Runs on the UI thread once per publishProgress call. The values are empty; the running
         * count lives in success.
         */
        override fun onProgressUpdate(vararg values: Double?) {
            super.onProgressUpdate(*values)
            progressDialogSent()
        }

        /**
         * Reached only when the loop was not cancelled.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            hideDialogSent()

            LoadRL!!.visibility = View.GONE

            // With no plants the period layout is hidden and setPeriod is not called, so the
            // previous figures are hidden rather than redrawn.
            if (modelPlantList.size > 0) {
                LayoutPeriodLL!!.visibility = View.VISIBLE
                setPeriod()
            } else {
                LayoutPeriodLL!!.visibility = View.GONE
            }
        }
    }


    /**
     * Builds a new modal progress dialog for a load of size plants and resets the counter. It must
     * run before any onProgressUpdate, because progressDialogSent uses the views and the size set
     * here.
     */
    private fun showDialogSent(size: Int) {
        success = 0
        sizeNotSent = size
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_load)
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        loadStepTV = dialog!!.findViewById(R.id.LoadStepTV)
        loadPB = dialog!!.findViewById(R.id.LoadPB)
        cancelBtn = dialog!!.findViewById(R.id.CancelBtn)
        // Cancel stops the task, closes the dialog and leaves the screen. The loop stops at its
        // next per-plant cancel check.
        cancelBtn!!.setOnClickListener {
            bgLoad!!.cancel(true)
            hideDialogSent()
            finish()
        }

        loadPB!!.max = sizeNotSent
        // Not cancelable, so back presses and outside touches cannot close it. Only the cancel
        // button or onPostExecute closes it.
        dialog!!.setCancelable(false)
        dialog!!.show()
    }

    /**
     * Advances the bar by one plant and shows the share started. Example: with 8 plants, the third
     * update gives 3 / 8 * 100 = 37.5%. With zero plants the loop never publishes, so this
     * division by a zero size is never reached.
     */
    private fun progressDialogSent() {
        success++
        loadPB!!.progress = success

        val percent = (success.toDouble() / sizeNotSent.toDouble()) * 100.0
        loadStepTV!!.text = "${String.format("%.1f", percent)}%"
    }

    /**
     * Relies on the dialog created by showDialogSent; onPreExecute always calls that before the
     * task can finish.
     */
    private fun hideDialogSent() {
        dialog!!.dismiss()
    }

}
