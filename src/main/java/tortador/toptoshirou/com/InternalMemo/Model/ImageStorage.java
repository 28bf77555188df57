/*
 * Pairs a list of mImageStorage entries with one public integer, InputIndex.
 */
package tortador.toptoshirou.com.InternalMemo.Model;

import java.util.ArrayList;

public class ImageStorage {

    public ArrayList<mImageStorage> mImageStorageList;
    public int InputIndex;
}
