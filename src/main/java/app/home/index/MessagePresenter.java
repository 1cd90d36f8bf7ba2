package app.home.index;

import android.os.Handler;
import android.os.Message;

import app.common.MessageReceiverManager;
import app.mvp.view.ProgressView;

/**
 * Message page presenter. The handler exists from construction, so polling can start as soon as
 * init2 runs.
 */
public class MessagePresenter extends BasePresenter {
    private MessageReceiverManager pollingTask;
    private ProgressView view8;
    private Handler messageHandler;

    public MessagePresenter(ProgressView view) {
        super(view);
        this.view8 = view;
        messageHandler = new MessageHandler();
    }

    private void startPolling() {
        pollingTask = new MessageReceiverManager(context, messageHandler);
        pollingTask.register();
    }

    @Override
    public void init2() {
        startPolling();
        view8.showLoading();
    }

    /**
     * Unregisters only if init2 has already started polling.
     */
    public void stopPolling() {
        if (pollingTask != null) {
            pollingTask.unregister();
        }
    }

    // 10 shows and 11 hides the progress indicator
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    view8.setProgressVisible(true);
                    break;
                case 11:
                    view8.setProgressVisible(false);
                    break;
            }
        }
    }
}
