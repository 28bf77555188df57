/*
 * Records a plot before planting: its owner profile, polygon and center point, area, cane year,
 * type, description, image, key, send time and audit fields. isActive starts false and AreaPre
 * starts at 0.0.
 */
package tortador.toptoshirou.com.ModelFB;

import java.util.ArrayList;

// แปลงปลูกก่อน
public class mPlantPre {
    public bnm_profile bnm_profile;
    public Coordinates coordinatesCenter;
    public ArrayList<Coordinates> coordinates;
    public double AreaPre;
    public String CaneYearId;
    public String CaneYearName;

    public String PlantType;
    public String desc;

    public String Image;
    public String ImagePath;

    public String key;
    public String bnm;
    public long SentDate;
    public long creDt;
    public String creBy;
    public long updDt;
    public String updBy;
    public boolean isActive;
}
