// Stand-in for the R8-merged Parcelable.Creator of app.ipc's parcelables (missing from the tree):
// reads back what parcelio.ParcelWriter wrote.
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import connection.ConnectionInfo;
import options.OptionsParcel;

import java.util.ArrayList;

/**
 * CREATOR of StringListParcelable (kind 1) and StatusParcelable (kind 2). Walks the header and
 * fields by their sizes; fields it doesn't know are skipped.
 */
final class ParcelCreator implements Parcelable.Creator {
    private static final int HEADER_MAGIC = 20293;

    private final int mKind;

    ParcelCreator(int kind) {
        mKind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (parcel.readInt() != HEADER_MAGIC) {
            throw new IllegalArgumentException("Not a parcel header at " + (parcel.dataPosition() - 4));
        }
        int size = parcel.readInt();
        int end = parcel.dataPosition() + size;

        int statusCode = 0;
        ConnectionInfo connectionInfo = null;
        OptionsParcel options = null;
        String label = null;
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldSize = parcel.readInt();
            int fieldEnd = parcel.dataPosition() + fieldSize;
            if (mKind == 1 && id == 1) {
                items = parcel.readArrayList(getClass().getClassLoader());
            } else if (mKind == 1 && id == 2) {
                label = parcel.readString();
            } else if (mKind == 2 && id == 1) {
                statusCode = parcel.readInt();
            } else if (mKind == 2 && id == 2) {
                connectionInfo = ConnectionInfo.CREATOR.createFromParcel(parcel);
            } else if (mKind == 2 && id == 3) {
                options = OptionsParcel.CREATOR.createFromParcel(parcel);
            }
            parcel.setDataPosition(fieldEnd);
        }
        parcel.setDataPosition(end);
        return mKind == 1 ? new StringListParcelable(label, items)
                : new StatusParcelable(statusCode, connectionInfo, options);
    }

    @Override
    public Object[] newArray(int size) {
        return mKind == 1 ? new StringListParcelable[size] : new StatusParcelable[size];
    }
}
