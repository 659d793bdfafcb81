/*
 * Loads both clips into one SoundPool at construction, then plays each once on demand at full
 * volume and normal rate.
 */
package quarolia.getbig;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The effects of MainActivity: a hit when the hero eats, and the game-over sound.
 */
public class Sound {
    private final SoundPool soundPool;
    private final int hitSound;
    private final int overSound;

    public Sound(Context context) {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build();
        // At most two streams play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build();
        // load returns an id at once and decodes in the background, so a play right after
        // construction can be silent.
        hitSound = soundPool.load(context, R.raw.hit, 1);
        overSound = soundPool.load(context, R.raw.over, 1);
    }

    public void playHitSound() {
        // Left and right volume 1, priority 1, loop 0 (play once), rate 1.
        soundPool.play(hitSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public void playOverSound() {
        soundPool.play(overSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
