/*
 * Receives each refreshed messaging registration token, logs it under the "Constraints" tag and
 * passes it to sendRegistrationToServer.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        Log.d("Constraints", "Refreshed token: " + s);
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
    }
}
