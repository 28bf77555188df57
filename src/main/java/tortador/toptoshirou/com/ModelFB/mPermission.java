/*
 * Holds two boolean permission flags, both false until set.
 */
package tortador.toptoshirou.com.ModelFB;

public class mPermission
{
    public boolean canAddMapAct;
    public boolean canApproveMap;
}
