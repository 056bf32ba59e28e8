/*
 * Sends a label and an untyped list through a Parcel as safe-parcel fields: the list as field 1,
 * the label as field 2.
 */
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * Parcelable wrapper for a list and a string.
 */
public final class StringListParcelable extends AbstractSafeParcelable {
    public final String label;
    /**
     * Raw list written with writeList, so every element must be a type a Parcel can write.
     */
    public final ArrayList items;

    public static final Parcelable.Creator<StringListParcelable> CREATOR = new ParcelCreator(1);

    /**
     * Parameters come string first, then list, which is the reverse of the field numbering.
     */
    public StringListParcelable(String str, ArrayList list) {
        this.items = list;
        this.label = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int d0 = SafeParcelWriter.beginObjectHeader(parcel);
        // The numbers 1 and 2 identify the fields to the reader, so they must stay in step with
        // CREATOR.
        SafeParcelWriter.writeList(parcel, 1, this.items, false);
        SafeParcelWriter.writeString(parcel, 2, this.label, false);
        SafeParcelWriter.finishObjectHeader(parcel, d0);
    }
}
