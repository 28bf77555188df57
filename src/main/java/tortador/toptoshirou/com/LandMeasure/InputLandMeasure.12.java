package tortador.toptoshirou.com.LandMeasure;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import java.util.ArrayList;

/**
 * A survey form activity. Each answer is held as a master id in a String field, while the matching
 * master name is shown in its EditText.
 */
public class InputLandMeasure extends BaseActivity {

    EditText WastedSpacePercentEdt,HistoryPlantEdt,NearbyPlantsEdt,RiskLevelOfTheAreaEdt;
    EditText SoilImprovementHistoryEdt,CuttingHistoryEdt,GeneCaneEdt,DamagedAreaHistoryEdt;
    EditText InsectEdt,CuttingTypeEdt,repairingCaneEdt;
    LinearLayout repairingMoreLL,weedingLL,weedingMethodLL;
    LinearLayout reasonsNoWeedingLL,weedingToolsLL,weedingChemicalLL,weedingChemicalRateLL;

    /**
     * Each list supplies the codes and names for one picker dialog. The dialogs read the lists
     * only when they open, so they must be filled beforehand.
     */
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mNearbyPlantsList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRiskLevelOfTheAreaList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSoilImprovementHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCuttingHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGeneCaneList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDamagedAreaHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCuttingTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRepairingCaneList = new ArrayList<>();

    /**
     * Each field holds a master id, and "" means nothing has been chosen yet. The multi-choice
     * answers (NearbyPlants, SoilImprovementHistory, GeneCane, Insect) hold pipe-separated ids
     * instead.
     */
    String WastedSpacePercent="";
    String HistoryPlant="";
    String RiskLevelOfTheArea="";
    String NearbyPlants="";
    String SoilImprovementHistory="";
    String CuttingHistory="";
    String GeneCane="";
    String DamagedAreaHistory="";
    String Insect="";
    String Weed="";
    String weeding="";
    String weedingMethod="";
    String CuttingType="";
    String repairingCane="";

    private void ShowDialogWastedSpacePercent() {

        // Setting up Dialog
        String[] Code = new String[mPercentList.size()];
        String[] Name = new String[mPercentList.size()];
        // If the stored code is empty or not in the list, the first item is pre-highlighted. The
        // field itself is still only set when an item is tapped. With duplicate codes, the last
        // match is highlighted.
        int Select = 0;
        for (int i = 0; i < mPercentList.size(); i++) {
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();
            if (Code[i].equals(WastedSpacePercent)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                WastedSpacePercent = Code[which];
                WastedSpacePercentEdt.setText(Name[which]);
             // Single-choice taps do not close the dialog on their own. Dismissing here makes the
             // first tap commit the choice.
             dialog.dismiss();}});
        builder.show();

    }

    private void ShowDialogHistoryPlant() {

        // Setting up Dialog
        String[] Code = new String[mNearbyPlantsList.size()];
        String[] Name = new String[mNearbyPlantsList.size()];
        int Select = 0;
        for (int i = 0; i < mNearbyPlantsList.size(); i++) {
            Code[i] = mNearbyPlantsList.get(i).getMasterId();
            Name[i] = mNearbyPlantsList.get(i).getMasterName();
            if (Code[i].equals(HistoryPlant)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HistoryPlant = Code[which];
                HistoryPlantEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }

    private void ShowDialogNearbyPlants() {

        // Setting up Dialog
        final boolean[] Select = new boolean[mNearbyPlantsList.size()];
        // split takes a regex, so the pipe is escaped. Trailing empty strings are dropped, which
        // means "3|5|" yields ["3", "5"] and the trailing pipe written below does no harm on
        // reload.
        String CheckList[] = NearbyPlants.split("\\|");
        final String[] Code = new String[mNearbyPlantsList.size()];
        final String[] Name = new String[mNearbyPlantsList.size()];
        for (int i = 0; i < mNearbyPlantsList.size(); i++) {
            Code[i] = mNearbyPlantsList.get(i).getMasterId();
            Name[i] = mNearbyPlantsList.get(i).getMasterName();

            if (CheckSelect(Code[i],CheckList)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        // The same Select array is passed in for the initial ticks and is then updated on every
        // tap. The positive button reads it afterwards. Closing the dialog any other way leaves
        // NearbyPlants and the text field unchanged.
        builder.setMultiChoiceItems(Name, Select,new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                Select[which] = isChecked;}});

        builder.setPositiveButton("เลือก",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String showName="";
                // The stored list is rebuilt from scratch, so confirming with nothing checked
                // clears it. For two checked codes "3" and "5" it becomes "3|5|", and the text
                // shows both names each followed by a comma.
                NearbyPlants="";
                for (int i = 0; i < Select.length; i++) {

                    if(Select[i]){
                        NearbyPlants += Code[i]+"|";
                        showName+= Name[i] +",";
                    }
                }


                NearbyPlantsEdt.setText(showName);

            }});
        builder.show();

    }

    private void ShowDialogRiskLevelOfTheArea() {

        // Setting up Dialog
        String[] Code = new String[mRiskLevelOfTheAreaList.size()];
        String[] Name = new String[mRiskLevelOfTheAreaList.size()];
        int Select = 0;
        for (int i = 0; i < mRiskLevelOfTheAreaList.size(); i++) {
            Code[i] = mRiskLevelOfTheAreaList.get(i).getMasterId();
            Name[i] = mRiskLevelOfTheAreaList.get(i).getMasterName();
            if (Code[i].equals(RiskLevelOfTheArea)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RiskLevelOfTheArea = Code[which];
                RiskLevelOfTheAreaEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }

    private void ShowDialogSoilImprovementHistory() {

        // Setting up Dialog
        final boolean[] Select = new boolean[mSoilImprovementHistoryList.size()];
        // The stored list is split the same way as in the nearby-plants dialog, so a code
        // containing "|" would not survive the round trip.
        String CheckList[] = SoilImprovementHistory.split("\\|");
        final String[] Code = new String[mSoilImprovementHistoryList.size()];
        final String[] Name = new String[mSoilImprovementHistoryList.size()];
        for (int i = 0; i < mSoilImprovementHistoryList.size(); i++) {
            Code[i] = mSoilImprovementHistoryList.get(i).getMasterId();
            Name[i] = mSoilImprovementHistoryList.get(i).getMasterName();
            if (CheckSelect(Code[i],CheckList)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select,new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                Select[which] = isChecked;}});

        builder.setPositiveButton("เลือก",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String showName="";
                // Reset before rebuilding, so unticked items disappear from the stored list.
                SoilImprovementHistory="";
                for (int i = 0; i < Select.length; i++) {

                    if(Select[i]){
                        SoilImprovementHistory += Code[i]+"|";
                        showName+= Name[i] +",";
                    }
                }

                SoilImprovementHistoryEdt.setText(showName);

            }});
        builder.show();

    }

    /**
     * Returns true only on an exact, case-sensitive match with one of the split codes. The whole
     * list is scanned even after a hit.
     */
    private boolean CheckSelect(String code,String CheckList[]) {
        boolean status = false;
        for (int j = 0; j < CheckList.length; j++) {
            if (code.equals(CheckList[j])) {
                status = true;
            }
        }
        return status;
    }

    private void ShowDialogCuttingHistory() {

        // Setting up Dialog
        String[] Code = new String[mCuttingHistoryList.size()];
        String[] Name = new String[mCuttingHistoryList.size()];
        int Select = 0;
        for (int i = 0; i < mCuttingHistoryList.size(); i++) {
            Code[i] = mCuttingHistoryList.get(i).getMasterId();
            Name[i] = mCuttingHistoryList.get(i).getMasterName();
            if (Code[i].equals(CuttingHistory)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CuttingHistory = Code[which];
                CuttingHistoryEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }

    private void ShowDialogGeneCane() {

        // Setting up Dialog
        final boolean[] Select = new boolean[mGeneCaneList.size()];
        // The stored value may be the plain "ไม่มี" code with no pipe. Splitting it still yields
        // that one code.
        String CheckList[] = GeneCane.split("\\|");
        final String[] Code = new String[mGeneCaneList.size()];
        final String[] Name = new String[mGeneCaneList.size()];
        for (int i = 0; i < mGeneCaneList.size(); i++) {
            Code[i] = mGeneCaneList.get(i).getMasterId();
            Name[i] = mGeneCaneList.get(i).getMasterName();
            if (CheckSelect(Code[i],CheckList)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select,new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                Select[which] = isChecked;}});

        builder.setPositiveButton("เลือก",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String showName="", codeNone = "", nameNone= "";
                boolean noExcept = false;
                // Reset before rebuilding. The check for "ไม่มี" below runs only after every
                // checked item has been added.
                GeneCane="";
                for (int i = 0; i < Select.length; i++) {

                    if(Select[i]){
                        GeneCane += Code[i]+"|";
                        showName+= Name[i] +",";

                        if(Name[i].equals("ไม่มี")){ codeNone = Code[i]; nameNone = Name[i]; noExcept = true; }
                    }
                }

                if(noExcept){
                    GeneCane = codeNone;
                    showName = nameNone;
                    // When the item named "ไม่มี" is checked, every other checked item is dropped.
                    // Only that item's code is stored, with no trailing pipe, so "4|7|" becomes
                    // "7". Split still reads this back as one code, and the user is told why the
                    // other items were cleared.
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                GeneCaneEdt.setText(showName);

            }});
        builder.show();

    }

    private void ShowDialogDamagedAreaHistory() {

        // Setting up Dialog
        String[] Code = new String[mDamagedAreaHistoryList.size()];
        String[] Name = new String[mDamagedAreaHistoryList.size()];
        int Select = 0;
        for (int i = 0; i < mDamagedAreaHistoryList.size(); i++) {
            Code[i] = mDamagedAreaHistoryList.get(i).getMasterId();
            Name[i] = mDamagedAreaHistoryList.get(i).getMasterName();
            if (Code[i].equals(DamagedAreaHistory)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DamagedAreaHistory = Code[which];
                DamagedAreaHistoryEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }

    private void ShowDialogInsect() {

        // Setting up Dialog
        final boolean[] Select = new boolean[mInsectList.size()];
        String CheckList[] = Insect.split("\\|");
        final String[] Code = new String[mInsectList.size()];
        final String[] Name = new String[mInsectList.size()];
        for (int i = 0; i < mInsectList.size(); i++) {
            Code[i] = mInsectList.get(i).getMasterId();
            Name[i] = mInsectList.get(i).getMasterName();
            if (CheckSelect(Code[i],CheckList)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select,new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                Select[which] = isChecked;}});

        builder.setPositiveButton("เลือก",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String showName="", codeNone = "", nameNone= "";
                boolean noExcept = false;
                // Reset before rebuilding the insect list, in the same format as the other
                // multi-choice fields.
                Insect="";
                for (int i = 0; i < Select.length; i++) {

                    if(Select[i]){
                        Insect += Code[i]+"|";
                        showName+= Name[i] +",";

                        if(Name[i].equals("ไม่มี")){ codeNone = Code[i]; nameNone = Name[i]; noExcept = true; }
                    }
                }

                if(noExcept){
                    Insect = codeNone;
                    showName = nameNone;
                    // This mirrors the gene-cane dialog. Checking "ไม่มี" keeps only its code and
                    // name and discards the other ticks before the field is shown. If more than
                    // one item carries that name, the last one checked wins.
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                InsectEdt.setText(showName);

            }});
        builder.show();

    }

    private void ShowDialogCuttingType() {

        // Setting up Dialog
        String[] Code = new String[mCuttingTypeList.size()];
        String[] Name = new String[mCuttingTypeList.size()];
        int Select = 0;
        for (int i = 0; i < mCuttingTypeList.size(); i++) {
            Code[i] = mCuttingTypeList.get(i).getMasterId();
            Name[i] = mCuttingTypeList.get(i).getMasterName();
            if (Code[i].equals(CuttingType)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CuttingType = Code[which];
                CuttingTypeEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }

    private void ShowDialogRepairingCane() {

        // Setting up Dialog
        String[] Code = new String[mRepairingCaneList.size()];
        String[] Name = new String[mRepairingCaneList.size()];
        int Select = 0;
        for (int i = 0; i < mRepairingCaneList.size(); i++) {
            Code[i] = mRepairingCaneList.get(i).getMasterId();
            Name[i] = mRepairingCaneList.get(i).getMasterName();
            // As in the other single-choice dialogs, an empty or unknown stored code
            // pre-highlights the first item.
            if (Code[i].equals(repairingCane)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The layout is updated before repairingCane is assigned. validateLayoutRepairing
                // therefore sees only the newly tapped code, never the field.
                validateLayoutRepairing(Code[which]);

                repairingCane = Code[which];
                repairingCaneEdt.setText(Name[which]);
                dialog.dismiss();}});
        builder.show();

    }

    /**
     * An empty code leaves repairingMoreLL as it is. Code "2" hides it, and every other code shows
     * it.
     */
    private void validateLayoutRepairing(String code){
        if(code.isEmpty()){ return; }
        if(code.equals("2")){
            repairingMoreLL.setVisibility(View.GONE);
        }else{
            repairingMoreLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The branches are tested in order on the exact values of Weed, weeding and weedingMethod, so
     * all three must be assigned before calling. For example, Weed "1", weeding "1" and
     * weedingMethod "2" shows the chemical and rate rows. Any combination not listed, such as Weed
     * "2" with weeding "1", falls to the last branch and hides every row.
     */
    private void validateLayoutWeed(){

        // Nothing is chosen yet, so all follow-up rows stay hidden.
        if(Weed.isEmpty() && weeding.isEmpty() && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.isEmpty() && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("2") && weeding.isEmpty() && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.equals("0") && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.VISIBLE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.equals("1") && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("1")){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.VISIBLE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.VISIBLE);
            weedingChemicalRateLL.setVisibility(View.VISIBLE);
        }else if(Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("3")){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else{
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }
    }

}
