/*
 * Holds a version name, its description and its creation date, all as Strings.
 */
package tortador.toptoshirou.com.ModelFB;

public class mAppVersion
{
    public String VersionName;
    public String NewDesc;
    public String CreateDate;
}
