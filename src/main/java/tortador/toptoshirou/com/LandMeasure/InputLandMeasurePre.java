/*
 * Records a pre-planting land measurement from a polygon of points passed in by the calling
 * screen, then lets the user attach a farmer, a cane year and a photo before saving it. onCreate
 * reads the points, derives AreaPre and Distance, calls DatabaseOpen, binds the views and wires
 * the listeners, in that order, because setEvent both shows the computed values and needs the
 * bound views. Three pieces of state are shared between listeners. mFarmer is set by the farmer-id
 * watcher, CaneYearId and CaneYearName by the year dialog, and the inherited DataImage by the
 * camera result. validateForm checks all three before Save writes a ModelLandMeasure row and an
 * event log row.
 */
package tortador.toptoshirou.com.LandMeasure;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class InputLandMeasurePre extends BaseActivity {
    EditText FarmerIdEdt, CaneYearEdt, SuggestionEdt;
    TextView DistanceTV, AreaTV, FirstLastNameTV;
    CardView CameraCV;
    ImageView ImageIV;
    Button SearchSpvBtn,SearchBtn,SaveBtn;
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    /**
     * CreateBy comes from the access log's key ref in database(). The cane year fields stay empty
     * until a year is tapped in ShowDialogCaneYear, so the saved year is always one the user
     * picked.
     */
    String CreateBy = "", CaneYearId = "", CaneYearName = "";
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * Plain LatLng copies of the incoming points, kept in the incoming order. These drive the
     * area, the centre point and the saved coordinate string.
     */
    ArrayList<LatLng> mLatLngPlantList = new ArrayList<>();
    /**
     * AreaPre is in square metres and Distance in metres, as SphericalUtil returns them. Every
     * display and save divides AreaPre by 1600 (square metres per rai), so 8000 m² becomes 5 rai.
     */
    double AreaPre, Distance;
    String FormerLandNo;
    /**
     * Starts as an empty profile and is replaced on every farmer-id keystroke. validateForm treats
     * a null key ref as no valid farmer chosen.
     */
    ModelProfile mFarmer = new ModelProfile();
    /**
     * Reassigned before each camera launch and read back in onActivityResult to load the captured
     * picture.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_landmeasure_pre);
        Intent intent = getIntent();
        // The caller must pass the "Model" list with at least one point, since the loop and the
        // get(0) below both depend on it.
        mLatLngList = intent.getParcelableArrayListExtra("Model");
        FormerLandNo = intent.getStringExtra("FormerLandNo");
        //ดึงข้อมูลลอง
        for (int i = 0; i < mLatLngList.size(); i++) {
            mLatLngPlantList.add(mLatLngList.get(i).getCurrentLatLng());
        }
        //ยอดพื้นที่
        AreaPre = SphericalUtil.computeArea(mLatLngPlantList);
        //ระยะ
        Distance = SphericalUtil.computeDistanceBetween(mLatLngPlantList.get(0), LatLngCompany);
        database();
        setWidget();
        setEvent();
        // DataImage is cleared here so that validateForm demands a photo taken on this screen.
        DataImage = null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        DatabaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // Only these cane years can be offered in the year dialog.
        mCaneYearList = functionCaneYear.getModelActive2YearList();
    }

    private void setCaneYear() {
        ModelCaneYear mCaneYearActive = functionCaneYear.getModelCaneYearActive();
        CaneYearId = mCaneYearActive.getMasterId();
        CaneYearName = mCaneYearActive.getMasterName();
        String CaneYearCode[] = new String[mCaneYearList.size()];
        String CaneYearNamestr[] = new String[mCaneYearList.size()];
        for (int i = 0; i < mCaneYearList.size(); i++) {
            CaneYearCode[i] = mCaneYearList.get(i).getMasterId();
            CaneYearNamestr[i] = mCaneYearList.get(i).getMasterName();
            if (CaneYearCode[i].equals(CaneYearId)) {
                CaneYearEdt.setText(CaneYearNamestr[i]);
            }
        }
    }

    private void setWidget() {
        FarmerIdEdt = (EditText) findViewById(R.id.FarmerIdEdt);
        CaneYearEdt = (EditText) findViewById(R.id.CaneYearEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);
        DistanceTV = (TextView) findViewById(R.id.DistanceTV);
        AreaTV = (TextView) findViewById(R.id.AreaTV);
        FirstLastNameTV = (TextView) findViewById(R.id.FirstLastNameTV);
        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.ImageIV);
        SearchSpvBtn = (Button) findViewById(R.id.SearchSpvBtn);
        SearchBtn = (Button) findViewById(R.id.SearchBtn);
        SaveBtn = (Button) findViewById(R.id.SaveBtn);
    }

    private void setEvent() {

        // Shown in kilometres with three decimals and grouping, so 12345 m displays as "12.345".
        DistanceTV.setText(String.format("%,.3f", Distance / 1000));
        //ยอดพื้นที่
        AreaTV.setText(String.format("%,.3f", AreaPre / 1600));

        FarmerIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence FarmerId, int start, int before, int count) {
                // Runs a database lookup on every character typed. A partial or wrong id therefore
                // resets mFarmer to an empty profile, which blocks saving until the full id
                // matches.
                ModelProfile mFarmerSearch = functionProfile.getModelFarmerById(FarmerId.toString());
                if (mFarmerSearch != null) {
                    String FirstLastName = "ชื่อ-สกุล : " + mFarmerSearch.getFirstName() + " " + mFarmerSearch.getLastName();
                    FirstLastNameTV.setText(FirstLastName);
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    mFarmer = mFarmerSearch;
                } else {
                    FirstLastNameTV.setText("กรอกรหัสชาวไร่ให้ถูกต้อง");
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorRed));
                    mFarmer = new ModelProfile();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //ค้นหาชาวไร่
                final Dialog dialog = new Dialog(InputLandMeasurePre.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final EditText SreachFarmerEdt = (EditText) dialog.findViewById(R.id.SreachFarmerEdt);
                final ListView FarmerLV = (ListView) dialog.findViewById(R.id.FarmerLV);
                SreachFarmerEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence Farmer, int start, int before, int count) {
                        // Empty text is skipped, so the list keeps its last results when the query
                        // is cleared.
                        if (Farmer.toString().isEmpty() == false) {
                            ArrayList<ModelProfile> mData = functionProfile.getModelListFarmerByNameORFarmerId(Farmer.toString());
                            String Farmerstr[] = new String[mData.size()];
                            // Three parallel arrays share the same index, so a tapped row position
                            // maps directly to its farmer code and display name.
                            final String FirstLastChoose[] = new String[mData.size()];
                            final String FarmerChoose[] = new String[mData.size()];
                            //เก็บไว้ดูว่าเลือก
                            for (int i = 0; i < mData.size(); i++) {
                                Farmerstr[i] = "รหัสชาวไร่ :" + mData.get(i).getCode() + " , " + mData.get(i).getFirstName() + "  " + mData.get(i).getLastName();
                                FarmerChoose[i] = mData.get(i).getCode();
                                FirstLastChoose[i] = "ชื่อ-สกุล : " + mData.get(i).getFirstName() + " " + mData.get(i).getLastName();
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1,
                                    Farmerstr);
                            FarmerLV.setAdapter(adapter);
                            FarmerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Setting the id text fires the FarmerIdEdt watcher, which
                                    // looks the farmer up and sets mFarmer and the label colour.
                                    // The next line then overwrites only the label text.
                                    FarmerIdEdt.setText(FarmerChoose[position].toString());
                                    FirstLastNameTV.setText(FirstLastChoose[position].toString());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });

        CaneYearEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogCaneYear();
            }
        });

        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // تعريف الملف
                imageFile = createTempFile(imageFile);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The intent is limited to the single camera app named by the package_camera
                // string. If that app is missing, the Play Store page for it opens instead.
                cameraIntent.setPackage(getString(R.string.package_camera));
                if (isInstalled(cameraIntent) == true) {
                    // The authority must equal the package name plus ".provider", matching the
                    // provider declared for this app, or getUriForFile throws.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider
                            .getUriForFile(InputLandMeasurePre.this, getPackageName() + ".provider",
                                    imageFile));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Take a picture with"), REQUEST_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getString(R.string.package_camera)));
                    startActivity(intent);
                    Toast.makeText(InputLandMeasurePre.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        ImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PhotoPreView.class);
                startActivity(intent);
            }
        });


        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved unless every check in validateForm passes.
                if (validateForm() == true) {
                    Save();
                }
            }
        });
    }

    private void Save() {
        // One millisecond timestamp, kept as a string, is shared by the record and its log entry
        // so both carry the same creation time.
        String tsLong = "" + Calendar.getInstance().getTimeInMillis();
        String mCoordinates = ConvertLatLngToString();
        // The centre is stored as "lat lng" separated by a space, matching the format of each pair
        // in mCoordinates.
        LatLng CoordinatesCenter = getPolygonCenterPoint(mLatLngPlantList);
        ModelLandMeasure mData = new ModelLandMeasure();
        mData.setCreateBy(CreateBy);
        mData.setCreateDate(tsLong);
        mData.setBnm(mFarmer.getKeyRef());
        mData.setCodeFarmer(mFarmer.getCode());
        mData.setNameFarmer(mFarmer.getFirstName());
        mData.setSurnameFarmer(mFarmer.getLastName());
        mData.setCaneYearId(CaneYearId);
        mData.setCaneYearName(CaneYearName);
        // Stored unrounded, unlike the three-decimal display; 8000 m² saves as "5.0".
        mData.setAreaPre("" + AreaPre/1600);
        mData.setPlantType("PRE");
        mData.setCoordinates(mCoordinates);
        mData.setCoordinatesCenter(CoordinatesCenter.latitude + " " + CoordinatesCenter.longitude);
        mData.setSuggestion(SuggestionEdt.getText().toString());
        // Both flags are strings: the record is marked complete and not yet sent.
        mData.setIsSuccess("1");
        mData.setSentSuccess("0");
        mData.setImage(DataImage);
        functionLandMeasure.insert(mData);
        // The log entry is written only after the record insert, and finish closes the screen once
        // both are done.
        setEventLogLandMeasure(tsLong);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void setEventLogLandMeasure(String tsLong) {
        ModelEventLog mLog = new ModelEventLog();
        mLog.setCreateBy(CreateBy);
        mLog.setCreateDate(tsLong);
        mLog.setUpdateBy(CreateBy);
        mLog.setUpdateDate(tsLong);
        mLog.setAlert("0");
        mLog.setIsActive("1");
        // The log entry carries no plot key or farmer id; only the area and cane year link it to
        // the measurement.
        mLog.setKeyRef("");
        mLog.setPlantCode("ยังไม่ระบุเลขแปลง");
        mLog.setFarmerId("");
        mLog.setArea("" + AreaPre/1600);
        mLog.setCaneYearId(CaneYearId);
        mLog.setCaneYearName(CaneYearName);
        mLog.setTopic("วัดพื้นที่จดแจ้ง");
        // Rounded to two decimals here, while the screen shows three.
        String description = "วัดพื้นที่ " + String.format("%.2f", AreaPre/1600) + " ไร่";
        mLog.setDescription(description);
        functionEventLog.insert(mLog);
    }

    /**
     * Joins the points as "lat lng" pairs separated by commas, with no trailing comma. For
     * example, (13.7, 100.5) and (13.8, 100.6) give "13.7 100.5,13.8 100.6", and an empty list
     * gives "".
     */
    private String ConvertLatLngToString() {
        String mLatLngStr = "";
        for (int i = 0; i < mLatLngPlantList.size(); i++) {
            if (i == mLatLngPlantList.size() - 1) {
                mLatLngStr += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude;
            } else {
                mLatLngStr += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude + ",";
            }
        }
        return mLatLngStr;
    }

    /**
     * Checks run in a fixed order (cane year, then farmer, then photo), and only the first failure
     * is reported.
     */
    private boolean validateForm() {
        if (CaneYearEdt.getText().toString().isEmpty() == true) {
            alertBase("กรุณาเลือกปีการผลิต");
            return false;
        } else if (mFarmer.getKeyRef() == null) {
            FarmerIdEdt.setError("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง");
            FarmerIdEdt.requestFocus();
            return false;
        } else if (DataImage == null) {
            alertBase("กรุณาถ่ายภาพแปลงอ้อย");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Current stays 0 when CaneYearId matches nothing, as it does before any pick. The first year
     * then appears preselected but is not applied until it is tapped.
     */
    private void ShowDialogCaneYear() {
        String CaneYearCode[] = new String[mCaneYearList.size()];
        String CaneYearNamestr[] = new String[mCaneYearList.size()];
        int Current = 0;
        for (int i = 0; i < mCaneYearList.size(); i++) {
            CaneYearCode[i] = mCaneYearList.get(i).getMasterId();
            CaneYearNamestr[i] = mCaneYearList.get(i).getMasterName();
            if (CaneYearCode[i].equals(CaneYearId)) {
                Current = i;
            }
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(InputLandMeasurePre.this);
        mBuilder.setSingleChoiceItems(CaneYearNamestr, Current, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                CaneYearId = CaneYearCode[i];
                CaneYearName = CaneYearNamestr[i];
                CaneYearEdt.setText(CaneYearNamestr[i]);
                // The zone list is reloaded for each newly picked year.
                mZoneList = functionMasterNormal.getModelListByKeyByProductionYearCode("zone" , CaneYearId);
                dialogInterface.dismiss();
            }
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bm;
        try {
            // A cancelled capture or any other request is ignored, so an earlier DataImage stays
            // in place.
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                // A null bitmap leaves DataImage unchanged, so validateForm still asks for a
                // photo.
                bm = reSize(imageFile);
                if (bm != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Compressed to JPEG at quality 80; these bytes are both previewed and saved
                    // with the record.
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    DataImage = bos.toByteArray();
                    Glide.with(this).load(DataImage).crossFade().into(ImageIV);
                }
            }
        } catch (Exception e) {
            // Any failure while reading or compressing the image is shown to the user as the
            // exception text.
            alertBase(e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty body swallows the back key, so the screen closes only through the up arrow or
     * after a save.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
