/*
 * Holds one zone office's details. Only ZoneId and LocationLatLng have getters, so the names and
 * phone number can be set but not read back through this class.
 */
package tortador.toptoshirou.com.ModelOther;

import com.google.android.gms.maps.model.LatLng;

/**
 * A zone office: its id, names, phone number and position.
 */
public class ModelLocationZone {

    private String ZoneId;
    private String ZoneName;
    private String ManagerName;
    private String LocationName;
    /**
     * Unlike the other fields, the position is kept as a Maps LatLng rather than as text, and it
     * stays null until setLocationLatLng is called.
     */
    private LatLng LocationLatLng;
    private String PhoneNumber;

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public void setManagerName(String managerName) {
        ManagerName = managerName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public LatLng getLocationLatLng() {
        return LocationLatLng;
    }

    public void setLocationLatLng(LatLng locationLatLng) {
        LocationLatLng = locationLatLng;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
