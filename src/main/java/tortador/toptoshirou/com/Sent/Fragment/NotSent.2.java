package tortador.toptoshirou.com.Sent.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.database.DatabaseReference;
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
import java.util.ArrayList;

/**
 * This screen lists the records not yet sent for each category. Each category has a header row
 * that toggles its list, an icon, and a send button that sends the next pending record.
 */
public class NotSent extends BaseFragment {
    ImageView Chance1IV;
    RecyclerView Chance1RCV;
    ImageView Chance2IV;
    RecyclerView Chance2RCV;
    ImageView Chance3IV;
    RecyclerView Chance3RCV;
    ImageView Chance4IV;
    RecyclerView Chance4RCV;
    ImageView Chance5IV;
    RecyclerView Chance5RCV;
    ImageView Chance6IV;
    RecyclerView Chance6RCV;
    ImageView Chance7IV;
    RecyclerView Chance7RCV;
    ImageView ChanceFarmer1IV;
    RecyclerView ChanceFarmer1RCV;
    ImageView ChanceFarmer2IV;
    RecyclerView ChanceFarmer2RCV;
    ImageView ChanceFarmer3IV;
    RecyclerView ChanceFarmer3RCV;
    ImageView ImagePlantIV;
    RecyclerView ImagePlantRCV;
    ImageView LandMeasureIV;
    RecyclerView LandMeasureRCV;
    ImageView ProjectPlantIV;
    RecyclerView ProjectPlantRCV;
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
    RelativeLayout ViewChance1ListRL;
    RelativeLayout ViewChance2ListRL;
    RelativeLayout ViewChance3ListRL;
    RelativeLayout ViewChance4ListRL;
    RelativeLayout ViewChance5ListRL;
    RelativeLayout ViewChance6ListRL;
    RelativeLayout ViewChance7ListRL;
    RelativeLayout ViewChanceFarmer1ListRL;
    RelativeLayout ViewChanceFarmer2ListRL;
    RelativeLayout ViewChanceFarmer3ListRL;
    RelativeLayout ViewImagePlantListRL;
    RelativeLayout ViewLandMeasureListRL;
    RelativeLayout ViewProjectPlantListRL;
    /**
     * These fields hold the record picked by the most recent click of each send button, one field
     * per category. They are overwritten on each click.
     */
    ModelLandMeasure modelLandMeasure;
    ModelProjectPlant modelProjectPlant;
    ModelImagePlant modelImagePlant;
    ModelPeriod1 modelPeriod1;
    ModelPeriod2 modelPeriod2;
    ModelPeriod3 modelPeriod3;
    ModelPeriod4 modelPeriod4;
    ModelPeriod5 modelPeriod5;
    ModelPeriod6 modelPeriod6;
    ModelPeriod7 modelPeriod7;
    ModelPeriodFarmer1 modelPeriodFarmer1;
    ModelPeriodFarmer2 modelPeriodFarmer2;
    ModelPeriodFarmer3 modelPeriodFarmer3;
    /**
     * This list is used only by the period 1 send path, and it is reset at the start of each of
     * its clicks.
     */
    ArrayList<String> idSparedList = new ArrayList<>();

    /**
     * This method wires every header row and send button. Each listener must reference the views
     * and model of its own category, because the thirteen blocks differ only in those names.
     */
    private void setEvent() {

        // Each header row passes its own list and icon to setViewList. Mixing up a pair would
        // toggle another category's list.
        ViewLandMeasureListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(LandMeasureRCV, LandMeasureIV);
            }
        });
        ViewProjectPlantListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ProjectPlantRCV, ProjectPlantIV);
            }
        });
        ViewImagePlantListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ImagePlantRCV, ImagePlantIV);
            }
        });
        ViewChance1ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance1RCV, Chance1IV);
            }
        });
        ViewChance2ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance2RCV, Chance2IV);
            }
        });
        ViewChance3ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance3RCV, Chance3IV);
            }
        });
        ViewChance4ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance4RCV, Chance4IV);
            }
        });
        ViewChance5ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance5RCV, Chance5IV);
            }
        });
        ViewChance6ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance6RCV, Chance6IV);
            }
        });
        ViewChance7ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(Chance7RCV, Chance7IV);
            }
        });
        ViewChanceFarmer1ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ChanceFarmer1RCV, ChanceFarmer1IV);
            }
        });
        ViewChanceFarmer2ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ChanceFarmer2RCV, ChanceFarmer2IV);
            }
        });
        ViewChanceFarmer3ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(ChanceFarmer3RCV, ChanceFarmer3IV);
            }
        });

        // Land measure is the only category that decides its target node from a record field.
        SentLandMeasureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before anything else and is re-enabled in this handler
                // only when nothing is pending. On the sending path it stays disabled after the
                // click returns, which blocks a second tap from starting a parallel send.
                SentLandMeasureBtn.setEnabled(false);
                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionLandMeasure.getModelListNotSent().size());
                    // Only one pending record is taken per click, although the dialog above is
                    // given the full pending count. The record is kept in a field, not a local, so
                    // it outlives this handler.
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    DatabaseReference firebaseMaster = getFirebaseMaster();

                    // The plant type decides the branch: "PRE" records go under "areasPre" and
                    // every other value goes under "areas". getPlantType() must not be null here,
                    // because equals is called on it.
                    if (modelLandMeasure.getPlantType().equals("PRE")) {
                        // push() makes the new child key on the device before any network call.
                        // That key can be handed to the upload and to the send step, so the image
                        // and the record use the same key.
                        DatabaseReference pushPersonal = firebaseMaster.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areasPre").push();

                        // A record without an image is sent straight away with two empty strings.
                        // A record with an image starts with uploadFromFile and gets the same
                        // pushed key.
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasurePre("", "", pushPersonal.getKey());
                        } else {
                            // The fourth argument is empty for land measure. Period uploads put
                            // their series tag in this position, and image plant uploads put the
                            // create date there.
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", pushPersonal.getKey(), modelLandMeasure.getImage());

                        }
                    } else {
                        // This is the same flow as the "PRE" branch, but it writes under "areas"
                        // and calls SentLandMeasure instead of SentLandMeasurePre.
                        DatabaseReference pushPersonal = firebaseMaster.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasure("", "", pushPersonal.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", pushPersonal.getKey(), modelLandMeasure.getImage());

                        }
                    }
                } else {
                    // This alert is shown when no unsent record exists for this category. The
                    // button is re-enabled so the user can try again later.
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentLandMeasureBtn.setEnabled(true);

                }
            }
        });

        // These handlers follow the same pattern: disable the button, check for pending records,
        // show the dialog with the count, then send or upload one record.
        SentProjectPlantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentProjectPlantBtn.setEnabled(false);
                if (functionProjectPlant.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionProjectPlant.getModelListNotSent().size());
                    // Project plant has no image step and is always sent directly.
                    modelProjectPlant = functionProjectPlant.getModelNotSent();

                    SentProjectPlant();


                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentProjectPlantBtn.setEnabled(true);
                }
            }
        });

        SentImagePlantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentImagePlantBtn.setEnabled(false);
                if (functionImagePlant.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionImagePlant.getModelListNotSent().size());
                    modelImagePlant = functionImagePlant.getModelNotSent();

                    // Image plant has no null-image branch, so an upload is always started. Its
                    // fourth argument is the record's create date, and it uses the record's own
                    // key ref instead of a pushed key.
                    uploadFromFile("ImagePlant", modelImagePlant.getCaneYearId(), "image", modelImagePlant.getCreateDate(), modelImagePlant.getKeyRef(), modelImagePlant.getImage());

                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentImagePlantBtn.setEnabled(true);
                }
            }
        });

        // Period 1 follows the shared pattern, but it counts and selects through idSparedList.
        SentChance1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance1Btn.setEnabled(false);
                // The list is cleared on every click, so nothing left from an earlier click
                // reaches the calls below.
                idSparedList.clear();
                // Unlike the other periods, period 1 counts and picks its record through
                // idSparedList. The same list goes to the count, the dialog size and the record
                // pick.
                if (functionPeriod1.getModelListNotSentInSpared(idSparedList).size() > 0) {
                    ShowDialogSent(functionPeriod1.getModelListNotSentInSpared(idSparedList).size());
                    modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);

                    // With no image the record is sent with two empty strings. Otherwise the image
                    // upload is started with this record's key ref.
                    if (modelPeriod1.getImage() == null) {
                        SentChance1("", "");
                    } else {
                        // Every period series uploads with "Periods" and "periods" and differs
                        // only in the fourth argument ("p1" to "p7", "pFarmer1" to "pFarmer3").
                        // That tag must stay unique for each series.
                        uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance1Btn.setEnabled(true);
                }
            }
        });

        // Periods 2 to 7 and farmer periods 1 to 3 use the plain not-sent list with no extra
        // filter.
        SentChance2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance2Btn.setEnabled(false);
                if (functionPeriod2.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod2.getModelListNotSent().size());
                    modelPeriod2 = functionPeriod2.getModelNotSent();

                    if (modelPeriod2.getImage() == null) {
                        SentChance2("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod2.getCaneYearId(), "periods", "p2", modelPeriod2.getKeyRef(), modelPeriod2.getImage());
                    }

                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance2Btn.setEnabled(true);

                }
            }
        });

        SentChance3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance3Btn.setEnabled(false);
                if (functionPeriod3.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod3.getModelListNotSent().size());
                    modelPeriod3 = functionPeriod3.getModelNotSent();
                    if (modelPeriod3.getImage() == null) {
                        SentChance3("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod3.getCaneYearId(), "periods", "p3", modelPeriod3.getKeyRef(), modelPeriod3.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance3Btn.setEnabled(true);
                }
            }
        });

        SentChance4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance4Btn.setEnabled(false);
                if (functionPeriod4.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod4.getModelListNotSent().size());
                    modelPeriod4 = functionPeriod4.getModelNotSent();
                    if (modelPeriod4.getImage() == null) {
                        SentChance4("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod4.getCaneYearId(), "periods", "p4", modelPeriod4.getKeyRef(), modelPeriod4.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance4Btn.setEnabled(true);
                }
            }
        });

        SentChance5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance5Btn.setEnabled(false);
                if (functionPeriod5.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod5.getModelListNotSent().size());
                    modelPeriod5 = functionPeriod5.getModelNotSent();
                    if (modelPeriod5.getImage() == null) {
                        SentChance5("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod5.getCaneYearId(), "periods", "p5", modelPeriod5.getKeyRef(), modelPeriod5.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance5Btn.setEnabled(true);
                }
            }
        });

        SentChance6Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance6Btn.setEnabled(false);
                if (functionPeriod6.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod6.getModelListNotSent().size());
                    modelPeriod6 = functionPeriod6.getModelNotSent();
                    if (modelPeriod6.getImage() == null) {
                        SentChance6("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod6.getCaneYearId(), "periods", "p6", modelPeriod6.getKeyRef(), modelPeriod6.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance6Btn.setEnabled(true);
                }
            }
        });

        SentChance7Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChance7Btn.setEnabled(false);
                if (functionPeriod7.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriod7.getModelListNotSent().size());
                    modelPeriod7 = functionPeriod7.getModelNotSent();
                    if (modelPeriod7.getImage() == null) {
                        SentChance7("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod7.getCaneYearId(), "periods", "p7", modelPeriod7.getKeyRef(), modelPeriod7.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChance7Btn.setEnabled(true);

                }
            }
        });

        // The farmer periods reuse the "Periods"/"periods" upload path, told apart only by the
        // "pFarmer" tags.
        SentChanceFarmer1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChanceFarmer1Btn.setEnabled(false);
                if (functionPeriodFarmer1.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriodFarmer1.getModelListNotSent().size());
                    modelPeriodFarmer1 = functionPeriodFarmer1.getModelNotSent();
                    if (modelPeriodFarmer1.getImage() == null) {
                        SentChanceFarmer1("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriodFarmer1.getCaneYearId(), "periods", "pFarmer1", modelPeriodFarmer1.getKeyRef(), modelPeriodFarmer1.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChanceFarmer1Btn.setEnabled(true);
                }
            }
        });

        SentChanceFarmer2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChanceFarmer2Btn.setEnabled(false);
                if (functionPeriodFarmer2.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriodFarmer2.getModelListNotSent().size());
                    modelPeriodFarmer2 = functionPeriodFarmer2.getModelNotSent();
                    if (modelPeriodFarmer2.getImage() == null) {
                        SentChanceFarmer2("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriodFarmer2.getCaneYearId(), "periods", "pFarmer2", modelPeriodFarmer2.getKeyRef(), modelPeriodFarmer2.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChanceFarmer2Btn.setEnabled(true);
                }
            }
        });

        SentChanceFarmer3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SentChanceFarmer3Btn.setEnabled(false);
                if (functionPeriodFarmer3.getModelListNotSent().size() > 0) {
                    ShowDialogSent(functionPeriodFarmer3.getModelListNotSent().size());
                    modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();
                    if (modelPeriodFarmer3.getImage() == null) {
                        SentChanceFarmer3("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriodFarmer3.getCaneYearId(), "periods", "pFarmer3", modelPeriodFarmer3.getKeyRef(), modelPeriodFarmer3.getImage());
                    }
                } else {
                    Alert("ไม่พบข้อมูลการบันทึก");
                    SentChanceFarmer3Btn.setEnabled(true);
                }
            }
        });

    }




}
