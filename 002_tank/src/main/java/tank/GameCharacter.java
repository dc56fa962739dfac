/*
 * Provides the shared state and per-frame logic for moving game objects. Static screen and
 * block-grid settings are set once by init; each object holds position, speed, energy and damage
 * flags. A subclass's frame runs move: it first turns non-positive energy into the dead state,
 * then steps by spd_x and spd_y, counts cnt and ages the damage timer. attackBlock can then push
 * the object out of nearby grid blocks. Object pairs collide through isAttacked then attackEach,
 * and paint picks burst or myPaint from dead_FLG. Helper methods rotate, translate and scale
 * polygon point arrays in place.
 */
package tank;

import java.awt.Graphics;
import java.util.Random;

//キャラクタを操作するクラス

abstract class GameCharacter {

  static int WIDTH; //画面サイズ(幅)
  static int HEIGHT; //画面サイズ(高さ)
  static int BLOCKSIZE; //ブロックの字のサイズ
  static int BLOCKHALF; //ブロックの字サイズの半分
  static Block blocks[][]; //ブロック
  static int block_x_lim; //ブロックのx個数
  static int block_y_lim; //ブロックのy個数
  static Tank app; //プログラム本体
  static int Cnum; //作成したキャラの数
  static int my_x; //主人公のx座標
  static int my_y; //主人公のy座標
  int energy; //生命
  int x; //現在のx座標
  int y; //現在のy座標
  int size_x; //サイズのx座標
  int size_y; //サイズのy座標
  /**
   * Full collision extents. isAttacked halves the sum of two objects' values, so each counts as
   * its own width, not a radius.
   */
  int max_x; //今のところ衝突に使っているもの
  int max_y; //            　　〃
  int spd_x; //移動速度(横）
  int spd_y; //移動速度(縦）
  int cnt; //動作のタイミング
  int score; //消した時のスコア
  boolean damage_FLG; //被害状態
  int damage = 1; //攻撃力
  int damage_cnt; //被弾してからの時間
  int till_no_damage = 15; // damage_FLGをfalseに戻すまでの時間
  boolean dead_FLG; //死亡状態
  boolean no_damage_FLG; //無敵状態
  static Random rand = new Random(); //乱数

  /**
   * Must run before any grid or screen-bound code, because blocks stays null until then. Integer
   * division drops leftover pixels: for example, WIDTH 640 and BLOCKSIZE 32 give 20 columns. The
   * grid is indexed [row][column].
   */
  static void init(int WIDTH, int HEIGHT, int BLOCKSIZE, Tank app) {
    GameCharacter.WIDTH = WIDTH;
    GameCharacter.HEIGHT = HEIGHT;
    GameCharacter.BLOCKSIZE = BLOCKSIZE;
    BLOCKHALF = BLOCKSIZE >> 1;
    block_x_lim = WIDTH / BLOCKSIZE;
    block_y_lim = HEIGHT / BLOCKSIZE;
    blocks = new Block[block_y_lim][block_x_lim];
    GameCharacter.app = app;
  }

  /**
   * deadOK runs before the step so a character that lost its energy is marked dead first. Once
   * dead, cnt no longer advances here, so isDead turns true only after something else sets cnt to
   * 100, as kill does.
   */
  void move() { //移動する
    deadOK();
    x += spd_x; //移動
    y += spd_y;
    if (!dead_FLG) //死んでなければカウントアップ
      cnt++;
    setDamageCnt();
  }

  /**
   * Trace from damage_cnt 0: fifteen calls while hit raise it to 15, and the sixteenth clears the
   * flag, resets it to 0 and then increments it to 1.
   */
  void setDamageCnt() {
    if (damage_FLG) { //被弾状態でのタイミング
      if (damage_cnt == till_no_damage) {
        damage_cnt = 0; //被害タイマーは0に
        damage_FLG = false;
      }
      damage_cnt++;
    }
  }

  /**
   * The parameters are pixel offsets from the centre and are reused as cell indices. Java division
   * truncates toward zero, so a sum from -(BLOCKSIZE-1) to -1 maps to cell 0. Anything off the
   * grid counts as a block, which keeps characters inside the field.
   */
  boolean isAttackBlock(int block_x, int block_y) {
    //checks whether the cell at the given offset from the character holds a block.
    if ((block_x = (x + block_x) / BLOCKSIZE) >= 0
        && block_x < block_x_lim
        && (block_y = (y + block_y) / BLOCKSIZE) >= 0
        && block_y < block_y_lim) {
      if (blocks[block_y][block_x] != null)
        return true;
      else
        return false;
    } else
      return true; /* It returns true by outside field*/
  }

  /**
   * Looks at grid cells around the character's cell and pushes it back out of occupied ones.
   * margin is the centre distance at which a block and the character just touch. width is how many
   * cells the half-size reaches, plus one. For example, with BLOCKSIZE 32 and size_x 20, margin_x
   * is 26 and width_x is 1. The first loop checks only the column ahead in the direction of spd_x;
   * the second checks the row below and/or above.
   */
  void attackBlock() { /* Making Block crash and stop state */
    if (blocks == null)
      return;
    int block_x = x / BLOCKSIZE;
    int block_y = y / BLOCKSIZE;
    int margin_x = (BLOCKSIZE + size_x) >> 1;
    int margin_y = (BLOCKSIZE + size_y) >> 1;
    int width_x = ((size_x >> 1) / BLOCKSIZE) + 1;
    int width_y = ((size_y >> 1) / BLOCKSIZE) + 1;
    int d;
    for (int B_YCnt = block_y - width_y + 1; B_YCnt <= block_y + width_y - 1;
        B_YCnt++) {
      if (B_YCnt < 0 || B_YCnt >= block_y_lim)
        continue;
      // Negative d means the block row lies above the character.
      d = getBlockXY(B_YCnt) - y; //vertical distance between a character and a chosen block.
      // A zero spd_x falls through to the left-side check.
      if (spd_x > 0) {
        if (block_x + width_x < block_x_lim
            && blocks[B_YCnt][block_x + width_x] != null) {
          // If the block is closer across than it is ahead, the contact is settled on the other
          // axis.
          if (getBlockXY(block_x + width_x) - x < Math.abs(d))
            if (d < 0)
              judgeUp(B_YCnt, margin_y);
            else
              judgeDown(B_YCnt, margin_y);
          else
            judgeRight(block_x + width_x, margin_x);
        }
      } else {
        if (block_x - width_x >= 0 && blocks[B_YCnt][block_x - width_x] != null) {
          if (x - getBlockXY(block_x - width_x) < Math.abs(d))
            if (d < 0)
              judgeUp(B_YCnt, margin_y);
            else
              judgeDown(B_YCnt, margin_y);
          else
            judgeLeft(block_x - width_x, margin_x);
        }
      }
    }
    for (int B_XCnt = block_x - width_x; B_XCnt <= block_x + width_x; B_XCnt++) {
      if (B_XCnt < 0 || B_XCnt >= block_x_lim)
        continue;
      d = getBlockXY(B_XCnt) - x; //distance between a character and a chosen block(row).
      // When spd_y is 0, both the row below and the row above are checked.
      if (spd_y >= 0) {
        if (block_y + width_y < block_y_lim
            && blocks[block_y + width_y][B_XCnt] != null) {
          if (getBlockXY(block_y + width_y) - y < Math.abs(d))
            if (d < 0)
              judgeLeft(B_XCnt, margin_x);
            else
              judgeRight(B_XCnt, margin_x);
          else
            judgeDown(block_y + width_y, margin_y);
        }
      }
      if (spd_y <= 0) {
        if (block_y - width_y >= 0 && blocks[block_y - width_y][B_XCnt] != null) {
          if (y - getBlockXY(block_y - width_y) < Math.abs(d))
            if (d < 0)
              judgeLeft(B_XCnt, margin_x);
            else
              judgeRight(B_XCnt, margin_x);
          else
            judgeUp(block_y - width_y, margin_y);
        }
      }
    }
  }

  /**
   * For a block above: if the centres are closer than margin_y, y is set just below it. For
   * example, a row centre of 80 and margin 26 move y=100 to 106.
   */
  private void judgeUp(int block_yy, int margin_y) { //fixing direction of vertical moving by top.
    int block_y2 = getBlockXY(block_yy);
    if (y - block_y2 < margin_y)
      y = block_y2 + margin_y;
  }

  private void judgeDown(int block_yy, int margin_y) { //fixing direction of vertical moving by bottom.
    int block_y2 = getBlockXY(block_yy);
    if (block_y2 - y < margin_y)
      y = block_y2 - margin_y;
  }

  private void judgeLeft(int block_xx, int margin_x) { //fixing direction of horizontal moving by left.
    int block_x2 = getBlockXY(block_xx);
    if (x - block_x2 < margin_x)
      x = block_x2 + margin_x;
  }

  private void judgeRight(int block_xx, int margin_x) { //fixing direction of horizontal moving by right.
    int block_x2 = getBlockXY(block_xx);
    if (block_x2 - x < margin_x)
      x = block_x2 - margin_x;
  }

  /**
   * Returns the centre pixel of a cell on either axis, since cells are square: with BLOCKSIZE 32,
   * cell 2 gives 80.
   */
  int getBlockXY(int cell) {
    return ((BLOCKSIZE) * cell + BLOCKHALF);
  }

  /**
   * Aims at the static hero position my_x, my_y rather than at another object.
   */
  protected double getRad(int my_x, int my_y) {
    //自機や主人公の位置を基準にする際に使う(radian)のとき
    return getRad(my_x, my_y, GameCharacter.my_x, GameCharacter.my_y);
  }

  /**
   * Screen y grows downward, so a positive angle points below the starting point.
   */
  protected double getRad(int rad_x, int rad_y, int plc_x, int plc_y) {
    return Math.atan2(plc_y - rad_y, plc_x - rad_x); //声がら直線上の座標に飛ばす時などに
  }

  /**
   * Casting truncates: speed 4 at π/4 gives 2.83, so spd_x and spd_y are both 2. Small speeds can
   * lose a component entirely.
   */
  protected void getSpd(double rad, int spd) {
    spd_x = (int)(spd * Math.cos(rad));
    spd_y = (int)(spd * Math.sin(rad));
  }

  /**
   * A Bullet partner loses one energy on every contact, even inside the damage window. After that,
   * if either side is still flagged as hit, no damage is exchanged. Otherwise each side takes the
   * other's damage unless its no_damage_FLG is set.
   */
  void attackEach(GameCharacter e) {
    if (e instanceof Bullet) {
      e.energy--;
      if (no_damage_FLG)
        app.soundPlay("barrier");
    }
    if (damage_FLG || e.damage_FLG)
      return;
    if (e.damage > 0 && !no_damage_FLG) {
      damage_FLG = true;
      energy -= e.damage;
      if (!(this instanceof Mine))
        if (energy > 0)
          app.soundPlay("b_burst");
        else
          app.soundPlay("burst");
    }
    if (damage > 0 && !e.no_damage_FLG) {
      e.damage_FLG = true;
      e.energy -= damage;
    }
  }

  void paint(Graphics g) {
    if (dead_FLG)
      burst(g);
    else
      myPaint(g);
  }

  void myPaint(Graphics g) {
  };

  void alive() { //energyを1にして生き返す
    energy = 1;
    dead_FLG = false;
    cnt = 0;
  }

  void die() {
    energy = 0;
    dead_FLG = true;
    cnt = 0;
  }

  void kill() {
    die();
    cnt = 100;
  }

  /**
   * Out only when the centre is a full size beyond an edge: with WIDTH 640 and size_x 20, that
   * means x > 660 or x < -20.
   */
  boolean isOut() { //アウトした時
    if (x + size_x < 0 || x - size_x > WIDTH || y + size_y < 0 || y - size_y > HEIGHT)
      return true;
    return false;
  }

  void burst(Graphics g) {
  }

  void paintEnergy(Graphics g) {
  }

  void deadOK() {
    if (energy <= 0 && !dead_FLG) { //エネルギーがなく、死んでなければ
      dead_FLG = true; //死んだ
      cnt = 0;
    }
  }

  /**
   * Objects with no energy never collide. A zero box is checked only on this side. For example,
   * max 14 and 20 give a threshold of 17 on each axis.
   */
  boolean isAttacked(GameCharacter e) { //衝突判定
    if (energy <= 0 || e.energy <= 0 || (max_x == 0 && max_y == 0))
      return false;
    int hankei_x = (max_x + e.max_x) >> 1;
    int hankei_y = (max_y + e.max_y) >> 1;
    if (Math.abs(x - e.x) < hankei_x && Math.abs(y - e.y) < hankei_y)
      return true;
    return false;
  }

  void setXY(int x, int y) {
    this.x = x;
    this.y = y;
  }

  boolean isDead() {
    if (!dead_FLG || cnt < 100) //まだ寿命が短い
      return false;
    return true;
  }

  void getShape(int[] tmp, int val) {
    for (int i = 0; i < tmp.length; i++)
      tmp[i] += val;
  }

  void getShape(int[] tmp_x, int[] tmp_y, int val_x, int val_y) {
    getShape(tmp_x, val_x);
    getShape(tmp_y, val_y);
  }

  /**
   * Rotates each point around local (0,0) and rounds it back into the arrays. Call it before
   * translating, as getNowShape does, or the shape swings around the screen origin.
   */
  void rotate(int[] tmp_x, int[] tmp_y, double now_rad) { //オブジェクトのある点を中点、中点を中心にした直線の角度を現在位置から指定ラジアン動かす
    if (now_rad == 0)
      return;
    double tmp_xx, tmp_yy;
    int len = tmp_x.length;
    for (int i = 0; i < len; i++) {
      tmp_xx = (tmp_x[i] * Math.cos(now_rad) - tmp_y[i] * Math.sin(now_rad));
      tmp_yy = (tmp_x[i] * Math.sin(now_rad) + tmp_y[i] * Math.cos(now_rad));
      tmp_x[i] = (int)Math.round(tmp_xx);
      tmp_y[i] = (int)Math.round(tmp_yy);
    }
  }

  /**
   * The int angle resolves to the rotate overload that takes an id, so it turns in steps of π/4,
   * not radians.
   */
  void getNowShape(int[] tmp_x, int[] tmp_y, int val_x, int val_y, int now_rad) {
    rotate(tmp_x, tmp_y, now_rad);
    getShape(tmp_x, tmp_y, val_x, val_y);
  }

  void getNowShape(int[] tmp_x, int[] tmp_y, int val_x, int val_y, double now_rad) {
    rotate(tmp_x, tmp_y, now_rad);
    getShape(tmp_x, tmp_y, val_x, val_y);
  }

  /**
   * id counts eighths of a turn: 2 gives π/2.
   */
  void rotate(int[] tmp_x, int[] tmp_y, int id) {
    rotate(tmp_x, tmp_y, (Math.PI * id) / 4);
  }

  void getBai(int[] tmp, double val) {
    for (int i = 0; i < tmp.length; i++)
      tmp[i] = (int)(tmp[i] * val);
  }

  void getBai(int[] tmp_x, int[] tmp_y, double val) {
    getBai(tmp_x, val);
    getBai(tmp_y, val);
  }

  void copyBody(int[] tmp, int[] A) {
    for (int i = 0; i < tmp.length; i++)
      tmp[i] = A[i];
  }

  void copyBody(int[][] tmp, int[][] A) {
    for (int i = 0; i < tmp.length; i++)
      for (int j = 0; j < tmp[i].length; j++)
        tmp[i][j] = A[i][j];
  }

  /**
   * Copies tmp.length values from A starting at index id, so A needs at least tmp.length + id
   * entries.
   */
  void copyBody(int[] tmp, int[] A, int id) {
    for (int i = 0; i < tmp.length; i++)
      tmp[i] = A[i + id];
  }

  void copyBody(int[][] tmp, int[][] A, int id) {
    for (int i = 0; i < tmp.length; i++)
      for (int j = 0; j < tmp[i].length; j++)
        tmp[i][j] = A[i][j + id];
  }
}
