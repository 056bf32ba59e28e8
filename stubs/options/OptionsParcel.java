// Stand-in for a play-services parcel (a set of options) nested in app.ipc.StatusParcelable; no
// member of it is used, so it carries no fields.
package options;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.BaseParcelable;

/**
 * Options of a status reply. Has no fields here, so it writes nothing.
 */
public final class OptionsParcel extends BaseParcelable {
    public static final Parcelable.Creator<OptionsParcel> CREATOR = new Parcelable.Creator<OptionsParcel>() {
        @Override
        public OptionsParcel createFromParcel(Parcel parcel) {
            return new OptionsParcel();
        }

        @Override
        public OptionsParcel[] newArray(int size) {
            return new OptionsParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
