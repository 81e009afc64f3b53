/*
 * Runs one game of Spider solitaire on a 10-column field: dealing, dragging runs of cards, dealing
 * from the stock, removing completed King-to-Ace suits, flipping exposed cards, hints, undo, the
 * pause and clear screens, and drawing all of it. updateEx drives a state machine held in gm.gmst.
 * A finished move or stock deal goes to GMST_GOALPUSH, then GMST_REVERSE, then GMST_NEXT, which
 * refreshes the hint and closes the undo group before input resumes in GMST_MOVE. All game data
 * sits in the shared GM_DAT gm: card slots with column px, row py, a face-down flag and an effect
 * flag with a frame counter, plus per-column card counts fieldn and face-down counts fieldb.
 * efcLoop advances every animation each frame, and while anything other than a hint is animating
 * no input is taken, so steps that follow an animation run only after it ends.
 */
package com.eltemex.spidersol;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CPoint;
import lib.eltemex.CRect;
import lib.eltemex.RKGameState;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class GameScreen extends RKGameState {
    //サイズ・カード位置
    public static final int
        CARDSZ_W = 32				//カードサイズ
        ,CARDSZ_H = 48
        ,CARDSZ_Y = 18				//カード間空き
        ,FIELD_W = 10				//フィールド幅
    ;

    /**
     * Two full decks: 13 ranks times 4 marks times 2, with one slot in gm.card for each physical
     * card.
     */
    public static final int CARD_SET = 13 * 2 * 4;	//カード枚数
    /**
     * Number of distinct card values, so a card's num runs from 0 to 51.
     */
    public static final int CARD_MAX = 13 * 4;	//カード最大数
    /**
     * num of an empty card slot; cardPush looks for slots holding this value and cardCNo skips
     * them.
     */
    public static final int CARD_NO = -1;	//カード無し

    /**
     * Card effect flags kept in card.flg, each timed by card.fctt, which efcLoop raises by one
     * every frame, so a negative start delays the effect.
     */
    public static final int CEFCF_NO = 0;	//カード効果無し
    public static final int CEFCF_HINT = 1;	//ヒントカード
    public static final int CEFCF_MOVE = 2;	//カード移動
    public static final int CEFCF_NEW = 3;	//カード拡大（新規）
    public static final int CEFCF_REV = 4;	//カード拡大（回転）
    public static final int CEFCF_CHARGE = 5;	//カード拡大（chg時）
    public static final int CEFCF_GOAL = 6;	//カード拡大（ゴール時）
    //マーク
    public static final int MARK_MAX = 4;	//マーク数
    public static final int MARK_NO = -1;	//マーク無し
    /**
     * A card's num is mark*CNUM_MAX + rank index, which markGet and cnumGet split apart; for
     * example the Q of mark 2 is 2*13+11 = 37.
     */
    public static final int MARK_S = 0;
    public static final int MARK_C = 1;
    public static final int MARK_H = 2;
    public static final int MARK_D = 3;
    //カード数値
    public static final int CNUM_NO = -1;	//数値無し
    public static final int CNUM_MAX = 13;	//数値の数
    /**
     * Rank index 0 is the Ace and 12 the King; a completed suit lies with the K lowest in the
     * column and the A on top.
     */
    public static final int CNUM_A = 0;	//A
    public static final int CNUM_2 = 1;	//2
    public static final int CNUM_3 = 2;	//3
    public static final int CNUM_4 = 3;	//4
    public static final int CNUM_5 = 4;	//5
    public static final int CNUM_6 = 5;	//6
    public static final int CNUM_7 = 6;	//7
    public static final int CNUM_8 = 7;	//8
    public static final int CNUM_9 = 8;	//9
    public static final int CNUM_10 = 9;	//10
    public static final int CNUM_J = 10;	//J
    public static final int CNUM_Q = 11;	//Q
    public static final int CNUM_K = 12;	//K

    //アンドゥ
    public static final int UNDO_MAX = 512;
    /**
     * Kind of an undo entry, kept in its thousands digit; undoPushMove shows the full layout.
     */
    public static final int UNDO_F_NO = 0;
    public static final int UNDO_F_MOVE = 1;
    public static final int UNDO_F_CHARGE = 2;
    public static final int UNDO_F_GOAL = 3;
    public static final int UNDO_F_REVERSE = 4;

    //ゲーム状態
    public static final int GMST_START = 0;		//スタート時
    /**
     * After a player action the state goes GMST_GOALPUSH, GMST_REVERSE, then GMST_NEXT and back to
     * GMST_MOVE; GMST_CHARGE enters the same chain.
     */
    public static final int GMST_NEXT = 1;		//次の操作へ
    public static final int GMST_MOVE = 2;		//操作待ち
    public static final int GMST_REVERSE = 3;		//カードが反転する
    public static final int GMST_GOALPUSH = 4;		//ゴールカード移動
    public static final int GMST_CHARGE = 5;		//カード残り・追加
    public static final int GMST_CLEAR = 6;	//ゲームクリア
    public static final int GMST_PAUSE = 7;	//ゲームポーズ

    /**
     * Number of frames a touch made during an animation stays buffered in gm.g_tpflg; gmMove
     * treats a positive count as a new touch.
     */
    public static final int GTPFLG_CTT = 4;

    /**
     * Clear-screen timing in frames: the result buttons start fading in at CLEAR_EFECT and take
     * CLEAR_EFCBTN frames, so they reach full alpha at frame 40, the frame at which updateEx
     * starts reading taps.
     */
    public static final int CLEAR_EFCBTN = 8;
    public static final int CLEAR_EFECT = 32;
    /**
     * Frames a goal card takes to vanish once its counter reaches 0, and also the life of a goal
     * particle; EFC_MAX is the particle pool size and CEFC_CTT the length of the short card
     * effects.
     */
    public static final int CEFC_GOAL = 10;
    public static final int EFC_MAX = 39;
    public static final int CEFC_CTT = 3;

    public static final int CPY_NO = 0;
    public static final int CPY_DECK = -1;
    public static final int CPY_GOAL = -10;
    public static final int CDEFAULT_SCORE = 500;
    /**
     * Stock deals at the start, each putting one card on every column; GOAL_MAX completed suits
     * end the game.
     */
    public static final int DECK_MAX = 5;
    public static final int GOAL_MAX = 8;
    /**
     * Button ids: btnPos gives each one's screen point and btnTouch its hit box, and gm.gbtn holds
     * a tapped button until a later frame acts on it.
     */
    public static final int GBTNB_NO = 0;
    public static final int GBTNB_MENU = 1;
    public static final int GBTNB_HINT = 2;
    public static final int GBTNB_UNDO = 3;
    public static final int GBTNB_DECK = 4;
    public static final int GBTNB_CONTINUE = 5;
    public static final int GBTNB_NEW = 6;
    public static final int GBTNB_TITLE = 7;
    public static final int GBTNB_SE = 8;
    public static final int GBTNB_RNEW = 10;
    public static final int GBTNB_RTITLE = 9;
    public static final int CPY_DECK1 = -1;
    public static final int CPY_DECK2 = -2;
    public static final int CPY_DECK3 = -3;
    public static final int CPY_DECK4 = -4;
    public static final int CPY_DECK5 = -5;

    //============================================================
    //ゲーム制御処理
    //============================================================
    GM_DAT gm;

    /**
     * Seed for the shuffle in gmStart, drawn once per screen and sent along with the score when
     * the game is cleared.
     */
    private int rnd_seed = RKLib.rand(1000000);
    //============================================================
    //コンストラクタ
    //============================================================
    public GameScreen(Game game) {
        super(game,320);

        //広告表示
        glGame.ShowAd(true);
        ((SpidersolActivity)glGame).iconAdViewChg(false);

        //プレイカウンタ
        Settings.addOther(Settings.OTHERD_PLAY,1);

        // Counts one play for the chosen difficulty in the saved statistics before the game state
        // for that mode is built.
        if (gDat.mode == gDat.GMODE_EASY) {
            Settings.addOther(Settings.OTHERD_EASY_PLAY,1);
        }else if(gDat.mode == gDat.GMODE_NORMAL) {
            Settings.addOther(Settings.OTHERD_NORMAL_PLAY,1);
        }else if(gDat.mode == gDat.GMODE_HARD) {
            Settings.addOther(Settings.OTHERD_HARD_PLAY,1);
        }

        //ゲームのモード選択
        gm = new GM_DAT(gDat.mode);

    }
    //============================================================
    //ボタン位置取得
    //============================================================
    private CPoint btnPos(int no) {
        // Returns a new CPoint on every call, so callers such as btnTouch may shift it; an unknown
        // id lands off screen at (-300,-300).
        CPoint ret;
        switch(no) {
            case GBTNB_MENU:
                ret = new CPoint(38,13);break;
            case GBTNB_HINT:
                ret = new CPoint(208,13);break;
            case GBTNB_UNDO:
                ret = new CPoint(282,13);break;
            case GBTNB_DECK:
                ret = new CPoint(288,403);break;
            case GBTNB_CONTINUE:
                ret = new CPoint(160, 94);break;
            case GBTNB_NEW:
                ret = new CPoint(160,142);break;
            case GBTNB_TITLE:
                ret = new CPoint(160, 190);break;
            case GBTNB_SE:
                ret = new CPoint(160,306);break;
            case GBTNB_RTITLE:
                ret = new CPoint(232, 332);break;
            case GBTNB_RNEW:
                ret = new CPoint(88, 332);break;
            default:
                ret = new CPoint(-300,-300);break;
        }
        return ret;
    }
    private boolean btnTouch(int no) {
        // Each hit box is twice the offset subtracted: 136 by 40 for the menu and result buttons,
        // 76 by 48 for the stock and 72 by 26 for the top-bar buttons; unknown ids never hit.
        CPoint p = btnPos(no);
        boolean ret;
        switch(no) {
            case GBTNB_SE:
            case GBTNB_RNEW:
            case GBTNB_RTITLE:
                p.x -= 68;p.y -= 20;
                ret = touchCheck(CRect.center(p.x,p.y,68*2,20*2));break;
            case GBTNB_CONTINUE:
            case GBTNB_NEW:
            case GBTNB_TITLE:
                p.x -= 68;p.y -= 20;
                ret = touchCheck(CRect.center(p.x,p.y,68*2,20*2));break;
            case GBTNB_DECK:
                p.x -= 38;p.y -= 24;
                ret = touchCheck(CRect.center(p.x,p.y,38*2,24*2));break;
            case GBTNB_HINT:
            case GBTNB_UNDO:
            case GBTNB_MENU:
                p.x -= 36;p.y -= 13;
                ret = touchCheck(CRect.center(p.x,p.y,36*2,13*2));break;
            default:
                ret = false;break;
        }
        return ret;
    }
    //============================================================
    //アンドゥ処理
    //============================================================
    //数値：移動カード枚数、次位置、元位置、移動フラグ、アンドゥ番号
    //記録が満杯の場合、先頭を詰める
    private void undoRepush() {
        // Acts only once all UNDO_MAX slots are used: it drops the oldest entry by shifting the
        // rest down one slot, which frees the last slot for the caller.
        if(gm.undoctt < UNDO_MAX) return;

        boolean num0redc=false;
        // If the oldest entry differs in group from the next one, dropping it removes a whole
        // group, so every remaining group number and gm.undono are lowered by one; subtracting 1
        // from a whole entry changes its low three digits, where the group sits.
        if(gm.undo[0] % 1000 != gm.undo[1] % 1000) {
            num0redc = true;
        }
        //アンドゥデータ圧縮(0へ移動)
        int c;
        for(c = 0;c < UNDO_MAX-1;c++) {
            gm.undo[c] = gm.undo[c+1];
            if(num0redc) gm.undo[c]--;
        }
        if(num0redc) gm.undono--;
        gm.undoctt--;
    }
    //移動アンドゥ処理
    private void undoPushMove(int px,int nx,int num) {
        undoRepush();
        // Packs one entry as decimal digits: count times 1000000, destination nx times 100000,
        // source px times 10000, kind times 1000, and the group gm.undono below 1000. Moving 3
        // cards from column 2 to 7 in group 5 gives 3721005, which undoBack splits back into 3, 7,
        // 2, 1 and 5.
        gm.undo[gm.undoctt] = num * 1000000 + nx * 100000 + px * 10000 + UNDO_F_MOVE * 1000 + gm.undono;
        gm.undoctt++;
    }
    //カード追加アンドゥ処理
    private void undoPushCharge() {
        undoRepush();
        // A stock deal needs no column, because undoBack takes back the top card of every column.
        gm.undo[gm.undoctt] = UNDO_F_CHARGE * 1000 + gm.undono;
        gm.undoctt++;
    }
    //ゴールアンドゥ処理
    private void undoPushGoal(int px) {
        undoRepush();
        // Records only the column; undoBack rebuilds the 13 cards from the last mark stored in
        // gm.goalm.
        gm.undo[gm.undoctt] = UNDO_F_GOAL * 1000 + px * 10000 + gm.undono;
        gm.undoctt++;
    }
    //回転アンドゥ処理
    private void undoPushReverse(int px) {
        undoRepush();
        gm.undo[gm.undoctt] = UNDO_F_REVERSE * 1000 + px * 10000 + gm.undono;
        gm.undoctt++;
    }
    //アンドゥ番号を進める
    private void undoPushEnd() {
        // Closes the current undo group; gmMove offers undo only while gm.undono is above 0.
        gm.undono++;
    }
    //アンドゥ処理
    private void undoBack() {
        int c,flg,no,uno;
        int px,py,nx,num;

        // Pops every entry tagged with the newest group (undono-1), newest first, so a flip is
        // undone before the suit removal and the move that led to it; the first entry of an older
        // group is pushed back and ends the loop.
        uno = (gm.undono-1);

        boolean goalf = false;

        for(;;) {
            if(gm.undoctt <= 0) break;

            gm.undoctt--;
            c = gm.undoctt;

            no = gm.undo[c] % 1000;
            flg = (gm.undo[c] / 1000) % 10;
            px = (gm.undo[c] / 10000) % 10;
            nx = (gm.undo[c] / 100000) % 10;
            num = (gm.undo[c] / 1000000) % 100;

            if(no!= uno) {
                //もう一つ戻しておく
                gm.undoctt++;
                break;
            }

            if(flg == UNDO_F_MOVE) {
                //カードnumをnx->px移動
                for(py = 0;py < num;py++) {
                    // The moved cards are the top num cards of nx; they go back on top of px in
                    // the same order.
                    c = cardCNo(nx,gm.fieldn[nx]-num+py);
                    gm.card[c].px = px;
                    gm.card[c].py = gm.fieldn[px]+py;
                }
                gm.fieldn[nx] -= num;
                gm.fieldn[px] += num;
            } else if(flg == UNDO_F_CHARGE) {
                //各列の一番上のカードを山札へ戻す
                gm.deck++;
                for(px = 0;px < FIELD_W;px++) {
                    c = cardCNo(px,gm.fieldn[px]-1);
                    gm.card[c].py = -gm.deck;
                    gm.fieldn[px]--;
                }
            } else if(flg == UNDO_F_GOAL) {
                //13枚自分に足す
                goalf = true;
                // Re-adds the suit completed last: cardPush fills free slots with rank 12 - py of
                // the stored mark, giving K at the lowest row up to A on top.
                gm.goalc--;
                for(py = 0;py < CNUM_MAX;py++) {
                    cardPush(CNUM_K - py + gm.goalm[gm.goalc]*CNUM_MAX,px,gm.fieldn[px]+py);
                }
                gm.fieldn[px] += CNUM_MAX;
            } else if(flg == UNDO_F_REVERSE) {
                //カードを裏に戻す
                c = cardCNo(px,gm.fieldn[px]-1);
                gm.card[c].rev = true;
                gm.fieldb[px]++;
            }
        }
        gm.undono--;

        // An undo costs one point, or takes back the 100 points a completed suit gave, and never
        // takes the score below 0.
        if(goalf) {
            gm.score -= 100;
            if(gm.score < 0) gm.score = 0;
        } else {
            if(gm.score > 0) gm.score -= 1;
        }
    }

    //カード数値取得
    private int cnumGet(int num) {
        // Rank index 0 to 12 taken from num; markGet below gives the mark 0 to 3.
        return num % CNUM_MAX;
    }
    //カードマーク取得
    private int markGet(int num) {
        return num / CNUM_MAX;
    }

    //カード初期化
    private void cardInit(int cno) {
        // Marks the slot free; efcLoop calls this for each goal card when its vanish animation
        // ends, and cardPush reuses such slots.
        gm.card[cno].num = CARD_NO;
        //位置
        gm.card[cno].px = -1;
        gm.card[cno].py = -1;
        gm.card[cno].rev = false;

        //連動カード移動処理
        gm.card[cno].flg = CEFCF_NO;
        gm.card[cno].fctt = 0;
    }

    //カード追加
    private void cardPush(int num,int px,int py) {
        // Fills the first free slot; if all CARD_SET slots hold cards, nothing is added.
        for(int c = 0;c < CARD_SET;c++) {
            //空きは？
            if(gm.card[c].num != CARD_NO) continue;
            gm.card[c].num = num;
            gm.card[c].px = px;
            gm.card[c].py = py;
            gm.card[c].rev = false;

            gm.card[c].flg = CEFCF_NO;
            gm.card[c].fctt = 0;
            break;
        }
    }
    //カード描画位置取得
    private CPoint cardPos(int px,int py) {
        // Face-down cards step 6 pixels (CARDSZ_Y/3) down from the column top, and face-up cards
        // start below them.
        int fb = gm.fieldb[px];
        int fw = gm.fieldn[px]-gm.fieldb[px];
        float x = px * CARDSZ_W + CARDSZ_W/2;
        float y;
        if (fb > py) {
            y = py * CARDSZ_Y /3;
        }else {
            y = fb * CARDSZ_Y/3;
        }
        //列が長い場合はカード間隔を縮める
        if(fb <= py) {
            // Face-up spacing starts at 18 and drops by 2 until the last face-up card sits above
            // 260, ending at 2 if nothing fits. With 4 face-down and 15 face-up cards y starts at
            // 24; 14*18+24 = 276 is too long, 14*16+24 = 248 fits, so the spacing is 16.
            float wy = CARDSZ_Y;
            for(;wy >= 4;wy -= 2) {
                if((fw-1)*wy + y < 260) break;
            }
            y += (py-fb) * wy;
        }

        // Returns the card centre, shifted 84 pixels down.
        return new CPoint(x,84+y);
    }
    //カードx位置取得
    private int cardPx(float x) {
        // Column under an x coordinate, clamped to 0..FIELD_W-1 so drags past either edge still
        // map to a column.
        int i = (int)x / CARDSZ_W;
        if(i < 0) i = 0;
        if(i >= FIELD_W) i = FIELD_W-1;
        return i;
    }
    //カード番号取得
    private int cardCNo(int px,int py) {
        // Linear scan over every slot; returns -1 when no card sits at that spot, which renderEx
        // checks for.
        for(int c = 0;c < CARD_SET;c++) {
            //空きは？
            if(gm.card[c].num == CARD_NO) continue;
            if(gm.card[c].px == px && gm.card[c].py == py) return c;
        }
        return -1;
    }
    //カードチェック(UD)
    private boolean cardChkUD(int numu,int numd) {
        // True when numd is exactly one rank below numu in the same mark, e.g. 5 of mark 0 (num 4)
        // over 4 of mark 0 (num 3); nothing links below an Ace.
        if(numu == -1 || numd == -1) return false;
        //同じマークで数値が1つ下か
        if(markGet(numu) != markGet(numd)) return false;
        if(cnumGet(numu) == CNUM_A || numu-1 != numd) return false;

        return true;
    }
    //カードチェック(UDnm)
    private boolean cardChkUD_NM(int numu,int numd) {
        // Same test on ranks alone, used for where a card may be placed: a card of any mark that
        // is one rank lower fits.
        if(numu == -1 || numd == -1) return false;
        //マークを問わず数値が1つ下か
        if(cnumGet(numu) == CNUM_A
                || cnumGet(numu)-1 != cnumGet(numd)) return false;

        return true;
    }
    //カードチェック(セット)
    private boolean cardChkSet(int cno,int px) {
        //自分の列か？
        if(gm.card[cno].px == px) return true;

        //今セットしようとしているカードのひとつ上の位置へセットできるか
        int fn = gm.fieldn[px];

        // Dropping back on its own column always passes; an empty column accepts any card, and
        // otherwise the column's top card must be one rank above the moved card.
        if(fn == 0) {

        } else {
            if(!cardChkUD_NM(gm.card[cardCNo(px,gm.fieldn[px]-1)].num,gm.card[cno].num)) return false;
        }

        return true;
    }
    //カードの連続してる(セットできる）一番下の番号を取得
    private int cardLineNo(int px) {
        // Walks down from the top card while each card has the same mark and is one rank above the
        // one before, returning the lowest row of that movable run, or -1 when the column has no
        // face-up cards. Example: a face-up K of mark 2 and the 9 and 8 of mark 0 at rows 3 to 5
        // give 4.
        int ret = -1;
        int befnum = -1;
        for(int py = gm.fieldn[px]-1;py >= gm.fieldb[px];py--) {
            int cno = cardCNo(px,py);
            if(gm.card[cno].rev) continue;
            //UD比較
            if(befnum != -1 && !cardChkUD(gm.card[cno].num,befnum)) break;
            befnum = gm.card[cno].num;
            ret = py;
        }
        return ret;
    }
    //カードゴールチェック
    private boolean cardGoalChk(int px) {
        //１３枚以上か？
        if(gm.fieldn[px] - gm.fieldb[px] < CNUM_MAX) return false;

        // Needs at least 13 face-up cards, then reads the top 13 from the top down: all must share
        // the top card's mark and run A, 2, up to K, so the King sits 12 rows below the top.
        int cnum = 0;
        int mark = markGet(gm.card[cardCNo(px,gm.fieldn[px]-1)].num);

        for(int py = gm.fieldn[px]-1;py >= gm.fieldn[px]-CNUM_MAX;py--) {
            int cno = cardCNo(px,py);
            //カードは正しい順番か
            if(mark != markGet(gm.card[cno].num) || cnumGet(gm.card[cno].num) != cnum) return false;
            cnum++;
        }
        return true;

    }
    //現在の列と隣の列でセットできる列を調べる
    private int hitCardChk(int cno,int nx,CPoint pos,int num) {
        //移動できるカードのXより判定
        int[] nc = {0,0};
        // Tests the column under the dragged card (offset 0) and one neighbour, the right one if
        // the dragged centre is right of column nx's centre and otherwise the left, so a drop
        // between columns can land on either.
        CPoint p = cardPos(nx,0);
        if(p.x < pos.x) {
            //右隣
            nc[1] = 1;
        } else {
            //左隣
            nc[1] = -1;
        }

        // pt starts below any reachable score, so the first hit always wins; ties keep the column
        // found first, which is nx itself.
        int pt = -9;		//ポイント
        int retx = -1;
        for(int c = 0;c < 2;c++) {
            int x = nx + nc[c];
            if(x < 0 || x >= FIELD_W) continue;
            if(!cardChkSet(cno,x)) continue;

            CRect rec;
            //さらに縦に当たり判定走査
            int chky = cardLineNo(x);

            // A column with no face-up cards gets a box four cards tall from row 0; otherwise the
            // box covers the movable run and reaches two card heights past each end, so drops near
            // a column still count.
            if(chky < 0) {
                p = cardPos(x,0);
                rec = new CRect(p.x-CARDSZ_W/2,p.y-CARDSZ_H/2,CARDSZ_W,CARDSZ_H*4);
            } else {

                CPoint p1 = cardPos(x,chky);
                CPoint p2 = cardPos(x,gm.fieldn[x]-1);
                rec = new CRect(p1.x-CARDSZ_W/2
                        ,p1.y-CARDSZ_H/2-CARDSZ_H*2
                        ,CARDSZ_W,CARDSZ_H + RKLib.abs((int)(p2.y - p1.y))+CARDSZ_H*4);

            }
            CPoint mp = new CPoint(pos.x-CARDSZ_W/2,pos.y-CARDSZ_H/2);
            // Scores each hit column by the length of its movable run, fieldn - chky (an empty
            // column scores 0 - (-1) = 1); the card's own column does not count the num cards
            // being dragged, so a longer run elsewhere wins.
            if(!RKLib.BoxHitChk(rec,new CRect(mp.x,mp.y,CARDSZ_W,CARDSZ_H))) continue;

            //ここから比較処理(列チェック)
            int cpt = gm.fieldn[x] - chky;
            //場所同じなら-num（同じ場所の場合移動枚数が入るため）
            if(x == gm.card[cno].px) cpt -= num;

            //ポイント
            if(pt < cpt) {
                pt = cpt;
                retx = x;
            }
        }
        return retx;
    }


    //カード補充チェック(持っているか)
    private boolean deckChk() {
        // gm.deck counts the stock deals left, from 5 down to 0.
        return gm.deck != 0;
    }

    //============================================================
    //エフェクト
    //============================================================
    //ゴール処理
    //============================================================
    private void efcGoal(int mark,int px,int py) {
        // Takes the first idle particle slot for the burst shown when a suit is completed; if all
        // EFC_MAX slots are busy, no particle is shown.
        for(int c = 0;c < EFC_MAX;c++) {
            if(gm.efc[c].flg > 0) continue;

            gm.efc[c].flg = 1;
            gm.efc[c].mark = mark;
            gm.efc[c].px = px;
            gm.efc[c].py = py;
            gm.efc[c].pctt = CEFC_GOAL;

            break;
        }
    }

    private void efcCard(int flg,int cno,int ex) {
        // A negative ex delays the effect by that many frames, since efcLoop counts fctt up by one
        // each frame.
        gm.card[cno].flg = flg;
        gm.card[cno].fctt = ex;
    }

    //カードヒント状態終了
    private void efcEndHint() {
        // Cancels every card hint and the empty-column and stock hint blinks; gmMove calls it on
        // each new touch.
        for(int c = 0;c < CARD_SET;c++) {
            if(gm.card[c].flg  != CEFCF_HINT) continue;
            gm.card[c].flg = CEFCF_NO;
            gm.card[c].fctt = CEFCF_NO;
        }
        gm.fieldhintctt = 0;
        gm.dechint = 0;
    }

    //エフェクトループ用
    private boolean efcLoop() {
        //カード移動・ゴール

        boolean flg;
        int c;

        flg = false;

        // The hint blink counters run up to 0 from a negative start; the stock and goal fade
        // counters run down to 0.
        if(gm.fieldhintctt < 0) gm.fieldhintctt++;
        if(gm.dechint < 0) gm.dechint++;
        if(gm.decefc > 0) gm.decefc--;
        if(gm.goalefc > 0) gm.goalefc--;

        // A live particle keeps the loop reporting activity until its pctt reaches 0.
        for(c = 0;c < EFC_MAX;c++) {
            if(gm.efc[c].flg == 0) continue;

            gm.efc[c].pctt--;

            flg = true;

            if(gm.efc[c].pctt <= 0) {
                gm.efc[c].flg = 0;
            }
        }

        for(c = 0;c < CARD_SET;c++) {
            if(gm.card[c].flg == CEFCF_NO) continue;

            // Hint flashes alone do not block input; every other card effect does.
            if(gm.card[c].flg != CEFCF_HINT) flg = true;

            // Sounds play on the frame a card's counter passes 0, so staggered cards sound one
            // after another; in a completed suit the Ace on top starts at -1 and the King at -13.
            if(gm.card[c].fctt == 0) {
                if(gm.card[c].flg == CEFCF_NEW || gm.card[c].flg == CEFCF_REV || gm.card[c].flg == CEFCF_CHARGE) {
                    Assets.playSound(Assets.GSOUND_CPUSH);
                } else if(gm.card[c].flg == CEFCF_GOAL && cnumGet(gm.card[c].num) == CNUM_A) {
                    Assets.playSound(Assets.GSOUND_DEL1);
                } else if(gm.card[c].flg == CEFCF_GOAL && cnumGet(gm.card[c].num) == CNUM_K) {
                    Assets.playSound(Assets.GSOUND_DEL2);
                }
            }

            gm.card[c].fctt++;

            // The King's counter reaches -1 twelve frames after the suit starts leaving, which
            // spawns the particle burst at its spot.
            if(gm.card[c].flg == CEFCF_GOAL && gm.card[c].fctt == -1 && cnumGet(gm.card[c].num) == CNUM_K) {
                efcGoal(markGet(gm.card[c].num),gm.card[c].px,gm.card[c].py);
            }

            //消去アニメーション
            if(gm.card[c].fctt >= CEFC_GOAL && gm.card[c].flg == CEFCF_GOAL) {

                // Each goal card is freed when its counter reaches CEFC_GOAL. The King, which
                // started last, shrinks the column by 13 and records the mark, so fieldn still
                // covers the other 12 while they fade.
                if(cnumGet(gm.card[c].num) == CNUM_K) {
                    //ゴール
                    gm.fieldn[gm.card[c].px] -= CNUM_MAX;
                    // goalm keeps the mark of each completed suit in order, for the goal row in
                    // renderEx and for undoBack.
                    gm.goalm[gm.goalc] = markGet(gm.card[c].num);
                    gm.goalc++;

                    gm.goalefc = 10;

                    // The eighth suit ends the game: the score is saved and logged together with
                    // the deal's seed.
                    if(gm.goalc >= GOAL_MAX) {
                        //ゲームクリア
                        gm.clearctt = 0;
                        gm.gmst = GMST_CLEAR;
                        Assets.playSound(Assets.GSOUND_CLEAR);
                        gm.nrecord = Settings.addScoreSave(gDat.mode,gm.score);

                        ((SpidersolActivity)glGame).firebaseLogPush(gDat.mode,rnd_seed,gm.score);
                    }
                }
                cardInit(c);

                gm.card[c].flg = CEFCF_NO;
                gm.card[c].fctt = 0;
            } else {
                // Other effects end after CEFC_CTT frames; a hint starts at -5*gfps+CEFC_CTT, so
                // it ends 5*RKLib.gfps frames later.
                if(gm.card[c].fctt >= CEFC_CTT && gm.card[c].flg != CEFCF_GOAL) {
                    gm.card[c].flg = CEFCF_NO;
                    gm.card[c].fctt = 0;
                }
            }
        }
        return flg;
    }

    //============================================================
    //ヒント処理
    //============================================================
    //ヒント設定
    private void hintSet() {
        int c,p,px,py;
        int cno1,okc,okx,befnum,chky;

        // Finds one suggested move. hinta is the card to move, and hintb is the card to drop it
        // on, or -1-x for empty column x. A hinta of -1 means no hint, and a value from CARD_SET
        // up means dealing from the stock.
        gm.hinta = -1;
        gm.hintb = -1;
        //ランダムな列から順に、移動できるカードと移動先を探す
        px = RKLib.rand(FIELD_W);//開始位置
        // Columns are scanned from a random start, so repeated hints can differ when several moves
        // exist.
        for(p = 0;p < FIELD_W;p++) {
            if(++px >= FIELD_W) px = 0;

            //列が空か
            if(gm.fieldn[px] == 0 && gm.fieldb[px] == 0) continue;
            chky = cardLineNo(px);
            if(chky == -1) continue;
            // Tries each card of the movable run from its lowest card up; the first card with any
            // usable target returns at once.
            for(py = chky;py < gm.fieldn[px];py++) {
                //移動カード決定
                cno1 = cardCNo(px,py);

                int[] ny2 = new int[FIELD_W];
                okc = 0; okx = -1;
                // ny1 counts the run cards below the one being moved; ny2[z] is the length of the
                // same-mark run on top of target z.
                int ny1 = py-chky;

                int z = RKLib.rand(FIELD_W);
                for(c = 0;c < FIELD_W;c++) {
                    z++;
                    if(z >= FIELD_W) z = 0;
                    if(px == z || !cardChkSet(cno1,z)) continue;
                    befnum = -1;
                    ny2[z] = 0;

                    for(int y = gm.fieldn[z]-1;y >= gm.fieldb[z];y--) {
                        int n = cardCNo(z,y);
                        //UDループ
                        if(befnum != -1 && !cardChkUD(gm.card[n].num,befnum)) break;
                        befnum = gm.card[n].num;
                        ny2[z] ++;
                    }
                    //移動先にカードがある場合
                    if(ny2[z] > 0) {
                        int n = cardCNo(z,gm.fieldn[z]-1);
                        // When the marks differ, the move is skipped if it would split a run, or
                        // if the card already sits one rank below the card beneath it, since that
                        // would only move it sideways.
                        if(markGet(gm.card[cno1].num) != markGet(gm.card[n].num)) {
                            //違うマークなら、連続の途中のカードは移動しない
                            if(ny1 > 0) continue;
                            else if(py != gm.fieldb[px]) {
                                //下のカードと既につながっているか判定
                                int bcno = cardCNo(px,py-1);
                                if(bcno != -1 && cardChkUD_NM(gm.card[bcno].num,gm.card[cno1].num)) continue;
                            }
                        }
                        //より長くつながる移動先を優先
                        if(ny1 < ny2[z] && okc < ny2[z]+1) {
                            okx = z; okc = ny2[z]+1;
                            continue;
                        }
                    } else if(ny2[z] == 0 && gm.fieldn[z] == 0 && gm.fieldb[z] == 0 && chky != 0) {
                        if(okc == 0) {
                            okx = z; okc = 1;	//1は空き列
                        }
                    }
                }
                if(okx == -1) continue;
                // okc 1 means the only target is empty, stored as -1-okx; column 3 gives -4.
                if(okc == 1) {
                    //空き列へ移動
                    gm.hinta = cno1;
                    gm.hintb = -1-okx;
                    return;
                }
                gm.hinta = cno1;
                gm.hintb = cardCNo(okx,gm.fieldn[okx]-1);
                return;

            }
        }
        //どれも無い場合、山札より
        if(gm.hinta == -1 && gm.deck > 0) {
            // With no field move, the stock is suggested while it has deals, as a value of
            // CARD_SET or more that gmMove reads as a stock hint.
            gm.hinta = gm.deck - 1 + CARD_SET;
        }
    }
    //============================================================
    //ゲーム開始
    //============================================================
    private void gmStart() {
        int c,p;
        //ゲーム進行状態
        int x,y,n,ctt;

        // Lays out slots by index: 0 to 49 are the stock, five rows of ten with py -1 to -5 and px
        // naming the column each will be dealt to; 50 to 93 are face down; 94 to 103 are the
        // face-up top card of each column.
        n = 0;
        ctt = 0;
        //山札（5回分）
        for(y = 0;y < DECK_MAX;y++) {
            for(x = 0;x < FIELD_W;x++) {
                gm.card[y*FIELD_W+n+x].px = x;
                gm.card[y*FIELD_W+n+x].py = -1-y;
                gm.card[y*FIELD_W+n+x].rev = false;

            }
        }
        n = FIELD_W*DECK_MAX;
        for(y = 0;y < 4;y++) {
            for(x = 0;x < FIELD_W;x++) {
                gm.card[y*FIELD_W+n+x].px = x;
                gm.card[y*FIELD_W+n+x].py = y;
                gm.card[y*FIELD_W+n+x].rev = true;

                // Each dealt card starts its deal animation one frame after the one before, with
                // counters from 0 down to -53.
                efcCard(CEFCF_NEW,y*FIELD_W+n+x,ctt--);
            }
        }
        n = FIELD_W*DECK_MAX+FIELD_W*4;	//下カード開始位置
        for(x = 0;x < 4;x++) {
            //左4列は裏向きが1枚多い
            gm.card[n+x].px = x;
            gm.card[n+x].py = 4;
            gm.card[n+x].rev = true;

            efcCard(CEFCF_NEW,n+x,ctt--);
        }
        n = FIELD_W*DECK_MAX+FIELD_W*4+4;	//表向きカード開始位置
        for(x = 0;x < FIELD_W;x++) {
            gm.card[n+x].px = x;
            gm.card[n+x].py = (x < 4 ? 5 : 4);
            gm.card[n+x].rev = false;

            efcCard(CEFCF_NEW,n+x,ctt--);
        }

        //ランダム
        RKLib.o_srand(rnd_seed);

        // Shuffles by giving card value c to a random slot, seeded with rnd_seed, and retries when
        // that slot already holds a card.
        for(c = 0;c < CARD_SET;c++) {
            p = RKLib.o_rand() % CARD_SET;
            if(gm.card[p].num != CARD_NO) {
                c--;continue;
            }
            //モード別のカード構成
            if(gm.mode == gDat.GMODE_EASY) {
                // Easy uses eight sets of mark 0, normal four of mark 0 and four of mark 2, and
                // hard two of each of the four marks.
                gm.card[p].num = CNUM_A + c%CNUM_MAX;
            }else if(gm.mode == gDat.GMODE_NORMAL) {
                if(c < CARD_MAX) gm.card[p].num = CNUM_A + c%CNUM_MAX;
                else gm.card[p].num = MARK_H * CNUM_MAX + c%CNUM_MAX;
            }else if(gm.mode == gDat.GMODE_HARD) {
                gm.card[p].num = c % CARD_MAX;
            }
        }

        // Sets the counts to match the layout: columns 0 to 3 hold 6 cards and the rest 5, with
        // only the top card face up.
        gm.deck = DECK_MAX;
        gm.goalc = 0;
        for(x = 0;x < FIELD_W;x++) {
            gm.fieldn[x] = (x < 4 ? 6 : 5);
            gm.fieldb[x] = gm.fieldn[x]-1;
        }
    }
    //============================================================
    //カード移動
    //============================================================
    private void gmMove() {
        int mx,my;
        int px,py,nx,hitx,cno;
        //移動処理
        CPoint tp;

        // A button tapped on an earlier frame is carried out here and then cleared; the tap itself
        // only set gm.gbtn and called waitSet.
        if(gm.gbtn != GBTNB_NO) {
            if(gm.gbtn == GBTNB_UNDO) {
                gm.undof = true;
                undoBack();
                // The hint is recomputed because the undone action changed the field.
                hintSet();
            } else if(gm.gbtn == GBTNB_HINT) {
                //ヒント表示
                if(gm.hinta < CARD_SET) {
                    // A card hint flashes for 5*RKLib.gfps frames; an empty-column target is
                    // decoded from hintb back to its column, and a stock hint flashes the stock
                    // instead.
                    efcCard(CEFCF_HINT,gm.hinta,-RKLib.gfps*5+CEFC_CTT);
                    if(gm.hintb < 0) {
                        //空き列を点滅
                        gm.fieldhintno = -(gm.hintb+1);

                        gm.fieldhintctt = -RKLib.gfps*5;
                    } else {
                        efcCard(CEFCF_HINT,gm.hintb,-RKLib.gfps*5+CEFC_CTT);
                    }
                } else {
                    gm.dechint = -RKLib.gfps*5;
                }
                hintSet();
            } else if(gm.gbtn == GBTNB_MENU) {
                //ポーズメニューへ
                gm.gmst = GMST_PAUSE;
            }
            gm.gbtn = GBTNB_NO;
        } else if(gm.g_tpflg > 0 || touchDown()) {
            //タッチステート
            gm.g_tpflg = 0;
            // A new touch, or one buffered while an animation ran, clears the buffer and any hint,
            // then is checked against the buttons before the cards.
            efcEndHint();

            //メニュー処理

            if(btnTouch(GBTNB_MENU)) {
                //menu
                gm.gbtn = GBTNB_MENU;
                waitSet(5);

                Assets.playSound(Assets.GSOUND_OK);
                return;
            } else if(btnTouch(GBTNB_HINT)) {
                //hint
                if(gm.hinta != -1) {
                    // Hint and undo react only when they are available; otherwise the touch falls
                    // through to the stock and card checks.
                    Settings.addOther(Settings.OTHERD_HINT,1);

                    gm.gbtn = GBTNB_HINT;
                    waitSet(2);
                    Assets.playSound(Assets.GSOUND_HINT);
                    return;
                }
            } else if(btnTouch(GBTNB_UNDO)) {
                //undo
                if(gm.undono > 0) {
                    Settings.addOther(Settings.OTHERD_UNDO,1);
                    gm.gbtn = GBTNB_UNDO;
                    waitSet(2);
                    Assets.playSound(Assets.GSOUND_OKN);
                    //アンドゥ番号が1以上の場合可能
                    return;
                }
            }
            // Tapping the stock deals at once if deals remain; with none left, only a sound plays
            // and the touch may still select a card.
            if(btnTouch(GBTNB_DECK)) {
                //deck
                if(deckChk()) {
                    gm.gmst = GMST_CHARGE;
                    return;
                } else {
                    //音だけ
                    Assets.playSound(Assets.GSOUND_CNON);
                }
            }

            //場所からタッチ位置を調べる
            for(px = 0;px < FIELD_W;px++) {
                // Searches each column from its top card down through the movable run, so where
                // cards overlap, the upper one is found first.
                int befnum = -1;
                for(py = gm.fieldn[px]-1;py >= gm.fieldb[px];py--) {
                    cno = cardCNo(px,py);
                    if(gm.card[cno].rev) continue;
                    //UD比較
                    if(befnum != -1 && !cardChkUD(gm.card[cno].num,befnum)) break;
                    befnum = gm.card[cno].num;

                    CPoint pos = cardPos(px,py);

                    // The lowest card of the run has its hit box extended upward by CARDSZ_H/3,
                    // i.e. 16 pixels.
                    float bnsy = 0;
                    if(py <= gm.fieldb[px] || !cardChkUD(gm.card[cardCNo(px,py-1)].num,gm.card[cno].num)) {
                        bnsy = CARDSZ_H/3;
                    }

                    //カードタッチしたら
                    //タッチしたらカード番号、カード枚数、タッチ位置、位置を記録
                    if(touchCheck(CRect.center(pos.x-CARDSZ_W/2,pos.y-CARDSZ_H/2-bnsy,CARDSZ_W,CARDSZ_H+bnsy))) {
                        // Grabbing a card takes it and every card above it: movnum is the count up
                        // to the column top, and mvtp and movp keep the touch point and card
                        // centre so the stack can follow the drag.
                        gm.movno = cno;
                        gm.movnum = gm.fieldn[px] - py;
                        gm.mvtp = tpget();
                        gm.movp = pos;
                        Assets.playSound(Assets.GSOUND_CSELE);
                        return;
                    }
                }
            }
        } else if(gm.movno != -1) {
            //タッチ中
            tp = tpget();
            // While held, the dragged centre is movp shifted by how far the touch has moved since
            // it began.
            mx = gm.card[gm.movno].px;
            my = gm.card[gm.movno].py;
            //カードをタッチ位置に合わせ移動
            nx = cardPx(gm.movp.x+tp.x-gm.mvtp.x);
            if(!touchOn()) {
                //カード置けないなら戻る
                hitx = hitCardChk(gm.movno,nx,
                        new CPoint(gm.movp.x+tp.x-gm.mvtp.x,gm.movp.y+tp.y-gm.mvtp.y),gm.movnum);
                //タッチ位置より、どこに移動するかを決める
                if(hitx != -1 && hitx != mx) {
                    // A drop on a valid other column moves the cards onto its top in order; a drop
                    // on no column, or on the same one, sends them back.
                    nx = hitx;

                    //該当カード操作
                    for(py = 0;py < gm.movnum;py++) {
                        cno = cardCNo(mx,my+py);
                        gm.card[cno].px = nx;
                        gm.card[cno].py = gm.fieldn[nx]+py;

                        //連動カード移動処理
                        efcCard(CEFCF_MOVE,cno,0);

                        // movp is reused here: after release it holds the offset from the card's
                        // slot to the drop point, and renderEx slides every moved card from there
                        // to its slot over CEFC_CTT frames.
                        if(py == 0) {
                            //基準点更新
                            CPoint pos = cardPos(gm.card[cno].px,gm.card[cno].py);
                            gm.movp = new CPoint(gm.movp.x+tp.x-gm.mvtp.x-pos.x
                                    ,gm.movp.y+tp.y-gm.mvtp.y-pos.y);
                        }
                    }

                    // Counts change only after the cards are placed, since each card's new row
                    // reads the old fieldn[nx].
                    gm.fieldn[mx] -= gm.movnum;
                    gm.fieldn[nx] += gm.movnum;
                    undoPushMove(mx,nx,gm.movnum);
                    // Goes on to check for a completed suit, and then for cards to flip.
                    gm.gmst = GMST_GOALPUSH;

                    gm.movec++;
                    if(gm.score > 0) gm.score--;
                } else {
                    for(py = 0;py < gm.movnum;py++) {
                        //元の位置へ戻す
                        cno = cardCNo(mx,my+py);
                        efcCard(CEFCF_MOVE,cno,0);
                        if(py == 0) {
                            //基準点更新
                            CPoint pos = cardPos(gm.card[cno].px,gm.card[cno].py);
                            gm.movp = new CPoint(gm.movp.x+tp.x-gm.mvtp.x-pos.x
                                    ,gm.movp.y+tp.y-gm.mvtp.y-pos.y);
                        }
                    }
                }

                Assets.playSound(Assets.GSOUND_CREL);
                gm.movno = -1;
            }
        }
    }
    //============================================================
    //カード追加
    //============================================================
    private void gmCharge() {
        int c,px;

        //追加
        for(px = 0;px < FIELD_W;px++) {
            // Each column's stock card sits at row -gm.deck, put there by gmStart or by undoBack;
            // it goes on top of that column with a delay of px frames, so the deal runs left to
            // right.
            c = cardCNo(px,-gm.deck);
            gm.card[c].py = gm.fieldn[px];
            efcCard(CEFCF_CHARGE,c,-px);
            gm.fieldn[px]++;
        }
        gm.deck--;
        // decefc drives the fade of the used stock card in renderEx over 10 frames.
        gm.decefc = 10;
        undoPushCharge();

        gm.gmst = GMST_GOALPUSH;
    }
    //============================================================
    //ゴールカード移動
    //============================================================
    private void gmGoalPush() {
        int px,py,c;

        //カードが揃ってる場合、ゴールへ移動する
        for(px = 0;px < FIELD_W;px++) {
            if(!cardGoalChk(px)) continue;

            //時間差エフェクトを開始
            int cc = -CNUM_MAX;
            // Starts removing the 13 cards with the King at -13 and the Ace at -1; fieldn is
            // lowered later, in efcLoop, when the King finishes.
            for(py = gm.fieldn[px]-CNUM_MAX;py < gm.fieldn[px];py++) {
                c = cardCNo(px,py);
                efcCard(CEFCF_GOAL,c,cc++);
            }
            gm.score += 100;
            undoPushGoal(px);
        }

        // efcLoop blocks updateEx while the goal cards animate, so gmReverse runs only after the
        // suit has left the column and can see the card beneath it.
        gm.gmst = GMST_REVERSE;
    }
    //============================================================
    //カード裏返し
    //============================================================
    private void gmReverse() {
        int px,c;

        for(px = 0;px < FIELD_W;px++) {
            //表のカードが無い列は一番上を表にする
            if(gm.fieldn[px] == gm.fieldb[px] && gm.fieldb[px] > 0) {
                // Flips the top card of any column whose cards are all face down, one per column,
                // and records it so undo can turn it back.
                c = cardCNo(px,gm.fieldn[px]-1);
                gm.card[c].rev = false;
                gm.fieldb[px]--;
                undoPushReverse(px);

                efcCard(CEFCF_REV,c,0);
            }
        }

        gm.gmst = GMST_NEXT;

    }

    //============================================================
    //更新処理
    //============================================================
    @Override
    public void updateEx() {
        // While efcLoop reports animation, only touches are tracked: a new touch sets g_tpflg to
        // GTPFLG_CTT, holding counts it down and release clears it. A touch begun in the last few
        // frames of an animation and still held is therefore handled by gmMove.
        if(efcLoop()) {
            //エフェクト中は操作できない
            if(touchDown()) {
                gm.g_tpflg = GTPFLG_CTT;
            } else if(touchOn()) {
                if(gm.g_tpflg > 0) gm.g_tpflg--;
            } else {
                gm.g_tpflg = 0;
            }

            return;
        }

        // The deal happens on the first frame, and its deal animations then hold input until they
        // finish.
        if(gm.gmst == GMST_START) {
            gmStart();
            hintSet();
            gm.gmst = GMST_MOVE;
            return;
        }
        if(gm.gmst == GMST_NEXT) {
            hintSet();
            // Closing the undo group here puts a move or deal, its suit removal and its flip under
            // one undo number; the state then falls through to GMST_MOVE in the same frame.
            undoPushEnd();
            gm.gmst = GMST_MOVE;
        }
        if(gm.gmst == GMST_MOVE) {
            //操作
            //デバッグ用
            if(RKLib.debug_flg && touchDown() && touchCheck(CRect.center(0,408,32,32))) {
                //ゲームクリア
                gm.clearctt = 0;
                // When RKLib.debug_flg is set, a tap near the bottom-left corner jumps to the
                // clear screen without saving a score.
                gm.gmst = GMST_CLEAR;
                Assets.playSound(Assets.GSOUND_CLEAR);

                //デバッグ用広告表示
                glGame.ShowAd(false);
                ((SpidersolActivity)glGame).iconAdViewChg(true);

            } else {
                gmMove();
            }
        } else if(gm.gmst == GMST_GOALPUSH) {
            //ゴール処理
            gmGoalPush();
        } else if(gm.gmst == GMST_REVERSE) {
            //カード裏返し
            gmReverse();
        } else if(gm.gmst == GMST_CHARGE) {
            //カード追加
            gmCharge();
        } else if(gm.gmst == GMST_CLEAR) {
            // The clear animation runs for 40 frames before taps are read; clearPic and renderEx
            // use the same counter.
            if(gm.clearctt < 40) {
                gm.clearctt++;
                return;
            }

            // A tapped result button acts on a later frame: RNEW pushes a new game state and
            // RTITLE the main menu.
            if(gm.gbtn != GBTNB_NO) {
                //もう一回、またはタイトルに戻る
                gDat.adInterPush(glGame);
                if(gm.gbtn == GBTNB_RNEW) {
                    gDat.pushState(gDat.GMSTATE_GAME);
                } else if(gm.gbtn == GBTNB_RTITLE) {
                    gDat.pushState(gDat.GMSTATE_MAINMENU);
                }
                gm.gbtn = GBTNB_NO;
                return;

            } else if(touchDown()) {
                if(btnTouch(GBTNB_RNEW)) {
                    gm.gbtn = GBTNB_RNEW;
                    waitSet(5);
                    Assets.playSound(Assets.GSOUND_OK);
                } else if(btnTouch(GBTNB_RTITLE)) {
                    gm.gbtn = GBTNB_RTITLE;
                    waitSet(5);
                    Assets.playSound(Assets.GSOUND_OK);
                }
                return;
            }
        } else if(gm.gmst == GMST_PAUSE) {
            // Pause buttons also act on a later frame; the sound toggle already changed
            // Settings.soundEnabled when tapped, so GBTNB_SE only clears gm.gbtn.
            if(gm.gbtn != GBTNB_NO) {
                if(gm.gbtn == GBTNB_CONTINUE) {
                    gm.gmst = GMST_MOVE;
                } else if(gm.gbtn == GBTNB_NEW) {
                    // Settings are saved before leaving for a new game or the menu.
                    Settings.save();
                    gDat.pushState(gDat.GMSTATE_GAME);

                } else if(gm.gbtn == GBTNB_TITLE) {
                    Settings.save();
                    gDat.pushState(gDat.GMSTATE_MAINMENU);
                } else if(gm.gbtn == GBTNB_SE) {
                }
                gm.gbtn = GBTNB_NO;

                return;
            }

            if(touchDown()) {
                if(btnTouch(GBTNB_CONTINUE)) {
                    //ゲームへ戻る
                    gm.gbtn = GBTNB_CONTINUE;
                    waitSet(5);
                    Assets.playSound(Assets.GSOUND_OK);
                } else if(btnTouch(GBTNB_NEW)) {
                    //新しいゲーム
                    gm.gbtn = GBTNB_NEW;
                    waitSet(5);
                    Assets.playSound(Assets.GSOUND_OK);
                } else if(btnTouch(GBTNB_TITLE)) {
                    //タイトルへ
                    gm.gbtn = GBTNB_TITLE;
                    waitSet(5);
                    Assets.playSound(Assets.GSOUND_OK);
                } else if(btnTouch(GBTNB_SE)) {
                    //サウンドON/OFF
                    Settings.soundEnabled = !Settings.soundEnabled;
                    Assets.playSound(Assets.GSOUND_OK);
                    gm.gbtn = GBTNB_SE;
                    waitSet(3);
                }
            }
        }
    }
    //============================================================
    //クリア表示
    //============================================================
    private void clearPicF(int c,int pno,CPoint pos) {
        float a = 0;
        // c counts frames since this part's start: alpha rises by 0.1 a frame for 10 frames and
        // then stays 1, and the point passed with it goes from 2 toward 1 as alpha rises; before
        // the start nothing is drawn.
        if(c >= 0 && c < 10) {
            a = c * 1.0f / 10.0f;
        } else if(c >= 10) {
            a = 1;
        }

        if(a > 0) {
            gDat.picParts(pno,new CPoint(pos.x,pos.y),new CPoint(2-a,2-a),a);
        }
    }

    private void clearPic(int c) {
        //基準
        int xbase = 96;
        int ybase = 186;
        float a = 1;
        // The letters start 0, 5, 7, 9, 11, 13 and 15 frames in, so the word appears left to
        // right.
        clearPicF(c,Assets.PTS_CL_C,new CPoint(xbase,ybase));
        clearPicF(c-5,Assets.PTS_CL_L,new CPoint(xbase-2,ybase));
        clearPicF(c-7,Assets.PTS_CL_E,new CPoint(xbase-2+26,ybase));
        clearPicF(c-9,Assets.PTS_CL_A,new CPoint(xbase-2+26+27,ybase));
        clearPicF(c-11,Assets.PTS_CL_R,new CPoint(xbase-2+26+27+32,ybase));
        clearPicF(c-13,Assets.PTS_CL_E2,new CPoint(xbase-2+26+27+32+28,ybase));
        clearPicF(c-15,Assets.PTS_CL_D,new CPoint(xbase-2+26+27+32+28+30,ybase));

        // Frames 5 to 24 pick successive bar images, each 6 pixels further right and fading in
        // over 20 frames; after that the last image stays at x 164 with alpha 1.
        if(c >= 5 && c < 5+20) {
            int n = c-5;

            a = n * 1.0f / 20;
            gDat.picParts(Assets.PTS_CL_CLB+n,new CPoint(50+n*6,ybase+3),a);
        } else if(c >= 5+20) {
            gDat.picParts(Assets.PTS_CL_CLB+20-1,new CPoint(50+114,ybase+3),a);
        }
    }

    //============================================================
    //描画処理
    //============================================================
    @Override
    public void renderEx(GL10 gl) {
        RKGraphic.drawTex(gl,Assets.bggame,CPoint.center(160,240));

        gDat.picParts(Assets.PTS_MOVE,new CPoint(98,7));
        gDat.picParts(Assets.PTS_SCORE,new CPoint(98,19));
        gDat.picParts(Assets.PTS_SCB,new CPoint(98+49,7+6));

        gDat.picNum(gm.movec,new CPoint(160, 7));
        gDat.picNum(gm.score,new CPoint(160, 19));

        //メニュー処理
        int n;
        int c;
        // Pause screen: the top buttons use their _Z images and the menu is drawn over the field.
        if(gm.gmst == GMST_PAUSE) {
            gDat.picParts(Assets.PTS_MENU_Z, btnPos(GBTNB_MENU));
            gDat.picParts(Assets.PTS_HINT_Z,btnPos(GBTNB_HINT));
            gDat.picParts(Assets.PTS_UNDO_Z,btnPos(GBTNB_UNDO));

            //メニュー背景表示など
            gDat.picParts(Assets.PTS_MENUBG,new CPoint(160,200));

            //メニューテキスト
            gDat.picParts(Assets.PTS_MENU,new CPoint(160,403));

            gDat.picParts(gm.gbtn == GBTNB_CONTINUE ? Assets.PTS_CONTINUE_Y : Assets.PTS_CONTINUE_N, btnPos(GBTNB_CONTINUE));
            gDat.picParts(gm.gbtn == GBTNB_NEW ? Assets.PTS_NEW_Y : Assets.PTS_NEW_N, btnPos(GBTNB_NEW));
            gDat.picParts(gm.gbtn == GBTNB_TITLE ? Assets.PTS_TITLE_Y : Assets.PTS_TITLE_N, btnPos(GBTNB_TITLE));

            gDat.picParts(Assets.PTS_SE,new CPoint(160,273));
            gDat.picParts(!Settings.soundEnabled ? Assets.PTS_SE_N : Assets.PTS_SE_Y,btnPos(GBTNB_SE));
        } else {
            if(gm.gmst == GMST_CLEAR) {
                gDat.picParts(Assets.PTS_MENU_Z, btnPos(GBTNB_MENU));
                gDat.picParts(Assets.PTS_HINT_Z,btnPos(GBTNB_HINT));
                gDat.picParts(Assets.PTS_UNDO_Z,btnPos(GBTNB_UNDO));

                clearPic(gm.clearctt);
                if(gm.clearctt >= CLEAR_EFECT) {
                    // Buttons fade in after CLEAR_EFECT frames: at clearctt 36 the alpha is
                    // (36-32)/8 = 0.5, and the counter stops at 40, where the alpha is 1.
                    float a = (gm.clearctt-CLEAR_EFECT)*1.0f/CLEAR_EFCBTN;
                    if(gm.nrecord) {
                        gDat.picParts(Assets.PTS_NRECORD,new CPoint(160+47,158),a);
                    }

                    gDat.picParts(gm.gbtn == GBTNB_RNEW ? Assets.PTS_NEW_Y : Assets.PTS_NEW_N, btnPos(GBTNB_RNEW),a);
                    gDat.picParts(gm.gbtn == GBTNB_RTITLE ? Assets.PTS_TITLE_Y : Assets.PTS_TITLE_N, btnPos(GBTNB_RTITLE),a);
                }
            } else {
                // _Y while that button's tap waits in gm.gbtn, _N otherwise, and _Z when hint or
                // undo cannot be used.
                gDat.picParts(gm.gbtn == GBTNB_MENU ? Assets.PTS_MENU_Y : Assets.PTS_MENU_N, btnPos(GBTNB_MENU));
                gDat.picParts(gm.hinta != -1 ? (gm.gbtn == GBTNB_HINT ? Assets.PTS_HINT_Y : Assets.PTS_HINT_N) : Assets.PTS_HINT_Z, btnPos(GBTNB_HINT));
                gDat.picParts(gm.undono > 0 ? (gm.gbtn == GBTNB_UNDO ? Assets.PTS_UNDO_Y : Assets.PTS_UNDO_N) : Assets.PTS_UNDO_Z, btnPos(GBTNB_UNDO));
            }
            // The goal row shows a King for each completed suit, 8 pixels apart; the newest fades
            // in while goalefc counts down from 10.
            for(c = 0;c < gm.goalc;c++) {
                //ゴールカード
                if(gm.goalefc > 0 && c == (gm.goalc-1)) {
                    float a = (10-gm.goalefc)*1.0f/10;
                    gDat.picCard(CNUM_K+gm.goalm[c]*CNUM_MAX,new CPoint(24+c*8,403),a);
                } else {
                    gDat.picCard(CNUM_K+gm.goalm[c]*CNUM_MAX,new CPoint(24+c*8,403));
                }
            }
            //山札
            for(c = 0;c < gm.deck;c++) {
                // Stock deals stack leftward from x 296; the top one gets the hint overlay while
                // dechint is negative.
                gDat.picCard(Assets.PTC_CARDBACK,new CPoint(296-8*c,403));
                if(gm.dechint < 0 && c == (gm.deck-1)) {
                    gDat.picCard(Assets.PTC_CEFCW2,new CPoint(296-8*c,403));
                }
            }
            if(gm.decefc > 0) {
                // After a deal gm.deck has already dropped, so index gm.deck is the spot of the
                // card just used, e.g. 296-8*4 = 264 after going from 5 to 4; it fades out over 10
                // frames.
                c = gm.deck;
                gDat.picCard(Assets.PTC_CARDBACK,new CPoint(296-8*c,403),gm.decefc*1.0f/10);
            }

            //場カード
            for(int px = 0;px < FIELD_W;px++) {
                CPoint pos;
                boolean hflg = false;

                // Cards are drawn from row 0 upward, so each later card overlaps the one before;
                // drawing stops at the held card, leaving it and the cards above it to the drag
                // code at the end.
                for(int py = 0;py < gm.fieldn[px];py++) {
                    n = cardCNo(px,py);
                    // Rows with no card are skipped, such as goal cards already freed while their
                    // King still animates.
                    if(n < 0 || gm.card[n].num == -1) continue;
                    if(n == gm.movno) break;
                    pos = cardPos(px,py);

                    if(gm.card[n].flg == CEFCF_HINT || gm.card[n].flg == CEFCF_NO) {
                        //カード普通
                        gDat.picCard(gm.card[n].rev ? Assets.PTC_CARDBACK : gm.card[n].num,pos);

                        //ヒントカードから上は強調表示
                        if(gm.card[n].flg == CEFCF_HINT || hflg) {
                            // Once a hint card is met, it and every card drawn after it in the
                            // column get the highlight, marking the whole stack to move.
                            hflg = true;
                            gDat.picCard(Assets.PTC_CEFCW1,pos);
                        }
                    } else {
                        c = gm.card[n].fctt;

                        float a = c * 1.0f / CEFC_CTT;
                        if(gm.card[n].flg == CEFCF_MOVE) {
                            //移動カードは後で描画
                        } else if(gm.card[n].flg == CEFCF_NEW || gm.card[n].flg == CEFCF_CHARGE) {
                            // Cards still waiting out their deal delay are not drawn yet; after
                            // that they fade in over CEFC_CTT frames.
                            if(c < 0) continue;
                            gDat.picCard(gm.card[n].rev ? Assets.PTC_CARDBACK : gm.card[n].num,pos,a);
                        } else if(gm.card[n].flg == CEFCF_REV) {
                            // A flip cross-fades from the back to the face.
                            gDat.picCard(gm.card[n].num,pos,a);
                            gDat.picCard(Assets.PTC_CARDBACK,pos,1-a);
                        } else if(gm.card[n].flg == CEFCF_GOAL) {
                            // A goal card shows normally until its counter reaches 0. A mark glow
                            // then grows from half to full alpha over 2 frames, and after that
                            // card and glow rise 8 pixels and fade over 7 frames.
                            if(c < 0) {
                                gDat.picCard(gm.card[n].num,pos);
                            } else if(c < 3) {
                                a = c * 1.0f / 2;
                                gDat.picCard(gm.card[n].num,pos);
                                gDat.picCard(Assets.PTC_CEFCB+markGet(gm.card[n].num),pos,0.5f+0.5f*a);
                            } else {
                                a = (c-3)*1.0f/7;
                                gDat.picCard(gm.card[n].num,new CPoint(pos.x,pos.y-8*a),1.0f - a);
                                gDat.picCard(Assets.PTC_CEFCB+markGet(gm.card[n].num),pos,1.0f - a);
                            }
                        }
                    }
                }
            }
            //移動カード
            for(int px = 0;px < FIELD_W;px++) {
                // Second pass, so moving cards are drawn over the resting ones; each is offset by
                // movp scaled by 1 - fctt/CEFC_CTT, i.e. by 1, 2/3 and then 1/3.
                for(int py = 0;py < gm.fieldn[px];py++) {
                    n = cardCNo(px,py);
                    if(n < 0 || gm.card[n].num == -1) continue;
                    CPoint pos = cardPos(px,py);

                    if(gm.card[n].flg == CEFCF_MOVE) {
                        c = gm.card[n].fctt;

                        float a = c * 1.0f / CEFC_CTT;

                        gDat.picCard(gm.card[n].rev ? Assets.PTC_CARDBACK : gm.card[n].num,
                                new CPoint(pos.x+gm.movp.x * (1-a),pos.y+gm.movp.y * (1-a)));
                    }
                }
            }
            // Marks the hinted empty column at its row-0 position.
            if(gm.fieldhintctt < 0) {
                //空き列ヒント
                gDat.picCard(Assets.PTC_CEFCW2,cardPos(gm.fieldhintno,0));
            }

            //パーティクル
            for(c = 0;c < EFC_MAX;c++) {
                if(gm.efc[c].flg == 0) continue;
                // A particle's age is CEFC_GOAL - pctt: for ages 0 to 2 both layers grow, then for
                // ages 3 to 9 they grow a little more and fade out.
                int cc= gm.efc[c].pctt;	//10-0
                if(cc > CEFC_GOAL) continue;

                cc = CEFC_GOAL-cc;
                CPoint pos = cardPos(gm.efc[c].px,gm.efc[c].py);

                if(cc < 3) {

                    float a = cc * 1.0f / 2;
                    gDat.picCard(Assets.PTC_CEFCB+gm.efc[c].mark,pos,
                            new CPoint(1.0f+0.4f*a,1.0f+0.4f*a),1.0f);
                    gDat.picCard(Assets.PTC_CEFCZ+gm.efc[c].mark,pos,
                            new CPoint(0.7f+1.0f*a,0.7f+1.0f*a),1.0f);
                } else {
                    float a = (cc-3) * 1.0f/7;
                    gDat.picCard(Assets.PTC_CEFCB+gm.efc[c].mark,pos,
                            new CPoint(1.4f+0.4f*a,1.4f+0.4f*a),1.0f-a);
                    gDat.picCard(Assets.PTC_CEFCZ+gm.efc[c].mark,pos,
                            new CPoint(1.7f+0.3f*a,1.7f+0.3f*a),1.0f-a);
                }

            }


            // While a card is held, a faint copy shows where it would land: at the next free row
            // of the target column, or at its own slot if the drop would send it back.
            if(gm.movno != -1) {
                CPoint tp = tpget();
                c = gm.movno;
                CPoint pos = new CPoint(gm.movp.x+tp.x-gm.mvtp.x
                        ,gm.movp.y+tp.y-gm.mvtp.y);
                int hitx = hitCardChk(c,cardPx(pos.x),pos,gm.movnum);
                if(hitx != -1 && hitx != gm.card[c].px) {
                    gDat.picCard(gm.card[c].num,cardPos(hitx,gm.fieldn[hitx]),0.3f);
                } else {
                    gDat.picCard(gm.card[c].num,cardPos(gm.card[c].px,gm.card[c].py),0.3f);
                }
                //タッチ中のカード
                pos = new CPoint(gm.movp.x+tp.x-gm.mvtp.x
                        ,gm.movp.y+tp.y-gm.mvtp.y);

                // Draws the held stack from the grabbed card up, using num - n for the card n rows
                // up; this works because the run is one mark in descending order.
                for(n = 0;n < gm.movnum;n++) {
                    gDat.picCard(gm.card[c].num-n,
                            new CPoint(pos.x
                                    ,pos.y+CARDSZ_Y*n));

                    gDat.picCard(Assets.PTC_CEFCW1,new CPoint(pos.x,pos.y+CARDSZ_Y*n));
                }
            }

        }
    }
}
