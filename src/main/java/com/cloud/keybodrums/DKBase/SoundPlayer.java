/*
 * Plays longer sounds from assets, one MediaPlayer per asset path cached in soundsMap.
 * preloadSound opens the asset, prepares the player synchronously and installs an error listener
 * that forgets and releases it; playSound and getDuration load on demand through it. The stop and
 * release methods remove players from the map, so a later play loads a fresh one. A shared volume
 * is stored by setSoundVolume(Float), applied to cached players and again on each playSound; mute
 * and unmute go through setSoundVolume with the saved previous volume.
 */
package com.cloud.keybodrums.DKBase;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;

/**
 * A single shared instance is reached through getInstance.
 */
public class SoundPlayer {
    static SoundPlayer soundPlayer = null;
    /**
     * One player per path, so a sound played again continues the same player rather than
     * overlapping itself.
     */
    HashMap<String, MediaPlayer> soundsMap = new HashMap<String, MediaPlayer>();

    /**
     * Null means no volume set; playSound then leaves the player's own volume.
     */
    Float soundsVolume = null;
    Float prevSoundsVolume = null;

    boolean mute = false;

    public static SoundPlayer getInstance() {
        // Check and creation share the class lock, so concurrent first calls get one instance.
        synchronized (SoundPlayer.class) {
            if (soundPlayer == null) {
                soundPlayer = new SoundPlayer();
            }
        }
        return soundPlayer;
    }


    /**
     * Returns null when the asset can't be opened; preloadSound then returns null.
     */
    AssetFileDescriptor getAssetFileDescriptor(String resName) {
        AssetManager am = DKgamedata.getAssets();
        AssetFileDescriptor assetdescriptor = null;
        try {
            /*
             * AssetFileDescriptoropenFd (String fileName) Open an asset which
             * can be directly opened as a file descriptor using
             * ParcelFileDescriptor.open(). This will only work on assets that
             * are stored uncompressed in the .apk file
             */
            assetdescriptor = am.openFd(resName);
        } catch (IOException ex) {
        }
        return assetdescriptor;
    }


    public MediaPlayer preloadSound(String resName) {
        MediaPlayer mp = null;
        // Lookup, load and put happen under one lock, so two threads can't cache two players for
        // one path.
        synchronized (soundsMap) {
            mp = soundsMap.get(resName);
            if (mp == null) {
                AssetFileDescriptor assetdescriptor = getAssetFileDescriptor(resName);
                if (assetdescriptor == null) {
                    mp = null;
                } else {
                    try {
                        mp = new MediaPlayer();
                        // The asset sits inside the package file, so the player gets its
                        // descriptor plus the offset and length of the asset's bytes.
                        mp.setDataSource(assetdescriptor.getFileDescriptor(), assetdescriptor.getStartOffset(), assetdescriptor.getLength());

                        // prepare blocks until the player is ready, so playSound can start it
                        // directly.
                        mp.prepare();
                        assetdescriptor.close();
                        // Returning true marks the error handled, so the completion listener is
                        // not called for it.
                        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Forgotten as well, so the next call on its sound loads it anew.
                                soundsMap.values().remove(mp);
                                mp.release();
                                return true;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mp.release();
                        try {
                            assetdescriptor.close();
                        } catch (IOException e) {
                        }
                        return null;
                    }
                    // Cached only after prepare succeeded.
                    soundsMap.put(resName, mp);
                }
            }
            return mp;
        }
    }


    //plays the sound, loading it first if needed
    public void playSound(String resName, boolean loop) {
        MediaPlayer mp;
        synchronized (soundsMap) {
            mp = soundsMap.get(resName);
            if (mp == null) {
                mp = preloadSound(resName);
                if (mp == null) {
                    return;
                }
            }
        }
        // Starts a prepared or paused player; on one already playing it keeps playing.
        mp.start(); //Need to call prepare first
        if (soundsVolume != null) {
            mp.setVolume(soundsVolume, soundsVolume);
        }

        // Looping is only switched on here; a player looped earlier stays looped until released.
        if (loop) {
            mp.setLooping(true);
        }
    }

    /*
    Duration of the whole file in milliseconds, 0 if it can't be loaded.
    */
    public int getDuration(String resName) {
        MediaPlayer mp;
        synchronized (soundsMap) {
            mp = soundsMap.get(resName);
            if (mp == null) {
                mp = preloadSound(resName);
                if (mp == null) {
                    return 0;
                }
            }
        }
        // Milliseconds; loading here also caches the player for later plays.
        return mp.getDuration();
    }

    //stops all playing sounds and forgets them
    public void stopSound() {
        // Players are stopped and released, and the map is cleared, as stopSound(String) does.
        for (String file : soundsMap.keySet()) {
            MediaPlayer mp = soundsMap.get(file);
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
            }
        }
        soundsMap.clear();
    }

    //stops and releases the given sound
    public void stopSound(String resName) {
        MediaPlayer mp;
        synchronized (soundsMap) {
            mp = soundsMap.get(resName);
            if (mp == null) {
                return;
            }
        }
        if (mp.isPlaying()) {
            mp.stop();
        }
        // Removed from the map, so the next play of this path loads a new player.
        soundsMap.remove(resName);
        mp.release();
    }

    //returns boolean (playing or not playing)
    public boolean isPlayingSound(String resName) {
        MediaPlayer mp;
        synchronized (soundsMap) {
            mp = soundsMap.get(resName);
            if (mp == null) {
                return false;
            }
        }
        return mp.isPlaying();
    }

    public int getCurrentTime(String resName) {
        MediaPlayer mp;
        synchronized (soundsMap) {
            mp = soundsMap.get(resName);
            if (mp == null) {
                return -1;
            }
        }
        // -1 covers both unknown and paused sounds.
        return mp.isPlaying() ? mp.getCurrentPosition() : -1;
    }

    //pauses the given sound
    public void pauseSound(String resName) {
        MediaPlayer mp;
        synchronized (soundsMap) {
            mp = soundsMap.get(resName);
            if (mp == null) {
                return;
            }
        }
        if (mp.isPlaying()) {
            mp.pause();
        }
    }

    /**
     * Entries stay in the map, so resumeSound can restart them.
     */
    public void pauseSound() {
        synchronized (soundsMap) {
            for (String key : soundsMap.keySet()) {
                MediaPlayer mp = soundsMap.get(key);
                if (mp != null && mp.isPlaying()) {
                    mp.pause();
                }
            }
        }
    }

    public void resumeSound() {
        for (String key : soundsMap.keySet()) {
            MediaPlayer mp = soundsMap.get(key);
            // Only players with a position above 0 and short of the end restart, so players that
            // were loaded but never played, or that played to their end, stay silent.
            if (mp.getCurrentPosition() > 0 && mp.getCurrentPosition() < mp.getDuration()) {
                mp.start();
            }
        }
    }

    //continues playing a paused file
    public void resumeSound(String resName) {
        MediaPlayer mp;
        synchronized (soundsMap) {
            mp = soundsMap.get(resName);
            if (mp == null) {
                return;
            }
        }
        // start on a completed player plays it again from the beginning.
        if (!mp.isPlaying()) {
            mp.start();
        }
    }

    //releases the media player and forgets it
    public void realesSound(String fileName) {
        // Releases without stopping first and forgets the player.
        synchronized (soundsMap) {
            MediaPlayer mp = soundsMap.get(fileName);
            if (mp != null) {
                mp.release();
                soundsMap.remove(fileName);
            }
        }
    }

    /**
     * Every player is released and the map emptied, so the next play reloads.
     */
    public void realesAllSounds() {
        for (String key : soundsMap.keySet()) {
            MediaPlayer mp = soundsMap.get(key);
            mp.release();
        }
        soundsMap.clear();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Volume handling
    // /////////////////////////////////////////////////////////////////////////

    public void setSoundVolume(String fileName, Float volume) {

        // Ignored while muted; soundsVolume is unchanged, so when it is set the next playSound of
        // this path overrides this value.
        if (mute == false) {
            synchronized (soundsMap) {
                MediaPlayer mp = soundsMap.get(fileName);
                if (mp != null) {
                    try {
                        mp.setVolume(volume, volume);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * For example setSoundVolume(0.5f) sets every cached player to 0.5 on both channels and stores
     * 0.5 for later plays; setSoundVolume(null) sets them to 1 and clears the stored value.
     */
    public void setSoundVolume(Float volume) {
        if (mute == false) {
            soundsVolume = volume;
            // null, no volume set, is full volume for the cached players.
            float playerVolume = volume == null ? 1f : volume;
            for (String key : soundsMap.keySet()) {
                soundsMap.get(key).setVolume(playerVolume, playerVolume);
            }
        }

    }

    public Float getSoundsVolume() {
        return soundsVolume;
    }

    /**
     * The current volume is saved before setSoundVolume(0f), and mute is set only after, since
     * setSoundVolume drops calls while muted.
     */
    public void mute() {
        if (mute == false) {
            prevSoundsVolume = soundsVolume;
            setSoundVolume(0f);
            mute = true;
        }
    }

    public void unmute() {
        if (mute == true) {
            // mute is cleared first, otherwise setSoundVolume would drop the restored volume.
            mute = false;
            setSoundVolume(prevSoundsVolume);
        }
    }

    public boolean isMute() {
        return mute;
    }
}
