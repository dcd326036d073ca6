/*
 * Builds a 350 by 250 scene2d panel with a nine-patch background, a centered "RATE APP?" title and
 * two outlined YES and NO buttons along its bottom edge. A touch on either button's outline shape
 * calls _onYes or _onNo. These forward the choice to every IRateAppPanelListener registered
 * through addRateAppPanelListener. Panel size comes from the background, so the button positions
 * depend on the 350 width set here.
 */
package com.next.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.next.Assets;
import com.next.actors.Graphics;
import com.next.actors.Shape;
import com.next.ui.components.TextActor;
import com.next.ui.window.NinePatch;

import java.util.ArrayList;
import java.util.List;

public class RateAppPanel extends Group
{
	public interface IRateAppPanelListener
	{
		public void onNo();
		public void onYes();
	}
	
	/**
	 * Listeners are notified in the order they were added; the same listener added twice is called
	 * twice.
	 */
	public List<IRateAppPanelListener> _listener = null;
	
	public RateAppPanel()
	{
		_listener = new ArrayList<IRateAppPanelListener>();
		
		// Base spacing unit: buttons are 10 by 4 gaps (150 by 60) and sit one gap (15) from the
		// panel edges.
		float gap = 15;
		
		NinePatch bg = new NinePatch("ratepanelb","ratepanelbl","ratepanelbr","ratepanelc", "ratepanell", "ratepanelr", "ratepanelt", "ratepaneltl","ratepaneltr");
		// The panel takes its size from the background, so later layout math uses bg's width and
		// height.
		bg.setWidth(350);
		bg.setHeight(250);
		setWidth(bg.getWidth());
		setHeight(bg.getHeight());
		
		BitmapFont titleFont = Assets.GetInstance().GetCreateBitmapFont_ttf("ratelabel", "fonts/font2.ttf", 36);
		
		TextActor rate_tf = new TextActor(titleFont);
		rate_tf.setColor(Color.valueOf("ffffff"));
		rate_tf.setAlignment(Align.center);
		rate_tf.setText("RATE APP?");
		rate_tf.setX(bg.getWidth()/2);
		// Places the title 25 units below the top edge, measured from the text's own height.
		rate_tf.setY(bg.getHeight() - rate_tf.getHeight() - 25);
		
		// BUTTON YES
		Group button_yes = new Group();
		button_yes.setWidth(gap*10);
		button_yes.setHeight(gap*4);
		Shape shape_yes = new Shape();
		shape_yes.setWidth(button_yes.getWidth());
		shape_yes.setHeight(button_yes.getHeight());
		// The YES button sits at the bottom-left corner, inset one gap: (15, 15).
		button_yes.setX(gap);
		button_yes.setY(gap);
		
		Graphics graphics_yes = shape_yes.graphics();
		graphics_yes.lineWidth(3);
		graphics_yes.beginLine();
		graphics_yes.rect(0, 0, button_yes.getWidth(), button_yes.getHeight());	
		graphics_yes.end();
		button_yes.addActor(shape_yes);
		
		// The listener is on the outline shape, which fills the whole button, so a touch anywhere
		// inside the button's area hits it.
		shape_yes.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                _onYes();
            	// Returning true claims the touch, so this listener also receives the matching
            	// touchUp; the choice is already sent on touch down.
            	return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)
            {
            	
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
            {
            	
            }
        });
		
		BitmapFont buttonFont = Assets.GetInstance().GetCreateBitmapFont_ttf("next_font", "fonts/font2.ttf", 26);
		TextActor textActor_yes = new TextActor(buttonFont);
		// The label ignores touches so they pass to the shape beneath instead of being swallowed.
		textActor_yes.setTouchable(Touchable.disabled);
		textActor_yes.setAlignment(Align.center);
		textActor_yes.setColor(Color.valueOf("ffffff"));
		textActor_yes.setText("YES");
		textActor_yes.setX( button_yes.getWidth() / 2);
		textActor_yes.setY( button_yes.getHeight()/2 - 10);
		button_yes.addActor(textActor_yes);
		
		// BUTTON NO
		Group button_no = new Group();
		button_no.setWidth(gap*10);
		button_no.setHeight(gap*4);
		Shape shape_no = new Shape();
		shape_no.setWidth(button_no.getWidth());
		shape_no.setHeight(button_no.getHeight());
		// The NO button mirrors YES at the bottom-right: 350 - 150 - 15 = 185.
		button_no.setX(bg.getWidth() - button_no.getWidth()-gap);
		button_no.setY(gap);
		
		Graphics graphics_no = shape_no.graphics();
		graphics_no.lineWidth(3);
		graphics_no.beginLine();
		graphics_no.rect(0, 0, button_no.getWidth(), button_no.getHeight());	
		graphics_no.end();
		button_no.addActor(shape_no);
		
		shape_no.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                _onNo();
            	return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)
            {
            	
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
            {
            	
            }
        });
		
		TextActor textActor_no = new TextActor(buttonFont);
		textActor_no.setTouchable(Touchable.disabled);
		textActor_no.setAlignment(Align.center);
		textActor_no.setColor(Color.valueOf("ffffff"));
		textActor_no.setText("NO");
		textActor_no.setX( button_no.getWidth() / 2);
		textActor_no.setY( button_no.getHeight()/2 - 10);
		button_no.addActor(textActor_no);
		
		// Add children
		addActor(bg);
		// The background was added first, so scene2d draws it beneath the title and buttons.
		addActor(rate_tf);
		addActor(button_yes);
		addActor(button_no);
		
	}
	
	/**
	 * Sends onYes to each registered listener in registration order; with no listeners the touch
	 * has no effect.
	 */
	protected void _onYes()
    {
        for(IRateAppPanelListener listener : _listener)
        {
            listener.onYes();
        }
    }
	
	protected void _onNo() 
	{
		for(IRateAppPanelListener listener : _listener)
        {
			listener.onNo();
        }
	}
	
	
	/**
	 * Both buttons report to listeners added here.
	 */
	public void addRateAppPanelListener(IRateAppPanelListener listener)
    {
        _listener.add(listener);
    }
    
    
    /**
     * Removes only the first occurrence of a listener that was added more than once.
     */
    public void removeRateAppPanelListener(IRateAppPanelListener listener)
    {
        _listener.remove(listener);
    }
	
	
	

}
