/*
 * Holds a user profile: identity and contact Strings, login fields and a password expiry, a role
 * number, zone, permission object and audit timestamps. The permission object is null until
 * assigned, and the longs read 0 until set.
 */
package tortador.toptoshirou.com.ModelFB;

public class mProfile
{
    public String supCode;
    public String code;
    public String name;
    public String surname;
    public String phoneNum;
    public String address;
    public String email;
    public String username;
    public String password;
    public long expirePasswordDate;
    public String url;
    public String ZoneId;

    public long mrole;
    public String hId;
    public mPermission permission;

    public long  creDt;
    public String creBy;
    public long updDt;
    public String updBy;

}
