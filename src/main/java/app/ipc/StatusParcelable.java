package app.ipc;

import connection.ConnectionInfo;
import options.OptionsParcel;
import parcelio.ParcelWriter;
import parcels.BaseParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcelable extends BaseParcelable {
    public final int statusCode;
    public final ConnectionInfo connectionInfo;
    public final OptionsParcel options;

    public static final Parcelable.Creator<StatusParcelable> CREATOR;

    static {
        CREATOR = new ParcelCreator(2);
    }

    public StatusParcelable(final int n, final ConnectionInfo connectionInfo, final OptionsParcel options) {
        this.statusCode = n;
        this.connectionInfo = connectionInfo;
        this.options = options;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The header opened here is closed by endHeader once the last field is written.
        final int d0 = ParcelWriter.beginHeader(parcel, 20293);
        // The int status code goes into field 1 with a size of 4 bytes, written right after this
        // field header.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        // The same flags are passed down, so the nested connection info and options are written
        // under fields 2 and 3.
        ParcelWriter.writeParcelable(parcel, 2, this.connectionInfo, n);
        ParcelWriter.writeParcelable(parcel, 3, this.options, n);
        ParcelWriter.endHeader(parcel, d0);
    }
}
