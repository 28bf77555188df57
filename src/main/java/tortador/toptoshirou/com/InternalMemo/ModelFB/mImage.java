/*
 * Holds a single image URL string as its only public field.
 */
package tortador.toptoshirou.com.InternalMemo.ModelFB;

public class mImage {

    public String ImageUrl;
}
