/*
 * Checks the master-table query helpers the way the screens call them. Each test builds one
 * Function store on the Robolectric application context, calls open() before any insert or query,
 * inserts a few hand-built models, and then asserts on the size and order of what a query returns.
 * The plot rows store the sine and cosine of latitude and longitude in radians, which is the form
 * the distance query works from.
 */
package tortador.toptoshirou.com.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import tortador.toptoshirou.com.Database.FunctionLog.FunctionEventLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAddress;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionProfile;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAddress;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;

/** The downloaded master tables, queried as the screens query them. */
@RunWith(RobolectricTestRunner.class)
public class MasterStoreTest {
    /**
     * Application context that every store in this class is built on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every plot gets cane year "2566" and active role "1", so only code, zone and position vary
     * between rows. keyRef is "k-" plus the code, which keeps the rows apart. Angles are converted
     * to radians before taking sine and cosine; for example, latitude 14.928 gives a sine of about
     * 0.2576.
     */
    private static ModelPlant plant(String code, String zone, double lat, double lon) {
        ModelPlant p = new ModelPlant();
        p.setKeyRef("k-" + code);
        p.setPlantCode(code);
        p.setZoneId(zone);
        p.setCaneYearId("2566");
        p.setActiveRole("1");
        p.setCos_lat_rad(Math.cos(Math.toRadians(lat)));
        p.setSin_lat_rad(Math.sin(Math.toRadians(lat)));
        p.setCos_lon_rad(Math.cos(Math.toRadians(lon)));
        p.setSin_lon_rad(Math.sin(Math.toRadians(lon)));
        return p;
    }

    @Test
    public void plotsNearAPointNearestFirstWithinTheZone() {
        FunctionPlant f = new FunctionPlant(context);
        f.open();
        f.insert(plant("FAR", "C1", 14.95, 101.62));     // about 2.5 km north
        f.insert(plant("NEAR", "C1", 14.928, 101.6227)); // about 100 m
        // OTHER sits on the same point as NEAR, so only the zone filter can drop it.
        f.insert(plant("OTHER", "C2", 14.928, 101.6227));
        // This point is about 96 m south of NEAR, because the latitude differs by 0.000869 degrees
        // at roughly 111 km per degree.
        LatLng here = new LatLng(14.927131, 101.622712);

        // The radius is in metres. Zone C1 keeps NEAR and FAR and drops OTHER. Index 0 being NEAR
        // shows that results come nearest first.
        ArrayList<ModelPlant> within5km = f.getModelListByCaneYearIdByZoneIdDistance("", here, "2566", "C1", 5000);
        assertEquals(2, within5km.size());
        assertEquals("NEAR", within5km.get(0).getPlantCode());
        // With a 1000 m radius, FAR at about 2.5 km falls out and only NEAR, at about 96 m, is
        // left.
        assertEquals(1, f.getModelListByCaneYearIdByZoneIdDistance("", here, "2566", "C1", 1000).size());
        // An empty zone id returns all three rows, so here an empty zone applies no zone filter.
        assertEquals(3, f.getModelListByCaneYearIdByZoneIdDistance("", here, "2566", "", 5000).size());
    }

    @Test
    public void farmerSearchMatchesNamePrefixOrWholeCodeOfFarmersOnly() {
        FunctionProfile f = new FunctionProfile(context);
        f.open();
        // Each row holds code, first name and role. All three first names share the searched
        // prefix, but O1 has role "201" rather than a farmer role.
        String[][] rows = {{"F1", "สมชาย", "301"}, {"F2", "สมหญิง", "302"}, {"O1", "สมศักดิ์", "201"}};
        for (String[] r : rows) {
            ModelProfile p = new ModelProfile();
            p.setKeyRef(r[0]);
            p.setCode(r[0]);
            p.setFirstName(r[1]);
            p.setLastName("ใจดี");
            p.setMrole(r[2]);
            f.insert(p);
        }
        // Two results rather than three show that the role "201" row is excluded.
        assertEquals(2, f.getModelListFarmerByNameORFarmerId("สม").size());
        assertEquals("F2", f.getModelListFarmerByNameORFarmerId("F2").get(0).getCode());
        // "F" is a prefix of both farmer codes yet matches nothing, so a code has to match in
        // full.
        assertTrue(f.getModelListFarmerByNameORFarmerId("F").isEmpty());
    }

    @Test
    public void masterListsByKeyAndProductionYearInPriorityOrder() {
        FunctionMasterNormal f = new FunctionMasterNormal(context);
        f.open();
        // Each row is key, id, production year and priority. S3 has the lowest priority but
        // belongs to a different year, and the "zone" row has a different key.
        Object[][] rows = {{"seedCode", "S2", "2566", 2}, {"seedCode", "S1", "2566", 1}, {"seedCode", "S3", "2565", 0}, {"zone", "C1", "", 1}};
        for (Object[] r : rows) {
            ModelMasterNormal m = new ModelMasterNormal();
            m.setMasterKey((String) r[0]);
            m.setMasterId((String) r[1]);
            m.setMasterName("n" + r[1]);
            m.setProductionYearCode((String) r[2]);
            m.setPriority((int) r[3]);
            f.insert(m);
        }
        // Listing by key alone ignores the year, so all three seedCode rows come back and the zone
        // row does not.
        assertEquals(3, f.getModelListByKey("seedCode").size());
        ArrayList<ModelMasterNormal> year = f.getModelListByKeyByProductionYearCode("seedCode", "2566");
        assertEquals(2, year.size());
        // S1 comes before S2 because its priority 1 is lower than 2, so the list is in ascending
        // priority order.
        assertEquals("S1", year.get(0).getMasterId());
    }

    @Test
    public void addressChainNarrowsLevelByLevel() {
        FunctionAddress f = new FunctionAddress(context);
        f.open();
        // Province 30 holds D1 twice and D2 once. SD1 appears on two village rows.
        String[][] rows = {{"30", "D1", "SD1", "V1"}, {"30", "D1", "SD1", "V2"}, {"30", "D2", "SD2", "V3"}, {"36", "D3", "SD3", "V4"}};
        for (String[] r : rows) {
            ModelAddress a = new ModelAddress();
            a.setProvinceId(r[0]);
            a.setProvinceName("p" + r[0]);
            a.setDistrictId(r[1]);
            a.setDistrictName("d" + r[1]);
            a.setSubDistrictId(r[2]);
            a.setSubDistrictName("s" + r[2]);
            a.setVillageId(r[3]);
            a.setVillageName("v" + r[3]);
            f.insert(a);
        }
        // Two results from three province-30 rows show that districts are listed once each.
        assertEquals(2, f.getModelDistrictList("30").size());
        // The two SD1 rows collapse to a single sub-district.
        assertEquals(1, f.getModelSubDistrictList("D1").size());
        assertEquals(2, f.getModelVillageList("SD1").size());
        // The whole address row comes back by village id, with names built by the prefixes above.
        assertEquals("dD3", f.getModelByVillageId("V4").getDistrictName());
    }

    @Test
    public void eventLogListsOnlyTheGivenDay() {
        FunctionEventLog f = new FunctionEventLog(context);
        f.open();
        Calendar day = Calendar.getInstance();
        // Seconds and milliseconds keep the current time's values, because only year to minute are
        // set.
        day.set(2024, Calendar.MARCH, 5, 9, 0);
        // Offsets in hours: 0 and 14 land at 09:00 and 23:00 of the same day, while 24 lands on
        // the next morning.
        for (int shift : new int[]{0, 14, 24}) {
            ModelEventLog e = new ModelEventLog();
            // createDate holds epoch milliseconds as a decimal string.
            e.setCreateDate("" + (day.getTimeInMillis() + shift * 3600_000L));
            e.setTopic("t" + shift);
            f.insert(e);
        }
        ArrayList<ModelEventLog> list = f.getModelByToDayList(day.getTime());
        assertEquals(2, list.size());
        // t14, the later of the two same-day events, comes first, so the day's list runs newest
        // first.
        assertEquals("t14", list.get(0).getTopic());
    }
}
