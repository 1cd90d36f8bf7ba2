/*
 * Bridges two app-defined broadcast actions to a Handler. register subscribes the inner receiver,
 * which turns each action into MSG_NEW_MESSAGE or MSG_NO_MESSAGE on the handler, and
 * broadcastMessageState sends one of those actions. Call register before unregister, since Android
 * throws IllegalArgumentException when unregistering a receiver that is not registered.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * Registers for and sends the message-state broadcasts.
 */
public class MessageReceiverManager {

    /**
     * The what-codes posted to the handler for the message and no-message actions.
     */
    public static final int MSG_NEW_MESSAGE = 10;
    public static final int MSG_NO_MESSAGE = 11;

    private Handler handler;
    private Context context;
    private MessageBroadcastReceiver receiver;

    public MessageReceiverManager(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        this.receiver = new MessageBroadcastReceiver();
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualera.action.message");
        filter.addAction("com.qualera.action.no_message");
        // Both actions share one receiver, so a single unregister removes both.
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Sends a broadcast telling whether there are messages.
     */
    public void broadcastMessageState(boolean hasMessage) {
        // true sends the message action and false the no-message action; receivers registered here
        // turn them back into handler messages.
        String action = hasMessage ? "com.qualera.action.message" : "com.qualera.action.no_message";
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * Inner BroadcastReceiver that converts broadcasts into handler messages.
     */
    class MessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Actions other than these two are ignored.
            if (action.equals("com.qualera.action.message")) {
                handler.obtainMessage(MSG_NEW_MESSAGE).sendToTarget();
            } else if (action.equals("com.qualera.action.no_message")) {
                handler.obtainMessage(MSG_NO_MESSAGE).sendToTarget();
            }
        }
    }
}
