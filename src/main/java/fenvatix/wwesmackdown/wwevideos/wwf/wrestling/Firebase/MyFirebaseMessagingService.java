/*
 * Turns incoming push messages into a system notification whose tap opens the MoreApp activity.
 * onMessageReceived acts only on API 19 and later: it fills remoteMessage.b from remoteMessage.a
 * when b is still null and f.a accepts a, then passes the string held in b.a to sendNotification.
 * sendNotification builds a one-shot pending intent and posts the notification under a fixed ID.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.x;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d;
import com.google.firebase.messaging.f;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.MoreApp;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(d remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Below API 19 the message is dropped entirely, so no notification appears there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (remoteMessage.b == null && f.a(remoteMessage.a)) {
                remoteMessage.b = new d.a(remoteMessage.a, (byte) 0);
            }
            // A message with only a data payload has no notification part, and shows nothing.
            d.a notification = remoteMessage.b;
            if (notification != null) {
                sendNotification(notification.a);
            }
        }
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MoreApp.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire once, and FLAG_ACTIVITY_CLEAR_TOP clears any
        // activities stacked above an existing MoreApp so the user lands on it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        x.c notificationBuilder = new x.c(this, (byte) 0);
        // small icon, text, auto cancel, sound and tap intent
        notificationBuilder.a(R.drawable.ic_launcher_foreground);
        notificationBuilder.b(messageBody);
        notificationBuilder.a();
        notificationBuilder.a(defaultSoundUri);
        notificationBuilder.f = pendingIntent;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Because the ID is always 0, each new message replaces the notification already shown
        // rather than adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.c());
    }
}
