// Stand-in for a play-services parcel (a set of options) nested in app.ipc.StatusParcelable; no
// member of it is used, so it carries no fields.
package options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Options of a status reply. Has no fields here, so it writes an empty object header.
 */
public final class OptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OptionsParcel> CREATOR = new Parcelable.Creator<OptionsParcel>() {
        @Override
        public OptionsParcel createFromParcel(Parcel parcel) {
            SafeParcelReader.ensureAtEnd(parcel, SafeParcelReader.validateObjectHeader(parcel));
            return new OptionsParcel();
        }

        @Override
        public OptionsParcel[] newArray(int size) {
            return new OptionsParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
