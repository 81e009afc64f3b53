/*
 * Creates a SoundPool of up to 20 streams on the music stream, which the activity's volume keys
 * also control. Each asset loaded into the pool is wrapped as an AndroidSound that plays it by its
 * pool id.
 */
package ralvira.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import ralvira.framework.Audio;
import ralvira.framework.Sound;

/**
 * Sound effects from the assets through one SoundPool.
 */
public class AndroidAudio implements Audio
{
	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(Activity activity)
	{
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Sound newSound(String fileName)
	{
		// A missing or unopenable asset becomes an unchecked error naming the file.
		try(AssetFileDescriptor afd = assets.openFd(fileName))
		{
			return new AndroidSound(soundPool, soundPool.load(afd, 1));
		}
		catch(IOException e)
		{
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
