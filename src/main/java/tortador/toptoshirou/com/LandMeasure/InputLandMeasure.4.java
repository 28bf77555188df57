package tortador.toptoshirou.com.LandMeasure;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import com.google.android.material.chip.ChipGroup;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterJoinProjectNew;
import tortador.toptoshirou.com.util.DialogMasterMulti;
import java.io.File;
import java.util.ArrayList;

public class InputLandMeasure extends BaseActivity {
    ArrayList<ModelMasterNormal> mJoinProjectList = new ArrayList<>();
    CheckBox IsProNaturalFertilizerCB, IsProDolomiteCB, IsProFertilizerRound1CB, IsProFertilizerRound2CB, IsProFertilizerRound3CB, IsProWateringCB, IsProFoliarFertilizerCB, IsProInjectableContraceptiveCB;
    Button SearchSpvBtn, SearchBtn, NextBtn, BackBtn, PlantSuccessBtn;
    EditText
            SpvIdEdt, SelfLandEdt, titleDeedTypeEdt, WaterSupplyEdt, SoilTypeEdt, PlantContractEdt, ContractRaiEdt,
            FarmerIdEdt, ZoneEdt, ProvinceEdt, DistrictEdt, SubDistrictEdt, VillageEdt, FormerLandNoEdt, CaneYearEdt,
            plantStatusEdt, CaneTypeEdt, AreaGradeEdt, hardSoilBlastByEdt, WeedBasicEdt,
            subsidyEdt, caneDeliveryEdt, WastedSpaceEdt, WastedSpacePercentEdt, HistoryPlantEdt, NearbyPlantsEdt,
            RiskLevelOfTheAreaEdt, SoilImprovementHistoryEdt, CuttingHistoryEdt, GeneCaneEdt, DamagedAreaHistoryEdt,
            InsectEdt, SlopeEdt, DiseaseBasicEdt, DepthSoilEdt, repairingCaneNotifyDateEdt, repairingCaneEndDateEdt,
            CuttingTypeEdt, repairingCaneEdt, repairingCaneStatusEdt, GerminationPercent1Edt, SeedCodeEdt, GrooveEdt,
            GrooveTypeEdt, RipperModeEdt, GreenManureEdt, SoilMoistureEdt, WateringEdt, FertilizerModeEdt, fertilizerTypeEdt,
            FertilizerRound1Edt, NaturalFertilizerEdt,
            AmountProNaturalFertilizerEdt, AmountProDolomiteEdt, AmountProFertilizerRound1Edt, AmountProFertilizerRound2Edt,
            AmountProFertilizerRound3Edt, AmountProWateringEdt, AmountProFoliarFertilizerEdt;
    TextView FirstLastNameSpvTV, FirstLastNameTV, DistanceTV, AreaTV;
    LinearLayout joinProjectLL, hardSoilBlastByLL,
            ProNaturalFertilizerLL, ProDolomiteLL, ProFertilizerRound1LL, ProFertilizerRound2LL, ProFertilizerRound3LL, ProWateringLL, ProFoliarFertilizerLL, ProInjectableContraceptiveLL;
    CardView Step111CV, Step222CV, Step333CV, Step444CV, Step555CV, Step666CV, Step777CV, Step888CV, stepRepairingCaneCV, CameraCV;
    ChipGroup joinProjectCG;
    String FormerLandNo;
    EditText PlantDateEdt, FertilizerRound1DateEdt, NaturalFertilizerDateEdt, DolomiteDateEdt;
    ImageView ImageIV;
    RadioGroup TheEaseOfTransportationRG,ProInjectableContraceptiveRG, PreservationLeafRG, HardSoilBlastRG, DolomiteRG, FoliarFertilizerRG, WeedRG;
    EditText weedingEdt, weedingMethodEdt, reasonsNoWeedingEdt, weedingToolsEdt, weedingChemicalEdt, weedingChemicalRateEdt;

    EditText InjectableContraceptiveEdt;

    String isSuccess;
    boolean isDummy;
    File imageFile;
    double Distance, AreaPre;

    /**
     * Wires every listener on the form and fills the derived read-only values. The views must
     * already be bound, and Distance, AreaPre, isDummy and FormerLandNo set, because they are read
     * once here and not again. StepInput runs first so the card for the current Step is shown
     * before any input arrives.
     */
    private void setEvent() {
        StepInput();
        // Distance is divided by 1000 and shown with three decimals and a grouping separator; 2500
        // shows as "2.500", 1234567 as "1,234.567".
        DistanceTV.setText(String.format("%,.3f", Distance / 1000));
        // AreaPre is divided by 1600 and shown with three decimals; 4000 shows as "2.500".
        AreaTV.setText(String.format("%,.3f", AreaPre / 1600));
        // Only non-dummy records get the contract field prefilled. Java's "%.0f" rounds half up,
        // so 4000 / 1600 = 2.5 becomes "3" and 3600 / 1600 = 2.25 becomes "2". Dummy records start
        // with whatever the field already holds.
        if (!isDummy)
            ContractRaiEdt.setText(String.format("%.0f", AreaPre / 1600));
        FormerLandNoEdt.setText(FormerLandNo);
        SpvIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This lookup runs on every keystroke, so partial codes usually land in the else
                // branch until the full code is typed.
                ModelProfile mSpv = functionProfile.getModelSpvById(s.toString());
                if (mSpv != null) {
                    String Spv = "ชื่อ-สกุล : " + mSpv.getFirstName() + " " + mSpv.getLastName();
                    FirstLastNameSpvTV.setText(Spv);
                    FirstLastNameSpvTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    // mUser follows the typed supervisor code. An unknown code replaces it with an
                    // empty ModelProfile, so this listener never leaves mUser null.
                    mUser = mSpv;
                } else {
                    FirstLastNameSpvTV.setText("กรอกรหัสผู้ดูแลให้ถูกต้อง");
                    FirstLastNameSpvTV.setTextColor(getResources().getColor(R.color.colorRed));

                    //clear
                    mUser = new ModelProfile();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        FarmerIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the supervisor field: every keystroke looks up the farmer, and
                // mFarmer is replaced with an empty ModelProfile on a miss, never null.
                ModelProfile mFarmer1 = functionProfile.getModelFarmerById(s.toString());
                if (mFarmer1 != null) {
                    String Farmer = "ชื่อ-สกุล : " + mFarmer1.getFirstName() + " " + mFarmer1.getLastName();
                    FirstLastNameTV.setText(Farmer);
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    //Set
                    mFarmer = mFarmer1;
                } else {
                    FirstLastNameTV.setText("กรอกรหัสชาวไร่ให้ถูกต้อง");
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorRed));

                    //clear
                    mFarmer = new ModelProfile();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //keep half values as typed, round anything else to a whole number
        ContractRaiEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!ContractRaiEdt.getText().toString().isEmpty()) {
                        double value = Double.parseDouble(ContractRaiEdt.getText().toString());
                        // The check runs only when focus leaves a non-empty field. A whole number
                        // is rewritten without decimals ("3.0" becomes "3"). A value that is not a
                        // multiple of 0.5 is rounded half up ("2.3" becomes "2", "2.75" becomes
                        // "3"). An exact half such as "2.5" is left exactly as typed.
                        if (value % 1 == 0 || value % 0.5 != 0) {
                            ContractRaiEdt.setText(String.format("%.0f", value));
                        }
                    }
                }
            }
        });

        SearchSpvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Supervisor search reuses the farmer search layout. The dialog and its list exist
                // only while it is open, and a new dialog is built on each click.
                final Dialog dialog = new Dialog(InputLandMeasure.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

                EditText SreachFarmerEdt = dialog.findViewById(R.id_2.SreachFarmerEdt);
                ListView FarmerLV = dialog.findViewById(R.id_2.FarmerLV);
                SreachFarmerEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty query does nothing, so the list keeps the results of the last
                        // non-empty query.
                        if (!s.toString().isEmpty()) {
                            ArrayList<ModelProfile> modelProfiles = functionProfile.getModelListSpvByName(s.toString());
                            // The three arrays share one index per result, so a tapped list
                            // position selects the code and name of the same profile.
                            String[] profileName = new String[modelProfiles.size()];
                            final String[] Farmer = new String[modelProfiles.size()];
                            final String[] FirstLast = new String[modelProfiles.size()];
                            for (int i = 0; i < modelProfiles.size(); i++) {
                                profileName[i] = "รหัสชาวไร่ :" + modelProfiles.get(i).getCode() + " , " + modelProfiles.get(i).getFirstName() + "  " + modelProfiles.get(i).getLastName();
                                Farmer[i] = modelProfiles.get(i).getCode();
                                FirstLast[i] = "ชื่อ-สกุล : " + modelProfiles.get(i).getFirstName() + " " + modelProfiles.get(i).getLastName();
                            }
                            ArrayAdapter arrayAdapter = new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, profileName);
                            FarmerLV.setAdapter(arrayAdapter);
                            // The click listener is replaced on every keystroke, so it always
                            // reads the arrays that belong to the adapter currently shown.
                            FarmerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // setText fires the SpvIdEdt watcher, which looks the code up
                                    // again and sets mUser. The next line then overwrites the
                                    // label that watcher just wrote.
                                    SpvIdEdt.setText(Farmer[position].toString());
                                    FirstLastNameSpvTV.setText(FirstLast[position].toString());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dialog.show();
                // Cancelable is set after show; tapping outside or pressing back still dismisses
                // without changing the field.
                dialog.setCancelable(true);
            }
        });

        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(InputLandMeasure.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

                EditText SreachFarmerEdt = dialog.findViewById(R.id_2.SreachFarmerEdt);
                ListView FarmerLV = dialog.findViewById(R.id_2.FarmerLV);
                SreachFarmerEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            // This search also matches on farmer code, unlike the supervisor
                            // search, which looks up by name only.
                            ArrayList<ModelProfile> modelProfiles = functionProfile.getModelListFarmerByNameORFarmerId(s.toString());
                            String[] profileName = new String[modelProfiles.size()];
                            final String[] Farmer = new String[modelProfiles.size()];
                            final String[] FirstLast = new String[modelProfiles.size()];
                            for (int i = 0; i < modelProfiles.size(); i++) {
                                profileName[i] = "รหัสชาวไร่ :" + modelProfiles.get(i).getCode() + " , " + modelProfiles.get(i).getFirstName() + "  " + modelProfiles.get(i).getLastName();
                                Farmer[i] = modelProfiles.get(i).getCode();
                                FirstLast[i] = "ชื่อ-สกุล : " + modelProfiles.get(i).getFirstName() + " " + modelProfiles.get(i).getLastName();
                            }
                            ArrayAdapter arrayAdapter = new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, profileName);
                            FarmerLV.setAdapter(arrayAdapter);
                            FarmerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // As with the supervisor pick, setText triggers the
                                    // FarmerIdEdt watcher, which sets mFarmer before the label is
                                    // overwritten on the next line.
                                    FarmerIdEdt.setText(Farmer[position].toString());
                                    FirstLastNameTV.setText(FirstLast[position].toString());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });


        //Zone
        ZoneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogZone();
            }
        });
        ProvinceEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogProvince();
            }
        });
        DistrictEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogDistrict();
            }
        });
        SubDistrictEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogSubDistrict();
            }
        });
        VillageEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogVillage();
            }
        });
        CaneYearEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogCaneYear();
            }
        });
        plantStatusEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogPlantStatus();
            }
        });
        CaneTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogCaneType();
            }
        });
        //1.ที่ดิน
        SelfLandEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSelfLand();
            }
        });
        titleDeedTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogTitleDeedType();
            }
        });
        WaterSupplyEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWaterSupply();
            }
        });
        SoilTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogSoilType();
            }
        });
        PlantContractEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogPlantContract();
            }
        });
        joinProjectLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the current zone, cane type, chip group, list and all ten
                // slot values, so it opens against the present selection.
                DialogMasterJoinProjectNew dialogMaster = new DialogMasterJoinProjectNew(
                        InputLandMeasure.this, InputLandMeasure.this, ZoneId, CaneTypeId,
                        joinProjectCG, mJoinProjectList, JoinProject1, JoinProject2, JoinProject3,
                        joinProject4, joinProject5, joinProject6, joinProject7, joinProject8, joinProject9, joinProject10,
                        new DialogMasterJoinProjectNew.ItemClickListener() {
                            @Override
                            public void onMyClick(ArrayList<ModelMasterNormal> modelMasterNormals) {
                                // All ten slots are cleared before refilling, so a project that
                                // was deselected does not survive in a later slot. With three
                                // picks, slots 4 to 10 end up as "".
                                JoinProject1 = "";
                                JoinProject2 = "";
                                JoinProject3 = "";
                                joinProject4 = "";
                                joinProject5 = "";
                                joinProject6 = "";
                                joinProject7 = "";
                                joinProject8 = "";
                                joinProject9 = "";
                                joinProject10 = "";

                                // Selections fill the slots in list order. Only the first ten are
                                // kept; any item at index 10 or beyond is dropped without notice.
                                for (int i = 0; i < modelMasterNormals.size(); i++) {
                                    if (i == 0) {
                                        JoinProject1 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 1) {
                                        JoinProject2 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 2) {
                                        JoinProject3 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 3) {
                                        joinProject4 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 4) {
                                        joinProject5 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 5) {
                                        joinProject6 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 6) {
                                        joinProject7 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 7) {
                                        joinProject8 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 8) {
                                        joinProject9 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 9) {
                                        joinProject10 = modelMasterNormals.get(i).getMasterId();
                                    }
                                }
                                // Runs after the slots are rewritten so the view reflects the new
                                // project set.
                                setViewBorrowCaneTon();
                            }
                        });
                dialogMaster.show();
            }
        });
        AreaGradeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogAreaGrade();
            }
        });
        //5.สภาพดิน
        hardSoilBlastByEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogHardSoilBlastBy();
            }
        });
        subsidyEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSubsidy();
            }
        });

        caneDeliveryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogCaneDelivery();
            }
        });
        WastedSpaceEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWastedSpace();
            }
        });
        WastedSpacePercentEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWastedSpacePercent();
            }
        });
        HistoryPlantEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogHistoryPlant();
            }
        });
        NearbyPlantsEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogNearbyPlants();
            }
        });
        RiskLevelOfTheAreaEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogRiskLevelOfTheArea();
            }
        });
        SoilImprovementHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSoilImprovementHistory();
            }
        });
        CuttingHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogCuttingHistory();
            }
        });
        GeneCaneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGeneCane();
            }
        });
        DamagedAreaHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogDamagedAreaHistory();
            }
        });
        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogInsect();
            }
        });
        SlopeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSlope();
            }
        });
        WeedBasicEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWeedBasic();
            }
        });
        DiseaseBasicEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogDiseaseBasic();
            }
        });
        DepthSoilEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogDepthSoil();
            }
        });
        TheEaseOfTransportationRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored code comes from comparing the button's visible text. That label maps
                // to "1" and any other checked button maps to "2", so changing the text in the
                // layout changes what is saved.
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("สะดวก"))
                    TheEaseOfTransportation = "1";
                else
                    TheEaseOfTransportation = "2";
            }
        });
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh temp file is made before each capture; the camera app writes the photo
                // into it through the FileProvider URI below.
                imageFile = createTempFile(imageFile);

                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The intent is pinned to one camera package. If that package is not installed,
                // the store page for it opens instead and no capture starts.
                intent.setPackage(getString(R.string.package_camera));
                if (isInstalled(intent)) {
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(InputLandMeasure.this, getPackageName() + ".provider", imageFile));
                    // The result returns to onActivityResult under REQUEST_CAMERA.
                    startActivityForResult(Intent.createChooser(intent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    //GO TO PLAY STORE
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))));
                    Toast.makeText(InputLandMeasure.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        ImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhotoPreView.class);
                startActivity(intent);
            }
        });
        PreservationLeafRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                // Same text-to-code rule: the matching label gives "1", any other choice gives
                // "2".
                if (rd.getText().toString().equals("ไว้"))
                    PreservationLeaf = "1";
                else
                    PreservationLeaf = "2";
            }
        });
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("ฉีด"))
                    FoliarFertilizer = "1";
                else
                    FoliarFertilizer = "2";
            }
        });
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                // Same text-to-code rule as the other radio groups.
                if (rd.getText().toString().equals("มี"))
                    Weed = "1";
                else
                    Weed = "2";

                // Changing the yes/no answer resets the whole weeding chain below it, both the
                // stored ids and the visible fields, so no answer from the old branch is saved.
                weeding = "";
                weedingMethod = "";
                reasonsNoWeeding = "";
                weedingTools = "";
                weedingChemical = "";

                //lable
                weedingEdt.setText(null);
                weedingMethodEdt.setText(null);
                reasonsNoWeedingEdt.setText(null);
                weedingToolsEdt.setText(null);
                weedingChemicalEdt.setText(null);
                weedingChemicalRateEdt.setText(null);

                // Called after the reset so the layouts shown match the new answer and the
                // now-empty fields.
                validateLayoutWeed();
            }
        });
        weedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMaster.ItemClickListener itemClickListener = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        // The weeding choices form a chain: weeding, then method, then reasons,
                        // tools and chemical. Picking at one level clears every level beneath it,
                        // here everything but weeding itself.
                        weeding = id;
                        weedingEdt.setText(name);

                        weedingMethod = "";
                        reasonsNoWeeding = "";
                        weedingTools = "";
                        weedingChemical = "";

                        //lable
                        weedingMethodEdt.setText(null);
                        reasonsNoWeedingEdt.setText(null);
                        weedingToolsEdt.setText(null);
                        weedingChemicalEdt.setText(null);
                        weedingChemicalRateEdt.setText(null);

                        validateLayoutWeed();
                    }
                };
                // The current id is passed so the dialog opens with the existing choice.
                new DialogMaster(InputLandMeasure.this, InputLandMeasure.this,
                        mWeedingList, weeding, itemClickListener);
            }
        });
        weedingMethodEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMaster.ItemClickListener itemClickListener = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        // A new method clears reasons, tools and chemical; weeding itself is kept.
                        weedingMethod = id;
                        weedingMethodEdt.setText(name);

                        reasonsNoWeeding = "";
                        weedingTools = "";
                        weedingChemical = "";

                        //lable
                        reasonsNoWeedingEdt.setText(null);
                        weedingToolsEdt.setText(null);
                        weedingChemicalEdt.setText(null);
                        weedingChemicalRateEdt.setText(null);

                        validateLayoutWeed();
                    }
                };
                new DialogMaster(InputLandMeasure.this, InputLandMeasure.this,
                        mWeedingMethodList, weedingMethod, itemClickListener);
            }
        });
        reasonsNoWeedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        // The multi-select dialog returns one id string and one name string for
                        // the whole selection; both are stored as given.
                        reasonsNoWeeding = id;
                        reasonsNoWeedingEdt.setText(name);
                    }
                };
                new DialogMasterMulti(InputLandMeasure.this, InputLandMeasure.this,
                        mReasonsNoWeedingList, reasonsNoWeeding, itemClickListener);
            }
        });

        weedingToolsEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        weedingTools = id;
                        weedingToolsEdt.setText(name);
                    }
                };
                new DialogMasterMulti(InputLandMeasure.this, InputLandMeasure.this,
                        mWeedingToolsList, weedingTools, itemClickListener);
            }
        });
        weedingChemicalEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        weedingChemical = id;
                        weedingChemicalEdt.setText(name);
                    }
                };
                new DialogMasterMulti(InputLandMeasure.this, InputLandMeasure.this,
                        mWeedingChemicalList, weedingChemical, itemClickListener);
            }
        });

        DolomiteRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                // "ใส่" maps to "1" and any other choice to "2".
                if (rd.getText().toString().equals("ใส่"))
                    Dolomite = "1";
                else
                    Dolomite = "2";
            }
        });
        HardSoilBlastRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                // Only the blast answer shows the blast-by field. Any other answer clears both the
                // stored id and the text, so a hidden stale value is never saved.
                if (rd.getText().toString().equals("ระเบิด")) {
                    HardSoilBlast = "1";//ระเบิด
                    hardSoilBlastByLL.setVisibility(View.VISIBLE);
                } else {
                    HardSoilBlast = "2";//ไม่ระเบิด
                    hardSoilBlastBy = "";
                    hardSoilBlastByEdt.setText("");
                    hardSoilBlastByLL.setVisibility(View.GONE);
                }
            }
        });
        //6.การปลูก
        PlantDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(PlantDateEdt, "วันที่ปลูกเสร็จ");
            }
        });

        FertilizerRound1DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(FertilizerRound1DateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
        NaturalFertilizerDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(NaturalFertilizerDateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
        DolomiteDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(DolomiteDateEdt, "วันที่ใส่");
            }
        });

        repairingCaneNotifyDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(repairingCaneNotifyDateEdt, "วันที่แจ้งซ่อม");
            }
        });
        repairingCaneEndDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(repairingCaneEndDateEdt, "วันที่ซ่อมเสร็จ");
            }
        });
        CuttingTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogCuttingType();
            }
        });

        repairingCaneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogRepairingCane();
            }
        });
        repairingCaneStatusEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogRepairingCaneStatus();
            }
        });
        GerminationPercent1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGerminationPercent1();
            }
        });
        SeedCodeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSeedCode();
            }
        });
        GrooveEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGroove();
            }
        });

        GrooveTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGrooveType();
            }
        });
        RipperModeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogRipperMode();
            }
        });
        GreenManureEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGreenManure();
            }
        });

        InjectableContraceptiveEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogInjectableContraceptive();
            }
        });

        SoilMoistureEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSoilMoisture();
            }
        });
        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWatering();
            }
        });

        //รอบ 1
        FertilizerModeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerMode();
            }
        });
        fertilizerTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerType();
            }
        });
        FertilizerRound1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerRound1();
            }
        });

        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogNaturalFertilizer();
            }
        });

        IsProNaturalFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears the amount before hiding its row, so a hidden row never holds
                // a value. The same rule holds for each promotion checkbox below.
                if (isChecked)
                    ProNaturalFertilizerLL.setVisibility(View.VISIBLE);
                else {
                    AmountProNaturalFertilizerEdt.setText("");
                    ProNaturalFertilizerLL.setVisibility(View.GONE);
                }
            }
        });

        IsProDolomiteCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProDolomiteLL.setVisibility(View.VISIBLE);
                else {
                    AmountProDolomiteEdt.setText("");
                    ProDolomiteLL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound1CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProFertilizerRound1LL.setVisibility(View.VISIBLE);
                else {
                    AmountProFertilizerRound1Edt.setText("");
                    ProFertilizerRound1LL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound2CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProFertilizerRound2LL.setVisibility(View.VISIBLE);
                else {
                    AmountProFertilizerRound2Edt.setText("");
                    ProFertilizerRound2LL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound3CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProFertilizerRound3LL.setVisibility(View.VISIBLE);
                else {
                    AmountProFertilizerRound3Edt.setText("");
                    ProFertilizerRound3LL.setVisibility(View.GONE);
                }
            }
        });
        IsProWateringCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProWateringLL.setVisibility(View.VISIBLE);
                else {
                    AmountProWateringEdt.setText("");
                    ProWateringLL.setVisibility(View.GONE);
                }
            }
        });
        IsProFoliarFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProFoliarFertilizerLL.setVisibility(View.VISIBLE);
                else {
                    AmountProFoliarFertilizerEdt.setText("");
                    ProFoliarFertilizerLL.setVisibility(View.GONE);
                }
            }
        });
        IsProInjectableContraceptiveCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProInjectableContraceptiveLL.setVisibility(View.VISIBLE);
                else {
                    // For this item the stored radio code is cleared instead of an amount field.
                    ProInjectableContraceptive = "";
                    ProInjectableContraceptiveLL.setVisibility(View.GONE);
                }
            }
        });
        ProInjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                // "ฉีด" maps to "1" and any other choice to "2".
                if (rd.getText().toString().equals("ฉีด"))
                    ProInjectableContraceptive = "1";
                else
                    ProInjectableContraceptive = "2";
            }
        });

        PlantSuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the first-installment section. isShowChance1 also decides, on the final
                // step, whether validateFormChance1 must pass before saving.
                if (isShowChance1) {
                    isShowChance1 = false;
                    Step111CV.setVisibility(View.GONE);
                    Step222CV.setVisibility(View.GONE);
                    Step333CV.setVisibility(View.GONE);
                    Step444CV.setVisibility(View.GONE);
                    Step555CV.setVisibility(View.GONE);
                    Step666CV.setVisibility(View.GONE);
                    Step777CV.setVisibility(View.GONE);
                    Step888CV.setVisibility(View.GONE);
                } else {
                    isShowChance1 = true;
                    Step111CV.setVisibility(View.VISIBLE);
                    Step222CV.setVisibility(View.VISIBLE);
                    Step333CV.setVisibility(View.VISIBLE);
                    Step444CV.setVisibility(View.VISIBLE);
                    Step555CV.setVisibility(View.VISIBLE);
                    Step666CV.setVisibility(View.VISIBLE);
                    Step777CV.setVisibility(View.VISIBLE);
                    // Showing the section also reveals the repairing-cane card, which the hide
                    // branch above leaves as it is.
                    stepRepairingCaneCV.setVisibility(View.VISIBLE);
                    Step888CV.setVisibility(View.VISIBLE);
                }
            }
        });
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Fjkdjfk", Step + "");
                // Dummy and normal records use different validators. A failed check returns before
                // Step changes, so the user stays on the same card.
                if (isDummy) {
                    if (!validateDummyForm())
                        return;
                } else {
                    if (!validateForm())
                        return;
                }

                //plant
                if (isCaneTypeTor(CaneTypeId)) {
                    setStepAdd();
                } else {
                    //add
                    if (Step == 9) {
                        Step = Step + 3;
                    } else {
                        setStepAdd();
                    }
                }

                // The card for the new Step is shown before the submit check, so reaching 15
                // updates the view first.
                StepInput();

                //Submit
                if (Step == 15) {
                    // With the first-installment section hidden, its fields are not checked and
                    // the record always counts as complete.
                    if (!isShowChance1) {
                        isSuccess = "1";
                    } else {
                        //check chance 1
                        boolean res = validateFormChance1();

                        if (res)
                            isSuccess = "1";
                        else
                            isSuccess = "0";
                    }

                    // isSuccess is always set to "1" or "0" above before this comparison, so it is
                    // never null here.
                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        //alert and back step
                        Step--;

                        alertBase("กรุณากรอกข้อมูลงวด 1 ให้ครบก่อนการบันทึก");
                    }
                }
            }
        });
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //plant
                if (isCaneTypeTor(CaneTypeId)) {
                    setStepSub();
                } else {
                    //add
                    if (Step == 12) {
                        Step = Step - 3;
                    } else {
                        setStepSub();
                    }
                }
                // Refreshes the visible card after every back move, including the three-step jump.
                StepInput();
            }
        });
    }

}
