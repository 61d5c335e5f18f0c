package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Common functionality for Binder implementations written in Java.
 */
public abstract class BinderStub extends Binder implements IInterface {
    /**
     * Creates a new Binder associated with the specified interface name.
     *
     * @param descriptor the name of the interface provided by this binder
     */
    protected BinderStub(String descriptor) {
        // attachInterface lets queryLocalInterface return this object for the descriptor, so
        // callers in the same process can use it directly instead of through a proxy.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Override in subclasses to handle onTransact(). Unlike onTransact(),
     * this method does not need to worry about interface tokens.
     *
     * @param transactionCode the transaction code
     * @param data the input data
     * @param reply the output data
     * @param flags the transaction flags
     * @return {@code true} if the transaction was handled
     */
    protected boolean handleTransaction(
            int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        // By default nothing is handled, and returning false reports the code as unknown.
        return false;
    }

    /**
     * If the specified code is not a reserved code (>LAST_CALL_TRANSACTION), reads the incoming
     * interface token to ensure it matches this stub, and then falls through to
     * handleTransaction(int, Parcel, Parcel, int).
     *
     * Reserved codes are first passed to Binder.onTransact(); if it does not handle
     * them, handleTransaction(int, Parcel, Parcel, int) is called.
     */
    @Override
    public final boolean onTransact(
            int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are past the last user call code and are reserved by the system.
        // Requests with these codes carry no interface token, so enforceInterface would reject
        // them.
        if (transactionCode > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(transactionCode, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws when the token does not match this stub's descriptor. When
            // it passes, data is left positioned just after the token.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Reserved codes that Binder did not handle also arrive here, without any token check.
        return handleTransaction(transactionCode, data, reply, flags);
    }
}
