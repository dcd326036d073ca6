/*
 * Group that shows a caption in a 10-size font with a value line in a white 14-size font stacked
 * above it. Both lines use the alignment given at construction, and setText changes only the value
 * line.
 */
package com.next.ui.gameoverpanel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.next.Assets;
import com.next.ui.components.TextActor;

public class ValueText extends Group {
	private TextActor _label_tf; 
	private TextActor _value_tf;
	
	public ValueText(String label) {
		// Defaults to a blue caption, and through the two-argument constructor to center
		// alignment.
		this(label, Color.BLUE);
	}
	
	public ValueText(String label, Color color) {
		init(label, color, Align.center);
	}
	
	public ValueText(String label, Color color, int alignment) {
		init(label, color, alignment);
	}
	
	private void init(String label, Color color, int alignment) {
		BitmapFont bitmapFont = Assets.GetInstance().GetCreateBitmapFont_ttf("valuetext10", "fonts/font2.ttf", 10);
		
		TextActor label_tf = new TextActor(bitmapFont);
		_label_tf = label_tf;
		
		label_tf.setColor(color);
		label_tf.setAlignment(alignment);
		label_tf.setText(label);

		bitmapFont = Assets.GetInstance().GetCreateBitmapFont_ttf("valuetext14", "fonts/font2.ttf", 14);
		TextActor value_tf = new TextActor(bitmapFont);
		_value_tf = value_tf;
		value_tf.setColor(Color.valueOf("ffffff"));
		value_tf.setAlignment(alignment);
		value_tf.setText("");
		// The value line is lifted by the caption's height plus 5, so it sits above the caption in
		// scene2d's y-up coordinates.
		value_tf.setY( label_tf.getHeight() + 5 );
		
		addActor(label_tf);
		addActor(value_tf);	
	}
	
	public void setText(String text) {
		// StringBuilder.append of a null String appends "null", so a null argument shows that text
		// rather than failing.
		_value_tf.setText(new StringBuilder().append(text).toString());
	}
	
	public TextActor getLabel() {
		return _label_tf;
	}
	
	public TextActor getValue() {
		return _value_tf;
	}
}
