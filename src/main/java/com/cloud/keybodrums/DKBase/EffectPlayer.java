/*
 * Plays short sound effects from app assets through one shared SoundPool, keyed by asset path.
 * preloadEffect loads an asset once and caches its sound ID in effectsMap; playEffect loads on
 * demand, stops the earlier stream of the same asset, then records the new stream ID in streamsMap
 * and the path in lastEftFile, which pauseEffect and resumeEffect act on. One volume covers all
 * effects: mute saves it and sets 0, and unmute restores it. realesAllEffects unloads everything
 * and drops the pool, which the next preload or play rebuilds.
 */
package com.cloud.keybodrums.DKBase;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

/**
 * A single shared instance is reached through getInstance.
 */
public class EffectPlayer {

    /**
     * Created lazily by getInstance.
     */
    static EffectPlayer effectPlayer = null;
    /**
     * Asset path to SoundPool sound ID; only successful loads are stored.
     */
    HashMap<String, Integer> effectsMap = new HashMap<String, Integer>();
    /**
     * Asset path to the stream ID of its latest play, one entry per asset.
     */
    HashMap<String, Integer> streamsMap = new HashMap<String, Integer>();
    /**
     * Allows up to 512 streams at once on the music stream; a pool rebuilt after realesAllEffects
     * allows 255.
     */
    SoundPool sp = new SoundPool(512, AudioManager.STREAM_MUSIC, 0);
    /**
     * Empty means no effect is current for pauseEffect and resumeEffect.
     */
    String lastEftFile = "";

    Float prevEffectsVolume = null;
    /**
     * Null means no volume set, which playEffect treats as 1.
     */
    Float effectsVolume = null;

    boolean mute = false;

    public static EffectPlayer getInstance() {
        // Check and creation share the class lock, so concurrent first calls get one instance.
        synchronized (EffectPlayer.class) {
            if (effectPlayer == null) {
                effectPlayer = new EffectPlayer();
            }
        }
        return effectPlayer;
    }

    /**
     * Returns null when the asset can't be opened; callers treat null as a failed load.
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

    public Integer preloadEffect(String resName) {
        // -1 signals failure and is also the result for a null or empty name.
        Integer sndId = -1;

        if (resName != null && resName.length() != 0) {
            if (sp == null) {
                sp = new SoundPool(255, AudioManager.STREAM_MUSIC, 0);
            }

            // if sound is loaded then we use it, otherwize we try to load it
            synchronized (effectsMap) {
                // A cached ID is returned without loading again.
                sndId = effectsMap.get(resName);
                if (sndId == null) {
                    AssetFileDescriptor assetdescriptor = getAssetFileDescriptor(resName);
                    if (assetdescriptor == null) {
                        sndId = -1;
                    } else {
                        // SoundPool loads asynchronously, so this ID exists before the sample is
                        // ready to play.
                        sndId = sp.load(assetdescriptor, 1);
                        effectsMap.put(resName, sndId);
                        // The pool keeps its own copy of the descriptor.
                        try {
                            assetdescriptor.close();
                        } catch (IOException ex) {
                        }
                    }
                }
            }
        }
        return sndId;
    }

    // return soundId if success
    public Integer playEffect(String resName) {
        if (sp == null) {
            sp = new SoundPool(255, AudioManager.STREAM_MUSIC, 0);
        }

        Integer sndId = -1;
        int streamId = 0;

        // preloadEffect takes the same lock again, which Java monitors allow on the same thread.
        synchronized (effectsMap) {
            sndId = effectsMap.get(resName);
            if (sndId == null) {
                sndId = preloadEffect(resName);
                // A failed load returns -1 to the caller unchanged.
                if (sndId < 0) {
                    return sndId;
                }
            }
        }

        // No volume set plays at full volume.
        float volume = effectsVolume == null ? 1 : effectsVolume;

        // retry playing until a stream is obtained or the attempts run out
        int nTry = 1000;
        // play returns 0 when no stream starts, for example while the sample is still loading.
        // Each failure sleeps 20 ms; nTry counts 1000 down to 0 and the next failure ends the
        // loop, so 1001 failed attempts block the caller about 20 seconds.
        while (true) {
            // stop prev instance if playing
            Integer prevSound = streamsMap.get(resName);
            if (prevSound != null) {
                // Stopping the earlier stream keeps one tracked instance per asset.
                sp.stop(prevSound);
            }

            // play new stream
            streamId = sp.play(sndId, volume, volume, 0, 0, 1.0f);
            if (streamId == 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if ((streamId == 0) && (nTry > 0)) {
                nTry--;

            } else {
                break;
            }
        }

        // With no stream started nothing is recorded, yet the sound ID is still returned.
        if (streamId > 0) {
            sp.setVolume(streamId, volume, volume);
            streamsMap.put(resName, streamId);
            lastEftFile = resName;
        }
        return sndId;
    }

    // stop effect
    public void stopEffect(String resName) {
        Integer streamId = streamsMap.get(resName);
        if (streamId != null) {
            // The stream is paused and its entry stays, so the next playEffect of this asset stops
            // it.
            sp.pause(streamId);
            lastEftFile = "";
        }
    }

    // stop all
    public void stopEffect() {
        for (String resName : streamsMap.keySet()) {
            stopEffect(resName);
        }
        lastEftFile = "";
    }

    public void pauseEffect() {
        if (lastEftFile.length() != 0) {
            Integer streamId = streamsMap.get(lastEftFile);
            if (streamId != null) {
                sp.pause(streamId);
            }
        }
    }

    public void resumeEffect() {
        if (lastEftFile.length() != 0) {
            Integer streamId = streamsMap.get(lastEftFile);
            if (streamId != null) {
                sp.resume(streamId);
            }
        }
    }

    /**
     * Streams are stopped before their sounds are unloaded; nulling the pool makes the next
     * preload or play create a new one.
     */
    public void realesAllEffects() {
        lastEftFile = "";
        stopEffect();
        for (String resName : effectsMap.keySet()) {
            Integer sndId = effectsMap.get(resName);
            sp.unload(sndId);
        }
        effectsMap.clear();
        streamsMap.clear();
        sp = null;
    }

    public void setEffectsVolume(Float volume) {
        // While muted, new volumes are dropped. Effects played from now on take this volume.
        if (mute == false) {
            effectsVolume = volume;
        }
    }

    public Float getEffectsVolume() {
        return effectsVolume;
    }

    /**
     * The saved value may be null, which unmute restores as full volume.
     */
    public void mute() {
        if (mute == false) {
            prevEffectsVolume = effectsVolume;
            effectsVolume = 0f;
            mute = true;
        }
    }

    public void unmute() {
        if (mute == true) {
            effectsVolume = prevEffectsVolume;
            mute = false;
        }
    }

    public boolean isMute() {
        return mute;
    }
}
