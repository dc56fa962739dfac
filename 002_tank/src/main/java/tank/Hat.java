package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Hat extends Noppera
{
	double hat_rad;
	Hat(int tmp_x, int tmp_y)        //Make Character
	{
		super(tmp_x, tmp_y);
		energy = 20;					//Energy of character
		size_y = 20;					//Vertical size
		size_x = 20;					//Horizontal size
		max_y = 20;                     //Vertical size of the collision and hit judgment
		max_x = 20;                     //Horizontal size of the collision and hit judgment
		score = 600;					//Character of the score
		hat_rad = Math.PI;				//Hat of angle
		spd = 4;						//Character of the lateral moving velocity
		bulletReady(3, 80);				//Making a number of bullet
		Btype = 22;						//Type of bullet
		// Adds one to the bullet speed that the earlier setup left.
		BSpd++;                         // Speed of bullet
		three_way_FLG = false;			//Bullet shape of 3-way shot predicate
		normal_FLG = true;				//Even bullet shape predicate
		// Starting at 10 delays the first speed change until cnt reaches 35.
		cnt = 10;						//Initial count
	}
	void myMove() {		//Character of the movement pattern
		if (cnt % 35 == 0)
		{
			getMySpd();			//main character of the speed and direction of the get
		}
		shot(x, y - 10);
		// Wrapping at 80 keeps the 35-tick speed change and the 80-count hat swing in one
		// repeating cycle.
		if(cnt == 80) cnt = 0;
	}
	void myPaint(Graphics g) 
	{
		g.setColor(Color.black);
		Useful.fillRect(g,x, y, 20, 20);
		g.drawLine(x - 15, y + 10, x + 15, y + 10);
		int tmp_cnt = cnt % 80;
		// The hat tilts .15 per paint in the last 8 and the first 9 counts of each cycle, and sits
		// at π the rest of the time.
		if (tmp_cnt > 71) hat_rad += .15;
		else if (tmp_cnt < 9) hat_rad -= .15;
		else hat_rad = Math.PI;
		int[] tmp_x = {20};
		int[] tmp_y = {0};
		// Turning (20, 0) by π about (x+10, y-10) puts the tip at (x-10, y-10).
		getNowShape(tmp_x, tmp_y, x + 10, y - 10, hat_rad);
		g.drawLine(x + 10, y - 10, tmp_x[0], tmp_y[0]);
	}
}
