/*
 * Small group holding a single image button at 0.35 scale. The group is sized to the button's
 * scaled size, and callers reach the button through getGameWorksButton or show and hide it with
 * setAsAvailableGameWorks.
 */
package com.next.ui.gameworkspanel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.next.Assets;
import com.next.ui.components.Button;

public class GameWorksAccessPanel extends Group {
	private Button _gameWorks_btn;

	public GameWorksAccessPanel() {
		init();
	}

	private void init() {
		TextureAtlas imageTextureAtlas = Assets.GetInstance().GetImageTextureAtlas();

		_gameWorks_btn = new Button(imageTextureAtlas, "GameWorks_64x64", "GameWorksp_64x64");
		// Every handler in this listener is empty, so this panel itself reacts to no button event.
		_gameWorks_btn.addButtonListener(new Button.IButtonListener() {
			@Override
			public void OnPressed(final Button button) {

			}

			@Override
			public void OnDown(Button button) {

			}

			@Override
			public void OnUp(Button button) {
			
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

		_gameWorks_btn.setScale(0.35f);
		_gameWorks_btn.setX(0);
		_gameWorks_btn.setY(0);
		addActor(_gameWorks_btn);

		// Unscaled size times scale gives the on-screen size; for example, a width of 64 at 0.35
		// gives 22.4.
		setWidth(_gameWorks_btn.getWidth() * _gameWorks_btn.getScaleX());
		setHeight(_gameWorks_btn.getHeight() * _gameWorks_btn.getScaleY());
	}

	public Button getGameWorksButton() {
		return _gameWorks_btn;
	}

	public void setAsAvailableGameWorks(boolean value) {
		// Wenn Button erzeugt ist
		if (_gameWorks_btn != null) {
			_gameWorks_btn.setVisible(value);
		}
	}
}
