/*
 * Client-side proxy that turns requestInAppReview into a single binder transaction carrying the
 * interface token, package name, bundle and callback binder.
 */
package inappreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import callback.ReviewCallback;

public final class ReviewServiceProxy implements IInAppReviewService, IInterface {

	public final IBinder binder;
	

	public ReviewServiceProxy(IBinder iBinder) {
		binder = iBinder;
	}
	
	@Override
	public final IBinder asBinder() {
		return binder;
	}

	@Override
	public final void requestInAppReview(String packageName, Bundle bundle, ReviewCallback callback) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
		parcel.writeString(packageName);
		int i = ParcelHelper.FLAG;
		// Writing 1 before the bundle marks it present, as AIDL does for parcelable arguments.
		parcel.writeInt(1);
		bundle.writeToParcel(parcel, 0x0);
		parcel.writeStrongBinder(callback);
		try {
			// Transaction code 2 with flag 1 (FLAG_ONEWAY), so it returns without waiting and
			// passes no reply parcel.
			binder.transact(0x2, parcel, null, 1);
			return;
		} finally {
			parcel.recycle();
		}
		
	}
}
