package com.galvitor.eliteonestore.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.view.SplashView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows a push that arrives while the app runs. Its tap opens SplashView with the push's "url"
 * extra, which SplashView resolves through the deep-link lookup (in the background the system
 * shows the push itself and hands the same extra to the launcher).
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Intent intent = new Intent(this, SplashView.class);
        // A push without "url" puts a null extra.
        intent.putExtra("url", remoteMessage.getData().get("url"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The time cut to an int gives each push its own request code and notification id. A new
        // push then neither replaces an earlier notification nor overwrites its url extra through
        // FLAG_UPDATE_CURRENT.
        int id = (int) System.currentTimeMillis();
        // Apps targeting Android 12 and up must state the mutability of a PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist from Android O, and creating the same channel again leaves it unchanged.
        // Older versions ignore the "store" channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("store", "Store",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A data-only message has no notification part, so title and text then come from its
        // "title" and "message" data.
        manager.notify(id, new NotificationCompat.Builder(this, "store")
                .setSmallIcon(R.drawable.home_notification)
                .setContentTitle(notification != null ? notification.getTitle() : remoteMessage.getData().get("title"))
                .setContentText(notification != null ? notification.getBody() : remoteMessage.getData().get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
