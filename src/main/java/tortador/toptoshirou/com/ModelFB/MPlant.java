/*
 * Aggregates one plot record: its key and map keys, the two linked profiles, approval state, audit
 * timestamps, a polygon with a center point, and the nested DetailPlant, ProjectPlant and
 * Promotion objects. approveSts and SentDate start at 0, and every object and list field starts
 * null, so a reader must check each level before reading nested values.
 */
package tortador.toptoshirou.com.ModelFB;

import java.util.ArrayList;

public class MPlant
{
    public String key;
    public spv_profile spv_profile;
    public bnm_profile bnm_profile;
    public String mapKey;
    public String mapKeyOld;
    public String spv;
    public String bnm;
    public String landno;
    public String PlantType;
    public long  approveSts = 0;
    public String rejectReason;
    public long SentDate = 0;
    public long  creDt;
    public String creBy;
    public long  updDt;
    public String updBy;

    public Coordinates coordinatesCenter;
    /**
     * Nothing here creates this list, so a null list and an empty list are separate states.
     */
    public ArrayList<Coordinates> coordinates;

    public DetailPlant DetailPlant;
    public ProjectPlant ProjectPlant;
    public Promotion promotion;

    /**
     * This is the only constructor; it takes no arguments and sets nothing beyond the field
     * initializers.
     */
    public MPlant() {
    }
}
