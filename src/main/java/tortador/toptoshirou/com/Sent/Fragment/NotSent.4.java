package tortador.toptoshirou.com.Sent.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.ModelFB.Coordinates;
import tortador.toptoshirou.com.ModelFB.bnm_profile;
import tortador.toptoshirou.com.ModelFB.mPlantPre;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class NotSent extends BaseFragment {
    ModelLandMeasure modelLandMeasure;
    String ImagePath;

    String stringFormJson(String imagePath, String image, String SendDate) {
        return "{\n" +
                "        \"creDt\": " + modelLandMeasure.getCreateDate() + ",\n" +
                "        \"SentDate\": " + SendDate + ",\n" +
                "        \"creBy\": \"" + modelLandMeasure.getCreateBy() + "\",\n" +
                "        \"updBy\": \"" + modelLandMeasure.getCreateBy() + "\",\n" +
                "        \"updDt\": " + modelLandMeasure.getCreateDate() + ",\n" +
                "        \"approveSts\": 0,\n" +
                "        \"PlantType\": " + modelLandMeasure.getPlantType() + ",\n" +
                "        \"bnm\": \"" + modelLandMeasure.getBnm() + "\",\n" +
                "        \"bnm_profile\": " + bnmProfile() + ",\n" +
                "        \"spv\": \"" + modelLandMeasure.getSpv() + "\",\n" +
                "        \"spv_profile\": " + spvProfile() + ",\n" +
                "        \"coordinatesCenter\": " + coordinatesCenter() + ",\n" +
                "        \"coordinates\": [" + coordinates() + "],\n" +
                "        \"DetailPlant\": " + DetailPlant(imagePath, image) + "\n" +
                "}";
    }

    String bnmProfile() {
        return "{\n" +
                "        \"code\": \"" + modelLandMeasure.getCodeFarmer() + "\",\n" +
                "        \"name\": \"" + modelLandMeasure.getNameFarmer() + "\",\n" +
                "        \"surname\": \"" + modelLandMeasure.getSurnameFarmer() + "\"\n" +
                "}";
    }

    String spvProfile() {
        return "{\n" +
                "        \"code\": \"" + modelLandMeasure.getCodeUser() + "\",\n" +
                "        \"name\": \"" + modelLandMeasure.getNameUser() + "\",\n" +
                "        \"surname\": \"" + modelLandMeasure.getSurnameUser() + "\"\n" +
                "}";
    }

    String coordinatesCenter() {
        double lat;
        double lng;
        String[] splitCoordinatesCenter = modelLandMeasure.getCoordinatesCenter().split(" ");
        lat = Double.parseDouble(splitCoordinatesCenter[0]);
        lng = Double.parseDouble(splitCoordinatesCenter[1]);
        LatLng latLng = new LatLng(lat, lng);
        return "{\n" +
                "        \"lat\": " + latLng.latitude + ",\n" +
                "        \"lng\": " + latLng.longitude + "\n" +
                "}";
    }

    String coordinates() {
        ArrayList<LatLng> listLatLng = new ArrayList<>();
        double lat;
        double lng;
        String[] splitCoordinatesCenter = modelLandMeasure.getCoordinates().split(",");
        for (int i = 0; i < splitCoordinatesCenter.length; i++) {
            String[] splitLatLng = splitCoordinatesCenter[i].split(" ");
            lat = Double.parseDouble(splitLatLng[0]);
            lng = Double.parseDouble(splitLatLng[1]);
            listLatLng.add(new LatLng(lat, lng));
        }

        String str = "";
        for (int i = 0; i < listLatLng.size(); i++) {
            if (i == listLatLng.size() - 1) {
                str += "{\n" +
                        "        \"lat\": " + listLatLng.get(i).latitude + ",\n" +
                        "        \"lng\": " + listLatLng.get(i).longitude + "\n" +
                        "}";
            } else {
                str += "{\n" +
                        "        \"lat\": " + listLatLng.get(i).latitude + ",\n" +
                        "        \"lng\": " + listLatLng.get(i).longitude + "\n" +
                        "},\n";
            }

        }
        return str;
    }

    String DetailPlant(String imagePath, String image) {
        String str =
                "{\n" +
                        "        \"CaneYearId\": \"" + modelLandMeasure.getCaneYearId() + "\",\n" +
                        "        \"CaneYearName\": \"" + modelLandMeasure.getCaneYearName() + "\",\n" +
                        "        \"PlantName\": \"" + modelLandMeasure.getPlantName() + "\",\n" +
                        "        \"AreaPre\": " + modelLandMeasure.getAreaPre() + ",\n" +
                        "        \"CaneTypeId\": \"" + modelLandMeasure.getCaneTypeId() + "\",\n" +
                        "        \"CaneTypeName\": \"" + modelLandMeasure.getCaneTypeName() + "\",\n" +
                        "        \"plantStatusId\": \"" + modelLandMeasure.getPlantStatusId() + "\",\n" +
                        "        \"plantStatusName\": \"" + modelLandMeasure.getPlantStatusName() + "\",\n" +
                        "        \"NewArea\": \"" + modelLandMeasure.getNewArea() + "\",\n" +
                        "        \"FormerLandNo\": \"" + modelLandMeasure.getFormerLandNo() + "\",\n" +
                        "        \"ZoneId\": \"" + modelLandMeasure.getZone() + "\",\n" +
                        "        \"ProvinceId\": \"" + modelLandMeasure.getProvinceId() + "\",\n" +
                        "        \"DistrictId\": \"" + modelLandMeasure.getDistrictId() + "\",\n" +
                        "        \"SubDistrictId\": \"" + modelLandMeasure.getSubDistrictId() + "\",\n" +
                        "        \"VillageId\": \"" + modelLandMeasure.getVillageId() + "\",\n" +
                        "        \"Root\": \"" + modelLandMeasure.getRoot() + "\",\n" +
                        "        \"Sequence\": \"" + modelLandMeasure.getSequence() + "\",\n" +
                        "        \"SelfLand\": \"" + modelLandMeasure.getSelfLand() + "\",\n" +
                        "        \"titleDeedType\": \"" + modelLandMeasure.getTitleDeedType() + "\",\n" +
                        "        \"WaterSupply\": \"" + modelLandMeasure.getWaterSupply() + "\",\n" +
                        "        \"SoilType\": \"" + modelLandMeasure.getSoilType() + "\",\n" +
                        "        \"PlantContract\": \"" + modelLandMeasure.getPlantContract() + "\",\n" +
                        "        \"ContractTon\": \"" + modelLandMeasure.getContractTon() + "\",\n" +
                        "        \"ContractRai\": \"" + modelLandMeasure.getContractRai() + "\",\n" +
                        "        \"JoinProject1\": \"" + modelLandMeasure.getJoinProject1() + "\",\n" +
                        "        \"JoinProject2\": \"" + modelLandMeasure.getJoinProject2() + "\",\n" +
                        "        \"JoinProject3\": \"" + modelLandMeasure.getJoinProject3() + "\",\n" +
                        "        \"joinProject4\": \"" + modelLandMeasure.getJoinProject4() + "\",\n" +
                        "        \"joinProject5\": \"" + modelLandMeasure.getJoinProject5() + "\",\n" +
                        "        \"joinProject6\": \"" + modelLandMeasure.getJoinProject6() + "\",\n" +
                        "        \"joinProject7\": \"" + modelLandMeasure.getJoinProject7() + "\",\n" +
                        "        \"joinProject8\": \"" + modelLandMeasure.getJoinProject8() + "\",\n" +
                        "        \"joinProject9\": \"" + modelLandMeasure.getJoinProject9() + "\",\n" +
                        "        \"joinProject10\": \"" + modelLandMeasure.getJoinProject10() + "\",\n" +
                        "        \"projectBorrowCaneTon\": \"" + modelLandMeasure.getProjectBorrowCaneTon() + "\",\n" +
                        "        \"HardSoilBlast\": \"" + modelLandMeasure.getHardSoilBlast() + "\",\n" +
                        "        \"hardSoilBlastBy\": \"" + modelLandMeasure.getHardSoilBlastBy() + "\",\n" +
                        "        \"AreaGrade\": \"" + modelLandMeasure.getAreaGrade() + "\",\n" +
                        "        \"subsidy\": \"" + modelLandMeasure.getSubsidy() + "\",\n" +
                        "        \"caneDelivery\": \"" + modelLandMeasure.getCaneDelivery() + "\",\n" +
                        "        \"WastedSpace\": \"" + modelLandMeasure.getWastedSpace() + "\",\n" +
                        "        \"WastedSpacePercent\": \"" + modelLandMeasure.getWastedSpacePercent() + "\",\n" +
                        "        \"HistoryPlant\": \"" + modelLandMeasure.getHistoryPlant() + "\",\n" +
                        "        \"RiskLevelOfTheArea\": \"" + modelLandMeasure.getRiskLevelOfTheArea() + "\",\n" +
                        "        \"NearbyPlants\": \"" + modelLandMeasure.getNearbyPlants() + "\",\n" +
                        "        \"TheEaseOfTransportation\": \"" + modelLandMeasure.getTheEaseOfTransportation() + "\",\n" +
                        "        \"TargetProductByPlant\": \"" + modelLandMeasure.getTargetProductByPlant() + "\",\n" +
                        "        \"TargetProductByFarmer\": \"" + modelLandMeasure.getTargetProductByFarmer() + "\",\n" +
                        "        \"pHSoil\": \"" + modelLandMeasure.getpHSoil() + "\",\n" +
                        "        \"NPKSoil\": \"" + modelLandMeasure.getNPKSoil() + "\",\n" +
                        "        \"OM\": \"" + modelLandMeasure.getOM() + "\",\n" +
                        "        \"Micronutrients\": \"" + modelLandMeasure.getMicronutrients() + "\",\n" +
                        "        \"Rainfall\": \"" + modelLandMeasure.getRainfall() + "\",\n" +
                        "        \"Slope\": \"" + modelLandMeasure.getSlope() + "\",\n" +
                        "        \"WeedBasic\": \"" + modelLandMeasure.getWeedBasic() + "\",\n" +
                        "        \"DiseaseBasic\": \"" + modelLandMeasure.getDiseaseBasic() + "\",\n" +
                        "        \"DepthSoil\": \"" + modelLandMeasure.getDepthSoil() + "\",\n" +
                        "        \"ProductOld\": \"" + modelLandMeasure.getProductOld() + "\",\n" +
                        "        \"HistoryCountTor\": \"" + modelLandMeasure.getHistoryCountTor() + "\",\n" +
                        "        \"SoilImprovementHistory\": \"" + modelLandMeasure.getSoilImprovementHistory() + "\",\n" +
                        "        \"CuttingHistory\": \"" + modelLandMeasure.getCuttingHistory() + "\",\n" +
                        "        \"GeneCane\": \"" + modelLandMeasure.getGeneCane() + "\",\n" +
                        "        \"DamagedAreaHistory\": \"" + modelLandMeasure.getDamagedAreaHistory() + "\",\n" +
                        "        \"Insect\": \"" + modelLandMeasure.getInsect() + "\",\n" +
                        "        \"Suggestion\": \"" + modelLandMeasure.getSuggestion() + "\",\n" +
                        "        \"ImagePath\": \"" + imagePath + "\",\n" +
                        "        \"Image\": \"" + image + "\"\n" +
                        "}";
        return str;
    }

    private void SentLandMeasure(String imagePath, String image, String KeyRefPlant) {

        DatabaseReference mReference = getFirebaseMaster().child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areas").child(KeyRefPlant);

        String SendDate = Calendar.getInstance().getTimeInMillis() + "";
        String str = stringFormJson(imagePath, image, SendDate);

        mReference.setValue((Map) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
        }.getType())).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                functionLandMeasure.updateSync(modelLandMeasure.getId(), SendDate);
                ModelPeriod1 period1 = new ModelPeriod1();
                period1.setPlantCode("");
                period1.setKeyRef(KeyRefPlant);
                period1.setSentSuccess("0");
                functionPeriod1.updateRefKey(period1, "Demo" + modelLandMeasure.getId());
                ModelProjectPlant modelProjectPlant = new ModelProjectPlant();
                modelProjectPlant.setPlantCode("");
                modelProjectPlant.setKeyRef(KeyRefPlant);
                modelProjectPlant.setSentSuccess("0");
                functionProjectPlant.updateRefKey(modelProjectPlant, "Demo" + modelLandMeasure.getId());
                // Continue with the next unsent record, or finish when none is left
                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    DatabaseReference mReference = getFirebaseMaster();
                    if (modelLandMeasure.getPlantType().equals("PRE")) {
                        DatabaseReference ref = mReference.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areasPre").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasurePre("", "", ref.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", ref.getKey(),
                                    modelLandMeasure.getImage());
                        }
                    } else {
                        DatabaseReference ref = mReference.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasure("", "", ref.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", ref.getKey(),
                                    modelLandMeasure.getImage());
                        }
                    }
                } else {
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    private void SentLandMeasurePre(String imagePath, String image, String key) {
        DatabaseReference mReference = getFirebaseMaster().child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areasPre").child(key);
        String SendDate = Calendar.getInstance().getTimeInMillis() + "";
        mPlantPre plantPre = new mPlantPre();
        plantPre.creBy = modelLandMeasure.getCreateBy();
        plantPre.creDt = Long.parseLong(modelLandMeasure.getCreateDate());
        plantPre.updBy = modelLandMeasure.getCreateBy();
        plantPre.updDt = Long.parseLong(modelLandMeasure.getCreateDate());
        plantPre.SentDate = Long.parseLong(SendDate);
        plantPre.bnm = modelLandMeasure.getBnm();
        bnm_profile bnmProfile = new bnm_profile();
        bnmProfile.code = modelLandMeasure.getCodeFarmer();
        bnmProfile.name = modelLandMeasure.getNameFarmer();
        bnmProfile.surname = modelLandMeasure.getSurnameFarmer();
        plantPre.bnm_profile = bnmProfile;
        Coordinates coordinatesCenter = new Coordinates();
        double lat;
        double lng;
        String[] splitCoordinatesCenter = modelLandMeasure.getCoordinatesCenter().split(" ");
        lat = Double.parseDouble(splitCoordinatesCenter[0]);
        lng = Double.parseDouble(splitCoordinatesCenter[1]);
        LatLng latLng = new LatLng(lat, lng);
        coordinatesCenter.lat = latLng.latitude;
        coordinatesCenter.lng = latLng.longitude;
        plantPre.coordinatesCenter = coordinatesCenter;

        plantPre.coordinates = new ArrayList<Coordinates>();
        String[] splitCoordinates = modelLandMeasure.getCoordinates().split(",");
        for (int i = 0; i < splitCoordinates.length; i++) {
            String[] splitLatLng = splitCoordinates[i].split(" ");
            lat = Double.parseDouble(splitLatLng[0]);
            lng = Double.parseDouble(splitLatLng[1]);
            Coordinates coordinate = new Coordinates();
            coordinate.lat = lat;
            coordinate.lng = lng;
            plantPre.coordinates.add(coordinate);
        }

        plantPre.PlantType = modelLandMeasure.getPlantType();
        plantPre.CaneYearId = modelLandMeasure.getCaneYearId();
        plantPre.CaneYearName = modelLandMeasure.getCaneYearName();
        plantPre.AreaPre = Double.parseDouble(modelLandMeasure.getAreaPre());
        plantPre.desc = modelLandMeasure.getSuggestion();
        plantPre.Image = image;
        plantPre.ImagePath = imagePath;
        plantPre.isActive = false;

        mReference.setValue(plantPre).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                functionLandMeasure.updateSync(modelLandMeasure.getId(), SendDate);
                // Continue with the next unsent record, or finish when none is left
                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    DatabaseReference mReference = getFirebaseMaster();
                    if (modelLandMeasure.getPlantType().equals("PRE")) {
                        DatabaseReference ref = mReference.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areasPre").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasurePre("", "", ref.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", ref.getKey(),
                                    modelLandMeasure.getImage());
                        }
                    } else {
                        DatabaseReference ref = mReference.child("inst1").child("tx").child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            SentLandMeasure("", "", ref.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", ref.getKey(),
                                    modelLandMeasure.getImage());
                        }
                    }
                } else {
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }

            }
        });
    }
}
