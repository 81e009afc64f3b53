/*
 * Mutable per-card record; GM_DAT creates each one with num and px at -1.
 */
package com.eltemex.spidersol;

public class GCARD_DAT
{
 	public int num;
    public int px;
    public int py;
    public boolean rev;
    public int flg;
    public int fctt;
}
;
