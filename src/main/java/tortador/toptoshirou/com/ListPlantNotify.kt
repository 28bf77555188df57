/*
 * Shows the signed-in profile's planting notification records for a chosen cane year, filtered by
 * review status and optionally by an exact farmer quota or notification number. database() loads
 * the access log, profile and year list, then the two spinners call getPlantNotify, which reads
 * the year's notifyAreas once from Firebase, caches the snapshot and fills notifyAreasList. The
 * inner PlantNotifyAdapter reads that same list directly, so each change to it is followed by
 * setPlantNotifyAdap. Search filters the cached snapshot without a new read, and removal only
 * stamps removeBy and removeDt on a record, so later loads skip it.
 */
package tortador.toptoshirou.com

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import tortador.toptoshirou.com.Adap.SpinnerAdapter
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile
import tortador.toptoshirou.com.LandMeasure.PlantNotifyReview
import tortador.toptoshirou.com.ModelFB.NotifyAreas
import tortador.toptoshirou.com.util.Browser

import java.text.SimpleDateFormat
import java.util.Calendar

class ListPlantNotify : BaseActivity() {
    lateinit var FindPlantSV: SearchView
    lateinit var caneYearSP: Spinner
    lateinit var selectTypeSP: Spinner
    lateinit var LayoutRL: RelativeLayout
    lateinit var notifyAreasRCV: RecyclerView
    lateinit var NoFindLL: LinearLayout
    lateinit var addNotifyAreaFAB: FloatingActionButton

    /**
     * Last snapshot returned by getPlantNotify, kept so searchFarmerId can filter without another
     * database read; null until the first load finishes.
     */
    var dataSnapshotPlant: DataSnapshot? = null
    var mCaneYearList = ArrayList<ModelCaneYear>()
    /**
     * Its code is the value the query filters on, the value compared with creBy to show the remove
     * button, and the value written as removeBy.
     */
    lateinit var mProfile: ModelProfile
    /**
     * Shared between the activity and the adapter: the adapter binds rows straight from this list,
     * so it must be refilled before setPlantNotifyAdap runs.
     */
    var notifyAreasList = ArrayList<NotifyAreas>()
    var modelAccessLog: ModelAccessLog? = null
    /**
     * Year key used in the database path, in the web token and in the extras passed to the review
     * screen; filled by setCaneYearSP before any load.
     */
    var caneYearIdSelect: String = ""
    /**
     * Must equal one of the strings in setSelectSP's list exactly, because both filter loops
     * choose their branch by string comparison; the starting value is that list's first entry, so
     * the spinner and the filter agree before any selection.
     */
    var selectType: String = "ทั้งหมด"

    /**
     * The order matters: database() must fill mCaneYearList and mProfile before setEvent builds
     * the spinners, and setWidget must bind the views that setEvent uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_plant_notify)
        database()
        setWidget()
        setEvent()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * DatabaseOpen runs first so the helper objects can be queried; the access log's keyRef then
     * selects which profile is loaded.
     */
    private fun database() {
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()
        mProfile = functionProfile.getUserModel(modelAccessLog?.keyRef)
        mCaneYearList = functionCaneYear.modelActive2YearList
    }

    private fun setWidget() {
        caneYearSP = findViewById(R.id.caneYearSP)
        selectTypeSP = findViewById(R.id.selectTypeSP)
        LayoutRL = findViewById(R.id.LayoutRL)
        notifyAreasRCV = findViewById(R.id.notifyAreasRCV)
        NoFindLL = findViewById(R.id.NoFindLL)
        addNotifyAreaFAB = findViewById(R.id.addNotifyAreaFAB)
    }

    /**
     * The year spinner is set up first so caneYearIdSelect holds a year before the type spinner or
     * the add button can use it.
     */
    private fun setEvent() {
        setCaneYearSP()
        setSelectSP()

        // Open the web notify form, passing the encoded login and cane year as a token
        addNotifyAreaFAB.setOnClickListener {
            // Builds the token from the stored login fields and the currently selected year; the
            // year changes whenever the spinner selection changes, so the token follows the user's
            // choice at click time.
            val json = """{ "username" : "${modelAccessLog?.userName}" , "password" : "${modelAccessLog?.password}", "year": "$caneYearIdSelect" }"""
            val encodeKey = encodeString(json)
            // isTest picks between the test host and the production host; both take the same path
            // and token parameter.
            if(isTest()){
                Browser(this).openCustomTab("https://test-app.farmportal.example/#/notify-noauth?tk=${encodeKey}")
            }else{
                Browser(this).openCustomTab("https://app.farmportal.example/#/notify-noauth?tk=${encodeKey}")
            }
        }
    }

    /**
     * Builds a Custom Tabs intent with the app's primary color on the toolbar and the default
     * share item, then launches the given URL.
     */
    private fun openCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        builder.addDefaultShareMenuItem()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    /**
     * Fills two parallel lists from mCaneYearList: year ids at the same index as their display
     * names, so a spinner position maps straight back to an id.
     */
    private fun setCaneYearSP() {
        val caneYearIdList = ArrayList<String>()
        val list1 = ArrayList<String>()
        for (i in mCaneYearList.indices) {
            caneYearIdList.add(mCaneYearList[i].masterId)
            // Only the fixed prefix text is removed from the display name; the id list keeps the
            // raw masterId.
            val masterName: String = mCaneYearList[i].masterName.replace("ปีพศ.", "")
            list1.add(masterName)
        }
        var indexSelect = 0
        // A year remembered by setCaneYearIdAct wins; if none is stored, the active cane year is
        // used.
        caneYearIdSelect = getCaneYearIdAct()
        if (caneYearIdSelect.isEmpty()) {
            caneYearIdSelect = functionCaneYear.modelCaneYearActive.masterId
        }
        // Finds the stored year's position; for ids [A, B] and a stored B, indexSelect becomes 1,
        // and with no match it stays at 0, the first year.
        for (i in caneYearIdList.indices) {
            if (caneYearIdList[i] == caneYearIdSelect) {
                indexSelect = i
            }
        }
        caneYearSP.setAdapter(SpinnerAdapter(this, R.layout.custom_spinner, list1))
        selectTypeSP.setSelection(0, false)
        caneYearSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                caneYearIdSelect = caneYearIdList[position]
                setCaneYearIdAct(caneYearIdSelect)
                // Each year change stores the choice and reloads from the database, because the
                // cached snapshot only holds the previous year.
                getPlantNotify()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Set after the listener is attached, so the spinner reports this selection to
        // onItemSelected and the first load uses the chosen year.
        caneYearSP.setSelection(indexSelect)
    }


    /**
     * The selection is set without animation before the listener is attached; later choices update
     * selectType and reload through getPlantNotify.
     */
    private fun setSelectSP() {
        val selectTypeNameList = arrayListOf("ทั้งหมด", "รอตรวจสอบ", "ตรวจสอบแล้ว")
        selectTypeSP.setAdapter(SpinnerAdapter(this, R.layout.custom_spinner, selectTypeNameList))
        selectTypeSP.setSelection(0, false)
        selectTypeSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                selectType = selectTypeNameList[position]
                getPlantNotify()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Wires the search action: submitting filters the loaded records, and closing the search view
     * restores the unfiltered list.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.list_plant, menu)
        val menuItem = menu.findItem(R.id.action_search)
        FindPlantSV = menuItem.actionView as SearchView
        FindPlantSV.queryHint = "ป้อนรหัสชาวไร่,เลขจดแจ้ง"
        FindPlantSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // An empty submit only shows an alert and leaves the current list as it is.
                if (query.isEmpty()) {
                    alertBase("กรุณาป้อนรหัสชาวไร่ หรือ เลขที่จดแจ้ง ก่อนการกดค้นหา")
                } else {
                    searchFarmerId(query)
                }
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })

        FindPlantSV.setOnCloseListener {
            // An empty query makes searchFarmerId keep every non-removed record that passes the
            // type filter; returning false lets the SearchView run its default close handling.
            searchFarmerId("")
            return@setOnCloseListener false
        }

        return true
    }

    /**
     * Filters the cached snapshot locally; matches are exact, so a query of 123 matches a quota of
     * 123 but not 1234. With no snapshot loaded the list ends up empty. Unlike getPlantNotify it
     * does not change NoFindLL.
     */
    private fun searchFarmerId(query: String) {
        notifyAreasList.clear()
        for (snapshot in dataSnapshotPlant?.children ?: emptyList<DataSnapshot>()) {
            val areas = snapshot.getValue(NotifyAreas::class.java)!!
            if (query.isEmpty() || areas.farmerInformation?.quota.equals(query) || areas.notifyNo.equals(query)) {
                areas.keyRef = snapshot.key
                // Records with any removeBy value were removed through the dialog in remove and
                // are never listed.
                if (areas.removeBy.isNullOrEmpty()) {
                    when (selectType) {
                        "รอตรวจสอบ" -> {
                            if (areas.areaReview == null) {
                                notifyAreasList.add(areas)
                            }
                        }
                        "ตรวจสอบแล้ว" -> {
                            if (areas.areaReview != null) {
                                notifyAreasList.add(areas)
                            }
                        }
                        else -> {
                            notifyAreasList.add(areas)
                        }
                    }
                }
            }
        }
        setPlantNotifyAdap()
    }


    /**
     * The home (up) button closes this screen, returning to the previous one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads whenever the screen returns to the foreground, so changes made on the review screen
     * appear in the list.
     */
    override fun onResume() {
        super.onResume()
        getPlantNotify()
    }

    /**
     * Reads the year's records once with a single-value listener, so later changes in the database
     * do not update the list until the next call. The request filters on
     * farmerInformation/promoter against the profile code.
     */
    fun getPlantNotify() {
        showProgressDialog()
        // Re-reads the profile for the filter value; this local mProfile hides the field inside
        // this method.
        val mProfile = functionProfile.getUserModel(modelAccessLog?.keyRef)
        mRootRef = firebaseMaster
        val query = mRootRef.child("inst1")
                .child("tx")
                .child(caneYearIdSelect)
                .child("notifyAreas")

        query.equalTo(mProfile.code).orderByChild("farmerInformation/promoter")
                .addListenerForSingleValueEvent(object : ValueEventListener {

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        hideProgressDialog()
                        notifyAreasList.clear()
                        // Cached before filtering so that searches and type changes can reuse the
                        // same data.
                        dataSnapshotPlant = dataSnapshot
                        // Same removed-record and review-status rules as searchFarmerId: the first
                        // type option keeps entries with no areaReview, the second keeps entries
                        // that have one, and any other value keeps all.
                        for (snapshot in dataSnapshotPlant!!.children) {
                            val areas = snapshot.getValue(NotifyAreas::class.java)!!
                            areas.keyRef = snapshot.key
                            Log.i("Jfkdjkfdjfdf", areas.keyRef!!)
                            if (areas.removeBy.isNullOrEmpty()) {
                                when (selectType) {
                                    "รอตรวจสอบ" -> {
                                        if (areas.areaReview == null) {
                                            notifyAreasList.add(areas)
                                        }
                                    }
                                    "ตรวจสอบแล้ว" -> {
                                        if (areas.areaReview != null) {
                                            notifyAreasList.add(areas)
                                        }
                                    }
                                    else -> {
                                        notifyAreasList.add(areas)
                                    }
                                }
                            }
                        }
                        // An empty result shows the empty-state layout and a short toast; the
                        // adapter is still reset so old rows disappear.
                        if (notifyAreasList.size > 0) {
                            NoFindLL.visibility = View.GONE
                        } else {
                            NoFindLL.visibility = View.VISIBLE
                            Toast.makeText(applicationContext, "ไม่พบข้อมูล", Toast.LENGTH_SHORT).show()
                        }
                        setPlantNotifyAdap()
                    }

                    // On failure the progress dialog is closed and the error shown;
                    // notifyAreasList and the cached snapshot keep their previous contents.
                    override fun onCancelled(error: DatabaseError) {
                        hideProgressDialog()
                        Toast.makeText(applicationContext, error.message, Toast.LENGTH_LONG).show()
                    }

                })
    }

    /**
     * A new adapter and layout manager are set on each refresh, so the RecyclerView rebinds every
     * row from the current notifyAreasList.
     */
    private fun setPlantNotifyAdap() {
        val adapter = PlantNotifyAdapter(applicationContext, this@ListPlantNotify)
        notifyAreasRCV.setAdapter(adapter)
        val recyclerViewLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this@ListPlantNotify, RecyclerView.VERTICAL, false)
        notifyAreasRCV.setLayoutManager(recyclerViewLayoutManager)
    }

    /**
     * Renders rows from the outer notifyAreasList and uses the outer activity's mProfile and
     * caneYearIdSelect for ownership checks, edits and removal.
     */
    inner class PlantNotifyAdapter(private val mContext: Context, val activity: Activity)
        : RecyclerView.Adapter<PlantNotifyAdapter.ViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.custom_listview_plant_notify, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val model = notifyAreasList[position]
            viewHolder.notifyNo.text = "เลขที่จดแจ้ง ${model.notifyNo}"

            // Dates are formatted with the device's default locale, so month names follow the
            // phone's language.
            val dateFormat = SimpleDateFormat("d MMM yyyy HH:mm น.")
            viewHolder.createDateTV.text = "แจ้งเมื่อ ${dateFormat.format(model.creDt)}"

            // A null or empty quota shows a placeholder; otherwise the quota is wrapped in
            // brackets, for example 12345 becomes [12345].
            viewHolder.farmerIdTV.text = if (model.farmerInformation!!.quota == null || model.farmerInformation!!.quota.toString().isEmpty()) "[ไม่มีรหัสชาวไร่]" else
                "[${model.farmerInformation!!.quota}]"

            viewHolder.farmerNameTV.text = if (model.farmerInformation!!.fName == null || model.farmerInformation!!.fName!!.isEmpty()) "ไม่ระบุชื่อชาวไร่" else
                model.farmerInformation!!.fName

            // Two decimals with grouping, so an area of 1234.5 is shown as 1,234.50.
            viewHolder.areaTV.text = "พื้นที่ ${String.format("%,.2f", model.areasInformation?.area)} ไร่"
            viewHolder.addressTV.text = model.farmerInformation?.address

            // Every branch sets both status cards and the audit text, because recycled holders
            // would otherwise keep a previous row's state.
            if (model.areaReview != null) {
                if (model.areaReview!!.isAppropriate) {
                    viewHolder.layoutIsAppropriateCV.visibility = View.VISIBLE
                    viewHolder.layoutIsNoAppropriateCV.visibility = View.GONE
                } else {
                    viewHolder.layoutIsAppropriateCV.visibility = View.GONE
                    viewHolder.layoutIsNoAppropriateCV.visibility = View.VISIBLE
                }
                viewHolder.createDateAuditTV.text = "ตรวจสอบเมื่อ ${dateFormat.format(model.areaReview!!.creDt)}"
            } else {
                viewHolder.layoutIsAppropriateCV.visibility = View.GONE
                viewHolder.layoutIsNoAppropriateCV.visibility = View.GONE
                viewHolder.createDateAuditTV.text = "รอตรวจสอบ.."
            }
            viewHolder.itemCV.setOnClickListener {
            }
            // Opens the review screen for this record; it gets the year and the record key, which
            // together locate the record under the same notifyAreas path.
            viewHolder.editLL.setOnClickListener {
                val intent = Intent(activity, PlantNotifyReview::class.java)
                intent.putExtra("caneYearId", caneYearIdSelect)
                intent.putExtra("keyRef", model.keyRef)
                startActivity(intent)
            }

            // Only the profile whose code created the record sees the remove button.
            if (mProfile.code == model.creBy) {
                viewHolder.removeLL.visibility = View.VISIBLE
            } else {
                viewHolder.removeLL.visibility = View.GONE
            }

            viewHolder.removeLL.setOnClickListener {
                remove(model.notifyNo.toString(), model.keyRef.toString())
            }

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            viewHolder.phoneNumberLL.setOnClickListener(View.OnClickListener {
                if (model.farmerInformation?.phone.isNullOrEmpty()) {
                    alertBase("ไม่พบเบอร์")
                } else {
                    val phoneNumber = Uri.fromParts("tel", model.farmerInformation!!.phone, null)
                    val dialIntent = Intent(Intent.ACTION_DIAL, phoneNumber)
                    startActivity(dialIntent)
                }
            })

        }

        /**
         * Looks up each row view once when the holder is created, so binding only sets values.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var layoutIsAppropriateCV: CardView = itemView.findViewById(R.id.layoutIsAppropriateCV)
            var layoutIsNoAppropriateCV: CardView = itemView.findViewById(R.id.layoutIsNoAppropriateCV)
            var removeLL: LinearLayout = itemView.findViewById(R.id.removeLL)
            var notifyNo: TextView = itemView.findViewById(R.id.notifyNo)
            var createDateTV: TextView = itemView.findViewById(R.id.createDateTV)
            var createDateAuditTV: TextView = itemView.findViewById(R.id.createDateAuditTV)
            var farmerIdTV: TextView = itemView.findViewById(R.id.farmerIdTV)
            var farmerNameTV: TextView = itemView.findViewById(R.id.farmerNameTV)
            var areaTV: TextView = itemView.findViewById(R.id.areaTV)
            var addressTV: TextView = itemView.findViewById(R.id.addressTV)
            var editLL: LinearLayout = itemView.findViewById(R.id.editLL)
            var phoneNumberLL: LinearLayout = itemView.findViewById(R.id.phoneNumberLL)
        }

        /**
         * Asks the user to type the record's notification number before anything changes; the
         * typed text must match exactly, otherwise only a toast is shown.
         */
        fun remove(notifyNo: String, keyRef: String) {
            val builder = AlertDialog.Builder(this@ListPlantNotify)

            builder.setTitle("ลบรายการจดแจ้ง")

            builder.setMessage("กรุณากรอก เลขที่จดแจ้ง $notifyNo เพื่อยืนยัน")

            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(20, 10, 20, 10)
// Create the new EditText view
            val layout = LinearLayout(this@ListPlantNotify)
            layout.orientation = LinearLayout.VERTICAL
            val input = EditText(this@ListPlantNotify)
            // Phone input type gives a numeric keypad, and the hint shows the number that has to
            // be typed.
            input.inputType = InputType.TYPE_CLASS_PHONE
            input.hint = notifyNo
            input.gravity = Gravity.CENTER
            input.layoutParams = params
            layout.addView(input, params)
            builder.setView(layout)

// Set an icon on the dialog.
            builder.setIcon(R.drawable.ic_delete_black)

// Confirm only when the typed number matches; the record is marked as removed, not deleted.
            builder.setPositiveButton("ยืนยัน") { di, i ->
                if (notifyNo == input.text.toString()) {
                    // Points at this record's node under the selected year, the same path
                    // getPlantNotify reads.
                    mRootRef = firebaseMaster
                    val query = mRootRef.child("inst1")
                            .child("tx")
                            .child(caneYearIdSelect)
                            .child("notifyAreas")
                            .child(keyRef)
                    val calendar = Calendar.getInstance()
                    // Removal time is stored as epoch milliseconds.
                    val y = calendar.timeInMillis
                    val updateMap: MutableMap<String, Any> = HashMap()
                    updateMap["removeDt"] = y
                    updateMap["removeBy"] = mProfile.code
                    // Only these two children are written; the rest of the record stays in place.
                    // On success the reload drops the record because removeBy is now set.
                    query.updateChildren(updateMap)
                            .addOnSuccessListener {
                                getPlantNotify()
                                Toast.makeText(applicationContext, "ลบ เรียบร้อย", Toast.LENGTH_LONG).show()
                            }
                            .addOnFailureListener { e ->
                                Toast.makeText(applicationContext, "ลบไม่สำเร็จ: ${e.message}", Toast.LENGTH_LONG).show()
                            }
                } else {
                    Toast.makeText(applicationContext, "รหัสผิด กรุณาตรวจสอบ!", Toast.LENGTH_LONG).show()
                }
            }

// The negative button just closes the dialog.
            builder.setNegativeButton("ยกเลิก") { di, i ->
                di.dismiss()
            }

            builder.show()

        }

        /**
         * Reads the shared list at call time, so the count follows whatever the last refresh put
         * there.
         */
        override fun getItemCount(): Int {
            return notifyAreasList.size
        }

    }

}
