// Stand-in for play-services' AbstractSafeParcelable (not in this build): base of the parcelables
// written with parcelio.ParcelWriter.
package parcels;

import android.os.Parcelable;

/**
 * A Parcelable with no special contents; subclasses write themselves with ParcelWriter.
 */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
