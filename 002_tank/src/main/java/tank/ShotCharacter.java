/*
 * Base for characters that own a fixed pool of bullet slots. move advances the bullets before the
 * owner, and paint draws them after it. shot filters by energy, fire rate and free slots, then
 * lets each enabled pattern flag place bullets through bulletSet. A pattern's bullets go into the
 * first null slots. Dead or off-screen bullets are nulled in bulletMove, which frees their slots.
 */
package tank;

import java.awt.Graphics;

abstract class ShotCharacter extends GameCharacter{
  int BSpd, Btype;
  int bullet_max, bullet_freq;
  GameCharacter[] bullet;
  boolean normal_FLG = true, three_way_FLG, five_way_FLG, twin_FLG, round1_FLG, round2_FLG, random_FLG;
  void move() {
    bulletMove();
    super.move();
  }
  void paint(Graphics g) {
    super.paint(g);
    paintBullet(g);
  }
  /**
   * Once the owner is dead it counts as dead only after every bullet slot is empty, so its bullets
   * keep flying.
   */
  boolean isDead() {
    if(super.isDead()) {
      if(bullet==null)return true;
      boolean dead=true;
      for(int i=0; i<bullet_max; i++)
      if(bullet[i]!=null) {
        dead=false;
        break;
      }
      if(dead)return true;
      else return false;
    } else
    return false;
  }
  void paintBullet(Graphics g) {
    if(bullet==null)return;
    for(int i=0; i<bullet_max; i++)
    if(bullet[i]!=null)bullet[i].paint(g);
  }
  /**
   * Only Mine is limited. It reports no space unless at least i free slots exist. For example,
   * NoBSpace(3) returns false on finding the third null slot.
   */
  boolean NoBSpace(int i) {
    if(!(this instanceof Mine))return false;
    for(int j=0; j<bullet_max; j++)
    if(bullet[j]==null&&--i==0)return false;
    return true;
  }
  int BSpace() {
    int i=0;
    while(i<bullet_max&&bullet[i]!=null)i++;
    return i;
  }
  protected void bulletReady(int max, int freq) {
    bullet_max = max;
    bullet_freq = freq; 
    // Must be called before shooting or moving bullets, since BSpace reads the array without a
    // null check.
    bullet = new GameCharacter[bullet_max];
  }
  void shot(double rad) {
    shot(x, y, rad);
  }
  void shot(int x, int y) {
    shot(x, y, getRad(x, y, my_x, my_y));
  }
  void shot(int x, int y, double rad) {
    if(bullet_freq==0||energy<=0)return;
    // Fires only on the last count of each period. With freq 10 that is cnt 9, 19, 29 and so on.
    if(cnt%bullet_freq!=bullet_freq-1)return;
    if(BSpace()>=bullet_max)return;
    if(twin_FLG) {
      // Twin plus a normal shot needs 3 free slots: two for twin and one for the normal bullet.
      if(normal_FLG&&NoBSpace(3))return;
      twinWay(x, y, rad);
    }
    if(three_way_FLG)threeWay(x, y, rad);
    if(five_way_FLG)fiveWay(x, y, rad);
    if(round1_FLG)roundShot(x, y, 1);
    if(round2_FLG)roundShot(x, y, 2);
    if(random_FLG)randomShot(x, y, rad);
    if(normal_FLG)bulletSet(x, y, rad);
  }
  void bulletMove() {
    if(bullet==null) return;
    for(int i=0; i<bullet_max; i++) {
      if(bullet[i]!=null) {
        if(bullet[i].isDead()||bullet[i].isOut())
        bullet[i]=null;
        else
        bullet[i].move();
      }
    }
  }
  void twinWay(int x, int y, double rad) {
    if(NoBSpace(2))return;
    // The pair is offset 10 to each side at right angles to rad, so the bullets fly in parallel.
    bulletSet(x + (int)(10*Math.sin(rad)), y + (int)(-10*Math.cos(rad)), rad);
    bulletSet(x + (int)(-10*Math.sin(rad)), y + (int)(10*Math.cos(rad)), rad);
  }
  void threeWay(int x, int y, double rad) {
    nWay(x, y, rad, 3, Math.PI/6);
  }
  void fiveWay(int x, int y, double rad) {
    nWay(x, y, rad, 5, Math.PI/6);
  }
  void roundShot(int x, int y, int type) {
    if(type==1)
    nWay(x, y, Math.PI, 8, Math.PI/4);
    else if(type==2)
    nWay(x, y, Math.PI/8, 8, Math.PI/4);
  }
  void nWay(int x, int y, double rad, int n, double angle) {
    if(NoBSpace(n))return;
    // Bullets are the centre plus mid pairs at ±angle. Even n adds one at +(mid+1)*angle. n=8 with
    // PI/4 gives mid 3, so 1+6+1 bullets cover the full circle.
    int mid=(n-1)>>1;
    bulletSet(x, y, rad);
    int i;
    for(i=0; i<mid; i++) {
      bulletSet(x, y, rad + angle*(i+1));
      bulletSet(x, y, rad - angle*(i+1));
    }
    if(n%2==0)bulletSet(x, y, rad + angle*(i+1));
  }
  void randomShot(int x, int y, double rad, int max, double angle) {
    for(int i=0; i<max; i++)
    bulletSet(x, y, rad + rand.nextInt()%angle);
  }
  boolean isAttacked(GameCharacter gc) {
    if(super.isAttacked(gc)) {
      // Picking up an item assumes the owner is Mine. Setting type to -1 before die marks the item
      // as used.
      if(gc instanceof MyItem) {//アイテムに当たったとき
        ((Mine)this).getItem(((MyItem)gc).type);
        ((MyItem)gc).type = -1;
        gc.die();
      }
      else
      attackEach(gc);
      return true;
    }
    return false;
  }
  void randomShot(int x, int y, double rad) {
    randomShot(x, y, rad, 7, Math.PI/4);
  }
  void bulletSet(int x, int y, double rad) {
    int i;
    // With no free slot, the bullet is silently dropped.
    if((i=BSpace())>=bullet_max)return;
    bullet[i] = Bullet.chooseBullet(x, y, rad, BSpd, Btype);
  }
}
