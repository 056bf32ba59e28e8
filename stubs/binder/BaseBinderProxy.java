// Stand-in for play-services' AIDL proxy base (not in this build): an IInterface over a remote
// binder with its interface descriptor.
package binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client-side proxy base: holds the remote binder and the descriptor of its interface.
 */
public class BaseBinderProxy implements IInterface {
    protected final IBinder mRemote;
    protected final String mDescriptor;

    /**
     * @param id which merged proxy this is; not needed by the base
     */
    public BaseBinderProxy(IBinder remote, String descriptor, int id) {
        mRemote = remote;
        mDescriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }
}
