// Stand-in for Play Core's review protocol binder: unpacks transaction 2 for the service or the
// callback.
package binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import callback.ReviewCallback;
import inappreview.IInAppReviewService;

/**
 * Local binder of the review protocol. kind 0 is the service side: transaction 2 carries a
 * package name, a bundle and the caller's callback into IInAppReviewService.f. kind 1 is the
 * callback side: transaction 2 carries the result bundle into ReviewCallback.onResult.
 */
public abstract class BaseBinder extends Binder implements IInterface {
    public static final String SERVICE = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    public static final String CALLBACK = "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback";

    public final int kind;

    protected BaseBinder(int kind, String descriptor) {
        this.kind = kind;
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(kind == 0 ? SERVICE : CALLBACK);
        if (kind == 0) {
            String packageName = data.readString();
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            // Only a callback in this process is found. queryLocalInterface gives null for a
            // remote binder, where AIDL-generated code would wrap that binder in a proxy.
            ReviewCallback callback = (ReviewCallback) data.readStrongBinder().queryLocalInterface(CALLBACK);
            ((IInAppReviewService) this).requestInAppReview(packageName, bundle, callback);
        } else {
            ((ReviewCallback) this).onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        }
        return true;
    }
}
