/*
 * Takes photos of one plot with a camera app, stores them as rows in a local image table, and
 * lists them. The plot's key, cane year and plant code arrive as intent extras. The add button
 * passes a FileProvider URI for imageFile to the camera. onActivityResult resizes and
 * JPEG-compresses the picture and inserts a ModelImagePlant row. The list is rebuilt in onResume
 * and after each insert, and it shows rows for this plant code with event id "0" and sent flag
 * "0".
 */
package tortador.toptoshirou.com.Event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tortador.toptoshirou.com.Adap.ImagePlantAdapter;
import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class InputImage extends BaseActivity {


    /**
     * These fields start as "", but getStringExtra returns null for a missing extra and would
     * replace that value.
     */
    String CreateBy="";
    String KeyRef="";

    String Area="";
    String CaneYearId="";
    String CaneYearName="";
    String PlantCode="";

    RecyclerView ImageRCV;
    FloatingActionButton AddImageFAB;

    /**
     * Output file of the pending capture. The button handler sets it and onActivityResult reads
     * it.
     */
    File imageFile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_image);

        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {

        DatabaseOpen();

        CreateBy = functionAccessLog.getdataModel().getKeyRef();

    }

    private void setWidget() {

        AddImageFAB = findViewById(R.id.AddImageFAB);
        ImageRCV = findViewById(R.id.ImageRCV);
    }


    private void setEvent(){

        AddImageFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each tap passes the previous file to createTempFile and takes back the file the
                // camera will write to.
                imageFile = createTempFile(imageFile);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String packagename = getString(R.string.package_camera);
                // Limits the intent to the camera package named in a string resource; isInstalled
                // then decides which branch runs.
                cameraIntent.setPackage(packagename);

                if (isInstalled(cameraIntent)) {
                    // The authority "<package>.provider" must match a FileProvider declared for
                    // the app. The content URI lets the camera app write into imageFile.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputImage.this, getPackageName() + ".provider", imageFile));
                    // REQUEST_CAMERA is the code that onActivityResult checks.
                    startActivityForResult(Intent.createChooser(cameraIntent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    // Camera app missing: send the user to the store page
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                    Toast.makeText(InputImage.this,"กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม",Toast.LENGTH_LONG).show();
                }



            }
        });
    }

    /**
     * Builds a new adapter and layout manager on every call from a fresh query by plant code,
     * event id "0" and sent flag "0".
     */
    private void setDataAdap() {
        ArrayList<ModelImagePlant> modelListByPlantCodeAEventIdASentSuccess =
                functionImagePlant.getModelListByPlantCodeAEventIdASentSuccess(PlantCode, "0","0");

        ImagePlantAdapter imagePlantAdapter = new ImagePlantAdapter(
                getApplicationContext(),InputImage.this,modelListByPlantCodeAEventIdASentSuccess);

        ImageRCV.setAdapter(imagePlantAdapter);

        LinearLayoutManager NumberLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ImageRCV.setLayoutManager(NumberLayoutManager);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture or any other request code is ignored.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {

            Bitmap bitmapRes = reSize(imageFile);
            // When resizing returns null, nothing is stored and the list is not refreshed.
            if(bitmapRes != null)
            {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The image is compressed to JPEG at quality 80. The bytes go into the shared
                // DataImage field and then into the row.
                bitmapRes.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                DataImage = stream.toByteArray();

                String DateNow = Calendar.getInstance().getTimeInMillis() + "";

                ModelImagePlant modelImagePlant = new ModelImagePlant();
                modelImagePlant.setCreateBy(CreateBy);
                modelImagePlant.setCreateDate(DateNow);
                modelImagePlant.setCaneYearId(CaneYearId);
                modelImagePlant.setKeyRef(KeyRef);
                modelImagePlant.setPlantCode(PlantCode);
                modelImagePlant.setCompass("");
                modelImagePlant.setDataLatLng("");
                // Event id "0" and sent flag "0" match setDataAdap's query, so the new photo
                // appears in the list. Compass, location and URL are left empty.
                modelImagePlant.setEventId("0");
                modelImagePlant.setImage(DataImage);
                modelImagePlant.setImageUrl("");
                modelImagePlant.setSentSuccess("0");

                functionImagePlant.insert(modelImagePlant);

                // The list is reloaded so the inserted photo appears immediately.
                setDataAdap();

            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first display, so the list is filled without a separate call in
        // onCreate.
        setDataAdap();
    }
}
