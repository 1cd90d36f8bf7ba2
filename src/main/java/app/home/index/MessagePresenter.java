package app.home.index;

import android.os.Handler;
import android.os.Message;

import app.common.MessageReceiverManager;
import app.mvp.view.ProgressView;

/**
 * Message page presenter. The handler exists from construction, so polling can start as soon as
 * init runs.
 */
public class MessagePresenter extends BasePresenter {
    private MessageReceiverManager pollingTask;
    private ProgressView progressView;
    private Handler messageHandler;

    public MessagePresenter(ProgressView view) {
        super(view);
        this.progressView = view;
        messageHandler = new MessageHandler();
    }

    private void startPolling() {
        pollingTask = new MessageReceiverManager(context, messageHandler);
        pollingTask.register();
    }

    @Override
    public void init() {
        startPolling();
        progressView.showLoading();
    }

    /**
     * Unregisters only if init has already started polling.
     */
    public void stopPolling() {
        if (pollingTask != null) {
            pollingTask.unregister();
        }
    }

    // MSG_NEW_MESSAGE shows and MSG_NO_MESSAGE hides the progress indicator
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageReceiverManager.MSG_NEW_MESSAGE:
                    progressView.setProgressVisible(true);
                    break;
                case MessageReceiverManager.MSG_NO_MESSAGE:
                    progressView.setProgressVisible(false);
                    break;
            }
        }
    }
}
