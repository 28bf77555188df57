package tortador.toptoshirou.com.Sent.Fragment;

import android.os.AsyncTask;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;

import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer3;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class NotSent extends BaseFragment{
    ModelPeriod2 modelPeriod2;

    ModelPeriod3 modelPeriod3;

    ModelPeriodFarmer3 modelPeriodFarmer3;



    /**
     * Sends one unsent farmer period-3 record to Firebase and, on success, moves on to the next,
     * so one call works through the whole unsent list. Url must not be null; pass empty strings
     * when there is no image.
     */
    private void SentChanceFarmer3(final String ImagePath, final String Url){
        modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();

        // One timestamp is used both for the remote SentDate and for the local sync mark, so the
        // two always match.
        final String SentDate = Calendar.getInstance().getTimeInMillis() +"";

        //          อัพเดทข้อมูล
        DatabaseReference ref = getFirebaseMaster().child("inst1").child("tx")
                .child(modelPeriodFarmer3.getCaneYearId()).child("periods")
                .child(modelPeriodFarmer3.getKeyRef()).child("pFarmer3");


        final Map<String,Object> data = new HashMap<>();

        data.put("creBy",modelPeriodFarmer3.getCreateBy());
        data.put("SentDate",Long.parseLong(SentDate));

        // createDate and updateDate hold epoch milliseconds as text; an empty or non-numeric value
        // throws NumberFormatException before anything is written.
        data.put("creDt",Long.parseLong(modelPeriodFarmer3.getCreateDate()));
        // updBy/updDt start as the creator values and are replaced only when updateBy is
        // non-empty, so a record never edited reports its creation as its last update.
        data.put("updBy",modelPeriodFarmer3.getCreateBy());
        data.put("updDt",Long.parseLong(modelPeriodFarmer3.getCreateDate()));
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
        // Image keys are written only when there is a URL; with updateChildren, an Image already
        // stored stays as it is when these keys are absent.
        if(!Url.isEmpty()){
            data.put("Image",Url);
            data.put("ImagePath",ImagePath);
        }

        // updateChildren merges just these keys under pFarmer3 and keeps any other children there.
        ref.updateChildren(data).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // The record is marked synced only after the write succeeds, so a failed write
                // leaves it in the unsent list.
                functionPeriodFarmer3.updateSync(modelPeriodFarmer3.getId(), SentDate);


                if(functionPeriodFarmer3.getModelListNotSent().size()>0){

                    modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();

                    // A record with an image goes through uploadFromFile with its path parts; one
                    // without is sent straight away.
                    if(modelPeriodFarmer3.getImage() == null) {
                        SentChanceFarmer3("", "");
                    }else{
                        uploadFromFile("Periods", modelPeriodFarmer3.getCaneYearId(), "periods", "pFarmer3", modelPeriodFarmer3.getKeyRef(), modelPeriodFarmer3.getImage());
                    }
                }else {
                    // Reached only when no unsent record is left, which ends the chain.
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }


    /**
     * Sends modelPeriod3 as GET query parameters. Execute it with the send timestamp as the first
     * argument, because doInBackground reads it from strings[0].
     */
    class SentToServerByChance3 extends AsyncTask<String, Double, String> {
        String SentDate;
        String url;
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The URL is built here on the UI thread from modelPeriod3 as it is at this moment.
            url = getModel();

        }

        String getModel(){
            // Empty numeric fields are sent as "0". Multi-choice fields lose their "|" separators,
            // e.g. Disease "1|3" becomes "13". An empty Insect is sent as an empty value, not "0".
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

        private String getLastDate() {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");

            // lastupdate uses updateDate when updateBy is set, otherwise createDate, formatted as
            // dd/MM/yyyy in the device time zone.
            if(modelPeriod3.getUpdateBy() == null || modelPeriod3.getUpdateBy().isEmpty()) {
                calendar.setTimeInMillis(Long.parseLong(modelPeriod3.getCreateDate()));
            }else {
                calendar.setTimeInMillis(Long.parseLong(modelPeriod3.getUpdateDate()));
            }

            return  sdf.format(calendar.getTime());
        }

        private String GetFertilizerRoundDate() {
            // An empty FertilizerRoundDate is sent as an empty parameter.
            if(modelPeriod3.getFertilizerRoundDate().isEmpty()){
                return "";
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriod3.getFertilizerRoundDate()));

            SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");

            return  sdf.format(calendar.getTime());
        }


        private String ChReturn0(String val){
            return val.isEmpty() ? "0" : val;
        }

        private String ChReturn1(String val){
            return val.isEmpty() ? "1" : val;
        }

        /**
         * Only the exact text "1" maps to "Y"; "0", empty text or anything else becomes "N".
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
                // With no argument this throws; the catch below turns that into an empty body.
                SentDate = strings[0];

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                Response response = client.newCall(request).execute();

                // Any failure here, such as no network or a null body, is caught and leaves Body
                // empty, so onPostExecute cannot parse it and shows the server error alert.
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
                // The reply must hold a "res" entry whose text is a JSON object with "status" and
                // "message"; any other shape lands in the catch below.
                JSONObject res = new JSONObject(json.getString("res"));

                String status = res.getString("status");
                String message = res.getString("message");

                // status is compared as text, so only "true" counts as success.
                if(status.equals("true")) {

                    ProgressDialogSent();
                    // Same chaining as SentChanceFarmer3: mark this record synced, then send or
                    // upload the next unsent one until none remain.
                    functionPeriod3.updateSync(modelPeriod3.getId(), SentDate);

                    if(functionPeriod3.getModelListNotSent().size()>0){

                        modelPeriod3 = functionPeriod3.getModelNotSent();

                        if(modelPeriod3.getImage() == null) {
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
                    // A rejection stops the chain and leaves this record unsent.
                    Alert(message);
                    HideDialogSent();
                }


            } catch (Exception e) {
                // The raw body is shown; it is empty when the request itself failed.
                Alert("เกิดข้อผิดพลาดในการติดต่อกับ Server" + body);
                HideDialogSent();
            }
        }
    }

    /**
     * Period-2 form of SentToServerByChance3, using method cp6263Lot02. It adds weed,
     * InjectableContraceptive and RepairingCane, and sends no lastupdate.
     */
    class SentToServerByChance2 extends AsyncTask<String, Double, String> {
        String SentDate;
        String url;
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getModel();

        }

        String getModel(){
            // An empty weed value defaults to "1", not "0". InjectableContraceptive carries the
            // record's InjectableWeed value.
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

                if(status.equals("true")) {

                    ProgressDialogSent();
                    functionPeriod2.updateSync(modelPeriod2.getId(), SentDate);

                    if(functionPeriod2.getModelListNotSent().size()>0){

                        modelPeriod2 = functionPeriod2.getModelNotSent();

                        if(modelPeriod2.getImage() == null) {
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
                Alert("เกิดข้อผิดพลาดในการติดต่อกับ Server" + body);
                HideDialogSent();
            }
        }
    }


}
