/*
 * Exercises FunctionPeriod1 on the Robolectric application context. It reads a record back by
 * keyRef and cane year, and it moves a record out of the not-sent list with updateSync and then
 * filters the sent list by plant code.
 */
package tortador.toptoshirou.com.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;

/** Period records as the forms save them and the sending screen reads them. */
@RunWith(RobolectricTestRunner.class)
public class PeriodStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each record starts with sentSuccess "0", so it counts as pending until updateSync marks it.
     */
    private static ModelPeriod1 period(String keyRef, String plantCode, String plantDate) {
        ModelPeriod1 m = new ModelPeriod1();
        m.setKeyRef(keyRef);
        m.setPlantCode(plantCode);
        m.setCaneYearId("2566");
        m.setPlantDate(plantDate);
        m.setSentSuccess("0");
        return m;
    }

    @Test
    public void periodRecordReadsBackNewestFirst() {
        FunctionPeriod1 f = new FunctionPeriod1(context);
        f.open();
        f.insert(period("K1", "P-1", "100"));
        // A second insert with the same keyRef and year is accepted, and the lookup returns its
        // plantDate "200", so the newest row wins.
        f.insert(period("K1", "P-1", "200"));

        assertEquals("200", f.getModelByKeyRef_CaneYearId("K1", "2566").getPlantDate());
        // A year with no row still yields a model whose fields are null. If the lookup returned
        // null, getPlantDate would throw.
        assertEquals(null, f.getModelByKeyRef_CaneYearId("K1", "2565").getPlantDate());
    }

    @Test
    public void markSentMovesARecordFromPendingToSent() {
        FunctionPeriod1 f = new FunctionPeriod1(context);
        f.open();
        f.insert(period("K1", "P-1", "100"));
        f.insert(period("K2", "P-2", "100"));
        ArrayList<ModelPeriod1> pending = f.getModelListNotSent();
        assertEquals(2, pending.size());

        // updateSync takes the row id from the pending list and the sent time as a string of
        // milliseconds.
        f.updateSync(pending.get(0).getId(), "1700000000000");

        assertEquals(1, f.getModelListNotSent().size());
        // An empty plant code lists every sent row. A code narrows the list to that plant, and an
        // unknown code such as "P-9" gives an empty list.
        ArrayList<ModelPeriod1> sent = f.getModelListSent("");
        assertEquals(1, sent.size());
        assertEquals("1700000000000", sent.get(0).getSentDate());
        assertEquals(1, f.getModelListSent(sent.get(0).getPlantCode()).size());
        assertTrue(f.getModelListSent("P-9").isEmpty());
    }
}
