package com.dorroto.doodlemotodash.Utils;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

/**
 * Shows its slides one at a time, centred and scaled to fit, with a faded reflection beneath. A
 * click on the right or left half, a drag to the left or right, or the right and left keys while
 * it has keyboard focus move the selection and fire a ChangeEvent.
 */
public class CarouselSlider extends Widget {

	public final Array<Texture> slides = new Array<Texture>();
	int selected;
	float reflectionHeight, reflectionAlpha;
	int reflectionGap;
	Color reflectionColor = new Color(Color.WHITE);

	public CarouselSlider() {
		addListener(new InputListener() {
			float downX;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				downX = x;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				float drag = x - downX;
				if (Math.abs(drag) > 20 ? drag < 0 : x > getWidth() / 2) nextSlide();
				else previousSlide();
			}

			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Keys.RIGHT) nextSlide();
				else if (keycode == Keys.LEFT) previousSlide();
				else return false;
				return true;
			}
		});
	}

	public void addSlide(Texture slide) {
		slides.add(slide);
		invalidateHierarchy();
	}

	/**
	 * @param height the reflection's height as a share of the slide's
	 * @param alpha its opacity
	 * @param gap the space between slide and reflection
	 */
	public void setReflection(float height, float alpha, int gap, Color color) {
		reflectionHeight = height;
		reflectionAlpha = alpha;
		reflectionGap = gap;
		reflectionColor.set(color);
		invalidateHierarchy();
	}

	public int getSelectedIndex() {
		return selected;
	}

	public void nextSlide() {
		select(selected + 1);
	}

	public void previousSlide() {
		select(selected - 1);
	}

	void select(int index) {
		if (index < 0 || index >= slides.size) return;
		selected = index;
		ChangeEvent event = Pools.obtain(ChangeEvent.class);
		fire(event);
		Pools.free(event);
	}

	@Override
	public float getPrefWidth() {
		return slides.size == 0 ? 0 : slides.get(selected).getWidth();
	}

	@Override
	public float getPrefHeight() {
		return slides.size == 0 ? 0 : slides.get(selected).getHeight() * (1 + reflectionHeight) + reflectionGap;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (slides.size == 0) return;
		validate();
		Texture slide = slides.get(selected);
		float scale = Math.min(getWidth() / slide.getWidth(), (getHeight() - reflectionGap) / (slide.getHeight() * (1 + reflectionHeight)));
		float w = slide.getWidth() * scale, h = slide.getHeight() * scale, reflection = h * reflectionHeight;
		float x = getX() + (getWidth() - w) / 2;
		float y = getY() + (getHeight() + reflection + reflectionGap - h) / 2;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(slide, x, y, w, h);
		int rows = (int) (slide.getHeight() * reflectionHeight);
		batch.setColor(reflectionColor.r, reflectionColor.g, reflectionColor.b, reflectionColor.a * reflectionAlpha * color.a * parentAlpha);
		batch.draw(slide, x, y - reflectionGap - reflection, w, reflection, 0, slide.getHeight() - rows, slide.getWidth(), rows, false, true);
		batch.setColor(Color.WHITE);
	}
}
