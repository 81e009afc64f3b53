/*
 * Plain mutable record of five ints for one effect slot, held in arrays by GM_DAT.
 */
package com.eltemex.spidersol;

public class EFC_DAT
{ 
	public int flg;
	public int mark;
	public int px;
	public int py;
	public int pctt;
}
;
