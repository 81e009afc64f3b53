/*
 * Keeps the game's saved state in static fields: a sound flag, a ranked score table per mode, a
 * flat array of counters and four long timestamps. initload must run first, because every load and
 * save path uses the stored activity and SharedPreferences. load reads the private data file into
 * the fields and falls back to dataInit, which reads SharedPreferences, if that read fails; it
 * then reads the timestamps file. save writes the same values to SharedPreferences and to the data
 * file, then calls timeSave. addScoreSave updates the ranking, the per-mode counters and the
 * running average before saving.
 */
package com.eltemex.spidersol;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import lib.eltemex.RKLib;

public class Settings
{
	private static SharedPreferences sharedpre;
	
///////////////////////////////////////////////
	//保存先ファイル
	private static final String filename="."+ "dat";
	private static final String filenameT="tim"+"."+"dat";
	
	/**
	 * The score table is SCORE_MODE_MAX modes by SCORE_DAT_MAX ranks, 30 ints in all; both sizes
	 * fix the preference keys "rscoreI_J" and the number of score lines in the data file.
	 */
	private static final int SCORE_MODE_MAX=3;
	private static final int SCORE_DAT_MAX=10;
	
	public static final int VOLUME_MAX=5;
	public static final int VOLUME_SET=2;
	
	public static boolean soundEnabled = true;
	//スコアデータ
	private static final int [][]rscore = new int[SCORE_MODE_MAX][SCORE_DAT_MAX];
	private static Activity activity=null;
	

	
	//特殊スコアデータ

	
	private static int other_d_num=0;
	
	/**
	 * Each index takes the next value of other_d_num as the static initializers run in textual
	 * order, so PLAY is 0, HINT 1 and UNDO 2; other_d_num must stay declared above these
	 * constants.
	 */
	public static final int OTHERD_PLAY=other_d_num++;
	public static final int OTHERD_HINT=other_d_num++;
	public static final int OTHERD_UNDO=other_d_num++;
	
	/**
	 * Each mode block has eight slots (PLAY, CLEAR, SC_AVG, SC_HIGH, SC_ALL, EX1 to EX3), so easy
	 * starts at 3, normal at 11 and hard at 19; avgSet and addScoreSave rely on this by adding
	 * mode*8 to an EASY index.
	 */
	public static final int OTHERD_EASY_PLAY=other_d_num++;
	public static final int OTHERD_EASY_CLEAR=other_d_num++;
	public static final int OTHERD_EASY_SC_AVG=other_d_num++;
	public static final int OTHERD_EASY_SC_HIGH=other_d_num++;
	public static final int OTHERD_EASY_SC_ALL=other_d_num++;
	
	public static final int OTHERD_E_EX1=other_d_num++;
	public static final int OTHERD_E_EX2=other_d_num++;
	public static final int OTHERD_E_EX3=other_d_num++;

	public static final int OTHERD_NORMAL_PLAY=other_d_num++;
	public static final int OTHERD_NORMAL_CLEAR=other_d_num++;
	public static final int OTHERD_NORMAL_SC_AVG=other_d_num++;
	public static final int OTHERD_NORMAL_SC_HIGH=other_d_num++;
	public static final int OTHERD_NORMAL_SC_ALL=other_d_num++;
	
	public static final int OTHERD_N_EX1=other_d_num++;
	public static final int OTHERD_N_EX2=other_d_num++;
	public static final int OTHERD_N_EX3=other_d_num++;
	
	public static final int OTHERD_HARD_PLAY=other_d_num++;
	public static final int OTHERD_HARD_CLEAR=other_d_num++;
	public static final int OTHERD_HARD_SC_AVG=other_d_num++;
	public static final int OTHERD_HARD_SC_HIGH=other_d_num++;
	public static final int OTHERD_HARD_SC_ALL=other_d_num++;
	
	public static final int OTHERD_H_EX1=other_d_num++;
	public static final int OTHERD_H_EX2=other_d_num++;
	public static final int OTHERD_H_EX3=other_d_num++;
	
	/**
	 * MODEEND is 27 and the constants after it take 28 to 32, inside the fixed 64 slots; inserting
	 * a constant anywhere shifts every later index and so changes which saved slot each name
	 * reads.
	 */
	public static final int OTHERD_MODEEND= other_d_num++;
	
	private static final int OTHER_DAT_MAX=64;
	
	public static final int OTHERD_SERVER_DAILY=other_d_num++;
	public static final int OTHERD_SERVER_FLG=other_d_num++;
	public static final int OTHERD_SERVER_EFC=other_d_num++;
	
	public static final int OTHERD_GCENTER=other_d_num++;
	
	public static final int OTHERD_AD_INTER=other_d_num++;
	
	/**
	 * Saved and loaded as exactly OTHER_DAT_MAX entries, however many indices are named.
	 */
	public static int []otherdata=new int[OTHER_DAT_MAX];
	
	
	/**
	 * These three and lasttime live in their own file, written by timeSave and read at the end of
	 * load, not in SharedPreferences.
	 */
	public static long tptime1;
	public static long tptime2;
	public static long tptime3;
	
	//最終プレイ時間
	public static long lasttime;

	/**
	 * Sets only the activity; sharedpre stays unset, so load, save, dataInit and dataDelete still
	 * need initload.
	 */
	public static void init(Activity act)
	{
	    activity=act;
	}
	
	public static void initload(Activity act, SharedPreferences spref)
	{
		activity = act;
		
		sharedpre = spref;
		load();
	}
	
	/**
	 * After the clear, dataInit reads every key back at its default: -1 for each rank slot and 0
	 * for each counter. The data files stay as they are until the next save or timeSave rewrites
	 * them.
	 */
	public static void dataDelete()
	{
		sharedpre.edit().clear().commit();
		dataInit();
								    
		lasttime=0;
		tptime1=0;
		tptime2=0;
		tptime3=0;

	}

	/**
	 * Refills the fields from SharedPreferences, not from the file; -1 marks an empty rank slot,
	 * which the ranking methods always let a new score take. The sound flag is reset to true, not
	 * read from its saved key.
	 */
	public static void dataInit()
	{   //データ初期化

    	soundEnabled=true;
		for(int i=0;SCORE_MODE_MAX>i;i++)
		{
			for(int j=0;SCORE_DAT_MAX>j;j++)
			{
				rscore[i][j]=sharedpre.getInt("rscore"+i+"_"+j, -1);
			}
		}
		for(int i=0;OTHER_DAT_MAX>i;i++)
		{
			otherdata[i]=sharedpre.getInt("otherdata"+i, 0);
		}
  	}
	
	public static void load()
	{   //データ読み込み
		boolean loadchk = true;
		BufferedReader in = null;

		//FileでのDataLoad

		try 
		{
			// A missing file lands in the IOException catch here; read and parse errors are caught
			// inside LoadSave and come back as false.
			FileInputStream fis = activity.openFileInput(filename);
			loadchk = LoadSave(new InputStreamReader(fis), false);
		}
		catch (IOException e)
		{
			loadchk = false;
		}
		catch (NumberFormatException e)
		{
			loadchk = false;
		}
		finally 
		{
		}
		
		// A failed read may already have overwritten some fields; dataInit then replaces the
		// scores and counters from preferences.
		if (loadchk == false) dataInit();
		
		loadchk = true;
		
		//FileでのDataLoad

		try 
		{
			// The time file holds four lines in timeSave order; a missing line makes readLine
			// return null, Long.parseLong throws NumberFormatException, and all four values reset
			// to 0 below.
			FileInputStream fis = activity.openFileInput(filenameT);
			in = new BufferedReader(new InputStreamReader(fis));
		    lasttime=Long.parseLong(in.readLine());
		    tptime1=Long.parseLong(in.readLine());
		    tptime2=Long.parseLong(in.readLine());
		    tptime3=Long.parseLong(in.readLine());
		}
		catch (IOException e)
		{
			loadchk = false;
		}
		catch (NumberFormatException e)
		{
			loadchk = false;
		}
		finally 
		{
			if (in != null) 
			{
				try {
					in.close();
				} catch (IOException e) {}
			}
		}

		//Fileがない場合初期化してみる
		if (loadchk == false)
		{    
		    lasttime=0;
		    tptime1=0;
		    tptime2=0;
		    tptime3=0;
		}
		
   
  	}
	/**
	 * Writes to preferences, with commit blocking until stored, then to the private data file,
	 * then rewrites the time file.
	 */
	public static void save()
	{   //セーブ
		SharedPreferences.Editor editor = sharedpre.edit();
		
		editor.putBoolean("soundEnabled", soundEnabled);
		

		for(int i=0;SCORE_MODE_MAX>i;i++)
		{
			for(int j=0;SCORE_DAT_MAX>j;j++)
			{
				editor.putInt("rscore"+i+"_"+j,rscore[i][j]);
			}
		}

		for(int i=0;OTHER_DAT_MAX>i;i++)
		{
			editor.putInt("otherdata"+i,otherdata[i]);
		}
		editor.commit();


		//FileでのDataSave
		try 
		{
			// MODE_PRIVATE truncates the file; WriteSave closes this stream through its
			// BufferedWriter.
			FileOutputStream fos = activity.openFileOutput(filename, Context.MODE_PRIVATE);
			WriteSave(new OutputStreamWriter(fos), false);
		}
		catch (IOException e)
		{
		}
		finally 
		{
		}
	   
		timeSave();
	   
	}
	public static void timeSave()
	{   //セーブ
		//FileでのDataSave

		BufferedWriter out = null;

		try 
		{
			// The line order must match the four parseLong calls in load.
			FileOutputStream fos = activity.openFileOutput(filenameT, Context.MODE_PRIVATE);
			out = new BufferedWriter(new OutputStreamWriter(fos));
		    out.write(Long.toString(lasttime));
		    out.write("\n");
		    out.write(Long.toString(tptime1));
		    out.write("\n");
		    out.write(Long.toString(tptime2));
		    out.write("\n");
		    out.write(Long.toString(tptime3));
		    out.write("\n");
		}
		catch (IOException e)
		{
		}
		finally 
		{
			if (out != null) 
			{
				try {
					out.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * Scanning from the bottom rank upward leaves rk at the highest slot that is empty or holds a
	 * lower score. Example: [90,70,50,-1,...] with sc 60 gives rk 2, slots 3 to 9 take the values
	 * from 2 to 8, and the result is [90,70,60,50,-1,...]. An equal score does not count as lower,
	 * and if no slot qualifies the table is unchanged.
	 */
	public static void scoreSend(int mode, int sc)
	{   //スコアの保存
		int rk=-1;
		for(int i=SCORE_DAT_MAX-1;0<=i;i--)
		{
			if(rscore[mode][i]<sc || rscore[mode][i]==-1)
			{
				rk=i;
			}
		}
		if(rk!=-1)
		{
			for(int i=SCORE_DAT_MAX-1;rk<i;i--)
			{
				rscore[mode][i]=rscore[mode][i-1];
			}
			rscore[mode][rk]=sc;
		}
		
	}
	
	/**
	 * Ranks the score as above, then saves everything.
	 */
	public static void scoreSend(int mode, int sc, boolean clear)
	{   //スコアの保存
		scoreSend(mode,sc);
		save();
	}
	
	/**
	 * Writes one value per line: the sound flag, four checksum lines only when sdc is true, the 30
	 * scores mode by mode, then the 64 counters. With sdc false, as save calls it, that is 95
	 * lines, and LoadSave must be called with the same sdc.
	 */
	private static void WriteSave(Writer fd, boolean sdc)
	{   //スコアの保存
		int csum=checksum();
		
		BufferedWriter out = null;
		try {
		    out = new BufferedWriter(fd);
			out.write(Boolean.toString(soundEnabled));
			out.write("\n");
			
			if(sdc==true)
			{
				// Of these four lines only the second holds csum unchanged, and that is the one
				// LoadSave compares.
				out.write(Integer.toString(csum%10000*1000+csum/10000));
				out.write("\n");
				out.write(Integer.toString(csum));
				out.write("\n");
				out.write(Integer.toString((csum/1000)*1000+RKLib.rand(1000)));
				out.write("\n");
				out.write(Integer.toString((csum%10000)*1000+RKLib.rand(1000)));
				out.write("\n");
			}
			
			for(int i=0;SCORE_MODE_MAX>i;i++)
			{
				for(int j=0;SCORE_DAT_MAX>j;j++)
				{
					out.write(Integer.toString(rscore[i][j]));
					out.write("\n");
				}
			}
			for(int i=0;OTHER_DAT_MAX>i;i++)
			{
				out.write(Integer.toString(otherdata[i]));
				out.write("\n");
			}

		}
		catch (IOException e)
		{
		}
		finally 
		{
			if (out != null) 
			{
				try {
					out.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * Returns false if the stream fails or any line is missing or not an integer;
	 * Integer.parseInt(null) throws NumberFormatException, so a short file fails. Fields read
	 * before the failure keep their new values.
	 */
	private static boolean LoadSave(Reader fd, boolean sdc)
	{   //ロード
		
		BufferedReader in = null;
		boolean loadchk = true;

		int []checksums;
		checksums = new int [4];
				
		try 
		{
		    in = new BufferedReader(fd);
			soundEnabled=Boolean.parseBoolean(in.readLine());
			
			if(sdc==true)
			{
				for(int i=0;4>i;i++)
				{
					checksums[i]=Integer.parseInt(in.readLine());
				}
			}
			for(int i=0;SCORE_MODE_MAX>i;i++)
			{
				for(int j=0;SCORE_DAT_MAX>j;j++)
				{
					rscore[i][j]=Integer.parseInt(in.readLine());
				}
			}
			for(int i=0;OTHER_DAT_MAX>i;i++)
			{
				otherdata[i]=Integer.parseInt(in.readLine());
			}
			
		}
		catch (IOException e)
		{
			loadchk = false;
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			loadchk = false;
			e.printStackTrace();
		}
		finally 
		{
			if (in != null) 
			{
				try 
				{
					in.close();
				} 
				catch (IOException e) 
				{
				}
			}
		}

		// Runs only after a complete read with sdc true, comparing the recomputed checksum with
		// the second stored line.
		if (loadchk == true&&sdc==true)
		{    //checksum作成
			int csum=checksum();
			//checkするなら クリア判定入れる checksum1
			if(csum!=checksums[1])
			{
				loadchk=false;
			}
		}
		return loadchk;
	}

	/**
	 * Returns a constant that does not depend on the scores or counters.
	 */
	private static int checksum()
	{
		return 1644825;
	}

	/**
	 * Same placement as scoreSend(int,int): it stops at the first rank from the top that is empty
	 * or lower, shifts the rest down one, dropping the last, and inserts.
	 */
	public static void addScore(int mode, int score)
	{
		for (int i=0;i<SCORE_DAT_MAX;i++)
        {
		    if(rscore[mode][i]<score || rscore[mode][i]==-1)
		    {
		    	for(int j=SCORE_DAT_MAX-1;j>i;j--)
		    	{
		    		rscore[mode][j]=rscore[mode][j-1];
		    	}
		    	rscore[mode][i]=score;
		        break;
		    }
        }
	}
	
	/**
	 * The average is kept times ten, with integer division. Example: avg 0 and clear count 0 with
	 * score 50 give 500; then score 70 gives (500*1+700)/2 = 600. This must run before the clear
	 * counter is incremented, otherwise the divisor is one too high.
	 */
	public static void avgSet(int mode, int sc)
	{
		int avg=otherdata[OTHERD_EASY_SC_AVG+mode*8];
		int clctt=otherdata[OTHERD_EASY_CLEAR+mode*8];
		otherdata[OTHERD_EASY_SC_AVG+mode*8]=(avg*clctt+(sc*10))/(clctt+1);
	}
	
	/**
	 * Returns true only for a score strictly above the stored high, which starts at 0; avgSet runs
	 * before the CLEAR increment, as its formula needs.
	 */
	public static boolean addScoreSave(int mode, int score)
	{   //セーブしてくれー
		boolean newr=false;

		addScore(mode, score);
		avgSet(mode, score);
		
		addOther(OTHERD_EASY_SC_ALL+mode*8,score);
		addOther(OTHERD_EASY_CLEAR+mode*8,1);
		if(score>otherdata[OTHERD_EASY_SC_HIGH+mode*8])
		{
			otherdata[OTHERD_EASY_SC_HIGH+mode*8]=score;
			newr=true;
		}
		
		save();
		
		return newr;
	}
	/**
	 * Returns -1 for an empty rank; an out-of-range mode or no throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getScore(int mode, int no)
	{   //スコアの返却
		return rscore[mode][no];
	}
	
    /**
     * Only the upper bound is checked: an index of 64 or more is ignored, and a negative one
     * throws.
     */
    public static void addOther(int no, int num)
    {   //データの加算
    	if(OTHER_DAT_MAX>no)otherdata[no]+=num;
    }
    
    public static void setOther(int no, int num)
    {   //データの設定
		if(OTHER_DAT_MAX>no)otherdata[no]=num;
    }

    /**
     * Unlike addOther and setOther, this has no bounds check.
     */
    public static int getOther(int no)
    {   //スコアの返却
    	return otherdata[no];
    }
   
}
