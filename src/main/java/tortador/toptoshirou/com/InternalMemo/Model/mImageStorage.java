/*
 * Holds one image as a raw byte array in a single public field.
 */
package tortador.toptoshirou.com.InternalMemo.Model;

public class mImageStorage {


    public byte[] Image;

}
