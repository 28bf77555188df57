/*
 * Shows a read-only detail screen for one planting plot, identified by ids passed in the launching
 * intent. On creation it loads master lookup lists and the access-log key from local helpers and
 * shows a loading overlay. It then starts three independent single-shot Firebase reads: the plot
 * record under areas, the plot's period records under periods, and image URLs from several paths.
 * The plot and period callbacks turn stored master ids into display names through the lookup
 * lists, so those lists must be filled before the reads start. Two flags decide when the overlay
 * is hidden, and the image callbacks append to one list that backs a horizontal RecyclerView
 * adapter.
 */
package tortador.toptoshirou.com

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

import tortador.toptoshirou.com.Adap.MapImageAdapter
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.ModelFB.MPeriod1
import tortador.toptoshirou.com.ModelFB.MPeriod2
import tortador.toptoshirou.com.ModelFB.MPeriod3
import tortador.toptoshirou.com.ModelFB.MPeriod4
import tortador.toptoshirou.com.ModelFB.MPeriod5
import tortador.toptoshirou.com.ModelFB.MPeriod8
import tortador.toptoshirou.com.ModelFB.MPlant
import tortador.toptoshirou.com.ModelOther.ModelImage

import java.text.SimpleDateFormat

/**
 * State is filled in two stages: database() fills the lookup lists synchronously in onCreate, and
 * the Firebase callbacks later fill mPlant, the period fields and the image list on the main
 * thread.
 */
class DetailPlant : BaseActivity() {
    /**
     * Period records from the last periods read; each stays null when its child node is absent.
     * mPeriod6 and mPeriod7 are deserialized with the MPeriod5 model, like mPeriod5.
     */
    var mPeriod1: MPeriod1? = null
    var mPeriod2: MPeriod2? = null
    var mPeriod3: MPeriod3? = null
    var mPeriod4: MPeriod4? = null
    var mPeriod5: MPeriod5? = null
    var mPeriod6: MPeriod5? = null
    var mPeriod7: MPeriod5? = null
    var mPeriod8: MPeriod8? = null

    /**
     * The plot record from the areas node, set in getDetailPlant and dereferenced with !! for
     * every field shown there.
     */
    var mPlant: MPlant? = null
    /**
     * Each list is replaced in database() with the list returned for its master key; the callbacks
     * search these lists by masterId to turn stored ids into display names.
     */
    var mZoneList: ArrayList<ModelMasterNormal> = ArrayList()
    var mCaneYearList = ArrayList<ModelCaneYear>()
    var mCaneTypeList = ArrayList<ModelMasterNormal>()
    var mNewAreaList = ArrayList<ModelMasterNormal>()
    var mSelfLandList = ArrayList<ModelMasterNormal>()
    var mWaterSupplyList = ArrayList<ModelMasterNormal>()
    var msoilTypeList = ArrayList<ModelMasterNormal>()
    var mPlantContractList = ArrayList<ModelMasterNormal>()
    var mJoinProjectList = ArrayList<ModelMasterNormal>()
    var mAreaGradeList = ArrayList<ModelMasterNormal>()
    var mWastedSpaceList = ArrayList<ModelMasterNormal>()
    var mNearbyPlantsList = ArrayList<ModelMasterNormal>()
    var mRiskLevelOfTheAreaList = ArrayList<ModelMasterNormal>()
    var mSoilImprovementHistoryList = ArrayList<ModelMasterNormal>()
    var mCuttingHistoryList = ArrayList<ModelMasterNormal>()
    var mGeneCaneList = ArrayList<ModelMasterNormal>()
    var mDamagedAreaHistoryList = ArrayList<ModelMasterNormal>()
    var mInsectList = ArrayList<ModelMasterNormal>()
    var mSlopeList = ArrayList<ModelMasterNormal>()
    var mWeedBasicList = ArrayList<ModelMasterNormal>()
    var mDiseaseBasicList = ArrayList<ModelMasterNormal>()
    var mDepthSoilList = ArrayList<ModelMasterNormal>()
    var msoilSeedCodeList = ArrayList<ModelMasterNormal>()
    var mGrooveList = ArrayList<ModelMasterNormal>()
    var mGrooveTypeList = ArrayList<ModelMasterNormal>()
    var mRipperModeList = ArrayList<ModelMasterNormal>()
    var msoilMoistureList = ArrayList<ModelMasterNormal>()
    var mwateringList = ArrayList<ModelMasterNormal>()
    var mgerminationPercentList = ArrayList<ModelMasterNormal>()
    var mFertilizerModeList = ArrayList<ModelMasterNormal>()
    var mfertilizerRound1List = ArrayList<ModelMasterNormal>()
    var mnaturalFertilizerList = ArrayList<ModelMasterNormal>()
    var mGreenManureList = ArrayList<ModelMasterNormal>()
    var mInjectableContraceptiveList = ArrayList<ModelMasterNormal>()

    var isLoadSuccess1: Boolean = false
    var isLoadSuccess2: Boolean = false

    /**
     * Holds the keyRef of the access-log record read in database().
     */
    var CreateBy: String = ""

    /**
     * KeyRef and CaneYearId form the Firebase path segments for every read in this screen;
     * ZoneName is displayed as passed in rather than looked up from mZoneList.
     */
    var KeyRef = ""
    var Area = ""
    var CaneYearId = ""
    var CaneYearName = ""
    var PlantCode = ""
    var ZoneName = ""
    /**
     * Backing list for the image adapter: cleared at the start of getImageStorage and appended to
     * by every image callback, so the bound adapter sees later additions once notified.
     */
    var modelImagePlantList : ArrayList<ModelImage> = ArrayList()

    /**
     * Order matters here: the extras are read first because the Firebase paths are built from
     * them, database() fills the lookup lists before setEvent() starts reads whose callbacks use
     * them, and setWidget() shows the overlay before any callback can hide it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_plant)

        val bundle: Intent = intent
        // Each extra is required; if the launching intent omits any of these six keys,
        // getStringExtra returns null and !! throws during onCreate.
        KeyRef = bundle.getStringExtra("KeyRef")!!
        CaneYearId = bundle.getStringExtra("CaneYearId")!!
        CaneYearName = bundle.getStringExtra("CaneYearName")!!
        PlantCode = bundle.getStringExtra("PlantCode")!!
        Area = bundle.getStringExtra("Area")!!
        ZoneName = bundle.getStringExtra("ZoneName")!!

        database()
        setWidget()
        setEvent()

        // Enables the up arrow handled in onOptionsItemSelected; supportActionBar is null when the
        // theme has no action bar, and !! would then throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Runs synchronously before any Firebase read starts: opens the local database, reads the
     * current access log, then loads every master list that the detail callbacks translate ids
     * with.
     */
    private fun database() {
        // Called ahead of every helper read in this method.
        DatabaseOpen()

        mZoneList = functionMasterNormal.getModelListByKey("zone")

        //===acc log===
        val mAccessLog: ModelAccessLog = functionAccessLog.getdataModel()

        CreateBy = mAccessLog.keyRef

        //===master===
        mZoneList = functionMasterNormal.getModelListByKey("zone")
        // Cane years come from a separate helper property instead of getModelListByKey.
        mCaneYearList = functionCaneYear.modelActive2YearList
        mCaneTypeList = functionMasterNormal.getModelListByKey("caneType")
        mNewAreaList = functionMasterNormal.getModelListByKey("newArea")
        mSelfLandList = functionMasterNormal.getModelListByKey("selfLand")
        mWaterSupplyList = functionMasterNormal.getModelListByKey("waterSupply")
        msoilTypeList = functionMasterNormal.getModelListByKey("soilType")
        mPlantContractList = functionMasterNormal.getModelListByKey("plantContract")
        mJoinProjectList = functionMasterNormal.getModelListByKey("joinProject")
        mAreaGradeList = functionMasterNormal.getModelListByKey("areaGrade")
        mWastedSpaceList = functionMasterNormal.getModelListByKey("wastedSpace")
        mNearbyPlantsList = functionMasterNormal.getModelListByKey("nearbyPlants")
        mRiskLevelOfTheAreaList = functionMasterNormal.getModelListByKey("riskLevelOfTheArea")
        mSoilImprovementHistoryList = functionMasterNormal.getModelListByKey("soilImprovementHistory")
        mCuttingHistoryList = functionMasterNormal.getModelListByKey("CuttingHistory")
        mGeneCaneList = functionMasterNormal.getModelListByKey("geneCane")
        mDamagedAreaHistoryList = functionMasterNormal.getModelListByKey("damagedAreaHistory")
        mInsectList = functionMasterNormal.getModelListByKey("insect")
        mSlopeList = functionMasterNormal.getModelListByKey("soilSlope")
        mWeedBasicList = functionMasterNormal.getModelListByKey("weedType")
        mDiseaseBasicList = functionMasterNormal.getModelListByKey("diseaseType")
        mDepthSoilList = functionMasterNormal.getModelListByKey("soilDepth")
        msoilSeedCodeList = functionMasterNormal.getModelListByKey("seedCode")
        mGrooveList = functionMasterNormal.getModelListByKey("groove")
        mGrooveTypeList = functionMasterNormal.getModelListByKey("grooveType")
        mRipperModeList = functionMasterNormal.getModelListByKey("ripperMode")
        msoilMoistureList = functionMasterNormal.getModelListByKey("soilMoisture")
        mwateringList = functionMasterNormal.getModelListByKey("watering")
        mgerminationPercentList = functionMasterNormal.getModelListByKey("germinationPercent")
        mFertilizerModeList = functionMasterNormal.getModelListByKey("fertilizerMode")
        // The list named for fertilizer round 1 holds the "fertilizerFormula" master, and
        // getPeriods uses it to name the fertilizer of rounds 1, 2 and 3.
        mfertilizerRound1List = functionMasterNormal.getModelListByKey("fertilizerFormula")
        mnaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizerFormula")
        mGreenManureList = functionMasterNormal.getModelListByKey("greenManure")
        mInjectableContraceptiveList = functionMasterNormal.getModelListByKey("injectableContraceptive")
    }

    /**
     * Makes the loading layout visible; it is hidden later only when both load flags are true.
     */
    private fun setWidget() {
        val LoadViewRL = findViewById<RelativeLayout>(R.id.LoadViewRL)
        LoadViewRL.visibility = View.VISIBLE
    }

    /**
     * Starts the three reads back to back without waiting; their callbacks can arrive in any
     * order, which is why completion is tracked with flags rather than by chaining the calls.
     */
    private fun setEvent() {
        getDetailPlant()
        getPeriods()
        getImageStorage()
    }

    /**
     * Passes modelImagePlantList to a new MapImageAdapter with a horizontal layout; the
     * RecyclerView is made visible only here.
     */
    private fun setImageAdap(){
        val ImagePlantRCV = findViewById<RecyclerView>(R.id.ImagePlantRCV)
        ImagePlantRCV.adapter = MapImageAdapter(this, this , modelImagePlantList)
        ImagePlantRCV.layoutManager= LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        ImagePlantRCV.visibility=View.VISIBLE
    }

    /**
     * Reads eight fixed image nodes, one per plot stage, plus a collection of general images, all
     * under the same cane year and KeyRef.
     */
    private fun getImageStorage() {
        // Clearing first keeps a repeated call from duplicating entries in the list.
        modelImagePlantList.clear()

        mRootRef = getFirebaseMaster()

        // Position fixes the label: index 0 is the DetailPlant image under areas, and indices 1 to
        // 7 are the p1 to p7 period images, matched by the when on i below.
        val list: ArrayList<String> = ArrayList()
        list.add("inst1/tx/$CaneYearId/areas/$KeyRef/DetailPlant/Image")
        list.add("inst1/tx/$CaneYearId/periods/$KeyRef/p1/Image")
        list.add("inst1/tx/$CaneYearId/periods/$KeyRef/p2/Image")
        list.add("inst1/tx/$CaneYearId/periods/$KeyRef/p3/Image")
        list.add("inst1/tx/$CaneYearId/periods/$KeyRef/p4/Image")
        list.add("inst1/tx/$CaneYearId/periods/$KeyRef/p5/Image")
        list.add("inst1/tx/$CaneYearId/periods/$KeyRef/p6/Image")
        list.add("inst1/tx/$CaneYearId/periods/$KeyRef/p7/Image")

        // One listener per path; each callback captures its own i, so the label matches the path
        // even though callbacks finish in any order. The list order therefore follows arrival, not
        // index.
        for (i in list.indices) {
            mRootRef.child(list[i]).addListenerForSingleValueEvent(object: ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Absent nodes are skipped; a present node must hold a String, or the cast
                    // below throws ClassCastException.
                    if(dataSnapshot.value!=null) {
                        val modelImage = ModelImage()
                        when (i) {
                            0 -> {
                                modelImage.name = "วัดพื้นที่"
                            }
                            1 -> {
                                modelImage.name = "งวด1"
                            }
                            2 -> {
                                modelImage.name = "งวด2"
                            }
                            3 -> {
                                modelImage.name = "งวด3"
                            }
                            4 -> {
                                modelImage.name = "งวด4"
                            }
                            5 -> {
                                modelImage.name = "งวด5"
                            }
                            6 -> {
                                modelImage.name = "งวด6"
                            }
                            7 -> {
                                modelImage.name = "งวด7"
                            }
                        }
                        val imageString=dataSnapshot.value as String
                        // Only non-empty URLs are added; each addition notifies the adapter if one
                        // is attached, and the safe call makes this a no-op before setImageAdap
                        // has run.
                        if (imageString.isNotEmpty()) {
                            modelImage.imageUrl = imageString
                            modelImagePlantList.add(modelImage)
                            findViewById<RecyclerView>(R.id.ImagePlantRCV).adapter?.notifyDataSetChanged()
                        }
                    }
                }

                // A failed single image path is ignored and adds nothing.
                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
        }
        ///---other-----
        val reference: DatabaseReference =
            mRootRef.child("inst1").child("tx").child(CaneYearId).child("image").child(
                KeyRef
            )
        // Each child of the image node is one general image, with its URL taken from its Image
        // child.
        reference.addListenerForSingleValueEvent(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                for(image in dataSnapshot.children){
                    val modelImage= ModelImage()
                    modelImage.name = "ทั่วไป"
                    // The nullable cast lets a missing Image child through as a null URL, and
                    // these entries are added without the empty check used for the per-path
                    // images.
                    modelImage.imageUrl = image.child("Image").value as String?
                    modelImagePlantList.add(modelImage)
                }
                // The adapter is built only here, using whatever entries the per-path listeners
                // have added to modelImagePlantList by this time. Entries added later go into the
                // same list object, and the bound adapter is notified of them.
                setImageAdap()
            }

            // If this read is cancelled, setImageAdap is never called, so no adapter is attached
            // and the per-path images are not shown.
            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
    }

    /**
     * Reads the plot record and fills the header and land fields; master ids stored in DetailPlant
     * are turned into names through the lookup helpers at the end of the class.
     */
    private fun getDetailPlant() {
        mRootRef = getFirebaseMaster()

        val reference: DatabaseReference =
            mRootRef.child("inst1").child("tx").child(CaneYearId).child("areas").child(
                KeyRef
            )
        reference.addListenerForSingleValueEvent(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // getValue returns null when the areas node is absent, and the first mPlant!!
                // below then throws.
                mPlant = dataSnapshot.getValue(MPlant::class.java)

                val CaneYearNameTV = findViewById<TextView>(R.id.CaneYearNameTV)
                CaneYearNameTV.text=mPlant!!.DetailPlant.CaneYearName
                val CaneTypeNameTV = findViewById<TextView>(R.id.CaneTypeNameTV)
                CaneTypeNameTV.text=mPlant!!.DetailPlant.CaneTypeName
                val PlantCodeTV = findViewById<TextView>(R.id.PlantCodeTV)
                PlantCodeTV.text=mPlant!!.landno
                val FormerLandNoTV = findViewById<TextView>(R.id.FormerLandNoTV)
                FormerLandNoTV.text = mPlant!!.DetailPlant.FormerLandNo
                val AreaTV = findViewById<TextView>(R.id.AreaTV)
                AreaTV.text = setFormat(mPlant!!.DetailPlant.AreaPre)
                val FarmerIdTV = findViewById<TextView>(R.id.FarmerIdTV)
                FarmerIdTV.text=mPlant!!.bnm_profile.code
                val FarmerNameTV = findViewById<TextView>(R.id.FarmerNameTV)
                // Name and surname are joined with a single space; the same applies to the
                // responsible person below.
                FarmerNameTV.text=mPlant!!.bnm_profile.name + " " + mPlant!!.bnm_profile.surname
                val ZoneNameTV = findViewById<TextView>(R.id.ZoneNameTV)
                ZoneNameTV.text=ZoneName
                val RootTV = findViewById<TextView>(R.id.RootTV)
                RootTV.text=mPlant!!.DetailPlant.Root
                val SequenceTV = findViewById<TextView>(R.id.SequenceTV)
                SequenceTV.text=mPlant!!.DetailPlant.Sequence
                val pHSoilTV = findViewById<TextView>(R.id.pHSoilTV)
                pHSoilTV.text=mPlant!!.DetailPlant.pHSoil
                val SoilTypeTV = findViewById<TextView>(R.id.SoilTypeTV)
                // The lookup helpers return an empty string when the id has no match, so an
                // unmatched id shows as a blank field.
                SoilTypeTV.text=getSoilTypeName(mPlant!!.DetailPlant.SoilType)

                val ResponsibleNameTV = findViewById<TextView>(R.id.ResponsibleNameTV)
                ResponsibleNameTV.text=mPlant!!.spv_profile.name + " " + mPlant!!.spv_profile.surname

                // The address is resolved locally from VillageId; when nothing is found, all four
                // address views are set to null text, which TextView shows as empty.
                val modelAddress=functionAddress.getModelByVillageId(mPlant!!.DetailPlant.VillageId)
                if (modelAddress!=null){
                    val ProvinceTV = findViewById<TextView>(R.id.ProvinceTV)
                    ProvinceTV.text=modelAddress.provinceName
                    val DistrictTV = findViewById<TextView>(R.id.DistrictTV)
                    DistrictTV.text=modelAddress.districtName
                    val SubDistrictTV = findViewById<TextView>(R.id.SubDistrictTV)
                    SubDistrictTV.text=modelAddress.subDistrictName
                    val VillageTV = findViewById<TextView>(R.id.VillageTV)
                    VillageTV.text=modelAddress.villageName
                }else{
                    val ProvinceTV = findViewById<TextView>(R.id.ProvinceTV)
                    ProvinceTV.text=null
                    val DistrictTV = findViewById<TextView>(R.id.DistrictTV)
                    DistrictTV.text=null
                    val SubDistrictTV = findViewById<TextView>(R.id.SubDistrictTV)
                    SubDistrictTV.text=null
                    val VillageTV = findViewById<TextView>(R.id.VillageTV)
                    VillageTV.text=null
                }

                val SelfLandTV = findViewById<TextView>(R.id.SelfLandTV)
                SelfLandTV.text=getSelfLand(mPlant!!.DetailPlant.SelfLand)
                val WaterSupplyTV = findViewById<TextView>(R.id.WaterSupplyTV)
                WaterSupplyTV.text=getWaterSupply(mPlant!!.DetailPlant.WaterSupply)
                val HistoryPlantTV = findViewById<TextView>(R.id.HistoryPlantTV)
                // HistoryPlant is resolved through getHistoryPlant, which searches the
                // nearby-plants list.
                HistoryPlantTV.text=getHistoryPlant(mPlant!!.DetailPlant.HistoryPlant)
                val RiskLevelOfTheAreaTV = findViewById<TextView>(R.id.RiskLevelOfTheAreaTV)
                RiskLevelOfTheAreaTV.text=getRiskLevelOfTheArea(mPlant!!.DetailPlant.RiskLevelOfTheArea)
                val NearbyPlantsTV = findViewById<TextView>(R.id.NearbyPlantsTV)
                // NearbyPlants can hold several ids; getNearbyPlants joins their names.
                NearbyPlantsTV.text=getNearbyPlants(mPlant!!.DetailPlant.NearbyPlants)

                val PlantContractTV = findViewById<TextView>(R.id.PlantContractTV)
                PlantContractTV.text=getPlantContract(mPlant!!.DetailPlant.PlantContract)
                val ContractTonTV = findViewById<TextView>(R.id.ContractTonTV)
                ContractTonTV.text=mPlant!!.DetailPlant.ContractTon
                val ContractRaiTV = findViewById<TextView>(R.id.ContractRaiTV)
                ContractRaiTV.text=mPlant!!.DetailPlant.ContractRai

                val JoinProject1TV = findViewById<TextView>(R.id.JoinProject1TV)
                // singleOrNull returns null both when no entry matches and when more than one
                // entry shares the masterId, so in either case the view is left empty.
                val modelJoinProject1 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.JoinProject1}
                JoinProject1TV.text = modelJoinProject1?.masterName

                val JoinProject2TV = findViewById<TextView>(R.id.JoinProject2TV)
                val modelJoinProject2 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.JoinProject2 }
                JoinProject2TV.text = modelJoinProject2?.masterName
                val JoinProject3TV = findViewById<TextView>(R.id.JoinProject3TV)
                val modelJoinProject3 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.JoinProject3 }
                JoinProject3TV.text = modelJoinProject3?.masterName
                val joinProject4TV = findViewById<TextView>(R.id.joinProject4TV)
                val modeljoinProject4 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.joinProject4 }
                joinProject4TV.text = modeljoinProject4?.masterName

                val joinProject5TV = findViewById<TextView>(R.id.joinProject5TV)
                val modeljoinProject5 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.joinProject5 }
                joinProject5TV.text = modeljoinProject5?.masterName
                val joinProject6TV = findViewById<TextView>(R.id.joinProject6TV)
                val modeljoinProject6 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.joinProject6 }
                joinProject6TV.text = modeljoinProject6?.masterName
                val joinProject7TV = findViewById<TextView>(R.id.joinProject7TV)
                val modeljoinProject7 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.joinProject7 }
                joinProject7TV.text = modeljoinProject7?.masterName
                val joinProject8TV = findViewById<TextView>(R.id.joinProject8TV)
                val modeljoinProject8 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.joinProject8 }
                joinProject8TV.text = modeljoinProject8?.masterName
                val joinProject9TV = findViewById<TextView>(R.id.joinProject9TV)
                val modeljoinProject9 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.joinProject9 }
                joinProject9TV.text = modeljoinProject9?.masterName
                val joinProject10TV = findViewById<TextView>(R.id.joinProject10TV)
                val modeljoinProject10 = mJoinProjectList.singleOrNull { it.masterId == mPlant!!.DetailPlant.joinProject10 }
                joinProject10TV.text = modeljoinProject10?.masterName


                val AreaGradeTV = findViewById<TextView>(R.id.AreaGradeTV)
                AreaGradeTV.text=getAreaGrade(mPlant!!.DetailPlant.AreaGrade)
                val WastedSpaceTV = findViewById<TextView>(R.id.WastedSpaceTV)
                WastedSpaceTV.text=getWastedSpace(mPlant!!.DetailPlant.WastedSpace)
                val WastedSpacePercentTV = findViewById<TextView>(R.id.WastedSpacePercentTV)
                // The stored percentage is shown as is, with " %" appended and no number
                // formatting.
                WastedSpacePercentTV.text=mPlant!!.DetailPlant.WastedSpacePercent + " %"
                val TargetProductByPlantTV = findViewById<TextView>(R.id.TargetProductByPlantTV)
                TargetProductByPlantTV.text=mPlant!!.DetailPlant.TargetProductByPlant
                val TargetProductByFarmerTV = findViewById<TextView>(R.id.TargetProductByFarmerTV)
                TargetProductByFarmerTV.text=mPlant!!.DetailPlant.TargetProductByFarmer

                // Each load sets its own flag and then checks both. Whichever of the details or
                // periods callbacks finishes second hides the overlay. If the details load is
                // cancelled, its flag is never set and the overlay stays visible.
                isLoadSuccess1 =true
                if(isLoadSuccess1 && isLoadSuccess2){
                    val LoadViewRL = findViewById<RelativeLayout>(R.id.LoadViewRL)
                    LoadViewRL.visibility = View.GONE
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // The details read reports failure to the user. Its flag stays false, so the
                // overlay is not hidden.
                alertBase("ไม่สามารถดำเนินการได้" + databaseError.message)
            }
        })
    }

    /**
     * Reads all period nodes of the plot in one snapshot and fills the evaluation, fertilizer,
     * planting-date and cutting fields.
     */
    private fun getPeriods() {
        mRootRef = getFirebaseMaster()

        val reference: DatabaseReference = mRootRef.child("inst1").child("tx").child(CaneYearId)
            .child("periods").child(KeyRef)
        reference.addListenerForSingleValueEvent(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // When the periods node is missing, no view is touched, but the flag below is
                // still set, so the overlay can still be released.
                if (dataSnapshot.exists()) {
                    // The pattern uses the default locale. Timestamps are stored as strings and
                    // parsed with toLong, so a non-numeric PlantDate, cutStartDate or cutEndDate
                    // throws NumberFormatException.
                    val dateFormat = SimpleDateFormat("d MMM yyyy")
                    mPeriod1 = dataSnapshot.child(P1).getValue(MPeriod1::class.java)
                    mPeriod2 = dataSnapshot.child(P2).getValue(MPeriod2::class.java)
                    mPeriod3 = dataSnapshot.child(P3).getValue(MPeriod3::class.java)
                    mPeriod4 = dataSnapshot.child(P4).getValue(MPeriod4::class.java)
                    mPeriod5 = dataSnapshot.child(P5).getValue(MPeriod5::class.java)
                    mPeriod6 = dataSnapshot.child(P6).getValue(MPeriod5::class.java)
                    mPeriod7 = dataSnapshot.child(P7).getValue(MPeriod5::class.java)
                    mPeriod8 = dataSnapshot.child(P8).getValue(MPeriod8::class.java)
                    // Periods 1 to 7 are applied in order and all write to the same three
                    // evaluation views, so the highest-numbered period present wins. Example: with
                    // only p1 and p3 present, the views end with the period 3 label and period 3's
                    // tonnage.
                    if (mPeriod1!=null) {
                        val PeriodEvaluationTV = findViewById<TextView>(R.id.periodEvaluationTV)
                        PeriodEvaluationTV.text = "งวด1"
                        val EvaluationTonPerRaiTV = findViewById<TextView>(R.id.evaluationTonPerRaiTV)
                        EvaluationTonPerRaiTV.text = mPeriod1!!.EvaluationTonPerRai
                        val EvaluationTotalTonTV = findViewById<TextView>(R.id.evaluationTotalTonTV)
                        EvaluationTotalTonTV.text = mPeriod1!!.EvaluationTotalTon
                        val HardSoilBlastTV = findViewById<TextView>(R.id.hardSoilBlastTV)
                        // A HardSoilBlast of "1" selects the first label; any other value,
                        // including null, selects the second.
                        HardSoilBlastTV.text = if (mPeriod1!!.HardSoilBlast == "1")"ระเบิด" else "ไม่ระเบิด"
                        val FertilizerRound1TV = findViewById<TextView>(R.id.fertilizerRound1TV)
                        // Rounds 1 to 3 each look up their own FertilizerRound in the
                        // fertilizerFormula list, but write to round-specific views.
                        val modelFertilizerRound1 = mfertilizerRound1List.singleOrNull { it.masterId == mPeriod1!!.FertilizerRound}
                        FertilizerRound1TV.text = modelFertilizerRound1?.masterName
                        val AmountFertilizerRound1TV = findViewById<TextView>(R.id.amountFertilizerRound1TV)
                        // A null or empty amount shows "-"; otherwise the amount is shown with a
                        // per-rai unit suffix.
                        AmountFertilizerRound1TV.text = if(mPeriod1!!.AmountFertilizerRound.isNullOrEmpty())"-" else mPeriod1!!.AmountFertilizerRound+" กก./ไร่"
                        val PlantDateTV = findViewById<TextView>(R.id.plantDateTV)
                        // The planting date is taken only from period 1.
                        PlantDateTV.text = dateFormat.format(mPeriod1!!.PlantDate.toLong())
                    }
                    if (mPeriod2!=null) {
                        val PeriodEvaluationTV = findViewById<TextView>(R.id.periodEvaluationTV)
                        PeriodEvaluationTV.text = "งวด2"
                        val EvaluationTonPerRaiTV = findViewById<TextView>(R.id.evaluationTonPerRaiTV)
                        EvaluationTonPerRaiTV.text = mPeriod2!!.EvaluationTonPerRai
                        val EvaluationTotalTonTV = findViewById<TextView>(R.id.evaluationTotalTonTV)
                        EvaluationTotalTonTV.text = mPeriod2!!.EvaluationTotalTon
                        val FertilizerRound1TV = findViewById<TextView>(R.id.fertilizerRound2TV)
                        val modelFertilizerRound1 = mfertilizerRound1List.singleOrNull { it.masterId == mPeriod2!!.FertilizerRound}
                        FertilizerRound1TV.text = modelFertilizerRound1?.masterName
                        val AmountFertilizerRound1TV = findViewById<TextView>(R.id.amountFertilizerRound2TV)
                        AmountFertilizerRound1TV.text = if(mPeriod2!!.AmountFertilizerRound.isNullOrEmpty())"-" else mPeriod2!!.AmountFertilizerRound+" กก./ไร่"
                    }
                    if (mPeriod3!=null) {
                        val PeriodEvaluationTV = findViewById<TextView>(R.id.periodEvaluationTV)
                        PeriodEvaluationTV.text = "งวด3"
                        val EvaluationTonPerRaiTV = findViewById<TextView>(R.id.evaluationTonPerRaiTV)
                        EvaluationTonPerRaiTV.text = mPeriod3!!.EvaluationTonPerRai
                        val EvaluationTotalTonTV = findViewById<TextView>(R.id.evaluationTotalTonTV)
                        EvaluationTotalTonTV.text = mPeriod3!!.EvaluationTotalTon
                        val FertilizerRound1TV = findViewById<TextView>(R.id.fertilizerRound3TV)
                        val modelFertilizerRound1 = mfertilizerRound1List.singleOrNull { it.masterId == mPeriod3!!.FertilizerRound}
                        FertilizerRound1TV.text = modelFertilizerRound1?.masterName
                        val AmountFertilizerRound1TV = findViewById<TextView>(R.id.amountFertilizerRound3TV)
                        AmountFertilizerRound1TV.text = if(mPeriod3!!.AmountFertilizerRound.isNullOrEmpty())"-" else mPeriod3!!.AmountFertilizerRound+" กก./ไร่"
                    }
                    // Periods 4 to 7 update only the shared evaluation views.
                    if (mPeriod4!=null) {
                        val PeriodEvaluationTV = findViewById<TextView>(R.id.periodEvaluationTV)
                        PeriodEvaluationTV.text = "งวด4"
                        val EvaluationTonPerRaiTV = findViewById<TextView>(R.id.evaluationTonPerRaiTV)
                        EvaluationTonPerRaiTV.text = mPeriod4!!.EvaluationTonPerRai
                        val EvaluationTotalTonTV = findViewById<TextView>(R.id.evaluationTotalTonTV)
                        EvaluationTotalTonTV.text = mPeriod4!!.EvaluationTotalTon
                    }
                    if (mPeriod5!=null) {
                        val PeriodEvaluationTV = findViewById<TextView>(R.id.periodEvaluationTV)
                        PeriodEvaluationTV.text = "งวด5"
                        val EvaluationTonPerRaiTV = findViewById<TextView>(R.id.evaluationTonPerRaiTV)
                        EvaluationTonPerRaiTV.text = mPeriod5!!.EvaluationTonPerRai
                        val EvaluationTotalTonTV = findViewById<TextView>(R.id.evaluationTotalTonTV)
                        EvaluationTotalTonTV.text = mPeriod5!!.EvaluationTotalTon
                    }
                    if (mPeriod6!=null) {
                        val PeriodEvaluationTV = findViewById<TextView>(R.id.periodEvaluationTV)
                        PeriodEvaluationTV.text = "งวด6"
                        val EvaluationTonPerRaiTV = findViewById<TextView>(R.id.evaluationTonPerRaiTV)
                        EvaluationTonPerRaiTV.text = mPeriod6!!.EvaluationTonPerRai
                        val EvaluationTotalTonTV = findViewById<TextView>(R.id.evaluationTotalTonTV)
                        EvaluationTotalTonTV.text = mPeriod6!!.EvaluationTotalTon
                    }
                    if (mPeriod7!=null) {
                        val PeriodEvaluationTV = findViewById<TextView>(R.id.periodEvaluationTV)
                        PeriodEvaluationTV.text = "งวด7"
                        val EvaluationTonPerRaiTV = findViewById<TextView>(R.id.evaluationTonPerRaiTV)
                        EvaluationTonPerRaiTV.text = mPeriod7!!.EvaluationTonPerRai
                        val EvaluationTotalTonTV = findViewById<TextView>(R.id.evaluationTotalTonTV)
                        EvaluationTotalTonTV.text = mPeriod7!!.EvaluationTotalTon
                    }

                    // Both period 8 and period 1 are required, because the age is measured from
                    // the period 1 planting date.
                    if(mPeriod8!=null && mPeriod1!=null){
                        val caneAgeCutTV = findViewById<TextView>(R.id.cuttingDateTV)
                        caneAgeCutTV.text = dateFormat.format(mPeriod8!!.cutStartDate.toLong()) + "-" + dateFormat.format(mPeriod8!!.cutEndDate.toLong())

                        // The millisecond difference is divided down to whole days, and integer
                        // division truncates. Example: 8,658,000,000 ms gives 8,658,000 s, then
                        // 144,300 min, then 2,405 h, then 100 days (100.2 truncated). A cut end
                        // earlier than planting gives a negative age.
                        val age = (mPeriod8!!.cutEndDate.toLong() - mPeriod1!!.PlantDate.toLong()) / 1000 / 60 / 60 / 24
                        val caneAgeTV = findViewById<TextView>(R.id.caneAgeTV)
                        caneAgeTV.text = age.toString() + "วัน"
                    }
                }
                isLoadSuccess2 =true
                if(isLoadSuccess1 && isLoadSuccess2){
                    val LoadViewRL = findViewById<RelativeLayout>(R.id.LoadViewRL)
                    LoadViewRL.visibility = View.GONE
                }
            }

            // A failed periods read reports the error and still sets isLoadSuccess2, so the
            // loading overlay is released once the details have loaded.
            override fun onCancelled(databaseError: DatabaseError) {
                alertBase("ไม่สามารถดำเนินการได้" + databaseError.message)
                isLoadSuccess2 =true
                if(isLoadSuccess1 && isLoadSuccess2){
                    val LoadViewRL = findViewById<RelativeLayout>(R.id.LoadViewRL)
                    LoadViewRL.visibility = View.GONE
                }
            }
        })
    }

    /**
     * A linear scan that returns the first masterName whose masterId equals keyRef, or "" when
     * none matches. The single-id helpers below follow the same pattern over their own lists.
     */
    private fun getSoilTypeName(keyRef: String): String {
        for (model: ModelMasterNormal in msoilTypeList) {
            if (model.masterId == keyRef) {
                return model.masterName
            }
        }
        return ""
    }

    private fun getSelfLand(keyRef: String): String {
        for (model: ModelMasterNormal in mSelfLandList) {
            if (model.masterId == keyRef) {
                return model.masterName
            }
        }
        return ""
    }

    private fun getWaterSupply(keyRef: String): String {
        for (model: ModelMasterNormal in mWaterSupplyList) {
            if (model.masterId == keyRef) {
                return model.masterName
            }
        }
        return ""
    }

    /**
     * Searches mNearbyPlantsList, the same list getNearbyPlants uses, and returns the first match
     * or "".
     */
    private fun getHistoryPlant(keyRef: String): String {
        for (model: ModelMasterNormal in mNearbyPlantsList) {
            if (model.masterId == keyRef) {
                return model.masterName
            }
        }
        return ""
    }

    // keyRef holds several ids separated by "|"; the matching names are joined with ","
    private fun getNearbyPlants(keyRef: String): String {
        // The output order follows mNearbyPlantsList, not the order of ids in keyRef, and a
        // repeated id is named once per occurrence. Example: with ids 1, 2, 3 named A, B, C,
        // keyRef "3|1" gives "A,C" and keyRef "1|1" gives "A,A".
        var result: String = ""
        for (model: ModelMasterNormal in mNearbyPlantsList) {
            for (item: String in keyRef.split("|")) {
                if (model.masterId == item) {
                    result = if (result.isEmpty()) {
                        model.masterName
                    } else {
                        result + "," + model.masterName
                    }
                }
            }
        }
        return result
    }

    private fun getRiskLevelOfTheArea(keyRef: String): String {
        for (model: ModelMasterNormal in mRiskLevelOfTheAreaList) {
            if (model.masterId == keyRef) {
                return model.masterName
            }
        }
        return ""
    }

    private fun getPlantContract(keyRef: String): String {
        for (model: ModelMasterNormal in mPlantContractList) {
            if (model.masterId == keyRef) {
                return model.masterName
            }
        }
        return ""
    }

    private fun getAreaGrade(keyRef: String): String {
        for (model: ModelMasterNormal in mAreaGradeList) {
            if (model.masterId == keyRef) {
                return model.masterName
            }
        }
        return ""
    }

    private fun getWastedSpace(keyRef: String): String {
        for (model: ModelMasterNormal in mWastedSpaceList) {
            if (model.masterId == keyRef) {
                return model.masterName
            }
        }
        return ""
    }


    /**
     * The up arrow finishes the activity; the call still falls through to super, whose result is
     * returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only delegates to the superclass; nothing is reloaded on resume, so the screen keeps the
     * data from the reads started in onCreate.
     */
    override fun onResume() {
        super.onResume()
    }
}
