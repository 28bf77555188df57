package tortador.toptoshirou.com.Sent.Fragment;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import tortador.toptoshirou.com.Adap.DataAdapter;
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
import tortador.toptoshirou.com.ModelOther.ModelData;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.util.Helper;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists records not yet sent and uploads them to cloud storage, reporting progress and results.
 */
public class NotSent extends BaseFragment {

    String ImagePath;
    ProgressBar LoadPB;
    TextView LoadStepTV;
    Button SentChance1Btn;
    Button SentChance2Btn;
    Button SentChance3Btn;
    Button SentChance4Btn;
    Button SentChance5Btn;
    Button SentChance6Btn;
    Button SentChance7Btn;
    Button SentChanceFarmer1Btn;
    Button SentChanceFarmer2Btn;
    Button SentChanceFarmer3Btn;
    Button SentImagePlantBtn;
    Button SentLandMeasureBtn;
    Button SentProjectPlantBtn;
    /**
     * SentSuccess counts items confirmed in the current run. SizeNotSent is that run's total, both
     * set by ShowDialogSent.
     */
    int SentSuccess;
    int SizeNotSent;
    Dialog dialog;
    private StorageReference folderRef;
    private UploadTask mUploadTask;
    StorageReference storageRef;

    /**
     * Each list is overwritten by getData with the latest records of its kind that have not been
     * sent.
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

    /**
     * Starts a send run of Size items: the counter resets and the bar's maximum becomes Size. The
     * dialog cannot be cancelled, so it stays up until HideDialogSent dismisses it.
     */
    private void ShowDialogSent(int Size) {
        SentSuccess = 0;
        SizeNotSent = Size;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sent_load);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LoadStepTV = (TextView) dialog.findViewById(R.id.LoadStepTV);
        LoadPB = (ProgressBar) dialog.findViewById(R.id.LoadPB);
        // The bar is scaled in items, not percent. With Size 10, each ProgressDialogSent call
        // moves it one tenth.
        LoadPB.setMax(SizeNotSent);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Counts one more item as sent. After the third of ten items, the bar shows 3 of 10 and the
     * label reads "3/10".
     */
    private void ProgressDialogSent() {
        SentSuccess++;
        LoadPB.setProgress(SentSuccess);
        LoadStepTV.setText(SentSuccess + "/" + SizeNotSent);
    }

    /**
     * Re-enables all thirteen send buttons and closes the dialog. ShowDialogSent must have run
     * first, because it is what creates the dialog.
     */
    private void HideDialogSent() {
        SentLandMeasureBtn.setEnabled(true);
        SentProjectPlantBtn.setEnabled(true);
        SentImagePlantBtn.setEnabled(true);
        SentChance1Btn.setEnabled(true);
        SentChance2Btn.setEnabled(true);
        SentChance3Btn.setEnabled(true);
        SentChance4Btn.setEnabled(true);
        SentChance5Btn.setEnabled(true);
        SentChance6Btn.setEnabled(true);
        SentChance7Btn.setEnabled(true);
        SentChanceFarmer1Btn.setEnabled(true);
        SentChanceFarmer2Btn.setEnabled(true);
        SentChanceFarmer3Btn.setEnabled(true);
        dialog.dismiss();
    }

    /**
     * Runs CheckRule before checkSizeData, so the counts and lists are rebuilt each time the
     * fragment comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        CheckRule();
        checkSizeData();
    }

    /**
     * Builds the rows shown for one Kind from records not yet sent. The Kind strings, including
     * the "Chane" spelling, must match those in onDelete exactly. An unknown Kind gives an empty
     * list.
     */
    private ArrayList<ModelData> getData(String Kind) {
        ArrayList<ModelData> l = new ArrayList<>();

        if (Kind.equals("LandMeasure")) {
            // Replaces this kind's field list on each call, so the field always holds the most
            // recent fetch.
            modelLandMeasureList = functionLandMeasure.getModelListNotSent();
            for (int i = 0; i < modelLandMeasureList.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelLandMeasureList.get(i).getId());
                // Only LandMeasure rows carry an area (AreaPre) and a farmer code. Every other
                // kind leaves both blank and fills PlantCode instead.
                d.setArea(modelLandMeasureList.get(i).getAreaPre());
                d.setCreateDate(modelLandMeasureList.get(i).getCreateDate());
                d.setUpdateDate(modelLandMeasureList.get(i).getUpdateDate());
                d.setFarmerId(modelLandMeasureList.get(i).getCodeFarmer());
                d.setPlantCode("");
                l.add(d);
            }
        } else if (Kind.equals("ProjectPlant")) {
            modelProjectPlantList = functionProjectPlant.getModelListNotSent();
            for (int i = 0; i < modelProjectPlantList.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelProjectPlantList.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelProjectPlantList.get(i).getCreateDate());
                d.setUpdateDate(modelProjectPlantList.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelProjectPlantList.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("ImagePlant")) {
            modelImagePlantList = functionImagePlant.getModelListNotSent();
            for (int i = 0; i < modelImagePlantList.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelImagePlantList.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelImagePlantList.get(i).getCreateDate());
                // Image records get a blank update date. Every other kind copies its own update
                // date.
                d.setUpdateDate("");
                d.setFarmerId("");
                d.setPlantCode(modelImagePlantList.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane1")) {
            modelPeriod1List = functionPeriod1.getModelListNotSent();
            for (int i = 0; i < modelPeriod1List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod1List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod1List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod1List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod1List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane2")) {
            modelPeriod2List = functionPeriod2.getModelListNotSent();
            for (int i = 0; i < modelPeriod2List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod2List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod2List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod2List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod2List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane3")) {
            modelPeriod3List = functionPeriod3.getModelListNotSent();
            for (int i = 0; i < modelPeriod3List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod3List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod3List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod3List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod3List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane4")) {
            modelPeriod4List = functionPeriod4.getModelListNotSent();
            for (int i = 0; i < modelPeriod4List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod4List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod4List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod4List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod4List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane5")) {
            modelPeriod5List = functionPeriod5.getModelListNotSent();
            for (int i = 0; i < modelPeriod5List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod5List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod5List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod5List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod5List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane6")) {
            modelPeriod6List = functionPeriod6.getModelListNotSent();
            for (int i = 0; i < modelPeriod6List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod6List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod6List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod6List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod6List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("Chane7")) {
            modelPeriod7List = functionPeriod7.getModelListNotSent();
            for (int i = 0; i < modelPeriod7List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriod7List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriod7List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriod7List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriod7List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("ChaneFarmer1")) {
            modelPeriodFarmer1List = functionPeriodFarmer1.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer1List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriodFarmer1List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriodFarmer1List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriodFarmer1List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriodFarmer1List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("ChaneFarmer2")) {
            modelPeriodFarmer2List = functionPeriodFarmer2.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer2List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriodFarmer2List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriodFarmer2List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriodFarmer2List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriodFarmer2List.get(i).getPlantCode());
                l.add(d);
            }
        } else if (Kind.equals("ChaneFarmer3")) {
            modelPeriodFarmer3List = functionPeriodFarmer3.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer3List.size(); i++) {
                ModelData d = new ModelData();
                d.setId(modelPeriodFarmer3List.get(i).getId());
                d.setArea("");
                d.setCreateDate(modelPeriodFarmer3List.get(i).getCreateDate());
                d.setUpdateDate(modelPeriodFarmer3List.get(i).getUpdateDate());
                d.setFarmerId("");
                d.setPlantCode(modelPeriodFarmer3List.get(i).getPlantCode());
                l.add(d);
            }
        }

        // Reverses the order that getModelListNotSent returned, so its last record is shown first.
        Collections.reverse(l);
        return l;
    }

    /**
     * Connects the list to a DataAdapter for one Kind. Deleting a row removes the stored record
     * and then recounts everything.
     */
    private void setDataAdap(RecyclerView rv, ArrayList<ModelData> d, String Kind, Button BtnCon) {
        DataAdapter recyclerViewAdapter = new DataAdapter(getActivity(), getActivity(), d, Kind, BtnCon, new DataAdapter.SelectListener() {
            @Override
            public void onDelete(String Kind, Long Id) {

                // Dispatches on the same Kind strings as getData. An unmatched Kind deletes
                // nothing, but the recount below still runs.
                if (Kind.equals("LandMeasure")) {
                    functionLandMeasure.removeById(Id);
                } else if (Kind.equals("ProjectPlant")) {
                    functionProjectPlant.removeById(Id);
                } else if (Kind.equals("ImagePlant")) {
                    functionImagePlant.removeById(Id);
                } else if (Kind.equals("Chane1")) {
                    functionPeriod1.removeById(Id);
                } else if (Kind.equals("Chane2")) {
                    functionPeriod2.removeById(Id);
                } else if (Kind.equals("Chane3")) {
                    functionPeriod3.removeById(Id);
                } else if (Kind.equals("Chane4")) {
                    functionPeriod4.removeById(Id);
                } else if (Kind.equals("Chane5")) {
                    functionPeriod5.removeById(Id);
                } else if (Kind.equals("Chane6")) {
                    functionPeriod6.removeById(Id);
                } else if (Kind.equals("Chane7")) {
                    functionPeriod7.removeById(Id);
                } else if (Kind.equals("ChaneFarmer1")) {
                    functionPeriodFarmer1.removeById(Id);
                } else if (Kind.equals("ChaneFarmer2")) {
                    functionPeriodFarmer2.removeById(Id);
                } else if (Kind.equals("ChaneFarmer3")) {
                    functionPeriodFarmer3.removeById(Id);
                }
                // Refreshes the counts and button colours after the deletion.
                checkSizeData();
            }
        });
        rv.setAdapter(recyclerViewAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Toggles a section open or closed and flips the arrow to match. Any state other than VISIBLE,
     * INVISIBLE included, counts as closed, so the section opens.
     */
    private void setViewList(RecyclerView rv, ImageView iv) {

        if (rv.getVisibility() == View.VISIBLE) {
            rv.setVisibility(View.GONE);
            iv.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);
        } else {
            rv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black);
        }
    }

    /**
     * Starts a new get instance on every call instead of reusing one.
     */
    public void checkSizeData() {
        new get().execute();
    }

    /**
     * Uses the active style only when at least one record is waiting. A size of zero or below
     * shows gray.
     */
    private void SetColor(int Size, Button B) {
        if (Size > 0) {
            B.setBackgroundResource(R.drawable.custom_btn);
        } else {
            B.setBackgroundResource(R.drawable.custom_btn_gray);
        }
    }

    /**
     * Uploads bytes to inst1/KeyRef/Event/KeyRefPlant. Periods and ImagePlant add SupEvent as one
     * more path segment; LandMeasure stores at the folder itself. Kind must be one of these three
     * values.
     */
    private void uploadFromFile(String Kind, String KeyRef, final String Event, final String SupEvent, final String KeyRefPlant, byte[] data) {
        storage = getFirebaseStorageMaster();
        storageRef = storage.getReference();

        folderRef = storageRef.child("inst1").child(KeyRef).child(Event).child(KeyRefPlant);

        StorageReference uploadRef;
        if (Kind.equals("LandMeasure")) {
            uploadRef = folderRef;
            mUploadTask = uploadRef.putBytes(data);
        } else if (Kind.equals("Periods")) {
            uploadRef = folderRef.child(SupEvent);
            mUploadTask = uploadRef.putBytes(data);
        } else if (Kind.equals("ImagePlant")) {
            uploadRef = folderRef.child(SupEvent);
            mUploadTask = uploadRef.putBytes(data);
        } else {
            uploadRef = null;
        }

        // The stored path is read again by the download URL callback and passed on to the send
        // step.
        ImagePath = uploadRef.getPath();

        // The progress dialog opens before the listeners are attached. Both the failure and the
        // success paths close it.
        Helper.initProgressDialog(getActivity());
        Helper.showDialog(getActivity());

        mUploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Helper.dismissDialog();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                Helper.dismissDialog();


                // Getting the download URL is a second asynchronous step. The record is sent only
                // once this step completes, not when the upload itself finishes.
                taskSnapshot.getMetadata().getReference().getDownloadUrl()
                        .addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(Task<Uri> task) {
                                String url = task.getResult().toString();

                                // Event is checked before SupEvent. An upload with Event "areas",
                                // "areasPre" or "image" never reaches the period branches. A
                                // period upload therefore needs some other Event plus a SupEvent
                                // from p1 to p7 or pFarmer1 to pFarmer3. If nothing matches, the
                                // URL is dropped.
                                if (Event.equals("areas")) {
                                    // Only the two land measure targets also receive KeyRefPlant.
                                    SentLandMeasure(ImagePath, url, KeyRefPlant);
                                } else if (Event.equals("areasPre")) {
                                    SentLandMeasurePre(ImagePath, url, KeyRefPlant);
                                } else if (Event.equals("image")) {
                                    SentImagePlant(ImagePath, url);
                                } else if (SupEvent.equals("p1")) {
                                    SentChance1(ImagePath, url);
                                } else if (SupEvent.equals("p2")) {
                                    SentChance2(ImagePath, url);
                                } else if (SupEvent.equals("p3")) {
                                    SentChance3(ImagePath, url);
                                } else if (SupEvent.equals("p4")) {
                                    SentChance4(ImagePath, url);
                                } else if (SupEvent.equals("p5")) {
                                    SentChance5(ImagePath, url);
                                } else if (SupEvent.equals("p6")) {
                                    SentChance6(ImagePath, url);
                                } else if (SupEvent.equals("p7")) {
                                    SentChance7(ImagePath, url);
                                } else if (SupEvent.equals("pFarmer1")) {
                                    SentChanceFarmer1(ImagePath, url);
                                } else if (SupEvent.equals("pFarmer2")) {
                                    SentChanceFarmer2(ImagePath, url);
                                } else if (SupEvent.equals("pFarmer3")) {
                                    SentChanceFarmer3(ImagePath, url);
                                }
                            }
                        });
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                // Upload is in progress
                long progress = taskSnapshot.getBytesTransferred() * 100L / taskSnapshot
                        .getTotalByteCount();
                // Percent is computed in long before narrowing. For 512 of 2048 bytes: 512 * 100 /
                // 2048 = 25. Multiplying before dividing keeps integer division from rounding
                // every partial value down to 0.
                Helper.setProgress((int) progress);
            }
        }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
            // Nothing happens on pause. The dialog stays at its last percent until the upload
            // resumes, fails or succeeds.
            @Override
            public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
                // Upload is paused
            }
        });
    }

}
