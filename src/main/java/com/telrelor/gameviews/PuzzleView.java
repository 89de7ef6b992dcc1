/*
 * A custom Android view that runs a drag-and-drop picture puzzle over an array of Group objects,
 * each holding PuzzleData children. setAdaptor loads each child's bitmap into a cache keyed by
 * resource id and counts the MASK_IMAGE pieces. The first onDraw lays the IMAGE targets out left
 * to right, scatters the pieces at random and stores those positions; later draws only repaint
 * from them. A touch picks up a piece and moves it by each finger delta. On release the piece
 * snaps onto a nearby IMAGE, is scored right or wrong, and the finish action is posted once the
 * count of correctly placed pieces equals that piece count.
 */
package com.telrelor.gameviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrelor.tools.Numeric;
import com.telrelor.tools.RandomUniqueNumber;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;

public class PuzzleView extends View {
	/**
	 * Finger position from the previous touch event; each move applies only the change since then.
	 */
	private float mLastTouchX;
	private float mLastTouchY;
	private float mPosX;
	private float mPosY;
	Group[] objects;
	/**
	 * The piece currently being dragged, or null; onDraw paints it last so it stays above every
	 * other child.
	 */
	PuzzleData clickedChild;
	public int screenWidth,screenHeight;
	/**
	 * Mask pixels of exactly this colour lie outside the cut shape.
	 */
	final int MASK_COLOR = Color.BLACK;
	float scale=1f;
	/**
	 * Stays false until the first onDraw with objects set has positioned every child; from then on
	 * onDraw only repaints.
	 */
	public boolean isLoaded=false;
	/**
	 * Snap tolerance in pixels, applied separately to x and y.
	 */
	int flexibility=45;
	/**
	 * These six constants index the int array returned by implementMaskToPicture.
	 */
	public static final int IMAGE_WIDTH=4;
	public static final int IMAGE_HEIGHT=5;
	public static final int MIN_X=0;
	public static final int MAX_X=1;
	public static final int MIN_Y=2;
	public static final int MAX_Y=3;
	Runnable trueAction;
	Runnable falseAction;
	Runnable gameFinishAction;
	/**
	 * Current score: it drops by wrongActionPoint for each wrong drop and never goes below 0.
	 */
	int maximumPoint=100;
	/**
	 * Number of MASK_IMAGE children counted by setAdaptor; isTheGameFinished() compares against
	 * it.
	 */
	int maskCount=0;
	int wrongActionPoint=5;
	TextView scoreOutput;
	boolean isScoreOutputSetted=false;
	/**
	 * Latch set when the finish action is posted; while it is true, touches no longer pick up or
	 * move pieces.
	 */
	boolean isTheGameFinished=false;
	 Timer myTimer;
	public void setTrueAction(Runnable trueAction) {
		this.trueAction = trueAction;
	}

	public void setFalseAction(Runnable falseAction) {
		this.falseAction = falseAction;
	}
	
	/**
	 * Bitmap cache keyed by resource id, so children that use the same id share one bitmap.
	 */
	HashMap<Integer, Bitmap> pictures= new HashMap<Integer, Bitmap>();
	
	int [] soundSource;
	Context con;
	
	 
	/**
	 * Recycles every cached bitmap and leaves an empty map, so setAdaptor must reload the pictures
	 * before the next draw.
	 */
	public void clearAllData(){
		for(Bitmap b:pictures.values()){
			if(b!=null)
				b.recycle();
		}
		pictures.clear();
		pictures=null;
		Runtime.getRuntime().gc();
		System.gc();
		pictures= new HashMap<Integer, Bitmap>();
		
	}
	
	
	
	public PuzzleView(Context context) {
		
		super(context);
	}
	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 
	}
	
	public PuzzleView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		
	}
	/**
	 * Posts child, right, wrong and finish actions to the looper of the thread that created the
	 * view, so they run after the current touch handling returns.
	 */
	Handler handler=new Handler();
	
	/**
	 * Draws the child's bitmap at its stored position, then its optional text and its icon grid;
	 * any exception is swallowed so one bad child does not stop the rest of the frame.
	 */
	protected void drawChild(Canvas canvas,PuzzleData c){
		try{
		Bitmap picture=null;
		Bitmap iconPicture=null;
		if(c==null){
		}
		else{
			picture=pictures.get(c.getPicture());
			int picHeight=picture.getHeight();
			int picWidth=picture.getWidth();
			
			int screenPointX=c.getX();
			int screenPointY=c.getY();
			canvas.drawBitmap(picture, screenPointX, screenPointY , null);
			if(c.isTextSetted){
				if(c.gravity==PuzzleData.LEFT)
				{
					screenPointX+=c.getTextX();
					screenPointY+=c.getTextY();
				}
				else if(c.gravity==PuzzleData.CENTER){
					// CENTER puts the text origin at the middle of the picture: a 200x100 picture
					// at (10,20) draws its text at (110,70).
					screenPointX+=picWidth/2;
					screenPointY+=picHeight/2;
				}
				canvas.drawText(c.getText(), screenPointX,screenPointY, c.getPaint());
			}
			// Icons fill rows of getIconHorizontalCount below the picture until getIconCount is
			// reached: with 3 per row and 4 icons, row 0 gets three and row 1 gets one in column
			// 0.
			int iconCounter=0;
			if(c.isIconSetted==true){
				for(int k=0;k<c.getIconHorizontalCount();k++){
					for(int i=0;i<c.getIconHorizontalCount();i++){
						if(iconCounter<c.getIconCount()){
							iconPicture=pictures.get(c.getIcon());
							screenPointX=c.getX()+iconPicture.getWidth()*i;
							screenPointY=c.getY()+picHeight+(iconPicture.getHeight()*k);
							canvas.drawBitmap(iconPicture, screenPointX, screenPointY, null);
						}
						iconCounter++;
					}
				}
			}
			
			
			
			
		}
	}catch(Exception ex){
		
	}
	}
	
	/**
	 * Takes the last IMAGE and the last HINT_IMAGE across all groups, because later matches
	 * overwrite earlier ones, and paints the hint colours into that base picture.
	 */
	public void drawMaskMap(){
		Bitmap base=null;
		Bitmap mask=null;
		for(int i=0;i<objects.length;i++){
			for(int y=0;y<objects[i].childs.size();y++){
				PuzzleData c=objects[i].childs.get(y);
				if(c.getType()==PuzzleData.IMAGE){
					base=pictures.get(c.getPicture());
				}else if(c.getType()==PuzzleData.HINT_IMAGE){
					mask=pictures.get(c.getPicture());
				}		
			}
		}
		if(base!=null && mask !=null)
			implementMaskMapToTransparentPicture(base, mask);
	}
	public int getMaximumPoint() {
		return maximumPoint;
	}

	public TextView getScoreOutput() {
		return scoreOutput;
	}

	/**
	 * Scans groups and children in reverse draw order so the topmost child wins. A MASK_IMAGE hit
	 * is selected, posts its runnable and is returned for dragging. A TEXT hit posts its runnable
	 * but returns null, so nothing is dragged.
	 */
	public PuzzleData getTouchedChild(float x,float y){
		for(int i=objects.length - 1 ;i >= 0;i--){
			for(int z=objects[i].childs.size() - 1;z >= 0;z--){
				PuzzleData c=objects[i].getChild(z);
				if(c.getType()== PuzzleData.MASK_IMAGE){
					if(isThereAnyObjectOnClickedPlace(c,x,y)){
						c.setSelected(true);
						if(c.isRunnableSetted()){
							handler.post(c.getRunnable());
						}
						return c;
					}
				}else if(c.getType()==PuzzleData.TEXT){
					if(isThereAnyObjectOnClickedPlace(c, x, y)){
						if(c.isRunnableSetted()){
							handler.post(c.getRunnable());
						}
						return null;
					}
				}
			}
		}
		return null;
	}
	/**
	 * For each pixel that is non-transparent in base and not MASK_COLOR in mask, copies the mask
	 * colour into base. Both arrays are indexed alike, so the mask is expected to match the base
	 * size. An exception leaves base unchanged, since setPixels runs last.
	 */
	private void implementMaskMapToTransparentPicture(Bitmap base,Bitmap mask){
		try{
		 	int w=base.getWidth();
		 	int h=base.getHeight();
		 	int wm=mask.getWidth();
			int hm=mask.getHeight();
			
		 	int baseValues[]=new int[w*h];
		 	int maskValues[]=new int[w*h];
		 
		 	base.getPixels(baseValues, 0, w, 0, 0, w, h);
		 	mask.getPixels(maskValues, 0  , wm, 0, 0, wm, hm);
			 
		 	for(int i=0;i<baseValues.length;i++){
		 		//if found color
		 		if(baseValues[i]!=Color.TRANSPARENT && maskValues[i]!= MASK_COLOR){
		 			baseValues[i]=maskValues[i];
		 		}
		 	}
	
		 	
		 	// Writing back needs a mutable bitmap, which is why the pictures are decoded with
		 	// mutable().
		 	base.setPixels(baseValues, 0, w, 0, 0, w, h);
		 	System.gc();
		}catch (Exception e) {
		
		}
	}
	/**
	 * cut each mask out of the preceding base picture and place it at a random position
	 */
	public void implementMasksToPictures(){
		Bitmap base=null;
		for(int i=0;i<objects.length;i++){
			for(int y=0;y<objects[i].childs.size();y++){
				PuzzleData c=objects[i].childs.get(y);
				if(c.getType()==PuzzleData.TEXT){
					// The base is the most recent TEXT child's picture, and it carries over into
					// later groups until another TEXT child appears.
					base=pictures.get(c.getPicture());
				}else if(c.getType()==PuzzleData.MASK_IMAGE){
					Bitmap mask=pictures.get(c.getPicture());
					if(base!=null && mask !=null){
						int [] base_size=implementMaskToPicture(base, mask);
						
						// On a 1000x600 screen the scatter area is 450 wide and 510 high.
						int randomWidthArea=(int) (screenWidth*0.45);
						int randomHeightArea=(int) (screenHeight*0.85);
						
						int imgW=base_size[IMAGE_WIDTH];
						int imgH=base_size[IMAGE_HEIGHT];

						int minX=base_size[MIN_X];
						int maxX=base_size[MAX_X];
						
						int minY=base_size[MIN_Y];
						int maxY=base_size[MAX_Y];
						int imgCoreHeight=maxY-minY;
						// With imgW 200, minX 50, maxX 120 and area 450, the bounds are -50 and
						// 530; at x = -50 the piece's visible columns start at screen x 0.
						RandomUniqueNumber randomX=new RandomUniqueNumber(0-minX, (imgW-maxX)+randomWidthArea);
						// The lower bound simplifies to -minY, and the upper bound puts the
						// shape's bottom row at randomHeightArea: with minY 30, maxY 130 and area
						// 510 the bounds are -30 and 380.
						RandomUniqueNumber randomY=new RandomUniqueNumber(0-maxY+imgCoreHeight, randomHeightArea-imgCoreHeight-minY);
						
						c.setX(randomX.getUniqueNumber());
						c.setY(randomY.getUniqueNumber());
					}
				}		
			}
		}
	}
	/**
	 * Column of a flat row-major pixel index.
	 */
	private int getXValue(int value,int width){
		return value%width;
	}
	/**
	 * Row of a flat row-major index: indexes below width give 0, and index 1205 with width 200
	 * gives (1205-5)/200 = 6.
	 */
	private int getYValue(int value,int width){
		int output=0;
		if(value<width)
			output= value-value%width;
		else
			output=((value-value%width)/width);
		
		return output;
	}
	/**
	 * Widens the four bounds to include the pixel's column and row; the passed array itself is
	 * changed and returned.
	 */
	public int [] setMaxMin(int [] picture_size,int value,int width){
		if(picture_size[MIN_X]>=getXValue(value, width))
			picture_size[MIN_X]=getXValue(value, width);
		if(picture_size[MAX_X]<=getXValue(value, width))
			picture_size[MAX_X]=getXValue(value, width);
		
		if(picture_size[MIN_Y]>=getYValue(value, width))
			picture_size[MIN_Y]=getYValue(value, width);
		if(picture_size[MAX_Y]<=getYValue(value, width))
			picture_size[MAX_Y]=getYValue(value, width);
		return picture_size;
	}
	/**
	 * Turns the mask bitmap into the cut piece: kept pixels take the base colour and all others
	 * become transparent. The bounds of the kept pixels and the mask size are returned. The
	 * ±9999999 starting values let the first kept pixel set all four bounds; if no pixel is kept,
	 * they stay as they are.
	 */
	private int[] implementMaskToPicture(Bitmap base,Bitmap mask){
		int [] base_size=new int[6];
		base_size[MIN_X]=9999999;
		base_size[MAX_X]=-9999999;
		base_size[MIN_Y]=9999999;
		base_size[MAX_Y]=-9999999;
		base_size[IMAGE_WIDTH]=-9999999;
		base_size[IMAGE_HEIGHT]=-9999999;
		try{
		 	int w=base.getWidth();
		 	int h=base.getHeight();
		 	int wm=mask.getWidth();
			int hm=mask.getHeight();
			base_size[IMAGE_WIDTH]=wm;
			base_size[IMAGE_HEIGHT]=hm;
		 	int baseValues[]=new int[w*h];
		 	int maskValues[]=new int[w*h];
		 
		 	base.getPixels(baseValues, 0, w, 0, 0, w, h);
		 	mask.getPixels(maskValues, 0  , wm, 0, 0, wm, hm);
			 
		 	for(int i=0;i<baseValues.length;i++){
		 		//if found color
		 		if(baseValues[i]!=Color.TRANSPARENT && maskValues[i]!= MASK_COLOR){
		 			maskValues[i]=baseValues[i];
		 			// Bounds use the mask width, so index 1205 with a mask 200 wide records column
		 			// 5 and row 6.
		 			base_size=setMaxMin(base_size, i, wm);
		 		}else{
		 			maskValues[i]=Color.TRANSPARENT;
		 		}
		 		
		 	}
		
		 	
		 	mask.setPixels(maskValues, 0, w, 0, 0, w, h);
		 	
		 	System.gc();
		}catch (Exception e) {
		
		}
		return base_size;
	}
	/**
	 * Counts pieces that are placed and not marked wrong; with no MASK_IMAGE children, 0 equals
	 * maskCount and this returns true at once.
	 */
	public boolean isTheGameFinished(){
		int counter=0;
		
		for(int i=0;i<objects.length;i++){
			for(int y=0;y<objects[i].childs.size();y++){
				PuzzleData c=objects[i].childs.get(y);
				if(c.getType()==PuzzleData.MASK_IMAGE && c.isSetted==true && !c.isSettedWrongPlace){
					counter++;
				}
			}
		}
		if(counter==maskCount){
			return true;
		}
		else
			return false;
			
	}
	/**
	 * A bounding-box test followed by a pixel test, so irregular pieces react only inside their
	 * opaque shape. A touch exactly on the right or bottom edge gives a coordinate equal to the
	 * width or height, getPixel throws, and the catch reports a miss.
	 */
	public boolean isThereAnyObjectOnClickedPlace(PuzzleData child,float x,float y){
		float childX=child.getX();
		float childY=child.getY();
		float childWidth=pictures.get(child.picture).getWidth();
		float childHeight=pictures.get(child.picture).getHeight();
		if(x >= childX && x <= childX+childWidth && y >= childY && y <=childY+childHeight){
			x-=childX;
			y-=childY;
			try{
			 	int pixel=pictures.get(child.getPicture()).getPixel((int)x, (int)y);
				if(pixel==Color.TRANSPARENT){
					return false;
				}
				else
					return true;
			}catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try{
		// First layout pass. tempX accumulates target widths across all groups, while tempY is 15
		// only for group 0. Each child's stored x and y are replaced by its computed screen
		// position.
		if( objects!= null && !isLoaded){
			int tempX=0;
			int tempY=15;
			
			//draw component layers
			for(int i=0;i<objects.length;i++){
				for(int y=0;y<objects[i].childs.size();y++){
					PuzzleData c=objects[i].childs.get(y);
					if(c.getType()==PuzzleData.IMAGE){
						Bitmap picture=pictures.get(c.getPicture());
						int screenPointX=tempX+c.getX()+c.getScaleX();
						int screenPointY=tempY+c.getY()+c.getScaleY();
						c.setX(screenPointX);
						c.setY(screenPointY);
						drawChild(canvas,c);
						c.setGroup(i);
						tempX+=picture.getWidth();
					}
				}
				tempY=0;
			}
			for(int i=0;i<objects.length;i++){
				for(int y=0;y<objects[i].childs.size();y++){
					PuzzleData c=objects[i].childs.get(y);
					if(c.getType()==PuzzleData.MASK_IMAGE){
						 Bitmap picture=pictures.get(c.getPicture());
						 // The picture width is added and then subtracted, so x is tempX plus the
						 // random value. The argument is the width left after the targets and one
						 // piece: a 1000 wide screen, tempX 600 and width 100 give tempX plus
						 // getRandomNumber(300).
						 int screenPointX=(picture.getWidth()+tempX)+Numeric.getRandomNumber(screenWidth-(picture.getWidth()+tempX));
							 screenPointX-=picture.getWidth();
						 int screenPointY=Numeric.getRandomNumber(screenHeight-picture.getHeight());		 
						 c.setX(screenPointX);
						 c.setY(screenPointY);
						 drawChild(canvas,c);
						 c.setGroup(i);
					}
				}
			}
			isLoaded=true;
		}
		else if(isLoaded){
			for(int i=0;i<objects.length;i++){
				for(int y=0;y<objects[i].childs.size();y++){
					PuzzleData c=objects[i].childs.get(y);
					if(c.getType()==PuzzleData.IMAGE)
						drawChild(canvas, c);
				}
			}
			for(int i=0;i<objects.length;i++){
				for(int y=0;y<objects[i].childs.size();y++){
					PuzzleData c=objects[i].childs.get(y);
					if(c.getType()==PuzzleData.MASK_IMAGE){
						if(!c.isSelected())
							drawChild(canvas, c);
					}
				}
			}
			if(clickedChild != null && clickedChild.isSelected){
				drawChild(canvas, clickedChild);
			}
		}}catch (Exception e) {
			
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Returns true for every event, so the view keeps receiving MOVE and UP after DOWN.
		final int action=ev.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:{
			final float x=ev.getX();
			final float y=ev.getY();
			mLastTouchX=x;
			mLastTouchY=y;
			// Once the game is finished, no new piece is picked up and the placed ones stay set.
			if(!isTheGameFinished)
				clickedChild=getTouchedChild(x, y);
			// Picking up a placed piece clears its placement, so it no longer counts toward
			// finishing while it is held.
			if(clickedChild != null && clickedChild.isSetted && !isTheGameFinished){
				clickedChild.removeSetted();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:{
			if(clickedChild!=null && !isTheGameFinished){
				final float x=ev.getX();
				final float y=ev.getY();
				final float dx=x-mLastTouchX;
				final float dy=y-mLastTouchY;
				// A piece at (100,100) with the finger moving from (50,50) to (58,47) ends at
				// (108,97).
				mPosX=clickedChild.getX()+dx;
				mPosY=clickedChild.getY()+dy;
				
				clickedChild.setX((int)mPosX);
				clickedChild.setY((int)mPosY);
				mLastTouchX=x;
				mLastTouchY=y;
				this.invalidate();
			}
			break;
		}
		case MotionEvent.ACTION_UP:{
			if(clickedChild!=null && !isTheGameFinished){
				if(clickedChild != null){
					clickedChild.setSelected(false);
				}
				setIfItIsOnRange();
				if(isTheGameFinished()){
					// The latch is set before posting, so the finish action is posted only once.
					isTheGameFinished=true;
					handler.post(gameFinishAction);
				}
				break;
			}
		}
		}
		return true;
	}
	/**
	 * The full image is decoded and scaled to the requested size, rounded up, so 10.2 becomes 11.
	 */
	private Bitmap scalePicture(Context con,int resourceID,float width,float height){
	    Bitmap output = BitmapFactory.decodeResource(con.getResources(), resourceID, mutable());
	    return Bitmap.createScaledBitmap(output, (int)Math.ceil(width), (int)Math.ceil(height), false);
	}

	/**
	 * Decoded bitmaps are immutable unless asked otherwise, and the pieces are cut and the hint
	 * painted into them.
	 */
	private static BitmapFactory.Options mutable(){
		BitmapFactory.Options opt=new BitmapFactory.Options();
		opt.inMutable=true;
		return opt;
	}

	/**
	 * Must run before the first draw. It stores the groups, reads the display size, resets
	 * maskCount and the finish latch, and loads every picture and icon not already cached.
	 * Pictures without a set dimension are decoded at natural size; the others are scaled. The
	 * four type branches differ only in that MASK_IMAGE also increments maskCount.
	 */
	public void setAdaptor(Context con,Group[] objects){
		this.objects=objects;
		WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		this.con=con;
		screenWidth=display.getWidth();
		screenHeight=display.getHeight();
		maskCount=0;
		isTheGameFinished=false;
		for(int i=0;i<objects.length;i++){
			for(int y=0;y<objects[i].childs.size();y++){
				PuzzleData c=objects[i].childs.get(y);
				if(c.getType()==PuzzleData.IMAGE){
					Bitmap picture=pictures.get(c.getPicture());
					if(picture==null){	
						if(!c.isPictureDimensionSetted){
							InputStream is = con.getResources().openRawResource(c.picture);
							picture=BitmapFactory.decodeStream(is, null, mutable());
							try{ is.close(); }catch(IOException e){}
						}else{
							picture=scalePicture(con,c.picture,c.getPictureWidth() ,c.getPictureHeight());
						}
						pictures.put(c.picture, picture);
					}
					if(c.isIconSetted){
						Bitmap ico=pictures.get(c.getIcon());
						if(ico==null){
							ico=scalePicture(con,c.getIcon(), c.getIconWidth(), c.getIconHeight());
							pictures.put(c.getIcon(), ico);
						}
					}
				}else if(c.getType()==PuzzleData.HINT_IMAGE){
					Bitmap picture=pictures.get(c.getPicture());
					if(picture==null){	
						if(!c.isPictureDimensionSetted){
							InputStream is = con.getResources().openRawResource(c.picture);
							picture=BitmapFactory.decodeStream(is, null, mutable());
							try{ is.close(); }catch(IOException e){}
						}else{
							picture=scalePicture(con,c.picture,c.getPictureWidth() ,c.getPictureHeight());
						}
						pictures.put(c.picture, picture);
					}
					if(c.isIconSetted){
						Bitmap ico=pictures.get(c.getIcon());
						if(ico==null){
							ico=scalePicture(con,c.getIcon(), c.getIconWidth(), c.getIconHeight());
							pictures.put(c.getIcon(), ico);
						}
					}
				}else if(c.getType()==PuzzleData.MASK_IMAGE){
					// Each MASK_IMAGE child is counted, even when several share one resource id.
					maskCount++;
					Bitmap picture=pictures.get(c.getPicture());
					if(picture==null){	
						if(!c.isPictureDimensionSetted){
							InputStream is = con.getResources().openRawResource(c.picture);
							picture=BitmapFactory.decodeStream(is, null, mutable());
							try{ is.close(); }catch(IOException e){}
						}else{
							picture=scalePicture(con,c.picture,c.getPictureWidth() ,c.getPictureHeight());
						}
						pictures.put(c.picture, picture);
					}
					if(c.isIconSetted){
						Bitmap ico=pictures.get(c.getIcon());
						if(ico==null){
							ico=scalePicture(con,c.getIcon(), c.getIconWidth(), c.getIconHeight());
							pictures.put(c.getIcon(), ico);
						}
					}
				}else if(c.getType()==PuzzleData.TEXT){
					Bitmap picture=pictures.get(c.getPicture());
					if(picture==null){	
						if(!c.isPictureDimensionSetted){
							InputStream is = con.getResources().openRawResource(c.picture);
							picture=BitmapFactory.decodeStream(is, null, mutable());
							try{ is.close(); }catch(IOException e){}
						}else{
							picture=scalePicture(con,c.picture,c.getPictureWidth() ,c.getPictureHeight());
						}
						pictures.put(c.picture, picture);
					}
					if(c.isIconSetted){
						Bitmap ico=pictures.get(c.getIcon());
						if(ico==null){
							ico=scalePicture(con,c.getIcon(), c.getIconWidth(), c.getIconHeight());
							pictures.put(c.getIcon(), ico);
						}
					}
				}
			}
		}
	}
	
	public void setFlexibility(int flexibility) {
		this.flexibility = flexibility;
	}
	public void setGameFinishAction(Runnable runnable) {
		// Replaces the shared handler with one bound to the calling thread's looper; every later
		// post uses it.
		this.handler=new Handler();
		this.gameFinishAction = runnable;
	}
	/**
	 * Snaps the dragged piece onto an IMAGE whose position is within flexibility pixels on both
	 * axes, 45 by default. A matching group counts as correct. Any other group costs
	 * wrongActionPoint points and is marked as wrong.
	 */
	public void setIfItIsOnRange(){
		// Every IMAGE in range is processed, and the scan runs from the last group down to group
		// 0, so the earliest in-range target in array order sets the final position.
		for(int i=objects.length - 1 ;i >= 0;i--){
			for(int z=objects[i].childs.size() - 1;z >= 0;z--){
				PuzzleData c=objects[i].getChild(z);
				if(c.getType()== PuzzleData.IMAGE){
					// With flexibility 45 and a target at (300,200), a piece at (340,160) matches,
					// but one at (346,200) does not.
					if(
							(clickedChild.getX()>= (c.getX()-flexibility) && clickedChild.getX() <=(c.getX()+flexibility)) && (clickedChild.getY()>= (c.getY()-flexibility) && clickedChild.getY() <=(c.getY()+flexibility))
					 ){
						if(c.getGroup()==clickedChild.getGroup()){
							clickedChild.setSettedWrongPlace(false);
							c.setSettedWrongPlace(false);
							// trueAction is posted only when this group differs from the last one
							// recorded, so dropping a piece again on the same target posts nothing
							// new.
							if(clickedChild.getLastSettedGroup()!=c.groupNo){
								if(trueAction != null)
									handler.post(trueAction);
							}
							clickedChild.setLastSettedGroup(c.groupNo);
							invalidate();
						}else{//wrong place: lose points
							maximumPoint-=wrongActionPoint;
							// A score of 3 with a penalty of 5 becomes 0.
							if(maximumPoint<=0)
								maximumPoint=0;
							clickedChild.setSettedWrongPlace(true);
							c.setSettedWrongPlace(true);
							//handler functions 
							if(falseAction != null)
								handler.post(falseAction);
							if(isScoreOutputSetted)
								scoreOutput.setText("Score:"+maximumPoint);
							clickedChild.setLastSettedGroup(c.getLastSettedGroup());
							invalidate();
						}
						// The piece records its target and takes that target's exact coordinates,
						// which snaps it into place.
						clickedChild.setSetted(c);
						clickedChild.setX(c.getX());
						clickedChild.setY(c.getY());
					}
				}
			}
		}
	}
	public void setMaximumPoint(int maximumPoint) {
		this.maximumPoint = maximumPoint;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public void setScoreOutput(TextView scoreOutput) {
		// The flag enables the score text update after each wrong drop.
		isScoreOutputSetted=true;
		this.scoreOutput = scoreOutput;
	}
	public void setWrongActionPoint(int wrongActionPoint) {
		this.wrongActionPoint = wrongActionPoint;
	}
}
