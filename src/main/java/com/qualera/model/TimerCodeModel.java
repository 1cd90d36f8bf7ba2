/*
 * Counts down from 60 to 0, sending one message per second to the handler with the given what code
 * and the remaining seconds under "params". That makes 61 messages, and the Timer thread is held
 * for about 61 seconds. An interrupted sleep is only logged, and the loop goes on.
 */
package com.qualera.model;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码倒计时
 */
public class TimerCodeModel extends TimerTask {

    private int handler_type;
    private Handler myHandler;

    public TimerCodeModel(Handler handler, int handler_type) {
        myHandler = handler;
        this.handler_type = handler_type;
    }

    @Override
    public void run() {
        for (int i = 60; i >= 0; i--) {
            Message msg = myHandler.obtainMessage(handler_type);
            msg.getData().putInt("params", i);
            msg.sendToTarget();
            try {
                Thread.sleep(1000l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
