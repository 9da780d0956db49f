/*
 * Starts VideoActivity to play a named video, passing the file name and a 1024 by 768 size as
 * Intent extras from the Activity given to init, which must be called first. Both overloads hide
 * the loading icon first; the one taking an id then also calls DKtitle.LoadStage with it and
 * pauses all SoundPlayer sounds.
 */
package com.cloud.keybodrums.DKBase;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cloud.keybodrums.VideoActivity;
import com.cloud.keybodrums.game.DKtitle;

public class VideoMng {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static VideoMng videoMng = new VideoMng();
    /**
     * Static, shared by all calls; set by init.
     */
    private static Activity activity = null;

    public static VideoMng getInstance() {
        return videoMng;
    }

    public void init(Activity aActivity) {
        activity = aActivity;
    }

    public void playMovie(String fileName, int id) {
        Log.w("VideoMng", "playMovie(" + fileName + ")");

        DKutilfn.showLoadingIcon(false);

        Intent i = new Intent(activity, VideoActivity.class);
        i.putExtra("fileName", fileName);
        i.putExtra("width", 1024);
        i.putExtra("height", 768);
        // startActivity returns at once, so the following calls run while the video screen is
        // still opening.
        activity.startActivity(i);
        DKtitle.LoadStage(id);
        SoundPlayer.getInstance().pauseSound();
    }

    public void playMovie(String fileName) {
        Log.w("VideoMng", "playMovie(" + fileName + ")");

        DKutilfn.showLoadingIcon(false);

        Intent i = new Intent(activity, VideoActivity.class);
        i.putExtra("fileName", fileName);
        i.putExtra("width", 1024);
        i.putExtra("height", 768);
        activity.startActivity(i);
    }

}
