/*
 * Holds a land number and its polygon coordinates, both null until assigned.
 */
package tortador.toptoshirou.com.ModelFB;

import java.util.ArrayList;

// ปลูกเดิม ดูหลักแปลงทั้งหมด
public class mFormerArea {
    public String landno;
    public ArrayList<Coordinates> coordinates;

    public mFormerArea() {
    }
}
