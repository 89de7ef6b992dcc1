/*
 * Runs the shape puzzle, showing one of 19 pictures per round with a randomly chosen set of hint
 * and piece masks in a PuzzleView. onCreate sets up the views and callbacks, then loadGame builds
 * the puzzle data for the current gameIndex. When the view reports the puzzle finished, three
 * one-shot Tasks say the picture's name, play a praise clip and move to the next picture. The
 * previous and next buttons stop those tasks and change the picture directly. gameIndex is
 * restored from "GamePrefs" at start and saved on destroy.
 */
package com.lordalio.android.shapepuzzlelite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.telrelor.gameviews.Group;
import com.telrelor.gameviews.PuzzleData;
import com.telrelor.gameviews.PuzzleView;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

import java.util.Random;

public class GameViewActivity extends BaseActivity {

	private static final String FONT = "fonts/Full-Dece-Sans-1.0.ttf";
	static final int PREVIOUS = -1;
	static final int NEXT = 1;
	/**
	 * Kept static, so once a large screen sets it to 24 it stays 24 for later instances in the
	 * same process.
	 */
	private static int TEXTSIZE = 14;
	public static View gameView;
	SoundEffect sound;
	int gameIndex = 0;
	int targetBoardBg = R.drawable.trans;
	Random generator;
	PuzzleData mainPicture;
	PuzzleData transparentPicture;
	PuzzleData[] masks;
	PuzzleData hint;
	PuzzleView puzzleView;
	boolean pushedDirectonTheButton = false;
	/**
	 * Stays false until the first finished puzzle creates timer1 to timer3. The buttons and
	 * onDestroy check it so that stop is only called on tasks that exist.
	 */
	boolean isTimerCreated = false;
	/**
	 * Indexed by gameIndex in step with sounds. Both arrays hold 19 entries, so the name played
	 * for entry i belongs to picture i.
	 */
	int pictures[] = { R.drawable.img_60, R.drawable.img_58, R.drawable.img_65,
			R.drawable.img_57, R.drawable.img_62, R.drawable.img_52,
			R.drawable.img_48, R.drawable.img_53, R.drawable.img_56,
			R.drawable.img_1, R.drawable.img_2, R.drawable.img_3,
			R.drawable.img_4, R.drawable.img_5, R.drawable.img_6,
			R.drawable.img_7, R.drawable.img_8, R.drawable.img_9,
			R.drawable.img_10 };
	/**
	 * Three mask sets of six drawables each. loadGame adds entry 0 as the hint and entries 1 to 5
	 * as the five pieces.
	 */
	int mask[][] = { { R.drawable.set_0_hint, R.drawable.set_0_piece_1,
			R.drawable.set_0_piece_2, R.drawable.set_0_piece_3,
			R.drawable.set_0_piece_4, R.drawable.set_0_piece_5 },
			{ R.drawable.set_1_hint, R.drawable.set_1_piece_1,
					R.drawable.set_1_piece_2, R.drawable.set_1_piece_3,
					R.drawable.set_1_piece_4, R.drawable.set_1_piece_5 },
			{ R.drawable.set_2_hint, R.drawable.set_2_piece_1,
					R.drawable.set_2_piece_2, R.drawable.set_2_piece_3,
					R.drawable.set_2_piece_4, R.drawable.set_2_piece_5 } };
	int[] sounds = { R.raw.dog, R.raw.cherry, R.raw.elephant, R.raw.umbrella,
			R.raw.duck, R.raw.pig, R.raw.dinosaur, R.raw.bunny, R.raw.flower,
			R.raw.octopus, R.raw.cow, R.raw.parrot, R.raw.strawberry,
			R.raw.zebra, R.raw.bee, R.raw.yacht, R.raw.duck, R.raw.cupcake,
			R.raw.fish };

	/**
	 * Must run after setContentView, since it looks up the buttons and puzzle view in that layout.
	 * It must also run before loadGame, which needs the view, screen size and generator set here.
	 * readPreferences comes first so the restored gameIndex is in place for the first loadGame.
	 */
	public void initVars() {
		
		readPreferences();

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			// In scaled pixels, which setTextSize turns into pixels for the screen's density
			TEXTSIZE = 24;
		}
		previousButton = initButton(findViewById(R.id.previos), TEXTSIZE, FONT);
		nextButton = initButton(findViewById(R.id.next), TEXTSIZE, FONT);
		puzzleView = findViewById(R.id.puzzleView1);
		// Full display size in pixels, which loadGame uses to size and place the puzzle.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		sound = new SoundEffect(this);
		pushedDirectonTheButton = false;
		generator = new Random();

	}

	/**
	 * Rebuilds the puzzle for one picture. It clears the view and builds a single group with the
	 * picture, the target board, the hint and the pieces. It gives them all the same size and
	 * hands the group and callbacks to the view. The shown callers always pass gameIndex.
	 */
	public void loadGame(int puzzleContentId) {

		// nextInt(mask.length) never gives a negative index, as Math.abs(Integer.MIN_VALUE) would.
		int maskId = generator.nextInt(mask.length);

		puzzleView.clearAllData();
		// One fewer than the set length because entry 0 is the hint, not a piece, so six entries
		// give five masks.
		masks = new PuzzleData[mask[maskId].length - 1];
		dragDropData = new Group[1];
		dragDropData[0] = new Group();
		int i = dragDropData[0].addChild(PuzzleData.TEXT, pictures[puzzleContentId],
				onQuestionRunnable);
		mainPicture = dragDropData[0].getChild(i);
		i = dragDropData[0].addChild(PuzzleData.IMAGE, targetBoardBg, onBackgroundRunnable);
		transparentPicture = dragDropData[0].getChild(i);

		for (int level = 0; level < mask[maskId].length; level++) {
			if (level == 0) {
				i = dragDropData[0].addChild(PuzzleData.HINT_IMAGE, mask[maskId][level],
						onQuestionRunnable);
				hint = dragDropData[0].getChild(i);
			} else {
				i = dragDropData[0].addChild(PuzzleData.MASK_IMAGE, mask[maskId][level],
						onQuestionRunnable);
				masks[level - 1] = dragDropData[0].getChild(i);
			}
		}

		// Every child gets 39% of the screen width and 91% of its height. The target board sits at
		// 60% across and 3% down. On a 1280x800 screen that is 499x728 placed at (768, 24).
		int resizeRateWidth = (int) (screenWidth * 0.39);
		int resizeRateHeight = (int) (screenHeight * 0.91);

		int targetX = (int) (screenWidth * 0.60);
		int targetY = (int) (screenHeight * 0.03);

		transparentPicture.setPictureDimension(resizeRateWidth,
				resizeRateHeight);
		transparentPicture.setX(targetX);
		transparentPicture.setY(targetY);

		mainPicture.setPictureDimension(resizeRateWidth, resizeRateHeight);
		hint.setPictureDimension(resizeRateWidth, resizeRateHeight);

		for (int a = 0; a < masks.length; a++) {
			masks[a].setPictureDimension(resizeRateWidth, resizeRateHeight);
		}

		puzzleView.setGameFinishAction(gameFinishAction);
		puzzleView.isLoaded = true;
		puzzleView.setAdaptor(this, dragDropData);
		puzzleView.setFlexibility(80);
		puzzleView.setTrueAction(trueAction);
		puzzleView.setFalseAction(falseAction);

		puzzleView.implementMasksToPictures();
		puzzleView.drawMaskMap();
		puzzleView.invalidate();

		pushedDirectonTheButton = false;
	}

	/**
	 * Must run before the first loadGame, which passes these runnables to the group and the view;
	 * any created later would still be null there.
	 */
	public void initRunnables() {
		onBackgroundRunnable = new Runnable() {

			@Override
			public void run() {
				Log.i("DRAGDROP", "Background basildi.");
			}
		};
		onQuestionRunnable = new Runnable() {

			@Override
			public void run() {
				Log.i("DRAGDROP", "Question basildi.");
			}
		};
		onDraggableRunnable = new Runnable() {

			@Override
			public void run() {
				Log.i("DRAGDROP", "Draggable basildi.");
			}
		};
		trueAction = new Runnable() {
			@Override
			public void run() {
				Log.i("DRAGDROP", "Do\u011fru Hamle");
				// A correct move plays the check sound through SoundEffect, not through
				// BaseActivity's players.
				sound.playSound(R.raw.check);
			}
		};
		falseAction = new Runnable() {
			@Override
			public void run() {
				Log.i("DRAGDROP", "Yanl\u0131\u015f Hamle");
			}
		};
		gameFinishAction = new Runnable() {
			@Override
			public void run() {
				Runnable saySound = new Runnable() {
					@Override
					public void run() {
						// gameIndex is read when this runs, so it names whichever picture is
						// current at that moment.
						sound.playSound(sounds[gameIndex]);
					}
				};
				Runnable saySuccessSound = new Runnable() {

					@Override
					public void run() {
						// nextInt(length) gives 0 to 11, one of the twelve praise clips.
						sound.playSound(soundPositive[generator.nextInt(soundPositive.length)]);
					}
				};
				Runnable changeGame = new Runnable() {

					@Override
					public void run() {
						changeGame(NEXT);
					}
				};
				// Each Task gets its own number (2500, 800, 4000) and is run once. The fields are
				// kept so a button press or onDestroy can stop them.
				timer1 = new Task(saySound, 0, 2500);
				timer2 = new Task(saySuccessSound, 0, 800);
				timer3 = new Task(changeGame, 0, 4000);
				timer1.execute1Time();
				timer2.execute1Time();
				timer3.execute1Time();
				isTimerCreated = true;
			}

		};
	}

	/**
	 * Moves one picture back or forward with wraparound: PREVIOUS from 0 goes to 18 and NEXT from
	 * 18 goes to 0. Any other direction does nothing.
	 */
	public void changeGame(int direction) {
		switch (direction) {
		case PREVIOUS:
			gameIndex--;
			if (gameIndex < 0)
				gameIndex = pictures.length - 1; // last image
			loadGame(gameIndex);
			break;
		case NEXT:
			gameIndex++;
			if (gameIndex >= pictures.length)
				gameIndex = 0; // first image
			loadGame(gameIndex);
			break;
		default:
			break;
		}

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initVars();
		initRunnables();
		previousButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tasks left by a finished puzzle are stopped before the button changes the
				// picture, and only once they have been created.
				if (isTimerCreated) {
					timer1.stop();
					timer2.stop();
					timer3.stop();
				}
				changeGame(PREVIOUS);
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isTimerCreated) {
					timer1.stop();
					timer2.stop();
					timer3.stop();
				}
				changeGame(NEXT);

			}
		});
		// The spoken instruction plays on BaseActivity's first player as the first puzzle loads.
		playSound(R.raw.put_the_pieces_together);
		loadGame(gameIndex);
	}
	
	/**
	 * Reads the saved game index.
	 */
	public void readPreferences() {
		SharedPreferences gamePrefs = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Defaults to 0, the first picture, when nothing has been saved.
		gameIndex = gamePrefs.getInt(STATE_GAME_INDEX, 0);
	}
	
	private void persistData() {
		 SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		 SharedPreferences.Editor prefsEditor = prefs.edit();
		 prefsEditor.putInt(STATE_GAME_INDEX, gameIndex);
		 // commit writes synchronously, so the index is stored before teardown continues.
		 prefsEditor.commit();
	    
	}

	 @Override
	public void onDestroy() {
		 // Saved before the parent's teardown, while gameIndex still holds the picture on screen.
		 persistData();
	    super.onDestroy();
	    sound.resetThread();
	    if (isTimerCreated) {
			timer1.stop();
			timer2.stop();
			timer3.stop();
		}
	}

	public Task timer1, timer2, timer3;
	Runnable trueAction, falseAction, gameFinishAction, onQuestionRunnable,
			onBackgroundRunnable, onDraggableRunnable;
	private Group[] dragDropData;
	private Button nextButton;
	private Button previousButton;
	private int screenWidth, screenHeight;
	public static final String PREFS_NAME = "GamePrefs";
	public static final String STATE_GAME_INDEX = "game_index";

	/**
	 * Null-checks the view, so a layout without this button leaves it null here instead of
	 * throwing. The null is returned as is.
	 */
	private Button initButton(Button tv, int textsize, String font) {
		 if(tv != null) {
		tv.setTextSize(textsize);
		tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
		tv.setTextColor(Color.WHITE);
		 }
		return tv;
	}

}
