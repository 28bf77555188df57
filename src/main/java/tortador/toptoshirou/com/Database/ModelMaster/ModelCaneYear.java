package tortador.toptoshirou.com.Database.ModelMaster;

/**
 * One cane (production) year of the CaneYear table.
 */
public class ModelCaneYear {

    private String MasterId;
    private String MasterName;
    private String Active;

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public String getMasterName() {
        return MasterName;
    }

    public void setMasterName(String masterName) {
        MasterName = masterName;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }
}
