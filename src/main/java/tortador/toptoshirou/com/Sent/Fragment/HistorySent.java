/*
 * Builds one combined list of records that the database functions report as sent, and shows it in
 * a RecyclerView under a SearchView that filters by plant code. onCreateView loads the access-log
 * model, binds the views and wires the listeners, and setEvent starts the first getData load. Each
 * load runs in an AsyncTask: doInBackground picks a set of record sources by the user type id,
 * turns each record into a ModelHistorySent row with a fixed event label, then sorts and reverses
 * the rows; onPostExecute hides the progress dialog and installs a fresh adapter. The search text
 * is shared through the PlantCodeQuery field: a non-empty submit stores it and reloads, and
 * closing the search clears it and reloads.
 */
package tortador.toptoshirou.com.Sent.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.Adap.HistorySentAdapter;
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
import tortador.toptoshirou.com.ModelOther.ModelHistorySent;
import tortador.toptoshirou.com.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the per-source record lists and the current query between loads; getData writes the lists
 * on its background thread and reads them there to build rows.
 */
public class HistorySent extends BaseFragment {
    /**
     * Search box whose submitted text becomes PlantCodeQuery; it is bound in setWidget before
     * setEvent attaches its listeners.
     */
    SearchView FindPlantSV;
    RecyclerView HistorySentRCV;
    /**
     * Read once in database(); its user type id decides which record sources getData queries, so
     * it must be set before the first getData runs.
     */
    ModelAccessLog modelAccessLog;

    /**
     * Source lists for the non-farmer branch; each load in that branch replaces them with the
     * result of the matching getModelListSent call. They start empty, so if the branch never runs
     * they add no rows.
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

    /**
     * Source lists for the branch taken when the user type id is "301" or "302"; they start empty
     * and only that branch replaces them.
     */
    ArrayList<ModelPeriodFarmer1> modelPeriodFarmer1List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer2> modelPeriodFarmer2List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer3> modelPeriodFarmer3List = new ArrayList<>();

    /**
     * Plant-code filter passed to most getModelListSent calls; empty at start and after the search
     * is closed, and set to the submitted text on a non-empty submit.
     */
    String PlantCodeQuery = "";

    public HistorySent() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_sent, container, false);
        // Order matters: database() sets modelAccessLog, which getData reads, and setWidget binds
        // FindPlantSV and HistorySentRCV before setEvent attaches listeners and starts the first
        // load, whose result goes into the RecyclerView.
        database();
        setWidget(view);
        setEvent();
        return view;
    }

    /**
     * Calls DatabaseOpen() and then caches the access-log model from functionAccessLog; this runs
     * once per view creation, so every later reload reuses the same user type id.
     */
    private void database() {
        DatabaseOpen();
        modelAccessLog = functionAccessLog.getdataModel();
    }


    /**
     * Looks up the search box and the list in the inflated layout; both ids must exist in
     * fragment_history_sent, since setEvent and setDataAdap use these fields directly.
     */
    private void setWidget(View view) {
        FindPlantSV = (SearchView) view.findViewById(R.id.FindPlantSV);
        HistorySentRCV = (RecyclerView) view.findViewById(R.id.HistorySentRCV);
    }

    private void setEvent() {
        // The first load runs while PlantCodeQuery is still empty, before anything has been typed.
        new getData().execute();
        /*Set query hint*/
        FindPlantSV.setQueryHint("\u0e04\u0e49\u0e19\u0e2b\u0e32 \u0e23\u0e2b\u0e31\u0e2a\u0e41\u0e1b\u0e25\u0e07");
        /* Open input text */
        FindPlantSV.setInputType(InputType.TYPE_CLASS_TEXT);
        // The search reacts only to submit and close; typing alone never reloads the list.
        FindPlantSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only shows an alert with a fixed message; PlantCodeQuery and the
                // shown list stay as they were.
                if (query.isEmpty()) {
                    Alert("\u0e01\u0e23\u0e38\u0e13\u0e32\u0e1b\u0e49\u0e2d\u0e19\u0e23\u0e2b\u0e31\u0e2a\u0e41\u0e1b\u0e25\u0e07 \u0e01\u0e48\u0e2d\u0e19\u0e01\u0e32\u0e23\u0e01\u0e14\u0e04\u0e49\u0e19\u0e2b\u0e32");
                } else {
                    // Stored in the field instead of being passed to execute(), because
                    // doInBackground reads PlantCodeQuery directly and ignores its varargs.
                    PlantCodeQuery = query;
                    new getData().execute();
                }
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No filtering while typing; the list changes only on submit or close.
                return true;
            }
        });

        // Closing the search goes back to the unfiltered state by clearing the query and loading
        // again.
        FindPlantSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                PlantCodeQuery = "";
                new getData().execute();
                // Returning false lets SearchView carry out its own close handling after the
                // reload has been started.
                return false;
            }
        });

    }

    /**
     * Builds a new adapter and a vertical, non-reversed LinearLayoutManager on every load, so the
     * RecyclerView shows exactly the list passed in; it is called from onPostExecute on the main
     * thread.
     */
    private void setDataAdap(ArrayList<ModelHistorySent> modelHistorySentList) {
        HistorySentAdapter adapter = new HistorySentAdapter(getActivity(), getActivity(), modelHistorySentList);
        HistorySentRCV.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        HistorySentRCV.setLayoutManager(linearLayoutManager);
    }

    /**
     * Only calls through to the base class, so resuming does not reload; the list refreshes only
     * on view creation, submit or close.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Background load that gathers sent records from the database functions, maps them to
     * ModelHistorySent rows and hands them to setDataAdap. Each execute() uses a new instance; the
     * String parameter and result types carry nothing, since the input comes from fields and the
     * output stays in modelHistorySentList.
     */
    class getData extends AsyncTask<String, Void, String> {

        /**
         * Rows built by this task instance; created in doInBackground and read in onPostExecute.
         */
        ArrayList<ModelHistorySent> modelHistorySentList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background work starts; onPostExecute hides it
            // again.
            showProgressDialog();
        }

        /**
         * Runs off the main thread: refreshes the source lists, then builds, sorts and reverses
         * the rows.
         */
        @Override
        protected String doInBackground(String... strings) {

            // For user type id "301" or "302" only the three farmer-period lists are refreshed;
            // any other id refreshes the land-measure, project, image and seven period lists.
            // Since modelAccessLog does not change between loads, the other branch's lists keep
            // their initial empty values and their loops below add nothing.
            if (modelAccessLog.getUserTypeId().equals("301") || modelAccessLog.getUserTypeId().equals("302")) {
                modelPeriodFarmer1List = functionPeriodFarmer1.getModelListSent(PlantCodeQuery);
                modelPeriodFarmer2List = functionPeriodFarmer2.getModelListSent(PlantCodeQuery);
                modelPeriodFarmer3List = functionPeriodFarmer3.getModelListSent(PlantCodeQuery);
            } else {
                // This call takes no plant code, so land-measure rows come back the same whatever
                // PlantCodeQuery holds.
                modelLandMeasureList = functionLandMeasure.getModelListSent();
                modelProjectPlantList = functionProjectPlant.getModelListSent(PlantCodeQuery);
                modelImagePlantList = functionImagePlant.getModelListSent(PlantCodeQuery);

                modelPeriod1List = functionPeriod1.getModelListSent(PlantCodeQuery);
                modelPeriod2List = functionPeriod2.getModelListSent(PlantCodeQuery);
                modelPeriod3List = functionPeriod3.getModelListSent(PlantCodeQuery);
                modelPeriod4List = functionPeriod4.getModelListSent(PlantCodeQuery);
                modelPeriod5List = functionPeriod5.getModelListSent(PlantCodeQuery);
                modelPeriod6List = functionPeriod6.getModelListSent(PlantCodeQuery);
                modelPeriod7List = functionPeriod7.getModelListSent(PlantCodeQuery);
            }

            // A fresh list on each run, so rows from an earlier search never mix into this one.
            modelHistorySentList = new ArrayList<>();

            // Every loop below has the same shape: one row per source record, copying its id and
            // dates plus either a farmer code or a plant code, with a fixed event label for each
            // source.
            for (int i = 0; i < modelLandMeasureList.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelLandMeasureList.get(i).getId());
                modelHistorySent.setEventName("\u0e27\u0e31\u0e14\u0e1e\u0e37\u0e49\u0e19\u0e17\u0e35\u0e48");
                // Only land-measure rows carry an area, taken from getAreaPre; every other source
                // sets it to an empty string.
                modelHistorySent.setArea(modelLandMeasureList.get(i).getAreaPre());
                // The sent date falls back to the create date when the record's own sent date is
                // null or empty. Example: sentDate "" and createDate X give a row whose sentDate
                // is X; the create and update dates are copied in both cases.
                if (modelLandMeasureList.get(i).getSentDate() != null && !modelLandMeasureList.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelLandMeasureList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelLandMeasureList.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelLandMeasureList.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelLandMeasureList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelLandMeasureList.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelLandMeasureList.get(i).getCreateDate());
                }
                // Land-measure rows carry a farmer code and leave the plant code empty, the
                // reverse of every other source.
                modelHistorySent.setFarmerId(modelLandMeasureList.get(i).getCodeFarmer());
                modelHistorySent.setPlantCode("");
                modelHistorySentList.add(modelHistorySent);
            }

            // Project rows have no area and no farmer id; the plant code comes from the record.
            for (int i = 0; i < modelProjectPlantList.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelProjectPlantList.get(i).getId());
                modelHistorySent.setEventName("\u0e42\u0e04\u0e23\u0e07\u0e01\u0e32\u0e23");
                modelHistorySent.setArea("");
                if (modelProjectPlantList.get(i).getSentDate() != null && !modelProjectPlantList.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelProjectPlantList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelProjectPlantList.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelProjectPlantList.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelProjectPlantList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelProjectPlantList.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelProjectPlantList.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelProjectPlantList.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Image rows follow the same pattern, except that the update date is left empty in
            // both branches.
            for (int i = 0; i < modelImagePlantList.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelImagePlantList.get(i).getId());
                modelHistorySent.setEventName("\u0e20\u0e32\u0e1e\u0e16\u0e48\u0e32\u0e22");
                modelHistorySent.setArea("");
                if (modelImagePlantList.get(i).getSentDate() != null && !modelImagePlantList.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelImagePlantList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate("");
                    modelHistorySent.setSentDate(modelImagePlantList.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelImagePlantList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate("");
                    modelHistorySent.setSentDate(modelImagePlantList.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelImagePlantList.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // The seven period loops are the same apart from their source list and a label that
            // differs only in its trailing digit, 1 to 7.
            for (int i = 0; i < modelPeriod1List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod1List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 1");
                modelHistorySent.setArea("");
                if (modelPeriod1List.get(i).getSentDate() != null && !modelPeriod1List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod1List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod1List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod1List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod1List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod1List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod1List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod1List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            for (int i = 0; i < modelPeriod2List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod2List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 2");
                modelHistorySent.setArea("");
                if (modelPeriod2List.get(i).getSentDate() != null && !modelPeriod2List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod2List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod2List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod2List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod2List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod2List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod2List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod2List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            for (int i = 0; i < modelPeriod3List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod3List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 3");
                modelHistorySent.setArea("");
                if (modelPeriod3List.get(i).getSentDate() != null && !modelPeriod3List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod3List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod3List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod3List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod3List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod3List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod3List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod3List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            for (int i = 0; i < modelPeriod4List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod4List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 4");
                modelHistorySent.setArea("");
                if (modelPeriod4List.get(i).getSentDate() != null && !modelPeriod4List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod4List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod4List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod4List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod4List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod4List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod4List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod4List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            for (int i = 0; i < modelPeriod5List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod5List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 5");
                modelHistorySent.setArea("");
                if (modelPeriod5List.get(i).getSentDate() != null && !modelPeriod5List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod5List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod5List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod5List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod5List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod5List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod5List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod5List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            for (int i = 0; i < modelPeriod6List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod6List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 6");
                modelHistorySent.setArea("");
                if (modelPeriod6List.get(i).getSentDate() != null && !modelPeriod6List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod6List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod6List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod6List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod6List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod6List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod6List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod6List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            for (int i = 0; i < modelPeriod7List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod7List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 7");
                modelHistorySent.setArea("");
                if (modelPeriod7List.get(i).getSentDate() != null && !modelPeriod7List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod7List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod7List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod7List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod7List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod7List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod7List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod7List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            //farmer
            for (int i = 0; i < modelPeriodFarmer1List.size(); i++) {
                // Farmer-period rows reuse the labels of the first three non-farmer periods, so
                // the label alone does not show which source a row came from.
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriodFarmer1List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 1");
                modelHistorySent.setArea("");
                if (modelPeriodFarmer1List.get(i).getSentDate() != null && !modelPeriodFarmer1List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriodFarmer1List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer1List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer1List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriodFarmer1List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer1List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer1List.get(i).getCreateDate());
                }
                // The farmer id stays empty here too; only the plant code identifies the record.
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriodFarmer1List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }


            // Same mapping for the second farmer-period list.
            for (int i = 0; i < modelPeriodFarmer2List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriodFarmer2List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 2");
                modelHistorySent.setArea("");
                if (modelPeriodFarmer2List.get(i).getSentDate() != null && !modelPeriodFarmer2List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriodFarmer2List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer2List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer2List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriodFarmer2List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer2List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer2List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriodFarmer2List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Same mapping for the third farmer-period list.
            for (int i = 0; i < modelPeriodFarmer3List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriodFarmer3List.get(i).getId());
                modelHistorySent.setEventName("\u0e07\u0e27\u0e14\u0e17\u0e35\u0e48 3");
                modelHistorySent.setArea("");
                if (modelPeriodFarmer3List.get(i).getSentDate() != null && !modelPeriodFarmer3List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriodFarmer3List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer3List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer3List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriodFarmer3List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer3List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer3List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriodFarmer3List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Sorts with the compare method of ModelHistorySent, using a fresh instance only as
            // the comparator, then reverses, so the shown order is the opposite of that
            // comparator's ascending order. Collections.sort is stable, so equal rows keep their
            // source order through the sort and come out in reverse source order after the
            // reverse.
            Collections.sort(modelHistorySentList, new ModelHistorySent());
            Collections.reverse(modelHistorySentList);

            // The return value is unused; onPostExecute takes the rows from the task's field.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground: it hides the dialog first, then replaces
         * the adapter with this run's rows.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressDialog();
            setDataAdap(modelHistorySentList);
        }
    }

}
