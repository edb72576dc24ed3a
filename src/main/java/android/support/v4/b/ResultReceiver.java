/*
 * Lets a result code and Bundle be delivered across processes. Writing the receiver to a Parcel
 * lazily creates the binder stub a_2 and writes its binder, while the Parcel constructor reads a
 * binder back and converts it through a_3.a into mReceiver. When the stub's a is called, the
 * result reaches onReceiveResult either by posting to mHandler or directly on the calling thread
 * when there is no handler.
 */
package android.support.v4.b;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR;
    // When non-null, results are posted to this handler's thread rather than handled on the binder
    // caller's thread; the Parcel constructor sets it to null.
    final Handler mHandler;
    final boolean mLocal;
    // Created lazily in writeToParcel on the sending side, or set from the parcel's binder on the
    // receiving side.
    android.support.v4.b.a_2 mReceiver;

    // Binder stub that forwards remote results to this receiver.
    class a_2 extends android.support.v4.b.a_2.a_3 {
        a_2() {
        }

        public void a(int i, Bundle bundle) {
            if (ResultReceiver.this.mHandler != null) {
                // Wrapping the result in a b_3 runnable defers onReceiveResult to the handler's
                // thread.
                ResultReceiver.this.mHandler.post(new b_3(i, bundle));
                return;
            }
            ResultReceiver.this.onReceiveResult(i, bundle);
        }
    }

    // Holds one result code and Bundle until the handler runs it.
    class b_3 implements Runnable {
        final int mResultCode;
        final Bundle mResultData;

        b_3(int i, Bundle bundle) {
            this.mResultCode = i;
            this.mResultData = bundle;
        }

        public void run() {
            ResultReceiver.this.onReceiveResult(this.mResultCode, this.mResultData);
        }
    }

    static {
        CREATOR = new Creator<ResultReceiver>() {
            public ResultReceiver createFromParcel(Parcel parcel) {
                return new ResultReceiver(parcel);
            }

            public ResultReceiver[] newArray(int i) {
                return new ResultReceiver[i];
            }
        };
    }

    // Empty by default; subclasses override it to act on a delivered result.
    protected void onReceiveResult(int i, Bundle bundle) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Locking makes the null check and the creation one step, so concurrent writes share a
        // single stub.
        synchronized (this) {
            if (this.mReceiver == null) {
                this.mReceiver = new a_2();
            }
            parcel.writeStrongBinder(this.mReceiver.asBinder());
        }
    }

    // Rebuilds a receiver on the reading side: not local, no handler, and mReceiver is the
    // parcel's binder converted by a_3.a.
    ResultReceiver(Parcel parcel) {
        this.mLocal = false;
        this.mHandler = null;
        this.mReceiver = android.support.v4.b.a_2.a_3.a(parcel.readStrongBinder());
    }
}
