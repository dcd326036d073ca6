/*
 * Debug drawing helpers on a ShapeRenderer. drawGroup outlines the axis-aligned bounds of a
 * group's actors and recurses into nested groups. drawDebugPath samples a path into line segments.
 */
package com.next.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Iterator;

public class DrawDebugUtil {
	public static void drawPivot(ShapeRenderer shapeRenderer, Actor actor) {
	}

	/**
	 * This method only issues rect calls, so the caller must have begun the renderer. With
	 * selfRender false, only non-group actors are outlined, at any depth.
	 */
	public static void drawGroup(ShapeRenderer shapeRenderer, Group group, boolean selfRender) {
		if (selfRender) {
			Rectangle rect_self = GeoUtil.GetAxisAlignRectangle(group);
			shapeRenderer.rect(rect_self.x, rect_self.y, rect_self.width, rect_self.height);
		}

		SnapshotArray<Actor> actors = group.getChildren();
		Iterator<Actor> iterator = actors.iterator();
		while (iterator.hasNext()) {
			Actor actor = iterator.next();
			if (actor instanceof Group) {
				drawGroup(shapeRenderer, (Group) actor, selfRender);
			} else {
				Rectangle rect = GeoUtil.GetAxisAlignRectangle(actor);
				shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
			}
		}

	}

	public static void drawDebugPath(Path<Vector2> path, float scale, float offset, Color color, float step, ShapeRenderer shapeRenderer) {
		if (path == null) {
			return;
		}
		shapeRenderer.setColor(color);
		// This method begins and ends the renderer itself, so it must not be called while the
		// renderer is already drawing.
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		Vector2 tmpStart = new Vector2();
		Vector2 tmpEnd = new Vector2();

		// Each pass draws the segment from t - step to t. The half-step bound lets the last t near
		// 1 pass despite float drift, so a step of 0.1 gives ten segments covering 0 to 1.
		for (float t = step; t <= 1 + step / 2; t += step) {
			Vector2 start = path.valueAt(tmpStart, t - step);
			Vector2 end = path.valueAt(tmpEnd, t);

			float x1 = start.x;
			float y1 = start.y;
			float x2 = end.x;
			float y2 = end.y;

			x1 = x1 * scale + offset;
			y1 = y1 * scale + offset;
			x2 = x2 * scale + offset;
			y2 = y2 * scale + offset;

			shapeRenderer.line(x1, y1, x2, y2);
		}

		shapeRenderer.end();
	}
}
