package tortador.toptoshirou.com.ModelOther;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * One measured corner of a plot. HistoryLatLng is where the fix was taken, CurrentLatLng where
 * the corner is now (a user may drag it within Accuracy metres of HistoryLatLng). It is
 * Parcelable so that a list of corners can travel between the measuring screens as an extra.
 */
public class ModelLatLng implements Parcelable {

    private LatLng CurrentLatLng;
    private LatLng HistoryLatLng;
    private double Accuracy;

    public LatLng getCurrentLatLng() {
        return CurrentLatLng;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        CurrentLatLng = currentLatLng;
    }

    public LatLng getHistoryLatLng() {
        return HistoryLatLng;
    }

    public void setHistoryLatLng(LatLng historyLatLng) {
        HistoryLatLng = historyLatLng;
    }

    public double getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(double accuracy) {
        Accuracy = accuracy;
    }

    public static final Creator<ModelLatLng> CREATOR = new Creator<ModelLatLng>() {
        @Override
        public ModelLatLng createFromParcel(Parcel in) {
            ModelLatLng model = new ModelLatLng();
            // A point is written as a presence flag and its two coordinates, so a null point
            // stays null.
            if (in.readByte() == 1) {
                model.CurrentLatLng = new LatLng(in.readDouble(), in.readDouble());
            }
            if (in.readByte() == 1) {
                model.HistoryLatLng = new LatLng(in.readDouble(), in.readDouble());
            }
            model.Accuracy = in.readDouble();
            return model;
        }

        @Override
        public ModelLatLng[] newArray(int size) {
            return new ModelLatLng[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (CurrentLatLng == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(CurrentLatLng.latitude);
            dest.writeDouble(CurrentLatLng.longitude);
        }
        if (HistoryLatLng == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(HistoryLatLng.latitude);
            dest.writeDouble(HistoryLatLng.longitude);
        }
        dest.writeDouble(Accuracy);
    }
}
