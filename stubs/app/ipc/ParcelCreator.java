// Stand-in for the merged Parcelable.Creator of app.ipc's parcelables (missing from the tree): reads
// back with SafeParcelReader what SafeParcelWriter wrote.
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import connection.ConnectionInfo;
import options.OptionsParcel;

import java.util.ArrayList;

/**
 * CREATOR of StringListParcelable (kind 1) and StatusParcelable (kind 2). Fields it doesn't know
 * are skipped.
 */
final class ParcelCreator implements Parcelable.Creator {
    private final int mKind;

    ParcelCreator(int kind) {
        mKind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        int statusCode = 0;
        ConnectionInfo connectionInfo = null;
        OptionsParcel options = null;
        String label = null;
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (mKind == 1 && id == 1) {
                items = new ArrayList();
                SafeParcelReader.readList(parcel, header, items, getClass().getClassLoader());
            } else if (mKind == 1 && id == 2) {
                label = SafeParcelReader.createString(parcel, header);
            } else if (mKind == 2 && id == 1) {
                statusCode = SafeParcelReader.readInt(parcel, header);
            } else if (mKind == 2 && id == 2) {
                connectionInfo = SafeParcelReader.createParcelable(parcel, header, ConnectionInfo.CREATOR);
            } else if (mKind == 2 && id == 3) {
                options = SafeParcelReader.createParcelable(parcel, header, OptionsParcel.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return mKind == 1 ? new StringListParcelable(label, items)
                : new StatusParcelable(statusCode, connectionInfo, options);
    }

    @Override
    public Object[] newArray(int size) {
        return mKind == 1 ? new StringListParcelable[size] : new StatusParcelable[size];
    }
}
