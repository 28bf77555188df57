/*
 * Holds a code, name and surname; MPlant embeds it beside bnm_profile.
 */
package tortador.toptoshirou.com.ModelFB;

public class spv_profile {
    public String code;
    public String name;
    public String surname;
}
