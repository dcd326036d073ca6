/*
 * Startup prompt group sized from its background image, showing a title, a half-scale logo and an
 * info text. Its two unscaled buttons sit 5 units above the bottom edge, and on release (OnUp)
 * they call the yes or no listener when one is set. It has no close button and no leaderboard or
 * achievement controls.
 */
package com.next.ui.gameworkspanel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.next.Assets;
import com.next.actors.ImageActor;
import com.next.ui.INoListener;
import com.next.ui.IYesListener;
import com.next.ui.components.Button;
import com.next.ui.components.TextActor;

public class GameWorksActivationStartPanel extends Group {
	private Button _gameWorksAcceptButton = null;
	private Button _gameWorksDeniedButton = null;

	private IYesListener _yesListener = null;
	private INoListener _noListener = null;
	
	public GameWorksActivationStartPanel() {
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();
		
		/*
		 * Background
		 */
		ImageActor imageActor = new ImageActor("gameworks_label", textureAtlas);
		imageActor.setColor(new Color(1,1,1,1));
		
		addActor(imageActor);
		// The size is set before the buttons are built, because their x positions read getWidth().
		setWidth( imageActor.getWidth() );
		setHeight( imageActor.getHeight() );

		/*
		 * Title
		 */
		BitmapFont bitmapFont = Assets.GetInstance().GetCreateBitmapFont_ttf("fonts/font1.ttf", 14);
		
		TextActor textActor = new TextActor(bitmapFont);
		textActor.setAlignment(Align.center);
		textActor.setText("Google Game Works ?");
		textActor.setX( imageActor.getWidth() / 2 );
		textActor.setY( imageActor.getHeight() - 20 );
		addActor( textActor );
		
		/*
		 * Logo
		 */
		ImageActor imageActor1 = new ImageActor("GameWorks_64x64", textureAtlas);
		imageActor1.setScale(0.5f);
		imageActor1.setX( imageActor.getWidth() / 2 - imageActor1.getWidth() * imageActor1.getScaleX() / 2 );
		// At 0.5 scale the logo's top still sits 25 units below the top of the background,
		// measured with its scaled height.
		imageActor1.setY( imageActor.getHeight() - imageActor1.getHeight() * imageActor1.getScaleY() - 25 );
		addActor( imageActor1 );

		/*
		 * Info
		 */
		TextActor textActor2 = new TextActor(bitmapFont);
		textActor2.setColor(new Color(1,0.8f,0.6f,1));
		textActor2.setAlignment(Align.center);
		// The embedded newlines split the text into three center-aligned lines, anchored at y = 35
		// just above the buttons.
		textActor2.setText("Or you can activate \nGame Works later  \nover the symbol");
		textActor2.setX( imageActor.getWidth() / 2 );
		textActor2.setY( 35);
		addActor( textActor2 );
		
		// The buttons are centered xOffset left and right of the middle, so their centers are 60
		// apart.
		int xOffset = 30;

		/*
		 * Accept
		 */
		_gameWorksAcceptButton = new Button(textureAtlas, "acceptButton", "acceptButton");
		// These buttons are not scaled, so the raw width is used; for example, a panel width of
		// 200 and a button width of 50 give x = 100 - 25 - 30 = 45, and the denied button gets
		// 105.
		_gameWorksAcceptButton.setX( getWidth() / 2 - _gameWorksAcceptButton.getWidth() / 2 - xOffset);
		_gameWorksAcceptButton.setY( 5 );
		_gameWorksAcceptButton.addButtonListener(new Button.IButtonListener() {
			@Override
			public void OnPressed(final Button button) {

			}

			@Override
			public void OnDown(Button button) {
			}

			@Override
			public void OnUp(Button button) {
				// Does nothing until setYesListener has supplied a listener.
				if( _yesListener != null ) _yesListener.action();
			}

			@Override
			public void OnHold(final Button button, final float deltaTime) {

			}

			@Override
			public void OnRaised(final Button button) {

			}

			@Override
			public void OnLeave(Button button) {
			}
		});
		addActor( _gameWorksAcceptButton );
		
		/*
		 * Denied
		 */
		_gameWorksDeniedButton = new Button(textureAtlas, "deniedButton", "deniedButton");
		_gameWorksDeniedButton.setX( getWidth() / 2  - _gameWorksDeniedButton.getWidth() / 2 + xOffset);
		_gameWorksDeniedButton.setY( 5 );
		_gameWorksDeniedButton.addButtonListener(new Button.IButtonListener() {
			@Override
			public void OnPressed(final Button button) {

			}

			@Override
			public void OnDown(Button button) {
			}

			@Override
			public void OnUp(Button button) {
				// Does nothing until setNoListener has supplied a listener.
				if( _noListener != null ) _noListener.action();
			}

			@Override
			public void OnHold(final Button button, final float deltaTime) {

			}

			@Override
			public void OnRaised(final Button button) {

			}

			@Override
			public void OnLeave(Button button) {
			}
		});
		addActor( _gameWorksDeniedButton );
	}


	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public Button getAcceptButton() {
		return _gameWorksAcceptButton;
	}
	
	public Button getDeniedButton() {
		return _gameWorksDeniedButton;
	}
	
	public void setYesListener(final IYesListener yesListener) {
		_yesListener = yesListener;
	}
	
	public void setNoListener(final INoListener noListener) {
		_noListener = noListener;
	}
}
