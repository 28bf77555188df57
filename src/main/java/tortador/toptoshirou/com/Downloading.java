/*
 * Copies a user's account, the master lookup tables and the field records into local tables, then
 * opens MainActivity, showing progress as a percent on a chart and a text label. Each step starts
 * the next from its own callback or onPostExecute: the username lookup starts getDataMaster, which
 * fetches master.json over HTTP, stores an access log and calls getProfile. Insert then stores all
 * profiles and starts paged plant reads, InsertPlant hands off to paged period reads, and
 * InsertPeriods hands off to flood, drought and disease-insect updates for each active cane year.
 * These steps share index, indexRange, lastKey, isFinal and Total, so each step resets or advances
 * them before calling the next one. Failures in the username lookup, the master download, the
 * profile read and the plant or period reads open a dialog that returns to Login; the flood,
 * drought and disease steps report through alertBase instead.
 */
package tortador.toptoshirou.com;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.txusballesteros.widgets.FitChart;
import com.txusballesteros.widgets.FitChartValue;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod8;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer3;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAddress;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.ModelFB.MDiseaseInsect;
import tortador.toptoshirou.com.ModelFB.MDrought;
import tortador.toptoshirou.com.ModelFB.MFlood;
import tortador.toptoshirou.com.ModelFB.MPeriod1;
import tortador.toptoshirou.com.ModelFB.MPeriod2;
import tortador.toptoshirou.com.ModelFB.MPeriod3;
import tortador.toptoshirou.com.ModelFB.MPeriod4;
import tortador.toptoshirou.com.ModelFB.MPeriod5;
import tortador.toptoshirou.com.ModelFB.MPeriod6;
import tortador.toptoshirou.com.ModelFB.MPeriod7;
import tortador.toptoshirou.com.ModelFB.MPeriod8;
import tortador.toptoshirou.com.ModelFB.MPlant;
import tortador.toptoshirou.com.ModelFB.mPeriodFarmer1;
import tortador.toptoshirou.com.ModelFB.mProfile;
import tortador.toptoshirou.com.ModelGson.CaneType;
import tortador.toptoshirou.com.ModelGson.DiseaseType;
import tortador.toptoshirou.com.ModelGson.District;
import tortador.toptoshirou.com.ModelGson.Equipment;
import tortador.toptoshirou.com.ModelGson.Fertilizer;
import tortador.toptoshirou.com.ModelGson.Insecticide;
import tortador.toptoshirou.com.ModelGson.MasterNormal;
import tortador.toptoshirou.com.ModelGson.NaturalFertilizer;
import tortador.toptoshirou.com.ModelGson.NewArea;
import tortador.toptoshirou.com.ModelGson.PlantStatus;
import tortador.toptoshirou.com.ModelGson.ProductionYear;
import tortador.toptoshirou.com.ModelGson.Province;
import tortador.toptoshirou.com.ModelGson.SeedCode;
import tortador.toptoshirou.com.ModelGson.SoilDepth;
import tortador.toptoshirou.com.ModelGson.SoilSlope;
import tortador.toptoshirou.com.ModelGson.StockType;
import tortador.toptoshirou.com.ModelGson.SubDistrict;
import tortador.toptoshirou.com.ModelGson.Village;
import tortador.toptoshirou.com.ModelGson.WeedType;
import tortador.toptoshirou.com.ModelGson.Zone;
import tortador.toptoshirou.com.ModelGson.areaGrade;
import tortador.toptoshirou.com.ModelGson.basedata;
import tortador.toptoshirou.com.ModelGson.joinProject;
import tortador.toptoshirou.com.ModelGson.plantContract;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs the download chain once per creation. It ends either in MainActivity after the last
 * disease-insect year, or in Login through ErrorDownload's dialog.
 */
public class Downloading extends BaseActivity {
    /**
     * Ring chart that setFitChartPercent redraws from Total after each progress update, on a fixed
     * scale of 0 to 100.
     */
    FitChart LoadFC;
    /**
     * Taken from the launching intent and used only as the KeyRef of the access log row written in
     * getDataMaster.onPostExecute.
     */
    String Key;
    /**
     * Starts as the intent extra and is then replaced by the matched profile's username. Insert
     * compares every profile against this value to decide which stored row keeps a password.
     */
    String UserName;
    /**
     * Also replaced by the server value in getUser_2 before it is written into the access log.
     */
    String Password;
    /**
     * Filled from the matched profile in getUser_2 and copied into the access log when the master
     * download completes.
     */
    String FirstName;
    String LastName;
    String ZoneId;
    /**
     * String form of the profile's mrole. Through the access log it later decides whether
     * InsertPeriods writes farmer period tables ("301" or "302") or the eight standard period
     * tables.
     */
    String UserTypeId;
    /**
     * Profile image address. When it is null, the Glide load is skipped and the access log is
     * stored without an image.
     */
    String Url;
    String RoleMenuId;
    String Description;
    String DocBook;
    String IdCard;
    String PhoneNumber;
    String UserOld;
    TextView DownloadDataTV;
    /**
     * Name of the step that is running. It appears in the progress label and in the error dialog,
     * so a failure message names the last step that started.
     */
    String StepDownloadText = "";
    DatabaseReference mRootRef;
    /**
     * Set to "ERROR" only by getDataMaster's catch block. getDataMaster.onPostExecute tests this
     * field, not the string the task returns.
     */
    String SuccessDownload = "Success";

    /**
     * Reloaded from the local rows stored under the "zone" key in InsertPlant.onPreExecute, which
     * runs after getDataMaster has written them.
     */
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    /**
     * index is the position in mCaneYearList of the year being fetched; every per-year step reuses
     * it and resets it to 0 before handing off. indexRange 0 means the first page of a year (no
     * startAt), and 1 means a follow-up page that starts at lastKey.
     */
    int index, indexRange;
    /**
     * Set in Insert.onPostExecute from the local cane-year table. sizeCaneYear caches its size and
     * bounds every per-year loop.
     */
    ArrayList<ModelCaneYear> mCaneYearList;
    int sizeCaneYear;
    /**
     * Count is 45 / 40 = 1.125 percent. getDataMaster adds it once for productionYear and once for
     * each of 43 later master lists, so those 44 steps add 49.5 percent in all.
     */
    double size = 40, Count = 45D / size;
    /**
     * Total is the running percent shared by every step. CountPeriods is the bracketed counter
     * shown while periods load, and it is never reset between years.
     */
    double Total = 0, CountPeriods;
    /**
     * Bracketed counter for plant entries. It counts every child read across all pages and years,
     * stored or not.
     */
    double CountPlant;
    /**
     * Key of the last child seen on the current page. The next page of the same year starts at it,
     * and the period task also uses it to spot the repeated first child.
     */
    String lastKey;
    /**
     * Set true when a page returns fewer than 1000 children, meaning the year has no more entries.
     * The task's onPostExecute clears it when moving on to the next year.
     */
    boolean isFinal = false;
    /**
     * Read from the Setting preferences at start and written true only after the last
     * disease-insect year. When true, the plant step drives Total to 100; otherwise plants stop at
     * 70 and periods fill the rest.
     */
    boolean isLoadSuccess;
    /**
     * Loaded in InsertPlant.onPreExecute and read by both InsertPlant and InsertPeriods. Periods
     * therefore depend on the plant step having run first to set it.
     */
    ModelAccessLog modelAccessLog;
    /**
     * Reads the extras, prepares the views and the local database, starts the animation and begins
     * the chain with getUser_2. Everything after that is driven by callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        // Keeps the screen on for as long as this window is showing, which covers the whole chain
        // of network pages and inserts.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sp = getSharedPreferences("Setting", MODE_PRIVATE);
        // Decides the percent that the plant step aims for: 100 when an earlier run has completed,
        // 70 otherwise.
        isLoadSuccess = sp.getBoolean("isLoadSuccess", false);

        Intent i = getIntent();
        UserName = i.getStringExtra("UserName");
        Password = i.getStringExtra("Password");
        Key = i.getStringExtra("Key");

        setWidget();
        // Opens the local database before any task touches the function* tables.
        database();
        animation();

        getUser_2();
    }

    /**
     * Starts the frame animation set as the image view's background. The cast throws
     * ClassCastException if that background is not an AnimationDrawable.
     */
    private void animation() {
        ImageView LoadIV = findViewById(R.id.AnimaIV);
        AnimationDrawable anim = (AnimationDrawable) LoadIV.getBackground();
        anim.start();
    }

    private void setWidget() {
        LoadFC = findViewById(R.id.LoadFC);
        DownloadDataTV = findViewById(R.id.DownloadDataTV);
    }

    private void database() {
        DatabaseOpen();
    }

    /**
     * Looks up the profile whose username equals the one typed. It copies the permission flags
     * into the Permission preferences and the account fields into this activity, then starts the
     * master download.
     */
    private void getUser_2() {
        mRootRef = getFirebaseMaster();
        // A single-value listener fires once with every profile whose username child equals
        // UserName, and is not kept for later changes.
        mRootRef.child("inst1").child("profile").orderByChild("username").equalTo(UserName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    Log.i("SyncLogin", "success " + dataSnapshot.getChildrenCount());
                    // No matching profile means no account, so the chain stops at the error
                    // dialog.
                    if (dataSnapshot.getChildrenCount() > 0) {
                        // If several profiles share the username, each overwrites the fields, so
                        // the last one returned wins.
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            mProfile post = postSnapshot.getValue(mProfile.class);

                            // A profile without a permission child throws NullPointerException
                            // here, which the catch below turns into ErrorDownload.
                            canAddMapAct = post.permission.canAddMapAct;
                            canApproveMap = post.permission.canApproveMap;
                            // sp now points at the Permission preferences; setNotifyDiseaseInsect
                            // fetches Setting again before writing to it.
                            sp = getSharedPreferences("Permission", MODE_PRIVATE);
                            editor = sp.edit();
                            editor.putBoolean("canAddMapAct", canAddMapAct);
                            editor.putBoolean("canApproveMap", canApproveMap);
                            editor.commit();


                            UserName = post.username;
                            Password = post.password;
                            FirstName = post.name;
                            LastName = post.surname;
                            ZoneId = post.ZoneId;
                            // Concatenation turns the numeric role into the string that
                            // InsertPeriods later compares with "301" and "302".
                            UserTypeId = "" + post.mrole;
                            Url = post.url;
                        }
                        Log.i("SyncLogin", "success " + UserName);
                        // Starts only after the fields above are set, because
                        // getDataMaster.onPostExecute copies them into the access log.
                        new getDataMaster().execute();
                    } else {
                        ErrorDownload();
                    }
                } catch (Exception e) {
                    Log.i("SyncLogin", "success " + e);
                    ErrorDownload();
                }
            }

            // A denied or failed read aborts the chain in the same way as an unknown user.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                ErrorDownload();
            }
        });
    }

    /**
     * Reads every profile, with no filter, clears the local profile table and passes the snapshot
     * to Insert so the row inserts run off the UI thread.
     */
    private void getProfile() {
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("profile").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                try {
                    functionProfile.clear();
                    Insert lis = new Insert();
                    lis.execute(dataSnapshot);
                } catch (Exception e) {
                    alertBase(e.toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                ErrorDownload();
            }
        });
    }

    /**
     * Fetches one page of at most 1000 areas of the current cane year, in key order, and hands it
     * to InsertPlant. InsertPlant.onPostExecute calls this again for the next page or the next
     * year until the last page of the last year.
     */
    private void getPlant() {

        mRootRef = getFirebaseMaster();
        // First page of a year: no start key, so reading begins at the smallest key.
        if (indexRange == 0) {
            mRootRef.child("inst1").child("tx").child(mCaneYearList.get(index).getMasterId()).child("areas").orderByKey().limitToFirst(1000).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {
                    // A short page means the year is exhausted. For a year of exactly 1000 areas,
                    // the first page returns 1000 (not final), and the follow-up page from lastKey
                    // returns only the repeated key, so 1 < 1000 ends the year.
                    if (dataSnapshot.getChildrenCount() < 1000) {
                        isFinal = true;
                    }
                    Downloading.InsertPlant lis = new Downloading.InsertPlant();
                    lis.execute(dataSnapshot);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    ErrorDownload();
                }
            });
        } else {
            // startAt is inclusive, so this page's first child is the previous page's last one;
            // InsertPlant skips it. Each follow-up page therefore adds at most 999 new areas.
            mRootRef.child("inst1").child("tx").child(mCaneYearList.get(index).getMasterId()).child("areas").orderByKey().startAt(lastKey).limitToFirst(1000).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {
                    if (dataSnapshot.getChildrenCount() < 1000) {
                        isFinal = true;
                    }
                    Downloading.InsertPlant lis = new Downloading.InsertPlant();
                    lis.execute(dataSnapshot);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    ErrorDownload();
                }
            });
        }
    }

    /**
     * Writes one page of plant areas, plus their project-plant rows, to local tables in the
     * background. It then picks the next page, the next year or the period step.
     */
    @SuppressLint("StaticFieldLeak")
    class InsertPlant extends AsyncTask<DataSnapshot, Double, String> {
        /**
         * Percent added per child. It is zero except on the last page of the last year, where it
         * closes the gap to the target percent.
         */
        double Count;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, and loads the zone list and the
            // access log that were stored by getDataMaster.
            mZoneList = functionMasterNormal.getModelListByKey("zone");
            modelAccessLog = functionAccessLog.getdataModel();
        }

        @Override
        protected String doInBackground(DataSnapshot... params) {

            double number_plant_all = params[0].getChildrenCount();
            // Example: isLoadSuccess false, Total 55.5, last page of 290 areas: Count = (70 -
            // 55.5) / 290 = 0.05, and 290 additions bring Total to 70. An empty page makes Count
            // infinite or NaN, but the loop never runs, so Total is unchanged.
            if (isLoadSuccess) {
                if (isFinal && index == sizeCaneYear - 1) {
                    Count = (100 - Total) / number_plant_all;
                } else {
                    Count = 0;
                }
            } else {
                if (isFinal && index == sizeCaneYear - 1) {
                    Count = (70 - Total) / number_plant_all;
                } else {
                    Count = 0;
                }
            }


            StepDownloadText = "Plant";
            double _count = 0;
            String KeyRef = "";
            boolean KeyVerify;

            try {
                for (DataSnapshot postSnapshot : params[0].getChildren()) {
                    // Updated for every child, skipped or failed included, so the next page always
                    // starts at this page's last key.
                    lastKey = postSnapshot.getKey();

                    // a follow-up page starts at the last key of the previous page, so its first entry is skipped
                    KeyVerify = true;
                    if (_count == 0 && indexRange == 1) {
                        KeyVerify = false;
                    }

                    try {

                        // Kept outside the parse so the log line below can name the entry that
                        // failed.
                        KeyRef = postSnapshot.getKey();
                        MPlant plant = postSnapshot.getValue(MPlant.class);
                        // Only areas with approveSts 1 are stored. Others still advance Total and
                        // the counter below.
                        if (plant.approveSts == 1) {
                            if (KeyVerify) {
                                // The row is built from the access log and the zone list loaded in
                                // onPreExecute.
                                ModelPlant modelPlant = addModelPlant(modelAccessLog, postSnapshot, plant, mZoneList);
                                functionPlant.insert(modelPlant);
                                // Runs after the plant row is inserted. If the project data
                                // throws, the plant row stays without a matching project-plant
                                // row.
                                InsertProjectPlant(KeyRef, plant);
                            }
                        }
                    } catch (Exception e) {
                        // A failed entry is logged with its key and the loop goes on to the next
                        // child.
                        Log.i("JFkdjkfjdkfdf", KeyRef + e.toString());
                    }
                    // Advanced once per child whatever happened to it, so the last page of the
                    // last year lands on the target percent.
                    Total = Total + Count;
                    CountPlant = CountPlant + 1;
                    publishProgress(Total, CountPlant);

                    _count = _count + 1D;
                }
            } catch (Exception e) {

            }

            // The outer catch ends this page without a report, and onPostExecute still chooses the
            // next request.
            return null;
        }

        /**
         * Copies the plant's DetailPlant year and ProjectPlant amounts and flags into a
         * project-plant row keyed by the plant key. A missing DetailPlant or ProjectPlant throws
         * NullPointerException to the caller's per-entry catch.
         */
        private void InsertProjectPlant(String PlantId, MPlant mPlant) {
            ModelProjectPlant modelProjectPlant = new ModelProjectPlant();
            modelProjectPlant.setCreateBy(mPlant.creBy);
            modelProjectPlant.setCreateDate("" + mPlant.creDt);
            modelProjectPlant.setCaneYearId(mPlant.DetailPlant.CaneYearId);
            modelProjectPlant.setKeyRef(PlantId);
            modelProjectPlant.setPlantCode(mPlant.landno);
            modelProjectPlant.setIsProFertilizerRound1(mPlant.ProjectPlant.IsProFertilizerRound1);
            modelProjectPlant.setIsProFertilizerRound2(mPlant.ProjectPlant.IsProFertilizerRound2);
            modelProjectPlant.setIsProFertilizerRound3(mPlant.ProjectPlant.IsProFertilizerRound3);
            modelProjectPlant.setIsProNaturalFertilizer(mPlant.ProjectPlant.IsProNaturalFertilizer);
            modelProjectPlant.setIsProDolomite(mPlant.ProjectPlant.IsProDolomite);
            modelProjectPlant.setIsProWatering(mPlant.ProjectPlant.IsProWatering);
            modelProjectPlant.setIsProFoliarFertilizer(mPlant.ProjectPlant.IsProFoliarFertilizer);
            modelProjectPlant.setIsProInjectableContraceptive(mPlant.ProjectPlant.IsProInjectableContraceptive);
            modelProjectPlant.setAmountProFertilizerRound1(mPlant.ProjectPlant.AmountProFertilizerRound1);
            modelProjectPlant.setAmountProFertilizerRound2(mPlant.ProjectPlant.AmountProFertilizerRound2);
            modelProjectPlant.setAmountProFertilizerRound3(mPlant.ProjectPlant.AmountProFertilizerRound3);
            modelProjectPlant.setAmountProNaturalFertilizer(mPlant.ProjectPlant.AmountProNaturalFertilizer);
            modelProjectPlant.setAmountProDolomite(mPlant.ProjectPlant.AmountProDolomite);
            modelProjectPlant.setAmountProWatering(mPlant.ProjectPlant.AmountProWatering);
            modelProjectPlant.setAmountProFoliarFertilizer(mPlant.ProjectPlant.AmountProFoliarFertilizer);
            modelProjectPlant.setProInjectableContraceptive(mPlant.ProjectPlant.ProInjectableContraceptive);
            // Downloaded rows are marked complete, with an empty sent status.
            modelProjectPlant.setIsSuccess("1");
            modelProjectPlant.setSentSuccess("");

            functionProjectPlant.insert(modelProjectPlant);

        }

        /**
         * Runs on the UI thread and shows the step name, the whole-number percent and the
         * bracketed count. The chart reads the shared Total field.
         */
        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);

            DownloadDataTV.setText("โหลดข้อมูล..." + StepDownloadText + " " + values[0].intValue() + "%[" + values[1].intValue() + "]");
            setFitChartPercent(Total);

        }

        /**
         * Three outcomes: another page of the same year, the first page of the next year, or the
         * period step once every year is done.
         */
        @Override
        protected void onPostExecute(String DateTime) {
            super.onPostExecute(DateTime);

            if (isFinal) {
                isFinal = false;
                // Cleared so the next year's first request uses no start key.
                indexRange = 0;

                index = index + 1;
                if (index < sizeCaneYear) {

                    getPlant();
                } else {
                    // The period step walks the same years from the start; isFinal and indexRange
                    // were already reset above.
                    index = 0;
                    getPeriods();
                }
            } else {
                // Not final: fetch the next page of the same year starting at lastKey.
                indexRange = 1;
                getPlant();
            }
        }

        /**
         * Degrees to radians: 180 gives π, 90 gives about 1.5708.
         */
        private double deg2rad(double deg) {
            return (deg * Math.PI / 180.0);
        }
    }

    /**
     * Scans the zone list for the given id and returns its name, or "" when none matches. With
     * duplicates the last match wins. mZoneList must already be loaded.
     */
    private String getZoneName(String Id) {
        String name = "";
        for (int i = 0; i < mZoneList.size(); i++) {
            if (mZoneList.get(i).getMasterId().equals(Id)) {
                name = mZoneList.get(i).getMasterName();
            }
        }
        return name;
    }

    /**
     * Same paging as getPlant, over the periods of the current cane year, with each page handed to
     * InsertPeriods. Its onPostExecute moves on to setFlood after the last page of the last year.
     */
    private void getPeriods() {
        mRootRef = getFirebaseMaster();
        if (indexRange == 0) {
            mRootRef.child("inst1").child("tx").child(mCaneYearList.get(index).getMasterId()).child("periods").orderByKey().limitToFirst(1000).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {
                    // Fewer than 1000 children ends this year's periods, in the same way as for
                    // plants.
                    if (dataSnapshot.getChildrenCount() < 1000) {
                        isFinal = true;
                    }
                    InsertPeriods lis = new InsertPeriods();
                    lis.execute(dataSnapshot);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    ErrorDownload();
                }
            });
        } else {
            // The inclusive start repeats the previous page's last key, which InsertPeriods skips
            // by comparing keys.
            mRootRef.child("inst1").child("tx").child(mCaneYearList.get(index).getMasterId()).child("periods").orderByKey().startAt(lastKey).limitToFirst(1000).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {
                    if (dataSnapshot.getChildrenCount() < 1000) {
                        isFinal = true;
                    }
                    InsertPeriods lis = new InsertPeriods();
                    lis.execute(dataSnapshot);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    ErrorDownload();
                }
            });
        }
    }

    /**
     * Writes one page of period records in the background. Each key becomes rows in several period
     * tables, chosen by the user type stored in the access log.
     */
    @SuppressLint("StaticFieldLeak")
    class InsertPeriods extends AsyncTask<DataSnapshot, Double, String> {
        double Count;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(DataSnapshot... params) {

            double number_plant_all = params[0].getChildrenCount();
            // Only the last page of the last year moves Total, bringing it to 100. If the plant
            // step already reached 100 because isLoadSuccess was true, this gives 0 per child.
            if (isFinal && index == sizeCaneYear - 1) {
                Count = (100 - Total) / number_plant_all;
            } else {
                Count = 0;
            }


            StepDownloadText = "Period";
            String KeyRef = "";
            try {

                for (DataSnapshot postSnapshot : params[0].getChildren()) {
                    // Compared with lastKey before it is overwritten, so only the repeated first
                    // child of a follow-up page is skipped.
                    if (indexRange == 1 && postSnapshot.getKey().equals(lastKey)) {
                        continue;
                    }
                    lastKey = postSnapshot.getKey();

                    KeyRef = postSnapshot.getKey();
                    String PlantCode = "";
                    try {
                        // Takes the plant code from the plant row stored earlier for the same year
                        // and key. If no row matches, the exception leaves PlantCode as "".
                        ModelPlant modelPlant = functionPlant.getModelByCaneYearIdAndKeyRef(mCaneYearList.get(index).getMasterId(), KeyRef);
                        PlantCode = modelPlant.getPlantCode();
                    } catch (Exception e) {
                    }

                    // User types "301" and "302" store three farmer period tables; any other type
                    // stores the eight standard ones. A null access log throws here and the outer
                    // catch ends the page.
                    if (modelAccessLog.getUserTypeId().equals("301") || modelAccessLog.getUserTypeId().equals("302")) {

                        try {
                            // Each period type is read in its own try, so a missing child (null
                            // data, failing at the first field read) skips only that table for
                            // this key.
                            mPeriodFarmer1 data = postSnapshot.child(PFarmer1).getValue(mPeriodFarmer1.class);
                            ModelPeriodFarmer1 period = new ModelPeriodFarmer1();
                            period.setCreateBy(data.creBy);
                            period.setCreateDate("" + data.creDt);
                            period.setUpdateBy(data.updBy);
                            period.setUpdateDate("" + data.updDt);
                            period.setCaneYearId(mCaneYearList.get(index).getMasterId());
                            period.setKeyRef(KeyRef);
                            period.setPlantCode(PlantCode);
                            period.setPlantDate(data.PlantDate);
                            period.setFertilizerRoundDate(data.FertilizerRoundDate);
                            period.setNaturalFertilizerDate(data.NaturalFertilizerDate);
                            period.setDolomiteDate(data.DolomiteDate);
                            period.setAmountWatering(data.AmountWatering);
                            period.setAmountFoliarFertilizer(data.AmountFoliarFertilizer);
                            period.setGerminationPercent(data.GerminationPercent);
                            period.setGroove(data.Groove);
                            period.setGrooveType(data.GrooveType);
                            period.setRipperMode(data.RipperMode);
                            period.setGreenManure(data.GreenManure);
                            period.setFertilizerMode(data.FertilizerMode);
                            period.setSeedCode(data.SeedCode);
                            period.setSoilMoisture(data.SoilMoisture);
                            period.setWatering(data.Watering);
                            period.setPreservationLeaf(data.PreservationLeaf);
                            period.setFoliarFertilizer(data.FoliarFertilizer);
                            period.setInjectableContraceptive(data.InjectableContraceptive);
                            period.setWeed(data.Weed);
                            period.setFertilizerRound(data.FertilizerRound);
                            period.setAmountFertilizerRound(data.AmountFertilizerRound);
                            period.setNaturalFertilizer(data.NaturalFertilizer);
                            period.setAmountNaturalFertilizer(data.AmountNaturalFertilizer);
                            period.setDolomite(data.Dolomite);
                            period.setAmountDolomite(data.AmountDolomite);
                            period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
                            period.setEvaluationTotalTon(data.EvaluationTotalTon);
                            period.setSuggestion(data.Suggestion);
                            // isSuccess is "1" only when every required field is filled; the row
                            // is stored either way.
                            if (validateFormPFarmer1(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriodFarmer1.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        try {
                            // Farmer period 2 is read with the standard MPeriod2 model and checked
                            // with validateFormP2.
                            MPeriod2 data = postSnapshot.child(PFarmer2).getValue(MPeriod2.class);
                            ModelPeriodFarmer2 period = new ModelPeriodFarmer2();
                            period.setCreateBy(data.creBy);
                            period.setCreateDate("" + data.creDt);
                            period.setUpdateBy(data.updBy);
                            period.setUpdateDate("" + data.updDt);
                            period.setCaneYearId(mCaneYearList.get(index).getMasterId());
                            period.setKeyRef(KeyRef);
                            period.setPlantCode(PlantCode);
                            period.setFertilizerMode(data.FertilizerMode);
                            period.setFertilizerRound(data.FertilizerRound);
                            period.setAmountFertilizerRound(data.AmountFertilizerRound);
                            period.setFertilizerRoundDate(data.FertilizerRoundDate);
                            period.setGerminationPercent(data.GerminationPercent);
                            period.setDisease(data.Disease);
                            period.setInsect(data.Insect);
                            period.setWatering(data.Watering);
                            period.setAmountWatering(data.AmountWatering);
                            period.setRepairingCane(data.RepairingCane);
                            period.setFoliarFertilizer(data.FoliarFertilizer);
                            period.setAmountFoliarFertilizer(data.AmountFoliarFertilizer);
                            period.setInjectableWeed(data.InjectableWeed);
                            period.setWeed(data.Weed);
                            period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
                            period.setEvaluationTotalTon(data.EvaluationTotalTon);
                            period.setSuggestion(data.Suggestion);
                            if (validateFormP2(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriodFarmer2.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        try {
                            // Farmer period 3 likewise reuses MPeriod3 and validateFormP3.
                            MPeriod3 data = postSnapshot.child(PFarmer3).getValue(MPeriod3.class);
                            ModelPeriodFarmer3 period = new ModelPeriodFarmer3();
                            period.setCreateBy(data.creBy);
                            period.setCreateDate("" + data.creDt);
                            period.setUpdateBy(data.updBy);
                            period.setUpdateDate("" + data.updDt);
                            period.setCaneYearId(mCaneYearList.get(index).getMasterId());
                            period.setKeyRef(KeyRef);
                            period.setPlantCode(PlantCode);
                            period.setFertilizerMode(data.FertilizerMode);
                            period.setFertilizerRound(data.FertilizerRound);
                            period.setAmountFertilizerRound(data.AmountFertilizerRound);
                            period.setFertilizerRoundDate(data.FertilizerRoundDate);
                            period.setGerminationPercent(data.GerminationPercent);
                            period.setDisease(data.Disease);
                            period.setInsect(data.Insect);
                            period.setWatering(data.Watering);
                            period.setAmountWatering(data.AmountWatering);
                            period.setFoliarFertilizer(data.FoliarFertilizer);
                            period.setAmountFoliarFertilizer(data.AmountFoliarFertilizer);
                            period.setInjectableWeed(data.InjectableWeed);
                            period.setWeed(data.Weed);
                            period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
                            period.setEvaluationTotalTon(data.EvaluationTotalTon);
                            period.setSuggestion(data.Suggestion);
                            if (validateFormP3(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriodFarmer3.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }

                    } else {
                        try {
                            MPeriod1 data = postSnapshot.child(P1).getValue(MPeriod1.class);
                            // lastKey equals KeyRef at this point, since both were set from the
                            // same child above.
                            ModelPeriod1 period = addModelP1(data, mCaneYearList.get(index).getMasterId(), lastKey, PlantCode);
                            if (validateFormP1(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriod1.insert(period);

                        } catch (Exception e) {
                            Log.i("ErrorP1", KeyRef + " = " + e.toString());
                        }

                        try {
                            MPeriod2 data = postSnapshot.child(P2).getValue(MPeriod2.class);
                            ModelPeriod2 period = addModelP2(data, mCaneYearList.get(index).getMasterId(), lastKey, PlantCode);
                            if (validateFormP2(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriod2.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        try {

                            MPeriod3 data = postSnapshot.child(P3).getValue(MPeriod3.class);
                            ModelPeriod3 period = addModelP3(data, mCaneYearList.get(index).getMasterId(), lastKey, PlantCode);
                            if (validateFormP3(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriod3.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        try {

                            MPeriod4 data = postSnapshot.child(P4).getValue(MPeriod4.class);
                            ModelPeriod4 period = addModelP4(data, mCaneYearList.get(index).getMasterId(), lastKey, PlantCode);
                            if (validateFormP4(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriod4.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        try {
                            MPeriod5 data = postSnapshot.child(P5).getValue(MPeriod5.class);
                            ModelPeriod5 period = addModelP5(data, mCaneYearList.get(index).getMasterId(), lastKey, PlantCode);
                            if (validateFormP5(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriod5.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        try {
                            MPeriod6 data = postSnapshot.child(P6).getValue(MPeriod6.class);
                            ModelPeriod6 period = addModelP6(data, mCaneYearList.get(index).getMasterId(), lastKey, PlantCode);
                            if (validateFormP6(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriod6.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        try {
                            MPeriod7 data = postSnapshot.child(P7).getValue(MPeriod7.class);
                            ModelPeriod7 period = addModelP7(data, mCaneYearList.get(index).getMasterId(), lastKey, PlantCode);
                            if (validateFormP7(data)) {
                                period.setIsSuccess("1");
                            } else {
                                period.setIsSuccess("0");
                            }
                            period.setSentSuccess("");
                            period.setSentDate("" + data.SentDate);
                            functionPeriod7.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        try {
                            MPeriod8 data = postSnapshot.child(P8).getValue(MPeriod8.class);
                            ModelPeriod8 period = addModelP8(data, mCaneYearList.get(index).getMasterId(), lastKey, PlantCode);
                            // Period 8 has no completeness check: it is always marked "1", and its
                            // sent date comes from updDt instead of SentDate.
                            period.setIsSuccess("1");
                            period.setSentSuccess("");
                            period.setSentDate("" + data.updDt);
                            functionPeriod8.insert(period);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                    }
                    Total = Total + Count;
                    // The counter is published before it is incremented, so the first period shows
                    // as 0, unlike the plant counter.
                    publishProgress(Total, CountPeriods);
                    CountPeriods = CountPeriods + 1;

                }
            } catch (Exception e) {
                // Any error outside the per-table tries ends this page; onPostExecute still
                // requests the next one.
                Log.i("fjkdjfk", e.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);

            DownloadDataTV.setText("โหลดข้อมูล..." + StepDownloadText + " " + values[0].intValue() + "%[" + values[1].intValue() + "]");
            setFitChartPercent(Total);
        }

        /**
         * Same decision as for plants, except that after the last year it resets index and moves
         * to the flood updates.
         */
        @Override
        protected void onPostExecute(String DateTime) {
            super.onPostExecute(DateTime);

            if (isFinal) {
                isFinal = false;
                indexRange = 0;

                index = index + 1;
                if (index < sizeCaneYear) {
                    getPeriods();
                } else {
                    index = 0;
                    setFlood();
                }
            } else {
                indexRange = 1;
                getPeriods();
            }
        }
    }

    /**
     * True only when every listed period 1 field is non-empty and an image list is present. A null
     * field or null data throws NullPointerException on isEmpty, which the catch turns into false.
     */
    private boolean validateFormP1(MPeriod1 data) {
        try {
            if (data.PlantDate.isEmpty()) {
                return false;
            }
            if (data.NaturalFertilizerDate.isEmpty()) {
                return false;
            }
            if (data.DolomiteDate.isEmpty()) {
                return false;
            }
            if (data.GerminationPercent.isEmpty()) {
                return false;
            }
            if (data.Groove.isEmpty()) {
                return false;
            }
            if (data.GrooveType.isEmpty()) {
                return false;
            }
            if (data.RipperMode.isEmpty()) {
                return false;
            }
            if (data.GreenManure.isEmpty()) {
                return false;
            }
            if (data.SeedCode.isEmpty()) {
                return false;
            }
            if (data.SoilMoisture.isEmpty()) {
                return false;
            }
            if (data.Watering.isEmpty()) {
                return false;
            }
            if (data.PreservationLeaf.isEmpty()) {
                return false;
            }
            if (data.FoliarFertilizer.isEmpty()) {
                return false;
            }
            if (data.InjectableContraceptive.isEmpty()) {
                return false;
            }
            if (data.Weed.isEmpty()) {
                return false;
            }
            if (data.FertilizerMode.isEmpty()) {
                return false;
            }
            // The three fertilizer-round fields may be empty only when FertilizerMode is "0". For
            // example, mode "0" with an empty FertilizerRound passes, and mode "1" with it empty
            // fails.
            if (data.FertilizerRound.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.AmountFertilizerRound.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.FertilizerRoundDate.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.NaturalFertilizer.isEmpty()) {
                return false;
            }
            if (data.AmountNaturalFertilizer.isEmpty()) {
                return false;
            }
            if (data.Dolomite.isEmpty()) {
                return false;
            }
            if (data.AmountDolomite.isEmpty()) {
                return false;
            }
            if (data.AmountWatering.isEmpty()) {
                return false;
            }
            if (data.AmountFoliarFertilizer.isEmpty()) {
                return false;
            }
            if (data.EvaluationTonPerRai.isEmpty()) {
                return false;
            }
            if (data.EvaluationTotalTon.isEmpty()) {
                return false;
            }

            // Image is checked for null explicitly, so a period with no image list returns false
            // without reaching the catch.
            if (data.Image == null || data.Image.isEmpty()) {
                return false;
            }

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Period 2 check, also used for farmer period 2. It has the same FertilizerMode "0" exemption,
     * and a null field also ends in false.
     */
    private boolean validateFormP2(MPeriod2 data) {
        try {
            if (data.FertilizerMode.isEmpty()) {
                return false;
            }
            if (data.FertilizerRound.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.AmountFertilizerRound.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.FertilizerRoundDate.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.GerminationPercent.isEmpty()) {
                return false;
            }
            if (data.Disease.isEmpty()) {
                return false;
            }
            if (data.Insect.isEmpty()) {
                return false;
            }
            if (data.Watering.isEmpty()) {
                return false;
            }
            if (data.FoliarFertilizer.isEmpty()) {
                return false;
            }
            if (data.InjectableWeed.isEmpty()) {
                return false;
            }
            if (data.Weed.isEmpty()) {
                return false;
            }
            if (data.EvaluationTonPerRai.isEmpty()) {
                return false;
            }
            if (data.EvaluationTotalTon.isEmpty()) {
                return false;
            }
            if (data.AmountWatering.isEmpty()) {
                return false;
            }
            if (data.AmountFoliarFertilizer.isEmpty()) {
                return false;
            }
            if (data.Image == null || data.Image.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Period 3 check, also used for farmer period 3. Its field list matches period 2.
     */
    private boolean validateFormP3(MPeriod3 data) {
        try {
            if (data.FertilizerMode.isEmpty()) {
                return false;
            }
            if (data.FertilizerRound.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.AmountFertilizerRound.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.FertilizerRoundDate.isEmpty() && !data.FertilizerMode.equals("0")) {
                return false;
            }
            if (data.GerminationPercent.isEmpty()) {
                return false;
            }
            if (data.Disease.isEmpty()) {
                return false;
            }
            if (data.Insect.isEmpty()) {
                return false;
            }
            if (data.Watering.isEmpty()) {
                return false;
            }
            if (data.FoliarFertilizer.isEmpty()) {
                return false;
            }
            if (data.InjectableWeed.isEmpty()) {
                return false;
            }
            if (data.Weed.isEmpty()) {
                return false;
            }
            if (data.EvaluationTonPerRai.isEmpty()) {
                return false;
            }
            if (data.EvaluationTotalTon.isEmpty()) {
                return false;
            }
            if (data.AmountWatering.isEmpty()) {
                return false;
            }
            if (data.AmountFoliarFertilizer.isEmpty()) {
                return false;
            }
            if (data.Image == null || data.Image.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Periods 4 to 7 all require the same eight fields plus a non-empty image list. Null fields
     * fail through the catch.
     */
    private boolean validateFormP4(MPeriod4 data) {
        try {
            if (data.Disease.isEmpty()) {
                return false;
            }
            if (data.Insect.isEmpty()) {
                return false;
            }
            if (data.Weed.isEmpty()) {
                return false;
            }
            if (data.EvaluationTonPerRai.isEmpty()) {
                return false;
            }
            if (data.EvaluationTotalTon.isEmpty()) {
                return false;
            }
            if (data.GroupCutting.isEmpty()) {
                return false;
            }
            if (data.CuttingType.isEmpty()) {
                return false;
            }
            if (data.WastedSpaceRai.isEmpty()) {
                return false;
            }
            if (data.Image == null || data.Image.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Period 5 uses the same field list as period 4.
     */
    private boolean validateFormP5(MPeriod5 data) {
        try {
            if (data.Disease.isEmpty()) {
                return false;
            }
            if (data.Insect.isEmpty()) {
                return false;
            }
            if (data.Weed.isEmpty()) {
                return false;
            }
            if (data.EvaluationTonPerRai.isEmpty()) {
                return false;
            }
            if (data.EvaluationTotalTon.isEmpty()) {
                return false;
            }
            if (data.GroupCutting.isEmpty()) {
                return false;
            }
            if (data.CuttingType.isEmpty()) {
                return false;
            }
            if (data.WastedSpaceRai.isEmpty()) {
                return false;
            }
            if (data.Image == null || data.Image.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Period 6 uses the same field list as period 4.
     */
    private boolean validateFormP6(MPeriod6 data) {
        try {
            if (data.Disease.isEmpty()) {
                return false;
            }
            if (data.Insect.isEmpty()) {
                return false;
            }
            if (data.Weed.isEmpty()) {
                return false;
            }
            if (data.EvaluationTonPerRai.isEmpty()) {
                return false;
            }
            if (data.EvaluationTotalTon.isEmpty()) {
                return false;
            }
            if (data.GroupCutting.isEmpty()) {
                return false;
            }
            if (data.CuttingType.isEmpty()) {
                return false;
            }
            if (data.WastedSpaceRai.isEmpty()) {
                return false;
            }
            if (data.Image == null || data.Image.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Period 7 uses the same field list as period 4.
     */
    private boolean validateFormP7(MPeriod7 data) {
        try {
            if (data.Disease.isEmpty()) {
                return false;
            }
            if (data.Insect.isEmpty()) {
                return false;
            }
            if (data.Weed.isEmpty()) {
                return false;
            }
            if (data.EvaluationTonPerRai.isEmpty()) {
                return false;
            }
            if (data.EvaluationTotalTon.isEmpty()) {
                return false;
            }
            if (data.GroupCutting.isEmpty()) {
                return false;
            }
            if (data.CuttingType.isEmpty()) {
                return false;
            }
            if (data.WastedSpaceRai.isEmpty()) {
                return false;
            }
            if (data.Image == null || data.Image.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Farmer period 1 check. Unlike validateFormP1, it requires the fertilizer-round fields and
     * FertilizerRoundDate whatever FertilizerMode holds.
     */
    private boolean validateFormPFarmer1(mPeriodFarmer1 data) {
        try {

            if (data.PlantDate.isEmpty()) {
                return false;
            }
            if (data.FertilizerRoundDate.isEmpty()) {
                return false;
            }
            if (data.NaturalFertilizerDate.isEmpty()) {
                return false;
            }
            if (data.DolomiteDate.isEmpty()) {
                return false;
            }
            if (data.GerminationPercent.isEmpty()) {
                return false;
            }
            if (data.Groove.isEmpty()) {
                return false;
            }
            if (data.GrooveType.isEmpty()) {
                return false;
            }
            if (data.RipperMode.isEmpty()) {
                return false;
            }
            if (data.GreenManure.isEmpty()) {
                return false;
            }
            if (data.SeedCode.isEmpty()) {
                return false;
            }
            if (data.SoilMoisture.isEmpty()) {
                return false;
            }
            if (data.Watering.isEmpty()) {
                return false;
            }
            if (data.PreservationLeaf.isEmpty()) {
                return false;
            }
            if (data.FoliarFertilizer.isEmpty()) {
                return false;
            }
            if (data.InjectableContraceptive.isEmpty()) {
                return false;
            }
            if (data.Weed.isEmpty()) {
                return false;
            }
            if (data.FertilizerMode.isEmpty()) {
                return false;
            }
            if (data.FertilizerRound.isEmpty()) {
                return false;
            }
            if (data.AmountFertilizerRound.isEmpty()) {
                return false;
            }
            if (data.NaturalFertilizer.isEmpty()) {
                return false;
            }
            if (data.AmountNaturalFertilizer.isEmpty()) {
                return false;
            }
            if (data.Dolomite.isEmpty()) {
                return false;
            }
            if (data.AmountDolomite.isEmpty()) {
                return false;
            }
            if (data.AmountWatering.isEmpty()) {
                return false;
            }
            if (data.AmountFoliarFertilizer.isEmpty()) {
                return false;
            }
            if (data.EvaluationTonPerRai.isEmpty()) {
                return false;
            }
            if (data.EvaluationTotalTon.isEmpty()) {
                return false;
            }
            if (data.Image == null || data.Image.isEmpty()) {
                return false;
            }
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the whole Flood node of the current year in one request, with no paging, and applies
     * each entry's flood fields to the local plant with the same key. It calls itself for each
     * following year, then starts setDrought.
     */
    private void setFlood() {
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(mCaneYearList.get(index).getMasterId()).child("Flood").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                // An absent node has no children, so the loop is skipped and the year still
                // advances.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MFlood mFlood = postSnapshot.getValue(MFlood.class);
                    // A fresh model carries only the flood fields; updateFlood applies them to the
                    // plant row whose key matches.
                    ModelPlant modelPlant = new ModelPlant();
                    // The flag is stored as "1" or "0"; the percent is copied in both cases.
                    if (mFlood.isFlood == true) {
                        modelPlant.setFlood("1");
                        modelPlant.setCaneFloodPercent(mFlood.CaneFloodPercent);
                    } else {
                        modelPlant.setFlood("0");
                        modelPlant.setCaneFloodPercent(mFlood.CaneFloodPercent);
                    }
                    functionPlant.updateFlood(modelPlant, postSnapshot.getKey());
                }

                // Runs on the main thread inside the callback, so each year's updates finish
                // before the next request is sent.
                index = index + 1;
                if (index < sizeCaneYear) {
                    setFlood();
                } else {
                    index = 0;
                    setDrought();
                }

            }

            // A cancelled read shows alertBase and stops the chain here; it does not return to
            // Login.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้" + databaseError.getMessage());
            }
        });
    }

    /**
     * Same per-year pattern for the drought node, applied with updateDrought, then continues to
     * setNotifyDiseaseInsect.
     */
    private void setDrought() {
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(mCaneYearList.get(index).getMasterId()).child("drought").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MDrought mDrought = postSnapshot.getValue(MDrought.class);
                    ModelPlant modelPlant = new ModelPlant();
                    // Flag stored as "1" or "0"; the drought percent is copied in both cases.
                    if (mDrought.isDrought) {
                        modelPlant.setDrought("1");
                        modelPlant.setCaneDroughtPercent(mDrought.CaneDroughtPercent);
                    } else {
                        modelPlant.setDrought("0");
                        modelPlant.setCaneDroughtPercent(mDrought.CaneDroughtPercent);
                    }
                    functionPlant.updateDrought(modelPlant, postSnapshot.getKey());
                }

                index = index + 1;
                if (index < sizeCaneYear) {
                    setDrought();
                } else {
                    index = 0;
                    setNotifyDiseaseInsect();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้" + databaseError.getMessage());
            }
        });
    }

    /**
     * Same per-year pattern for disease and insect notices. The last year marks the download
     * complete and opens MainActivity.
     */
    private void setNotifyDiseaseInsect() {
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(mCaneYearList.get(index).getMasterId()).child("notifyDiseaseInsect").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MDiseaseInsect mDiseaseInsect = postSnapshot.getValue(MDiseaseInsect.class);
                    // Only the insect and disease fields are set; updateDiseaseInsect applies them
                    // by plant key.
                    ModelPlant modelPlant = new ModelPlant();
                    modelPlant.setInsect(mDiseaseInsect.insect);
                    modelPlant.setCaneInsectNumber(mDiseaseInsect.caneInsectNumber);
                    modelPlant.setDisease(mDiseaseInsect.disease);
                    modelPlant.setCaneDiseasePercent(mDiseaseInsect.caneDiseasePercent);
                    functionPlant.updateDiseaseInsect(modelPlant, postSnapshot.getKey());
                }

                index = index + 1;
                if (index < sizeCaneYear) {
                    setNotifyDiseaseInsect();
                } else {
                    // Setting is fetched again because sp may still point at Permission. Writing
                    // isLoadSuccess makes later runs aim the plant step at 100 percent.
                    sp = getSharedPreferences("Setting", MODE_PRIVATE);
                    editor = sp.edit();
                    editor.putBoolean("isLoadSuccess", true);
                    editor.commit();
                    Intent i = new Intent(getApplication(), MainActivity.class);
                    startActivity(i);
                    // Finishing removes this activity, so Back from MainActivity does not return
                    // to the download screen.
                    finish();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้" + databaseError.getMessage());
            }
        });
    }

    /**
     * Stores every profile in the local table in the background, adding 5 percent in total, then
     * sets up and starts the paged plant download.
     */
    @SuppressLint("StaticFieldLeak")
    class Insert extends AsyncTask<DataSnapshot, Double, String> {
        double Count;

        @Override
        protected String doInBackground(DataSnapshot... params) {
            double number_profile_all = params[0].getChildrenCount();
            // Example: 200 profiles give 0.025 each, 5 percent in all. With no profiles the
            // division is infinite, but the loop never runs.
            Count = 5 / number_profile_all;
            StepDownloadText = "Profile";
            double _count = 0;
            for (DataSnapshot postSnapshot : params[0].getChildren()) {
                try {
                    mProfile post = postSnapshot.getValue(mProfile.class);
                    ModelProfile modelProfile = new ModelProfile();
                    modelProfile.setKeyRef(postSnapshot.getKey());
                    modelProfile.setAddress(post.address);
                    modelProfile.setCode(post.code);
                    modelProfile.setSupCode(post.supCode);
                    modelProfile.setCreateBy(post.creBy);
                    modelProfile.setCreateDate("" + post.creDt);
                    modelProfile.setUpdateBy(post.updBy);
                    modelProfile.setUpdateDate("" + post.updDt);
                    modelProfile.setEmail(post.email);
                    modelProfile.setHId(post.hId);
                    modelProfile.setMrole("" + post.mrole);
                    modelProfile.setFirstName(post.name);
                    modelProfile.setUserName(post.username);
                    // Only the signed-in user's row keeps a password; other rows leave it unset.
                    // The null check covers profiles without a username.
                    if (post.username != null && post.username.equals(UserName)) {
                        modelProfile.setPassword(post.password);
                    }
                    modelProfile.setPhoneNumber(post.phoneNum);
                    modelProfile.setLastName(post.surname);
                    modelProfile.setZoneId(post.ZoneId);
                    modelProfile.setUrl(post.url);
                    functionProfile.insert(modelProfile);
                    Total = Total + Count;
                    publishProgress(Total, _count);
                    _count = _count + 1D;
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);

            DownloadDataTV.setText("โหลดข้อมูล..." + StepDownloadText + " " + values[0].intValue() + "%[" + values[1].intValue() + "]");
            setFitChartPercent(Total);
        }

        /**
         * Runs after the master download, because the active cane-year list comes from the table
         * it filled. It resets the shared paging state and clears the plant table before the first
         * page.
         */
        @Override
        protected void onPostExecute(String DateTime) {
            super.onPostExecute(DateTime);
            mCaneYearList = functionCaneYear.getModelActive2YearList();
            sizeCaneYear = mCaneYearList.size();
            index = 0;
            indexRange = 0;
            functionPlant.clear();
            getPlant();
        }
    }

    /**
     * Fetches master.json, fills the address, master-value and cane-year tables, then in
     * onPostExecute writes the access log and starts getProfile. Any exception in the background
     * work stops the chain through ErrorDownload.
     */
    @SuppressLint("StaticFieldLeak")
    class getDataMaster extends AsyncTask<String, Double, String> {
        String url;
        ModelMasterNormal modelMasterNormal;
        /**
         * One client per task; execute() below blocks the background thread until the response
         * arrives.
         */
        OkHttpClient client = new OkHttpClient();

        MasterNormal masterNormal;
        Village village;
        District district;
        SubDistrict subDistrict;
        Province province;
        Zone zone;
        ProductionYear productionYear;
        StockType stockType;
        Equipment equipment;
        areaGrade areaGrade;
        joinProject joinProject;
        plantContract plantContract;
        CaneType caneType;
        PlantStatus plantStatus;
        NewArea newArea;
        SeedCode seedCode;
        SoilDepth soilDepth;
        SoilSlope soilSlope;
        WeedType weedType;
        DiseaseType diseaseType;
        Insecticide insecticide;
        Fertilizer fertilizer;
        NaturalFertilizer naturalFertilizer;

        /**
         * The three tables are emptied on the UI thread before the background work refills them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            modelMasterNormal = new ModelMasterNormal();
            functionMasterNormal.clear();
            functionCaneYear.clear();
            functionAddress.clear();

            url = getUrlMaster() + "master.json";
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                Response response = client.newCall(request).execute();
                // A failed request or an unreadable body throws into the catch below, which marks
                // the download as failed.
                String jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);

                Gson gson = new Gson();
                // The nested "tx" object is parsed into MasterNormal; each other model is parsed
                // from the whole document and picks out its own top-level list.
                masterNormal = gson.fromJson(Jobject.getString("tx"), MasterNormal.class);


                province = gson.fromJson(jsonData, Province.class);
                district = gson.fromJson(jsonData, District.class);
                subDistrict = gson.fromJson(jsonData, SubDistrict.class);
                village = gson.fromJson(jsonData, Village.class);

                areaGrade = gson.fromJson(jsonData, areaGrade.class);
                joinProject = gson.fromJson(jsonData, joinProject.class);
                plantContract = gson.fromJson(jsonData, plantContract.class);
                caneType = gson.fromJson(jsonData, CaneType.class);
                plantStatus = gson.fromJson(jsonData, PlantStatus.class);
                newArea = gson.fromJson(jsonData, NewArea.class);
                seedCode = gson.fromJson(jsonData, SeedCode.class);
                soilDepth = gson.fromJson(jsonData, SoilDepth.class);
                soilSlope = gson.fromJson(jsonData, SoilSlope.class);
                weedType = gson.fromJson(jsonData, WeedType.class);
                diseaseType = gson.fromJson(jsonData, DiseaseType.class);
                insecticide = gson.fromJson(jsonData, Insecticide.class);
                fertilizer = gson.fromJson(jsonData, Fertilizer.class);
                naturalFertilizer = gson.fromJson(jsonData, NaturalFertilizer.class);
                equipment = gson.fromJson(jsonData, Equipment.class);
                stockType = gson.fromJson(jsonData, StockType.class);
                productionYear = gson.fromJson(jsonData, ProductionYear.class);
                zone = gson.fromJson(jsonData, Zone.class);

                ModelMasterNormal modelMasterNormal = new ModelMasterNormal();
                ModelCaneYear modelCaneYear = new ModelCaneYear();

                ModelAddress modelAddress = new ModelAddress();
                // One address row per village: its subdistrict is found by code, that
                // subdistrict's district, then the district's province. Each match fills the id
                // and name pair for that level.
                for (int i = 0; i < village.village.size(); i++) {
                    modelAddress.setVillageId(village.village.get(i).code);
                    modelAddress.setVillageName(village.village.get(i).desc);

                    for (int J = 0; J < subDistrict.subDistrict.size(); J++) {
                        if (village.village.get(i).subDistrict.equals(subDistrict.subDistrict.get(J).code)) {

                            modelAddress.setSubDistrictId(subDistrict.subDistrict.get(J).code);
                            modelAddress.setSubDistrictName(subDistrict.subDistrict.get(J).desc);

                            for (int k = 0; k < district.district.size(); k++) {
                                if (subDistrict.subDistrict.get(J).district.equals(district.district.get(k).code)) {

                                    modelAddress.setDistrictId(district.district.get(k).code);
                                    modelAddress.setDistrictName(district.district.get(k).desc);

                                    for (int X = 0; X < province.province.size(); X++) {
                                        if (district.district.get(k).province.equals(province.province.get(X).code)) {

                                            modelAddress.setProvinceId(province.province.get(X).code);
                                            modelAddress.setProvinceName(province.province.get(X).desc);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    functionAddress.insert(modelAddress);

                    StepDownloadText = "Address";
                    // Each village adds 0.001 percent, so 1000 villages add 1 percent.
                    Total = Total + 0.001;
                    publishProgress(Total);
                }

                // These 17 lists are stored without their own progress steps.
                insertMasterNormal(areaGrade.areaGrade, "areaGrade");
                insertMasterNormal(joinProject.joinProject, "joinProject");
                insertMasterNormal(plantContract.plantContract, "plantContract");
                insertMasterNormal(caneType.caneType, "caneType");
                insertMasterNormal(plantStatus.plantStatus, "plantStatus");
                insertMasterNormal(newArea.newArea, "newArea");
                insertMasterNormal(seedCode.seedCode, "seedCode");
                insertMasterNormal(soilDepth.soilDepth, "soilDepth");
                insertMasterNormal(soilSlope.soilSlope, "soilSlope");
                insertMasterNormal(weedType.weedType, "weedType");
                insertMasterNormal(diseaseType.disease, "diseaseType");
                insertMasterNormal(insecticide.insecticide, "insecticide");
                insertMasterNormal(fertilizer.fertilizer, "fertilizer");
                insertMasterNormal(naturalFertilizer.naturalFertilizer, "naturalFertilizer");
                insertMasterNormal(equipment.equipment, "equipment");
                insertMasterNormal(stockType.stockType, "stockType");
                insertMasterNormal(zone.zone, "zone");
                // Every production year is stored with its status as the Active string;
                // Insert.onPostExecute later reads the active ones back.
                for (int j = 0; j < productionYear.productionYear.size(); j++) {
                    modelCaneYear.setMasterId("" + productionYear.productionYear.get(j).code);
                    modelCaneYear.setMasterName(productionYear.productionYear.get(j).desc);
                    modelCaneYear.setActive("" + productionYear.productionYear.get(j).status);

                    functionCaneYear.insert(modelCaneYear);
                }

                StepDownloadText = "productionYear";
                // The first of 44 steps of 1.125 percent; with the 43 below they add 49.5 percent.
                Total = Total + Count;
                publishProgress(Total);


                insertMasterNormal(masterNormal.fertilizerFormula, "fertilizerFormula");
                StepDownloadText = "fertilizerFormula";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.fertilizerType, "fertilizerType");
                StepDownloadText = "fertilizerType";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.naturalFertilizerFormula, "naturalFertilizerFormula");
                StepDownloadText = "naturalFertilizerFormula";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.landUsage, "landUsage");
                StepDownloadText = "landUsage";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.hardSoilBlastBy, "hardSoilBlastBy");
                StepDownloadText = "hardSoilBlastBy";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.nearbyPlants, "nearbyPlants");
                StepDownloadText = "nearbyPlants";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.riskLevelOfTheArea, "riskLevelOfTheArea");
                StepDownloadText = "riskLevelOfTheArea";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.selfLand, "selfLand");
                StepDownloadText = "selfLand";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.titleDeedType, "titleDeedType");
                StepDownloadText = "titleDeedType";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.soilType, "soilType");
                StepDownloadText = "soilType";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.caneDelivery, "caneDelivery");
                StepDownloadText = "caneDelivery";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.subsidy, "subsidy");
                StepDownloadText = "subsidy";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.theEaseOfTransportation, "theEaseOfTransportation");
                StepDownloadText = "theEaseOfTransportation";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.wastedSpace, "wastedSpace");
                StepDownloadText = "wastedSpace";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicData.waterSupply, "waterSupply");
                StepDownloadText = "waterSupply";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicPlantData.cuttingHistory, "cuttingHistory");
                StepDownloadText = "cuttingHistory";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicPlantData.damagedAreaHistory, "damagedAreaHistory");
                StepDownloadText = "damagedAreaHistory";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicPlantData.geneCane, "geneCane");
                StepDownloadText = "geneCane";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.basicPlantData.soilImprovementHistory, "soilImprovementHistory");
                StepDownloadText = "soilImprovementHistory";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.dolomite, "dolomite");
                StepDownloadText = "dolomite";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.foliarFertilizer, "foliarFertilizer");
                StepDownloadText = "foliarFertilizer";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.injectableContraceptive, "injectableContraceptive");
                StepDownloadText = "injectableContraceptive";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.preservationLeaf, "preservationLeaf");
                StepDownloadText = "preservationLeaf";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.soilMoisture, "soilMoisture");
                StepDownloadText = "soilMoisture";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.watering, "watering");
                StepDownloadText = "watering";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.groove, "groove");
                StepDownloadText = "groove";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.grooveType, "grooveType");
                StepDownloadText = "grooveType";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.ripperMode, "ripperMode");
                StepDownloadText = "ripperMode";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.fertilizerMode, "fertilizerMode");
                StepDownloadText = "fertilizerMode";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.greenManure, "greenManure");
                StepDownloadText = "greenManure";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.weeding, "weeding");
                StepDownloadText = "weeding";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.weedingMethod, "weedingMethod");
                StepDownloadText = "weedingMethod";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.reasonsNoWeeding, "reasonsNoWeeding");
                StepDownloadText = "reasonsNoWeeding";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.weedingTools, "weedingTools");
                StepDownloadText = "weedingTools";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period1.weedingChemical, "weedingChemical");
                StepDownloadText = "weedingChemical";
                Total = Total + Count;
                publishProgress(Total);

                insertMasterNormal(masterNormal.period2.disease, "disease");
                StepDownloadText = "disease";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period2.insect, "insect");
                StepDownloadText = "insect";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period2.repairingCane, "repairingCane");
                StepDownloadText = "repairingCane";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period2.weed, "weed");
                StepDownloadText = "weed";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period2.injectableWeed, "injectableWeed");
                StepDownloadText = "injectableWeed";
                Total = Total + Count;
                publishProgress(Total);

                insertMasterNormal(masterNormal.period4.cuttingType, "cuttingType");
                StepDownloadText = "cuttingType";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period4.cardingCaneLeaves, "cardingCaneLeaves");
                StepDownloadText = "cardingCaneLeaves";
                Total = Total + Count;
                publishProgress(Total);
                insertMasterNormal(masterNormal.period4.repairingCaneStatus, "repairingCaneStatus");
                StepDownloadText = "repairingCaneStatus";
                Total = Total + Count;
                publishProgress(Total);

            } catch (Exception e) {
                // Records the failure for onPostExecute. The returned text names the exception and
                // the last step that started.
                SuccessDownload = "ERROR";
                Log.i("fjkdjfkdj", e.toString());
                return e.toString() + "," + StepDownloadText;
            }
            return null;
        }


        /**
         * Stores only the active entries of one list, tagged with MasterKey so they can be read
         * back by key, as InsertPlant does with "zone".
         */
        private void insertMasterNormal(ArrayList<basedata> basedata, String MasterKey) {

            for (basedata mBasedata : basedata) {
                if (mBasedata.active) {
                    modelMasterNormal.setMasterKey(MasterKey);
                    modelMasterNormal.setMasterId(mBasedata.code);
                    modelMasterNormal.setMasterName(mBasedata.desc);
                    modelMasterNormal.setPriority(mBasedata.priority);
                    modelMasterNormal.setProductionYearCode(mBasedata.productionYearCode);

                    functionMasterNormal.insert(modelMasterNormal);
                }
            }
        }

        /**
         * Shows only the step name; the percent appears only on the chart.
         */
        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);

            DownloadDataTV.setText("โหลดข้อมูล..." + StepDownloadText);
            setFitChartPercent(Total);

        }

        /**
         * Runs on the UI thread. After a failure it goes to the error dialog; otherwise it
         * replaces the single access log row and moves on to the profile download.
         */
        @Override
        protected void onPostExecute(String Result) {
            super.onPostExecute(Result);
            if (SuccessDownload.equals("ERROR")) {
                ErrorDownload();
                return;
            }

            // Cleared first so the table holds only the row for this login.
            functionAccessLog.clear();
            // This local copy shadows the field; InsertPlant later reloads the stored row into the
            // field.
            ModelAccessLog modelAccessLog = new ModelAccessLog();
            modelAccessLog.setKeyRef(Key);
            modelAccessLog.setUserName(UserName);
            modelAccessLog.setPassword(Password);
            modelAccessLog.setFirstName(FirstName);
            modelAccessLog.setLastName(LastName);
            modelAccessLog.setZoneId(ZoneId);
            modelAccessLog.setUserTypeId(UserTypeId);


            // With an image address, the row is inserted from the Glide callback. Both the success
            // and the failure path insert it and call getProfile, so the chain continues either
            // way.
            if (Url != null) {
                Glide.with(Downloading.this).load(Url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Compressed as JPEG at quality 100 and stored as bytes on the access log.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream .toByteArray();
                        modelAccessLog.setImage(byteArray);

                        functionAccessLog.insert(modelAccessLog);
                        getProfile();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        functionAccessLog.insert(modelAccessLog);
                        getProfile();
                    }
                });
            } else {
                functionAccessLog.insert(modelAccessLog);
                getProfile();
            }
        }
    }


    /**
     * Redraws the chart as a single accent-coloured value on a 0 to 100 scale. Callers pass the
     * shared Total.
     */
    private void setFitChartPercent(double iV) {
        Collection<FitChartValue> values = new ArrayList<>();
        values.add(new FitChartValue((float) iV, getResources().getColor(R.color.colorAccent)));
        LoadFC.setMinValue(0f);
        LoadFC.setMaxValue(100f);
        LoadFC.setValues(values, false);
    }

    /**
     * Shows a dialog that cannot be dismissed without its button, naming the last step in
     * StepDownloadText. The button opens Login and finishes this activity, so the download is
     * abandoned.
     */
    private void ErrorDownload() {

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("เกิดข้อผิดพลาด");
        b.setCancelable(false);
        b.setMessage("เกิดข้อผิดพลาดในการโหลดข้อมูล " + StepDownloadText);
        b.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getApplicationContext(), Login.class);
                startActivity(i);
                finish();
            }
        });

        b.show();
    }
}
