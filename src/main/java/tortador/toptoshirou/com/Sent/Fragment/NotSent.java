/*
 * Lists the field records saved on the device that have not been uploaded yet, grouped into
 * thirteen kinds: land measures, project plants, plant images, periods 1 to 7 and farmer periods 1
 * to 3. It sends each kind to the Firebase Realtime Database when its button is pressed. A click
 * picks an unsent record; if it has image bytes, uploadFromFile stores them in Firebase Storage
 * and its download-URL callback calls the matching Sent* method, which writes the record, marks it
 * synced, advances the shared progress dialog and starts the next record or ends the run. Each
 * kind's current record sits in one field that the click handler, the upload callback and the
 * Sent* method all share, so a run moves through records one at a time. onResume and every
 * finished run call checkSizeData, whose get task recounts the unsent rows and rebuilds the
 * labels, colors and lists. Three AsyncTask classes send period 1 to 3 records as GET requests and
 * continue the same chain.
 */
package tortador.toptoshirou.com.Sent.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tortador.toptoshirou.com.Adap.DataAdapter;
import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.Database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer3;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.ModelFB.Coordinates;
import tortador.toptoshirou.com.ModelFB.MPlant;
import tortador.toptoshirou.com.ModelFB.bnm_profile;
import tortador.toptoshirou.com.ModelFB.mPlantPre;
import tortador.toptoshirou.com.ModelOther.ModelData;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.util.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses members inherited through BaseFragment: the function* local stores, Alert, DatabaseOpen,
 * getFirebaseMaster, getFirebaseStorageMaster, getMaster and the showProgressDialog and
 * hideProgressDialog pair. Only the calls between them are arranged here.
 */
public class NotSent extends BaseFragment {

    /**
     * Progress bar and "done/total" label inside the send dialog. ShowDialogSent binds them again
     * for each new dialog, so both stay null until the first send run starts, and
     * ProgressDialogSent must not be reached before that.
     */
    ProgressBar LoadPB;
    TextView LoadStepTV;

    /**
     * Access log row read once in database(). CheckRule reads its user type id on every resume to
     * choose which section cards are shown.
     */
    ModelAccessLog modelAccessLog;

    /**
     * The four section cards switched by CheckRule. PeriodFarmerCV is visible exactly when the
     * other three are gone, and the reverse.
     */
    CardView LandMeasureCV, EventCV, PeriodCV, PeriodFarmerCV;
    /**
     * One send button per record kind, thirteen in all. A click disables only its own button, but
     * HideDialogSent re-enables all thirteen. The get task rewrites their labels and backgrounds
     * after every count.
     */
    Button SentLandMeasureBtn, SentProjectPlantBtn, SentImagePlantBtn,
            SentChance1Btn, SentChance2Btn, SentChance3Btn, SentChance4Btn,
            SentChance5Btn, SentChance6Btn, SentChance7Btn,
            SentChanceFarmer1Btn, SentChanceFarmer2Btn, SentChanceFarmer3Btn;
    /**
     * Tappable header rows. Each one expands or collapses its own RecyclerView through
     * setViewList.
     */
    RelativeLayout ViewLandMeasureListRL, ViewProjectPlantListRL, ViewImagePlantListRL,
            ViewChance1ListRL, ViewChance2ListRL, ViewChance3ListRL, ViewChance4ListRL,
            ViewChance5ListRL, ViewChance6ListRL, ViewChance7ListRL,
            ViewChanceFarmer1ListRL, ViewChanceFarmer2ListRL, ViewChanceFarmer3ListRL;
    /**
     * Arrow icons beside the headers. setViewList swaps each one between the up and down drawable
     * to match its list's visibility.
     */
    ImageView LandMeasureIV, ProjectPlantIV, ImagePlantIV,
            Chance1IV, Chance2IV, Chance3IV, Chance4IV, Chance5IV, Chance6IV, Chance7IV,
            ChanceFarmer1IV, ChanceFarmer2IV, ChanceFarmer3IV;
    /**
     * Lists of unsent rows, one per kind. Each list receives a new DataAdapter and a new
     * LinearLayoutManager every time the get task finishes.
     */
    RecyclerView LandMeasureRCV, ProjectPlantRCV, ImagePlantRCV,
            Chance1RCV, Chance2RCV, Chance3RCV, Chance4RCV, Chance5RCV, Chance6RCV, Chance7RCV,
            ChanceFarmer1RCV, ChanceFarmer2RCV, ChanceFarmer3RCV;

    /**
     * Cached lists of unsent records, reassigned by getData on the get task's worker thread. They
     * hold the rows last converted for display, not the record a send run is working on.
     */
    ArrayList<ModelLandMeasure> modelLandMeasureList = new ArrayList<>();
    ArrayList<ModelProjectPlant> modelProjectPlantList = new ArrayList<>();
    ArrayList<ModelImagePlant> modelImagePlantList = new ArrayList<>();
    ArrayList<ModelPeriod1> modelPeriod1List = new ArrayList<>();
    ArrayList<ModelPeriod2> modelPeriod2List = new ArrayList<>();
    ArrayList<ModelPeriod3> modelPeriod3List = new ArrayList<>();
    ArrayList<ModelPeriod4> modelPeriod4List = new ArrayList<>();
    ArrayList<ModelPeriod5> modelPeriod5List = new ArrayList<>();
    ArrayList<ModelPeriod6> modelPeriod6List = new ArrayList<>();
    ArrayList<ModelPeriod7> modelPeriod7List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer1> modelPeriodFarmer1List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer2> modelPeriodFarmer2List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer3> modelPeriodFarmer3List = new ArrayList<>();

    /**
     * SizeNotSent is the run's total, taken from the unsent count at the click. SentSuccess counts
     * the records handled so far. Together they form the dialog's "SentSuccess/SizeNotSent" text.
     */
    int SizeNotSent, SentSuccess;
    /**
     * The record being sent, one field per kind. The click handler sets it, uploadFromFile's
     * callback and the Sent* method read it, and the Sent* success handler replaces it with the
     * next unsent record. Assigning it from elsewhere during a run would send or mark the wrong
     * record.
     */
    ModelLandMeasure modelLandMeasure;
    ModelProjectPlant modelProjectPlant;
    ModelImagePlant modelImagePlant;
    ModelPeriod1 modelPeriod1; ModelPeriod2 modelPeriod2;
    ModelPeriod3 modelPeriod3; ModelPeriod4 modelPeriod4;
    ModelPeriod5 modelPeriod5; ModelPeriod6 modelPeriod6; ModelPeriod7 modelPeriod7;
    ModelPeriodFarmer1 modelPeriodFarmer1; ModelPeriodFarmer2 modelPeriodFarmer2;
    ModelPeriodFarmer3 modelPeriodFarmer3;
    /**
     * Root reference of the storage bucket. It is fetched again on every upload.
     */
    StorageReference storageRef;
    /**
     * Task of the most recent putBytes call. The failure, success, progress and pause listeners
     * are attached to it right after it starts.
     */
    private UploadTask mUploadTask;
    /**
     * Folder of the current upload, inst1/<caneYearId>/<event>/<record key>. For land measures the
     * file is this path itself; for periods and plant images it is a child named by SupEvent.
     */
    private StorageReference folderRef;

    /**
     * Local ids, as text, of period 1 records skipped in the current run because their plot has
     * approveSts 0. The period 1 button clears the list, and every later pick or count for period
     * 1 passes it to the store so those rows are left out.
     */
    ArrayList<String> idSparedList = new ArrayList<>();

    /**
     * Progress dialog of the current send run. ShowDialogSent creates a new one each time and
     * HideDialogSent dismisses it.
     */
    Dialog dialog;
    /**
     * Storage path of the file uploadFromFile started last. The download-URL callback reads this
     * field, not a local variable, so it passes the path of the latest upload to the Sent* method.
     */
    String ImagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_sent, container, false);
        // database() runs before anything else so that modelAccessLog is already loaded when
        // onResume calls CheckRule.
        database();
        setWidget(view);
        // setEvent must follow setWidget because every listener is attached to a field that
        // setWidget fills; in the other order the first setOnClickListener would hit a null field.
        setEvent();
        return view;
    }

    /**
     * Opens the local database helpers, then caches the access log row used by the user-type
     * check.
     */
    private void database() {
        DatabaseOpen();
        modelAccessLog = functionAccessLog.getdataModel();
    }

    /**
     * Binds every card, button, header, arrow and list field to its view in fragment_not_sent.
     * findViewById returns null for an id missing from that layout, and the field would then throw
     * on first use.
     */
    private void setWidget(View view) {
        LandMeasureCV = view.findViewById(R.id.LandMeasureCV);
        EventCV = view.findViewById(R.id.EventCV);
        PeriodCV = view.findViewById(R.id.PeriodCV);
        PeriodFarmerCV = view.findViewById(R.id.PeriodFarmerCV);

        SentLandMeasureBtn = view.findViewById(R.id.SentLandMeasureBtn);
        SentProjectPlantBtn = view.findViewById(R.id.SentProjectPlantBtn);
        SentImagePlantBtn = view.findViewById(R.id.SentImagePlantBtn);
        SentChance1Btn = view.findViewById(R.id.SentChance1Btn);
        SentChance2Btn = view.findViewById(R.id.SentChance2Btn);
        SentChance3Btn = view.findViewById(R.id.SentChance3Btn);
        SentChance4Btn = view.findViewById(R.id.SentChance4Btn);
        SentChance5Btn = view.findViewById(R.id.SentChance5Btn);
        SentChance6Btn = view.findViewById(R.id.SentChance6Btn);
        SentChance7Btn = view.findViewById(R.id.SentChance7Btn);
        SentChanceFarmer1Btn = view.findViewById(R.id.SentChanceFarmer1Btn);
        SentChanceFarmer2Btn = view.findViewById(R.id.SentChanceFarmer2Btn);
        SentChanceFarmer3Btn = view.findViewById(R.id.SentChanceFarmer3Btn);

        ViewLandMeasureListRL = view.findViewById(R.id.ViewLandMeasureListRL);
        ViewProjectPlantListRL = view.findViewById(R.id.ViewProjectPlantListRL);
        ViewImagePlantListRL = view.findViewById(R.id.ViewImagePlantListRL);
        ViewChance1ListRL = view.findViewById(R.id.ViewChance1ListRL);
        ViewChance2ListRL = view.findViewById(R.id.ViewChance2ListRL);
        ViewChance3ListRL = view.findViewById(R.id.ViewChance3ListRL);
        ViewChance4ListRL = view.findViewById(R.id.ViewChance4ListRL);
        ViewChance5ListRL = view.findViewById(R.id.ViewChance5ListRL);
        ViewChance6ListRL = view.findViewById(R.id.ViewChance6ListRL);
        ViewChance7ListRL = view.findViewById(R.id.ViewChance7ListRL);
        ViewChanceFarmer1ListRL = view.findViewById(R.id.ViewChanceFarmer1ListRL);
        ViewChanceFarmer2ListRL = view.findViewById(R.id.ViewChanceFarmer2ListRL);
        ViewChanceFarmer3ListRL = view.findViewById(R.id.ViewChanceFarmer3ListRL);

        LandMeasureIV = view.findViewById(R.id.LandMeasureIV);
        ProjectPlantIV = view.findViewById(R.id.ProjectPlantIV);
        ImagePlantIV = view.findViewById(R.id.ImagePlantIV);
        Chance1IV = view.findViewById(R.id.Chance1IV);
        Chance2IV = view.findViewById(R.id.Chance2IV);
        Chance3IV = view.findViewById(R.id.Chance3IV);
        Chance4IV = view.findViewById(R.id.Chance4IV);
        Chance5IV = view.findViewById(R.id.Chance5IV);
        Chance6IV = view.findViewById(R.id.Chance6IV);
        Chance7IV = view.findViewById(R.id.Chance7IV);
        ChanceFarmer1IV = view.findViewById(R.id.ChanceFarmer1IV);
        ChanceFarmer2IV = view.findViewById(R.id.ChanceFarmer2IV);
        ChanceFarmer3IV = view.findViewById(R.id.ChanceFarmer3IV);

        LandMeasureRCV = view.findViewById(R.id.LandMeasureRCV);
        ProjectPlantRCV = view.findViewById(R.id.ProjectPlantRCV);
        ImagePlantRCV = view.findViewById(R.id.ImagePlantRCV);
        Chance1RCV = view.findViewById(R.id.Chance1RCV);
        Chance2RCV = view.findViewById(R.id.Chance2RCV);
        Chance3RCV = view.findViewById(R.id.Chance3RCV);
        Chance4RCV = view.findViewById(R.id.Chance4RCV);
        Chance5RCV = view.findViewById(R.id.Chance5RCV);
        Chance6RCV = view.findViewById(R.id.Chance6RCV);
        Chance7RCV = view.findViewById(R.id.Chance7RCV);
        ChanceFarmer1RCV = view.findViewById(R.id.ChanceFarmer1RCV);
        ChanceFarmer2RCV = view.findViewById(R.id.ChanceFarmer2RCV);
        ChanceFarmer3RCV = view.findViewById(R.id.ChanceFarmer3RCV);
    }

    // User types 301 and 302 only see the farmer period card
    private void CheckRule() {
        // The user type id is compared as text with equals, so a value such as " 301" or "0301"
        // falls into the else branch. A null id throws here during onResume.
        if (modelAccessLog.getUserTypeId().equals("301") || modelAccessLog.getUserTypeId().equals("302")) {
            LandMeasureCV.setVisibility(View.GONE);
            EventCV.setVisibility(View.GONE);
            PeriodCV.setVisibility(View.GONE);
            PeriodFarmerCV.setVisibility(View.VISIBLE);
        } else {
            LandMeasureCV.setVisibility(View.VISIBLE);
            EventCV.setVisibility(View.VISIBLE);
            PeriodCV.setVisibility(View.VISIBLE);
            PeriodFarmerCV.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the thirteen expand/collapse headers and the thirteen send buttons. Every send handler
     * follows the same shape: disable its button; if nothing is unsent, alert and re-enable;
     * otherwise open the progress dialog sized to the unsent count, load an unsent record into the
     * kind's field and start either uploadFromFile or the kind's Sent* method directly.
     */
    private void setEvent() {

        // Each header passes its own list and arrow as a pair. A mismatched pair would toggle one
        // list while flipping another section's arrow.
        ViewLandMeasureListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(LandMeasureRCV, LandMeasureIV);
            }
        });
        ViewProjectPlantListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ProjectPlantRCV, ProjectPlantIV);
            }
        });
        ViewImagePlantListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ImagePlantRCV, ImagePlantIV);
            }
        });
        ViewChance1ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance1RCV, Chance1IV);
            }
        });
        ViewChance2ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance2RCV, Chance2IV);
            }
        });
        ViewChance3ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance3RCV, Chance3IV);
            }
        });
        ViewChance4ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance4RCV, Chance4IV);
            }
        });
        ViewChance5ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance5RCV, Chance5IV);
            }
        });
        ViewChance6ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance6RCV, Chance6IV);
            }
        });
        ViewChance7ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance7RCV, Chance7IV);
            }
        });
        ViewChanceFarmer1ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ChanceFarmer1RCV, ChanceFarmer1IV);
            }
        });
        ViewChanceFarmer2ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ChanceFarmer2RCV, ChanceFarmer2IV);
            }
        });
        ViewChanceFarmer3ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ChanceFarmer3RCV, ChanceFarmer3IV);
            }
        });

        // Land measures split on plant type: "PRE" records go to areasPre as an mPlantPre object,
        // all others go to areas as parsed JSON. In both branches a new child key is pushed first
        // and reused as the storage folder name, so the image file and the database entry share
        // one key.
        SentLandMeasureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before anything else so that a second tap cannot start
                // another chain on the same record field before the dialog covers the screen.
                SentLandMeasureBtn.setEnabled(false);
                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    // The count is read from the local store again for the dialog; it is the
                    // number of unsent land measures at the moment of the click.
                    ShowDialogSent(functionLandMeasure.getModelListNotSent().size());
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    // Root reference for the push below. Each branch builds
                    // inst1/tx/<caneYearId>/<areas or areasPre> from it.
                    DatabaseReference firebaseMaster = getFirebaseMaster();

                    // getPlantType must not be null. Only the exact text "PRE" selects areasPre;
                    // any other value, including "pre", goes to areas.
                    if (modelLandMeasure.getPlantType().equals("PRE")) {
                        // push() only creates a new unique child key on the client. Nothing is
                        // stored at that node until SentLandMeasurePre sets its value.
                        DatabaseReference pushPersonal = firebaseMaster.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areasPre").push();

                        if (modelLandMeasure.getImage() == null) {
                            // Without an image the record is written at once, with empty ImagePath
                            // and Image values.
                            SentLandMeasurePre("", "", pushPersonal.getKey());
                        } else {
                            // With an image the bytes go to Storage first. Event "areasPre" makes
                            // the upload callback call SentLandMeasurePre with the same pushed
                            // key, and the empty SupEvent places the file directly at the key
                            // path.
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", pushPersonal.getKey(), modelLandMeasure.getImage());

                        }
                    } else {
                        // Same flow for every other plant type, under areas. The key pushed here
                        // becomes the node that SentLandMeasure replaces with setValue.
                        DatabaseReference pushPersonal = firebaseMaster.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasure("", "", pushPersonal.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", pushPersonal.getKey(), modelLandMeasure.getImage());

                        }
                    }
                } else {
                    // Nothing is unsent, so no dialog was opened and HideDialogSent will not run;
                    // the button has to be re-enabled here.
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentLandMeasureBtn.setEnabled(true);

                }
            }
        });

        // Project plant records carry no image, so the chain goes straight to SentProjectPlant.
        // That method writes under the areas node named by the record's key ref.
        SentProjectPlantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentProjectPlantBtn.setEnabled(false);
                if (functionProjectPlant.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionProjectPlant.getModelListNotSent().size());
                    modelProjectPlant = functionProjectPlant.getModelNotSent();

                    // SentProjectPlant reads modelProjectPlant, so the field must be set on the
                    // line before the call.
                    SentProjectPlant();


                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentProjectPlantBtn.setEnabled(true);
                }
            }
        });

        // Plant image records always go through the upload, with no null check on the image bytes.
        // The record's createDate becomes the file name under image/<keyRef>, and Event "image"
        // routes the callback to SentImagePlant.
        SentImagePlantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentImagePlantBtn.setEnabled(false);
                if (functionImagePlant.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionImagePlant.getModelListNotSent().size());
                    modelImagePlant = functionImagePlant.getModelNotSent();

                    uploadFromFile("ImagePlant", modelImagePlant.getCaneYearId(), "image", modelImagePlant.getCreateDate(), modelImagePlant.getKeyRef(), modelImagePlant.getImage());

                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentImagePlantBtn.setEnabled(true);
                }
            }
        });

        // Period 1 differs from the other kinds. The spared-id list is cleared and the store is
        // asked for unsent records outside it, because SentChance1 may skip unapproved plots and
        // must not pick the same one again in this run.
        SentChance1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance1Btn.setEnabled(false);
                idSparedList.clear();
                // With the list just cleared this is the full unsent count, so the run's total
                // includes records that may be skipped later. ProgressDialogSent still counts
                // those skipped records, so the bar can reach its end.
                if (functionPeriod1.getModelListNotSentInSpared(idSparedList).size() > 0) {
                    ShowDialogSent(functionPeriod1.getModelListNotSentInSpared(idSparedList).size());
                    modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);

                    if (modelPeriod1.getImage() == null) {
                        SentChance1("", "");
                    } else {
                        // Period uploads use SupEvent as the file name, so a period 1 image lands
                        // at inst1/<caneYearId>/periods/<keyRef>/p1, and the callback matches "p1"
                        // to call SentChance1.
                        uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance1Btn.setEnabled(true);
                }
            }
        });

        // Periods 2 to 7 and farmer periods 1 to 3 use this same handler shape. Only the store,
        // the record field, the SupEvent tag passed to uploadFromFile and the Sent* method differ.
        SentChance2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance2Btn.setEnabled(false);
                if (functionPeriod2.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod2.getModelListNotSent().size());
                    modelPeriod2 = functionPeriod2.getModelNotSent();

                    // A null image sends an empty path and URL. The Sent* methods test
                    // Url.isEmpty() and then leave Image and ImagePath out of updateChildren,
                    // which changes only the listed keys, so image values already on the server
                    // stay.
                    if (modelPeriod2.getImage() == null) {
                        SentChance2("", "");
                    } else {
                        // Tag "p2" brings the upload callback back to SentChance2 with the file's
                        // path and download URL.
                        uploadFromFile("Periods", modelPeriod2.getCaneYearId(), "periods", "p2", modelPeriod2.getKeyRef(), modelPeriod2.getImage());
                    }

                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance2Btn.setEnabled(true);

                }
            }
        });

        // Period 3 button. Its chain runs through SentChance3, which writes, reads back and
        // retries like period 2.
        SentChance3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance3Btn.setEnabled(false);
                if (functionPeriod3.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod3.getModelListNotSent().size());
                    modelPeriod3 = functionPeriod3.getModelNotSent();
                    if (modelPeriod3.getImage() == null) {
                        SentChance3("", "");
                    } else {
                        // Tag "p3" routes the finished upload to SentChance3.
                        uploadFromFile("Periods", modelPeriod3.getCaneYearId(), "periods", "p3", modelPeriod3.getKeyRef(), modelPeriod3.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance3Btn.setEnabled(true);
                }
            }
        });

        // Period 4 button. Its chain runs through SentChance4 and the same read-back check.
        SentChance4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance4Btn.setEnabled(false);
                if (functionPeriod4.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod4.getModelListNotSent().size());
                    modelPeriod4 = functionPeriod4.getModelNotSent();
                    if (modelPeriod4.getImage() == null) {
                        SentChance4("", "");
                    } else {
                        // Tag "p4" routes the finished upload to SentChance4.
                        uploadFromFile("Periods", modelPeriod4.getCaneYearId(), "periods", "p4", modelPeriod4.getKeyRef(), modelPeriod4.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance4Btn.setEnabled(true);
                }
            }
        });

        // Period 5 button, handled by SentChance5.
        SentChance5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance5Btn.setEnabled(false);
                if (functionPeriod5.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod5.getModelListNotSent().size());
                    modelPeriod5 = functionPeriod5.getModelNotSent();
                    if (modelPeriod5.getImage() == null) {
                        SentChance5("", "");
                    } else {
                        // Tag "p5" routes the finished upload to SentChance5.
                        uploadFromFile("Periods", modelPeriod5.getCaneYearId(), "periods", "p5", modelPeriod5.getKeyRef(), modelPeriod5.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance5Btn.setEnabled(true);
                }
            }
        });

        // Period 6 button, handled by SentChance6.
        SentChance6Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance6Btn.setEnabled(false);
                if (functionPeriod6.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod6.getModelListNotSent().size());
                    modelPeriod6 = functionPeriod6.getModelNotSent();
                    if (modelPeriod6.getImage() == null) {
                        SentChance6("", "");
                    } else {
                        // Tag "p6" routes the finished upload to SentChance6.
                        uploadFromFile("Periods", modelPeriod6.getCaneYearId(), "periods", "p6", modelPeriod6.getKeyRef(), modelPeriod6.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance6Btn.setEnabled(true);
                }
            }
        });

        // Period 7 button. SentChance7 loads the record from the store again when it starts, so
        // the record picked here is replaced by the store's answer at that moment.
        SentChance7Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance7Btn.setEnabled(false);
                if (functionPeriod7.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod7.getModelListNotSent().size());
                    modelPeriod7 = functionPeriod7.getModelNotSent();
                    if (modelPeriod7.getImage() == null) {
                        SentChance7("", "");
                    } else {
                        // Tag "p7" routes the finished upload to SentChance7.
                        uploadFromFile("Periods", modelPeriod7.getCaneYearId(), "periods", "p7", modelPeriod7.getKeyRef(), modelPeriod7.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance7Btn.setEnabled(true);

                }
            }
        });

        // Farmer period buttons use the tags pFarmer1 to pFarmer3. They sit on PeriodFarmerCV,
        // which CheckRule shows only to user types 301 and 302.
        SentChanceFarmer1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChanceFarmer1Btn.setEnabled(false);
                if (functionPeriodFarmer1.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriodFarmer1.getModelListNotSent().size());
                    modelPeriodFarmer1 = functionPeriodFarmer1.getModelNotSent();
                    if (modelPeriodFarmer1.getImage() == null) {
                        SentChanceFarmer1("", "");
                    } else {
                        // Tag "pFarmer1" routes the finished upload to SentChanceFarmer1. The file
                        // goes under the same periods folder as the other period images.
                        uploadFromFile("Periods", modelPeriodFarmer1.getCaneYearId(), "periods", "pFarmer1", modelPeriodFarmer1.getKeyRef(), modelPeriodFarmer1.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChanceFarmer1Btn.setEnabled(true);
                }
            }
        });

        SentChanceFarmer2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChanceFarmer2Btn.setEnabled(false);
                if (functionPeriodFarmer2.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriodFarmer2.getModelListNotSent().size());
                    modelPeriodFarmer2 = functionPeriodFarmer2.getModelNotSent();
                    if (modelPeriodFarmer2.getImage() == null) {
                        SentChanceFarmer2("", "");
                    } else {
                        // Tag "pFarmer2" routes the finished upload to SentChanceFarmer2.
                        uploadFromFile("Periods", modelPeriodFarmer2.getCaneYearId(), "periods", "pFarmer2", modelPeriodFarmer2.getKeyRef(), modelPeriodFarmer2.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChanceFarmer2Btn.setEnabled(true);
                }
            }
        });

        SentChanceFarmer3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChanceFarmer3Btn.setEnabled(false);
                if (functionPeriodFarmer3.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriodFarmer3.getModelListNotSent().size());
                    modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();
                    if (modelPeriodFarmer3.getImage() == null) {
                        SentChanceFarmer3("", "");
                    } else {
                        // Tag "pFarmer3" routes the finished upload to SentChanceFarmer3.
                        uploadFromFile("Periods", modelPeriodFarmer3.getCaneYearId(), "periods", "pFarmer3", modelPeriodFarmer3.getKeyRef(), modelPeriodFarmer3.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChanceFarmer3Btn.setEnabled(true);
                }
            }
        });

    }

    /**
     * Resets the run counters and builds a new progress dialog with no title. The bar's maximum is
     * the count passed by the click handler; for example, 3 unsent records give a bar that fills
     * in thirds.
     */
    private void ShowDialogSent(int Size) {
        SentSuccess = 0;
        SizeNotSent = Size;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sent_load);
        // The window size is set after setContentView, so the dialog spans the screen width and is
        // as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LoadStepTV = (TextView) dialog.findViewById(R.id.LoadStepTV);
        LoadPB = (ProgressBar) dialog.findViewById(R.id.LoadPB);
        LoadPB.setMax(SizeNotSent);
        // Because the dialog cannot be cancelled, back presses and outside taps do not close it;
        // only HideDialogSent does.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called once for each record handled. With SizeNotSent 3, the first call shows "1/3" and sets
     * progress 1, and the third shows "3/3" with the bar full.
     */
    private void ProgressDialogSent() {
        SentSuccess++;
        LoadPB.setProgress(SentSuccess);
        LoadStepTV.setText(SentSuccess + "/" + SizeNotSent);
    }

    /**
     * Ends a run, whether it succeeded or failed. It re-enables all thirteen send buttons, not
     * only the one pressed, and dismisses the dialog created by the last ShowDialogSent.
     */
    private void HideDialogSent() {
        SentLandMeasureBtn.setEnabled(true);
        SentProjectPlantBtn.setEnabled(true);
        SentImagePlantBtn.setEnabled(true);
        SentChance1Btn.setEnabled(true);
        SentChance2Btn.setEnabled(true);
        SentChance3Btn.setEnabled(true);
        SentChance4Btn.setEnabled(true);
        SentChance5Btn.setEnabled(true);
        SentChance6Btn.setEnabled(true);
        SentChance7Btn.setEnabled(true);
        SentChanceFarmer1Btn.setEnabled(true);
        SentChanceFarmer2Btn.setEnabled(true);
        SentChanceFarmer3Btn.setEnabled(true);
        dialog.dismiss();
    }

    // A failed write ends the send run: the dialog closes, the buttons come back and the error
    // is shown.
    private final OnFailureListener sentFailureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            HideDialogSent();
            Alert(e.toString());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The role check and the recount run on every resume, so records saved on another screen
        // show up when the user comes back. checkSizeData works in the background behind a loading
        // dialog.
        CheckRule();
        checkSizeData();
    }

    /**
     * Turns the unsent records of one kind into ModelData rows for DataAdapter, filling fields
     * that kind lacks with empty strings. An unknown Kind returns an empty list. The kind keys
     * ("LandMeasure", "Chane1" and so on) must match the ones used in setDataAdap and the get
     * task.
     */
    private ArrayList<ModelData> getData(String Kind) {
        ArrayList<ModelData> l = new ArrayList<>();

        // Land measures are the only rows with an area, taken from AreaPre, and a farmer code;
        // their plant code is empty.
        if (Kind.equals("LandMeasure")) {
            modelLandMeasureList = functionLandMeasure.getModelListNotSent();
            for (int i = 0; i < modelLandMeasureList.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelLandMeasureList.get(i).getId());
                d.setArea(modelLandMeasureList.get(i).getAreaPre());
                d.setCreateDate(modelLandMeasureList.get(i).getCreateDate());
                d.setUpdateDate(modelLandMeasureList.get(i).getUpdateDate());
                d.setFarmerId(modelLandMeasureList.get(i).getCodeFarmer());
                d.setPlantCode("");
                l.add(d);
            }
        } else if (Kind.equals("ProjectPlant")) {
            modelProjectPlantList = functionProjectPlant.getModelListNotSent();
            for (int i = 0; i < modelProjectPlantList.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelProjectPlantList.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelProjectPlantList.get(i).getCreateDate());
                d.setUpdateDate(modelProjectPlantList.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelProjectPlantList.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("ImagePlant")) {
            modelImagePlantList = functionImagePlant.getModelListNotSent();
            for (int i = 0; i < modelImagePlantList.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelImagePlantList.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelImagePlantList.get(i).getCreateDate());
                d.setUpdateDate("");
                d.setFarmerId("");
                d.setPlantCode(modelImagePlantList.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane1")) {
            modelPeriod1List = functionPeriod1.getModelListNotSent();
            for (int i = 0; i < modelPeriod1List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod1List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod1List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod1List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod1List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane2")) {
            modelPeriod2List = functionPeriod2.getModelListNotSent();
            for (int i = 0; i < modelPeriod2List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod2List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod2List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod2List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod2List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane3")) {
            modelPeriod3List = functionPeriod3.getModelListNotSent();
            for (int i = 0; i < modelPeriod3List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod3List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod3List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod3List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod3List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane4")) {
            modelPeriod4List = functionPeriod4.getModelListNotSent();
            for (int i = 0; i < modelPeriod4List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod4List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod4List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod4List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod4List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane5")) {
            modelPeriod5List = functionPeriod5.getModelListNotSent();
            for (int i = 0; i < modelPeriod5List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod5List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod5List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod5List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod5List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane6")) {
            modelPeriod6List = functionPeriod6.getModelListNotSent();
            for (int i = 0; i < modelPeriod6List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod6List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod6List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod6List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod6List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane7")) {
            modelPeriod7List = functionPeriod7.getModelListNotSent();
            for (int i = 0; i < modelPeriod7List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod7List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod7List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod7List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod7List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("ChaneFarmer1")) {
            modelPeriodFarmer1List = functionPeriodFarmer1.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer1List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriodFarmer1List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriodFarmer1List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriodFarmer1List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriodFarmer1List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("ChaneFarmer2")) {
            modelPeriodFarmer2List = functionPeriodFarmer2.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer2List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriodFarmer2List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriodFarmer2List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriodFarmer2List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriodFarmer2List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("ChaneFarmer3")) {
            modelPeriodFarmer3List = functionPeriodFarmer3.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer3List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriodFarmer3List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriodFarmer3List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriodFarmer3List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriodFarmer3List.get(i).getPlantCode());
                l.add(d);
            }
        }

        // Only the new display list is reversed; the cached model lists keep the store's order.
        // For example, store order A, B, C is displayed as C, B, A.
        Collections.reverse(l);
        return l;
    }

    /**
     * Installs a new DataAdapter for one kind and hands it the rows, the kind key and the kind's
     * send button. The delete callback maps the key back to its store, removes the row by local id
     * and recounts.
     */
    private void setDataAdap(RecyclerView rv, ArrayList<ModelData> d, String Kind, Button BtnCon) {
        DataAdapter recyclerViewAdapter = new DataAdapter(getActivity(), getActivity(), d, Kind, BtnCon, new DataAdapter.SelectListener() {
            @Override
            public void onDelete(String Kind, Long Id) {

                // The keys here must match the ones getData and the get task use; a key that
                // matches nothing deletes nothing but still recounts.
                if (Kind.equals("LandMeasure")) {
                    functionLandMeasure.removeById(Id);
                } else if (Kind.equals("ProjectPlant")) {
                    functionProjectPlant.removeById(Id);
                } else if (Kind.equals("ImagePlant")) {
                    functionImagePlant.removeById(Id);
                } else if (Kind.equals("Chane1")) {
                    functionPeriod1.removeById(Id);
                } else if (Kind.equals("Chane2")) {
                    functionPeriod2.removeById(Id);
                } else if (Kind.equals("Chane3")) {
                    functionPeriod3.removeById(Id);
                } else if (Kind.equals("Chane4")) {
                    functionPeriod4.removeById(Id);
                } else if (Kind.equals("Chane5")) {
                    functionPeriod5.removeById(Id);
                } else if (Kind.equals("Chane6")) {
                    functionPeriod6.removeById(Id);
                } else if (Kind.equals("Chane7")) {
                    functionPeriod7.removeById(Id);
                } else if (Kind.equals("ChaneFarmer1")) {
                    functionPeriodFarmer1.removeById(Id);
                } else if (Kind.equals("ChaneFarmer2")) {
                    functionPeriodFarmer2.removeById(Id);
                } else if (Kind.equals("ChaneFarmer3")) {
                    functionPeriodFarmer3.removeById(Id);
                }
                // The recount rebuilds every adapter and button label, so the removed row
                // disappears and the count in the button's label drops.
                checkSizeData();
            }
        });
        rv.setAdapter(recyclerViewAdapter);
        // A new vertical, non-reversed layout manager is set each time, alongside the new adapter.
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * A visible list is collapsed and gets the down arrow. A list in any other state, GONE or
     * INVISIBLE, is expanded and gets the up arrow.
     */
    private void setViewList(RecyclerView rv, ImageView iv) {

        if (rv.getVisibility() == View.VISIBLE) {
            rv.setVisibility(View.GONE);
            iv.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);
        } else {
            rv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black);
        }
    }

    /**
     * Starts a new get task on every call. Runs call it after HideDialogSent, so the counts
     * already include the records just marked synced.
     */
    public void checkSizeData() {
        new get().execute();
    }

    /**
     * A count above zero gets the active background; zero, or a negative value, gets the gray one.
     */
    private void SetColor(int Size, Button B) {
        if (Size > 0) {
            B.setBackgroundResource(R.drawable.custom_btn);
        } else {
            B.setBackgroundResource(R.drawable.custom_btn_gray);
        }
    }

    /**
     * Uploads one record's image bytes, resolves the file's download URL, then hands the storage
     * path and URL to the Sent* method chosen by Event or SupEvent. Kind sets where the file goes:
     * "LandMeasure" writes the bytes at the folder path itself, while "Periods" and "ImagePlant"
     * write to a child named SupEvent. For example, Periods with KeyRef Y1, Event "periods",
     * SupEvent "p4" and key K1 uploads to inst1/Y1/periods/K1/p4, then calls SentChance4.
     */
    private void uploadFromFile(String Kind, String KeyRef, final String Event, final String SupEvent, final String KeyRefPlant, byte[] data) {
        // The storage instance and its root are fetched again for every upload.
        storage = getFirebaseStorageMaster();
        storageRef = storage.getReference();

        // KeyRef here is the record's cane year id, so files are grouped by year first, then by
        // event and record key.
        folderRef = storageRef.child("inst1").child(KeyRef).child(Event).child(KeyRefPlant);

        StorageReference uploadRef;
        if (Kind.equals("LandMeasure")) {
            uploadRef = folderRef;
            mUploadTask = uploadRef.putBytes(data);
        } else if (Kind.equals("Periods")) {
            uploadRef = folderRef.child(SupEvent);
            mUploadTask = uploadRef.putBytes(data);
        } else if (Kind.equals("ImagePlant")) {
            uploadRef = folderRef.child(SupEvent);
            mUploadTask = uploadRef.putBytes(data);
        } else {
            uploadRef = null;
        }

        // The path goes into the shared field before the listeners are attached, because the
        // download-URL callback reads it later.
        ImagePath = uploadRef.getPath();

        // The Helper dialog shows the progress of this one upload, separate from the run's send
        // dialog. It is dismissed on both failure and success.
        Helper.initProgressDialog(getActivity());
        Helper.showDialog(getActivity());

        // When the upload fails, both dialogs close and the buttons come back without an alert;
        // the record stays unsent in the local store.
        mUploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Helper.dismissDialog();
                HideDialogSent();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                Helper.dismissDialog();


                // The download URL is requested from the reference in the upload's metadata. The
                // Sent* call happens only after this second asynchronous step completes.
                taskSnapshot.getMetadata().getReference().getDownloadUrl()
                        .addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(Task<Uri> task) {
                                // If the URL cannot be resolved, the run ends here and no Sent*
                                // method is called.
                                if (!task.isSuccessful()) {
                                    HideDialogSent();
                                    return;
                                }
                                String url = task.getResult().toString();

                                // Event is checked first: land measures and plant images carry
                                // "areas", "areasPre" or "image". Every period kind carries
                                // "periods" and is told apart by SupEvent.
                                if (Event.equals("areas")) {
                                    SentLandMeasure(ImagePath, url, KeyRefPlant);
                                } else if (Event.equals("areasPre")) {
                                    // KeyRefPlant is the key pushed by the caller, so the database
                                    // node and the storage folder share it.
                                    SentLandMeasurePre(ImagePath, url, KeyRefPlant);
                                } else if (Event.equals("image")) {
                                    // SentImagePlant reads the key ref and createDate from
                                    // modelImagePlant itself and needs only the path and URL.
                                    SentImagePlant(ImagePath, url);
                                } else if (SupEvent.equals("p1")) {
                                    SentChance1(ImagePath, url);
                                } else if (SupEvent.equals("p2")) {
                                    SentChance2(ImagePath, url);
                                } else if (SupEvent.equals("p3")) {
                                    SentChance3(ImagePath, url);
                                } else if (SupEvent.equals("p4")) {
                                    SentChance4(ImagePath, url);
                                } else if (SupEvent.equals("p5")) {
                                    SentChance5(ImagePath, url);
                                } else if (SupEvent.equals("p6")) {
                                    SentChance6(ImagePath, url);
                                } else if (SupEvent.equals("p7")) {
                                    SentChance7(ImagePath, url);
                                } else if (SupEvent.equals("pFarmer1")) {
                                    SentChanceFarmer1(ImagePath, url);
                                } else if (SupEvent.equals("pFarmer2")) {
                                    SentChanceFarmer2(ImagePath, url);
                                } else if (SupEvent.equals("pFarmer3")) {
                                    SentChanceFarmer3(ImagePath, url);
                                }
                            }
                        });
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                // Upload is in progress
                long progress = taskSnapshot.getBytesTransferred() * 100L / taskSnapshot
                        .getTotalByteCount();
                // The value is a whole percentage: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                // Multiplying before dividing keeps the fraction until the single truncation.
                Helper.setProgress((int) progress);
            }
        }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
            // A pause needs no handling; the upload's other listeners still fire when it resumes
            // and finishes.
            @Override
            public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
                // Upload is paused
            }
        });
    }

    /**
     * Builds the JSON text for a non-"PRE" land measure from modelLandMeasure by concatenation, so
     * the field must hold the record being sent. Quoted text goes through esc; numeric fields such
     * as creDt, updDt, SentDate and AreaPre are inserted raw and must be plain digits. updBy and
     * updDt repeat the creator and creation time, and approveSts starts at 0.
     */
    String stringFormJson(String imagePath, String image, String SendDate) {
        return "{\n" +
                "        \"creDt\": " + modelLandMeasure.getCreateDate() + ",\n" +
                "        \"SentDate\": " + SendDate + ",\n" +
                "        \"creBy\": \"" + esc(modelLandMeasure.getCreateBy()) + "\",\n" +
                "        \"updBy\": \"" + esc(modelLandMeasure.getCreateBy()) + "\",\n" +
                "        \"updDt\": " + modelLandMeasure.getCreateDate() + ",\n" +
                "        \"approveSts\": 0,\n" +
                "        \"PlantType\": " + modelLandMeasure.getPlantType() + ",\n" +
                "        \"bnm\": \"" + esc(modelLandMeasure.getBnm()) + "\",\n" +
                "        \"bnm_profile\": " + bnmProfile() + ",\n" +
                "        \"spv\": \"" + esc(modelLandMeasure.getSpv()) + "\",\n" +
                "        \"spv_profile\": " + spvProfile() + ",\n" +
                "        \"coordinatesCenter\": " + coordinatesCenter() + ",\n" +
                "        \"coordinates\": [" + coordinates() + "],\n" +
                "        \"DetailPlant\": " + DetailPlant(imagePath, image) + "\n" +
                "}";
    }

    /**
     * Escapes a value for use inside a JSON string literal. JSONObject.quote adds the surrounding
     * quotes and escapes quotes, backslashes and control characters; the substring then drops the
     * outer quotes. For example, a"b is quoted to "a\"b" and returned as a\"b. A null value
     * becomes the text null and is written as the string "null".
     */
    private String esc(Object value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Nested object with the farmer's code, name and surname, each one escaped.
     */
    String bnmProfile() {
        return "{\n" +
                "        \"code\": \"" + esc(modelLandMeasure.getCodeFarmer()) + "\",\n" +
                "        \"name\": \"" + esc(modelLandMeasure.getNameFarmer()) + "\",\n" +
                "        \"surname\": \"" + esc(modelLandMeasure.getSurnameFarmer()) + "\"\n" +
                "}";
    }

    /**
     * Nested object with the code, name and surname from the record's user fields, each one
     * escaped.
     */
    String spvProfile() {
        return "{\n" +
                "        \"code\": \"" + esc(modelLandMeasure.getCodeUser()) + "\",\n" +
                "        \"name\": \"" + esc(modelLandMeasure.getNameUser()) + "\",\n" +
                "        \"surname\": \"" + esc(modelLandMeasure.getSurnameUser()) + "\"\n" +
                "}";
    }

    /**
     * Expects getCoordinatesCenter as "lat lng" with one space between them; for example, "13.75
     * 100.5" gives lat 13.75 and lng 100.5. Fewer than two parts, or a part that is not a number,
     * throws. Passing through LatLng clamps the latitude to -90..90 and wraps the longitude into
     * -180..180.
     */
    String coordinatesCenter() {
        double lat;
        double lng;
        String[] splitCoordinatesCenter = modelLandMeasure.getCoordinatesCenter().split(" ");
        lat = Double.parseDouble(splitCoordinatesCenter[0]);
        lng = Double.parseDouble(splitCoordinatesCenter[1]);
        LatLng latLng = new LatLng(lat, lng);
        return "{\n" +
                "        \"lat\": " + latLng.latitude + ",\n" +
                "        \"lng\": " + latLng.longitude + "\n" +
                "}";
    }

    /**
     * Expects "lat lng" pairs joined by commas. For example, "1 2,3 4" returns
     * {"lat":1.0,"lng":2.0},\n{"lat":3.0,"lng":4.0}, and the caller wraps the result in brackets.
     * A space after a comma leaves an empty first part in that pair, and parsing it throws.
     */
    String coordinates() {
        ArrayList<LatLng> listLatLng = new ArrayList<>();
        double lat;
        double lng;
        String[] splitCoordinatesCenter = modelLandMeasure.getCoordinates().split(",");
        for (int i = 0; i < splitCoordinatesCenter.length; i++) {
            String[] splitLatLng = splitCoordinatesCenter[i].split(" ");
            lat = Double.parseDouble(splitLatLng[0]);
            lng = Double.parseDouble(splitLatLng[1]);
            listLatLng.add(new LatLng(lat, lng));
        }

        String str = "";
        for (int i = 0; i < listLatLng.size(); i++) {
            // The last pair is closed without a comma, so the array stays valid JSON.
            if (i == listLatLng.size() - 1) {
                str += "{\n" +
                        "        \"lat\": " + listLatLng.get(i).latitude + ",\n" +
                        "        \"lng\": " + listLatLng.get(i).longitude + "\n" +
                        "}";
            } else {
                str += "{\n" +
                        "        \"lat\": " + listLatLng.get(i).latitude + ",\n" +
                        "        \"lng\": " + listLatLng.get(i).longitude + "\n" +
                        "},\n";
            }

        }
        return str;
    }

    /**
     * Nested object holding every plot attribute of the land measure. Each value is escaped and
     * quoted, except AreaPre, which goes in raw as a number. ImagePath and Image come last and are
     * empty when there was no upload.
     */
    String DetailPlant(String imagePath, String image) {
        String str =
                "{\n" +
                        "        \"CaneYearId\": \"" + esc(modelLandMeasure.getCaneYearId()) + "\",\n" +
                        "        \"CaneYearName\": \"" + esc(modelLandMeasure.getCaneYearName()) + "\",\n" +
                        "        \"PlantName\": \"" + esc(modelLandMeasure.getPlantName()) + "\",\n" +
                        "        \"AreaPre\": " + modelLandMeasure.getAreaPre() + ",\n" +
                        "        \"CaneTypeId\": \"" + esc(modelLandMeasure.getCaneTypeId()) + "\",\n" +
                        "        \"CaneTypeName\": \"" + esc(modelLandMeasure.getCaneTypeName()) + "\",\n" +
                        "        \"plantStatusId\": \"" + esc(modelLandMeasure.getPlantStatusId()) + "\",\n" +
                        "        \"plantStatusName\": \"" + esc(modelLandMeasure.getPlantStatusName()) + "\",\n" +
                        "        \"NewArea\": \"" + esc(modelLandMeasure.getNewArea()) + "\",\n" +
                        "        \"FormerLandNo\": \"" + esc(modelLandMeasure.getFormerLandNo()) + "\",\n" +
                        "        \"ZoneId\": \"" + esc(modelLandMeasure.getZone()) + "\",\n" +
                        "        \"ProvinceId\": \"" + esc(modelLandMeasure.getProvinceId()) + "\",\n" +
                        "        \"DistrictId\": \"" + esc(modelLandMeasure.getDistrictId()) + "\",\n" +
                        "        \"SubDistrictId\": \"" + esc(modelLandMeasure.getSubDistrictId()) + "\",\n" +
                        "        \"VillageId\": \"" + esc(modelLandMeasure.getVillageId()) + "\",\n" +
                        "        \"Root\": \"" + esc(modelLandMeasure.getRoot()) + "\",\n" +
                        "        \"Sequence\": \"" + esc(modelLandMeasure.getSequence()) + "\",\n" +
                        "        \"SelfLand\": \"" + esc(modelLandMeasure.getSelfLand()) + "\",\n" +
                        "        \"titleDeedType\": \"" + esc(modelLandMeasure.getTitleDeedType()) + "\",\n" +
                        "        \"WaterSupply\": \"" + esc(modelLandMeasure.getWaterSupply()) + "\",\n" +
                        "        \"SoilType\": \"" + esc(modelLandMeasure.getSoilType()) + "\",\n" +
                        "        \"PlantContract\": \"" + esc(modelLandMeasure.getPlantContract()) + "\",\n" +
                        "        \"ContractTon\": \"" + esc(modelLandMeasure.getContractTon()) + "\",\n" +
                        "        \"ContractRai\": \"" + esc(modelLandMeasure.getContractRai()) + "\",\n" +
                        "        \"JoinProject1\": \"" + esc(modelLandMeasure.getJoinProject1()) + "\",\n" +
                        "        \"JoinProject2\": \"" + esc(modelLandMeasure.getJoinProject2()) + "\",\n" +
                        "        \"JoinProject3\": \"" + esc(modelLandMeasure.getJoinProject3()) + "\",\n" +
                        "        \"joinProject4\": \"" + esc(modelLandMeasure.getJoinProject4()) + "\",\n" +
                        "        \"joinProject5\": \"" + esc(modelLandMeasure.getJoinProject5()) + "\",\n" +
                        "        \"joinProject6\": \"" + esc(modelLandMeasure.getJoinProject6()) + "\",\n" +
                        "        \"joinProject7\": \"" + esc(modelLandMeasure.getJoinProject7()) + "\",\n" +
                        "        \"joinProject8\": \"" + esc(modelLandMeasure.getJoinProject8()) + "\",\n" +
                        "        \"joinProject9\": \"" + esc(modelLandMeasure.getJoinProject9()) + "\",\n" +
                        "        \"joinProject10\": \"" + esc(modelLandMeasure.getJoinProject10()) + "\",\n" +
                        "        \"projectBorrowCaneTon\": \"" + esc(modelLandMeasure.getProjectBorrowCaneTon()) + "\",\n" +
                        "        \"HardSoilBlast\": \"" + esc(modelLandMeasure.getHardSoilBlast()) + "\",\n" +
                        "        \"hardSoilBlastBy\": \"" + esc(modelLandMeasure.getHardSoilBlastBy()) + "\",\n" +
                        "        \"AreaGrade\": \"" + esc(modelLandMeasure.getAreaGrade()) + "\",\n" +
                        "        \"subsidy\": \"" + esc(modelLandMeasure.getSubsidy()) + "\",\n" +
                        "        \"caneDelivery\": \"" + esc(modelLandMeasure.getCaneDelivery()) + "\",\n" +
                        "        \"WastedSpace\": \"" + esc(modelLandMeasure.getWastedSpace()) + "\",\n" +
                        "        \"WastedSpacePercent\": \"" + esc(modelLandMeasure.getWastedSpacePercent()) + "\",\n" +
                        "        \"HistoryPlant\": \"" + esc(modelLandMeasure.getHistoryPlant()) + "\",\n" +
                        "        \"RiskLevelOfTheArea\": \"" + esc(modelLandMeasure.getRiskLevelOfTheArea()) + "\",\n" +
                        "        \"NearbyPlants\": \"" + esc(modelLandMeasure.getNearbyPlants()) + "\",\n" +
                        "        \"TheEaseOfTransportation\": \"" + esc(modelLandMeasure.getTheEaseOfTransportation()) + "\",\n" +
                        "        \"TargetProductByPlant\": \"" + esc(modelLandMeasure.getTargetProductByPlant()) + "\",\n" +
                        "        \"TargetProductByFarmer\": \"" + esc(modelLandMeasure.getTargetProductByFarmer()) + "\",\n" +
                        "        \"pHSoil\": \"" + esc(modelLandMeasure.getpHSoil()) + "\",\n" +
                        "        \"NPKSoil\": \"" + esc(modelLandMeasure.getNPKSoil()) + "\",\n" +
                        "        \"OM\": \"" + esc(modelLandMeasure.getOM()) + "\",\n" +
                        "        \"Micronutrients\": \"" + esc(modelLandMeasure.getMicronutrients()) + "\",\n" +
                        "        \"Rainfall\": \"" + esc(modelLandMeasure.getRainfall()) + "\",\n" +
                        "        \"Slope\": \"" + esc(modelLandMeasure.getSlope()) + "\",\n" +
                        "        \"WeedBasic\": \"" + esc(modelLandMeasure.getWeedBasic()) + "\",\n" +
                        "        \"DiseaseBasic\": \"" + esc(modelLandMeasure.getDiseaseBasic()) + "\",\n" +
                        "        \"DepthSoil\": \"" + esc(modelLandMeasure.getDepthSoil()) + "\",\n" +
                        "        \"ProductOld\": \"" + esc(modelLandMeasure.getProductOld()) + "\",\n" +
                        "        \"HistoryCountTor\": \"" + esc(modelLandMeasure.getHistoryCountTor()) + "\",\n" +
                        "        \"SoilImprovementHistory\": \"" + esc(modelLandMeasure.getSoilImprovementHistory()) + "\",\n" +
                        "        \"CuttingHistory\": \"" + esc(modelLandMeasure.getCuttingHistory()) + "\",\n" +
                        "        \"GeneCane\": \"" + esc(modelLandMeasure.getGeneCane()) + "\",\n" +
                        "        \"DamagedAreaHistory\": \"" + esc(modelLandMeasure.getDamagedAreaHistory()) + "\",\n" +
                        "        \"Insect\": \"" + esc(modelLandMeasure.getInsect()) + "\",\n" +
                        "        \"Suggestion\": \"" + esc(modelLandMeasure.getSuggestion()) + "\",\n" +
                        "        \"ImagePath\": \"" + esc(imagePath) + "\",\n" +
                        "        \"Image\": \"" + esc(image) + "\"\n" +
                        "}";
        return str;
    }

    /**
     * Writes one non-PRE land measure to areas/<key> and marks it synced locally with the same
     * SendDate. It then gives the new key to the period 1 and project plant stores, and continues
     * with the next unsent land measure of either plant type, or ends the run.
     */
    private void SentLandMeasure(String imagePath, String image, String KeyRefPlant) {

        // The key comes from the push made by the click handler or by the previous success
        // handler.
        DatabaseReference mReference = getFirebaseMaster().child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areas").child(KeyRefPlant);

        // SendDate is the current time in milliseconds, as text. The same value goes into the JSON
        // and into updateSync, so the server and the local row record one timestamp.
        String SendDate = Calendar.getInstance().getTimeInMillis() + "";
        String str = stringFormJson(imagePath, image, SendDate);

        // Gson parses the built text into a Map and turns each JSON number into a Double. setValue
        // then replaces the whole areas/<key> node with that map. Malformed text throws here,
        // before anything is written.
        mReference.setValue((Map) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
        }.getType())).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The progress count moves only after the server confirms the write.
                ProgressDialogSent();
                // The local row is stamped with SendDate before the next pick from the unsent list
                // below.
                functionLandMeasure.updateSync(modelLandMeasure.getId(), SendDate);
                // Period 1 and project plant rows are updated with the pushed key, an empty plant
                // code and SentSuccess "0". The second argument is "Demo" followed by this
                // record's local id; for example, id 42 gives "Demo42".
                ModelPeriod1 period1 = new ModelPeriod1();
                period1.setPlantCode("");
                period1.setKeyRef(KeyRefPlant);
                period1.setSentSuccess("0");
                functionPeriod1.updateRefKey(period1, "Demo" + modelLandMeasure.getId());
                ModelProjectPlant modelProjectPlant = new ModelProjectPlant();
                modelProjectPlant.setPlantCode("");
                modelProjectPlant.setKeyRef(KeyRefPlant);
                modelProjectPlant.setSentSuccess("0");
                functionProjectPlant.updateRefKey(modelProjectPlant, "Demo" + modelLandMeasure.getId());
                // Continue with the next unsent record, or finish when none is left
                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    // The next record may have either plant type, so the click handler's PRE/areas
                    // choice is repeated here, with a new push for each record.
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    DatabaseReference mReference = getFirebaseMaster();
                    if (modelLandMeasure.getPlantType().equals("PRE")) {
                        DatabaseReference ref = mReference.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areasPre").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasurePre("", "", ref.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", ref.getKey(),
                                    modelLandMeasure.getImage());
                        }
                    } else {
                        DatabaseReference ref = mReference.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasure("", "", ref.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", ref.getKey(),
                                    modelLandMeasure.getImage());
                        }
                    }
                } else {
                    // Finishing closes the dialog, shows the completion alert and recounts, so the
                    // buttons and lists drop the rows that were sent.
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        }).addOnFailureListener(sentFailureListener);
    }

    /**
     * Writes a "PRE" land measure to areasPre/<key> as an mPlantPre object instead of parsed JSON,
     * so Firebase maps its public fields directly and the numbers keep their Java types. Unlike
     * SentLandMeasure, it does not pass the key to the period 1 or project plant stores.
     */
    private void SentLandMeasurePre(String imagePath, String image, String key) {
        DatabaseReference mReference = getFirebaseMaster().child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areasPre").child(key);
        String SendDate = Calendar.getInstance().getTimeInMillis() + "";
        mPlantPre plantPre = new mPlantPre();
        plantPre.creBy = modelLandMeasure.getCreateBy();
        // createDate must be a plain millisecond number. Long.parseLong throws on anything else,
        // including empty text, before anything is written.
        plantPre.creDt = Long.parseLong(modelLandMeasure.getCreateDate());
        plantPre.updBy = modelLandMeasure.getCreateBy();
        plantPre.updDt = Long.parseLong(modelLandMeasure.getCreateDate());
        plantPre.SentDate = Long.parseLong(SendDate);
        plantPre.bnm = modelLandMeasure.getBnm();
        bnm_profile bnmProfile = new bnm_profile();
        bnmProfile.code = modelLandMeasure.getCodeFarmer();
        bnmProfile.name = modelLandMeasure.getNameFarmer();
        bnmProfile.surname = modelLandMeasure.getSurnameFarmer();
        plantPre.bnm_profile = bnmProfile;
        Coordinates coordinatesCenter = new Coordinates();
        double lat;
        double lng;
        // Same "lat lng" format as coordinatesCenter(). The center goes through LatLng, which
        // clamps or wraps it, while the outline points below keep the parsed numbers exactly as
        // read.
        String[] splitCoordinatesCenter = modelLandMeasure.getCoordinatesCenter().split(" ");
        lat = Double.parseDouble(splitCoordinatesCenter[0]);
        lng = Double.parseDouble(splitCoordinatesCenter[1]);
        LatLng latLng = new LatLng(lat, lng);
        coordinatesCenter.lat = latLng.latitude;
        coordinatesCenter.lng = latLng.longitude;
        plantPre.coordinatesCenter = coordinatesCenter;

        plantPre.coordinates = new ArrayList<Coordinates>();
        // The outline is a comma-separated list of "lat lng" pairs; for example, "1 2,3 4" becomes
        // two Coordinates entries in that order.
        String[] splitCoordinates = modelLandMeasure.getCoordinates().split(",");
        for (int i = 0; i < splitCoordinates.length; i++) {
            String[] splitLatLng = splitCoordinates[i].split(" ");
            lat = Double.parseDouble(splitLatLng[0]);
            lng = Double.parseDouble(splitLatLng[1]);
            Coordinates coordinate = new Coordinates();
            coordinate.lat = lat;
            coordinate.lng = lng;
            plantPre.coordinates.add(coordinate);
        }

        plantPre.PlantType = modelLandMeasure.getPlantType();
        plantPre.CaneYearId = modelLandMeasure.getCaneYearId();
        plantPre.CaneYearName = modelLandMeasure.getCaneYearName();
        // AreaPre is parsed as a double, so an empty or non-numeric area throws before the write.
        plantPre.AreaPre = Double.parseDouble(modelLandMeasure.getAreaPre());
        // The suggestion text is stored as desc, and isActive starts as false.
        plantPre.desc = modelLandMeasure.getSuggestion();
        plantPre.Image = image;
        plantPre.ImagePath = imagePath;
        plantPre.isActive = false;

        // setValue replaces the areasPre/<key> node with the object's fields.
        mReference.setValue(plantPre).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                functionLandMeasure.updateSync(modelLandMeasure.getId(), SendDate);
                // Continue with the next unsent record, or finish when none is left
                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    DatabaseReference mReference = getFirebaseMaster();
                    if (modelLandMeasure.getPlantType().equals("PRE")) {
                        DatabaseReference ref = mReference.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areasPre").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasurePre("", "", ref.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", ref.getKey(),
                                    modelLandMeasure.getImage());
                        }
                    } else {
                        DatabaseReference ref = mReference.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasure("", "", ref.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", ref.getKey(),
                                    modelLandMeasure.getImage());
                        }
                    }
                } else {
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }

            }
        }).addOnFailureListener(sentFailureListener);
    }

//ProjectPlant
    private void SentProjectPlant()
    {

        // Writes the current project plant record to areas/<keyRef>/ProjectPlant with setValue,
        // which replaces that whole child, so keys not in addData are removed from it; the rest of
        // the plot node is untouched. On success the row is marked synced, and the method recurses
        // with the next unsent record.
        Long curDate = Calendar.getInstance().getTimeInMillis();


        DatabaseReference mModelRef = getFirebaseMaster()
                .child("inst1")
                .child("tx")
                .child(modelProjectPlant.getCaneYearId())
                .child("areas")
                .child(modelProjectPlant.getKeyRef())
                .child("ProjectPlant");

        Map<String, Object> addData = new HashMap<>();
        // The Long goes through text and back, so the stored value equals curDate.
        addData.put("SentDate", Long.parseLong(curDate+""));
        // creDt and updDt both come from the record's createDate, which must parse as a long.
        addData.put("creDt", Long.parseLong(modelProjectPlant.getCreateDate()));
        addData.put("updDt", Long.parseLong(modelProjectPlant.getCreateDate()));

        addData.put("IsProFertilizerRound1", modelProjectPlant.getIsProFertilizerRound1());
        addData.put("IsProFertilizerRound2", modelProjectPlant.getIsProFertilizerRound2());
        addData.put("IsProFertilizerRound3", modelProjectPlant.getIsProFertilizerRound3());
        addData.put("IsProNaturalFertilizer", modelProjectPlant.getIsProNaturalFertilizer());
        addData.put("IsProDolomite", modelProjectPlant.getIsProDolomite());

        addData.put("IsProInjectableContraceptive", modelProjectPlant.getIsProInjectableContraceptive());
        addData.put("IsProWatering", modelProjectPlant.getIsProWatering());
        addData.put("IsProFoliarFertilizer", modelProjectPlant.getIsProFoliarFertilizer());

        addData.put("AmountProFertilizerRound1", modelProjectPlant.getAmountProFertilizerRound1());
        addData.put("AmountProFertilizerRound2", modelProjectPlant.getAmountProFertilizerRound2());
        addData.put("AmountProFertilizerRound3", modelProjectPlant.getAmountProFertilizerRound3());
        addData.put("AmountProNaturalFertilizer", modelProjectPlant.getAmountProNaturalFertilizer());
        addData.put("AmountProDolomite", modelProjectPlant.getAmountProDolomite());

        addData.put("ProInjectableContraceptive", modelProjectPlant.getProInjectableContraceptive());
        addData.put("AmountProWatering", modelProjectPlant.getAmountProWatering());
        addData.put("AmountProFoliarFertilizer", modelProjectPlant.getAmountProFoliarFertilizer());



        mModelRef.setValue(addData).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // updateSync here takes only the id; no sent date is passed for project plant
                // rows.
                functionProjectPlant.updateSync(modelProjectPlant.getId());

                if(functionProjectPlant.getModelListNotSent().size()>0) {
                    modelProjectPlant = functionProjectPlant.getModelNotSent();
                    // The recursion runs through success callbacks, so each record waits for the
                    // previous write. The stack does not grow, because each call returns before
                    // its callback runs.
                    SentProjectPlant();
                }else{
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        }).addOnFailureListener(sentFailureListener);
    }

//    ImagePlant
    private void SentImagePlant(String fileName , String url)
    {
        // Writes one image record's metadata under image/<keyRef>/<createDate>, using the storage
        // path and download URL from uploadFromFile, then uploads the next image or ends the run.
        // SentDate is taken once and used both on the server and in updateSync.
        final String SentDate = Calendar.getInstance().getTimeInMillis()+"";

        DatabaseReference mModelRef = getFirebaseMaster()
                .child("inst1")
                .child("tx")
                .child(modelImagePlant.getCaneYearId())
                .child("image")
                .child(modelImagePlant.getKeyRef())
                .child(modelImagePlant.getCreateDate());

        Map<String, Object> addData = new HashMap<>();
        addData.put("creBy", modelImagePlant.getCreateBy());
        addData.put("SentDate", Long.parseLong(SentDate)) ;
        addData.put("creDt", Long.parseLong(modelImagePlant.getCreateDate()));
        addData.put("updBy", modelImagePlant.getCreateBy());
        addData.put("updDt", Long.parseLong(modelImagePlant.getCreateDate()));

        // The download URL goes under Image and the storage path under ImagePath, the same keys
        // the period records use.
        addData.put("Image", url);
        addData.put("ImagePath", fileName);

        mModelRef.setValue(addData).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // The download URL is also stored locally, together with the sent date.
                functionImagePlant.updateSync(modelImagePlant.getId() , SentDate , url);

                if(functionImagePlant.getModelListNotSent().size()>0) {
                    modelImagePlant = functionImagePlant.getModelNotSent();
                    // Each following image goes through uploadFromFile again, so it waits for its
                    // own upload and URL before its metadata is written.
                    uploadFromFile("ImagePlant" , modelImagePlant.getCaneYearId(),"image",modelImagePlant.getCreateDate() , modelImagePlant.getKeyRef(),modelImagePlant.getImage());
                }else{
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        }).addOnFailureListener(sentFailureListener);
    }

//    Period Chance 1
    private void SentChance1(String fileName , String stringUrl)
    {
        // Sends one period 1 record. The fields go to periods/<keyRef>/p1 and
        // periodsBackup/<keyRef>/p1 at once. If the record has no plant code yet, the plot under
        // areas/<keyRef> is read: a plot with approveSts 0 is added to idSparedList and skipped.
        // Otherwise, and for records that already have a code, the plant date is copied to the
        // plot and the same fields are written again, this time awaited, before the record is
        // marked synced.
        final String SentDate = Calendar.getInstance().getTimeInMillis()+"";


        DatabaseReference mRootRef = getFirebaseMaster();
        DatabaseReference mModelRef = mRootRef.child("inst1").child("tx").child(modelPeriod1.getCaneYearId()).child("periods").child(modelPeriod1.getKeyRef()).child("p1");
        // The backup node sits beside periods under the same cane year and key, and receives the
        // same map.
        DatabaseReference mModelRefBackup = mRootRef.child("inst1").child("tx").child(modelPeriod1.getCaneYearId()).child("periodsBackup").child(modelPeriod1.getKeyRef()).child("p1");

        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("creBy", modelPeriod1.getCreateBy());
        childUpdates.put("SentDate", Long.parseLong(SentDate));
        childUpdates.put("creDt",  Long.parseLong(modelPeriod1.getCreateDate()));
        childUpdates.put("updBy", modelPeriod1.getCreateBy());
        childUpdates.put("updDt", Long.parseLong(modelPeriod1.getCreateDate()));
        // The updater and update date replace the creator values only when updateBy is set;
        // updateDate must then parse as a long.
        if (modelPeriod1.getUpdateBy() != null && !modelPeriod1.getUpdateBy().isEmpty()) {

            childUpdates.put("updBy", modelPeriod1.getUpdateBy());
            childUpdates.put("updDt",  Long.parseLong(modelPeriod1.getUpdateDate()));
        }
        childUpdates.put("PlantDate", modelPeriod1.getPlantDate());
        childUpdates.put("FertilizerRoundDate", modelPeriod1.getFertilizerRoundDate());
        childUpdates.put("NaturalFertilizerDate", modelPeriod1.getNaturalFertilizerDate());
        childUpdates.put("DolomiteDate", modelPeriod1.getDolomiteDate());
        childUpdates.put("GerminationPercent", modelPeriod1.getGerminationPercent());

        childUpdates.put("Groove", modelPeriod1.getGroove());
        childUpdates.put("GrooveType", modelPeriod1.getGrooveType());
        childUpdates.put("RipperMode", modelPeriod1.getRipperMode());
        childUpdates.put("HardSoilBlast", modelPeriod1.getHardSoilBlast());

        childUpdates.put("FertilizerMode", modelPeriod1.getFertilizerMode());
        childUpdates.put("fertilizerType", modelPeriod1.getFertilizerType());
        childUpdates.put("GreenManure", modelPeriod1.getGreenManure());

        childUpdates.put("SeedCode", modelPeriod1.getSeedCode());

        childUpdates.put("SoilMoisture", modelPeriod1.getSoilMoisture());

        childUpdates.put("Watering", modelPeriod1.getWatering());
        childUpdates.put("AmountWatering", modelPeriod1.getAmountWatering());
        childUpdates.put("PreservationLeaf", modelPeriod1.getPreservationLeaf());

        childUpdates.put("FoliarFertilizer", modelPeriod1.getFoliarFertilizer());
        childUpdates.put("AmountFoliarFertilizer", modelPeriod1.getAmountFoliarFertilizer());
        childUpdates.put("InjectableContraceptive", modelPeriod1.getInjectableContraceptive());
        childUpdates.put("Weed", modelPeriod1.getWeed());

        childUpdates.put("weeding", modelPeriod1.getWeeding());
        childUpdates.put("weedingMethod", modelPeriod1.getWeedingMethod());
        childUpdates.put("reasonsNoWeeding", modelPeriod1.getReasonsNoWeeding());
        childUpdates.put("weedingTools", modelPeriod1.getWeedingTools());
        childUpdates.put("weedingChemical", modelPeriod1.getWeedingChemical());
        childUpdates.put("weedingChemicalRate", modelPeriod1.getWeedingChemicalRate());

        childUpdates.put("FertilizerRound", modelPeriod1.getFertilizerRound());
        childUpdates.put("AmountFertilizerRound", modelPeriod1.getAmountFertilizerRound());
        childUpdates.put("NaturalFertilizer", modelPeriod1.getNaturalFertilizer());
        childUpdates.put("AmountNaturalFertilizer", modelPeriod1.getAmountNaturalFertilizer());
        childUpdates.put("Dolomite", modelPeriod1.getDolomite());
        childUpdates.put("AmountDolomite", modelPeriod1.getAmountDolomite());

        childUpdates.put("EvaluationTonPerRai", modelPeriod1.getEvaluationTonPerRai());
        childUpdates.put("EvaluationTotalTon", modelPeriod1.getEvaluationTotalTon());
        childUpdates.put("CuttingType", modelPeriod1.getCuttingType());

        childUpdates.put("RepairingCane", modelPeriod1.getRepairingCane());
        childUpdates.put("repairingCaneStatus", modelPeriod1.getRepairingCaneStatus());
        childUpdates.put("repairingCaneArea", modelPeriod1.getRepairingCaneArea());
        childUpdates.put("repairingCaneNotifyDate", modelPeriod1.getRepairingCaneNotifyDate());
        childUpdates.put("repairingCaneEndDate", modelPeriod1.getRepairingCaneEndDate());
        childUpdates.put("evaluationTonPerRaiRepairing", modelPeriod1.getEvaluationTonPerRaiRepairing());

        childUpdates.put("Suggestion", modelPeriod1.getSuggestion());

        // Image fields are added only after an upload. Because updateChildren changes just the
        // listed keys, a send without an image leaves the earlier Image and ImagePath values in
        // place.
        if (!stringUrl.isEmpty()) {
            childUpdates.put("Image", stringUrl);
            childUpdates.put("ImagePath", fileName);
        }

        // Neither of these first two writes is awaited or checked; the awaited write further down
        // sends the same map to the main node again.
        mModelRefBackup.updateChildren(childUpdates);
        mModelRef.updateChildren(childUpdates);

        // An empty plant code leads to reading the plot's land number first; getPlantCode must not
        // be null.
        if (modelPeriod1.getPlantCode().isEmpty()) {

            DatabaseReference mDatabase = mRootRef.child("inst1").child("tx").child(modelPeriod1.getCaneYearId()).child("areas").child(modelPeriod1.getKeyRef());
            // A single read of the plot; the listener is removed after its first result.
            mDatabase.addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Time of the alert, formatted in the device's default locale and time
                            // zone.
                            String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                            try {
                                // getValue maps the plot node into MPlant. A missing node gives
                                // null, and the next line then throws into the catch below.
                                MPlant data = dataSnapshot.getValue(MPlant.class);
                                // A zero approveSts takes the skip branch: the record counts
                                // toward the progress but is not marked synced.
                                if (data.approveSts == 0) {
                                    ProgressDialogSent();

                                    // The alert lists the key, the area with grouping and two
                                    // decimals (1234.5 shows as 1,234.50), the farmer code and the
                                    // time.
                                    String msg = "ส่งข้อมูลไม่ได้ แปลงนี้ไม่ได้รับการอนุมัติ กรุณารอจนกว่าจะได้รับการอนุมัติ\n" +
                                            "key:" + modelPeriod1.getKeyRef() + "\n" +
                                            "พื้นที่:" + String.format("%,.2f", data.DetailPlant.AreaPre) + "\n" +
                                            "รหัสชาวไร่:" + data.bnm_profile.code + "\n" +
                                            "เวลา:" + dateTime;
                                    Alert(msg);

                                    // The id stays in the spared list for the rest of this run, so
                                    // the count and the pick below both leave it out.
                                    idSparedList.add(modelPeriod1.getId() + "");

                                    // When only spared records remain, the run closes with the
                                    // same completion alert as a full send.
                                    if (functionPeriod1.getModelListNotSentInSpared(idSparedList).size() > 0) {
                                        modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);

                                        if (modelPeriod1.getImage() == null) {
                                            SentChance1("", "");
                                        } else {
                                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                                        }
                                    } else {
                                        HideDialogSent();
                                        Alert("ส่งข้อมูลเรียบร้อย");
                                        checkSizeData();
                                    }
                                } else {
                                    // The plot's land number becomes the plant code, both on the
                                    // current record and in the local store, so a later send of
                                    // this record skips the plot read.
                                    modelPeriod1.setPlantCode(data.landno);
                                    functionPeriod1.updatePlantCode(data.landno, modelPeriod1.getId());
                                    // The plant date and update stamps are copied to the plot
                                    // before the second write; those updates are not awaited.
                                    updatePlantDateDetailPlant(modelPeriod1);

                                    // This second write on the main node is the one whose success
                                    // marks the record synced.
                                    mModelRef.updateChildren(childUpdates).addOnSuccessListener(
                                            new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    ProgressDialogSent();
                                                    functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                                                    if (functionPeriod1.getModelListNotSentInSpared(idSparedList).size() > 0) {
                                                        modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);

                                                        if (modelPeriod1.getImage() == null) {
                                                            SentChance1("", "");
                                                        } else {
                                                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                                                        }
                                                    } else {
                                                        HideDialogSent();
                                                        Alert("ส่งข้อมูลเรียบร้อย");
                                                        checkSizeData();
                                                    }
                                                }
                                            }
                                    ).addOnFailureListener(sentFailureListener);
                                }
                            } catch (Exception e) {
                                // After an error the dialog is closed and this alert is shown; no
                                // further record is picked in this run.
                                HideDialogSent();
                                Alert("keyRef:" + modelPeriod1.getKeyRef() + " error:" + e.toString());
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            HideDialogSent();
                            Alert("keyRef:" + modelPeriod1.getKeyRef() + " error:" + databaseError.getMessage());
                        }
                    });
        } else {
            // With a plant code already set, there is no approval read; the plot stamp and the
            // awaited write follow directly.
            updatePlantDateDetailPlant(modelPeriod1);

            mModelRef.updateChildren(childUpdates).addOnSuccessListener(
                    new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            ProgressDialogSent();
                            functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                            if (functionPeriod1.getModelListNotSentInSpared(idSparedList).size() > 0) {
                                modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);
                                if (modelPeriod1.getImage() == null) {
                                    SentChance1("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        }
                    }
            ).addOnFailureListener(sentFailureListener);
        }
    }

    /**
     * Copies the record's plant date into the plot's DetailPlant/plantDate and stamps the plot
     * with SentDate, updBy and updDt. Both updates change only the listed children, and neither is
     * awaited. The updater and update date replace the creator values when updateBy is set. The
     * parameter hides the field of the same name, so the record passed in is the one used.
     */
    private void updatePlantDateDetailPlant(ModelPeriod1 modelPeriod1){
        DatabaseReference mDatabase = mRootRef.child("inst1").child("tx").child(modelPeriod1.getCaneYearId()).child("areas").child(modelPeriod1.getKeyRef());
        Map<String, Object> premPlot = new HashMap<>();
        premPlot.put("plantDate", modelPeriod1.getPlantDate());
        mDatabase.child("DetailPlant").updateChildren(premPlot) ;


        // curDate is read from the clock separately, so it can differ by a few milliseconds from
        // the SentDate on the period node.
        Long curDate = Calendar.getInstance().getTimeInMillis();
        //General UpdateBy , UpdateDate
        Map<String, Object> generalData = new HashMap<>();
        generalData.put("SentDate", curDate);
        generalData.put("updBy", modelPeriod1.getCreateBy());
        generalData.put("updDt", Long.parseLong(modelPeriod1.getCreateDate()));
        if (modelPeriod1.getUpdateBy() != null && !modelPeriod1.getUpdateBy().isEmpty()) {

            generalData.put("updBy", modelPeriod1.getUpdateBy());
            generalData.put("updDt",  Long.parseLong(modelPeriod1.getUpdateDate()));
        }
        mDatabase.updateChildren(generalData);
    }

    // Writes the current record to the periods node and its backup, then checks that it
    // was stored and moves on to the next unsent record; retries when the check fails.
    private void SentChance2(String ImagePath, String Url) {
        // SentDate is fixed for each call, so a retry after an empty read-back stores a new
        // timestamp.
        final String SentDate = "" + Calendar.getInstance().getTimeInMillis();
        // The main reference is final because the read-back listener inside the success callback
        // reads it.
        final DatabaseReference mModelRef = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod2.getCaneYearId()).child("periods").child(modelPeriod2.getKeyRef()).child("p2");
        DatabaseReference mModelRef2 = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod2.getCaneYearId()).child("periodsBackup").child(modelPeriod2.getKeyRef()).child("p2");
        Map<String, Object> params = new HashMap<>();
        params.put("creBy", modelPeriod2.getCreateBy());
        params.put("SentDate", Long.parseLong(SentDate));
        params.put("creDt", Long.parseLong(modelPeriod2.getCreateDate()));
        params.put("updBy", modelPeriod2.getCreateBy());
        params.put("updDt", Long.parseLong(modelPeriod2.getCreateDate()));

        // For example, a record with updateBy set replaces the creator name and create date put
        // just before; its updateDate must then parse as a long.
        if (modelPeriod2.getUpdateBy() != null && !modelPeriod2.getUpdateBy().isEmpty()) {
            params.put("updBy", modelPeriod2.getUpdateBy());
            params.put("updDt", Long.parseLong(modelPeriod2.getUpdateDate()));
        }
        params.put("FertilizerMode", modelPeriod2.getFertilizerMode());
        params.put("fertilizerType", modelPeriod2.getFertilizerType());
        params.put("FertilizerRound", modelPeriod2.getFertilizerRound());
        params.put("AmountFertilizerRound", modelPeriod2.getAmountFertilizerRound());
        params.put("FertilizerRoundDate", modelPeriod2.getFertilizerRoundDate());
        params.put("GerminationPercent", modelPeriod2.getGerminationPercent());
        params.put("Disease", modelPeriod2.getDisease());
        params.put("Insect", modelPeriod2.getInsect());
        params.put("Watering", modelPeriod2.getWatering());
        params.put("AmountWatering", modelPeriod2.getAmountWatering());
        params.put("RepairingCane", modelPeriod2.getRepairingCane());
        params.put("FoliarFertilizer", modelPeriod2.getFoliarFertilizer());
        params.put("AmountFoliarFertilizer", modelPeriod2.getAmountFoliarFertilizer());
        // The InjectableWeed value is stored under the same key name on the server.
        params.put("InjectableWeed", modelPeriod2.getInjectableWeed());
        params.put("Weed", modelPeriod2.getWeed());
        params.put("weeding", modelPeriod2.getWeeding());
        params.put("weedingMethod", modelPeriod2.getWeedingMethod());
        params.put("reasonsNoWeeding", modelPeriod2.getReasonsNoWeeding());
        params.put("weedingTools", modelPeriod2.getWeedingTools());
        params.put("weedingChemical", modelPeriod2.getWeedingChemical());
        params.put("weedingChemicalRate", modelPeriod2.getWeedingChemicalRate());
        params.put("EvaluationTonPerRai", modelPeriod2.getEvaluationTonPerRai());
        params.put("EvaluationTotalTon", modelPeriod2.getEvaluationTotalTon());
        params.put("Suggestion", modelPeriod2.getSuggestion());
        if (!Url.isEmpty()) {
            params.put("Image", Url);
            params.put("ImagePath", ImagePath);
        }
        // The backup write is not awaited; only the main write drives the chain.
        mModelRef2.updateChildren(params);
        mModelRef.updateChildren(params).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // The progress count moves after the write succeeds but before the read-back
                // confirms it.
                ProgressDialogSent();
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // exists() is true when the p2 node holds any data after the write.
                        if (dataSnapshot.exists()) {
                            functionPeriod2.updateSync(modelPeriod2.getId(), SentDate);
                            if (functionPeriod2.getModelListNotSent().size() > 0) {
                                modelPeriod2 = functionPeriod2.getModelNotSent();
                                if (modelPeriod2.getImage() == null) {
                                    SentChance2("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod2.getCaneYearId(), "periods", "p2", modelPeriod2.getKeyRef(), modelPeriod2.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            // The retry reuses the image path and URL, so the image is not
                            // uploaded again; only a new SentDate is taken.
                            SentChance2(ImagePath, Url);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled verification read ends the run and leaves the record unsent.
                        HideDialogSent();
                        Alert(error.getMessage());
                    }
                });
            }
        }).addOnFailureListener(sentFailureListener);

    }

    /**
     * Same write, read-back and retry cycle as SentChance2, for period 3 under p3.
     * caneVarietiesTon is added and RepairingCane is left out.
     */
    private void SentChance3(String ImagePath, String Url) {
        final String SentDate = "" + Calendar.getInstance().getTimeInMillis();
        final DatabaseReference mModelRef = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod3.getCaneYearId()).child("periods").child(modelPeriod3.getKeyRef()).child("p3");
        DatabaseReference mModelRef2 = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod3.getCaneYearId()).child("periodsBackup").child(modelPeriod3.getKeyRef()).child("p3");
        Map<String, Object> params = new HashMap<>();
        params.put("creBy", modelPeriod3.getCreateBy());
        params.put("SentDate", Long.parseLong(SentDate));
        params.put("creDt", Long.parseLong(modelPeriod3.getCreateDate()));
        params.put("updBy", modelPeriod3.getCreateBy());
        params.put("updDt", Long.parseLong(modelPeriod3.getCreateDate()));

        // The updater and update date replace the creator values only when updateBy is set;
        // updateDate must then parse as a long.
        if (modelPeriod3.getUpdateBy() != null && !modelPeriod3.getUpdateBy().isEmpty()) {
            params.put("updBy", modelPeriod3.getUpdateBy());
            params.put("updDt", Long.parseLong(modelPeriod3.getUpdateDate()));
        }
        params.put("FertilizerMode", modelPeriod3.getFertilizerMode());
        params.put("fertilizerType", modelPeriod3.getFertilizerType());
        params.put("FertilizerRound", modelPeriod3.getFertilizerRound());
        params.put("AmountFertilizerRound", modelPeriod3.getAmountFertilizerRound());
        params.put("FertilizerRoundDate", modelPeriod3.getFertilizerRoundDate());
        params.put("GerminationPercent", modelPeriod3.getGerminationPercent());
        params.put("Disease", modelPeriod3.getDisease());
        params.put("Insect", modelPeriod3.getInsect());
        params.put("Watering", modelPeriod3.getWatering());
        params.put("AmountWatering", modelPeriod3.getAmountWatering());
        params.put("FoliarFertilizer", modelPeriod3.getFoliarFertilizer());
        params.put("AmountFoliarFertilizer", modelPeriod3.getAmountFoliarFertilizer());
        params.put("InjectableWeed", modelPeriod3.getInjectableWeed());
        params.put("Weed", modelPeriod3.getWeed());
        params.put("weeding", modelPeriod3.getWeeding());
        params.put("weedingMethod", modelPeriod3.getWeedingMethod());
        params.put("reasonsNoWeeding", modelPeriod3.getReasonsNoWeeding());
        params.put("weedingTools", modelPeriod3.getWeedingTools());
        params.put("weedingChemical", modelPeriod3.getWeedingChemical());
        params.put("weedingChemicalRate", modelPeriod3.getWeedingChemicalRate());
        params.put("EvaluationTonPerRai", modelPeriod3.getEvaluationTonPerRai());
        params.put("EvaluationTotalTon", modelPeriod3.getEvaluationTotalTon());
        params.put("caneVarietiesTon", modelPeriod3.getCaneVarietiesTon());
        params.put("Suggestion", modelPeriod3.getSuggestion());
        if (!Url.isEmpty()) {
            params.put("Image", Url);
            params.put("ImagePath", ImagePath);
        }
        // The backup copy is not awaited.
        mModelRef2.updateChildren(params);
        mModelRef.updateChildren(params).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                ProgressDialogSent();
                // Single read of p3 after the write; an empty node sends the same record again.
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            functionPeriod3.updateSync(modelPeriod3.getId(), SentDate);
                            if (functionPeriod3.getModelListNotSent().size() > 0) {
                                modelPeriod3 = functionPeriod3.getModelNotSent();
                                if (modelPeriod3.getImage() == null) {
                                    SentChance3("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod3.getCaneYearId(), "periods", "p3", modelPeriod3.getKeyRef(), modelPeriod3.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            // The retry keeps the image path and URL and takes a new SentDate.
                            SentChance3(ImagePath, Url);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read ends the run and leaves the record unsent locally.
                        HideDialogSent();
                        Alert(error.getMessage());
                    }
                });
            }
        }).addOnFailureListener(sentFailureListener);
    }

    /**
     * Period 4 uses the same cycle under p4. Its fields cover disease, weeds and weeding,
     * repairing status, evaluation, cutting, wasted space and cane-leaf carding.
     */
    private void SentChance4(String ImagePath, String Url) {
        final String SentDate = "" + Calendar.getInstance().getTimeInMillis();
        final DatabaseReference mModelRef = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod4.getCaneYearId()).child("periods").child(modelPeriod4.getKeyRef()).child("p4");
        DatabaseReference mModelRef2 = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod4.getCaneYearId()).child("periodsBackup").child(modelPeriod4.getKeyRef()).child("p4");

        Map<String, Object> params = new HashMap<>();
        params.put("creBy", modelPeriod4.getCreateBy());
        params.put("SentDate", Long.parseLong(SentDate));
        params.put("creDt", Long.parseLong(modelPeriod4.getCreateDate()));
        params.put("updBy", modelPeriod4.getCreateBy());
        params.put("updDt", Long.parseLong(modelPeriod4.getCreateDate()));
        if (modelPeriod4.getUpdateBy() != null && !modelPeriod4.getUpdateBy().isEmpty()) {
            params.put("updBy", modelPeriod4.getUpdateBy());
            params.put("updDt", Long.parseLong(modelPeriod4.getUpdateDate()));
        }
        params.put("Disease", modelPeriod4.getDisease());
        params.put("Insect", modelPeriod4.getInsect());
        params.put("Weed", modelPeriod4.getWeed());
        params.put("weeding", modelPeriod4.getWeeding());
        params.put("weedingMethod", modelPeriod4.getWeedingMethod());
        params.put("reasonsNoWeeding", modelPeriod4.getReasonsNoWeeding());
        params.put("weedingTools", modelPeriod4.getWeedingTools());
        params.put("weedingChemical", modelPeriod4.getWeedingChemical());
        params.put("weedingChemicalRate", modelPeriod4.getWeedingChemicalRate());
        params.put("repairingCaneStatus", modelPeriod4.getRepairingCaneStatus());
        params.put("EvaluationTonPerRai", modelPeriod4.getEvaluationTonPerRai());
        params.put("EvaluationTotalTon", modelPeriod4.getEvaluationTotalTon());
        params.put("GroupCutting", modelPeriod4.getGroupCutting());
        params.put("CuttingType", modelPeriod4.getCuttingType());
        params.put("WastedSpaceRai", modelPeriod4.getWastedSpaceRai());
        params.put("WastedSpacePercent", modelPeriod4.getWastedSpacePercent());
        params.put("cardingCaneLeaves", modelPeriod4.getCardingCaneLeaves());
        params.put("Suggestion", modelPeriod4.getSuggestion());
        if (!Url.isEmpty()) {
            params.put("Image", Url);
            params.put("ImagePath", ImagePath);
        }
        // The backup copy is not awaited; the read-back below checks only the main node.
        mModelRef2.updateChildren(params);
        mModelRef.updateChildren(params).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                ProgressDialogSent();
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            functionPeriod4.updateSync(modelPeriod4.getId(), SentDate);
                            if (functionPeriod4.getModelListNotSent().size() > 0) {
                                modelPeriod4 = functionPeriod4.getModelNotSent();
                                if (modelPeriod4.getImage() == null) {
                                    SentChance4("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod4.getCaneYearId(), "periods", "p4", modelPeriod4.getKeyRef(), modelPeriod4.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            // An empty read-back sends the same record again with the same image
                            // values.
                            SentChance4(ImagePath, Url);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        HideDialogSent();
                        Alert(error.getMessage());
                    }
                });
            }
        }).addOnFailureListener(sentFailureListener);


    }

    /**
     * Period 5 uses the same cycle under p5, with a shorter field set: disease, insect, weed,
     * evaluation, cutting group and type, and wasted space.
     */
    private void SentChance5(String ImagePath, String Url) {
        final String SentDate = "" + Calendar.getInstance().getTimeInMillis();
        final DatabaseReference mModelRef = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod5.getCaneYearId()).child("periods").child(modelPeriod5.getKeyRef()).child("p5");
        DatabaseReference mModelRef2 = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod5.getCaneYearId()).child("periodsBackup").child(modelPeriod5.getKeyRef()).child("p5");
        Map<String, Object> params = new HashMap<>();
        params.put("creBy", modelPeriod5.getCreateBy());
        params.put("SentDate", Long.parseLong(SentDate));
        params.put("creDt", Long.parseLong(modelPeriod5.getCreateDate()));
        params.put("updBy", modelPeriod5.getCreateBy());
        params.put("updDt", Long.parseLong(modelPeriod5.getCreateDate()));
        if (modelPeriod5.getUpdateBy() != null && !modelPeriod5.getUpdateBy().isEmpty()) {
            params.put("updBy", modelPeriod5.getUpdateBy());
            params.put("updDt", Long.parseLong(modelPeriod5.getUpdateDate()));
        }
        params.put("Disease", modelPeriod5.getDisease());
        params.put("Insect", modelPeriod5.getInsect());
        params.put("Weed", modelPeriod5.getWeed());
        params.put("EvaluationTonPerRai", modelPeriod5.getEvaluationTonPerRai());
        params.put("EvaluationTotalTon", modelPeriod5.getEvaluationTotalTon());
        params.put("GroupCutting", modelPeriod5.getGroupCutting());
        params.put("CuttingType", modelPeriod5.getCuttingType());
        params.put("WastedSpaceRai", modelPeriod5.getWastedSpaceRai());
        params.put("WastedSpacePercent", modelPeriod5.getWastedSpacePercent());
        params.put("Suggestion", modelPeriod5.getSuggestion());
        if (!Url.isEmpty()) {
            params.put("Image", Url);
            params.put("ImagePath", ImagePath);
        }
        // The backup copy is not awaited.
        mModelRef2.updateChildren(params);
        mModelRef.updateChildren(params).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                ProgressDialogSent();
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            functionPeriod5.updateSync(modelPeriod5.getId(), SentDate);
                            if (functionPeriod5.getModelListNotSent().size() > 0) {
                                modelPeriod5 = functionPeriod5.getModelNotSent();
                                if (modelPeriod5.getImage() == null) {
                                    SentChance5("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod5.getCaneYearId(), "periods", "p5", modelPeriod5.getKeyRef(), modelPeriod5.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            // An empty read-back sends the same record again with the same image
                            // values.
                            SentChance5(ImagePath, Url);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        HideDialogSent();
                        Alert(error.getMessage());
                    }
                });
            }
        }).addOnFailureListener(sentFailureListener);
    }

    //_____________________Period6
    private void SentChance6(String ImagePath, String Url) {
        // Period 6 uses the same cycle under p6, with exactly the period 5 field set.
        String SentDate = "" + Calendar.getInstance().getTimeInMillis();

        DatabaseReference mFirebaseDatabaseReference = getFirebaseMaster();

        final DatabaseReference mModelRef = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriod6.getCaneYearId()).child("periods")
                .child(modelPeriod6.getKeyRef()).child("p6");

        // The backup node mirrors the main one and receives the same map.
        final DatabaseReference mModelRef2 = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriod6.getCaneYearId()).child("periodsBackup")
                .child(modelPeriod6.getKeyRef()).child("p6");


        Map<String, Object> postValues = new HashMap<>();

        postValues.put("creBy", modelPeriod6.getCreateBy());
        postValues.put("SentDate", Long.parseLong(SentDate));
        postValues.put("creDt", Long.parseLong(modelPeriod6.getCreateDate()));
        postValues.put("updBy", modelPeriod6.getCreateBy());
        postValues.put("updDt", Long.parseLong(modelPeriod6.getCreateDate()));
        // The updater values replace the creator values only when updateBy is set.
        if (modelPeriod6.getUpdateBy() != null && !modelPeriod6.getUpdateBy().isEmpty()) {
            postValues.put("updBy", modelPeriod6.getUpdateBy());
            postValues.put("updDt", Long.parseLong(modelPeriod6.getUpdateDate()));
        }

        postValues.put("Disease", modelPeriod6.getDisease());
        postValues.put("Insect", modelPeriod6.getInsect());
        postValues.put("Weed", modelPeriod6.getWeed());
        postValues.put("EvaluationTonPerRai", modelPeriod6.getEvaluationTonPerRai());
        postValues.put("EvaluationTotalTon", modelPeriod6.getEvaluationTotalTon());
        postValues.put("GroupCutting", modelPeriod6.getGroupCutting());
        postValues.put("CuttingType", modelPeriod6.getCuttingType());
        postValues.put("WastedSpaceRai", modelPeriod6.getWastedSpaceRai());
        postValues.put("WastedSpacePercent", modelPeriod6.getWastedSpacePercent());
        postValues.put("Suggestion", modelPeriod6.getSuggestion());
        if (!Url.isEmpty()) {
            postValues.put("Image", Url);
            postValues.put("ImagePath", ImagePath);
        }

        mModelRef2.updateChildren(postValues);
        // If the primary write fails, the record stays unsent locally and the run ends with an
        // alert.
        Task<Void> task = mModelRef.updateChildren(postValues);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // Reads the node back once before marking the record synced. If the node is
                // missing, the same record is resent with the same image values, with no limit on
                // retries. A cancelled read ends the run.
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            functionPeriod6.updateSync(modelPeriod6.getId(), SentDate);
                            if (functionPeriod6.getModelListNotSent().size() > 0) {
                                modelPeriod6 = functionPeriod6.getModelNotSent();
                                if (modelPeriod6.getImage() == null) {
                                    SentChance6("","");
                                } else {
                                    uploadFromFile("Periods",modelPeriod6.getCaneYearId(),"periods","p6",modelPeriod6.getKeyRef(),modelPeriod6.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            SentChance6(ImagePath,Url);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        HideDialogSent();
                        Alert(databaseError.getMessage());
                    }
                });
            }
        }).addOnFailureListener(sentFailureListener);
    }

    //_____________________Period7
    private void SentChance7(String ImagePath, String Url) {
        // The record is fetched from the store when the method starts, replacing whatever the
        // caller put in modelPeriod7; the image path and URL arguments still come from the caller.
        modelPeriod7 = functionPeriod7.getModelNotSent();
        String SentDate = "" + Calendar.getInstance().getTimeInMillis();

        DatabaseReference mFirebaseDatabaseReference = getFirebaseMaster();

        final DatabaseReference mModelRef = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriod7.getCaneYearId()).child("periods")
                .child(modelPeriod7.getKeyRef()).child("p7");

        final DatabaseReference mModelRef2 = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriod7.getCaneYearId()).child("periodsBackup")
                .child(modelPeriod7.getKeyRef()).child("p7");


        Map<String, Object> postValues = new HashMap<>();

        postValues.put("creBy", modelPeriod7.getCreateBy());
        postValues.put("SentDate", Long.parseLong(SentDate));
        postValues.put("creDt", Long.parseLong(modelPeriod7.getCreateDate()));
        postValues.put("updBy", modelPeriod7.getCreateBy());
        postValues.put("updDt", Long.parseLong(modelPeriod7.getCreateDate()));
        if (modelPeriod7.getUpdateBy() != null && !modelPeriod7.getUpdateBy().isEmpty()) {
            postValues.put("updBy", modelPeriod7.getUpdateBy());
            postValues.put("updDt", Long.parseLong(modelPeriod7.getUpdateDate()));
        }

        postValues.put("Disease", modelPeriod7.getDisease());
        postValues.put("Insect", modelPeriod7.getInsect());
        postValues.put("Weed", modelPeriod7.getWeed());
        postValues.put("EvaluationTonPerRai", modelPeriod7.getEvaluationTonPerRai());
        postValues.put("EvaluationTotalTon", modelPeriod7.getEvaluationTotalTon());
        postValues.put("GroupCutting", modelPeriod7.getGroupCutting());
        postValues.put("CuttingType", modelPeriod7.getCuttingType());
        postValues.put("WastedSpaceRai", modelPeriod7.getWastedSpaceRai());
        postValues.put("WastedSpacePercent", modelPeriod7.getWastedSpacePercent());
        // Period 7 adds caneVarietiesTon to the period 5 and 6 fields, as period 3 does.
        postValues.put("caneVarietiesTon", modelPeriod7.getCaneVarietiesTon());
        postValues.put("Suggestion", modelPeriod7.getSuggestion());
        if (!Url.isEmpty()) {
            postValues.put("Image", Url);
            postValues.put("ImagePath", ImagePath);
        }

        // The backup copy is not awaited.
        mModelRef2.updateChildren(postValues);
        Task<Void> task = mModelRef.updateChildren(postValues);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // A missing node resends the current record, which the reload at the top of the
                // method takes again from the unsent list. A cancelled read ends the run.
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            functionPeriod7.updateSync(modelPeriod7.getId(), SentDate);
                            if (functionPeriod7.getModelListNotSent().size() > 0) {
                                modelPeriod7 = functionPeriod7.getModelNotSent();
                                if (modelPeriod7.getImage() == null) {
                                    SentChance7("","");
                                } else {
                                    uploadFromFile("Periods",modelPeriod7.getCaneYearId(),"periods","p7",modelPeriod7.getKeyRef(),modelPeriod7.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            SentChance7(ImagePath,Url);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        HideDialogSent();
                        Alert(databaseError.getMessage());
                    }
                });
            }
        }).addOnFailureListener(sentFailureListener);
    }

    //_____________________FarmerPeriod1
    private void SentChanceFarmer1(String ImagePath, String Url) {
        // A farmer period 1 record is written only to periods/<keyRef>/pFarmer1; there is no
        // backup node. Its fields are period 1's planting, fertilizer and watering fields, without
        // hard soil blast, fertilizer type, weeding, repairing or cutting details.
        String SentDate = "" + Calendar.getInstance().getTimeInMillis();

        DatabaseReference mFirebaseDatabaseReference = getFirebaseMaster();

        final DatabaseReference mModelRef = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriodFarmer1.getCaneYearId()).child("periods")
                .child(modelPeriodFarmer1.getKeyRef()).child("pFarmer1");


        Map<String, Object> postValues = new HashMap<>();

        postValues.put("creBy", modelPeriodFarmer1.getCreateBy());
        postValues.put("SentDate", Long.parseLong(SentDate));
        postValues.put("creDt", Long.parseLong(modelPeriodFarmer1.getCreateDate()));
        postValues.put("updBy", modelPeriodFarmer1.getCreateBy());
        postValues.put("updDt", Long.parseLong(modelPeriodFarmer1.getCreateDate()));
        // The updater values replace the creator values only when updateBy is set; updateDate must
        // then parse as a long.
        if (modelPeriodFarmer1.getUpdateBy() != null && !modelPeriodFarmer1.getUpdateBy().isEmpty()) {
            postValues.put("updBy", modelPeriodFarmer1.getUpdateBy());
            postValues.put("updDt", Long.parseLong(modelPeriodFarmer1.getUpdateDate()));
        }
        postValues.put("PlantDate", modelPeriodFarmer1.getPlantDate());
        postValues.put("FertilizerRoundDate", modelPeriodFarmer1.getFertilizerRoundDate());
        postValues.put("NaturalFertilizerDate", modelPeriodFarmer1.getNaturalFertilizerDate());
        postValues.put("DolomiteDate", modelPeriodFarmer1.getDolomiteDate());
        postValues.put("GerminationPercent", modelPeriodFarmer1.getGerminationPercent());
        postValues.put("Groove", modelPeriodFarmer1.getGroove());
        postValues.put("GrooveType", modelPeriodFarmer1.getGrooveType());
        postValues.put("RipperMode", modelPeriodFarmer1.getRipperMode());
        postValues.put("FertilizerMode", modelPeriodFarmer1.getFertilizerMode());
        postValues.put("GreenManure", modelPeriodFarmer1.getGreenManure());
        postValues.put("SeedCode", modelPeriodFarmer1.getSeedCode());
        postValues.put("SoilMoisture", modelPeriodFarmer1.getSoilMoisture());
        postValues.put("Watering", modelPeriodFarmer1.getWatering());
        postValues.put("AmountWatering", modelPeriodFarmer1.getAmountWatering());
        postValues.put("PreservationLeaf", modelPeriodFarmer1.getPreservationLeaf());
        postValues.put("FoliarFertilizer", modelPeriodFarmer1.getFoliarFertilizer());
        postValues.put("AmountFoliarFertilizer", modelPeriodFarmer1.getAmountFoliarFertilizer());
        postValues.put("InjectableContraceptive", modelPeriodFarmer1.getInjectableContraceptive());
        postValues.put("Weed", modelPeriodFarmer1.getWeed());
        postValues.put("FertilizerRound", modelPeriodFarmer1.getFertilizerRound());
        postValues.put("AmountFertilizerRound", modelPeriodFarmer1.getAmountFertilizerRound());
        postValues.put("NaturalFertilizer", modelPeriodFarmer1.getNaturalFertilizer());
        postValues.put("AmountNaturalFertilizer", modelPeriodFarmer1.getAmountNaturalFertilizer());
        postValues.put("Dolomite", modelPeriodFarmer1.getDolomite());
        postValues.put("AmountDolomite", modelPeriodFarmer1.getAmountDolomite());
        postValues.put("EvaluationTonPerRai", modelPeriodFarmer1.getEvaluationTonPerRai());
        postValues.put("EvaluationTotalTon", modelPeriodFarmer1.getEvaluationTotalTon());
        postValues.put("Suggestion", modelPeriodFarmer1.getSuggestion());
        if (!Url.isEmpty()) {
            postValues.put("Image", Url);
            postValues.put("ImagePath", ImagePath);
        }

        // Unlike p6 and p7, the write succeeding is enough to mark the record synced; there is no
        // read-back. A failed write leaves the record unsent and ends the run.
        Task<Void> task = mModelRef.updateChildren(postValues);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // The record is marked synced as soon as this single write succeeds.
                functionPeriodFarmer1.updateSync(modelPeriodFarmer1.getId(), SentDate);
                if (functionPeriodFarmer1.getModelListNotSent().size() > 0) {
                    modelPeriodFarmer1 = functionPeriodFarmer1.getModelNotSent();
                    if (modelPeriodFarmer1.getImage() == null) {
                        SentChanceFarmer1("","");
                    } else {
                        // An image on the next record goes through uploadFromFile, which calls
                        // back here with the "pFarmer1" tag.
                        uploadFromFile("Periods",modelPeriodFarmer1.getCaneYearId(),"periods","pFarmer1",modelPeriodFarmer1.getKeyRef(),modelPeriodFarmer1.getImage());
                    }
                } else {
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        }).addOnFailureListener(sentFailureListener);
    }

    //_____________________FarmerPeriod2
    private void SentChanceFarmer2(String ImagePath, String Url) {
        // A farmer period 2 record is written to pFarmer2 with no backup node and no read-back.
        // Its fields match period 2's without fertilizer type or weeding details.
        String SentDate = "" + Calendar.getInstance().getTimeInMillis();

        DatabaseReference mFirebaseDatabaseReference = getFirebaseMaster();

        final DatabaseReference mModelRef = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriodFarmer2.getCaneYearId()).child("periods")
                .child(modelPeriodFarmer2.getKeyRef()).child("pFarmer2");


        Map<String, Object> postValues = new HashMap<>();

        postValues.put("creBy", modelPeriodFarmer2.getCreateBy());
        postValues.put("SentDate", Long.parseLong(SentDate));
        postValues.put("creDt", Long.parseLong(modelPeriodFarmer2.getCreateDate()));
        postValues.put("updBy", modelPeriodFarmer2.getCreateBy());
        postValues.put("updDt", Long.parseLong(modelPeriodFarmer2.getCreateDate()));
        if (modelPeriodFarmer2.getUpdateBy() != null && !modelPeriodFarmer2.getUpdateBy().isEmpty()) {
            postValues.put("updBy", modelPeriodFarmer2.getUpdateBy());
            postValues.put("updDt", Long.parseLong(modelPeriodFarmer2.getUpdateDate()));
        }

        postValues.put("FertilizerMode", modelPeriodFarmer2.getFertilizerMode());
        postValues.put("FertilizerRound", modelPeriodFarmer2.getFertilizerRound());
        postValues.put("AmountFertilizerRound", modelPeriodFarmer2.getAmountFertilizerRound());
        postValues.put("FertilizerRoundDate", modelPeriodFarmer2.getFertilizerRoundDate());
        postValues.put("GerminationPercent", modelPeriodFarmer2.getGerminationPercent());
        postValues.put("Disease", modelPeriodFarmer2.getDisease());
        postValues.put("Insect", modelPeriodFarmer2.getInsect());
        postValues.put("Watering", modelPeriodFarmer2.getWatering());
        postValues.put("AmountWatering", modelPeriodFarmer2.getAmountWatering());
        postValues.put("RepairingCane", modelPeriodFarmer2.getRepairingCane());
        postValues.put("FoliarFertilizer", modelPeriodFarmer2.getFoliarFertilizer());
        postValues.put("AmountFoliarFertilizer", modelPeriodFarmer2.getAmountFoliarFertilizer());
        postValues.put("InjectableWeed", modelPeriodFarmer2.getInjectableWeed());
        postValues.put("Weed", modelPeriodFarmer2.getWeed());
        postValues.put("EvaluationTonPerRai", modelPeriodFarmer2.getEvaluationTonPerRai());
        postValues.put("EvaluationTotalTon", modelPeriodFarmer2.getEvaluationTotalTon());
        postValues.put("Suggestion", modelPeriodFarmer2.getSuggestion());
        if (!Url.isEmpty()) {
            postValues.put("Image", Url);
            postValues.put("ImagePath", ImagePath);
        }

        // The record is synced as soon as this write succeeds; a failure goes to
        // sentFailureListener.
        Task<Void> task = mModelRef.updateChildren(postValues);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                functionPeriodFarmer2.updateSync(modelPeriodFarmer2.getId(), SentDate);
                if (functionPeriodFarmer2.getModelListNotSent().size() > 0) {
                    modelPeriodFarmer2 = functionPeriodFarmer2.getModelNotSent();
                    if (modelPeriodFarmer2.getImage() == null) {
                        SentChanceFarmer2("","");
                    } else {
                        uploadFromFile("Periods",modelPeriodFarmer2.getCaneYearId(),"periods","pFarmer2",modelPeriodFarmer2.getKeyRef(),modelPeriodFarmer2.getImage());
                    }
                } else {
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        }).addOnFailureListener(sentFailureListener);
    }

    /**
     * Like SentChanceFarmer2, but for pFarmer3 and without RepairingCane. It fetches the current
     * record from the store again on entry, as SentChance7 does.
     */
    private void SentChanceFarmer3(final String ImagePath, final String Url){
        modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();

        final String SentDate = Calendar.getInstance().getTimeInMillis() +"";

        //          อัพเดทข้อมูล
        DatabaseReference ref = getFirebaseMaster().child("inst1").child("tx")
                .child(modelPeriodFarmer3.getCaneYearId()).child("periods")
                .child(modelPeriodFarmer3.getKeyRef()).child("pFarmer3");


        final Map<String,Object> data = new HashMap<>();

        data.put("creBy",modelPeriodFarmer3.getCreateBy());
        data.put("SentDate",Long.parseLong(SentDate));

        data.put("creDt",Long.parseLong(modelPeriodFarmer3.getCreateDate()));
        data.put("updBy",modelPeriodFarmer3.getCreateBy());
        data.put("updDt",Long.parseLong(modelPeriodFarmer3.getCreateDate()));
        // The updater values replace the creator values only when updateBy is set.
        if(modelPeriodFarmer3.getUpdateBy() != null && !modelPeriodFarmer3.getUpdateBy().isEmpty()){
            data.put("updBy",modelPeriodFarmer3.getUpdateBy());
            data.put("updDt",Long.parseLong(modelPeriodFarmer3.getUpdateDate()));
        }

        data.put("FertilizerMode", modelPeriodFarmer3.getFertilizerMode());
        data.put("FertilizerRound",modelPeriodFarmer3.getFertilizerRound());
        data.put("AmountFertilizerRound", modelPeriodFarmer3.getAmountFertilizerRound());
        data.put("FertilizerRoundDate", modelPeriodFarmer3.getFertilizerRoundDate());
        data.put("GerminationPercent",modelPeriodFarmer3.getGerminationPercent());
        data.put("Disease",modelPeriodFarmer3.getDisease());

        data.put("Insect",modelPeriodFarmer3.getInsect());
        data.put("Watering",modelPeriodFarmer3.getWatering());
        data.put("AmountWatering",modelPeriodFarmer3.getAmountWatering());
        data.put("FoliarFertilizer",modelPeriodFarmer3.getFoliarFertilizer());
        data.put("AmountFoliarFertilizer",modelPeriodFarmer3.getAmountFoliarFertilizer());
        data.put("InjectableWeed",modelPeriodFarmer3.getInjectableWeed());
        data.put("Weed",modelPeriodFarmer3.getWeed());
        data.put("EvaluationTonPerRai",modelPeriodFarmer3.getEvaluationTonPerRai());
        data.put("EvaluationTotalTon",modelPeriodFarmer3.getEvaluationTotalTon());
        data.put("Suggestion",modelPeriodFarmer3.getSuggestion());
        if(!Url.isEmpty()){
            data.put("Image",Url);
            data.put("ImagePath",ImagePath);
        }

        // A single awaited write, then sync and the next record, as for farmer periods 1 and 2.
        ref.updateChildren(data).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                functionPeriodFarmer3.updateSync(modelPeriodFarmer3.getId(), SentDate);


                if(functionPeriodFarmer3.getModelListNotSent().size()>0){

                    modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();

                    if(modelPeriodFarmer3.getImage() == null) {
                        SentChanceFarmer3("", "");
                    }else{
                        uploadFromFile("Periods", modelPeriodFarmer3.getCaneYearId(), "periods", "pFarmer3", modelPeriodFarmer3.getKeyRef(), modelPeriodFarmer3.getImage());
                    }
                }else {
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        }).addOnFailureListener(sentFailureListener);
    }


    /**
     * Sends the current period 3 record as query parameters of a GET request made with OkHttp. On
     * a reply whose res.status is "true", it marks the record synced and continues the period 3
     * chain. The sent date must be passed as the first argument to execute.
     */
    class SentToServerByChance3 extends AsyncTask<String, Double, String> {
        String SentDate;
        String url;
        /**
         * Each task instance creates its own OkHttpClient.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The URL is built on the main thread before the worker starts, from modelPeriod3 as
            // it is at that moment.
            url = getModel();

        }

        String getModel(){
            // Multi-choice values have their "|" separators removed; for example, Disease "2|5|"
            // is sent as "25". An empty Disease or FertilizerRound is sent as "0", while an empty
            // Insect is sent empty. String.format gets no arguments here and only passes the
            // chosen text through as its pattern.
            String model = "https://cane-api.example/ac/BRR/brr.php?env=" + getMaster() + "&method=cp6263Lot03"
                    + "&intlandno=" + modelPeriod3.getPlantCode()
                    + "&AmountFertilizerRound=" + ChReturn0(modelPeriod3.getAmountFertilizerRound())
                    + "&AmountFoliarFertilizer=" + ChReturn0(modelPeriod3.getAmountFoliarFertilizer())
                    + "&AmountWatering=" + ChReturn0(modelPeriod3.getAmountWatering())
                    + "&Disease=" + String.format(modelPeriod3.getDisease().isEmpty()? "0" : modelPeriod3.getDisease().replace("|","")).trim()
                    + "&EvaluationTonPerRai=" + ChReturn0(modelPeriod3.getEvaluationTonPerRai())
                    + "&FertilizerRound=" + String.format(!modelPeriod3.getFertilizerRound().isEmpty()? modelPeriod3.getFertilizerRound().replace("|","") : "0").trim()
                    + "&FertilizerRoundDate=" + GetFertilizerRoundDate()
                    + "&FoliarFertilizer=" + ChReturnYN(modelPeriod3.getFoliarFertilizer())
                    + "&GerminationPercent=" + ChReturn0(modelPeriod3.getGerminationPercent())
                    + "&Insect=" + String.format(!modelPeriod3.getInsect().isEmpty()? modelPeriod3.getInsect().replace("|","") : "").trim()
                    + "&Watering=" + modelPeriod3.getWatering()
                    + "&lastupdate=" + getLastDate();

            return model;
        }

        /**
         * Returns the last change as dd/MM/yyyy in the default time zone: the update date when an
         * updater is set, otherwise the create date. Both must be plain millisecond numbers.
         */
        private String getLastDate() {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");

            if(modelPeriod3.getUpdateBy() == null || modelPeriod3.getUpdateBy().isEmpty()) {
                calendar.setTimeInMillis(Long.parseLong(modelPeriod3.getCreateDate()));
            }else {
                calendar.setTimeInMillis(Long.parseLong(modelPeriod3.getUpdateDate()));
            }

            return  sdf.format(calendar.getTime());
        }

        /**
         * An empty fertilizer date is sent as an empty parameter; otherwise the millisecond value
         * is formatted as dd/MM/yyyy.
         */
        private String GetFertilizerRoundDate() {
            if(modelPeriod3.getFertilizerRoundDate().isEmpty()){
                return "";
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriod3.getFertilizerRoundDate()));

            SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");

            return  sdf.format(calendar.getTime());
        }


        /**
         * Empty text becomes "0"; for example, an empty GerminationPercent is sent as 0. A null
         * value throws.
         */
        private String ChReturn0(String val){
            return val.isEmpty() ? "0" : val;
        }

        /**
         * Empty text becomes "1", otherwise the value passes through unchanged.
         */
        private String ChReturn1(String val){
            return val.isEmpty() ? "1" : val;
        }

        /**
         * Only the exact value "1" gives "Y"; empty text, "0" or anything else gives "N".
         */
        private String ChReturnYN(String val){
            if(val.equals("1")) {
                return "Y";
            }else  {
                return "N";
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String Body = "";
            try {
                SentDate = strings[0];

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                Response response = client.newCall(request).execute();

                // string() reads the whole response body into memory at once.
                Body = response.body().string().toString();

            } catch (Exception e) {

            }

            return Body;
        }

        @Override
        protected void onPostExecute(String body) {
            super.onPostExecute(body);
            try {
                // The reply must hold a "res" member whose text is itself a JSON object with
                // status and message; res is read as text and parsed a second time.
                JSONObject json = new JSONObject(body);
                JSONObject res = new JSONObject(json.getString("res"));

                String status = res.getString("status");
                String message = res.getString("message");

                // Only the exact text "true" counts as success; any other status ends the run and
                // shows the server's message.
                if(status.equals("true")) {

                    ProgressDialogSent();
                    functionPeriod3.updateSync(modelPeriod3.getId(), SentDate);

                    if(functionPeriod3.getModelListNotSent().size()>0){

                        modelPeriod3 = functionPeriod3.getModelNotSent();

                        if(modelPeriod3.getImage() == null) {
                            // The next record goes through SentChance3, the Firebase path, not
                            // through this task.
                            SentChance3("", "");
                        }else{
                            uploadFromFile("Periods", modelPeriod3.getCaneYearId(), "periods", "p3", modelPeriod3.getKeyRef(), modelPeriod3.getImage());
                        }
                    }else {
                        HideDialogSent();
                        Alert("ส่งข้อมูลเรียบร้อย");
                        checkSizeData();
                    }

                } else {
                    Alert(message);
                    HideDialogSent();
                }


            } catch (Exception e) {
                // Any parse failure, including an empty body, shows the error text followed by the
                // raw body.
                Alert("เกิดข้อผิดพลาดในการติดต่อกับ Server" + body);
                HideDialogSent();
            }
        }
    }

    /**
     * Same request-and-continue cycle as SentToServerByChance3, for period 2 records. It adds
     * weed, InjectableContraceptive and RepairingCane parameters and sends no last-update date.
     */
    class SentToServerByChance2 extends AsyncTask<String, Double, String> {
        String SentDate;
        String url;
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the main thread from modelPeriod2 as it is when execute is called.
            url = getModel();

        }

        String getModel(){
            // An empty weed value is sent as 1. The InjectableContraceptive parameter carries the
            // record's InjectableWeed value, with an empty value sent as 0. RepairingCane and
            // FoliarFertilizer become Y or N.
            String model = "https://cane-api.example/ac/BRR/brr.php?env=" + getMaster() + "&method=cp6263Lot02"
                    + "&intlandno=" + modelPeriod2.getPlantCode()
                    + "&AmountFertilizerRound=" + ChReturn0(modelPeriod2.getAmountFertilizerRound())
                    + "&AmountFoliarFertilizer=" + ChReturn0(modelPeriod2.getAmountFoliarFertilizer())
                    + "&AmountWatering=" + ChReturn0(modelPeriod2.getAmountWatering())
                    + "&Disease=" + String.format(modelPeriod2.getDisease().isEmpty()? "0" : modelPeriod2.getDisease().replace("|","")).trim()
                    +"&weed="+ ChReturn1(modelPeriod2.getWeed())
                    + "&EvaluationTonPerRai=" + ChReturn0(modelPeriod2.getEvaluationTonPerRai())
                    + "&FertilizerRound=" + String.format(!modelPeriod2.getFertilizerRound().isEmpty()? modelPeriod2.getFertilizerRound().replace("|","") : "0").trim()
                    + "&FertilizerRoundDate=" + GetFertilizerRoundDate()
                    + "&FoliarFertilizer=" + ChReturnYN(modelPeriod2.getFoliarFertilizer())
                    + "&GerminationPercent=" + ChReturn0(modelPeriod2.getGerminationPercent())
                    + "&InjectableContraceptive=" + ChReturn0(modelPeriod2.getInjectableWeed())
                    + "&Insect=" + String.format(!modelPeriod2.getInsect().isEmpty()? modelPeriod2.getInsect().replace("|","") : "").trim()
                    + "&RepairingCane=" + ChReturnYN(modelPeriod2.getRepairingCane())
                    +"&Watering=" + modelPeriod2.getWatering();

            return model;
        }

        /**
         * An empty fertilizer date is sent empty; otherwise the value is formatted as dd/MM/yyyy.
         */
        private String GetFertilizerRoundDate() {
            if(modelPeriod2.getFertilizerRoundDate().isEmpty()){
                return "";
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriod2.getFertilizerRoundDate()));

            SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");

            return  sdf.format(calendar.getTime());
        }


        private String ChReturn0(String val){
            return val.isEmpty() ? "0" : val;
        }

        private String ChReturn1(String val){
            return val.isEmpty() ? "1" : val;
        }

        private String ChReturnYN(String val){
            if(val.equals("1")) {
                return "Y";
            }else  {
                return "N";
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // An exception leaves Body empty, which then fails parsing in onPostExecute.
            String Body = "";
            try {
                SentDate = strings[0];

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                Response response = client.newCall(request).execute();

                Body = response.body().string().toString();

            } catch (Exception e) {

            }

            return Body;
        }

        @Override
        protected void onPostExecute(String body) {
            super.onPostExecute(body);
            try {
                JSONObject json = new JSONObject(body);
                JSONObject res = new JSONObject(json.getString("res"));

                String status = res.getString("status");
                String message = res.getString("message");

                // Only a status of exactly "true" marks the record synced and moves on; anything
                // else ends the run.
                if(status.equals("true")) {

                    ProgressDialogSent();
                    functionPeriod2.updateSync(modelPeriod2.getId(), SentDate);

                    if(functionPeriod2.getModelListNotSent().size()>0){

                        modelPeriod2 = functionPeriod2.getModelNotSent();

                        if(modelPeriod2.getImage() == null) {
                            // The next period 2 record goes through SentChance2, not through
                            // another request of this kind.
                            SentChance2("", "");
                        }else{
                            uploadFromFile("Periods", modelPeriod2.getCaneYearId(), "periods", "p2", modelPeriod2.getKeyRef(), modelPeriod2.getImage());
                        }
                    }else {
                        HideDialogSent();
                        Alert("ส่งข้อมูลเรียบร้อย");
                        checkSizeData();
                    }

                } else {
                    Alert(message);
                    HideDialogSent();
                }


            } catch (Exception e) {
                // A reply that does not parse ends the run and shows the error text with the raw
                // body.
                Alert("เกิดข้อผิดพลาดในการติดต่อกับ Server" + body);
                HideDialogSent();
            }
        }
    }

    /**
     * Recounts all thirteen kinds in the background. doInBackground reads each store's unsent
     * count and builds its display rows. onPostExecute, back on the main thread, applies the
     * labels, colors and adapters and then closes the loading dialog. If an exception occurs, the
     * remaining counts and lists are not loaded; its text is returned and shown as a toast, and
     * the fields not yet filled keep 0 or null.
     */
    class get extends AsyncTask<String, Void, String> {
        ArrayList<ModelData> mLandMeasure, mProjectPlant, mImagePlant;
        ArrayList<ModelData> mChane1, mChane2, mChane3, mChane4, mChane5, mChane6, mChane7;
        ArrayList<ModelData> mChaneFarmer1, mChaneFarmer2, mChaneFarmer3;

        int SizeLand, SizeProject, SizeImage;
        int SizeP1, SizeP2, SizeP3, SizeP4, SizeP5, SizeP6, SizeP7;
        int SizePF1, SizePF2, SizePF3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog opens on the main thread before the counting starts.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // z stays null on success, which onPostExecute reads as "no error to show".
            String z = null;
            try {
                SizeLand = functionLandMeasure.getModelListNotSent().size();
                SizeProject = functionProjectPlant.getModelListNotSent().size();
                SizeImage = functionImagePlant.getModelListNotSent().size();

                SizeP1 = functionPeriod1.getModelListNotSent().size();
                SizeP2 = functionPeriod2.getModelListNotSent().size();
                SizeP3 = functionPeriod3.getModelListNotSent().size();
                SizeP4 = functionPeriod4.getModelListNotSent().size();
                SizeP5 = functionPeriod5.getModelListNotSent().size();
                SizeP6 = functionPeriod6.getModelListNotSent().size();
                SizeP7 = functionPeriod7.getModelListNotSent().size();

                SizePF1 = functionPeriodFarmer1.getModelListNotSent().size();
                SizePF2 = functionPeriodFarmer2.getModelListNotSent().size();
                SizePF3 = functionPeriodFarmer3.getModelListNotSent().size();

                // getData also reassigns the fragment's cached model lists from this worker
                // thread.
                mLandMeasure = getData("LandMeasure");
                mProjectPlant = getData("ProjectPlant");
                mImagePlant = getData("ImagePlant");

                mChane1 = getData("Chane1");
                mChane2 = getData("Chane2");
                mChane3 = getData("Chane3");
                mChane4 = getData("Chane4");
                mChane5 = getData("Chane5");
                mChane6 = getData("Chane6");
                mChane7 = getData("Chane7");

                mChaneFarmer1 = getData("ChaneFarmer1");
                mChaneFarmer2 = getData("ChaneFarmer2");
                mChaneFarmer3 = getData("ChaneFarmer3");
            } catch (Exception ex) {
                z = ex.toString();
            }
            return z;
        }

        /**
         * The lint warning about building setText strings by concatenation is suppressed for the
         * labels below.
         */
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String modelBases) {
            super.onPostExecute(modelBases);
            if (modelBases != null) {
                Toast.makeText(getActivity(), modelBases, Toast.LENGTH_LONG).show();
            }
            // Each label ends with its count in parentheses; for example, 3 unsent land measures
            // give "... (3)".
            SentLandMeasureBtn.setText("ส่งข้อมูลการวัดพื้นที่ (" + SizeLand + ")");
            SentProjectPlantBtn.setText("ส่งข้อมูลโครงการ (" + SizeProject + ")");
            SentImagePlantBtn.setText("ส่งข้อมูลภาพถ่าย (" + SizeImage + ")");

            SentChance1Btn.setText("ส่งข้อมูลงวดที่ 1 (" + SizeP1 + ")");
            SentChance2Btn.setText("ส่งข้อมูลงวดที่ 2 (" + SizeP2 + ")");
            SentChance3Btn.setText("ส่งข้อมูลงวดที่ 3 (" + SizeP3 + ")");
            SentChance4Btn.setText("ส่งข้อมูลงวดที่ 4 (" + SizeP4 + ")");
            SentChance5Btn.setText("ส่งข้อมูลงวดที่ 5 (" + SizeP5 + ")");
            SentChance6Btn.setText("ส่งข้อมูลงวดที่ 6 (" + SizeP6 + ")");
            SentChance7Btn.setText("ส่งข้อมูลงวดที่ 7 (" + SizeP7 + ")");

            // The farmer buttons reuse the period 1 to 3 label text, each with its own farmer
            // count.
            SentChanceFarmer1Btn.setText("ส่งข้อมูลงวดที่ 1 (" + SizePF1 + ")");
            SentChanceFarmer2Btn.setText("ส่งข้อมูลงวดที่ 2 (" + SizePF2 + ")");
            SentChanceFarmer3Btn.setText("ส่งข้อมูลงวดที่ 3 (" + SizePF3 + ")");

            // Colors follow the counts just read, so empty kinds turn gray.
            SetColor(SizeLand, SentLandMeasureBtn);
            SetColor(SizeProject, SentProjectPlantBtn);
            SetColor(SizeImage, SentImagePlantBtn);

            SetColor(SizeP1, SentChance1Btn);
            SetColor(SizeP2, SentChance2Btn);
            SetColor(SizeP3, SentChance3Btn);
            SetColor(SizeP4, SentChance4Btn);
            SetColor(SizeP5, SentChance5Btn);
            SetColor(SizeP6, SentChance6Btn);
            SetColor(SizeP7, SentChance7Btn);

            SetColor(SizePF1, SentChanceFarmer1Btn);
            SetColor(SizePF2, SentChanceFarmer2Btn);
            SetColor(SizePF3, SentChanceFarmer3Btn);

            // Every list gets a new adapter tied to its kind key and send button; each list stays
            // expanded or collapsed as it was.
            setDataAdap(LandMeasureRCV, mLandMeasure, "LandMeasure", SentLandMeasureBtn);
            setDataAdap(ProjectPlantRCV, mProjectPlant, "ProjectPlant", SentProjectPlantBtn);
            setDataAdap(ImagePlantRCV, mImagePlant, "ImagePlant", SentImagePlantBtn);

            setDataAdap(Chance1RCV, mChane1, "Chane1", SentChance1Btn);
            setDataAdap(Chance2RCV, mChane2, "Chane2", SentChance2Btn);
            setDataAdap(Chance3RCV, mChane3, "Chane3", SentChance3Btn);
            setDataAdap(Chance4RCV, mChane4, "Chane4", SentChance4Btn);
            setDataAdap(Chance5RCV, mChane5, "Chane5", SentChance5Btn);
            setDataAdap(Chance6RCV, mChane6, "Chane6", SentChance6Btn);
            setDataAdap(Chance7RCV, mChane7, "Chane7", SentChance7Btn);

            setDataAdap(ChanceFarmer1RCV, mChaneFarmer1, "ChaneFarmer1", SentChanceFarmer1Btn);
            setDataAdap(ChanceFarmer2RCV, mChaneFarmer2, "ChaneFarmer2", SentChanceFarmer2Btn);
            setDataAdap(ChanceFarmer3RCV, mChaneFarmer3, "ChaneFarmer3", SentChanceFarmer3Btn);

            // The loading dialog closes only after every adapter is in place.
            hideProgressDialog();
        }
    }


    /**
     * Period 1 variant of the GET sender. It sends planting, seed, fertilizer, dolomite and weed
     * fields, and on success continues the period 1 chain, picking the next record outside
     * idSparedList.
     */
    class SentToServerByChance1 extends AsyncTask<String, Double, String> {
        OkHttpClient client = new OkHttpClient();
        String url;
        String SentDate;
        @SuppressLint("SimpleDateFormat")
        private String GetPlantDate() {
            if (modelPeriod1.getPlantDate().isEmpty()) {
                return "";
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(modelPeriod1.getPlantDate()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                return simpleDateFormat.format(calendar.getTime());

            }
        }

        /**
         * An empty seed code is sent as "000"; any other code passes through unchanged.
         */
        private String ChSeedCode() {
            if (modelPeriod1.getSeedCode().isEmpty()) {
                return "000";
            } else {
                return modelPeriod1.getSeedCode();
            }
        }

        private String ChReturn0(String Input) {
            if (Input.isEmpty()) {
                return "0";
            } else {
                return Input;
            }
        }

        private String ChReturn1(String Input) {
            if (Input.isEmpty()) {
                return "1";
            } else {
                return Input;
            }
        }

        private String ChReturnYN(String Input) {
            if (Input.equals("1")) {
                return "Y";
            } else {
                return "N";
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The URL is built on the main thread from modelPeriod1 as it is when execute is
            // called.
            url = getModel();
        }

        // Builds the request URL for the current period 1 record
        String getModel() {
            // FertilizerRound has its "|" separators removed and defaults to "0".
            // NaturalFertilizer only has its separators removed, so an empty value is sent empty.
            // SoilMoisture, Watering and PreservationLeaf are sent as stored. Dolomite,
            // FoliarFertilizer and InjectableContraceptive become Y or N, and an empty weed value
            // becomes 1.
            return "https://cane-server.example/ac/BRR/brr.php?env=" + getMaster()
                    + "&method=cp6263Lot01&intlandno=" + modelPeriod1.getPlantCode()
                    + "&PlantDate=" + GetPlantDate()
                    + "&SeedCode=" + ChSeedCode()
                    + "&Groove=" + ChReturn0(modelPeriod1.getGroove())
                    + "&SoilMoisture=" + modelPeriod1.getSoilMoisture()
                    + "&Watering=" + modelPeriod1.getWatering()
                    + "&FertilizerRound=" + String.format(!modelPeriod1.getFertilizerRound().isEmpty() ? modelPeriod1.getFertilizerRound().replace("|", "").trim() : "0")
                    + "&AmountFertilizerRound=" + ChReturn0(modelPeriod1.getAmountFertilizerRound())

                    + "&NaturalFertilizer=" + modelPeriod1.getNaturalFertilizer().replace("|", "").trim()
                    + "&AmountNaturalFertilizer=" + ChReturn0(modelPeriod1.getAmountNaturalFertilizer())
                    + "&PreservationLeaf=" + modelPeriod1.getPreservationLeaf()
                    + "&Dolomite=" + ChReturnYN(modelPeriod1.getDolomite())
                    + "&weed=" + ChReturn1(modelPeriod1.getWeed())
                    + "&EvaluationTonPerRai=" + ChReturn0(modelPeriod1.getEvaluationTonPerRai())
                    + "&AmountDolomite=" + ChReturn0(modelPeriod1.getAmountDolomite())
                    + "&FoliarFertilizer=" + ChReturnYN(modelPeriod1.getFoliarFertilizer())
                    + "&InjectableContraceptive=" + ChReturnYN(modelPeriod1.getInjectableContraceptive())
                    + "&GerminationPercent=" + ChReturn0(modelPeriod1.getGerminationPercent());
        }

        @Override
        protected String doInBackground(String... Date) {
            String Respnse = "";
            try {
                // The sent date comes in as the first argument to execute; without one, the body
                // stays empty.
                SentDate = Date[0];
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                Response responses = client.newCall(request).execute();
                Respnse = responses.body().string().toString();

            } catch (Exception e) {
            }

            return Respnse;
        }

        @Override
        protected void onPostExecute(String modelBases) {
            super.onPostExecute(modelBases);
            try {
                // Same reply shape as the other senders: a root object whose "res" text is parsed
                // again to read status and message.
                JSONObject jsonRootObject = new JSONObject(modelBases);
                JSONObject res = new JSONObject(jsonRootObject.getString("res"));

                String status = res.getString("status");
                String message = res.getString("message");

                if (status.equals("true")) {
                    ProgressDialogSent();
                    // The record is stamped with the sent date that was passed to execute.
                    functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                    if (functionPeriod1.getModelListNotSent().size() > 0) {
                        // The next pick leaves out the spared ids, as SentChance1 does.
                        modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);
                        if (modelPeriod1.getImage()==null){
                            SentChance1("", "");
                        }else{
                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                        }

                    } else {
                        HideDialogSent();
                        Alert("ส่งข้อมูลเรียบร้อย");
                        checkSizeData();
                    }
                } else {
                    Alert(message);
                    HideDialogSent();
                }

            } catch (Exception e) {
                // A reply that does not parse ends the run and shows the error text with the raw
                // body.
                Alert("เกิดข้อผิดพลาดในการติดต่อกับ Server" + modelBases);
                HideDialogSent();
            }
        }

    }

}
