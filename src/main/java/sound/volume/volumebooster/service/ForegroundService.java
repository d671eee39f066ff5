/*
 * Foreground service driven by two intent actions. The start action posts an ongoing notification
 * whose tap opens HomeActivity and moves the service to the foreground; the stop action removes
 * that notification and stops the service. Any other action, or a null intent, changes nothing.
 * Android calls onCreate before onStartCommand, so the notification channel created there exists
 * before the notification is posted.
 */
package sound.volume.volumebooster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Objects;

import sound.volume.volumebooster.R;
import sound.volume.volumebooster.ui.home.HomeActivity;

public final class ForegroundService extends Service{

    public String channelId = "myChannel";

    @Override
    public void onCreate() {
        super.onCreate();
        // Channels exist only from API 26. The same channelId goes to the notification builder
        // below, so the two must match.
        if (Build.VERSION.SDK_INT >= 26) {
            final String channelName = getString(R.string.app_name);
            final String channelDescription = getString(R.string.volume_text);
            NotificationChannel notificationChannel = new NotificationChannel(this.channelId, channelName, 2);
            notificationChannel.setDescription(channelDescription);
            Object systemService = getSystemService(NotificationManager.class);
            ((NotificationManager) systemService).createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service may be restarted with a null intent
        final String action = intent != null ? intent.getAction() : null;
        if (Objects.equals(action, "sound.volume.volumebooster.foregroundservice.action.startforeground")) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            homeIntent.setAction("sound.volume.volumebooster.action.home");
            homeIntent.setFlags(268468224);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, homeIntent, 0);
            // The notification's collapsed content comes from the notification_collapsed layout
            // rather than from a title and text.
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_collapsed);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, this.channelId);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setCustomContentView(remoteViews);
            builder.setShowWhen(false);
            builder.setContentIntent(pendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
            builder.setOngoing(true);
            Notification notification = builder.build();
            // 2715 is the id the notification is posted under; stopForeground(true) in the stop
            // branch removes it.
            startForeground(2715, notification);
        } else if (Objects.equals(action, "sound.volume.volumebooster.foregroundservice.action.stopforeground")) {
            stopForeground(true);
            stopSelf();
        }
        return 3;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means clients cannot bind, so the service is controlled only through
        // start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
