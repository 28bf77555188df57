/*
 * Bundles a keyRef and caneYearId with an age count and seven status strings, isSuccessP1 to
 * isSuccessP7, each read and written by its own getter and setter with no logic across fields.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

public class ModelPeriodSuccess {
    private String keyRef;
    private String caneYearId;
    /**
     * age is a primitive long, so an unset instance reports 0, which cannot be told apart from a
     * real zero.
     */
    private long age;
    /**
     * The seven status values are independent Strings that start as null; setting one never
     * changes another.
     */
    private String isSuccessP1;
    private String isSuccessP2;
    private String isSuccessP3;
    private String isSuccessP4;
    private String isSuccessP5;
    private String isSuccessP6;
    private String isSuccessP7;

    public String getCaneYearId() {
        return caneYearId;
    }

    public void setCaneYearId(String caneYearId) {
        this.caneYearId = caneYearId;
    }

    public String getKeyRef() {
        return keyRef;
    }

    public void setKeyRef(String keyRef) {
        this.keyRef = keyRef;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public String getIsSuccessP1() {
        return isSuccessP1;
    }

    /**
     * As in every setter here, the parameter shares the field's name, so `this.` is what stores
     * the value; without it the field would stay null.
     */
    public void setIsSuccessP1(String isSuccessP1) {
        this.isSuccessP1 = isSuccessP1;
    }

    public String getIsSuccessP2() {
        return isSuccessP2;
    }

    public void setIsSuccessP2(String isSuccessP2) {
        this.isSuccessP2 = isSuccessP2;
    }

    public String getIsSuccessP3() {
        return isSuccessP3;
    }

    public void setIsSuccessP3(String isSuccessP3) {
        this.isSuccessP3 = isSuccessP3;
    }

    public String getIsSuccessP4() {
        return isSuccessP4;
    }

    public void setIsSuccessP4(String isSuccessP4) {
        this.isSuccessP4 = isSuccessP4;
    }

    public String getIsSuccessP5() {
        return isSuccessP5;
    }

    public void setIsSuccessP5(String isSuccessP5) {
        this.isSuccessP5 = isSuccessP5;
    }

    public String getIsSuccessP6() {
        return isSuccessP6;
    }

    public void setIsSuccessP6(String isSuccessP6) {
        this.isSuccessP6 = isSuccessP6;
    }

    public String getIsSuccessP7() {
        return isSuccessP7;
    }

    public void setIsSuccessP7(String isSuccessP7) {
        this.isSuccessP7 = isSuccessP7;
    }
}
