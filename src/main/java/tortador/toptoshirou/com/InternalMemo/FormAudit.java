/*
 * Shows the audit form templates for one plot and stores the photos taken for them. onCreate reads
 * the plot and user details from the launching Intent, gets the creator key from the local access
 * log and fills the header text. It then reads the AuditForm node once from Firebase. When that
 * read arrives, setAdap builds a TemplateAdapter from the forms, their keys, a response stamped
 * with creator and time, and database and storage paths under this cane year and KeyRef.
 * mImageStorage is shared with that adapter: onActivityResult writes the compressed image bytes
 * into the entry at InputIndex and refreshes the list.
 */
package tortador.toptoshirou.com.InternalMemo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;

import id.zelory.compressor.Compressor;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.InternalMemo.Adap.TemplateAdapter;
import tortador.toptoshirou.com.InternalMemo.Model.ImageStorage;
import tortador.toptoshirou.com.InternalMemo.Model.SelectQuestion;
import tortador.toptoshirou.com.InternalMemo.ModelFB.mAuditForm;
import tortador.toptoshirou.com.InternalMemo.ModelFB.mAuditFormResponse;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class FormAudit extends BaseActivity {
    TextView CaneYearNameTV,PlantCodeTV,AreaTV;
    RecyclerView TemplateRCV;
    RecyclerView.Adapter adapter;
    /**
     * Public and static. The result for request 101 decodes the photo from this file, so it must
     * name the written capture file before that result arrives.
     */
    public static File imageFile;
    /**
     * These defaults are replaced in onCreate, and getStringExtra returns null for an absent
     * extra, so these fields can end up null rather than "".
     */
    String KeyRef = "";
    String Area = "";
    String CaneYearId = "";
    String CaneYearName = "";
    String PlantCode = "";
    String Bnm = "";
    String CodeFarmer = "";
    String NameFarmer = "";
    String SurnameFarmer = "";
    String Spv = "";
    String CodeUser = "";
    String NameUser = "";
    String SurnameUser = "";

    /**
     * Both objects are handed to the adapter in setAdap, so it and this activity work on the same
     * instances; onActivityResult fills the image slots of mImageStorage.
     */
    ImageStorage mImageStorage = new ImageStorage();
    SelectQuestion mSelectQuestion = new SelectQuestion();

    /**
     * Parallel lists: index i in both refers to the same child of the AuditForm node, with its
     * value here and its key below.
     */
    ArrayList<mAuditForm> mAuditFormList = new ArrayList<>();
    ArrayList<String> FormAuditRefList = new ArrayList<>();

    /**
     * A single response object is shared with the adapter; setAdap stamps its creator and creation
     * time.
     */
    mAuditFormResponse mAuditFormResponse = new mAuditFormResponse();
    DatabaseReference mRootRef;
    String CreateBy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_audit);

        // The extras are read before the three setup calls, because setEvent shows them and
        // setAdap builds its Firebase paths from CaneYearId and KeyRef.
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        Bnm = intent.getStringExtra("Bnm");
        CodeFarmer = intent.getStringExtra("CodeFarmer");
        NameFarmer = intent.getStringExtra("NameFarmer");
        SurnameFarmer = intent.getStringExtra("SurnameFarmer");
        Spv = intent.getStringExtra("Spv");
        CodeUser = intent.getStringExtra("CodeUser");
        NameUser = intent.getStringExtra("NameUser");
        SurnameUser = intent.getStringExtra("SurnameUser");

        // The order matters: database supplies CreateBy, setWidget binds the views, and setEvent
        // writes to those views and starts the fetch.
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        DatabaseOpen();
        // CreateBy is read here, before the fetch starts, so it is set by the time setAdap stamps
        // the response.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    private void setWidget() {
        TemplateRCV            = (RecyclerView) findViewById(R.id.TemplateRCV);
        CaneYearNameTV         = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV            = (TextView) findViewById(R.id.PlantCodeTV);
        AreaTV                 = (TextView) findViewById(R.id.AreaTV);
    }
    private void setEvent() {
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);
        getAuditForm();
    }

    private void getAuditForm(){
        //get firebase
        mRootRef = getFirebaseMaster();
        DatabaseReference myRef = mRootRef.child("inst1").child("AuditForm");

        // A single-value listener reads the node once and delivers the snapshot on the main
        // thread, so later server changes do not reach the list.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    // With zero children the lists stay empty, but setAdap still runs and an empty
                    // list is shown.
                    if(dataSnapshot.getChildrenCount() > 0){
                        for (DataSnapshot d : dataSnapshot.getChildren()) {
                            mAuditForm value = d.getValue(mAuditForm.class);
                            mAuditFormList.add(value);
                            FormAuditRefList.add(d.getKey());
                        }
                    }
                    // This sits inside the try, so an exception while mapping the children skips
                    // adapter creation and is only logged.
                    setAdap();
                }catch (Exception e){
                    Log.i("SyncLogin","success "+e);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void setAdap(){
        // Paths are built from the extras; for example, CaneYearId "Y1" and KeyRef "K1" give
        // inst1/tx/Y1/audit/K1 in the database and inst1/Y1/audit/K1 in storage.
        DatabaseReference mDatabase = getFirebaseMaster().child("inst1").child("tx").child(CaneYearId).child("audit").child(KeyRef);
        StorageReference mStorageRef = getFirebaseStorageMaster().getReference().child("inst1").child(CaneYearId).child("audit").child(KeyRef);

        mAuditFormResponse.creBy = CreateBy;
        // The creation time is taken when the adapter is built, in epoch milliseconds, not when an
        // answer is saved.
        mAuditFormResponse.creDt = Calendar.getInstance().getTimeInMillis();

        adapter = new TemplateAdapter(this,this, mAuditFormList,FormAuditRefList,mAuditFormResponse,mDatabase,mStorageRef,mImageStorage,mSelectQuestion);
        TemplateRCV.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        TemplateRCV.setLayoutManager(layoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 may arrive with null data because the photo goes to imageFile, while 102
        // needs data for its content Uri.
        if(data != null || requestCode == 101){
            Bitmap photo;
            switch (requestCode) {
                // photo written to imageFile
                case 101:
                    // Only the camera path checks RESULT_OK; the Uri path runs whenever data is
                    // non-null.
                    if (resultCode == RESULT_OK && imageFile != null) {
                        photo = reSize(imageFile);
                        if(photo != null) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The photo is re-encoded as JPEG at quality 80 before its bytes are
                            // stored.
                            photo.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                            DataImage = stream.toByteArray();
                            // Only i == InputIndex matches, so one slot is replaced when
                            // InputIndex is in [0, size) and none otherwise.
                            for (int i=0;i < mImageStorage.mImageStorageList.size();i++) {
                                if(mImageStorage.InputIndex == i) {
                                    mImageStorage.mImageStorageList.get(i).Image = DataImage;
                                }
                            }
                        }
                    }
                    break;
                // image returned as a content Uri
                case 102:
                    // reSize returns null on any failure, so the break leaves every slot
                    // unchanged.
                    File resized = reSize(data.getData());
                    if (resized == null) break;
                    Uri resultUri = Uri.fromFile(resized);
                    // try-with-resources closes the stream after getBytes has drained it.
                    try (InputStream iStream = getContentResolver().openInputStream(resultUri)) {
                        DataImage = getBytes(iStream);
                        for (int i=0; i < mImageStorage.mImageStorageList.size();i++) {
                            if(mImageStorage.InputIndex == i) {
                                mImageStorage.mImageStorageList.get(i).Image = DataImage;
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // The list is refreshed on every result, including cancelled ones.
        adapter.notifyDataSetChanged();
    }
    /**
     * Copies the stream in reads of up to 1024 bytes until read returns -1; a 2500-byte stream,
     * for example, takes at least three reads. The caller owns and closes the stream.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
    /**
     * Resolves the Uri to a file path, then compresses to at most 640x480 at quality 50 and
     * returns the new file. Any exception, including a null path from getPath making new File
     * throw, is swallowed and null is returned.
     */
    public File reSize(Uri Url) {
        File rImage = null;
        try {
            rImage = new Compressor(this)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(50)
                    .compressToFile(new File(getPath(Url)));
        } catch (Exception e) {
        }

        return rImage;
    }
    /**
     * Looks up the file path in the MediaStore DATA column of the first row. Returns null when the
     * resolver gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen and returns to the previous one.
        if(item.getItemId() == android.R.id.home){
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

}
