/*
 * Groups one water promotion and one area promotion, either of which may be null.
 */
package tortador.toptoshirou.com.ModelFB;

public class Promotion{
    public WaterPromotion waterPromotion;
    public AreaPromotion areaPromotion;
}
