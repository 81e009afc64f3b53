/*
 * Per-game state holder whose arrays are sized by GameScreen constants: cards, field columns,
 * effects, goals and undo entries, plus scalar counters for moves, deck, time, score and hints.
 * The constructor fills every array with new objects or start values so no slot is null, and
 * begins the score at GameScreen.CDEFAULT_SCORE.
 */
package com.eltemex.spidersol;

import lib.eltemex.CPoint;

public class GM_DAT
{
	GCARD_DAT card[] = new GCARD_DAT[GameScreen.CARD_SET];
	int fieldn[] = new int [GameScreen.FIELD_W];
	int fieldb[] = new int [GameScreen.FIELD_W];
	int fieldhintno;
	int fieldhintctt;
	EFC_DAT efc[] = new EFC_DAT[GameScreen.EFC_MAX];

	int movno;
	int movnum;
	CPoint movp;
	CPoint mvtp;
	         
	int deck;
	int dechint;
	int decefc;

	int goalc;
	int goalefc;
	int goalm[] = new int[GameScreen.GOAL_MAX];

	int time;
	int score;
	int movec;

	int gbtn;
	int gmst;
	int g_tpflg;
	int mode;
	boolean nrecord;
	int clearctt;
	int hinta;
	int hintb;

	int undo[] = new int[GameScreen.UNDO_MAX]; //アンドゥ用
	int undono;
	int undoctt;
	boolean undof;
	int actx;

	boolean ffield;
	/**
	 * Card num and px, every goalm entry and every undo entry start at -1, while other counters
	 * start at 0; nrecord, clearctt, hinta, hintb, actx and ffield are not set here and keep Java
	 * defaults (0 or false).
	 */
	public GM_DAT(int mode)
	{
		for(int i=0;i<GameScreen.CARD_SET;i++)
		{
			card[i] = new GCARD_DAT();
			card[i].num = -1;
			card[i].px = -1;
			card[i].py = 0;
			card[i].rev = false;
			card[i].flg = 0;
			card[i].fctt = 0;
		}
		this.mode = mode;
		g_tpflg = 0;
		for(int i=0;i<GameScreen.FIELD_W;i++)
		{
			fieldn[i] = 0;
			fieldb[i] = 0;
		}
		fieldhintno = 0;
		fieldhintctt = 0;
		for(int i=0;i<GameScreen.EFC_MAX;i++)
		{
			efc[i] = new EFC_DAT();
			efc[i].flg = 0;
			efc[i].mark = 0;
			efc[i].px = 0;
			efc[i].py = 0;
			efc[i].pctt = 0;
		}
	
		movno=-1;
		movnum=0;
		movp = new CPoint();
		mvtp = new CPoint();
         
		deck = 0;
		dechint = 0;
		decefc = 0;
	
		goalc = 0;
		for(int i=0;i<GameScreen.GOAL_MAX;i++)  goalm[i] = -1;
		goalefc = 0;
	
		time = 0;
		score = GameScreen.CDEFAULT_SCORE;
		movec = 0;
	
		gbtn = 0;
		gmst = 0;
		
		undono = 0;
		undoctt = 0;
		for(int i=0;i<GameScreen.UNDO_MAX;i++) undo[i] = -1;
		undof = false;	
	}
}
;
