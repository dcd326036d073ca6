package com.next;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.next.assets.LevelAssets;
import com.next.jointanimation.JointAtlas;

/**
 * The game's assets: queues the image atlas and every sound on creation, and makes the joint atlas
 * and the fonts on first request.
 */
public class Assets extends LevelAssets
{
	// singleton
	private static Assets INSTANCE = null;

	private static final String IMAGE_ATLAS = "images/images.atlas";
	private static final String JOINT_ATLAS = "images/images.joints";
	private static final String[] SOUNDS = { "sounds/fail1.wav", "sounds/success1.wav", "sounds/start1.wav",
			"sounds/next1.wav", "sounds/gameover1.wav", "sounds/diamond1.wav", "sounds/heart1.wav",
			"sounds/break1.wav", "sounds/kling001.wav", "sounds/result001.ogg", "sounds/result002.ogg" };

	private JointAtlas _jointAtlas = null;

	/**
	 * Lazily creates the shared instance on the first call, which queues the assets.
	 */
	public static Assets GetInstance()
	{
		if(INSTANCE == null)
			INSTANCE = new Assets();
		return INSTANCE;
	}

	public Assets()
	{
		load(IMAGE_ATLAS, TextureAtlas.class);
		for(String sound : SOUNDS)
			load(sound, Sound.class);
	}

	public TextureAtlas GetImageTextureAtlas()
	{
		return get(IMAGE_ATLAS, TextureAtlas.class);
	}

	public JointAtlas GetJointAtlas()
	{
		if(_jointAtlas == null)
			_jointAtlas = new JointAtlas(Gdx.files.internal(JOINT_ATLAS));
		return _jointAtlas;
	}

	public BitmapFont GetCreateBitmapFont_ttf(String path)
	{
		return GetCreateBitmapFont_ttf(path, new FreeTypeFontParameter().size);
	}

	public BitmapFont GetCreateBitmapFont_ttf(String path, int size)
	{
		return GetCreateBitmapFont_ttf(path + "_" + size, path, size);
	}

	public BitmapFont GetCreateBitmapFont_ttf(String name, String path, int size)
	{
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		return GetCreateBitmapFont_ttf(name, path, parameter);
	}

	/**
	 * Makes the font once per name and keeps it in this manager, which disposes it with the rest.
	 */
	public BitmapFont GetCreateBitmapFont_ttf(String name, String path, FreeTypeFontParameter parameter)
	{
		if(!isLoaded(name, BitmapFont.class))
		{
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
			addAsset(name, BitmapFont.class, generator.generateFont(parameter));
			generator.dispose();
		}
		return get(name, BitmapFont.class);
	}
}
