package tortador.toptoshirou.com.Sent.Fragment;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.ModelOther.ModelData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class NotSent extends BaseFragment {

    Button SentLandMeasureBtn, SentProjectPlantBtn, SentImagePlantBtn;
    Button SentChanceFarmer1Btn, SentChanceFarmer2Btn, SentChanceFarmer3Btn;
    Button SentChance1Btn, SentChance2Btn, SentChance3Btn, SentChance4Btn, SentChance5Btn, SentChance6Btn, SentChance7Btn;

    RecyclerView LandMeasureRCV, ProjectPlantRCV, ImagePlantRCV;
    RecyclerView ChanceFarmer1RCV, ChanceFarmer2RCV, ChanceFarmer3RCV;
    RecyclerView Chance1RCV, Chance2RCV, Chance3RCV, Chance4RCV, Chance5RCV, Chance6RCV, Chance7RCV;
    ArrayList<String> idSparedList = new ArrayList<>();


    /**
     * Loads the unsent counts and lists off the UI thread, then labels each send button and fills
     * its list. If any call throws, the counts not yet read stay 0 and the lists not yet read stay
     * null, yet onPostExecute still runs with them.
     */
    class get extends AsyncTask<String, Void, String> {
        ArrayList<ModelData> mLandMeasure, mProjectPlant, mImagePlant;
        ArrayList<ModelData> mChane1, mChane2, mChane3, mChane4, mChane5, mChane6, mChane7;
        ArrayList<ModelData> mChaneFarmer1, mChaneFarmer2, mChaneFarmer3;

        int SizeLand, SizeProject, SizeImage;
        int SizeP1, SizeP2, SizeP3, SizeP4, SizeP5, SizeP6, SizeP7;
        int SizePF1, SizePF2, SizePF3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A null result means every read succeeded. Otherwise it holds the exception text,
            // which onPostExecute shows as a toast.
            String z = null;
            try {
                // All the counts are read before any list, so a failure while loading the lists
                // still leaves the button counts filled in.
                SizeLand = functionLandMeasure.getModelListNotSent().size();
                SizeProject = functionProjectPlant.getModelListNotSent().size();
                SizeImage = functionImagePlant.getModelListNotSent().size();

                SizeP1 = functionPeriod1.getModelListNotSent().size();
                SizeP2 = functionPeriod2.getModelListNotSent().size();
                SizeP3 = functionPeriod3.getModelListNotSent().size();
                SizeP4 = functionPeriod4.getModelListNotSent().size();
                SizeP5 = functionPeriod5.getModelListNotSent().size();
                SizeP6 = functionPeriod6.getModelListNotSent().size();
                SizeP7 = functionPeriod7.getModelListNotSent().size();

                SizePF1 = functionPeriodFarmer1.getModelListNotSent().size();
                SizePF2 = functionPeriodFarmer2.getModelListNotSent().size();
                SizePF3 = functionPeriodFarmer3.getModelListNotSent().size();

                mLandMeasure = getData("LandMeasure");
                mProjectPlant = getData("ProjectPlant");
                mImagePlant = getData("ImagePlant");

                mChane1 = getData("Chane1");
                mChane2 = getData("Chane2");
                mChane3 = getData("Chane3");
                mChane4 = getData("Chane4");
                mChane5 = getData("Chane5");
                mChane6 = getData("Chane6");
                mChane7 = getData("Chane7");

                mChaneFarmer1 = getData("ChaneFarmer1");
                mChaneFarmer2 = getData("ChaneFarmer2");
                mChaneFarmer3 = getData("ChaneFarmer3");
            } catch (Exception ex) {
                z = ex.toString();
            }
            return z;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String modelBases) {
            super.onPostExecute(modelBases);
            if (modelBases != null) {
                Toast.makeText(getActivity(), modelBases, Toast.LENGTH_LONG).show();
            }
            SentLandMeasureBtn.setText("ส่งข้อมูลการวัดพื้นที่ (" + SizeLand + ")");
            SentProjectPlantBtn.setText("ส่งข้อมูลโครงการ (" + SizeProject + ")");
            SentImagePlantBtn.setText("ส่งข้อมูลภาพถ่าย (" + SizeImage + ")");

            SentChance1Btn.setText("ส่งข้อมูลงวดที่ 1 (" + SizeP1 + ")");
            SentChance2Btn.setText("ส่งข้อมูลงวดที่ 2 (" + SizeP2 + ")");
            SentChance3Btn.setText("ส่งข้อมูลงวดที่ 3 (" + SizeP3 + ")");
            SentChance4Btn.setText("ส่งข้อมูลงวดที่ 4 (" + SizeP4 + ")");
            SentChance5Btn.setText("ส่งข้อมูลงวดที่ 5 (" + SizeP5 + ")");
            SentChance6Btn.setText("ส่งข้อมูลงวดที่ 6 (" + SizeP6 + ")");
            SentChance7Btn.setText("ส่งข้อมูลงวดที่ 7 (" + SizeP7 + ")");

            SentChanceFarmer1Btn.setText("ส่งข้อมูลงวดที่ 1 (" + SizePF1 + ")");
            SentChanceFarmer2Btn.setText("ส่งข้อมูลงวดที่ 2 (" + SizePF2 + ")");
            SentChanceFarmer3Btn.setText("ส่งข้อมูลงวดที่ 3 (" + SizePF3 + ")");

            SetColor(SizeLand, SentLandMeasureBtn);
            SetColor(SizeProject, SentProjectPlantBtn);
            SetColor(SizeImage, SentImagePlantBtn);

            SetColor(SizeP1, SentChance1Btn);
            SetColor(SizeP2, SentChance2Btn);
            SetColor(SizeP3, SentChance3Btn);
            SetColor(SizeP4, SentChance4Btn);
            SetColor(SizeP5, SentChance5Btn);
            SetColor(SizeP6, SentChance6Btn);
            SetColor(SizeP7, SentChance7Btn);

            SetColor(SizePF1, SentChanceFarmer1Btn);
            SetColor(SizePF2, SentChanceFarmer2Btn);
            SetColor(SizePF3, SentChanceFarmer3Btn);

            setDataAdap(LandMeasureRCV, mLandMeasure, "LandMeasure", SentLandMeasureBtn);
            setDataAdap(ProjectPlantRCV, mProjectPlant, "ProjectPlant", SentProjectPlantBtn);
            setDataAdap(ImagePlantRCV, mImagePlant, "ImagePlant", SentImagePlantBtn);

            setDataAdap(Chance1RCV, mChane1, "Chane1", SentChance1Btn);
            setDataAdap(Chance2RCV, mChane2, "Chane2", SentChance2Btn);
            setDataAdap(Chance3RCV, mChane3, "Chane3", SentChance3Btn);
            setDataAdap(Chance4RCV, mChane4, "Chane4", SentChance4Btn);
            setDataAdap(Chance5RCV, mChane5, "Chane5", SentChance5Btn);
            setDataAdap(Chance6RCV, mChane6, "Chane6", SentChance6Btn);
            setDataAdap(Chance7RCV, mChane7, "Chane7", SentChance7Btn);

            setDataAdap(ChanceFarmer1RCV, mChaneFarmer1, "ChaneFarmer1", SentChanceFarmer1Btn);
            setDataAdap(ChanceFarmer2RCV, mChaneFarmer2, "ChaneFarmer2", SentChanceFarmer2Btn);
            setDataAdap(ChanceFarmer3RCV, mChaneFarmer3, "ChaneFarmer3", SentChanceFarmer3Btn);

            hideProgressDialog();
        }
    }

    ModelPeriod1 modelPeriod1;

    /**
     * Sends the current modelPeriod1 as one GET request. On success it marks the record as sent
     * and moves on to the next unsent record, so a single start works through the whole queue
     * until it is empty or a send fails.
     */
    class SentToServerByChance1 extends AsyncTask<String, Double, String> {
        OkHttpClient client = new OkHttpClient();
        String url;
        String SentDate;
        @SuppressLint("SimpleDateFormat")
        private String GetPlantDate() {
            // The plant date is stored as epoch milliseconds in a string, and empty means not set.
            // A non-numeric value makes Long.parseLong throw while the URL is being built.
            if (modelPeriod1.getPlantDate().isEmpty()) {
                return "";
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(modelPeriod1.getPlantDate()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                return simpleDateFormat.format(calendar.getTime());

            }
        }

        /**
         * An empty seed code is sent as "000".
         */
        private String ChSeedCode() {
            if (modelPeriod1.getSeedCode().isEmpty()) {
                return "000";
            } else {
                return modelPeriod1.getSeedCode();
            }
        }

        private String ChReturn0(String Input) {
            if (Input.isEmpty()) {
                return "0";
            } else {
                return Input;
            }
        }

        private String ChReturn1(String Input) {
            if (Input.isEmpty()) {
                return "1";
            } else {
                return Input;
            }
        }

        /**
         * Only the exact string "1" maps to "Y". Empty or any other value is sent as "N".
         */
        private String ChReturnYN(String Input) {
            if (Input.equals("1")) {
                return "Y";
            } else {
                return "N";
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The URL is built here on the UI thread from the record as it stands now. Later
            // changes to modelPeriod1 do not affect this request.
            url = getModel();
        }

        // Builds the request URL for the current period 1 record
        String getModel() {
            // Pipe characters are stripped from the fertilizer fields, so "1|2|" is sent as "12".
            // An empty FertilizerRound is sent as "0".
            return "https://cane-server.example/ac/BRR/brr.php?env=" + getMaster()
                    + "&method=cp6263Lot01&intlandno=" + modelPeriod1.getPlantCode()
                    + "&PlantDate=" + GetPlantDate()
                    + "&SeedCode=" + ChSeedCode()
                    + "&Groove=" + ChReturn0(modelPeriod1.getGroove())
                    + "&SoilMoisture=" + modelPeriod1.getSoilMoisture()
                    + "&Watering=" + modelPeriod1.getWatering()
                    + "&FertilizerRound=" + String.format(!modelPeriod1.getFertilizerRound().isEmpty() ? modelPeriod1.getFertilizerRound().replace("|", "").trim() : "0")
                    + "&AmountFertilizerRound=" + ChReturn0(modelPeriod1.getAmountFertilizerRound())

                    + "&NaturalFertilizer=" + modelPeriod1.getNaturalFertilizer().replace("|", "").trim()
                    + "&AmountNaturalFertilizer=" + ChReturn0(modelPeriod1.getAmountNaturalFertilizer())
                    + "&PreservationLeaf=" + modelPeriod1.getPreservationLeaf()
                    + "&Dolomite=" + ChReturnYN(modelPeriod1.getDolomite())
                    + "&weed=" + ChReturn1(modelPeriod1.getWeed())
                    + "&EvaluationTonPerRai=" + ChReturn0(modelPeriod1.getEvaluationTonPerRai())
                    + "&AmountDolomite=" + ChReturn0(modelPeriod1.getAmountDolomite())
                    + "&FoliarFertilizer=" + ChReturnYN(modelPeriod1.getFoliarFertilizer())
                    + "&InjectableContraceptive=" + ChReturnYN(modelPeriod1.getInjectableContraceptive())
                    + "&GerminationPercent=" + ChReturn0(modelPeriod1.getGerminationPercent());
        }

        @Override
        protected String doInBackground(String... Date) {
            // Any network or read failure leaves this empty. Parsing the empty string in
            // onPostExecute then throws, and the error alert is shown.
            String Respnse = "";
            try {
                // Kept so that a successful send records this date as the sync date.
                SentDate = Date[0];
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                Response responses = client.newCall(request).execute();
                Respnse = responses.body().string().toString();

            } catch (Exception e) {
            }

            return Respnse;
        }

        @Override
        protected void onPostExecute(String modelBases) {
            super.onPostExecute(modelBases);
            try {
                // The server reply is expected to carry a "res" field holding status and message.
                // It is read as text and parsed again, so it may be a nested object or a JSON
                // string.
                JSONObject jsonRootObject = new JSONObject(modelBases);
                JSONObject res = new JSONObject(jsonRootObject.getString("res"));

                String id = res.getString("status");
                String id2 = res.getString("message");

                // Status is compared as text, so a JSON boolean true also matches.
                if (id.equals("true")) {
                    ProgressDialogSent();
                    // The record is marked as sent before the remaining unsent count is checked.
                    functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                    if (functionPeriod1.getModelListNotSent().size() > 0) {
                        modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);
                        // A record without an image is sent straight away. One with an image is
                        // uploaded first through uploadFromFile.
                        if (modelPeriod1.getImage()==null){
                            SentChance1("", "");
                        }else{
                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                        }

                    } else {
                        HideDialogSent();
                        Alert("ส่งข้อมูลเรียบร้อย");
                        checkSizeData();
                    }
                } else {
                    // A false status stops the chain here. The server message is shown and the
                    // remaining records stay unsent.
                    Alert(id2);
                    HideDialogSent();
                }

            } catch (Exception e) {
                // Any parse or update failure also ends the chain. The raw reply is appended so
                // the alert shows what the server returned.
                Alert("เกิดข้อผิดพลาดในการติดต่อกับ Server" + modelBases);
                HideDialogSent();
            }
        }

    }
}
