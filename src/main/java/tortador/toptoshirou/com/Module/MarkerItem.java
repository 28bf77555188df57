package tortador.toptoshirou.com.Module;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One plot marker for the cluster manager. It keeps the options it was made from, so the
 * renderer can give the marker the same icon.
 */
public class MarkerItem implements ClusterItem {

    private MarkerOptions markerOptions;

    public MarkerItem(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    @Override
    public LatLng getPosition() {
        return markerOptions.getPosition();
    }

    @Override
    public String getTitle() {
        return markerOptions.getTitle();
    }

    @Override
    public String getSnippet() {
        return markerOptions.getSnippet();
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }
}
