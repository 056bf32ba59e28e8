/*
 * Round-trips two parcelables through a Parcel and their CREATORs, checking that the fields come
 * back, null members included, and that reading consumes exactly what writing produced.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import connection.ConnectionInfo;
import options.OptionsParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {

    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads from the first written byte rather than from
        // the end.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void stringListComesBackThroughCreator() {
        ArrayList<String> items = new ArrayList<>(Arrays.asList("one", "two"));
        Parcel parcel = written(new StringListParcelable("label", items));
        StringListParcelable back = StringListParcelable.CREATOR.createFromParcel(parcel);
        assertEquals("label", back.label);
        assertEquals(items, back.items);
        // Position equal to size means createFromParcel read every byte that writeToParcel wrote,
        // no more and no fewer.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void statusComesBackThroughCreator() {
        Parcel parcel = written(new StatusParcelable(7, new ConnectionInfo(), new OptionsParcel()));
        StatusParcelable back = StatusParcelable.CREATOR.createFromParcel(parcel);
        assertEquals(7, back.statusCode);
        assertNotNull(back.connectionInfo);
        assertNotNull(back.options);

        // Null connection info and options must come back as null.
        StatusParcelable bare = StatusParcelable.CREATOR.createFromParcel(
                written(new StatusParcelable(3, null, null)));
        assertEquals(3, bare.statusCode);
        assertNull(bare.connectionInfo);
        assertNull(bare.options);
    }
}
