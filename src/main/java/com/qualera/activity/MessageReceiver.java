/*
 * Binder IPC contract with a single call, deliverMessage, which carries a MessageModel across
 * processes. MessageReceiverStub is the receiving side: onTransact checks the interface token,
 * rebuilds the model from the parcel and calls the subclass's deliverMessage. asInterface returns
 * the local object when the binder lives in the same process; otherwise it wraps the binder in
 * MessageReceiverProxy, which writes the token, a presence flag and the model, then transacts. A
 * default implementation can be registered once, and the proxy falls back to it when the
 * transaction returns false. EmptyMessageReceiver is a no-op implementation with no binder behind
 * it.
 */
package com.qualera.activity;

/*
 * AIDL文件
 * */

public interface MessageReceiver extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class MessageReceiverStub extends android.os.Binder implements com.qualera.activity.MessageReceiver {
        /**
         * The proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both sides must use the same value.
         */
        private static final java.lang.String DESCRIPTOR = "com.qualera.activity.MessageReceiver";

        /**
         * Construct the stub and attach it to the interface.
         */
        public MessageReceiverStub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it in the same process and skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.qualera.activity.MessageReceiver interface,
         * generating a proxy if needed.
         */
        public static com.qualera.activity.MessageReceiver asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process gives back this stub itself; for a remote binder
            // queryLocalInterface returns null, and each call creates a new proxy.
            if (((iin != null) && (iin instanceof com.qualera.activity.MessageReceiver))) {
                return ((com.qualera.activity.MessageReceiver) iin);
            }
            return new MessageReceiverStub.MessageReceiverProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's interface query with the descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_DELIVER: {
                    data.enforceInterface(DESCRIPTOR);
                    com.qualera.entity.MessageModel _arg0;
                    // The leading int is the presence flag written by the proxy: 0 means a null
                    // model, and any other value means a parcelled model follows. The reads must
                    // stay in the same order as the proxy's writes.
                    if ((0 != data.readInt())) {
                        _arg0 = com.qualera.entity.MessageModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.deliverMessage(_arg0);
                    // Writes the no-exception header that the proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The only call code handled here; every other code goes to Binder's default handling.
         */
        static final int TRANSACTION_DELIVER = (FIRST_CALL_TRANSACTION + 0);

        public static boolean setDefaultImpl(com.qualera.activity.MessageReceiver impl) {
            // Only the first non-null implementation is kept.
            if (MessageReceiverProxy.sDefaultImpl != null) return false;
            // Returns true only when impl was stored; a null impl or an earlier registration gives
            // false.
            if (impl != null) {
                MessageReceiverProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.qualera.activity.MessageReceiver getDefaultImpl() { return MessageReceiverProxy.sDefaultImpl; }

        private static class MessageReceiverProxy implements com.qualera.activity.MessageReceiver {
            /**
             * The binder that every call is sent through; asBinder also returns it.
             */
            private android.os.IBinder remote;

            MessageReceiverProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void deliverMessage(com.qualera.entity.MessageModel model) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((model != null)) {
                        _data.writeInt(1);
                        model.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply. A false status
                    // sends the call to the registered default, if any, without reading the reply.
                    boolean _status = remote.transact(TRANSACTION_DELIVER, _data, _reply, 0);
                    if (!_status && MessageReceiverStub.getDefaultImpl() != null) {
                        MessageReceiverStub.getDefaultImpl().deliverMessage(model);
                        return;
                    }
                    // Rethrows any exception the receiving side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool through obtain, so they are recycled in
                    // finally even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every proxy and set only through setDefaultImpl.
             */
            public static com.qualera.activity.MessageReceiver sDefaultImpl;
        }
    }

    public static class EmptyMessageReceiver implements com.qualera.activity.MessageReceiver {



        public android.os.IBinder asBinder() {
            // No binder stands behind this implementation, so asBinder returns null.
            return null;
        }

        @Override
        public void deliverMessage(com.qualera.entity.MessageModel message) throws android.os.RemoteException {

        }
    }

    /**
     * The single operation; through a proxy it can throw RemoteException.
     */
    public void deliverMessage(com.qualera.entity.MessageModel message) throws android.os.RemoteException;
}
