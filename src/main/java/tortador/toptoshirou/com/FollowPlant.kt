/*
 * Shows the plant records that the logged-in user created for one cane year, read once from
 * Firebase and listed newest first in a RecyclerView. Choosing a cane year runs the query, which
 * refills modelFollowPlant. setAdap then filters that list by the approval status chosen in the
 * second spinner and by the farmer code typed into the search box, and rebuilds the adapter.
 * caneYearIdSelect, statusApproveIdSelect and farmerId are shared state that any of these events
 * can change, so every refresh reads their current values. Destroying the screen clears the static
 * adapter and opens MainActivity.
 */
package tortador.toptoshirou.com

import android.annotation.SuppressLint
import android.os.Bundle
import android.content.Intent
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import tortador.toptoshirou.com.Adap.FollowPlantAdapter
import tortador.toptoshirou.com.Adap.SpinnerAdapter
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.ModelFB.MPlant

class FollowPlant : BaseActivity() {
    var caneYearSP: Spinner? = null
    var approveSP: Spinner? = null
    var mCaneYearList: ArrayList<ModelCaneYear> = ArrayList()
    var mZoneList: ArrayList<ModelMasterNormal> = ArrayList()
    var modelAccessLog: ModelAccessLog? = null
    /**
     * Empty until setSPCaneYear fills it from the stored choice or from the active year; it
     * becomes a path segment of the Firebase query.
     */
    var caneYearIdSelect: String = ""
    /**
     * An empty string means no approval filter; otherwise it holds "0", "1" or "2" and is compared
     * as a Long.
     */
    var statusApproveIdSelect: String = ""
    /**
     * An empty string means no farmer filter; it is set from a search submit and cleared when the
     * search box closes.
     */
    var farmerId: String = ""
    var LayoutRL: RelativeLayout? = null
    var ListRCV: RecyclerView? = null
    var swipeContainer: SwipeRefreshLayout? = null
    var CountTV: TextView? = null
    var NoFindLL: LinearLayout? = null
    var findPlantSV: SearchView? = null
    /**
     * Holds the unfiltered query result, cleared and refilled on each load; setAdap builds a
     * filtered copy for display instead of changing it.
     */
    var modelFollowPlant: ArrayList<MPlant> = ArrayList()

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var adapter: RecyclerView.Adapter<*>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_plant)
        // database must run before setEvent, because the spinner builders read mCaneYearList, and
        // widgets must be bound before the listeners use them.
        database()
        setWidget()
        setEvent()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Reads the access log record, whose keyRef later limits the query to its creator. It also
     * reads the cane-year list for the spinner and the "zone" master list passed to the adapter.
     */
    private fun database() {
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()
        mCaneYearList = functionCaneYear.modelActive2YearList
        mZoneList = functionMasterNormal.getModelListByKey("zone")
    }

    private fun setWidget() {
        caneYearSP = findViewById(R.id.caneYearSP)
        approveSP = findViewById(R.id.approveSP)
        LayoutRL = findViewById(R.id.LayoutRL)
        ListRCV = findViewById(R.id.ListRCV)
        swipeContainer = findViewById(R.id.swipeContainer)
        CountTV = findViewById(R.id.CountTV)
        NoFindLL = findViewById(R.id.NoFindLL)
    }

    private fun setEvent() {
        setSPCaneYear()
        setSPApprove()
    }

    /**
     * Builds parallel id and name lists, so a spinner position maps straight to a cane-year
     * masterId.
     */
    private fun setSPCaneYear() {
        val caneYearId = arrayListOf<String>()
        val caneYName = arrayListOf<String>()
        val listSize = mCaneYearList.size
        for (i in 0 until listSize) {
            caneYearId.add(mCaneYearList[i].masterId)
            // Removes a fixed prefix from each year name, so the spinner shows only the year text.
            caneYName.add(mCaneYearList[i].masterName.replace("ปีพศ.", ""))
        }

        var caneYInt = 0
        caneYearIdSelect = getCaneYearIdAct()//ข้อมูลที่ผู้ใช้เลือก
        if (caneYearIdSelect.isEmpty()) {
            caneYearIdSelect = functionCaneYear.modelCaneYearActive.masterId
        } //ใช้ค่าจาก active
        // For example, with ids ["A","B"] and "B" selected, caneYInt becomes 1. If no id matches,
        // it stays 0 and the first year is shown.
        for (i in caneYearId.indices) //set ตำแหน่งจาก caneYearId จาก id ฐานข้อมูล ไม่ใช่ index recy
            if (caneYearId[i] == caneYearIdSelect) caneYInt = i
        caneYearSP!!.adapter = SpinnerAdapter(this, R.layout.custom_spinner, caneYName)
        caneYearSP!!.onItemSelectedListener = @SuppressLint("CheckResult")
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // The chosen id is saved through setCaneYearIdAct before loading, which lets
                // setSPCaneYear reselect it later through getCaneYearIdAct.
                caneYearIdSelect = caneYearId[position] //set selected
                setCaneYearIdAct(caneYearIdSelect)

                swipeContainer!!.setColorSchemeResources(
                    R.color.colorPrimary,
                    R.color.colorAccent,
                    R.color.colorOrange,
                    R.color.colorGray
                )

                // Posting defers the call until the view is laid out, so the refresh spinner shows
                // while the first load for this year runs.
                swipeContainer!!.post {
                    swipeContainer!!.isRefreshing = true
                    getFollowPlant()
                }

                // The pull-to-refresh listener is set again on each selection; it reloads
                // whichever year caneYearIdSelect holds at that moment.
                swipeContainer!!.setOnRefreshListener {
                    getFollowPlant()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Selecting the position before the first selection callback makes that callback load the
        // stored or active year.
        caneYearSP!!.setSelection(caneYInt)
    }

    private fun setSPApprove() {
        val approveIdArray = arrayListOf<String>()
        var approveYName = arrayListOf<String>()

        // Index i of approveIdArray pairs with index i of approveYName. The first entry is empty,
        // and setAdap treats an empty value as showing every status.
        approveIdArray.add("");approveIdArray.add("0");approveIdArray.add("1");approveIdArray.add("2")
        approveYName.add("ทั้งหมด");approveYName.add("รออนุมัติ");approveYName.add("อนุมัติ");approveYName.add("ไม่อนุมัติ")

        approveSP!!.adapter = SpinnerAdapter(this, R.layout.custom_spinner, approveYName)
        approveSP!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {

                // Changing the status only refilters the loaded list; it does not query Firebase
                // again.
                statusApproveIdSelect = approveIdArray[position]
                setAdap()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    fun getFollowPlant() {
        mRootRef = getFirebaseMaster()
        // The data is read from inst1/tx/<caneYearId>/areas, keeping only children whose creBy
        // equals the current user's keyRef.
        val mQuery = mRootRef.child("inst1").child("tx").child(caneYearIdSelect).child("areas")
            .orderByChild("creBy").equalTo(modelAccessLog!!.keyRef)


        // This is a single read, not a live listener, so later remote changes appear only after a
        // pull-to-refresh or a new year selection.
        mQuery.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    modelFollowPlant.clear()

                    if (dataSnapshot.childrenCount > 0) {
                        dataSnapshot.children.forEach { it ->
                            it.getValue(MPlant::class.java)!!.apply {
                                // The Firebase child key is copied into the model, because
                                // getValue fills only the fields stored under that key.
                                key = it.key
                                modelFollowPlant.add(this)
                            }
                        }
                    } else {
                        // An empty result stops the refresh indicator here; setAdap below also
                        // stops it and shows the empty state.
                        swipeContainer!!.isRefreshing = false
                    }
                    setAdap()

                } catch (e: Exception) {
                    // A parse failure empties the list, rebuilds the adapter and shows the error.
                    modelFollowPlant.clear()
                    setAdap()
                    Toast.makeText(applicationContext, e.toString(), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // A cancelled read only hides the indicator and leaves the previous list on
                // screen.
                swipeContainer!!.isRefreshing = false
            }
        })
    }

    private fun setAdap() {
        var x = modelFollowPlant

        // For example, with status "1" and farmer "123", only plants with approveSts 1 and
        // bnm_profile.code "123" remain. A plant with a null bnm_profile never matches a farmer
        // filter.
        if (statusApproveIdSelect.isNotEmpty() && farmerId.isNotEmpty()) {
            x = ArrayList(modelFollowPlant.filter {
                it.approveSts == statusApproveIdSelect.toLong() && it.bnm_profile?.code == farmerId
            })
        } else if (statusApproveIdSelect.isNotEmpty()) {
            x = ArrayList(modelFollowPlant.filter {
                it.approveSts == statusApproveIdSelect.toLong()
            })
        } else if (farmerId.isNotEmpty()) {
            x = ArrayList(modelFollowPlant.filter {
                it.bnm_profile?.code == farmerId
            })

        }

        // Sorts newest creDt first. When both filters are empty, x is modelFollowPlant itself, so
        // the sort reorders the master list in place.
        if (x.size > 1) {
            x.sortByDescending { it.creDt }
        }

        // A new adapter and layout manager are built on every call, and the static field keeps a
        // reference to the current adapter.
        adapter = FollowPlantAdapter(applicationContext, this, modelAccessLog, mZoneList, "inst1", x, mRootRef)
        ListRCV!!.adapter = adapter
        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        ListRCV!!.layoutManager = layoutManager

        swipeContainer!!.isRefreshing = false
        LayoutRL!!.visibility = View.VISIBLE
        CountTV!!.text = x.size.toString() + " รายการ ล่าสุด"

        if (modelFollowPlant.isNotEmpty()) {
            NoFindLL!!.visibility = View.GONE
        } else {
            NoFindLL!!.visibility = View.VISIBLE
            Toast.makeText(
                applicationContext, "ไม่พบข้อมูลการวัดของปีนี้", Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.list_plant, menu)
        val searchMenuItem = menu.findItem(R.id.action_search)
        findPlantSV = searchMenuItem.actionView as SearchView
        findPlantSV!!.queryHint = "ป้อนรหัสชาวไร่"
        // The phone input type gives a numeric keypad for entering farmer codes.
        findPlantSV!!.inputType = InputType.TYPE_CLASS_PHONE
        findPlantSV!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // An empty submit only shows an alert and leaves farmerId unchanged. Any other text
            // becomes an exact-match filter, applied at once to the loaded list.
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query.isEmpty()) alertBase("กรุณาป้อนรหัสชาวไร่ ก่อนการกดค้นหา") else {
                    farmerId = query
                    setAdap()
                }
                return true
            }

            // Returning true without filtering means typing alone changes nothing; the filter
            // applies only on submit.
            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })

        findPlantSV!!.setOnCloseListener {
            farmerId = ""
            setAdap()
            // Returning false lets SearchView go on with its default close behaviour after the
            // filter is cleared.
            false
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static adapter was built with this activity, so clearing the field drops that
        // reference.
        adapter = null
        // MainActivity is started whenever this screen is destroyed, including after the up button
        // calls finish.
        startActivity(Intent(applicationContext, MainActivity::class.java))
    }
}
