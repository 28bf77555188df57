package tortador.toptoshirou.com.Database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;

@RunWith(RobolectricTestRunner.class)
public class PeriodStoreTest {

    @Test
    public void periodRecordReadsBackNewestFirst() {
        FunctionPeriod1 f = new FunctionPeriod1(RuntimeEnvironment.getApplication());
        f.open();
        ModelPeriod1 first = new ModelPeriod1();
        first.setKeyRef("K1");
        first.setCaneYearId("2566");
        first.setPlantDate("100");
        f.insert(first);
        ModelPeriod1 second = new ModelPeriod1();
        second.setKeyRef("K1");
        second.setCaneYearId("2566");
        second.setPlantDate("200");
        f.insert(second);

        assertEquals("200", f.getModelByKeyRef_CaneYearId("K1", "2566").getPlantDate());
    }
}
