// Stand-in for the support library's NotificationCompat (shrunk name x); x.c is its Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class x {
    public static class c {
        private final Context ctx;
        private int icon;
        private CharSequence text;
        private boolean autoCancel;
        private Uri sound;
        /** Content intent, sent when the notification is tapped. */
        public PendingIntent f;

        public c(Context context, byte unused) { ctx = context; }
        public c a(int smallIcon) { icon = smallIcon; return this; }
        public c b(CharSequence contentText) { text = contentText; return this; }
        public c a() { autoCancel = true; return this; }
        public c a(Uri soundUri) { sound = soundUri; return this; }

        @SuppressWarnings("deprecation")
        public Notification c() {
            // In this stub only these five settings reach the notification, since it has no title
            // or other setters as the library's builder does.
            Notification.Builder nb = new Notification.Builder(ctx)
                    .setSmallIcon(icon).setContentText(text).setAutoCancel(autoCancel);
            if (sound != null) nb.setSound(sound);
            if (f != null) nb.setContentIntent(f);
            return nb.build();
        }
    }
}
