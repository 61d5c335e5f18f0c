package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Common functionality for Binder proxies written in Java.
 */
public abstract class ProxyBase implements IInterface {
    private final IBinder remoteBinder;
    /**
     * The descriptor is written as the interface token of every request built by newRequestParcel,
     * so it must match the name the remote stub was created with.
     */
    private final String descriptor;

    /**
     * Creates a new proxy.
     *
     * @param remoteBinder the remote binder
     * @param descriptor the name of the interface expected to be provided by the
     *        remote binder
     */
    protected ProxyBase(IBinder remoteBinder, String descriptor) {
        this.remoteBinder = remoteBinder;
        this.descriptor = descriptor;
    }

    /**
     * Creates a request parcel that is prefixed with the interface token.
     *
     * @return the request parcel
     */
    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return remoteBinder;
    }

    // Sends the request and always recycles it; the reply is returned to the caller.
    protected final Parcel transact(int transactionCode, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags of 0 make this a two-way call, so the reply has been filled by the time
            // transact returns.
            remoteBinder.transact(transactionCode, data, reply, 0);
            // readException rethrows an exception that the remote side wrote into the reply, so a
            // returned reply always reports success.
            reply.readException();
        } catch (RuntimeException e) {
            // On failure the caller never gets the reply, so it is recycled here. On success the
            // caller owns it and must recycle it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
