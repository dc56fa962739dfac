/*
 * Base projectile: it starts with a velocity from an angle and speed, stops when it enters any
 * grid block (damaging only type 1 blocks), is killed once isOut() reports it outside, and
 * explodes as growing sprites. The static chooseBullet() maps a type number to a concrete bullet;
 * types 21 and 22 are added to the enemy list instead and return null, and from stage 4 on types
 * 10 to 16 get 3 extra damage.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//=============================================================================
// バレット
//=============================================================================
class Bullet extends GameCharacter {

  /**
   * Explosion sprite slots for burst(), which fills at most one empty slot per call and frees each
   * after four frames.
   */
  BurstPoint[] burst = new BurstPoint[4];//バーストするポイントの保存

  Color burst_color;
  boolean big_FLG;
  /**
   * Static and read only at construction, so every bullet created while it is set gets big_FLG,
   * whoever fires it.
   */
  static boolean tame_bullet_FLG;//タメバレット発射FLG

  //コンストラクタ
  Bullet(int x, int y, double rad, int spd) {
    this.x = x;
    this.y = y;
    energy = 1;
    damage = 1;
    // A speed of 0 falls back to 10, so a new bullet always moves.
    if (spd == 0) spd = 10;
    getSpd(rad, spd);
    if (tame_bullet_FLG) big_FLG = true;
  }

  //共通なのためbullet上書き
  boolean isAttacked(GameCharacter enemy) {
    // On a hit both sides exchange damage through attackEach() before true is returned.
    if (super.isAttacked(enemy)) {
      attackEach(enemy);//戦う
      return true;
    }
    return false;//やられなかった
  }

  //バレット移動
  void move() {

    //ブロック破壊可能
    if (blocks != null) {
      // The cell comes from integer division by BLOCKSIZE; after the bounds check, any block in
      // that cell zeroes this bullet's energy, but only a type 1 block takes damage.
      int bx = x / BLOCKSIZE;
      int by = y / BLOCKSIZE;
      if (bx >= 0 && bx < block_x_lim && by >= 0 && by < block_y_lim && blocks[by][bx] != null) {
        if (blocks[by][bx].type == 1) {
          attackEach(blocks[by][bx]);
        }
        energy = 0;
      }
    }
    // A spent bullet is stopped so its explosion stays where it hit.
    if (energy <= 0) {
      spd_y = 0;
      spd_x = 0;
    }
    super.move();
    if (isOut()) kill();//ブロック外でkill!
    // Cleared every move, so a hit flag lasts one frame.
    damage_FLG = false;
  }

  //ダメージアニメーション
  void burst(Graphics g) {
    // A null burst_color, or the Color.red constant itself (compared by reference), gives the
    // orange gradient with green 170, 130, 90, 50 over the four frames.
    Color burst_col = burst_color == null ? Color.red: burst_color;

    for (int i = 0 ; i < 2 ; i++) {
      if (burst[i] == null) {
        int px = rand.nextInt() % size_x  + x;
        int py = rand.nextInt() % size_y + y;
        burst[i] = new BurstPoint(px, py);
        break;
      } else {
        int radius = burst[i].cnt * (size_x >> 1);
        int point_x = burst[i].x;
        int point_y = burst[i].y;

        if  (burst_col == Color.red) {
          g.setColor(new Color(255, 170 - burst[i].cnt*40, 0));
        } else {
          g.setColor(burst_col);
        }
        Useful.fillOval(g, point_x, point_y, radius, radius);
        burst[i].cnt++;
        if (burst[i].cnt == 4) {
          burst[i] = null;
        }
      }
    }
    // cnt advances by 15 per explosion frame here, unlike Boss.burst(), which adds 1.
    cnt += 15;
  }

  //-----------------------------------------------------------------------------
  //バレット選択
    //Bazooka       0
    //WindShot      1
    //Fire          2
    //Apple         3
    //SPIN SHOT     4
    //FLAME BAZOOKA 5
    //SONIC SHOT    6
    //FLAME THROWER 7
    //BIG APPLE     8
    //SSS           9
    //COLOR BULLET  24
    //ALL CHANGE    (10~13)
    //MAKIBISHI     14
    //ZIG BALL      15
    //THUNDER BALL  16
    //BAR RING      17
    //SPEED BALL    18
    //HOMING        19
    //WAVE BULLET   20
    //BIG BALL      25
  //-----------------------------------------------------------------------------
  static Bullet chooseBullet(int x, int y, double rad, int spd, int btype) {

    // Stays null for types 21, 22 and any number not listed, such as 26, and the caller then
    // receives null.
    Bullet bullet = null;
    switch (btype) {
      case 0: //Bazooka
        bullet = new Bazooka(x, y, rad, spd);
        break;
      case 1: //WindShot
        bullet = new WindShot(x, y, rad, spd);
        break;
      case 2: //Fire
        bullet = new Fire(x, y, rad, spd);
        break;
      case 3: //Apple
        bullet = new Apple(x, y, rad, spd);
        break;
      case 4: //B_type
        bullet = new B_type(x, y, rad, spd);
        break;
    case 5: //FireBazooka
      bullet = new FireBazooka(x, y, rad, spd);
      break;
      case 6: //SonicShot
        bullet = new SonicShot(x, y, rad, spd);
        break;
      case 7: //FlameThrower
        bullet = new Fire(x, y, rad, spd);
        break;
      case 8: //BigApple
        bullet = new BigApple(x, y, rad, spd);
        break;
      case 9: //SSS
        bullet = new SSS(x, y, rad, spd);
        break;
      case 24:
        bullet = new ColorB(x, y, rad, spd, btype);
        break;
      case 10://ALL CHANGE (RED)
      case 11://ALL CHANGE (BLUE)
      case 12://ALL CHANGE (GREEN)
      case 13://ALL CHANGE (YELLOW)
        bullet = new ColorB(x, y, rad, spd, btype);
        break;
      case 14://MAKIBISHI
        bullet = new Makibishi(x, y, rad, spd);
        break;
    case 15://ZIG BALL
      bullet = new ZigBall(x, y, rad, spd);
      break;
      case 16://THUNDER BALL
        bullet = new ThunderBall(x, y, rad, spd);
        break;
      case 17://BAR RING
        bullet = new BofRing(x, y, rad, spd);
        break;
      case 18://SPEED BALL
        bullet = new SpeedBall(x, y, rad, spd);
        break;
      case 19://HOMING
        bullet = new Homing(x, y, rad, spd);
        break;
      case 20://WAVE BULLET
        bullet = new WaveBullet(x, y, rad, spd);
        break;
      case 21://BREAKABLE BULLET 1
        // Breakable bullets are added to the enemy list rather than returned.
        Tank.enemyOn(new BreakableB1(x, y, rad, spd));//破壊可能バレット１
        break;
      case 22://BREAKABLE BULLET 2
        Tank.enemyOn(new BreakableB2(x, y, rad, spd));//破壊可能バレット２
        break;
      case 23://SONIC FLAME
        bullet = new SonicFlame(x, y, rad, spd);
        break;
    case 25://BIG BALL
      bullet = new BigBall(x, y, rad, spd);
      break;
      case 27://BOF GHOST
        bullet = new BofGhost(x, y, rad, spd);
        break;
    }
    // Types 10 to 16 all create a bullet above, so the bonus always has an object to apply to;
    // e.g. a ZIG BALL (15) fired at stage 4 gets its damage plus 3.
    if (Tank.stage > 3 && (10 <= btype && btype <= 16)) {
      bullet.damage += 3;
    }//ダメージアップ
    return bullet;
  }
  ///////////////////////////////////////////////////////////////////////////////
}//Bullet
