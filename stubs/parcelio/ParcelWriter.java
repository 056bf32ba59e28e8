// Stand-in for play-services' SafeParcelWriter (not in this build).
package parcelio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes an object as a header (magic int, then the byte size of its body) followed by fields, each
 * a field id, the byte size of its value, then the value. A reader can walk the fields by their
 * sizes and skip ids it doesn't know. Null values are left out.
 */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    /** Writes the object header and returns the body's start, to pass to endHeader. */
    public static int beginHeader(Parcel parcel, int magic) {
        parcel.writeInt(magic);
        return beginSize(parcel);
    }

    /** Fills in the body size of the header begun at start. */
    public static void endHeader(Parcel parcel, int start) {
        endSize(parcel, start);
    }

    /** Writes a field header for a value of the given byte size that the caller writes next. */
    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(id);
        parcel.writeInt(size);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        parcel.writeInt(id);
        int start = beginSize(parcel);
        value.writeToParcel(parcel, flags);
        endSize(parcel, start);
    }

    public static void writeList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        parcel.writeInt(id);
        int start = beginSize(parcel);
        parcel.writeList(list);
        endSize(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        parcel.writeInt(id);
        int start = beginSize(parcel);
        parcel.writeString(value);
        endSize(parcel, start);
    }

    /** Writes a size placeholder and returns the position after it. */
    private static int beginSize(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the bytes since start into the placeholder before it. */
    private static void endSize(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
