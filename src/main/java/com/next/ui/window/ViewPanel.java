/*
 * Builds a window panel from a NinePatch frame, a background group for the content area, a title
 * text, a group that callers fill via getContentGroup, and an exit button. Children are added in
 * that order, so later ones draw over the frame. Layout is computed by updateElements, which runs
 * once in init and again at the start of every act, so values given to the setters take effect on
 * the next act. The panel's own size follows the frame's size.
 */
package com.next.ui.window;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.next.Assets;
import com.next.ui.components.Button;
import com.next.ui.components.TextActor;

public class ViewPanel extends Group {
	private NinePatch _itemWindow = null;
	private TextActor _textActor_name = null;
	private Group _contentWindow_bg = null;

	private float _baseWidth = 0;
	private float _baseHeight = 0;

	private float _contentBaseWidth = 0;
	private float _contentBaseHeight = 0;

	protected boolean _enableAttributes = false;
	protected boolean _enableDragging = true;

	public boolean _enableToFront = true;
	public boolean _enableFixedPos = false;

	public int _index = -1;
	public int _layer = 0;

	protected float _contentWindow_spaceX = 5;
	protected float _contentWindow_spaceY = 5;
	protected float _contentWindow_distance = 0;
	protected float _up_distance = 0;

	protected Group _contentGroup = null;

	private Button _exitButton = null;

	protected boolean _disableBar = false;

	public ViewPanel(String bottom, String bottomLeft, String bottomRight, String center, String left, String right,
			String top, String topLeft, String topRight) {
		init(bottom, bottomLeft, bottomRight, center, left, right, top, topLeft, topRight);
	}

	private void init(String bottom, String bottomLeft, String bottomRight, String center, String left, String right,
			String top, String topLeft, String topRight) {
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();
		BitmapFont bitmapFont = Assets.GetInstance().GetCreateBitmapFont_ttf("fonts/font1.ttf");

		// The title is drawn at 85% of the font's width and 80% of its height.
		float bitmapFont_width_ratio = 0.85f;
		float bitmapFont_height_ratio = 0.8f;

		NinePatch itemWindow = new NinePatch(bottom, bottomLeft, bottomRight, center, left, right, top, topLeft,
				topRight);
		_itemWindow = itemWindow;

		Group contentWindow_bg = new Group();
		_contentWindow_bg = contentWindow_bg;

		TextActor textActor_name = new TextActor(bitmapFont);
		_textActor_name = textActor_name;
		_textActor_name.setAlignment(Align.center);
		_textActor_name.setColor(Color.WHITE);
		_textActor_name.setScaleX(bitmapFont_width_ratio);
		_textActor_name.setScaleY(bitmapFont_height_ratio);

		_contentGroup = new Group();

		Button button_exit = new Button(textureAtlas, "exitbtn", "exitbtn");
		_exitButton = button_exit;
		button_exit.addButtonListener(new Button.IButtonListener() {

			@Override
			public void OnPressed(Button button) {

			}

			@Override
			public void OnDown(Button button) {

			}

			@Override
			public void OnUp(Button button) {
				// Releasing the exit button detaches the whole panel from its parent group; the
				// other callbacks do nothing.
				ViewPanel.this.remove();
			}

			@Override
			public void OnRaised(Button button) {

			}

			@Override
			public void OnLeave(Button button) {

			}

			@Override
			public void OnHold(Button button, float dt) {

			}
		});

		addActor(itemWindow);
		addActor(contentWindow_bg);
		addActor(textActor_name);
		addActor(_contentGroup);
		addActor(button_exit);

		updateElements();
	}

	@Override
	public void act(float delta) {
		// Layout is recomputed before the children act, so they see this update's sizes and
		// positions.
		updateElements();
		super.act(delta);
	}

	private void updateElements() {
		float title_height = _up_distance;
		// The title bar needs the text width plus 10 and the up distance plus 5. When _disableBar
		// is set, both become 0 and the bar no longer constrains the panel's size.
		float title_width = _textActor_name.getWidth() + 10;

		float up_w = title_width;
		float up_h = title_height + 5;

		if (_disableBar) {
			up_w = 0;
			up_h = 0;
		}

		float content_w = _contentBaseWidth;
		float content_h = _contentBaseHeight;

		// Size is the largest of the title bar, the base size and, when attributes are on, the
		// content plus margins. Example: content 200 by 100, spacing 5, distance 20 and base 150
		// by 300 give width max(150, 210) = 210 and height max(300, 20 + 10 + 100) = 300.
		float width = Math.max(up_w, Math.max(_baseWidth, _enableAttributes ? content_w + (_contentWindow_spaceX * 2) : 0));
		float height = Math.max(up_h,
				Math.max(_baseHeight, _enableAttributes ? _contentWindow_distance + ((_contentWindow_spaceY * 2) + content_h) : 0));

		if (_enableAttributes) {
			float content_w_diff = width - (_contentWindow_spaceX * 2);
			float content_h_diff = height - (_contentWindow_spaceY * 2) - _contentWindow_distance;

			// The content area then grows to fill the frame minus margins and distance. In the
			// example, the height becomes max(100, 300 - 10 - 20) = 270, so it never falls below
			// its base size.
			content_w = Math.max(content_w, content_w_diff);
			content_h = Math.max(content_h, content_h_diff);

			_contentWindow_bg.setVisible(true);
			_contentWindow_bg.setX(_contentWindow_spaceX);
			_contentWindow_bg.setY(_contentWindow_spaceY);
			_contentWindow_bg.setWidth(content_w);
			_contentWindow_bg.setHeight(content_h);

			// The content group lies exactly over the background group, so added actors share its
			// origin and bounds.
			_contentGroup.setX(_contentWindow_bg.getX());
			_contentGroup.setY(_contentWindow_bg.getY());
			_contentGroup.setWidth(_contentWindow_bg.getWidth());
			_contentGroup.setHeight(_contentWindow_bg.getHeight());
		} else {
			_contentWindow_bg.setVisible(false);
		}

		// These read the frame's size before it is resized below, so the title follows the
		// previous update's size. The title is centered horizontally and placed 10 below the
		// frame's top.
		_textActor_name.setX(_itemWindow.getWidth() / 2f);
		_textActor_name.setY(_itemWindow.getHeight() - 10);
		// The exit button is pinned to the top-right corner of the newly computed size, inset 2
		// from the right and 1 from the top.
		_exitButton.setX(width - _exitButton.getWidth() - 2);
		_exitButton.setY(height - _exitButton.getHeight() - 1);

		_itemWindow.setWidth(width);
		_itemWindow.setHeight(height);

		setWidth(_itemWindow.getWidth());
		setHeight(_itemWindow.getHeight());
	}

	public void setBaseWidth(float width) {
		_baseWidth = width;
	}

	public void setBaseHeight(float height) {
		_baseHeight = height;
	}

	public void setContentBaseWidth(float width) {
		_contentBaseWidth = width;
	}

	public void setContentBaseHeight(float height) {
		_contentBaseHeight = height;
	}

	public void enableAttributes(boolean value) {
		_enableAttributes = value;
	}

	/**
	 * This flag is only stored here and reported by isDraggable.
	 */
	public void enableDragging(boolean value) {
		_enableDragging = value;
	}

	public Group getContentGroup() {
		return _contentGroup;
	}

	public void setContentWindowDistance(float value) {
		_contentWindow_distance = value;
	}

	public void setUpDistance(float value) {
		_up_distance = value;
	}

	public void setSpaceX(float value) {
		_contentWindow_spaceX = value;
	}

	public void setSpaceY(float value) {
		_contentWindow_spaceY = value;
	}

	public boolean isDraggable() {
		return _enableDragging;
	}

	public void showExitButton(boolean value) {
		_exitButton.setVisible(value);
	}

	public void showName(boolean value) {
		_textActor_name.setVisible(value);
	}
}
