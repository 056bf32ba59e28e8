// Stand-in for a play-services parcel (a connection result) nested in app.ipc.StatusParcelable; no
// member of it is used, so it carries no fields.
package connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Connection details of a status reply. Has no fields here, so it writes an empty object header.
 */
public final class ConnectionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new Parcelable.Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(Parcel parcel) {
            SafeParcelReader.ensureAtEnd(parcel, SafeParcelReader.validateObjectHeader(parcel));
            return new ConnectionInfo();
        }

        @Override
        public ConnectionInfo[] newArray(int size) {
            return new ConnectionInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
