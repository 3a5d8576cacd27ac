/*
 * Handles touch on the editing canvas in two ways, chosen by isPause. While paused and not
 * playing, one finger selects notes by hit-testing noteV, drags StartY within
 * UpLimit..TotalLength, and on release leaves a reduced speed and an opposing acceleration in
 * speedOfMove and accOfMove. Otherwise up to three fingers each add a note to one of three lanes
 * across the screen width; each note is tracked per pointer id in newNote and LongClickCount until
 * that finger lifts. Results reach EditActivity through empty messages on mActivity.mHL and by
 * setting mActivity.isModify.
 */
package com.brinelin;

import android.view.MotionEvent;

import com.dorverel.music_big5.midlet;

public class HightMyCanvas extends MyCanvas {

	public HightMyCanvas(EditActivity context) {
		super(context);
	}
	
	  @Override
	  public boolean onTouchEvent ( MotionEvent event ){
		  if ( isPause ) {
				touchX = (int) event.getX();
				touchY = event.getY();

				switch ( event.getAction() ) {
				case MotionEvent.ACTION_DOWN:
					if ( isPause && !isPlaying ) {
						accOfMove = 0;
						speedOfMove = 0;
						touchSaveY = touchY;
						// Only modes 3, 4 and 5 hit-test: the first note in noteV whose CheckColl
						// matches becomes selectedNote, and a different note that was selected
						// before is unselected first; mode 4 sends no message.
						if ( mode == 3 || mode == 4 || mode == 5) {
							for ( int i = 0; i < noteV.size(); i++ )
								if ( noteV.elementAt(i).CheckColl(touchX, touchY)) {
									if ( selectedNote != null
											&& selectedNote != noteV.elementAt(i) )
										selectedNote.unSelect();
									selectedNote = noteV.elementAt(i);
									if ( mode == 3 )
										mActivity.mHL.sendEmptyMessage(1);
									if ( mode == 5 )
										mActivity.mHL.sendEmptyMessage(100);
									// Returning false from a down means the rest of this gesture
									// is not delivered to the view, so a hit starts no drag.
									return false;
								}// if(CheckColl
							// Nothing was hit, so modes 3 and 5 send 2 and 101, the miss
							// counterparts of 1 and 100.
							if ( mode == 3 )
								mActivity.mHL.sendEmptyMessage(2);
							if ( mode == 5 )
								mActivity.mHL.sendEmptyMessage(101);
						}
					} else
						return false;
					break;
				case MotionEvent.ACTION_MOVE:
					if ( isPause && !isPlaying ) {
						speedOfMove = touchY - touchSaveY;
						StartY += speedOfMove;
						if ( StartY <= UpLimit ) {
							StartY = UpLimit;
							speedOfMove = 0;
							accOfMove = 0;
						} else if ( StartY >= TotalLength ) {
							StartY = TotalLength;
							speedOfMove = 0;
							accOfMove = 0;
						}
						// The marker covers the whole second that holds the scroll position:
						// StartY at a quarter of TotalLength with TotalTime 10500 gives 2625,
						// truncated to 2000, so the window is 2000..3000.
						MarkerMediaPos[0] = (int) (StartY * TotalTime / TotalLength) / 1000 * 1000;
						MarkerMediaPos[1] = MarkerMediaPos[0] + 1000;
						mActivity.mHL.sendEmptyMessage(3);
						touchSaveY = touchY;
					}
					break;
				case MotionEvent.ACTION_UP:
					if ( isPause && !isPlaying ) {
						// A fast drag of 90 slows to 30; a positive speed then gets acceleration
						// -1, and a zero or negative speed gets +1.
						if ( Math.abs(speedOfMove) >= 50 )
							speedOfMove = speedOfMove / 3;
						if ( speedOfMove > 0 )
							accOfMove = -1;
						else
							accOfMove = 1;
					}
					break;
				}
			} else {
				// With more than three pointers down, the event is ignored and false is returned.
				if(event.getPointerCount() > 3){
					return false;
				}
				switch(event.getActionMasked()){
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// The pointer id picks this finger's slot in newNote and LongClickCount; its x is
					// read at its index.
					TouchIndex = event.getPointerId(event.getActionIndex());
					touchX = (int) event.getX(event.getActionIndex());
					// The width splits into thirds; with SW 720, x below 240 is lane 0, below 480
					// is lane 1, and the rest is lane 2. A note is added only if that lane's
					// effectCount is 0 and this finger's slot is empty.
					if ( touchX < midlet.SW / 3 ) {
						if ( effectCount[0] == 0 ) {							
							if ( newNote[TouchIndex] == null ) {
								newNote[TouchIndex] = new Note(0);
								noteV.insertElementAt(newNote[TouchIndex] , 0);
								LongClickCount[TouchIndex] = 10;
								mActivity.isModify = true;
							}
						}
					} else if ( touchX < midlet.SW * 2 / 3 ) {
						if ( effectCount[1] == 0 ) {
							if ( newNote[TouchIndex] == null ) {
								newNote[TouchIndex] = new Note(1);
								noteV.insertElementAt(newNote[TouchIndex] , 0);
								LongClickCount[TouchIndex] = 10;
								mActivity.isModify = true;
							}
						}
					} else {
						if ( effectCount[2] == 0 ) {
							if ( newNote[TouchIndex] == null ) {
								newNote[TouchIndex] = new Note(2);
								noteV.insertElementAt(newNote[TouchIndex] , 0);
								LongClickCount[TouchIndex] = 10;		
								mActivity.isModify = true;
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					TouchIndex = event.getPointerId(event.getActionIndex());
					// A note that still has other == -1 when its finger lifts is switched with
					// changeOther(1), and then the slot is freed for reuse.
					if (newNote[TouchIndex] != null
							&& newNote[TouchIndex].other == -1) {
						newNote[TouchIndex].changeOther(1);
					}
					newNote[TouchIndex] = null;
					LongClickCount[TouchIndex] = 0;
					break;
				}
			}
		    return true;
	  }
}
