/*
 * Block places grid-aligned blocks in a shared blocks grid, indexed [row][column], and keeps up to
 * 18 special blocks in a static table. The constructor turns a cell into the pixel centre of that
 * cell, and the static setters turn a centre back into a cell. Type-0 blocks are drawn by scanning
 * the grid, while blocks in the special table are painted on their own and dropped once dead.
 * chooseBlock maps a numeric code to a block subclass.
 */
package tank;

import java.awt.Graphics;

class Block extends GameCharacter{
  int type;
  Block(int x, int y) {
    // Converts the grid column to the cell's pixel centre, so column 2 gives 2 * BLOCKSIZE +
    // BLOCKHALF.
    this.x = x * BLOCKSIZE + BLOCKHALF;
    this.y = y * BLOCKSIZE + BLOCKHALF;
    energy = 1000;
    damage = 1;
  }
  void move() { cnt++; }
  static int special_num = 18;
  static Block[] specialB = new Block[special_num];
  static void setSpecialBlock(Block b) {
    int i;
    // Takes the first empty slot; when all 18 are taken the block is neither stored nor put in the
    // grid.
    for(i = 0; i < special_num; i++) { if(specialB[i] == null) { break; } }
    if(i == special_num) { return; }
    specialB[i] = b;
    setBlock(b);
    return; }
  /**
   * Integer division undoes the constructor's centring, mapping a pixel centre back to its cell.
   */
  static void setBlock(Block b) { blocks[b.y / BLOCKSIZE][b.x / BLOCKSIZE] = b; }
  static void setBlock(Block b, int bx, int by) { blocks[by][bx] = b; }
  static void unSetBlock(Block b){ blocks[b.y / BLOCKSIZE][b.x / BLOCKSIZE] = null;}
  static void unSetBlock() {
    for(int y = 0; y < block_y_lim; y++) 
      for(int x = 0; x < block_x_lim; x++) 
	blocks[y][x] = null;
    for(int i = 0; i < special_num; i++) {specialB[i] = null; }
    return; }

  
  static void paintSpecialBlocks(Graphics g) {
    for(int i = 0; i < special_num; i++) {
      if(specialB[i] == null) { continue; }
      // A dead special block is cleared from both the grid and the table.
      if(specialB[i].isDead()) { unSetBlock(specialB[i]); specialB[i] = null; }
      else { specialB[i].paint(g); } }
  }
  static void paintBlocks(Graphics g) {
    for(int y = 0; y < block_y_lim; y++) {
      for(int x = 0; x < block_x_lim; x++) {
	// Only type-0 blocks are drawn by this scan; other types are skipped here.
	if(blocks[y][x] == null || blocks[y][x].type != 0) {continue; }
	blocks[y][x].paint(g, x, y);}}
  }

  
  void paint(Graphics g, int x, int y) {
    // Position is rewritten from the cell before drawing, because setBlock(b, bx, by) can store
    // one instance in any cell.
    this.x = x * BLOCKSIZE + BLOCKHALF;
    this.y = y * BLOCKSIZE + BLOCKHALF;
    paint(g);
  }
  static Block chooseBlock(int a) { return chooseBlock(a, 0, 0); }
  static Block chooseBlock(int a, int x, int y) {
    switch(a) {
    case 0: return new BlockA(x, y);
    case 1: return new Breakable(x, y);
    case 2: return new GuardBlock(x, y);
    case 3: return new ToBoss(x, y);//ボス戦へのエントランス
    case 4: return new Tyuui(x, y);
    case 5: return new MidBossBlock(x, y);
    case 6: return new InvisibleB(x, y);
    // Unknown codes fall back to a plain BlockA.
    default: return new BlockA(x, y);
    }
  }
}
