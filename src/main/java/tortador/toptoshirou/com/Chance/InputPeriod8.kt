/*
 * Runs a form that records the period-8 cutting results of one plot: harvest dates, cut types,
 * burn and cut-method percentages, real yield and prices, and then saves them. onCreate reads the
 * plot identity and an optional position from the intent and loads the local plant row. It then
 * attaches text watchers, and setEvent starts getMasterP8, whose callback starts getArea_2 and
 * getPeriods. Each load sets a flag and calls loadSuccess, which reveals the form only after all
 * three loads have finished. Shared fields carry the entered values between the watchers, the
 * dialogs and the save path. Saving writes the p8 node, then the plot's cut dates, and only after
 * both succeed writes the local period and event-log rows and closes.
 */
package tortador.toptoshirou.com.Chance

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod8
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.ModelFB.MPeriod1
import tortador.toptoshirou.com.ModelFB.MPeriod2
import tortador.toptoshirou.com.ModelFB.MPeriod3
import tortador.toptoshirou.com.ModelFB.MPeriod4
import tortador.toptoshirou.com.ModelFB.MPeriod5
import tortador.toptoshirou.com.ModelFB.MPeriod8
import tortador.toptoshirou.com.ModelFB.MPlant
import tortador.toptoshirou.com.ModelGson.basedata
import tortador.toptoshirou.com.R

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Screen for period 8. It relies on BaseActivity for the Firebase root, the local function
 * objects, alerts, the progress dialog and the distance helpers.
 */
class InputPeriod8: BaseActivity() {

    /**
     * Current position of the user. It is seeded from the intent and replaced by GPS updates
     * unless isAllowDistance is set. While it is null, the start and end dates cannot be picked.
     */
    var latLngGPS: LatLng? = null
    /**
     * Plot identity from the intent. KeyRef and CaneYearId pick the local plant row, and Area must
     * parse as a Double or setEvent throws.
     */
    var KeyRef = "";var Area = "";var CaneYearId = "";var CaneYearName= "";var PlantCode= ""
    var Bnm = "";var CodeFarmer = "";var NameFarmer = "";var SurnameFarmer = "";var Spv = ""
    var CreateBy: String? = null
    var CodeUser = "";var NameUser = "";var SurnameUser = ""
    /**
     * When true, validateDistance passes without a position check, and the GPS listener stops
     * updating latLngGPS.
     */
    var isAllowDistance = false
    /**
     * One flag per asynchronous load. loadSuccess acts only once all three are true.
     */
    var isLoadMaster = false;var isLoadArea = false;var isLoadPeriod8 = false

    // guard so the paired percent watchers don't re-trigger each other
    var isCalCane = false
    var isCalCutBy = false

    /**
     * Parsed real yield, 0.0 when the field is blank or not a number.
     */
    var yieldRealTonPerRai = 0.0
    /**
     * Set by the real-yield watcher. An infinite value means no accuracy could be computed, and it
     * is saved as an empty string.
     */
    var yieldAccuracyPercent = 0.0


    var locationManager: LocationManager? = null

    /**
     * Local plant row. setEvent and every Firebase path below dereference it with !!, so a missing
     * row stops the screen with an exception.
     */
    var modelPlant: ModelPlant? = null

    /**
     * Plot read from the areas node. Its coordinates drive validateDistance, and its DetailPlant
     * supplies the names used on save.
     */
    var mPlant: MPlant? = null

    /**
     * Selected cut-type master ids joined by "|", for example "2|5". Empty means none is selected,
     * which validateForm rejects.
     */
    var caneTypeCutting = ""

    /**
     * Active cut-type entries from the master node, in the order the snapshot returned them. Their
     * indices match the items of the selection dialog.
     */
    var mCaneTypeCuttingList = ArrayList<ModelMasterNormal>()
    /**
     * Evaluated yield as text. It comes from the highest period in getPeriods that has one, or
     * from p3 or p5 in loadSuccess.
     */
    var yieldEvaluateTonPerRai= ""
    /**
     * The three dates are epoch milliseconds held as strings, and they stay empty until picked or
     * loaded.
     */
    var cutPlanDate = ""
    var cutStartDate = ""
    var cutEndDate = ""
    /**
     * Price parts kept up to date by their watchers. priceTotal is recomputed as the sum of all
     * four after any one of them changes.
     */
    var priceCaneFreshly = 0.0
    var priceCaneBurn = 0.0
    var priceCCS = 0.0
    var priceHelp = 0.0
    var priceTotal = 0.0

    /**
     * Each period object starts empty and is replaced in getPeriods when its node exists. mPeriod8
     * then keeps the loaded record, so a save updates that record.
     */
    var mPeriod1 = MPeriod1();var mPeriod2 = MPeriod2()
    var mPeriod3 = MPeriod3();var mPeriod4 = MPeriod4()
    /**
     * p6 and p7 are read with the MPeriod5 shape.
     */
    var mPeriod5 = MPeriod5();var mPeriod6 = MPeriod5()
    var mPeriod7 = MPeriod5();var mPeriod8 = MPeriod8()

    /**
     * GPS callback registered in onResume. Only onLocationChanged does any work.
     */
    var listener: LocationListener = object : LocationListener {
        override fun onLocationChanged(loc: Location) {
            if (!isAllowDistance) {
                latLngGPS = LatLng(loc.latitude, loc.longitude)
            }
        }
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }


    /**
     * Each String extra is forced with !!, so a launch missing any of them throws before the
     * layout is used. database must run before setEvent, because setEvent reads modelPlant.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_period_8)

        val intent = intent
        KeyRef = intent.getStringExtra("KeyRef")!!
        CaneYearId = intent.getStringExtra("CaneYearId")!!
        CaneYearName = intent.getStringExtra("CaneYearName")!!
        PlantCode = intent.getStringExtra("PlantCode")!!
        Area = intent.getStringExtra("Area")!!
        Bnm = intent.getStringExtra("Bnm")!!
        CodeFarmer = intent.getStringExtra("CodeFarmer")!!
        NameFarmer = intent.getStringExtra("NameFarmer")!!
        SurnameFarmer = intent.getStringExtra("SurnameFarmer")!!
        Spv = intent.getStringExtra("Spv")!!
        CodeUser = intent.getStringExtra("CodeUser")!!
        NameUser = intent.getStringExtra("NameUser")!!
        SurnameUser = intent.getStringExtra("SurnameUser")!!
        isAllowDistance = intent.getBooleanExtra("isAllowDistance", false)
        // The coordinates fall back to 0.0 only when hasMyLocation is true but the values are
        // absent. Otherwise latLngGPS starts null and must come from GPS.
        latLngGPS = if (intent.getBooleanExtra("hasMyLocation", false)) {
            LatLng(intent.getDoubleExtra("gpsLat", 0.0), intent.getDoubleExtra("gpsLong", 0.0))
        } else {
            null
        }

        database()
        setWidget()
        setEvent()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * CreateBy is taken from the keyRef of the access-log model, and every remote and local write
     * below stamps it.
     */
    private fun database() {
        DatabaseOpen()
        val mModelLog = functionAccessLog.getdataModel()
        CreateBy = mModelLog.keyRef
        modelPlant = functionPlant.getModelByCaneYearIdAndKeyRef(CaneYearId, KeyRef)
    }

    /**
     * The loading view is shown, and both the input form and the notice are hidden until
     * loadSuccess decides which of the two to reveal. Watchers are attached here, before
     * getPeriods fills the fields, so loaded values also pass through them.
     */
    private fun setWidget() {
        findViewById<RelativeLayout>(R.id.loadViewRL).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutInputLL).visibility = View.GONE
        findViewById<androidx.cardview.widget.CardView>(R.id.layoutNotifyCV).visibility = View.GONE
        setPercentCaneInput()
        setPercentCutByInput()
        setYieldRealTonPerRai()
        setPrice()
    }
    /**
     * The burn and fresh fields are complements that sum to 100. Example: typing 30 into burn
     * gives 30-100 = -70, and its absolute value 70 goes into fresh. The watcher that fires sets
     * isCalCane, and the partner's watcher, triggered by that setText, only clears the flag, so
     * the pair does not loop. Text that is not a whole number makes toInt throw.
     */
    private fun setPercentCaneInput() {
        var percentCaneBurn = 0
        findViewById<EditText>(R.id.percentCaneBurnEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!isCalCane) {
                    isCalCane = true
                    if (s.toString().isNotEmpty()) {
                        // A value over 100 brings an alert and clears this field. That setText
                        // re-enters this watcher with the flag still set, which only clears the
                        // flag.
                        if (s.toString().toInt() > 100) {
                            alertBase("กรอกห้ามเกิน 100%")
                            findViewById<EditText>(R.id.percentCaneBurnEdt).setText("")
                        } else {
                            percentCaneBurn = s.toString().toInt()-100
                            findViewById<EditText>(R.id.percentCaneFreshlyEdt).setText(Math.abs(percentCaneBurn).toString()+"")
                        }
                    } else {
                        // Clearing one field clears its partner as well.
                        findViewById<EditText>(R.id.percentCaneFreshlyEdt).setText("")
                    }

                } else {
                    isCalCane = false
                }

            }

            override fun afterTextChanged(s: Editable) {}
        })

        findViewById<EditText>(R.id.percentCaneFreshlyEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // Mirror of the burn watcher: typing 80 here puts 20 into burn.
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!isCalCane) {
                    isCalCane = true
                    if (s.toString().isNotEmpty()) {
                        if (s.toString().toInt() > 100) {
                            alertBase("กรอกห้ามเกิน 100%")
                            findViewById<EditText>(R.id.percentCaneFreshlyEdt).setText("")
                        } else {
                            percentCaneBurn = s.toString().toInt()-100
                            findViewById<EditText>(R.id.percentCaneBurnEdt).setText(Math.abs(percentCaneBurn).toString()+"")

                        }
                    } else {
                        findViewById<EditText>(R.id.percentCaneBurnEdt).setText("")
                    }

                } else {
                    isCalCane = false
                }

            }

            override fun afterTextChanged(s: Editable) {}
        })




    }

    /**
     * Same complement rule for manual against machine cutting. It uses its own flag, isCalCutBy,
     * so it cannot block the cane pair. Example: 45 for people gives 55 for car.
     */
    private fun setPercentCutByInput() {
        var percentCutByPeople = 0
        findViewById<EditText>(R.id.percentCutByPeopleEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!isCalCutBy) {
                    isCalCutBy = true
                    if (s.toString().isNotEmpty()) {
                        if (s.toString().toInt() > 100) {
                            alertBase("กรอกห้ามเกิน 100%")
                            findViewById<EditText>(R.id.percentCutByPeopleEdt).setText("")
                        } else {
                            percentCutByPeople = s.toString().toInt()-100
                            findViewById<EditText>(R.id.percentCutByCarEdt).setText(Math.abs(percentCutByPeople).toString()+"")
                        }
                    } else {
                        findViewById<EditText>(R.id.percentCutByCarEdt).setText("")
                    }

                } else {
                    isCalCutBy = false
                }

            }

            override fun afterTextChanged(s: Editable) {}
        })

        findViewById<EditText>(R.id.percentCutByCarEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // Mirror of the people watcher: 100 here puts 0 into people.
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!isCalCutBy) {
                    isCalCutBy = true
                    if (s.toString().isNotEmpty()) {
                        if (s.toString().toInt() > 100) {
                            alertBase("กรอกห้ามเกิน 100%")
                            findViewById<EditText>(R.id.percentCutByCarEdt).setText("")
                        } else {
                            percentCutByPeople = s.toString().toInt()-100
                            findViewById<EditText>(R.id.percentCutByPeopleEdt).setText(Math.abs(percentCutByPeople).toString()+"")

                        }
                    } else {
                        findViewById<EditText>(R.id.percentCutByPeopleEdt).setText("")
                    }

                } else {
                    isCalCutBy = false
                }

            }

            override fun afterTextChanged(s: Editable) {}
        })




    }

    /**
     * Only the real-yield field drives the accuracy. loadSuccess writes this field's text back to
     * it after choosing the evaluation, so the watcher runs again against the final value.
     */
    private fun setYieldRealTonPerRai() {
        findViewById<EditText>(R.id.yieldRealTonPerRaiEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                yieldRealTonPerRai = getValidateNumberDecimal(s)
                // Accuracy is 100 minus the absolute percent deviation of the evaluated yield from
                // the real one. Example: evaluated 12 and real 10 give (12-10)/10*100 = 20, so 80.
                // A real yield of 0 divides by zero and gives an infinity, which is shown as
                // blank. yieldEvaluateTonPerRai is parsed on every keystroke, and a missing or
                // unparsable evaluation also leaves the accuracy blank.
                val yieldEvaluate = yieldEvaluateTonPerRai.toDoubleOrNull() ?: Double.POSITIVE_INFINITY
                val deviationPercent = ((yieldEvaluate-yieldRealTonPerRai)/yieldRealTonPerRai)*100
                yieldAccuracyPercent = 100.0 - Math.abs(deviationPercent)

                findViewById<TextView>(R.id.yieldAccuracyPercentTV).text = if (yieldAccuracyPercent.isInfinite()) "" else yieldAccuracyPercent.toString()
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    /**
     * Each of the four price fields stores its parsed value, 0.0 when blank or invalid, and
     * rewrites the total from all four stored values. Example: 100 fresh, 20 burn, 5.5 CCS and an
     * empty help field show 125.5. getPeriods sets these fields, so loaded prices also pass
     * through these watchers.
     */
    private fun setPrice() {
        findViewById<EditText>(R.id.priceCaneFreshlyEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                priceCaneFreshly = getValidateNumberDecimal(s)
                priceTotal = priceCaneFreshly + priceCaneBurn + priceCCS + priceHelp
                findViewById<TextView>(R.id.priceTotalTV).text = "$priceTotal"

            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<EditText>(R.id.priceCaneBurnEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                priceCaneBurn = getValidateNumberDecimal(s)
                priceTotal = priceCaneFreshly + priceCaneBurn + priceCCS + priceHelp
                findViewById<TextView>(R.id.priceTotalTV).text = "$priceTotal"

            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<EditText>(R.id.priceCCSEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                priceCCS = getValidateNumberDecimal(s)
                priceTotal = priceCaneFreshly + priceCaneBurn + priceCCS + priceHelp
                findViewById<TextView>(R.id.priceTotalTV).text = "$priceTotal"

            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<EditText>(R.id.priceHelpEdt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                priceHelp = getValidateNumberDecimal(s)
                priceTotal = priceCaneFreshly + priceCaneBurn + priceCCS + priceHelp
                findViewById<TextView>(R.id.priceTotalTV).text = "$priceTotal"

            }

            override fun afterTextChanged(s: Editable) {}
        })

    }

    /**
     * Starts the master load first, then fills the header from intent values and modelPlant, and
     * then wires the clicks. Area is shown with grouping and two decimals, so "1234.5" becomes
     * "1,234.50".
     */
    private fun setEvent() {
        getMasterP8()
        findViewById<TextView>(R.id.CaneYearNameTV).text = CaneYearName
        findViewById<TextView>(R.id.plantCodeTV).text = PlantCode
        val areaThai = "%,.2f".format(Area.toDouble())
        findViewById<TextView>(R.id.areaTV).text = areaThai
        findViewById<TextView>(R.id.farmerIdTV).text = modelPlant!!.farmerId
        findViewById<TextView>(R.id.FarmerNameTV).text = "$NameFarmer $SurnameFarmer"
        findViewById<TextView>(R.id.CaneTypeNameTV).text = modelPlant!!.caneTypeName


        val calendar = Calendar.getInstance()
        val simpleDate = SimpleDateFormat("d MMM yyyy")

        simpleDate.format(calendar.time)
        // Opens a multi-choice dialog, prechecked from the current ids. Only OK replaces
        // caneTypeCutting, and leaving any other way keeps the old value. Example: entries with
        // ids 1, 2 and 3 with boxes 1 and 3 ticked give "1|3". Before the master list has loaded,
        // the dialog has no items.
        findViewById<LinearLayout>(R.id.caneTypeCuttingLL).setOnClickListener {
            // selection is stored as master ids joined by "|"
            val selectedIds = caneTypeCutting.split("|")
            val names = Array<CharSequence>(mCaneTypeCuttingList.size) { mCaneTypeCuttingList[it].masterName }
            val checked = BooleanArray(mCaneTypeCuttingList.size) {
                selectedIds.contains(mCaneTypeCuttingList[it].masterId.toString())
            }
            AlertDialog.Builder(this)
                .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    caneTypeCutting = mCaneTypeCuttingList
                        .filterIndexed { index, _ -> checked[index] }
                        .joinToString("|") { it.masterId.toString() }
                    setViewCaneCuttingType()
                }
                .show()
        }
        // The plan date has no distance check. The start and end dates need validateDistance to
        // pass first.
        findViewById<EditText>(R.id.cutPlanDateEdt).setOnClickListener {
            val dateEdt =findViewById<EditText>(R.id.cutPlanDateEdt)
            setCalendar(dateEdt,"วันที่แผนการตัด")
        }
        findViewById<EditText>(R.id.cutStartDateEdt).setOnClickListener {
            if (validateDistance()) {
                val dateEdt =findViewById<EditText>(R.id.cutStartDateEdt)
                setCalendar(dateEdt,"วันที่เริ่มตัด")
            }

        }
        findViewById<EditText>(R.id.cutEndDateEdt).setOnClickListener {
            if (validateDistance()) {
                val dateEdt =findViewById<EditText>(R.id.cutEndDateEdt)
                setCalendar(dateEdt,"วันที่ตัดเสร็จ")
            }

        }


        // sentChance8 runs only after validateForm passes, and it then drives the whole write
        // chain.
        findViewById<Button>(R.id.saveBtn).setOnClickListener {
            if (validateForm()) {
                sentChance8()
            }
        }

        findViewById<Button>(R.id.cancelBtn).setOnClickListener {
            finish()
        }
    }

    /**
     * Turns the id string into checked, non-clickable chips, one for each known id, in the order
     * the ids appear. An empty string clears the group.
     */
    fun setViewCaneCuttingType() {
        if (caneTypeCutting.isEmpty()) {
            findViewById<ChipGroup>(R.id.caneTypeCuttingCG).removeAllViews()
            return
        }
        val caneTypeList = caneTypeCutting.split("|")
        val caneTypeDescList = ArrayList<String>()
        for (caneType in caneTypeList) {
            if (caneType.isNotEmpty()) {
                // An id with no active entry read in getMasterP8 gets no chip. Empty pieces, as
                // from a trailing "|", are skipped.
                val description = mCaneTypeCuttingList.firstOrNull {
                    it.masterId.toString() == caneType
                }?.masterName ?: continue
                caneTypeDescList.add(description)
            }
        }
        val caneTypeCuttingCG = findViewById<ChipGroup>(R.id.caneTypeCuttingCG)
        caneTypeCuttingCG.removeAllViews()
        for (i in caneTypeDescList.indices) {
            if (caneTypeDescList[i].isNotEmpty()) {
                val chip = Chip(this)
                chip.setChipBackgroundColorResource(R.color.selector_choice_state)
                val textColor = ContextCompat.getColorStateList(this, R.color.selector_text_state)
                chip.text = caneTypeDescList[i]
                chip.setTextColor(textColor)
                chip.isCheckedIconVisible = false
                chip.isCloseIconVisible = false
                chip.isClickable = false
                chip.isChecked = true
                findViewById<ChipGroup>(R.id.caneTypeCuttingCG).addView(chip)
            }
        }
    }

    /**
     * Passes when a position exists and one of three holds: isAllowDistance is set, pointInPolygon
     * places the position inside the plot outline, or checkDistance to that outline is at most
     * RoleDistance. Otherwise it alerts, either with the limit and the measured distance rounded
     * to whole metres or with a message that no position was found, and returns false.
     */
    fun validateDistance(): Boolean{
        val polyPoints = ArrayList<LatLng>()
        // getArea_2 reads the area node into mPlant, which stays null when that node is missing.
        // The date fields sit in the form that stays hidden until that load has finished.
        val plant = mPlant
        if (plant == null) {
            alertBase("ไม่พบข้อมูลแปลง")
            return false
        }
        // The outline is built from the plot's coordinates in their stored order.
        for (point in plant.coordinates) {
            polyPoints.add(LatLng(point.lat, point.lng))
        }
        if (latLngGPS != null) {
            if (isAllowDistance || pointInPolygon(latLngGPS!!, polyPoints)) {
                return true
            }else if (checkDistance(polyPoints, latLngGPS!!) <= RoleDistance){
                return true
            }
            val roleDistanceAlert = RoleDistance
            // checkDistance is called a second time here, only to build the message.
            val checkDistanceAlert = "%,.0f".format(checkDistance(polyPoints, latLngGPS!!))

            alertBase("คุณอยู่ห่างจากพื้นที่เกิน $roleDistanceAlert เมตร ปัจจุบันคุณยืนห่างออกไป $checkDistanceAlert เมตร")
        }else{
            alertBase("ไม่สามรถทำรายการได้ เนื่องจากไม่พบพิกัดของคุณ")
        }
        return false
    }


    /**
     * Copies the form into mPeriod8 and writes it with setValue under the P8 key, below
     * tx/<caneYearId>/periods/<keyRef>, which replaces that whole child. Success continues in
     * updatePlantDateDetailPlant. Failure hides the progress dialog and alerts, leaving the screen
     * open for another try.
     */
    private fun sentChance8() {

        showProgressDialog()

        val calendar = Calendar.getInstance()
        val timeInMillis = calendar.timeInMillis

        val  fb =  getFirebaseMaster().child("inst1").child("tx")
            .child(modelPlant!!.caneYearId)
            .child("periods")
            .child(modelPlant!!.keyRef)
            .child(P8)

        // When p8 was loaded, mPeriod8 is that object, so fields not assigned here keep their
        // loaded values. creBy and creDt are set only when the record has no creator yet.
        if (mPeriod8.creBy.isNullOrEmpty()) {
            mPeriod8.creBy = CreateBy
            mPeriod8.creDt = timeInMillis
        }
        mPeriod8.updBy = CreateBy
        mPeriod8.updDt = timeInMillis

        mPeriod8.caneYearId = CaneYearId
        mPeriod8.caneYearName = CaneYearName
        mPeriod8.landNo = PlantCode
        mPeriod8.area = Area
        mPeriod8.groupCutting = findViewById<EditText>(R.id.groupCuttingEdt).text.toString()

        mPeriod8.plantName = mPlant!!.DetailPlant.PlantName
        mPeriod8.caneTypeId = mPlant!!.DetailPlant.CaneTypeId
        mPeriod8.caneTypeName = mPlant!!.DetailPlant.CaneTypeName

        mPeriod8.caneTypeCutting = caneTypeCutting
        mPeriod8.cutPlanDate = cutPlanDate
        mPeriod8.cutStartDate = cutStartDate
        mPeriod8.cutEndDate = cutEndDate

        // Percentages are stored as integer text through getValidateNumber, so "007" becomes "7"
        // and a blank or non-integer field becomes "".
        mPeriod8.percentCaneBurn = getValidateNumber(findViewById<EditText>(R.id.percentCaneBurnEdt))
        mPeriod8.percentCaneFreshly = getValidateNumber(findViewById<EditText>(R.id.percentCaneFreshlyEdt))
        mPeriod8.percentCutByPeople = getValidateNumber(findViewById<EditText>(R.id.percentCutByPeopleEdt))
        mPeriod8.percentCutByCar = getValidateNumber(findViewById<EditText>(R.id.percentCutByCarEdt))

        // The real yield is stored as the text of its Double, so a blank field is saved as "0.0".
        mPeriod8.yieldRealTonPerRai = yieldRealTonPerRai.toString()
        mPeriod8.yieldEvaluateTonPerRai = yieldEvaluateTonPerRai
        mPeriod8.yieldAccuracyPercent = if (yieldAccuracyPercent.isInfinite()) "" else yieldAccuracyPercent.toString()

        mPeriod8.cutCaneBreedTon = getValidateNumberDecimal(findViewById<EditText>(R.id.cutCaneBreedTonEdt))
        mPeriod8.cutTradeTon = getValidateNumberDecimal(findViewById<EditText>(R.id.cutTradeTonEdt))
        mPeriod8.ccsValue = getValidateNumberDecimal(findViewById<EditText>(R.id.ccsValueEdt))

        mPeriod8.priceCaneFreshly = priceCaneFreshly
        mPeriod8.priceCaneBurn = priceCaneBurn
        mPeriod8.priceCCS = priceCCS
        mPeriod8.priceHelp = priceHelp
        mPeriod8.priceTotal = priceTotal

        mPeriod8.cutProceedIssue = findViewById<EditText>(R.id.cutProceedIssueEdt).text.toString()
        mPeriod8.suggestion = findViewById<EditText>(R.id.suggestionEdt).text.toString()


        fb.setValue(mPeriod8).addOnSuccessListener {
            updatePlantDateDetailPlant()
        }.addOnFailureListener {
            hideProgressDialog()
            alertBase("ส่งข้อมูลไม่สำเร็จ")
        }



    }

    /**
     * Second write: updateChildren merges only cutStartDate and cutEndDate into the plot's
     * DetailPlant and leaves its other children untouched. The local rows, the toast and finish
     * happen only after both remote writes succeed. A failure here leaves p8 written remotely with
     * no local row.
     */
    private fun updatePlantDateDetailPlant() {
        val  fb =  getFirebaseMaster().child("inst1").child("tx")
            .child(modelPlant!!.caneYearId)
            .child("areas")
            .child(modelPlant!!.keyRef)

        val map: MutableMap<String, Any> = HashMap()
        map["cutStartDate"] = cutStartDate
        map["cutEndDate"] = cutEndDate

        fb.child("DetailPlant").updateChildren(
                map
        ).addOnSuccessListener {

            insertPeriod8()
            setEventLog()
            Toast.makeText(applicationContext,"ส่งข้อมูลเรียบร้อย",Toast.LENGTH_LONG).show()
            hideProgressDialog()
            finish()
        }.addOnFailureListener {
            hideProgressDialog()
            alertBase("ส่งข้อมูลไม่สำเร็จ")
        }




    }


    /**
     * Local row marking period 8 of this plot as done and sent. One timestamp serves as the
     * create, update and sent dates.
     */
    private fun insertPeriod8() {
        val calendar = Calendar.getInstance()
        val s = calendar.timeInMillis.toString()
        val mModelPeriod8 = ModelPeriod8()
        mModelPeriod8.setCreateBy(CreateBy)
        mModelPeriod8.setCreateDate(s)
        mModelPeriod8.setUpdateBy(CreateBy)
        mModelPeriod8.setUpdateDate(s)
        mModelPeriod8.setKeyRef(KeyRef)
        mModelPeriod8.setPlantCode(PlantCode)
        mModelPeriod8.setCaneYearId(CaneYearId)
        mModelPeriod8.setCutStartDate(cutStartDate)
        mModelPeriod8.setCutEndDate(cutEndDate)
        mModelPeriod8.setIsSuccess("1")
        mModelPeriod8.setSentSuccess("1")
        mModelPeriod8.setSentDate(s)


        functionPeriod8.insert(mModelPeriod8)
    }


    /**
     * Local event-log entry for the save, with an empty farmer id and the alert flag "0".
     */
    private fun setEventLog() {
        val calendar = Calendar.getInstance()
        val s = calendar.timeInMillis.toString()

        val mModelEventLog = ModelEventLog()
        mModelEventLog.setCreateBy(CreateBy)
        mModelEventLog.setCreateDate(s)
        mModelEventLog.setUpdateBy(CreateBy)
        mModelEventLog.setUpdateDate(s)
        mModelEventLog.setAlert("0")
        mModelEventLog.setIsActive("1")
        mModelEventLog.setKeyRef(KeyRef)
        mModelEventLog.setPlantCode(PlantCode)
        mModelEventLog.setFarmerId("")
        mModelEventLog.setArea(Area)
        mModelEventLog.setCaneYearId(CaneYearId)
        mModelEventLog.setCaneYearName(CaneYearName)
        mModelEventLog.setTopic("บันทึกงวด 8")
        mModelEventLog.setDescription("บันทึกงวด 8")
        functionEventLog.insert(mModelEventLog)
    }

    /**
     * Integer text of the field, or "" when it is blank or not an integer. For example "3.5" fails
     * toInt and gives "".
     */
    private fun getValidateNumber(input: EditText): String {
        var amountGen= ""

        if (!(input.text.toString().isEmpty())) {
            amountGen = try {
                input.text.toString().toInt().toString()
            } catch (e: Exception) {
                ""
            }
        }
        return amountGen

    }

    /**
     * Decimal text of the field, or "" when it is blank or invalid.
     */
    private fun getValidateNumberDecimal(input: EditText): String {
        var amountGen= ""

        if (!(input.text.toString().isEmpty())) {
            amountGen = try {
                input.text.toString().toDouble().toString()
            } catch (e: Exception) {
                ""
            }
        }
        return amountGen

    }
    /**
     * Watcher variant returning a Double. Blank or invalid input gives 0.0, so a half-typed value
     * such as "-" counts as zero.
     */
    private fun getValidateNumberDecimal(amount: CharSequence): Double {
        var amountGen= 0.0

        if ((amount.toString().isNotEmpty())) {
            amountGen = try {
                amount.toString().toDouble()
            } catch (e: Exception) {
                0.0
            }
        }
        return amountGen

    }

    /**
     * Reads the cut-type master once. Entries whose active flag is false are dropped, and a child
     * that does not map to basedata fails its !!. The list is only appended to, never cleared.
     */
    private fun getMasterP8() {

        val firebase = getFirebaseMaster()
            .child("inst1")
            .child("master")
            .child("tx")
            .child("period8")
            .child("caneTypeCutting")

        firebase.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                snapshot.children.forEach {

                    val dataModel: basedata = it.getValue(basedata::class.java)!!

                        val ml = ModelMasterNormal()
                    if (dataModel.active)
                    {

                        ml.masterId = dataModel.code
                        ml.masterName = dataModel.desc
                        ml.priority= dataModel.priority
                        ml.productionYearCode = dataModel.productionYearCode

                        mCaneTypeCuttingList.add(ml)
                    }


                }

                // loadSuccess cannot pass at this point, because the other two flags are still
                // false.
                isLoadMaster = true

                loadSuccess()

                // getArea_2 and getPeriods start only after the master list is filled, because
                // getPeriods calls setViewCaneCuttingType, whose lookup needs
                // mCaneTypeCuttingList already loaded.
                getArea_2()
                getPeriods()

            }

            // When the read is cancelled, isLoadMaster stays false and the other loads are never
            // started, so the loading view stays in place.
            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
            }

        })
    }

    /**
     * Reads the plot's areas node once. A missing node leaves mPlant null, and then
     * validateDistance and validateForm refuse to go on.
     */
    private fun getArea_2() {

        val firebase = getFirebaseMaster()
            .child("inst1")
            .child("tx")
            .child(modelPlant!!.caneYearId)
            .child("areas")
            .child(modelPlant!!.keyRef)


        firebase.addListenerForSingleValueEvent(object : ValueEventListener {

            override fun onDataChange(snapshot: DataSnapshot) {

                if (snapshot.value != null) {

                    mPlant = snapshot.getValue(MPlant::class.java)
                    // The plant name shown comes from the remote plot, not from the local row.
                    findViewById<TextView>(R.id.plantNameTV).text = mPlant!!.DetailPlant.PlantName
                }

                isLoadArea = true

                loadSuccess()
            }



            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
            }

        })

    }

    /**
     * Reads every period node of the plot in one snapshot. p1 to p7 are applied in order, so
     * yieldEvaluateTonPerRai ends with the value of the highest period present. The group-cutting
     * field likewise ends with the last of p4 to p7, and then p8.
     */
    private fun getPeriods() {

        val rootRef = getFirebaseMaster().child("inst1").child("tx")

        val dataRef = rootRef.child(modelPlant!!.caneYearId).child("periods").child(modelPlant!!.keyRef)

        dataRef.addListenerForSingleValueEvent(object : ValueEventListener {

            override fun onDataChange(snapshot: DataSnapshot) {

                if (snapshot.child(
                        "p1"
                    ).value != null) {
                    mPeriod1 = snapshot.child(
                        "p1"
                    ).getValue(MPeriod1::class.java)!!

                    yieldEvaluateTonPerRai = mPeriod1.EvaluationTonPerRai

                    val txtSeedCode= findViewById<TextView>(R.id.seedCodeTV)

                    // The seed name comes from the local master list. With no match or more than
                    // one, singleOrNull gives null and the text is cleared.
                    val listSeedCode = functionMasterNormal.getModelListByKey("seedCode")
                    val dataSeedCode = listSeedCode.singleOrNull {
                        it.masterId == mPeriod1.SeedCode
                    }

                    txtSeedCode.text = dataSeedCode?.masterName
                }
                if (snapshot.child(
                        "p2"
                    ).value != null) {
                    mPeriod2 = snapshot.child(
                        "p2"
                    ).getValue(MPeriod2::class.java)!!
                    yieldEvaluateTonPerRai = mPeriod2.EvaluationTonPerRai
                }
                if (snapshot.child(
                        "p3"
                    ).value != null) {
                    mPeriod3 = snapshot.child(
                        "p3"
                    ).getValue(MPeriod3::class.java)!!
                    yieldEvaluateTonPerRai = mPeriod3.EvaluationTonPerRai
                }
                if (snapshot.child(
                        "p4"
                    ).value != null) {
                    mPeriod4 = snapshot.child(
                        "p4"
                    ).getValue(MPeriod4::class.java)!!
                    yieldEvaluateTonPerRai = mPeriod4.EvaluationTonPerRai
                    findViewById<EditText>(R.id.groupCuttingEdt).setText(mPeriod4.GroupCutting)
                }
                if (snapshot.child(
                        "p5"
                    ).value != null) {
                    mPeriod5 = snapshot.child(
                        "p5"
                    ).getValue(MPeriod5::class.java)!!
                    yieldEvaluateTonPerRai = mPeriod5.EvaluationTonPerRai
                    findViewById<EditText>(R.id.groupCuttingEdt).setText(mPeriod5.GroupCutting)
                }
                if (snapshot.child(
                        "p6"
                    ).value != null) {
                    mPeriod6 = snapshot.child(
                        "p6"
                    ).getValue(MPeriod5::class.java)!!
                    yieldEvaluateTonPerRai = mPeriod6.EvaluationTonPerRai
                    findViewById<EditText>(R.id.groupCuttingEdt).setText(mPeriod6.GroupCutting)
                }
                if (snapshot.child(
                        "p7"
                    ).value != null) {
                    mPeriod7 = snapshot.child(
                        "p7"
                    ).getValue(MPeriod5::class.java)!!
                    yieldEvaluateTonPerRai = mPeriod7.EvaluationTonPerRai
                    findViewById<EditText>(R.id.groupCuttingEdt).setText(mPeriod7.GroupCutting)
                }
                if (snapshot.child(
                        "p8"
                    ).value != null) {
                    mPeriod8 = snapshot.child(
                        "p8"
                    ).getValue(MPeriod8::class.java)!!
                    // Stored dates are millisecond strings, and a non-numeric one would make
                    // toLong throw. Each date is shown as "d MMM yyyy" and copied into its
                    // matching field.
                    val simpleDate = SimpleDateFormat("d MMM yyyy")

                    if (mPeriod8.cutPlanDate.isNotEmpty()) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = mPeriod8.cutPlanDate.toLong()
                        findViewById<EditText>(R.id.cutPlanDateEdt).setText(simpleDate.format(calendar.time))
                        cutPlanDate = mPeriod8.cutPlanDate
                    }
                    if (mPeriod8.cutStartDate.isNotEmpty()) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = mPeriod8.cutStartDate.toLong()
                        findViewById<EditText>(R.id.cutStartDateEdt).setText(simpleDate.format(calendar.time))
                        cutStartDate = mPeriod8.cutStartDate
                    }
                    if (mPeriod8.cutEndDate.isNotEmpty()) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = mPeriod8.cutEndDate.toLong()
                        findViewById<EditText>(R.id.cutEndDateEdt).setText(simpleDate.format(calendar.time))
                        cutEndDate = mPeriod8.cutEndDate
                    }

                    findViewById<EditText>(R.id.groupCuttingEdt).setText(mPeriod8.groupCutting)
                    // setViewCaneCuttingType runs here, after getMasterP8 has filled the list, so
                    // the ids resolve to names.
                    caneTypeCutting = mPeriod8.caneTypeCutting
                    setViewCaneCuttingType()
                    setCuttingStatus()
                    // These setText calls fire the watchers. The percent pairs recompute their
                    // partners, the yield recomputes accuracy, and the prices update the fields
                    // and the total.
                    findViewById<EditText>(R.id.percentCaneFreshlyEdt).setText(mPeriod8.percentCaneFreshly)
                    findViewById<EditText>(R.id.percentCaneBurnEdt).setText(mPeriod8.percentCaneBurn)
                    findViewById<EditText>(R.id.percentCutByPeopleEdt).setText(mPeriod8.percentCutByPeople)
                    findViewById<EditText>(R.id.percentCutByCarEdt).setText(mPeriod8.percentCutByCar)
                    findViewById<EditText>(R.id.yieldRealTonPerRaiEdt).setText(mPeriod8.yieldRealTonPerRai)
                    findViewById<EditText>(R.id.cutCaneBreedTonEdt).setText(mPeriod8.cutCaneBreedTon)
                    findViewById<EditText>(R.id.cutTradeTonEdt).setText(mPeriod8.cutTradeTon)
                    findViewById<EditText>(R.id.ccsValueEdt).setText(mPeriod8.ccsValue)
                    findViewById<EditText>(R.id.priceCaneFreshlyEdt).setText(mPeriod8.priceCaneFreshly.toString())
                    findViewById<EditText>(R.id.priceCaneBurnEdt).setText(mPeriod8.priceCaneBurn.toString())
                    findViewById<EditText>(R.id.priceCCSEdt).setText(mPeriod8.priceCCS.toString())
                    findViewById<EditText>(R.id.priceHelpEdt).setText(mPeriod8.priceHelp.toString())
                    // The stored total then overwrites the total the watchers just computed.
                    findViewById<TextView>(R.id.priceTotalTV).text=mPeriod8.priceTotal.toString()

                    findViewById<EditText>(R.id.cutProceedIssueEdt).setText(mPeriod8.cutProceedIssue)
                    findViewById<EditText>(R.id.suggestionEdt).setText(mPeriod8.suggestion)


                }


                isLoadPeriod8 = true

                loadSuccess()
            }
            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
            }

        })


    }

    /**
     * Runs after each load and acts once all three flags are set. It hides the loader and picks
     * the evaluated yield by the plant's cane type. One listed group needs the evaluation from p3,
     * and another, including the isCaneTypeTor types, needs the one from p5. If that evaluation is
     * empty, a notice is shown and the form stays hidden. Any other cane type shows the form with
     * the yield found in getPeriods.
     */
    private fun loadSuccess(){

        if (isLoadMaster
            && isLoadArea
            && isLoadPeriod8) {

            findViewById<RelativeLayout>(R.id.loadViewRL).visibility = View.GONE

            val caneTypeId = modelPlant?.caneTypeId
            when {
                caneTypeId == "106" || caneTypeId == "107" || caneTypeId == "207" || caneTypeId == "201" || caneTypeId == "301"
                -> {
                    if (mPeriod3.EvaluationTonPerRai.isNullOrEmpty()) {
                        findViewById<androidx.cardview.widget.CardView>(R.id.layoutNotifyCV).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.alertNameTV).text = "กรุณาประเมินอ้อยงวด3 ก่อนการทำกิจกรรมในงวด8"
                    }else{
                        yieldEvaluateTonPerRai = mPeriod3.EvaluationTonPerRai
                        findViewById<LinearLayout>(R.id.layoutInputLL).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.yieldEvaluateTonPerRaiTV).text = yieldEvaluateTonPerRai
                    }
                }
                isCaneTypeTor(caneTypeId) || caneTypeId == "101" || caneTypeId == "102" || caneTypeId == "202" || caneTypeId == "302" -> {
                    if (mPeriod5.EvaluationTonPerRai.isNullOrEmpty()) {
                        findViewById<androidx.cardview.widget.CardView>(R.id.layoutNotifyCV).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.alertNameTV).text = "กรุณาประเมินอ้อยงวด5 ก่อนการทำกิจกรรมในงวด8"
                    }else{
                        yieldEvaluateTonPerRai = mPeriod5.EvaluationTonPerRai
                        findViewById<LinearLayout>(R.id.layoutInputLL).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.yieldEvaluateTonPerRaiTV).text = yieldEvaluateTonPerRai
                    }

                }
                else ->{
                    findViewById<LinearLayout>(R.id.layoutInputLL).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.yieldEvaluateTonPerRaiTV).text = yieldEvaluateTonPerRai
                }
            }
            // Re-running the real-yield watcher recomputes accuracy against the evaluation chosen above.
            val yieldRealEdt = findViewById<EditText>(R.id.yieldRealTonPerRaiEdt)
            if (yieldRealEdt.text.isNotEmpty()) yieldRealEdt.setText(yieldRealEdt.text.toString())
        }

    }


    private fun validateForm(): Boolean {

        // Checks run in order and stop at the first gap: plot data, start date, end date, then cut
        // type. Plan date, percentages and prices are optional.
        if (mPlant == null) {
            alertBase("ไม่พบข้อมูลแปลง")
        } else if (cutStartDate.isEmpty()) {
            alertBase("กรุณาระบุ วันที่เริ่มตัด")
            // Asks the parent to bring the missing start-date field into focus. The end-date
            // branch below does the same for its field.
            findViewById<EditText>(R.id.cutStartDateEdt).parent.requestChildFocus(findViewById<EditText>(R.id.cutStartDateEdt), findViewById<EditText>(R.id.cutStartDateEdt))
        } else if (cutEndDate.isEmpty()) {
            alertBase("กรุณาระบุ วันที่ตัดเสร็จ")
            findViewById<EditText>(R.id.cutEndDateEdt).parent.requestChildFocus(findViewById<EditText>(R.id.cutEndDateEdt), findViewById<EditText>(R.id.cutEndDateEdt))
        }
        else if (caneTypeCutting.isEmpty()) {
            alertBase("กรุณาระบุ ประเภทอ้อยตัด")
        }
        else{
            return true
        }
        return false
    }

    /**
     * Shows a date dialog titled with s. Once isLockDate is true, the start field is capped at
     * today, and the end field cannot go before the chosen start. The picked date keeps the
     * current time of day, because only the year, month and day are set on a fresh Calendar.
     */
    private fun setCalendar(dateEdt: EditText, s: String) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_date_picker)
        val nameCalendarTV = dialog.findViewById(R.id.NameCalendarTV) as TextView
        val datePicker = dialog.findViewById(R.id.datePicker) as DatePicker

        if (isLockDate() && dateEdt == findViewById<EditText>(R.id.cutStartDateEdt)) {
            val mCalendar = Calendar.getInstance()
            datePicker.maxDate = mCalendar.timeInMillis
        }else if (dateEdt == findViewById<EditText>(R.id.cutEndDateEdt) && cutStartDate.isNotEmpty()) {
            datePicker.minDate = cutStartDate.toLong()
        }


        val buttonBuy = dialog.findViewById(R.id.ChooseDatePickBtn) as Button

        //set value textview
        nameCalendarTV.text = s
        buttonBuy.setOnClickListener {
            val day = datePicker.dayOfMonth
            val month = datePicker.month
            val year = datePicker.year
            val calendarSelect = Calendar.getInstance()
            calendarSelect[year, month] = day
            val simpleDate = SimpleDateFormat("d MMM yyyy")
            val strDate = simpleDate.format(calendarSelect.time)
            // Choosing a new start clears the end date and its field, so an end date earlier than
            // the new start cannot remain.
            if (dateEdt == findViewById<EditText>(R.id.cutStartDateEdt)){
                cutStartDate = "" + calendarSelect.timeInMillis.toString()
                cutEndDate = ""
                findViewById<EditText>(R.id.cutEndDateEdt).setText(null)
            } else if (dateEdt == findViewById<EditText>(R.id.cutEndDateEdt)) {
                cutEndDate = "" + calendarSelect.timeInMillis.toString()
            }else if (dateEdt == findViewById<EditText>(R.id.cutPlanDateEdt)) {
                cutPlanDate = "" + calendarSelect.timeInMillis.toString()
            }
            dateEdt.setText(strDate)
            // The status is recomputed after each pick, so it follows the dates without a reload.
            setCuttingStatus()
            dialog.dismiss()
        }
        dialog.show()
        dialog.setCancelable(true)
    }

    // past this deadline, the cut start date can no longer be set after today
    private fun isLockDate(): Boolean {

        val deadline = "2021-12-17 23:00"
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val curDateTime = Calendar.getInstance()

        // The current time is formatted and parsed back at minute precision, so the check turns
        // true from the first minute after the deadline. During the deadline minute itself, it is
        // still false.
        val date1 = sdf.parse(deadline)
        val result = sdf.format(curDateTime.timeInMillis)
        val date2 = sdf.parse(result)
        return date1!!.compareTo(date2) < 0
    }

    /**
     * Status from whole days elapsed, using integer division that truncates toward zero. Example:
     * a start 3.2 days ago and an end 1.5 days ahead give 3 and -1, which reads as cutting in
     * progress. An end later today gives 0 and also counts as in progress. Finished needs both
     * dates at least a full day past, and other mixes show "-".
     */
    private fun setCuttingStatus() {
        if (cutStartDate.isNotEmpty() && cutEndDate.isNotEmpty()) {
            val calendar = Calendar.getInstance()
            val dayBeforeStart = (calendar.timeInMillis - cutStartDate.toLong())/(1000*60*60*24)
            val dayBeforeEnd = (calendar.timeInMillis - cutEndDate.toLong())/(1000*60*60*24)
            if (dayBeforeStart < 0 && dayBeforeEnd <0) {
                findViewById<TextView>(R.id.cuttingStatusTV).text = "ยังไม่ตัด"
            }else if (dayBeforeStart >= 0 && dayBeforeEnd <=0){
                findViewById<TextView>(R.id.cuttingStatusTV).text = "กำลังตัด"
            }else if (dayBeforeStart > 0 && dayBeforeEnd >0){
                findViewById<TextView>(R.id.cuttingStatusTV).text = "ตัดเสร็จแล้ว"
            }else{
                findViewById<TextView>(R.id.cuttingStatusTV).text = "-"
            }
            return
        }

        findViewById<TextView>(R.id.cuttingStatusTV).text = "-"
    }

    /**
     * The home arrow closes the screen, and the call still goes on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests GPS fixes with no minimum interval and a minimum move of 5 metres. onPause removes
     * them, so updates arrive only while the screen is in the foreground.
     */
    override fun onResume() {
        locationManager = applicationContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val hasFineLocationPermission = ActivityCompat.checkSelfPermission(applicationContext!!,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Without fine location permission, which GPS needs, no updates are requested, and
        // latLngGPS keeps the value from the intent.
        if (hasFineLocationPermission != PackageManager.PERMISSION_GRANTED
        ) {
            super.onResume()
            return
        }

        locationManager!!.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            0L,
            5.0f,
            listener
        )
        super.onResume()
    }

    /**
     * Unregisters the listener again and drops the manager reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (locationManager != null) {
            locationManager!!.removeUpdates(listener)
            locationManager = null
        }

    }

    override fun onPause() {
        super.onPause()
        locationManager?.removeUpdates(listener)
    }

    override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

}
