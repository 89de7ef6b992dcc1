package com.telrelor.gameviews;

import java.util.ArrayList;

/** The layers of one puzzle, in the order they were added. */
public class Group {

	public ArrayList<PuzzleData> childs = new ArrayList<PuzzleData>();

	/** Adds a layer and returns its index. */
	public int addChild(int type, int pictureId, Runnable runnable) {
		childs.add(new PuzzleData(type, pictureId, runnable));
		// The index stays valid only while nothing is removed from childs, which is public.
		return childs.size() - 1;
	}

	public PuzzleData getChild(int index) {
		return childs.get(index);
	}
}
