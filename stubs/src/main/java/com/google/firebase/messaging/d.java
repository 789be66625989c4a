// Stand-in for Firebase Cloud Messaging's RemoteMessage (shrunk name d): the message's data Bundle
// (field a) and its notification (field b, built on demand as new d.a(bundle, (byte) 0)).
package com.google.firebase.messaging;

import android.os.Bundle;

public class d {
    /** Bundle key of the notification's body text. */
    public static final String BODY = "gcm.notification.body";

    public Bundle a;
    public a b;

    public d(Bundle data) { a = data == null ? new Bundle() : data; }

    /** The notification part (RemoteMessage.Notification): field a is its body text. */
    public static class a {
        public final String a;

        public a(Bundle data, byte unused) { this.a = data == null ? null : data.getString(BODY); }
    }
}
