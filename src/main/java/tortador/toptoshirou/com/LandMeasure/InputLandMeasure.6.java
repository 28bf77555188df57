package tortador.toptoshirou.com.LandMeasure;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.cardview.widget.CardView;
import com.google.android.gms.maps.model.LatLng;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.R;
import java.util.ArrayList;

public class InputLandMeasure extends BaseActivity {

    double AreaPre;

    //Plant
    Button PlantSuccessBtn;

    private void setEventLogPeriod(String desc) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        // The desc argument is written as both the create and the update date, so the two always
        // match.
        modelEventLog.setCreateDate(desc);

        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(desc);

        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef("");
        modelEventLog.setPlantCode("ยังไม่ระบุเลขแปลง");
        modelEventLog.setFarmerId("");
        // Area is stored as the full-precision double, e.g. AreaPre 2500 gives "1.5625", while the
        // description below rounds the same value to "1.56".
        modelEventLog.setArea(AreaPre / 1600 + "");
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 1");
        // %.2f uses the default locale, so the decimal separator follows the device settings.
        modelEventLog.setDescription("บันทึกงวด 1 ตอนวัดพื้นที่ใหม่ " + String.format("%.2f", (AreaPre / 1600)) + " ไร่");
        functionEventLog.insert(modelEventLog);

    }

    String CaneYearId = "";
    String CaneYearName = "";

    String CreateBy = "";


    ArrayList<LatLng> mLatLngPlantList = new ArrayList<>();


    // Joins the plant points as "lat lng" pairs separated by commas
    private String ConvertLatLngToString() {
        // An empty list returns "". A single point gets no comma, and two points give "13.7
        // 100.5,13.8 100.6".
        String lat = "";

        for (int i = 0; i < mLatLngPlantList.size(); i++) {
            if (i == mLatLngPlantList.size() - 1) {
                lat += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude;
            } else {
                lat += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude + ",";
            }
        }
        return lat;
    }

    /*Step9*/
    CardView Step9CV;
    /*Step10*/
    CardView Step10CV;
    /*Step11*/
    CardView Step11CV;
    /*Step12*/
    CardView Step12CV;

    CardView StepProjectPlantCV;

    EditText SuggestionEdt;


    /**
     * Step9CV to Step12CV, StepProjectPlantCV, PlantSuccessBtn and SuggestionEdt must already be
     * bound before this runs. If any id is missing from the layout, findViewById returns null and
     * setVisibility throws.
     */
    private void setViewDummy() {
        findViewById(R.id_2.FormerLandNoLL).setVisibility(View.GONE);

        findViewById(R.id_2.RootLL).setVisibility(View.GONE);

        findViewById(R.id_2.SequenceLL).setVisibility(View.GONE);
        findViewById(R.id_2.SelfLandLL).setVisibility(View.GONE);
        findViewById(R.id_2.WaterSupplyLL).setVisibility(View.GONE);

        findViewById(R.id_2.HistoryPlantLL).setVisibility(View.GONE);
        findViewById(R.id_2.NearbyPlantsLL).setVisibility(View.GONE);
        findViewById(R.id_2.JoinProject1LL).setVisibility(View.GONE);
        findViewById(R.id_2.JoinProject2LL).setVisibility(View.GONE);
        findViewById(R.id_2.JoinProject3LL).setVisibility(View.GONE);
        findViewById(R.id_2.joinProject4LL).setVisibility(View.GONE);
        findViewById(R.id_2.joinProject5LL).setVisibility(View.GONE);
        findViewById(R.id_2.joinProject6LL).setVisibility(View.GONE);
        findViewById(R.id_2.joinProject7LL).setVisibility(View.GONE);
        findViewById(R.id_2.joinProject8LL).setVisibility(View.GONE);
        findViewById(R.id_2.joinProject9LL).setVisibility(View.GONE);
        findViewById(R.id_2.joinProject10LL).setVisibility(View.GONE);
        findViewById(R.id_2.hardSoilBlastLL).setVisibility(View.GONE);
        findViewById(R.id_2.WastedSpaceLL).setVisibility(View.GONE);
        findViewById(R.id_2.WastedSpacePercentLL).setVisibility(View.GONE);

        Step9CV.setVisibility(View.GONE);

        Step10CV.setVisibility(View.GONE);

        Step11CV.setVisibility(View.GONE);

        Step12CV.setVisibility(View.GONE);

        StepProjectPlantCV.setVisibility(View.GONE);
        PlantSuccessBtn.setVisibility(View.GONE);

        // The suggestion is fixed to "Dummy" and disabled so the user cannot replace it.
        SuggestionEdt.setText("Dummy");
        SuggestionEdt.setEnabled(false);
    }

}
