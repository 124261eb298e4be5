// Stand-in for the ENOVIA LCA host: a widget's place in its frame's grid.
package com.dassault_systemes.catjdialog;

public class GC
{
	public int _x, _y, _w, _h, _weightX, _weightY;

	public GC(int x, int y, int w, int h, int weightX, int weightY)
	{
		_x = x;
		_y = y;
		_w = w;
		_h = h;
		_weightX = weightX;
		_weightY = weightY;
	}
}
