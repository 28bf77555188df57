/*
 * Android screen for editing the detail record of one plant area in one cane year, with the area
 * chosen by the KeyRef extra. onCreate reads the intent extras and then runs database(),
 * setWidget() and setEvent() in that order. database() fills the zone and join-project lists from
 * the local store before any dialog or chip code reads them. setWidget() binds the views before
 * the Firebase callbacks started in setEvent() write into them. Two Firebase reads fill the form
 * and clear the loading overlay, and a third read under the fixed year key 2122 adds display-only
 * join-project chips. Save writes to Firebase only if the form differs from the loaded record and
 * passes validation, then mirrors part of it to the local store and closes.
 */
package tortador.toptoshirou.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.MPeriod1;
import tortador.toptoshirou.com.ModelFB.MPlant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers such as DatabaseOpen, getFirebaseMaster, alertBase, ValidateDecimalNumber and the
 * function* objects are not declared here, so they come from BaseActivity.
 */
public class EditDetailPlant extends BaseActivity {

    //firebase
    DatabaseReference mRootRef;
    /**
     * Period record read from periods/<CaneYearId>/<KeyRef>/p1 in getDetailPlant; its arrival sets
     * the second of the two load flags.
     */
    MPeriod1 mPeriod1;
    /**
     * Area record as last read from Firebase, and the baseline the Save handler compares the form
     * against; it stays null until the area read in getDetailPlant returns.
     */
    MPlant mPlant;
    /**
     * Full-screen loading overlay, made visible in setWidget and hidden only once both load flags
     * are true.
     */
    RelativeLayout LoadViewRL;

    /**
     * Holds one non-clickable chip per join project found in the 2122 record; this screen never
     * saves it.
     */
    ChipGroup joinProjectCG;
    EditText FormerLandNoEdt,ZoneEdt,RootEdt,SequenceEdt,pHSoilEdt,TargetProductByPlantEdt,TargetProductByFarmerEdt;
    Button SaveBtn,CancelBtn;
    /**
     * One flag per Firebase read in getDetailPlant; whichever callback finishes last hides the
     * overlay, because both reads may complete in either order.
     */
    boolean isLoadSuccess1 = false,isLoadSuccess2 = false;
    /**
     * KeyRef, CaneYearId, CaneYearName, PlantCode, Area and the zone name come from the intent
     * extras; CreateBy is the access-log key and is written as updBy on save.
     */
    String CreateBy = "", KeyRef = "", Area = "",CaneYearId = "",CaneYearName = "",PlantCode = "";
    /**
     * ZoneId starts as the record's zone and is replaced when a zone is picked in the dialog;
     * ZoneName only supplies the zone field's first text.
     */
    String ZoneId = "",ZoneName = "";

    /**
     * Zones for the current cane year, which fill the zone picker dialog.
     */
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    /**
     * Master join-project entries, whose ids are matched against the ten join-project fields of
     * the 2122 record.
     */
    ArrayList<ModelMasterNormal> mJoinProjectList = new ArrayList<>();

    /**
     * With back ignored, the only ways out are Save, Cancel and the up arrow.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * The extras must be read before database(), because the zone query and the Firebase paths use
     * CaneYearId and KeyRef.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_detail_plant);
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        ZoneName = intent.getStringExtra("ZoneName");
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Opens the local store and loads both master lists; the zone list is filtered by CaneYearId,
     * so its contents depend on the year passed in.
     */
    private void database() {
        DatabaseOpen();
        mZoneList = functionMasterNormal.getModelListByKeyByProductionYearCode("zone",CaneYearId);
        mJoinProjectList = functionMasterNormal.getModelListByKey("joinProject");
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    /**
     * Binds views, shows the overlay and applies input rules, all before setEvent starts the reads
     * that write into these views.
     */
    private void setWidget() {
        LoadViewRL = findViewById(R.id.LoadViewRL);
        joinProjectCG = findViewById(R.id.joinProjectCG);
        FormerLandNoEdt = findViewById(R.id.FormerLandNoEdt);
        ZoneEdt = findViewById(R.id.ZoneEdt);
        RootEdt = findViewById(R.id.RootEdt);
        SequenceEdt = findViewById(R.id.SequenceEdt);
        pHSoilEdt = findViewById(R.id.pHSoilEdt);
        TargetProductByPlantEdt = findViewById(R.id.TargetProductByPlantEdt);
        TargetProductByFarmerEdt = findViewById(R.id.TargetProductByFarmerEdt);

        SaveBtn = findViewById(R.id.SaveBtn);
        CancelBtn = findViewById(R.id.CancelBtn);

        // Shown at once so the user cannot edit a form that the area read has not filled yet.
        LoadViewRL.setVisibility(View.VISIBLE);

        // The inherited ValidateDecimalNumber is applied to each numeric field; only the pH field
        // is passed the "pH" tag.
        ValidateDecimalNumber(RootEdt,"");
        ValidateDecimalNumber(SequenceEdt,"");
        ValidateDecimalNumber(pHSoilEdt,"pH");
        ValidateDecimalNumber(TargetProductByPlantEdt,"");
        ValidateDecimalNumber(TargetProductByFarmerEdt,"");

        // The former land number is shown read-only, but it is still sent back on save with the
        // value that was loaded.
        FormerLandNoEdt.setEnabled(false);
        // For the year id 2223, root and sequence are locked, so their loaded values pass through
        // save unchanged.
        if(CaneYearId.equals("2223")){
            RootEdt.setEnabled(false);
            SequenceEdt.setEnabled(false);
        }

    }

    /**
     * Starts the asynchronous reads first; the listeners wired after them can fire before the data
     * arrives.
     */
    private void setEvent() {
        getDetailPlant();
        getDetailPlant6465();
        ZoneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogZone();
            }
        });

        ValidateDecimalNumber(pHSoilEdt,"pH");

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEdit ends up true if any of the seven compared values differs from the loaded
                // record; a null ZoneId also counts as a change.
                boolean isEdit = false;
                // String.equals against a null record field is false, so a field missing in
                // Firebase counts as changed. For example, a null Root shows as empty text,
                // "".equals(null) is false, and Save goes on to validate and write.
                if(FormerLandNoEdt.getText().toString().equals(mPlant.DetailPlant.FormerLandNo) && ZoneId != null && ZoneId.equals(mPlant.DetailPlant.ZoneId) && RootEdt.getText().toString().equals(mPlant.DetailPlant.Root) && SequenceEdt.getText().toString().equals(mPlant.DetailPlant.Sequence)
                        && pHSoilEdt.getText().toString().equals(mPlant.DetailPlant.pHSoil) && TargetProductByPlantEdt.getText().toString().equals(mPlant.DetailPlant.TargetProductByPlant) && TargetProductByFarmerEdt.getText().toString().equals(mPlant.DetailPlant.TargetProductByFarmer)){
                    isEdit= false;
                }else{
                    isEdit= true;
                }

                // When nothing changed, the else branch closes the screen without writing
                // anything.
                if (isEdit){
                        if(validateForm()){
                            mRootRef = getFirebaseMaster();
                            // The write goes to the DetailPlant child of the same area node that
                            // getDetailPlant read.
                            DatabaseReference detailPlantRef = mRootRef.child("inst1").child("tx").child(CaneYearId).child("areas").child(KeyRef).child("DetailPlant");
                            // updateChildren replaces only the keys put in this map, so other
                            // DetailPlant keys such as the join projects stay as stored.
                            Map<String,Object> info = new HashMap<>();
                            info.put("updBy",CreateBy);
                            // Timestamp in milliseconds since the epoch, taken from the device
                            // clock.
                            info.put("updDt",Calendar.getInstance().getTimeInMillis());
                            info.put("FormerLandNo",FormerLandNoEdt.getText().toString());
                            info.put("ZoneId",ZoneId);
                            info.put("Root",RootEdt.getText().toString());
                            info.put("Sequence",SequenceEdt.getText().toString());
                            info.put("pHSoil",pHSoilEdt.getText().toString());
                            info.put("TargetProductByPlant",TargetProductByPlantEdt.getText().toString());
                            info.put("TargetProductByFarmer",TargetProductByFarmerEdt.getText().toString());

                            // On failure an alert is shown, the screen stays open and the
                            // local store is not touched.
                            detailPlantRef.updateChildren(info).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // Only the zone and the two targets are mirrored locally. The
                                    // zone name comes from the field text, which reads "[id] name"
                                    // after a dialog pick but holds the intent's ZoneName
                                    // otherwise.
                                    ModelPlant mDetailPlant = new ModelPlant();
                                    mDetailPlant.setZoneId(ZoneId);
                                    mDetailPlant.setZoneName(ZoneEdt.getText().toString());
                                    mDetailPlant.setTargetProductByPlant(TargetProductByPlantEdt.getText().toString());
                                    mDetailPlant.setTargetProductByFarmer(TargetProductByFarmerEdt.getText().toString());
                                    // Updates the local plant entry for this KeyRef. This runs
                                    // only after Firebase accepts the write, so the local store
                                    // never gets ahead of the server.
                                    functionPlant.updateDetail(mDetailPlant,KeyRef);
                                    Toast.makeText(getApplicationContext(), "อัพเดท เรียบร้อยแล้ว", Toast.LENGTH_LONG).show();
                                    // The screen closes only after a successful write; on failure
                                    // it stays open with the user's input intact.
                                    finish();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    alertBase("ไม่สามารถดำเนินการได้" + e.getMessage());
                                }
                            });

                        }
                }else{
                    // Nothing was edited, so the screen closes as Cancel would.
                    finish();
                }
            }
        });

        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Checks only for empty fields, in screen order, and stops at the first empty one, putting an
     * error and the focus on it. Zone and former land number are not checked, and value ranges are
     * left to ValidateDecimalNumber.
     */
    private boolean validateForm() {
        if(RootEdt.getText().toString().isEmpty()) {
            RootEdt.setError("กรุณากรอกรูท");
            RootEdt.requestFocus();
            return false;
        } else if(SequenceEdt.getText().toString().isEmpty()) {
            SequenceEdt.setError("กรุณากรอกลำดับ");
            SequenceEdt.requestFocus();
            return false;
        } else if(pHSoilEdt.getText().toString().isEmpty()) {
            pHSoilEdt.setError("กรุณากรอกpH ของดิน");
            pHSoilEdt.requestFocus();
            return false;
        } else if(TargetProductByPlantEdt.getText().toString().isEmpty()) {
            TargetProductByPlantEdt.setError("กรุณากรอกเป้าหมายผลผลิตวิเคราะห์ตามศักยภาพแปลง");
            TargetProductByPlantEdt.requestFocus();
            return false;
        } else if(TargetProductByFarmerEdt.getText().toString().isEmpty()) {
            TargetProductByFarmerEdt.setError("กรุณากรอกเป้าหมายนักส่งเสริมร่วมกับชาวไร่");
            TargetProductByFarmerEdt.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Labels show as "[id] name". The current ZoneId selects its own row: with ids A, B and C and
     * ZoneId B, checkItem is 1. If no id matches, the first row is highlighted, and an empty zone
     * list gives a dialog with no rows.
     */
    private void ShowDialogZone() {
        String[] Code = new String[mZoneList.size()];
        final String[] Name = new String[mZoneList.size()];
        int checkItem = 0;
        for (int x = 0; x < mZoneList.size(); x++) {
            Code[x] = mZoneList.get(x).getMasterId();
            Name[x] = "[" + Code[x] + "] " + mZoneList.get(x).getMasterName();
            if (Code[x].equals(ZoneId)) checkItem = x;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a row only updates ZoneId and the field text; nothing is saved until
                // Save is pressed.
                ZoneId = Code[which];
                ZoneEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Issues two independent single-value reads, so each callback sets its own flag and then
     * checks both, whichever finishes first.
     */
    private void getDetailPlant() {
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("areas").child(KeyRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue maps the snapshot onto MPlant, and the form fields below read from its
                // DetailPlant part.
                mPlant = dataSnapshot.getValue(MPlant.class);
                FormerLandNoEdt.setText(mPlant.DetailPlant.FormerLandNo);
                // The zone text comes from the intent, not from the record, while the ZoneId below
                // does come from the record.
                ZoneEdt.setText(ZoneName);
                RootEdt.setText(mPlant.DetailPlant.Root);
                SequenceEdt.setText(mPlant.DetailPlant.Sequence);
                pHSoilEdt.setText(mPlant.DetailPlant.pHSoil);
                TargetProductByPlantEdt.setText(mPlant.DetailPlant.TargetProductByPlant);
                TargetProductByFarmerEdt.setText(mPlant.DetailPlant.TargetProductByFarmer);
                // Sets the baseline zone id that both the Save comparison and the dialog
                // preselection use.
                ZoneId = mPlant.DetailPlant.ZoneId;

                isLoadSuccess1 = true;
                if (isLoadSuccess1 && isLoadSuccess2) {
                    LoadViewRL.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้" + databaseError.getMessage());
            }
        });

        // Second read, of the period record; it runs in parallel with the area read above.
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("periods").child(KeyRef).child("p1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mPeriod1 = dataSnapshot.getValue(MPeriod1.class);

                isLoadSuccess2 = true;
                if (isLoadSuccess1 && isLoadSuccess2) {
                    LoadViewRL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
    /**
     * Reads the area record under the fixed year key 2122, whatever CaneYearId is. If that node
     * does not exist, no chips are added.
     */
    private void getDetailPlant6465() {
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child("2122").child("areas").child(KeyRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    // This is a local copy, so the mPlant set by getDetailPlant, which the save
                    // comparison reads, stays as it was.
                    MPlant mPlant = dataSnapshot.getValue(MPlant.class);
                    // Each of the ten blocks checks one join-project field (JoinProject1-3,
                    // joinProject4-10) against every master id and adds a chip for each match. The
                    // same id in two fields gives two chips, and so does an id listed twice in the
                    // master list.
                    String[] JoinProject1 = new String[mJoinProjectList.size()];
                    String[] JoinProjectName1 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        JoinProject1[x] = mJoinProjectList.get(x).getMasterId();
                        JoinProjectName1[x] = mJoinProjectList.get(x).getMasterName();
                        if (JoinProject1[x].equals(mPlant.DetailPlant.JoinProject1)) {
                            setChipName(joinProjectCG, JoinProject1[x], JoinProjectName1[x]);
                        }
                    }

                    String[] JoinProject2 = new String[mJoinProjectList.size()];
                    String[] JoinProjectName2 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        JoinProject2[x] = mJoinProjectList.get(x).getMasterId();
                        JoinProjectName2[x] = mJoinProjectList.get(x).getMasterName();
                        if (JoinProject2[x].equals(mPlant.DetailPlant.JoinProject2)) {
                            setChipName(joinProjectCG, JoinProject2[x], JoinProjectName2[x]);
                        }
                    }
                    String[] JoinProject3 = new String[mJoinProjectList.size()];
                    String[] JoinProjectName3 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        JoinProject3[x] = mJoinProjectList.get(x).getMasterId();
                        JoinProjectName3[x] = mJoinProjectList.get(x).getMasterName();
                        if (JoinProject3[x].equals(mPlant.DetailPlant.JoinProject3)) {
                            setChipName(joinProjectCG, JoinProject3[x], JoinProjectName3[x]);
                        }
                    }
                    String[] joinProject4 = new String[mJoinProjectList.size()];
                    String[] joinProjectName4 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        joinProject4[x] = mJoinProjectList.get(x).getMasterId();
                        joinProjectName4[x] = mJoinProjectList.get(x).getMasterName();
                        if (joinProject4[x].equals(mPlant.DetailPlant.joinProject4)) {
                            setChipName(joinProjectCG, joinProject4[x], joinProjectName4[x]);
                        }
                    }
                    String[] joinProject5 = new String[mJoinProjectList.size()];
                    String[] joinProjectName5 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        joinProject5[x] = mJoinProjectList.get(x).getMasterId();
                        joinProjectName5[x] = mJoinProjectList.get(x).getMasterName();
                        if (joinProject5[x].equals(mPlant.DetailPlant.joinProject5)) {
                            setChipName(joinProjectCG, joinProject5[x], joinProjectName5[x]);
                        }
                    }
                    String[] joinProject6 = new String[mJoinProjectList.size()];
                    String[] joinProjectName6 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        joinProject6[x] = mJoinProjectList.get(x).getMasterId();
                        joinProjectName6[x] = mJoinProjectList.get(x).getMasterName();
                        if (joinProject6[x].equals(mPlant.DetailPlant.joinProject6)) {
                            setChipName(joinProjectCG, joinProject6[x], joinProjectName6[x]);
                        }
                    }
                    String[] joinProject7 = new String[mJoinProjectList.size()];
                    String[] joinProjectName7 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        joinProject7[x] = mJoinProjectList.get(x).getMasterId();
                        joinProjectName7[x] = mJoinProjectList.get(x).getMasterName();
                        if (joinProject7[x].equals(mPlant.DetailPlant.joinProject7)) {
                            setChipName(joinProjectCG, joinProject7[x], joinProjectName7[x]);
                        }
                    }
                    String[] joinProject8 = new String[mJoinProjectList.size()];
                    String[] joinProjectName8 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        joinProject8[x] = mJoinProjectList.get(x).getMasterId();
                        joinProjectName8[x] = mJoinProjectList.get(x).getMasterName();
                        if (joinProject8[x].equals(mPlant.DetailPlant.joinProject8)) {
                            setChipName(joinProjectCG, joinProject8[x], joinProjectName8[x]);
                        }
                    }
                    String[] joinProject9 = new String[mJoinProjectList.size()];
                    String[] joinProjectName9 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        joinProject9[x] = mJoinProjectList.get(x).getMasterId();
                        joinProjectName9[x] = mJoinProjectList.get(x).getMasterName();
                        if (joinProject9[x].equals(mPlant.DetailPlant.joinProject9)) {
                            setChipName(joinProjectCG, joinProject9[x], joinProjectName9[x]);
                        }
                    }
                    String[] joinProject10 = new String[mJoinProjectList.size()];
                    String[] joinProjectName10 = new String[mJoinProjectList.size()];
                    for (int x = 0; x < mJoinProjectList.size(); x++) {
                        joinProject10[x] = mJoinProjectList.get(x).getMasterId();
                        joinProjectName10[x] = mJoinProjectList.get(x).getMasterName();
                        if (joinProject10[x].equals(mPlant.DetailPlant.joinProject10)) {
                            setChipName(joinProjectCG, joinProject10[x], joinProjectName10[x]);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้" + databaseError.getMessage());
            }
        });
    }
    /**
     * Builds one display-only chip that is unchecked, not clickable and has no icons. The codes
     * "05" and "023" are skipped, so they never show in the group.
     */
    private void setChipName(ChipGroup ChipGroup, String Code, String Name) {
        if (!Code.equals("05") && !Code.equals("023")){
            com.google.android.material.chip.Chip chip = new Chip(this);
            chip.setChipBackgroundColorResource(R.color.selector_choice_state);
            ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.selector_text_state);
            chip.setText(Name);
            chip.setTextColor(colorStateList);
            chip.setCheckedIconVisible(false);
            chip.setCloseIconVisible(false);
            chip.setClickable(false);
            chip.setChecked(false);
            ChipGroup.addView(chip);
        }

    }

    /**
     * The up arrow closes the screen like Cancel; the call still passes to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing beyond the superclass, so the form is not reloaded when the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


}
