/*
 * Drives the puzzle screen with real touch events and draws it into bitmaps to check what is
 * shown. Each test builds a fresh GameViewActivity after Clips hooks media players, then reads the
 * activity's fields such as gameIndex, masks, transparentPicture and mainPicture directly. dragTo
 * finds a visible pixel of a piece with pointOn, sends down, move and up there, and drains the
 * main looper; the timed finish sequence is stepped with idleMainLooper. Colour checks compare
 * screen pixels with pixels of the decoded drawables, using only spots no later piece covers.
 */
package com.lordalio.android.shapepuzzlelite;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telrelor.gameviews.PuzzleData;
import com.telrelor.gameviews.PuzzleView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The puzzle game, played through GameViewActivity and its PuzzleView. */
@RunWith(RobolectricTestRunner.class)
public class GameViewActivityTest {

	private Clips clips;
	private ActivityController<GameViewActivity> controller;
	private GameViewActivity game;

	@Before
	public void openGame() {
		// Created before the activity so its hook sees the player of the instruction clip played
		// on opening.
		clips = new Clips();
		controller = Robolectric.buildActivity(GameViewActivity.class).setup();
		game = controller.get();
	}

	@Test
	public void openingLoadsSavedPuzzleWithPiecesCutFromPictureAndHintOnBoard() {
		// With no saved index the game opens at 0, whose picture is img_60, and plays the
		// instruction clip once.
		assertEquals(0, game.gameIndex);
		assertEquals(R.drawable.img_60, game.mainPicture.getPicture());
		assertEquals(1, clips.played(R.raw.put_the_pieces_together));
		PuzzleView view = game.puzzleView;
		PuzzleData board = game.transparentPicture;
		// The board sits at 60% of the screen width and 3% of its height, truncated; a 320-wide
		// screen gives x = 192.
		assertEquals((int) (view.screenWidth * 0.60), board.getX());
		assertEquals((int) (view.screenHeight * 0.03), board.getY());
		assertPiecesCutFromPictureAndHintOnBoard();
	}

	@Test
	@Config(qualifiers = "w103dp-h88dp")
	public void boardAtTheArtsOwnSizeStillCutsPiecesAndShowsHint() {
		Bitmap art = BitmapFactory.decodeResource(game.getResources(), R.drawable.set_0_piece_1);
		assertEquals(art.getWidth(), game.transparentPicture.getPictureWidth());
		assertEquals(art.getHeight(), game.transparentPicture.getPictureHeight());
		assertPiecesCutFromPictureAndHintOnBoard();
	}

	@Test
	public void firstDrawOfAnUnplacedPuzzleLaysOutThePieces() {
		PuzzleView view = game.puzzleView;
		// Clearing isLoaded makes the next draw lay the pieces out again; the draw must set it
		// back and keep each piece visible.
		view.isLoaded = false;
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		assertTrue(view.isLoaded);
		for (PuzzleData piece : game.masks) {
			assertTrue(showsInsideTheView(piece));
		}
	}

	private void assertPiecesCutFromPictureAndHintOnBoard() {
		PuzzleView view = game.puzzleView;
		// Twice the view's size, so getPixel still works for points on pieces that reach past the
		// view's edge.
		Bitmap screen = Bitmap.createBitmap(view.getWidth() * 2, view.getHeight() * 2, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		int pictureColour = BitmapFactory.decodeResource(game.getResources(), R.drawable.img_60).getPixel(0, 0);
		int boardColour = BitmapFactory.decodeResource(game.getResources(), R.drawable.trans).getPixel(0, 0);
		int hintColour = BitmapFactory.decodeResource(game.getResources(), R.drawable.set_0_hint).getPixel(20, 40);
		int boardWidth = game.transparentPicture.getPictureWidth();
		// Columns 0 to 1 of the board must show the plain board colour and the middle fifth the
		// hint colour; a 200-wide board checks columns 80 to 120.
		assertEquals(boardColour, boardColourAt(screen, 0, 1));
		assertEquals(hintColour, boardColourAt(screen, boardWidth * 2 / 5, boardWidth * 3 / 5));
		assertEquals(5, game.masks.length);
		for (PuzzleData piece : game.masks) {
			int[] point = pointOn(piece);
			assertEquals(pictureColour, screen.getPixel(point[0], point[1]));
		}
	}

	@Test
	public void droppingNearTheBoardSnapsThePieceAndPlaysCheckOnce() {
		PuzzleData piece = game.masks[0];
		PuzzleData board = game.transparentPicture;
		// Offsets of 80 px on both axes still snap the piece to the board's corner, while 81 px to
		// the right below does not, so the snap range ends at 80 px per axis.
		dragTo(piece, board.getX() + 80, board.getY() - 80);
		assertEquals(board.getX(), piece.getX());
		assertEquals(board.getY(), piece.getY());
		assertTrue(piece.isSetted);
		assertEquals(1, clips.played(R.raw.check));

		// Dragging a placed piece away unsets it and leaves it where dropped; snapping it back
		// plays no second check clip.
		dragTo(piece, board.getX() + 200, board.getY() + 100);
		assertFalse(piece.isSetted);
		assertEquals(board.getX() + 200, piece.getX());
		dragTo(piece, board.getX(), board.getY());
		assertTrue(piece.isSetted);
		assertEquals(1, clips.played(R.raw.check));

		dragTo(game.masks[1], board.getX() + 81, board.getY());
		assertFalse(game.masks[1].isSetted);
		assertEquals(board.getX() + 81, game.masks[1].getX());
	}

	@Test
	public void finishedPuzzlePraisesNamesThenLoadsTheNext() {
		PuzzleData board = game.transparentPicture;
		// With four of five pieces placed nothing advances, even after 5 s.
		for (int i = 0; i < 4; i++) {
			dragTo(game.masks[i], board.getX(), board.getY());
		}
		ShadowLooper.idleMainLooper(5000, MILLISECONDS);
		assertEquals(0, game.gameIndex);

		PuzzleData last = game.masks[4];
		dragTo(last, board.getX(), board.getY());
		PuzzleData[] finished = game.masks;
		// Once the puzzle is finished, dragging a piece away is ignored and it stays on the board.
		dragTo(finished[0], 0, 0);
		assertEquals(board.getX(), finished[0].getX());
		// Counting from the last drop, praise plays at exactly 800 ms, the dog clip by 2500 ms,
		// and the next game loads after 2500 ms but by 4000 ms.
		ShadowLooper.idleMainLooper(799, MILLISECONDS);
		assertEquals(0, praised());
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		assertEquals(1, praised());
		assertEquals(0, clips.played(R.raw.dog));
		ShadowLooper.idleMainLooper(1700, MILLISECONDS);
		assertEquals(1, clips.played(R.raw.dog));
		assertEquals(0, game.gameIndex);
		ShadowLooper.idleMainLooper(1500, MILLISECONDS);
		assertEquals(1, game.gameIndex);
		// Game 1 uses img_58 and starts with its pieces unplaced.
		assertEquals(R.drawable.img_58, game.mainPicture.getPicture());
		assertFalse(game.masks[0].isSetted);
	}

	@Test
	public void previousAndNextWrapAndCancelTheFinishTasks() {
		// Previous from game 0 wraps to the last game, img_10, and Next from there wraps back to
		// 0.
		game.findViewById(R.id.previos).performClick();
		assertEquals(game.pictures.length - 1, game.gameIndex);
		assertEquals(R.drawable.img_10, game.mainPicture.getPicture());
		game.findViewById(R.id.next).performClick();
		assertEquals(0, game.gameIndex);

		for (PuzzleData piece : game.masks) {
			dragTo(piece, game.transparentPicture.getX(), game.transparentPicture.getY());
		}
		// At 100 ms, before the 800 ms praise, Next must cancel the pending finish steps: after 5
		// s more the index has moved once, to 1, and no praise played.
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		game.findViewById(R.id.next).performClick();
		ShadowLooper.idleMainLooper(5000, MILLISECONDS);
		assertEquals(1, game.gameIndex);
		assertEquals(0, praised());
	}

	@Test
	public void everyLoadScattersEveryPieceWhereItCanBeTouched() {
		// Thirty Next clicks repeat the random scatter many times; each piece must keep a pixel,
		// reported by isThereAnyObjectOnClickedPlace, inside the view.
		for (int load = 0; load < 30; load++) {
			game.findViewById(R.id.next).performClick();
			for (PuzzleData piece : game.masks) {
				assertTrue("load " + load + ": piece at " + piece.getX() + "," + piece.getY() + " is off screen",
						showsInsideTheView(piece));
			}
		}
	}

	@Test
	public void leavingSavesTheGameIndexAndReopeningResumesThere() {
		game.findViewById(R.id.next).performClick();
		game.findViewById(R.id.next).performClick();
		// Destroying the activity stores the index, so an activity built afterwards reopens at
		// game 2 with img_65.
		controller.pause().stop().destroy();

		GameViewActivity reopened = Robolectric.buildActivity(GameViewActivity.class).setup().get();
		assertEquals(2, reopened.gameIndex);
		assertEquals(R.drawable.img_65, reopened.mainPicture.getPicture());
	}

	/**
	 * Plays of any soundPositive clip count, so the test need not know which one was picked.
	 */
	private int praised() {
		int count = 0;
		for (int clip : game.soundPositive) {
			count += clips.played(clip);
		}
		return count;
	}

	/** The colour drawn at the first point of the board's columns dx0 to dx1 that no piece covers. */
	private int boardColourAt(Bitmap screen, int dx0, int dx1) {
		PuzzleData board = game.transparentPicture;
		// Rows skip 10 px at the top and bottom of the board; columns run from dx0 to dx1
		// inclusive.
		for (int x = board.getX() + dx0; x <= board.getX() + dx1; x++) {
			for (int y = board.getY() + 10; y < board.getY() + board.getPictureHeight() - 10; y++) {
				// fromPiece 0 checks the point against every piece.
				if (!covered(x, y, 0)) {
					return screen.getPixel(x, y);
				}
			}
		}
		throw new AssertionError("board is covered");
	}

	/** A point where the piece shows and no piece drawn above it does. */
	private int[] pointOn(PuzzleData piece) {
		// Only masks after this one are checked for covering, as pieces later in the array are
		// taken to draw above earlier ones.
		int above = Arrays.asList(game.masks).indexOf(piece) + 1;
		for (int x = piece.getX(); x < piece.getX() + piece.getPictureWidth(); x++) {
			for (int y = piece.getY(); y < piece.getY() + piece.getPictureHeight(); y++) {
				if (game.puzzleView.isThereAnyObjectOnClickedPlace(piece, x, y) && !covered(x, y, above)) {
					return new int[] { x, y };
				}
			}
		}
		throw new AssertionError("piece is covered");
	}

	private boolean showsInsideTheView(PuzzleData piece) {
		PuzzleView view = game.puzzleView;
		// Loops clamp the piece's box to the view, so a piece past an edge counts only by its part
		// inside; a box wholly outside gives empty loops and false.
		for (int x = Math.max(0, piece.getX()); x < Math.min(view.getWidth(), piece.getX() + piece.getPictureWidth()); x++) {
			for (int y = Math.max(0, piece.getY()); y < Math.min(view.getHeight(), piece.getY() + piece.getPictureHeight()); y++) {
				if (view.isThereAnyObjectOnClickedPlace(piece, x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean covered(int x, int y, int fromPiece) {
		for (int i = fromPiece; i < game.masks.length; i++) {
			if (game.puzzleView.isThereAnyObjectOnClickedPlace(game.masks[i], x, y)) {
				return true;
			}
		}
		return false;
	}

	/** Drags the piece by touch so that its position ends at (x, y). */
	private void dragTo(PuzzleData piece, int x, int y) {
		int[] from = pointOn(piece);
		// The grab point moves by the offset that takes the piece's corner to (x, y); a piece at
		// (10, 20) grabbed at (15, 30) and sent to (100, 100) ends the touch at (105, 110).
		int toX = from[0] + x - piece.getX();
		int toY = from[1] + y - piece.getY();
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		// Drains work due now so the drop's effects are visible to the assertions; delayed finish
		// steps stay pending.
		ShadowLooper.idleMainLooper();
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// Sent through dispatchTouchEvent so the view's own touch handling runs as for a finger.
		game.puzzleView.dispatchTouchEvent(event);
		event.recycle();
	}
}
