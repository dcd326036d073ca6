/*
 * Speech bubble panel built from nine border and corner images. It holds a left-aligned text actor
 * in its content group and a tail image added outside that group. The content size is recomputed
 * from the text actor's size on every act and on every setText, so the panel resizes to fit its
 * text.
 */
package com.next.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.next.Assets;
import com.next.actors.ImageActor;
import com.next.ui.components.TextActor;
import com.next.ui.window.ViewPanel;

public class SpeakBubble extends ViewPanel 
{
	private TextActor _textActor;
	
	public SpeakBubble()
	{
		super("bubbleb","bubblebl","bubblebr","bubblec","bubblel","bubbler","bubblet","bubbletl","bubbletr");
		enableAttributes(true);
		enableDragging(false);
		showExitButton(false);
		setSpaceX(10);
		setSpaceY(15);
		
		BitmapFont font = Assets.GetInstance().GetCreateBitmapFont_ttf("speakbubble_font","fonts/font2.ttf",12);
		_textActor = new TextActor(font);
		_textActor.setAlignment(Align.left);
		_textActor.setColor(Color.valueOf("383838"));
		_textActor.setText("");
		
		Group contentGroup = getContentGroup();
		contentGroup.addActor(_textActor);
		
		ImageActor bubbleu = new ImageActor("bubbleu",Assets.GetInstance().GetImageTextureAtlas());
		bubbleu.setX(-3);bubbleu.setY(-6);
		addActor(bubbleu);
		
		//first update
		act(0f);
	}
	
	public void setText(String text)
	{
		_textActor.setText(text);
		update();
	}
	
	public void setTextColor(Color color)
	{
		// Only the colour changes here, so no resize is run.
		_textActor.setColor(color);
	}
	
	@Override
	public void act(float delta) 
	{		
		// The content size is refreshed before the panel's own act runs.
		update();
		super.act(delta);
	}
	
	private void update()
	{
		float width = _textActor.getWidth();
		float height = _textActor.getHeight();
		
		setContentBaseWidth(width);
		setContentBaseHeight(height);
	}
}
