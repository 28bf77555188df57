package tortador.toptoshirou.com.Database.ModelMaster;

/**
 * One entry of a master list in the MasterNormal table, grouped by MasterKey.
 */
public class ModelMasterNormal {

    private long Id;
    private String MasterKey;
    private String MasterId;
    private String MasterName;
    private String ProductionYearCode;
    private int Priority;

    public void setId(long id) {
        Id = id;
    }

    public String getMasterKey() {
        return MasterKey;
    }

    public void setMasterKey(String masterKey) {
        MasterKey = masterKey;
    }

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

    public String getProductionYearCode() {
        return ProductionYearCode;
    }

    public void setProductionYearCode(String productionYearCode) {
        ProductionYearCode = productionYearCode;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public void setPriority(long priority) {
        Priority = (int) priority;
    }
}
