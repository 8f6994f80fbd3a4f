/*
 * Keeps one lazily created instance per process, built under double-checked locking on the class
 * with a volatile field. Pausing does nothing while no player is held, and any exception is
 * printed rather than thrown.
 */
package unnamed;

import android.media.MediaPlayer;

public class MediaPlayerHolder {

    private static volatile MediaPlayerHolder instance;
    private MediaPlayer mediaPlayer;

    private MediaPlayerHolder() {
    }

    public static MediaPlayerHolder getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerHolder.class) {
                if (instance == null) {
                    instance = new MediaPlayerHolder();
                }
            }
        }
        return instance;
    }

    public void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
