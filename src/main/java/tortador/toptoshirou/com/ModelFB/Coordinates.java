/*
 * Holds one point as lat and lng doubles, each 0.0 until assigned.
 */
package tortador.toptoshirou.com.ModelFB;

public class Coordinates {
    public double lat;
    public double lng;
}
