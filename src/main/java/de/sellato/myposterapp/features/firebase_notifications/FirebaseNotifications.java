/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification that opens
 * SplashScreenActivity when tapped. Only messages that carry a notification payload are shown.
 * Their data map is copied onto the launch intent as string extras, so the splash screen receives
 * every key and value of the message.
 */
package de.sellato.myposterapp.features.firebase_notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.splashscreen.SplashScreenActivity;

import java.util.Iterator;
import java.util.Map;

public class FirebaseNotifications extends FirebaseMessagingService {
   @Override
   public void onMessageReceived(RemoteMessage message) {
      Map<String, String> data = message.getData();
      RemoteMessage.Notification notification = message.getNotification();
      // Data-only messages have no notification part and are dropped without showing anything.
      if(notification != null) {
         Intent activityIntent = new Intent(this, SplashScreenActivity.class);
         Iterator<String> keyIterator = data.keySet().iterator();

         while(keyIterator.hasNext()) {
            String key = keyIterator.next();
            activityIntent.putExtra(key, data.get(key));
         }

         // Request code 0 and FLAG_UPDATE_CURRENT make every notification reuse one pending
         // intent, whose extras are replaced with the latest message's data.
         PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
         android.app.Notification builder = (new NotificationCompat.Builder(this)).setSmallIcon(R.drawable.ic_stat_logo).setColor(ContextCompat.getColor(this, R.color.primary)).setContentTitle(notification.getTitle()).setContentText(notification.getBody()).setContentIntent(pendingIntent).build();
         // 16 = auto-cancel when tapped
         builder.flags |= 16;
         // The notification id is fixed at 0, so a new message replaces the one already shown
         // instead of adding another.
         NotificationManagerCompat.from(this).notify(0, builder);
      }

   }
}
