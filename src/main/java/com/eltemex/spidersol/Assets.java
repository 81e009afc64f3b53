/*
 * Loads and holds the game's textures, the regions cut from them, and its sound effects as static
 * state, and hands regions out by index. In each region group, a running counter gives every
 * constant the next free index. When the class is initialised, that counter ends up as the length
 * of the group's array, so the rectangle tables in load must list their entries in the same order
 * as the constants. f_load sets up only the default texture, while load sets up everything else
 * and sets firstload, which reload checks to decide which textures to restore. The region getters
 * map out-of-range indices to 0, and playSound obeys Settings.soundEnabled.
 */
package com.eltemex.spidersol;

import ralvira.framework.Sound;
import ralvira.framework.gl.Texture;
import ralvira.framework.gl.TextureRegion;
import ralvira.framework.impl.GLGame;

import lib.eltemex.CRect;
import lib.eltemex.RKLib;

public class Assets {
	/**
	 * These stay null until load runs, except disppts, which f_load sets; reload calls reload() on
	 * them.
	 */
	public static Texture	gparts, tparts, cparts, mjparts, background, cover_parts, disppts;
	public static TextureRegion	bgtitle, bggame;
	/* 通常用 */
	public static int	PTS_MAX		= 0;
	/**
	 * (PTS_MAX+=10)-10 reserves a block of ten slots and returns its first index: starting from 0,
	 * the counter becomes 10 and PTS_NUM is 0, so indices 0 to 9 belong to this block and PTS_NUMC
	 * gets 10.
	 */
	public static final int	PTS_NUM		= (PTS_MAX+=10)-10;
	public static final int	PTS_NUMC	= PTS_MAX++;
	public static final int	PTS_NUMP	= PTS_MAX++;
	public static final int	PTS_NUMS	= PTS_MAX++;
	public static final int	PTS_PERC	= PTS_MAX++;
	public static final int	PTS_MOVE	= PTS_MAX++;
	public static final int	PTS_SCORE	= PTS_MAX++;
	public static final int	PTS_SCB		= PTS_MAX++;
	public static final int	PTS_MENU_N	= PTS_MAX++;
	public static final int	PTS_MENU_Y	= PTS_MAX++;
	public static final int	PTS_MENU_Z	= PTS_MAX++;
	public static final int	PTS_HINT_N	= PTS_MAX++;
	public static final int	PTS_HINT_Y	= PTS_MAX++;
	public static final int	PTS_HINT_Z	= PTS_MAX++;
	public static final int	PTS_UNDO_N	= PTS_MAX++;
	public static final int	PTS_UNDO_Y	= PTS_MAX++;
	public static final int	PTS_UNDO_Z	= PTS_MAX++;
	public static final int	PTS_NEW_N	= PTS_MAX++;
	public static final int	PTS_NEW_Y	= PTS_MAX++;
	public static final int	PTS_TITLE_N	= PTS_MAX++;
	public static final int	PTS_TITLE_Y	= PTS_MAX++;
	public static final int	PTS_CONTINUE_N	= PTS_MAX++;
	public static final int	PTS_CONTINUE_Y	= PTS_MAX++;
	public static final int	PTS_SE_N	= PTS_MAX++;
	public static final int	PTS_SE_Y	= PTS_MAX++;
	public static final int	PTS_SE		= PTS_MAX++;
	public static final int	PTS_MENU	= PTS_MAX++;
	public static final int	PTS_MENUBG	= PTS_MAX++;
	public static final int	PTS_CL_C	= PTS_MAX++;
	public static final int	PTS_CL_L	= PTS_MAX++;
	public static final int	PTS_CL_E	= PTS_MAX++;
	public static final int	PTS_CL_A	= PTS_MAX++;
	public static final int	PTS_CL_R	= PTS_MAX++;
	public static final int	PTS_CL_E2	= PTS_MAX++;
	public static final int	PTS_CL_D	= PTS_MAX++;
	/**
	 * This reserves twenty slots, indices 44 to 63. Slot PTS_CL_CLB+k maps to a strip at (0,744)
	 * that is 24*(k+1) pixels wide and 176 high; for example, k=0 gives 24 and k=19 gives 480.
	 */
	public static final int	PTS_CL_CLB	= (PTS_MAX+=20)-20;
	public static final int	PTS_NRECORD	= PTS_MAX++;
	/**
	 * Static initialisers run in the order they appear in the source, so PTS_MAX already holds its
	 * final value of 65 here, and the array has one slot for every constant above.
	 */
	public static TextureRegion gp_reg[] = new TextureRegion[PTS_MAX];
	/* タイトル用 */
	public static int	PTT_MAX		= 0;
	/**
	 * This uses the same counting scheme as the PTS group. Ten slots from index 0 are reserved
	 * here, and the group ends with PTT_MAX at 45, which matches the 45 rectangles in trect.
	 */
	public static final int	PTT_NUM		= (PTT_MAX+=10)-10;
	public static final int	PTT_NUMC	= PTT_MAX++;
	public static final int	PTT_NUMP	= PTT_MAX++;
	public static final int	PTT_NUMS	= PTT_MAX++;
	public static final int	PTT_PERC	= PTT_MAX++;
	public static final int	PTT_NLEFT	= PTT_MAX++;
	public static final int	PTT_NRIGHT	= PTT_MAX++;
	public static final int	PTT_NBAR	= PTT_MAX++;
	public static final int	PTT_SCBG	= PTT_MAX++;
	public static final int	PTT_SCINFO	= PTT_MAX++;
	public static final int	PTT_AC_N	= PTT_MAX++;
	public static final int	PTT_AC_Y	= PTT_MAX++;
	public static final int	PTT_AC_Z	= PTT_MAX++;
	public static final int	PTT_LD_N	= PTT_MAX++;
	public static final int	PTT_LD_Y	= PTT_MAX++;
	public static final int	PTT_LD_Z	= PTT_MAX++;
	public static final int	PTT_EASY_N	= PTT_MAX++;
	public static final int	PTT_EASY_Y	= PTT_MAX++;
	public static final int	PTT_NORMAL_N	= PTT_MAX++;
	public static final int	PTT_NORMAL_Y	= PTT_MAX++;
	public static final int	PTT_HARD_N	= PTT_MAX++;
	public static final int	PTT_HARD_Y	= PTT_MAX++;
	public static final int	PTT_TITLE_N	= PTT_MAX++;
	public static final int	PTT_TITLE_Y	= PTT_MAX++;
	public static final int	PTT_DELETE_N	= PTT_MAX++;
	public static final int	PTT_DELETE_Y	= PTT_MAX++;
	public static final int	PTT_TUTO_N	= PTT_MAX++;
	public static final int	PTT_TUTO_Y	= PTT_MAX++;
	public static final int	PTT_YES_N	= PTT_MAX++;
	public static final int	PTT_YES_Y	= PTT_MAX++;
	public static final int	PTT_NO_N	= PTT_MAX++;
	public static final int	PTT_NO_Y	= PTT_MAX++;
	public static final int	PTT_RUCKY	= PTT_MAX++;
	public static final int	PTT_DELETE	= PTT_MAX++;
	public static final int	PTT_TUTORIAL	= PTT_MAX++;
	public static final int	PTT_TITLE	= PTT_MAX++;
	public static TextureRegion tp_reg[] = new TextureRegion[PTT_MAX];
	/* トランプ用 */
	public static int	PTC_MAX			= 0;
	/**
	 * Each suit reserves thirteen consecutive slots: spades at 0, clovers at 13, hearts at 26 and
	 * diamonds at 39. In load, each suit's block maps to one row of 64x96 cells, so PTC_HEART+4 is
	 * the cell at (256,192).
	 */
	public static final int	PTC_SPADE		= (PTC_MAX+=13)-13;
	public static final int	PTC_CLOVER		= (PTC_MAX+=13)-13;
	public static final int	PTC_HEART		= (PTC_MAX+=13)-13;
	public static final int	PTC_DIAMOND		= (PTC_MAX+=13)-13;
	/**
	 * This reads the counter without advancing it, so it holds 52 and has the same value as
	 * PTC_CARDBACK, which is the first index after the card faces.
	 */
	public static final int	PTC_CARD_MAX	= PTC_MAX;
	public static final int	PTC_CARDBACK	= PTC_MAX++;
	public static final int	PTC_CEFCB		= (PTC_MAX+=4)-4;
	public static final int	PTC_CEFCW1		= PTC_MAX++;
	public static final int	PTC_CEFCW2		= PTC_MAX++;
	public static final int	PTC_CEFCZ		= (PTC_MAX+=4)-4;
	/**
	 * PTC_MAX is 63 at this point: 52 faces, 1 back, then two blocks of four slots and two single
	 * slots.
	 */
	public static TextureRegion cp_reg[] = new TextureRegion[PTC_MAX];
	/* 文字パーツの数を設定 */
	public static int	PTM_MAX		= 0;
	/**
	 * These counters are plain static ints, not final, but they are assigned in the same way,
	 * which leaves PTM_MAX at 3 to size mjp_reg.
	 */
	public static int	PTM_TUTO	= PTM_MAX++;
	public static int	PTM_DEL1	= PTM_MAX++;
	public static int	PTM_DEL2	= PTM_MAX++;
	public static TextureRegion mjp_reg[] = new TextureRegion[PTM_MAX];
	/* default */
	public static TextureRegion disp_reg[] = new TextureRegion[2];
	
	/**
	 * Each sound is created in load and is null until load has run.
	 */
	public static Sound GSOUND_PI, GSOUND_CNON, GSOUND_CPUSH, GSOUND_CREL,
	
	GSOUND_CSELE, GSOUND_CLEAR, GSOUND_DEL1, GSOUND_DEL2, GSOUND_HINT, GSOUND_OK, GSOUND_OKN;

	/**
	 * load sets this to true, and reload reads it to choose between restoring only the default
	 * texture and restoring the full set.
	 */
	public static boolean firstload = false;
	
	/**
	 * Loads only the default texture: one region covers the full 1024x1024 image, and the other
	 * covers a 2x2 patch at (1,1).
	 */
	public static void f_load(GLGame gg){
		disppts = new Texture(gg, "default.png");
		disp_reg[0] = new TextureRegion(disppts, 0, 0, 1024, 1024);
		disp_reg[1] = new TextureRegion(disppts, 1, 1, 2, 2);
	}
	
	/**
	 * Each texture is created before its rectangle table is turned into regions. Each loop runs up
	 * to that group's counter, so a table with fewer entries than the counter makes the loop
	 * throw, and any extra entries are ignored.
	 */
	public static void load(GLGame gg) {
		firstload = true;
		cover_parts = new Texture(gg, "andcover.png");

		gparts = new Texture(gg, "gmparts.png");
		CRect grect[] = { new CRect(0, 0, 24, 32), new CRect(24, 0, 24, 32),
				new CRect(48, 0, 24, 32), new CRect(72, 0, 24, 32),
				new CRect(96, 0, 24, 32), new CRect(120, 0, 24, 32),
				new CRect(144, 0, 24, 32), new CRect(168, 0, 24, 32),
				new CRect(192, 0, 24, 32), new CRect(216, 0, 24, 32),
				new CRect(240, 0, 24, 32), new CRect(264, 0, 24, 32),
				new CRect(288, 0, 24, 32), new CRect(312, 0, 32, 32),
				new CRect(0, 32, 96, 24), new CRect(96, 32, 96, 24),
				new CRect(192, 32, 96, 48), new CRect(0, 128, 160, 48),
				new CRect(160, 128, 160, 48), new CRect(320, 128, 160, 48),
				new CRect(0, 176, 160, 48), new CRect(160, 176, 160, 48),
				new CRect(320, 176, 160, 48), new CRect(0, 224, 160, 48),
				new CRect(160, 224, 160, 48), new CRect(320, 224, 160, 48),
				new CRect(480, 128, 272, 64), new CRect(752, 128, 272, 64),
				new CRect(480, 192, 272, 64), new CRect(752, 192, 272, 64),
				new CRect(480, 256, 272, 64), new CRect(752, 256, 272, 64),
				new CRect(480, 320, 272, 64), new CRect(752, 320, 272, 64),
				new CRect(784, 0, 240, 32), new CRect(0, 920, 400, 104),
				new CRect(480, 384, 544, 640), new CRect(0, 520, 144, 160),
				new CRect(0, 680, 64, 64), new CRect(64, 680, 64, 64),
				new CRect(128, 680, 64, 64), new CRect(192, 680, 64, 64),
				new CRect(256, 680, 64, 64), new CRect(320, 680, 64, 64),
				new CRect(0, 744, 24, 176), new CRect(0, 744, 48, 176),
				new CRect(0, 744, 72, 176), new CRect(0, 744, 96, 176),
				new CRect(0, 744, 120, 176), new CRect(0, 744, 144, 176),
				new CRect(0, 744, 168, 176), new CRect(0, 744, 192, 176),
				new CRect(0, 744, 216, 176), new CRect(0, 744, 240, 176),
				new CRect(0, 744, 264, 176), new CRect(0, 744, 288, 176),
				new CRect(0, 744, 312, 176), new CRect(0, 744, 336, 176),
				new CRect(0, 744, 360, 176), new CRect(0, 744, 384, 176),
				new CRect(0, 744, 408, 176), new CRect(0, 744, 432, 176),
				new CRect(0, 744, 456, 176), new CRect(0, 744, 480, 176),
				new CRect(0, 272, 288, 48)
		};
		// Region i takes rectangle i, so the order of entries in grect must match the order of the
		// PTS constants; for example, index 64 (PTS_NRECORD) maps to (0,272,288,48).
		for (int i = 0; i < PTS_MAX; i++) gp_reg[i]= new TextureRegion(gparts, grect[i].x, grect[i].y, grect[i].w, grect[i].h);

		tparts = new Texture(gg, "tparts.png");
		CRect trect[] = { new CRect(0, 0, 24, 32), new CRect(24, 0, 24, 32),
				new CRect(48, 0, 24, 32), new CRect(72, 0, 24, 32),
				new CRect(96, 0, 24, 32), new CRect(120, 0, 24, 32),
				new CRect(144, 0, 24, 32), new CRect(168, 0, 24, 32),
				new CRect(192, 0, 24, 32), new CRect(216, 0, 24, 32),
				new CRect(240, 0, 24, 32), new CRect(264, 0, 24, 32),
				new CRect(288, 0, 24, 32), new CRect(312, 0, 24, 32),
				new CRect(336, 0, 24, 32), new CRect(360, 0, 24, 32),
				new CRect(384, 0, 24, 32), new CRect(0, 32, 480, 24),
				new CRect(0, 216, 440, 24), new CRect(0, 56, 80, 80),
				new CRect(80, 56, 80, 80), new CRect(160, 56, 80, 80),
				new CRect(240, 56, 80, 80), new CRect(320, 56, 80, 80),
				new CRect(400, 56, 80, 80), new CRect(688, 0, 336, 96),
				new CRect(688, 96, 336, 96), new CRect(688, 192, 336, 96),
				new CRect(688, 288, 336, 96), new CRect(688, 384, 336, 96),
				new CRect(688, 480, 336, 96), new CRect(0, 240, 272, 64),
				new CRect(272, 240, 272, 64), new CRect(656, 576, 184, 64),
				new CRect(840, 576, 184, 64), new CRect(656, 640, 184, 64),
				new CRect(840, 640, 184, 64), new CRect(752, 704, 272, 64),
				new CRect(752, 768, 272, 64), new CRect(752, 832, 272, 64),
				new CRect(752, 896, 272, 64), new CRect(0, 136, 296, 80),
				new CRect(0, 336, 512, 88), new CRect(0, 424, 512, 88),
				new CRect(0, 512, 512, 512)
		};
		// trect has 45 entries, one for each PTT index; the last one, PTT_TITLE at 44, is the
		// 512x512 area at (0,512).
		for (int i = 0; i < PTT_MAX; i++) tp_reg[i] = new TextureRegion(tparts, trect[i].x, trect[i].y, trect[i].w, trect[i].h);

		cparts = new Texture(gg, "cardset.png");
		CRect crect[] = { new CRect(0, 0, 64, 96), new CRect(64, 0, 64, 96),
				new CRect(128, 0, 64, 96), new CRect(192, 0, 64, 96),
				new CRect(256, 0, 64, 96), new CRect(320, 0, 64, 96),
				new CRect(384, 0, 64, 96), new CRect(448, 0, 64, 96),
				new CRect(512, 0, 64, 96), new CRect(576, 0, 64, 96),
				new CRect(640, 0, 64, 96), new CRect(704, 0, 64, 96),
				new CRect(768, 0, 64, 96), new CRect(0, 96, 64, 96),
				new CRect(64, 96, 64, 96), new CRect(128, 96, 64, 96),
				new CRect(192, 96, 64, 96), new CRect(256, 96, 64, 96),
				new CRect(320, 96, 64, 96), new CRect(384, 96, 64, 96),
				new CRect(448, 96, 64, 96), new CRect(512, 96, 64, 96),
				new CRect(576, 96, 64, 96), new CRect(640, 96, 64, 96),
				new CRect(704, 96, 64, 96), new CRect(768, 96, 64, 96),
				new CRect(0, 192, 64, 96), new CRect(64, 192, 64, 96),
				new CRect(128, 192, 64, 96), new CRect(192, 192, 64, 96),
				new CRect(256, 192, 64, 96), new CRect(320, 192, 64, 96),
				new CRect(384, 192, 64, 96), new CRect(448, 192, 64, 96),
				new CRect(512, 192, 64, 96), new CRect(576, 192, 64, 96),
				new CRect(640, 192, 64, 96), new CRect(704, 192, 64, 96),
				new CRect(768, 192, 64, 96), new CRect(0, 288, 64, 96),
				new CRect(64, 288, 64, 96), new CRect(128, 288, 64, 96),
				new CRect(192, 288, 64, 96), new CRect(256, 288, 64, 96),
				new CRect(320, 288, 64, 96), new CRect(384, 288, 64, 96),
				new CRect(448, 288, 64, 96), new CRect(512, 288, 64, 96),
				new CRect(576, 288, 64, 96), new CRect(640, 288, 64, 96),
				new CRect(704, 288, 64, 96), new CRect(768, 288, 64, 96),
				new CRect(896, 0, 64, 96), new CRect(832, 0, 64, 96),
				new CRect(832, 96, 64, 96), new CRect(832, 192, 64, 96),
				new CRect(832, 288, 64, 96), new CRect(896, 96, 64, 96),
				new CRect(960, 96, 64, 96), new CRect(0, 384, 88, 120),
				new CRect(88, 384, 88, 120), new CRect(176, 384, 88, 120),
				new CRect(264, 384, 88, 120)
		};
		// Indices 52 to 62 follow the card faces: the back at (896,0), then the other effect
		// parts, ending with four 88x120 parts at y=384.
		for (int i = 0; i < PTC_MAX; i++) cp_reg[i] = new TextureRegion(cparts, crect[i].x, crect[i].y, crect[i].w, crect[i].h);

		// The image file is chosen by RKLib.langJp(), and both variants are cut with the same
		// three rectangles in mjrect, so they must share one layout.
		if (RKLib.langJp()) mjparts = new Texture(gg, "mojiparts.png");
		else mjparts = new Texture(gg, "mojiparts_us.png");
		CRect mjrect[] = {
			new CRect(0,0,640,512),
			new CRect(0,512,640,40),
			new CRect(0,552,640,88)
		};
		for (int i = 0; i < PTM_MAX; i++) mjp_reg[i] = new TextureRegion(mjparts, mjrect[i].x, mjrect[i].y, mjrect[i].w, mjrect[i].h);
		
		background = new Texture(gg, "bgset.png");
		// The two backgrounds are 640x1920 areas starting at y=64 on one sheet. The title area
		// starts at x=32, and the game area starts at x=32+640+32=704, leaving a 32-pixel gap
		// between them.
		bgtitle = new TextureRegion(background, 32+0, 32*2, 640, 32*60);
		bggame = new TextureRegion(background, 32+640+32, 32*2, 640, 32*60);

		//音設定
		GSOUND_PI = gg.getAudio().newSound("se/pi.ogg");
		GSOUND_CNON = gg.getAudio().newSound("se/cardnon.ogg");
		GSOUND_CPUSH = gg.getAudio().newSound("se/cardpush.ogg");
		GSOUND_CREL = gg.getAudio().newSound("se/cardrel.ogg");
		GSOUND_CSELE = gg.getAudio().newSound("se/cardsele.ogg");
		GSOUND_CLEAR = gg.getAudio().newSound("se/clear.ogg");
		GSOUND_DEL1 = gg.getAudio().newSound("se/del1.ogg");
		GSOUND_DEL2 = gg.getAudio().newSound("se/del2.ogg");
		GSOUND_HINT = gg.getAudio().newSound("se/hint.ogg");
		GSOUND_OK = gg.getAudio().newSound("se/ok.ogg");
		GSOUND_OKN = gg.getAudio().newSound("se/okn.ogg");
		
		//初期設定
		RKLib.rkAppLoad(gg);
		// RKLib's own load calls run after every asset above exists; reload matches them with
		// rkAppReload and serverRKReload.
		RKLib.serverRKLoad(gg);
	}
	
	/**
	 * If load has not run, only the default texture is restored. Otherwise each texture created in
	 * load is restored, along with RKLib's reload calls, and disppts is left alone in that branch.
	 */
	public static void reload(){
		if(!firstload)disppts.reload();
		else{
			cover_parts.reload();
			background.reload();
			gparts.reload();
			tparts.reload();
			cparts.reload();
			mjparts.reload();
			RKLib.rkAppReload();
			RKLib.serverRKReload();
		}
	}
	/**
	 * Any index below 0 or at or above PTS_MAX falls back to slot 0, so GpartsReg(-1) and
	 * GpartsReg(65) both return gp_reg[0]. Before load, every slot is null.
	 */
	public static TextureRegion GpartsReg(int no){
		if(no < 0 || no>= PTS_MAX)no = 0;
		return gp_reg[no];
	}
	/**
	 * Out-of-range indices fall back to slot 0 in the same way, with PTT_MAX (45) as the limit.
	 */
	public static TextureRegion TpartsReg(int no){
		if(no < 0 || no>= PTT_MAX)no = 0;
		return tp_reg[no];
	}
	/**
	 * The limit here is PTC_MAX (63), so the effect parts after the card faces can be reached, and
	 * a bad index returns the first spade region.
	 */
	public static TextureRegion CpartsReg(int no){
		if(no < 0 || no>= PTC_MAX)no = 0;
		return cp_reg[no];
	}
	/**
	 * The limit is PTM_MAX (3); any other index returns the region at slot 0.
	 */
	public static TextureRegion MjpartsReg(int no){
		if(no < 0 || no>= PTM_MAX)no = 0;
		return mjp_reg[no];
	}
	
	
	/**
	 * This plays at half volume only when Settings.soundEnabled is true, so the sound passed in
	 * must have been created by load whenever sound is on.
	 */
	public static void playSound(Sound sound) {
		if (Settings.soundEnabled)
			sound.play(0.5f);
	}	
	/**
	 * This method and the four music methods after it return at once and keep no music state, so
	 * calling them has no effect.
	 */
	public static void playMusic(int mno) {
		return;
	}

	public static void pauseMusic() {
		return;
	}

	public static void resumeMusic() {
		return;
	}

	public static void chgVolMusic() {
		return;
	}

	public static void stopMusic() {
		return;
	}
}
