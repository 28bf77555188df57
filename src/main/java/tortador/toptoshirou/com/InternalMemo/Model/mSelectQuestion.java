/*
 * Holds one public boolean, isSelect, with no other state or behavior.
 */
package tortador.toptoshirou.com.InternalMemo.Model;

public class mSelectQuestion {

    public boolean isSelect;
}
