/*
 * Shows the unsent records of one kind in a vertical list. The kind arrives as the "KeyData"
 * extra, which setWidget reads. setEvent passes the kind, with the rows from getData, to
 * DataNotSentAdapter. getData queries the matching table, maps each record through setModelData
 * and reverses the list. A kind that matches no branch gives an empty list.
 */
package tortador.toptoshirou.com.Sent;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.Adap.DataNotSentAdapter;
import tortador.toptoshirou.com.BaseActivity;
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
import tortador.toptoshirou.com.ModelOther.ModelData;
import tortador.toptoshirou.com.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every record of one kind that is not sent yet (NotSent shows only five). KeyData is the kind, in
 * the same spelling as NotSent.getData; rows are deleted by DataNotSentAdapter.
 */
public class ListNotSent extends BaseActivity {

    RecyclerView ListNotSentRCV;
    /**
     * If the "KeyData" extra is missing this is null, and getData then throws on Kind.equals.
     */
    String KeyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_not_sent);
        // The database must be open and KeyData read before setEvent runs the queries in getData.
        database();
        setWidget();
        setEvent();
    }

    private void database() {
        DatabaseOpen();
    }

    private void setWidget() {
        ListNotSentRCV = findViewById(R.id.ListNotSentRCV);
        KeyData = getIntent().getStringExtra("KeyData");
    }

    private void setEvent() {
        // The adapter gets this activity twice, as context and as activity, along with the kind
        // string unchanged.
        DataNotSentAdapter adapter = new DataNotSentAdapter(this, this, getData(KeyData), KeyData);
        ListNotSentRCV.setAdapter(adapter);
        ListNotSentRCV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    // Same rows as NotSent.getData: the newest record first
    private ArrayList<ModelData> getData(String Kind) {
        ArrayList<ModelData> l = new ArrayList<>();
        // Kind names must match exactly, including case. "Chane1" to "Chane7" read the Period
        // tables and "ChaneFarmer1" to "ChaneFarmer3" read the PeriodFarmer tables.
        if (Kind.equals("LandMeasure")) {
            for (ModelLandMeasure m : functionLandMeasure.getModelListNotSent()) {
                // LandMeasure rows carry the area and the farmer code but no plant code. Every
                // other kind leaves area and farmer id empty and fills the plant code.
                l.add(setModelData(m.getId(), m.getAreaPre(), m.getCreateDate(), m.getUpdateDate(), m.getCodeFarmer(), ""));
            }
        } else if (Kind.equals("ProjectPlant")) {
            for (ModelProjectPlant m : functionProjectPlant.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("ImagePlant")) {
            for (ModelImagePlant m : functionImagePlant.getModelListNotSent()) {
                // Image records have no update date, so that field is left empty.
                l.add(setModelData(m.getId(), "", m.getCreateDate(), "", "", m.getPlantCode()));
            }
        } else if (Kind.equals("Chane1")) {
            for (ModelPeriod1 m : functionPeriod1.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("Chane2")) {
            for (ModelPeriod2 m : functionPeriod2.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("Chane3")) {
            for (ModelPeriod3 m : functionPeriod3.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("Chane4")) {
            for (ModelPeriod4 m : functionPeriod4.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("Chane5")) {
            for (ModelPeriod5 m : functionPeriod5.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("Chane6")) {
            for (ModelPeriod6 m : functionPeriod6.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("Chane7")) {
            for (ModelPeriod7 m : functionPeriod7.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("ChaneFarmer1")) {
            for (ModelPeriodFarmer1 m : functionPeriodFarmer1.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("ChaneFarmer2")) {
            for (ModelPeriodFarmer2 m : functionPeriodFarmer2.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        } else if (Kind.equals("ChaneFarmer3")) {
            for (ModelPeriodFarmer3 m : functionPeriodFarmer3.getModelListNotSent()) {
                l.add(setModelData(m.getId(), "", m.getCreateDate(), m.getUpdateDate(), "", m.getPlantCode()));
            }
        }
        // This only flips the order the query returned and does not sort by date: ids returned as
        // 3, 5, 9 are shown as 9, 5, 3.
        Collections.reverse(l);
        return l;
    }

    /**
     * Copies the values into a new ModelData. Area comes before the dates in the parameter list,
     * so callers pass it second.
     */
    private ModelData setModelData(long Id, String Area, String CreateDate, String UpdateDate, String FarmerId, String PlantCode) {
        ModelData d = new ModelData();
        d.setId(Id);
        d.setArea(Area);
        d.setCreateDate(CreateDate);
        d.setUpdateDate(UpdateDate);
        d.setFarmerId(FarmerId);
        d.setPlantCode(PlantCode);
        return d;
    }
}
