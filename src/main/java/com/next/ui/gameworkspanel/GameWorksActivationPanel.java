/*
 * Dialog group built on a background image, which sets the group's size, with a title, a
 * quarter-scale logo and three buttons. Accept and denied call the yes and no listeners on button
 * release (OnUp), and the bottom close button calls OnClosePanel on the panel listener. Each
 * listener is optional and skipped while null. setAsSignedIn shows or hides the four leaderboard
 * and achievement button fields, and the two place methods compute positions for such buttons
 * beside the panel.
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

public class GameWorksActivationPanel extends Group {
	private Button _gameWorksAcceptButton = null;
	private Button _gameWorksDeniedButton = null;

	private IYesListener _yesListener = null;
	private INoListener _noListener = null;

	private Button _leaderboard_time_btn = null;
	private Button _leaderboard_counter_btn = null;
	private Button _leaderboard_score_btn = null;
	private Button _achievement_btn = null;

	/**
	 * Receives the close event; its other two methods are not called anywhere in this class.
	 */
	private IGameWorksPanelListener _gameWorksPanelListener = null;

	public interface IGameWorksPanelListener {
		public void OnClosePanel();
		public void OnShowAchievements();
		public void OnShowLeaderboard(String leaderboard);
	}

	public GameWorksActivationPanel() {
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();
		
		/*
		 * Background
		 */
		ImageActor imageActor = new ImageActor("gameworks_label", textureAtlas);
		imageActor.setColor(new Color(1,1,1,1));
		
		addActor(imageActor);
		// The group size must be set here, before the buttons below, because their x positions are
		// computed from getWidth().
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
		imageActor1.setScale(0.25f);
		imageActor1.setX( imageActor.getWidth() / 2 - imageActor1.getWidth() * imageActor1.getScaleX() / 2 );
		// The logo's top edge sits 25 units below the top of the background, using its scaled
		// height.
		imageActor1.setY( imageActor.getHeight() - imageActor1.getHeight() * imageActor1.getScaleY() - 25 );
		addActor( imageActor1 );
		
		// The accept and denied buttons sit xOffset left and right of center, so their centers are
		// 70 apart; both tops are yOffset below the background's top.
		int xOffset = 35;
		int yOffset = 30;

		/*
		 * Accept
		 */
		_gameWorksAcceptButton = new Button(textureAtlas, "acceptButton", "acceptButton");
		_gameWorksAcceptButton.setScale(0.8f);
		
		// Both scales are 0.8, so the scaled width here comes out the same whichever axis is read.
		// Example: a panel width of 200 and a button width of 50 give x = 100 - 20 - 35 = 45, and
		// the denied button gets 100 - 20 + 35 = 115.
		_gameWorksAcceptButton.setX( getWidth() / 2 - _gameWorksAcceptButton.getWidth() * _gameWorksAcceptButton.getScaleY() / 2 - xOffset);
		_gameWorksAcceptButton.setY( imageActor.getHeight() - _gameWorksAcceptButton.getHeight() * _gameWorksAcceptButton.getScaleY() - yOffset );
		_gameWorksAcceptButton.addButtonListener(new Button.IButtonListener() {
			@Override
			public void OnPressed(final Button button) {

			}

			@Override
			public void OnDown(Button button) {
			}

			@Override
			public void OnUp(Button button) {
				// The action fires on release rather than on press.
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
		_gameWorksDeniedButton.setScale(0.8f);
		
		_gameWorksDeniedButton.setX( getWidth() / 2 - _gameWorksDeniedButton.getWidth() * _gameWorksDeniedButton.getScaleX() / 2 + xOffset);
		_gameWorksDeniedButton.setY( imageActor.getHeight() - _gameWorksDeniedButton.getHeight() * _gameWorksDeniedButton.getScaleY() - yOffset );
		_gameWorksDeniedButton.addButtonListener(new Button.IButtonListener() {
			@Override
			public void OnPressed(final Button button) {

			}

			@Override
			public void OnDown(Button button) {
			}

			@Override
			public void OnUp(Button button) {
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

		/*
		 * Close
		 */
		Button leaveButton = new Button(textureAtlas, "deniedButton", "deniedButton");
		 // No scale is set on this button, so it is centered using its unscaled width and sits 5
		 // units above the bottom edge.
		 leaveButton.setX( getWidth() / 2 - leaveButton.getWidth() * leaveButton.getScaleX() / 2 );
		 leaveButton.setY( 5 );
		 leaveButton.addButtonListener(new Button.IButtonListener() {
			 @Override
			 public void OnPressed(final Button button) {
	 
			 }
	 
			 @Override
			 public void OnDown(Button button) {
			 }
	 
			 @Override
			 public void OnUp(Button button) {
				 if( _gameWorksPanelListener != null )
					 _gameWorksPanelListener.OnClosePanel();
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
		addActor( leaveButton );
	}

	/**
	 * Scaling by 35 divided by the width makes the scaled width exactly 35, and the same factor on
	 * both axes keeps the aspect ratio. The button is placed 5 units left of the panel. position 0
	 * aligns its top with the panel's top, and each further position moves it down by the scaled
	 * height plus 8; for example, a panel height of 200 and a scaled height of 35 give y = 165,
	 * then 122.
	 */
	private void placeAchievementButton(Button button, int position) {
		float scale = 1 / button.getWidth() * 35;
		button.setScale(scale);
		button.setX( -( button.getWidth() * button.getScaleX() ) - 5 );
		float vOffset = button.getHeight() * button.getScaleY();
		button.setY( getHeight() - vOffset - ( vOffset + 8 ) * position );
	}

	private void placeLeaderboardButton(Button button, int position) {
		float scale = 1 / button.getWidth() * 35;
		button.setScale(scale);
		// Same sizing and vertical stacking as placeAchievementButton, but on the right, 5 units
		// past the panel's right edge.
		button.setX( getWidth() + 5 );
		float vOffset = button.getHeight() * button.getScaleY();
		button.setY( getHeight() - vOffset - ( vOffset + 8 ) * position );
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

	public void setGameWorksPanelListener(final IGameWorksPanelListener generalListener) {
		_gameWorksPanelListener = generalListener;
	}

	/**
	 * Each of the four buttons is shown or hidden only if its field is non-null, so calling this
	 * while any is unset does nothing for that one.
	 */
	public void setAsSignedIn(boolean value) {
		if( _leaderboard_time_btn != null ) {
			_leaderboard_time_btn.setVisible(value);
		}
		if( _leaderboard_counter_btn != null ) {
			_leaderboard_counter_btn.setVisible(value);
		}
		if( _leaderboard_score_btn != null ){
			_leaderboard_score_btn.setVisible(value);
		}
		if( _achievement_btn != null ){
			_achievement_btn.setVisible(value);
		}
	}
}
