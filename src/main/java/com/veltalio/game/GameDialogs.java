/*
 * Builds the game's load, save, level, speed and instruction screens, and keeps saved games as one
 * JSON array in a private app file. Saving reads the array, appends the current state's JSON and
 * rewrites the whole file, while loading and deleting read the same array and act on the last
 * entry whose gameName matches. Buttons and radio groups hand their work to listener objects that
 * are given the dialog, the file name and, where needed, the GameController. The Activity passed
 * to the load and save dialogs must implement GameController, because it is cast to that type.
 */
package com.veltalio.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltalio.oware.R;
import com.veltalio.oware.engine.Difficulty;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GameDialogs {

	/**
	 * Adds one radio button per saved name, in file order, so duplicate names appear as separate
	 * buttons. A missing or unreadable file gives an empty group, and the shown dialog is
	 * returned.
	 */
	public static Dialog showLoadDialog(final Activity ctx, final String savedGameFile, final Class stateType) {
		final Dialog dialog = new Dialog(ctx);
		final GameController host = (GameController) ctx;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.load_dialog);
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroupSelectLoad);
		ArrayList<String> gameNamesList = listGameNames(ctx, savedGameFile);
		for( String st : gameNamesList ) {
			RadioButton rb = new RadioButton(ctx);
			rb.setText(st);
			rb.setTextColor(Color.parseColor("#FFFFFF"));
			group.addView(rb);
		}
			
		Button b = (Button)dialog.findViewById(R.id.load_button);
		b.setOnClickListener(new LoadGameListener(group, savedGameFile, ctx, stateType, host, dialog));
		
		Button c = (Button)dialog.findViewById(R.id.delete_button);
		c.setOnClickListener(new DeleteGameListener(group, savedGameFile, ctx, dialog));		
		
		dialog.setCancelable(true);
		dialog.show();
		return dialog;

	}
	
	/**
	 * Key under which each saved entry stores its name. indexOfGame, findGameObject and
	 * listGameNames all read it.
	 */
	static String gameNameKey = "gameName";
	/**
	 * Returns the last entry whose name matches, the one findGameObject loads, or -1. A malformed
	 * entry stops the scan with -1, even if an earlier entry would match.
	 */
	private static int indexOfGame(String gameName, JSONArray gameList) {
		if( gameList != null ) {
			 // Scanning backward means the first hit is the last match in the array.
			 for (int i=gameList.length()-1;i>=0;i--){
				try {
					// get throws JSONException when the key is absent, which ends the scan with
					// -1. A non-string name value never equals the String argument.
					if( gameList.getJSONObject(i).get(gameNameKey).equals(gameName))
						 return i;
				} catch (JSONException e) {
					return -1;
				} 
	 		}	
		}
		return -1;
	}
	
	/**
	 * Does nothing when the name is absent or the file can't be read; otherwise removes only the
	 * last matching entry and rewrites the file.
	 */
	static void deleteGame(String gameName, String savedGameFile, final Activity ctx) {
		// A null array from a missing or unparseable file makes indexOfGame return -1, so nothing
		// is written.
		JSONArray gameList = readGameFile(ctx, savedGameFile);
		int ix = indexOfGame(gameName, gameList);
		if( ix != -1 ) {
			gameList = removeSavedGame(ix, gameList);
			writeGameFile(ctx, gameList, savedGameFile);
		}
	}
	
	/**
	 * Returns null and shows a "load failed" alert when no entry is found, whether the file is
	 * missing, malformed or lacks the name. It also returns null when readJson rejects the entry.
	 * stateType needs an accessible no-argument constructor.
	 */
	public static GameState loadGame(final String gameName, final String savedGameFile, final Activity ctx, Class stateType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx); 
		builder.setPositiveButton(R.string.OK, null);
		GameState gameState = null;
		JSONObject gameObject = findGameObject(gameName, readGameFile(ctx, savedGameFile));
		if( gameObject == null ) {
			builder.setTitle(R.string.load_failed);
		    builder.setMessage(R.string.missingSaveGameFile);
		    AlertDialog dial = builder.create();
		    dial.show();
		} else {
			try {
				gameState = (GameState) stateType.newInstance();
			} catch (InstantiationException e1) {
			} catch (IllegalAccessException e1) {
			}
			try {
				gameState.readJson(gameObject);
			} catch (JSONException e) {
				gameState = null;
			}
		}
		return gameState;
	}

	/**
	 * This keeps scanning, so with duplicate names the last match wins, the one that deleteGame
	 * removes.
	 */
	private static JSONObject findGameObject(String gameName, JSONArray gameList) {
		if( gameList != null ) {
			JSONObject retval = null;
			 for (int i=0;i<gameList.length();i++){
				try {
					 JSONObject obj = gameList.getJSONObject(i);
					 if( obj.get(gameNameKey).equals(gameName))
						 retval = obj;
				} catch (JSONException e) {
					// A single malformed entry aborts the lookup, even after a match has been
					// recorded.
					return null;
				} 
	 		}	
			return retval;
		}
		return null;
	}
	
	/**
	 * Elements that are not objects are dropped, so list positions match the array's positions
	 * only while every element is an object.
	 */
	public static List toJsonObjectList(JSONArray array){
		int numElements = array.length();
		List jsonObjectList = new ArrayList(numElements);
		for (int i = 0; i < numElements; i++){
		    JSONObject jsonObject = array.optJSONObject(i);
		    if (jsonObject != null) {
		        jsonObjectList.add(jsonObject);
		    }
		}
		return jsonObjectList;
	}
			
	public static JSONArray removeSavedGame(int index, JSONArray gameList) {
		List<JSONObject> jsonList = toJsonObjectList(gameList);
		// The int argument selects List.remove(int), so this removes by position; an index outside
		// the list throws IndexOutOfBoundsException.
		jsonList.remove(index);
		// The input array is left unchanged, so callers must use the returned array.
		JSONArray newArray = new JSONArray();
		for (JSONObject j : jsonList) {
			newArray.put(j);
		}
		return newArray;
	}

	/**
	 * Reveals a panel that is already in the activity layout instead of opening a dialog;
	 * ViewHideListener hides it again.
	 */
	public static void showInstructions(Activity ctx) {
		final View view = ctx.findViewById(R.id.instLayout);
		view.setVisibility(View.VISIBLE);

		Button b = (Button)view.findViewById(R.id.ok_instr_button);
		b.setOnClickListener(new ViewHideListener(view));
	}
	
	public static void showSaveDialog(Activity ctx, final String savedGameFile) {
		final Dialog dialog = new Dialog(ctx, R.style.MancalaDialog);
		final GameController host = (GameController) ctx;
		dialog.setContentView(R.layout.save_dialog);
		dialog.setTitle(R.string.save_dialog_title);
		JSONObject json = null;
		try {
			// The state is serialized once, when the dialog opens. If toJson fails,
			// SaveInputListener receives null.
			json = host.getState().toJson();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Button b = (Button)dialog.findViewById(R.id.save_button);
		EditText inputEditText = (EditText) dialog.findViewById(R.id.saveGameText);
		b.setOnClickListener(new SaveInputListener(inputEditText, json, ctx, savedGameFile, dialog));
		
		dialog.setCancelable(true);
		dialog.show();

	}
	/**
	 * Appends without checking names, so saving "Alpha" twice keeps both entries, and load and
	 * delete then use the later one.
	 */
	public static void saveGame(final Activity ctx, JSONObject gameObject, final String savedGameFile) {

		JSONArray gameList = null;
		gameList = readGameFile(ctx, savedGameFile);
		
		// A file that is missing or fails to parse is treated as empty, so it is rewritten with
		// only the new entry.
		if( gameList == null )
			gameList = new JSONArray();			
		
		try {
			// Putting at index length() appends; for an array of 3 games the new one goes to index
			// 3.
			gameList.put(gameList.length(), gameObject);
		} catch (JSONException e) {
		}
		
		boolean written = writeGameFile(ctx, gameList, savedGameFile);

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx); 
		builder.setPositiveButton(R.string.OK, null);
		builder.setMessage(written ? R.string.save_game_title : R.string.save_failed);
		AlertDialog dial = builder.create();
		dial.show();
	}
	/**
	 * Marks the button for the current speed; any value without a case leaves the group unchecked.
	 */
	private static void selectSpeedRadio(RadioGroup group, Speed speed) {
		switch (speed) {
		case SLOW:
			((RadioButton)group.findViewById(R.id.radioButtonSpeed1)).setChecked(true);	
			break;	
		case MEDIUM:
			((RadioButton)group.findViewById(R.id.radioButtonSpeed2)).setChecked(true);	
			break;
		case FAST:
			((RadioButton)group.findViewById(R.id.radioButtonSpeed3)).setChecked(true);				
			break;
		default:
			break;
		}
	}
	private static void selectLevelRadio(RadioGroup group, Difficulty level) {
		switch (level) {
		case NOVICE:
			((RadioButton)group.findViewById(R.id.radioButtonLevel1)).setChecked(true);
			break;
		case JOURNEYMAN:
			((RadioButton)group.findViewById(R.id.radioButtonLevel2)).setChecked(true);	
			break;
		case PRO:
			((RadioButton)group.findViewById(R.id.radioButtonLevel3)).setChecked(true);	
			break;
		case MASTER:
			((RadioButton)group.findViewById(R.id.radioButtonLevel4)).setChecked(true);	
			break;
		case GRANDMASTER:
			((RadioButton)group.findViewById(R.id.radioButtonLevel5)).setChecked(true);	
			break;
		default:
			break;
		}
	}
	public static void showLevelDialog(GameController host) {
		final Activity ctx = (Activity) host;
		final Dialog dialog = new Dialog(ctx, R.style.MancalaDialog);
		dialog.setContentView(R.layout.level_dialog);
		dialog.setTitle(R.string.level_dialog_title);

        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroupSelectLevel); 
        // The current level is checked before the listener is attached, so this setChecked does
        // not reach LevelChangeListener or rewrite the level.
        selectLevelRadio(group, host.getState().level);
        group.setOnCheckedChangeListener(new LevelChangeListener(host));
        
        Button ok = (Button)dialog.findViewById(R.id.ok_level_button);
        // Level changes are applied by the listener as buttons are picked; this button only closes
        // the dialog.
        ok.setOnClickListener(new DialogDismissListener(dialog));
        
        dialog.setCancelable(true);
        dialog.show();
	}
	public static void showSpeedDialog(GameController host) {
		final Activity ctx = (Activity) host;
		final Dialog dialog = new Dialog(ctx, R.style.MancalaDialog);
		dialog.setContentView(R.layout.dialog_speed);
		dialog.setTitle("Game Speed");
		
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroupSelectSpeed); 
		// As in showLevelDialog, the current speed is preselected before SpeedSelectListener is
		// attached, so opening the dialog does not report a change.
		selectSpeedRadio(group, host.getSpeed());
		group.setOnCheckedChangeListener(new SpeedSelectListener(host));
 
		Button cancel = (Button)dialog.findViewById(R.id.ok_speed_button);
        cancel.setOnClickListener(new DialogCancelListener(dialog));		
		
		dialog.setCancelable(true);
		dialog.show();
	}
	// writes full array to file...
	public static boolean writeGameFile(final Activity ctx, JSONArray objs, final String savedGameFile) {
		 OutputStreamWriter outputStreamWriter = null;
		try {
			FileOutputStream fos = ctx.openFileOutput(savedGameFile, Context.MODE_PRIVATE);
			outputStreamWriter = new OutputStreamWriter(fos);
			outputStreamWriter.write(objs.toString());
		}
		catch (FileNotFoundException e) {
			return false;
		}
        catch (IOException e) {
        	return false;
		} finally {
	         if (outputStreamWriter != null) {
	              try {
					// Closing flushes the writer's buffer, so the text may not reach the file
					// until this succeeds.
					outputStreamWriter.close();
				} catch (IOException e) {
					return false;
				}
	         }
		}
		return true;
	}
	
	// validate the saved game name
	static boolean validateSaveName(EditText view) {
		String error = null;
		String value = view.getText().toString();

		if (value.length() == 0) {
			error = "Name must not be empty";
			view.setError(error);
		} else if (value.length() >= 20) {
			error = "Name must not be more than 20 characters";
			view.setError(error);
		} else if (!value.matches("[a-zA-Z ]+")) {
			error ="Name must consist of alphabetical characters";
			view.setError(error);
		}
		if(error != null) return false;
		return true;
	}
	/**
	 * Returns the text of the first checked child, or null when none is checked. Every child must
	 * be a RadioButton for the cast to work.
	 */
	static String getCheckedText(RadioGroup gp) {
		
		for(int i = 0; i < gp.getChildCount(); i++) {
			if( ((RadioButton)gp.getChildAt(i)).isChecked() )
				return ((RadioButton)gp.getChildAt(i)).getText().toString();
					
		}
		return null;
	}
	
	/**
	 * Returns null when the file is missing or its text does not parse, including an empty file,
	 * because nextValue throws on empty input.
	 */
	public static JSONArray readGameFile(final Activity ctx, final String savedGameFile) {
		
	      BufferedReader reader = null;
	      JSONArray gameList = null;

	      try {
	         reader =
	                 new BufferedReader(new InputStreamReader(ctx.openFileInput(savedGameFile)));

	         StringBuilder jsonText = new StringBuilder();
	         String line;
	         // a read error keeps whatever text was read so far
	         try {
	        	 while ((line = reader.readLine()) != null) {
	        		 // readLine drops line breaks, and the pieces are joined without separators.
	        		 // This is enough because writeGameFile stores the array as one line.
	        		 jsonText.append(line);
	        	 }
	         } catch (IOException e) {
	         }
	         try {
	        	 gameList = (JSONArray)new JSONTokener(jsonText.toString()).nextValue();
			} catch (JSONException e) {
				return null;
			}
	      }
	      catch (FileNotFoundException e) {
	         return null;
	      } finally {
	         if (reader != null) {
	              try {
					reader.close();
				} catch (IOException e) {
				}
	         }
	      }
	      return gameList;
	}
	
	/**
	 * Returns the names in file order. Entries without a gameName are skipped, so positions here
	 * can differ from array positions.
	 */
	public static ArrayList listGameNames(final Activity ctx, final String savedGameFile) {

	      ArrayList gameNamesList = new ArrayList();

		  JSONArray gameList = readGameFile(ctx, savedGameFile);
	      
		  if( gameList != null ) {
	      	for (int i=0;i<gameList.length();i++){
	      		try {
	      			JSONObject obj = gameList.getJSONObject(i);
	      			String gameName = obj.getString(gameNameKey);
	       			gameNamesList.add(gameName);
	       		} catch (JSONException e) {
	       			e.printStackTrace();
	       		} 
	       	}	
		  }
	      return gameNamesList;
	}
	
}
