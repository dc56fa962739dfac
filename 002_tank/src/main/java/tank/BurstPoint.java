/*
 * Position and frame counter of one explosion sprite; cnt starts at 0 and the burst() methods
 * advance it.
 */
package tank;

//=============================================================================
// バーストポイント
//=============================================================================
final class BurstPoint  {

  int x, y, cnt;

  BurstPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }
}//BurstPoint
