package tortador.toptoshirou.com.Sent.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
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
import tortador.toptoshirou.com.R;
import java.util.ArrayList;

public class NotSent extends BaseFragment {

    ProgressBar LoadPB;
    TextView LoadStepTV;

    ModelAccessLog modelAccessLog;

    /**
     * These four cards are the sections that CheckRule shows or hides by user type. No other
     * visibility rule is applied at this level.
     */
    CardView LandMeasureCV, EventCV, PeriodCV, PeriodFarmerCV;
    /**
     * There are 13 entries per group: land measure, project plant, image plant, seven periods and
     * three farmer periods. A new record type needs one entry in each group and one pending list.
     */
    Button SentLandMeasureBtn, SentProjectPlantBtn, SentImagePlantBtn,
            SentChance1Btn, SentChance2Btn, SentChance3Btn, SentChance4Btn,
            SentChance5Btn, SentChance6Btn, SentChance7Btn,
            SentChanceFarmer1Btn, SentChanceFarmer2Btn, SentChanceFarmer3Btn;
    RelativeLayout ViewLandMeasureListRL, ViewProjectPlantListRL, ViewImagePlantListRL,
            ViewChance1ListRL, ViewChance2ListRL, ViewChance3ListRL, ViewChance4ListRL,
            ViewChance5ListRL, ViewChance6ListRL, ViewChance7ListRL,
            ViewChanceFarmer1ListRL, ViewChanceFarmer2ListRL, ViewChanceFarmer3ListRL;
    ImageView LandMeasureIV, ProjectPlantIV, ImagePlantIV,
            Chance1IV, Chance2IV, Chance3IV, Chance4IV, Chance5IV, Chance6IV, Chance7IV,
            ChanceFarmer1IV, ChanceFarmer2IV, ChanceFarmer3IV;
    RecyclerView LandMeasureRCV, ProjectPlantRCV, ImagePlantRCV,
            Chance1RCV, Chance2RCV, Chance3RCV, Chance4RCV, Chance5RCV, Chance6RCV, Chance7RCV,
            ChanceFarmer1RCV, ChanceFarmer2RCV, ChanceFarmer3RCV;

    /**
     * Created with the fragment instance rather than in onCreateView. If the view is recreated
     * while the instance is kept, these lists still hold their earlier contents.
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

    int SizeNotSent, SentSuccess;
    ModelLandMeasure modelLandMeasure;
    ModelProjectPlant modelProjectPlant;
    ModelImagePlant modelImagePlant;
    ModelPeriod1 modelPeriod1; ModelPeriod2 modelPeriod2;
    ModelPeriod3 modelPeriod3; ModelPeriod4 modelPeriod4;
    ModelPeriod5 modelPeriod5; ModelPeriod6 modelPeriod6; ModelPeriod7 modelPeriod7;
    ModelPeriodFarmer1 modelPeriodFarmer1; ModelPeriodFarmer2 modelPeriodFarmer2;
    ModelPeriodFarmer3 modelPeriodFarmer3;
    StorageReference storageRef;
    private UploadTask mUploadTask;
    private StorageReference folderRef;

    ArrayList<String> idSparedList = new ArrayList<>();

    Dialog dialog;
    String ImagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // Attaching it here as well would add it to the container twice.
        View view = inflater.inflate(R.layout.fragment_not_sent, container, false);
        // The order matters: the data is loaded, then widgets are bound, then events are wired.
        // Handlers set in setEvent need the views from setWidget to exist.
        database();
        setWidget(view);
        setEvent();
        return view;
    }

    /**
     * Must run before anything reads modelAccessLog, since CheckRule uses it without a null check.
     * The access log is read once per view creation, so changes made later are not seen until the
     * view is rebuilt.
     */
    private void database() {
        // Opens the database before functionAccessLog is read on the next line.
        DatabaseOpen();
        modelAccessLog = functionAccessLog.getdataModel();
    }

    /**
     * Every id must exist in fragment_not_sent, otherwise findViewById returns null and the first
     * call on that field throws. The four groups below run in parallel, one entry per record type
     * in the same order, so each Btn, ListRL, IV and RCV lines up with the others of the same
     * name.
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
        // getUserTypeId() must not return null here, because equals is called on it directly. Any
        // other type id, including an unknown one, falls through to the else branch and gets the
        // three other cards.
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

}
