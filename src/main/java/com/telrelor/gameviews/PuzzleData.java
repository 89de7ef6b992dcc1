package com.telrelor.gameviews;

import android.graphics.Paint;

/**
 * One layer of a puzzle: its type, its picture and where PuzzleView draws it, and the state of a
 * piece being placed.
 */
public class PuzzleData {

	/** The picture that the pieces are cut from */
	public static final int TEXT = 0;
	/** The target board that the pieces are placed on */
	public static final int IMAGE = 1;
	/** A piece */
	public static final int MASK_IMAGE = 2;
	/** The hint painted into the target board */
	public static final int HINT_IMAGE = 3;

	public static final int LEFT = 1;
	public static final int CENTER = 2;

	/** Last group of a piece that has not been placed yet */
	public static final int NO_GROUP = -1;

	int type;
	/**
	 * A drawable resource id; the tests compare it with R.drawable values.
	 */
	public int picture;
	Runnable runnable;
	int x, y;
	int scaleX, scaleY;
	int pictureWidth, pictureHeight;
	/**
	 * Until setPictureDimension runs, pictureWidth and pictureHeight are 0 and this flag is false.
	 */
	public boolean isPictureDimensionSetted = false;
	public int groupNo = 0;
	/**
	 * Stays NO_GROUP until setLastSettedGroup runs.
	 */
	int lastSettedGroup = NO_GROUP;
	public boolean isSelected = false;
	public boolean isSetted = false;
	/**
	 * Independent of isSetted: removeSetted leaves this flag as it is, so only setSettedWrongPlace
	 * clears it.
	 */
	public boolean isSettedWrongPlace = false;

	public boolean isIconSetted = false;
	int icon, iconWidth, iconHeight, iconHorizontalCount, iconCount;
	public boolean isTextSetted = false;
	/**
	 * Starts at 0, which is neither LEFT nor CENTER.
	 */
	public int gravity = 0;
	String text;
	int textX, textY;
	Paint paint;

	public PuzzleData(int type, int picture, Runnable runnable) {
		// Not checked against the four type constants.
		this.type = type;
		this.picture = picture;
		this.runnable = runnable;
	}

	public int getType() {
		return type;
	}

	public int getPicture() {
		return picture;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getScaleX() {
		return scaleX;
	}

	public int getScaleY() {
		return scaleY;
	}

	/** The size that the picture is scaled to when it is loaded. */
	public void setPictureDimension(int width, int height) {
		pictureWidth = width;
		pictureHeight = height;
		isPictureDimensionSetted = true;
	}

	public int getPictureWidth() {
		return pictureWidth;
	}

	public int getPictureHeight() {
		return pictureHeight;
	}

	public int getGroup() {
		return groupNo;
	}

	public void setGroup(int groupNo) {
		this.groupNo = groupNo;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isRunnableSetted() {
		// A layer without a runnable returns null from getRunnable, so test this first.
		return runnable != null;
	}

	public Runnable getRunnable() {
		return runnable;
	}

	/** Marks this piece as placed on target. */
	public void setSetted(PuzzleData target) {
		// Only the flag changes; target is not kept.
		isSetted = true;
	}

	public void removeSetted() {
		isSetted = false;
	}

	public void setSettedWrongPlace(boolean wrongPlace) {
		isSettedWrongPlace = wrongPlace;
	}

	public int getLastSettedGroup() {
		return lastSettedGroup;
	}

	public void setLastSettedGroup(int group) {
		lastSettedGroup = group;
	}

	public int getIcon() {
		return icon;
	}

	public int getIconWidth() {
		return iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public int getIconHorizontalCount() {
		return iconHorizontalCount;
	}

	public int getIconCount() {
		return iconCount;
	}

	public String getText() {
		return text;
	}

	public int getTextX() {
		return textX;
	}

	public int getTextY() {
		return textY;
	}

	public Paint getPaint() {
		return paint;
	}
}
