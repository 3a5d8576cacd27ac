/*
 * Single-pointer form of the same canvas touch handling, which keeps all finger state in slot 0 of
 * newNote and LongClickCount. When not paused, a down adds a note to the lane of the touched third
 * of the screen and a lift finishes it. When paused and not playing, a down selects notes by
 * hit-testing, a move scrolls StartY and reports the marker through mActivity.mHL, and a lift sets
 * up the fling in speedOfMove and accOfMove.
 */
package com.brinelin;

import android.view.MotionEvent;

import com.dorverel.music_big5.midlet;

public class LowMyCanvas extends MyCanvas {

	public LowMyCanvas(EditActivity context) {
		super(context);
	}
	  @Override
	  public boolean onTouchEvent ( MotionEvent event ) {
			// Only the first pointer's coordinates are read, so extra fingers are not told apart.
			touchX = (int) event.getX();
			touchY = event.getY();

			switch ( event.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				if ( !isPause ) {
					if ( touchX < midlet.SW / 3 ) {
						if ( effectCount[0] == 0 ) {
							noteV.insertElementAt(new Note(0), 0);

							LongClickCount[0] = 10;
							// The note just inserted at index 0 is the one held in slot 0 until
							// the finger lifts.
							newNote[0] = noteV.firstElement();
							mActivity.isModify = true;
						}
					} else if ( touchX < midlet.SW * 2 / 3 ) {
						if ( effectCount[1] == 0 ) {
							noteV.insertElementAt(new Note(1), 0);
							LongClickCount[0] = 10;
							newNote[0] = noteV.firstElement();
							mActivity.isModify = true;
						}
					} else {
						if ( effectCount[2] == 0 ) {
							noteV.insertElementAt(new Note(2), 0);
							LongClickCount[0] = 10;
							newNote[0] = noteV.firstElement();
							mActivity.isModify = true;
						}
					}
				}// if(!isPause)
				else {
					if ( !isPlaying ) {
						accOfMove = 0;
						speedOfMove = 0;
						touchSaveY = touchY;
						if ( mode == 3 || mode == 4 || mode == 5) {
							for ( int i = 0; i < noteV.size(); i++ ) {
								if ( noteV.elementAt(i).CheckColl(touchX, touchY)) {
									if ( selectedNote != null
											&& selectedNote != noteV.elementAt(i) )
										selectedNote.unSelect();
									selectedNote = noteV.elementAt(i);
									if ( mode == 3 )
										mActivity.mHL.sendEmptyMessage(1);
									if ( mode == 5 )
										mActivity.mHL.sendEmptyMessage(100);
									// A hit returns false, so the move and up events of this
									// gesture are not delivered.
									return false;
								}// if(CheckColl
							}// for
							if ( mode == 3 )
								mActivity.mHL.sendEmptyMessage(2);
							if ( mode == 5 )
								mActivity.mHL.sendEmptyMessage(101);
						}
					} else
						return false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if ( isPause ) {
					if ( !isPlaying ) {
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
						// The marker covers the one-second window that holds the scroll position,
						// for example 2000..3000 when the position maps to 2625 ms.
						MarkerMediaPos[0] = (int) (StartY * TotalTime / TotalLength) / 1000 * 1000;
						MarkerMediaPos[1] = MarkerMediaPos[0] + 1000;
						mActivity.mHL.sendEmptyMessage(3);
						touchSaveY = touchY;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if ( !isPause ) {
					// A note still marked other == -1 at lift is switched with changeOther(1)
					// before slot 0 is cleared.
					if (newNote[0] != null && newNote[0].other == -1) {
						newNote[0].changeOther(1);
					}
					LongClickCount[0] = 0;
					newNote[0] = null;
				} else {
					if ( !isPlaying ) {
						if ( Math.abs(speedOfMove) >= 50 )
							speedOfMove = speedOfMove / 3;
						// A positive drag speed gets acceleration -1; a zero or negative speed
						// gets +1.
						if ( speedOfMove > 0 )
							accOfMove = -1;
						else
							accOfMove = 1;
					}
				}
				break;
			}
		    return true;
	  }
}
