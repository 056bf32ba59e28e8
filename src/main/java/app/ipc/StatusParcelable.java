/*
 * Carries a status code, connection info and options through a Parcel as numbered safe-parcel
 * fields, with CREATOR reading instances back.
 */
package app.ipc;

import connection.ConnectionInfo;
import options.OptionsParcel;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusParcelable extends AbstractSafeParcelable {
    public final int statusCode;
    public final ConnectionInfo connectionInfo;
    public final OptionsParcel options;

    public static final Parcelable.Creator<StatusParcelable> CREATOR;

    static {
        CREATOR = new ParcelCreator(2);
    }

    /**
     * Stores the passed references directly.
     */
    public StatusParcelable(final int n, final ConnectionInfo connectionInfo, final OptionsParcel options) {
        this.statusCode = n;
        this.connectionInfo = connectionInfo;
        this.options = options;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The header opened here is closed by finishObjectHeader once the last field is written.
        final int d0 = SafeParcelWriter.beginObjectHeader(parcel);
        // The int status code goes into field 1.
        SafeParcelWriter.writeInt(parcel, 1, this.statusCode);
        // Field numbers 2 and 3 must match what CREATOR reads. With writeNull false, a null
        // connectionInfo or options is left out of the parcel rather than written as a null field.
        SafeParcelWriter.writeParcelable(parcel, 2, this.connectionInfo, n, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.options, n, false);
        SafeParcelWriter.finishObjectHeader(parcel, d0);
    }
}
