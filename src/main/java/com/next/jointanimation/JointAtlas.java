package com.next.jointanimation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Joint data of the atlas images, read from a text file with one line per image:
 * "name pivotX pivotY", the pivot in pixels from the image's bottom left corner.
 */
public class JointAtlas
{
	public static class ImageData
	{
		public final String _name;
		public final Vector2 _pivot;

		public ImageData(String name, float pivotX, float pivotY)
		{
			_name = name;
			_pivot = new Vector2(pivotX, pivotY);
		}
	}

	private final ObjectMap<String, ImageData> _images = new ObjectMap<String, ImageData>();

	public JointAtlas(FileHandle file)
	{
		for (String line : file.readString("UTF-8").split("\n"))
		{
			String[] parts = line.trim().split("\\s+");
			if (parts.length < 3) continue;
			_images.put(parts[0], new ImageData(parts[0], Float.parseFloat(parts[1]), Float.parseFloat(parts[2])));
		}
	}

	/** The joint data of the named image, or null where the file has none. */
	public ImageData findRegion(String name)
	{
		return _images.get(name);
	}
}
