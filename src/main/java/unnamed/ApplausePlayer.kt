/*
 * Plays a bundled applause sound through one shared MediaPlayer, made only when play gets the id
 * in targetId. stop halts it only while it is playing.
 */
package unnamed

import android.media.MediaPlayer
import com.garrilix.common.app.AppConfig
import com.garrilix.group.R

object ApplausePlayer {
    @JvmStatic
    var targetId = 9
    private  set
    private var mediaPlayer: MediaPlayer? = null
    @JvmStatic
    fun play(classId: Int) {
        try {
            // Other ids make no player; they restart one made earlier, if any.
            if (classId == targetId)
              mediaPlayer =  MediaPlayer.create(AppConfig.appContext, R.raw.chat_group_voice_applaud)
            mediaPlayer?.setVolume(1f, 1f)
            if (mediaPlayer?.isPlaying == false) mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun stop() {
        if (mediaPlayer?.isPlaying == true) mediaPlayer?.stop()
    }
}
