// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service base whose
// callbacks the push service calls (here: whoever delivers a message, e.g. a test).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }

    /** A new registration token. */
    public void onNewToken(String token) { }

    /** A message arrived. */
    public void onMessageReceived(d message) { }
}
