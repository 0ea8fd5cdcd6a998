/*
 * A drum-pad screen on Android. A background thread steps STATE every 80 ms: first a loading
 * picture, then a guide picture that grows from 10% to full size, then the game screen. onDraw
 * paints whatever STATE and the pad flags describe. onTouchEvent turns taps and slides on eight
 * pads into SoundPool sounds from one of three patches. While recording it appends (delay, pad)
 * pairs to soundList, and a separate playback thread replays them. The layout is computed once in
 * iniView by scaling numeric string resources from a 480x320 design to the real display. STATE,
 * nShow, bButtonPlay and soundList are read and written by the UI thread and by these background
 * threads.
 */
package com.elvavel.drummermt;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drum pad view. Layout values are given for a 480x320 screen and scaled
 * to the size of the actual display.
 */
public class DrummermtView extends View implements Runnable {
	//------------ SDK version constants ----------
	public static final int SDK_VERSION_CUPCAKE = 3;
    public static final int SDK_VERSION_DONUT = 4;
    public static final int SDK_VERSION_ECLAIR = 5;
    
    /**
     * Evaluated once when the class loads. If Build.VERSION.SDK cannot be parsed,
     * getSDKVersionNumber returns 0, which also makes this true.
     */
    public static boolean PRE_CUPCAKE = getSDKVersionNumber() < SDK_VERSION_CUPCAKE;
    //---------------------------------------------------------------------------------------------------
	
	private final int STATE_LOAD = 0;
	private final int STATE_SHOW = 1;
	private final int STATE_GAME = 2;
	
	/**
	 * Moved forward only by run(), LOAD to SHOW to GAME, and never set back here. onTouchEvent
	 * ignores touches until it reaches STATE_GAME.
	 */
	private int STATE = STATE_LOAD;
	
	/**
	 * Scale from the 480x320 design to the display, e.g. an 800x480 display gives 800/480.0 =
	 * 1.667 and 480/320.0 = 1.5.
	 */
	private double fScreenXRat = 0;
	private double fScreenYRat = 0;
	
	/**
	 * Slots 0 to 8 hold copies of the guide picture scaled to about 10%..90%, and slot 9 holds the
	 * decoded picture itself; all are filled by iniView.
	 */
	private Bitmap bmpShow[] = new Bitmap[10];
	/**
	 * bmpButton1 is drawn for an idle pad and bmpButton2 for a pad whose flag is set.
	 */
	private Bitmap bmpButton1;
	private Bitmap bmpButton2;
	/**
	 * The REC1 and Play1 images are drawn while the matching flag is false, REC2 and Play2 while
	 * it is true.
	 */
	private Bitmap bmpButton_REC1;
	private Bitmap bmpButton_REC2;
	private Bitmap bmpButton_Play1;
	private Bitmap bmpButton_Play2;
	private Bitmap bmpLoad;
	private Bitmap bmpGameGreen;
	
	/**
	 * Equal gap between pads, (screenWidth - 4 * buttonWidth) / 5. It is also the gap between the
	 * two pad rows and is subtracted from the upper bounds in the hit tests.
	 */
	private int buttonLeftRightMidBlank = 0;
	private int buttonDownBlank = 0;
	private int buttonWidth = 0;
	private int buttonHeight = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int buttonRECWidth = 0;
	private int buttonRECHeight = 0;
	private int buttonPlayWidth = 0;
	private int buttonPlayHeight = 0;
	private int upBarHeight = 0;
	private int upBarLeftWidth = 0;
	private int upBarBlankX = 0;
	private int upBarShowWidth = 0;
	private int upBarShowHeight = 0;
	
	/**
	 * Top-left corners of the pads: 1 to 4 form the top row, 5 to 8 the bottom row, and pads n and
	 * n+4 share a column.
	 */
	private int button1X = 0;
	private int button1Y = 0;
	private int button2X = 0;
	private int button2Y = 0;
	private int button3X = 0;
	private int button3Y = 0;
	private int button4X = 0;
	private int button4Y = 0;
	private int button5X = 0;
	private int button5Y = 0;
	private int button6X = 0;
	private int button6Y = 0;
	private int button7X = 0;
	private int button7Y = 0;
	private int button8X = 0;
	private int button8Y = 0;
	
	/**
	 * Lit-pad flags. They are set on touch, cleared on lift or when a slide reaches another pad,
	 * and pick the bitmap in onDraw.
	 */
	private boolean bButton1 = false;
	private boolean bButton2 = false;
	private boolean bButton3 = false;
	private boolean bButton4 = false;
	private boolean bButton5 = false;
	private boolean bButton6 = false;
	private boolean bButton7 = false;
	private boolean bButton8 = false;
	
	/**
	 * bButtonREC is true while recording, bButtonPlay while the playback thread runs. Each start
	 * clears the other.
	 */
	private boolean bButtonREC = false;
	private boolean bButtonPlay = false;
	
	/**
	 * Run-loop ticks spent on the loading screen; the state changes on the 41st tick, roughly 41 *
	 * 80 ms.
	 */
	private int nLoad = 0;
	private int nShow = 0;
	
	private SoundPool soundPool;
	/**
	 * Keys 1..24 map to SoundPool sound IDs. Patch k uses keys 8*(k-1)+1 to 8*k, so playSound adds
	 * 0, 8 or 16 to the pad number.
	 */
	private HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Flat list that alternates a delay in milliseconds and a pad number 1..8, e.g. [250, 1, 350,
	 * 3]. Starting a recording clears it, and the playback thread reads it in pairs.
	 */
	private ArrayList<Integer> soundList = new ArrayList<Integer>();
	/**
	 * time1 marks the recording start or the last recorded hit. Each delay is measured from it,
	 * and it is then reset.
	 */
	private long time1 = 0;
	private long time2 = 0;
	private Context context;
	/**
	 * Field initializers run after super(context), so getContext() already returns the context
	 * here. The stream volume is read once, at construction, and used for every play call.
	 */
	AudioManager mgr = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
	int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	/**
	 * Selected patch, 1..3. A tap in the patch area advances it and wraps 3 back to 1.
	 */
	private int soundFlag = 1;
	Canvas mCanvas = null;
	/**
	 * Runs this view's run() loop, which animates the intro and triggers redraws.
	 */
	private Thread thread;
	
	public DrummermtView(Context context) {
		super(context);
		// The context must be an Activity, because iniView casts it to reach the window manager.
		this.context = context;
		// Layout, bitmaps and sounds are set up before the thread starts, so the first redraw it
		// posts finds bmpLoad ready.
		iniView();
		thread = new Thread(this);
		thread.start();
	}// End DrummermtView Method
	
	/**
	 * The view leaves its window when the activity is closed: stop the animation thread and free the sounds.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends run(): the loop tests the interrupt flag, and its catch block sets the flag again
		// if the interrupt lands during sleep.
		thread.interrupt();
		soundPool.release();
	}
	
	/**
	 * Draw the screen for the current game state
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A new Paint is built on every frame, so the colours set below never carry over between
		// frames.
		Paint paint = new Paint();
		// Typeface.create looks the family up by name and falls back to a default face when no
		// such family exists.
		Typeface font = Typeface.create("宋体", Typeface.BOLD);  
		paint.setColor(Color.rgb(108, 108, 108));
		paint.setTypeface(font);
		//------------ Switch Game State -------------
        switch (STATE) {
	        case STATE_LOAD:
	        	canvas.drawBitmap(bmpLoad, 0, 0, paint); //Display loading Interface
	        	break;
	        case STATE_SHOW:   		
				// Draw Guide Picture
				canvas.drawBitmap(bmpShow[nShow], screenWidth/2 - bmpShow[nShow].getWidth()/2, 
						          screenHeight/2 - bmpShow[nShow].getHeight()/2, paint);
	        	break;
	        case STATE_GAME:
	        	//---------- Draw the gray background and divider line----------
	        	paint.setColor(Color.rgb(108, 108, 108)); 
				paint.setStyle(Paint.Style.FILL);
				// The whole view is filled gray first, so every element after it paints on top.
				canvas.drawRect(new Rect(0, 0, screenWidth , screenHeight), paint);
				paint.setColor(Color.BLACK); 
				// The divider sits two upBarBlankX steps below the upper bar.
				canvas.drawLine(0, upBarHeight + upBarBlankX * 2, screenWidth, upBarHeight + upBarBlankX * 2, paint); 
				//---------- Draw the gray background and divider line----------
				
				//---------- Draw upper rectangle area----------
				paint.setColor(Color.BLACK); 
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(new Rect(0, 0, screenWidth, upBarHeight), paint);			
				//---------- Yellow area at the left of the upper bar-----------
				paint.setColor(Color.rgb(255, 222, 0)); 
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(new Rect(0, 0, upBarLeftWidth , upBarHeight), paint); 				
				//---------- Yellow area at the left of the upper bar-----------
				
				//---------- Upper bar: recorder and patch select-----------
				paint.setTextSize(10); //设定绘字大小
				// Green panel behind the recorder buttons. Label positions are multiples of
				// upBarBlankX, so they move with screen width, while text size 10 is not scaled.
				canvas.drawBitmap(bmpGameGreen, upBarLeftWidth + upBarBlankX, 0, paint);
				paint.setColor(Color.BLACK); //设定绘字颜色
				canvas.drawText("RECORDER", upBarLeftWidth + upBarBlankX * 15, upBarBlankX * 14, paint);
				
				paint.setColor(Color.WHITE); //设定绘字颜色
				canvas.drawText("PATCH SELECT", upBarLeftWidth + upBarBlankX * 12 + upBarShowWidth, upBarBlankX * 12, paint);
				// A second green panel, for the patch name, drawn right of the recorder area at
				// height upBarShowHeight.
				canvas.drawBitmap(bmpGameGreen, upBarLeftWidth + upBarShowWidth + upBarBlankX * 2, upBarShowHeight, paint);
				paint.setColor(Color.WHITE); //设定绘字颜色
				// The patch name follows soundFlag, so a tap on the patch area shows up on the
				// next redraw.
				switch (soundFlag) {
					case 1:
						canvas.drawText("CLASSIC", upBarLeftWidth + upBarShowWidth + upBarBlankX * 15, upBarShowHeight + upBarBlankX * 14, paint);
						break;
					case 2:
						canvas.drawText("DD-808", upBarLeftWidth + upBarShowWidth + upBarBlankX * 15, upBarShowHeight + upBarBlankX * 14, paint);
						break;
					case 3:
						canvas.drawText("BONGOS", upBarLeftWidth + upBarShowWidth + upBarBlankX * 15, upBarShowHeight + upBarBlankX * 14, paint);
						break;
				}
				paint.setColor(Color.WHITE); //设定绘字颜色
				canvas.drawText("INFO VIEW", upBarLeftWidth + upBarBlankX * 12 + upBarShowWidth, upBarShowHeight * 2 + upBarBlankX * 12, paint);
	        if (!bButtonREC) {
	            // The REC image is drawn at the same place and size as the REC hit box tested in
	            // onTouchEvent.
	            canvas.drawBitmap(bmpButton_REC1, upBarLeftWidth + upBarBlankX, upBarShowHeight, paint); // 绘制静止图片
	        } else {
	            canvas.drawBitmap(bmpButton_REC2, upBarLeftWidth + upBarBlankX, upBarShowHeight, paint); // 绘制弹出图片
	        }
	        if (!bButtonPlay) {
	            // The Play image is placed buttonRECWidth to the right of REC, matching the Play
	            // hit box.
	            canvas.drawBitmap(bmpButton_Play1, upBarLeftWidth + upBarBlankX + buttonRECWidth, upBarShowHeight, paint); // 绘制静止图片
	        } else {
	            canvas.drawBitmap(bmpButton_Play2, upBarLeftWidth + upBarBlankX + buttonRECWidth, upBarShowHeight, paint); // 绘制弹出图片
	        }
			//---------- Upper bar: recorder and patch select-----------
			
			//---------- Draw the drum pad on the screen-----------
	        if (bButton1) {
	            // Each pad draws the pressed image at its own corner when its flag is set.
	            canvas.drawBitmap(bmpButton2, button1X, button1Y, paint); // 绘制弹出图片
	        } else {
	            canvas.drawBitmap(bmpButton1, button1X, button1Y, paint); // 绘制静止图片
	        }
	        if (bButton2) {
	            canvas.drawBitmap(bmpButton2, button2X, button2Y, paint); // 绘制弹出图片
	        } else {
	            canvas.drawBitmap(bmpButton1, button2X, button2Y, paint); // 绘制静止图片
	        }
	        if (bButton3) {
	            canvas.drawBitmap(bmpButton2, button3X, button3Y, paint); // 绘制弹出图片
	        } else {
	            canvas.drawBitmap(bmpButton1, button3X, button3Y, paint); // 绘制静止图片
	        }
	        if (bButton4) {
	            canvas.drawBitmap(bmpButton2, button4X, button4Y, paint); // 绘制弹出图片
	        } else {
	            canvas.drawBitmap(bmpButton1, button4X, button4Y, paint); // 绘制静止图片
	        }
	        if (bButton5) {
	            canvas.drawBitmap(bmpButton2, button5X, button5Y, paint); // 绘制弹出图片
	        } else {
	            canvas.drawBitmap(bmpButton1, button5X, button5Y, paint); // 绘制静止图片
	        }
	        if (bButton6) {
	            canvas.drawBitmap(bmpButton2, button6X, button6Y, paint); // 绘制弹出图片
	        } else {
	            canvas.drawBitmap(bmpButton1, button6X, button6Y, paint); // 绘制静止图片
	        }
	        if (bButton7) {
	            canvas.drawBitmap(bmpButton2, button7X, button7Y, paint); // 绘制弹出图片
	        } else {
	            canvas.drawBitmap(bmpButton1, button7X, button7Y, paint); // 绘制静止图片
	        }
	        if (bButton8) {
	            canvas.drawBitmap(bmpButton2, button8X, button8Y, paint); // 绘制弹出图片
	        } else {
	            canvas.drawBitmap(bmpButton1, button8X, button8Y, paint); // 绘制静止图片
	        }
	        // effects label
	        switch (soundFlag) {
	        case 1:
		        paint.setColor(Color.WHITE); //设定绘字颜色
		        canvas.drawText("TOM1", button1X + upBarBlankX * 14, button1Y + upBarBlankX * 24, paint);
		        canvas.drawText("TOM2", button2X + upBarBlankX * 14, button2Y + upBarBlankX * 24, paint);
		        canvas.drawText("CRASH", button3X + upBarBlankX * 14, button3Y + upBarBlankX * 24, paint);
		        canvas.drawText("RIDE", button4X + upBarBlankX * 14, button4Y + upBarBlankX * 24, paint);
		        canvas.drawText("KICK", button5X + upBarBlankX * 14, button5Y + upBarBlankX * 24, paint);
		        canvas.drawText("SNARE", button6X + upBarBlankX * 14, button6Y + upBarBlankX * 24, paint);
		        canvas.drawText("OPEN HH", button7X + upBarBlankX * 14, button7Y + upBarBlankX * 24, paint);
		        canvas.drawText("CLOSED HH", button8X + upBarBlankX * 14, button8Y + upBarBlankX * 24, paint);
		        break;
	        case 2:
		        paint.setColor(Color.WHITE); //设定绘字颜色
		        canvas.drawText("TOM", button1X + upBarBlankX * 14, button1Y + upBarBlankX * 24, paint);
		        canvas.drawText("RIMSHOT", button2X + upBarBlankX * 14, button2Y + upBarBlankX * 24, paint);
		        canvas.drawText("COWBELL", button3X + upBarBlankX * 14, button3Y + upBarBlankX * 24, paint);
		        canvas.drawText("CRASH", button4X + upBarBlankX * 14, button4Y + upBarBlankX * 24, paint);
		        canvas.drawText("KICK", button5X + upBarBlankX * 14, button5Y + upBarBlankX * 24, paint);
		        canvas.drawText("CLAP", button6X + upBarBlankX * 14, button6Y + upBarBlankX * 24, paint);
		        canvas.drawText("OPEN HH", button7X + upBarBlankX * 14, button7Y + upBarBlankX * 24, paint);
		        canvas.drawText("CLOSED HH", button8X + upBarBlankX * 14, button8Y + upBarBlankX * 24, paint);
		        break;
	        case 3:
		        paint.setColor(Color.WHITE); //设定绘字颜色
		        canvas.drawText("TIMB1", button1X + upBarBlankX * 14, button1Y + upBarBlankX * 24, paint);
		        canvas.drawText("TIMB2", button2X + upBarBlankX * 14, button2Y + upBarBlankX * 24, paint);
		        canvas.drawText("TIMB", button3X + upBarBlankX * 14, button3Y + upBarBlankX * 24, paint);
		        canvas.drawText("BONGO 5", button4X + upBarBlankX * 14, button4Y + upBarBlankX * 24, paint);
		        canvas.drawText("BONGO 1", button5X + upBarBlankX * 14, button5Y + upBarBlankX * 24, paint);
		        canvas.drawText("BONGO 2", button6X + upBarBlankX * 14, button6Y + upBarBlankX * 24, paint);
		        canvas.drawText("BONGO 3", button7X + upBarBlankX * 14, button7Y + upBarBlankX * 24, paint);
		        canvas.drawText("BONGO 4", button8X + upBarBlankX * 14, button8Y + upBarBlankX * 24, paint);
		        break;
	        }
			//---------- Draw the drum pad on the screen-----------
	        break;
        // Any other state draws nothing.
        default:
        }

	}// end onDraw
	
	
	/**
	 * Handle touches on the recorder buttons, the patch selector and the drum pads
	 */
	public boolean onTouchEvent(MotionEvent e) {
		// Only respond to touch events in the game state
		if (STATE == STATE_GAME) {
			// Get Touch points
			int touchNum = e.getPointerCount();
			int x;
			int y;
			// With a single pointer, getAction() carries no pointer index, so it can be compared
			// with ACTION_DOWN, ACTION_MOVE and ACTION_UP directly.
			if (touchNum == 1) { // Single-point touch
				x = (int) e.getX();
				y = (int) e.getY();
				if (e.getAction() == MotionEvent.ACTION_DOWN) { //Touch screen at the time
					// RECORD BUTTON JUDGEMENT-----------------------
					if (!bButtonPlay) {
						// REC hit box: x strictly between upBarLeftWidth + upBarBlankX and that
						// plus buttonRECWidth, y strictly inside the button height below
						// upBarShowHeight.
						if (x > upBarLeftWidth + upBarBlankX && x < upBarLeftWidth + upBarBlankX + buttonRECWidth && y > upBarShowHeight && y < upBarShowHeight + buttonRECHeight) {
							// Stopping keeps soundList, so the take can still be played.
							if (bButtonREC) {
								bButtonREC = false;
							} else{
								// Starting sets the time base and empties the list, so the first
								// delay is measured from the REC tap.
								time1 = System.currentTimeMillis();
								soundList.clear();
								bButtonREC = true;
								bButtonPlay = false;
							}
						}
						// Patch area: right of the recorder panel and above upBarShowHeight. Only
						// pad numbers are recorded, so a take replays with whichever patch is
						// selected at playback time.
						if (x > upBarLeftWidth + upBarBlankX + upBarShowWidth && x < screenWidth && y > 0 && y < upBarShowHeight) {
							soundFlag ++;
							if ( soundFlag > 3) {
								soundFlag = 1;
							}
						}
					}
					// PLAY BUTTON JUDGEMENT-----------------------
					if (x > upBarLeftWidth + upBarBlankX + buttonRECWidth && x < upBarLeftWidth + upBarBlankX + buttonRECWidth + buttonPlayWidth && y > upBarShowHeight && y < upBarShowHeight + buttonPlayHeight) {
						if(!bButtonPlay) {
							// A take needs at least one pair; an empty list only shows a toast.
							if (soundList.size() > 0) {
								bButtonPlay = true;
								// Playback ends recording, and nothing is appended while
								// bButtonPlay is true because REC cannot be re-armed then.
								bButtonREC = false;
								
								// Replay the recorded pairs of (delay, pad number)
								new Thread() {
									public void run() {
										for(int i = 0; i < soundList.size() - 1; i=i+2){
											try {
												Thread.sleep(soundList.get(i));
											} catch (InterruptedException e) {
												// An interrupt during a delay is printed and
												// playback continues with the next sound.
												e.printStackTrace();
											}
											playSound(soundList.get(i + 1));
										}
										bButtonPlay = false;
										// postInvalidate is used because this runs off the UI
										// thread; the redraw shows the Play image released.
										postInvalidate();
									}
								}.start();
							} else {
								Toast.makeText(context, "Record A Beat First", Toast.LENGTH_SHORT).show();
							}
						}
					}
					
					// Judging the location of the drum pad-------------------
					if (y > button1Y && y < button5Y - buttonLeftRightMidBlank) {
						if (x > button1X && x < button2X - buttonLeftRightMidBlank) {
							bButton1 = true;
							playSound(1);
							// Recording example: REC at t = 1000 ms and pad 1 at 1250 ms add 250
							// then 1. Pad 3 at 1600 ms then adds 350 then 3.
							if (bButtonREC){
								time2 = System.currentTimeMillis();
								soundList.add((int)(time2 - time1));
								soundList.add(1);
								time1 = System.currentTimeMillis();
							}
						} else if (x > button2X && x < button3X - buttonLeftRightMidBlank) {
							bButton2 = true;
							playSound(2);
							if (bButtonREC){
								time2 = System.currentTimeMillis();
								soundList.add((int)(time2 - time1));
								soundList.add(2);
								time1 = System.currentTimeMillis();
							}
						} else if (x > button3X && x < button4X - buttonLeftRightMidBlank) {
							bButton3 = true;
							playSound(3);
							if (bButtonREC){
								time2 = System.currentTimeMillis();
								soundList.add((int)(time2 - time1));
								soundList.add(3);
								time1 = System.currentTimeMillis();
							}
						} else if (x > button4X && x < screenWidth - buttonLeftRightMidBlank) {
							bButton4 = true;
							playSound(4);
							if (bButtonREC){
								time2 = System.currentTimeMillis();
								soundList.add((int)(time2 - time1));
								soundList.add(4);
								time1 = System.currentTimeMillis();
							}
						}
					} else if  (y > button5Y && y < screenHeight - buttonLeftRightMidBlank) {
						if (x > button5X && x < button6X - buttonLeftRightMidBlank) {
							bButton5 = true;
							playSound(5);
							if (bButtonREC){
								time2 = System.currentTimeMillis();
								soundList.add((int)(time2 - time1));
								soundList.add(5);
								time1 = System.currentTimeMillis();
							}
						} else if (x > button6X && x < button7X - buttonLeftRightMidBlank) {
							bButton6 = true;
							playSound(6);
							if (bButtonREC){
								time2 = System.currentTimeMillis();
								soundList.add((int)(time2 - time1));
								soundList.add(6);
								time1 = System.currentTimeMillis();
							}
						} else if (x > button7X && x < button8X - buttonLeftRightMidBlank) {
							bButton7 = true;
							playSound(7);
							if (bButtonREC){
								time2 = System.currentTimeMillis();
								soundList.add((int)(time2 - time1));
								soundList.add(7);
								time1 = System.currentTimeMillis();
							}
						} else if (x > button8X && x < screenWidth - buttonLeftRightMidBlank) {
							bButton8 = true;
							playSound(8);
							if (bButtonREC){
								time2 = System.currentTimeMillis();
								soundList.add((int)(time2 - time1));
								soundList.add(8);
								time1 = System.currentTimeMillis();
							}
						}
					} //Judging the location of the drum pad-------------------
					
				} else if(e.getAction() == MotionEvent.ACTION_MOVE) { // Touch the screen moving
					// Finger moved onto a drum pad
					if (y > button1Y && y < button5Y - buttonLeftRightMidBlank) {
						if (x > button1X && x < button2X - buttonLeftRightMidBlank) {
							if (!bButton1){ // 与上次按键值不同.
								bButton2 = bButton3 = bButton4 = bButton5 = bButton6 = bButton7 = bButton8 = false;
								bButton1 = true;
								playSound(1);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(1);
									time1 = System.currentTimeMillis();
								}
							}
						} else if (x > button2X && x < button3X - buttonLeftRightMidBlank) {
							if (!bButton2){ // 与上次按键值不同.
								bButton1 = bButton3 = bButton4 = bButton5 = bButton6 = bButton7 = bButton8 = false;
								bButton2 = true;
								playSound(2);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(2);
									time1 = System.currentTimeMillis();
								}
							}
						} else if (x > button3X && x < button4X - buttonLeftRightMidBlank) {
							if (!bButton3){ // 与上次按键值不同.
								bButton1 = bButton2 = bButton4 = bButton5 = bButton6 = bButton7 = bButton8 = false;
								bButton3 = true;
								playSound(3);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(3);
									time1 = System.currentTimeMillis();
								}
							}
						} else if (x > button4X && x < screenWidth - buttonLeftRightMidBlank) {
							if (!bButton4){ // 与上次按键值不同.
								bButton1 = bButton2 = bButton3 = bButton5 = bButton6 = bButton7 = bButton8 = false;
								bButton4 = true;
								playSound(4);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(4);
									time1 = System.currentTimeMillis();
								}
							}
						}
					} else if  (y > button5Y && y < screenHeight - buttonLeftRightMidBlank) {
						if (x > button5X && x < button6X - buttonLeftRightMidBlank) {
							if (!bButton5){ // 与上次按键值不同.
								bButton1 = bButton2 = bButton3 = bButton4 = bButton6 = bButton7 = bButton8 = false;
								bButton5 = true;
								playSound(5);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(5);
									time1 = System.currentTimeMillis();
								}
							}
						} else if (x > button6X && x < button7X - buttonLeftRightMidBlank) {
							if (!bButton6){ // 与上次按键值不同.
								bButton1 = bButton2 = bButton3 = bButton4 = bButton5 = bButton7 = bButton8 = false;
								bButton6 = true;
								playSound(6);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(6);
									time1 = System.currentTimeMillis();
								}
							}
						} else if (x > button7X && x < button8X - buttonLeftRightMidBlank) {
							if (!bButton7){ // 与上次按键值不同.
								bButton1 = bButton2 = bButton3 = bButton4 = bButton5 = bButton6 = bButton8 = false;
								bButton7 = true;
								playSound(7);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(7);
									time1 = System.currentTimeMillis();
								}
							}
						} else if (x > button8X && x < screenWidth - buttonLeftRightMidBlank) {
							if (!bButton8){ // 与上次按键值不同.
								bButton8 = true;
								bButton1 = bButton2 = bButton3 = bButton4 = bButton5 = bButton6 = bButton7 = false;
								playSound(8);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(8);
									time1 = System.currentTimeMillis();
								}
							}
						}
					}
				} else if (e.getAction() == MotionEvent.ACTION_UP) { // Finger off screen
					bButton1 = bButton2 = bButton3 = bButton4 = bButton5 = bButton6 = bButton7 = bButton8 = false;
				}
			} else { // Multi-Point Touch
				// Every pointer is tested on each move, and a landing finger only at its own pointer,
				// but only the drum pads are checked here. The recorder, Play and patch areas respond
				// to single-finger touches only.
				for (int i = 0; i < touchNum; i++) {// 遍历触屏点
					// Get the x, y coordinates of clicks
					x = (int) e.getX(i);
					y = (int) e.getY(i);
					// ACTION_POINTER_DOWN is matched only at getActionIndex(), so each landing
					// finger triggers just the pad under it. The fingers already down are skipped.
					if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && i == e.getActionIndex()) { // The finger that lands
						if (y > button1Y && y < button5Y - buttonLeftRightMidBlank) {
							if (x > button1X && x < button2X - buttonLeftRightMidBlank) {
								bButton1 = true;
								playSound(1);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(1);
									time1 = System.currentTimeMillis();
								}
							} else if (x > button2X && x < button3X - buttonLeftRightMidBlank) {
								bButton2 = true;
								playSound(2);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(2);
									time1 = System.currentTimeMillis();
								}
							} else if (x > button3X && x < button4X - buttonLeftRightMidBlank) {
								bButton3 = true;
								playSound(3);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(3);
									time1 = System.currentTimeMillis();
								}
							} else if (x > button4X && x < screenWidth - buttonLeftRightMidBlank) {
								bButton4 = true;
								playSound(4);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(4);
									time1 = System.currentTimeMillis();
								}
							}
						} else if  (y > button5Y && y < screenHeight - buttonLeftRightMidBlank) {
							if (x > button5X && x < button6X - buttonLeftRightMidBlank) {
								bButton5 = true;
								playSound(5);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(5);
									time1 = System.currentTimeMillis();
								}
							} else if (x > button6X && x < button7X - buttonLeftRightMidBlank) {
								bButton6 = true;
								playSound(6);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(6);
									time1 = System.currentTimeMillis();
								}
							} else if (x > button7X && x < button8X - buttonLeftRightMidBlank) {
								bButton7 = true;
								playSound(7);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(7);
									time1 = System.currentTimeMillis();
								}
							} else if (x > button8X && x < screenWidth - buttonLeftRightMidBlank) {
								bButton8 = true;
								playSound(8);
								if (bButtonREC){
									time2 = System.currentTimeMillis();
									soundList.add((int)(time2 - time1));
									soundList.add(8);
									time1 = System.currentTimeMillis();
								}
							}
						}
					} else if(e.getAction() == MotionEvent.ACTION_MOVE) { // Touch the screen moving
						if (y > button1Y && y < button5Y - buttonLeftRightMidBlank) {
							if (x > button1X && x < button2X - buttonLeftRightMidBlank) {
								if (!bButton1){ // 与上次按键值不同.
									bButton2 = bButton3 = bButton4 = bButton5 = bButton6 = bButton7 = bButton8 = false;
									bButton1 = true;
									playSound(1);
									if (bButtonREC){
										time2 = System.currentTimeMillis();
										soundList.add((int)(time2 - time1));
										soundList.add(1);
										time1 = System.currentTimeMillis();
									}
								}
							} else if (x > button2X && x < button3X - buttonLeftRightMidBlank) {
								if (!bButton2){ // 与上次按键值不同.
									bButton1 = bButton3 = bButton4 = bButton5 = bButton6 = bButton7 = bButton8 = false;
									bButton2 = true;
									playSound(2);
									if (bButtonREC){
										time2 = System.currentTimeMillis();
										soundList.add((int)(time2 - time1));
										soundList.add(2);
										time1 = System.currentTimeMillis();
									}
								}
							} else if (x > button3X && x < button4X - buttonLeftRightMidBlank) {
								if (!bButton3){ // 与上次按键值不同.
									bButton1 = bButton2 = bButton4 = bButton5 = bButton6 = bButton7 = bButton8 = false;
									bButton3 = true;
									playSound(3);
									if (bButtonREC){
										time2 = System.currentTimeMillis();
										soundList.add((int)(time2 - time1));
										soundList.add(3);
										time1 = System.currentTimeMillis();
									}
								}
							} else if (x > button4X && x < screenWidth - buttonLeftRightMidBlank) {
								if (!bButton4){ // 与上次按键值不同.
									bButton1 = bButton2 = bButton3 = bButton5 = bButton6 = bButton7 = bButton8 = false;
									bButton4 = true;
									playSound(4);
									if (bButtonREC){
										time2 = System.currentTimeMillis();
										soundList.add((int)(time2 - time1));
										soundList.add(4);
										time1 = System.currentTimeMillis();
									}
								}
							}
						} else if  (y > button5Y && y < screenHeight - buttonLeftRightMidBlank) {
							if (x > button5X && x < button6X - buttonLeftRightMidBlank) {
								if (!bButton5){ // 与上次按键值不同.
									bButton1 = bButton2 = bButton3 = bButton4 = bButton6 = bButton7 = bButton8 = false;
									bButton5 = true;
									playSound(5);
									if (bButtonREC){
										time2 = System.currentTimeMillis();
										soundList.add((int)(time2 - time1));
										soundList.add(5);
										time1 = System.currentTimeMillis();
									}
								}
							} else if (x > button6X && x < button7X - buttonLeftRightMidBlank) {
								if (!bButton6){ // 与上次按键值不同.
									bButton1 = bButton2 = bButton3 = bButton4 = bButton5 = bButton7 = bButton8 = false;
									bButton6 = true;
									playSound(6);
									if (bButtonREC){
										time2 = System.currentTimeMillis();
										soundList.add((int)(time2 - time1));
										soundList.add(6);
										time1 = System.currentTimeMillis();
									}
								}
							} else if (x > button7X && x < button8X - buttonLeftRightMidBlank) {
								if (!bButton7){ // 与上次按键值不同.
									bButton1 = bButton2 = bButton3 = bButton4 = bButton5 = bButton6 = bButton8 = false;
									bButton7 = true;
									playSound(7);
									if (bButtonREC){
										time2 = System.currentTimeMillis();
										soundList.add((int)(time2 - time1));
										soundList.add(7);
										time1 = System.currentTimeMillis();
									}
								}
							} else if (x > button8X && x < screenWidth - buttonLeftRightMidBlank) {
								if (!bButton8){ // 与上次按键值不同.
									bButton8 = true;
									bButton1 = bButton2 = bButton3 = bButton4 = bButton5 = bButton6 = bButton7 = false;
									playSound(8);
									if (bButtonREC){
										time2 = System.currentTimeMillis();
										soundList.add((int)(time2 - time1));
										soundList.add(8);
										time1 = System.currentTimeMillis();
									}
								}
							}
						}
					} else if (e.getAction() == MotionEvent.ACTION_UP) { // Finger off screen
						bButton1 = bButton2 = bButton3 = bButton4 = bButton5 = bButton6 = bButton7 = bButton8 = false;
					}
				}
			}
			// Each event in the game state asks for a redraw, so the pad images follow the flags.
			postInvalidate();
		}
		
		// Every event is consumed, also before the game state, so the rest of each gesture keeps
		// coming to this view.
		return true;
	}

	/**
	 * Key presses are consumed without any action
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks every key press as handled by this view.
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key releases are reported as not handled.
		return false;
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		// Repeated key events are marked handled.
		return true;
	}
	
	/**
	 * Initialize the variables
	 */
	private void iniView() {
		// Screen size comes from the default display, not from the view's own measured size.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        fScreenXRat = screenWidth / 480.0;
        fScreenYRat = screenHeight / 320.0;
		
		Resources res = getResources();
		
		//---------- Get Resources Image Data from the file----------
		bmpButton1 = BitmapFactory.decodeResource(res, R.drawable.game_drummer_01);
		bmpButton2 = BitmapFactory.decodeResource(res, R.drawable.game_drummer_02);
		
		bmpButton_REC1 = BitmapFactory.decodeResource(res, R.drawable.button_rec1);
		bmpButton_Play1 = BitmapFactory.decodeResource(res, R.drawable.button_play1);
		
		bmpButton_REC2 = BitmapFactory.decodeResource(res, R.drawable.button_rec2);
		bmpButton_Play2 = BitmapFactory.decodeResource(res, R.drawable.button_play2);
		
		bmpGameGreen = BitmapFactory.decodeResource(res, R.drawable.game_green);
		
		bmpLoad = BitmapFactory.decodeResource(res, R.drawable.loading);
		
		bmpShow[9] = BitmapFactory.decodeResource(res, R.drawable.game);		
		
		// Build scaled copies of the guide picture, from 10% to 90% of its size
		for (int i = 0; i < 9; i ++) {
			int j = (i + 1);
			Matrix matrix   =   new Matrix(); 
			int bmpWidth = bmpShow[9].getWidth();// the original size
			int bmpHeight = bmpShow[9].getHeight();
			
			// The cast to double comes after integer division, so only the final quotient is
			// fractional.
			double scale = (double)(bmpWidth / 10 * j) / bmpWidth;
			
			matrix.postScale((float) scale, (float) scale);
			bmpShow[i] = Bitmap.createBitmap(bmpShow[9], 0, 0, bmpWidth, bmpHeight, matrix, true);			
		}
		
		
        // Each size is a whole number in design units stored as a string resource. It is parsed,
        // scaled, then truncated, and text that is not a number throws NumberFormatException
        // during construction.
        buttonDownBlank = (int)(Integer.parseInt(context.getString(R.string.buttonDownBlank)) * fScreenYRat);
        buttonWidth = (int)(Integer.parseInt(context.getString(R.string.buttonWidth)) * fScreenXRat);
        buttonHeight = (int)(Integer.parseInt(context.getString(R.string.buttonHeight)) * fScreenYRat);
        // E.g. screenWidth 480 and buttonWidth 100 give (480 - 400) / 5 = 16, leaving five equal
        // gaps around four pads.
        buttonLeftRightMidBlank = (screenWidth - (buttonWidth * 4))/5;
        buttonRECWidth = (int)(Integer.parseInt(context.getString(R.string.buttonRECWidth)) * fScreenXRat);
        buttonRECHeight = (int)(Integer.parseInt(context.getString(R.string.buttonRECHeight)) * fScreenYRat);
        buttonPlayWidth = (int)(Integer.parseInt(context.getString(R.string.buttonPlayWidth)) * fScreenXRat);
        buttonPlayHeight = (int)(Integer.parseInt(context.getString(R.string.buttonPlayHeight)) * fScreenYRat);
        upBarHeight = (int)(Integer.parseInt(context.getString(R.string.upBarHeight)) * fScreenYRat);
        upBarLeftWidth = (int)(Integer.parseInt(context.getString(R.string.upBarLeftWidth)) * fScreenXRat);
        upBarBlankX = (int)(Integer.parseInt(context.getString(R.string.upBarBlankX)) * fScreenXRat);
        upBarShowWidth = (int)(Integer.parseInt(context.getString(R.string.upBarShowWidth)) * fScreenXRat);
        upBarShowHeight = (int)(Integer.parseInt(context.getString(R.string.upBarShowHeight)) * fScreenYRat);
        
        
		//---------- Map the drum pad initialization coordinates on the screen-----------
		button1X = button5X = buttonLeftRightMidBlank;
		button2X = button6X = buttonLeftRightMidBlank + (buttonLeftRightMidBlank + buttonWidth);
		button3X = button7X = buttonLeftRightMidBlank + (buttonLeftRightMidBlank + buttonWidth) * 2;
		button4X = button8X = buttonLeftRightMidBlank + (buttonLeftRightMidBlank + buttonWidth) * 3;
		// The bottom row sits buttonDownBlank above the bottom edge, and the top row sits one pad
		// height plus one gap above it.
		button4Y = button3Y = button2Y = button1Y = screenHeight - (buttonHeight * 2) - buttonDownBlank - buttonLeftRightMidBlank;
		button8Y = button7Y = button6Y = button5Y = screenHeight - buttonHeight - buttonDownBlank;
		//---------- Map the drum pad initialization coordinates on the screen-----------
		initSounds();

	}
	
	// Load sound data
	private void initSounds() {
		 // Up to 10 sounds can play at once on the music stream.
		 soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		 soundPoolMap = new HashMap<Integer, Integer>(); 
		 
		 // The map value is the ID that SoundPool.load returns; playSound passes it to play. Keys
		 // 1..8 are patch 1.
		 soundPoolMap.put(1, soundPool.load(getContext(), R.raw.a1, 0));
		 soundPoolMap.put(2, soundPool.load(getContext(), R.raw.a2, 0));
		 soundPoolMap.put(3, soundPool.load(getContext(), R.raw.a3, 0));
		 soundPoolMap.put(4, soundPool.load(getContext(), R.raw.a4, 0));
		 soundPoolMap.put(5, soundPool.load(getContext(), R.raw.a5, 0));
		 soundPoolMap.put(6, soundPool.load(getContext(), R.raw.a6, 0));
		 soundPoolMap.put(7, soundPool.load(getContext(), R.raw.a7, 0));
		 soundPoolMap.put(8, soundPool.load(getContext(), R.raw.a8, 0));
		 
		 // Keys 9..16 are patch 2, used when soundFlag is 2.
		 soundPoolMap.put(9, soundPool.load(getContext(), R.raw.b1, 0));
		 soundPoolMap.put(10, soundPool.load(getContext(), R.raw.b2, 0));
		 soundPoolMap.put(11, soundPool.load(getContext(), R.raw.b3, 0));
		 soundPoolMap.put(12, soundPool.load(getContext(), R.raw.b4, 0));
		 soundPoolMap.put(13, soundPool.load(getContext(), R.raw.b5, 0));
		 soundPoolMap.put(14, soundPool.load(getContext(), R.raw.b6, 0));
		 soundPoolMap.put(15, soundPool.load(getContext(), R.raw.b7, 0));
		 soundPoolMap.put(16, soundPool.load(getContext(), R.raw.b8, 0));
		 
		 // Keys 17..24 are patch 3, used when soundFlag is 3.
		 soundPoolMap.put(17, soundPool.load(getContext(), R.raw.c1, 0));
		 soundPoolMap.put(18, soundPool.load(getContext(), R.raw.c2, 0));
		 soundPoolMap.put(19, soundPool.load(getContext(), R.raw.c3, 0));
		 soundPoolMap.put(20, soundPool.load(getContext(), R.raw.c4, 0));
		 soundPoolMap.put(21, soundPool.load(getContext(), R.raw.c5, 0));
		 soundPoolMap.put(22, soundPool.load(getContext(), R.raw.c6, 0));
		 soundPoolMap.put(23, soundPool.load(getContext(), R.raw.c7, 0));
		 soundPoolMap.put(24, soundPool.load(getContext(), R.raw.c8, 0));

	}
	
	// Play the sound of the pad in the selected patch
	public void playSound(int sound) {
		// Callers pass pad numbers 1..8, and the offset picks the patch, e.g. pad 3 in patch 2
		// looks up key 11. play gets priority 1, loop 0 (play once) and rate 2f, which plays each
		// sample at double speed.
		switch (soundFlag){
			case 1:
				 soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, 0, 2f);
				 break;
			case 2:
				 soundPool.play(soundPoolMap.get(sound+8), streamVolume, streamVolume, 1, 0, 2f);
				 break;
			case 3:
				 soundPool.play(soundPoolMap.get(sound+16), streamVolume, streamVolume, 1, 0, 2f);
				 break;
		}

	}
/**
 * Parses the Build.VERSION.SDK string, giving 0 when it is not a number.
 */
public static int getSDKVersionNumber() {
        
     int sdkVersion = 0;
     try {
      sdkVersion = Integer.valueOf(Build.VERSION.SDK);
     } catch (NumberFormatException e) {
      
     }
     return sdkVersion;
    }  

	/**
	 * Game thread control animation display
	 */
	public void run() {
		// Each tick steps the current state, sleeps 80 ms and posts a redraw, until the thread is
		// interrupted.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				switch (STATE) {
				case STATE_LOAD:		
					nLoad ++;
					if (nLoad > 40) {
						// LOAD ends once nLoad passes 40.
						STATE = STATE_SHOW;
					}
					break;
				case STATE_SHOW:
					// nShow picks the bmpShow slot drawn in onDraw, from the smallest copy up to
					// the full-size picture in slot 9, where it stays.
					if (nShow < 9) {
						nShow ++;
					} else {
						// The grow animation takes nine ticks to reach slot 9, and the following
						// tick enters the game.
						STATE = STATE_GAME;
					}
					break;
				// In the game state the loop only keeps posting redraws every 80 ms.
				case STATE_GAME:
										
					break;
				}
				
				Thread.sleep(80);					

			} catch (InterruptedException e) {
				// Thread.sleep clears the interrupt flag when it throws, so it is set again here
				// so the loop condition ends the thread.
				Thread.currentThread().interrupt();
			}
			// postInvalidate is used because this runs off the UI thread.
			postInvalidate();
		}

	}

}
