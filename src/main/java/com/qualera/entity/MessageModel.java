/*
 * A Parcelable holding one string; writeToParcel and the Parcel constructor each handle only that
 * string, so what is written and what is read stay in step.
 */
package com.qualera.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The message handed through the MessageReceiver binder. Its callers only parcel it, so it
 * carries the message text only.
 */
public class MessageModel implements Parcelable {

    private String content;

    public MessageModel(String content) {
        this.content = content;
    }

    /**
     * Reads in the order writeToParcel writes; a new field has to go in at the same position in
     * both.
     */
    protected MessageModel(Parcel in) {
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
