/*
 * Draws a single TextureRegion using the actor's position, origin, size, scale, rotation and
 * color. Every constructor ends in setTextureRegion, which also sets the actor's width and height
 * to the region's pixel size. A texture, a file path and a FrameBuffer are each turned into a
 * region covering the whole texture.
 */
package com.next.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ImageActor extends Actor
{
	private TextureRegion _textureRegion;
	
	//------------------------------------------------------------------------
	public ImageActor(String image, TextureAtlas textureAtlas)
	{
		super();
		
		setImage(image, textureAtlas);
	}
	
	//------------------------------------------------------------------------
	public ImageActor(TextureRegion textureRegion)
	{
		super();
		
		setTextureRegion(textureRegion);
	}
	
	//------------------------------------------------------------------------
	public ImageActor(Texture texture)
	{
		super();
		
		// The region covers the whole texture, so the actor starts at the texture's full pixel
		// size.
		setTextureRegion(new TextureRegion(texture, 0,0, texture.getWidth(), texture.getHeight()));
	}
	
	//------------------------------------------------------------------------
	public ImageActor(String url)
	{
		// The path is resolved with Gdx.files.internal, so it is relative to the application's
		// internal assets.
		this( new Texture( Gdx.files.internal(url) ) );
	}
	
	//------------------------------------------------------------------------
	public ImageActor(FrameBuffer frameBuffer)
	{
		// The region covers the frame buffer's full color texture.
		this(frameBuffer.getColorBufferTexture());
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
	    // The batch color is saved and restored around the draw, so this actor's tint does not
	    // carry over to later draws in the same batch.
	    float tmpColor = batch.getPackedColor(); 
	    
		batch.setColor(getColor()); 
		
		batch.draw(_textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation() );
		
		batch.setPackedColor(tmpColor); 
	}

	//------------------------------------------------------------------------public
	public void setTextureRegion(TextureRegion textureRegion)
	{
		_textureRegion = textureRegion;
		// A null region leaves the current width and height unchanged.
		if(_textureRegion != null)
		{
			setWidth(_textureRegion.getRegionWidth());
			setHeight(_textureRegion.getRegionHeight());
		}
	}
	
	//------------------------------------------------------------------------public
	public void setImage(String image, TextureAtlas textureAtlas)
	{
		// The region is looked up by name in the given atlas and passed to setTextureRegion, which
		// applies its size.
		setTextureRegion( textureAtlas.findRegion(image) );
	}

	//------------------------------------------------------------------------public
	public void dispose() 
	{
		// This releases the Texture behind the region. For an atlas region that is the whole atlas
		// page, which other regions may use.
		_textureRegion.getTexture().dispose();
	}

}
